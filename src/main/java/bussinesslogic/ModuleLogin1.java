/*
 * Parses the login reply, a JSON object, into a UserBean1. Only when the user's institute id list
 * contains 6 does it save the user locally, record this month's login and open
 * LoginSelectInstitude. Any parse or database exception is logged and its text is shown in an
 * alert.
 */
package bussinesslogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import bean.UserBean1;

import com.torvanex.Login;
import com.torvanex.LoginSelectInstitude;

import common.DateAndOther;

import databases.ItemDAOMonthlyLoginCheck;
import databases.ItemDAOUserMaster1;

import org.json.JSONObject;

public class ModuleLogin1 {

	Activity context;

	public UserBean1 userBean;

	public ModuleLogin1(Activity context) {
		this.context=context;
	}

	/**
	 * pass is the password the user typed. It updates the stored password when the same user logs
	 * in again, or is saved with Login.regid in a new row for a different user.
	 */
	public void parseData(String result, String pass) {
		try {
			JSONObject obj = new JSONObject(result);

			int UserID = obj.getInt("UserId");
			String UserName = obj.getString("UserName");
			String UserFullname = obj.getString("UserFullName");
			String UserTypeMastId = obj.getString("UserTypeMastId");
			int AcademicYearID = obj.getInt("AcademicYearID");
			int AccountYearID = obj.getInt("AccountYearID");
			int CountOfInstitutes = obj.getInt("CountofInstitutes");
			String instituteids = obj.getString("instituteids");
			String YearDisplayName = obj.getString("DisplayYear");

			
			userBean = new UserBean1(UserID, AcademicYearID, AccountYearID, CountOfInstitutes, UserName, UserFullname, UserTypeMastId, instituteids, YearDisplayName);
			
			// For instituteids "3,6,12" the parts are 3, 6 and 12, so this matches; "16" does not
			// match, because each part must equal "6" exactly.
			if (hasInstituteId(instituteids, "6")) {

				ItemDAOUserMaster1 db = new ItemDAOUserMaster1(context);
				// A stored id that is nonzero and differs from the new one triggers
				// refreshDatabase before the new row is inserted.
				if (UserID == db.getUserID()) { //check old login of the ID
					db.updatePass(pass, UserID);
				} else { 
					if (db.getUserID() != 0) {
						refreshDatabase();
					}

					db.insertRecord(UserID, AcademicYearID, AccountYearID, CountOfInstitutes, UserName, UserFullname, UserTypeMastId, instituteids, YearDisplayName, Login.regid, pass);
				}

				ItemDAOMonthlyLoginCheck monthLogin = new ItemDAOMonthlyLoginCheck(context);
				long id = monthLogin.insertRecord(DateAndOther.currentMonthYearID());
				Log.d("Month New Login", "" + id);

				// Runs after the insert, so only the current month's record is kept.
				monthLogin.deleteOtherMonthRecord();
				
				context.finish();
				Intent i2 = new Intent(context, LoginSelectInstitude.class);
				context.startActivity(i2);
			}


		} catch (Exception e) {
			Log.d("BRAMEDEX", e.toString());
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(e.toString());
			builder.show();
		}

	}

	private boolean hasInstituteId(String instituteids, String id) {
		// Splitting on runs of non-digits turns "[6, 12]" into "", "6" and "12"; the leading empty
		// part never equals an id.
		for (String part : instituteids.split("\\D+")) {
			if (part.equals(id)) {
				return true;
			}
		}
		return false;
	}

	private void refreshDatabase() {
		Log.d("Databse", "refrsh");
	}

	public void checkOldLogin(String userName, String Password) {
		new ItemDAOUserMaster1(context);
	}
}
