/*
 * Keeps two local stores of notices. Received notices go through ItemDAONotice. Notices the user
 * created go in a table keyed by token, each row holding the notice as Gson JSON plus an optional
 * detail JSON. Rows with NoticeId <= 0 exist only on this device and are pushed by
 * sentOfflineNotices. Rows whose JSON has isDeleteFromMobile set wait for sendPendingTaskOnline to
 * delete them on the server and here. loadRecentNotices refreshes the table without undoing either
 * kind of pending change.
 */
package bussinesslogic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import bean.NoticeBean1;

import common.Common;

import com.google.gson.Gson;

import databases.DataBaseHelper;
import databases.ItemDAONotice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import talnotra.ONoticeBean;
import talnotra.ONoticeDetailBean;

import zentato.DownloadUtility;

/**
 * Notices: stores the server's notice list and sends likes. Replies go to the Context when it is
 * a DownloadUtility, under the request codes its screens check.
 */
public class ModuleNotice {
	Context context;
	/** The user's created notices, refilled in place by getSuccessNotices (adapters keep it). */
	public List<ONoticeBean> successNoticesList = new ArrayList<ONoticeBean>();
	/** Who a notice was sent to, filled before the code-9 reply. */
	public List<String> studEmpList = new ArrayList<String>();
	/**
	 * Shared by every method for the JSON kept in the Data and Detail columns.
	 */
	private final Gson gson = new Gson();
	/** Whether the last SMS also reached the fathers' numbers. */
	public boolean FatherMobileNoRes;

	public ModuleNotice(Context context) {
		this.context = context;
	}

	private DownloadUtility host() {
		// Null when the Context cannot take replies; the anonymous callbacks then skip the host.
		return context instanceof DownloadUtility ? (DownloadUtility) context : null;
	}

	/** Stores every notice of a getUserNoticeNew/GetAllNotices reply (a JSON array), keeping each one's read flag. */
	public void parse(String reply) throws JSONException {
		JSONArray array = new JSONArray(reply);
		ItemDAONotice dao = new ItemDAONotice(context);
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			int noticeId = o.getInt("NoticeId");
			// The read flag is fetched before the row is deleted and passed into the new row, so a
			// refresh never turns a read notice back to unread.
			String status = dao.getNoticeStatus(noticeId);
			dao.deleteRecord(noticeId);
			// The text "ud0099" in topic and body is turned back into a double quote before
			// storing.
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
		// If the Context is not a DownloadUtility, null is passed as the listener.
		new AsyncUtilities(context, true, Common.url + "SaveRating", body.toString(), 10, host()).execute();
	}

	private SQLiteDatabase db() {
		return DataBaseHelper.getInstance(context).getWritableDatabase();
	}

	/** Refills successNoticesList with the notices the user created there, oldest first. */
	public void getSuccessNotices(long userId, int instituteId) {
		successNoticesList.clear();
		// Rows are matched on the user and institute columns and ordered by the PublishingDate
		// column; each row's Data JSON becomes one bean.
		Cursor c = db().query(DataBaseHelper.TABLE_CREATED_NOTICE, new String[]{"Data"}, "UserId = ? AND InstituteId = ?",
				new String[]{"" + userId, "" + instituteId}, null, null, "PublishingDate");
		try {
			while (c.moveToNext()) {
				successNoticesList.add(gson.fromJson(c.getString(0), ONoticeBean.class));
			}
		} finally {
			c.close();
		}
	}

