/*
 * Shows the details of one virtual class held in the static model field, lets a student mark
 * attendance and give feedback, and opens the class link or meeting. onCreate binds the views, and
 * init fills them from model, so model must be assigned before the activity starts. An optional
 * attachment is picked in showChoice, returned through onActivityResult and uploaded on a
 * background thread by perform, which stores the server path in serverpath. save then sends the
 * feedback with that path, and every network reply comes back through onComplete, keyed by the
 * request code given to AsyncUtilities.
 */
package menu.virtualclasses.student;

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
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.Model_VirtualClass;

import bussinesslogic.DeviceUuidFactory;
import bussinesslogic.ModuleMainActivity;

import com.torvanex.R;

import common.Common;
import common.FilePicker;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import menu.photoutility.BitmapUtilities;

import netrequest.ConnectionDetector;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;
import zentato.FileUpload;
import zentato.ResponseBody;

import youtube.YouTubePlayerViewActivity;

public class VirtualClassDetails extends AppCompatActivity implements DownloadUtility {

    /**
     * Static flag set to true just before the in-app YouTube player is launched from this screen,
     * so it stays set across activities until other code clears it.
     */
    public static boolean isVCDetails = false;
    private static final int INTERVAL = 1000 * 60 * 2; //2 minutes
    /**
     * Static, shared class record that init and all request builders read; callers assign it
     * before starting this activity, otherwise init throws on the first unguarded model call.
     */
    public static Model_VirtualClass model;
    String TopicName;
    int topicId;
    TextView txtTopic, txtSchedule, txtStatus, txtDuration, txtTeacher, txtSubject;
    TextView txtInstruction, txtFromTime, txtToTime;
    CheckBox chkIsRecording;
    LinearLayout linearBottom, linearTop, linearIncomplete;
    Button btnMarkAttendance, btnUploadAttendance, btnSave, btnShareLink;

    RatingBar ratingBar;
    CheckBox chkUnderstand, chkAttendance;
    EditText edRemark;
    Runnable mHandlerTask;

    Button btnUpload, btnStartTime, btnEndTime;
    EditText edIncompleteReason, edTopicCovered, edStudentCount;
    CheckBox chkSessionRecorded, chkCompleted;
    Button btnDate;
    ProgressDialog pd;
    /**
     * Server location of the uploaded attachment; perform resets it to empty and fills it only on
     * an HTTP 200 upload, and save always sends its current value as UploadPath.
     */
    private String serverpath;
    final Handler mHandler = new Handler();

    /**
     * Counts "Device ID not matched" replies so the logout in onComplete runs only on the first
     * one.
     */
    int count = 0;

