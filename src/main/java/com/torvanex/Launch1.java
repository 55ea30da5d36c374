/*
 * Login screen activity for an institute-scoped app. onCreate reads the saved institute id and
 * name from shared preferences, picks a background (cached launch images first, then per-institute
 * drawables), localizes labels through Common.getLangString and may prompt for a language. The
 * login button checks input, connectivity and the phone-state permission before passing
 * credentials to ModuleLaunchCheck1, which is given the same ModuleLaunch1 instance; loginCall
 * then routes to SpecialActivity or SelectProfile. The secondary buttons lead to guest login,
 * sign-up, alumni registration or a different institute, depending on the institute id. Language
 * downloads report back through onComplete with a sequence number, and a successful choice
 * restarts this activity with IsLanguageSelectionOff set so the prompt is not shown again.
 */
package com.torvanex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import bussinesslogic.DeviceUuidFactory;
import bussinesslogic.ModuleLanguage;
import bussinesslogic.ModuleLaunch;
import bussinesslogic.ModuleLaunch1;
import bussinesslogic.ModuleLaunchCheck1;

import com.google.android.gms.common.api.GoogleApiClient;

import common.Common;
import common.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import menu.alumini.AluminiRegistration;
import menu.profile.SelectProfile;
import menu.stud_creation.StudentCreationJazz;
import menu.webviewutility.WebActivity1;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import zentato.DownloadUtility;
import zentato.LoginCallBack;

