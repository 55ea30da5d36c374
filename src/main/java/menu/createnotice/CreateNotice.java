/*
 * Builds a notice from the edit layout, with priority, category and expiry, and hands it to
 * ModuleNotice. The notice always goes through updateNoticeByToken first. When offline, the screen
 * shows a toast and closes; when online, it also calls sentNoticeToServer. onComplete reports the
 * outcome and then opens the recent notices list. Categories come from ModuleCreateNotice: the
 * stored ones are shown at once and, when online, replaced after a fresh fetch.
 */
package menu.createnotice;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleNotice;

import com.torvanex.R;

import common.Common;

import java.util.Calendar;
import java.util.Collections;

import menu.notice.ORecentNoticeView;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import talnotra.ONoticeBean;

import zentato.DownloadUtility;

/**
 * A new notice for the whole institute, with NoticeEditView's fields. It is stored on the device
 * first and sent at once when online (else later, by NoticeServices).
 */
public class CreateNotice extends AppCompatActivity implements DownloadUtility {
	/**
	 * These are the priority labels. The spinner position indexes this array directly, and the
	 * chosen text becomes the notice's importance.
	 */
	String[] imps = {"High", "Medium", "Low"};
	ModuleCreateNotice moduleCreateNotice;
	Spinner spnNCat, spnNPrio;
	Button txtExpiry;
	/**
	 * Starts as the current time; onCreate moves it a week ahead.
	 */
	Calendar expiry = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_edit_view);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(Common.getLangString("Create Notice"));
		setSupportActionBar(toolbar);
		Common.setURL(this);
		// These controls of the shared layout are not used when creating a notice, so they are
		// hidden.
		for (int id : new int[]{R.id.btnReject, R.id.btnViews, R.id.btnlike, R.id.viewDetail}) {
			findViewById(id).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.txtNoticeFor)).setText(Common.getLangString("All Institute"));
		spnNPrio = (Spinner) findViewById(R.id.spnNPrio);
		spnNPrio.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, imps));
		spnNCat = (Spinner) findViewById(R.id.spnNCat);
		moduleCreateNotice = new ModuleCreateNotice(this);
		// The stored categories are parsed first so the spinner has entries even when offline; the
		// fetch below refreshes them once it finishes.
		moduleCreateNotice.parseCategory();
		showCategories();
		if (new ConnectionDetector(this).isConnectingToInternet()) {
			moduleCreateNotice.loadCategory(new Runnable() {
				@Override
				public void run() {
					showCategories();
				}
			});
		}
		// The default expiry is seven days from now; for example, a screen opened on the 10th
		// shows the 17th.
		expiry.add(Calendar.DAY_OF_MONTH, 7);
		txtExpiry = (Button) findViewById(R.id.txtExpiry);
		txtExpiry.setText(Common.convertToddMMMyyDate(expiry.getTimeInMillis()));
		txtExpiry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(CreateNotice.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						// DatePickerDialog months are zero-based like Calendar's, so month passes
						// through unchanged. The time of day is kept from the existing value.
						expiry.set(year, month, day);
						txtExpiry.setText(Common.convertToddMMMyyDate(expiry.getTimeInMillis()));
					}
				}, expiry.get(Calendar.YEAR), expiry.get(Calendar.MONTH), expiry.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		// The layout's approve button is reused as the Send button.
		Button send = (Button) findViewById(R.id.btnApprove);
		send.setText(Common.getLangString("Send"));
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	/**
	 * A fresh adapter is set after each category load so the spinner reflects the current
	 * cateNames.
	 */
	private void showCategories() {
		spnNCat.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
				moduleCreateNotice.cateNames));
	}

	private void send() {
		ONoticeBean bean = new ONoticeBean();
		bean.topic = ((EditText) findViewById(R.id.edTopic)).getText().toString();
		bean.notice = ((EditText) findViewById(R.id.edDetail)).getText().toString();
		bean.importance = imps[spnNPrio.getSelectedItemPosition()];
		// The category is optional. With no categories loaded, the spinner reports position -1 and
		// noticeCategoryId keeps its default.
		if (spnNCat.getSelectedItemPosition() >= 0 && spnNCat.getSelectedItemPosition() < moduleCreateNotice.cateids.size()) {
			bean.noticeCategoryId = moduleCreateNotice.cateids.get(spnNCat.getSelectedItemPosition());
		}
		bean.expiryDate = expiry.getTimeInMillis();
		// The publishing time is the moment Send is pressed.
		bean.publishingDate = System.currentTimeMillis();
		bean.userId = Common.getUserId(this);
		bean.instituteId = Common.getInstituteId(this);
		bean.yearId = Common.getYearId(this);
		bean.enteredBy = Common.getUserName(this);
		ModuleNotice moduleNotice = new ModuleNotice(this);
		// The notice is handed over before any connectivity check, so this step happens whether or
		// not the device is online.
		moduleNotice.updateNoticeByToken(Collections.singletonList(bean));
		// Offline, the screen closes at this point and nothing is posted.
		if (!new ConnectionDetector(this).isConnectingToInternet()) {
			Toast.makeText(this, Common.getLangString("Notice saved, it is sent when online"), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		try {
			// A JSONException is only printed, and the screen stays open.
			moduleNotice.sentNoticeToServer(bean, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(String result, int requestCode, int statusCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		// Only status 200 counts as success; any other status tells the user the notice is sent
		// later.
		builder.setMessage(Common.getLangString(statusCode == 200 ? "Notice created successfully"
				: "Server communication failed, it is sent later"));
		builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Whatever the outcome, the user lands on the recent notices list and this screen
				// closes.
				startActivity(new Intent(CreateNotice.this, ORecentNoticeView.class));
				finish();
			}
		});
		builder.show();
	}
}
