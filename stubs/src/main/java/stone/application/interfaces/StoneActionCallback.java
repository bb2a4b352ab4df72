// Stand-in for the Stone SDK, which no registry serves: a provider's answer with its steps.
package stone.application.interfaces;

import stone.application.enums.Action;

public interface StoneActionCallback extends StoneCallbackInterface {

    void onStatusChanged(Action action);
}
