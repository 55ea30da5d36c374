/*
 * Shows one employee's profile from the launching intent's extras and packs the same values into a
 * single SearchModel for the service book screen. init must run before getEmployeeRecord, because
 * getEmployeeRecord writes into the views init looks up. getEmployeeRecord runs from onCreate and
 * again from onResume, so on launch it runs twice, and list is cleared each time so it holds at
 * most one model. The service book button passes that list as "mylist", and tapping the photo
 * opens the full-size viewer with the built image address.
 */
package menu.searchperson;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

import menu.organizationstructure.DisplayPhotoForm;
import menu.searchperson.Model.SearchModel;

public class IndivitualRecordForm extends AppCompatActivity {

    ImageView profilePhoto,ivHome;
    Button btnServiceBook;
    TextView tvName, tvDesignation, tvCity, tvContactNo, tvDateOfBirth, tvAddress;
    TextView tvEmailAddress, tvJoinDate, tvInstituteName, tvDept, tvJobLeftDate;
    /**
     * These are set as side effects of getEmployeeRecord: logo is the full image address, and DOB,
     * JoinDate and LeftDate are formatted dates. Each starts as null and stays null when its extra
     * is the text null or cannot be parsed.
     */
    String PhotoPath = null, logo = null, DOB = null;
    String JoinDate = null, LeftDate = null;

    private Toolbar toolbar;

