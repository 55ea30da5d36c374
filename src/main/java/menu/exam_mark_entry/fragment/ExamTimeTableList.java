/*
 * Lists one exam's timetables, as returned by getTimeTables for its ExamId. The key decides what a
 * tap does. The selected field links onItemClick to callForDetails, so callForDetails is
 * meaningful only after a tap has set it.
 */
package menu.exam_mark_entry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;

import bussinesslogic.ModuleExamEntry;

import com.torvanex.R;

import java.util.ArrayList;

import menu.exam_mark_entry.ExamMaster;

/**
 * An exam's timetables, one per class. Key 2: a tap edits one, Add makes one; key 3: a tap loads
 * its papers and, once they are in (reply 34, callForDetails), opens them.
 */
public class ExamTimeTableList extends Fragment implements AdapterView.OnItemClickListener {
	ModuleExamEntry moduleExamEntry;
	ExamMasterBean examMasterBean;
	/**
	 * 2 means edit mode, and any other value loads papers on tap.
	 */
	int key;
	ArrayList<ExamMasterTimeTableBean> list;
	/**
	 * Set by each tap and read later by callForDetails.
	 */
	ExamMasterTimeTableBean selected;

	public void setModuleExamenteryObject(ModuleExamEntry moduleExamEntry) {
		this.moduleExamEntry = moduleExamEntry;
	}

	public void setExamMaster(ExamMasterBean examMasterBean) {
		this.examMasterBean = examMasterBean;
	}

	public void setKey(int key) {
		this.key = key;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_exam_timetable_list, container, false);
		((TextView) view.findViewById(R.id.txtExam)).setText(examMasterBean.ExamName);
		list = moduleExamEntry.getTimeTables(examMasterBean.ExamId);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list));
		listView.setOnItemClickListener(this);
		View btnAdd = view.findViewById(R.id.btnAdd);
		// The Add button appears only in edit mode (key 2).
		btnAdd.setVisibility(key == 2 ? View.VISIBLE : View.GONE);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ExamMaster) getActivity()).addNewExamTimeTable(examMasterBean);
			}
		});
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selected = list.get(position);
		// Every key other than 2 takes the loading path.
		if (key == 2)
			((ExamMaster) getActivity()).editTimeTableMaster(examMasterBean, selected);
		else
			moduleExamEntry.loadTimeTableDetails(selected);
	}

	/** The tapped timetable's papers are in: opens them. */
	public void callForDetails() {
		((ExamMaster) getActivity()).addExamDetailFragment(examMasterBean, selected);
	}
}
