/*
 * Lists exams from a map of exam id to that exam's papers, in the map's insertion order. Each row
 * shows the first paper's exam name and a date span from the first to the last paper, and a tap
 * hands that exam's papers to the hosting ExamTimeTableView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.ExamTimeTableBean;

import com.torvanex.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import menu.exam.ExamTimeTableView;

/** One row per exam (the map's groups, in order): its name and first and last dates; a tap shows its papers. */
public class ExamTimeTableAdapter extends ArrayAdapter<Integer> {
    LinkedHashMap<Integer, List<ExamTimeTableBean>> examWiseListMap;

    public ExamTimeTableAdapter(Context context, int resource, List<ExamTimeTableBean> list,
                                LinkedHashMap<Integer, List<ExamTimeTableBean>> examWiseListMap) {
        // Items are the map's keys copied into a new list in the map's order, so row 0 is the
        // first exam put into the map.
        super(context, resource, new ArrayList<Integer>(examWiseListMap.keySet()));
        this.examWiseListMap = examWiseListMap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_exam_timetable, parent, false);
        // The span uses list order, not a date comparison, so each list must already be sorted by
        // date; papers on the 10th, 12th and 15th show 10th - 15th. Every list needs at least one
        // paper.
        final List<ExamTimeTableBean> papers = examWiseListMap.get(getItem(position));
        ((TextView) view.findViewById(R.id.txtExamName)).setText(papers.get(0).ExamName);
        ((TextView) view.findViewById(R.id.txtDates)).setText(papers.get(0).ExamDate + " - " + papers.get(papers.size() - 1).ExamDate);
        // The context must be an ExamTimeTableView, or a tap ends in a ClassCastException.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ExamTimeTableView) getContext()).showDetails(papers);
            }
        });
        return view;
    }
}
