/*
 * Runs a person search screen: on creation it fires background requests (codes 101 and 103) whose
 * raw responses are cached in Preference, builds the institute spinner from a cached response and,
 * shortly after the first resume, selects the institute passed in the intent. Choosing an
 * institute sends request 102, whose result is cached and parsed into the designation and
 * department spinners. The search button sends request 104 with the chosen IDs and typed name and
 * city. All replies arrive in onComplete, which routes them by request code. Tapping a result row
 * opens a detail screen with that person's fields as extras.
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

import menu.MenuGrid;
import menu.searchperson.Adapter.SearchDataAdapter;
import menu.searchperson.Model.DepartmentModel;
import menu.searchperson.Model.DesignationModel;
import menu.searchperson.Model.InstituteModel;
import menu.searchperson.Model.SearchModel;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class SearchPersonInstituteWiseActivity extends AppCompatActivity implements DownloadUtility, SearchDataAdapter.SearchCallBack {
    EditText etName, etCity;
    Spinner spDesignation, spDept, spInstitute;
    TextView tvSearch;
    LinearLayout linearLayout;
    RecyclerView recyclerView;
    List<DesignationModel> dList = new ArrayList<>();
    List<SearchModel> list;
    List<DesignationModel> designationModelList;
    List<DepartmentModel> departmentModelList;
    List<InstituteModel> instituteModelList;
    ArrayAdapter<InstituteModel> dataAdapter;
    /**
     * The three selected IDs are 0 until a real entry is picked, because position 0 of each
     * spinner is the "--Select--" placeholder with ID 0; the search query sends them as they are.
     */
    int designationID = 0;
    int departmentID = 0;
    int instituteID = 0;
    /**
     * Index in instituteModelList of the institute whose name matches the intent's
     * "InstituteNames" extra; stays 0, the placeholder, when no name matches.
     */
    int lastPos = 0;
    int instiID = 0;
    String instiName = null;
    long userID = 0;
    /**
     * Guards onResume so the delayed institute preselection runs only once for this activity
     * instance, not on every return to the screen.
     */
    boolean selectionRestored = false;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_person_institute_wise);
        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle("Search Person");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Views must be bound before the listeners and adapters below touch them.
        init();

        Bundle bundle = getIntent().getExtras();
        instiID = bundle.getInt("InstituteId");
        instiName = bundle.getString("InstituteNames");

        // The lists are created before any request is started or listener attached, because
        // onComplete and the spinner callbacks read from them by position.
        list = new ArrayList<SearchModel>();
        designationModelList = new ArrayList<DesignationModel>();
        departmentModelList = new ArrayList<DepartmentModel>();
        instituteModelList = new ArrayList<InstituteModel>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        userID = Common.getUserId(getApplicationContext());

        getSpinnerResponse();

        spInstitute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String selState = arg0.getItemAtPosition(arg2).toString();
                instituteID = instituteModelList.get(arg2).getInstituteID();
                getDesigDeptList(instituteID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spDesignation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String desigName = parent.getItemAtPosition(position).toString();
                designationID = designationModelList.get(position).getDesignationId();
                Log.e("DESIGNATIONID", designationID + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spDept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                departmentID = departmentModelList.get(position).getDepartmentId();
                Log.e("DEPTID", departmentID + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkValidation()) {
                } else {
                    // Free text is percent-encoded before being placed in the query, so for
                    // example a city typed as "New York" is sent as "New%20York".
                    String employeeName = Uri.encode(etName.getText().toString());
                    String cityName = Uri.encode(etCity.getText().toString());
                    String url;
                    // With instituteID 0 the literal 0 is sent as InstituteId, so the query
                    // searches without an institute filter.
                    if (instituteID == 0) {
                        url = Common.url + "GetEmpDetails?UserId=" + Common.getUserId(getApplicationContext()) + "&TrustId=" + MenuGrid.trustInstituteIDForSearch + "&InstituteId=0" + "&EmployeeName=" + employeeName +
                                "&DesignationId=" + designationID + "&DepartmentId=" + departmentID + "&CityName=" + cityName;
                    } else {
                        url = Common.url + "GetEmpDetails?UserId=" + Common.getUserId(getApplicationContext()) + "&TrustId=" + MenuGrid.trustInstituteIDForSearch + "&InstituteId=" + instituteID + "&EmployeeName=" + employeeName +
                                "&DesignationId=" + designationID + "&DepartmentId=" + departmentID + "&CityName=" + cityName;
                    }
                    // Request code 104 marks this call so onComplete knows to treat the reply as
                    // search results.
                    new AsyncUtilities(SearchPersonInstituteWiseActivity.this,
                            false, url,
                            null, 104, SearchPersonInstituteWiseActivity.this).execute();
                }
            }
        });
        // Request 103 is only started here, while getInstituteMasterList builds the spinner at
        // once from the value already cached under "response".
        getInstituteSpinner();
        getInstituteMasterList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after returning from the dialer or the detail screen; without this
        // check the preselection would reset the user's institute choice each time.
        if (selectionRestored) {
            return;
        }
        selectionRestored = true;
        // Restore the preselected institute after a short delay and reload its designations and departments
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The one-second wait runs off the UI thread, and the spinner update is posted
                    // back with runOnUiThread because views may only be touched on the UI thread.
                    Thread.sleep(1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            spInstitute.setSelection(lastPos);
                            // Loads designations and departments for the preselected institute
                            // directly rather than relying on the selection listener.
                            getDesigDeptList(instituteModelList.get(lastPos).getInstituteID());
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private boolean checkValidation() {
        // Validation fails only when all five filters are empty together: name and city blank and
        // all three spinners on "--Select--". Any single filled field lets the search proceed.
        if (etName.getText().toString().isEmpty() && spDesignation.getSelectedItem().toString().trim().equals("--Select--") &&
                spDept.getSelectedItem().toString().trim().equals("--Select--") && spInstitute.getSelectedItem().toString().trim().equals("--Select--") &&
                etCity.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter any one filed", Toast.LENGTH_SHORT).show();
            // The result panel and list are hidden so no results from an earlier search stay on
            // screen after a rejected search.
            list.clear();
            if (linearLayout.getVisibility() == View.VISIBLE) {
                linearLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }
    }

    private void getDesigDeptList(int instituteID) {
        // Request code 102 routes the reply to onComplete, which caches it under
        // "DesigDepartResponse" and then rebuilds both dependent spinners.
        String url = Common.url + "GetSearchPersonMasterDetails?&InstituteId=" + instituteID;
        new AsyncUtilities(this,
                false, url,
                null, 102, this).execute();
    }

    private void getDesignation() {
        // The list is cleared and the "--Select--" entry with ID 0 is put back first, so position
        // 0 always means no designation filter after each rebuild.
        designationModelList.clear();
        DesignationModel model1 = new DesignationModel();
        model1.setDesignationId(0);
        model1.setDesignationName("--Select--");
        designationModelList.add(model1);
        try {
            Preference preference = new Preference(getApplicationContext());
            // Reads the reply cached by onComplete just before this call; the JSON object is
            // expected to hold a "designationList" array of objects with DesignationId and
            // DesignationName.
            String status = preference.getStr("DesigDepartResponse");
            JSONObject jsonObject = new JSONObject(status);
            JSONArray jsonArray = jsonObject.getJSONArray("designationList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                int designID = jsonObject1.getInt("DesignationId");
                String designationName = jsonObject1.getString("DesignationName");
                DesignationModel model = new DesignationModel();
                model.setDesignationId(designID);
                model.setDesignationName(designationName);

                // The check compares against a model built from the name alone, so whether a
                // repeated name is skipped depends on how DesignationModel defines equality.
                if (!designationModelList.contains(new DesignationModel(designationName))) {
                    designationModelList.add(model);
                }

            }
            // Setting a new adapter puts the spinner back on the placeholder, so a fresh
            // designation must be chosen for each institute.
            ArrayAdapter dataAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, designationModelList);
            dataAdapter.setDropDownViewResource
                    (android.R.layout.simple_spinner_dropdown_item);
            spDesignation.setAdapter(dataAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDepartment() {
        // Mirrors getDesignation for the "deptList" array; a parse error leaves the list holding
        // only the placeholder if the catch is reached before the adapter is set.
        departmentModelList.clear();
        DepartmentModel model1 = new DepartmentModel();
        model1.setDepartmentId(0);
        model1.setDepartmentName("--Select--");
        departmentModelList.add(model1);
        try {
            Preference preference = new Preference(getApplicationContext());
            String status = preference.getStr("DesigDepartResponse");
            JSONObject jsonObject = new JSONObject(status);
            JSONArray jsonArray = jsonObject.getJSONArray("deptList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                int deptID = jsonObject1.getInt("DepartmentId");
                String deptName = jsonObject1.getString("DepartmentName");
                DepartmentModel model = new DepartmentModel();
                model.setDepartmentId(deptID);
                model.setDepartmentName(deptName);

                if (!departmentModelList.contains(new DepartmentModel(deptName))) {
                    departmentModelList.add(model);
                }
            }
            ArrayAdapter dataAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, departmentModelList);
            dataAdapter.setDropDownViewResource
                    (android.R.layout.simple_spinner_dropdown_item);
            spDept.setAdapter(dataAdapter);

        } catch (Exception e) {

        }
    }

    private void getInstituteSpinner() {
        // Request code 103; its reply is only cached under "InstituteSpinnerResponse" in
        // onComplete.
        String url = "http://api.example/GalaxyBackupServices/Galaxy1.svc/GetInstituteDetailsByUserId?UserId=" + Common.getUserId(getApplicationContext()) + "&InstituteId=" + Common.getInstituteId(getApplicationContext());
        new AsyncUtilities(this,
                false, url,
                null, 103, this).execute();
    }

    private void getSpinnerResponse() {
        // Request code 101; its reply is only cached under "SpinnerResponse" in onComplete.
        String url = "http://api.example/GalaxyBackupServices/Galaxy1.svc/GetEmployeeDetailsByUserId?UserId=" + Common.getUserId(getApplicationContext()) + "&InstituteId=" + Common.getInstituteId(getApplicationContext());
        new AsyncUtilities(this,
                false, url,
                null, 101, this).execute();
    }

    private void getInstituteMasterList() {
        InstituteModel model = new InstituteModel();
        model.setInstituteID(0);
        model.setInstituteName("--Select--");
        // Unlike the other two builders this list is not cleared first, so it relies on being
        // called once per activity instance, from onCreate.
        instituteModelList.add(model);
        try {
            Preference preference = new Preference(getApplicationContext());
            // Expects the cached "response" value to be a JSON array of objects with InstituteId
            // and InstituteName; if that value fails to parse, only the placeholder is added and
            // no adapter is set.
            String status = preference.getStr("response");
            JSONArray jsonArray = new JSONArray(status);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int instituteID = jsonObject.getInt("InstituteId");
                String instituteName = jsonObject.getString("InstituteName");
                InstituteModel model1 = new InstituteModel();
                model1.setInstituteID(instituteID);
                model1.setInstituteName(instituteName);

                if (!instituteModelList.contains(new InstituteModel(instituteName))) {
                    instituteModelList.add(model1);
                }
            }
            dataAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, instituteModelList);
            dataAdapter.setDropDownViewResource
                    (android.R.layout.simple_spinner_dropdown_item);
            spInstitute.setAdapter(dataAdapter);

            // Case-insensitive name match against the intent's institute name; for example, with
            // placeholder at 0 and the match at index 3, lastPos becomes 3 and onResume later
            // selects position 3.
            for (int i = 0; i < instituteModelList.size(); i++) {
                if (instituteModelList.get(i).getInstituteName().equalsIgnoreCase(instiName)) {
                    lastPos = i;
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSearchPersonData(String status) {
        JSONArray jsonArray;
        JSONObject jsonObject;

        try {
            // Clearing first means each search replaces the previous results instead of adding to
            // them.
            list.clear();
            jsonArray = new JSONArray(status);
            for (int j = 0; j < jsonArray.length(); j++) {
                jsonObject = jsonArray.getJSONObject(j);
                // Each record is parsed in its own try, so a record missing a required key is
                // skipped while the rest are still shown.
                try {
                    int EmployeeID = jsonObject.getInt("EmployeeMainId");
                    int InstituteID = jsonObject.getInt("InstituteId");
                    String EmployeeName = jsonObject.getString("EmployeeName");
                    int DesignationId = jsonObject.getInt("DesignationId");
                    String DesignationName = jsonObject.getString("DesignationName");

                    String MobileNo1 = jsonObject.getString("MobileNo1");
                    String MobileNo2 = jsonObject.getString("MobileNo2");

                    String EmailId1 = jsonObject.getString("EmailId1");
                    String DeptName = jsonObject.getString("DepartmentName");

                    String InstituteName = jsonObject.getString("InstituteName");
                    String CityName = jsonObject.getString("CityName");

                    String DOB = jsonObject.getString("DateOfBirth");
                    String permenantAdrss = jsonObject.getString("PermanentAddress");

                    String joiningDate = jsonObject.getString("JoiningDate");
                    String jobLeftDate = jsonObject.getString("JobLeftDate");
                    String PhotoPath = jsonObject.getString("PhotoPath");

                    SearchModel model = new SearchModel();
                    model.setEmpID(EmployeeID);
                    model.setInstituteId(InstituteID);
                    model.setEmployeeName(EmployeeName);
                    model.setDesignation(DesignationName);
                    model.setEmailId(EmailId1);
                    model.setDepartmentName(DeptName);
                    model.setInstituteName(InstituteName);
                    model.setCityName(CityName);

                    model.setDOB(DOB);
                    model.setPermanentAdress(permenantAdrss);

                    model.setJoiningDate(joiningDate);
                    model.setJobLeftDate(jobLeftDate);

                    // Android's org.json returns a JSON null as the text "null" from getString, so
                    // such a photo path is left unset on the model.
                    if (!PhotoPath.equalsIgnoreCase("null")) {
                        model.setPhotoPath(PhotoPath);
                    }

                    if (MobileNo1 != null && MobileNo2 != null) {
                        model.setContactNumber1(MobileNo1);
                        model.setContactNumber2(MobileNo2);
                    } else if (MobileNo1 != null && MobileNo2 == null) {
                        model.setContactNumber1(MobileNo1);
                    } else if (MobileNo1 == null && MobileNo2 != null) {
                        model.setContactNumber2(MobileNo2);
                    }

                    list.add(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A new adapter is attached on every search over the refilled list, which also redraws
            // rows after the clear above.
            SearchDataAdapter adapter = new SearchDataAdapter(list, getApplicationContext(), this);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    public void getNumber(String contactNumber) {
        Intent in = new Intent(Intent.ACTION_DIAL);
        in.setData(Uri.parse("tel:" + contactNumber));
        startActivity(in);
    }

    @Override
    public void getSearchCallBack(int empid, int instituteID, String empName, String desigName, String emailId, String contact1, String contact2, String deptName, String instituteNme, String cityName, String dob, String permenantAddress, String joiningDate, String jobLeft, String photoPath) {
        // Each field of the tapped row is passed by an extra name; renaming a key here changes the
        // name under which the detail screen receives that value.
        Intent intent = new Intent(this, IndivitualRecordForm.class);
        intent.putExtra("EmployeeID", empid);
        intent.putExtra("InsituteID", instituteID);
        intent.putExtra("EmployeeName", empName);
        intent.putExtra("DesignationName", desigName);
        intent.putExtra("emailId", emailId);
        intent.putExtra("contactNumber1", contact1);
        intent.putExtra("contactNumber2", contact2);
        intent.putExtra("departmentName", deptName);

        intent.putExtra("instituteName", instituteNme);
        intent.putExtra("cityName", cityName);
        intent.putExtra("DOB", dob);
        intent.putExtra("permanentAdress", permenantAddress);
        intent.putExtra("joiningDate", joiningDate);
        intent.putExtra("jobLeftDate", jobLeft);
        intent.putExtra("photoPath", photoPath);

        startActivity(intent);
    }

    private void init() {
        etName = (EditText) findViewById(R.id.etName);
        etCity = (EditText) findViewById(R.id.etCity);
        spDesignation = (Spinner) findViewById(R.id.spSelectDesignation);
        spDept = (Spinner) findViewById(R.id.spSelectDepartment);
        spInstitute = (Spinner) findViewById(R.id.spSelectInstitute);
        tvSearch = (TextView) findViewById(R.id.tvSearchPerson);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        linearLayout = (LinearLayout) findViewById(R.id.ll_SearchData);
    }

    @Override
    public void onComplete(String status, int requestCode, int responseCode) {
        if (requestCode == 101 && responseCode == 200) {
            try {
                Preference preference = new Preference(getApplicationContext());
                preference.setStr("SpinnerResponse", status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 102 && responseCode == 200) {
            try {
                Preference preference = new Preference(getApplicationContext());
                preference.setStr("DesigDepartResponse", status);
                // The reply must be stored before these two run, because both read it back from
                // Preference rather than taking it as an argument.
                getDesignation();
                getDepartment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 103 && responseCode == 200) {
            try {
                Preference preference = new Preference(getApplicationContext());
                preference.setStr("InstituteSpinnerResponse", status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // A null status throws on the first method call here and lands in the catch, so
            // nothing is shown; an empty, blank or literal "null" body also shows nothing.
            if (requestCode == 104 && responseCode == 200 && !status.equalsIgnoreCase(null) && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase("null") && !status.equals("") && !status.isEmpty() && !status.trim().isEmpty()) {
                // The panel and list are made visible before parsing because checkValidation may
                // have hidden them after an earlier rejected search.
                linearLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                getSearchPersonData(status);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the toolbar's up arrow enabled in onCreate; it acts as the back
        // button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
