/*
 * Runs a live vocabulary search: every change to the search box queries the local vocab table with
 * the trimmed text and replaces the list's adapter with the results. Each VocabSearch is shown
 * through its toString in a one-line row. Query failures are logged and also shown in an alert.
 */
package menu.vocab;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvanex.R;

import databases1.ItemDAOVocab;

import java.util.ArrayList;

public class Vocab extends AppCompatActivity  implements TextWatcher {

    EditText edSearch;
    ListView listView2;
    ModuleVocab moduleVocab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab2);
       listView2 = (ListView)findViewById(R.id.listView2);
        edSearch = (EditText)findViewById(R.id.edSearch);
        edSearch.addTextChangedListener(this);
        moduleVocab = new ModuleVocab(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        try {
            ItemDAOVocab idao = new ItemDAOVocab(this);
            // Concatenating with "" turns the CharSequence into a String; a new DAO and a new
            // adapter are created on every keystroke.
            ArrayList<VocabSearch> vocabSearchesList = idao.getVocabSearchList((""+s).trim());
            ArrayAdapter<VocabSearch>  arrayAdapter = new ArrayAdapter<VocabSearch>(this,android.R.layout.simple_list_item_1,vocabSearchesList);
            listView2.setAdapter(arrayAdapter);
        }catch (Exception ex)
        {
            Log.d("Er",ex.toString());
            // Errors reach the user as the exception text in a dialog, and the screen stays open.
            AlertDialog.Builder a = new AlertDialog.Builder(this);

            a.setMessage(ex.toString());
            a.show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
