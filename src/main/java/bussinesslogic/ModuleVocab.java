package bussinesslogic;

import android.content.Context;

import bean.VocabBean;

import databases1.ItemDAOVocab;

import java.util.List;

/** The vocabulary module (menu.vocab.ModuleVocab) with the word pager's calls: words of a type, answers, result. */
public class ModuleVocab extends menu.vocab.ModuleVocab {
	/** Words answered correctly, set by getResultForVocab. */
	public int Rcnt;
	Context context;

	public ModuleVocab(Context context) {
		super(context);
		this.context = context;
	}

	public List<VocabBean> getVocabsByType(String type) {
		return new ItemDAOVocab(context).getVocabs(type);
	}

	/** Stores the user's answer (Answer, ChangedDate) of the word. */
	public void updateVocab(VocabBean vb) {
		new ItemDAOVocab(context).insertRecord(vb);
	}

	public void getResultForVocab(List<VocabBean> list) {
		Rcnt = 0;
		for (VocabBean vb : list) {
			if (vb.Answer != null && vb.Answer.trim().equalsIgnoreCase(vb.Word)) {
				Rcnt++;
			}
		}
	}
}
