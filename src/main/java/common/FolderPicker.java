package common;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/** Like FilePicker, for a folder: the row "Select this folder" hands back the folder shown. */
public class FolderPicker extends FilePicker {

    @Override
    List<String> topRows() {
        List<String> rows = super.topRows();
        rows.add(Common.getLangString("Select this folder"));
        return rows;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
            choose(folder);
        } else if (position < topRows().size() || entries.get(position - topRows().size()).isDirectory()) {
            super.onItemClick(parent, view, position, id);
        }
    }
}
