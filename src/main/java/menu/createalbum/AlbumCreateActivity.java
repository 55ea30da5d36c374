/*
 * albumId is 0 until the album exists, and selected holds photos picked but not yet uploaded. Save
 * checks the connection, the selection and, for a new album, the name. A new album is first
 * created through ModuleAlbum; its reply (request 1) takes the id from moduleAlbum.albumId and
 * uploads, while an existing album uploads at once. The upload reply (request 2) clears the
 * selection and redraws the grid from ModuleAlbum's stored photos.
 */
package menu.createalbum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AlbumDetailBean;
import bean.AlbumMasterBean;
import bean.GsonAlbumAssignDetails;

import bussinesslogic.ModuleAlbum;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvanex.R;

import common.Common;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import menu.custgallary.CustomGallery;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import zentato.AsyncMultiPhotoUpload;
import zentato.DownloadUtility;

/**
 * Creates an album for the audience AlbumAssignDetail chose ("assignFlag", "str"), or opens a
 * stored one ("albumId"), and uploads photos picked from the default photo folder into it.
 */
public class AlbumCreateActivity extends AppCompatActivity implements View.OnClickListener, DownloadUtility {

    EditText edAlbumName;
    GridView grid;
    ModuleAlbum moduleAlbum;
    long albumId;
    /**
     * Defaults to 1 when the extra is absent and is passed unchanged to createAlbum.
     */
    int assignFlag;
    GsonAlbumAssignDetails assignDetails;
    final List<CustomGallery> selected = new ArrayList<CustomGallery>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_create);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Album"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edAlbumName = findViewById(R.id.edAlbumName);
        grid = findViewById(R.id.grid);
        findViewById(R.id.btnBrowse).setOnClickListener(this);
        findViewById(R.id.btnSetting).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        moduleAlbum = new ModuleAlbum(this);

        Intent intent = getIntent();
        albumId = intent.getLongExtra("albumId", 0);
        assignFlag = intent.getIntExtra("assignFlag", 1);
        // Gson gives null for a missing "str" extra, which the save path checks before reading its
        // list.
        assignDetails = new Gson().fromJson(intent.getStringExtra("str"), GsonAlbumAssignDetails.class);
        edAlbumName.setEnabled(intent.getBooleanExtra("isEditTextActive", true));
        // Takes the name from the stored album with this id; if none matches, the field stays
        // empty.
        for (AlbumMasterBean album : moduleAlbum.getAlbumListOfUser()) {
            if (album.albumId == albumId) {
                edAlbumName.setText(album.AlbumName);
            }
        }
        showPhotos();
    }

    private void showPhotos() {
        // A new album has no stored photos yet, so its grid starts empty.
        final List<AlbumDetailBean> photos = albumId == 0 ? new ArrayList<AlbumDetailBean>() : moduleAlbum.getPhotos(albumId);
        grid.setAdapter(new ArrayAdapter<AlbumDetailBean>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the cell when it is already an ImageView; each cell fills the column
                // width, is 300 pixels tall and crops to fit.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Every "~" in the stored path becomes Common.servicedir before ImageLoader loads
                // it.
                ImageLoader.getInstance().displayImage(photos.get(position).photopath.replace("~", Common.servicedir), image);
                return image;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Settings and browse work offline; any other click is the save button, and its checks run
        // in this order.
        if (v.getId() == R.id.btnSetting) {
            startActivity(new Intent(this, AlbumSettingActivty.class));
        } else if (v.getId() == R.id.btnBrowse) {
            browse();
        } else if (!new ConnectionDetector(this).isConnectingToInternet()) {
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        } else if (selected.isEmpty()) {
            Toast.makeText(this, Common.getLangString("Please select photos"), Toast.LENGTH_LONG).show();
        } else if (albumId != 0) {
            upload();
        } else if (edAlbumName.getText().toString().trim().equals("")) {
            Toast.makeText(this, Common.getLangString("Please enter album name"), Toast.LENGTH_LONG).show();
        } else {
            try {
                // A created album comes back to onComplete as request 1 with Success, which then
                // uploads; a JSONException here is only printed, with no message on screen.
                moduleAlbum.createAlbum(edAlbumName.getText().toString().trim(), assignFlag,
                        assignDetails == null ? null : assignDetails.list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Offers the photos of the default folder (the pictures and camera folders when none is set). */
    private void browse() {
        String folder = Common.getAlbumSettingPath(this);
        List<File> files = new ArrayList<File>();
        if (folder.equals("")) {
            addPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
            addPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        } else {
            addPhotos(new File(folder), files);
        }
        final File[] photos = files.toArray(new File[0]);
        String[] names = new String[photos.length];
        // One flag per listed file, all false at first; the dialog's clicks set them and Ok reads
        // them.
        final boolean[] checked = new boolean[photos.length];
        for (int i = 0; i < photos.length; i++) {
            names[i] = photos[i].getName();
        }
        new AlertDialog.Builder(this).setTitle(Common.getLangString("Select photos"))
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ok replaces the earlier selection rather than adding to it; Cancel
                        // leaves it unchanged.
                        selected.clear();
                        for (int i = 0; i < photos.length; i++) {
                            if (checked[i]) {
                                selected.add(new CustomGallery(photos[i].getAbsolutePath()));
                            }
                        }
                        ((Button) findViewById(R.id.btnBrowse)).setText(selected.size() + " " + Common.getLangString("photos selected"));
                    }
                })
                .setNegativeButton(Common.getLangString("Cancel"), null).show();
    }

    /**
     * Walks the folder tree depth first, each level sorted by path, and keeps the files
     * Common.getFileType calls "image". listFiles gives null for a missing or unreadable folder,
     * which ends that branch.
     */
    private static void addPhotos(File folder, List<File> into) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                addPhotos(f, into);
            } else if (Common.getFileType(f.getName()).equals("image")) {
                into.add(f);
            }
        }
    }

    private void upload() {
        // Hands over a copy of the selection, so clearing selected after the upload leaves the
        // uploaded list untouched.
        new AsyncMultiPhotoUpload(this, albumId, Common.getAlbumSettingPath(this), new ArrayList<CustomGallery>(selected)).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        // A creation without Success falls through with no message.
        if (requestCode == 1 && result.equals("Success")) {
            // The id comes from moduleAlbum, not from result, and the name is locked so later
            // saves add to this album.
            albumId = moduleAlbum.albumId;
            edAlbumName.setEnabled(false);
            upload();
        } else if (requestCode == 2 && result.equals("Success")) {
            selected.clear();
            ((Button) findViewById(R.id.btnBrowse)).setText(Common.getLangString("Add Photos"));
            showPhotos();
            Toast.makeText(this, Common.getLangString("Photos uploaded"), Toast.LENGTH_LONG).show();
        } else if (requestCode == 2) {
            // After a failed upload the selection stays, so pressing save again retries the same
            // photos.
            Toast.makeText(this, Common.getLangString(result), Toast.LENGTH_LONG).show();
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
