/*
 * Shows each app user's status row: name, roll number, and an icon marking whether the user has a
 * push id. Rows are recycled: a new view and its ViewHolder are built only when convertView is
 * null, otherwise the holder is read back from the view tag.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talnotra.GsonAppUserStatus;

import com.torvanex.R;

import java.util.List;

public class UserStatusAdapter extends ArrayAdapter<GsonAppUserStatus> {

	Context context;
	List<GsonAppUserStatus> objects;
	LayoutInflater inflater;

	public UserStatusAdapter(Context context, int resource,
			List<GsonAppUserStatus> objects) {
		super(context, resource, objects);
		this.context = context;
		this.objects = objects;
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_app_userstatus, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.txtSName = (TextView) convertView.findViewById(R.id.stdName);

			holder.txtRoll = (TextView) convertView.findViewById(R.id.txtRoll);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GsonAppUserStatus bean = objects.get(position);
		// A user id of 0 adds a note that no user exists yet; roll 12 gives "Roll No : 12    User
		// not created yet", while roll 0 gives "Roll No :  - " in both branches.
		if (bean.getUserId() == 0) {
			holder.txtRoll
					.setText("Roll No : "
							+ (bean.getRollNoNumeric() == 0 ? " - "
									: (bean.getRollNoNumeric() + "    User not created yet")));
		} else {
			holder.txtRoll.setText("Roll No : "
					+ (bean.getRollNoNumeric() == 0 ? " - " : ""
							+ bean.getRollNoNumeric()));
		}
		// An id longer than 10 characters counts as present and shows the live icon; a null or
		// shorter id shows the offline icon.
		if (bean.getGCMID() != null && bean.getGCMID().length() > 10) {
			holder.img.setImageResource(R.drawable.live);
		} else {
			holder.img.setImageResource(R.drawable.offline_g);
		}
		holder.txtSName.setText(bean.getStudentName() != null ? bean
				.getStudentName() : " - ");

		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView txtSName, txtRoll;
	}
}
