/*
 * Fetches every language and each language's labels on a background task and stores them as JSON
 * strings in preferences. It then refills languages and calls the screen back on the UI thread.
 * setLangResourceMap later copies one language's stored labels into the shared
 * Common.stringResourceMapList. The Activity passed in is cast to DownloadUtility for the
 * callback.
 */
package bussinesslogic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import common.Common;

import java.util.ArrayList;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.DownloadUtility;

/**
 * The institute's languages and their labels. They come from GetLanguageList and GetLanguageData
 * and are kept in the "LanguagePref" preferences (key "Languages", and "Labels" plus the language
 * id), which Common.clearAllLaunguageData drops. The screen is called back through
 * DownloadUtility.onComplete("Success" or "Failed", request code, HTTP status).
 */
public class ModuleLanguage {
    static final String PREFS = "LanguagePref";

    Activity context;
    /**
     * Filled only by getAllLanguages, which the task also calls after a successful fetch.
     */
    public ArrayList<LanguageBean> languages = new ArrayList<>();

    public static class LanguageBean {
        long languageId;
        String languageName;

        LanguageBean(long languageId, String languageName) {
            this.languageId = languageId;
            this.languageName = languageName;
        }

        public long getLanguageId() {
            return languageId;
        }

        public String getLanguageName() {
            return languageName;
        }
    }

    public ModuleLanguage(Activity context) {
        this.context = context;
    }

    /** Loads the stored languages into languages. */
    public void getAllLanguages() {
        // Cleared first, so a missing or malformed stored value leaves the list empty, not stale.
        languages.clear();
        try {
            JSONArray rows = new JSONArray(prefs().getString("Languages", "[]"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                languages.add(new LanguageBean(row.getLong("LanguageId"), row.getString("LanguageName")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Fetches and stores the languages and labels; calls back with request code 1. */
    public void callForLanguageData() {
        new LanguageTask(1).execute();
    }

    /** As callForLanguageData, calling back with the given request code. */
    public void callForLanguageDataRequest(int requestCode) throws JSONException {
        new LanguageTask(requestCode).execute();
    }

    /** Puts the stored labels of the chosen language (LanguagePref) into Common.stringResourceMapList. */
    public void setLangResourceMap() {
        SharedPreferences sp = prefs();
        // The chosen language id is kept in these same preferences under the key "LanguagePref".
        // Without one, 0 is used, and the map ends empty unless labels were stored for id 0.
        long languageId = sp.getLong("LanguagePref", 0);
        // Cleared before reading, so labels of an earlier language never mix in.
        Common.stringResourceMapList.clear();
        try {
            JSONArray rows = new JSONArray(sp.getString("Labels" + languageId, "[]"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Common.stringResourceMapList.put(row.getString("ResourceKey"), row.getString("ResourceValue"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    class LanguageTask extends AsyncTask<Void, Void, Boolean> {
        final int requestCode;
        /**
         * The last HTTP status seen, sent with the reply. It stays 0 if an exception comes before
         * any request finishes.
         */
        int status;

        LanguageTask(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Runs on the worker thread, so the URL and institute id are read there.
                Common.setURL(context);
                int instituteId = Common.getInstituteId(context);
                GetServerData server = new GetServerData();
                String list = server.downloadUrl(Common.url + "GetLanguageList?InstituteId=" + instituteId);
                status = server.responseCode;
                // Any non-200 status ends the task before commit, so none of the fetched data is
                // saved.
                if (status != 200) {
                    return false;
                }
                JSONArray rows = new JSONArray(list);
                // All changes gather in one editor, so the list and every label set are saved
                // together or not at all.
                SharedPreferences.Editor editor = prefs().edit().putString("Languages", rows.toString());
                for (int i = 0; i < rows.length(); i++) {
                    long languageId = rows.getJSONObject(i).getLong("LanguageId");
                    // One request per language, e.g. three languages make four requests in all.
                    // The same GetServerData is reused, so responseCode is read right after each
                    // call.
                    String labels = server.downloadUrl(Common.url + "GetLanguageData?InstituteId=" + instituteId
                            + "&LanguageId=" + languageId);
                    status = server.responseCode;
                    if (status != 200) {
                        return false;
                    }
                    // Parsing and re-serialising stores only valid JSON arrays; a malformed answer
                    // throws and fails the whole task.
                    editor.putString("Labels" + languageId, new JSONArray(labels).toString());
                }
                editor.commit();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // languages is reloaded from the just-saved JSON before the screen hears "Success".
            if (ok) {
                getAllLanguages();
            }
            ((DownloadUtility) context).onComplete(ok ? "Success" : "Failed", requestCode, status);
        }
    }
}
