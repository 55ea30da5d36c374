/*
 * Lets a user search for people by name, city, designation, department and institute, and open a
 * chosen result in a detail screen. On creation it fills the three spinners at once from a cached
 * JSON string and also requests fresh spinner data; when that reply arrives (request code 101),
 * the string is cached again and the spinners are rebuilt. Spinner selections keep the chosen IDs
 * in fields. The search button reads those fields to build the query (request code 102). The reply
 * fills the result list, and tapping a row starts the detail screen with that row's values.
 */
package menu.searchperson;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.searchperson.Adapter.SearchDataAdapter;
import menu.searchperson.Model.DepartmentModel;
import menu.searchperson.Model.DesignationModel;
import menu.searchperson.Model.InstituteModel;
import menu.searchperson.Model.SearchModel;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class SearchPersonForm extends AppCompatActivity implements SearchDataAdapter.SearchCallBack, DownloadUtility {
    private Toolbar toolbar;
    LinearLayout linearLayout;
    Spinner spInstitute, spDept, spDesignation;
    RecyclerView recyclerView;
    /**
     * Holds the current search results; getSearchPersonData refills it for each reply and hands it
     * to the list adapter.
     */
    List<SearchModel> list;
    TextView tvSearch;
    EditText etName, etCity;
    /**
     * The three model lists each back one spinner, so a spinner position is also the index into
     * its list; index 0 is always the "--Select--" entry with ID 0.
     */
    List<DesignationModel> designationModelList;
    List<DepartmentModel> departmentModelList;
    List<InstituteModel> instituteModelList;

    List<DesignationModel> dList = new ArrayList<>();
    /**
     * These hold the IDs picked in the spinners; 0 means nothing was chosen, and it is sent as is
     * for designation and department.
     */
    int designationID = 0, departmentID = 0, instituteID=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_person_form);
        toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitle("Search Person");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        list = new ArrayList<>();
        designationModelList = new ArrayList<>();
        departmentModelList = new ArrayList<>();
        instituteModelList = new ArrayList<>();
        // init must run before anything below, because the views it looks up are used by the
        // layout manager, the spinner builders and the listeners.
        init();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts an async request whose reply arrives later in onComplete; the three builders
        // below don't wait for it and use whatever spinner data was cached earlier.
        getSpinnerResponse();

        Log.e("USERID", "" + Common.getUserId(getApplicationContext()));
        getDesignationMasterList();
        getDepartmentMasterList();
        getInstituteMasterList();

        spDesignation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterView.getItemAtPosition(i).toString();
                // The position maps straight into designationModelList because the spinner's
                // adapter wraps that same list; e.g. picking the third entry reads
                // designationModelList.get(2).
                designationID = designationModelList.get(i).getDesignationId();
                Log.e("DESIGNATIONID", "" + designationID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spDept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                departmentID = departmentModelList.get(i).getDepartmentId();
                Log.e("DEPTID", "" + departmentID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spInstitute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapterView.getItemAtPosition(i).toString();
                // Picking "--Select--" at position 0 sets instituteID back to 0, which makes the
                // search fall back to the user's own institute.
                instituteID = instituteModelList.get(i).getInstituteID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkValidation()) {
                    // Uri.encode escapes the typed text for the query string, so a space becomes
                    // %20 and an & can't split the parameters.
                    String EmpName = Uri.encode(etName.getText().toString());
                    String cityName = Uri.encode(etCity.getText().toString());

                    String searchPersonUrl;
                    // With no institute picked, the user's own institute ID from Common is sent.
                    // Otherwise the spinner's ID is sent. All other parameters are the same in
                    // both branches.
                    if(instituteID == 0){
                        searchPersonUrl = "http://webservices.example/galaxyservices/Galaxy1.svc/GetEmpDetails?UserId="+Common.getUserId(getApplicationContext())+"&InstituteId="+Common.getInstituteId(getApplicationContext())+"&EmployeeName="+EmpName+"&DesignationId="+designationID+"&DepartmentId="+departmentID+"&CityName="+cityName;

                    }else{
                        searchPersonUrl = "http://webservices.example/galaxyservices/Galaxy1.svc/GetEmpDetails?UserId="+Common.getUserId(getApplicationContext())+"&InstituteId="+instituteID+"&EmployeeName="+EmpName+"&DesignationId="+designationID+"&DepartmentId="+departmentID+"&CityName="+cityName;
                    }

                    // Request code 102 routes the reply to the search-result branch of onComplete.
                    new AsyncUtilities(SearchPersonForm.this, false, searchPersonUrl, null, 102, SearchPersonForm.this).execute();

                }
            }
        });
    }

    /**
     * Returns false only when every field is empty and every spinner still shows "--Select--"; a
     * single filled field or picked item is enough to search. The comparison uses the trimmed
     * display text of the selected item.
     */
    private boolean checkValidation() {
        if (etName.getText().toString().isEmpty() &&
                spDesignation.getSelectedItem().toString().trim().equals("--Select--") &&
                spDept.getSelectedItem().toString().trim().equals("--Select--") &&
                spInstitute.getSelectedItem().toString().trim().equals("--Select--") &&
                etCity.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter any one filed", Toast.LENGTH_SHORT).show();
            // On a blank search, the old results are cleared and both result views are hidden, so
            // stale rows aren't left on screen.
            list.clear();
            if (linearLayout.getVisibility() == View.VISIBLE) {
                linearLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    /**
     * Asks for the rows the spinner lists are built from, for the current user and institute;
     * request code 101 routes the reply to the caching branch of onComplete.
     */
    private void getSpinnerResponse() {
        new AsyncUtilities(SearchPersonForm.this, false, "http://webservices.example/GalaxyBackupServices/Galaxy1.svc/GetEmployeeDetailsByUserId?UserId="
                + Common.getUserId(getApplicationContext()) + "&InstituteId=" + Common.getInstituteId(getApplicationContext()), null, 101, this).execute();
    }

    /**
     * Builds the designation spinner from the cached JSON array: first a "--Select--" entry with
     * ID 0, then one entry per distinct name. If the cache is missing or can't be parsed, the
     * exception is caught and the spinner still gets an adapter holding just "--Select--".
     */
    private void getDesignationMasterList() {
        DesignationModel designationModel = new DesignationModel();
        designationModel.setDesignationId(0);
        designationModel.setDesignationName("--Select--");
        designationModelList.add(designationModel);
        try {
            String spinnerData = new Preference(getApplicationContext()).getStr("SpinnerResponse");
            JSONArray jsonArray = new JSONArray(spinnerData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int designationID = jsonObject.getInt("DesignationId");
                String designationName = jsonObject.getString("DesignationName");

                DesignationModel model = new DesignationModel();
                model.setDesignationId(designationID);
                model.setDesignationName(designationName);

                // A name is added only when the list doesn't already contain a model built from
                // that name, as judged by the model's equals; e.g. two rows with the same
                // designation name yield one entry, keeping the first row's ID.
                if (!designationModelList.contains(new DesignationModel(designationName))) {
                    designationModelList.add(model);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ArrayAdapter<DesignationModel> deptAdapter = new ArrayAdapter<DesignationModel>(this, android.R.layout.simple_spinner_item, designationModelList);
        deptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDesignation.setAdapter(deptAdapter);
    }

    /**
     * Works like the designation builder, but reads DepartmentId and DepartmentName from the same
     * cached array and fills spDept.
     */
    private void getDepartmentMasterList() {
        DepartmentModel departmentModel = new DepartmentModel();
        departmentModel.setDepartmentId(0);
        departmentModel.setDepartmentName("--Select--");
        departmentModelList.add(departmentModel);
        try {
            String spinnerData = new Preference(getApplicationContext()).getStr("SpinnerResponse");
            JSONArray jsonArray = new JSONArray(spinnerData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int departmentID = jsonObject.getInt("DepartmentId");
                String departmentName = jsonObject.getString("DepartmentName");

                DepartmentModel model = new DepartmentModel();
                model.setDepartmentId(departmentID);
                model.setDepartmentName(departmentName);

                if (!departmentModelList.contains(new DepartmentModel(departmentName))) {
                    departmentModelList.add(model);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ArrayAdapter<DepartmentModel> deptAdapter = new ArrayAdapter<DepartmentModel>(this, android.R.layout.simple_spinner_item, departmentModelList);
        deptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDept.setAdapter(deptAdapter);
    }


    /**
     * Works like the other two builders, but reads InstituteId and InstituteName, fills
     * spInstitute, and sets the index space that the institute listener reads.
     */
    private void getInstituteMasterList() {
        InstituteModel instituteModel = new InstituteModel();
        instituteModel.setInstituteID(0);
        instituteModel.setInstituteName("--Select--");
        instituteModelList.add(instituteModel);
        try {
            String spinnerData = new Preference(getApplicationContext()).getStr("SpinnerResponse");
            JSONArray jsonArray = new JSONArray(spinnerData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int instituteID = jsonObject.getInt("InstituteId");
                String instituteName = jsonObject.getString("InstituteName");

                InstituteModel model = new InstituteModel();
                model.setInstituteID(instituteID);
                model.setInstituteName(instituteName);

                if (!instituteModelList.contains(new InstituteModel(instituteName))) {
                    instituteModelList.add(model);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ArrayAdapter<InstituteModel> instituteAdapter = new ArrayAdapter<InstituteModel>(this, android.R.layout.simple_spinner_item, instituteModelList);
        instituteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spInstitute.setAdapter(instituteAdapter);
    }


    /**
     * Replaces the result list with the records parsed from the reply and sets a new adapter on
     * the RecyclerView. If the reply isn't a JSON array, the outer catch leaves the list empty,
     * and no adapter is set.
     */
    private void getSearchPersonData(String response) {
        try {
            list.clear();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A record that fails to parse is skipped; the rest are still shown
                try {
                    int empID = jsonObject.getInt("EmployeeMainId");
                    int instituteId = jsonObject.getInt("InstituteId");
                    String empName = jsonObject.getString("EmployeeName");
                    jsonObject.getInt("DesignationId");
                    String designationName = jsonObject.getString("DesignationName");
                    String contactNumber1 = jsonObject.getString("MobileNo1");
                    String contactNumber2 = jsonObject.getString("MobileNo2");
                    String EmailId1 = jsonObject.getString("EmailId1");
                    String departmentName = jsonObject.getString("DepartmentName");
                    String instituteName = jsonObject.getString("InstituteName");
                    String cityName = jsonObject.getString("CityName");
                    String dob = jsonObject.getString("DateOfBirth");
                    String permanentAddress = jsonObject.getString("PermanentAddress");
                    String joiningDate = jsonObject.getString("JoiningDate");
                    String jobLeftDate = jsonObject.getString("JobLeftDate");
                    String photoPath = jsonObject.getString("PhotoPath");


                    SearchModel model = new SearchModel();
                    model.setEmpID(empID);
                    model.setInstituteId(instituteId);
                    model.setEmployeeName(empName);
                    model.setDesignation(designationName);
                    model.setEmailId(EmailId1);
                    model.setDepartmentName(departmentName);
                    model.setInstituteName(instituteName);
                    model.setCityName(cityName);
                    model.setDOB(dob);
                    model.setPermanentAdress(permanentAddress);
                    model.setJoiningDate(joiningDate);
                    model.setJobLeftDate(jobLeftDate);
                    // A photo path that equals the text "null", in any case, is left unset on the
                    // model.
                    if(!photoPath.equalsIgnoreCase("null")) {
                        model.setPhotoPath(photoPath);
                    }

                    // Each contact number is copied only when it is non-null, so a missing one
                    // stays at the model's default.
                    if (contactNumber1 != null && contactNumber2 != null) {
                        model.setContactNumber1(contactNumber1);
                        model.setContactNumber2(contactNumber2);
                    } else if (contactNumber1 != null && contactNumber2 == null) {
                        model.setContactNumber1(contactNumber1);

                    } else if (contactNumber1 == null && contactNumber2 != null) {
                        model.setContactNumber2(contactNumber2);
                    }

                    list.add(model);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The activity passes itself as the callback, so a tap on a row comes back through
            // getSearchCallBack.
            SearchDataAdapter adapter = new SearchDataAdapter(list, getApplicationContext(), this);
            recyclerView.setAdapter(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up every view the screen uses; the IDs must exist in the search_person_form layout, or
     * the later calls on these fields fail.
     */
    private void init() {
        etName = findViewById(R.id.etName);
        etCity = findViewById(R.id.etCity);
        spDesignation = findViewById(R.id.spSelectDesignation);
        spDept = findViewById(R.id.spSelectDepartment);
        spInstitute = findViewById(R.id.spSelectInstitute);
        tvSearch = findViewById(R.id.tvSearchPerson);
        recyclerView = findViewById(R.id.rv_list);
        linearLayout = findViewById(R.id.ll_SearchData);
    }


    /**
     * Forwards one result's values as Intent extras to IndivitualRecordForm. The key strings,
     * including the spellings InsituteID and permanentAdress, must match the keys the receiving
     * screen reads.
     */
    @Override
    public void getSearchCallBack(int empId, int instituteId, String employeeName, String designationName, String emailId, String contactNumber1, String contactNumber2, String departmentName, String instituteName, String cityName, String dob, String permanentAddress, String joiningDate, String jobLeftDate, String photoPath) {
        Intent intent = new Intent(SearchPersonForm.this, IndivitualRecordForm.class);
        intent.putExtra("EmployeeID", empId);
        intent.putExtra("InsituteID", instituteId);
        intent.putExtra("EmployeeName", employeeName);
        intent.putExtra("DesignationName", designationName);
        intent.putExtra("emailId", emailId);
        intent.putExtra("contactNumber1", contactNumber1);
        intent.putExtra("contactNumber2", contactNumber2);
        intent.putExtra("departmentName", departmentName);
        intent.putExtra("instituteName", instituteName);
        intent.putExtra("cityName", cityName);
        intent.putExtra("DOB", dob);
        intent.putExtra("permanentAdress", permanentAddress);
        intent.putExtra("joiningDate", joiningDate);
        intent.putExtra("jobLeftDate", jobLeftDate);
        intent.putExtra("photoPath", photoPath);
        startActivity(intent);
    }

    /**
     * Handles both async replies by request code. Code 101 refreshes the spinner cache, and code
     * 102 shows search results. Each is acted on only when the response code is 200; any other
     * code is ignored.
     */
    @Override
    public void onComplete(String response, int requestCode, int responseCode) {
        if (requestCode == 101) {
            if (responseCode == 200) {
                // Cached for the designation, department and institute spinners, which are built from it now
                try {
                    Preference preference = new Preference(getApplicationContext());
                    // The reply is stored before the builders run, because each builder reads the
                    // spinner data back from preferences and not from this argument.
                    preference.setStr("SpinnerResponse", response);
                    // The lists are cleared first; each builder appends its own "--Select--"
                    // entry, so without this every refresh would add a second "--Select--" and
                    // duplicate rows.
                    designationModelList.clear();
                    departmentModelList.clear();
                    instituteModelList.clear();
                    getDesignationMasterList();
                    getDepartmentMasterList();
                    getInstituteMasterList();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            try {
                if (requestCode == 102) {
                    if (responseCode == 200) {
                        // Results are shown only for a body that isn't blank and isn't the literal
                        // text null. The views are made visible before parsing, so a reply that
                        // fails to parse leaves an empty list on screen.
                        if (!response.equalsIgnoreCase(null) && !response.equalsIgnoreCase("") && !response.equalsIgnoreCase("null") && !response.equals("") && !response.equalsIgnoreCase("") && !response.isEmpty() && !response.trim().isEmpty()) {
                            linearLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            getSearchPersonData(response);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, turned on in onCreate, acts the same as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
