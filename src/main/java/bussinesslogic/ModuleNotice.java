package bussinesslogic;

import android.content.Context;

import bean.NoticeBean1;

import common.Common;

import databases.ItemDAONotice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Notices: stores the server's notice list and sends likes. Replies go to the Context when it is
 * a DownloadUtility, under the request codes its screens check.
 */
public class ModuleNotice {
	Context context;

	public ModuleNotice(Context context) {
		this.context = context;
	}

	private DownloadUtility host() {
		return context instanceof DownloadUtility ? (DownloadUtility) context : null;
	}

	/** Stores every notice of a getUserNoticeNew/GetAllNotices reply (a JSON array), keeping each one's read flag. */
	public void parse(String reply) throws JSONException {
		JSONArray array = new JSONArray(reply);
		ItemDAONotice dao = new ItemDAONotice(context);
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			int noticeId = o.getInt("NoticeId");
			String status = dao.getNoticeStatus(noticeId);
			dao.deleteRecord(noticeId);
			dao.insertRecord(noticeId, o.optInt("NoticeCategoryId"), o.getString("Topic").replace("ud0099", "\""),
					Common.parseDate(o.getString("PublishingDate")), Common.parseDate(o.optString("ExpiryDate")),
					o.getString("Importance"), o.optString("Attachment"), o.optInt("SequenceNo"), o.optString("Status"),
					o.getString("Notice").replace("ud0099", "\""), o.getInt("InstituteId"), o.optString("YearId"),
					o.optString("DisplayToStudent"), o.optString("DisplayToStreamStandardDivision"),
					o.optString("DisplayToDepartment"), o.optString("DisplayToInstitute"),
					o.optString("DisplayToEmployee"), o.optString("DisplayToParent"), o.optString("DisplayToStreamIds"),
					o.optString("DisplayToStandardIds"), o.optString("DisplayToDivisions"),
					o.optString("DisplayToDepartmentIds"), o.optString("DisplayToInstituteIds"),
					o.optString("DisplayToEmployeeIds"), o.optString("DisplayToParentIds"), o.optString("EnteredBy"), 0,
					o.optString("ChangedBy"), Common.parseDate(o.optString("ChangedDate")), o.optString("DeleteStatus"),
					o.isNull("NoticeCategory") ? "" : o.optString("NoticeCategory"), status,
					o.optString("DisplayToStudentIds"), o.optInt("Rate"), o.optLong("Rating"));
		}
	}

	/** Sends the user's like (Rate 1) or unlike (Rate 0) of the notice; the reply comes under code 10. */
	public void sendNoticeLikeResult(NoticeBean1 bean) throws JSONException {
		JSONObject body = new JSONObject();
		body.put("UniqueId", bean.NoticeId);
		body.put("Type", "Notice");
		body.put("Rate", bean.Rate);
		body.put("UserId", Common.getUserId(context));
		body.put("InstituteId", Common.getInstituteId(context));
		body.put("YearId", Common.getYearId(context));
		new AsyncUtilities(context, true, Common.url + "SaveRating", body.toString(), 10, host()).execute();
	}
}
