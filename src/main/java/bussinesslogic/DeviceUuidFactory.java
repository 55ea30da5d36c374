package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * A stable id for this installation, sent as DeviceId: made once at random and kept in the
 * "DeviceUuid" preferences. The phone's IMEI and SIM number are no longer readable by apps, so
 * those two are sent empty; getExtraInfo describes the device.
 */
public class DeviceUuidFactory {
    static final String PREFS = "DeviceUuid";
    private final Context context;

    public DeviceUuidFactory(Context context) {
        this.context = context;
    }

    public UUID getDeviceUuid() {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("DeviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("DeviceId", id).commit();
        }
        return UUID.fromString(id);
    }

    public static String getIMENumber(Context context) {
        return "";
    }

    public static String getSimNumber(Context context) {
        return "";
    }

    public static String getExtraInfo(Context context) {
        return Build.MANUFACTURER + "," + Build.MODEL + ",Android " + Build.VERSION.RELEASE;
    }
}
