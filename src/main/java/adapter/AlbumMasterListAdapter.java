/*
 * Shows each list item's toString text in the platform's one-line row; the resource argument never
 * reaches the base class.
 */
package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** Album rows, by name. */
public class AlbumMasterListAdapter extends ArrayAdapter {

    public AlbumMasterListAdapter(Context context, int resource, List list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
