/*
 * Shows a student dashboard: the header is filled synchronously from stored preferences, and the
 * activity summary rows arrive later from a server call. onCreateView binds the views, loads the
 * photo and starts the request tagged with code 1. onComplete then parses the JSON array and
 * appends one inflated row per item to lSummary, which must already be bound. Each row's "more"
 * icon carries its bean as a tag, so itemMoreClick can pick the screen to open from the activity
 * name.
 */
package menu.dashboard.admin.student;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import talnotra.Gson_StudentDashboardBean;

import bussinesslogic.ModuleStudentProfile;

import cal.decorators.BasicActivityDecorated;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torvanex.R;
import com.torvanex.SpecialActivity;

import common.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import menu.assignment.Ass_Detail;
import menu.communication.Comm_Tab_Demo;
import menu.gridmenu.BlankActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Implementing DownloadUtility lets AsyncUtilities hand the response text, the request code and
 * the HTTP status back through onComplete.
 */
public class StudentDashBoad extends Fragment implements DownloadUtility {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Created in loadphoto and passed to every displayImage call, so its list of already-faded
     * URIs lasts as long as this fragment instance.
     */
    private AnimateFirstDisplayListener animateFirstListener;
    private ImageLoader imageLoader;
    ImageView imgPhoto;
    /**
     * Built in loadphoto before the photo request, so it is null until onCreateView has run.
     */
    DisplayImageOptions doption = null;
    private ModuleStudentProfile objModuleStudentProfile;

    /**
     * onComplete appends one parsed bean per JSON object, in response order.
     */
    ArrayList<Gson_StudentDashboardBean> mList=new ArrayList<>();
        /**
         * Bound in onCreateView before the dashboard request starts, so it is set by the time
         * onComplete adds rows to it.
         */
        LinearLayout lSummary;

    public StudentDashBoad() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment StudentDashBoad.
     */
    public static StudentDashBoad newInstance(String param1, String param2) {
        StudentDashBoad fragment = new StudentDashBoad();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The values travel in the arguments bundle, not a constructor, because the framework
        // recreates fragments through the empty constructor and restores this bundle.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor, and then both
        // parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    Button btnMainMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_student_dash_boad, container, false);


       lSummary = (LinearLayout) view.findViewById(R.id.lSummary);
        imgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);

        TextView InstituteName = (TextView) view.findViewById(R.id.InstituteName);
        // An empty string is shown when the institute preference has no "InstituteName" entry.
        InstituteName.setText(Common.getInstitutePrefernce(getContext()).getString("InstituteName", ""));
        TextView txtStudent = (TextView) view.findViewById(R.id.txtStudent);
        txtStudent.setText(Common.getSelectedStudentName(getActivity()));


        objModuleStudentProfile=new ModuleStudentProfile(getContext());
        // These profile preferences supply the stream, standard and division texts and the photo
        // path used by loadphoto.
        SharedPreferences pf= objModuleStudentProfile.getUserProfilePreference();


        TextView txtStream = (TextView) view.findViewById(R.id.txtStream);
        TextView txtStandard = (TextView) view.findViewById(R.id.txtStandard);
        TextView txtDiv = (TextView) view.findViewById(R.id.txtDiv);

        txtStream.setText(pf.getString("StreamName", ""));
        txtStandard.setText(pf.getString("StandardName", ""));
        try {
            // Every occurrence of the substring "null" becomes "-". A stored "null" shows as "-",
            // an absent key stays "", and "A" is unchanged.
            txtDiv.setText(pf.getString("DivisionName", "").replace("null", "-"));
        } catch (Exception ex) {

        }



        //load Photo
        loadphoto(pf);


