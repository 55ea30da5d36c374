/*
 * Edits the album folder setting: "all" is stored as an empty string, otherwise a folder path
 * chosen through FolderPicker. Choosing the selective option launches the picker with request code
 * 26. onActivityResult shows the returned path and, after "Set Path" is confirmed, puts it in the
 * path field and label. Save writes the setting with Common.saveAlbumSetting and closes the
 * screen; nothing is stored before Save.
 */
package menu.createalbum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;
import common.FolderPicker;

import java.io.File;

public class AlbumSettingActivty extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private Toolbar toolbar;
    RadioGroup gp;
    RadioButton radioAll, radioSelective;
    TextView textLable;
    /**
     * path is the value Save will store. It starts from the saved setting and changes only when
     * "Set Path" is confirmed. browsePath holds the picker result until then.
     */
    String path;
    Button btnSave;
    String browsePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_setting_activty);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle( Common.getLangString( "Album Path" ));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gp = (RadioGroup)findViewById(R.id.gp);
        radioAll = (RadioButton)findViewById(R.id.radioAll);
        radioSelective = (RadioButton)findViewById(R.id.radioSelective);
        textLable = (TextView)findViewById(R.id.textLable);
        btnSave = (Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

            path = Common.getAlbumSettingPath(this);

            // An empty saved setting means "all"; any other value is shown as the chosen folder.
            if(path.equalsIgnoreCase(""))
            {
                radioAll.setChecked(true);
            }
            else
            {
                radioSelective.setChecked(true);
                textLable.setText(path);
            }
       // Registered after the initial setChecked, so restoring the saved state does not launch the
       // folder picker.
       gp.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == radioAll.getId())
        {
            // Hiding the label keeps path as it is. Save still writes an empty setting while "all"
            // is checked.
            textLable.setVisibility(View.INVISIBLE);
        }
        else
        {
            textLable.setVisibility(View.VISIBLE);
            // Every switch to the selective option opens the picker again; 26 is matched in
            // onActivityResult.
            startActivityForResult(new Intent(this, FolderPicker.class), 26);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed(); // if a back arrow is available in action bar.
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onClick(View v) {

        if(radioAll.isChecked())
        {
            Common.saveAlbumSetting(this,"");
        }
        else
        {
            // A path must be longer than one character to be kept. For example, "/" is saved as an
            // empty setting, which means "all".
            if(path != null && path.length() > 1)
            {
                Common.saveAlbumSetting(this, path);
            }
            else
            Common.saveAlbumSetting(this,"");
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a result without "file_path" changes nothing; the selective option
        // stays checked with the old path.
        if (requestCode == 26 &&
                resultCode == Activity.RESULT_OK &&
                data.hasExtra("file_path")) {
            File file = new File(data.getStringExtra("file_path"));
            browsePath = file.getAbsolutePath();
            // The path is shown twice: once through Common.alert, then in the confirmation dialog
            // built below.
            Common.alert(this, browsePath);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AlbumSettingActivty.this);
            alertDialogBuilder.setTitle("Default path for Browsing photo");
            alertDialogBuilder.setMessage(""+ browsePath);
            alertDialogBuilder.setPositiveButton("Set Path",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    // Only this button replaces path. Cancel keeps the previous value for Save.
                    path = browsePath;
                    textLable.setText(path);

                }
            });

            alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();

        }
    }
}
