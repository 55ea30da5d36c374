/*
 * Displays the personaldetail layout with no data or behaviour of its own.
 */
package menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torvanex.R;

public class PersonalDetail extends Fragment {
	/**
	 * A public no-argument constructor lets the framework recreate the fragment.
	 */
	public PersonalDetail() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View vee = inflater.inflate(R.layout.personaldetail, container,
				false);
		return vee;
	}

}
