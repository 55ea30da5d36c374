/*
 * Shows one assignment's name, subject, topic, text, author, submission date and marks, all read
 * from the static bean that the caller fills.
 */
package menu.assignment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AssignmentBean;

import com.torvanex.R;

import common.Common;

/** One assignment, the one its caller put in bean. */
public class AssignmentDetail extends AppCompatActivity {
	/**
	 * Must be set before the activity starts. onCreate reads its fields directly, so the
	 * assignment shown is whatever was assigned last.
	 */
	public static AssignmentBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assignment_detail);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(bean.AssignmentName);
		toolbar.setSubtitle(bean.Subject);
		setSupportActionBar(toolbar);
		((TextView) findViewById(R.id.txtTopic)).setText(bean.TopicName);
		((TextView) findViewById(R.id.txtdetail)).setText(bean.AssignmentDatail);
		((TextView) findViewById(R.id.txtBy)).setText(bean.EmployeeName);
		((TextView) findViewById(R.id.txtpdate)).setText(Common.getLangString("Submission Date") + " : "
				+ Common.convertToddMMMyyDate(bean.SubmissionDate));
		((TextView) findViewById(R.id.txtMarks)).setText(Common.getLangString("Marks") + " : " + bean.Marks);
	}
}
