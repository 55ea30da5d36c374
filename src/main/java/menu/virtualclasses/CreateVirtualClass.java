/*
 * Collects a virtual class meeting from a form and posts it to CreateVirtualClass. Date and times
 * are held in int fields set by picker dialogs, with -1 meaning not chosen. duration() derives
 * minutes from those fields, and at() turns them into epoch milliseconds. save() validates the
 * form and builds a Model_VirtualClass plus class and subject fields taken from the launching
 * intent. onComplete reopens the teacher summary on success, and the student-selection button
 * hands the typed text to CreateselectstudentActivity.
 */
package menu.virtualclasses;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torvanex.R;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.Calendar;

import common.Common;
import talnotra.Model_VirtualClass;
import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Schedules a virtual class of a subject for a class, or (Flag 2) for the students picked in
 * CreateselectstudentActivity. The form is the edit screen's.
 */
public class CreateVirtualClass extends AppCompatActivity implements DownloadUtility {
    EditText edTopic, edLink, edInstruction;
    TextView edDuration;
    Button btnScheduleDate, btnScheduleTime, btnToTime;
    CheckBox chkIsRecording, chkIsZoomMeeting;
    /**
     * -1 in the hour fields means no time has been picked yet. The minute fields need no sentinel
     * because save() checks only the hours.
     */
    int fromTimeHr = -1, fromTimeMin, toTimeHr = -1, toTimeMin;
    /**
     * Only day carries the -1 sentinel. year and month start at 0 and are always overwritten
     * together with day in onDateSet.
     */
    int year, month, day = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_virtual_class);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Create Virtual Class Meeting"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edTopic = (EditText) findViewById(R.id.edTopic);
        edLink = (EditText) findViewById(R.id.edLink);
        edInstruction = (EditText) findViewById(R.id.edInstruction);
        edDuration = (TextView) findViewById(R.id.edDuration);
        btnScheduleDate = (Button) findViewById(R.id.btnScheduleDate);
        btnScheduleTime = (Button) findViewById(R.id.btnScheduleTime);
        btnToTime = (Button) findViewById(R.id.btnToTime);
        chkIsRecording = (CheckBox) findViewById(R.id.chkIsRecording);
        chkIsZoomMeeting = (CheckBox) findViewById(R.id.chkIsZoomMeeting);
        findViewById(R.id.btn_browse).setVisibility(View.GONE);
        // Topic and instruction come from the "title" and "desc" extras, the same keys the
        // student-selection button puts the typed text under.
        edTopic.setText(getIntent().getStringExtra("title"));
        edInstruction.setText(getIntent().getStringExtra("desc"));

        chkIsZoomMeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking the box hides the link row. The link text is still read and sent by
                // save() either way.
                findViewById(R.id.linearLink).setVisibility(b ? View.GONE : View.VISIBLE);
            }
        });
        btnScheduleDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(CreateVirtualClass.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int y, int m, int d) {
                        year = y;
                        month = m;
                        day = d;
                        // The picker's month is zero-based and is stored that way for Calendar.set
                        // in at(). Only the label adds 1, so picker month 0 shows as 01.
                        btnScheduleDate.setText(String.format("%02d/%02d/%d", d, m + 1, y));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btnScheduleTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickTime(btnScheduleTime, true);
            }
        });
        btnToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickTime(btnToTime, false);
            }
        });
        Button btnSelectStudent = (Button) findViewById(R.id.btnSelectStudent);
        // The button is made visible only when Flag isn't 2. With Flag 2 it keeps the layout's own
        // visibility.
        if (getIntent().getIntExtra("Flag", 0) != 2) {
            btnSelectStudent.setVisibility(View.VISIBLE);
        }
        btnSelectStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards every extra this screen received, such as Flag and the subject and
                // class ids, plus the current topic and instruction, then finishes. Any picked
                // date and times are not passed along.
                startActivity(new Intent(CreateVirtualClass.this, CreateselectstudentActivity.class)
                        .putExtras(getIntent()).putExtra("title", edTopic.getText().toString())
                        .putExtra("desc", edInstruction.getText().toString()));
                finish();
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Shared by both time buttons: from chooses which pair of fields receives the picked time. The
     * dialog opens at the current time in 12-hour mode.
     */
    void pickTime(final Button button, final boolean from) {
        Calendar c = Calendar.getInstance();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hour, int minute) {
                if (from) {
                    fromTimeHr = hour;
                    fromTimeMin = minute;
                } else {
                    toTimeHr = hour;
                    toTimeMin = minute;
                }
                // Builds a 12-hour label. Hour 0, minute 5 gives "12:05 AM", and hour 13, minute 5
                // gives "1:05 PM".
                button.setText(String.format("%d:%02d %s", hour % 12 == 0 ? 12 : hour % 12, minute, hour < 12 ? "AM" : "PM"));
                edDuration.setText(String.valueOf(duration()));
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
    }

    /**
     * Gives the minutes between start and end on the same day. For example, 9:30 to 10:45 gives
     * 645 − 570 = 75. An end before the start gives a negative value, which save() rejects.
     */
    int duration() {
        return (toTimeHr * 60 + toTimeMin) - (fromTimeHr * 60 + fromTimeMin);
    }

    /**
     * clear() zeroes every field first, so seconds and milliseconds are 0. The result is the
     * picked date and time in the device's default time zone.
     */
    long at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    void save() {
        // The topic must be non-blank and all three pickers must have been used; otherwise day,
        // fromTimeHr or toTimeHr is still -1.
        if (edTopic.getText().toString().trim().isEmpty() || day < 0 || fromTimeHr < 0 || toTimeHr < 0) {
            Toast.makeText(this, Common.getLangString("Please enter mandatory fields"), Toast.LENGTH_LONG).show();
            return;
        }
        // Rejects an end time equal to or earlier than the start, since both times fall on the one
        // picked date.
        if (duration() <= 0) {
            Toast.makeText(this, Common.getLangString("Please select valid data"), Toast.LENGTH_LONG).show();
            return;
        }
        Model_VirtualClass m = new Model_VirtualClass();
        m.setTopic(edTopic.getText().toString());
        // Start and end are sent as epoch milliseconds wrapped in "/Date(...)/" strings.
        m.setScheduleTime("/Date(" + at(fromTimeHr, fromTimeMin) + ")/");
        m.setScheduleEndTime("/Date(" + at(toTimeHr, toTimeMin) + ")/");
        m.setDuration(duration());
        m.setLink(edLink.getText().toString());
        m.setInstruction(edInstruction.getText().toString());
        m.setIsRecorded(chkIsRecording.isChecked());
        m.IsZoomMeeting = chkIsZoomMeeting.isChecked();
        m.setSubjectId(getIntent().getIntExtra("SubjectId", 0));
        m.setInstituteId(Common.getInstituteId(this));
        m.setYearId(Common.getYearId(this));
        m.setEnterByEmpId(Common.getEmpId(this));
        // Only a Flag 2 launch sends a student list; otherwise AssignTo is empty.
        m.setAssignTo(getIntent().getIntExtra("Flag", 0) == 2 ? getIntent().getStringExtra("StudentIds") : "");
        try {
            // The model is serialized with Gson and reparsed so that keys not on
            // Model_VirtualClass can be added from the intent. Missing int extras become 0. A
            // missing Div or SubjectName extra is null, and JSONObject.put with null leaves that
            // key out.
            JSONObject body = new JSONObject(new Gson().toJson(m));
            body.put("StreamId", getIntent().getIntExtra("StreamId", 0));
            body.put("StandardId", getIntent().getIntExtra("StandardId", 0));
            body.put("Div", getIntent().getStringExtra("Div"));
            body.put("SubjectName", getIntent().getStringExtra("SubjectName"));
            new AsyncUtilities(this, true, Common.url + "CreateVirtualClass", body.toString(), 1, this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String result, int id, int statuscode) {
        // Only a 200 reply ends the screen. Any other status leaves the form filled so it can be
        // submitted again.
        if (statuscode == HttpURLConnection.HTTP_OK) {
            Toast.makeText(this, "Class Created Successfully", Toast.LENGTH_SHORT).show();
            finish();
            // CLEAR_TOP brings back an existing VirtualClassTeacherSummery in the task and drops
            // the screens above it. rollName is passed because the summary puts it into its
            // request URL.
            startActivity(new Intent(this, VirtualClassTeacherSummery.class).putExtra("rollName", Common.getUserRole(this)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
