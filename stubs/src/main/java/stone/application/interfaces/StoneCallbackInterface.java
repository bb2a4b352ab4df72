// Stand-in for the Stone SDK, which no registry serves: a provider's answer.
package stone.application.interfaces;

public interface StoneCallbackInterface {

    void onSuccess();

    void onError();
}
