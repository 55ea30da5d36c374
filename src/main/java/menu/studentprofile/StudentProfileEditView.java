/*
 * Lets a student edit their stored profile, replace the profile photo, and submit the changes.
 * onCreate binds and relabels the views through Common.getLangString, builds the date picker and
 * image options, then renderView fills `info` and the form from the preference store returned by
 * moduleStudentProfile. A photo can come from the camera (request 1), a file chooser (request 2)
 * or a custom gallery action (request 400). In each case onActivityResult scales and saves the
 * image into `path` and, after the user confirms, runs Upload, whose server path goes into
 * savedPhotoPath. Save copies the form and savedPhotoPath into `info` and passes it to
 * moduleStudentProfile.updateStudentProfile. onComplete, the DownloadUtility callback, shows a
 * success dialog that closes the screen.
 */
package menu.studentprofile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bean.StudentProfileInfo;

import bussinesslogic.ModuleStudentProfile;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torvanex.R;

import common.Common;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import menu.photoutility.BitmapUtilities;

import netrequest.ConnectionDetector;
import netrequest.FileUploadClass1;

import org.json.JSONObject;

import zentato.DownloadUtility;

/**
 * Serves as the click listener for the save, date, camera and gallery views, and as the
 * DownloadUtility whose onComplete receives a response string, a status and a type.
 */
