/*
 * Shows one institute's header (title, name, address and logo) from intent extras, then fetches
 * that institute's employees in the background and lists them. onCreate looks up the views through
 * init, fills the header and starts the request. The response comes back through onComplete, which
 * hands it to getEmployeesPersonData to build SearchModel rows in the shared list and attach a
 * SearchDataAdapter. Choosing a row calls getSearchCallBack, which opens that employee's record
 * screen, and tapping the logo opens DisplayPhotoForm with the logo path.
 */
package menu.organizationstructure;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.R;
import com.squareup.picasso.Picasso;

import common.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import menu.searchperson.Adapter.SearchDataAdapter;
import menu.searchperson.IndivitualRecordForm;
import menu.searchperson.Model.SearchModel;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class InstituteDetailForm extends AppCompatActivity implements SearchDataAdapter.SearchCallBack, DownloadUtility {

     private Toolbar toolbar;
     TextView tvName,tvAddress,tvSlogan;
     ImageView imageView;
     LinearLayout linearLayout;
     RecyclerView recyclerView;
    List<SearchModel> list;
    /**
     * Kept as a field because the logo click listener reads it after onCreate returns; it stays
     * null if the extra is absent.
     */
    String instiLogo=null;

    /**
     * Read from the "InstituteId" extra; it goes into the request URL and is stamped onto every
     * parsed row in place of any id from the response.
     */
    int instiID=0;

    private Map<ImageView, String> imageViews =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

     @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.institute_details_form);
         toolbar= findViewById(R.id.insti_detail_toolbar);
         toolbar.setTitle("Institute Details");
         setSupportActionBar(toolbar);

         getSupportActionBar().setDisplayHomeAsUpEnabled(true);

         // The list must exist before the response arrives, since getEmployeesPersonData clears
         // and refills it.
         list=new ArrayList<>();
        // Views are looked up before the extras are applied because the header code below writes
        // into tvName, tvAddress and imageView.
        init();

        // Any exception in this block, such as an absent string extra, skips the rest of it,
        // including the employee request, while the logo click listener after it is still
        // registered.
        try {
            Bundle bundle=getIntent().getExtras();
            instiID=bundle.getInt("InstituteId");
            String instiName=bundle.getString("instituteSlogan");
            instiLogo=bundle.getString("instituteLogo");
            String empName=bundle.getString("childInstiNames");
            String adress=bundle.getString("instituteAddress");

            // The literal text "null" is treated as an absent value and replaced by a fallback: a
            // fixed slogan for the title, a notice for the address, or blank text for the name.
            if (!instiName.equalsIgnoreCase("null")){
                toolbar.setTitle(instiName);
            }else {
                toolbar.setTitle("When there is a will, there is way");
            }
            if (!adress.equalsIgnoreCase("null")){
                tvAddress.setText(adress);
            }else{
                tvAddress.setText("No Address Available");
            }
            if (!empName.equalsIgnoreCase("null")){
                tvName.setText(empName);
            }else {
                tvName.setText("");
            }
            // Without a usable logo no load is started, so the image view keeps whatever the
            // layout gives it.
            if (instiLogo != null && !instiLogo.equalsIgnoreCase("null")) {
                Picasso.get().load(instiLogo).placeholder(R.drawable.bramedex_technologies).into(imageView);
            }

            getEmployessUnderInstitute();

            Log.e("ID",instiID+"");

        }catch (Exception e){
            e.printStackTrace();
        }
         imageView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 Intent intent=new Intent(InstituteDetailForm.this,DisplayPhotoForm.class);
                 intent.putExtra("ImagePath",instiLogo);
                 startActivity(intent);
             }
         });
    }


    private void getEmployessUnderInstitute() {

        // Only the user id and this institute id are filled in; the name and city fields are sent
        // empty and the designation and department ids as zero.
        String URL="http://api.example/galaxyservices/Galaxy1.svc/GetEmpDetails?UserId="+Common.getUserId(getApplicationContext())+"&InstituteId="+instiID+"&EmployeeName=&DesignationId=0&DepartmentId=0&CityName=";

        // Tag 103 identifies this request; onComplete only parses responses carrying that tag, and
        // this activity is passed as the listener that receives them.
        new AsyncUtilities(InstituteDetailForm.this, false, URL,null, 103, InstituteDetailForm.this).execute();
    }

    private void init() {
        recyclerView=findViewById(R.id.rv_allEmployeeList);
        tvName=findViewById(R.id.tvInstituteName);
        tvAddress=findViewById(R.id.tvInstiAddress);
        imageView=findViewById(R.id.profilePhoto);
        linearLayout=findViewById(R.id.ll_background);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press.
        if(item.getItemId()==android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the adapter when a row is chosen; each field of that row is forwarded as an extra
     * to IndivitualRecordForm, together with a "flag" extra set to true.
     */
    @Override
    public void getSearchCallBack(int EmployeeID, int insituteId, String EmployeeName, String DesignationName, String emailId, String contactNumber1, String contactNumber2, String departmentName, String _instituteName, String CityName, String DOB, String permanentAdress, String joiningDate, String jobLeftDate, String photoPath) {

        Intent intent=new Intent(InstituteDetailForm.this, IndivitualRecordForm.class);
        intent.putExtra("EmployeeID",EmployeeID);
        intent.putExtra("InsituteID",insituteId);
        intent.putExtra("EmployeeName",EmployeeName);
        intent.putExtra("DesignationName",DesignationName);
        intent.putExtra("emailId",emailId);
        intent.putExtra("contactNumber1",contactNumber1);
        intent.putExtra("contactNumber2",contactNumber2);
        intent.putExtra("departmentName",departmentName);
        intent.putExtra("instituteName",_instituteName);
        intent.putExtra("cityName",CityName);
        intent.putExtra("DOB",DOB);
        intent.putExtra("permanentAdress",permanentAdress);
        intent.putExtra("joiningDate",joiningDate);
        intent.putExtra("jobLeftDate",jobLeftDate);
        intent.putExtra("photoPath",photoPath);
        intent.putExtra("flag",true);
        startActivity(intent);
    }

    @Override
    public void onComplete(String result, int tag, int statuscode) {
        try {
            // Responses with another tag or any status other than 200 are ignored, leaving the
            // current list as it was.
            if (tag == 103 && statuscode==200) {
                // An empty body or the literal text "null" means there is nothing to parse.
                if(!result.equalsIgnoreCase("null") && !result.equalsIgnoreCase("") && !result.equalsIgnoreCase(null)) {
                    getEmployeesPersonData(result);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    private void getEmployeesPersonData(String result) {
        try {

            // Clearing first makes a repeated response replace the rows instead of adding to them.
            list.clear();

            final ProgressDialog pd=new ProgressDialog(getApplicationContext());
            pd.setMessage("Loading---");

            JSONArray jArray= new JSONArray(result);
            for(int i=0;i<jArray.length();i++){

                // This read sits outside the inner try, so an element that is not a JSON object
                // ends the whole parse and no adapter is set for this response.
                JSONObject json_object = jArray.getJSONObject(i);
                // A malformed entry is skipped; the remaining entries are still listed.
                try {
                    int EmployeeMainID = json_object.getInt("EmployeeMainId");
                    String EmployeeName = json_object.getString("EmployeeName");
                    json_object.getInt("DesignationId");
                    String DesignationName = json_object.getString("DesignationName");
                    String mobileNumber1 = json_object.getString("MobileNo1");
                    String mobileNumber2 = json_object.getString("MobileNo2");
                    String emailId = json_object.getString("EmailId1");
                    String departmentName = json_object.getString("DepartmentName");
                    String instituteName = json_object.getString("InstituteName");
                    String cityName = json_object.getString("CityName");
                    String DOB = json_object.getString("DateOfBirth");
                    String permanentAdress = json_object.getString("PermanentAddress");
                    String joiningDate = json_object.getString("JoiningDate");
                    String jobLeftDate = json_object.getString("JobLeftDate");
                    String photoPAth = json_object.getString("PhotoPath");

                    SearchModel searchModel = new SearchModel();
                    searchModel.setEmpID(EmployeeMainID);
                    searchModel.setInstituteId(instiID);
                    searchModel.setEmployeeName(EmployeeName);
                    searchModel.setDesignation(DesignationName);
                    searchModel.setEmailId(emailId);
                    searchModel.setDepartmentName(departmentName);
                    searchModel.setInstituteName(instituteName);
                    searchModel.setCityName(cityName);
                    searchModel.setDOB(DOB);
                    searchModel.setPermanentAdress(permanentAdress);
                    searchModel.setJoiningDate(joiningDate);
                    searchModel.setJobLeftDate(jobLeftDate);
                    searchModel.setPhotoPath(photoPAth);


                    // Each contact number is set only when it is non-null; when both are null the
                    // row gets neither.
                    if (mobileNumber1 != null && mobileNumber2 != null) {
                        searchModel.setContactNumber1(mobileNumber1);
                        searchModel.setContactNumber2(mobileNumber2);

                    } else if (mobileNumber1 != null && mobileNumber2 == null) {
                        searchModel.setContactNumber1(mobileNumber1);

                    } else if (mobileNumber1 == null && mobileNumber2 != null) {
                        searchModel.setContactNumber2(mobileNumber2);
                    }
                    list.add(searchModel);
                }catch (Exception e){e.printStackTrace();}
            }
            // A new adapter is built over the refilled list on each response and replaces any
            // earlier one on the RecyclerView.
            SearchDataAdapter searchDataAdapter=new SearchDataAdapter(list,getApplicationContext(),InstituteDetailForm.this);
            recyclerView.setAdapter(searchDataAdapter);
            pd.dismiss();
        }catch (Exception e){e.printStackTrace();}
    }

}
