/*
 * Keyword search over the library: the button builds a SearchBook GET URL, and the reply, parsed
 * by Gson into GsonSearchBook objects, is shown through BookSearchAdapter.
 */
package menu.library;

import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import adapter.BookSearchAdapter;

import bean.GsonSearchBook;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.Arrays;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** "OPAC": searches the library (SearchBook) by title or author, per title or per copy. */
public class LibraryMenu extends AppCompatActivity implements DownloadUtility {
    CheckBox chkAccession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_menu);
        setTitle("OPAC");
        chkAccession = findViewById(R.id.chkAccession);
        final EditText edSearch = findViewById(R.id.edBookSearch);
        findViewById(R.id.btnBookSearch).setOnClickListener(v -> {
            // The keyword is trimmed and URL-encoded, so spaces or "&" stay part of the value;
            // IsAccession is sent as true or false.
            String url = Common.url + "SearchBook?InstituteId=" + Common.getInstituteId(this) + "&Keyword="
                    + Uri.encode(edSearch.getText().toString().trim()) + "&IsAccession=" + chkAccession.isChecked();
            // The request code records the checkbox at send time (2 per copy, 1 per title), so
            // toggling it before the reply arrives does not change how the results are shown.
            new AsyncUtilities(this, false, url, "", chkAccession.isChecked() ? 2 : 1, this).execute();
        });
    }

    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        // Non-200 replies are dropped without notice; a parse failure shows the exception text.
        if (httpStatus == 200) {
            try {
                BookSearchAdapter adapter = new BookSearchAdapter(this,
                        new ArrayList<>(Arrays.asList(new Gson().fromJson(result, GsonSearchBook[].class))));
                // The adapter's mode comes from the request code rather than the checkbox's
                // current state.
                adapter.setIsAcceesion(requestCode == 2);
                ((ListView) findViewById(R.id.listItems)).setAdapter(adapter);
            } catch (Exception e) {
                Common.alert(this, e.toString());
            }
        }
    }
}
