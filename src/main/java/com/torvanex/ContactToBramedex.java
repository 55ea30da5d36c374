/*
 * Contact screen that styles the toolbar, translates two labels and fills a list with three
 * contact entries (phone, email, website) through SettingAdapter. A tap is dispatched by row
 * position, so the order built in onCreate must match the position checks in onItemClick. The
 * contact values are also written literally in onItemClick rather than read from each entry's etc
 * field, so a change to one must be repeated in the other.
 */
package com.torvanex;

import adapter.SettingAdapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.SettingBean;

import common.Common;

import java.util.ArrayList;

public class ContactToBramedex extends AppCompatActivity implements AdapterView.OnItemClickListener {
    TextView t2, t3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacttobiyani);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle(Common.getLangString("Bramedex Technologies"));

        getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
        // This drawable is replaced by the solid colour that changeActionbar sets right after.
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bramedex_technologies));
        changeActionbar();
        Typeface tf = Typeface.createFromAsset(getAssets(), "NotoSans-Regular.ttf");
        t2 = (TextView) findViewById(R.id.textView2);
        t3 = (TextView) findViewById(R.id.textView3);
        t2.setTypeface(tf);
        t3.setTypeface(tf);
        // The layout's own text serves as the translation key.
        t2.setText(Common.getLangString(t2.getText().toString()));
        t3.setText(Common.getLangString(t3.getText().toString()));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ListView lv = (ListView) findViewById(R.id.listView1);
        ArrayList<SettingBean> arr = new ArrayList<>();
        // Row 0 is the phone entry, and etc holds its number.
        SettingBean objSettingBean = new SettingBean(R.drawable.ic_contactus, "Call Us");
        objSettingBean.etc = "5550100000";
        arr.add(objSettingBean);

        // Row 1 is the email entry.
        objSettingBean = new SettingBean(R.drawable.ic_action, "Email Us");
        objSettingBean.etc = "support@vendor.example";
        arr.add(objSettingBean);

        // Row 2 is the website entry.
        objSettingBean = new SettingBean(R.drawable.ic_website, "Visit Website");
        objSettingBean.etc = "http://www.vendor.example/";
        arr.add(objSettingBean);
        SettingAdapter objSettingAdapter = new SettingAdapter(this, 1, arr);
        lv.setAdapter(objSettingAdapter);

        lv.setOnItemClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("NewApi")
    void changeActionbar() {
        // The RGB colour (17, 124, 121) overwrites the drawable background set in onCreate.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(17, 124, 121)));
        if (Build.VERSION.SDK_INT > 10) {
            try {

                // Recolours the framework action bar title if it exists; a failed lookup is
                // ignored silently.
                TextView textView = (TextView) findViewById(getResources().getIdentifier(
                        "action_bar_title", "id", "android"));

                textView.setTextColor(Color.rgb(255, 255, 255));
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 places a call, 1 opens email and 2 opens the website; any other position does
        // nothing.
        if (position == 0) {
            Common obj = new Common();
            obj.call("5550100000", this);
        } else if (position == 1) {
            // A failure to start email is ignored, so the tap then has no visible effect.
            try {

                Common obj = new Common();
                obj.email(this, "support@vendor.example");
            }catch (Exception e) {

            }
        } else if (position == 2) {
            Common obj = new Common();
            obj.openWebsite(this,"http://www.vendor.example/");
        }

    }

}
