/*
 * Binds exam schedule items to list rows showing the exam name, question paper name, from and to
 * dates and times, and the exam status.
 */
package menu.onlineexam;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.GsonModelOnlineExamSchedule;

import com.torvanex.R;

import common.Common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OnlineExamAdapter extends BaseAdapter {
    private TextView testNo, testName, testFromDate, testToDate, testFromTime, testToTime, examstatus,examStatusDetail;
    private Context context;

    private ArrayList<GsonModelOnlineExamSchedule> arrayList;


    public OnlineExamAdapter(Context context, ArrayList<GsonModelOnlineExamSchedule> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Returns the position, not the schedule item, so callers index the list themselves, as
     * ExamScheduleList.onItemClick does.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view argument is ignored; the
        // TextView fields are reassigned to this row each time.
        View root = LayoutInflater.from(this.context).inflate(R.layout.sample_online_exam, parent, false);
        testNo = (TextView) root.findViewById(R.id.testNo);
        testName = (TextView) root.findViewById(R.id.testName);
        testFromDate = (TextView) root.findViewById(R.id.testFromDate);
        testToDate = (TextView) root.findViewById(R.id.testToDate);
        testFromTime = (TextView) root.findViewById(R.id.testFromTime);
        testToTime = (TextView) root.findViewById(R.id.testToTime);
        examstatus = (TextView) root.findViewById(R.id.examStatus);
        examStatusDetail = (TextView) root.findViewById(R.id.examStatusDetail);

        testNo.setText(arrayList.get(position).getExamName());
        testName.setText(arrayList.get(position).getQuetionPaperName());


        // Common.parseDate gives epoch milliseconds, which are shown as dd/MM/yyyy using
        // SimpleDateFormat's default device time zone.
        long d = Common.parseDate(arrayList.get(position).getExamFromDate());
        Date date = new Date(d);
        DateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");

        testFromDate.setText("From Date: " + format1.format(date));

        long d1 = Common.parseDate(arrayList.get(position).getExamToDate());
        Date date2 = new Date(d1);
        DateFormat format2 = new SimpleDateFormat("dd/MM/yyyy");
        testToDate.setText("To Date: " + format2.format(date2));

        testFromTime.setText("From Time: " + arrayList.get(position).getFromTime());
        testToTime.setText("To Time :" + arrayList.get(position).getToTime());

        // Any status containing "ASSIGNED" is shown in red and every other status in green; the
        // status text itself is shown unchanged in both cases.
        if(arrayList.get(position).getExamStatus().contains("ASSIGNED")){
            examStatusDetail.setText(arrayList.get(position).getExamStatus());
            examStatusDetail.setTextColor(Color.rgb(230,0,0));
        }else {
            examStatusDetail.setText(arrayList.get(position).getExamStatus());
            examStatusDetail.setTextColor(Color.rgb(0,153,51));
        }

        return root;
    }
}
