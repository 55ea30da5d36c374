/*
 * Reuses the alumni list screen for verification. Instead of showing the static search reply, load
 * posts the institute id to GetAlumniListForVerification and shows the reply. hideVerify returns
 * false, so opened profiles keep Approve and Reject.
 */
package menu.alumini;

import android.os.Bundle;

import common.Common;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** The alumni profiles waiting to be verified; a row opens one with Approve and Reject. */
public class AlumniList extends AlumniList1 implements DownloadUtility {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Verify Alumni Profile");
    }

    @Override
    void load() {
        try {
            String body = new JSONObject().put("InstituteId", Common.getInstituteId(this)).toString();
            // Uses request code 1, and the reply comes back through onComplete.
            new AsyncUtilities(this, true, Common.url + "GetAlumniListForVerification", body, 1, this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    boolean hideVerify() {
        return false;
    }

    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        // Any status other than 200 means show is never called, and the list stays blank.
        if (httpStatus == 200) {
            show(result);
        }
    }
}
