/*
 * Shows book search results, with title, register and author on every row and a stock line that
 * depends on a mode flag. With the flag off, a row shows the total and available counts for the
 * title. With it on, a row shows one copy's accession number and whether that copy is issued.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.GsonSearchBook;

import com.torvanex.R;

import java.util.ArrayList;

public class BookSearchAdapter extends ArrayAdapter {
  Context context;
  public ArrayList<GsonSearchBook> list;

  public BookSearchAdapter(Context con, ArrayList<GsonSearchBook> arrayList) {
    super(con, R.layout.item_book_search, arrayList);
    list = arrayList;
    context = con;
  }

  /**
   * False by default, so counts show until setIsAcceesion(true) is called; each getView reads the
   * flag, so a change shows once the list redraws.
   */
  boolean isAcceesion;

  public void setIsAcceesion(boolean iscs) {
    isAcceesion = iscs;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflater.inflate(R.layout.item_book_search, null);

    TextView title = (TextView) v.findViewById(R.id.txtBookTitle);
    TextView standard = (TextView) v.findViewById(R.id.txtRegister);
    TextView inst = (TextView) v.findViewById(R.id.txtAuther);
    TextView monthl = (TextView) v.findViewById(R.id.txtTotal);
    TextView dateTime = (TextView) v.findViewById(R.id.txtAvailable);
    title.setText(list.get(position).BookName);
    standard.setText(list.get(position).RegisterName);
    inst.setText(list.get(position).AuthorName);

    if (!isAcceesion) {
      monthl.setText("Total:- " + list.get(position).Totalcnt);
      dateTime.setText("Available :- " + list.get(position).Available);
    } else {
      monthl.setText("Acc- No:-" + list.get(position).AccessionNo);

      // Only "Yes", in any letter case, marks the copy as not available; any other value shows it
      // as available, and a null value throws.
      if (list.get(position).IsAccessionIssued.equalsIgnoreCase("Yes")) {
        dateTime.setText("Not Available");
        // Issued copies show in red and free copies in green.
        dateTime.setTextColor(Color.rgb(255, 0, 0));

      } else {
        dateTime.setText("Available");
        dateTime.setTextColor(Color.rgb(000, 250, 000));
      }
    }

    return v;
  }
}
