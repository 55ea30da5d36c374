/*
 * Shows one staff member's profile from the EmpInfoBean passed to setEmpInfo. That bean must be
 * set before the view is created, because onCreateView reads it directly. Text fields that are
 * null or empty show " - ", and the experience row is hidden when there is no experience value.
 * The photo is loaded with Universal Image Loader. A default drawable covers empty URIs, failures
 * and the loading stub, and the image fades in the first time each URI is shown by this fragment
 * instance. The toolbar title is set through the host, so the fragment must live inside
 * TeacherInfo.
 */
package menu.teacher_info.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import talnotra.EmpInfoBean;

import bussinesslogic.ModuleStaffInfo;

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

import menu.teacher_info.TeacherInfo;

public class Frag_StaffProfileDetails extends Fragment {
    TextView txtName,txtDes,txtQual,txtMOb,txtBlood,txtDep,txtEmail,txtJDate,txtExper;
    LinearLayout linearExp;
    ImageView imageView;
    /**
     * Rebuilt on every onCreateView, so the options always match the latest build below.
     */
    DisplayImageOptions doption = null;
    private ModuleStaffInfo moduleStaff;
    /**
     * Read without a null check in onCreateView, so setEmpInfo is a precondition for showing the
     * fragment.
     */
    private EmpInfoBean empInfo;
    private ImageLoader imageLoader;
    /**
     * One listener per fragment instance, so the list of already-shown URIs is not kept across new
     * instances.
     */
    private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.item_emp_profile_details,null);
        txtName = (TextView)view.findViewById(R.id.txtName);
        txtDes = (TextView)view.findViewById(R.id.txtDes);
        txtQual = (TextView)view.findViewById(R.id.txtQual);
        txtMOb = (TextView)view.findViewById(R.id.txtMobNo);
        txtBlood = (TextView)view.findViewById(R.id.txtBlood);
        txtDep = (TextView)view.findViewById(R.id.txtDepart);
        txtEmail = (TextView)view.findViewById(R.id.txtEmail);
        txtJDate = (TextView)view.findViewById(R.id.txtJDate);
        txtExper = (TextView)view.findViewById(R.id.txtExperience);
        imageView = (ImageView)view.findViewById(R.id.img);
        linearExp = (LinearLayout)view.findViewById(R.id.linearExp);
        // A non-empty honorific is followed by ". ", otherwise a single space is put before the
        // name. For example, honorific "Dr" and name "A" give "Dr. A", and no honorific gives "
        // A".
        txtName.setText(""+(empInfo.getHonorifics()!=null&&!empInfo.getHonorifics().equals("")?empInfo.getHonorifics()+". ":" ")+empInfo.getEmployeeName());
        txtDes.setText(empInfo.getDesignationName());
        txtQual.setText(empInfo.getQualification()==null||empInfo.getQualification().equals("")?" - ":empInfo.getQualification());
        txtMOb.setText(empInfo.getMobileNo1()==null||empInfo.getMobileNo1().equals("")?" - ":empInfo.getMobileNo1());
        txtBlood.setText(empInfo.getBloodGroup()==null||empInfo.getBloodGroup().equals("")?" - ":empInfo.getBloodGroup());
        txtDep.setText(empInfo.getDepartmentName()==null||empInfo.getDepartmentName().equals("")?" - ":empInfo.getDepartmentName());
        txtEmail.setText(empInfo.getEmailId1()==null||empInfo.getEmailId1().equals("")?" - ":empInfo.getEmailId1());
        // The join date is converted with Common.convertToddMMMyyDate, and " - " is shown when the
        // result is null or empty. The conversion is called up to three times for the one value.
        txtJDate.setText(Common.convertToddMMMyyDate(empInfo.getJDate())==null||Common.convertToddMMMyyDate(empInfo.getJDate()).equals("")?" - ":Common.convertToddMMMyyDate(empInfo.getJDate()));
        // The experience row is shown only for a non-null, non-empty value. Otherwise it is GONE,
        // so it takes no space in the layout.
        if(empInfo.getEmpExperience()!=null&&!empInfo.getEmpExperience().equals("")){
            linearExp.setVisibility(View.VISIBLE);
            txtExper.setText(""+empInfo.getEmpExperience());
        }else {
            linearExp.setVisibility(View.GONE);
        }
        ((TeacherInfo)getActivity()).updateMenuTitle("Staff Details");
        // The same default drawable is used for an empty URI, a failed load and the placeholder
        // while loading. Memory and disc caching are on, and corners are rounded with radius 5.
        doption = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_defailt_photo).showImageOnFail(R.drawable.icon_defailt_photo).showStubImage(R.drawable.icon_defailt_photo).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5)).cacheOnDisc(true).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(empInfo.getPhotoPath(), imageView, doption,animateFirstListener);
         return view;
    }

    public void setModuleStaff(ModuleStaffInfo moduleStaff) {
        this.moduleStaff = moduleStaff;
    }

    public void setEmpInfo(EmpInfoBean empInfo) {
        this.empInfo = empInfo;
    }
    /**
     * Fades an image in for 500 ms only the first time its URI finishes loading for this listener.
     * Later loads of the same URI appear without animation.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Wrapped with Collections.synchronizedList, so each single contains or add call is
         * synchronized on the list.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap leaves the view as it is and does not mark the URI as shown.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
