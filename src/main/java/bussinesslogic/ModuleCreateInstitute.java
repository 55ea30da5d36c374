/*
 * Collects the institute form into one JSON object and posts it, passing the reply straight to the
 * calling screen, which is cast to DownloadTask. Call setData first: it builds a fresh object, and
 * storeInstitute then adds the email just before sending.
 */
package bussinesslogic;

import android.app.Activity;

import common.Common;
import common.DownloadTask;

import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Sends a new institute's details (POST JSON to CreateInstitute); the server's reply goes to the
 * screen's DownloadTask.onComplete (null when no reply came).
 */
public class ModuleCreateInstitute implements DownloadUtility {
    Activity context;
    public String email = "";
    JSONObject institute = new JSONObject();

    public ModuleCreateInstitute(Activity context) {
        this.context = context;
    }

    public void setData(String name, String trust, String city, String district, String state, String website,
            String principal, String mobile, String landline, String isSchool) {
        // A new object on each call, so fields from an earlier call never linger; an email put
        // before this is dropped as well.
        institute = new JSONObject();
        try {
            // Only the exact string "1" makes isSchool true; null or any other text gives false.
            institute.put("InstituteName", name).put("TrustName", trust).put("City", city)
                    .put("District", district).put("State", state).put("Website", website)
                    .put("PrincipalName", principal).put("MobileNo", mobile).put("LandlineNo", landline)
                    .put("isSchool", "1".equals(isSchool));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void storeInstitute() {
        try {
            institute.put("Email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sets the base URL before Common.url is read for the request.
        Common.setURL(context);
        new AsyncUtilities(context, true, Common.url + "CreateInstitute", institute.toString(), 1, this).execute();
    }

    /**
     * The request code and HTTP status are dropped; the screen gets only the body, null when no
     * reply came.
     */
    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        ((DownloadTask) context).onComplete(result);
    }
}
