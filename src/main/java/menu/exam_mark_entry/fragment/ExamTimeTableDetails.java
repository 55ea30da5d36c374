/*
 * Edits a class's exam papers one at a time, paging through adapterList by the index in position.
 * Button taps go to the ActivityTimeTableDetails host, which calls back moveToNext,
 * moveToPrevious, deleteExamTimeTableDetailBean or preview on this fragment. Each of those runs
 * keep() first, so the form's text is written into the current paper before the shown index
 * changes. The module, exam and timetable setters, and optionally setPreviousList, must run before
 * onCreateView.
 */
package menu.exam_mark_entry.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;
import bean.ExamTimeTableDetailBean;

import bussinesslogic.ModuleExamEntry;

import com.torvanex.R;

import java.util.ArrayList;

import menu.exam_mark_entry.ActivityTimeTableDetails;

/**
 * A class's exam papers, one at a time: subject, date, times and marks. Next past the last paper
 * starts a new one; Preview lists them all and saves them (reply 35).
 */
public class ExamTimeTableDetails extends Fragment implements View.OnClickListener {
	ModuleExamEntry moduleExamEntry;
	ExamMasterBean examMasterBean;
	ExamMasterTimeTableBean timeTableBean;
	/**
	 * When set, this list becomes adapterList itself, so added papers and edits land in the
	 * caller's list.
	 */
	ArrayList<ExamTimeTableDetailBean> previousList;
	public ArrayList<ExamTimeTableDetailBean> adapterList;
	/**
	 * Index in adapterList of the paper on screen. Only show() changes it.
	 */
	int position;
	TextView txtRowNo;
	EditText edSubject, edDate, edFromTime, edToTime, edTotalMarks;

	public void setModuleExamenteryObject(ModuleExamEntry moduleExamEntry) {
		this.moduleExamEntry = moduleExamEntry;
	}

	public void setExamMasterBean(ExamMasterBean examMasterBean) {
		this.examMasterBean = examMasterBean;
	}

	public void setExamTimeTableMasterBean(ExamMasterTimeTableBean timeTableBean) {
		this.timeTableBean = timeTableBean;
	}

	public void setPreviousList(ArrayList<ExamTimeTableDetailBean> previousList) {
		this.previousList = previousList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_exam_timetable_details, container, false);
		txtRowNo = (TextView) view.findViewById(R.id.txtRowNo);
		edSubject = (EditText) view.findViewById(R.id.edSubject);
		edDate = (EditText) view.findViewById(R.id.edDate);
		edFromTime = (EditText) view.findViewById(R.id.edFromTime);
		edToTime = (EditText) view.findViewById(R.id.edToTime);
		edTotalMarks = (EditText) view.findViewById(R.id.edTotalMarks);
		for (int id : new int[]{R.id.btnPrevious, R.id.btnNext, R.id.btnDelete, R.id.btnPreview})
			view.findViewById(id).setOnClickListener(this);
		// Without a previous list, a new ArrayList is made from timeTableBean.details. It holds
		// the same bean objects, so field edits reach those beans, while additions do not reach
		// details.
		adapterList = previousList != null ? previousList : new ArrayList<>(timeTableBean.details);
		((TextView) view.findViewById(R.id.txtClass)).setText(timeTableBean.ClassName);
		// An empty timetable gets one blank paper so that show(0) has something to display.
		if (adapterList.isEmpty())
			adapterList.add(new ExamTimeTableDetailBean());
		show(0);
		return view;
	}

	void show(int index) {
		position = index;
		ExamTimeTableDetailBean bean = adapterList.get(index);
		// With five papers and index 1, the counter reads "2 / 5".
		txtRowNo.setText((index + 1) + " / " + adapterList.size());
		edSubject.setText(bean.SubjectName);
		edDate.setText(bean.ExamDate);
		edFromTime.setText(bean.FromTime);
		edToTime.setText(bean.ToTime);
		// Zero marks show as an empty field, which keep() turns back into 0.
		edTotalMarks.setText(bean.TotalMarks == 0 ? "" : "" + bean.TotalMarks);
	}

	/** Keeps what the form holds in the paper on screen. */
	void keep() {
		ExamTimeTableDetailBean bean = adapterList.get(position);
		bean.SubjectName = edSubject.getText().toString().trim();
		bean.ExamDate = edDate.getText().toString().trim();
		bean.FromTime = edFromTime.getText().toString().trim();
		bean.ToTime = edToTime.getText().toString().trim();
		// A blank or non-numeric entry, such as "" or "ten", is stored as 0.
		try {
			bean.TotalMarks = Integer.parseInt(edTotalMarks.getText().toString().trim());
		} catch (NumberFormatException e) {
			bean.TotalMarks = 0;
		}
	}

	@Override
	public void onClick(View v) {
		ActivityTimeTableDetails host = (ActivityTimeTableDetails) getActivity();
		// Any view that is not Next, Previous or Delete counts as Preview.
		if (v.getId() == R.id.btnNext)
			host.moveToNext();
		else if (v.getId() == R.id.btnPrevious)
			host.moveToPrevious();
		else if (v.getId() == R.id.btnDelete)
			host.deleteExamTimeTableDetailBean(adapterList.get(position));
		else
			host.preview();
	}

	/**
	 * On the last paper, Next appends a blank one. For example, three papers with position 2
	 * become four, and "4 / 4" is shown.
	 */
	public void moveToNext() {
		keep();
		if (isLast(adapterList.get(position)))
			setNewView();
		else
			show(position + 1);
	}

	/**
	 * On the first paper nothing moves, but keep() still stores the form.
	 */
	public void moveToPrevious() {
		keep();
		if (position > 0)
			show(position - 1);
	}

	/**
	 * Compares the first index that indexOf finds for the bean with the last index of the list.
	 */
	public boolean isLast(ExamTimeTableDetailBean bean) {
		return adapterList.indexOf(bean) == adapterList.size() - 1;
	}

	public void setNewView() {
		// The new blank paper is always added at the end and shown at once.
		adapterList.add(new ExamTimeTableDetailBean());
		show(adapterList.size() - 1);
	}

	/** Removes the paper: the host relaunches with the rest. */
	public void deleteExamTimeTableDetailBean(ExamTimeTableDetailBean bean) {
		keep();
		((ActivityTimeTableDetails) getActivity()).deleteView(bean);
	}

	/** Lists the papers that have a subject, with Save. */
	public void preview() {
		keep();
		// Papers with an empty subject are left out of both the dialog and the save, for example a
		// trailing blank added by Next.
		final ArrayList<ExamTimeTableDetailBean> papers = new ArrayList<>();
		for (ExamTimeTableDetailBean bean : adapterList) {
			if (bean.SubjectName.length() > 0)
				papers.add(bean);
		}
		new AlertDialog.Builder(getActivity()).setTitle(examMasterBean.ExamName + " - " + timeTableBean.ClassName)
				.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, papers), null)
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Saves only the filtered list captured when the dialog was built, not
						// adapterList.
						moduleExamEntry.saveTimeTableDetails(timeTableBean, papers);
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
