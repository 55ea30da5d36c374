/*
 * Fills the student contact screen with addresses, mobile and email read from the shared
 * preferences held in StudentProfile.pref, showing '-' where a value is missing or stored as the
 * text null.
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

public class Contact extends Fragment{

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.studentprofilecontact, container, false);
		initUI(v);
		return v;
	}

	private void initUI(View v) {
		// StudentProfile.pref must already be set when this view is built; calling getString on a
		// null reference would throw here.
		SharedPreferences pref=StudentProfile.pref;
		
		TextView txtperaddress=(TextView)v.findViewById(R.id.textView1);
		TextView txtcaddress=(TextView)v.findViewById(R.id.textView7);
		TextView txtmobile=(TextView)v.findViewById(R.id.textView2);
		TextView txtemail=(TextView)v.findViewById(R.id.textView3);
		TextView txtgender=(TextView)v.findViewById(R.id.txtgender);
		
		
		// getString falls back to '-' for a missing key, and replace turns every substring null
		// into '-', even one inside a longer value.
		txtperaddress.setText(pref.getString("PermanentAddress", "-").replace("null", "-"));
		
		txtcaddress.setText(pref.getString("CorrespondanceAddress", "-").replace("null", "-"));

		txtmobile.setText(pref.getString("StudentMobileNo", "-").replace("null", "-"));
		
		txtemail.setText(pref.getString("StudentEmailAddress", "-").replace("null", "-"));

		txtgender.setText(pref.getString("AdharCardNo", "-").replace("null", "-")+"");
	}
}
