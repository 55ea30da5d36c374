package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

/** The selected student's profile (preferences "StudentProfile", cleared at logout). */
public class ModuleStudentProfile {
	Context context;

	public ModuleStudentProfile(Context context) {
		this.context = context;
	}

	public SharedPreferences getUserProfilePreference() {
		return context.getSharedPreferences("StudentProfile", 0);
	}
}
