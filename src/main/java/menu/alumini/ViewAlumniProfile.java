/*
 * Shows the signed-in user's own alumni profile read-only, loaded through Common.getAlumni in
 * onCreate before init fills the views. The view binding matches the verification screen but has
 * no approve/reject panel. The model is an instance field rather than shared state. An edit menu
 * item opens UpdateAlumniProfile.
 */
package menu.alumini;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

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

public class ViewAlumniProfile extends AppCompatActivity {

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
    DisplayImageOptions doption = null;

    /**
     * Set in onCreate before init; init reads it without a null check.
     */
    AlumniServerModel model;

    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener animateFirstListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_alumni_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This must come before init, which dereferences every model field. The model is loaded
        // only here, so this code does not refresh the displayed values when the user returns from
        // editing.
        model= Common.getAlumni(this);

        init();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        // Inflates menu_edit, which supplies the action_edit item handled below.
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();
        }
        // Opens the edit screen on top of this one; both checks fall through to super, whose
        // result is returned.
        if(item.getItemId()==R.id.action_edit)
        {
            startActivity(new Intent(this,UpdateAlumniProfile.class));
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Copies the model into the views and disables the checkboxes and radio buttons so the profile
     * is display-only.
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
            // Null and the literal text "null" in any case both display as empty for address,
            // email, Facebook and LinkedIn.
            edAddress.setText((model.CorrespondanceAddress!=null && !model.CorrespondanceAddress.equalsIgnoreCase("null")) ? model.CorrespondanceAddress:"");

            edEmail=(TextView)findViewById(R.id.edEmail);
            edEmail.setText((model.EmailAddress!=null && !model.EmailAddress.equalsIgnoreCase("null")) ? model.EmailAddress:"");

            edFaceBookaddress=(TextView)findViewById(R.id.edFaceBookaddress);
            edFaceBookaddress.setText((model.FacebookAddress!=null && !model.FacebookAddress.equalsIgnoreCase("null")) ? model.FacebookAddress:"");

            edLinkedIn=(TextView)findViewById(R.id.edLinkedIn);
            edLinkedIn.setText((model.LinkedIn!=null && !model.LinkedIn.equalsIgnoreCase("null")) ? model.LinkedIn:"");

            spEmpType=(TextView)findViewById(R.id.spEmpType);
            // Here only null or "" map to empty, so a literal "null" string is displayed as is.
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


            // Case-insensitive match; any other gender value leaves both buttons unchecked.
            if(model.Gender!=null && model.Gender.equalsIgnoreCase("Male"))
            {
                rdMale.setChecked(true);
            }
            if(model.Gender!=null && model.Gender.equalsIgnoreCase("Female"))
            {
                rdFemale.setChecked(true);
            }

            // A parse or format failure is swallowed, so the button keeps its layout text.
            if(model.DateOfBirth!=null)
            {
                try {

                    btnDate.setText(Common.convertToddMMyyDate(Common.parseDate(model.DateOfBirth)));

                }
                catch (Exception ex){}

            }

            img=(ImageView) findViewById(R.id.img);

            // The professor drawable covers loading, an empty URI and a failed load. The image is
            // cached in memory and on disc and drawn with corners rounded to radius 5.
            doption= new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.professor).showImageOnFail(R.drawable.professor).
                    showStubImage(R.drawable.professor).cacheInMemory(true)
                    .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5)).build();
            animateFirstListener = new AnimateFirstDisplayListener();

            try
            {
                imageLoader = ImageLoader.getInstance();
                // "~" in PhotoPath is replaced with Common.url1 to form an absolute URL. A null
                // PhotoPath throws inside the try, and the image view is left unchanged.
                imageLoader.displayImage(model.PhotoPath.replace("~", Common.url1), img, doption, animateFirstListener);
            }
            catch (Exception e)
            {
            }
    }
    /**
     * Tracks URIs already shown so that the fade-in runs only on each URI's first successful load.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener
    {

        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(final String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null)
            {
                try {
                    final ImageView imageView = (ImageView) view;
                    boolean firstDisplay = !displayedImages.contains(imageUri);
                    if (firstDisplay) {
                        // Fades the image in over 50 milliseconds and records the URI so later
                        // loads skip the animation.
                        FadeInBitmapDisplayer.animate(imageView, 50);
                        displayedImages.add(imageUri);
                    }
                    // Makes the image clickable with an empty handler, so a tap does nothing.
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
