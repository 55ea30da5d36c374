/*
 * Runs a folder browser in one ListView: onCreate builds the list and its adapter, show fills the
 * adapter with the rows from topRows followed by a folder's sorted entries, and onItemClick maps a
 * tapped position back to an entry by subtracting the number of top rows. Subclasses change the
 * top rows and what choose hands back.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the external storage and hands the chosen file back in the result extra "file_path".
 * The first row goes up one folder.
 */
public class FilePicker extends Activity implements AdapterView.OnItemClickListener {

    /**
     * The folder now listed, set by each call to show and read by the up row.
     */
    File folder;
    final List<File> entries = new ArrayList<File>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        show(Environment.getExternalStorageDirectory());
    }

    /** Rows shown before the folder's entries. */
    List<String> topRows() {
        return new ArrayList<String>(Arrays.asList(".."));
    }

    void show(File dir) {
        folder = dir;
        setTitle(dir.getAbsolutePath());
        entries.clear();
        File[] files = dir.listFiles();
        // listFiles gives null when the folder cannot be read, and then only the top rows are
        // shown.
        if (files != null) {
            entries.addAll(Arrays.asList(files));
        }
        // Sorting entries itself, not only the labels, keeps entries.get(position - top) on the
        // file under the tapped row.
        java.util.Collections.sort(entries);
        adapter.clear();
        adapter.addAll(topRows());
        for (File f : entries) {
            adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int top = topRows().size();
        // At the storage root getParentFile is null, so the up row then does nothing.
        if (position == 0) {
            if (folder.getParentFile() != null) {
                show(folder.getParentFile());
            }
        } else if (position >= top) {
            File chosen = entries.get(position - top);
            if (chosen.isDirectory()) {
                show(chosen);
            } else {
                choose(chosen);
            }
        }
    }

    void choose(File chosen) {
        setResult(RESULT_OK, new Intent().putExtra("file_path", chosen.getAbsolutePath()));
        finish();
    }
}
