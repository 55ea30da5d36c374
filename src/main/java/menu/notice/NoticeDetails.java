/*
 * Shows one notice taken from the static Home.noticebean: its topic, body, type, importance and
 * publishing date, all in one asset font. It marks the notice read in the local notice table, sets
 * the subtitle to the selected student's name, and offers share and back actions in the toolbar.
 * When the notice has an attachment, a background task runs, and the image view stays hidden
 * unless onPostExecute finds bit non-null. Tapping the image passes bit to ImageDetail through a
 * static field.
 */
package menu.notice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.torvanex.ImageDetail;
import com.torvanex.R;

import common.Common;
import common.DateAndOther;

import databases.ItemDAONotice;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import menu.Home;

public class NoticeDetails extends AppCompatActivity {


    TextView txtTopic;
    TextView txtdetail;
    TextView txtcate;
    TextView txtpdate, txtimp;
    ImageView im;
    private Bitmap bit;
    Typeface tf;

    /**
     * Looks up the framework's action_bar_title view by its id name. If that view is not found,
     * findViewById returns null, and the resulting exception from setTextColor is swallowed by the
     * empty catch.
     */
    void changeActionbar() {


        ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(17, 124, 121));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        if (Build.VERSION.SDK_INT > 10) {
            try {
                int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
                TextView abTitle = (TextView) findViewById(titleId);
                abTitle.setTextColor(Color.rgb(255, 255, 255));
            } catch (Exception e) {

            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.noticedetail);

        Toast.makeText(this, "NoticeDetails", Toast.LENGTH_SHORT).show();

        Common.setURL(this);

        txtTopic = (TextView) findViewById(R.id.txtTopic);
        txtdetail = (TextView) findViewById(R.id.txtdetail);
        txtcate = (TextView) findViewById(R.id.txtcategory);
        txtpdate = (TextView) findViewById(R.id.txtpdate);
        txtimp = (TextView) findViewById(R.id.txtimportance);

        // Home.noticebean must be set before this activity starts, or these reads throw.
        txtTopic.setText(Home.noticebean.Topic);
        txtdetail.setText(Home.noticebean.Notice);
        txtcate.setText(Common.getLangString("Notice Type")+ " :" + Home.noticebean.NoticeCategory);
        txtimp.setText(Common.getLangString("Importance") + "  :" + Home.noticebean.Importance);

        // PublishingDate holds epoch milliseconds as a string. Formatting it as dd-MM-yyyy and
        // splitting on "-" gives day, month and year. The month number (1–12) is turned into a
        // name by DateAndOther.getMonth, and the day keeps its leading zero, so a 7th shows as
        // "<month> 07".
        Date date = new Date(Long.parseLong(Home.noticebean.PublishingDate));
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        String[] time1 = format.format(date).split("-");
        txtpdate.setText(DateAndOther.getMonth(Integer.parseInt(time1[1])) + " " + time1[0]);

        tf = Typeface.createFromAsset(getAssets(), "NotoSans-Regular.ttf");
        txtTopic.setTypeface(tf);
        txtdetail.setTypeface(tf);
        txtcate.setTypeface(tf);
        txtpdate.setTypeface(tf);
        txtimp.setTypeface(tf);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);


        // Must run before getSupportActionBar, which returns null until a toolbar is installed.
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_backwhite);

        myToolbar.setTitle("Setting");
        getSupportActionBar().setTitle("Notice");

        im = (ImageView) findViewById(R.id.im);
        // Hidden by default; only onPostExecute makes it visible.
        im.setVisibility(View.GONE);
        // Both null and empty attachment values skip the task.
        if (Home.noticebean.Attachment != null && !Home.noticebean.Attachment.equals("")) {
            new DownLoadImage().execute();

        }

        im.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(NoticeDetails.this, ImageDetail.class);
                // The image is only visible once bit is non-null, so a tap always hands
                // ImageDetail a loaded bitmap.
                ImageDetail.bitmap = bit;
                startActivity(i);
            }
        });

        ItemDAONotice itemDAONotice =new ItemDAONotice(this);
        // Opening the details marks this notice as read ("Yes") in the local notice table.
        itemDAONotice.updateNoticeStatus(Home.noticebean.NoticeId, "Yes");

        ActionBar actionBar = getSupportActionBar();
        String selectedStudentName=Common.getSelectedStudentName(this);
        actionBar.setSubtitle(selectedStudentName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detailmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // The shared text has one line each for the topic, category, importance, body and the
            // date as displayed.
            String text = "" + Home.noticebean.Topic + "\n" + Home.noticebean.NoticeCategory + "\n" +
                    "Importance" + Home.noticebean.Importance + "\n" + Home.noticebean.Notice + "\n" + txtpdate.getText().toString();
            new Common().send(Home.noticebean.Topic, text, this);
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // The superclass result is returned even after share or home has been handled here.
        return super.onOptionsItemSelected(item);
    }

    class DownLoadImage extends AsyncTask<Void, Void,Bitmap > {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Bitmap doInBackground(Void... arg0) {
            try {
                Common.setURL(NoticeDetails.this);

                bit = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            try {

                // The image is faded in over 500 ms only when bit was set; any exception while
                // showing it is ignored.
                if (bit != null) {
                    FadeInBitmapDisplayer.animate(im, 500);
                    im.setVisibility(View.VISIBLE);
                    im.setImageBitmap(bit);
                }

            } catch (Exception e) {

            }

        }
    }
}
