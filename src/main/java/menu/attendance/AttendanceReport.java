/*
 * Shows one of three attendance reports (month-wise, subject-wise or date-wise), chosen by the
 * "key" intent extra, either for the current user or, when "IsOther" is set, for a student whose
 * id and name arrive as extras. Loading is done by a ModoleAttendanceReport, which is handed this
 * activity's list view or spinner and fills it itself. The subject-wise and date-wise modes then
 * place a table or pie-chart fragment into the R1 container. The flag field remembers which of the
 * two was last chosen, so the set...Data methods redraw the same view after data changes. The tot
 * and totp fields carry totals from setDateWiseData to the date-wise pie chart.
 */
package menu.attendance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import bean.AttendanceMonthBean;

import bussinesslogic.ModoleAttendanceReport;

import com.natasa.progressviews.CircleSegmentBar;
import com.natasa.progressviews.utils.ProgressStartPoint;
import com.torvanex.R;

import common.Common;
import common.DateAndOther;
import common.SetStringListner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import newdesign.piechart.MyPieChart;
import newdesign.piechart.PieChartBean;

public class AttendanceReport extends AppCompatActivity implements
		SetStringListner {

	/**
	 * These are static so other classes can read which student is shown without holding this
	 * activity, and onCreate resets all three on every creation so an earlier "other student"
	 * screen does not carry over.
	 */
	public static int vStudentMainId;
	public static String vStudentName;
	public static int AttendanceMode;// 0 by default, 1 when opened for another student
	private CircleSegmentBar segmentBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AttendanceMode = 0;
		vStudentMainId = 0;
		vStudentName = "";
		// Any exception while reading these extras is swallowed, which leaves mode 0, id 0 and an
		// empty name.
		try {
			if (getIntent().getExtras().getBoolean("IsOther")) {
				AttendanceMode=1;
				// The id travels as a long extra and is narrowed to int here, so an id beyond int
				// range would wrap.
				vStudentMainId = (int) getIntent().getExtras().getLong(
						"StudentMainId");
				vStudentName = getIntent().getExtras().getString(
						"StudentName");
			}
		} catch (Exception ex) {
		}

		// Prefixing "" turns the extra into text whatever type it was stored as, so an int 1 and a
		// String "1" both match; a missing key becomes "null", matches none of the three branches
		// and leaves no content view set.
		if (("" + getIntent().getExtras().get("key")).equals("1")) {
			setContentView(R.layout.attendancemonthwise);

			objModule = new ModoleAttendanceReport(this, 1);

			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(R.drawable.ic_backwhite);

			// The module fills this list itself, so it must receive the view before
			// loadMonthWiseAttendance runs.
			lv = (ListView) findViewById(R.id.listView1);
			objModule.lv = lv;

			getSupportActionBar().setTitle(
					Common.getLangString("Monthwise Attendance"));
			getSupportActionBar().setSubtitle(
					Common.getInstitutePrefernce(this).getString(
							"InstituteName", ""));

			// This must run before the load call below, which receives segmentBar and would
			// otherwise get null.
			initSegmentProgressBar();

			objModule.loadMonthWiseAttendance(segmentBar);

			TextView txtattendance = (TextView) findViewById(R.id.txtattend);
			TextView textmonth = (TextView) findViewById(R.id.textMonth);
			TextView txtclasses = (TextView) findViewById(R.id.txtclasses);
			TextView txtpercent = (TextView) findViewById(R.id.txtpercent);
			
			// The layout's static label texts serve as lookup keys and are replaced with their
			// translated text.
			txtattendance.setText(Common.getLangString(txtattendance.getText().toString()));
			textmonth.setText(Common.getLangString(textmonth.getText().toString()));
			txtclasses.setText(Common.getLangString(txtclasses.getText().toString()));
			txtpercent.setText(Common.getLangString(txtpercent.getText().toString()));
			
		} else if (("" + getIntent().getExtras().get("key")).equals("2")) {
			setContentView(R.layout.attendancesubjectwise);
			objModule = new ModoleAttendanceReport(this);
			sp = (Spinner) findViewById(R.id.sp);
			objModule.sp = sp;
			// The spinner must be attached to the module before setSemesterAdapter fills it.
			objModule.setSemesterAdapter();

			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(R.drawable.ic_backwhite);

			getSupportActionBar().setTitle(
					Common.getLangString("Subjectwise Attendance"));
			getSupportActionBar().setSubtitle(
					Common.getInstitutePrefernce(this).getString(
							"InstituteName", ""));

			final Button eddate = (Button) findViewById(R.id.eddate);
			final Button eddate1 = (Button) findViewById(R.id.eddate1);
			Button button = (Button) findViewById(R.id.btnshow);
			// Both button texts are converted to milliseconds and passed as the start and end of
			// the range; the initial text is dd-MM-yyyy, while picked dates come back unpadded as
			// d-M-yyyy, so DateAndOther.getMillisecond receives both forms.
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					objModule.loadSubjectWise(
							DateAndOther.getMillisecond(eddate.getText()
									.toString()), DateAndOther
									.getMillisecond(eddate1.getText()
											.toString()));
				}
			});

			// Both bounds start at today, so pressing Show without picking anything gives a
			// single-day range.
			Date d = new Date();
			DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
			eddate.setText(format.format(d));
			eddate1.setText(format.format(d));

			findViewById(R.id.llDate).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The fragment is told by view id which button to write into: llDate fills the
					// start date and llDate1 the end date.
					DatePickerFragment fragment = new DatePickerFragment(
							R.id.eddate);
					androidx.fragment.app.FragmentManager fm = ((AppCompatActivity) AttendanceReport.this)
							.getSupportFragmentManager();
					fragment.show(fm, "datePicker");
				}
			});

			findViewById(R.id.llDate1).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DatePickerFragment fragment = new DatePickerFragment(
									R.id.eddate1);
							androidx.fragment.app.FragmentManager fm = ((AppCompatActivity) AttendanceReport.this)
									.getSupportFragmentManager();
							fragment.show(fm, "datePicker");
						}
					});

			findViewById(R.id.btn1).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The button does nothing until the module holds loaded data; flag is
							// stored so that a later reload keeps showing the table (0) rather
							// than the chart (1).
							if (objModule.daywiselist != null) {
								flag = 0;
								setSubjectWiseTable();
							}
						}
					});
			findViewById(R.id.btn2).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (objModule.daywiselist != null) {
								flag = 1;
								setSubjectWisePieChart();
							}
						}
					});

		} else if (("" + getIntent().getExtras().get("key")).equals("3")) {
			setContentView(R.layout.attendancedatewise);
			objModule = new ModoleAttendanceReport(this);
			sp = (Spinner) findViewById(R.id.sp);
			TextView textMonth = (TextView) findViewById(R.id.txtMonth);
			textMonth.setText(Common.getLangString(textMonth.getText()
					.toString()));
			objModule.sp = sp;
			objModule.setMonthAdapter();

			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(R.drawable.ic_backwhite);

			getSupportActionBar().setTitle(
					Common.getLangString("Datewise Attendance"));
			getSupportActionBar().setSubtitle(
					Common.getInstitutePrefernce(this).getString(
							"InstituteName", ""));

			// Date-wise mode starts in table mode, unlike the field's default of 1.
			flag = 0;

			Button btnshow = (Button) findViewById(R.id.btnshow);
			btnshow.setText(Common.getLangString(btnshow.getText().toString()));
			btnshow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The text of the entry selected in the spinner, which setMonthAdapter filled,
					// is passed straight to the module.
					objModule.loadDayWise(sp.getSelectedItem().toString());
				}
			});

			Button button = (Button) findViewById(R.id.btn1);
			button.setText(Common.getLangString(button.getText().toString()));
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (objModule.daywiselist != null) {
						flag = 0;
						setDatewiseTable();
					}
				}
			});
			button = (Button) findViewById(R.id.btn2);
			button.setText(Common.getLangString(button.getText().toString()));
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (objModule.daywiselist != null) {
						flag = 1;
						setDateWisePieChart();
					}
				}
			});

		}

		// This runs after whichever branch was taken; for another student the institute-name
		// subtitle set above is replaced by the student's name, and txtnm shows the name too, with
		// any exception (such as a layout lacking txtnm) ignored.
		try {
			if (getIntent().getExtras().getBoolean("IsOther")) {
				getSupportActionBar().setSubtitle(vStudentName);
				TextView textView = (TextView) findViewById(R.id.txtnm);
				textView.setText("" + vStudentName);
			}
		} catch (Exception ex) {
		}

	}

	private void setGraph() {
		initSegmentProgressBar();
		segmentBar.setProgress(77f);
		segmentBar.setText("Attendance\n77", // The text to display
				30, // The text size in sp
				0xFF00FF00); // The text color
	}

	/**
	 * This only styles the bar, and it expects the current layout to contain segment_bar, as the
	 * month-wise layout does.
	 */
	private void initSegmentProgressBar() {
		segmentBar = (CircleSegmentBar) findViewById(R.id.segment_bar);
		segmentBar.setCircleViewPadding(2);
		segmentBar.setWidth(250);
		segmentBar.setWidthProgressBackground(25f);
		segmentBar.setWidthProgressBarLine(25f);
		segmentBar.setStartPositionInDegrees(ProgressStartPoint.BOTTOM);
		segmentBar.setLinearGradientProgress(true);
	}

	private ListView lv;
	/**
	 * It is created in onCreate for whichever mode is active; the click handlers and the
	 * set...Data methods read its daywiselist, subjectwiselist and monthName.
	 */
	ModoleAttendanceReport objModule;
	Spinner sp;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			onBackPressed();

		return super.onOptionsItemSelected(item);

	}

	@Override
	public void setString(String value) {
		TextView textView = (TextView) findViewById(R.id.txtnm);
		textView.setText(value);
		if (vStudentMainId != 0) {
			textView.setText("" + vStudentName);
		}
	}

	/**
	 * Selects what a reload redraws: 0 is the table and 1 the pie chart; it starts at 1 and is
	 * changed by the buttons and by date-wise onCreate.
	 */
	int flag = 1;

	/**
	 * Builds a two-slice chart from the totals left by setDateWiseData: Present gets totp and
	 * Absent gets tot minus totp, so tot 20 and totp 15 give slices of 15 and 5; any exception is
	 * swallowed and leaves the previous fragment in place.
	 */
	public void setDateWisePieChart() {
		try {
			MyPieChart myPiechart = new MyPieChart();
		
			PieChartBean objPieChartBean = new PieChartBean();
			objPieChartBean.DataType=Common.getLangString("Attendance");
			objPieChartBean.MiddleText=Common.getLangString("Attendance Result");
			objPieChartBean.party=Common.getLangString("Present");
			objPieChartBean.per=totp;
		
			PieChartBean objPieChartBean1 = new PieChartBean();
			objPieChartBean1.DataType=Common.getLangString("Attendance");
			objPieChartBean1.MiddleText=Common.getLangString("Attendance Result");
			objPieChartBean1.party=Common.getLangString("Absent");
			objPieChartBean1.per=tot-totp;
			
			ArrayList <PieChartBean> objPieChartLIst=new ArrayList<PieChartBean>();
			objPieChartLIst.add(objPieChartBean);
			objPieChartLIst.add(objPieChartBean1);
			myPiechart.InItData(objPieChartLIst);
			
			// Replacing R1 keeps only one report fragment on screen at a time.
			getSupportFragmentManager().beginTransaction().replace(R.id.R1, myPiechart).commit();

		} catch (Exception ex) {

		}

	}

	public void setDatewiseTable() {
		ReportDatewiseTable objTable = new ReportDatewiseTable();
		objTable.setList(objModule.daywiselist);
		objTable.setMonthName(objModule.monthName);
		getSupportFragmentManager().beginTransaction().replace(R.id.R1, objTable).commit();
	}

	int tot = 0, totp = 0;

	/**
	 * Sums classes conducted and attended over the day-wise list, then redraws the table or the
	 * chart according to flag. A day whose conducted count does not parse counts as one class, so
	 * the days ("2","2") and ("","1") give tot 3 and totp 3.
	 */
	public void setDateWiseData() {
		tot = 0;
		totp = 0;
		for (int i = 0; i < objModule.daywiselist.size(); i++) {
			try {
				tot += Integer
						.parseInt(objModule.daywiselist.get(i).NoOfClassesConducted);
				totp += Integer
						.parseInt(objModule.daywiselist.get(i).Attendance);
			} catch (Exception ex) {
				tot += 1;
				totp += Integer
						.parseInt(objModule.daywiselist.get(i).Attendance);
			}
		}
		if(flag == 0){
			setDatewiseTable();
		}
		if (flag == 1) {
			setDateWisePieChart();
		}
	}

	/**
	 * This is the same summation for the subject-wise list but without a fallback, so a count that
	 * is not an integer throws out of this method before anything is redrawn.
	 */
	public void setSubjectWiseData() {
		tot = 0;
		totp = 0;
		for (int i = 0; i < objModule.subjectwiselist.size(); i++) {
			tot += Integer
					.parseInt(objModule.subjectwiselist.get(i).NoOfClassesConducted);
			totp += Integer
					.parseInt(objModule.subjectwiselist.get(i).Attendance);

		}
		
		
		if(flag == 0){
			setSubjectWiseTable();
		}
		if (flag == 1) {
			setSubjectWisePieChart();
		}
		
	}

	public void setSubjectWiseTable() {
		ReportSubjectwiseTable table = new ReportSubjectwiseTable();
		table.setList(objModule.subjectwiselist);
		getSupportFragmentManager().beginTransaction().replace(R.id.R1, table).commit();

	}

	public void setSubjectWisePieChart() {
		
		setChartView();
		
	}

	/**
	 * Each subject-wise entry is wrapped in an AttendanceMonthBean so that the month-wise chart
	 * fragment can display subject data.
	 */
	public void setChartView() {
		ArrayList<AttendanceMonthBean> listBeans = new ArrayList<AttendanceMonthBean>();
		for (int i = 0; i < objModule.subjectwiselist.size(); i++) {
			AttendanceMonthBean bean = new AttendanceMonthBean(objModule.subjectwiselist.get(i));
			listBeans.add(bean);
		}
		ReportMonthwiseChart objTable = new ReportMonthwiseChart();
		objTable.setList(listBeans);
		getSupportFragmentManager().beginTransaction().replace(R.id.R1, objTable).commit();
	}
	/**
	 * A date picker dialog that writes the chosen date into the activity button whose view id it
	 * was given.
	 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		int res;

		/**
		 * The framework needs this constructor to recreate the fragment; the target id is then
		 * read back from the arguments.
		 */
		public DatePickerFragment() {
		}

		DatePickerFragment(int res) {
			this.res = res;
			// The id is also stored in the arguments because a recreated fragment is built with
			// the no-arg constructor, which leaves the field 0 until onCreateDialog restores it.
			Bundle args = new Bundle();
			args.putInt("res", res);
			setArguments(args);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			res = getArguments().getInt("res");
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// The picker's month is zero-based, hence the +1, and neither day nor month is
			// zero-padded.
			Button tt = (Button) getActivity().findViewById(res);
			tt.setText(day + "-" + (month + 1) + "-" + year);
		}
	}
}
