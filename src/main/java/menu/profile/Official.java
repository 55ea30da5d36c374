/*
 * Fills the student official-details screen with registration number, religion, caste and
 * sub-caste from StudentProfile.pref, using '-' for missing values.
 */
package menu.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvanex.R;

import menu.StudentProfile;

public class Official extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.studentprofileofficial, container, false);
		initUI(v);
		return v;
	}
	private void initUI(View v) {
		
		// StudentProfile.pref must be set before this view is built. Religion, caste and sub-caste
		// have every substring null replaced by '-', while the registration number is shown
		// exactly as stored.
		SharedPreferences pref=StudentProfile.pref;
		TextView txtregno=(TextView)v.findViewById(R.id.textView7);
		TextView txtrelegion=(TextView)v.findViewById(R.id.textView4);
		TextView txtcaste=(TextView)v.findViewById(R.id.textView5);
		TextView txtsubcaste=(TextView)v.findViewById(R.id.textView6);
		txtregno.setText(pref.getString("GeneralRegNo", "-")+"");
		txtrelegion.setText(pref.getString("ReligionName", "-").replace("null", "-")+"");
		txtcaste.setText(pref.getString("CasteName", "-").replace("null", "-")+"");
		txtsubcaste.setText(pref.getString("SubCasteName", "-").replace("null", "-")+"");
	}
}
