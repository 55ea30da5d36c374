/*
 * Shows a list of dashboard test models as recycler rows and turns a tap on a row's card into a
 * callback with that test's topic id, duration and minimum marks. Each card carries its bound
 * model as a tag, and the adapter itself is the one click listener for every card, reading the tag
 * back on click. After the callback, the tapped model's ShowMark value is stored in the static
 * IsChecked flag.
 */
package menu.testmodule;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.R;

import java.util.List;

import menu.testmodule.ModelTestModule.ModelDashBoardForTestModule;

public class TestDashBoardModuleAdapter extends RecyclerView.Adapter<TestDashBoardModuleAdapter.ViewHolder> implements View.OnClickListener{
   Context context;
    List<ModelDashBoardForTestModule> modelDashBoardForTestModuleList; //Arraylist Of Model For TestDashBoard Module
    /**
     * Static, so one value is shared by every adapter instance and can be read without a reference
     * to the adapter.
     */
    public static boolean IsChecked = false;
    TestDashBoardModuleAdapter.AdapterCallBack adapterCallBack;

    //Constructor For TestDashBoard Module
    public TestDashBoardModuleAdapter(Context context, List<ModelDashBoardForTestModule> modelDashBoardForTestModuleList, TestDashBoardModuleAdapter.AdapterCallBack adapterCallBack) {
        this.context = context;
        this.modelDashBoardForTestModuleList = modelDashBoardForTestModuleList;
        this.adapterCallBack = adapterCallBack;
    }

    @NonNull
    @Override

   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here too
        // would fail.
        View v = LayoutInflater.from(context).inflate(R.layout.test_dashboard_module_adapter_recyclerview_list,parent,false);
        TestDashBoardModuleAdapter.ViewHolder viewHolder = new TestDashBoardModuleAdapter.ViewHolder(v);
        return viewHolder;
   }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {  //Set the Values In Recycler View List
        ModelDashBoardForTestModule modelDashBoardForTestModule = modelDashBoardForTestModuleList.get(position);
        // Numbers go through String.valueOf because setText with an int would look up a string
        // resource by that id.
        holder.tvTestNumber.setText(String.valueOf(modelDashBoardForTestModule.getTopicId()));
        holder.tvTestName.setText(modelDashBoardForTestModule.getTestName());
        holder.tvStartDate.setText(modelDashBoardForTestModule.getTestStartDate());
        holder.tvTotalMarks.setText(String.valueOf(modelDashBoardForTestModule.getTotalMarks()));
        holder.tvTestSolvedStatus.setText(modelDashBoardForTestModule.getTestSolvedStatus());
        holder.tvObtainedMarks.setText(String.valueOf(modelDashBoardForTestModule.getTotalObtainedMarks()));
        // The tag lets the single shared listener find the bound model. Rebinding a recycled
        // holder replaces the tag, so a click always reads the model now shown in that card.
        holder.cardView.setTag(modelDashBoardForTestModule);
        holder.cardView.setOnClickListener(this);

    }

    @Override
    public int getItemCount() { //Get The ViewHolder Size
        // The list is kept by reference, not copied, so the caller's changes to it show up here.
        return modelDashBoardForTestModuleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvTestName,tvTestNumber,tvStartDate,tvTotalMarks,tvTestSolvedStatus,tvObtainedMarks; /*Define In ViewHolder Class of Model For Assign Test Dashboard Modul */
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTestName = itemView.findViewById(R.id.tvDisplayTestNameInFrame);
            tvTestNumber = itemView.findViewById(R.id.tvDisplayTestNumber);
            tvTestSolvedStatus = itemView.findViewById(R.id.tvDispTestSolvedStatus);
            tvObtainedMarks = itemView.findViewById(R.id.tvDispObtainedMarks);
            tvTotalMarks = itemView.findViewById(R.id.tvDispOutOffMarks);
            tvStartDate = itemView.findViewById(R.id.tvDispStartTestDate);
            cardView = itemView.findViewById(R.id.cardViewTestDashboardMadule);
        }
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull TestDashBoardModuleAdapter.ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onClick(View v) {
        // The flag is reset before the callback and set only after it returns. Code that reads
        // IsChecked inside getTopicId therefore always sees false.
        IsChecked = false;
        ModelDashBoardForTestModule Output = (ModelDashBoardForTestModule) v.getTag();
        Log.d("Learning", "Cliked-" + Output.ShowMark);
        int Topicid = Output.getTopicId();
        int TimeDuration = Output.getTestDuration();
        int MinMarks = Output.getMinimumMarks();
        adapterCallBack.getTopicId(Topicid,TimeDuration,MinMarks);
        IsChecked = Output.ShowMark;
    }
    /**
     * The hosting screen implements this to react to a tapped test. For example, a tapped model
     * with topic id 7, duration 30 and minimum marks 12 arrives as getTopicId(7, 30, 12).
     */
    public interface AdapterCallBack
    {
        void getTopicId(int TopicId,int TimeDuration,int MinMarks);
    }
}
