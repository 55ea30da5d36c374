/*
 * Screen that collects an event's details, can upload one attachment, and hands the filled
 * EventMasterBean and any assignment rows to ModuleEvent.createEvent. onCreate reads the
 * assignment flag and a JSON list of assignment details from the launching intent, translates
 * every label and loads event types into the spinner. The date and time pickers write formatted
 * text into their buttons, and the save handler reads the values back from that text. An
 * attachment goes from a picker through getPath, optional image shrinking and a confirmation
 * dialog to the Upload task, whose JSON reply fills serverpath for the save. onComplete reloads
 * the types when the callback id is 4 and treats any other id as the save result.
 */
package menu.createevent;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.EventAssignDetailBean;
import bean.EventMasterBean;
import bean.EventTypeBean;
import bean.GsonEventAssignDetails;

import bussinesslogic.ModuleEvent;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;
import common.FilePicker;

import databases.ItemDAOUser;

import java.io.File;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import menu.photoutility.BitmapUtilities;

import netrequest.ConnectionDetector;
import netrequest.FileUploadClass1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.DownloadUtility;

public class CreateEventActivity extends AppCompatActivity implements View.OnClickListener,DownloadUtility {


    Toolbar toolbar;
    /**
     * btnFrom, btnTo and btnTime also hold values: the text each one shows is the value read back
     * when the event is saved.
     */
    Button btnFrom, btnTo, btnSave, btnattachment, btnTime;

    Spinner spnEventTypes;

    // Variables
    EditText edVenue, edEventName, edGuestName, edCordinatorName, edContactDetails,
             edOrganisedBy, edEventDetail ;

    CheckBox chkIsRequied, chkIsComplusary,chkIsSendNotification;

    /**
     * flagOfAssign comes from the "assignFlag" extra (0 when absent) and picks the display flags;
     * whichToUpdate records which date button opened the shared date picker, 1 for From and 2 for
     * To.
     */
    int flagOfAssign, whichToUpdate = 0;


    ItemDAOUser itemDAOUser;
    ModuleEvent moduleEvent;

    EventMasterBean eventMasterBean;

    /**
     * onCreate replaces this with the object parsed from the "str" extra; its list is read only
     * when flagOfAssign is 3.
     */
    GsonEventAssignDetails gsonEventAssignDetails;

    /**
     * Both date pickers and the time picker share this calendar, so each date picker opens at the
     * last date chosen; only year, month and day are ever changed, so the time picker always opens
     * at the hour and minute when the activity was created.
     */
    Calendar calendar = Calendar.getInstance();  // current date & time

