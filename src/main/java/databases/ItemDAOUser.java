package databases;

import android.content.Context;

/** The signed-in user's store; the event screens only construct it. */
public class ItemDAOUser {
    private final Context context;

    public ItemDAOUser(Context context) {
        this.context = context;
    }
}
