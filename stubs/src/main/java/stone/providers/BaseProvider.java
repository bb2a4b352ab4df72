// Stand-in for the Stone SDK, which no registry serves: what every provider shares. Its work runs
// later on the main looper, as the SDK's background task answers, never inside execute().
package stone.providers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import stone.application.enums.ErrorsEnum;
import stone.application.interfaces.StoneCallbackInterface;
import stone.utils.Stone;

public abstract class BaseProvider {

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<ErrorsEnum> listOfErrors = new ArrayList<>();
    private String dialogTitle;
    private String dialogMessage;
    private boolean workInBackground = true;
    protected StoneCallbackInterface callback;

    protected BaseProvider(Context context) {
        Stone.attach(context);
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }

    public void setWorkInBackground(boolean workInBackground) {
        this.workInBackground = workInBackground;
    }

    public void setConnectionCallback(StoneCallbackInterface callback) {
        this.callback = callback;
    }

    public List<ErrorsEnum> getListOfErrors() {
        return listOfErrors;
    }

    public void execute() {
        if (!workInBackground) {
            // Plays the progress dialog shown while the provider works in the foreground.
            Log.i(getClass().getSimpleName(), dialogTitle + ": " + dialogMessage);
        }
        mainThread.post(() -> {
            final ErrorsEnum error = run();
            if (error == null) {
                callback.onSuccess();
            } else {
                listOfErrors.add(error);
                callback.onError();
            }
        });
    }

    /**
     * Does the provider's work and returns its error, or null on success.
     */
    protected abstract ErrorsEnum run();
}
