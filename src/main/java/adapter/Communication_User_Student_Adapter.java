/*
 * Lists users with their name, role and a line saying whether they have logged in. getView
 * inflates a new row each time. It judges login from the device id: a non-null id longer than five
 * characters shows a green "User is login", and anything else a red "User is not login yet".
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.GsonUserBean;

import com.torvanex.R;

import java.util.ArrayList;

public class Communication_User_Student_Adapter extends ArrayAdapter {
  Context context;
  public ArrayList<GsonUserBean> list;

  public Communication_User_Student_Adapter(Context con,
      ArrayList<GsonUserBean> arrayList) {
    super(con, R.id.textView1, arrayList);
    list = arrayList;
    context = con;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View v = inflater.inflate(R.layout.item_student_user, null);

    TextView txt1 = (TextView) v.findViewById(R.id.txtStatus);
    TextView txt2 = (TextView) v.findViewById(R.id.txtName);
    TextView txt3 = (TextView) v.findViewById(R.id.txtRoleName);

    // An id of six or more characters counts as logged in; a null, empty or five-character id does
    // not.
    if (list.get(position).getDeviceId() != null
            && list.get(position).getDeviceId().length() > 5) {
      txt1.setText("User is login");
      txt1.setTextColor(Color.rgb(1, 255, 1));
    } else {
      txt1.setText("User is not login yet");
      txt1.setTextColor(Color.rgb(250, 1, 1));

    }
    // String concatenation turns a null name or role into the text "null".
    txt2.setText("" + list.get(position).getUserName());
    txt3.setText("" + list.get(position).getRoleName());

    return v;

  }
}
