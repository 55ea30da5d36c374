/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, with int and string getters and
 * setters; each call fetches the file again from the stored context.
 */
package menu.searchperson;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {
    Context context;

    public final String PREFS_NAME = "appname_prefs";

    public Preference(Context context) {
        this.context = context;
    }

    public void setInt(String ID, int aakhya) {
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;

        sharedPreferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        editor.putInt(ID, aakhya);

        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getInt already sees the new value.
        editor.apply();
    }

    public int getInt(String ID) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Keys that were never set read as 0 here and as an empty string in getStr.
        return pref.getInt(ID, 0);
    }


    public void setStr(String muvmenakey, String muvment) {
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;

        sharedPreferences = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        editor.putString(muvmenakey, muvment);

        editor.apply();
    }

    public String getStr(String muvmenakey) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return pref.getString(muvmenakey, "");
    }
}
