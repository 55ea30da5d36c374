package bussinesslogic;

import android.content.Context;

import bean.SuggestionBean;

import org.json.JSONException;
import org.json.JSONObject;

/** Messages (suggestions) between the institute and its users. */
public class ModuleCommunication {
	Context context;

	public ModuleCommunication(Context context) {
		this.context = context;
	}

	/** The message pushed under "suggestion": its MsgId and SubjectName. */
	public SuggestionBean parseSuggestionObject(JSONObject jObj) throws JSONException {
		SuggestionBean bean = new SuggestionBean();
		bean.MsgId = jObj.getLong("MsgId");
		bean.SubjectName = jObj.getString("SubjectName");
		return bean;
	}
}
