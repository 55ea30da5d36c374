/*
 * Binds a list of ProductBean items to list rows, showing each product's name and yarn count in an
 * inflated item_product layout. A row view that is recycled keeps its looked-up text views in a
 * ViewHolder stored as the view's tag, so findViewById runs only when a row is first inflated.
 */
package menu.newproj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvanex.R;

import java.util.List;

public class ProductAdapter extends ArrayAdapter<ProductBean> {

	/**
	 * The same list is handed to the superclass, so getView reads items by the same positions the
	 * adapter reports.
	 */
	List<ProductBean> objects;
	Context context;
	LayoutInflater inflater;
	public ProductAdapter(Context context, int resource,
			List<ProductBean> objects) {
		super(context, resource, objects);
		
		this.context=context;
		this.objects=objects;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		ViewHolder holder;
		// A null convertView means no row is available for reuse, so a new row is inflated and its
		// holder is attached.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_product, null);
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView
					.findViewById(R.id.txtPName);
			holder.txtUnit =(TextView) convertView.findViewById(R.id.txtUnit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductBean bean = objects.get(position);
		holder.txtName.setText(bean.getProductname());
		holder.txtUnit.setText(bean.getYarnCount());
		
		return convertView;
	}
	
	/**
	 * Holds the two text views of one row so a reused row skips the lookups.
	 */
	class ViewHolder {
		TextView txtName,txtUnit;
		 
	}
}