    Calendar calendar = Calendar.getInstance();
    /**
     * Copies the picked date into the shared calendar field, then shows it as day/month/year with
     * slashes; the picker month is zero-based like Calendar.MONTH, so it is set directly.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            btnDate.setText(sdf.format(calendar.getTime()));
        }
    };


    /**
     * Binds the views, fills them through init, sets up the toolbar and the button actions, then
     * asks the server for this student's existing feedback for the class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_class_details);

        init();

        Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Class Status Details"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        try {
            // Drops any pending mHandlerTask callback; the empty catch keeps a failure here from
            // stopping the screen setup.
            mHandler.removeCallbacks(mHandlerTask);
        } catch (Exception e) {
        }


        linearIncomplete = (LinearLayout) findViewById(R.id.linearIncomplete);

        btnMarkAttendance = (Button) findViewById(R.id.btnMarkAttendance);
        linearBottom = (LinearLayout) findViewById(R.id.linearBottom);
        linearTop = (LinearLayout) findViewById(R.id.linearTop);
        linearBottom.setVisibility(View.GONE);
        // Switches from the class details panel to the feedback panel; the button hides itself, so
        // the swap happens once per screen instance.
        btnMarkAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearBottom.setVisibility(View.VISIBLE);
                linearTop.setVisibility(View.GONE);
                toolbar.setTitle("Feedback");
                btnMarkAttendance.setVisibility(View.GONE);
            }
        });

        // A StudenMainId of 0 means no student is signed in, so the feedback entry point is
        // hidden.
        if (Common.getStudenMainId(this) == 0) {
            btnMarkAttendance.setVisibility(View.GONE);
        }

        btnShareLink = (Button) findViewById(R.id.btnShareLink);


        // Shares the class link and topic as plain text through the system chooser for
        // ACTION_SEND.
        btnShareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String link = VirtualClassDetails.this.getString(R.string.app_name);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\nPlease  reffer this link " +
                        VirtualClassDetails.model.getLink() + "  for online class of " + VirtualClassDetails.model.getTopic());
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Galaxy");
                startActivity(sendIntent);
            }
        });


        btnSave = (Button) findViewById(R.id.btnSave);
        btnUploadAttendance = (Button) findViewById(R.id.btnUploadAttendance);
        // Asks for confirmation first, because save posts the feedback and, on success, closes
        // this screen.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(VirtualClassDetails.this);
                builder.setTitle("Update Record");
                builder.setMessage("Do you want to update Status ?");
                builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        save();
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.show();
            }
        });

        // Starts the attachment flow whose result reaches onActivityResult and then perform.
        btnUploadAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChoice();
            }
        });


        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        chkUnderstand = (CheckBox) findViewById(R.id.chkUnderstand);
        chkAttendance = (CheckBox) findViewById(R.id.chkAttendance);
        edRemark = (EditText) findViewById(R.id.edRemark);

        // Fetches existing feedback for this student, year, institute and class with request code
        // 2; the Vid is cast to int for the query string, and any failure while building the
        // request is ignored.
        try {
            String url = Common.url + "GetVirtualFeedbackByStudent?StudentMainId=" + Common.getStudenMainId(this) + "&YearId=" +
                    Common.getYearId(this) + "&InstituteId=" + Common.getInstituteId(this) + "&Vid=" + (int) model.getVid();
            new AsyncUtilities(
                    this, false, url,
                    "", 2, this).execute();
        } catch (Exception ee) {

        }


    }

    int FILE_SELECT_CODE = 50;
    String path;



    /**
     * Both branches end in perform: code 26 comes from FilePicker with a "file_path" extra, and
     * code 50 comes from the media pickers with a content URI in data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 26) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("file_path")) {

                    File f = new File(data.getStringExtra("file_path"));
                    path = f.getAbsolutePath();
                    perform(path);
                }
            }
        }
        // Media pickers return a content URI that getPath turns into a file path. If getPath
        // returns null, new File(null) throws NullPointerException. The catch then logs it and
        // nothing is uploaded.
        switch (requestCode) {
            case 50:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        Log.d("TAG", "File Uri: " + uri.toString());
                        // Get the path
                        String path = VirtualClassDetails.getPath(this, uri);
                        File f = new File(path);
                        // Image files are passed through CompressImage first, so large pictures
                        // upload as a reduced copy while other file types upload unchanged.
                        if (isImageFile(f)) {
                            path = CompressImage(path);
                        }
                        perform(path);
                        Log.d("Tag", "File Path: " + path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Offers four sources only when a connection is present; otherwise it shows a toast and starts
     * nothing.
     */
    void showChoice() {
        ConnectionDetector con = new ConnectionDetector(this);
        if (con.isConnectingToInternet()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(Common.getLangString("Select Attachment From"));
            String[] types = {
                    Common.getLangString("Image"),
                    Common.getLangString("Video"),
                    Common.getLangString("Audio"),
                    Common.getLangString("File")
            };
            // Index 0 image, 1 video and 2 audio open the matching MediaStore picker with request
            // code 50; index 3 opens FilePicker with request code 26. The dialog closes after any
            // choice.
            builder.setSingleChoiceItems(types, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 1) {
                        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        Intent intent = new Intent(Intent.ACTION_PICK, contentUri);
                        startActivityForResult(intent, FILE_SELECT_CODE);
                    } else if (i == 0) {
                        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        Intent intent = new Intent(Intent.ACTION_PICK, contentUri);
                        startActivityForResult(intent, FILE_SELECT_CODE);

                    } else if (i == 2) {
                        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        Intent intent = new Intent(Intent.ACTION_PICK, contentUri);
                        startActivityForResult(intent, FILE_SELECT_CODE);
                    } else if (i == 3) {
                        Intent intent = new Intent(VirtualClassDetails.this, FilePicker.class);
                        startActivityForResult(intent, 26);
                    }
                    dialogInterface.dismiss();

                }
            });
            builder.show();
        } else {
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }
    }

    Calendar calendar1 = Calendar.getInstance();

    /**
     * Sets the start time button text from a time dialog that opens at the current hour and
     * minute.
     */
    void timePicker() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(VirtualClassDetails.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Minutes are not zero-padded, so hour 14 with minute 5 shows "14:5".
                btnStartTime.setText(selectedHour + ":" + selectedMinute);
            }
        }, hour, minute, false);

        mTimePicker.show();


    }

    /**
     * Same as timePicker but writes to the end time button.
     */
    void timePicker1() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(VirtualClassDetails.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                btnEndTime.setText(selectedHour + ":" + selectedMinute);
            }
        }, hour, minute, false);

        mTimePicker.show();

    }


    /**
     * The toolbar's home arrow behaves like the back key; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fills the detail views from model and wires the attachment and open-link buttons; it is
     * called from onCreate before the toolbar and listeners are set up.
     */
    private void init() {
        txtTopic = (TextView) findViewById(R.id.txtTopic);
        txtSchedule = (TextView) findViewById(R.id.txtSchedule);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        txtDuration = (TextView) findViewById(R.id.txtDuration);
        txtSubject = (TextView) findViewById(R.id.txtSubject);
        txtTeacher = (TextView) findViewById(R.id.txtTeacher);

        txtInstruction = (TextView) findViewById(R.id.txtInstruction);
        chkIsRecording = (CheckBox) findViewById(R.id.chkIsRecording);
        txtFromTime = (TextView) findViewById(R.id.txtFromTime);
        txtToTime = (TextView) findViewById(R.id.txtToTime);


        try {
            // Status shows "Yes" in green only when IsSuccessfullComplete equals "True", ignoring
            // case; any other value shows "No" in red, and a failure anywhere in this block is
            // swallowed.
            if (model.getIsSuccessfullComplete() == null) {
                txtStatus.setText("No");
                txtStatus.setTextColor(Color.rgb(200, 0, 0));
            }
            txtStatus.setText(model.getIsSuccessfullComplete().equalsIgnoreCase("True") ? "Yes" : "No");

            if (model.getIsSuccessfullComplete().equalsIgnoreCase("True")) {
                txtStatus.setTextColor(Color.rgb(0, 200, 0));
            } else {
                txtStatus.setTextColor(Color.rgb(200, 0, 0));
            }
        } catch (Exception e) {

        }

        txtTopic.setText(model.getTopic());
        // The formatted text must have at least three space-separated tokens: token 0 is shown as
        // the date, and tokens 1 and 2 are rejoined with one space as the time.
        String datetime = Common.getDateTime(Common.parseDate(model.getScheduleTime()));
        String date = datetime.split(" ")[0];

        // With fewer than three tokens, index 1 or 2 throws, and because it is outside a try,
        // onCreate fails.
        String startTime = datetime.split(" ")[1] + " " + datetime.split(" ")[2];

        datetime = Common.getDateTime(Common.parseDate(model.getScheduleEndTime()));

        String endTime = datetime.split(" ")[1] + " " + datetime.split(" ")[2];

        txtSchedule.setText(date);
        txtFromTime.setText(startTime);
        txtToTime.setText(endTime);

        txtDuration.setText(((int) model.getDuration()) + "  Minutes");
        txtTeacher.setText(model.getEnterByName());
        txtSubject.setText(Common.getSubjectNameById(this, (int) model.getSubjectId()));
        chkIsRecording.setChecked(model.getIsRecorded());
        txtInstruction.setText(model.getInstruction());

        Button btnAttchment = (Button) findViewById(R.id.btnAttchment);
        // Values that are null or shorter than 5 characters count as no attachment, and the button
        // becomes invisible but keeps its space in the layout.
        if (model.getReffernceAttchment() == null || model.getReffernceAttchment().length() < 5) {
            btnAttchment.setVisibility(View.INVISIBLE);
        }
        btnAttchment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getReffernceAttchment()));
                    startActivity(i);
                } catch (Exception ee) {

                }

            }
        });


        Button btnOpenLink = (Button) findViewById(R.id.btnOpenLink);
        // A positive EmpId marks a staff user, whose button reads "Start Meeting"; the click
        // handler still picks the path from the model and the user ids.
        if (Common.getEmpId(this) > 0) {
            btnOpenLink.setText("Start Meeting");
        }
        btnOpenLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // For Zoom classes, the class creator, matched by EmpId, asks for host
                    // credentials with request 1301; otherwise a signed-in student asks for
                    // student credentials with request 1302. Other users get no request.
                    if (model.IsZoomMeeting) {
                        if (Common.getEmpId(VirtualClassDetails.this) > 0 && model.getEnterByEmpId() == Common.getEmpId(VirtualClassDetails.this)) {
                            String url = Common.url + "GetZoomCrendentialForHost?InstituteId=" +
                                    Common.getInstituteId(VirtualClassDetails.this) + "&Vid=" + (int) model.getVid() + "&EmpId=" + Common.getEmpId(VirtualClassDetails.this);
                            new AsyncUtilities(VirtualClassDetails.this, false, url, null, 1301, VirtualClassDetails.this).execute();
                        } else if (Common.getStudenMainId(VirtualClassDetails.this) > 0) {
                            String url = Common.url + "GetZoomCrendentialForStudent?InstituteId=" +
                                    Common.getInstituteId(VirtualClassDetails.this) + "&Vid=" + (int) model.getVid() + "&StudentMainId=" + Common.getStudenMainId(VirtualClassDetails.this);
                            new AsyncUtilities(VirtualClassDetails.this, false, url, null, 1302, VirtualClassDetails.this).execute();
                        }

                    } else if (model.getLink() != null) {
                        // YouTube links ("youtube" or "youtu.be" anywhere in the text) play in the
                        // in-app player, which gets the extracted id, TopicName and topicId; any
                        // other link goes to ACTION_VIEW.
                        if (model.getLink().contains("youtube") || model.getLink().contains("youtu.be")) {
                            VirtualClassDetails.isVCDetails = true;
                            utubeID = Common.getYoutubeId(model.getLink());
                            Intent i = new Intent(VirtualClassDetails.this, YouTubePlayerViewActivity.class);
                            i.putExtra("utubeID", utubeID);
                            i.putExtra("TopicName", TopicName);
                            i.putExtra("topicId", topicId);
                            startActivity(i);

                        } else {
                            Uri uri = Uri.parse(model.getLink());
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(i);
                        }
                    }

                } catch (Exception e) {
                    // Any exception from the branches above, such as no activity to handle the
                    // link, ends up in this one alert.
                    Common.alert(VirtualClassDetails.this, "No Application Found To Open This Link");
                }
            }
        });
    }

    String utubeID;

    /**
     * Matches only by name ending, after lower-casing, so "PHOTO.JPG" counts as an image whatever
     * the file actually contains.
     */
    private boolean isImageFile(File f) {
        String[] exts = {"jpg", "png", "gif", "jpeg"};
        for (String ext : exts) {
            if (f.getName().toLowerCase().endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the path to upload: the original file path, or the path of a reduced copy saved by
     * BitmapUtilities.
     */
    private String CompressImage(String path) {
        File myImageFile = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bm = BitmapFactory.decodeFile(myImageFile.getAbsolutePath(), options);
        // Size in whole kilobytes from integer division, so a 563,200-byte file gives 550 and is
        // not reduced.
        double size = Integer.parseInt(String.valueOf(myImageFile.length() / 1024));

        // images above 550 KB are scaled down to 1500 px width
        if (size > 550) {
            // Height keeps the aspect ratio: a 3000x2000 bitmap gives 2000 * (1500 / 3000) = 1000,
            // so the thumbnail is 1500x1000.
            Bitmap b2 = ThumbnailUtils.extractThumbnail(bm, 1500, (int) (bm.getHeight() * (1500 / (float) bm.getWidth())));
            File imageSizefile = BitmapUtilities.saveToExtenal(b2, this);
            String fl = imageSizefile.getAbsolutePath();
            return fl;

        } else {

            return myImageFile.getAbsolutePath();
        }
    }

    /**
     * Turns a picker URI into a file path: content URIs are looked up through the "_data" column,
     * file URIs return their path, and any other scheme returns null.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // An exception here, or an empty cursor, falls through to return null; the cursor
                // is closed in every case.
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Uploads one file on a new thread and shows a progress dialog while it runs.
     */
    private void perform(final String path) {
        // Cleared first, so a failed or non-200 upload leaves save sending an empty UploadPath.
        serverpath = "";
        pd = new ProgressDialog(this);
        pd.setTitle("Uploading ,Please wait...");

        // The network call must stay off the main thread, and every view change is posted back
        // with runOnUiThread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.show();
                    }
                });
                try {
                    FileUpload fu = new FileUpload();
                    ResponseBody resp = fu.uploadFile(path, "https://uploads.example/galaxybackupservices/UploadService.svc/UploadFile",
                            Common.getUserId(VirtualClassDetails.this));
                    // Only a 200 reply is parsed; any other code just closes the dialog with
                    // nothing shown, and exceptions are printed.
                    if (resp.getResponseCode() == 200) {
                        JSONObject jobj = new JSONObject(resp.getResponseString());
                        serverpath = jobj.getString("serverpath");
                        VirtualClassDetails.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnUploadAttendance.setText("Uploaded");
                                btnUploadAttendance.setBackgroundColor(Color.rgb(0, 200, 0));
                                // The server returns a "~"-rooted path, so "~/files/a.jpg" becomes
                                // Common.baseUrl followed by "/files/a.jpg" before the alert shows
                                // it.
                                serverpath = serverpath.replace("~", "" + Common.baseUrl);
                                Common.alert(VirtualClassDetails.this, serverpath);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after success, failure or an exception, so the progress dialog always
                // closes.
                VirtualClassDetails.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                    }
                });
            }
        }).start();

    }

    /**
     * Sends attendance, the rating cut to a whole number, the understanding flag, the remark and
     * serverpath as JSON with request code 1; JSON or request errors are swallowed.
     */
    void save() {
        try {
            JSONObject jobj = new JSONObject();
            jobj.put("Vid", (int) model.getVid());
            jobj.put("InstituteId", Common.getInstituteId(this));
            jobj.put("YearId", Common.getYearId(this));
            jobj.put("StudentMainId", Common.getStudenMainId(this));
            jobj.put("AttendanceStatus", chkAttendance.isChecked());
            jobj.put("Feedback", (int) ratingBar.getRating());
            jobj.put("UnderstatndConcept", chkUnderstand.isChecked());
            jobj.put("UploadPath", serverpath);
            jobj.put("Remark", edRemark.getText().toString());
            String url = Common.url + "UpdateVirtualClassFeedback";
            new AsyncUtilities(this, true, url, jobj.toString(), 1, this).execute();
        } catch (Exception ee) {

        }

    }

    /**
     * Handles the replies to the requests started on this screen, matched by request code and HTTP
     * status.
     */
    @Override
    public void onComplete(final String response, final int requestCode, final int responseCodes) {


        // A saved feedback closes this screen and brings up the summary with
        // FLAG_ACTIVITY_CLEAR_TOP, which drops any activities above an existing summary.
        if (requestCode == 1 && responseCodes == 200) {
            Toast.makeText(this, "Record Updated Successfully", Toast.LENGTH_SHORT).show();
            finish();
            startActivity(new Intent(VirtualClassDetails.this, StudentVirtualClassSummary.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        if (requestCode==1302 && responseCodes==200)
        {
            startZoomMeeting2();
        }
        if (requestCode==76 && responseCodes==200)
        {
            try {
                // Reads only the first line of the reply and strips its double quotes before
                // comparing, ignoring case.
                String res = response.split("\\n")[0].replace("\"", "");
                String serverUniqueCode = res.replace("\"", "");
                if (serverUniqueCode!=null && serverUniqueCode.equalsIgnoreCase("Device ID not matched"))
                {
                    count++;
                    // This if covers only the following try, so logout, finishAffinity and process
                    // exit run just on the first mismatch.
                    if(count==1)
                    try {
                        mHandler.removeCallbacks(mHandlerTask);
                        ModuleMainActivity module=new ModuleMainActivity(VirtualClassDetails.this);
                        module.logout1();
                        finishAffinity();
                        System.exit(0);
                    }catch (Exception ee){

                    }
                }
            }catch (Exception e){

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Also removes any pending mHandlerTask callback, so it cannot run after the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            mHandler.removeCallbacks(mHandlerTask);
        }catch (Exception e){

        }
    }

    /**
     * Only Student and Parent roles are checked: the user id, this device's UUID and the institute
     * go to the server with request code 76, and the reply is handled in onComplete.
     */
    void checkDuplicateLogin()
    {
        if (Common.getUserRole(this).equalsIgnoreCase("Student") || Common.getUserRole(this).equalsIgnoreCase("Parent"))
        {
            long userid=Common.getUserId(this);
            DeviceUuidFactory deviceUuidFactory=new DeviceUuidFactory(this);
            String deviceunique=deviceUuidFactory.getDeviceUuid().toString();
            String url = Common.url + "DuplicateLoginCheck?UserId=" + userid + "&DeviceId=" + deviceunique+"&InstituteId="
                    + Common.getInstituteId(this);
            // Sets isHideProgreess before execute, so no progress dialog is shown while the check
            // runs.
            AsyncUtilities async = new AsyncUtilities(this, false, url, "", 76, this);
            async.isHideProgreess = true;
            async.execute();
        }
    }

    private void startZoomMeeting() {
    }

    private void startZoomMeeting2() {
    }

}
