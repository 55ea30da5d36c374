/*
 * Parses the stored feedback entry JSON from shared preferences. It picks one element of
 * entryDetails by the static Index and lists that element's questions, numbered from 1. The caller
 * sets the static fields before it starts this screen.
 */
package menu.Feedback;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torvanex.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The questions of the feedback form FeedbackList stored in prefs "FeedbackEntry", for the entry
 * at Index (the chosen subject when IsSubjectWise is 1).
 */
public class FeedbackDetails extends AppCompatActivity {
    /**
     * Set by the caller. Only the value 1 puts the chosen detail's SubjectName into the list
     * header.
     */
    public static int IsSubjectWise;
    public static int SubjectId;
    public static int Index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ArrayList<String> questions = new ArrayList<>();
        try {
            // When the key is absent the fallback is "{}". Its missing OtherName throws at once,
            // so control jumps to the catch and the list stays empty.
            JSONObject entry = new JSONObject(getSharedPreferences("FeedbackEntry", 0).getString("FeedbackEntry", "{}"));
            setTitle(entry.getString("OtherName"));
            JSONObject detail = entry.getJSONArray("entryDetails").getJSONObject(Index);
            if (IsSubjectWise == 1) {
                ((TextView) findViewById(R.id.txtListHeader)).setText(detail.getString("SubjectName"));
            }
            JSONArray list = detail.getJSONArray("questionList");
            for (int i = 0; i < list.length(); i++) {
                // Numbering comes from the array position plus one. For example, the third
                // question shows as "3. " followed by its text.
                questions.add((i + 1) + ". " + list.getJSONObject(i).getString("Question"));
            }
        } catch (Exception e) {
            // An Index outside entryDetails, or any missing field, ends up here. Questions already
            // gathered still show, because the adapter is set after the catch.
            Toast.makeText(this, "Unable to perform operation", Toast.LENGTH_LONG).show();
        }
        ((ListView) findViewById(R.id.listItems)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, questions));
    }
}
