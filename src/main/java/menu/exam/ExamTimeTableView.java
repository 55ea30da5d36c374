/*
 * Loads the exam timetable for the selected student and year and groups its entries by ExamId into
 * an ordered map. onComplete hands that map to Frag_ExamTime_ListView. showDetails replaces it
 * with Frag_ExamTime_DetailLIst on the back stack, so back or the up arrow returns to the exam
 * list.
 */
package menu.exam;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import bean.ExamTimeTableBean;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;

import menu.exam.fragments.Frag_ExamTime_DetailLIst;
import menu.exam.fragments.Frag_ExamTime_ListView;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** The selected student's exam timetables: the exams first, then a tapped exam's papers. */
public class ExamTimeTableView extends AppCompatActivity implements DownloadUtility {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Exam Time Table"));
        // Must run before the URL below is built from Common.url.
        Common.setURL(this);
        new AsyncUtilities(this, false, Common.url + "GetExamTimeTable?InstituteId=" + Common.getInstituteId(this) + "&YearId="
                + Common.getYearId(this) + "&StudentMainId=" + Common.getStudenMainId(this), null, 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        if (requestCode == 1 && responseCode == 200) {
            // LinkedHashMap keeps the exams in the order their first entry arrives, so the list
            // shows them in reply order.
            LinkedHashMap<Integer, List<ExamTimeTableBean>> map = new LinkedHashMap<>();
            try {
                // Gson maps the whole reply as an array. A reply that is not one throws and ends
                // in the No Record Found alert.
                for (ExamTimeTableBean bean : new Gson().fromJson(result, ExamTimeTableBean[].class)) {
                    if (!map.containsKey(bean.ExamId))
                        map.put(bean.ExamId, new ArrayList<ExamTimeTableBean>());
                    map.get(bean.ExamId).add(bean);
                }
            } catch (Exception e) {
                Common.alert(this, Common.getLangString("No Record Found"));
            }
            // The list fragment is shown even after a failure, with whatever was grouped before
            // the error, possibly nothing.
            Frag_ExamTime_ListView frag = new Frag_ExamTime_ListView();
            frag.setExamWiseListMap(map);
            // A plain commit throws if the reply arrives after the activity's state has been
            // saved; this one goes ahead, and the change may be lost.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, frag).commitAllowingStateLoss();
        }
    }

    /** Shows one exam's papers, its name as the title; back returns to the exams. */
    public void showDetails(List<ExamTimeTableBean> papers) {
        Frag_ExamTime_DetailLIst frag = new Frag_ExamTime_DetailLIst();
        frag.setExamDetailList(papers);
        // papers must hold at least one entry, since the first one supplies the title.
        frag.setTitle(papers.get(0).ExamName);
        // addToBackStack lets back pop to the list fragment instead of finishing the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, frag).addToBackStack(null).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts like back, so it first pops a shown detail list before leaving.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
