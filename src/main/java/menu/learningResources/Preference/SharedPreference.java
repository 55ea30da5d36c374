/*
 * Stores and reads int and String values by key in one Android SharedPreferences file opened in
 * private mode (0). Each call fetches that file again through the held Context, and writes use
 * apply(), which saves to disk in the background. A key that was never set reads as 0 or as an
 * empty string.
 */
package menu.learningResources.Preference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
    Context context;
    /**
     * Every method reads and writes only this file name, so changing it leaves values saved
     * earlier behind in the old file.
     */
    public final String PREFS_NAME = "appname_prefs";

    public SharedPreference(Context context) {
        this.context = context;
    }

    public void setInt(String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,0);
        return settings.getInt(key,0);
    }

    public void setStr(String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getStr(String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,0);
        return settings.getString(key,"");
    }
}