public class Launch1 extends AppCompatActivity implements View.OnClickListener,
        DownloadTask, LoginCallBack, DownloadUtility {
	/**
	 * Request codes matching the sequence numbers handled in onComplete: 1002 applies English, and
	 * 1001 applies Marathi after its data is downloaded.
	 */
	public static final int EnglishRequest = 1002;
	public static final int MarathiRequest = 1001;
	/**
	 * Set from the launching intent; when true, the language dialog is built but not shown, which
	 * stops the restart in setEnglish and onComplete from prompting again.
	 */
	boolean IsLanguageSelectionOff = false;
	AtomicInteger msgId = new AtomicInteger();

	static final String TAG = "GCMDemo";
	public static final String EXTRA_MESSAGE = "message";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private GoogleApiClient mGoogleApiClient;
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";

	EditText edUserId, edpass;
	ModuleLaunch1 objModuleLaunch1;
	ModuleLaunchCheck1 moduleLaunchCheck1;
	ProgressDialog pd;
	Context context;
	/**
	 * Static, so the value is shared across instances of this activity and passed as the third
	 * argument to every performLogin call here.
	 */
	public static String regid, deviceid;
	SharedPreferences prefs;
	TextView textView2;
	Button btnLogin, button4;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.launch12);
		// Runs before any module is created, so later network calls in this screen use whatever
		// Common.setURL configures.
		Common.setURL(this);
 
		b2 = (Button) findViewById(R.id.button2);
		b3 = (Button) findViewById(R.id.button3);
		textView2 = findViewById(R.id.textView2);
		textView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Common().openWebsite(Launch1.this,"https://company.example/privacy-policy.php");

			}
		});
		try {
			// Wraps the existing label in underline markup so it reads as a link; a failure leaves
			// the plain text in place.
			textView2.setText(Html.fromHtml("<p><u>"+textView2.getText().toString()+"</u></p>"));
		}
		catch (Exception e){

		}


		moduleLanguage =   new ModuleLanguage(this);
		button4 = (Button) findViewById(R.id.button4);

		// For this app build the institute id is set first, so the check against 1472 below sees
		// the updated value.
		if(getString(R.string.app_name).contains("Cedar Grove"))
		{
			Common.setJazzInstituteId(Launch1.this);
			if(Common.getInstituteId(Launch1.this)==1472) {

				b2.setText("SKIP LOGIN");
				b3.setText("REGISTER");
				b3.setVisibility(View.INVISIBLE);
			}

		}
		// The "conString" preferences hold the institute id and background settings that decide
		// most branches in this method.
		SharedPreferences sp = getSharedPreferences("conString", MODE_PRIVATE);

		checkRunTimePermission();

		// Only when no usable cached launch image exists and background mode is on are the two
		// stored URLs handed to ModuleLaunch to fetch the images.
		if(!isLaunchImageDownloaded())
			if(sp.getBoolean("IsBackground", false)) {

				String url= sp.getString("Background1","");
				String url1= sp.getString("Background2","");
				ModuleLaunch moduleLaunch = new ModuleLaunch(Launch1.this);
				moduleLaunch.getBitmap(url, url1);


			}

		// Institute-specific login background
		try {
			// Runs after isLaunchImageDownloaded, so a matching institute id replaces any cached
			// background with a bundled drawable. Ids not listed keep the current background, and
			// any exception leaves it unchanged.
			if (sp.getInt("InstituteId", 0) == 1300 ) {
				Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.seyanschool1);

				RelativeLayout lyt = (RelativeLayout) findViewById(R.id.main);
				BitmapDrawable b = new BitmapDrawable(bm1);
				// setBackground exists only from API 16, so older devices fall back to the
				// deprecated setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					lyt.setBackground(b);
				else
					//noinspection deprecation
					lyt.setBackgroundDrawable(b);
			}

			else if (sp.getInt("InstituteId", 0) == 1383 ) {
				Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.logopunjabbg);

				RelativeLayout lyt = (RelativeLayout) findViewById(R.id.main);
				BitmapDrawable b = new BitmapDrawable(bm1);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					lyt.setBackground(b);
				else
					//noinspection deprecation
					lyt.setBackgroundDrawable(b);
			} else if (sp.getInt("InstituteId", 0) == 7195 ) {
				Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.smitkiran);


				RelativeLayout lyt = (RelativeLayout) findViewById(R.id.main);
				BitmapDrawable b = new BitmapDrawable(bm1);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					lyt.setBackground(b);
				else
					//noinspection deprecation
					lyt.setBackgroundDrawable(b);
			} else if (sp.getInt("InstituteId", 0) == 7187 ) {
				Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.kids2);


				RelativeLayout lyt = (RelativeLayout) findViewById(R.id.main);
				BitmapDrawable b = new BitmapDrawable(bm1);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					lyt.setBackground(b);
				else
					//noinspection deprecation
					lyt.setBackgroundDrawable(b);
			} else if (sp.getInt("InstituteId", 0) == 1758 ) {
				Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.img_back_daulat);

				RelativeLayout lyt = (RelativeLayout) findViewById(R.id.main);
				BitmapDrawable b = new BitmapDrawable(bm1);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					lyt.setBackground(b);
				else
					//noinspection deprecation
					lyt.setBackgroundDrawable(b);

			}
			else if (sp.getInt("InstituteId", 0) == 1554 ) {
				Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.dems1);

				RelativeLayout lyt = (RelativeLayout) findViewById(R.id.main);
				BitmapDrawable b = new BitmapDrawable(bm1);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					lyt.setBackground(b);
				else
					//noinspection deprecation
					lyt.setBackgroundDrawable(b);

			}
			else if (sp.getInt("InstituteId", 0) == 2126 ) {
				Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.drawable.rushi1);

				RelativeLayout lyt = (RelativeLayout) findViewById(R.id.main);
				BitmapDrawable b = new BitmapDrawable(bm1);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					lyt.setBackground(b);
				else
					//noinspection deprecation
					lyt.setBackgroundDrawable(b);

			}
		} catch (Exception e) {

		}

		SharedPreferences prefs = Common.getConPreference(this);

		Toolbar toolbar =  findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
		// Falls back to "Galaxy" when no institute name has been saved.
		String instituteName=prefs.getString("InstituteName", "Galaxy");

		toolbar.setTitle(instituteName);

			getSupportActionBar().setTitle(instituteName);

		if(getString(R.string.app_name).equalsIgnoreCase("Maple Leaf Academy"))
		{
			getSupportActionBar().hide();
		}
		hideSoftKeyBord();

		// Setting up views on screen
		try {
			edUserId = (EditText) findViewById(R.id.editText1);
			edpass = (EditText) findViewById(R.id.editText2);

			btnLogin = (Button) findViewById(R.id.button1);
			btnLogin.setOnClickListener(this);

			// Both login modules are created here; later code in onCreate and the click handlers
			// use them, so they must exist before the listeners fire.
			objModuleLaunch1 = new ModuleLaunch1(this);
			moduleLaunchCheck1 = new ModuleLaunchCheck1(this);

		} catch (Exception e) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setMessage(e.toString());
			adb.show();
		}

		try {
			// The device UUID is assigned before the extras are read, so it is still set when
			// getExtras() returns null and the rest of the try block throws.
			objModuleLaunch1.DeviceId = (new DeviceUuidFactory(this))
					.getDeviceUuid().toString();
			// With no extras, this throws and is swallowed, so the label keeps its "College"
			// wording.
			if(getIntent().getExtras().getBoolean("isSchool"))
			{
				TextView t=(TextView) findViewById(R.id.textView3);
				t.setText(t.getText().toString().replace("College","School"));
				
			}
		} catch (Exception e) {

		}

		if(Common.getInstituteId(this)==2135)
		{
			Button b=(Button) findViewById(R.id.button2);
			b.setText("Alumni Registartion");
		}
		// Guest button routing, checked in order: id 2135 opens alumni registration, id 1472 skips
		// login, otherwise an allowed key opens student creation and anything else logs in as a
		// guest.
		findViewById(R.id.button2).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Common.getInstituteId(Launch1.this)==2135)
				{
					startActivity(new Intent(Launch1.this, AluminiRegistration.class));

				}
				else if(Common.getInstituteId(Launch1.this)==1472) {
					SkipLogin();

				}
				else {
					if (Common.isAllowKey(Launch1.this)) {
						startActivity(new Intent(Launch1.this, StudentCreationJazz.class));
					} else
						objModuleLaunch1.loginGuest(Common.getInstituteId(Launch1.this));
				}   
			}
		});
 		findViewById(R.id.button3).setOnClickListener(new android.view.View.OnClickListener() {
 			@Override 
  			public void onClick(View v) {
				// In this app build, institute 1472 uses this button for registration and returns
				// early, so the institute is not logged out.
				if(getString(R.string.app_name).contains("Cedar Grove")) {
					Common.setJazzInstituteId(Launch1.this);
					if (Common.getInstituteId(Launch1.this) == 1472) {
						startActivity(new Intent(Launch1.this, StudentCreationJazz.class));
						return;
					}
				}
				try {

					// Deleting the cached launch images means the next institute does not show
					// this institute's background, because isLaunchImageDownloaded would otherwise
					// find and apply them.
					ContextWrapper cw = new ContextWrapper(Launch1.this);
					File directory = cw.getDir("LaunchImg", Context.MODE_PRIVATE);
					File mypath1 = new File(directory, "launch1.jpg");
					File mypath2 = new File(directory, "launch2.jpg");
					mypath1.delete();
					mypath2.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
				new Common().InstitutelogOut(Launch1.this);

 				// finish is called before the next screen starts, so pressing Back from the
 				// institute-code screen does not return here.
 				finish();
 				 startActivity(new Intent(Launch1.this,LoginWithInstituteCoce.class));
 			}
 		});

		// The institute id is stored as a string on both modules; a missing preference gives "0".
		objModuleLaunch1.InstituteId = sp.getInt("InstituteId", 0) + "";
		moduleLaunchCheck1.InstituteId = sp.getInt("InstituteId", 0) + "";
		Common.hideatInItInputBoard(this);


		btnLogin.setText(Common.getLangString("Login"));
		// Repeats the skip-login label because the plain guest label would otherwise overwrite the
		// text set earlier for institute 1472.
		b2.setText(getString(R.string.app_name).contains("Cedar Grove") && Common.getInstituteId(this)==1472 ? "SKIP LOGIN" : Common.getLangString("Guest"));
		b3.setText(Common.getLangString("Change Institute"));
		button4.setText(Common.getLangString(button4.getText().toString()));
		button4.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Launch1.this,WebActivity1.class));
			}
		});


		edpass.setHint(Common.getLangString("Password"));
		edUserId.setHint(Common.getLangString("User Name"));
		TextView t=(TextView) findViewById(R.id.textView3);

		if(getString(R.string.app_name).contains("Harbor Point"))
		{
			btnLogin.setText(Common.getLangString("Login"));
			b2.setText(Common.getLangString("Guest"));
			b3.setText(Common.getLangString("Change Organization"));
			t.setText("("+Common.getLangString("Sample Trading Company")+")");

		}
		else if(!getString(R.string.app_name).contains("Riverbend") && !getString(R.string.app_name).contains("Maple Leaf Academy"))
				t.setText("("+Common.getLangString("Student Information System")+")");

		try {
			// A comma-separated language version list means several languages are offered. The
			// exact value "0,1" shows a non-cancelable English/Marathi chooser.
			if(Common.getLanguageVersionList(this).contains(","))
			{
				try {
					IsLanguageSelectionOff = getIntent().getExtras().getBoolean(
							"IsLanguageSelectionOff");
				}
				catch (Exception e){};
		    	if(Common.getLanguageVersionList(this).equalsIgnoreCase("0,1"))
		    	{
			    	androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(this);
					 // Index 0 is preselected and selectionLang starts at 0, so pressing Ok
					 // without touching the list picks English.
					 alert.setSingleChoiceItems(new String[]{"English","मराठी"}, 0, new DialogInterface.OnClickListener() {
						 @Override
						 public void onClick(DialogInterface dialog, int which) {
							 selectionLang =	 which;


						 }
					 });
					 alert.setTitle("Choose Language ");
		          	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		          		
		          		@Override 
		          		public void onClick(DialogInterface dialog, int which) {
							if(selectionLang==0)
							{
								setEnglish();

							}
							if(selectionLang==1)
							{

								try {
									// Marathi is not applied here; the download reports back
									// through onComplete with seq 1001, which then stores and
									// applies it.
									moduleLanguage.callForLanguageDataRequest(1001);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
		          	});
		          	
		          	alert.setCancelable(false);
		          	if(!IsLanguageSelectionOff) 
		          		alert.show();
		    	}
		    	
			}
			else if(Common.getLanguageVersion(this)==1)
			{
				moduleLanguage.getAllLanguages();

				 if(moduleLanguage.languages.size()==0)
				 {
					 moduleLanguage.callForLanguageData();
				 }
				
			}
			else
			{
				// Any other configuration clears the language data. For institute 1603 the
				// resource map is refilled so that "Stream" and "Standard" labels read as "Course"
				// and "Batch".
				Common.clearAllLaunguageData(this);
				if(Common.getInstituteId(this)==1603) 
				{
					Common.stringResourceMapList.clear();
					Common.stringResourceMapList.put("Stream", "Course");
					Common.stringResourceMapList.put("Standard", "Batch");
				}
			}
		}
		catch (Exception e){}
	
		if(getString(R.string.app_name).equalsIgnoreCase("Willow Creek College"))
		{
			try
			{
				findViewById(R.id.textView4).setVisibility(View.GONE);
			}
			catch (Exception e){}
		}
		TextView tv_signup=(TextView) findViewById(R.id.textView4);
		// Runs after the guest label was set above, so "Sign Up" replaces it whenever a key is
		// allowed.
		if(Common.isAllowKey(this))
		{
			b2.setText(Common.getLangString("Sign Up"));
		}

		// Set again at the end because the "Sign Up" and guest label assignments above would
		// otherwise overwrite the alumni label for institute 2135.
		if(Common.getInstituteId(this)==2135)
		{
			Button b=(Button) findViewById(R.id.button2);
			b.setText("Alumni Registartion");
		}
	}

	ModuleLanguage moduleLanguage;

	int selectionLang =0;
	/**
	 * Reads launch1.jpg and launch2.jpg from the private "LaunchImg" directory. Returns true and
	 * applies the second image as the background only when both decode and at least one has more
	 * than 5 bytes per row; a missing file raises FileNotFoundException, an IOException, so the
	 * result is false.
	 */
	private boolean isLaunchImageDownloaded() {
		Bitmap b1 = null, b2 = null;
		try {
			ContextWrapper cw = new ContextWrapper(this);
	         File directory = cw.getDir("LaunchImg", Context.MODE_PRIVATE);
	         File mypath1 = new File(directory, "launch1.jpg");
	        
	         File mypath2 = new File(directory, "launch2.jpg");
	        
				
	             // Try-with-resources closes both streams even when decoding fails; if the first
	             // file is missing, the second is never opened.
	             try (FileInputStream in1 = new FileInputStream(mypath1);
	                  FileInputStream in2 = new FileInputStream(mypath2)) {
	             b1= BitmapFactory.decodeStream(in1);
	               b2 = BitmapFactory.decodeStream(in2);
	             }
	      
				
			if(b1!=null && b2!=null && (b1.getRowBytes()>5 || b2.getRowBytes()>5))
			{
				RelativeLayout lyt = (RelativeLayout) findViewById(R.id.main);
	  			BitmapDrawable b = new BitmapDrawable(b2);
	  			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
	  				lyt.setBackground(b);
	  			else
	  				//noinspection deprecation
	  				lyt.setBackgroundDrawable(b);
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
		
	}

 	@Override 
 	public boolean onCreateOptionsMenu(Menu menu) {

 	return super.onCreateOptionsMenu(menu);
 	}


 	@Override  
 	public boolean onOptionsItemSelected(MenuItem item) {
 	
 		// The skip item closes this screen and opens SpecialActivity directly, and still defers to
 		// super for default handling.
 		if(item.getItemId()==R.id.skip)
 		{
 			finish();
 			startActivity(new Intent(Launch1.this,	SpecialActivity.class));
 		}
 	return super.onOptionsItemSelected(item);
 	}

 	void SkipLogin()
 	{
 		// Skip-login logs in with empty user id and password, and only for institute 1472.
 		if(Common.getInstituteId(this)==1472)
 		{
  			 objModuleLaunch1.performLogin("", "", Launch1.regid);
 		}
 	}
 	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Handles the login button, the only view given this activity as its click listener.
	 */
	@Override
	public void onClick(View v) { 
		hideSoftKeyBord();

		if (new ConnectionDetector(this).isConnectingToInternet()) { 

			// Each empty field gets its own inline error, so both are flagged when both are blank.
			if ((edUserId.getText().toString().equals(""))
					|| (edpass.getText().toString().equals(""))  )  {
				Toast.makeText(this,Common.getLangString("Please Fill Login Id and Password"), Toast.LENGTH_LONG).show();
				if (edUserId.getText().toString().equals(""))
					edUserId.setError(Common.getLangString("User Id Required"));
				if (edpass.getText().toString().equals(""))
					edpass.setError(Common.getLangString("Password Required"));
				
			} else {
				// Login goes ahead only once phone-state permission is granted; otherwise the
				// dialog sends the user to this app's system settings page.
				if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
						!= PackageManager.PERMISSION_GRANTED) {
					androidx.appcompat.app.AlertDialog.Builder a = new androidx.appcompat.app.AlertDialog.Builder(this);
					a.setTitle("Setting Required");
					a.setMessage("Please give Phone Permission in setting");
					a.setPositiveButton("Go Setting", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							startActivityForResult(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
									android.net.Uri.fromParts("package", getPackageName(), null)), 0);
						}
					});
					a.show();
				} else {
					// Gives the check module the same ModuleLaunch1 instance, which already
					// carries the device id and institute id set in onCreate.
					moduleLaunchCheck1.objModuleLaunch1 =objModuleLaunch1;
					checkRunTimePermission();
					 moduleLaunchCheck1.performLogin(edUserId.getText().toString(), edpass.getText().toString(), Launch1.regid);
				}
			}
			 

		} else {
			Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();

		}

	}
	private void checkRunTimePermission() {

		String[] permissionArrays = new String[]{android.Manifest.permission.READ_PHONE_STATE};
		// Runtime permission requests exist only from API 23; older versions grant the permission
		// at install. The request code 11111 is not handled anywhere in this activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestPermissions(permissionArrays, 11111);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideSoftKeyBord();
	}
	void hideSoftKeyBord() {

		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// check if no view has focus:
		View v = this.getCurrentFocus();
		// With no focused view there is no window token to pass, so the keyboard is left as it is.
		if (v == null)
			return;

		inputManager.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
 
 	Button b2,b3;
	@Override
	public void loginCall() {
		// Called through LoginCallBack. A fresh ModuleLaunch1 decides whether a profile is already
		// chosen: if so, go to SpecialActivity flagged as coming from the launch screen, otherwise
		// to profile selection. This screen is finished in both cases.
		if (new ModuleLaunch1(this).isSelectedProfile()) {
 			finish();
			Intent intent = new Intent(this, SpecialActivity.class);
			intent.putExtra("IsFromLaunchScreen", true);
			startActivity(intent);
			overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		}
		else
		{
			finish();
			startActivity(new Intent(this, SelectProfile.class));
			overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
 		}  
		
	}
 

	@Override 
	public void onComplete(String outPut) { 
		
	}

	
	@Override
	public void onComplete(String outPut, int seq, int position) { 
		
		if(seq==1)
		{ 
			if(outPut.equals("Success"))
			{
				
				// The first-sync flag is set before the language search, so it is stored even when
				// no Marathi entry is found and nothing restarts.
				SharedPreferences runPref = getSharedPreferences("IsFirstSync", 0);
				SharedPreferences.Editor editor = runPref.edit();				
				editor.putBoolean("IsFirstSync", true);
				editor.commit();
				
				try
				{
					for (int i = 0; i < moduleLanguage.languages.size(); i++) {
						if(moduleLanguage.languages.get(i).getLanguageName().equalsIgnoreCase("मराठी")) {
							Common.setLanguageId(moduleLanguage.languages.get(i).getLanguageId());
							Common.setLanguageName(moduleLanguage.languages.get(i).getLanguageName());													
							
							
							runPref = getSharedPreferences("LanguagePref", 0);
							editor = runPref.edit();				
							// The language id is saved as a long under "LanguagePref" so it is
							// kept across restarts.
							editor.putLong("LanguagePref", moduleLanguage.languages.get(i).getLanguageId());
							editor.commit();
							
							moduleLanguage.setLangResourceMap();
							
							finish();
							// Restarts this activity with IsLanguageSelectionOff true, so the new
							// strings load without showing the chooser again.
							startActivity(new Intent(this,	getClass()).putExtra("IsLanguageSelectionOff", true	));
						}
					}
				} catch (Exception e) {
				}
			}
		
		}
		if(seq==1001)
		{ 
			if(outPut.equals("Success"))
			{
				
				SharedPreferences runPref = getSharedPreferences("IsFirstSync", 0);
				SharedPreferences.Editor editor = runPref.edit();				
				editor.putBoolean("IsFirstSync", true);
				editor.commit();
				
				try
				{
					for (int i = 0; i < moduleLanguage.languages.size(); i++) {
						if(moduleLanguage.languages.get(i).getLanguageName().equalsIgnoreCase("मराठी")) {
							Common.setLanguageId(moduleLanguage.languages.get(i).getLanguageId());
							Common.setLanguageName(moduleLanguage.languages.get(i).getLanguageName());													
							
							
							runPref = getSharedPreferences("LanguagePref", 0);
							editor = runPref.edit();				
							editor.putLong("LanguagePref", moduleLanguage.languages.get(i).getLanguageId());
							editor.commit();
							
							moduleLanguage.setLangResourceMap();
							
							finish();
							startActivity(new Intent(this,	getClass()).putExtra("IsLanguageSelectionOff", true	));
						}
					}
				} catch (Exception e) {
				}
			}
		
		}
		if(seq==1002)
		{ 
			if(outPut.equals("Success"))
			{
				
				setEnglish();
			}
		
		}
		
		
	}

	/**
	 * Same steps as the Marathi branch but matches the language named "English". If the loaded
	 * list has no such entry, only the first-sync flag is saved and the screen stays open; any
	 * exception is swallowed.
	 */
	void setEnglish()
	{
		SharedPreferences runPref = getSharedPreferences("IsFirstSync", 0);
		SharedPreferences.Editor editor = runPref.edit();				
		editor.putBoolean("IsFirstSync", true);
		editor.commit();
		
		try
		{
			for (int i = 0; i < moduleLanguage.languages.size(); i++) {
				if(moduleLanguage.languages.get(i).getLanguageName().equalsIgnoreCase("English")) {
					Common.setLanguageId(moduleLanguage.languages.get(i).getLanguageId());
					Common.setLanguageName(moduleLanguage.languages.get(i).getLanguageName());													
					
					
					runPref = getSharedPreferences("LanguagePref", 0);
					editor = runPref.edit();				
					editor.putLong("LanguagePref", moduleLanguage.languages.get(i).getLanguageId());
					editor.commit();
					
					moduleLanguage.setLangResourceMap();
					
					finish();
					// The restart flag stops the chooser in onCreate from reappearing after
					// English is applied.
					startActivity(new Intent(this,	getClass()).putExtra("IsLanguageSelectionOff", true	));
				}
			}
		} catch (Exception e) {
		}
	}
	
}
