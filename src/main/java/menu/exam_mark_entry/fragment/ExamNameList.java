/*
 * Lists the exams held by the given ModuleExamEntry and routes taps to the host ExamMaster
 * according to key. setKey and setModuleExamenteryObject must be called before the view is
 * created, because onCreateView reads examList and key straight away.
 */
package menu.exam_mark_entry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bussinesslogic.ModuleExamEntry;

import com.torvanex.R;

import menu.exam_mark_entry.ExamMaster;

/**
 * The year's exams. Key 1 (exam master): a tap edits the exam, Add makes one; keys 2 and 3: a tap
 * opens the exam's timetables.
 */
public class ExamNameList extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * 1 shows Add and edits the tapped exam. Every other value opens the exam's timetables and is
	 * passed on with it.
	 */
	int key;
	ModuleExamEntry moduleExamEntry;

	public void setKey(int key) {
		this.key = key;
	}

	public void setModuleExamenteryObject(ModuleExamEntry moduleExamEntry) {
		this.moduleExamEntry = moduleExamEntry;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_exam_name_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		// List positions index examList, which onItemClick relies on.
		listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, moduleExamEntry.examList));
		listView.setOnItemClickListener(this);
		View btnAdd = view.findViewById(R.id.btnAdd);
		// For keys other than 1 the button is hidden, though still wired.
		btnAdd.setVisibility(key == 1 ? View.VISIBLE : View.GONE);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ExamMaster) getActivity()).addNewExam();
			}
		});
		((ExamMaster) getActivity()).setTitleAction(key == 1 ? "Exam Master" : key == 2 ? "Exam Time Table Master" : "Exam Time Table Details");
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Key 1 edits the tapped exam. Any other key opens its timetables, with the key passed
		// along.
		if (key == 1)
			((ExamMaster) getActivity()).EditExam(moduleExamEntry.examList.get(position));
		else
			((ExamMaster) getActivity()).addTimeTableListFragment(moduleExamEntry.examList.get(position), key);
	}
}
