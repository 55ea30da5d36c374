/*
 * Composes an SMS for a class, chosen students or everyone and checks the balance before anything
 * is sent. onCreate fills one SmsNoticeBean from the launching intent (recipients, stream,
 * standard, division, audience flag) and wires the text box, the template picker and the send
 * button. Pressing send with non-empty text asks ModuleSMS for a preview. A reply reaching
 * onComplete with id 101 shows balance and cost, and only its Ok leads to sendSms, which completes
 * the bean, asks for confirmation, saves it locally and sends it when online. Other replies to
 * onComplete report the final send result and return to SpecialActivity.
 */
package menu.sendmassage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.SmsNoticeBean;

import talnotra.SMSPreCheckingResponse;

import bussinesslogic.ModuleNotice;
import bussinesslogic.ModuleSMS;

import com.google.gson.Gson;
import com.torvanex.R;
import com.torvanex.SpecialActivity;

import common.Common;
import common.SmsLengthCalculator;

import java.util.ArrayList;

import netrequest.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.DownloadUtility;

public class CreateMessage extends AppCompatActivity implements
		View.OnClickListener, DownloadUtility {

	/**
	 * Filled in stages: onCreate sets recipients and audience, the preview reply sets msgLang, and
	 * sendSms sets the rest just before the bean is saved and sent.
	 */
	SmsNoticeBean bean;
	TextView txtMsg, txtSmslen,txtCount;
	EditText edTopic;
	Button txtSel;
	Button btnSend;
	CheckBox chkFather, chkNotice;
	ModuleNotice moduleNotice;
	ModuleSMS moduleSMS;

	/**
	 * Refilled from shared preferences each time the template dialog opens; the index picked in
	 * that dialog refers to this list.
	 */
	ArrayList<SMSTemplates> smsTemplateList = new ArrayList<SMSTemplates>();
	/**
	 * Null when no template was picked or the picker was cancelled, and sendSms then sends
	 * TemplateID 0.
	 */
	SMSTemplates template;
	RadioButton rdoApp,rdoNonApp, rdoOther, rdoEnglish;
	RadioGroup radioGroup,rdoG;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_message);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool);
		rdoOther = (RadioButton) findViewById(R.id.rdoOther);
		rdoEnglish = (RadioButton) findViewById(R.id.rdoEnglish);
		rdoG = (RadioGroup) findViewById(R.id.rdoG);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
		getSupportActionBar().setSubtitle(Common.getLangString("Send Message"));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Common.hideatInItInputBoard(this);
		bean = new SmsNoticeBean();
		moduleSMS = new ModuleSMS(this);



		// The extra should hold a JSON object with a "list" array, and only that array is kept, as
		// text, in bean.studentsInfo. A missing extra or bad JSON is printed and leaves
		// studentsInfo unset.
		String object = getIntent().getStringExtra("StudentInfoBean");

		try {
			JSONObject jsonObject = new JSONObject(object);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			bean.studentsInfo = jsonArray.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}

		// Each optional extra is read in its own try, so a failure on one does not skip the ones
		// after it.
		try {
			bean.streamId = getIntent().getExtras().getInt("StreamId");
		} catch (Exception e) {
		}
		try {
			bean.standardId = getIntent().getExtras().getInt("StandardId");
		} catch (Exception e) {
		}
		try {
			bean.div = getIntent().getExtras().getString("Div");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The flag picks exactly one audience: 1 for the class, 2 for chosen students, and any
		// other value for everyone, including an absent flag, which Bundle.getInt reads as 0.
		int flag=getIntent().getExtras().getInt("Flag");

		if(flag==1)
		{
			bean.displayToClass = true;
		}
		else if(flag==2)
		{
			bean.displayToStudent = true;
		}
		else
		{
			bean.displayToAll = true;

		}

		bean.classInfo = getIntent().getStringExtra("ClassInfo");
		try {
			bean.studentIds = getIntent().getExtras().getString("StudentIds");
		} catch (Exception e) {
		}

		rdoApp = (RadioButton) findViewById(R.id.rdoApp);
		rdoNonApp = (RadioButton) findViewById(R.id.rdoNonApp);
		// Non-app users are preselected; sendSms turns both buttons into the text values "true" or
		// "false".
		rdoNonApp.setChecked(true);

		radioGroup = (RadioGroup) findViewById(R.id.rdoGroup);
		txtCount=(TextView)findViewById(R.id.txtCount) ;
		txtSel = (Button) findViewById(R.id.txtSel);
		txtSel.setOnClickListener(this);

		edTopic = (EditText) findViewById(R.id.edtopic);
		txtMsg = (TextView) findViewById(R.id.txtMsg);
		txtSmslen = (TextView) findViewById(R.id.txtSmslen);
		txtMsg.setText(Common.getLangString(txtMsg.getText().toString()));
		txtCount.setText(Common.getLangString(txtCount.getText().toString()));

		edTopic.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Both counters are worked out again on every keystroke from the full text. The
				// character count is the plain length, and the SMS length is the part count from
				// SmsLengthCalculator, the same count the preview multiplies by the number of
				// recipients.
				txtCount.setText(Common.getLangString("Character Count")+" :"+edTopic.getText().toString().length());
				SmsLengthCalculator smsLengthCalculator=new SmsLengthCalculator();
				int len=smsLengthCalculator.getPartCount(edTopic.getText().toString());
				txtSmslen.setText("Sms Length :"+len);
			}
		});

		chkFather = (CheckBox) findViewById(R.id.chkFather);
		chkNotice = (CheckBox) findViewById(R.id.chkNotice);
		btnSend = (Button) findViewById(R.id.submit);
		btnSend.setOnClickListener(this);
		moduleNotice = new ModuleNotice(this);

		txtSel.setText(Common.getLangString(txtSel.getText().toString()));
		rdoApp.setText(Common.getLangString(rdoApp.getText().toString()));
		rdoNonApp.setText(Common.getLangString(rdoNonApp.getText().toString()));
		chkNotice.setText(Common.getLangString(chkNotice.getText().toString()));
		btnSend.setText(Common.getLangString(btnSend.getText().toString()));



	}

	private void SmSPreChecking() {
		try {
			// Starts the balance preview, whose answer onComplete handles under id 101. An
			// exception here is only printed, so no dialog appears.
			moduleSMS.checkSMSPreview(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == btnSend.getId())

		{
			// Only a fully empty box fails the check; text made only of spaces passes and goes on
			// to the preview.
			if (validation()){

				SmSPreChecking();

			} else
				Toast.makeText(getApplicationContext(),
						"Please enter the text ", Toast.LENGTH_LONG).show();

		}

		else if (txtSel.getId() == v.getId()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(Common.getLangString("Select SMS Template"));
			// Parsed again on each open so templates saved to preferences since the last open show
			// up.
			parseSmsTemplate();
			// ArrayAdapter shows each template by its toString text.
			ArrayAdapter<SMSTemplates> arrayAdapter = new ArrayAdapter<SMSTemplates>(
					this, android.R.layout.simple_list_item_1, smsTemplateList);
			builder.setAdapter(arrayAdapter,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							template = smsTemplateList.get(which);
							// Picking a template replaces whatever was typed, and the text watcher
							// then updates both counters.
							edTopic.setText(template.TemplateBody);
							txtSel.setText(template.TemplateName);


						}
					});

			builder.setNeutralButton(Common.getLangString("Cancel"),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancel forgets the chosen template but keeps the text already in the
							// box.
							template = null;
							txtSel.setText(Common.getLangString("SELECT TEMPLATE"));
						}
					});

			builder.show();

		}
	}

	private void sendSms() {
		// One timestamp serves both the entered and changed dates so they match exactly.
		long currentTime=Common.getCurrentTime(this);
		bean.enterDate = currentTime;
		bean.changedDate = currentTime;
		bean.detail = edTopic.getText().toString();
		bean.isAppUser = rdoApp.isChecked() ? "true" : "false";
		bean.isNonAppUser=rdoNonApp.isChecked() ? "true" : "false";
		bean.isFatherMobileNo = chkFather.isChecked();
		bean.sendAsNotice = chkNotice.isChecked();
		bean.enterBy = moduleNotice.getUserName();
		bean.changedBy = moduleNotice.getUserName();
		bean.instituteId = Common.getInstituteId(this);
		bean.yearId = Common.getYearId(this);
		// The expiry adds 86400 × 30 = 2,592,000 to a fresh current time, thirty periods of 86400.
		bean.expiryDate = Common.getCurrentTime(this)+(86400*30);
		if(template!=null){
			
			bean.TemplateID=template.TemplateID;
			
		}else{
			bean.TemplateID=0;
		}
		bean.token = Common.getToken(this);
		bean.smsId = -1;
		bean.refId = -1;
		bean.refType = "SMS";
		bean.smsStatus = "Sent for processing";
		bean.deleteStatus = false;
		bean.userId = Common.getUserId(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(Common.getLangString("Send SMS"));
		builder.setMessage("\n" + Common.getLangString("Do you want to send this SMS ?") + "\n");
		builder.setPositiveButton(Common.getLangString("Yes"),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						try {
							// The local save runs first whatever the connection state. The network
							// send is tried only when ConnectionDetector reports a connection, but
							// the sent dialog follows either way, and an exception from either
							// step is printed and skips that dialog.
							moduleSMS.saveToLocalDb(bean);
							if ((new ConnectionDetector(CreateMessage.this))
									.isConnectingToInternet())
								moduleNotice.sendMessage(bean);

							callMsg();

						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				});
		builder.setNegativeButton(Common.getLangString("No"), null);
		builder.show();

	}

	private boolean validation() {
		if (edTopic.getText().toString().equals(""))
			return false;
		else
			return true;
	}

	private void callMsg() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(Common.getLangString("SMS sent for processing, please check status later"));
		builder.setTitle(Common.getLangString("SMS Sent"));
		builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// If SMSMenu is already in the task, CLEAR_TOP closes this screen and any above
				// it. Cancelling the dialog does the same, so both ways out leave this screen.
				startActivity(new Intent(CreateMessage.this, SMSMenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

			}
		});

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				startActivity(new Intent(CreateMessage.this, SMSMenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

			}
		});

		builder.show();


	}

	@Override
	public void onComplete(String response, int id, int resposneCode) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));

		// Id 101 is the balance preview reply; every other id is handled as a final send result.
		if(id==101){
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("Sms balance preview");
			StringBuilder message=new StringBuilder("");
			Gson gson=new Gson();

			// The charset picks msgLang below: unicode text sets 0 and any other text sets 1, and
			// sendSms later sends the bean with that value.
			boolean isUnicodeSms = isUnicode(edTopic.getText().toString());
			int smsLenght = getSmsLenght(edTopic.getText().toString());
			if(resposneCode == 200){


				try {
					SMSPreCheckingResponse checkingResponse;
					// A body Gson cannot parse goes to the catch below, which shows the failure
					// text with a plain Ok.
					checkingResponse= gson.fromJson(response, SMSPreCheckingResponse.class);
					if(checkingResponse.IsValidUserForSendSms){

						if (isUnicodeSms) {
							message.append("Sms will be send in unicode formate\n");
							bean.msgLang = 0;
						} else {
							bean.msgLang = 1;
						}


						if(checkingResponse.CanDeliverdCurrentSMSList){
							// Required balance is parts × recipients. Example: 2 parts to 50
							// recipients needs 100, so a balance of 500 leaves 400.
							message.append("Current balance : "+checkingResponse.ActualBalance +
									"\nSMS length is "+ smsLenght+ "\nRecipient List Count : "+checkingResponse.CurrentSMSRecipientCount+
									"\nRequired Sms Balace :-"+smsLenght*checkingResponse.CurrentSMSRecipientCount+
									"\nBalance after sending current sms list : "+(checkingResponse.ActualBalance-(smsLenght*checkingResponse.CurrentSMSRecipientCount)));


							// This is the only branch whose button goes on to sendSms; every other
							// outcome either just closes the dialog or goes back to
							// SpecialActivity.
							builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
									sendSms();
								}
							});
						}
						else
						{

							// The same figures are shown, but the only button cancels and returns
							// to the main screen.
							message.append("Sorry you dont have enough balance to send current sms list " +
									"\nSMS length is "+smsLenght+
									"\nRecipient List Count : "+checkingResponse.CurrentSMSRecipientCount+
									"\nRequired Sms Balace :-"+smsLenght*checkingResponse.CurrentSMSRecipientCount+
									"\nCurrent balance : "+checkingResponse.ActualBalance +
									"");

							builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
									callMainScreen();
								}
							});
						}

					}
					else
					{
						message.append("Sorry you dont have any rights to send sms, contact adminstrative  ");

						builder1.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								callMainScreen();
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
					message.append("Server communication failed, could load preview");
					builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
				}
			}
			else
			{
				message.append("Server communication failed, could load preview");
				builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

			}

			// Every branch appends to one message, so the unicode note can come before the balance
			// figures.
			builder1.setMessage(message);

			builder1.show();

		}
		else
		{

			// Success needs both the exact text "Success" and id 1; any other pair shows the
			// failure dialog, and both dialogs lead back to SpecialActivity.
			if (response.equals( "Success") && id == 1) {
				String res = "Sent to Father Mobile Number Reseponce :- "
						+ ((moduleNotice.FatherMobileNoRes) ? "Success"
						: "Failure" + "");

				boolean Res = moduleNotice.FatherMobileNoRes;
				builder.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
				builder.setMessage("Sms Sent Successfully ..");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						startActivity(new Intent(CreateMessage.this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});
				builder.show();


			}

			else {
				builder.setMessage(Common.getLangString("Server Communication failed"));
				builder.setNeutralButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener()

				{
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						startActivity(new Intent(CreateMessage.this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});
				builder.show();

			}
		}
	}



	private void callMainScreen(){
		startActivity(new Intent(this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

	}

	void parseSmsTemplate() {
		// Cleared first so opening the dialog again does not add the same templates twice.
		smsTemplateList.clear();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"SmsTemplate", Context.MODE_PRIVATE);
		// Templates are stored as one JSON array string, and "[]" is used when none was saved,
		// giving an empty list.
		String smsTemplateJsonString = sharedPreferences.getString(
				"SmsTemplate", "[]");


		try {
			JSONArray jsonArray = new JSONArray(smsTemplateJsonString);

			for (int i = 0; i < jsonArray.length(); i++) {
				SMSTemplates templates = new SMSTemplates();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Entries marked deleted are skipped. A missing key or a wrong type throws, and
				// the catch below then ends parsing, keeping the templates added before that
				// entry.
				if (!jsonObject.getBoolean("DeleteStatus")) {
					templates.TemplateName = jsonObject
							.getString("TemplateName");
					templates.TemplateBody = jsonObject
							.getString("TemplateBody");
					templates.MLanguage = jsonObject.getString("MLanguage");
					templates.TemplateID = jsonObject.getInt("TemplateID");
					smsTemplateList.add(templates);
				}
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Part count for the message, used both in the preview text and in the required-balance
	 * product.
	 */
	public int getSmsLenght(String msg) {
		SmsLengthCalculator smsLengthCalculator = new SmsLengthCalculator();

		return smsLengthCalculator.getPartCount(msg);

	}


	boolean isUnicode(String msg) {
		SmsLengthCalculator smsLengthCalculator = new SmsLengthCalculator();
		// True only when SmsLengthCalculator.getCharset reports 2.
		return (smsLengthCalculator.getCharset(msg) == 2);

	}


}
