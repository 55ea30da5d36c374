/*
 * Fills the student information screen: translates its fixed labels through Common.getLangString,
 * fills address, mobile, religion, gender and blood group from StudentProfile.pref, formats the
 * birth date, and shows each bank row only when its value is stored. Text values have the
 * substring null turned into '-', while bank fields and the birth date are skipped entirely when
 * missing.
 */
package menu.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvanex.R;

import common.Common;

import menu.StudentProfile;

public class PersonalInfo extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.studentprofileinfo, container, false);
		initUI(v);
		return v;
	}
	/**
	 * Label views whose layout text is swapped in initUI for the string Common.getLangString
	 * returns.
	 */
	TextView textView5,textView6,textView9,textView4,textView34,textView10,txtBirth,txtBankAcc,txtLbBankName,lblBranchName,txtIfsc,lablMicr;
	private void initUI(View v) {
		SharedPreferences pref=StudentProfile.pref;
		
		TextView txtperaddress=(TextView)v.findViewById(R.id.textView1);
		TextView txtcaddress=(TextView)v.findViewById(R.id.textView7);
		TextView txtmobile=(TextView)v.findViewById(R.id.textView2);
		TextView txtgender=(TextView)v.findViewById(R.id.txtgender);
		TextView txtrelegion=(TextView)v.findViewById(R.id.txtrelegion);

		 textView5 = (TextView) v.findViewById(R.id.textView5);
		textView6 = (TextView) v.findViewById(R.id.textView6);
		textView9 = (TextView) v.findViewById(R.id.textView9);
		textView4 = (TextView) v.findViewById(R.id.textView4);
		textView34 = (TextView) v.findViewById(R.id.textView34);
		textView10 = (TextView) v.findViewById(R.id.textView10);
		txtBirth = (TextView) v.findViewById(R.id.txtBirth);
		txtBankAcc = (TextView) v.findViewById(R.id.txtBankAcc);
		txtLbBankName = (TextView) v.findViewById(R.id.txtLbBankName);
		lblBranchName = (TextView) v.findViewById(R.id.lblBranchName);
		txtIfsc = (TextView) v.findViewById(R.id.txtIfsc);
		lablMicr = (TextView) v.findViewById(R.id.lablMicr);
		// Each label's current text is passed to Common.getLangString and the result replaces it;
		// the institute override below runs after these calls, so it is not overwritten.
		textView4.setText(Common.getLangString(textView4.getText().toString()));
		textView5.setText(Common.getLangString(textView5.getText().toString()));
		textView9.setText(Common.getLangString(textView9.getText().toString()));
		textView6.setText(Common.getLangString(textView6.getText().toString()));
		textView4.setText(Common.getLangString(textView4.getText().toString()));
		textView34.setText(Common.getLangString(textView34.getText().toString()));
		textView10.setText(Common.getLangString(textView10.getText().toString()));

		txtBirth.setText(Common.getLangString(txtBirth.getText().toString()));
		txtBankAcc.setText(Common.getLangString(txtBankAcc.getText().toString()));
		txtLbBankName.setText(Common.getLangString(txtLbBankName.getText().toString()));
		lblBranchName.setText(Common.getLangString(lblBranchName.getText().toString()));
		txtIfsc.setText(Common.getLangString(txtIfsc.getText().toString()));
		lablMicr.setText(Common.getLangString(lablMicr.getText().toString()));

		// For institute id 1758 only, the MICR label is replaced after translation, so this
		// untranslated text is what shows.
		if(Common.getInstituteId(getActivity())==1758)
			lablMicr.setText("Student UID :-");
		TextView txtBankAccNo=(TextView)v.findViewById(R.id.txtBankAccNo);
		TextView txtBankName=(TextView)v.findViewById(R.id.txtBankName);
		TextView txtBankIFSC=(TextView)v.findViewById(R.id.txtBankIFSC);
		TextView txtBankMICR=(TextView)v.findViewById(R.id.txtBankMICR);
		TextView txtBirthDate=(TextView)v.findViewById(R.id.txtBirthDate);
		TextView txtBankBName=(TextView)v.findViewById(R.id.txtBankBName);

		// Bank rows keep whatever visibility the layout gives them; the checks below can only make
		// a row visible, never hide it.
		LinearLayout BankAccNoL=(LinearLayout)v.findViewById(R.id.BankAccNoL);
		LinearLayout BankName=(LinearLayout)v.findViewById(R.id.BankName);
		LinearLayout Ifsc=(LinearLayout)v.findViewById(R.id.Ifsc);
		LinearLayout BankBranch=(LinearLayout)v.findViewById(R.id.BankBranch);
		LinearLayout MICR=(LinearLayout)v.findViewById(R.id.MICR);
		
		txtperaddress.setText(pref.getString("PermanentAddress", "-").replace("null", "-"));
		
		txtcaddress.setText(pref.getString("CorrespondanceAddress", "-").replace("null", "-"));
		
		txtmobile.setText("   "+pref.getString("StudentMobileNo", "-").replace("null", "-"));

		// Both lines share one guard, so a failure on religion also leaves gender unset.
		try{
			txtrelegion.setText(""+pref.getString("ReligionName", "-").replace("null", "-"));
		txtgender.setText(pref.getString("Gender", "-").replace("null", "-"));
		}catch (Exception e){

		}
		// The view is looked up inline; if the layout lacks txtBlood, findViewById returns null
		// and the resulting exception is swallowed.
		try{
			((TextView)v.findViewById(R.id.txtBlood)).setText(pref.getString("BloodGroup", "-").replace("null", "-"));
		}catch (Exception e){

		}

		// These default to the empty string rather than '-', so the checks below treat missing,
		// empty and any-case null values alike as absent.
		String BirthDate=pref.getString("BirthDate","");
		String bankName=pref.getString("BankName","");
		String IFSCcode=pref.getString("ifscCode","");
		String MIcr=pref.getString("MIcrNo","");
		String branchName=pref.getString("branchName","");
		String bankAccNo=pref.getString("bankAccNo","");

		// Converted through Common.parseDate and then Common.convertToddMMMyyDate; when absent,
		// txtBirthDate keeps its layout text.
		if (BirthDate!=null&&!BirthDate.equalsIgnoreCase("null")&&!BirthDate.equalsIgnoreCase("")) {
			txtBirthDate.setText(Common.convertToddMMMyyDate(Common.parseDate(BirthDate)));
		}
		// Each bank field shows its row and value only when present; e.g. a stored ifscCode of
		// NULL leaves the IFSC row as the layout set it.
		if (bankName!=null&&!bankName.equalsIgnoreCase("null")&&!bankName.equalsIgnoreCase("")) {
			BankName.setVisibility(View.VISIBLE);
			txtBankName.setText(bankName);
		}
		if (IFSCcode!=null&&!IFSCcode.equalsIgnoreCase("null")&&!IFSCcode.equalsIgnoreCase("")) {
			Ifsc.setVisibility(View.VISIBLE);
			txtBankIFSC.setText(IFSCcode);
		}
		if (MIcr!=null&&!MIcr.equalsIgnoreCase("null")&&!MIcr.equalsIgnoreCase("")) {
			MICR.setVisibility(View.VISIBLE);
			txtBankMICR.setText(MIcr);
		}
		if (branchName!=null&&!branchName.equalsIgnoreCase("null")&&!branchName.equalsIgnoreCase("")) {
			BankBranch.setVisibility(View.VISIBLE);
			txtBankBName.setText(branchName);
		}
		if (bankAccNo!=null&&!bankAccNo.equalsIgnoreCase("null")&&!bankAccNo.equalsIgnoreCase("")) {
			BankAccNoL.setVisibility(View.VISIBLE);
			txtBankAccNo.setText(bankAccNo);
		}
	}
}
