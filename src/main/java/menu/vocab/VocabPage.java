/*
 * Shows one word's meaning and checks the typed answer against the word. The check ignores case
 * and surrounding spaces. Each check is saved through the host VocabDetail and repeated as the
 * action bar subtitle.
 */
package menu.vocab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bean.VocabBean;

import com.torvanex.R;

/** A word of VocabDetail's list: its meaning; the user writes the word and checks it. */
public class VocabPage extends Fragment {

    /**
     * Keeps the position rather than the bean in the arguments, so a page the pager restores finds
     * its word again in the host's list.
     */
    static VocabPage newInstance(int position) {
        VocabPage page = new VocabPage();
        Bundle args = new Bundle();
        args.putInt("position", position);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast expects the page to live in VocabDetail, and any other host throws
        // ClassCastException here.
        final VocabDetail host = (VocabDetail) getActivity();
        final VocabBean vb = host.list.get(getArguments().getInt("position"));
        View v = inflater.inflate(R.layout.item_vocab_page, container, false);
        final EditText edAnswer = v.findViewById(R.id.edAnswer);
        final TextView txtResult = v.findViewById(R.id.txtResult);
        ((TextView) v.findViewById(R.id.txtMeaning)).setText(vb.Meaning);
        host.setSupportActionBarTitle(vb.Type);
        v.findViewById(R.id.btnCheck).setOnClickListener(view -> {
            vb.Answer = edAnswer.getText().toString().trim();
            // The check time, in milliseconds since the epoch, is stored with the answer before
            // updateVocab saves it.
            vb.ChangedDate = System.currentTimeMillis();
            host.updateVocab(vb);
            // Example: for Word "Apple", the input " apple " trims to "apple" and shows Correct. A
            // wrong answer is saved too, followed by the right word.
            txtResult.setText(vb.Answer.equalsIgnoreCase(vb.Word) ? "Correct" : "The word is " + vb.Word);
            host.setSupportActionBarSubTitle(txtResult.getText().toString());
        });
        return v;
    }
}