	/** Stores each notice under its token (a new token for a new notice). */
	public void updateNoticeByToken(List<ONoticeBean> notices) {
		for (ONoticeBean bean : notices) {
			// The token is set on the bean itself, so the caller can find the same row again.
			if (bean.token == null) {
				bean.token = UUID.randomUUID().toString();
			}
			ContentValues values = new ContentValues();
			values.put("Token", bean.token);
			values.put("NoticeId", bean.noticeId);
			values.put("UserId", bean.userId);
			values.put("InstituteId", bean.instituteId);
			values.put("PublishingDate", bean.publishingDate);
			values.put("Data", gson.toJson(bean));
			// Updates by token first and inserts only when no row has that token. The Detail
			// column is not in these values, so an update keeps the stored detail.
			if (db().update(DataBaseHelper.TABLE_CREATED_NOTICE, values, "Token = ?", new String[]{bean.token}) == 0) {
				db().insertWithOnConflict(DataBaseHelper.TABLE_CREATED_NOTICE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
		}
	}

	/** The class a created notice is meant for, or null. */
	public ONoticeDetailBean getNoticeDetailBeanByNoticeId(long noticeId) {
		Cursor c = db().query(DataBaseHelper.TABLE_CREATED_NOTICE, new String[]{"Detail"}, "NoticeId = ?",
				new String[]{"" + noticeId}, null, null, null);
		try {
			// Takes the first row with that id; a row without a detail gives null.
			return c.moveToFirst() && !c.isNull(0) ? gson.fromJson(c.getString(0), ONoticeDetailBean.class) : null;
		} finally {
			c.close();
		}
	}

	private void saveDetail(String token, ONoticeDetailBean detail) {
		ContentValues values = new ContentValues();
		values.put("Detail", gson.toJson(detail));
		// Only updates, so the row for the token must already exist; an unknown token changes
		// nothing.
		db().update(DataBaseHelper.TABLE_CREATED_NOTICE, values, "Token = ?", new String[]{token});
	}

	/** Replaces the user's stored notices by the server's; answers "Success" under code 2. */
	public void loadRecentNotices(final long userId, final int instituteId) {
		String url = Common.url + "GetCreatedNotices?UserId=" + userId + "&InstituteId=" + instituteId + "&YearId="
				+ Common.getYearId(context);
		new AsyncUtilities(context, false, url, "", 2, new DownloadUtility() {
			@Override
			public void onComplete(String result, int requestCode, int statusCode) {
				String message = "Server communication failed";
				try {
					if (statusCode == 200) {
						JSONArray array = new JSONArray(result);
						// Deletes only rows the server already knows (NoticeId > 0) whose JSON
						// lacks isDeleteFromMobile true. Offline notices and pending deletes
						// survive the refresh.
						db().delete(DataBaseHelper.TABLE_CREATED_NOTICE, "UserId = ? AND InstituteId = ? AND NoticeId > 0"
								+ " AND Data NOT LIKE ?", new String[]{"" + userId, "" + instituteId,
								"%\"isDeleteFromMobile\":true%"});
						List<ONoticeBean> notices = new ArrayList<ONoticeBean>();
						for (int i = 0; i < array.length(); i++) {
							ONoticeBean bean = gson.fromJson(array.getJSONObject(i).toString(), ONoticeBean.class);
							// A server notice still marked for deletion here is skipped, so the
							// refresh does not bring back a notice the user deleted offline.
							if (pendingDelete(bean.token)) {
								continue;
							}
							notices.add(bean);
						}
						// Rows are written before the details because saveDetail only updates rows
						// that exist.
						updateNoticeByToken(notices);
						for (int i = 0; i < array.length(); i++) {
							JSONObject o = array.getJSONObject(i);
							if (o.has("detail") && !pendingDelete(o.getString("token"))) {
								saveDetail(o.getString("token"), gson.fromJson(o.getJSONObject("detail").toString(), ONoticeDetailBean.class));
							}
						}
						message = "Success";
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The host gets "Success" or the failure text under code 2, not the notice data.
				if (host() != null) {
					host().onComplete(message, 2, statusCode);
				}
			}
		}).execute();
	}

	private boolean pendingDelete(String token) {
		Cursor c = db().query(DataBaseHelper.TABLE_CREATED_NOTICE, new String[]{"Data"}, "Token = ?", new String[]{"" + token},
				null, null, null);
		try {
			// True only when a row has that token and its JSON has isDeleteFromMobile set. A null
			// token is matched as the text "null".
			return c.moveToFirst() && gson.fromJson(c.getString(0), ONoticeBean.class).isDeleteFromMobile;
		} finally {
			c.close();
		}
	}

	private String saveBody(ONoticeBean bean, ONoticeDetailBean detail) throws JSONException {
		JSONObject body = new JSONObject();
		// The detail key is left out entirely when there is no detail.
		body.put("notice", new JSONObject(gson.toJson(bean)));
		if (detail != null) {
			body.put("detail", new JSONObject(gson.toJson(detail)));
		}
		return body.toString();
	}

	/** Keeps the server's copy of a notice of this device (its id) after SaveNotice answered. */
	private void stored(String reply) {
		try {
			ONoticeBean saved = gson.fromJson(reply, ONoticeBean.class);
			Cursor c = db().query(DataBaseHelper.TABLE_CREATED_NOTICE, new String[]{"Token"}, "Token = ?",
					new String[]{"" + saved.token}, null, null, null);
			// Only a notice whose token is already stored here is rewritten, so a reply for a row
			// removed meanwhile does not recreate it. The server copy then replaces Data and
			// NoticeId, which takes it out of the offline set.
			boolean mine = c.moveToFirst();
			c.close();
			if (mine) {
				List<ONoticeBean> one = new ArrayList<ONoticeBean>();
				one.add(saved);
				updateNoticeByToken(one);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Sends a new, edited or verified notice; the reply comes under code 3. */
	public void sentNoticeToServer(ONoticeBean bean, ONoticeDetailBean detail) throws JSONException {
		new AsyncUtilities(context, true, Common.url + "SaveNotice", saveBody(bean, detail), 3, new DownloadUtility() {
			@Override
			public void onComplete(String result, int requestCode, int statusCode) {
				if (statusCode == 200) {
					// The row is updated before the host is told, so anything the host reloads
					// already carries the server's copy.
					stored(result);
				}
				if (host() != null) {
					host().onComplete(result, 3, statusCode);
				}
			}
		}).execute();
	}

	/** Sends the notices created offline (not yet on the server). Runs on a worker thread. */
	public void sentOfflineNotices() {
		// NoticeId <= 0 selects notices the server has not yet given an id.
		Cursor c = db().query(DataBaseHelper.TABLE_CREATED_NOTICE, new String[]{"Data", "Detail"}, "NoticeId <= 0",
				null, null, null, null);
		List<String> bodies = new ArrayList<String>();
		try {
			while (c.moveToNext()) {
				ONoticeBean bean = gson.fromJson(c.getString(0), ONoticeBean.class);
				// A notice deleted before it ever reached the server is not sent;
				// sendPendingTaskOnline only removes it locally.
				if (!bean.isDeleteFromMobile) {
					bodies.add(saveBody(bean, c.isNull(1) ? null : gson.fromJson(c.getString(1), ONoticeDetailBean.class)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		// Bodies are built and the cursor closed before any network call. Each request is
		// synchronous, so the calling thread waits for all of them, and a failure on one is
		// printed and the next is still sent.
		for (String body : bodies) {
			try {
				GetServerData request = new GetServerData();
				String reply = request.send(Common.url + "SaveNotice", body);
				if (request.responseCode == 200) {
					stored(reply);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Deletes on the server the notices marked isDeleteFromMobile, then here; answers "Success" under code 5. */
	public void sendPendingTaskOnline() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reads every row, for all users, and keeps those marked for deletion.
				Cursor c = db().query(DataBaseHelper.TABLE_CREATED_NOTICE, new String[]{"Data"}, null, null, null, null, null);
				List<ONoticeBean> deletes = new ArrayList<ONoticeBean>();
				while (c.moveToNext()) {
					ONoticeBean bean = gson.fromJson(c.getString(0), ONoticeBean.class);
					if (bean.isDeleteFromMobile) {
						deletes.add(bean);
					}
				}
				c.close();
				// Starts at 200, so a run with nothing to send, or only local rows, reports
				// "Success".
				int status = 200;
				for (ONoticeBean bean : deletes) {
					try {
						// Only notices the server knows are sent, flagged with deleteStatus; a
						// local-only notice is just removed below.
						if (bean.noticeId > 0) {
							bean.deleteStatus = true;
							GetServerData request = new GetServerData();
							request.send(Common.url + "SaveNotice", saveBody(bean, null));
							status = request.responseCode;
						}
						// A server-known notice stays marked when the server did not answer 200,
						// so a later run sends it again.
						if (bean.noticeId <= 0 || status == 200) {
							db().delete(DataBaseHelper.TABLE_CREATED_NOTICE, "Token = ?", new String[]{bean.token});
						}
					} catch (Exception e) {
						e.printStackTrace();
						status = 0;
					}
				}
				// Only the last notice's outcome is reported. For example, a failed first delete
				// followed by a successful second reports "Success" with 200.
				final int last = status;
				// The host is called on the main thread through the handler, because this work
				// runs on a background thread.
				main.post(new Runnable() {
					@Override
					public void run() {
						if (host() != null) {
							host().onComplete(last == 200 ? "Success" : "Server communication failed", 5, last);
						}
					}
				});
			}
		}).start();
	}

	/** Asks who the notice was sent to; names in studEmpList, the reply under code 9. */
	public void getEmpAndStudDetails(long noticeId) {
		String url = Common.url + "GetNoticeAssignedTo?NoticeId=" + noticeId + "&InstituteId=" + Common.getInstituteId(context);
		new AsyncUtilities(context, false, url, "", 9, new DownloadUtility() {
			@Override
			public void onComplete(String result, int requestCode, int statusCode) {
				// Cleared on every reply, so a bad reply leaves it empty; the host is still called
				// with code 9 and the raw result.
				studEmpList.clear();
				try {
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						studEmpList.add(array.getJSONObject(i).optString("Name"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (host() != null) {
					host().onComplete(result, 9, statusCode);
				}
			}
		}).execute();
	}

	public String getUserName() {
		return Common.getUserName(context);
	}

	/** Sends the SMS; the host hears "Success" (or the failure) under code 1, FatherMobileNoRes set. */
	public void sendMessage(bean.SmsNoticeBean bean) {
		new AsyncUtilities(context, true, Common.url + "SendSMS", gson.toJson(bean), 1, new DownloadUtility() {
			@Override
			public void onComplete(String result, int requestCode, int statusCode) {
				String message = "Server Communication failed";
				try {
					JSONObject reply = new JSONObject(result);
					// Read whenever the reply is JSON, even with a non-200 status; a non-JSON
					// reply leaves the previous value.
					FatherMobileNoRes = reply.optBoolean("FatherMobileNoRes");
					if (statusCode == 200) {
						// Only on 200 does the server's Result text replace the failure message.
						message = reply.getString("Result");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (host() != null) {
					host().onComplete(message, 1, statusCode);
				}
			}
		}).execute();
	}
}
