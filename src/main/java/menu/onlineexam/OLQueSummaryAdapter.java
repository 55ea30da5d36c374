/*
 * Binds questions to summary rows that show the 1-based question number, the question text, and a
 * green "Attended" or red "Not Attended" status. A question counts as attended when SelectedOption
 * is above 0, or when StudentDescriptiveAnswer is non-null and non-empty, because && binds tighter
 * than ||. getView inflates a new row on every call instead of reusing the recycled view, and
 * getItem returns the position rather than the question.
 */
package menu.onlineexam;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.GsonModelOnlineQuestion;

import com.torvanex.R;

import java.util.ArrayList;

public class OLQueSummaryAdapter extends BaseAdapter {

    private Context context;
    private  ArrayList<GsonModelOnlineQuestion> list;
    
    /**
     * These shared fields are overwritten on each getView call and only ever point into the row
     * currently being built.
     */
    private TextView queNo,queDetail,queStatus;
    public OLQueSummaryAdapter(Context ctx, ArrayList<GsonModelOnlineQuestion> list) {
        context = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View root = LayoutInflater.from(context).inflate(R.layout.sample_que_summary, viewGroup, false);
        queNo = (TextView) root.findViewById(R.id.queNo);
        queDetail=(TextView)root.findViewById(R.id.queDetail);
        queStatus = (TextView) root.findViewById(R.id.queStatus);

        queNo.setText("Que no: "+(position+1));
        queDetail.setText(list.get(position).getQuestion());

        if(list.get(position).SelectedOption>0||list.get(position).StudentDescriptiveAnswer!=null&&list.get(position).StudentDescriptiveAnswer.length()>0) {
            queStatus.setTextColor(Color.parseColor("#00ff00"));
            queStatus.setText("Attended");
        }else {
            queStatus.setTextColor(Color.parseColor("#ff0000"));
            queStatus.setText("Not Attended");
        }


        return root;
    }
}
