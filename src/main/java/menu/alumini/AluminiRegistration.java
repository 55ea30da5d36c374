/*
 * Collects an alumni's passing year, branch, first and last name and mobile number, and stops at
 * the first empty field with a toast. It posts the values, with the institute id, as JSON to the
 * RegisterAlumini endpoint through AsyncUtilities. The activity is its own DownloadUtility
 * callback, so the server reply reaches onComplete. On success onComplete shows a dialog that
 * cannot be dismissed and whose Login button closes the screen. The toolbar's home icon acts as
 * back.
 */
package menu.alumini;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class AluminiRegistration extends AppCompatActivity implements DownloadUtility {

    /**
     * Each field is read as plain text and sent as a JSON string; none is parsed or checked for
     * format here.
     */
    EditText edPassingYear, edBranchName, edFirstName, edLastName, edMobile;
    Button btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alumini_registration);
        edPassingYear = findViewById(R.id.edPassingYear);
        edBranchName = findViewById(R.id.edBranchName);
        edFirstName = findViewById(R.id.edFirstName);
        edLastName = findViewById(R.id.edLastName);
        edMobile = findViewById(R.id.edMobile);
        btnRegister = findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        // Title text is looked up through Common.getLangString rather than set literally.
        toolbar.setTitle(Common.getLangString("Alumni Registration"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        // super is still called after handling home, so other menu items keep their default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in field order and stop at the first empty one, so one toast shows at a time;
     * text is not trimmed, so a field of only spaces passes.
     */
    void click() {
        if (edPassingYear.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, "Enter Passing Year", Toast.LENGTH_LONG).show();
            return;
        }
        if (edBranchName.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, "Enter Branch/Course name", Toast.LENGTH_LONG).show();
            return;
        }
        if (edFirstName.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, "Enter first name", Toast.LENGTH_LONG).show();
            return;
        }
        if (edLastName.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, "Enter Last name", Toast.LENGTH_LONG).show();
            return;
        }
        if (edMobile.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, "Enter Mobile Number", Toast.LENGTH_LONG).show();
            return;
        }

        // A JSON error is caught with no message, and then no request is sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PassingYear", edPassingYear.getText().toString());
            jsonObject.put("BranchName", edBranchName.getText().toString());
            jsonObject.put("FirstName", edFirstName.getText().toString());
            jsonObject.put("LastName", edLastName.getText().toString());
            jsonObject.put("Mobile", edMobile.getText().toString());
            // The institute id from Common ties the registration to the current institute.
            jsonObject.put("InstituteId", Common.getInstituteId(this));

            String strUrl = Common.url + "RegisterAlumini";
            // Request code 1 is passed with this activity as callback; onComplete does not check
            // the request code.
            AsyncUtilities asyncUtilities = new AsyncUtilities(this, true, strUrl, jsonObject.toString(), 1, this);
            asyncUtilities.execute();
            // The payload is logged only after execute has been called.
            Log.d("VK", jsonObject.toString());
        } catch (Exception e) {

        }
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // Non-200 responses are ignored without feedback. A reply without ServerResponse throws
        // inside the try, so an error toast appears instead of the dialog.
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The ServerResponse text becomes the dialog title, so the server decides the
                // heading.
                String response = jsonObject.getString("ServerResponse");

                AlertDialog.Builder ald = new AlertDialog.Builder(this);
                ald.setTitle(response);
                // The message text is fixed; it does not use the mobile number that was entered.
                ald.setMessage("Alumni Registartion Complete.Your Username is 'Your Mobile Number' and Password is 'Your Mobile Number'");
                ald.setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AluminiRegistration.this.finish();
                    }
                });
                // Not cancelable, so the dialog closes only through Login, which finishes the
                // activity.
                ald.setCancelable(false);
                ald.show();
            } catch (Exception e) {
                Toast.makeText(this, "Unable to perform operation", Toast.LENGTH_LONG).show();
            }

        }
    }
}
