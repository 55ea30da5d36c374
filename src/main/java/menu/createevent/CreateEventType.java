/*
 * Lets the user create, rename or delete one event type, with the screen's mode taken from the
 * launching intent: 0 adds a new entry, and 1 edits an existing one whose name and id arrive as
 * extras. Save and delete requests go to ModuleEventCategory only after an internet check. Their
 * outcome comes back through onComplete, keyed by request code. A successful save, update or
 * delete shows a confirmation dialog. Both its OK button and a cancel return to EventCategoryList
 * with FLAG_ACTIVITY_CLEAR_TOP, which brings forward a list screen already on the back stack
 * instead of stacking a new copy.
 */
package menu.createevent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class CreateEventType extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
    EditText ed;
    ModuleEventCategory moduleEventCategory;
    Button btnSave;
    /**
     * Mode picks the path in onClick: 0 creates and 1 updates.
     */
    private int Mode, EventTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event_type);
        ed = findViewById(R.id.ed);
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Event Type"));
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));
        // The launching intent must carry extras or this line throws. A missing Mode key reads as
        // 0, which is create mode.
        Mode = getIntent().getExtras().getInt("Mode");
        if (Mode == 1) {
            // In edit mode the field is prefilled with the current name so it can be edited in
            // place. The record id is read later, at save or delete time.
            ed.setText(getIntent().getExtras().getString("Nm"));
        }
        // The module is built with this activity, which also implements DownloadUtility's
        // onComplete.
        moduleEventCategory = new ModuleEventCategory(CreateEventType.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The delete action is offered in both modes. In create mode the Id extra is absent and
        // reads as 0.
        getMenuInflater().inflate(R.menu.menudeletecategory, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and delete are separate ifs, but an item has only one id, so at most one branch
        // runs before super is called.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        if (item.getItemId() == R.id.actionDelete) {
            ConnectionDetector connectionDetector = new ConnectionDetector(CreateEventType.this);
            // Delete is refused offline before the confirmation dialog is built.
            if (!connectionDetector.isConnectingToInternet()) {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(CreateEventType.this);
                builder.setTitle(Common.getLangString("Delete Event type"));
                builder.setMessage("\n" + Common.getLangString("Do you want to delete  Event type ?") + "\n");
                builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read only once the user confirms. getLong gives 0 if no Id
                        // extra was passed, and the cast narrows it to int for the module call.
                        long id = getIntent().getExtras().getLong("Id");
                        // The field's current text goes with the id, so an unsaved edit to the
                        // name is sent along with the delete.
                        moduleEventCategory.deleteEventCategory(ed.getText().toString(), (int) id);
                    }
                });
                builder.setNegativeButton(Common.getLangString("No"), null);
                builder.show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The checks run in this order: connectivity, then a blank name, then the mode. Because of
        // trim, a name of only spaces counts as blank. A Mode other than 0 or 1 does nothing.
        ConnectionDetector connectionDetector = new ConnectionDetector(CreateEventType.this);
        if (!connectionDetector.isConnectingToInternet()) {
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
        }else if (ed.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, Common.getLangString("Please Enter NoticeCategory"), Toast.LENGTH_SHORT).show();
        } else if (Mode == 0) {
            // A new entry sends only the name, and no id is involved.
            moduleEventCategory.saveEventCategory(ed.getText().toString());
        } else if (Mode == 1) {
            long id = getIntent().getExtras().getLong("Id");
            // An update sends the untrimmed text with the record id from the intent, using the
            // same long-to-int narrowing as delete.
            moduleEventCategory.updateEventCategory(ed.getText().toString(), (int) id);
        }
    }

    @Override
    public void onComplete(String response, int requestCode, int statusCode) {
        // Anything other than status 200 with code 2, 3 or 4 is ignored. A 200 whose body is not
        // "Success" (compared case-insensitively) also shows nothing, so the user stays on this
        // screen.
        if (((requestCode == 2) || (requestCode == 3) || (requestCode == 4)) && (statusCode == 200)) {
            // The three branches differ only in their message: code 2 reports Saved, 3 reports
            // Updated and 4 reports Deleted.
            if (requestCode == 2) {
                if (response.equalsIgnoreCase("Success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateEventType.this);
                    builder.setTitle(Common.getLangString("Event Type"));
                    builder.setMessage(Common.getLangString("Event Type Saved"));
                    builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    // Dismissing the dialog with back fires onCancel, which navigates the same way
                    // as OK, so the user does not stay on a screen whose record was just changed.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    builder.show();
                }
            }
            if (requestCode == 3) {
                if (response.equalsIgnoreCase("Success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateEventType.this);
                    builder.setTitle(Common.getLangString("Event Type"));
                    builder.setMessage(Common.getLangString("Event Type Updated"));
                    builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    builder.show();
                }
            }
            if (requestCode == 4) {
                if (response.equalsIgnoreCase("Success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateEventType.this);
                    builder.setTitle(Common.getLangString("Event Type"));
                    builder.setMessage(Common.getLangString("Event Type Deleted"));
                    builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    builder.show();
                }
            }
        }
    }
}
