/*
 * Runs a login pre-check against the server and, depending on the first line of the reply, hands
 * the credentials on to objModuleLaunch1, asks the user to confirm first, or shows a toast.
 * performLogin builds a GET URL from the encoded user name and password, the device UUID and
 * InstituteId, then runs it through AsyncUtilities with task code 1 and this object as the
 * callback. The reply comes back through onComplete. Callers must set objModuleLaunch1 and
 * InstituteId before calling performLogin, because the reply branches call objModuleLaunch1 and
 * the URL embeds InstituteId.
 */
package bussinesslogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import common.Common;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleLaunchCheck1 implements DownloadUtility{

	Activity context;
    public ModuleLaunch1 objModuleLaunch1;
    public String InstituteId;
    /**
     * Static copy of InstituteId that every instance shares; each performLogin call overwrites it.
     */
    public static String InsID="";
    public String DeviceId;
    String userName;
    String userPassword;
	String gcmid;

	public ModuleLaunchCheck1(Activity context) {
		this.context=context;
	}

	public void performLogin(final String userName,final String userPassword,String gcmid)
	{
        this.userName=userName;
        this.userPassword=userPassword;
        this.gcmid=gcmid;

		InsID=InstituteId;

		DeviceId = new DeviceUuidFactory(context).getDeviceUuid().toString();
		// Only the user name and password are URI-encoded; DeviceId and InstituteId go into the
		// query as they are.
		String url=Common.url+"MobileLoginCheck?UserName=" +Uri.encode(userName)  + "&Password=" + Uri.encode(userPassword)+"&DeviceId="+DeviceId+"&InstituteId="+InstituteId;
		AsyncUtilities utility = new AsyncUtilities(context,false,url,"", 1,this);

		utility.execute();
	}

	@Override
	public void onComplete(String result, int taskCode, int statusCode) {
		if(taskCode ==1 && statusCode == 200)
		{
			try
			{
				// Keeps only the first line and strips quote marks, so a reply such as "New Login"
				// in quotes followed by a newline matches the plain text below; if this step
				// throws, result stays unchanged.
				result = result.split("\\n")[0];
				result = result.replace("\"", "");
			}
			catch (Exception e) {
			}

			// Matching ignores case, and a reply that matches none of these four texts is ignored.
			if(result.equalsIgnoreCase("Already Logged on another Device"))
			{
				AlertDialog.Builder builder=new AlertDialog.Builder(context);

				builder.setMessage("Do you want still login?");
				builder.setTitle("Admin will ask you some question.. ");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Ok repeats the full login with the credentials saved in performLogin; No
						// only closes the dialog.
						objModuleLaunch1.performLogin(userName, userPassword,gcmid);

					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				builder.show();
			}
			else if(result.equalsIgnoreCase("Device ID matched"))
			{
				objModuleLaunch1.performLogin(userName, userPassword,gcmid);
			}
			else if(result.equalsIgnoreCase("New Login"))
			{
				objModuleLaunch1.performLogin(userName, userPassword,gcmid);
			}
			else if(result.equalsIgnoreCase("User Not Found"))
			{
				Toast.makeText(context, ""+result, Toast.LENGTH_SHORT).show();
			}


		}
	}
}
