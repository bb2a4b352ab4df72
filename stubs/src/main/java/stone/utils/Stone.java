// Stand-in for the Stone SDK, which no registry serves: the SDK's state, held in memory for one
// application (active users, connected pinpads, stored transactions and the environment).
package stone.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import stone.database.transaction.TransactionObject;
import stone.environment.Environment;
import stone.user.UserModel;

public final class Stone {

    private static Context application;
    private static List<UserModel> users = new ArrayList<>();
    // Made at the first connection.
    private static List<PinpadObject> pinpads;
    private static List<TransactionObject> transactions = new ArrayList<>();
    private static Environment environment;

    /**
     * Attaches the SDK to the context's application; another application than the last one
     * starts empty.
     */
    public static synchronized void attach(Context context) {
        final Context applicationContext = context.getApplicationContext();
        if (applicationContext != application) {
            application = applicationContext;
            users = Collections.synchronizedList(new ArrayList<>());
            pinpads = null;
            transactions = Collections.synchronizedList(new ArrayList<>());
            environment = null;
        }
    }

    public static synchronized List<UserModel> getUsers() {
        return users;
    }

    public static synchronized List<TransactionObject> getTransactions() {
        return transactions;
    }

    public static synchronized Integer getPinpadListSize() {
        return pinpads == null ? null : pinpads.size();
    }

    public static synchronized void addPinpad(PinpadObject pinpad) {
        if (pinpads == null) {
            pinpads = new ArrayList<>();
        }
        if (!checkPinpadAtList(pinpad)) {
            pinpads.add(pinpad);
        }
    }

    public static synchronized boolean checkPinpadAtList(PinpadObject pinpad) {
        if (pinpads == null) {
            return false;
        }
        for (PinpadObject item : pinpads) {
            if (Objects.equals(item.getName(), pinpad.getName())
                    && Objects.equals(item.getMacAddress(), pinpad.getMacAddress())) {
                return true;
            }
        }
        return false;
    }

    public static synchronized PinpadObject getPinpadFromListAt(int index) {
        return pinpads != null && index < pinpads.size() ? pinpads.get(index) : null;
    }

    public static synchronized UserModel getUserModel(int index) {
        return index < users.size() ? users.get(index) : null;
    }

    public static synchronized Environment getEnvironment() {
        return environment;
    }

    public static synchronized void setEnvironment(Environment environment) {
        Stone.environment = environment;
    }
}