    /******* Listners *******/

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // dd/MM/yyyy always gives ten characters for a four-digit year, which the length check
            // in validation relies on.
            if(whichToUpdate == 1) btnFrom.setText(sdf.format(calendar.getTime()));
            if(whichToUpdate == 2) btnTo.setText(sdf.format(calendar.getTime()));
        }
    };

    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hour, int min) {
            // Builds a 24-hour string and reformats it in 12-hour form: hour 14, min 5 gives
            // "14:5", which is parsed as 14:05 and shown as "02:05 PM", with the marker text taken
            // from the default locale. The event time is saved as this button text.
            String time = hour + ":" + min;

            SimpleDateFormat f24Hours = new SimpleDateFormat("HH:mm");
            Date date = null;
            try {
                date = f24Hours.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat f12Hours = new SimpleDateFormat("hh:mm aa");
            String abc = f12Hours.format(date);

            btnTime.setText(abc);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Event"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Common.hideatInItInputBoard(this);

        btnFrom = findViewById(R.id.btnFromDate);
        btnTo = findViewById(R.id.btnToDate);
        btnTo.setOnClickListener(this);
        btnTime = findViewById(R.id.btnTime);
        btnTime.setOnClickListener(this);
        btnTime.setText(Common.getLangString(btnTime.getText().toString()));
        btnFrom.setOnClickListener(this);
        btnTo.setOnClickListener(this);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);


        spnEventTypes = findViewById(R.id.srcEType);

        edVenue = findViewById(R.id.edEVenue);
        edEventName = findViewById(R.id.edEName);
        edGuestName = findViewById(R.id.edEGuestName);
        edCordinatorName = findViewById(R.id.edCName);
        edContactDetails = findViewById(R.id.edCDetail);
        edOrganisedBy = findViewById(R.id.edOrganiseBy);
        edEventDetail = findViewById(R.id.edDetails);

        chkIsRequied = findViewById(R.id.chkRequired);
        chkIsComplusary = findViewById(R.id.chkAttedance);
        chkIsSendNotification = findViewById(R.id.chkNotification);

        eventMasterBean = new EventMasterBean();

        itemDAOUser = new ItemDAOUser(this);
        moduleEvent = new ModuleEvent(this);
        gsonEventAssignDetails = new GsonEventAssignDetails();

        // Getting Assign Flag
        Intent intent = getIntent();
        String str = intent.getStringExtra("str");
        // Defaults to 0, and then none of the display flags below is set.
        flagOfAssign = intent.getIntExtra("assignFlag", 0);

        // 1 shows the event to the institute, 2 to employees and 3 to students; flag 3 is also the
        // only case in which assignment rows are sent on save.
        switch (flagOfAssign) {
            case 1: {
                eventMasterBean.displayToInstitute = "true";
                break;
            }
            case 2: {
                eventMasterBean.displayToEmployee = "true";
                break;
            }
            case 3: {
                eventMasterBean.displayToStudent = "true";
                break;
            }
        }

        // Replaces the empty instance made above with the assignment details the caller passed as
        // JSON in "str".
        Gson g = new Gson();
        gsonEventAssignDetails = g.fromJson(str, GsonEventAssignDetails.class);


        showEventTypes();
        // Each label and hint is passed through Common.getLangString, with its layout text as the
        // lookup key, as done for btnTime above.
        btnFrom.setText(Common.getLangString(btnFrom.getText().toString()));
        btnTo.setText(Common.getLangString(btnTo.getText().toString()));
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));
        chkIsRequied.setText(Common.getLangString(chkIsRequied.getText().toString()));
        chkIsComplusary.setText(Common.getLangString(chkIsComplusary.getText().toString()));
        chkIsSendNotification.setText(Common.getLangString(chkIsSendNotification.getText().toString()));
        edVenue.setHint(Common.getLangString(edVenue.getHint().toString()));
        edEventName.setHint(Common.getLangString(edEventName.getHint().toString()));
        edGuestName.setHint(Common.getLangString(edGuestName.getHint().toString()));
        edCordinatorName.setHint(Common.getLangString(edCordinatorName.getHint().toString()));
        edContactDetails.setHint(Common.getLangString(edContactDetails.getHint().toString()));
        edOrganisedBy.setHint(Common.getLangString(edOrganisedBy.getHint().toString()));
        edEventDetail.setHint(Common.getLangString(edEventDetail.getHint().toString()));
        // This button's label also shows the upload state: the uploaded file's local path after
        // success, or "Browse Attachment" after removal or a rejected reply.
        btnattachment = (Button) findViewById(R.id.btnattachment);
        btnattachment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showChoice(1);

            }
        });


    }


    private void showEventTypes() {
        // The spinner holds EventTypeBean items, which are cast back on save. If this returns null
        // (none stored) the spinner stays empty until the types that getEventTypes loads come (4).
        List list1 = moduleEvent.getEventTypes();

        if (list1 != null) {
            ArrayAdapter<String> adp = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, list1);

            spnEventTypes.setAdapter(adp);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onClick(View v) {
        if (btnSave.getId() == v.getId()) {
            // Fields are copied into the bean only after validation passes; a failed check only
            // shows the toast below.
            if (validation()) {

                eventMasterBean.eventName = edEventName.getText().toString();
                eventMasterBean.guestName = edGuestName.getText().toString();
                eventMasterBean.enteredBy = Common.getUserName(this);
                eventMasterBean.attendanceCompulsory = String.valueOf(chkIsComplusary.isChecked());
                eventMasterBean.registrationRequired = String.valueOf(chkIsRequied.isChecked());
                eventMasterBean.contactDetails = edContactDetails.getText().toString();
                eventMasterBean.deleteStatus = "false";
                eventMasterBean.yearId = Common.getYearId(this);
                eventMasterBean.details = edEventDetail.getText().toString();
                eventMasterBean.enteredDate = Common.getCurrentTime(this);
                eventMasterBean.coOrdinatorName = edCordinatorName.getText().toString();
                eventMasterBean.organizedBy = edOrganisedBy.getText().toString();
                eventMasterBean.venue = edVenue.getText().toString();
                // Dates are read back from the button text that the date listener wrote.
                eventMasterBean.fromDate = Common.simpleDateToLong(btnFrom.getText().toString());
                eventMasterBean.toDate = Common.simpleDateToLong(btnTo.getText().toString());
                eventMasterBean.instituteId = Common.getInstituteId(this);
                // The spinner items are the objects from getEventTypes; the selection is null when
                // no types are loaded, and then saving stops with the same toast as a failed
                // validation.
                EventTypeBean eventTypeBean = (EventTypeBean) spnEventTypes.getSelectedItem();
                if (eventTypeBean == null) {
                    Toast.makeText(this, Common.getLangString("Please enter all_24 fields"), Toast.LENGTH_SHORT).show();
                    return;
                }
                eventMasterBean.eventTypeId = eventTypeBean.eventTypeId;
                eventMasterBean.time = btnTime.getText().toString();
                eventMasterBean.isSendNotification = chkIsSendNotification.isChecked();
                // Only an upload reply longer than ten characters counts as an attachment; a path
                // without "http" gets Common.url2 put in front of it.
                if(serverpath!=null&& serverpath.length()>10){
                    eventMasterBean.attachment=serverpath;
                    if (!eventMasterBean.attachment.contains("http")){

                        eventMasterBean.attachment = Common.url2 + eventMasterBean.attachment;
                    }
                }
                // Stays empty unless flagOfAssign is 3, so the other flags create the event with
                // no assignment rows.
                JSONArray jsonArray = new JSONArray();

                if (flagOfAssign == 3) {
                    // For flag 3 the event also goes to parents: institute and employee are forced
                    // off and parent is turned on.
                    eventMasterBean.displayToEmployee = "false";
                    eventMasterBean.displayToInstitute = "false";
                    eventMasterBean.displayToParent = "true";
                    for (int i = 0; i < gsonEventAssignDetails.list.size(); i++) {
                        // Each assignment row becomes one JSON object with these keys; if a put
                        // fails, that row is left out and the others are kept.
                        EventAssignDetailBean ean = gsonEventAssignDetails.list.get(i);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("Div", ean.div);
                            jsonObject.put("RecId", ean.recId);
                            jsonObject.put("StreamId", ean.streamId);
                            jsonObject.put("StdId", ean.stdId);
                            jsonObject.put("DeleteStatus", ean.deleteStatus);

                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                try {
                    // commit() writes synchronously, so MonthIndex is already -1 in the
                    // "MonthMenuRefresh" preferences when createEvent starts.
                    getSharedPreferences("MonthMenuRefresh",MODE_PRIVATE).edit().putInt("MonthIndex",-1).commit();
                    moduleEvent.createEvent(eventMasterBean, jsonArray);
                } catch (JSONException e) {
                    // A JSONException from createEvent ends the save without any message.
                    return;
                }
            } else {
                Toast.makeText(this, Common.getLangString("Please enter all_24 fields"), Toast.LENGTH_SHORT).show();
            }
        } else if (btnFrom.getId() == v.getId()) {
            new DatePickerDialog(this, dateSetListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
            // Set after show(): the dialog only calls back on a later tap, by which time this
            // value is in place.
            whichToUpdate = 1;
        } else if (btnTo.getId() == v.getId()) {
            new DatePickerDialog(this, dateSetListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
            whichToUpdate = 2;
        } else if (btnTime.getId() == v.getId()) {
            // false asks for the 12-hour picker, which matches the hh:mm aa text the listener
            // writes.
            new TimePickerDialog(CreateEventActivity.this,timeSetListener,calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),false).show();
        }

    }

    private boolean validation() {
        // Name, venue, coordinator and details must be non-empty, and both date labels must be
        // exactly ten characters, the length dd/MM/yyyy gives; the dates are checked by length
        // only.
        if (edEventName.getText().toString().equals("") ||
                edVenue.getText().toString().equals("") ||
                btnFrom.getText().toString().length() != 10 ||
                btnTo.getText().toString().length() != 10 ||
                edCordinatorName.getText().toString().equals("") ||
                edEventDetail.getText().toString().equals("")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onComplete(String savedvalue, int dwnload_id, int mode) {
        // Id 4 is the event-type reload: on success the spinner is refilled, and in either case
        // the save-result handling below is skipped.
        if (dwnload_id == 4) {
            if ("Success".equals(savedvalue)) showEventTypes();
            return;
        }

        // Any other id is taken as the create result; a value other than "Success" shows nothing.
        if (savedvalue.equals("Success")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Common.getLangString("Event saved successfully"));
            builder.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));

            builder.setPositiveButton(Common.getLangString("Ok"),new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,int which) {
                            // If EventMenu is already in the task, CLEAR_TOP closes this screen
                            // and any others above it.
                            startActivity(new Intent(CreateEventActivity.this, EventMenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                        }

                    });

            builder.show();
        }

    }
    private static final int FILE_SELECT_CODE = 100;
    /**
     * The four sources are offered only while a connection is present, because every choice ends
     * in an upload; with no connection only a toast appears.
     */
    void showChoice(int id) {
        String[] arr={Common.getLangString("Image"),Common.getLangString("Video"),Common.getLangString("Audio"),Common.getLangString("File")};
        ConnectionDetector cd=new ConnectionDetector(CreateEventActivity.this);
        if(cd.isConnectingToInternet()){
            AlertDialog.Builder b=new AlertDialog.Builder(this);
            b.setTitle(Common.getLangString("Select Attachment From"));
            b.setSingleChoiceItems(arr, -1, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Items 0 to 2 open the system media picker for images, videos or audio and
                    // all reply under choiceSelection; item 3 opens FilePicker and replies under
                    // FILE_SELECT_CODE, so onActivityResult can tell the two reply shapes apart.
                    if(which==1){
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, choiceSelection);
                    }else if(which==0){
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, choiceSelection);
                    }else if(which==2){
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, choiceSelection);

                    }
                    else if(which==3){
                        Intent intent=new Intent(CreateEventActivity.this, FilePicker.class);
                        startActivityForResult(intent, FILE_SELECT_CODE);
                    }

                    dialog.dismiss();

                }
            });
            // Clears both the uploaded path and the local file name, so the length check on save
            // no longer picks up an attachment.
            b.setNegativeButton("Remove Attachment", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    btnattachment.setText("Browse Attachment");
                    serverpath="";
                    path="";

                }
            });
            b.show();
        }else{
            Toast.makeText(CreateEventActivity.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Request code for the media pickers; it must differ from FILE_SELECT_CODE for the switch in
     * onActivityResult.
     */
    static final int choiceSelection = 144;
    /**
     * After perform, path holds only the chosen file's name; serverpath holds the location
     * returned by the last accepted upload, or is empty.
     */
    String path = "";
    String serverpath="";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {


            case choiceSelection:

                if (resultCode == RESULT_OK) {
                    try{
                        // Media picker replies carry a content URI, which getPath turns into a
                        // file path; any failure, including a null path that makes new File throw,
                        // is caught and nothing is uploaded.
                        Uri uri = data.getData();

                        Log.d("TAG", "File Uri: " + uri.toString());

                        // This local path hides the field of the same name; perform sets the field
                        // later.
                        String path = getPath(this, uri);
                        // Only images are shrunk before upload; video and audio files are sent as
                        // picked.
                        if(isImageFile(new File(path))){
                            path=CompressImage(path);
                        }
                        perform(path);

                        Log.d("Tag", "File Path: " + path);

                    }catch (Exception e){

                    }
                }

                break;
            case FILE_SELECT_CODE:
                // FilePicker returns a plain path in the "file_path" extra, so no URI lookup is
                // needed.
                if (resultCode == RESULT_OK && data.hasExtra("file_path")) {
                    path = new File(data.getStringExtra("file_path")).getAbsolutePath();
                    perform(path);
                }

        }



    }
    /**
     * Case-insensitive suffix test on the file name, e.g. "Photo.JPG" matches "jpg"; the suffix is
     * matched without a dot.
     */
    private boolean isImageFile(File file) {
        String[] type = {"jpg", "png", "gif","jpeg"};
        boolean isimagefile = false;
        for (int i = 0; i < type.length; i++) {
            if (file.getName().toLowerCase().endsWith(type[i])) {
                isimagefile = true;
                break;
            }

        }
        return isimagefile;

    }
    private String CompressImage(String filePath){
        File file1 = new File(filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap b=BitmapFactory.decodeFile(file1.getAbsolutePath(), options);
        // Size in whole kilobytes by integer division, e.g. 600000 bytes gives 585, which is over
        // the 500 limit.
        Integer size=Integer.parseInt(String.valueOf(file1.length()/1024));
        if(size>500){
            // Scales to 1200 pixels wide and keeps the aspect ratio, e.g. 3000x2000 becomes
            // 1200x800, then saves it as a new file whose path replaces the original.
            Bitmap b1=ThumbnailUtils.extractThumbnail(b, 1200, (int)(b.getHeight()*(1200f/ b.getWidth())));
            File file2=  BitmapUtilities.saveToExtenal(b1, CreateEventActivity.this);
            size=Integer.parseInt(String.valueOf(file2.length()/1024));
            return file2.getAbsolutePath();

        }else{
            // Files of 500 KB or less are returned unchanged, though the bitmap above is decoded
            // in either case.
            return file1.getAbsolutePath();
        }
    }
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Eat it
            } finally {
                // The cursor is closed on every path, including the early return.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Stores only the file name in the field, e.g. "/dir/report.pdf" gives "report.pdf", but shows
     * and uploads the full path; nothing is sent until the user taps Ok.
     */
    private void perform(final String path){

        CreateEventActivity.this.path=path;
        try{

            // If splitting fails, the field keeps the full path set just above.
            CreateEventActivity.this.path = path.split("/")[(path
                    .split("/").length - 1)];
        }catch(Exception ex){}
        AlertDialog.Builder b = new AlertDialog.Builder(
                CreateEventActivity.this);
        b.setTitle(Common.getLangString("Upload File?"));
        b.setMessage(path);
        b.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                new Upload(path,false).execute();

            }

        });
        b.setNegativeButton(Common.getLangString("Cancel"), null).show();
    }

    /**
     * Uploads one file off the main thread behind a progress dialog that can be cancelled, then
     * sets serverpath and the attachment button's look from the JSON reply.
     */
    class Upload extends AsyncTask<Void,Void,String>{
        FileUploadClass1 uploader=new FileUploadClass1();
        String path;
        ProgressDialog pd=new ProgressDialog(CreateEventActivity.this);
        boolean isRecAudioFile;
        String uu;
        public Upload(String path, boolean isRecAudioFile) {
            this.path = path;
            this.isRecAudioFile = isRecAudioFile;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd.setMessage(Common.getLangString("Loading")+"...");
            pd.show();
            // Cancelling the dialog both cancels the task and stops the upload in progress; a
            // cancelled AsyncTask does not run onPostExecute.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {

                    cancel(true);

                    uploader.cancleUpload();
                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {
            String videoPath = null;
            try{
                // Posts the file to Common.Entryurl2 plus "UploadFile" with the institute id and
                // "event"; any exception gives null.
                videoPath = uploader.checkinstream(null, path, Common.Entryurl2
                                + "UploadFile", Common
                                .getInstituteId(CreateEventActivity.this),
                        "event");

            }catch(Exception ex){
            }
            return videoPath;
        }

        @Override
        protected void onPostExecute(String result) {

            pd.dismiss();

            super.onPostExecute(result);
            // Cleared first, so a null or malformed reply, which throws in the JSON parse, leaves
            // no attachment.
            serverpath="";
            try{

                JSONObject json = new JSONObject(result);
                serverpath = json
                        .getString("serverpath");
                // Each "~" in the reply is replaced with Common.servicedir.
                serverpath=serverpath.replace("~", Common.servicedir);
                // Only paths longer than 15 characters count as uploaded; the button then shows
                // the full local path and turns green on API 16 or later, where setBackground
                // exists.
                if(serverpath.length()>15){
                    btnattachment.setText(path);
                    if (Build.VERSION.SDK_INT >= 16) {
                        btnattachment.setBackground(new ColorDrawable(Color
                                .rgb(0, 200, 0)));
                    }
                }else{
                    // path here is the task's own field, so the activity's file name stays as it
                    // was.
                    btnattachment.setText("Browse Attachment");
                    serverpath="";
                    path="";
                }

                // The resulting path, or an empty string, is shown to the user.
                Common.alert(CreateEventActivity.this, serverpath);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

    }
}
