package zentato;

import android.content.Context;

import com.torvanex.NewMessageNotification;
import com.torvanex.R;

/** Shows the server settings a push message carried (ServerConfigue) as a notification. */
public class ServerPop {

	public static void notify(Context context, String serverConfigue, int id) {
		NewMessageNotification.notify(context, context.getString(R.string.app_name), serverConfigue, id, null);
	}
}
