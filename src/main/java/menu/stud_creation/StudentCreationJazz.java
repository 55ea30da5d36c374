/*
 * Shows a sign-up form whose stream, standard and division spinners are filled when
 * ModuleStdCreation reports back through onComplete, which reads the module's streamList,
 * standardList and divisionList fields. On Submit the form is checked, then copied into a
 * StudentBean along with the two parent-login choices and a timestamp. The bean is then handed to
 * createStudentWithKey.
 */
package menu.stud_creation;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import java.util.List;

import bussinesslogic.ModuleStdCreation;
import common.Common;
import talnotra.StudentBean;
import zentato.DownloadUtility;

/** Sign up: a new student registers in a class of the institute, with logins for the parents if asked. */
public class StudentCreationJazz extends AppCompatActivity implements DownloadUtility {
    ModuleStdCreation module;
    Spinner spnStream, spnStandard, spnDiv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_creation_jazz);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Sign Up"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        spnStream = (Spinner) findViewById(R.id.spnStream);
        spnStandard = (Spinner) findViewById(R.id.spnStandard);
        spnDiv = (Spinner) findViewById(R.id.spnDiv);
        // The module takes this activity as its DownloadUtility, so its results come back through
        // onComplete; it must exist before submit can run.
        module = new ModuleStdCreation(this);
        try {
            // A failure here is only printed, which leaves all three spinners empty, and submit
            // then refuses the form because no stream is selected.
            module.streamListCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    String text(int id) {
        return StudentCreation.text(this, id);
    }

    void submit() {
        // Only first name, last name and stream are required here; the standard and division
        // spinners are not checked.
        if (text(R.id.edFirstName).isEmpty() || text(R.id.edLastName).isEmpty() || spnStream.getSelectedItem() == null) {
            Toast.makeText(this, Common.getLangString("Please enter mandatory fields"), Toast.LENGTH_LONG).show();
            return;
        }
        StudentBean bean = new StudentBean();
        StudentCreation.readStudentForm(this, bean, spnStream, spnStandard, spnDiv);
        bean.setToCreateFatherUser(((CheckBox) findViewById(R.id.chkFather)).isChecked());
        bean.setToCreateMotherUser(((CheckBox) findViewById(R.id.chkMother)).isChecked());
        // The change time is wall-clock milliseconds from System.currentTimeMillis, taken at the
        // moment of submit.
        bean.setChangedTime(System.currentTimeMillis());
        try {
            module.createStudentWithKey(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String result, int taskCode, int responseCode) {
        // Task code 2 fills the spinners, and task code 21 with result "Success" closes the
        // screen; any other code or result leaves it open without a message.
        if (taskCode == 2) {
            // Each pair holds a spinner and the module list it shows, so one loop builds all three
            // adapters; the unchecked cast assumes each field is a List.
            for (Object[] pair : new Object[][]{{spnStream, module.streamList}, {spnStandard, module.standardList}, {spnDiv, module.divisionList}}) {
                ((Spinner) pair[0]).setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, (List<Object>) pair[1]));
            }
        } else if (taskCode == 21 && "Success".equals(result)) {
            Toast.makeText(this, "Registered successfully", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button, and the call still passes to the
        // superclass either way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
