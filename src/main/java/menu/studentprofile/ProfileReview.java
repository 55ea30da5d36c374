/*
 * Loads the profiles awaiting verification through ModuleStudentProfile, finds the one whose
 * verifyStudentDetailId matches the intent extra and writes its fields into one text view. Approve
 * and Reject share one click handler, which sends the id and an approve flag to verifyProfile.
 * onComplete then closes the screen on "Success" or shows the result in an alert otherwise.
 */
package menu.studentprofile;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import bean.StudentProfileInfo;
import bussinesslogic.ModuleStudentProfile;
import common.Common;
import zentato.DownloadUtility;

/** One profile sent for verification (extra verifyStudentDetailId): its values, to approve or reject. */
public class ProfileReview extends AppCompatActivity implements DownloadUtility, View.OnClickListener {
    ModuleStudentProfile module;
    long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_review);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Verify Student Profile"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra gives id 0, which is then both matched against the list and sent to
        // verifyProfile.
        id = getIntent().getLongExtra("verifyStudentDetailId", 0);
        module = new ModuleStudentProfile(this);
        module.getProfileFromDB();
        // The list is read straight after getProfileFromDB in the same thread. If no entry
        // matches, txtDetails keeps its layout text; if several share the id, the last match wins
        // because each one overwrites the text.
        for (StudentProfileInfo p : module.profilesForVerfication) {
            if (p.verifyStudentDetailId == id) {
                ((TextView) findViewById(R.id.txtDetails)).setText("Name : " + p.studentName + "\nFather : " + p.fatherName
                        + "\nMother : " + p.motherName + "\nGender : " + p.gender + "\nBirth Date : " + Common.convertToDate(p.birthDate)
                        + "\nBlood Group : " + p.bloodGroup + "\nContact No : " + p.studentMobileNo + "\nEmail : " + p.studentEmailAddress
                        + "\nPermanent Address : " + p.permanentAddress + "\nCorrespondence Address : " + p.correspondanceAddress
                        + "\nAadhar No : " + p.adharCardNo + "\nBank : " + p.bankName + " " + p.bankAccNo + " " + p.branchName
                        + " " + p.ifscCode + " " + p.MIcrNo);
            }
        }
        findViewById(R.id.btnApprove).setOnClickListener(this);
        findViewById(R.id.btnReject).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            // The flag is true only for btnApprove, so every other clicked view, here btnReject,
            // sends false.
            module.verifyProfile(id, view.getId() == R.id.btnApprove);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String result, int requestCode, int status) {
        // Any result other than "Success", including null, goes to Common.alert. The same "Profile
        // verified" toast follows a successful approve or a successful reject.
        if ("Success".equals(result)) {
            Toast.makeText(this, Common.getLangString("Profile verified"), Toast.LENGTH_LONG).show();
            finish();
        } else {
            Common.alert(this, result);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
