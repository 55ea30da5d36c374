/*
 * Adapts a list of question models into clickable cards, each showing a question number and its
 * text. The adapter itself is the click listener for every card, and it reports the tapped
 * question's number through AdapterCallBack to whatever created it.
 */
package menu.testmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.R;

import java.util.List;

import menu.testmodule.ModelTestModule.ModelTestMaster;
import menu.testmodule.ModelTestModule.ModelTestQuesionMaster;

public class TestQuestionMasterAdapter extends RecyclerView.Adapter<TestQuestionMasterAdapter.ViewHolder> implements View.OnClickListener {

    Context context;
    List<ModelTestQuesionMaster> modelTestQuesionMastersList;
    int QuestionCount,questionNumber;
    AdapterCallBack adapterCallBack;
    ModelTestMaster modelTestMaster;

    public TestQuestionMasterAdapter(Context context, List<ModelTestQuesionMaster> modelTestQuesionMastersList, AdapterCallBack adapterCallBack) {
        this.context = context;
        this.modelTestQuesionMastersList = modelTestQuesionMastersList;
        this.adapterCallBack = adapterCallBack;

    }

    @Override
    public TestQuestionMasterAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.test_question_master_recyclerview_list, viewGroup, false);
        TestQuestionMasterAdapter.ViewHolder viewHolder = new TestQuestionMasterAdapter.ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(TestQuestionMasterAdapter.ViewHolder viewHolder, int position) {
        ModelTestQuesionMaster modelTestQuesionMaster = modelTestQuesionMastersList.get(position);
        // The card shows getSystemQuestionNumber, while a tap reports getQuestionNumber from the
        // same model, so the two numbers can differ.
        viewHolder.textViewQuestionNumber.setText(String.valueOf(modelTestQuesionMaster.getSystemQuestionNumber()));
        viewHolder.textViewQuestionDeatils.setText(modelTestQuesionMaster.getQuestionDetail());
        // The model is stored as the card's tag and reset on every bind, so a recycled card
        // reports the question now shown in it.
        viewHolder.cardView.setTag(modelTestQuesionMaster);
        viewHolder.cardView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // The list size is returned on every call, and each call also records it on a fresh
        // ModelTestMaster kept in the field.
        modelTestMaster = new ModelTestMaster();
        QuestionCount = modelTestQuesionMastersList.size();
        modelTestMaster.setTotalQuestions(QuestionCount);
        return QuestionCount;
    }



    @Override
    public void onClick(View v) {
        ModelTestQuesionMaster modelTestQuesionMaster = (ModelTestQuesionMaster) v.getTag();
        // The number is also kept in a field and then passed straight to the callback.
        questionNumber = modelTestQuesionMaster.getQuestionNumber();
        adapterCallBack.getQuestionNumber(questionNumber);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewQuestionNumber, textViewQuestionDeatils;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewQuestionNumber = itemView.findViewById(R.id.tvDisplayTestQuestionNumber);
            textViewQuestionDeatils = itemView.findViewById(R.id.tvDisplayQuestionDeatil);
            cardView = itemView.findViewById(R.id.cardViewTestQuesionMadule);
        }
    }

    /**
     * Implemented by the screen that owns the list; it receives the question number of each tapped
     * card.
     */
    public interface AdapterCallBack {

        void getQuestionNumber(int questionNumebr);

    }
}
