/*
 * Reads and writes string and int values in one private preferences file named by PREFS_NAME. The
 * activity uses it to pass the downloaded response between its methods.
 */
package menu.organizationstructure;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference
{
    Context context;
    public final String PREFS_NAME = "appname_prefs";
    public SharedPreference(Context context) {
        this.context = context;
    }


    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // apply saves the change in the background.
        editor.apply();
    }

    public int getInt(String key) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int id = pref.getInt(key, 0);
        return id;
    }


    public void setStr(String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getStr(String key) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key yields an empty string, never null; getInt likewise yields 0.
        String str = pref.getString(key, "");
        return str;
    }
}
