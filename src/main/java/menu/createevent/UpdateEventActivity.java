/*
 * An Android screen that loads one stored event by the id in its launching intent, fills an edit
 * form with it, and sends the edited record to ModuleEvent.updateEvent. onCreate binds the views,
 * translates labels through Common.getLangString and fills the type spinner, then renderView loads
 * the record into the shared master field. On save, onClick copies the form into eventMasterBean
 * and carries over master's visibility flags, calendar id, entered date and delete status. The
 * shared calendar and whichToUpdate fields let one date listener serve both date buttons, and
 * onComplete confirms a "Success" response.
 */
package menu.createevent;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.EventMasterBean;
import bean.EventTypeBean;
import bean.GsonEventAssignDetails;

import talnotra.GsonEventAssignDetail;
import talnotra.GsonEventMaster;

import bussinesslogic.ModuleEvent;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;
import databases.ItemDAOUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.DownloadUtility;

public class UpdateEventActivity extends AppCompatActivity implements View.OnClickListener, DownloadUtility {

    /**
     * Button texts double as the form's values: btnFrom and btnTo hold dd/MM/yyyy strings that
     * onClick parses at save, and btnTime holds the formatted time string sent as-is.
     */
    Button btnFrom, btnTo, btnSave, btnTime;
    Spinner spnEventTypes;
    EventMasterBean eventMasterBean;
    EditText edVenue, edEventName, edCordinatorName, edOrganisedBy, edContactDetails;
    EditText edEventDetail, edGuestName;
    CheckBox chkIsRequied, chkIsComplusary;

    /**
     * Stays null when ModuleEvent returns no list, and then no adapter is set on the spinner.
     */
    List<EventTypeBean> eventTypes;

    /**
     * Loaded in renderView; later read for the visibility flags, calendar id, entered date and
     * delete status, and marked deleted by confirmDelete before the save path runs.
     */
    GsonEventMaster master;

    ArrayAdapter eTypeAdapter;
    ModuleEvent moduleEvent;

