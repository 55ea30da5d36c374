/*
 * Screen for composing and sending an assignment. It fills a subject dropdown through
 * ModuleCreateAssignment, validates the typed name, topic, detail and marks, and copies them,
 * together with the intent extras and session values from Common, into an OAssignmentMaster and
 * OAssignmentDetail pair. OModuleAssignment stores that pair locally and sends it to the server
 * when a connection is detected. Two optional attachments go through a media picker and a
 * background upload; the returned server path lands in serverpath or serverpath1, chosen by the
 * shared field number, and is later copied into the master record. Sending runs check, then a
 * confirmation dialog, then click; when the SMS box is ticked, click first requests an SMS balance
 * preview, and only that preview dialog's Send button reaches saveASS.
 */
package menu.createassignment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import talnotra.OAssignmentDetail;
import talnotra.OAssignmentMaster;
import talnotra.SMSPreCheckingResponse;

import bussinesslogic.OModuleAssignment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.branoto.videocompressor.MainActivity;
import com.torvanex.R;
import com.torvanex.SpecialActivity;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;
import common.FilePicker;
import common.SmsLengthCalculator;

import databases.ItemDAOMobMenu;
import databases.ItemDAOUserMaster1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import menu.MenuGrid;
import menu.learningResources.model.SeverModel.FileUploadClass1;
import menu.learningResources.model.SeverModel.ResponceModel;
import menu.photoutility.BitmapUtilities;

import netrequest.ConnectionDetector;

import org.json.JSONException;
import org.json.JSONObject;

import zentato.DownloadUtility;
import zentato.FileUpload;
import zentato.ResponseBody;

/**
 * Implements the two callback interfaces used by the module objects: onComplete(String) handles
 * the subject list and onComplete(String, int, int) handles the SMS preview. Nearly all state
 * lives in instance fields shared between UI listeners, worker threads and activity results, so
 * the order matters: attachment button press, picker result, upload, then send.
 */
public class CreateAssignment extends AppCompatActivity implements DownloadTask, DownloadUtility {

    /**
     * Static, so these paths belong to the class rather than to one screen instance;
     * onActivityResult writes videoPath before processVideo's worker thread reads it.
     */
    public static String audioPath, documentPath, picturePath, videoPath;

    /**
     * Division from the intent extras; the placeholder "Select" is stored as an empty string.
     */
    String Div;
    /**
     * Built from the form in check and again in click, then passed to the SMS preview and save
     * calls. It is kept as a field across those steps so the msgLang set by the preview callback
     * is still there when saveASS runs.
     */
    OAssignmentMaster assignmentMaster;
    /**
     * Carries stream, standard, division, institute, year and token alongside the master record in
     * every save and preview call.
     */
    OAssignmentDetail assignmentDetail;
    /**
     * Performs the local save and the server send in saveASS.
     */
    OModuleAssignment moduleAttendace;

    /**
     * Loads the subject list (subNames for display, subIds for the chosen position) and runs the
     * SMS preview; the form values are mirrored into its public fields as well as into
     * assignmentMaster.
     */
    ModuleCreateAssignment moduleCreateAssignment;
    Button button6, date, btnattchemnt, btnattchemnt1;
    EditText edAssignmentname, edAssignmentDetail, edAssignmenTopic, edMark;
    AlertDialog.Builder builder;

    CheckBox chkNonApp;

    /**
     * Labels for the attachment source dialog; positions 0, 1 and 2 map to the image, audio and
     * video pickers in showChoice.
     */
    CharSequence values[] = {" Images ", " Audio ", " Video "};
    /**
     * Item pre-checked in the source dialog; -1 leaves none checked.
     */
    public int selectedElement = -1;
    private int StreamId, StandardId;



    CheckBox chkOE;

    /**
     * Values that showChoice stores in choiceSelection for slot 1 and for slot 2.
     */
    private static final int FILE_SELECT_CODE = 204, FILE_SELECT_CODE1 = 205;

    /**
     * Held in a field so the item click listener, which is created before the dialog exists, can
     * dismiss it.
     */
    AlertDialog alertDialog1;

    TextView textView31, txtattachment, txtattachment1;

    public CreateAssignment() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_assignment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Subtitle is the institute name from the institute preferences, or empty when none is
        // stored.
        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName", ""));

        btnattchemnt = findViewById(R.id.btnattchemnt);
        btnattchemnt1 = findViewById(R.id.btnattchemnt1);

        assignmentDetail = new OAssignmentDetail();
        assignmentMaster = new OAssignmentMaster();
        moduleAttendace=new OModuleAssignment(this);
        edAssignmentname = findViewById(R.id.edAssignmentname);
        edAssignmenTopic = findViewById(R.id.edAssignmenTopic);
        edAssignmentDetail = findViewById(R.id.edAssignmentDetail);
        chkOE = findViewById(R.id.chkOE);
        edMark = findViewById(R.id.edMark);

        spSubject = findViewById(R.id.spSubject);
        textView31 = findViewById(R.id.textView31);
        txtattachment = findViewById(R.id.txtattachment);
        txtattachment1 = findViewById(R.id.txtattachment1);

        // The text currently in the layout is the lookup key passed to Common.getLangString, and
        // the result replaces it.
        txtattachment1.setText(Common.getLangString(txtattachment1.getText().toString()));
        txtattachment.setText(Common.getLangString(txtattachment.getText().toString()));
        textView31.setText(Common.getLangString(textView31.getText().toString()));

        TextInputLayout til1 = findViewById(R.id.til1);
        til1.setHint(Common.getLangString(til1.getHint().toString()));
        TextInputLayout til3 = findViewById(R.id.til3);
        til3.setHint(Common.getLangString(til3.getHint().toString()));
        TextInputLayout til4 = findViewById(R.id.til4);
        til4.setHint(Common.getLangString(til4.getHint().toString()));
        spSubject.setHint(Common.getLangString(spSubject.getHint().toString()));

