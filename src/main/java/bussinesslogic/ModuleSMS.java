package bussinesslogic;

import android.content.ContentValues;
import android.content.Context;

import bean.SmsNoticeBean;

import com.google.gson.Gson;

import common.Common;

import databases.DataBaseHelper;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * SMS: the balance preview (its reply goes to the Context under code 101), the SMS kept on the
 * device and the institute's templates, stored in the preferences "SmsTemplate".
 */
public class ModuleSMS {
	Context context;

	public ModuleSMS(Context context) {
		this.context = context;
	}

	/** Asks whether the signed-in user may send the SMS to its recipients and whether the balance covers it. */
	public void checkSMSPreview(SmsNoticeBean bean) {
		bean.userId = Common.getUserId(context);
		bean.instituteId = Common.getInstituteId(context);
		new AsyncUtilities(context, true, Common.url + "CheckSmsPreview", new Gson().toJson(bean), 101,
				(DownloadUtility) context).execute();
	}

	/** Keeps the SMS on the device (table Sms). */
	public long saveToLocalDb(SmsNoticeBean bean) {
		ContentValues values = new ContentValues();
		values.put("EnterDate", bean.enterDate);
		values.put("Status", bean.smsStatus);
		values.put("Data", new Gson().toJson(bean));
		return DataBaseHelper.getInstance(context).getWritableDatabase().insert(DataBaseHelper.TABLE_SMS, null, values);
	}

	/** Fetches the institute's templates into the preferences "SmsTemplate". */
	public void loadTemplates() {
		new AsyncUtilities(context, false, Common.url + "GetSmsTemplates?InstituteId=" + Common.getInstituteId(context),
				"", 102, new DownloadUtility() {
			@Override
			public void onComplete(String result, int requestCode, int statusCode) {
				if (statusCode == 200) {
					context.getSharedPreferences("SmsTemplate", Context.MODE_PRIVATE).edit()
							.putString("SmsTemplate", result).commit();
				}
			}
		}).execute();
	}
}
