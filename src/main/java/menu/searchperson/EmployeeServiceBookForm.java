/*
 * Shows an employee's service book. onCreate reads the employee and institute ids from the first
 * SearchModel in the "mylist" extra and starts a network request with request code 105. onComplete
 * passes a 200 reply for that code to the JSON renderer, which inflates one row per record into
 * llRecords. The same model also drives the click handlers: the home icon uses its flag to choose
 * the screen to return to, and the profile photo opens the photo viewer with its photo path. Rows
 * are only ever appended, so each completed request adds to what is already shown.
 */
package menu.searchperson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import menu.organizationstructure.DisplayPhotoForm;
import menu.organizationstructure.OrganizationalStructureForm;
import menu.searchperson.Model.SearchModel;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class EmployeeServiceBookForm extends AppCompatActivity implements DownloadUtility {

    private Toolbar toolbar;
    LinearLayout llRecords;
    /**
     * Filled from the "mylist" intent extra in onCreate; every reader in this class uses only
     * element 0.
     */
    ArrayList<SearchModel> myList;
    TextView tvEmpName;
    /**
     * ivProfile shows the photo loaded by Picasso and opens the full photo on click; ivHome
     * returns to the screen chosen by the model's flag.
     */
    ImageView ivProfile,ivHome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.employee_service_book_form);

        ivProfile = findViewById(R.id.emp_photo);

        tvEmpName = findViewById(R.id.tv_emp_name);

        llRecords = findViewById(R.id.ll_emp_service_book_records);

        ivHome = findViewById(R.id.ivHome);

        toolbar = findViewById(R.id.tb_service_book);
        toolbar.setTitle("Service Book");
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose android.R.id.home clicks onOptionsItemSelected turns into a
        // back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        try {
            Intent intent = getIntent();

            // An unchecked cast of the serialized list; if the extra is absent or empty, get(0)
            // below throws, the catch logs it and no request is sent, so the screen shows only its
            // layout.
            myList = (ArrayList<SearchModel>) intent.getSerializableExtra("mylist");

            int employeeId = myList.get(0).getEmpID();
            int instituteId = myList.get(0).getInstituteId();

            // The reply arrives later through onComplete, not as a return value.
            getEmployeeServiceBookResponse(employeeId, instituteId);

        }catch (Exception e){
            e.printStackTrace();
        }

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag travels from the caller's extras through the SearchModel; true returns
                // to the organisational structure screen, false to the search screen.
                if (myList.get(0).isFlag()){

                    Intent intent = new Intent(EmployeeServiceBookForm.this, OrganizationalStructureForm.class);
                    // With CLEAR_TOP, if the target activity is already in the task, the
                    // activities above it, this one included, are finished rather than left on the
                    // back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(EmployeeServiceBookForm.this, SearchPersonForm.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EmployeeServiceBookForm.this, DisplayPhotoForm.class);

                // When IndivitualRecordForm built the model, this is the full image address, or
                // null if the record had no photo.
                intent.putExtra("ImagePath", myList.get(0).getPhotoPath());

                startActivity(intent);
            }
        });
    }

    private void getEmployeeServiceBookResponse(int EmpID, int insID) {

        // Both ids go in as query parameters, so employee 42 at institute 7 gives
        // EmployeeMainId=42&InstituteId=7.
        String url = "http://webservices.example/galaxyservices/Galaxy1.svc/GetEmployeeDetailsByEmpMainId?EmployeeMainId=" + EmpID + "&InstituteId=" + insID;
        // Request code 105 is what onComplete checks to recognise this reply, and this activity is
        // the DownloadUtility callback that receives it.
        new AsyncUtilities(EmployeeServiceBookForm.this, false, url, null, 105, this).execute();
    }


    private void getEmployeesServiceBookRecord(ArrayList<SearchModel> arrayList) {

        LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.employee_service_book_layout, null);

        TextView tvSNo, tvFromDate, tvDesignation, tvOrganization, tvRemark;

        tvSNo = v.findViewById(R.id.tvSrNo);
        tvFromDate = v.findViewById(R.id.tvFromDate);
        tvDesignation = v.findViewById(R.id.tvDesignation);
        tvOrganization = v.findViewById(R.id.tvOrganization);
        tvRemark = v.findViewById(R.id.tvRemark);

        //set data
        tvSNo.setText("1");
        tvEmpName.setText(arrayList.get(0).getEmployeeName());

        //setPhoto
        Picasso.get().load(arrayList.get(0).getPhotoPath()).placeholder(R.drawable.bramedex_technologies).into(ivProfile);

        tvDesignation.setText(arrayList.get(0).getDesignation());
        tvOrganization.setText(arrayList.get(0).getInstituteName());

        if (arrayList.get(0).getJoiningDate() != null && arrayList.get(0).getJobLeftDate() != null){
            tvFromDate.setText(arrayList.get(0).getJoiningDate() + " To\n" + arrayList.get(0).getJobLeftDate());
            //Person is Not Working at this Institute
        }else if (arrayList.get(0).getJoiningDate() != null && arrayList.get(0).getJobLeftDate() == null){
            tvFromDate.setText(arrayList.get(0).getJoiningDate() + "  TO\n" + "-");
            //Person is Working at this Institute
        }else if (arrayList.get(0).getJoiningDate() == null && arrayList.get(0).getJobLeftDate() != null){
            tvFromDate.setText("-\n" + arrayList.get(0).getJobLeftDate());
            //Not Working
        }

        if (arrayList.get(0).getJobLeftDate() != null){
            tvRemark.setText("Not Working");
        } else {
            tvRemark.setText("Working");
        }

        llRecords.addView(v);


    }

    /**
     * Adds one record row per record of a JSON array reply. The employee name and photo at the top
     * take the values of each record in turn.
     */
    private void getEmployeesServiceBookRecord(String JSONString) {

        LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {

            // If the reply is not a JSON array, the constructor throws and the outer catch logs
            // it, so no rows are added.
            JSONArray jsonArray = new JSONArray(JSONString);

            for (int i = 0; i<jsonArray.length(); i++){
                JSONObject currentRecord = jsonArray.getJSONObject(i);
                // One row per record.
                View v = vi.inflate(R.layout.employee_service_book_layout, null);

                TextView tvSNo,tvFromDate, tvDesignation, tvOrganization, tvRemark;

                tvSNo = v.findViewById(R.id.tvSrNo);
                tvFromDate = v.findViewById(R.id.tvFromDate);
                tvDesignation = v.findViewById(R.id.tvDesignation);
                tvOrganization = v.findViewById(R.id.tvOrganization);
                tvRemark = v.findViewById(R.id.tvRemark);

                // A per-record try means a missing key or a wrong type in one record skips only
                // that row, and later records are still shown.
                try{
                    int employeeID = currentRecord.getInt("EmployeeMainId");
                    String empName = currentRecord.getString("EmployeeName");
                    String photoPath = currentRecord.getString("Photopath");

                    // org.json's getString gives the text "null" for a JSON null, so both dates
                    // are mapped back to a Java null for the checks below. Any other text is shown
                    // as it is.
                    String joiningDate = currentRecord.getString("JoiningDate").equalsIgnoreCase("null") ? null : currentRecord.getString("JoiningDate");
                    String jobLeftDate = currentRecord.getString("JobLeftDate").equalsIgnoreCase("null") ? null : currentRecord.getString("JobLeftDate");

                    // The old and new ids and names are all read, so each of these keys must be
                    // present for the row to appear, though only the new designation name is
                    // displayed.
                    int desIdOld = currentRecord.getInt("DesignationIdOld");

                    String desNameOld = currentRecord.getString("OldDesignationName");

                    int desIdNew = currentRecord.getInt("DesignationIdNew");

                    String desNameNew = currentRecord.getString("NewDesignationName");

                    int depIdOld = currentRecord.getInt("DepartmentIdOld");

                    String depNameOld = currentRecord.getString("OldDepartmentName");

                    int depIdNew = currentRecord.getInt("DepartmentIdNew");

                    String depNameNew = currentRecord.getString("NewDepartmentName");

                    String insName = currentRecord.getString("InstituteDetails");

                    // Serial numbers are 1-based array positions counted before any record is
                    // skipped, so a failed second record leaves a gap such as 1, 3.
                    tvSNo.setText(String.valueOf(i + 1));
                    tvEmpName.setText(empName);

                    //setPhoto
                    Picasso.get().load(photoPath).placeholder(R.drawable.bramedex_technologies).into(ivProfile);

                    tvDesignation.setText(desNameNew);
                    tvOrganization.setText(insName);

                    // Both dates give "from To" then the leave date, and a missing leave date
                    // gives "from TO" then "-". A leave date alone gives "-" then the leave date;
                    // when both are null the cell keeps its layout text.
                    if (joiningDate != null && jobLeftDate != null){
                        tvFromDate.setText(joiningDate + " To\n" + jobLeftDate);
                        //Person is Not Working at this Institute
                    }else if (joiningDate != null && jobLeftDate == null){
                        tvFromDate.setText(joiningDate + "  TO\n" + "-");
                        //Person is Working at this Institute
                    }else if (joiningDate == null && jobLeftDate != null){
                        tvFromDate.setText("-\n" + jobLeftDate);
                        //Not Working
                    }

                    // The remark depends only on the leave date, so a record with a leave date but
                    // no joining date still reads Not Working.
                    if (jobLeftDate != null){
                        tvRemark.setText("Not Working");
                    } else {
                        tvRemark.setText("Working");
                    }

                    // Added only after every field has been read and set, so a row is either
                    // complete or absent.
                    llRecords.addView(v);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    //Option Menu=============================================

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and acts like the back
        // button; the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String response, int requestCode, int responseCode) {

        // Other request codes and any status other than 200 are ignored, which leaves the list
        // unchanged.
        if (requestCode == 105 && responseCode == 200) {


            //Set the Response to UI
            getEmployeesServiceBookRecord(response);

        }


    }


}
