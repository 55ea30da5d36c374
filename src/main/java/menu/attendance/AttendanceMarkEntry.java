/*
 * Guides attendance taking step by step. loadStudents fills streams from stored masters, or
 * downloads them first and returns through the one-argument onComplete. Choosing a stream fills
 * standards. Choosing a standard fills divisions and requests subjects. Load requests the
 * division's students into the shared list that both pager pages edit. moveToSummmary opens
 * AttendanceSummary for a result; on Confirm, save stores the entry and one detail row per student
 * under a new Token, starts the service and closes the screen.
 */
package menu.attendance;

import adapter.AttendanceListAdapter;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bean.StandardBean;
import bean.StreamBean;
import bean.StreamStandardDivsionbean;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.torvanex.R;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;

import databases1.ItemDAOAttendanceDetail_New;
import databases1.ItemDAOAttendanceEntry_New;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import talnotra.AttendanceEntryBean_new;
import talnotra.AttendanceStudentBean_new;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Takes attendance: class, subject, date and lecture numbers, then the students of the class on a
 * pager (a list and a grid of check boxes over the same beans). The summary's Confirm stores the
 * entry with AttendanceId 0 and a new Token, and AttendancePendingService sends it.
 */
public class AttendanceMarkEntry extends AppCompatActivity implements DownloadTask, DownloadUtility {
    /**
     * Shared by both pager pages and by save. It is cleared and refilled in place, so adapters
     * holding this same list see the new students.
     */
    ArrayList<AttendanceStudentBean_new> list = new ArrayList<AttendanceStudentBean_new>();
    ModuleAttendanceStdSelection module;
    Spinner spStream, spStandard, spDivision, spSubject;
    /**
     * Runs parallel to the subject spinner: index i holds the id for the name at spinner position
     * i. entry depends on this alignment.
     */
    ArrayList<Integer> subjectIds = new ArrayList<Integer>();
    Button btnDate;
    EditText edLectureNo;
    ViewPager pager;
    /**
     * The chosen day in milliseconds. The picker sets only year, month and day on a fresh
     * Calendar, so the time of day stays that of the moment of picking.
     */
    long date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendancemarkentry);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle(Common.getLangString("Take Attendance"));
        Common.setURL(this);

        spStream = (Spinner) findViewById(R.id.spStream);
        spStandard = (Spinner) findViewById(R.id.spStandard);
        spDivision = (Spinner) findViewById(R.id.spDivision);
        spSubject = (Spinner) findViewById(R.id.spSubject);
        btnDate = (Button) findViewById(R.id.btnDate);
        edLectureNo = (EditText) findViewById(R.id.edLectureNo);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the tap-to-toggle list and page 1 the check-box grid. Both edit the
                // same student beans.
                return position == 0 ? new StudentListPage() : new AttendanceCheckFragment(list);
            }

            @Override
            public int getCount() {
                // Shows no pages until students are loaded, so the pager stays blank at first.
                return list.isEmpty() ? 0 : 2;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild both pages. Fragments made for
                // the previous class are replaced rather than kept.
                return PagerAdapter.POSITION_NONE;
            }
        });
        setDate(System.currentTimeMillis());
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(date);
                new DatePickerDialog(AttendanceMarkEntry.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar picked = Calendar.getInstance();
                        picked.set(year, month, day);
                        setDate(picked.getTimeInMillis());
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        module = new ModuleAttendanceStdSelection(this);
        loadStudents();
    }

    void setDate(long millis) {
        date = millis;
        btnDate.setText(DateAndOther.getStringDateFromMillisecond(millis));
    }

    /** Class selection; the masters are downloaded first when none are stored. */
    void loadStudents() {
        // No stored streams means the masters are missing. loadMaster downloads them, and the
        // one-argument onComplete calls this method again once they are stored.
        if (module.getStreamList(Common.getInstituteId(this)).size() == 0) {
            module.loadMaster(0);
            return;
        }
        spStream.setAdapter(new ArrayAdapter<StreamBean>(this, android.R.layout.simple_spinner_dropdown_item, module.li));
        spStream.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each stream change rebuilds the standards for that stream. Divisions and
                // subjects then follow from the standard listener below.
                spStandard.setAdapter(new ArrayAdapter<StandardBean>(AttendanceMarkEntry.this,
                        android.R.layout.simple_spinner_dropdown_item, module.getStandards(streamId())));
            }
        });
        spStandard.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spDivision.setAdapter(new ArrayAdapter<StreamStandardDivsionbean>(AttendanceMarkEntry.this,
                        android.R.layout.simple_spinner_dropdown_item, module.getDivisions(streamId(), standardId())));
                // Fetches the subjects for the chosen stream and standard on every standard
                // change. The reply returns as request 2.
                String url = Common.url + "GetSubjectsForStreamStd?InstituteId="
                        + Common.getInstituteId(AttendanceMarkEntry.this) + "&StreamId=" + streamId()
                        + "&StandardId=" + standardId();
                new AsyncUtilities(AttendanceMarkEntry.this, false, url, "", 2, AttendanceMarkEntry.this).execute();
            }
        });
        findViewById(R.id.btnLoad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the first division row stands for none
                if (spDivision.getSelectedItemPosition() < 1 || spSubject.getSelectedItem() == null) {
                    Toast.makeText(AttendanceMarkEntry.this, Common.getLangString("Select class and subject"),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the division name is URL-encoded because it is text; the ids are numbers.
                // The reply returns as request 1.
                String url = Common.url + "GetStudentListForStreamStdDiv_Sort?InstituteId="
                        + Common.getInstituteId(AttendanceMarkEntry.this) + "&AcademicYearId="
                        + Common.getYearId(AttendanceMarkEntry.this) + "&STREAMID=" + streamId() + "&STANDARDID="
                        + standardId() + "&DivisionName=" + URLEncoder.encode(spDivision.getSelectedItem().toString());
                new AsyncUtilities(AttendanceMarkEntry.this, false, url, "", 1, AttendanceMarkEntry.this).execute();
            }
        });
    }

    int streamId() {
        // Returns 0 when nothing is selected, for example before the stream spinner has an
        // adapter.
        return spStream.getSelectedItem() == null ? 0 : ((StreamBean) spStream.getSelectedItem()).StreamId;
    }

    int standardId() {
        return spStandard.getSelectedItem() == null ? 0 : ((StandardBean) spStandard.getSelectedItem()).StandardId;
    }

    /** The masters are stored. */
    @Override
    public void onComplete(String result) {
        // Calls loadStudents again only when the download actually stored streams. This avoids
        // starting another download from here.
        if (module.getStreamList(Common.getInstituteId(this)).size() > 0)
            loadStudents();
    }

    /** The subjects of the class (request 2) or its students (request 1). */
    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        // Request 2 is the subject reply. Any other code is handled as the student reply below.
        if (requestCode == 2) {
            subjectIds.clear();
            ArrayList<String> names = new ArrayList<String>();
            try {
                JSONArray arr = new JSONArray(result);
                for (int i = 0; i < arr.length(); i++) {
                    // Ids and names are appended in pairs, so index i of both lists describes the
                    // same subject. A failure part-way leaves at most one trailing id with no
                    // name, and no spinner position reaches it.
                    subjectIds.add(arr.getJSONObject(i).getInt("SubjectId"));
                    names.add(arr.getJSONObject(i).getString("SubjectName"));
                }
            } catch (Exception e) {
                // no subjects
            }
            spSubject.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));
            return;
        }
        // Cleared first, so a failed reply shows no students from the previous class.
        list.clear();
        try {
            JSONArray arr = new JSONArray(result);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                // optInt gives 0 for a missing SemesterId, while every other field is required. A
                // missing field stops parsing, shows the toast, and keeps the students read so
                // far.
                list.add(new AttendanceStudentBean_new(o.getLong("StudentId"), o.getString("JointRollNo"),
                        o.getLong("StudentMainId"), o.getInt("StreamId"), o.getInt("StandardId"),
                        o.getInt("AcademicYearId"), o.optInt("SemesterId"), o.getString("StudentName"),
                        o.getString("DivisionName"), o.getString("onDuety"), o.getString("BatchName"),
                        o.getString("Term"), o.getString("GeneralRegNo"), o.getString("Gender"), null));
            }
        } catch (Exception e) {
            Toast.makeText(this, Common.getLangString("Student Record Not Found"), Toast.LENGTH_LONG).show();
        }
        // Pages appear once the list is non-empty, because getCount reads its size.
        pagerNotifier();
    }

    public void pagerNotifier() {
        pager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Any Attendance other than 0 counts as present. For example, 30 students with 4 zeros give
     * PresentCount 26 and AbsentCount 4.
     */
    public void moveToSummmary() {
        int present = 0;
        for (AttendanceStudentBean_new s : list) {
            if (s.Attendance != 0) {
                present++;
            }
        }
        Intent in = new Intent(this, AttendanceSummary.class);
        in.putExtra("PresentCount", present);
        in.putExtra("AbsentCount", list.size() - present);
        in.putExtra("TotalCount", list.size());
        in.putExtra("Date", DateAndOther.getStringDateFromMillisecond(date));
        startActivityForResult(in, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is checked before data is read, so a cancelled summary returning no data
        // stops there without saving.
        if (requestCode == 1 && resultCode == RESULT_OK && "Confirm".equals(data.getStringExtra("Key"))) {
            // Key1 and KeySMS default to 0 when the summary leaves them out. They become the
            // entry's send and SendSMS flags.
            save(data.getIntExtra("Key1", 0), data.getIntExtra("KeySMS", 0));
            startService(new Intent(this, AttendancePendingService.class));
            finish();
        }
    }

    /** The entry of this screen, not yet stored by the server. */
    AttendanceEntryBean_new entry() {
        // The lecture count is the number of comma-separated parts, so "2,3" gives 2. An empty
        // field still counts as 1, because splitting an empty string yields one element.
        String lectures = edLectureNo.getText().toString().trim();
        // AttendanceId 0 marks the entry as not yet stored by the server, and each call makes a
        // new random Token. The subject id is looked up by spinner position in subjectIds, so a
        // subject must be selected.
        AttendanceEntryBean_new bean = new AttendanceEntryBean_new(0, (int) Common.getEmpId(this), streamId(),
                standardId(), subjectIds.get(spSubject.getSelectedItemPosition()), lectures.split(",").length,
                spSubject.getSelectedItem().toString(), spDivision.getSelectedItem().toString(), date, "Theory",
                lectures, 0, UUID.randomUUID().toString(), "false", "false", "false");
        bean.InstituteId = Common.getInstituteId(this);
        return bean;
    }

    void save(int send, int sms) {
        // entry() is called once so the entry and every detail row share a single Token.
        AttendanceEntryBean_new bean = entry();
        bean.send = send;
        bean.SendSMS = sms;
        new ItemDAOAttendanceEntry_New(this).insertRecord(bean);
        ItemDAOAttendanceDetail_New details = new ItemDAOAttendanceDetail_New(this);
        // Removes any detail rows already under this Token before inserting, so each student
        // appears once for the entry.
        details.deleteRecordByToken(bean.Token);
        for (AttendanceStudentBean_new s : list) {
            // Each student bean takes the entry's Token, which links its row to the stored entry.
            s.Token = bean.Token;
            details.insertRecord(s, bean.AttendanceId, s.Attendance);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Supplies an empty onNothingSelected so the spinner listeners above override only
     * onItemSelected.
     */
    abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** The list page of the pager: a row per student, a tap toggles present/absent. */
    public static class StudentListPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView lv = new ListView(getActivity());
            // Receives the activity's own list, so toggles here change the same beans that the
            // grid page, moveToSummmary and save read.
            lv.setAdapter(new AttendanceListAdapter(getActivity(), R.layout.item_attendance_list,
                    ((AttendanceMarkEntry) getActivity()).list));
            return lv;
        }
    }
}
