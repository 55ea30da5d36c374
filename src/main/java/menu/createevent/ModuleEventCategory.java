/*
 * Sends load, save, update and delete requests for event types to the CreateUpdateEventType
 * endpoint and relays the outcome to the calling screen. Each public method builds a JSON body
 * with the institute id and a Mode value, then starts an AsyncUtilities request tagged with its
 * own request code (1 load, 2 save, 3 update, 4 delete), with this object as the listener.
 * onComplete checks the reply, caches it in SharedPreferences, and calls onComplete on the
 * context, which must therefore implement DownloadUtility.
 */
package menu.createevent;

import android.content.Context;
import android.content.SharedPreferences;

import common.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleEventCategory implements DownloadUtility {

    /**
     * Used both to read institute and user ids and as the receiver of forwarded results.
     */
    private Context context;

    public ModuleEventCategory(Context context) {
        this.context = context;
    }

    public void loadEventCategory() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("InstituteId", Common.getInstituteId(context));
            // Mode 3 is the load request; save uses Mode 0, and both update and delete use Mode 1.
            jsonObject.put("Mode", 3);
        } catch (JSONException e) {
            // A JSONException is only printed; the request below is still sent with whatever
            // fields were put.
            e.printStackTrace();
        }
        new AsyncUtilities(context, true,
                Common.url + "CreateUpdateEventType", jsonObject.toString(), 1, this).execute();
    }

    public void saveEventCategory(String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("InstituteId", Common.getInstituteId(context));
            jsonObject.put("Mode", 0);
            jsonObject.put("EventName", name);
            jsonObject.put("UserId", Common.getUserId(context));
            jsonObject.put("DeleteStatus", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncUtilities(context, true,
                Common.url + "CreateUpdateEventType", jsonObject.toString(), 2, this).execute();
    }

    public void updateEventCategory(String name, int eventTypeID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("InstituteId", Common.getInstituteId(context));
            jsonObject.put("Mode", 1);
            jsonObject.put("EventTypeId", eventTypeID);
            jsonObject.put("EventName", name);
            jsonObject.put("UserId", Common.getUserId(context));
            jsonObject.put("DeleteStatus", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncUtilities(context, true,
                Common.url + "CreateUpdateEventType", jsonObject.toString(), 3, this).execute();
    }

    public void deleteEventCategory(String eventName, int eventTypeID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("InstituteId", Common.getInstituteId(context));
            // Delete shares Mode 1 with update; only DeleteStatus true and request code 4 set it
            // apart.
            jsonObject.put("Mode", 1);
            jsonObject.put("EventTypeId", eventTypeID);
            jsonObject.put("EventName", eventName);
            jsonObject.put("UserId", Common.getUserId(context));
            jsonObject.put("DeleteStatus", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncUtilities(context, true,
                Common.url + "CreateUpdateEventType", jsonObject.toString(), 4, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // Responses other than 200 are forwarded as "Server Communication Failed".
        // Failures that are forwarded still carry 200, so callers must check the result string.
        if (responseCode != 200) {
            ((DownloadUtility) context).onComplete("Server Communication Failed", requestCode, 200);
            return;
        }
        // For load, a body of the institute id and Mode 3 answered with status 200 and a JSON
        // array text is stored and reported as ("Success", 1, 200); a reply that does not parse as
        // an array makes JSONArray throw and is reported as ("Server Communication Failed", 1,
        // 200).
        if (requestCode == 1 && responseCode == 200) {
            try {
                // The parsed array is not used; parsing only checks that the reply is a JSON array
                // before it is cached.
                JSONArray jsonArray = new JSONArray(result);
                SharedPreferences sp = context.getSharedPreferences("EventTypes", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // commit writes synchronously, so the cached "EventTypes" text is in place before
                // the context's onComplete runs.
                editor.putString("EventTypes", result).commit();
                ((DownloadUtility) context).onComplete("Success", requestCode, 200);
            } catch (Exception ex) {
                ((DownloadUtility) context).onComplete("Server Communication Failed", requestCode, 200);
            }
        }
        // Save, update and delete follow the same steps as load: each successful reply replaces
        // the whole cached "EventTypes" string, and the request code is passed through unchanged
        // so the receiver can tell which call finished.
        if (requestCode == 2 && responseCode == 200) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                SharedPreferences sp = context.getSharedPreferences("EventTypes", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("EventTypes", result).commit();
                ((DownloadUtility) context).onComplete("Success", requestCode, 200);
            } catch (Exception ex) {
                ((DownloadUtility) context).onComplete("Server Communication Failed", requestCode, 200);
            }
        }
        if (requestCode == 3 && responseCode == 200) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                SharedPreferences sp = context.getSharedPreferences("EventTypes", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("EventTypes", result).commit();
                ((DownloadUtility) context).onComplete("Success", requestCode, 200);
            } catch (Exception ex) {
                ((DownloadUtility) context).onComplete("Server Communication Failed", requestCode, 200);
            }
        }
        if (requestCode == 4 && responseCode == 200) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                SharedPreferences sp = context.getSharedPreferences("EventTypes", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("EventTypes", result).commit();
                ((DownloadUtility) context).onComplete("Success", requestCode, 200);
            } catch (Exception ex) {
                ((DownloadUtility) context).onComplete("Server Communication Failed", requestCode, 200);
            }
        }
    }
}
