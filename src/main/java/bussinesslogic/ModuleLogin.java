/*
 * Groups login helpers around one Activity. It saves and reads a registration id, parses JSON
 * arrays of user records into local tables, records the current month's login and posts a password
 * change. changePassword runs the inner AsynTask. Its onPreExecute shows a progress dialog and
 * reads the connection string and InstituteId on the UI thread. doInBackground posts a JSON body
 * to userpasswordupdate, and onPostExecute passes the reply to the Activity, treated as a
 * DownloadTask. UserName, Password and NewPassword must be set before changePassword, because the
 * background step reads them.
 */
package bussinesslogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.torvanex.SpecialActivity;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;

import databases.ItemDAOMonthlyLoginCheck;
import databases.ItemDAOSP;
import databases.ItemDAOUser;

import netrequest.HttpURLConnectionExample;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleLogin {

	Activity context;

	/**
	 * Public inputs for the password change, read by AsynTask.doInBackground and placed into the
	 * request JSON as they are.
	 */
	public Object UserName;
	public Object Password;
	public Object NewPassword;

	public ModuleLogin(Activity context) {
		this.context=context;
	}


	public void changePassword()
	{
		new AsynTask().execute();
	}

	public void storeGCMID(String gcmid) {
		// Mode 0 is MODE_PRIVATE; commit writes synchronously, so getGCMID sees the value straight
		// away.
		SharedPreferences preference = context.getSharedPreferences("REGID",0);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString("gcmid", gcmid);
		editor.commit();
	}

	public String getGCMID()
	{
		String gcmID="";
		SharedPreferences preference = context.getSharedPreferences("REGID",0);
		// Returns an empty string when no id has been stored yet.
		gcmID = preference.getString("gcmid", "");

		return gcmID;
	}

	/**
	 * Each array element must carry all twelve keys. A missing key makes getString throw, which
	 * jumps to the catch, so rows already inserted stay, later ones are skipped and the toast
	 * appears.
	 */
	public void parse(String result)
	{
		try {
			JSONArray jArray=new JSONArray(result);
			for(int i=0;i<jArray.length();i++) {
				JSONObject jOrder=jArray.getJSONObject(i);
				String rid =jOrder.getString("rid");
				String name =jOrder.getString("name");
				String class_nm =jOrder.getString("class_nm");
				String div =jOrder.getString("div");
				String pid =jOrder.getString("pid");
				String photo =jOrder.getString("photo");
				String pname =jOrder.getString("pname");
				String addr =jOrder.getString("addr");
				String email =jOrder.getString("email");
				String pass =jOrder.getString("pass");
				String contact =jOrder.getString("contact");
				String gcmid =jOrder.getString("gcmid");

				new ItemDAOSP(context).insertRecord(rid, name, class_nm, div, pid, photo, pname, addr, email, pass, contact, gcmid);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "User Not Register", Toast.LENGTH_LONG).show();

		}


	}

	/**
	 * Same pattern as parse, with seven keys written to ItemDAOUser. Navigation to SpecialActivity
	 * happens only if every element parses, and an empty array "[]" inserts nothing but still
	 * navigates.
	 */
	public void parse1(String result)
	{
		try {
			JSONArray jArray=new JSONArray(result);
			for(int i=0;i<jArray.length();i++) {
				JSONObject jOrder=jArray.getJSONObject(i);

				String pid =jOrder.getString("pid");
				String pname =jOrder.getString("pname");
				String addr =jOrder.getString("addr");
				String email =jOrder.getString("email");
				String pass =jOrder.getString("pass");
				String contact =jOrder.getString("contact");
				String gcmid =jOrder.getString("gcmid");

				new ItemDAOUser(context).insertRecord(pid, pname, addr, email, pass, contact, gcmid);
			}

			context.finish();
			Intent i1= new Intent(context, SpecialActivity.class);
			context.startActivity(i1);

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "User Not Register", Toast.LENGTH_LONG).show();

		}


	}
	/**
	 * Stores the id of the current month and year so later checks can tell this month's login was
	 * recorded.
	 */
	public void loginMonth() {
		
		ItemDAOMonthlyLoginCheck monthLogin = new ItemDAOMonthlyLoginCheck(context);
		monthLogin.insertRecord(DateAndOther.currentMonthYearID());
	}


	/**
	 * Non-static inner class so it can read the Activity and the credential fields of the
	 * enclosing ModuleLogin.
	 */
	public class AsynTask extends AsyncTask<Void, Void, String>
	{
		private int InstituteId;
		private String conString;
		ProgressDialog pd = new ProgressDialog(context);

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			pd.setMessage("Loading...");
			pd.show();
			// Dismissing the dialog cancels the task; a cancelled AsyncTask skips onPostExecute,
			// so the DownloadTask callback does not run.
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					AsynTask.this.cancel(true);
				}
			});

			conString = Common.getConString(context);
			// InstituteId falls back to 0 when the "IY" preferences have no such key.
			InstituteId=context.getSharedPreferences("IY", 0).getInt("InstituteId", 0);
		}		
		@Override
		protected String doInBackground( Void... params){
			// Stays null if building the JSON or the POST throws, and that null is then handed to
			// the callback.
			String ok = null;
			try {
				JSONObject jObj = new JSONObject();


				jObj.put("InstituteId", InstituteId);
				jObj.put("Yearid", Common.getInstitutePrefernce(context).getInt("YearId", 0));
				jObj.put("UserName", UserName);
				jObj.put("Password", Password);
				jObj.put("NewPassword", NewPassword);
				jObj.put("connectionString", conString);

				// Called before Common.url is read to form the endpoint address.
				Common.setURL(context);
				ok = new HttpURLConnectionExample().performPostCallJson(Common.url+"userpasswordupdate", jObj.toString());
			} catch (Exception e) {
				Log.d("RRR 1", e.toString());
			}

			return ok;
		}


		/**
		 * The Activity must implement DownloadTask, or the cast in this method throws
		 * ClassCastException; the dialog is dismissed only after the callback returns.
		 */
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			new AlertDialog.Builder(context).setMessage(""+result);
			((DownloadTask)context).onComplete(result);
			pd.dismiss();
		}

	}
}
