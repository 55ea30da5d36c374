/*
 * Decodes the test passed as JSON in the Str extra, shows its name and exam date, and hands the
 * same JSON unchanged to CreateMockTest for editing.
 */
package menu.mocktest;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;
import common.DateAndOther;

import menu.mocktest.bean.MockTestBean;

/** One mock test (the "Str" extra, its JSON): name and date, and Edit to change them. */
public class MockTestAdainDashboard extends AppCompatActivity {

    String jsonStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test_adain_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Mock Test"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        jsonStr = getIntent().getStringExtra("Str");
        // The extra must hold a test whose testmaster is set, since the next lines read its fields
        // directly.
        MockTestBean bean = new Gson().fromJson(jsonStr, MockTestBean.class);
        ((TextView) findViewById(R.id.txtTestName)).setText(bean.testmaster.TestName);
        ((TextView) findViewById(R.id.txtTestDate)).setText(DateAndOther.getStringDateFromMillisecond(bean.testmaster.ExamDate));
        findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The received string is forwarded as it is, not re-serialised from bean, so the
                // editor gets exactly what this screen got.
                startActivity(new Intent(MockTestAdainDashboard.this, CreateMockTest.class).putExtra("Str", jsonStr));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled above arrives as android.R.id.home and acts as Back.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
