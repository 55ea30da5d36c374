/*
 * Shows an organization tree built from one JSON array fetched from the service. getResponse
 * starts the request, and onComplete stores the body in preferences under "response".
 * prepareListData then reads it back and adds one header row per top-level trust entry. Each
 * header holds a RecyclerView listing the entries whose IsParentCategoryInstitute equals the
 * header's InstituteId, and tapping the header toggles and refills that list.
 * OrganizationStructureAdapter calls back into getCallBack to nest sub-institute rows, and into
 * getInstituteId or getImagePath to open the detail or photo screens; the shared structureList and
 * ParentID fields are overwritten by every fill.
 */
package menu.organizationstructure;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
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
import java.util.HashMap;
import java.util.List;

import menu.organizationstructure.Adapter.OrganizationStructureAdapter;
import menu.organizationstructure.Model.ChildInstituteNamesModel;
import menu.assignment.ExpandableListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Serves as both the adapter's callback and the download listener, so OrganizationStructureAdapter
 * and AsyncUtilities both report back into this activity.
 */
public class OrganizationalStructureForm extends AppCompatActivity implements
        OrganizationStructureAdapter.CallBack, DownloadUtility {
    LinearLayout linearLayout;
    List<ChildInstituteNamesModel> childlist;
    Toolbar toolbar;
    List<ChildInstituteNamesModel> structureList;
    List<ChildInstituteNamesModel> testList=new ArrayList<>();
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    /**
     * Rewritten for every array entry in prepareListData, so it is only meaningful as the tag and
     * filter id of the header built in that same iteration; after the loop it holds the last
     * entry's id.
     */
    int trustInstituteId;

    /**
     * Id of the header most recently tapped, read from that header's tag; the click handler
     * filters child entries against it, and it stays 0 until the first tap.
     */
    int ParentID=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organizational_structure_form);
        toolbar=findViewById(R.id.tt);
        linearLayout=findViewById(R.id.linear_layout);
        childlist=new ArrayList<>();
        toolbar.setTitle("Organization Structure");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only starts the download; the list is built later, in onComplete, once the response
        // arrives.
        getResponse();
    }

    private void getResponse()
    {
        // The query carries the current user id and institute id taken from Common.
        String url="http://services.example/GalaxyBackupServices/Galaxy1.svc/GetInstituteDetailsByUserId"+"?UserId="+Common.getUserId(getApplicationContext())+"&InstituteId="+Common.getInstituteId(getApplicationContext());
        // Request code 100 is the value onComplete checks before using the result, and passing
        // this registers the activity as the listener.
        AsyncUtilities myTask = new AsyncUtilities( OrganizationalStructureForm.this,false,url,null,100,this);
        myTask.execute();
    }

    /**
     * Parses the stored response and, for each qualifying trust entry, inflates a header into
     * linearLayout and fills its child list at once. A JSONException on one entry skips only that
     * entry, while one on the whole array leaves the screen empty. An empty stored string does not
     * parse as an array, so nothing is shown in that case.
     */
    private void prepareListData() {

        LayoutInflater inflater = getLayoutInflater();

        try {
            SharedPreference pref = new SharedPreference(getApplicationContext());
            String response = pref.getStr("response");
            JSONArray arr = new JSONArray(response);
            Boolean boolproperty = false;


            int length = arr.length();
            // These three are declared outside the loop and reset for each entry. When an entry
            // lacks ParentInstituteId, IsParentCategoryInstitute or IsCategory, the value stays
            // at its default of 0 or null.
            int position = 0;
            int parent = 0;
            Boolean isCategory = null;

            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    Boolean isTrust = jsonObject.getBoolean("IsTrust");
                    // Written before the header test below, so every entry overwrites it,
                    // including entries that get no header.
                    trustInstituteId = jsonObject.getInt("InstituteId");
                    String ChildInstiteName = jsonObject.getString("InstituteName");
                    parent = 0;
                    position = 0;
                    isCategory = null;
                    try {
                        parent=jsonObject.getInt("ParentInstituteId");
                    }catch (Exception ex){ex.printStackTrace();}
                    try {
                        position=jsonObject.getInt("IsParentCategoryInstitute");
                    }catch (Exception ex){ex.printStackTrace();}

                    try {
                        isCategory=jsonObject.getBoolean("IsCategory");
                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                    // Inflated with attachToRoot false, so the row only appears on screen if the
                    // header test below adds it to linearLayout.
                    View view = inflater.inflate(R.layout.add_parent_institute_layout, linearLayout, false);
                    TextView textView = view.findViewById(R.id.i_am_id);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more, 0);
                    final RecyclerView recyclerView = view.findViewById(R.id.test);

                    final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(layoutManager);
                    // Only top-level trust entries (no parent, not a category) get a header row
                    if (isTrust && parent==0 && position==0 && (isCategory==null || isCategory.equals("null") || isCategory.equals("") || !isCategory))
                    {
                        textView.setText(ChildInstiteName);
                        // The tag carries the trust id to the click handler, which copies it into
                        // ParentID before refiltering.
                        view.setTag(trustInstituteId);
                        linearLayout.addView(view);
                        // Fills the list at once. For example, a header tagged 5 lists every entry
                        // whose IsParentCategoryInstitute is 5, whatever its IsTrust value.
                        getOneArrayDataWithoutExpanding(arr,trustInstituteId,recyclerView);
                    }
                    // The listener is set on every inflated view, but only the headers added above
                    // are on screen to be tapped.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each tap toggles the list between shown and gone and swaps the arrow
                            // icon to match.
                            if (recyclerView.getVisibility() == View.VISIBLE) {
                                recyclerView.setVisibility(View.GONE);
                                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less, 0);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more, 0);
                            }
                            // If the tag is not an Integer, ParentID keeps its previous value and
                            // the list is rebuilt for that earlier header.
                            if (v.getTag() instanceof Integer) {
                                ParentID = (int) v.getTag();

                            }
                            // Rebuilds the list from the same captured array on every tap,
                            // repeating the filtering of getOneArrayDataWithoutExpanding but
                            // against ParentID, and replaces the shared structureList.
                            structureList = new ArrayList<>();
                            for (int j = 0; j < arr.length(); j++) {
                                try {

                                    JSONObject jsonObjectparent = arr.getJSONObject(j);
                                   Boolean.valueOf( jsonObjectparent.getBoolean("IsTrust"));

                                    int childInstiteId = jsonObjectparent.getInt("InstituteId");

                                    String childInstiNames = jsonObjectparent.getString("InstituteName");
                                    try {
                                        int ParentInstituteId = jsonObjectparent.getInt("ParentInstituteId");
                                    }catch (Exception ex){ex.printStackTrace();}
                                    int parentCategoryId = 0;
                                    try {
                                        parentCategoryId= jsonObjectparent.getInt("IsParentCategoryInstitute");
                                    }catch (Exception ex){ex.printStackTrace();}

                                    String isCayegory=null;
                                    try {
                                          isCayegory=jsonObjectparent.getString("IsCategory");
                                    }catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                    String instituteLogo=null;
                                    try{
                                        instituteLogo=jsonObjectparent.getString("InstituteLogo");
                                    }catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }

                                    String instituteAddress=null;
                                    try{
                                        instituteAddress=jsonObjectparent.getString("InstituteAddress");
                                    }catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                    String instituteSlogan=null;
                                    try{
                                       instituteSlogan=jsonObjectparent.getString("Slogan");
                                    }catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                    }
                                    // IsCategory is read here as a string, so only an entry whose
                                    // text is "true" in any case takes this branch. Those rows are
                                    // marked as sub-children and also carry their category parent
                                    // id.
                                    if (isCayegory.equalsIgnoreCase("true"))
                                    {
                                        if (parentCategoryId==ParentID)
                                        {

                                            ChildInstituteNamesModel childInstituteNamesModel = new ChildInstituteNamesModel();
                                            childInstituteNamesModel.setChildInstiNames(childInstiNames);
                                            childInstituteNamesModel.setChildInstiId(childInstiteId);
                                            childInstituteNamesModel.setParentCategoryInstitute(parentCategoryId);
                                            childInstituteNamesModel.setInstituteAddress(instituteAddress);
                                            childInstituteNamesModel.setInstituteSlogan(instituteSlogan);
                                            childInstituteNamesModel.setIsSubchild("true");
                                            childInstituteNamesModel.setTrustInstiID(ParentID);
                                            if (!instituteLogo.equalsIgnoreCase("null") && !instituteLogo.equalsIgnoreCase("") && !instituteLogo.equals(null)) {
                                                // A logo such as "~/Logos/a.png" loses every tilde
                                                // and is prefixed with the portal host, giving the
                                                // host followed by "/Logos/a.png". The text "null"
                                                // or an empty value leaves the logo unset.
                                                childInstituteNamesModel.setInstituteLogo("http://portal.example"+instituteLogo.replace("~",""));
                                            }
                                            structureList.add(childInstituteNamesModel);
                                        }
                                    }
                                    else {
                                        // Non-category entries pass the same parent test, but they
                                        // are marked "false" and get no category parent id.
                                        if (ParentID==parentCategoryId ) {
                                            ChildInstituteNamesModel childInstituteNamesModel = new ChildInstituteNamesModel();
                                            childInstituteNamesModel.setChildInstiNames(childInstiNames);
                                            childInstituteNamesModel.setChildInstiId(childInstiteId);
                                            childInstituteNamesModel.setIsSubchild("false");
                                            childInstituteNamesModel.setInstituteAddress(instituteAddress);
                                            childInstituteNamesModel.setInstituteSlogan(instituteSlogan);
                                            childInstituteNamesModel.setTrustInstiID(ParentID);
                                            if (!instituteLogo.equalsIgnoreCase("null") && !instituteLogo.equalsIgnoreCase("") && !instituteLogo.equals(null)) {
                                                childInstituteNamesModel.setInstituteLogo("http://portal.example" + instituteLogo.replace("~", ""));
                                            }
                                            structureList.add(childInstituteNamesModel);

                                        }}


                                }catch (JSONException ex){ex.printStackTrace();}catch (Exception ex){ex.printStackTrace();}
                            }
                            // A new adapter is made on each tap and replaces the previous one, so
                            // the list always shows the latest filter.
                            OrganizationStructureAdapter organizationStructureAdapter = new OrganizationStructureAdapter(structureList,getApplicationContext(),OrganizationalStructureForm.this);
                            recyclerView.setAdapter(organizationStructureAdapter);

                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills one header's list at load time with the entries whose IsParentCategoryInstitute equals
     * parentInstituteID, and shares structureList with the click handler. The RecyclerView is
     * hidden while it fills and shown at the end, so every header starts expanded.
     */
    private void getOneArrayDataWithoutExpanding(JSONArray arr,int parentInstituteID,RecyclerView recyclerView)
    {
        recyclerView.setVisibility(View.GONE);
        structureList = new ArrayList<>();
        for (int j = 0; j < arr.length(); j++) {
            try {

                JSONObject jsonObjectparent = arr.getJSONObject(j);
                Boolean.valueOf( jsonObjectparent.getBoolean("IsTrust"));

                int childInstiteId = jsonObjectparent.getInt("InstituteId");

                String childInstiNames = jsonObjectparent.getString("InstituteName");
                try {
                    int ParentInstituteId = jsonObjectparent.getInt("ParentInstituteId");
                }catch (Exception ex){ex.printStackTrace();}
                int parentCategoryId = 0;
                try {
                    parentCategoryId= jsonObjectparent.getInt("IsParentCategoryInstitute");
                }catch (Exception ex){ex.printStackTrace();}

                String isCayegory=null;
                try {
                    isCayegory=jsonObjectparent.getString("IsCategory");
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                String instituteLogo=null;
                try{
                    instituteLogo=jsonObjectparent.getString("InstituteLogo");
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                String instituteAddress=null;
                try{
                    instituteAddress=jsonObjectparent.getString("InstituteAddress");
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                String instituteSlogan=null;
                try{
                    instituteSlogan=jsonObjectparent.getString("Slogan");
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                if (isCayegory.equalsIgnoreCase("true"))
                {
                    // Category and non-category entries match on the same id; they differ only in
                    // the subchild flag and the stored category parent.
                    if (parentCategoryId==parentInstituteID)
                    {

                        ChildInstituteNamesModel childInstituteNamesModel = new ChildInstituteNamesModel();
                        childInstituteNamesModel.setChildInstiNames(childInstiNames);
                        childInstituteNamesModel.setChildInstiId(childInstiteId);
                        childInstituteNamesModel.setParentCategoryInstitute(parentCategoryId);
                        childInstituteNamesModel.setInstituteAddress(instituteAddress);
                        childInstituteNamesModel.setInstituteSlogan(instituteSlogan);
                        childInstituteNamesModel.setIsSubchild("true");
                        childInstituteNamesModel.setTrustInstiID(parentInstituteID);
                        if (!instituteLogo.equalsIgnoreCase("null") && !instituteLogo.equalsIgnoreCase("") && !instituteLogo.equals(null)) {
                            childInstituteNamesModel.setInstituteLogo("http://portal.example"+instituteLogo.replace("~",""));
                        }
                        structureList.add(childInstituteNamesModel);
                    }
                }
                else {
                    if (parentInstituteID==parentCategoryId ) {
                        ChildInstituteNamesModel childInstituteNamesModel = new ChildInstituteNamesModel();
                        childInstituteNamesModel.setChildInstiNames(childInstiNames);
                        childInstituteNamesModel.setChildInstiId(childInstiteId);
                        childInstituteNamesModel.setIsSubchild("false");
                        childInstituteNamesModel.setInstituteAddress(instituteAddress);
                        childInstituteNamesModel.setInstituteSlogan(instituteSlogan);
                        childInstituteNamesModel.setTrustInstiID(parentInstituteID);
                        if (!instituteLogo.equalsIgnoreCase("null") && !instituteLogo.equalsIgnoreCase("") && !instituteLogo.equals(null)) {
                            childInstituteNamesModel.setInstituteLogo("http://portal.example" + instituteLogo.replace("~", ""));
                        }
                        structureList.add(childInstituteNamesModel);

                    }}


            }catch (JSONException ex){ex.printStackTrace();}catch (Exception ex){ex.printStackTrace();}
        }
        recyclerView.setVisibility(View.VISIBLE);
        // The adapter gets this activity as its callback, which is how getCallBack, getInstituteId
        // and getImagePath are reached.
        OrganizationStructureAdapter organizationStructureAdapter = new OrganizationStructureAdapter(structureList,getApplicationContext(),OrganizationalStructureForm.this);
        recyclerView.setAdapter(organizationStructureAdapter);
    }

    /**
     * Called back by OrganizationStructureAdapter to add the sub-child rows to the given layout.
     */
    @Override
    public void getCallBack(LinearLayout linearLayout, int parentTrustInstiID, int parentId, int modelchildID) {
        // Reparses the stored response on each call instead of using structureList, so it sees
        // every entry in the array.
        LayoutInflater inflaterChild = getLayoutInflater();

        try {
            SharedPreference pref = new SharedPreference(getApplicationContext());
            String response = pref.getStr("response");
            JSONArray arr = new JSONArray(response);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = arr.getJSONObject(i);

                int instituteId = jsonObject.getInt("InstituteId");

                String childInstiteName = jsonObject.getString("InstituteName");
                String instituteLogo=null;
                try {
                    instituteLogo=jsonObject.getString("InstituteLogo");
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                String instituteAddress=null;
                try {
                    instituteAddress=jsonObject.getString("InstituteAddress");
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                String instituteSlogan=null;
                try {
                    instituteSlogan=jsonObject.getString("Slogan");
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                int parent=0;
                try {
                    parent=jsonObject.getInt("IsParentCategoryInstitute");
                }catch (Exception ex){ex.printStackTrace();}

                // The modelchildID == parentId check does not depend on the entry, so when those
                // differ no rows are added at all. Otherwise each entry whose
                // IsParentCategoryInstitute equals parentTrustInstiID gets a row; for example,
                // parentTrustInstiID 7 matches the entries with value 7.
                if (parent == parentTrustInstiID && modelchildID == parentId) {
                    // One row per matching sub-institute.
                    View view = inflaterChild.inflate(R.layout.sub_child_adapter_list, linearLayout, false);
                    TextView textViewSubChild = view.findViewById(R.id.tvsubChild);
                    ImageView imageViewStudentPhoto=view.findViewById(R.id.ivSubchildPhoto);
                    textViewSubChild.setText(childInstiteName);
                    String logoAddress = null;
                    // This check tests for null first, so a missing logo falls back to the
                    // placeholder drawable. The same drawable is also shown while a real logo
                    // loads.
                    if (instituteLogo != null && !instituteLogo.equalsIgnoreCase("null") && !instituteLogo.equalsIgnoreCase("") && !instituteLogo.equals(null)) {
                        String finalInstituteLogo= "http://portal.example" + instituteLogo.replace("~", "");
                        logoAddress = finalInstituteLogo;
                        Picasso.get().load(finalInstituteLogo).placeholder(R.drawable.bramedex_technologies).into(imageViewStudentPhoto);
                    }else {
                        Picasso.get().load(R.drawable.bramedex_technologies).into(imageViewStudentPhoto);
                    }
                    // The tag carries the row's own InstituteId to its click handler.
                    view.setTag(instituteId);
                    linearLayout.addView(view);
                    // Copied into effectively final locals so the anonymous listener can capture
                    // them.
                    String finalInstituteAddress = instituteAddress;
                    String finalInstituteLogo1 = logoAddress;
                    String finalInstituteSlogan = instituteSlogan;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int InstituteId = 0;
                            // If the tag is not an Integer, the detail screen opens with
                            // InstituteId 0.
                            if (view.getTag() instanceof Integer) {
                                InstituteId = (int) view.getTag();
                            }
                            // Sends the same extra keys as getInstituteId, so both paths open the
                            // detail screen with the same data layout.
                            Intent intent = new Intent(OrganizationalStructureForm.this, InstituteDetailForm.class);
                            intent.putExtra("InstituteId", InstituteId);
                            intent.putExtra("instituteSlogan", finalInstituteSlogan);
                            intent.putExtra("instituteLogo", finalInstituteLogo1);
                            intent.putExtra("childInstiNames", childInstiteName);
                            intent.putExtra("instituteAddress", finalInstituteAddress);
                            startActivity(intent);
                        }
                    });

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the adapter to open the detail screen for one institute, using the same extra keys
     * as the row clicks in getCallBack.
     */
    @Override
    public void getInstituteId(int InstituteId, String instituteSlogan, String instituteLogo, String childInstiNames, String instituteAddress) {
        Intent intent = new Intent(this, InstituteDetailForm.class);
        intent.putExtra("InstituteId", InstituteId);
        intent.putExtra("instituteSlogan", instituteSlogan);
        intent.putExtra("instituteLogo", instituteLogo);
        intent.putExtra("childInstiNames", childInstiNames);
        intent.putExtra("instituteAddress", instituteAddress);
        startActivity(intent);
    }

    /**
     * Called by the adapter with an image path, which it hands to DisplayPhotoForm under the key
     * "ImagePath".
     */
    @Override
    public void getImagePath(String instiImagePath) {
        Intent i = new Intent(this, DisplayPhotoForm.class);
        i.putExtra("ImagePath",instiImagePath);
        startActivity(i);
    }
    /**
     * Any other request code or status is ignored, which leaves the screen empty. The result is
     * saved before the list is built because prepareListData and getCallBack both read it back
     * from preferences instead of taking it as a parameter.
     */
    @Override
    public void onComplete(String result, int reqCode, int statusCode) {

        if (reqCode==100)
        {
            if (statusCode == 200) {

                try {

                    SharedPreference pref = new SharedPreference(getApplicationContext());
                    // apply updates the in-memory preferences at once, so the read inside
                    // prepareListData sees this value.
                    pref.setStr("response", result);
                    // Each successful response adds new headers to linearLayout without removing
                    // earlier ones.
                    prepareListData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;

        }
        // super still runs after the home case is handled.
        return super.onOptionsItemSelected(item);
    }
}
