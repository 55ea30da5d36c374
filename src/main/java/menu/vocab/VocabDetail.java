/*
 * Pages through vocabulary words of one type, passed as the "type" intent extra, in a ViewPager
 * backed by FragmentSliderAdapter. The words come from bussinesslogic.ModuleVocab, which also
 * receives updates through updateVocab and scores the set for the report card menu item. On start
 * the pager opens on the most recently changed word if that change happened today, and otherwise
 * on the last word. The arrow images step one page back or forward.
 */
package menu.vocab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import bean.VocabBean;

import com.torvanex.R;

import common.Common;

import java.util.List;

public class VocabDetail extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    FragmentSliderAdapter adapter;
    ImageView imgNext, imgPre;
    String vType;
    List<VocabBean> list;
    bussinesslogic.ModuleVocab moduleVocab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_detail);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewPager);


        imgNext = (ImageView) findViewById(R.id.imgNext);
        imgNext.setOnClickListener(this);

        imgPre = (ImageView) findViewById(R.id.imgPrevious);
        imgPre.setOnClickListener(this);

        vType = getIntent().getStringExtra("type");
        moduleVocab = new bussinesslogic.ModuleVocab(this);
        list = moduleVocab.getVocabsByType(vType);

        adapter = new FragmentSliderAdapter(getSupportFragmentManager(), list);

        // Set the adapter onto the view pager
        viewPager.setAdapter(adapter);

        // getCurrentItem is computed again below for hideLogic, and both calls give the same index
        // as long as list is unchanged.
        viewPager.setCurrentItem(getCurrentItem());

        viewPager.addOnPageChangeListener(this);
        hideLogic(getCurrentItem());
        Common.hideatInItInputBoard(this);


    }

    /**
     * Finds the word with the greatest ChangedDate, taking the first one on ties because the
     * comparison is strict. It returns that index only when Common.convertToDate gives the same
     * day text for it as for now. For example, with ChangedDate values 10, 30, 20 and 30 falling
     * on today, index 1 is returned; if 30 is not today, the result is size minus 1, which is 2.
     * An empty list returns -1.
     */
    private int getCurrentItem() {
        String cd = Common.convertToDate(System.currentTimeMillis());
        int pos = 0;
        long lst = 0;


        for (VocabBean vb : list) {
            if (vb.ChangedDate > lst) {
                lst = vb.ChangedDate;
                pos = list.indexOf(vb);
            }
        }

        if (cd.equals(Common.convertToDate(lst))) {
            return pos;
        }
        return list.size() - 1;
    }

    /**
     * Appends " Words" to the given type text for the toolbar title.
     */
    public void setSupportActionBarTitle(String value) {
        getSupportActionBar().setTitle(value + " Words");


    }

    public void setSupportActionBarSubTitle(String value) {
        getSupportActionBar().setSubtitle(value);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_reportcard) {
            try
            {
            // This has to run before Rcnt is read below, because the count shown comes from this
            // call.
            moduleVocab.getResultForVocab(list);
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(vType + " Words Report Card");
            View v = getLayoutInflater().inflate(R.layout.item_vocab_result, null);
            TextView txtSolved = (TextView) v.findViewById(R.id.txtSolved);
            TextView txtAll = (TextView) v.findViewById(R.id.txtOutOf);
            txtSolved.setText(moduleVocab.Rcnt + " " +Common.getLangString( "answer solved correctly"));
            txtAll.setText(Common.getLangString("out of") + "  " + list.size());

            b.setView(v);

            // Dismissing the dialog and pressing OK both leave the screen through onBackPressed.
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    onBackPressed();
                }
            });

            b.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    onBackPressed();
                }
            });

            b.show();
            }catch (Exception ex)
            {
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menuvocab, menu);
        return super.onCreateOptionsMenu(menu);
    }



    public void updateVocab(VocabBean vb) {

        moduleVocab.updateVocab(vb);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == imgPre.getId()) {

            // ViewPager keeps the requested index within its page range, so pressing previous on
            // the first page or next on the last page has no effect.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }

        if (view.getId() == imgNext.getId()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        hideLogic(i);
    }

    private void hideLogic(int currentPosition) {
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
