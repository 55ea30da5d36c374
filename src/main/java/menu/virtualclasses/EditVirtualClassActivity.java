/*
 * Edits the date, start time and end time of one stored virtual class and uploads an attachment.
 * The class being edited comes from the static VirtualClassStatus.model, which setData copies into
 * the form and whose id goes into vid. The date picker, the two time pickers and setDuration keep
 * the hour, minute and duration fields in step with the buttons. save builds an edit request from
 * those fields, and onComplete returns to the teacher summary when the server answers 200. A
 * separate chooser, the activity result and perform pick a file, shrink large images and upload it
 * on a background thread.
 */
package menu.virtualclasses;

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
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;
import common.FilePicker;

import java.io.File;
import java.net.HttpURLConnection;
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

/**
 * Implements DownloadUtility so the request started in save reports back through onComplete with
 * request id 1.
 */
public class EditVirtualClassActivity extends AppCompatActivity implements DownloadUtility {
    TextView edTopic,edDuration;
    EditText edLink, edInstruction;
    Button btnScheduleDate, btnSubmit, btnToTime, btnScheduleTime, btn_browse;
    CheckBox chkIsRecording, chkIsZoomMeeting;
    private int SubjectId;
    String StudentIds;
    String employeeIds;
    private String SubjectName;
    LinearLayout linearLink;
    int StandardId,StreamId;
    String Div;
    /**
     * Id of the class being edited, copied from VirtualClassStatus.model in onCreate and sent as
     * Vid by save.
     */
    int vid=0;
    /**
     * Start and end times are kept as separate 24-hour hour and minute values; setDuration
     * converts them to minutes since midnight.
     */
    int fromTimeHr,fromTimeMin,fromTimeInMin;
    int toTimeHr,toTimeMin,toTimeInMin;
    int timeDuration;
    /**
     * Shared calendar that the date listener writes into; save does not read it and uses the date
     * button's text instead.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Sets the picked day on the shared calendar and writes it to the date button as dd/MM/yyyy,
     * the text form save parses.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            btnScheduleDate.setText(sdf.format(calendar.getTime()));
        }

    };

    /**
     * Request code for the image, video and audio pickers; onActivityResult matches it as the
     * literal 50.
     */
    int FILE_SELECT_CODE=50;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_virtual_class);
        init();
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Edit Virtual Class Meeting"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // VirtualClassStatus.model must already be set before this screen opens, which the summary
        // list does on item click.
        vid=(int)VirtualClassStatus.model.getVid();
        try
        {
            // Both id extras are wrapped in try blocks, so a missing extras bundle leaves them
            // null instead of stopping onCreate.
            StudentIds = getIntent().getExtras().getString("StudentIds");
        }
        catch (Exception e)
        {

        }
        try
        {
            employeeIds = getIntent().getExtras().getString("employeeIds");
        }
        catch (Exception e)
        {

        }
        // These extras are read without a guard, so the launching intent must carry an extras
        // bundle.
        SubjectId = getIntent().getExtras().getInt("SubjectId");
        SubjectName = getIntent().getExtras().getString("SubjectName");
        StreamId=getIntent().getExtras().getInt("StreamId");
        StandardId=getIntent().getExtras().getInt("StandardId");
        Div=getIntent().getExtras().getString("Div");
        // Fills the form only after init has bound the views, since setData writes straight into
        // them.
        setData();


        // A checked meeting box hides the link section and an unchecked one shows it again.
        chkIsZoomMeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    linearLink.setVisibility(View.GONE);
                } else {
                    linearLink.setVisibility(View.VISIBLE);
                }
            }

        });
        btnScheduleDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                // The picker opens on today's date, not on the stored schedule date.
                DatePickerDialog mDatePicker = new DatePickerDialog(EditVirtualClassActivity.this, dateSetListener, mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });
        btnScheduleTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePicker();
            }
        });
        btnToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerToTime();

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks for confirmation before save sends the edit request.
                AlertDialog.Builder bld=new AlertDialog.Builder(EditVirtualClassActivity.this);
                bld.setTitle("Update Record");
                bld.setMessage("Do you want to update Date And Time ?");
                bld.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        save();
                    }
                });
                bld.setNegativeButton("Cancel",null);
                bld.show();
            }
        });

        btn_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChoice();
            }
        });

    }

    private void init() {
        edTopic=(TextView)findViewById(R.id.edTopic);
        edLink=(EditText)findViewById(R.id.edLink);
        edInstruction=(EditText)findViewById(R.id.edInstruction);
        edDuration=(TextView)findViewById(R.id.edDuration);
        btnScheduleDate=(Button)findViewById(R.id.btnScheduleDate);
        btnScheduleTime=(Button)findViewById(R.id.btnScheduleTime);
        btnToTime=(Button)findViewById(R.id.btnToTime);
        btn_browse=(Button)findViewById(R.id.btn_browse);
        linearLink=(LinearLayout)findViewById(R.id.linearLink);
        chkIsRecording=(CheckBox)findViewById(R.id.chkIsRecording);
        chkIsZoomMeeting=(CheckBox)findViewById(R.id.chkIsZoomMeeting);
        btnSubmit=(Button)findViewById(R.id.btnSubmit);

    }

    /**
     * Reads the stored start and end times and fills the buttons, the topic and the text fields.
     * Common.parseDate yields milliseconds, since it feeds setTimeInMillis. The time text shown is
     * the part after the first space of Common.getDateTime's output.
     */
    private void setData() {
        String strDate = Common.getDateTime(Common.parseDate(VirtualClassStatus.model.getScheduleTime()));
        String date=strDate.split(" ")[0];
        String time=strDate.split(" ")[1];

        String strDateto = Common.getDateTime(Common.parseDate(VirtualClassStatus.model.getScheduleEndTime()));
        String timeto=strDateto.split(" ")[1];
        edTopic.setText(VirtualClassStatus.model.getTopic());
        // The hour and minute fields are set from these calendars, so save sends the stored times
        // unchanged if the user picks no new time.
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.setTimeInMillis(Common.parseDate(VirtualClassStatus.model.getScheduleTime()));
        to.setTimeInMillis(Common.parseDate(VirtualClassStatus.model.getScheduleEndTime()));
        fromTimeHr = from.get(Calendar.HOUR_OF_DAY);
        fromTimeMin = from.get(Calendar.MINUTE);
        toTimeHr = to.get(Calendar.HOUR_OF_DAY);
        toTimeMin = to.get(Calendar.MINUTE);
        // Duration is taken from the model here and is only recomputed once a time is picked.
        timeDuration = (int) VirtualClassStatus.model.getDuration();
        // Replaces the date part from getDateTime with dd/MM/yyyy, the form that save parses back
        // from the button text.
        date = new SimpleDateFormat("dd/MM/yyyy").format(from.getTime());
        btnScheduleDate.setText(date);
        btnScheduleTime.setText(time);
        btnToTime.setText(timeto);
        edDuration.setText(String.valueOf(VirtualClassStatus.model.getDuration()));
        edLink.setText(VirtualClassStatus.model.getLink());
        edInstruction.setText(VirtualClassStatus.model.getInstruction());
    }
    /**
     * Recomputes the duration in minutes from the current start and end fields. For example 9:30
     * to 10:45 gives 570 and 645 minutes, so 75. An end time before the start time gives a
     * negative value, which is shown and sent unchanged.
     */
    private void setDuration() {
        fromTimeInMin=0;toTimeInMin=0;timeDuration=0;
        fromTimeInMin=(fromTimeHr*60+fromTimeMin);
        toTimeInMin=(toTimeHr*60+toTimeMin);
        timeDuration=toTimeInMin-fromTimeInMin;
        edDuration.setText(String.valueOf(timeDuration));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a 12-hour picker set to the current time for the start of the class. It stores the
     * pick in 24-hour form and then refreshes the duration.
     */
    void timePicker(){
        Calendar mcurrentTime = Calendar.getInstance();
        final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(EditVirtualClassActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // The 24-hour values are stored before selectedHour is changed for display.
                fromTimeHr=selectedHour;
                fromTimeMin=selectedMinute;
                String AM_PM = " AM";
                // Converts to 12-hour text: 13 becomes 1 PM, 0 becomes 12 AM and 12 stays 12 PM.
                if (selectedHour > 12) {
                    selectedHour -= 12;
                    AM_PM = " PM";
                } else if (selectedHour == 0) {
                    selectedHour += 12;
                } else if (selectedHour == 12) {
                    AM_PM = " PM";
                }

                // Pads single-digit minutes, so 9:05 shows as 9:05 and not 9:5.
                String aMinute = selectedMinute < 10 ? "0" + selectedMinute : "" + selectedMinute;

                String time;
                time = selectedHour + ":" + aMinute + AM_PM;

                btnScheduleTime.setText(time);
                setDuration();
            }
        }, hour, minute, false);
        mTimePicker.show();

    }

    /**
     * Works the same way as timePicker, but writes the end time fields and the end time button.
     */
    void timePickerToTime(){
        Calendar mcurrentTime = Calendar.getInstance();
        final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(EditVirtualClassActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                toTimeHr=selectedHour;
                toTimeMin=selectedMinute;
                String AM_PM = " AM";
                if (selectedHour > 12) {
                    selectedHour -= 12;
                    AM_PM = " PM";
                } else if (selectedHour == 0) {
                    selectedHour += 12;
                } else if (selectedHour == 12) {
                    AM_PM = " PM";
                }

                String aMinute = selectedMinute < 10 ? "0" + selectedMinute : "" + selectedMinute;

                String time;
                time = selectedHour + ":" + aMinute + AM_PM;

                btnToTime.setText(time);
                setDuration();
            }
        }, hour, minute, false);
        mTimePicker.show();
    }


    /**
     * Builds the start and end timestamps by adding each time of day, in milliseconds, to the
     * value Common.ddMMYYDateToLong returns for the date button's text. Both use the same date, so
     * the end always falls on the same day as the start.
     */
    void save()
    {
        Long datetime=0l;
        datetime=Common.ddMMYYDateToLong(btnScheduleDate.getText().toString());
        long change = 0;
        try {
            // Minutes since midnight times 60000; for example 10:30 is 630 minutes, which is
            // 37,800,000 ms.
            change=(fromTimeHr*60+fromTimeMin)*60000l;
            datetime+=change;
        }
        catch (Exception e)
        {

        }

        Long datetimeTo=0l;
        datetimeTo=Common.ddMMYYDateToLong(btnScheduleDate.getText().toString());
        long changeTo = 0;
        try {
            changeTo=(toTimeHr*60+toTimeMin)*60000l;
            datetimeTo+=changeTo;
        }
        catch (Exception e)
        {

        }

        // Only the institute, class id, both timestamps and the duration are sent. The topic,
        // link, instruction and checkbox values are not part of this request.
        String url= Common.url+"EditVirtualClass?InstituteId="+Common.getInstituteId(getApplicationContext())+
                "&Vid="+vid+
                "&ScheduleTime="+datetime+
                "&ScheduleEndTime="+datetimeTo+
                "&Duration="+timeDuration+
                "";
        // Request id 1 is what onComplete checks before acting on the reply.
        AsyncUtilities util = new AsyncUtilities(this, false, url, "", 1, this);
        util.execute();
    }
    /**
     * Checks connectivity first; with no connection only a toast is shown. Otherwise it offers
     * four sources.
     */
    void showChoice() {
        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet())
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(Common.getLangString("Select Attachment From"));
            String[] op={Common.getLangString("Image"),Common.getLangString("Video"),Common.getLangString("Audio"),Common.getLangString("File")};
            // Choice index 0 is image, 1 video, 2 audio and 3 the in-app file picker.
            alertDialog.setSingleChoiceItems(op, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface boxInner, int which) {

                    Intent intent = new Intent();
                    if (which==1)
                    {
                        intent = new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, FILE_SELECT_CODE);
                    }
                    else if (which==0)
                    {
                        intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, FILE_SELECT_CODE);
                    }
                    else if (which==2)
                    {
                        intent = new Intent(Intent.ACTION_PICK,MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, FILE_SELECT_CODE);
                    }
                    else if (which==3)
                    {
                        // The file picker uses request code 26 and returns its result in the
                        // file_path extra.
                        intent = new Intent(EditVirtualClassActivity.this,FilePicker.class);
                        startActivityForResult(intent, 26);
                    }
                    boxInner.dismiss();
                }
            });
            alertDialog.show();
        }
        else
        {
            Toast.makeText(this,Common.getLangString("Please check internet connection"),Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches end in perform, which uploads the chosen path. Non-OK results, such as a
        // cancelled pick, are ignored.
        switch (requestCode) {
            case 50:
                if (resultCode == RESULT_OK) {
                    try {
                        // Get the Uri of the selected file
                        Uri uri = data.getData();
                        Log.d("TAG", "File Uri: " + uri.toString());
                        // Get the path
                        String path="";
                        // getPath can return null, and then the File constructor throws. The catch
                        // below logs it and nothing is uploaded.
                        path = getPath(this, uri);
                        File f=new File(path);
                        // Only files with an image suffix are passed through CompressImage; other
                        // files upload as they are.
                        if (isImageFile(f))
                        {
                            path = CompressImage(path);
                        }

                        perform(path);
                        Log.d("Tag", "File Path: " + path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 26:
                if(resultCode == RESULT_OK){
                    if(data.hasExtra("file_path")){
                        File f = new File(data.getExtras().getString("file_path"));
                        // Sets the field path, which perform then reads, unlike the local variable
                        // in the branch above.
                        this.path=f.getAbsolutePath();

                        perform(path);
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Matches the lower-cased file name against four image suffixes, so a name ending in JPG also
     * counts.
     */
    private boolean isImageFile(File file) {
        String[] extension={"jpg","png","gif","jpeg"};
        boolean isImg=false;
        for(int i=0;i<4;i++)
        {
            if(  file.getName().toLowerCase().endsWith(extension[i]))
            {
                isImg=true;
                break;
            }

        }

        return isImg;
    }
    /**
     * Returns a path to upload. Files of 550 KB or less return their own path. Larger ones are
     * scaled to 1500 pixels wide, keeping the aspect ratio, and saved through BitmapUtilities. The
     * new file's path is returned.
     */
    private String CompressImage(String path) {
        File file=new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath(),options);
        // Size in whole kilobytes; for example 600,000 bytes gives 585, which is over the limit.
        int imglength=Integer.parseInt(String.valueOf(file.length()/1024));
        if(imglength>550)
        {
            int w=image.getWidth();
            int newwidth=1500;
            // Scale factor applied to the height; a 3000 by 2000 image gives 0.5 and a new height
            // of 1000.
            float fval=(float)newwidth/w;
            int h=image.getHeight();
            int newheight=(int) (h*fval);
            Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(image, newwidth, newheight);
            File f= BitmapUtilities.saveToExtenal(ThumbImage, this);
            imglength=Integer.parseInt(String.valueOf(f.length()/1024));
            path=f.getAbsolutePath();
            return path;
        }
        else
        {
            return file.getAbsolutePath();
        }

    }
    /**
     * Turns a picker Uri into a file system path. Content Uris are looked up through their _data
     * column and file Uris give their path directly. It returns null for other schemes, for an
     * empty cursor, or when the query fails.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // getColumnIndexOrThrow throws if the provider has no _data column. The catch
                // below turns that into a null result.
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Eat it
            } finally {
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
     * path holds the FilePicker result, and serverpath holds the uploaded file's location returned
     * by the server.
     */
    String path, serverpath="";
    ProgressDialog pd;
    /**
     * Uploads the file on a new thread while a progress dialog runs on the UI thread. Dialog and
     * button changes are posted with runOnUiThread, since they must run on the UI thread.
     */
    private void perform(final String path) {
        serverpath="";
        pd=new ProgressDialog(this);
        pd.setTitle("Uploading ,Please wait...");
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
                    FileUpload upload = new FileUpload();
                    // Sends the file along with the user id returned by Common.getUserId.
                    ResponseBody responseBody = upload.uploadFile(path, "https://uploads.example/galaxybackupservices/UploadService.svc/UploadFile", Common.getUserId(EditVirtualClassActivity.this));
                    // Only a 200 reply is parsed. Other codes and exceptions leave serverpath
                    // empty and the browse button unchanged.
                    if (responseBody.getResponseCode()==200)
                    {
                        JSONObject json = new JSONObject(responseBody.getResponseString());
                        serverpath = json.getString("serverpath");
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                btn_browse.setText("Uploaded");
                                btn_browse.setBackgroundColor(Color.rgb(0, 200, 0));
                                // Swaps the ~ in the returned path for Common.baseUrl before
                                // showing it in an alert.
                                serverpath=serverpath.replace("~", ""+ Common.baseUrl);
                                Common.alert(EditVirtualClassActivity.this, serverpath);

                            }
                        });
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted after any success runnable, so the dialog closes whether or not the
                // upload worked.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        pd.dismiss();

                    }
                });
            }
        }).start();
    }

    /**
     * Handles the reply to save. On 200 it shows a toast and closes this screen. It then opens the
     * teacher summary with CLEAR_TOP and the user role as rollName. Any other status leaves the
     * user on this screen with no message.
     */
    @Override
    public void onComplete(String result, int id, int statuscode) {
        if (id==1)
        {
            if (statuscode == HttpURLConnection.HTTP_OK) {
                Toast.makeText(this,"Class Update Successfully",Toast.LENGTH_SHORT).show();
                finish();
                startActivity(new Intent(this,VirtualClassTeacherSummery.class).putExtra("rollName", Common.getUserRole(this)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }
    }
}
