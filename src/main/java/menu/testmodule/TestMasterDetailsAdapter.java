/*
 * Binds ModelTestMaster entries to card rows that show the test name and question count, and turns
 * a tap into a callback. Each card's tag carries its model, so the one shared onClick reads the
 * tapped entry back, copies its ShowMark into TestMasterDisplayDetails.IsChecked, and hands its
 * test id and question count to the AdapterCallBack given in the constructor.
 */
package menu.testmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.R;

import java.util.List;

import menu.testmodule.ModelTestModule.ModelTestMaster;

public class TestMasterDetailsAdapter extends RecyclerView.Adapter<TestMasterDetailsAdapter.ViewHolder> implements View.OnClickListener{

    Context context;
    List<ModelTestMaster> testMastersList;
    AdapterCallBack adapterCallBack;

    public TestMasterDetailsAdapter(Context context , List<ModelTestMaster> testMastersList, AdapterCallBack adapterCallBack){
        this.context = context;
        this.testMastersList = testMastersList;
        this.adapterCallBack = adapterCallBack;
    }


    /**
     * Implemented by the owner of the list; getResult receives the tapped entry's test id as
     * topicId, together with its question count.
     */
    public interface AdapterCallBack{
        void getResult(int topicId , int totalQuestions);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ModelTestMaster modelTestMaster = testMastersList.get(i);
        viewHolder.tvTestName.setText(modelTestMaster.getTestName());
        viewHolder.tvQuestionCount.setText(String.valueOf(modelTestMaster.getTotalQuestions()));
        // Storing the model as the tag lets one listener, the adapter itself, serve every card
        // without tracking positions.
        viewHolder.cardView.setTag(modelTestMaster);
        viewHolder.cardView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return testMastersList.size();
    }

    @Override
    public void onClick(View v) {
        ModelTestMaster testMaster = (ModelTestMaster)v.getTag();
        int topicId = testMaster.getTestId();
        // The static field is set before the callback runs, so code reached from getResult already
        // sees the tapped test's ShowMark value.
        TestMasterDisplayDetails.IsChecked = testMaster.ShowMark;
        adapterCallBack.getResult(topicId,testMaster.getTotalQuestions());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTestName,tvQuestionCount,tvTotalMarks,tvTopicName,tvDispWritableIcon;
        public static LinearLayout linearLayout;
        CardView cardView;
        /**
         * Finds the card and text views once per holder, so onBindViewHolder only sets the text,
         * tag and listener for each row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTestName = (TextView)itemView.findViewById(R.id.tvDisplayTestName);
            tvQuestionCount = (TextView)itemView.findViewById(R.id.tvDisplayQuestionCount);
            tvDispWritableIcon = (TextView)itemView.findViewById(R.id.tvWritableIcon);
            cardView=(CardView)itemView.findViewById(R.id.cardViewTestMadule);
        }
    }
}