    ItemDAOUser itemDAOUser;
    /**
     * Read from the "assignFlag" extra, default 0; values 1, 2 and 3 set the institute, employee
     * and student display fields, but onClick later overwrites all four display fields from
     * master.
     */
    int flagOfAssign;
    GsonEventAssignDetails gsonEventAssignDetails;
    /**
     * 1 routes the picked date to btnFrom, 2 to btnTo, and 0 to neither; it is set right after the
     * dialog is shown, which is before the user can pick.
     */
    int whichToUpdate = 0;
    /**
     * Starts at the current moment; the date listener writes each picked date into it, so the next
     * date dialog opens on the last picked day. Its hour and minute are never changed, so the time
     * dialog always opens at the time the activity was created.
     */
    Calendar calendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Month arrives zero-based, as Calendar expects, so day 5 with month index 0 formats
            // as "05/01/" plus the four-digit year, ten characters, which is the length validation
            // requires.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            if (whichToUpdate == 1)
                btnFrom.setText(sdf.format(calendar.getTime()));
            if (whichToUpdate == 2)
                btnTo.setText(sdf.format(calendar.getTime()));
        }
    };
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int i, int i1) {
            // The hour and minute are joined unpadded, for example 9 and 5 give "9:5";
            // SimpleDateFormat ignores the letter count when parsing numbers, so HH:mm still reads
            // it as 09:05.
            String time = String.valueOf(i) + ":" + i1;
            SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm");
            Date date = null;
            try {
                date = sdfDate.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reformats to a 12-hour clock with the default locale's AM/PM marker, so 14:30
            // becomes "02:30 PM".
            sdfDate = new SimpleDateFormat("hh:mm aa");
            String now = sdfDate.format(date);
            btnTime.setText(now);
        }
    };
    Toolbar toolbar;


    /**
     * Views, intent extras and the event-type list must all be ready before renderView runs,
     * because renderView selects a spinner position by index in eventTypes and overwrites the date
     * and time buttons with stored values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_event);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Event"));
        getSupportActionBar().setSubtitle(Common.getLangString("Event Update"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Common.hideatInItInputBoard(this);

        btnFrom = (Button) findViewById(R.id.btnFromDate);
        btnTo = (Button) findViewById(R.id.btnToDate);
        btnTime = (Button) findViewById(R.id.btnTime);
        btnTime.setOnClickListener(this);

        btnFrom.setOnClickListener(this);
        btnTo.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        spnEventTypes = (Spinner) findViewById(R.id.srcEType);
        edVenue = (EditText) findViewById(R.id.edEVenue);
        edEventName = (EditText) findViewById(R.id.edEName);
        edGuestName = (EditText) findViewById(R.id.edEGuestName);
        edCordinatorName = (EditText) findViewById(R.id.edCName);
        edContactDetails = (EditText) findViewById(R.id.edCDetail);
        edOrganisedBy = (EditText) findViewById(R.id.edOrganiseBy);
        edEventDetail = (EditText) findViewById(R.id.edDetails);
        chkIsRequied = (CheckBox) findViewById(R.id.chkRequired);
        chkIsComplusary = (CheckBox) findViewById(R.id.chkAttedance);


        eventMasterBean = new EventMasterBean();

        itemDAOUser = new ItemDAOUser(this);
        moduleEvent = new ModuleEvent(this);

        gsonEventAssignDetails = new GsonEventAssignDetails();

        Intent intent = getIntent();

        // The "str" extra is parsed as JSON at the Gson call below, replacing the empty object
        // created above; Gson returns null for a null string.
        String assignDetails = intent.getStringExtra("str");
        flagOfAssign = intent.getIntExtra("assignFlag", 0);

        // No default branch: any other flag value, including the missing-extra default of 0,
        // leaves every display field unset.
        switch (flagOfAssign) {
            case 1:
                eventMasterBean.displayToInstitute = "true";
                break;
            case 2:
                eventMasterBean.displayToEmployee = "true";
                break;

            case 3:
                eventMasterBean.displayToStudent = "true";
                break;
        }

        gsonEventAssignDetails = new Gson().fromJson(assignDetails, GsonEventAssignDetails.class);


        eventTypes = moduleEvent.getEventTypes();
        if (eventTypes != null) {
            // ArrayAdapter shows each EventTypeBean through its toString, and the spinner's
            // positions match the order of eventTypes.
            eTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, eventTypes);
            spnEventTypes.setAdapter(eTypeAdapter);
        }

        // Each label's current text is used as the key for translation; the two date buttons are
        // overwritten with stored dates in renderView anyway.
        btnFrom.setText(Common.getLangString(btnFrom.getText().toString()));
        btnTo.setText(Common.getLangString(btnTo.getText().toString()));
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));
        chkIsRequied.setText(Common.getLangString(chkIsRequied.getText().toString()));
        chkIsComplusary.setText(Common.getLangString(chkIsComplusary.getText().toString()));

        TextView txtDetails = (TextView) findViewById(R.id.txtDetails);
        TextView txtOrg = (TextView) findViewById(R.id.txtOrg);
        TextView txtCdetails = (TextView) findViewById(R.id.txtCdetails);

        TextView txtCoName = (TextView) findViewById(R.id.txtCoName);
        TextView txtGuestName = (TextView) findViewById(R.id.txtGuestName);
        TextView txtEventNm = (TextView) findViewById(R.id.txtEventNm);
        TextView txtTVenue = (TextView) findViewById(R.id.txtTVenue);

        txtDetails.setText(Common.getLangString(txtDetails.getText().toString()));
        txtOrg.setText(Common.getLangString(txtOrg.getText().toString()));
        txtCdetails.setText(Common.getLangString(txtCdetails.getText().toString()));
        txtCoName.setText(Common.getLangString(txtCoName.getText().toString()));
        txtGuestName.setText(Common.getLangString(txtGuestName.getText().toString()));
        txtEventNm.setText(Common.getLangString(txtEventNm.getText().toString()));
        txtTVenue.setText(Common.getLangString(txtTVenue.getText().toString()));
        renderView();
    }

    private void renderView() {
        Intent intent = getIntent();
        // A missing "Id" extra gives 0, which is passed to getEventMasterById unchanged.
        long id = intent.getLongExtra("Id", 0);
        master = moduleEvent.getEventMasterById(id);

        // Stored dates are turned into button text here and turned back with
        // Common.simpleDateToLong at save, so both conversions must agree on the dd/MM/yyyy form
        // that validation checks.
        btnFrom.setText(Common.convertToDate(master.fromDate));
        btnTo.setText(Common.convertToDate(master.toDate));
        btnTime.setText(master.getTime());
        edContactDetails.setText(master.getContactDetails());
        edCordinatorName.setText(master.getCoOrdinatorName());
        edEventDetail.setText(master.getDetails());
        edGuestName.setText(master.getGuestName());
        edOrganisedBy.setText(master.getOrganizedBy());
        edVenue.setText(master.getVenue());
        edEventName.setText(master.getEventName());

        chkIsComplusary.setChecked(master.isAttendanceCompulsory());
        chkIsRequied.setChecked(master.isRegistrationRequired());
        // position of the event's type in the spinner
        int k = 0;
        // The last matching index wins, and with no match the first type is selected; for example,
        // types with ids 3, 7 and 9 and a stored type of 7 give k = 1.
        int z = 0;
        if (eventTypes != null) {
            for (EventTypeBean bean : eventTypes) {
                if (bean.eventTypeId == master.getEventTypeId())
                    k = z;
                z++;
            }
        }
        spnEventTypes.setSelection(k);

        // A null attachment and any string of ten characters or fewer both leave the attachment
        // button hidden; longer strings are opened as a URI with ACTION_VIEW.
        if(master.getAttachment()!=null)
        if (master.getAttachment().length() > 10) {
            Button btn = (Button) findViewById(R.id.btnattachment);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(master.Attachment));
                    startActivity(intent);
                }
            });

        }


    }

    /**
     * The three item ids are checked with separate ifs, and the result always comes from the
     * superclass, so handled items are not reported as consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        if (item.getItemId() == R.id.action_info)
            showAssignedDetails();

        if (item.getItemId() == R.id.actionDelete)
            confirmDelete();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Choosing Yes marks master deleted and then runs the save branch of onClick, where the delete
     * status lets an incomplete form through and is written into eventMasterBean.deleteStatus.
     */
    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Common.getLangString("Delete Event?"));
        builder.setMessage(Common.getLangString("Do you want to delete ?"));
        builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                master.setDeleteStatus(true);
                UpdateEventActivity.this.onClick(btnSave);
            }
        });

        builder.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * The assignment rows are fetched before the branch is chosen. Institute-wide events show only
     * a message, employee events get the same message with " Employees" appended, and all others
     * get an inflated list with one row per assigned class.
     */
    private void showAssignedDetails() {
        List<GsonEventAssignDetail> list = moduleEvent.getAssignDetailsById(master.getCalendarId());

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(master.getEventName() + "");

        if (master.isDisplayToInstitute()) {
            alertDialog.setMessage("'" + master.getEventName() + "' " + Common.getLangString("event is visible to all_24"));
        } else if (master.isDisplayToEmployee()) {
            alertDialog.setMessage("'" + master.getEventName() + "' " + Common.getLangString("event is visible to all_24") + " Employees");
        } else {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_assigned_details, null);
            LinearLayout container = view.findViewById(R.id.layout);
            TextView txtTitle = view.findViewById(R.id.txtTitle);
            // An empty row list means no class restriction, so the title falls back to the
            // visible-to-all text.
            if (list.size() > 0) {
                txtTitle.setText("event Visible to following classes");
            } else {
                txtTitle.setText("'" + master.getEventName() + "' " + Common.getLangString("event is visible to all_24"));
            }

            for (GsonEventAssignDetail detail : list) {
                View view1 = inflater.inflate(R.layout.item_inner_album_assing, null);
                TextView txtStd = view1.findViewById(R.id.txtStandard);
                TextView txtStream = view1.findViewById(R.id.txtStreamName);
                TextView txtDiv = view1.findViewById(R.id.txtDiv);


                // A new DAO is created for each row to look up the stream and standard names, and
                // the leading "" turns a null name into the text "null".
                txtStream.setText("" + new ItemDAOStream(this).getStreamName(detail.StreamId));
                txtStd.setText("" + new ItemDAOStandard(this).getStandrdName(detail.StdId));
                // Both a real null and the literal string "null" in Div show as "-".
                if (detail.Div != null && !detail.Div.equalsIgnoreCase("null"))
                    txtDiv.setText("" + detail.Div);
                else
                    txtDiv.setText("-");
                container.addView(view1);
            }

            alertDialog.setView(view);
        }
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, Common.getLangString("Cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * The save branch and the picker chain are separate ifs, so a save click also walks the picker
     * checks, where none of the ids match.
     */
    @Override
    public void onClick(View v) {
        if (btnSave.getId() == v.getId()) {
            // The warning appears only when the form is invalid and no delete is pending; a delete
            // confirmed through confirmDelete saves even with empty fields.
            if (!validation() && !master.isDeleteStatus()) {
                Toast.makeText(this, Common.getLangString("Please enter all_24 fields"), Toast.LENGTH_SHORT).show();
            } else {
                eventMasterBean.eventName = edEventName.getText().toString();
                eventMasterBean.guestName = edGuestName.getText().toString();
                eventMasterBean.enteredBy = Common.getUserName(this);
                // Check box states are stored as the strings "true" or "false" through string
                // concatenation.
                eventMasterBean.attendanceCompulsory = "" + chkIsComplusary.isChecked();
                eventMasterBean.registrationRequired = "" + chkIsRequied.isChecked();
                eventMasterBean.contactDetails = edContactDetails.getText().toString();
                eventMasterBean.deleteStatus = master.isDeleteStatus() ? "true" : "false";
                eventMasterBean.yearId = Common.getYearId(this);
                eventMasterBean.details = edEventDetail.getText().toString();
                // The original entry date is kept from master, while enteredBy is taken from the
                // current user.
                eventMasterBean.enteredDate = master.enteredDate;
                eventMasterBean.coOrdinatorName = edCordinatorName.getText().toString();

                eventMasterBean.organizedBy = edOrganisedBy.getText().toString();
                eventMasterBean.venue = edVenue.getText().toString();

                eventMasterBean.fromDate = Common.simpleDateToLong(btnFrom.getText().toString());
                eventMasterBean.toDate = Common.simpleDateToLong(btnTo.getText().toString());
                eventMasterBean.instituteId = Common.getInstituteId(this);

                // The selected spinner item is cast back to EventTypeBean, the type held by the
                // adapter list.
                EventTypeBean typeBean = (EventTypeBean) spnEventTypes.getSelectedItem();
                eventMasterBean.eventTypeId = typeBean.eventTypeId;
                eventMasterBean.time = btnTime.getText().toString();


                JSONArray standardJSonArray = new JSONArray();
                // These copies from master replace any display field set from assignFlag in
                // onCreate, so the saved visibility always matches the stored event.
                eventMasterBean.displayToEmployee = master.isDisplayToEmployee() ? "true" : "false";
                eventMasterBean.displayToInstitute = master.isDisplayToInstitute() ? "true" : "false";
                eventMasterBean.displayToParent = master.isDisplayToParent() ? "true" : "false";
                eventMasterBean.displayToStudent = master.isDisplayToStudent() ? "true" : "false";
                eventMasterBean.calendarId = master.getCalendarId();
                // Only student-visible events send class rows, each as an object with Div, RecId,
                // StreamId, StdId and DeleteStatus; any other event sends an empty array. A row
                // whose put throws is printed and skipped.
                if (master.isDisplayToStudent()) {
                    List<GsonEventAssignDetail> list = moduleEvent.getAssignDetailsById(master.getCalendarId());

                    for (int i = 0; i < list.size(); i++) {
                        GsonEventAssignDetail assignDetail = list.get(i);
                        JSONObject standardJson = new JSONObject();

                        try {

                            standardJson.put("Div", assignDetail.Div);
                            standardJson.put("RecId", assignDetail.RecId);
                            standardJson.put("StreamId", assignDetail.StreamId);
                            standardJson.put("StdId", assignDetail.StdId);
                            standardJson.put("DeleteStatus", assignDetail.DeleteStatus);
                            standardJSonArray.put(standardJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A JSONException from updateEvent is caught and ignored, leaving the screen
                // unchanged.
                try {
                    moduleEvent.updateEvent(eventMasterBean, standardJSonArray);
                } catch (JSONException e) {
                }
            }
        }
        if (btnFrom.getId() == v.getId()) {
            // The dialog opens at the calendar's current date, which is either today or the last
            // date picked for either button.
            DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
            whichToUpdate = 1;
        } else if (btnTo.getId() == v.getId()) {

            DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
            whichToUpdate = 2;
        } else if (btnTime.getId() == v.getId()) {
            // The false argument selects a 12-hour picker, matching the hh:mm aa text the listener
            // writes.
            TimePickerDialog dialog = new TimePickerDialog(this, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
            dialog.show();
        }

    }

    /**
     * Event name, venue, coordinator and details must be non-empty, and both date texts must be
     * exactly ten characters. Guest name, organiser and contact details are not checked, and a
     * field containing only spaces passes.
     */
    private boolean validation() {

        if (edEventName.getText().toString().equals(""))
            return false;
        else if (edVenue.getText().toString().equals(""))
            return false;
        else if (btnFrom.getText().toString().length() != 10)
            return false;
        else if (btnTo.getText().toString().length() != 10)
            return false;
        else if (edCordinatorName.getText().toString().equals(""))
            return false;
        else if (edEventDetail.getText().toString().equals(""))
            return false;
        else return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the info and delete items that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_delete_and_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onComplete(String response, int status, int extra) {
        // Only the exact reply "Success" to the update shows the confirmation; any other response
        // (or the event types that getEventTypes loads, 4) leaves the screen unchanged.
        if (response.equals("Success") && status != 4) {
            final AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
            builderSingle.setMessage(Common.getLangString("Event updated successfully"));
            builderSingle.setTitle(Common.getLangString(getString(R.string.app_name)));
            builderSingle.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // CLEAR_TOP removes the activities above an existing EventMenu in the task,
                    // including this one, instead of stacking a new menu on top.
                    startActivity(new Intent(UpdateEventActivity.this, EventMenu.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builderSingle.show();

        }
    }

    /**
     * Builds the same class-row array as the save branch of onClick and, as a side effect, copies
     * master's four display flags and calendar id into eventMasterBean.
     */
    private JSONArray getJSonArrayOfEvent() {
        JSONArray standardJSonArray = new JSONArray();
        eventMasterBean.displayToEmployee = master.isDisplayToEmployee() ? "true" : "false";
        eventMasterBean.displayToInstitute = master.isDisplayToInstitute() ? "true" : "false";
        eventMasterBean.displayToParent = master.isDisplayToParent() ? "true" : "false";
        eventMasterBean.displayToStudent = master.isDisplayToStudent() ? "true" : "false";
        eventMasterBean.calendarId = master.getCalendarId();
        if (master.isDisplayToStudent()) {
            List<GsonEventAssignDetail> list = moduleEvent.getAssignDetailsById(master.getCalendarId());

            for (int i = 0; i < list.size(); i++) {
                GsonEventAssignDetail assignDetail = list.get(i);
                JSONObject standardJson = new JSONObject();

                try {

                    standardJson.put("Div", assignDetail.Div);
                    standardJson.put("RecId", assignDetail.RecId);
                    standardJson.put("StreamId", assignDetail.StreamId);
                    standardJson.put("StdId", assignDetail.StdId);
                    standardJson.put("DeleteStatus", assignDetail.DeleteStatus);
                    standardJSonArray.put(standardJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return standardJSonArray;
    }

}
