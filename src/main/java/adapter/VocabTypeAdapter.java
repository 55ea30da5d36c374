/*
 * Lists vocabulary types, showing each VocabBean's Type in a single text view of a recycled row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.VocabBean;

import com.torvanex.R;

import java.util.List;

public class VocabTypeAdapter extends ArrayAdapter {
	Context context;
	List<VocabBean> list;

	public VocabTypeAdapter(Context context, int resource,
			List<VocabBean> list) {
		super(context, resource, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// A new holder is tagged only on fresh inflation; a recycled view returns its existing
		// holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_vocab_type, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text view is looked up on every call, so the holder gets its field even when the
		// view came from recycling.
		holder.txt = (TextView) convertView.findViewById(R.id.txt);
		holder.txt.setText(list.get(position).Type);
		return convertView;

	}

	class ViewHolder {
		TextView txt;
	}
}
