/*
 * Lets the user pick the class for an exam timetable: stream, then standard, then division. The
 * result goes to the ExamMaster host to be saved. All setters must run before the view is created,
 * because onCreateView reads moduleObj and examMasterBean, and in mode 2 it also reads
 * timeTableBean. Choosing a stream reloads the standards, and choosing a standard reloads the
 * divisions. In mode 2 each list preselects the value stored in the timetable. Save reads the
 * three spinner positions at the moment of the tap.
 */
package menu.exam_mark_entry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;
import bean.StandardBean;
import bean.StreamBean;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleExamEntry;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.exam_mark_entry.ExamMaster;

/** The class (stream, standard, division) an exam's timetable is for: new (mode 1) or the given one (mode 2). */
public class ExamTimeTableAddEdit extends Fragment implements AdapterView.OnItemSelectedListener {
	ModuleAttendanceStdSelection moduleObj;
	ModuleExamEntry moduleExamEntry;
	ExamMasterBean examMasterBean;
	ExamMasterTimeTableBean timeTableBean;
	/**
	 * Mode 1 builds a new timetable. Mode 2 edits timeTableBean, so that setter must have been
	 * called.
	 */
	int mode = 1;
	Spinner spStream, spStandard, spDivision;
	List<StreamBean> streams;
	/**
	 * Replaced with a fresh list each time a stream is selected. The empty starting list lasts
	 * only until the first stream callback.
	 */
	ArrayList<StandardBean> standards = new ArrayList<>();

	public void setModuleClassSelectionObject(ModuleAttendanceStdSelection moduleObj) {
		this.moduleObj = moduleObj;
	}

	public void setModuleExamenteryObject(ModuleExamEntry moduleExamEntry) {
		this.moduleExamEntry = moduleExamEntry;
	}

	public void setExamMasterBean(ExamMasterBean examMasterBean) {
		this.examMasterBean = examMasterBean;
	}

	public void setExamTimeTableMasterBean(ExamMasterTimeTableBean timeTableBean) {
		this.timeTableBean = timeTableBean;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_exam_timetable_add_edit, container, false);
		spStream = (Spinner) view.findViewById(R.id.spStream);
		spStandard = (Spinner) view.findViewById(R.id.spStandard);
		spDivision = (Spinner) view.findViewById(R.id.spDivision);
		streams = moduleObj.getStreamList(Common.getInstituteId(getActivity()));
		spStream.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, streams));
		// The mode test sits in the loop condition, so mode 1 skips the loop entirely. If several
		// streams matched, the last one would stay selected.
		for (int i = 0; mode == 2 && i < streams.size(); i++) {
			if (streams.get(i).StreamId == timeTableBean.StreamId)
				spStream.setSelection(i);
		}
		// Listeners are attached after the initial selection is set. The spinner then reports its
		// selection once it is laid out, and that callback loads the first standard list.
		spStream.setOnItemSelectedListener(this);
		spStandard.setOnItemSelectedListener(this);
		((ExamMaster) getActivity()).setTitleAction(examMasterBean.ExamName);
		view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In mode 2 the existing bean's fields are overwritten in place rather than
				// copied.
				ExamMasterTimeTableBean bean = mode == 2 ? timeTableBean : new ExamMasterTimeTableBean();
				bean.ExamId = examMasterBean.ExamId;
				bean.StreamId = streams.get(spStream.getSelectedItemPosition()).StreamId;
				bean.StandardId = standards.get(spStandard.getSelectedItemPosition()).StandardId;
				// The first division entry is saved as an empty string, and any later entry as its
				// text. For example, position 0 gives "" and position 2 gives that item's
				// toString().
				bean.Division = spDivision.getSelectedItemPosition() > 0 ? spDivision.getSelectedItem().toString() : "";
				((ExamMaster) getActivity()).saveExamTimeTableMaster(bean);
			}
		});
		return view;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Always read from spStream, whichever spinner fired, because both branches need the
		// current stream.
		int streamId = streams.get(spStream.getSelectedItemPosition()).StreamId;
		// Any parent other than spStream is treated as spStandard, since only these two spinners
		// register this listener.
		if (parent == spStream) {
			standards = moduleObj.getStandards(streamId);
			spStandard.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, standards));
			// Setting a new adapter and then a selection makes spStandard fire this method again,
			// and that call loads the divisions for the restored standard.
			for (int i = 0; mode == 2 && i < standards.size(); i++) {
				if (standards.get(i).StandardId == timeTableBean.StandardId)
					spStandard.setSelection(i);
			}
		} else {
			// The position indexes standards, which is valid because spStandard's adapter was
			// built from this same list.
			ArrayList<?> divisions = moduleObj.getDivisions(streamId, standards.get(position).StandardId);
			spDivision.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, divisions));
			for (int i = 0; mode == 2 && i < divisions.size(); i++) {
				// Divisions are matched against the stored Division by their string form.
				if (divisions.get(i).toString().equals(timeTableBean.Division))
					spDivision.setSelection(i);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
