/*
 * Shows one row per child with a photo bitmap, the name and a class and division line. getView
 * inflates a new row on each call and copies the bean's fields straight into the views.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.ChildBean;

import com.torvanex.R;

import java.util.ArrayList;

public class ChildAdapter extends ArrayAdapter {
  Context context;
  public ArrayList<ChildBean> list;

  public ChildAdapter(Context con, ArrayList<ChildBean> arrayList) {
    // The id handed to the superclass is not used for drawing, because getView inflates
    // R.layout.itemchild itself.
    super(con, R.id.textView1, arrayList);
    list = arrayList;
    context = con;
  }

  private class ViewHolder {
    TextView Name;
    TextView cls_div;
    ImageView im;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    convertView = inflater.inflate(R.layout.itemchild, null);
    holder = new ViewHolder();
    holder.Name = (TextView) convertView.findViewById(R.id.textView1);
    holder.cls_div = (TextView) convertView.findViewById(R.id.textView2);
    holder.im = (ImageView) convertView.findViewById(R.id.imageView1);
    holder.im.setImageBitmap(list.get(position).bitmap);
    holder.Name.setText(list.get(position).name);
    // Example: class_nm "5" and division "B" give "5  Div : B"; a null in either shows as "null".
    holder.cls_div.setText(list.get(position).class_nm + "  Div : "
            + list.get(position).division);

    convertView.setTag(holder);
    return convertView;

  }
}
