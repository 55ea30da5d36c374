package menu.createassignment;

import android.content.Context;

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

	/** Fetches the classes with their subjects; the class is read when the reply comes, as the form sets it after asking. */
	public void loadSubject() {
		String url = Common.url + "GetStreamStdSubjectForMapping?InstituteId=" + Common.getInstituteId(context)
				+ "&YearId=" + Common.getYearId(context);
		new AsyncUtilities(context, false, url, "", 1, new DownloadUtility() {
			@Override
			public void onComplete(String result, int requestCode, int statusCode) {
				subNames.clear();
				subIds.clear();
				try {
					JSONArray classes = new JSONObject(result).getJSONArray("actualClasses");
					for (int i = 0; i < classes.length(); i++) {
						JSONObject c = classes.getJSONObject(i);
						if (c.getInt("StreamId") == StreamId && c.getInt("StandardId") == StandardId && c.has("SubjectId")
								&& !subIds.contains(c.getInt("SubjectId"))) {
							subIds.add(c.getInt("SubjectId"));
							subNames.add(c.getString("SubjectName"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				((DownloadTask) context).onComplete("Subjects");
			}
		}).execute();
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
