/*
 * Fills the student personal-details screen with names, parents, blood group, city and a formatted
 * birth date from StudentProfile.pref, showing '-' for missing values.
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

import java.text.SimpleDateFormat;
import java.util.Date;

import menu.StudentProfile;

public class Personal extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.studentprofilepersonal, container, false);
		initUI(v);
		return v;
	}

	private void initUI(View v) {
		SharedPreferences pref=StudentProfile.pref;
		
		TextView txt=(TextView)v.findViewById(R.id.txtfnm);
		txt.setText(pref.getString("FirstName", "-").replace("null", "-"));
		
		 txt=(TextView)v.findViewById(R.id.textView3);
		txt.setText(pref.getString("MiddleName", "-").replace("null", "-"));

		 txt=(TextView)v.findViewById(R.id.txtlnm);
		txt.setText(pref.getString("LastName", "-").replace("null", "-"));

		txt=(TextView)v.findViewById(R.id.txtmother);
		txt.setText(pref.getString("MotherName", "-").replace("null", "-"));

		txt=(TextView)v.findViewById(R.id.txtfather);
		txt.setText(pref.getString("FatherName", "-").replace("null", "-"));

		txt=(TextView)v.findViewById(R.id.txtblood);
		txt.setText(pref.getString("BloodGroup", "-").replace("null", "-"));
		TextView txtdob=(TextView)v.findViewById(R.id.txtdob);
		// Set to '-' first so a missing or unparsable birth date leaves a dash; the try block
		// below overwrites it only on success.
		txtdob.setText("-");

		txt=(TextView)v.findViewById(R.id.txtcity);
		txt.setText(pref.getString("CityName", "-").replace("null", "-"));

		try{
		// Strips backslashes, slashes, the word Date and parentheses to leave a millisecond count:
		// /Date(86400000)/ becomes 86400000, shown as 02-01-1970 when the device zone is UTC. A
		// missing key yields '-', and a value with an offset such as +0530 keeps the sign, so
		// parseLong throws and the dash stays.
		String input = pref.getString("BirthDate", "-").replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "");
				
		long millisecs = Long.parseLong(input);                 
		Date dt = new Date(millisecs);
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

				String bdt = sdf.format(dt);
		txtdob.setText(bdt);
		}catch (Exception e){

		}
	}
}
