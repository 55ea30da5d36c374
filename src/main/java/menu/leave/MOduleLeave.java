/*
 * Sends the leave requests of the signed-in employee through AsyncUtilities and handles every
 * reply in one onComplete, told apart by the codes MASTER, SAVE and RECENT. The masters reply is
 * stored whole in the LeaveMaster preference before LeaveApplicaion starts; the three parse
 * methods later read it back into paired public id and name lists. createLeaveObject builds the
 * JSON that SaveLeave posts. A saved application or the recent list is then shown in an
 * AlertDialog, and after a save the Context is cast to Activity to finish it.
 */
package menu.leave;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Leave of the signed-in employee: the masters (leave types, forwarding authorities, employees for
 * adjustments; stored in the "LeaveMaster" preference), a new application and the recent ones.
 */
public class MOduleLeave implements DownloadUtility {
    /**
     * Request codes passed to AsyncUtilities and matched again in onComplete.
     */
    private static final int MASTER = 1, SAVE = 2, RECENT = 3;
    private final Context context;
    /**
     * Each names list pairs by index with the ids list beside it (leavenms[i] names leaveIds[i]);
     * parse refills both together.
     */
    public ArrayList<String> leavenms = new ArrayList<String>();
    public ArrayList<Integer> leaveIds = new ArrayList<Integer>();
    public ArrayList<String> forwordnms = new ArrayList<String>();
    public ArrayList<Integer> forwordIds = new ArrayList<Integer>();
    public ArrayList<String> employeesnms = new ArrayList<String>();
    public ArrayList<Integer> employeesIds = new ArrayList<Integer>();
    /**
     * Sent as ApplicationNo; it defaults to 0 unless a caller sets it before createLeaveObject.
     */
    public int appno;

    public MOduleLeave(Context context) {
        this.context = context;
        // Runs before any request here, since every URL below starts from Common.url.
        Common.setURL(context);
    }

    /**
     * Shared GET query in the form ?InstituteId=a&YearId=b&EmployeeId=c, built from the stored
     * session ids.
     */
    private String query() {
        return "?InstituteId=" + Common.getInstituteId(context) + "&YearId=" + Common.getYearId(context)
                + "&EmployeeId=" + Common.getEmpId(context);
    }

    /** Downloads the masters, then opens LeaveApplicaion. */
    public void LoadMaster() {
        new AsyncUtilities(context, false, Common.url + "GetLeaveMasters" + query(), "", MASTER, this).execute();
    }

    public void loadRecent() {
        new AsyncUtilities(context, false, Common.url + "GetRecentLeaveApplication" + query(), "", RECENT, this).execute();
    }

    public void SaveLeave(String json) {
        new AsyncUtilities(context, true, Common.url + "SaveLeaveApplication", json, SAVE, this).execute();
    }

    /**
     * With nothing stored, the fallback "{}" has no such key, so getJSONArray throws
     * JSONException.
     */
    private JSONArray master(String key) throws JSONException {
        return new JSONObject(context.getSharedPreferences("LeaveMaster", Context.MODE_PRIVATE)
                .getString("LeaveMaster", "{}")).getJSONArray(key);
    }

    /**
     * Clearing first means repeated calls never pile up duplicates. With no stored masters both
     * lists stay empty, and on a later JSONException they keep what was added before it.
     */
    private void parse(String key, String idKey, String nameKey, ArrayList<Integer> ids, ArrayList<String> names) {
        ids.clear();
        names.clear();
        try {
            JSONArray arr = master(key);
            for (int i = 0; i < arr.length(); i++) {
                ids.add(arr.getJSONObject(i).getInt(idKey));
                names.add(arr.getJSONObject(i).getString(nameKey));
            }
        } catch (JSONException e) {
            // no masters stored
        }
    }

    public void parseLeaveType() {
        parse("LeaveTypes", "LeaveTypeId", "LeaveTypeName", leaveIds, leavenms);
    }

    public void parseLeaveAuthority() {
        parse("Authorities", "EmployeeMainId", "EmployeeName", forwordIds, forwordnms);
    }

    public void parseEmployees() {
        parse("Employees", "EmployeeMainId", "EmployeeName", employeesIds, employeesnms);
    }

    /**
     * Returns the application as a JSON string for SaveLeave. The authrv argument goes out as
     * LeaveTypeName, and a null lectures array becomes an empty Adjustments array.
     */
    public String createLeaveObject(String from, String to, String reason, String city, String tourplace,
            String authrv, int ltid, long forwardingEmp, boolean ishalfday, float totalDays, float workingDays,
            String halfType, JSONArray lectures) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("InstituteId", Common.getInstituteId(context));
        o.put("YearId", Common.getYearId(context));
        o.put("EmployeeId", Common.getEmpId(context));
        o.put("ApplicationNo", appno);
        o.put("FromDate", from);
        o.put("ToDate", to);
        o.put("Reason", reason);
        o.put("City", city);
        o.put("TourPlace", tourplace);
        o.put("LeaveTypeName", authrv);
        o.put("LeaveTypeId", ltid);
        o.put("ForwardTo", forwardingEmp);
        o.put("IsHalfDay", ishalfday);
        o.put("HalfDayType", halfType);
        o.put("TotalDays", totalDays);
        o.put("WorkingDays", workingDays);
        o.put("Adjustments", lectures == null ? new JSONArray() : lectures);
        return o.toString();
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        // A failed status or a null body ends in a toast, and none of the branches below runs.
        if (statusCode != 200 || result == null) {
            Toast.makeText(context, Common.getLangString("Server communication failed"), Toast.LENGTH_LONG).show();
            return;
        }
        if (requestCode == MASTER) {
            // commit writes synchronously, so the preference already holds the masters when
            // LeaveApplicaion starts and parses them.
            context.getSharedPreferences("LeaveMaster", Context.MODE_PRIVATE).edit().putString("LeaveMaster", result).commit();
            context.startActivity(new Intent(context, LeaveApplicaion.class));
        } else if (requestCode == SAVE) {
            // Here the context must be an Activity, because the OK button casts it in order to
            // finish the screen.
            new AlertDialog.Builder(context).setTitle(Common.getLangString("Leave Application"))
                    .setMessage(Common.getLangString("Leave Application Sent"))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) context).finish();
                        }
                    }).show();
        } else {
            // Each application becomes one line: "FromDate - ToDate  LeaveTypeName (TotalDays)
            // Status".
            ArrayList<String> rows = new ArrayList<String>();
            try {
                JSONArray arr = new JSONArray(result);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    rows.add(o.getString("FromDate") + " - " + o.getString("ToDate") + "  " + o.getString("LeaveTypeName")
                            + " (" + o.getString("TotalDays") + ")  " + o.getString("Status"));
                }
            } catch (JSONException e) {
                // shown as far as read
            }
            // A malformed element stops the loop, but the dialog still lists the rows built before
            // it; a reply that is not an array gives an empty dialog.
            new AlertDialog.Builder(context).setTitle(Common.getLangString("Recent Leave Application"))
                    .setItems(rows.toArray(new String[0]), null).setPositiveButton("OK", null).show();
        }
    }
}
