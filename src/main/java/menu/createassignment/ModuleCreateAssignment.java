package menu.createassignment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import common.Common;
import common.DownloadTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import talnotra.OAssignmentDetail;
import talnotra.OAssignmentMaster;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The assignment form's data: the class, the subjects of its stream and standard (told to the
 * Context as "Subjects") and the SMS preview for non-app users (code 101 to the Context).
 */
public class ModuleCreateAssignment {
	Context context;
	public int StreamId, StandardId, spIndex;
	public String Div, Assignmentname, AssignmenTopic, AssignmentDetail, Mark, AssignmentFormate, AssignmentSample;
	public long SubmissionDate;
	public ArrayList<String> subNames = new ArrayList<String>();
	public List<Integer> subIds = new ArrayList<Integer>();

	public ModuleCreateAssignment(Context context) {
		this.context = context;
	}

	/**
	 * Fetches the subjects of the class; the request waits for the main thread, as the form sets
	 * the class right after asking.
	 */
	public void loadSubject() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String url = Common.url + "GetSubjectsForStreamStd?InstituteId=" + Common.getInstituteId(context)
						+ "&StreamId=" + StreamId + "&StandardId=" + StandardId;
				new AsyncUtilities(context, false, url, "", 1, new DownloadUtility() {
					@Override
					public void onComplete(String result, int requestCode, int statusCode) {
						ArrayList<String> names = new ArrayList<String>();
						List<Integer> ids = new ArrayList<Integer>();
						try {
							if (statusCode < 200 || statusCode >= 300) {
								throw new JSONException("HTTP " + statusCode);
							}
							JSONArray subjects = new JSONArray(result);
							for (int i = 0; i < subjects.length(); i++) {
								ids.add(subjects.getJSONObject(i).getInt("SubjectId"));
								names.add(subjects.getJSONObject(i).getString("SubjectName"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(context, Common.getLangString("Server communication failed"), Toast.LENGTH_SHORT).show();
							return;
						}
						subNames.clear();
						subNames.addAll(names);
						subIds.clear();
						subIds.addAll(ids);
						((DownloadTask) context).onComplete("Subjects");
					}
				}).execute();
			}
		});
	}

	/** Asks whether the user may text the class's non-app users and whether the balance covers it. */
	public void checkSMSPreview(OAssignmentMaster master, OAssignmentDetail detail) throws JSONException {
		JSONObject body = new JSONObject();
		body.put("userId", Common.getUserId(context));
		body.put("instituteId", master.instituteId);
		body.put("displayToClass", true);
		body.put("div", detail.division);
		body.put("detail", master.assignmentName + " " + master.topicName + " " + master.assignmentDatail);
		new AsyncUtilities(context, true, Common.url + "CheckSmsPreview", body.toString(), 101, (DownloadUtility) context)
				.execute();
	}
}
