// Stand-in for the Stone SDK, which no registry serves: a merchant whose stone code is active.
package stone.user;

public final class UserModel {

    private final String stoneCode;

    public UserModel(String stoneCode) {
        this.stoneCode = stoneCode;
    }
}
