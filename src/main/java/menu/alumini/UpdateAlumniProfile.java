/*
 * Hosts the AlumniPersonalInfo fragment for editing an alumni profile, and picks, shrinks and
 * uploads a profile photo. The Save button calls the fragment's saveDetails. callPhoto opens the
 * gallery. onActivityResult turns the picked URI into a file path, compresses large images and
 * asks the user to confirm the upload. Upload then sends the file on a background thread; on a
 * usable reply it puts the decoded image and the server path into the fragment.
 */
package menu.alumini;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

import menu.alumini.fragment.AlumniPersonalInfo;
import menu.photoutility.BitmapUtilities;

import netrequest.FileUploadClass1;

import org.json.JSONObject;

public class UpdateAlumniProfile extends AppCompatActivity {

    LinearLayout linear;
    Button btnSave;
    /**
     * Created here and shared: Save calls into it, and Upload writes the image and ServerPath into
     * it.
     */
    AlumniPersonalInfo info;
    /**
     * Holds the server path from the latest upload reply, reset to empty before each parse.
     */
    String serverpath = "";
    /**
     * Holds the picked file path, then only the file name once perform trims it.
     */
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_alumni_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        linear = findViewById(R.id.linear);
        info = new AlumniPersonalInfo();
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.saveDetails();
            }
        });


        // The fragment replaces whatever the linear container holds, using the container's id.
        getSupportFragmentManager().beginTransaction().replace(linear.getId(), info).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    public void callPhoto() {
        // Request code 100 is passed, but onActivityResult does not check it.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any other result, such as backing out of the picker, is
        // ignored.
        if (resultCode == -1) {
            try {
                // If any of these three steps fails, for example on a null path, the error is
                // swallowed and no dialog appears.
                path = getPath(this, data.getData());
                path = CompressImage(path);
                perform(path);
            } catch (Exception e) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Content URIs are resolved through their _data column; file URIs return their path directly.
     * Any other scheme, an empty cursor or a failed query gives null.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // getColumnIndexOrThrow throws when the column is absent; the catch below then
                // leads to the null return.
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                // The finally block closes the cursor on every path, including the early return.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    private void perform(String path) {
        this.path = path;
        try {
            // Keeps only the last segment: /a/b/pic.jpg becomes pic.jpg. The dialog and the upload
            // still use the parameter, which holds the full path.
            this.path = path.split("/")[path.split("/").length - 1];
        } catch (Exception e) {
        }
        AlertDialog.Builder ald = new AlertDialog.Builder(this);
        ald.setTitle(Common.getLangString("Upload File?"));
        ald.setMessage(path);
        ald.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //upload
                new Upload(path, false).execute();
            }
        });
        ald.setNegativeButton(Common.getLangString("Cancel"), null);
        ald.show();
    }

    private String CompressImage(String path) throws IOException {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Full ARGB_8888 decode of the original; width and height are read from it below.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // Size in whole kilobytes: a 600,000-byte file gives 600000 / 1024 = 585, which is over
        // 550 and triggers scaling.
        String str = String.valueOf((file.length() / 1024));
        int size = Integer.parseInt(str);
        if (size > 550) {
            int width = 1500;
            // Height keeps the aspect ratio at width 1500: a 3000 by 2000 image gives 2000 * (1500
            // / 3000) = 1000.
            int height = (int) (bitmap.getHeight() * (width / (float) bitmap.getWidth()));
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
            // The scaled bitmap is written out by BitmapUtilities, and that file's path replaces
            // the original.
            file = BitmapUtilities.saveToExtenal(bitmap, this);
            str = String.valueOf((file.length() / 1024));
            size = Integer.parseInt(str);
            path = file.getAbsolutePath();
        } else {
            // Files of 550 KB or less are uploaded unchanged.
            path = file.getAbsolutePath();
        }
        return path;
    }

    /**
     * Posts one file to Common.Entryurl2 plus UploadFile with the institute id and the alumni
     * folder name, behind a progress dialog the user can cancel.
     */
    class Upload extends AsyncTask<Void, Void, String> {
        FileUploadClass1 uploader = new FileUploadClass1();
        String path;
        ProgressDialog pd = new ProgressDialog(UpdateAlumniProfile.this);
        boolean isRecAudioFile;
        String uu;

        public Upload(String path, boolean isRecAudioFile) {
            this.path = path;
            this.isRecAudioFile = isRecAudioFile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage(Common.getLangString("Loading") + "...");
            pd.show();
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog cancels both the task and the uploader; AsyncTask then
                    // calls onCancelled instead of onPostExecute, so no image is set.
                    cancel(true);
                    uploader.cancleUpload();
                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {
            String res = null;
            try {
                // Any upload exception is swallowed and null is returned, so onPostExecute gets no
                // reply to parse.
                res = uploader.checkinstream(null, path, Common.Entryurl2 + "UploadFile", Common.getInstituteId(UpdateAlumniProfile.this), "alumni");
            } catch (Exception e) {
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            super.onPostExecute(result);
            // Reset first, so a failed parse leaves no stale path from an earlier upload.
            serverpath = "";
            try {
                JSONObject jsonobject = new JSONObject(result);
                serverpath = jsonobject.getString("serverpath");
                // Each ~ in the returned path is replaced by Common.servicedir.
                serverpath = serverpath.replace("~", Common.servicedir);
                // Paths of 15 characters or fewer count as no usable result and leave the fragment
                // unchanged.
                if (serverpath.length() > 15) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // Decodes the local file from the constructor, not the server copy, to show in
                    // the fragment.
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    // The image view is reset to a transparent drawable before the new bitmap is
                    // set.
                    info.img.setImageResource(android.R.drawable.screen_background_light_transparent);
                    info.setImageBitmap(bitmap);
                    info.ServerPath = serverpath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