       btnMainMenu =(Button)view.findViewById(R.id.btnMainMenu);
       btnMainMenu.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // FLAG_ACTIVITY_CLEAR_TOP brings an existing SpecialActivity forward and finishes
               // the activities above it. The extra marks that it was not opened from the launch
               // screen.
               startActivity(new Intent(getActivity(), SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("IsFromLaunchScreen", false));
           }
       });
        // The query carries the institute, year and student ids read through Common for the
        // current context.
        String UrlAttendance = Common.url + "GetStudentDashboard?InstituteId=" + Common.getInstituteId(getContext()) + "&YearId=" + Common.getYearId(getContext()) + "&StudentmaniId=" + Common.getStudenMainId(getContext());
        // Request code 1 is the only code onComplete handles, so reusing another code here would
        // leave the summary empty.
        AsyncUtilities asyncUtilities = new AsyncUtilities(getContext(), false, UrlAttendance, null, 1, (DownloadUtility) this);
        // The call runs in the background, so the view below is returned before any summary row
        // exists.
        asyncUtilities.execute(new Void[0]);


        return view;
    }

    /**
     * Uses the stub image while loading and the student icon for an empty path or a failed load.
     * Images are cached in memory and on disk and drawn with corners of radius 5. A stored path
     * such as "~/p/a.jpg" has "~" replaced by Common.url1, giving Common.url1 + "/p/a.jpg".
     */
    void loadphoto(SharedPreferences sp)
    {
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.studenticon)
                .showImageOnFail(R.drawable.studenticon)
                .showStubImage(R.drawable.loading)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .build();

        animateFirstListener = new AnimateFirstDisplayListener();
        imageLoader = ImageLoader.getInstance();

        try {
            ImageLoader.getInstance().displayImage(sp.getString("PhotoPath", "").replace("~", Common.url1), imgPhoto, doption, animateFirstListener);

        } catch (Exception ex) {

        }
    }
    /**
     * Forwards the uri only when a listener is set; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach keeps the fragment from holding the host after it is
        // gone.
        mListener = null;
    }

    private OnFragmentInteractionListener mListener;

    /**
     * Only request code 1 with status 200 builds rows; any other code or status leaves the screen
     * unchanged. If parsing fails partway, rows added before the failure stay and the rest are
     * skipped.
     */
    @Override
    public void onComplete(String result, int RequestCode, int hsCode) {

    if (RequestCode == 1)

        {

            if (hsCode == 200) {
                try {
                    Gson gson = new Gson();

                    JSONArray jsonArray = new JSONArray(result);

                    // getActivity() must be non-null here, so this relies on the fragment still
                    // being attached when the response arrives.
                    LayoutInflater inflater=getActivity().getLayoutInflater();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject object = jsonArray.getJSONObject(index);
                        // Each object is serialized back to text so Gson can map it onto the
                        // bean's fields.
                        Gson_StudentDashboardBean g = gson.fromJson(object.toString(), Gson_StudentDashboardBean.class);
                        mList.add(g);
                        // Inflating with a null parent returns the row itself, which is then
                        // attached through lSummary.addView.
                        View view = inflater.inflate(R.layout.item_dashboardactivitysummary, null);

                         ImageView imgmore = (ImageView) view.findViewById(R.id.imgmore);

                            TextView txtActivity = (TextView) view.findViewById(R.id.txtActivity);
                            TextView txtTotal = (TextView) view.findViewById(R.id.txtTotal);
                            TextView txtMonthly = (TextView) view.findViewById(R.id.txtMonthly);
                            TextView txtYesterDay = (TextView) view.findViewById(R.id.txtYesterDay);
                            txtActivity.setText(g.ActivityName);
                            // Prefixing with "" turns each value into a String, so setText
                            // displays it as text.
                            txtTotal.setText("" + g.Yearly);
                            txtMonthly.setText("" + g.Monthly);
                            txtYesterDay.setText("" + g.YesterDay);
                            // The tag is the only link from the clicked icon back to its row's
                            // data; itemMoreClick reads it back.
                            imgmore.setTag(g);
                             imgmore.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View view) {

                                     itemMoreClick(view);

                                 }
                             });


                        lSummary.addView(view);
                    }
                }catch(Exception ex)
                    {

                    }
                }


        }
    }

    /**
     * The checks are case-sensitive substring tests run in order, and the first match wins. "Event
     * Notice" opens the Notice screen because Notice is tested first. A name matching none of the
     * words does nothing. Notice, Attendance and Gallery share BlankActivity and differ only by
     * the "MenuName" extra.
     */
    private void itemMoreClick(View view) {


        Gson_StudentDashboardBean cb= (Gson_StudentDashboardBean) view.getTag();
        if(cb.ActivityName.contains("Notice"))
        {
            Intent i=new Intent(getActivity(), BlankActivity.class).putExtra("MenuName","Notice");
            getActivity().startActivity(i);

        }
        else if(cb.ActivityName.contains("Event"))
        {
            Intent i= new Intent(getActivity(), BasicActivityDecorated.class).putExtra("MenuName","Calendar");
            getActivity().startActivity(i);
        }
        else if(cb.ActivityName.contains("Attendance"))
        {

            Intent i=new Intent(getActivity(), BlankActivity.class).putExtra("MenuName","Attendance Module");
            getActivity().startActivity(i);
        }
        else if(cb.ActivityName.contains("Communication"))
        {

            startActivity(new Intent(getActivity(), Comm_Tab_Demo.class));
        }
        else if(cb.ActivityName.contains("Gallery")||cb.ActivityName.contains("Photos")||cb.ActivityName.contains("Gallary"))
        {

            Intent i=new Intent(getActivity(), BlankActivity.class).putExtra("MenuName","Gallery");
            getActivity().startActivity(i);
        }
        else if(cb.ActivityName.contains("Assignment"))
        {

            startActivity(new Intent(getActivity(), Ass_Detail.class));
        }

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Fades an image in only the first time its URI is displayed; later loads of the same URI
     * appear without animation.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * The synchronized wrapper serializes concurrent contains and add calls on the shared
         * list.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load delivers no bitmap, and then no animation runs.
            if (loadedImage != null) {
                try {
                    ImageView imageView = (ImageView) view;
                    if (!displayedImages.contains(imageUri)) {
                        // Fades the bitmap in over 50 milliseconds.
                        FadeInBitmapDisplayer.animate(imageView, 50);
                        displayedImages.add(imageUri);
                    }
                } catch (Exception ex) {

                }
            }
        }
    }
}