        date = findViewById(R.id.date);
        // Passes the button's own id so the picker fragment can find this button again and write
        // the chosen date into its text.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new CreateAssignment.DatePickerFragment(view.getId());
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });

        // The default submission date is the value DateAndOther.getForwordDay returns for the
        // current time and 7, written as dd-MM-yyyy. check and click later turn this button text
        // back into milliseconds with DateAndOther.getMillisecond.
        Date d = new Date(DateAndOther.getForwordDay(System.currentTimeMillis(), 7));
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        date.setText(sdf.format(d));

        button6 = findViewById(R.id.button6);
        // Only starts validation and the confirmation dialog; nothing is saved until the user
        // confirms.
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        // loadSubject starts as soon as the module exists; the dropdown is filled when onComplete
        // receives the type "Subjects".
        moduleCreateAssignment = new ModuleCreateAssignment(this);
        moduleCreateAssignment.loadSubject();
        // Copies the class context from the extras into the module and both records. All of it
        // sits in one try block: if the extras are absent, the exception is only logged and the
        // remaining values keep their defaults (0 for the ints, null for Div).
        try {
            StreamId = getIntent().getExtras().getInt("StreamId");
            moduleCreateAssignment.StreamId = StreamId;
            assignmentDetail.streamId = StreamId;
            assignmentMaster.streamId = StreamId;
            StandardId = getIntent().getExtras().getInt("StandardId");
            moduleCreateAssignment.StandardId = StandardId;
            assignmentDetail.standardId = StandardId;
            assignmentMaster.standardId = StandardId;
            Div = getIntent().getExtras().getString("Div");
            // An absent Div key gives null here, which throws in equalsIgnoreCase and skips the
            // three assignments that follow.
            if (Div.equalsIgnoreCase("Select")) Div = "";
            moduleCreateAssignment.Div = Div;
            assignmentDetail.division = Div;
            assignmentMaster.division = Div;
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSupportActionBar().setTitle(Common.getLangString("Create Assignment"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each attachment button sets number to 1 or 2 before opening the chooser.
        // onActivityResult reads number later to pick the upload slot, the button to mark and the
        // server path field for the chosen file.
        btnattchemnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = 1;
                showFileChooser(number);
            }
        });
        btnattchemnt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = 2;
                showFileChooser(number);
            }
        });

        btnattchemnt.setText(Common.getLangString(btnattchemnt.getText().toString()));
        btnattchemnt1.setText(Common.getLangString(btnattchemnt1.getText().toString()));
        chkNonApp = findViewById(R.id.chkIsNonApp);

        chkNonApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // The SMS option is made visible only when the locally stored menu includes the send-SMS
        // entry; otherwise its visibility is whatever the layout gives.
        ItemDAOMobMenu itemDAOMobMenu = new ItemDAOMobMenu(this);
        if (itemDAOMobMenu.isSendSMSMenuPresent()) {
            chkNonApp.setVisibility(View.VISIBLE);
        }
        chkNonApp.setText(Common.getLangString(chkNonApp.getText().toString()));
        button6.setText(Common.getLangString(button6.getText().toString()));

    }

    /**
     * Asks the module for an SMS balance preview of the assembled records; the preview dialog is
     * built in onComplete under code 101. A JSONException here is only logged, so no dialog
     * appears.
     */
    private void SmSPreChecking() {
        try {
            moduleCreateAssignment.checkSMSPreview(assignmentMaster, assignmentDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back; refresh reloads the subjects only when ConnectionDetector reports a
        // connection, otherwise it shows a toast.
        if (item.getItemId() == android.R.id.home)
            this.onBackPressed();
        else if (R.id.action_refresh == item.getItemId()) {
            ConnectionDetector cd = new ConnectionDetector(this);

            if (cd.isConnectingToInternet()) {
                moduleCreateAssignment.loadSubject();
            } else {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * First pass of sending. It requires a selected subject and a non-blank name, topic and detail
     * (whitespace only counts as blank), copies everything into the module and assignmentMaster,
     * and rejects marks above 10000. It then asks for confirmation, and only Yes proceeds to
     * click, which repeats the validation and copying before saving.
     */
    void check() {

        if (spSubject.getSelectedIndex() != -1) {
            String Assignmentname = edAssignmentname.getText().toString();
            String AssignmenTopic = edAssignmenTopic.getText().toString();
            String AssignmentDetail = edAssignmentDetail.getText().toString();
            edMark.getText().toString();
            // Marks that are empty or not a whole number silently become 0; for example, "" and
            // "7.5" both give 0.
            int marks = 0;
            try {
                marks = Integer.parseInt(edMark.getText().toString());
            } catch (Exception e) {
            }

            if (Assignmentname.trim().equalsIgnoreCase("")) {
                Toast.makeText(CreateAssignment.this, Common.getLangString("Fill Assignment name"), Toast.LENGTH_LONG).show();
            } else if (AssignmenTopic.trim().equalsIgnoreCase("")) {
                Toast.makeText(CreateAssignment.this, Common.getLangString("Fill Assignment Topic"), Toast.LENGTH_LONG).show();
            } else if (AssignmentDetail.trim().equalsIgnoreCase("")) {
                Toast.makeText(CreateAssignment.this, Common.getLangString("Fill Assignment Detail"), Toast.LENGTH_LONG).show();
            } else {

                moduleCreateAssignment.Assignmentname = Assignmentname;
                assignmentMaster.assignmentName = Assignmentname;
                moduleCreateAssignment.AssignmenTopic = AssignmenTopic;
                assignmentMaster.topicName = AssignmenTopic;
                moduleCreateAssignment.AssignmentDetail = AssignmentDetail;
                assignmentMaster.assignmentDatail = AssignmentDetail;
                moduleCreateAssignment.Mark = marks + "";
                assignmentMaster.marks = marks + "";
                moduleCreateAssignment.spIndex = spSubject.getSelectedIndex();
                // Maps the dropdown position to a subject id through the parallel subIds list, so
                // position n in subNames must correspond to position n in subIds.
                assignmentMaster.subjectId = moduleCreateAssignment.subIds.get(moduleCreateAssignment.spIndex);
                moduleCreateAssignment.SubmissionDate = DateAndOther.getMillisecond(date.getText().toString());
                assignmentMaster.submissionDate = DateAndOther.getMillisecond(date.getText().toString());
                // Attachment slots: serverpath from the first button becomes the format field and
                // serverpath1 from the second becomes the sample. Either one is an empty string
                // when nothing was uploaded to it.
                moduleCreateAssignment.AssignmentFormate = serverpath;
                assignmentMaster.assignmentFormate = serverpath;
                moduleCreateAssignment.AssignmentSample = serverpath1;
                assignmentMaster.assignmentSample = serverpath1;
                // Institute, year, employee and token are read from the Common session helpers on
                // each send, not from the intent.
                assignmentMaster.yearId = Common.getYearId(this);
                assignmentMaster.instituteId = Common.getInstituteId(this);
                assignmentMaster.employeeMainId = Common.getEmpId(this);
                assignmentDetail.instituteId = Common.getInstituteId(this);
                assignmentDetail.yearId = Common.getYearId(this);
                assignmentMaster.tOKEN = Common.getToken(this);
                assignmentDetail.token = Common.getToken(this);
                assignmentMaster.assignmentMasterId = -1;
                assignmentMaster.deleteStatus = false;
                // Entry and change dates both take Common.getCurrentTime at the moment the record
                // is built.
                assignmentMaster.enterDate = Common.getCurrentTime(this);
                assignmentMaster.changedDate = Common.getCurrentTime(this);
                // The one SMS box drives both isSendSMS and isForNonAppUsers.
                assignmentMaster.isSendSMS = chkNonApp.isChecked();
                assignmentMaster.isForNonAppUsers = chkNonApp.isChecked();
                // msgLang is 0 when chkOE is ticked and 1 otherwise; the SMS preview callback may
                // later overwrite it based on the message's character set.
                assignmentMaster.msgLang = (chkOE.isChecked()) ? 0 : 1;
                // Names come from the local user table; if that fails, the error is logged and
                // enterBy and changedBy keep their previous values.
                try {
                    ItemDAOUserMaster1 daoUserMaster = new ItemDAOUserMaster1(this);
                    assignmentMaster.enterBy = daoUserMaster.getName();
                    assignmentMaster.changedBy = daoUserMaster.getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // marks already holds a whole number here, so this parse succeeds and the check
                // rejects only values above 10000: 12000 stops with a toast, while 10000 passes.
                try {
                    float f = Float.parseFloat(assignmentMaster.marks);
                    if (f > 10000) {
                        Toast.makeText(this, Common.getLangString("Please Enter Valid Marks"), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(CreateAssignment.this);
                builder.setTitle(Common.getLangString("Send Assignment"));
                builder.setMessage("\n" + Common.getLangString("Do you want to send this Assignment ?") + "\n");
                builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click();
                    }
                });
                builder.setNegativeButton(Common.getLangString("No"), null);
                builder.show();
            }
        } else
            Toast.makeText(CreateAssignment.this, Common.getLangString("Select Subject"), Toast.LENGTH_LONG).show();
    }

    /**
     * Runs after the Yes button. It repeats the same validation and copying as check, without
     * setting msgLang, and adds the approval flags used for IsIdealInstitute. It then either
     * routes through the SMS balance preview when the SMS box is ticked or saves directly.
     */
    void click() {

        if (spSubject.getSelectedIndex() != -1) {
            String Assignmentname = edAssignmentname.getText().toString();
            String AssignmenTopic = edAssignmenTopic.getText().toString();
            String AssignmentDetail = edAssignmentDetail.getText().toString();
            edMark.getText().toString();
            int marks = 0;
            try {
                marks = Integer.parseInt(edMark.getText().toString());
            } catch (Exception e) {
            }

            if (Assignmentname.trim().equalsIgnoreCase("")) {
                Toast.makeText(CreateAssignment.this, Common.getLangString("Fill Assignment name"), Toast.LENGTH_LONG).show();
            } else if (AssignmenTopic.trim().equalsIgnoreCase("")) {
                Toast.makeText(CreateAssignment.this, Common.getLangString("Fill Assignment Topic"), Toast.LENGTH_LONG).show();
            } else if (AssignmentDetail.trim().equalsIgnoreCase("")) {
                Toast.makeText(CreateAssignment.this, Common.getLangString("Fill Assignment Detail"), Toast.LENGTH_LONG).show();
            } else {
                moduleCreateAssignment.Assignmentname = Assignmentname;
                assignmentMaster.assignmentName = Assignmentname;
                moduleCreateAssignment.AssignmenTopic = AssignmenTopic;
                assignmentMaster.topicName = AssignmenTopic;
                moduleCreateAssignment.AssignmentDetail = AssignmentDetail;
                assignmentMaster.assignmentDatail = AssignmentDetail;
                moduleCreateAssignment.Mark = marks + "";
                assignmentMaster.marks = marks + "";
                moduleCreateAssignment.spIndex = spSubject.getSelectedIndex();
                assignmentMaster.subjectId = moduleCreateAssignment.subIds.get(moduleCreateAssignment.spIndex);
                moduleCreateAssignment.SubmissionDate = DateAndOther.getMillisecond(date.getText().toString());
                assignmentMaster.submissionDate = DateAndOther.getMillisecond(date.getText().toString());
                moduleCreateAssignment.AssignmentFormate = serverpath;
                assignmentMaster.assignmentFormate = serverpath;
                moduleCreateAssignment.AssignmentSample = serverpath1;
                assignmentMaster.assignmentSample = serverpath1;
                assignmentMaster.yearId = Common.getYearId(this);
                assignmentMaster.instituteId = Common.getInstituteId(this);
                assignmentMaster.employeeMainId = Common.getEmpId(this);
                assignmentDetail.instituteId = Common.getInstituteId(this);
                assignmentDetail.yearId = Common.getYearId(this);
                assignmentMaster.tOKEN = Common.getToken(this);
                assignmentDetail.token = Common.getToken(this);
                assignmentMaster.assignmentMasterId = -1;
                assignmentMaster.deleteStatus = false;
                assignmentMaster.enterDate = Common.getCurrentTime(this);
                assignmentMaster.changedDate = Common.getCurrentTime(this);
                assignmentMaster.isSendSMS = chkNonApp.isChecked();
                assignmentMaster.isForNonAppUsers = chkNonApp.isChecked();
                // When MenuGrid.IsIdealInstitute or SpecialActivity.IsIdealInstitute is true, the
                // record is marked verified and resend; isUpdatedByCM is set only when
                // Common.isVLogged also returns true.
                if (MenuGrid.IsIdealInstitute || SpecialActivity.IsIdealInstitute) {
                    assignmentMaster.PrincipalVerificationResult = true;
                    assignmentMaster.resend = true;
                    if (Common.isVLogged(this))
                        assignmentMaster.isUpdatedByCM = true;
                }
                try {
                    ItemDAOUserMaster1 daoUserMaster = new ItemDAOUserMaster1(this);
                    assignmentMaster.enterBy = daoUserMaster.getName();
                    assignmentMaster.changedBy = daoUserMaster.getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    float f = Float.parseFloat(assignmentMaster.marks);
                    if (f > 10000) {
                        Toast.makeText(this, Common.getLangString("Enter Valid Marks"), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                }
                // With SMS chosen, nothing is saved yet: saving waits for the Send button in the
                // preview dialog built by onComplete. Without a connection, the user only gets a
                // toast and the record stays unsaved.
                if (chkNonApp.isChecked()) {
                    ConnectionDetector cd = new ConnectionDetector(this);
                    if (cd.isConnectingToInternet()) {
                        SmSPreChecking();
                    } else {
                        Toast.makeText(CreateAssignment.this, "Internet Required", Toast.LENGTH_LONG).show();
                    }
                } else {
                    saveASS();
                }
            }
        } else
            Toast.makeText(CreateAssignment.this, Common.getLangString("Select Subject"), Toast.LENGTH_LONG).show();
    }

    /**
     * Always writes the records to the local database first, then sends them to the server only
     * when a connection is detected. Both branches show the same success dialog. Pressing OK or
     * cancelling opens AssignmentOptionActivity with FLAG_ACTIVITY_CLEAR_TOP; if that activity is
     * already in the task, every activity above it, this screen included, is closed.
     */
    void saveASS(){
        moduleAttendace.saveToLocalDb(assignmentMaster, assignmentDetail);

        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            // The success dialog follows this call directly, and its text is the same whether the
            // device was online or not.
            moduleAttendace.sentToServer(assignmentMaster, assignmentDetail);
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateAssignment.this);
            builder.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
            builder.setMessage(Common.getLangString("Assignment Created Successfully"));
            builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(CreateAssignment.this, AssignmentOptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    startActivity(new Intent(CreateAssignment.this, AssignmentOptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                }
            });
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateAssignment.this);
            builder.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
            builder.setMessage(Common.getLangString("Assignment Created Successfully"));
            builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(CreateAssignment.this, AssignmentOptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    startActivity(new Intent(CreateAssignment.this, AssignmentOptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                }
            });
            builder.show();
        }
    }

    /**
     * Builds a fixed template from the master's name, topic, subject id and detail, then asks
     * SmsLengthCalculator how many SMS parts it takes. It uses the same template as isUnicode, so
     * the part count and character set are measured on the same text. It reads assignmentMaster,
     * so check or click must have filled it first.
     */
    public int getSmsLenght() {

        String message = "Ass No:   \\nSubmission Date:12-36-2018\\t\n" +
                "\\nName :" + assignmentMaster.assignmentName +
                "\\nTopic : \\" + assignmentMaster.topicName +
                "\\n Subject :" + assignmentMaster.subjectId +
                "\\t\\nAss Details:" + assignmentMaster.assignmentDatail;

        SmsLengthCalculator cal = new SmsLengthCalculator();
        int messageCount = cal.getPartCount(message);
        return messageCount;
    }

    /**
     * Returns true only when SmsLengthCalculator.getCharset reports 2 for the template; any other
     * value counts as not unicode.
     */
    boolean isUnicode() {
        String message = "Ass No:   \\nSubmission Date:12-36-2018\\t\n" +
                "\\nName :" + assignmentMaster.assignmentName +
                "\\nTopic : \\" + assignmentMaster.topicName +
                "\\n Subject :" + assignmentMaster.subjectId +
                "\\t\\nAss Details:" + assignmentMaster.assignmentDatail;
        SmsLengthCalculator cal = new SmsLengthCalculator();
        int charset = cal.getCharset(message);
        if (charset == 2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onComplete(String type) {

        // For type "Subjects", the dropdown is filled from the module's subNames. Any other type
        // shows a success dialog whose OK opens SpecialActivity with FLAG_ACTIVITY_CLEAR_TOP.
        if (type.equalsIgnoreCase("Subjects")) {
            ArrayList<String> subNames = moduleCreateAssignment.subNames;
            // A new adapter is built on each call, so a refresh replaces the whole list rather
            // than appending to it.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>
                    (this, android.R.layout.simple_dropdown_item_1line, subNames);
            spSubject.setAdapter(adapter);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateAssignment.this);
            builder.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
            builder.setMessage(Common.getLangString("Assignment Created Successfully"));
            builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(CreateAssignment.this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.show();
        }
    }

    /**
     * Acts only on code 101, the SMS balance preview, and ignores other codes. For status 200, the
     * JSON body is parsed into SMSPreCheckingResponse. Send is offered only when the user may send
     * SMS and the balance covers the whole list; every other outcome shows an explanation with a
     * single button.
     */
    @Override
    public void onComplete(String s, int code, int status) {
        if (code == 101) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Sms balance preview");
            StringBuilder sb = new StringBuilder("");
            if (status == 200) {

                // msgLang follows the detected character set, 0 for unicode and 1 otherwise,
                // replacing the value check set from chkOE.
                boolean isUni = isUnicode();
                int smsLenght = getSmsLenght();

                if (isUni) {
                    sb.append("Sms will be send in unicode formate\n");
                    assignmentMaster.msgLang = 0;
                } else {
                    assignmentMaster.msgLang = 1;
                }

                Gson gson = new Gson();
                try {

                    SMSPreCheckingResponse response = gson.fromJson(s, SMSPreCheckingResponse.class);
                    if (response.IsValidUserForSendSms) {
                        if (response.CanDeliverdCurrentSMSList) {
                            // Worked example: a 2-part message to 150 recipients with a balance of
                            // 1000 shows 300 required and 700 remaining.
                            sb.append("Current balance : " + response.ActualBalance +
                                    "\nSMS length is " + smsLenght + "" +
                                    "\nRecipient List Count : " + response.CurrentSMSRecipientCount +
                                    "\nRequired Sms Balace :-" + (smsLenght * response.CurrentSMSRecipientCount) +
                                    "\nBalance after sending current sms list : " + (response.ActualBalance - (smsLenght * response.CurrentSMSRecipientCount)));
                            // Only this button saves; saveASS then stores the record with the
                            // msgLang chosen above.
                            builder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    saveASS();
                                    dialogInterface.cancel();
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });

                        } else {
                            sb.append("Sorry you dont have enough balance to send current sms list" +
                                    " \nSMS length is " + smsLenght +
                                    "\nRecipient List Count : " + response.CurrentSMSRecipientCount +
                                    "\nRequired Sms Balace :-" + (smsLenght * response.CurrentSMSRecipientCount) +
                                    "\nCurrent balance : " + response.ActualBalance);
                            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Declining here clears the SMS box, so the next attempt
                                    // through check and click saves without a preview.
                                    chkNonApp.setChecked(false);
                                    dialogInterface.cancel();
                                }
                            });
                        }
                    } else {
                        sb.append("Sorry you dont have any rights to send sms, contact adminstrative  ");
                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                chkNonApp.setChecked(false);
                                dialogInterface.cancel();
                            }
                        });
                    }


                } catch (Exception e) {
                    // Any parse failure re-enters with status 0, which falls to the failure
                    // message; the return keeps the partly built dialog from being shown too.
                    e.printStackTrace();
                    onComplete(s, code, 0);
                    return;
                }

            } else {
                // Any status other than 200, including the 0 passed after a parse failure, lands
                // here with only an Ok button.
                sb.append("Server communication failed, could not load preview");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
            }

            // Not cancellable, so the dialog closes only through one of its buttons.
            builder.setCancelable(false);
            builder.setMessage(sb);
            builder.show();

        }
    }

    /**
     * Entry point for attachments; it opens the source chooser only when online, and showChoice
     * checks the connection again before building its dialog.
     */
    private void showFileChooser(int i) {
        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {

            showChoice(i);

        } else {
            Toast.makeText(CreateAssignment.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }
    }

    /*** method to show choice ***/
    void showChoice(int i) {

        // Slot 1 maps to FILE_SELECT_CODE and any other slot to FILE_SELECT_CODE1.
        if (i == 1) {
            choiceSelection = FILE_SELECT_CODE;
        } else
            choiceSelection = FILE_SELECT_CODE1;
        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {

            builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Your Choice");

            builder.setSingleChoiceItems(values, selectedElement, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {

                    // The item index is the position in values: 0 for image, 1 for audio, 2 for
                    // video.
                    switch (item) {
                        case 0:
                            clickPic();
                            break;
                        case 1:
                            clickAudio();
                            break;
                        case 2:
                            clickVideo();
                            break;
                        case 3:
                            clickToUploadPPTFiles();
                            break;
                        case 4:
                            clickToTakePictures();
                            break;


                    }
                    // Dismissed once the picker is launched; the picked file arrives later in
                    // onActivityResult.
                    alertDialog1.dismiss();
                }
            });
            alertDialog1 = builder.create();
            alertDialog1.show();
        } else {
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }

    }

    private void clickPic() {
        // Picks from the device image collection; the result returns under RESULT_LOAD_IMAGE.
        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }

    private void clickAudio() {
        // Picks from the device audio collection; the result returns under RESULT_LOAD_AUDIO.
        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_AUDIO);
    }

    private void clickVideo() {
        // Picks from the device video collection; the result returns under RESULT_LOAD_VIDEO.
        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_VIDEO);

    }

    private static final int PICK_Camera_IMAGE = 4; // This is the intent requestCode for selecting picture
    private final int RESULT_LOAD_IMAGE = 1; // This is the intent requestCode for selecting file
    private final int RESULT_LOAD_AUDIO = 2; // This is the intent requestCode for selecting file
    private final int RESULT_LOAD_VIDEO = 3; // This is the intent requestCode for selecting file
    private final int RESULT_LOAD_Other = 26; // This is the intent requestCode for selecting file

    private void clickToUploadPPTFiles() {
        startActivityForResult(new Intent(CreateAssignment.this, FilePicker.class), RESULT_LOAD_Other);
    }

    private void clickToTakePictures() {
        Intent picturePicker = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(picturePicker, PICK_Camera_IMAGE);
    }

    /**
     * Uploads videoPath on a worker thread while a cancellable progress dialog is shown. i selects
     * the slot: 1 stores the returned server path in serverpath and marks the first attachment
     * button, 2 uses serverpath1 and the second button. Unlike perform, the path is stored exactly
     * as returned, without replacing "~".
     */
    private void processVideo(int i) {
        dialog = ProgressDialog.show(CreateAssignment.this, "Loading Video", "Please wait....it will take few minutes to upload video depending on your internet speed", true);
        dialog.setCancelable(true);
        if (i == 1) {
            new Thread(new Runnable() {
                public void run() {
                    String cPath = videoPath;
                    FileUploadClass1 fuc = new FileUploadClass1();
                    fuc.setProgress(dialog);
                    String response;
                    try {
                        response = fuc.saveFileToServer(cPath, fileUrl, Common.getInstituteId(CreateAssignment.this), "Learning", CreateAssignment.this);
                        Gson gson = new Gson();

                        // An empty response counts as failure: a toast is posted to the UI thread
                        // and the dialog is closed.
                        if (response.equalsIgnoreCase("")) {
                            runOnUiThread(() -> Toast.makeText(CreateAssignment.this, "please try again later", Toast.LENGTH_SHORT).show());
                            dialog.dismiss();
                        } else {
                            // The body is read as JSON into ResponceModel, and only its server
                            // path is kept.
                            ResponceModel videoserver = gson.fromJson(response, ResponceModel.class);
                            serverpath = videoserver.getServerpath();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // The button turns green and reads "Uploaded" only if the
                                    // dialog is still showing, so after a user cancels the dialog
                                    // the button stays unchanged even though the path was stored.
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                        btnattchemnt.setBackgroundColor(Color.rgb(0, 200, 0));
                                        btnattchemnt.setText("Uploaded");
                                    }
                                }
                            });

                            Thread.sleep(200);
                            Log.e("Video", "" + serverpath);
                        }
                    } catch (final IOException e1) {
                        // An I/O failure shows its message in a toast and closes the dialog if it
                        // is still open.
                        e1.printStackTrace();
                        runOnUiThread(() -> Toast.makeText(CreateAssignment.this, "" + e1.toString(), Toast.LENGTH_SHORT).show());
                        if (dialog.isShowing()) {
                            dialog.dismiss();

                        }
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (final Exception e) {
                        // Any other exception, such as a JSON parse error, is only logged, and the
                        // dialog is left as it is.
                        Log.d("btnBrowse", e.toString());
                    }

                }
            }).start();
        } else if (i == 2) {
            new Thread(new Runnable() {
                public void run() {
                    String cPath = videoPath;
                    FileUploadClass1 fuc = new FileUploadClass1();
                    fuc.setProgress(dialog);
                    String response;
                    try {
                        response = fuc.saveFileToServer(cPath, fileUrl, Common.getInstituteId(CreateAssignment.this), "Learning", CreateAssignment.this);
                        Gson gson = new Gson();

                        if (response.equalsIgnoreCase("")) {
                            runOnUiThread(() -> Toast.makeText(CreateAssignment.this, "please try again later", Toast.LENGTH_SHORT).show());
                            dialog.dismiss();
                        } else {
                            ResponceModel videoserver = gson.fromJson(response, ResponceModel.class);
                            // Same flow as slot 1, but the path goes to serverpath1, which check
                            // copies into the sample field.
                            serverpath1 = videoserver.getServerpath();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                        btnattchemnt1.setBackgroundColor(Color.rgb(0, 200, 0));
                                        btnattchemnt1.setText("Uploaded");
                                    }
                                }
                            });

                            Thread.sleep(200);
                            Log.e("Video", "" + serverpath1);
                        }
                    } catch (final IOException e1) {
                        e1.printStackTrace();
                        runOnUiThread(() -> Toast.makeText(CreateAssignment.this, "" + e1.toString(), Toast.LENGTH_SHORT).show());
                        if (dialog.isShowing()) {
                            dialog.dismiss();

                        }
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (final Exception e) {
                        Log.d("btnBrowse", e.toString());
                    }

                }
            }).start();
        }
    }

    /**
     * Downscales an image to fit within 612 wide by 816 high, keeping its aspect ratio, then
     * applies the EXIF rotation and writes it as a JPEG at quality 80 to a new file from
     * getFilename, returning that path. The bounds are read first without decoding pixels, so the
     * sampled decode keeps memory low before the exact scaling on a canvas.
     */
    private String ImageCompress(String filePicturePath) {
        filePicturePath = getRealPathFromURI(filePicturePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePicturePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
//      max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        // Example: a portrait photo 2448 wide by 3264 high has ratio 0.75, equal to maxRatio
        // 612/816, so it takes the last branch and becomes 612 by 816.
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight> maxHeight || actualWidth > maxWidth){
            // Narrower than the box's shape: the height is pinned to 816 and the width scaled by
            // the same factor, so 1000 by 2000 gives a factor of 0.408 and 408 by 816.
            if(imgRatio < maxRatio){
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;

            } else if(imgRatio > maxRatio){
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

//      setting Sample size in options

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      Loading bitmap with scaled width and height

        options.inJustDecodeBounds = false;

//      this options allow lang to reclaim bitmap which were in sample size

        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try{
//      load the bitmap from the location
            bmp = BitmapFactory.decodeFile(filePicturePath, options);
        } catch (OutOfMemoryError exception){
            exception.printStackTrace();
        }
        Bitmap scaledBitmap = null;

        try{
//          creating scaled bitmap using scaled width and height
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight,Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception){
            exception.printStackTrace();
        }
        // After the sampled decode, outWidth and outHeight hold the decoded size, so these ratios
        // cover only the remaining scaling; 2448 sampled by 4 decodes at 612 wide, giving a ratio
        // of 1.0.
        float reSizeRatioX = (float) actualWidth / options.outWidth;
        float reSizeRatioY = (float) actualHeight / options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;
        Matrix reSizeMatrix = new Matrix();
        // Scaling about the centre while drawing the bitmap centred makes it fill the target
        // canvas exactly.
        reSizeMatrix.setScale(reSizeRatioX, reSizeRatioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(reSizeMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      bit of code to repair the image if the orientation is messed up
        ExifInterface ei = null;
        try{
            ei = new ExifInterface(filePicturePath);

            // EXIF orientations 6, 3 and 8 are the standard 90, 180 and 270 degree rotations. Any
            // other value, including the default 0 when the tag is absent, leaves an identity
            // matrix, so the copy below is not rotated.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            android.graphics.Matrix fixMatrix = new android.graphics.Matrix();
            if (orientation == 6) {
                fixMatrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                fixMatrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                fixMatrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }

            // A 90 or 270 degree rotation swaps the output's width and height, so 612 by 816
            // becomes 816 by 612.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    fixMatrix, true);

        } catch (IOException exception){
            exception.printStackTrace();
        }

        String filename = getFilename();
        try{
            FileOutputStream file = new FileOutputStream(filename);
            // If the file cannot be opened, the error is logged and the path is still returned to
            // the caller.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, file);
        }
        catch(FileNotFoundException e){
            e.printStackTrace();
        }
        return filename;
    }

    /**
     * Returns a path named after the current time in milliseconds under Pictures/Images on
     * external storage, creating the folders when needed; the file itself is written by the
     * caller.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Pictures/Images");
        if (!file.exists()){
            file.mkdirs();
        }
        String umName = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        return umName;
    }

    /**
     * Resolves a string URI to a file path: when the content resolver returns no cursor, the URI's
     * own path part is used, otherwise the image DATA column of the first row.
     */
    private String getRealPathFromURI(String contentURI){
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null){
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }
    //calculate simply width and height operations
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Chooses the decode sample factor: the smaller of the rounded height and width ratios,
        // raised until the sampled pixel count is at most twice the requested area. Example: 3264
        // by 2448 into 816 by 612 gives ratios 4 and 4, so 4; 7,990,272 pixels divided by 16 is
        // 499,392, within the cap of 998,784, so 4 is returned.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            inSampleSize = Math.min(halfHeight, halfWidth);
        }

        final float totalPixels = width * height;

        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * Uploads a picked image or audio file on a worker thread with a progress dialog, using the
     * slot in i as processVideo does. The slot's server path is cleared first, so a failed or
     * non-200 upload leaves it empty and check then sends an empty attachment for that slot.
     */
    private void perform(String filename, int i) {
        if (i == 1) {
            serverpath = "";
            pd = new ProgressDialog(CreateAssignment.this);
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
                        FileUpload this_fileUpload = new FileUpload();
                        ResponseBody response_result = this_fileUpload.uploadFile(filename,
                                "http://files.example/galaxybackupservices/UploadService.svc/UploadFile",
                                Common.getUserId(CreateAssignment.this));
                        // Only a 200 response is read, and its JSON must contain "serverpath";
                        // otherwise getString throws and the catch shows the error in an alert.
                        if (response_result.getResponseCode() == 200) {

                            JSONObject jsono = new JSONObject(response_result.getResponseString());
                            serverpath = jsono.getString("serverpath");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        btnattchemnt.setBackgroundColor(Color.rgb(0, 200, 0));
                                        btnattchemnt.setText("Uploaded");
                                        // On the UI thread, "~" in the returned path is replaced
                                        // with Common.baseUrl and the resulting address is shown
                                        // to the user in an alert.
                                        serverpath = serverpath.replace("~", "" + Common.baseUrl);
                                        Common.alert(CreateAssignment.this, serverpath);
                                    } catch (Exception e) {
                                        Common.alert(CreateAssignment.this, e.toString());
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                        runOnUiThread(() -> Common.alert(CreateAssignment.this, e.toString()));
                        pd.dismiss();
                    }
                    // Posted after the upload in every case, so the dialog closes even when the
                    // request failed or returned another code.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                        }
                    });
                }
            }).start();

        } else if (i == 2) {
            serverpath1 = "";
            pd = new ProgressDialog(CreateAssignment.this);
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
                        FileUpload this_fileUpload = new FileUpload();
                        ResponseBody response_result = this_fileUpload.uploadFile(filename,
                                "http://files.example/galaxybackupservices/UploadService.svc/UploadFile",
                                Common.getUserId(CreateAssignment.this));
                        if (response_result.getResponseCode() == 200) {

                            JSONObject jsono = new JSONObject(response_result.getResponseString());
                            serverpath1 = jsono.getString("serverpath");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        btnattchemnt1.setBackgroundColor(Color.rgb(0, 200, 0));
                                        btnattchemnt1.setText("Uploaded");
                                        serverpath1 = serverpath1.replace("~", "" + Common.baseUrl);
                                        Common.alert(CreateAssignment.this, serverpath1);
                                    } catch (Exception e) {
                                        Common.alert(CreateAssignment.this, e.toString());
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                        runOnUiThread(() -> Common.alert(CreateAssignment.this, e.toString()));
                        pd.dismiss();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                        }
                    });
                }
            }).start();

        }
    }

    boolean isFileSizeMore(String filePath) {
        if (Common.getInstituteId(this) == 1554) {
            File f = new File(filePath);
            long lenght = (f.length() / 1024) / 1024;
            if (lenght > 6) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes picker results by request code. Images are compressed when their name has an image
     * extension and then uploaded with perform, audio is uploaded as picked, and video paths go to
     * processVideo. Each upload goes to the slot in number, set by whichever attachment button was
     * pressed last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 210 takes its path from MainActivity.cPath instead of the returned intent.
        if (requestCode == 210 && resultCode == RESULT_OK) {

            videoPath = MainActivity.cPath;
            Log.e("VIDEO", "" + videoPath);

            processVideo(number);

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                Uri uri = data.getData();
                Log.d("TAG", "File Uri: " + uri.toString());
                // getPath returns null for other schemes or a failed lookup; new File(null) then
                // throws, the catch only logs it, and nothing is uploaded.
                String Fpath = CreateAssignment.getPath(CreateAssignment.this, uri);
                File file = new File(Fpath);
                // Only names ending in jpg, png, gif or jpeg are recompressed; other files are
                // uploaded unchanged.
                if (isImageFile(file)) {
                    Fpath = ImageCompress(Fpath);
                }
                perform(Fpath, number);
                Log.d("Tag", "File Path: " + Fpath);
            } catch (Exception e) {
                Log.d("Edu", e.toString());
            }
        } else if (requestCode == RESULT_LOAD_AUDIO && resultCode == RESULT_OK && data != null) {
            try {
                Uri uri = data.getData();
                Log.d("TAG", "File Uri: " + uri.toString());
                String path = CreateAssignment.getPath(CreateAssignment.this, uri);
                perform(path, number);
                Log.d("Tag", "File Path: " + path);
            } catch (Exception e) {
                Log.d("Edu", e.toString());
            }

        } else if (requestCode == RESULT_LOAD_VIDEO && resultCode == RESULT_OK && data != null) {
            Uri cPath = data.getData();
            // The video path comes straight from the DATA column of the returned media URI.
            String[] filePathColumn = {MediaStore.Video.Media.DATA};
            Cursor cur = getApplicationContext().getContentResolver().query(cPath, filePathColumn, null, null, null);
            cur.moveToFirst();
            int columnIndex = cur.getColumnIndex(filePathColumn[0]);
            videoPath = cur.getString(columnIndex);
            Log.e("VIDEO", "" + videoPath);
            cur.close();
            processVideo(number);
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Case-insensitive suffix test; any name ending in one of the four strings counts, so a
     * preceding dot is not required.
     */
    private boolean isImageFile(File file) {
        boolean isImage = false;
        String[] filePremissible = {"jpg", "png", "gif", "jpeg"};
        for (String permission : filePremissible) {
            if (file.getName().toLowerCase().endsWith(permission)) {
                isImage = true;
                break;
            }
        }
        return isImage;
    }

    private String CompressImage(String originalFileName) {

        File imageFile = new File(originalFileName);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap originalBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        long originalSize = imageFile.length() / 1024;
        Integer sizeInKB = Integer.parseInt(String.valueOf(originalSize));
        if (sizeInKB > 500) {
            int maxSize = 1500;
            int inWidth = originalBitmap.getWidth();
            // scale to a width of maxSize, keeping the aspect ratio
            Bitmap resizedBitmap = ThumbnailUtils.extractThumbnail(originalBitmap, maxSize,
                    (int) (originalBitmap.getHeight() * ((float) maxSize / inWidth)));
            File file = BitmapUtilities.saveToExtenal(resizedBitmap, this);
            return file.getAbsolutePath();
        } else {
            return imageFile.getAbsolutePath();
        }
    }

    /**
     * Turns a picker URI into a file path. Content URIs are looked up in the _data column of the
     * first row, and file URIs give their own path. Any other scheme, a lookup error or an empty
     * cursor yields null, and the finally block closes the cursor in every case.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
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
     * Date picker that writes the chosen date into the button whose id it was given. The id
     * travels in the fragment arguments, so it is still available when the framework recreates the
     * fragment through the empty constructor.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        int res;

        public DatePickerFragment() {
        }

        DatePickerFragment(int res) {
            this.res = res;
            Bundle args = new Bundle();
            args.putInt("res", res);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Always read from the arguments, so a recreated instance, whose field starts at 0,
            // gets the id back.
            res = getArguments().getInt("res");
            // Use the current date as the default date in the picker
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year,
                    month, day);
        }

        // method for get Date
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Button dt = (Button) getActivity().findViewById(res);

            // Written as day-month-year without zero padding, with the month converted from the
            // 0-based Calendar index; day 5 with month index 2 gives text starting "5-3-", while
            // the default text from onCreate is padded.
            dt.setText(day + "-" + (month + 1) + "-" + year);

        }
    }

    /**
     * Upload address used by processVideo; perform passes its own address.
     */
    String fileUrl = "http://files.example/galaxybackupservices/uploadservice.svc/uploadfile";

    /**
     * Server paths of the two attachments, written by the upload threads and read by check and
     * click; both start empty.
     */
    String serverpath = "", serverpath1 = "";
    /**
     * dialog belongs to video uploads and pd to other uploads; each is replaced on every new
     * upload.
     */
    ProgressDialog dialog, pd;
    /**
     * Attachment slot chosen by the last attachment button pressed: 1 or 2, and 0 before any
     * press.
     */
    int number = 0;
    boolean uploaded = false;
    int choiceSelection = 0;
    /**
     * Subject dropdown; a selected index of -1 means no subject is chosen yet, which check and
     * click reject.
     */
    MaterialBetterSpinner spSubject;
}
