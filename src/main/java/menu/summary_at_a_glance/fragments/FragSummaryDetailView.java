/*
 * Lists the notices, assignments or attendance records of one SummaryMainBean, grouped by class.
 * setSummaryBean groups the bean's three lists into maps keyed by stream, standard and division,
 * and setWhichAction picks which map onCreateView hands to SummaryFragDetailAdapter: 1 for
 * notices, 2 for assignments, 3 for attendance. Both setters must run before the view is created,
 * since onCreateView only reads the prepared maps and the chosen code.
 */
package menu.summary_at_a_glance.fragments;

import adapter.SummaryFragDetailAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import talnotra.SummaryAssignmentBean;
import talnotra.SummaryAttendanceBean;
import talnotra.SummaryMainBean;
import talnotra.SummaryNoticeBean;

import com.torvanex.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FragSummaryDetailView extends Fragment {
    SummaryMainBean summaryBean;
    int whichAction;
    /**
     * LinkedHashMap keeps the groups in the order their keys first appear in the source lists.
     */
    LinkedHashMap<String, List<SummaryNoticeBean>>noticeMap = new LinkedHashMap<>();
    LinkedHashMap<String, List<SummaryAssignmentBean>>assignmentMap = new LinkedHashMap<>();
    LinkedHashMap<String, List<SummaryAttendanceBean>>attendanceMap= new LinkedHashMap<>();
    SummaryFragDetailAdapter adapter;
    public void setSummaryBean(SummaryMainBean summaryBean) {
        this.summaryBean = summaryBean;
        // A null bean skips grouping and leaves all three maps empty; the maps are never cleared,
        // so a second call would append the same beans again.
        if(summaryBean!=null)
            calculateDetails();
    }

    public void setWhichAction(int whichAction) {
        this.whichAction = whichAction;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_summary_detail_view,null);
        ListView listView = view.findViewById(R.id.listView);
        // Any code other than 1, 2 or 3 leaves adapter unset, and the list is shown empty.
        switch (whichAction){
            case 1:
                adapter = new SummaryFragDetailAdapter(getActivity(),android.R.layout.simple_list_item_1,noticeMap,whichAction);
                break;
            case 2:
                adapter = new SummaryFragDetailAdapter(getActivity(),android.R.layout.simple_list_item_1,assignmentMap,whichAction);
                break;
            case 3:
                adapter = new SummaryFragDetailAdapter(getActivity(),android.R.layout.simple_list_item_1,attendanceMap,whichAction);
                break;
        }

        listView.setAdapter(adapter);
        return view;
    }


    // Groups notices, assignments and attendance by stream, standard and division
    private void calculateDetails() {
        // Each of the three loops follows the same pattern: build the key, fetch that key's list,
        // and create it on first sight.
        List<SummaryNoticeBean> classwiseNoticeList = summaryBean.getClasswiseNoticeList();
        for(int i=0; i<classwiseNoticeList.size(); i++){
            SummaryNoticeBean bean = classwiseNoticeList.get(i);
            String key = generateKey(bean.getStreamId(),bean.getStandardId(),bean.getDivision());
            // The first bean with a key starts a new list; later ones append. For example, notices
            // with stream 1, standard 2, division A twice and stream 1, standard 3, division null
            // give key 1_2_A with two beans, then key 1_3_ with one.
            List<SummaryNoticeBean> listt = noticeMap.get(key);
            if(listt==null){
                listt = new ArrayList<>();
                listt.add(bean);
                noticeMap.put(key,listt);
            }else {
                listt.add(bean);
            }
        }

        List<SummaryAssignmentBean> assignmentList = summaryBean.getAssignmentList();
        for(int i=0; i<assignmentList.size(); i++){
            SummaryAssignmentBean bean = assignmentList.get(i);
            String key = generateKey(bean.getStreamId(),bean.getStandardId(),bean.getDivision());
            List<SummaryAssignmentBean> listt = assignmentMap.get(key);
            if(listt==null){
                listt = new ArrayList<>();
                listt.add(bean);
                assignmentMap.put(key,listt);
            }else {
                listt.add(bean);
            }
        }

        List<SummaryAttendanceBean> attendanceList = summaryBean.getAttendanceList();
        for(int i=0; i<attendanceList.size(); i++){
            SummaryAttendanceBean bean = attendanceList.get(i);
            // Attendance records take their division text from getDivisionName, while the other
            // two lists use getDivision.
            String key = generateKey(bean.getStreamId(),bean.getStandardId(),bean.getDivisionName());
            List<SummaryAttendanceBean> listt = attendanceMap.get(key);
            if(listt==null){
                listt = new ArrayList<>();
                listt.add(bean);
                attendanceMap.put(key,listt);
            }else {
                listt.add(bean);
            }
        }
    }

    private String generateKey(long streamId, long standardId, String division){
        // A null division becomes the empty string, so a null and an empty division fall into the
        // same group.
        String key = streamId+"_"+standardId+"_"+(division==null?"":division);
        return key;
    }
}
