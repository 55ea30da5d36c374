/*
 * Shows a two-tab pager of FragmentMonhWise lists. Tab 0 is set up subject-wise and tab 1
 * month-wise. The TabLayout takes its tab labels from the adapter's page titles through
 * setupWithViewPager.
 */
package menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torvanex.R;

import common.Common;

import menu.assignment.fragment.FragmentMonhWise;

/** The stored assignments in two tabs: by subject and by month. */
public class Assignment extends Fragment {
	int studentId;
	String standardName, streamName, semesterName, divisionName, batchName;

	public void setStudentProfile(int studentId, String standardName, String streamName, String semesterName,
			String divisionName, String batchName) {
		this.studentId = studentId;
		this.standardName = standardName;
		this.streamName = streamName;
		this.semesterName = semesterName;
		this.divisionName = divisionName;
		this.batchName = batchName;
	}

	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_assignment, container, false);
		ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
		// Uses the child fragment manager because the pages are nested inside this fragment.
		// FragmentPagerAdapter calls getItem only when a page is first needed and keeps pages it
		// has created.
		pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Each call builds a new list and sets its mode before returning it. Any position
				// other than 1 gets the subject-wise mode.
				FragmentMonhWise list = new FragmentMonhWise();
				if (position == 1) {
					list.setMonthwiseWise();
				} else {
					list.setSubjectWise();
				}
				return list;
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// Titles go through Common.getLangString for the current language. Their order
				// must match getItem: 0 is subject-wise, 1 is month-wise.
				return Common.getLangString(position == 1 ? "Month Wise" : "Subject Wise");
			}
		});
		((TabLayout) v.findViewById(R.id.tabs)).setupWithViewPager(pager);
		return v;
	}
}
