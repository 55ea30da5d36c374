/*
 * Form fragment for one exam, used inside ExamMaster. The caller sets the mode, and for mode 2 the
 * bean, before the view is created; mode 2 prefills the form from that bean. Save checks the name,
 * then calls the activity's saveNewExam in mode 1. Otherwise it writes the changes into the same
 * bean and passes it to updateExamMaster.
 */
package menu.exam_mark_entry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bean.ExamMasterBean;

import com.torvanex.R;

import common.Common;

import menu.exam_mark_entry.ExamMaster;

/** Adds an exam (mode 1) or edits the given one (mode 2): name, type, applicable for the leaving certificate. */
public class ExamAddEdit extends Fragment {
	/**
	 * Spinner positions 0 to 2 map to exam types 1 to 3 as position + 1.
	 */
	static final String[] TYPES = {"Unit Test", "Term", "Final"};
	/**
	 * Only mode 2 prefills the form, while on Save any value other than 1 takes the edit path.
	 */
	int mode = 1;
	/**
	 * Needed whenever the edit path runs, because the edits are written into this same object.
	 */
	ExamMasterBean examMasterBean;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setExamMasterBean(ExamMasterBean examMasterBean) {
		this.examMasterBean = examMasterBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_exam_add_edit, container, false);
		final EditText edExamName = (EditText) view.findViewById(R.id.edExamName);
		final Spinner spExamType = (Spinner) view.findViewById(R.id.spExamType);
		final CheckBox chkTc = (CheckBox) view.findViewById(R.id.chkTc);
		spExamType.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, TYPES));
		if (mode == 2) {
			edExamName.setText(examMasterBean.ExamName);
			// Type 1 selects position 0. A type of 0 or below clamps to the first entry.
			spExamType.setSelection(Math.max(0, examMasterBean.ExamType - 1));
			// Only AppForTcId 1 ticks the box; saving writes 1 or 0.
			chkTc.setChecked(examMasterBean.AppForTcId == 1);
		}
		view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = edExamName.getText().toString().trim();
				if (name.length() == 0) {
					Toast.makeText(getActivity(), Common.getLangString("Enter Exam Name"), Toast.LENGTH_LONG).show();
				} else if (mode == 1) {
					((ExamMaster) getActivity()).saveNewExam(name, spExamType.getSelectedItemPosition() + 1, chkTc.isChecked() ? 1 : 0);
				} else {
					// The bean passed in is changed in place before updateExamMaster is called.
					examMasterBean.ExamName = name;
					examMasterBean.ExamType = spExamType.getSelectedItemPosition() + 1;
					examMasterBean.AppForTcId = chkTc.isChecked() ? 1 : 0;
					((ExamMaster) getActivity()).updateExamMaster(examMasterBean);
				}
			}
		});
		return view;
	}
}
