/*
 * Drives ModuleStdCreation from one screen. onCreate starts the stream list and employee list
 * requests, and button taps run a student search, list a person's users or create a user.
 * onComplete fills the matching views by task code: 2 fills the stream, standard and division
 * spinners, 15 the employees, 10 the searched students, 11 the user list, and 12 shows the
 * creation result text. The spinners hold the module's bean objects, so a selection is cast back
 * to its bean before being passed on.
 */
package menu.createuser;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import java.util.ArrayList;
import java.util.List;

import bussinesslogic.ModuleStdCreation;
import common.Common;
import talnotra.EmpInfoBean;
import talnotra.GsonDivision;
import talnotra.GsonStandard;
import talnotra.GsonStream;
import talnotra.GsonUserBean;
import talnotra.StudentBean;
import zentato.DownloadUtility;

/** Logins of students and employees: find a student of a class or pick an employee, see their users, create one. */
public class CreateUser extends AppCompatActivity implements DownloadUtility, View.OnClickListener {
    /**
     * Holds the lists that onComplete shows after each request finishes.
     */
    ModuleStdCreation module;
    Spinner spnStream, spnStandard, spnDiv, spnStudent, spnEmployee;
    ListView listView;
    TextView txtResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("User Creation"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        spnStream = (Spinner) findViewById(R.id.spnStream);
        spnStandard = (Spinner) findViewById(R.id.spnStandard);
        spnDiv = (Spinner) findViewById(R.id.spnDiv);
        spnStudent = (Spinner) findViewById(R.id.spnStudent);
        spnEmployee = (Spinner) findViewById(R.id.spnEmployee);
        listView = (ListView) findViewById(R.id.listView);
        txtResult = (TextView) findViewById(R.id.txtResult);
        for (int id : new int[]{R.id.btnSearch, R.id.btnStudentUsers, R.id.btnCreateStudentUser, R.id.btnEmployeeUsers, R.id.btnCreateEmployeeUser}) {
            findViewById(id).setOnClickListener(this);
        }
        module = new ModuleStdCreation(this);
        // Both calls share one try, so if streamListCall throws, loadEmpList is not reached.
        try {
            module.streamListCall();
            module.loadEmpList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ArrayAdapter shows each item's toString(), so each bean's own text is what appears in the
     * spinner.
     */
    void show(Spinner spinner, List<?> items) {
        spinner.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, (List<Object>) items));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every branch shares this catch. For a search with an empty spinner, the getter on the
        // null selection throws, and the exception is only printed.
        try {
            if (id == R.id.btnSearch) {
                // A division with id 0 sends an empty division name to the search; any other
                // division sends its name.
                GsonDivision div = (GsonDivision) spnDiv.getSelectedItem();
                module.searchStudents(((EditText) findViewById(R.id.edName)).getText().toString().trim(),
                        ((GsonStream) spnStream.getSelectedItem()).getStreamId(), ((GsonStandard) spnStandard.getSelectedItem()).getStandardId(),
                        div.getDivisionId() == 0 ? "" : div.getDivisionName(), false);
            } else if (id == R.id.btnStudentUsers) {
                module.loadUsers((StudentBean) spnStudent.getSelectedItem());
            } else if (id == R.id.btnCreateStudentUser) {
                module.createNewUser((StudentBean) spnStudent.getSelectedItem());
            } else if (id == R.id.btnEmployeeUsers) {
                module.loadUsers((EmpInfoBean) spnEmployee.getSelectedItem());
            } else if (id == R.id.btnCreateEmployeeUser) {
                module.createNewUser((EmpInfoBean) spnEmployee.getSelectedItem());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String result, int taskCode, int responseCode) {
        try {
            // Task codes tie each finished request to the views it fills; a code not listed here
            // changes nothing.
            if (taskCode == 2) {
                show(spnStream, module.streamList);
                show(spnStandard, module.standardList);
                show(spnDiv, module.divisionList);
            } else if (taskCode == 15) {
                // getEmployees is called before empList is shown.
                module.getEmployees();
                show(spnEmployee, module.empList);
            } else if (taskCode == 10) {
                show(spnStudent, module.studentBeanList);
            } else if (taskCode == 11) {
                // Each user appears as the name followed by the role in brackets, for example
                // "name  (role)".
                List<String> users = new ArrayList<>();
                for (GsonUserBean user : module.userBeanList) {
                    users.add(user.getUserName() + "  (" + user.getRoleName() + ")");
                }
                listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, users));
            } else if (taskCode == 12) {
                // The creation response is shown exactly as it came back.
                txtResult.setText(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like Back; the call to super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
