/*
 * Lists password change requests, one row per ChangePasswordRequestBean, showing the user name and
 * a stream-standard-division line. Unlike the other list adapters here, it inflates a row only
 * when no recycled view is given. It keeps the found text views in a ViewHolder tag and sets the
 * text again on each call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.ChangePasswordRequestBean;

import com.torvanex.R;

import java.util.List;

public class ChangePassAdapter extends ArrayAdapter<ChangePasswordRequestBean> {
  Context context;
  LayoutInflater inflater;
  List<ChangePasswordRequestBean> objects;

  class ViewHolder {
    TextView txtClass;
    TextView txtUName;
  }

  public ChangePassAdapter(Context context, int textViewResourceId,
      List<ChangePasswordRequestBean> objects) {
    super(context, textViewResourceId, objects);
    this.context = context;
    this.objects = objects;
    // The inflater is fetched once here and shared by every getView call.
    inflater = (LayoutInflater) this.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public View getView(int position, View view, ViewGroup parent) {
    ChangePasswordRequestBean c = this.objects.get(position);
    ChangePassAdapter.ViewHolder holder;
    // A recycled view must carry this adapter's ViewHolder as its tag, which the inflate branch
    // ensures.
    if (view == null) {
      holder = new ChangePassAdapter.ViewHolder();
      view = inflater.inflate(R.layout.item_changepassrequests, null);
      holder.txtClass = (TextView) view.findViewById(R.id.txtClass);
      holder.txtUName = (TextView) view.findViewById(R.id.txtUName);
      view.setTag(holder);
    } else {
      holder = (ChangePassAdapter.ViewHolder) view.getTag();
    }

    holder.txtUName.setText(c.getUserName());
    // A null division or the text "null" becomes a space, so Science, 10 and no division give
    // "Science-10- "; stream and standard are joined as given, so a null one shows as "null".
    holder.txtClass.setText(c.getStreamName() + "-" + c.getStandardName()
            + "-" + ((c.getDivision() != null && !(c.getDivision()
            .equalsIgnoreCase("null"))) ? c.getDivision() : " "));
    return view;
  }
}
