// Stand-in for the Stone SDK, which no registry serves: the pinpad's display is not rebuilt, so
// the message is written, with the pinpad's name, to the log.
package stone.providers;

import android.content.Context;
import android.util.Log;

import stone.utils.PinpadObject;
import stone.utils.Stone;

public final class DisplayMessageProvider {

    private final String message;
    private final PinpadObject pinpad;

    public DisplayMessageProvider(Context context, String message, PinpadObject pinpad) {
        Stone.attach(context);
        this.message = message;
        this.pinpad = pinpad;
    }

    public void execute() {
        Log.i("DisplayMessageProvider", pinpad.getName() + ": " + message);
    }
}
