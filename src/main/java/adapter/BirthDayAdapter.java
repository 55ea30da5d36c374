/*
 * Shows a birthday list whose items may be employees or students, with a name, a second line and,
 * for students, a role label. getView first casts the item to EmpBirthDay. If that throws, it
 * tries AttendanceStudentBean_new. If both fail, the row is returned with only its inflated text.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.AttendanceStudentBean_new;
import talnotra.BirthDAyBean;
import talnotra.EmpBirthDay;

import com.torvanex.R;

import java.util.ArrayList;

public class BirthDayAdapter extends ArrayAdapter {
  Context context;
  public ArrayList<BirthDAyBean> list;

  public BirthDayAdapter(Context con, ArrayList<BirthDAyBean> arrayList) {
    super(con, R.id.textView1, arrayList);
    list = arrayList;
    context = con;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // Name , class and role
    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A fresh row on every call means no text from an earlier item is left behind when a cast
    // fails.
    View v = inflater.inflate(R.layout.item_birthday, null);

    TextView txtNm = (TextView) v.findViewById(R.id.txtNm);
    TextView txt2 = (TextView) v.findViewById(R.id.txt2);
    TextView txt3 = (TextView) v.findViewById(R.id.txt3);

    try {
      EmpBirthDay em = (EmpBirthDay) list.get(position);
      txtNm.setText("" + em.EmployeeName);
      // An employee row leaves the third text view as inflated; only students get a label there.
      txt2.setText("" + em.EmployeeType);
    } catch (Exception e) {
      try {
        AttendanceStudentBean_new at = (AttendanceStudentBean_new) list
                .get(position);
        txtNm.setText("" + at.StudentName);
        txt2.setText("" + at.StandardName);

        String str = "Student";
        txt3.setText("" + str);
      } catch (Exception e2) {

      }
    }

    return v;

  }

}
