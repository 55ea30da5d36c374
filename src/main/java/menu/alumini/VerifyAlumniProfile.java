/*
 * Shows one alumni profile read-only so it can be approved or rejected, and sends that decision to
 * the server. The profile comes from the static model field, which must be set before the activity
 * starts. init copies the model into disabled views, loads the photo and wires two buttons; each
 * button asks for confirmation and then calls approve or reject. Both send the same JSON shape to
 * the VerifyProfile endpoint with request code 1. onComplete handles the reply: on success it
 * returns to AlumniList, otherwise it shows a toast and stays. An "IsHide" extra hides the
 * approve/reject panel for view-only use.
 */
package menu.alumini;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.AlumniServerModel;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torvanex.R;

import common.Common;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class VerifyAlumniProfile extends AppCompatActivity implements DownloadUtility
{
    TextView edPassingYear;
    TextView edBranchName;
    TextView edFirstName;
    TextView edLastName;
    TextView edMobile;
    TextView edAddress;
    TextView edEmail;
    TextView edFaceBookaddress;
    TextView edLinkedIn;
    TextView spEmpType;
    TextView edOrganization;
    TextView edCity;
    TextView edDesignation;
    CheckBox chkTrainning;
    CheckBox chkPlacement;
    CheckBox chkGuestLecture;
    RadioButton rdMale;
    RadioButton rdFemale;
    Button btnDate;
    ImageView img;
    LinearLayout linearBootom;
    DisplayImageOptions doption = null;

    /**
     * Shared static profile. init dereferences it without a check, so a null model throws
     * NullPointerException at the first setText. approve and reject write VerifiedRemarks back
     * into this same object.
     */
    public static AlumniServerModel model;

    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener animateFirstListener;
    Button btnReject, btnApprove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_alumni_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Verify Alumni Profile");

        // init runs first because it sets linearBootom to VISIBLE; checking "IsHide" before init
        // would have its INVISIBLE setting overwritten.
        init();
        try
        {
            // With no extras at all, getExtras() returns null and the NullPointerException lands
            // in the empty catch, so the panel stays visible. A bundle without the key gives
            // false, with the same result.
            if(getIntent().getExtras().getBoolean("IsHide"))
            {
                linearBootom.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception ex){}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar Up arrow acts as Back; the call still falls through to super, whose result
        // is returned.
        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Binds each view and fills it from the model. The checkboxes and radio buttons are disabled
     * so the reviewer cannot change the data.
     */
    void init()
    {
        edPassingYear=(TextView)findViewById(R.id.edPassingYear);
        edPassingYear.setText(model.PassingYear);

        edBranchName=(TextView)findViewById(R.id.edBranchName);
        edBranchName.setText(model.BranchName);

        edFirstName=(TextView)findViewById(R.id.edFirstName);
        edFirstName.setText(model.FirstName);

        edLastName=(TextView)findViewById(R.id.edLastName);
        edLastName.setText(model.LastName);

        edMobile=(TextView)findViewById(R.id.edMobile);
        edMobile.setText(model.MobileNo1);

        edAddress=(TextView)findViewById(R.id.edAddress);
        // For address, email, Facebook and LinkedIn, both null and the literal text "null" in any
        // case (e.g. "NULL") display as empty.
        edAddress.setText((model.CorrespondanceAddress!=null && !model.CorrespondanceAddress.equalsIgnoreCase("null")) ? model.CorrespondanceAddress:"");

        edEmail=(TextView)findViewById(R.id.edEmail);
        edEmail.setText((model.EmailAddress!=null && !model.EmailAddress.equalsIgnoreCase("null")) ? model.EmailAddress:"");

        edFaceBookaddress=(TextView)findViewById(R.id.edFaceBookaddress);
        edFaceBookaddress.setText((model.FacebookAddress!=null && !model.FacebookAddress.equalsIgnoreCase("null")) ? model.FacebookAddress:"");

        edLinkedIn=(TextView)findViewById(R.id.edLinkedIn);
        edLinkedIn.setText((model.LinkedIn!=null && !model.LinkedIn.equalsIgnoreCase("null")) ? model.LinkedIn:"");

        spEmpType=(TextView)findViewById(R.id.spEmpType);
        // These four fields map only null or "" to empty, so a value of "null" here would be shown
        // as the text itself.
        spEmpType.setText((model.EmploymentType!=null && !model.EmploymentType.equalsIgnoreCase("")) ? model.EmploymentType:"");

        edOrganization=(TextView)findViewById(R.id.edOrganization);
        edOrganization.setText((model.Organization!=null && !model.Organization.equalsIgnoreCase("") )? model.Organization:"");

        edDesignation=(TextView)findViewById(R.id.edDesignation);
        edDesignation.setText((model.DesignationName!=null && !model.DesignationName.equalsIgnoreCase("")) ? model.DesignationName:"");

        edCity=(TextView)findViewById(R.id.edCity);
        edCity.setText((model.OrganizationCity!=null && !model.OrganizationCity.equalsIgnoreCase("")) ? model.OrganizationCity:"");

        chkTrainning=(CheckBox)findViewById(R.id.chkTrainning);
        chkPlacement=(CheckBox)findViewById(R.id.chkPlacement);
        chkGuestLecture=(CheckBox)findViewById(R.id.chkGuestLecture);
        chkTrainning.setChecked(model.IsHelpInTraining);
        chkPlacement.setChecked(model.IsPlacement);
        chkGuestLecture.setChecked(model.IsGuestLecture);
        chkTrainning.setEnabled(false);
        chkPlacement.setEnabled(false);
        chkGuestLecture.setEnabled(false);


        rdMale=(RadioButton)findViewById(R.id.rdMale);
        rdFemale=(RadioButton)findViewById(R.id.rdFemale);
        btnDate=(Button) findViewById(R.id.btnDate);
        rdMale.setEnabled(false);
        rdFemale.setEnabled(false);


        // Gender is matched case-insensitively; any value other than "male" or "female" leaves
        // both radio buttons unchecked.
        if(model.Gender!=null && model.Gender.equalsIgnoreCase("Male"))
        {
            rdMale.setChecked(true);
        }
        if(model.Gender!=null && model.Gender.equalsIgnoreCase("Female"))
        {
            rdFemale.setChecked(true);
        }

        // The date is parsed and reformatted by Common helpers. If parsing fails, the exception is
        // swallowed and the button keeps its layout text.
        if(model.DateOfBirth!=null)
        {
            try {

                btnDate.setText(Common.convertToddMMyyDate(Common.parseDate(model.DateOfBirth)));

            }
            catch (Exception ex){}

        }

        img=(ImageView) findViewById(R.id.img);

        // The professor drawable is shown while loading, for an empty URI and on failure. The
        // image is cached in memory and on disc and drawn with corners rounded to radius 5.
        doption= new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.professor).showImageOnFail(R.drawable.professor).
                showStubImage(R.drawable.professor).cacheInMemory(true)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5)).build();
        animateFirstListener = new AnimateFirstDisplayListener();

        try
        {
            imageLoader = ImageLoader.getInstance();

            // Every "~" in PhotoPath is replaced with Common.url1, so "~/Photos/a.jpg" becomes
            // Common.url1 followed by "/Photos/a.jpg". A null PhotoPath throws, the exception is
            // caught, and the view keeps its layout image.
            imageLoader.displayImage(model.PhotoPath.replace("~", Common.url1), img, doption, animateFirstListener);
        }
        catch (Exception e)
        {
        }
        linearBootom=(LinearLayout)findViewById(R.id.linearBootom);
        linearBootom.setVisibility(View.VISIBLE);
        btnReject=(Button)findViewById(R.id.btnReject);
        btnApprove=(Button)findViewById(R.id.btnApprove);

        // Reject goes through a Yes/No dialog; only Yes calls reject(), and the null listener on
        // No just dismisses the dialog.
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialog=new AlertDialog.Builder(VerifyAlumniProfile.this);
                dialog.setTitle("Reject Alumni Profile");
                dialog.setMessage("Do you want to reject this profile ?");
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reject();
                    }
                });

                dialog.setNegativeButton("No",null);
                dialog.show();

            }
        });

        // Approve follows the same confirmation pattern, calling approve() only on Yes.
        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog=new AlertDialog.Builder(VerifyAlumniProfile.this);
                dialog.setTitle("Approve Alumni Profile");
                dialog.setMessage("Do you want to approve this profile ?");
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       approve();
                    }
                });

                dialog.setNegativeButton("No",null);
                dialog.show();
            }
        });
    }
    /**
     * Sets the model's VerifiedRemarks to "Approved" and posts AlumniID, VerifiedRemarks and
     * InstituteId as JSON to Common.url + "VerifyProfile". The activity is the callback, so the
     * reply arrives in onComplete with request code 1. A JSON error is swallowed and nothing is
     * sent.
     */
    void approve()
    {
        model.VerifiedRemarks="Approved";
        try
        {
            JSONObject json=new JSONObject();
            json.put("AlumniID",model.AlumniID);
            json.put("VerifiedRemarks",model.VerifiedRemarks);
            json.put("InstituteId", Common.getInstituteId(this));

            String url= Common.url+"VerifyProfile";
            new AsyncUtilities(this,true,url,json.toString(),1,this).execute();
        }
        catch (Exception ex){}
    }
    /**
     * Identical to approve except for the remarks value "Reject". It uses the same request code,
     * so onComplete cannot tell the two apart.
     */
    void reject()
    {
        model.VerifiedRemarks="Reject";
        try
        {
            JSONObject json=new JSONObject();
            json.put("AlumniID",model.AlumniID);
            json.put("VerifiedRemarks",model.VerifiedRemarks);
            json.put("InstituteId", Common.getInstituteId(this));

            String url= Common.url+"VerifyProfile";
            new AsyncUtilities(this,true,url,json.toString(),1,this).execute();
        }
        catch (Exception ex){}
    }
    @Override
    public void onComplete(String data, int requestCode, int responseCode) {
        if(responseCode==200)
        {
            if(requestCode==1)
            {
                Toast.makeText(this, "Record Updated", Toast.LENGTH_LONG).show();
                finish();
                Intent intent = new Intent(this,AlumniList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        else
        {
            Toast.makeText(this, "Unable to perform oeration", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Fades in each image URI only the first time this listener instance sees it. It keeps the
     * seen URIs in a synchronized list.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener
    {

        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(final String imageUri, View view, Bitmap loadedBitmap) {
            // A null bitmap means nothing was decoded, so no animation or click handler is
            // applied.
            if (loadedBitmap != null)
            {
                try {
                    final ImageView imageView = (ImageView) view;
                    boolean firstDisplay = !displayedImages.contains(imageUri);
                    if (firstDisplay) {
                        // 50 is the fade-in duration in milliseconds.
                        FadeInBitmapDisplayer.animate(imageView, 50);
                        displayedImages.add(imageUri);
                    }
                    // An empty click listener makes the image clickable but does nothing when it
                    // is tapped.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                catch (Exception ex){}
            }
        }

    }
}
