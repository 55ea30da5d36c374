/*
 * Shows the institute's promotion levels for the current year and adds new ones through
 * ModulePromotion. onCreate sends a request with an empty name to load the levels. The add button
 * sends the typed name, numbered after the current list. Every reply reaches onComplete, which
 * reloads module.levelList and rebinds the list only when the reply is exactly "Success".
 */
package menu.promotion;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import bussinesslogic.ModulePromotion;
import common.Common;
import talnotra.LevelBean;
import zentato.DownloadUtility;

/** The institute's promotion levels in order; a new level is added at the end. */
public class PromoActivity extends AppCompatActivity implements DownloadUtility {
    ModulePromotion module;
    ListView listView;
    EditText edLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Promotion"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.listView);
        edLevel = (EditText) findViewById(R.id.edLevel);
        module = new ModulePromotion(this);
        Common.setURL(this);
        // The load request passes an empty name, level 0 and 0 as the last argument. The add
        // button passes a name, a number and 1 instead.
        send(new LevelBean("", 0, Common.getInstituteId(this), Common.getYearId(this), 0));
        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edLevel.getText().toString().trim();
                // Blank or whitespace-only input is ignored. The field is cleared only after a
                // level has been sent.
                if (name.length() > 0) {
                    // The new level is numbered one past the current count: with three levels
                    // listed, it gets 4.
                    send(new LevelBean(name, module.levelList.size() + 1, Common.getInstituteId(PromoActivity.this),
                            Common.getYearId(PromoActivity.this), 1));
                    edLevel.setText("");
                }
            }
        });
    }

    void send(LevelBean bean) {
        try {
            // A failure is printed, and the screen keeps its current list.
            module.levelUtility(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // Any other reply, including null, leaves the shown list unchanged.
        if ("Success".equals(result)) {
            try {
                module.getLevelList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each row shows its LevelBean's toString.
            listView.setAdapter(new ArrayAdapter<LevelBean>(this, android.R.layout.simple_list_item_1, module.levelList));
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