public class StudentProfileEditView extends AppCompatActivity implements
        View.OnClickListener,DownloadUtility{

    /**
     * Captured when the activity is created and read only to open the date picker on that day.
     */
    Calendar calender = Calendar.getInstance();
    EditText edCAddr;
    EditText edPAddr;
    EditText edContact;
    EditText edEmail;
    EditText edFather;
    EditText edMother;
    EditText edBloodG;
    EditText edAdhar;
    EditText edName;
    EditText edBankName,edBankAcc,edBranchName,edIfscCode,edMicr;
    DatePickerDialog datePickerDialog ;
    Button btnDob;
    Button btnSave;
    /**
     * Image path the screen is working with: the stored photo path at first, then the resized
     * local file after a pick, then the server path once the upload dialog's Ok is tapped. Upload
     * and loadPhoto read it.
     */
    String path = "";
    /**
     * Photo path sent on Save. It starts as the stored PhotoPath and changes only when an upload
     * returns a server path longer than 10 characters.
     */
    String savedPhotoPath = "";
    /**
     * A single instance that renderView fills and Save overwrites field by field before passing it
     * to updateStudentProfile.
     */
    StudentProfileInfo info;
    ModuleStudentProfile moduleStudentProfile;
    ImageView img;
    ImageView imgGall,imgCam;

    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener animateFirstListener ;

    TextView txt,textView14,txtM,
    txtFName,txtBirthDate,txtName,txtBG,txtGen,textView15,txtPAdd,txtCAdd,txtEmail,
    txtCNUm,txtAdhar,textViewbank,txtBankNo,txtBName,txtBranchNM,txtIFSC,txtMICR;

    /**
     * Built in onCreate before renderView runs, because renderView passes it to displayImage.
     */
    DisplayImageOptions doption = null;

    RadioGroup rdoGroupGen;
    RadioButton rdoFemale,rdoMale;

    /**
     * The order matters: views must be bound, and doption and animateFirstListener built, before
     * renderView writes into them and loads the photo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile_edit_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Common.hideatInItInputBoard(StudentProfileEditView.this);

        textView14 = findViewById(R.id.textView14);
        txtM = findViewById(R.id.txtM);
        txtFName = findViewById(R.id.txtFName);
        txtBirthDate = findViewById(R.id.txtBirthDate);
        txtName = findViewById(R.id.txtName);
        txtBG = findViewById(R.id.txtBG);
        txtGen = findViewById(R.id.txtGen);
        textView15 = findViewById(R.id.textView15);
        txtPAdd = findViewById(R.id.txtPAdd);
        txtCAdd = findViewById(R.id.txtCAdd);
        txtEmail = findViewById(R.id.txtEmail);
        txtCNUm = findViewById(R.id.txtCNUm);
        txtAdhar = findViewById(R.id.txtAdhar);
        textViewbank = findViewById(R.id.textViewbank);
        txtBankNo = findViewById(R.id.txtBankNo);
        txtBName = findViewById(R.id.txtBName);
        txtBranchNM = findViewById(R.id.txtBranchNM);
        txtIFSC = findViewById(R.id.txtIFSC);
        txtMICR = findViewById(R.id.txtMICR);
        txt = findViewById(R.id.txt);

        // Each label's layout text is used as the lookup key for Common.getLangString and replaced
        // with the returned string.
        textView14.setText(Common.getLangString(textView14.getText().toString()));
        txtM.setText(Common.getLangString(txtM.getText().toString()));
        txtFName.setText(Common.getLangString(txtFName.getText().toString()));
        txtBirthDate.setText(Common.getLangString(txtBirthDate.getText().toString()));
        txtName.setText(Common.getLangString(txtName.getText().toString()));
        txtBG.setText(Common.getLangString(txtBG.getText().toString()));
        txtGen.setText(Common.getLangString(txtGen.getText().toString()));
        textView15.setText(Common.getLangString(textView15.getText().toString()));
        txtPAdd.setText(Common.getLangString(txtPAdd.getText().toString()));
        txtCAdd.setText(Common.getLangString(txtCAdd.getText().toString()));
        txtEmail.setText(Common.getLangString(txtEmail.getText().toString()));
        txtCNUm.setText(Common.getLangString(txtCNUm.getText().toString()));
        txtAdhar.setText(Common.getLangString(txtAdhar.getText().toString()));
        textViewbank.setText(Common.getLangString(textViewbank.getText().toString()));
        txtBankNo.setText(Common.getLangString(txtBankNo.getText().toString()));
        txtBName.setText(Common.getLangString(txtBName.getText().toString()));
        txtBranchNM.setText(Common.getLangString(txtBranchNM.getText().toString()));
        txtIFSC.setText(Common.getLangString(txtIFSC.getText().toString()));
        txtMICR.setText(Common.getLangString(txtMICR.getText().toString()));

        // custom labels for institute 1758
        if(Common.getInstituteId(this) == 1758){
            textViewbank.setText("Other Details");
            txtMICR.setText("Student UID");
        }

        txt.setText(Common.getLangString(txt.getText().toString()));

        edCAddr = findViewById(R.id.edCorrespondeceAd);
        edPAddr = findViewById(R.id.edPermanentAd);
        edContact = findViewById(R.id.edContact);
        edEmail = findViewById(R.id.edEmail);
        edFather = findViewById(R.id.edFather);
        edMother = findViewById(R.id.edMother);
        edBloodG = findViewById(R.id.edBloodGroup);
        edAdhar = findViewById(R.id.edAdharNo);
        edName = findViewById(R.id.edName);
        img = findViewById(R.id.img);
        imgGall = findViewById(R.id.gallary);
        imgCam = findViewById(R.id.camera);
        btnDob = findViewById(R.id.btnDob);
        btnSave = findViewById(R.id.btnsave);
        // The save button caption goes through the same translation lookup as the labels.
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));


        edBankName = findViewById(R.id.edBankName);
        edBankAcc = findViewById(R.id.edBankAcc);
        edBranchName = findViewById(R.id.edBranchName);
        edIfscCode = findViewById(R.id.edIfscCode);
        edMicr = findViewById(R.id.edMicr);

        rdoGroupGen = findViewById(R.id.rdoGGender);
        rdoFemale = findViewById(R.id.rdoFemale);
        rdoMale = findViewById(R.id.rdoMale);

        btnSave.setOnClickListener(this);
        btnDob.setOnClickListener(this);
        imgGall.setOnClickListener(this);
        imgCam.setOnClickListener(this);

        info = new StudentProfileInfo();

        // Created with this activity as its context. It supplies the profile preferences read in
        // renderView and the update call used by Save.
        moduleStudentProfile = new ModuleStudentProfile(this);

        // The listener writes day/month/year with the month moved from 0-based to 1-based, so 5
        // March 2010 arrives as monthOfYear 2 and shows as "5/3/2010". Save later parses this
        // button text with Common.simpleDateToLong.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                btnDob.setText(dayOfMonth
                        +"/"+(monthOfYear+1)+"/"+year);
            }
        },calender.get(Calendar.YEAR),calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));

        // Shows the loading drawable while loading or when the URI is empty and a fallback icon on
        // failure, caches in memory and on disk, and rounds corners with radius 5.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.icon_defailt_photo)
                .showStubImage(R.drawable.loading)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .cacheOnDisc(true)
                .build();

        animateFirstListener = new AnimateFirstDisplayListener();
        // Fills the form only after the options and the listener exist, since it calls
        // displayImage.
        renderView();


        // Asks for storage, camera and audio together under request code 1947 when storage is not
        // granted. The camera and gallery clicks check storage permission again each time.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO}, 1947);
        }

        // allows passing file:// URIs to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // setVmPolicy replaces the VM policy for the whole process, so the relaxed policy also
        // applies to screens opened after this one.
        StrictMode.setVmPolicy(builder.build());
    }


    /**
     * Each preference read defaults to "" when the key is absent. The edit fields then treat the
     * literal text "null" the same as empty.
     */
    private void renderView(){
        SharedPreferences sharedPreferences =  moduleStudentProfile.getUserProfilePreference();
        info.motherName = sharedPreferences.getString("MotherName", "");
        info.fatherName = sharedPreferences.getString("FatherName","");
        info.studentName = sharedPreferences.getString("StudentName","");
        // The stored BirthDate string goes through Common.parseDate here and back through
        // Common.convertToDate for the button text further down.
        info.birthDate = Common.parseDate(sharedPreferences.getString("BirthDate",""));
        info.bloodGroup = sharedPreferences.getString("BloodGroup","");
        info.permanentAddress = sharedPreferences.getString("PermanentAddress","");
        info.correspondanceAddress = sharedPreferences.getString("CorrespondanceAddress", "");
        info.studentEmailAddress = sharedPreferences.getString("StudentEmailAddress","");
        info.adharCardNo = sharedPreferences.getString("AdharCardNo","");
        // The student main id comes from Common for the selected student, not from the profile
        // preferences.
        info.studentMainId = Common.getSelectedStudenMainId(this);
        info.firstName = sharedPreferences.getString("FirstName","");
        info.middleName = sharedPreferences.getString("MiddleName","");
        info.lastName = sharedPreferences.getString("LastName","");
        info.gender = sharedPreferences.getString("Gender","");

        info.bankAccNo = sharedPreferences.getString("bankAccNo","");
        info.ifscCode = sharedPreferences.getString("ifscCode","");
        info.branchName = sharedPreferences.getString("branchName","");
        info.MIcrNo = sharedPreferences.getString("MIcrNo","");
        info.bankName = sharedPreferences.getString("BankName","");

        // path and savedPhotoPath both start from the stored photo, so a Save without a new upload
        // resends the existing photo path.
        path = sharedPreferences.getString("PhotoPath", "");
        savedPhotoPath = path;

        // Gender matches case-insensitively. Any other value leaves both radios unchecked, and
        // validation then fails until the user picks one.
        if (!info.gender.equals("")){
           if (info.gender.equalsIgnoreCase("male")){
               rdoMale.setChecked(true);
            }else if (info.gender.equalsIgnoreCase("female")){
               rdoFemale.setChecked(true);
            }
        }

        // An empty or non-numeric stored number throws here. The exception is printed and
        // studentMobileNo keeps the value it already had.
        try {
            info.studentMobileNo = Long.parseLong(sharedPreferences.getString("StudentMobileNo", ""));
        }catch (Exception e){
            e.printStackTrace();
        }
        info.photoPath =sharedPreferences.getString("PhotoPath", "");
        getSupportActionBar().setTitle("" + info.studentName);

        getSupportActionBar().setSubtitle(Common.getLangString("Update Student Profile"));
        // A stored value of "null" is shown as an empty field. Any other value, empty ones
        // included, is shown as is.
        edName.setText(info.studentName.equals("null") ? "" : info.studentName);
        edFather.setText(info.fatherName.equals("null") ? "" : info.fatherName);
        edMother.setText(info.motherName.equals("null") ? "" : info.motherName);
        edAdhar.setText(info.adharCardNo.equals("null") ? "" : info.adharCardNo);
        edEmail.setText(info.studentEmailAddress.equals("null") ? "" : info.studentEmailAddress);
        edBloodG.setText(info.bloodGroup.equals("null") ? "" : info.bloodGroup);

        edPAddr.setText(info.permanentAddress.equals("null") ? "" : info.permanentAddress);
        edMicr.setText(info.MIcrNo.equals("null") ? "" : info.MIcrNo);
        edIfscCode.setText(info.ifscCode.equals("null") ? "" : info.ifscCode);
        edBankName.setText(info.bankName.equals("null") ? "" : info.bankName);
        edBranchName.setText(info.branchName.equals("null") ? "" : info.branchName);
        edBankAcc.setText(info.bankAccNo.equals("null") ? "" : info.bankAccNo);

        // The number is held as a long, so 0 is shown blank and leading zeros are not kept:
        // 9876543210 shows as "9876543210".
        edContact.setText(String.valueOf(info.studentMobileNo).equals("0") ? "" : "" + info.studentMobileNo);
        edCAddr.setText(info.correspondanceAddress.equals("null") ? "" : info.correspondanceAddress);
        btnDob.setText(Common.convertToDate(info.birthDate));

        imageLoader = ImageLoader.getInstance();
        // A leading "~" in the stored path is replaced by Common.url1 to form the full address, so
        // "~/x.jpg" becomes Common.url1 followed by "/x.jpg".
        imageLoader.displayImage(info.photoPath.replace("~", Common.url1), img, doption,animateFirstListener);

        // Repeats onCreate's permission request under the same request code 1947.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO}, 1947);
        }

    }

    /**
     * The toolbar home arrow acts like the back button. Every item still falls through to the
     * superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The keyboard is hidden on every click before the handler dispatches on the clicked view's
     * id.
     */
    @Override
    public void onClick(View v) {
        Common.hideatInItInputBoard(StudentProfileEditView.this);
        if (btnSave.getId() == v.getId()){
            ConnectionDetector connectionDetector = new ConnectionDetector(this);
            // Connectivity is checked first, so with no connection the form is not validated and
            // nothing in `info` changes.
            if (connectionDetector.isConnectingToInternet()) {
                if (validation()) {
                    info.adharCardNo = edAdhar.getText().toString();
                    // The birth date is read from the button text, which holds either the picker's
                    // d/m/yyyy text or Common.convertToDate's output.
                    info.birthDate = Common.simpleDateToLong(btnDob.getText().toString());
                    info.bloodGroup = edBloodG.getText().toString();
                    info.enterDate = Common.getCurrentTime(this);
                    info.studentName = edName.getText().toString();
                    info.correspondanceAddress = edCAddr.getText().toString();
                    info.permanentAddress = edPAddr.getText().toString();
                    info.fatherName = edFather.getText().toString();
                    info.motherName = edMother.getText().toString();
                    try {
                        // Non-digits are stripped before parsing, so "(987) 654-3210" becomes
                        // 9876543210. With no digits left, or more digits than a long holds,
                        // parsing throws, a toast shows and nothing is sent.
                        info.studentMobileNo = Long.parseLong(edContact.getText().toString().replaceAll("[^0-9]", ""));
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "Please enter mandatory fields", Toast.LENGTH_LONG).show();
                        return;
                    }
                    info.studentEmailAddress = edEmail.getText().toString();
                    info.deleteStatus = "0";
                    info.instituteId = Common.getInstituteId(this);
                    // Save sends savedPhotoPath, not `path`, so a picked photo that was never
                    // uploaded is not sent.
                    info.photoPath = savedPhotoPath;

                    // The radios sit in one RadioGroup, so at most one is checked. Validation has
                    // already ensured one of them is.
                    String g = "";
                    if (rdoFemale.isChecked()){
                        g = "Female";
                    }
                    if (rdoMale.isChecked()){
                        g = "Male";
                    }
                    info.gender = g;
                    info.bankAccNo = edBankAcc.getText().toString();
                    info.bankName = edBankName.getText().toString();
                    info.ifscCode = edIfscCode.getText().toString();
                    info.branchName = edBranchName.getText().toString();
                    info.MIcrNo = edMicr.getText().toString();

                    // Any exception from the update is only printed, and the screen stays open.
                    try {
                        moduleStudentProfile.updateStudentProfile(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Please enter mandatory fields", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Please check internet connection ...", Toast.LENGTH_LONG).show();
            }
        }else if (btnDob.getId() == v.getId()){
            datePickerDialog.show();
        }else if (imgCam.getId() == v.getId()){
            // Without storage permission the tap only calls Common.checkStudentPermission. The
            // user has to tap again once permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                Common.checkStudentPermission(this);
            }else {
                callCapturePhoto();
            }
        }else if (imgGall.getId() == v.getId()){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                Common.checkStudentPermission(this);
            }else {
                openCustomGallary();
            }
        }
    }

    /**
     * Starts the app's own gallery action under request code 400. onActivityResult reads the
     * chosen file from the "single_path" extra.
     */
    private void openCustomGallary() {
        Intent i = new Intent("galaxy.gallary.single");
        startActivityForResult(i, 400);
    }

    /**
     * True only when contact, father, mother, name and permanent address are non-empty and a
     * gender is chosen. Text that is only spaces counts as filled, and email, blood group, Adhar
     * and the bank fields are optional.
     */
    private boolean validation(){
        return !(edContact.getText().toString().equals("") ||
                edFather.getText().toString().equals("") ||
                edMother.getText().toString().equals("") ||
                edName.getText().toString().equals("") ||
                edPAddr.getText().toString().equals("") ||
                        !(rdoFemale.isChecked() || rdoMale.isChecked())) ;
    }

    /**
     * Reacts only to status 1 with the exact response "Success". Any other response or status does
     * nothing, and `type` is not read.
     */
    @Override
    public void onComplete(String response, int status, int type) {
        if (status == 1 && response.equals("Success")){
            AlertDialog.Builder builder = new AlertDialog.Builder(StudentProfileEditView.this);
            try {
                // The title comes from an app_name string resource. If the lookup throws, the
                // dialog shows without a title.
                builder.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
            }catch (Exception e){

            }
            builder.setMessage(Common.getLangString("Profile updated successfully and sent for verification"));
            builder.setNeutralButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Closes the activity once the user acknowledges the update.
                    finish();
                }
            });
            builder.show();
            Log.e("Success", "Success");
        }

    }


    /**
     * The camera writes the full-size image to a fixed img.jpg at the external storage root under
     * request code 1. onActivityResult reads the same file back, so each capture overwrites the
     * previous one.
     */
    void callCapturePhoto(){
        Intent pictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory()+ File.separator  +"img.jpg")));
        startActivityForResult(pictureIntent,
                1);
    }
    /**
     * Opens a chooser for any file type under request code 2. If no app can open it, a toast is
     * shown instead.
     */
    void pickPhoto () {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, Common.getLangString("Select a File to Upload")), 2);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(StudentProfileEditView.this, Common.getLangString("Please install a File Manager"),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Each of the three request codes decodes the image, scales it to a fixed width, saves the
     * copy with BitmapUtilities.saveToExtenal, and asks whether to upload it.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the image is read from the fixed file that callCapturePhoto gave to the
        // camera.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            File imgFile = new  File(Environment.getExternalStorageDirectory() + File.separator  +"img.jpg");
            path = imgFile.getAbsolutePath();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),options);
            // decodeFile returns null when the file is missing or is not a decodable image. The
            // result is then dropped without a message.
            if (myBitmap == null) {
                return;
            }

            int width = myBitmap.getWidth();
            int height = myBitmap.getHeight();

            Log.e("Width height", width +"   "+height);

            float newWidth = 1000;

            // Keeps the aspect ratio at width 1000: a 3000x4000 photo gives constant 0.333 and
            // newHeite 1333. Smaller images are enlarged, so 500x400 becomes 1000x800.
            float constant = newWidth / width;
            Log.e("Contatnt", ""+constant);

            int newHeite = (int) (( constant) * height);
            Log.e("new width heith ", "1000 "+"  "+newHeite);


            // extractThumbnail scales and centre-crops to exactly 1000 by newHeite.
            Bitmap imgthumbbitmap = ThumbnailUtils.extractThumbnail(myBitmap, 1000,  newHeite);
            File f = BitmapUtilities.saveToExtenal(imgthumbbitmap,this);

            // From here `path` points at the resized copy, which Upload sends if the user taps Ok.
            path =  f.getAbsolutePath();

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            try {
                builder.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
            }catch (Exception e){

            }
            builder.setMessage(Common.getLangString("Do you want to upload an image ?"));
            builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The upload starts only on Ok. On No, path still holds the resized local
                    // file, but Save sends only a path returned by a successful upload.
                    new Upload().execute();
                }
            });
            builder.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Get the Uri of the selected file
            Uri uri = data.getData();
            Log.d("TAG", "File Uri: " + uri.toString());
            // Get the path
            try {
                path = getRealPathFromURI(this, uri);
            }catch (Exception e){}

            File imgFile = new  File(path);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),options);
            if (myBitmap == null) {
                return;
            }

            int width = myBitmap.getWidth();
            int height = myBitmap.getHeight();
            Log.e("Width height", width +"   "+height);

            float newWidth = 1000;

            float constant = newWidth / width;
            Log.e("Contatnt", ""+constant);

            int newHeite = (int) (( constant) * height);
            Log.e("new width heith ", "1000 "+"  "+newHeite);


            Bitmap imgthumbbitmap = ThumbnailUtils.extractThumbnail(myBitmap, 1000,  newHeite);
            File f = BitmapUtilities.saveToExtenal(imgthumbbitmap,this);

            // As in the camera branch, the resized copy replaces the picked file in `path`.
            path =  f.getAbsolutePath();

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            try {
                builder.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
            }catch (Exception e){

            }
            builder.setMessage(Common.getLangString("Do you want to upload an image ?"));
            builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new Upload().execute();
                }
            });
            builder.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }

        // This check is separate from the chain above, but the request codes differ, so at most
        // one branch runs per result.
        if (requestCode == 400 && resultCode == Activity.RESULT_OK) {

            String singlePath = data.getStringExtra("single_path");
            Log.e("Path" , singlePath);
            // The gallery activity returns a plain file path in the "single_path" extra, which
            // becomes `path` directly.
            path = singlePath;

            File imgFile = new  File(path);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),options);
            if (myBitmap == null) {
                return;
            }

            int width = myBitmap.getWidth();
            int height = myBitmap.getHeight();

            Log.e("Width height", width +"   "+height);

            // This branch scales to width 500 instead of 1000: 2000x1500 gives constant 0.25 and a
            // 500x375 image.
            float newWidth = 500;

            float constant = newWidth / width;
            Log.e("Contatnt", ""+constant);

            int newHeite = (int) (( constant) * height);
            Log.e("new width heith ", "500 "+"  "+newHeite);


            Bitmap imgthumbbitmap = ThumbnailUtils.extractThumbnail(myBitmap,500,  newHeite);
            File f = BitmapUtilities.saveToExtenal(imgthumbbitmap,this);

            path =  f.getAbsolutePath();

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(StudentProfileEditView.this);
            try {
                builder.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
            }catch (Exception e){

            }
            builder.setMessage("Do you want to upload a picture ?");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new Upload().execute();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
    }

    /**
     * Queries the single DATA column for the URI and returns the first row's value. The finally
     * block closes the cursor whether the query returns or throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Set by Upload.onPostExecute and read later by the success dialog's Ok handler. It is reset
     * to "" at the start of each result.
     */
    String serverpath = "";
    /**
     * Created and started from a dialog click on the main thread, so its field initialisers,
     * including the ProgressDialog bound to this activity, run there.
     */
    class Upload extends AsyncTask<Void,Void,String>{


        String uu ;
        FileUploadClass1 uploader = new FileUploadClass1();
        ProgressDialog pd = new ProgressDialog(StudentProfileEditView.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

                pd.setMessage(Common.getLangString("Loading")+"...");
                pd.show();
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // After cancel(true), AsyncTask calls onCancelled instead of
                        // onPostExecute, so no server path is stored.
                        Upload.this.cancel(true);
                        uploader.cancleUpload();

                    }
                });

        }

        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            try{
                // path is read when the task runs. Exceptions are swallowed and leave result null,
                // which then fails JSON parsing in onPostExecute.
                result = uploader.checkinstream(null, StudentProfileEditView.this.path, Common.Entryurl2 + "UploadImage", Common.getInstituteId(StudentProfileEditView.this), "profile_photos");
            }catch(Exception e){
            }
            return result;
        }

        /**
         * Expects a JSON object with a "serverpath" string. A value of 10 characters or fewer is
         * ignored, leaving savedPhotoPath unchanged and showing no dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            super.onPostExecute(result);


            serverpath = "";
            JSONObject jobj;
            try {
                jobj = new JSONObject(result);
                serverpath = jobj.getString("serverpath");
                Log.e("ImagePath",serverpath);

                if (serverpath.length() > 10){
                    // Stored before the dialog is shown, so the new photo is what Save sends from
                    // this point on.
                    savedPhotoPath = serverpath;

                    AlertDialog.Builder builder = new AlertDialog.Builder(StudentProfileEditView.this);
                    builder.setTitle(Common.getLangString(Common.getLangString("Profile Photo")));
                    builder.setMessage(Common.getLangString("Photo uploaded successfully"));
                    builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The view switches to the server path only when this dialog's Ok is
                            // tapped. If the dialog is dismissed any other way, the local file
                            // path stays in path, but Save still sends the uploaded server path.
                            path = serverpath;
                            loadPhoto();
                        }
                    });
                    builder.show();

                    Log.e("Image Path :",serverpath);
                }
            }catch (Exception e){
                // A response that is not JSON or has no "serverpath" is only printed. The photo
                // keeps its previous saved path.
                e.printStackTrace();
            }

        }

    }

    /**
     * Shows whatever `path` holds, applying the same "~" to Common.url1 replacement as renderView.
     * After an upload's Ok, `path` holds the server path.
     */
    private void loadPhoto(){
        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(path.replace("~", Common.url1), img, doption,animateFirstListener);
    }

    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading with this
     * listener. Later loads of the same URI appear without the fade.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * The synchronized wrapper makes each list call lock the list.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
