/*
 * Shows the word types read from the local vocab table. Tapping a type opens its words, and a
 * button opens the word search. A vocab sync then starts, and onComplete, the DownloadTask
 * callback, reloads the types from the table.
 */
package menu.vocab;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import adapter.VocabTypeAdapter;

import bean.VocabBean;

import com.torvanex.R;

import common.DownloadTask;

import databases1.ItemDAOVocab;

import java.util.ArrayList;

/** "Vocab": the word types (tap opens their words), the word search, and a sync of new words. */
public class VocabMenu extends AppCompatActivity implements DownloadTask {
    ListView listTypes;
    ArrayList<VocabBean> types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_menu);
        setTitle("Vocab");
        listTypes = findViewById(R.id.listTypes);
        // The type is read from types when the tap happens, so after a reload the position
        // resolves against the reloaded list.
        listTypes.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, VocabDetail.class).putExtra("type", types.get(position).Type)));
        findViewById(R.id.btnSearchWords).setOnClickListener(v -> startActivity(new Intent(this, Vocab.class)));
        showTypes();
        // Runs after showTypes, so the stored types appear before any sync result.
        new ModuleVocab(this).loadVocab();
    }

    /**
     * Replaces types and the adapter together, so the click handler indexes the same list the rows
     * come from.
     */
    void showTypes() {
        types = new ItemDAOVocab(this).getTypes();
        listTypes.setAdapter(new VocabTypeAdapter(this, R.layout.item_vocab_type, types));
    }

    @Override
    public void onComplete(String result) {
        showTypes();
    }
}
