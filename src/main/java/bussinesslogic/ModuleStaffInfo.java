/*
 * Keeps the institute's staff profiles as a JSON array string in private preferences and mirrors
 * it into the public empProfiles list. loadAllStaffInfo starts a request whose reply comes back to
 * this class's onComplete. A 200 reply that parses as an EmpInfoBean array replaces the stored
 * string and refills the list, and only then is the context notified, so the context must
 * implement DownloadUtility.
 */
package bussinesslogic;

import android.content.Context;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import talnotra.EmpInfoBean;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The institute's staff profiles, kept in the "StaffInfo" preference: parseAndLoad shows the stored
 * ones, loadAllStaffInfo downloads them and tells the context (a DownloadUtility) "Success", 1.
 */
public class ModuleStaffInfo implements DownloadUtility {
    private final Context context;
    public List<EmpInfoBean> empProfiles = new ArrayList<EmpInfoBean>();

    public ModuleStaffInfo(Context context) {
        this.context = context;
    }

    /** Refills empProfiles in place from the stored list. */
    public void parseAndLoad() {
        // The "[]" default makes the first run, before any download, give an empty list.
        String saved = context.getSharedPreferences("StaffInfo", Context.MODE_PRIVATE).getString("StaffInfo", "[]");
        // Cleared and refilled in place, so adapters holding this list see the new rows.
        empProfiles.clear();
        empProfiles.addAll(Arrays.asList(new Gson().fromJson(saved, EmpInfoBean[].class)));
    }

    public void loadAllStaffInfo() {
        Common.setURL(context);
        new AsyncUtilities(context, false, Common.url + "GetAllStaffInfo?InstituteId=" + Common.getInstituteId(context),
                "", 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        // A failed status returns without touching the stored copy or telling the context.
        if (statusCode != 200) {
            return;
        }
        try {
            // Parsed only as a check: a malformed reply returns here, so the last good copy stays
            // stored and the context is not called.
            new Gson().fromJson(result, EmpInfoBean[].class);
        } catch (RuntimeException e) {
            return;
        }
        context.getSharedPreferences("StaffInfo", Context.MODE_PRIVATE).edit().putString("StaffInfo", result).commit();
        parseAndLoad();
        ((DownloadUtility) context).onComplete("Success", 1, statusCode);
    }
}
