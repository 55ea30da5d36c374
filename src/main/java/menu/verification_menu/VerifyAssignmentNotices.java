/*
 * Builds the verification menu and opens the matching screen when an entry is tapped. Both
 * onCreate and onItemClick use mList, so a tapped position is looked up in the same list the
 * adapter shows. The assignment and notice entries are added only when
 * Common.IsPrincipalVerification is true, while the password-reset entry is always added. A tapped
 * entry is routed by the text of its label, not by its position.
 */
package menu.verification_menu;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.MenuBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import menu.createassignment.ListToVerifyAssignmentsView;
import menu.createnotice.ListToVerifyNotices;
import menu.forget_password.ForgotPassRequestsActivity;

public class VerifyAssignmentNotices extends AppCompatActivity implements AdapterView.OnItemClickListener{
    ArrayList<MenuBean> mList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_assignment_notices);
        final Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Verification Menu");
        toolbar.setSubtitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ListView list= (ListView) findViewById(R.id.list);
        mList=new ArrayList<>();

        // With the check false the menu holds one entry, and with it true it holds three, so
        // positions are not fixed.
        if(Common.IsPrincipalVerification(this)){

            mList.add(new MenuBean(R.drawable.icon_fees,"Verify Assignments"));
            mList.add(new MenuBean(R.drawable.icon_fees,"Verify Notices"));
        }
        // Added after the conditional entries, so it is at position 2 or position 0.
        mList.add(new MenuBean(R.drawable.icon_fees,"Verify & Reset Password"));


        // The adapter gets mList itself, which keeps list positions in step with mList indexes.
        MenuAdapter adapter=new MenuAdapter(this,android.R.layout.simple_list_item_1,mList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

       // position indexes mList directly because the adapter was built from this list.
       MenuBean obj=mList.get(position);

        // Routing matches substrings of the labels added in onCreate, so a renamed label must be
        // changed in both places. No label contains another, so each tap starts at most one
        // activity.
        if(obj.getMenuName().contains("Verify Assignments")){
            startActivity(new Intent(VerifyAssignmentNotices.this,ListToVerifyAssignmentsView.class));
        }

        if(obj.getMenuName().contains("Verify Notices")){
            startActivity(new Intent(VerifyAssignmentNotices.this,ListToVerifyNotices.class));
        }

        if(obj.getMenuName().contains("Verify & Reset Password")){
            startActivity(new Intent(VerifyAssignmentNotices.this, ForgotPassRequestsActivity.class));
        }



    }
}
