/*
 * Lets a user write a discussion-forum topic with a category and an optional uploaded attachment,
 * then posts it to the server. On start it requests the category list, and onComplete fills the
 * spinner, whose selection sets category. Browsing picks a file; onActivityResult resolves its
 * path and may shrink it, perform asks for confirmation, and the Upload task sends it and stores
 * the returned server path in serverpath. Pressing Post checks the topic and category and sends a
 * JSON body that includes that path when it is long enough. onComplete tells the two requests
 * apart by request type 2 and 3, and after a successful post it returns to HomeDFActivity.
 */
package menu.discussionforum;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import bean.CategoryDFBean;

import com.torvanex.R;

import common.Common;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;

import menu.photoutility.BitmapUtilities;

import netrequest.FileUploadClass1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The activity is the DownloadUtility callback for both of its AsyncUtilities requests and the
 * spinner's selection listener, so onComplete and onItemSelected run through those registrations
 * rather than being called directly.
 */
public class CreateDFActivity extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemSelectedListener {

    EditText edtTopic, edtBody;
    Button btnBrowse, btnPost;
    Spinner spinner;
    /**
     * Set only by onItemSelected; it stays null until the spinner reports a selection, and
     * CreatePost treats null as no category chosen.
     */
    String category;
    String topic, body;
    String mJSONURLString = null;
    private final static int FILE_SELECT_CODE = 204;
    /**
     * Rebuilt from the category response in onComplete; spinner positions index straight into it,
     * so it must match the adapter's contents.
     */
    ArrayList<CategoryDFBean> list = new ArrayList<CategoryDFBean>();
    /**
     * Holds only the last segment of the picked file's path, e.g. "a.jpg"; the upload itself uses
     * the full path passed to perform.
     */
    String path;
    String outFileName;
    String serverPathImage = "";
    /**
     * Written by Upload.onPostExecute with the resolved server path and read by CreatePost; the
     * empty start value means no attachment.
     */
    String serverpath = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_d_f);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Create Topic"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


            // init must run before getCategory and the listener setup, because both use the view
            // fields it assigns.
            init();
            getCategory();

        btnBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens only when write-storage permission is already granted;
                // otherwise Common.checkPermission is called and no picker opens on this press.
                if (ContextCompat.checkSelfPermission(CreateDFActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                  Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                  // 204 is the same value as FILE_SELECT_CODE.
                  startActivityForResult(intent, 204);

                } else {
                    Common.checkPermission(CreateDFActivity.this);
                }

            }
        });

        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CreatePost();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Request type 2 sends the reply to the category branch of onComplete.
     */
    private  void getCategory(){
        mJSONURLString = Common.url + "GetCategoryDF?InstituteId=" + Common.getInstituteId(this) + "&Academic=" +
                 Common.getYearId(this);
         new  AsyncUtilities(CreateDFActivity.this, false, mJSONURLString, null, 2, CreateDFActivity.this).execute();

    }

    /**
     * The input is read and checked only when the user confirms, so edits made before pressing Ok
     * still count.
     */
    private void CreatePost() throws JSONException {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, 4);
        builder.setTitle(getString(com.paytm.pgsdk.R.string.app_name));


        builder.setMessage("Do you want to Create discussion forum topic ?");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                topic = edtTopic.getText().toString();
                body = edtBody.getText().toString();

                // The topic is required but the body may be empty; the topic check runs first, so
                // only one message shows at a time.
                if (topic.isEmpty()) {
                    Toast.makeText(CreateDFActivity.this, "Please enter Topic", Toast.LENGTH_SHORT).show();
                } else if (category == null || category.isEmpty()) {
                    Toast.makeText(CreateDFActivity.this, "Please select category", Toast.LENGTH_SHORT).show();
                } else {

                    String url = Common.url + "CreatePostDF";

                    String attachment;
                    // Only a server path longer than 37 characters counts as an attachment;
                    // anything shorter, including the empty value left after no upload or a failed
                    // one, posts an empty Attachment.
                    if (serverpath.length() > 37) {
                        attachment = Common.url1 + serverpath;
                    } else {
                        attachment = "";
                    }

                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("InstituteId", Common.getInstituteId(CreateDFActivity.this));
                        jsonObject.put("Academic", Common.getYearId(CreateDFActivity.this));
                        jsonObject.put("TopicName", topic);
                        jsonObject.put("TopicBody", body);
                        jsonObject.put("Attachment", attachment);
                        jsonObject.put("CategoryName", category);

                        // Both the employee id and the student id are sent on every post, whatever
                        // the user's role.
                        jsonObject.put("EnteredByEmployeeMainId", Common.getEmpId(CreateDFActivity.this));
                        jsonObject.put("EnteredByStudentMainId", Common.getStudenMainId(CreateDFActivity.this));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String Data = jsonObject.toString();

                    // Request type 3 sends the reply to the post-success branch of onComplete.
                    new AsyncUtilities(CreateDFActivity.this, true, url, Data, 3, CreateDFActivity.this).execute();

                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        builder.show();

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // category takes the bean's toString() text, and that text is the value sent as
        // CategoryName.
        Toast.makeText(getApplicationContext(),list.get(i).toString(), Toast.LENGTH_LONG).show();
        category = list.get(i).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is checked; the single picker launch uses request code 204. Any failure
        // in here, including a null path from getPath, ends the pick with a message to the
        // user.
        if (resultCode == RESULT_OK) {
            try {
                // Get the Uri of the selected file
                Uri uriofselectedFile = data.getData();
                Log.d("TAG", "File Uri: " + uriofselectedFile.toString());

                // Get the path
                String path=getPath(this, uriofselectedFile);

                // Only names ending in jpg, png, gif or jpeg go through CompressImage; other files
                // are uploaded unchanged.
                if(isImageFile(new File(path)))
                    path=CompressImage(path);

                perform(path);
                Log.d("Tag", "File Path: " + path);
            }
            catch (Exception e){
                e.printStackTrace();
                Toast.makeText(CreateDFActivity.this, "File not uploaded", Toast.LENGTH_SHORT).show();
            }
        }

    }      public static String getPath(Context context, Uri uri) throws URISyntaxException {
        // Content URIs are resolved by reading the "_data" column of the first row, and file URIs
        // return their own path; any other scheme, an empty cursor or an exception during the
        // query falls through to null.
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

    private boolean isImageFile(File file) {

        // The match is on the suffix of the lowercased name, so "IMG.JPG" counts as an image.
        String str[] = {"jpg", "png", "gif", "jpeg"};
        for (String reg : str)
            if (file.getName().toLowerCase().endsWith(reg))
                return true;
        return false;
    }

    /**
     * Decodes the whole image and measures the file in whole kilobytes. Only above 550 KB is it
     * rescaled to 1500 pixels wide with the height in proportion, saved through
     * BitmapUtilities.saveToExtenal and returned as that file's path; smaller files come back as
     * the original path.
     */
    private  String CompressImage(String path)
    {
        File UploadFile = new File(path);
        BitmapFactory.Options bmpfactoryOptions=new BitmapFactory.Options();
        bmpfactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap original = BitmapFactory.decodeFile(UploadFile.getAbsolutePath(), bmpfactoryOptions);
        int filesize = Integer.parseInt(String.valueOf((UploadFile.length()/1024)));

        if (filesize > 550) {

            int finalWidth  = 1500;

            int originalWidth = original.getWidth();

            // Example: a 3000×2000 image gives scale 0.5 and a 1500×1000 target, so
            // extractThumbnail's centre crop removes almost nothing; a 1000-wide image gives scale
            // 1.5 and is enlarged.
            float scale = (float) finalWidth/originalWidth;

            int finalHeight = (int) (original.getHeight()*scale);


            Bitmap resized = ThumbnailUtils.extractThumbnail(original, finalWidth , finalHeight);
            UploadFile = BitmapUtilities.saveToExtenal(resized,this);
            filesize = Integer.parseInt(String.valueOf((UploadFile.length()/1024)));
            return UploadFile.getAbsolutePath();

        }else {
            return UploadFile.getAbsolutePath();
        }

    }

    /**
     * The size check runs first, so an oversized file is refused before any dialog; the Upload
     * task starts only from the confirmation's Ok button.
     */
    private void perform(final String path) {

        if (isFileSizeMore(path)) {
            Common.alert(this, "Selected file is more in size .Hence this file can not be uploaded.");
            return;
        }

        this.path = path;
        try {
            // Keeps only the text after the last '/'; e.g. "/storage/emulated/0/DCIM/a.jpg"
            // becomes "a.jpg".
            this.path = path.split("/")[path.split("/").length - 1];
        } catch (Exception e) {

        }

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(Common.getLangString("Upload File?"));
        alert.setMessage(path);
        alert.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                new Upload(path, false).execute();
            }
        });
        alert.setNegativeButton(Common.getLangString("Cancel"), null);
        alert.show();

    }
    /**
     * A limit applies only for the one institute id checked. The size is counted in whole
     * megabytes by long division, so 7,000,000 bytes gives 6 and passes, and files are refused
     * from 7 MiB (7,340,032 bytes) up.
     */
    boolean isFileSizeMore(String path) {
        if(Common.getInstituteId(this)==1554){
            double length = new File(path).length() / 1024 / 1024;
            if (length > 6)
                return true;
        }
        return false;
    }

    /**
     * Runs the upload off the main thread behind a cancellable progress dialog and turns the
     * server's JSON reply into the activity's serverpath.
     */
    class Upload extends AsyncTask<Void, Void, String> {
        FileUploadClass1 fileUploader = new FileUploadClass1();
        ProgressDialog pd = new ProgressDialog(CreateDFActivity.this);
        String uploadUrl, path;
        boolean isRecAudioFile;

        public Upload(String path, boolean isRecAudioFile) {
            this.path = path;
            this.isRecAudioFile = isRecAudioFile;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd.setMessage(Common.getLangString("Loading") + "...");
            pd.show();

            // Cancelling the dialog both cancels this task and tells the uploader to stop.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface p1) {

                    Upload.this.cancel(true);
                    fileUploader.cancleUpload();
                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {
            // The result stays null when the upload throws; the parse in onPostExecute then fails
            // and the failure message is shown.
            String serverpath=null;

                    try {
                        serverpath=fileUploader.checkinstream(null , path ,Common.Entryurl2 + "UploadFile",Common.getInstituteId(CreateDFActivity.this),"discussion");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

            return serverpath;
        }

        @Override
        protected void onPostExecute(String s) {

            pd.dismiss();
            super.onPostExecute(s);


            // Upload declares no serverpath field, so this writes the activity's field; clearing
            // it first means a failed parse leaves no earlier attachment in place.
            serverpath="";
            try {

                JSONObject jsonobject = new JSONObject(s);
                serverpath=jsonobject.getString("serverpath");

                // The leading "~" is replaced with a directory prefix. Media extensions get a
                // different prefix unless the institute id matches, and every other file uses
                // Common.servicedir.
                if(serverpath.contains(".mp4") ||serverpath.contains(".3gp") ||serverpath.contains(".m4a") ||serverpath.contains(".aac") ||serverpath.contains(".ts")   ){

                    if(Common.getInstituteId(CreateDFActivity.this) == 1554){
                        serverpath=serverpath.replace("~", Common.servicedir);
                    }else{
                        serverpath=serverpath.replace("~", "/galaxybackupservices");
                    }
                }else{
                    serverpath=serverpath.replace("~", Common.servicedir);
                }



                // A path longer than 15 characters counts as a real upload and is shown on the
                // Browse button; otherwise the button goes back to "Browse".
                if (serverpath.length() > 15) {
                    outFileName=path;
                    btnBrowse.setText(serverpath);
                } else {
                    btnBrowse.setText(Common.getLangString("Browse"));

                }

            } catch (Exception e) {

                e.printStackTrace();
                Toast.makeText(CreateDFActivity.this, "File not uploaded", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Branches on the request type passed to AsyncUtilities: 2 is the category list and 3 is the
     * post creation; any status other than 200 is ignored.
     */
    @Override
    public void onComplete(String response, int request_type, int status) {

        if(request_type == 2 && status == 200){

            try {
                list.clear();
                    JSONArray array = new JSONArray(response);
                    array.length();
                    for (int i =0; i<array.length();i++){

                        JSONObject object = array.getJSONObject(i);
                        CategoryDFBean model = new CategoryDFBean();
                        model.setCategoryName(object.getString("CategoryName"));
                        list.add(model);
                    }
                // The listener is attached only after list is filled, so selections index an
                // up-to-date list.
                spinner.setOnItemSelectedListener(this);
                ArrayAdapter<CategoryDFBean> adapter = new ArrayAdapter<CategoryDFBean>(CreateDFActivity.this,
                        android.R.layout.simple_spinner_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinner.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if(request_type == 3 && status == 200){

            try {

                Toast.makeText(this, "Topic created successfully", Toast.LENGTH_SHORT).show();
                // On success the form is left for HomeDFActivity with CLEAR_TOP, so activities
                // above an existing HomeDFActivity in the task are removed.
                Intent intent = new Intent(CreateDFActivity.this, HomeDFActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void init(){

        spinner = findViewById(R.id.spinner);
        edtTopic = findViewById(R.id.edtTopic);
        edtBody = findViewById(R.id.edtBody);
        btnBrowse = findViewById(R.id.btnBrowse);
        btnPost = findViewById(R.id.btnPost);

    }

    /**
     * The toolbar's up arrow works as back navigation; other items go to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
