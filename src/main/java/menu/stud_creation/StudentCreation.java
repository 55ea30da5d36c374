/*
 * The admin's utility screen for class masters, students and employees, all driven through
 * ModuleStdCreation. onCreate binds ten spinners and eleven buttons, then asks the module for
 * streams, employee masters and employees. Each reply reaches onComplete with a task code, which
 * refills the matching spinners from the module's lists. onClick reads the current spinner
 * selections and form fields and hands them to the module's create, update, delete or search
 * calls. Those replies come back through onComplete in the same way.
 */
package menu.stud_creation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import java.util.List;

import bussinesslogic.ModuleStdCreation;
import common.Common;
import menu.utility.ConfigStreamStdMapping;
import talnotra.EmpInfoBean;
import talnotra.GsonDepartment;
import talnotra.GsonDivision;
import talnotra.GsonEmpDes;
import talnotra.GsonStandard;
import talnotra.GsonStream;
import talnotra.StudentBean;
import zentato.DownloadUtility;

/**
 * The admin's utility screen: the institute's streams, standards and divisions (create, rename,
 * delete), its students and its employees, and the way to the class configuration.
 */
public class StudentCreation extends AppCompatActivity implements DownloadUtility, View.OnClickListener {
    /**
     * Owns every list the spinners show: streamList, standardList, divisionList, studentBeanList,
     * deptList, eTypeList, empDesList and empList.
     */
    ModuleStdCreation module;
    Spinner spnKind, spnItem, spnStream, spnStandard, spnDiv, spnStudent, spnDept, spnEType, spnDesig, spnEmployee;
    TextView txtResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_creation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Utility"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Ids are listed in the same order as the field assignments below, so found[i] lands in
        // the right field.
        int[] spinners = {R.id.spnKind, R.id.spnItem, R.id.spnStream, R.id.spnStandard, R.id.spnDiv, R.id.spnStudent,
                R.id.spnDept, R.id.spnEType, R.id.spnDesig, R.id.spnEmployee};
        Spinner[] found = new Spinner[spinners.length];
        for (int i = 0; i < spinners.length; i++) {
            found[i] = (Spinner) findViewById(spinners[i]);
        }
        spnKind = found[0]; spnItem = found[1]; spnStream = found[2]; spnStandard = found[3]; spnDiv = found[4];
        spnStudent = found[5]; spnDept = found[6]; spnEType = found[7]; spnDesig = found[8]; spnEmployee = found[9];
        txtResult = (TextView) findViewById(R.id.txtResult);
        // All eleven buttons share onClick, which branches on the view id.
        for (int id : new int[]{R.id.btnCreate, R.id.btnRename, R.id.btnDelete, R.id.btnConfigure, R.id.btnFind,
                R.id.btnCreateStudent, R.id.btnUpdateStudent, R.id.btnDeleteStudent, R.id.btnCreateEmp, R.id.btnUpdateEmp, R.id.btnDeleteEmp}) {
            findViewById(id).setOnClickListener(this);
        }
        module = new ModuleStdCreation(this);
        // Positions 0, 1 and 2 mean stream, standard and division. masters() and onClick both rely
        // on this order.
        spnKind.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{"Stream", "Standard", "Division"}));
        spnKind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the kind refills spnItem with that kind's list.
                show(spnItem, masters());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // These three calls only start requests, and their results arrive later in onComplete. If
        // one throws, it is printed and any that follow it are not started.
        try {
            module.streamListCall();
            module.laodEMaster();
            module.loadEmpList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The list of the kind chosen in spnKind. */
    List<?> masters() {
        int kind = spnKind.getSelectedItemPosition();
        // Kind 2, or any position other than 0 or 1, gives divisionList.
        return kind == 0 ? module.streamList : kind == 1 ? module.standardList : module.divisionList;
    }

    void show(Spinner spinner, List<?> items) {
        // Each spinner row shows its item's toString. The adapter is built over items, the
        // module's own list.
        spinner.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, (List<Object>) items));
    }

    String text(int id) {
        return text(this, id);
    }

    /**
     * Takes the screen as a parameter, so any activity whose layout has these EditText ids can use
     * it. The result is trimmed, so "  Ravi " becomes "Ravi".
     */
    static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString().trim();
    }

    /** The class picked in the spinners and the names and numbers typed in the screen's student form. */
    static void readStudentForm(Activity screen, StudentBean bean, Spinner spnStream, Spinner spnStandard, Spinner spnDiv) {
        // A division whose id is 0 is sent with that id and an empty name. A missing selection in
        // any of the three class spinners makes a getter call on null throw.
        GsonDivision div = (GsonDivision) spnDiv.getSelectedItem();
        bean.setStreamId(((GsonStream) spnStream.getSelectedItem()).getStreamId());
        bean.setStandardId(((GsonStandard) spnStandard.getSelectedItem()).getStandardId());
        bean.setDivisionId(div.getDivisionId());
        bean.setDivisionName(div.getDivisionId() == 0 ? "" : div.getDivisionName());
        bean.setFirstName(text(screen, R.id.edFirstName));
        bean.setMiddleName(text(screen, R.id.edMiddleName));
        bean.setLastName(text(screen, R.id.edLastName));
        bean.setRollNo(text(screen, R.id.edRollNo));
        bean.setFatherMobNo(text(screen, R.id.edFatherMob));
        bean.setMotherMobNo(text(screen, R.id.edMotherMob));
    }

    /** The student form's values; on the student picked in spnStudent when update is true. */
    StudentBean student(boolean update) {
        // When updating, the picked bean is changed in place, so the object held by spnStudent
        // carries the new values too.
        StudentBean bean = update ? (StudentBean) spnStudent.getSelectedItem() : new StudentBean();
        readStudentForm(this, bean, spnStream, spnStandard, spnDiv);
        // The current user is recorded as both creator and last changer, with the change time in
        // milliseconds since the epoch.
        bean.setEnteredBy(Common.getUserId(this));
        bean.setChangedBy(Common.getUserId(this));
        bean.setChangedTime(System.currentTimeMillis());
        return bean;
    }

    /** The employee form's values; on the employee picked in spnEmployee when update is true. */
    EmpInfoBean employee(boolean update) {
        // When updating, the picked employee bean is edited in place, as with students.
        EmpInfoBean bean = update ? (EmpInfoBean) spnEmployee.getSelectedItem() : new EmpInfoBean();
        bean.setEmployeeName(text(R.id.edEmpName));
        bean.setMobileNo1(text(R.id.edEmpMobile));
        bean.setPermanentAddress(text(R.id.edEmpAddress));
        bean.setDepartmentId(((GsonDepartment) spnDept.getSelectedItem()).getDepartmentId());
        bean.setDesignationId(((GsonEmpDes) spnDesig.getSelectedItem()).getDesignationId());
        // The type id is the spinner position plus one, so the first entry gives 1. The type name
        // is the selected item cast to String, so eTypeList must hold strings.
        bean.setEmployeeTypeId(spnEType.getSelectedItemPosition() + 1);
        bean.setEmployeeType((String) spnEType.getSelectedItem());
        return bean;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        try {
            // Read on every click, even for buttons that do not use them.
            Object item = spnItem.getSelectedItem();
            int kind = spnKind.getSelectedItemPosition();
            String name = text(R.id.edClassName);
            if (id == R.id.btnCreate) {
                // Create uses the typed name for whichever kind is selected.
                if (kind == 0) module.createStream(name);
                else if (kind == 1) module.createStandard(name);
                else module.createDivision(name);
            } else if (id == R.id.btnRename || id == R.id.btnDelete) {
                // Rename puts the typed name on the selected item. Delete keeps its current name.
                // Both send the same object to the update call, with the delete flag telling them
                // apart.
                boolean delete = id == R.id.btnDelete;
                if (kind == 0) {
                    GsonStream stream = (GsonStream) item;
                    stream.setStreamName(delete ? stream.getStreamName() : name);
                    module.updateStream(stream, delete);
                } else if (kind == 1) {
                    GsonStandard standard = (GsonStandard) item;
                    standard.setStandardName(delete ? standard.getStandardName() : name);
                    module.updateStandard(standard, delete);
                } else {
                    GsonDivision division = (GsonDivision) item;
                    division.setDivisionName(delete ? division.getDivisionName() : name);
                    module.updateDivision(division, delete);
                }
            } else if (id == R.id.btnConfigure) {
                startActivity(new Intent(this, ConfigStreamStdMapping.class));
            } else if (id == R.id.btnFind) {
                // Searches by the selected class. A division with id 0 is sent as an empty name,
                // and the first and last arguments are fixed at "" and false.
                GsonDivision div = (GsonDivision) spnDiv.getSelectedItem();
                module.searchStudents("", ((GsonStream) spnStream.getSelectedItem()).getStreamId(),
                        ((GsonStandard) spnStandard.getSelectedItem()).getStandardId(), div.getDivisionId() == 0 ? "" : div.getDivisionName(), false);
            } else if (id == R.id.btnCreateStudent) {
                module.createStudent(student(false));
            } else if (id == R.id.btnUpdateStudent) {
                module.updateStudent(student(true));
            } else if (id == R.id.btnDeleteStudent) {
                // Marks the selected student as deleted before sending it.
                StudentBean bean = (StudentBean) spnStudent.getSelectedItem();
                bean.setDeleteStatus(true);
                module.deleteStudent(bean);
            } else if (id == R.id.btnCreateEmp) {
                module.createEmployee(employee(false));
            } else if (id == R.id.btnUpdateEmp) {
                module.updateEmp(employee(true));
            } else if (id == R.id.btnDeleteEmp) {
                // Employee deletion goes through updateEmp, with the delete flag set on the
                // selected bean.
                EmpInfoBean bean = (EmpInfoBean) spnEmployee.getSelectedItem();
                bean.setEmployeeDelete(true);
                module.updateEmp(bean);
            }
        } catch (Exception e) {
            // A missing selection makes a getter call on null throw. It is printed here, and that
            // click sends nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String result, int taskCode, int responseCode) {
        try {
            // Codes 1, 2 and 3 refresh every class spinner at once, so spnItem and the three class
            // pickers stay in step.
            if (taskCode == 2 || taskCode == 1 || taskCode == 3) {
                show(spnItem, masters());
                show(spnStream, module.streamList);
                show(spnStandard, module.standardList);
                show(spnDiv, module.divisionList);
            } else if (taskCode == 10) {
                // Code 10 carries the student search results.
                show(spnStudent, module.studentBeanList);
            } else if (taskCode == 13) {
                // Code 13 reads the employee masters into the module before the three employee
                // spinners are refilled.
                module.getAllEmasters();
                show(spnDept, module.deptList);
                show(spnEType, module.eTypeList);
                show(spnDesig, module.empDesList);
            } else if (taskCode == 15) {
                // Code 15 reads the employees into the module, then refills spnEmployee.
                module.getEmployees();
                show(spnEmployee, module.empList);
            } else if (taskCode == 14) {
                // Code 14 starts a fresh employee list request, whose reply arrives later in
                // onComplete.
                module.loadEmpList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every reply except the list loads (2, 10, 13, 15) is shown to the user with quotes
        // removed. Codes 1 and 3 both refresh the lists and show their message. This runs outside
        // the try, so the message appears even if a refill threw.
        if (taskCode != 2 && taskCode != 10 && taskCode != 13 && taskCode != 15) {
            txtResult.setText(result.replace("\"", ""));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
