// Stand-in for the Stone SDK, which no registry serves: starts the SDK's in-memory state.
package stone.application;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stone.user.UserModel;
import stone.utils.Stone;

public final class StoneStart {

    /**
     * Attaches the SDK to the context's application and returns its active users, or null while
     * no stone code is active.
     */
    public static List<UserModel> init(Context context) {
        Stone.attach(context);
        return Stone.getUsers().isEmpty() ? null : new ArrayList<>(Stone.getUsers());
    }
}
