/*
 * Makes four server calls about student profiles and routes every reply through one onComplete by
 * request code. Code 3 writes the selected student's profile into preferences, code 2 refills the
 * local verification queue, and codes 1 and 4 only report. Each reply is relayed to the context,
 * which must implement DownloadUtility, as "Success", "Parsing error" or "Server communication
 * failed", together with the original code and status. getProfileFromDB reads the queue that code
 * 2 fills, so it shows the server's list only after that reply.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

/** The selected student's profile (preferences "StudentProfile", cleared at logout). */
public class ModuleStudentProfile implements zentato.DownloadUtility {
	Context context;

	public ModuleStudentProfile(Context context) {
		this.context = context;
	}

	public SharedPreferences getUserProfilePreference() {
		// Mode 0 is Context.MODE_PRIVATE.
		return context.getSharedPreferences("StudentProfile", 0);
	}

	/** The profiles sent for verification, as the local queue holds them (same list kept). */
	public java.util.List<bean.StudentProfileInfo> profilesForVerfication = new java.util.ArrayList<bean.StudentProfileInfo>();

	/** Fetches the selected student's profile into the preferences; then ("Success", 3) to the context. */
	public void loadProfile() {
		common.Common.setURL(context);
		String url = common.Common.url + "GetStudentProfile?InstituteId=" + common.Common.getInstituteId(context)
				+ "&YearId=" + common.Common.getYearId(context) + "&StudentMainId=" + common.Common.getSelectedStudenMainId(context);
		new zentato.AsyncUtilities(context, false, url, "", 3, this).execute();
	}

	/** Sends the edited profile for verification; then ("Success", 1) to the context. */
	public void updateStudentProfile(bean.StudentProfileInfo info) {
		common.Common.setURL(context);
		String json = new com.google.gson.Gson().toJson(info);
		new zentato.AsyncUtilities(context, true, common.Common.url + "UpdateStudentProfile", json, 1, this).execute();
	}

	/** Refills profilesForVerfication from the local queue. */
	public void getProfileFromDB() {
		// Cleared and refilled in place, so adapters bound to this list see the new rows.
		profilesForVerfication.clear();
		com.google.gson.Gson gson = new com.google.gson.Gson();
		for (String json : new databases.ItemDAOProfileVerification(context).getProfiles()) {
			profilesForVerfication.add(gson.fromJson(json, bean.StudentProfileInfo.class));
		}
	}

	/** Fetches the institute's profiles awaiting verification into the local queue; then ("Success", 2). */
	public void getAllProfiles() {
		common.Common.setURL(context);
		String url = common.Common.url + "GetProfilesForVerification?InstituteId=" + common.Common.getInstituteId(context)
				+ "&YearId=" + common.Common.getYearId(context);
		new zentato.AsyncUtilities(context, false, url, "", 2, this).execute();
	}

	/** Approves or rejects one queued profile; then ("Success", 4). */
	public void verifyProfile(long verifyStudentDetailId, boolean approve) throws org.json.JSONException {
		common.Common.setURL(context);
		// JSONObject.put can throw JSONException, which is why the method declares it.
		org.json.JSONObject body = new org.json.JSONObject().put("verifyStudentDetailId", verifyStudentDetailId)
				.put("isApproved", approve).put("verifiedBy", common.Common.getUserId(context));
		new zentato.AsyncUtilities(context, true, common.Common.url + "VerifyStudentProfile", body.toString(), 4, this).execute();
	}

	@Override
	public void onComplete(String result, int requestCode, int status) {
		zentato.DownloadUtility caller = (zentato.DownloadUtility) context;
		// A non-200 status is reported at once and changes no local state.
		if (status != 200) {
			caller.onComplete("Server communication failed", requestCode, status);
			return;
		}
		try {
			if (requestCode == 3) {
				org.json.JSONObject profile = new org.json.JSONObject(result);
				// clear() on the editor drops the previous student's keys at commit, so fields
				// missing from the new profile do not linger.
				SharedPreferences.Editor editor = getUserProfilePreference().edit().clear();
				for (java.util.Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
					String key = keys.next();
					Object value = profile.get(key);
					// Only Integer values are stored as ints; longs, doubles, booleans and
					// JSONObject.NULL are stored as strings. For example, {"Age":12,"Name":"A"}
					// gives putInt("Age", 12) and putString("Name", "A"), and a null becomes
					// "null".
					if (value instanceof Integer) {
						editor.putInt(key, (Integer) value);
					} else {
						editor.putString(key, String.valueOf(value));
					}
				}
				editor.commit();
			} else if (requestCode == 2) {
				org.json.JSONArray rows = new org.json.JSONArray(result);
				databases.ItemDAOProfileVerification dao = new databases.ItemDAOProfileVerification(context);
				// The queue is emptied first, so the server's list replaces it rather than adding
				// to it.
				dao.deleteAll();
				for (int i = 0; i < rows.length(); i++) {
					// Each row is stored under its id with its raw JSON text, which
					// getProfileFromDB later parses as a StudentProfileInfo. A row without
					// verifyStudentDetailId throws here, and the rows already inserted stay.
					dao.insertRecord(rows.getJSONObject(i).getLong("verifyStudentDetailId"), rows.getString(i));
				}
			}
			caller.onComplete("Success", requestCode, status);
		} catch (Exception e) {
			caller.onComplete("Parsing error", requestCode, status);
		}
	}
}
