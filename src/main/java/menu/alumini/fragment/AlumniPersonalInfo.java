/*
 * Loads an alumni profile from Common.getAlumni into a form of text fields, check boxes, gender
 * radio buttons, an employment spinner, a birth-date button and a photo, and sends the edited form
 * to the server. onCreateView fetches the model before init fills every widget from it.
 * saveDetails checks the required fields, builds a JSON body from the widgets and posts it with
 * AsyncUtilities, and onComplete handles the reply. The nested DatePickerFragment writes a picked
 * date into the button, and saveDetails converts that text back for the request.
 */
package menu.alumini.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import talnotra.AlumniServerModel;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torvanex.R;
import com.torvanex.SpecialActivity;

import common.Common;
import common.DateAndOther;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import menu.alumini.UpdateAlumniProfile;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class AlumniPersonalInfo extends Fragment implements
		DownloadUtility {
	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;
	public ImageView img;

	/**
	 * Keeps both strings in the arguments bundle rather than in fields, so they survive when the
	 * system recreates the fragment; onCreate reads them back.
	 */
	public static AlumniPersonalInfo newInstance(String param1, String param2) {
		AlumniPersonalInfo fragment = new AlumniPersonalInfo();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public AlumniPersonalInfo() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	EditText edPassingYear, edBranchName, edFirstName, edLastName, edMobile,
			edAddress, edEmail, edFaceBookaddress, edLinkedIn, edOrganization,
			edDesignation, edCity;
	CheckBox chkTrainning, chkPlacement, chkGuestLecture;
	RadioButton rdMale, rdFemale;
	Button btnDate;
	View rootView;
	AlumniServerModel model;
	Spinner spEmpType;
	/**
	 * These labels fill the spinner, and the same array turns the selected position back into the
	 * EmploymentType string sent to the server, so reordering it changes what is saved.
	 */
	String[] arr = { "Select", "Gov. Job", "Private Job", "Self Employee",
			"Higher Education" };
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener animateFirstListener;
	/**
	 * Sent as PhotoPath by saveDetails; it is public and starts empty, so an empty path is sent
	 * unless a caller assigns one first.
	 */
	public String ServerPath = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_alumni_personal_info,
				container, false);
		// The model must be loaded before init runs, because init reads every field from it.
		model = Common.getAlumni(getActivity());
		rootView = view;
		init(view);
		return view;
	}

	DisplayImageOptions doption = null;

	/**
	 * Finds each widget, fills it from the model, and sets the click handlers for the photo and
	 * the date button.
	 */
	void init(View view) {
		edPassingYear = (EditText) view.findViewById(R.id.edPassingYear);
		edPassingYear.setText(model.PassingYear);
		edBranchName = (EditText) view.findViewById(R.id.edBranchName);
		edBranchName.setText(model.BranchName);
		edFirstName = (EditText) view.findViewById(R.id.edFirstName);
		edFirstName.setText(model.FirstName);
		edLastName = (EditText) view.findViewById(R.id.edLastName);
		edLastName.setText(model.LastName);
		edMobile = (EditText) view.findViewById(R.id.edMobile);
		edMobile.setText(model.MobileNo1);

		edAddress = (EditText) view.findViewById(R.id.edAddress);
		// A missing value, or one that is the literal text "null" in any letter case, shows as an
		// empty field.
		edAddress
				.setText((model.CorrespondanceAddress != null && !model.CorrespondanceAddress
						.equalsIgnoreCase("null")) ? model.CorrespondanceAddress
						: "");
		edEmail = (EditText) view.findViewById(R.id.edEmail);
		edEmail.setText((model.EmailAddress != null && !model.EmailAddress
				.equalsIgnoreCase("null")) ? model.EmailAddress : "");
		edFaceBookaddress = (EditText) view
				.findViewById(R.id.edFaceBookaddress);
		edFaceBookaddress
				.setText((model.FacebookAddress != null && !model.FacebookAddress
						.equalsIgnoreCase("null")) ? model.FacebookAddress : "");
		edLinkedIn = (EditText) view.findViewById(R.id.edLinkedIn);
		edLinkedIn.setText((model.LinkedIn != null && !model.LinkedIn
				.equalsIgnoreCase("null")) ? model.LinkedIn : "");

		edOrganization = (EditText) view.findViewById(R.id.edOrganization);
		// These three fields only treat null or the empty string as missing, so a stored text
		// "null" is shown as it is.
		edOrganization
				.setText((model.Organization != null && !model.Organization
						.equalsIgnoreCase("")) ? model.Organization : "");

		edDesignation = (EditText) view.findViewById(R.id.edDesignation);
		edDesignation
				.setText((model.DesignationName != null && !model.DesignationName
						.equalsIgnoreCase("")) ? model.DesignationName : "");

		edCity = (EditText) view.findViewById(R.id.edCity);
		edCity.setText((model.OrganizationCity != null && !model.OrganizationCity
				.equalsIgnoreCase("")) ? model.OrganizationCity : "");

		chkTrainning = (CheckBox) view.findViewById(R.id.chkTrainning);
		chkPlacement = (CheckBox) view.findViewById(R.id.chkPlacement);
		chkGuestLecture = (CheckBox) view.findViewById(R.id.chkGuestLecture);
		chkTrainning.setChecked(model.IsHelpInTraining);
		chkPlacement.setChecked(model.IsPlacement);
		chkGuestLecture.setChecked(model.IsGuestLecture);
		spEmpType = (Spinner) view.findViewById(R.id.spEmpType);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_dropdown_item, arr);
		spEmpType.setAdapter(adapter);
		if (model.EmploymentType != null) {
			// indexOf returns -1 for a value not in arr, and Math.max turns that into 0, the
			// "Select" entry. For example, "Private Job" selects position 2, while an unknown type
			// selects 0.
			spEmpType.setSelection(Math.max(0, java.util.Arrays.asList(arr).indexOf(model.EmploymentType)));
		}
		img = (ImageView) view.findViewById(R.id.img);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((UpdateAlumniProfile) getActivity()).callPhoto();
			}
		});
		rdMale = (RadioButton) view.findViewById(R.id.rdMale);
		rdFemale = (RadioButton) view.findViewById(R.id.rdFemale);
		// If Gender is null or matches neither value, both radio buttons stay as the layout set
		// them.
		if (model.Gender != null && model.Gender.equalsIgnoreCase("Male")) {
			rdMale.setChecked(true);
		}
		if (model.Gender != null && model.Gender.equalsIgnoreCase("Female")) {
			rdFemale.setChecked(true);
		}
		btnDate = (Button) view.findViewById(R.id.btnDate);
		btnDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's view id goes to the picker, so it can find this button again in the
				// activity and write the chosen date into it.
				DialogFragment picker = new DatePickerFragment(v.getId());
				picker.show(getActivity().getSupportFragmentManager(),
						"datePicker");
			}
		});
		try {
			// If the stored birth date is missing or cannot be parsed, the exception is swallowed
			// and the button keeps its layout text.
			btnDate.setText(Common
					.convertToddMMyyDate(Common.parseDate(model.DateOfBirth)));
		} catch (Exception e) {
		}
		img = (ImageView) view.findViewById(R.id.img);

		// The professor drawable is shown while loading, when the URI is empty, and when loading
		// fails. Images are cached in memory and on disk and drawn with corners of radius 5.
		doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.professor)
				.showImageOnFail(R.drawable.professor)
				.showStubImage(R.drawable.professor).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(5)).build();
		animateFirstListener = new AnimateFirstDisplayListener();
		try {

			imageLoader = ImageLoader.getInstance();
			// A leading "~" in the stored path is replaced with Common.url1 to form the full URL;
			// if PhotoPath is null, the exception is caught and no load starts.
			imageLoader.displayImage(
					model.PhotoPath.replace("~", Common.url1), img, doption,
					animateFirstListener);

		} catch (Exception e) {
		}

	}

	/**
	 * Must be called only after onCreateView, because img stays null until init runs.
	 */
	public void setImageBitmap(Bitmap bitmap) {
		img.setImageBitmap(bitmap);
	}

	public void saveDetails() {
		// Checks run in this order and stop at the first empty field, showing a single toast and
		// sending nothing. Only an exactly empty string fails, so text made only of spaces passes.
		if (edPassingYear.getText().toString().equalsIgnoreCase("")) {
			Toast.makeText(getActivity(), "Enter Passing Year",
					Toast.LENGTH_LONG).show();
		} else if (edBranchName.getText().toString().equalsIgnoreCase("")) {
			Toast.makeText(getActivity(), "Enter Branch/Course name",
					Toast.LENGTH_LONG).show();
		} else if (edFirstName.getText().toString().equalsIgnoreCase("")) {
			Toast.makeText(getActivity(), "Enter first name", Toast.LENGTH_LONG)
					.show();
		} else if (edLastName.getText().toString().equalsIgnoreCase("")) {
			Toast.makeText(getActivity(), "Enter Last name", Toast.LENGTH_LONG)
					.show();
		} else if (edMobile.getText().toString().equalsIgnoreCase("")) {
			Toast.makeText(getActivity(), "Enter Mobile Number",
					Toast.LENGTH_LONG).show();
		} else {
			try {
				JSONObject obj = new JSONObject();
				obj.put("AlumniID", model.AlumniID);
				obj.put("PassingYear", edPassingYear.getText().toString());
				obj.put("BranchName", edBranchName.getText().toString());
				obj.put("FirstName", edFirstName.getText().toString());
				obj.put("LastName", edLastName.getText().toString());
				obj.put("Mobile", edMobile.getText().toString());
				obj.put("InstituteId", Common.getInstituteId(getActivity()));
				// If neither radio button is checked, Gender is sent as an empty string.
				String gen = "";
				if (rdMale.isChecked()) {
					gen = "Male";
				} else if (rdFemale.isChecked()) {
					gen = "Female";
				}
				obj.put("Gender", gen);
				obj.put("CorrespondanceAddress", edAddress.getText().toString());
				obj.put("EmailAddress", edEmail.getText().toString());
				obj.put("FacebookAddress", edFaceBookaddress.getText()
						.toString());
				obj.put("LinkedIn", edLinkedIn.getText().toString());
				obj.put("Organization", edOrganization.getText().toString());
				obj.put("OrganizationCity", edCity.getText().toString());
				obj.put("OrganizationName", edOrganization.getText().toString());
				obj.put("DesignationName", edDesignation.getText().toString());
				try {
					// Position 0 sends the label "Select" itself.
					obj.put("EmploymentType",
							arr[spEmpType.getSelectedItemPosition()]);
				} catch (Exception e) {
				}
				obj.put("IsHelpInTraining", chkTrainning.isChecked());
				obj.put("IsPlacement", chkPlacement.isChecked());
				obj.put("IsGuestLecture", chkGuestLecture.isChecked());

				try {
					// The key is left out of the request if the button text cannot be converted,
					// for example when it still shows the layout's default text.
					obj.put("DateOfBirth", DateAndOther
							.getMillisecond(btnDate.getText().toString()));
				} catch (Exception e) {
				}
				obj.put("PhotoPath", ServerPath);

				String url = Common.url + "UpdateAlumniProfile";
				// Request code 1 and this fragment are passed to AsyncUtilities; as the
				// DownloadUtility implementation, onComplete is where the fragment handles the
				// reply.
				new AsyncUtilities(getActivity(), true, url, obj.toString(), 1,
						this).execute();
				Log.d("VK", obj.toString());
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Fades an image in over 50 ms the first time each URI finishes loading; later loads of the
	 * same URI appear without animation.
	 */
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Wrapped with Collections.synchronizedList, so each contains and add call is synchronized
		 * on the list.
		 */
		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				try {
					ImageView imageView = (ImageView) view;
					boolean firstDisplay = !displayedImages.contains(imageUri);
					if (firstDisplay) {
						FadeInBitmapDisplayer.animate(imageView, 50);
						displayedImages.add(imageUri);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		int res;

		/**
		 * The no-argument constructor lets the system recreate the dialog; the target id then
		 * comes only from the arguments bundle.
		 */
		public DatePickerFragment() {
		}

		DatePickerFragment(int resource) {
			res = resource;
			Bundle args = new Bundle();
			args.putInt("res", resource);
			setArguments(args);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Reads the id back from the arguments so it survives recreation, when the field set
			// by the one-argument constructor would be lost.
			if (getArguments() != null) {
				res = getArguments().getInt("res");
			}
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// The dialog always opens on today's date, not on the date already shown on the
			// button.
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			Button btn = (Button) getActivity().findViewById(res);
			// Calendar months start at 0, so 1 is added: day 7 with month index 0 gives text
			// beginning "7-1-".
			btn.setText(day + "-" + (month + 1) + "-" + year);
		}
	}

	@Override
	public void onComplete(String result, int requestCode, int statusCode) {
		// Any status other than 200 is ignored without a message to the user.
		if (statusCode == 200) {
			try {
				// throws if the response is not valid JSON
				new JSONObject(result);
				// Runs only if the body parsed as JSON; it wipes the "MonthMenuRefresh"
				// preferences before confirming the update.
				getActivity().getSharedPreferences("MonthMenuRefresh", 0)
						.edit().clear().commit();

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Alumni Profile");
				// The dialog cannot be cancelled, so the user must press Ok, which opens
				// SpecialActivity with FLAG_ACTIVITY_CLEAR_TOP.
				builder.setCancelable(false);
				builder.setMessage("Profile updated successfully");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								startActivity(new Intent(getActivity(),
										SpecialActivity.class)
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
							}
						});
				builder.show();
			} catch (Exception e) {
			}
		}
	}
}
