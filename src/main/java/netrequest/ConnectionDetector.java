/*
 * Asks the connectivity service for the active network and reports whether it is connected. It
 * answers false when the service is missing, there is no active network, or any exception is
 * thrown.
 */
package netrequest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether a network connection is up (needs ACCESS_NETWORK_STATE).
 */
public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null info means no active network, and isConnected is false while a link is still
            // connecting.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
