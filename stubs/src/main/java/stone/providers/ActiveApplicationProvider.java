// Stand-in for the Stone SDK, which no registry serves: activates stone codes. The acquirer's
// server is not rebuilt: a code of digits only is taken as valid.
package stone.providers;

import android.content.Context;

import java.util.List;

import stone.application.enums.ErrorsEnum;
import stone.user.UserModel;
import stone.utils.Stone;

public final class ActiveApplicationProvider extends BaseProvider {

    private List<String> stoneCodes;

    public ActiveApplicationProvider(Context context) {
        super(context);
    }

    public void activate(List<String> stoneCodes) {
        this.stoneCodes = stoneCodes;
        execute();
    }

    @Override
    protected ErrorsEnum run() {
        for (String stoneCode : stoneCodes) {
            if (stoneCode == null || !stoneCode.matches("[0-9]+")) {
                return ErrorsEnum.INVALID_STONE_CODE;
            }
        }
        for (String stoneCode : stoneCodes) {
            Stone.getUsers().add(new UserModel(stoneCode));
        }
        return null;
    }
}
