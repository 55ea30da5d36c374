/*
 * Shows a student's scheduled online exams and starts one once its start time has passed. onCreate
 * sends two requests through AsyncUtilities: service code 1 for the schedule list, only when
 * ConnectionDetector reports a connection, and code 3 for exam settings with its progress hidden.
 * Those responses, and the code 2 reply to the StartExam request from startExam, all return
 * through onComplete, which branches on the code. startExam stores the chosen schedule in
 * OnlineExamDetails.model, and a successful code 2 reply stores the parsed questions in
 * OnlineExamDetails.qList before launching that activity.
 */
package menu.onlineexam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.GsonModelOnlineExamSchedule;
import bean.GsonModelOnlineQuestion;

import bussinesslogic.DeviceUuidFactory;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import netrequest.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ExamScheduleList extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemClickListener {
    ListView listview;
    /**
     * Filled by the code 1 response and indexed by row position in onItemClick and startExam; the
     * code 2 branch declares a local list of the same name that shadows this one.
     */
    ArrayList<GsonModelOnlineExamSchedule> list = new ArrayList<>();


    /**
     * Static, so the settings values stay readable from other classes without an instance of this
     * activity; IsPhotoEnabled is 1 only after a settings reply with IsImageCaptureProvided equal
     * to 1.
     */
    public static int IsPhotoEnabled = 0;
    public static long ImageCaptureTimeInterval;
    public static int IsImageCaptureProvided = 0;
    public static int IsAudioRecordProvided = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_schedule_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);   /*toolbar add*/
        getSupportActionBar().setTitle("Scheduled Exam");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listview = (ListView) findViewById(R.id.listview);
        String url = Common.url +
                "GetOnlineExamSchedule?InstituteId=" + Common.getInstituteId(ExamScheduleList.this) +
                "&YearId=" + Common.getYearId(ExamScheduleList.this) +

                "&StudentMainId=" + Common.getStudenMainId(ExamScheduleList.this);

        // Service code 1 is what onComplete later uses to route this response to the schedule-list
        // branch.
        AsyncUtilities async = new AsyncUtilities(this, false, url, null, 1, this);
        ConnectionDetector detector = new ConnectionDetector(this);
        if (detector.isConnectingToInternet()) {
            async.execute();
        } else {
            Common.alert(ExamScheduleList.this, "Check Internet Connection");
        }


        String settingsURL =
                Common.url + "GetOnlineExamSetting?InstituteId=" + Common.getInstituteId(ExamScheduleList.this) +
                        "&YearId=" + Common.getYearId(ExamScheduleList.this) +

                        "&StudentMainId=" + Common.getStudenMainId(ExamScheduleList.this);

        // Unlike the schedule request, this one is not gated on ConnectionDetector, and
        // isHideProgreess suppresses its progress indicator.
        AsyncUtilities asyncSettings = new AsyncUtilities(ExamScheduleList.this, false, settingsURL, null, 3, this);
        asyncSettings.isHideProgreess = true;
        asyncSettings.execute();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result, int serviceCode, int statusCode) {
        // Only status 200 is handled; other replies are dropped silently, and a parse error in any
        // branch is printed and ignored.
        if (statusCode == 200) {
            try {
                if (serviceCode == 1) {
                    Gson gson = new Gson();
                    JSONArray jarray = new JSONArray(result);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject json = jarray.getJSONObject(i);
                        // Rows are appended to the field list; the adapter and the click listener
                        // are set only after the whole array is parsed.
                        GsonModelOnlineExamSchedule data = gson.fromJson(json.toString(), GsonModelOnlineExamSchedule.class);
                        list.add(data);
                    }
                    OnlineExamAdapter adapter = new OnlineExamAdapter(this, list);
                    listview.setAdapter(adapter);
                    listview.setOnItemClickListener(this);
                }


               if(serviceCode==3){
                   try{
                       JSONObject acc=new JSONObject(result);
                       // When image capture is off, only IsPhotoEnabled is reset and the interval
                       // and the other two flags keep their earlier static values. A missing key
                       // throws and is swallowed, leaving any field not yet assigned unchanged.
                       if(acc.getInt("IsImageCaptureProvided")==1) {

                           IsPhotoEnabled = 1;
                           ImageCaptureTimeInterval = acc.getInt("ImageCaptureTimeInterval");
                           IsImageCaptureProvided = acc.getInt("IsImageCaptureProvided");
                           IsAudioRecordProvided = acc.getInt("IsAudioRecordProvided");

                       } else IsPhotoEnabled=0;

                   }catch(Exception e){}
               }




                if (serviceCode == 2) {
                    // These checks run before JSON parsing because these replies are plain text.
                    // "Already Submitted" matches anywhere, while the other two match only when
                    // the whole reply is under 50 characters, so a long question array containing
                    // those words is still parsed.
                    if (result.contains("Already Submitted")) {
                        Common.alert(ExamScheduleList.this, "Exam Already submitted");
                        return ;
                    }
if(result.trim().contains("Time Not Started")&& result.length() <50) {
    Common.alert(ExamScheduleList.this, "Please wait until exam start time");
    return ;
}
    if(result.trim().contains("Time Ended")&& result.length()<50) {
    Common.alert(ExamScheduleList.this, "Exam Time Over");
    return ;
}




                    ArrayList<GsonModelOnlineQuestion> list = new ArrayList<>();
                    final Gson gson = new Gson();
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject questionObject = jsonArray.getJSONObject(i);
                        final GsonModelOnlineQuestion question = gson.fromJson(questionObject.toString(), GsonModelOnlineQuestion.class);

                        try {
                            // A numeric StudentOptionalAnswer above 0 preselects that option; a
                            // null or non-numeric value makes parseInt throw
                            // NumberFormatException, which is swallowed and leaves the question as
                            // Gson parsed it.
                            int id = Integer.parseInt(question.StudentOptionalAnswer);
                            if (id > 0) {
                                question.SelectedAnswer = id;
                                question.SelectedOption = id;
                            }
                        } catch (Exception ee) {
                        }
                        list.add(question);
                    }
                    // An empty question array launches nothing and shows no message, so the user
                    // stays on the list.
                    if (list.size() > 0) {
                        OnlineExamDetails.qList = list;
                        startActivity(new Intent(this, OnlineExamDetails.class));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

        // The start instant is the exam date from Common.parseDate plus the From time. For
        // example, "02:30 PM" gives st=2 and st1=30, then st=14, adding 14*3600000 + 30*60000 ms.
        // The time must look like "h:mm AM" or "h:mm PM" with a space, or the split indexing
        // throws.
        String strd1 = list.get(i).getExamFromDate();
        long d1 = Common.parseDate(strd1);

        String time1 = list.get(i).getFromTime();
        int st = Integer.parseInt(time1.split(" ")[0].split(":")[0]);
        int st1 = Integer.parseInt(time1.split(" ")[0].split(":")[1]);
        // 12-hour clock: 12 AM is hour 0, 12 PM stays 12
        if (st == 12) {
            st = 0;
        }
        if (time1.split(" ")[1].equalsIgnoreCase("PM")) {
            st += 12;
        }

        // The largest sum, 23 h 59 min, is 86,340,000 ms, so the int products fit before they are
        // added to the long date.
        long date3 = d1 + (st1 * 60 * 1000) + ((st) * 60 * 60 * 1000);

        // Only the start is checked on the device; the "Time Ended" case comes from the server's
        // reply to StartExam.
        if (date3 <= System.currentTimeMillis()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ExamScheduleList.this);
            builder.setTitle("Instructions");
            String val = list.get(i).getInstructions();
            // The literal text "null" is treated like a missing value, so only the start question
            // is shown.
            if (val == null || val.equals("null")) {
                builder.setMessage("Do you wan to start exam ?");
            } else {
                builder.setMessage(list.get(i).getInstructions() + "\n\nDo you wan to start exam ?");
            }
            builder.setPositiveButton("Start Exam", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i2) {
                    startExam(i);
                }
            });
            builder.setNegativeButton("Cancel", null);
            builder.show();
        } else {
            Toast.makeText(ExamScheduleList.this, "Please wait for Exam Time", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * OnlineExamDetails.model is set before the request is sent, so the schedule is already in
     * place when the code 2 reply launches OnlineExamDetails. The URL carries the exam, schedule
     * and question paper ids plus the device UUID and the user id.
     */
    void startExam(int position) {
        OnlineExamDetails.model = list.get(position);

        String url = Common.url + "StartExam?InstituteId=" + Common.getInstituteId(this) +
                "&YearId=" + Common.getYearId(this) +
                "&StudentMainId=" + Common.getStudenMainId(this) +
                "&ExamId=" + list.get(position).getExamID() +
                "&ScheduleId=" + list.get(position).getSheduleID() +
                "&QuestionpaperId=" + list.get(position).getQuestionPaperID() +
                "&deviceid=" + new DeviceUuidFactory(this).getDeviceUuid().toString() +
                "&UserId=" + Common.getUserId(this);
        AsyncUtilities sync = new AsyncUtilities(this, false, url, null, 2, this);
        sync.execute();
    }

    /**
     * Converts "h:m:s", "m:s" or "s" to milliseconds by reading the parts from the right; for
     * example, "01:02:03" gives 3000 + 120000 + 3600000 = 3723000. The long total is cast to int,
     * which wraps past about 596 hours.
     */
    int convertTime(String str) {
        long duration = 0;
        String[] parts = str.split(":");
        int index = parts.length - 1;
        if (index >= 0) {
            duration += TimeUnit.SECONDS.toMillis(Long.parseLong(parts[index]));
            index--;
        }
        if (index >= 0) {
            duration += TimeUnit.MINUTES.toMillis(Long.parseLong(parts[index]));
            index--;
        }
        if (index >= 0) {
            duration += TimeUnit.HOURS.toMillis(Long.parseLong(parts[index]));
        }
        return (int) duration;
    }
}