     /**
      * Rebuilt on every getEmployeeRecord call; this is the list sent to EmployeeServiceBookForm,
      * which reads element 0.
      */
     ArrayList<SearchModel> list ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.indivitual_record_form);

        list = new ArrayList<SearchModel>();

        toolbar = findViewById(R.id.emp_act_tb);

        toolbar.setTitle("Profile");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // init must come first, because getEmployeeRecord writes into the views it looks up.
        init();
        getEmployeeRecord();

        btnServiceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(IndivitualRecordForm.this, EmployeeServiceBookForm.class);
                // Sent as a Serializable extra; the receiving screen casts it back to
                // ArrayList<SearchModel>.
                intent.putExtra("mylist",list);
                startActivity(intent);

            }
        });

        profilePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(IndivitualRecordForm.this, DisplayPhotoForm.class);

                // logo stays null when the photo path is the text null, so the viewer then gets a
                // null path.
                intent.putExtra("ImagePath", logo);

                startActivity(intent);
            }
        });
    }

    private void getEmployeeRecord(){


        try {
            // A missing extras object, or any absent string extra, makes the calls below throw.
            // The outer catch logs it, and the fields after that point are left unset.
            Bundle extras = getIntent().getExtras();
            int EmpID = extras.getInt("EmployeeID");
            int insID = extras.getInt("InsituteID");

            String empName = extras.getString("EmployeeName");
            String desination = extras.getString("DesignationName");
            String emailID = extras.getString("emailId");
            String contactNo1 = extras.getString("contactNumber1");
            String contactNo2 = extras.getString("contactNumber2");
            String departmentName = extras.getString("departmentName");
            String instituteName = extras.getString("instituteName");
            String cityName = extras.getString("cityName");
            String dob = extras.getString("DOB");
            String permanentAddress = extras.getString("permanentAdress");
            String joiningDate = extras.getString("joiningDate");
            String jobLeftDate = extras.getString("jobLeftDate");
            PhotoPath = extras.getString("photoPath");
            // Read with the same key as instituteName, so both locals hold the same value.
            String InstituteName = extras.getString("instituteName");

            boolean flag = extras.getBoolean("flag");

            tvName.setText( empName );
            tvDesignation.setText(desination);
            // The sender passes the text "null", in any letter case, for empty values, and each
            // such field shows "-" instead.
            if (!contactNo1.equalsIgnoreCase("null")){
                tvContactNo.setText(contactNo1);
            } else {
                tvContactNo.setText("-");
            }

            if (!emailID.equalsIgnoreCase("null")){
                tvEmailAddress.setText(emailID);
            } else {
                tvEmailAddress.setText("-");
            }

            if (!departmentName.equalsIgnoreCase("null")){
                tvDept.setText(departmentName);
            } else{
                tvDept.setText("-");
            }

            if (!cityName.equalsIgnoreCase("null")){
                tvCity.setText(cityName);
            } else {
                tvCity.setText("-");
            }

            if (!permanentAddress.equalsIgnoreCase("null")){
                tvAddress.setText(permanentAddress);
            } else {
                tvAddress.setText("-");
            }


            if (!InstituteName.equalsIgnoreCase("null")){
                tvInstituteName.setText(InstituteName);
            } else{
                tvInstituteName.setText("-");
            }


            try {

                if (!PhotoPath.equalsIgnoreCase("null")){

                    // Every tilde is removed, so a path like ~/Photos/a.jpg becomes /Photos/a.jpg
                    // before the image host is put in front of it.
                    String RemovedSlashesPath = PhotoPath.replace("~", "");

                    logo = "http://galaxy.example" + RemovedSlashesPath;

                    Picasso.get().load(logo).placeholder(R.drawable.bramedex_technologies).into(profilePhoto);

                }
            } catch (Exception e){
                e.printStackTrace();
            }

            try {
                 if (!dob.equalsIgnoreCase("null")) {

                    // Expects the form /Date(ms)/. Removing every slash, the word Date and both
                    // parentheses leaves the epoch milliseconds, e.g. /Date(0)/ leaves 0, which
                    // formats as dd-MM-yyyy in the device time zone (01-01-1970 on UTC).
                    String result = dob.replaceAll("/", "").replaceAll("Date", "");


                    String res = result.replace("(", "");

                    try {
                        // Anything else left over, such as a time-zone suffix like +0530, makes
                        // parseLong throw; the view then keeps its layout text and DOB is not
                        // updated.
                        long value = Long.parseLong(res.replace(")", ""));

                        DOB = String.valueOf(DateFormat.format("dd-MM-yyyy", new Date(value)));

                        tvDateOfBirth.setText(DOB);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                } else{
                    tvDateOfBirth.setText("-");
                }
            } catch (Exception e){
                e.printStackTrace();
            }




            try {

                //Parse The Date
                if (!joiningDate.equalsIgnoreCase("null")) {

                    // The same /Date(ms)/ stripping as the birth date; the formatted result also
                    // goes into JoinDate for the model.
                    String result = joiningDate.replaceAll("/", "").replaceAll("Date", "");


                   String res = result.replace("(", "");

                    try {
                        long value = Long.parseLong(res.replace(")", ""));

                        JoinDate = String.valueOf(DateFormat.format("dd-MM-yyyy", new Date(value)));

                        tvJoinDate.setText(JoinDate);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                } else {

                    tvJoinDate.setText("-");

                }
            } catch (Exception e){
                e.printStackTrace();
            }


            try {
                if (!jobLeftDate.equalsIgnoreCase("null")) {

                    // The same stripping again for the leave date, whose formatted result goes
                    // into LeftDate and decides the service book's Working or Not Working remark.
                    String result1 = jobLeftDate.replaceAll("/", "").replaceAll("Date", "");


                    String res1 = result1.replace("(", "");

                    try {

                        long value1 = Long.parseLong(res1.replace(")", ""));
                        LeftDate = String.valueOf(DateFormat.format("dd-MM-yyyy", new Date(value1)));

                        tvJobLeftDate.setText(LeftDate);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                } else {

                    tvJobLeftDate.setText("-");

                }
            } catch (Exception e){
                e.printStackTrace();
            }

            // Cleared before adding, so repeated calls from onCreate and onResume leave at most
            // one model.
            list.clear();

            try {
                SearchModel model = new SearchModel();

                model.setInstituteId(insID);
                model.setEmpID(EmpID);
                model.setEmployeeName(empName);
                model.setDesignation(desination);
                model.setEmailId(emailID);
                model.setContactNumber1(contactNo1);
                model.setContactNumber2(contactNo2);
                model.setDepartmentName(departmentName);
                model.setInstituteName(instituteName);
                model.setCityName(cityName);
                // The model gets the formatted dates and the full image address rather than the
                // raw extras, so the service book's photo click opens the full address.
                model.setDOB(DOB);
                model.setJoiningDate(JoinDate);
                model.setJobLeftDate(LeftDate);
                model.setPhotoPath(logo);
                model.setInstituteName(InstituteName);
                model.setPermanentAdress(permanentAddress);
                // The flag decides which screen the service book's home icon returns to.
                model.setFlag(flag);

               list.add(model);

            } catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void init() {

        profilePhoto = findViewById(R.id.profilePhoto);

        tvName = findViewById(R.id.tvName);

        tvDesignation = findViewById(R.id.tvDesignation);
        tvCity = findViewById(R.id.tvCity);
        tvContactNo = findViewById(R.id.tvContactNo);
        tvDateOfBirth = findViewById(R.id.tvDateOfBirth);
        tvAddress = findViewById(R.id.tvAddress);
        tvDept = findViewById(R.id.tvDept);
        tvEmailAddress = findViewById(R.id.tvEmailAddress);
        tvJoinDate = findViewById(R.id.tvJoiningDate);
        tvJobLeftDate = findViewById(R.id.tvJobLeftDate);
        tvInstituteName = findViewById(R.id.tvInstitute);

        btnServiceBook = findViewById(R.id.viewServiceBook);
    }

    //Option Menu=============================================

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate arrives as android.R.id.home and acts like the back
        // button before falling through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so on launch the record is built twice; the
        // clear keeps the list at one model.
        list.clear();
        getEmployeeRecord();
    }
}
