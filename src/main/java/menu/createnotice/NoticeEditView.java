/*
 * Shows one notice, passed in as JSON, for a verifier to approve or reject, or for an editor to
 * update or delete. onCreate fills the form from the notice and local lookups, and onClick copies
 * the edited fields back into the same ONoticeBean before a confirm dialog hands it to
 * ModuleNotice. Network results come back through onComplete, keyed by request code: 257 for the
 * likes list, 121 for the viewed report, and 3 and 9 for the send result and assignee list. The
 * toolbar title, button labels and where the user is sent afterwards all depend on
 * Common.isVLogged and the isEditMode intent extra.
 */
package menu.createnotice;

import adapter.NotAssViewAdapter;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.NoticeImportanceBean;

import talnotra.GsonNoticeAssViewBean;
import talnotra.LikePersonBean;
import talnotra.ONoticeBean;
import talnotra.ONoticeDetailBean;

import bussinesslogic.ModuleNotice;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import menu.notice.ORecentNoticeView;

import netrequest.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Acts as its own click listener for the approve and reject buttons and as the DownloadUtility
 * callback for every AsyncUtilities request it starts.
 */
public class NoticeEditView extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
    Spinner spnNPrio, spnNCat;
    Button btnApprove, btnReject, btnViews, btnlike;
    /**
     * Parsed from the "str" extra in onCreate, then changed in place by onClick; the listeners
     * read it at click time, so they see the latest edits.
     */
    ONoticeBean noticeItem;
    ONoticeDetailBean detailBean;
    LinearLayout linearAttach;
    /**
     * isEditMode comes from the "isEditMode" extra; with Common.isVLogged it decides whether
     * approve and reject act as Update and Delete.
     */
    private boolean isEditMode = false,isbtnHide=false;
    TextView txt, txtNoticeFor, txtDetail, txtExpiryDate, txtTopic, txtNCat, txtNPrio, txtAttachment;
    String[] imps = {"High", "Medium", "Low"};
    EditText edDetail, edTopic;
    List<NoticeImportanceBean> nList;
    ModuleNotice moduleNotice;
    ModuleCreateNotice moduleCreateNotice;
    Button txtExpiry;
    /**
     * Shared by the date picker and its listener: the picker opens at this calendar's date, the
     * current date at first and then the last date picked.
     */
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Formats in the default locale, so month index 2 from the picker gives text like
            // "05-Mar-" plus a two-digit year. onClick later parses this same text back into the
            // expiry date.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy");
            txtExpiry.setText(sdf.format(calendar.getTime()));
        }
    };
    ImageView imgSym;
    /**
     * Set on the viewDetail view, not on imgSym itself, which is only made visible for employee or
     * student notices.
     */
    View.OnClickListener imgSymListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ConnectionDetector cd = new ConnectionDetector(NoticeEditView.this);
                if (cd.isConnectingToInternet()) {
                    // For notices aimed at a whole class or the whole institute the tap does
                    // nothing, because only employee and student selections have a list to fetch.
                    if (noticeItem.selectedEmployee || noticeItem.selectedStudent) {

                        moduleNotice.getEmpAndStudDetails(noticeItem.noticeId);

                    }
                } else {
                    Toast.makeText(NoticeEditView.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_edit_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Read before the title is chosen, because the title and later button labels depend on it.
        isEditMode = getIntent().getBooleanExtra("isEditMode", false);
        String title = "Edit Notice";
        // Only a user who is not VLogged and not in edit mode is verifying; every other case keeps
        // "Edit Notice".
        if (!Common.isVLogged(this) && !isEditMode) {
            title = "Verify Notice";
        }
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        moduleNotice = new ModuleNotice(this);
        moduleCreateNotice = new ModuleCreateNotice(this);
        // Must run before the category spinner is built, because the adapter and the selection
        // loop below read cateNames and cateids.
        moduleCreateNotice.parseCategory();

        edDetail = (EditText) findViewById(R.id.edDetail);
        edTopic = (EditText) findViewById(R.id.edTopic);
        linearAttach = (LinearLayout) findViewById(R.id.linearAttach);
        txtNoticeFor = (TextView) findViewById(R.id.txtNoticeFor);
        txtAttachment = (TextView) findViewById(R.id.txtAttachment);

        txtTopic = (TextView) findViewById(R.id.txtTopic);
        txtDetail = (TextView) findViewById(R.id.txtDetail);
        txtExpiryDate = (TextView) findViewById(R.id.txtExpiryDate);
        txtNCat = (TextView) findViewById(R.id.txtNCat);
        txtNPrio = (TextView) findViewById(R.id.txtNPrio);
        txt = (TextView) findViewById(R.id.txt);

        // The labels keep their layout text as the lookup key and are replaced with the translated
        // string from Common.getLangString.
        txtTopic.setText(Common.getLangString("" + txtTopic.getText().toString()));
        txtDetail.setText(Common.getLangString("" + txtDetail.getText().toString()));
        txtExpiryDate.setText(Common.getLangString("" + txtExpiryDate.getText().toString()));
        txtNCat.setText(Common.getLangString("" + txtNCat.getText().toString()));
        txtNPrio.setText(Common.getLangString("" + txtNPrio.getText().toString()));
        txt.setText(Common.getLangString("" + txt.getText().toString()));

        txtExpiry = (Button) findViewById(R.id.txtExpiry);
        imgSym = (ImageView) findViewById(R.id.imgSym);
        findViewById(R.id.viewDetail).setOnClickListener(imgSymListener);
        spnNPrio = (Spinner) findViewById(R.id.spnNPrio);
        spnNCat = (Spinner) findViewById(R.id.spnNCat);
        btnViews = (Button) findViewById(R.id.btnViews);
        btnApprove = (Button) findViewById(R.id.btnApprove);
        btnReject = (Button) findViewById(R.id.btnReject);
        btnlike = (Button) findViewById(R.id.btnlike);
        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice id, institute and year go into the query string; the reply arrives in
                // onComplete as request code 257.
                String url = Common.url + "ratingLikeUser?InstituteId=" + Common.getInstituteId(NoticeEditView.this) + "&uniqueId=" + noticeItem.noticeId + "&type=Notice&YearId=" + Common.getYearId(NoticeEditView.this);
                new AsyncUtilities(NoticeEditView.this, false, url, "", 257, NoticeEditView.this).execute();
            }
        });
        btnApprove.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        String jsonSt = getIntent().getStringExtra("str");
        Gson gson = new Gson();
        // Gson builds the bean from the "str" extra; everything after this line reads noticeItem,
        // so it has to stay ahead of them.
        noticeItem = gson.fromJson(jsonSt, ONoticeBean.class);
        edDetail.setText(noticeItem.notice);
        edTopic.setText(noticeItem.topic);

        NoticeImportanceBean high = new NoticeImportanceBean();
        high.actualValue = "High";
        high.displayValue = "" + Common.getLangString("High");

        NoticeImportanceBean low = new NoticeImportanceBean();
        low.actualValue = "Low";
        low.displayValue = "" + Common.getLangString("Low");

        NoticeImportanceBean medium = new NoticeImportanceBean();
        medium.actualValue = "Medium";
        medium.displayValue = "" + Common.getLangString("Medium");
        // The list order is High, Low, Medium, so spinner positions follow that order, not the
        // order of imps.
        nList = new ArrayList<>();
        nList.add(high);
        nList.add(low);
        nList.add(medium);
        ArrayAdapter<String> ardsas = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, imps);
        ArrayAdapter<NoticeImportanceBean> ad = new ArrayAdapter<NoticeImportanceBean>(this, android.R.layout.simple_dropdown_item_1line, nList);
        spnNPrio.setAdapter(ad);
        // Matching ignores case and the last match wins; an importance of "medium" selects
        // position 2. With no match the spinner stays at position 0, High.
        if (noticeItem.importance != null) {
            for (int i = 0; i < nList.size(); i++) {
                if (nList.get(i).actualValue.equalsIgnoreCase(noticeItem.importance)) {
                    spnNPrio.setSelection(i);
                }
            }
        }
        ArrayAdapter<String> adapCategory = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, moduleCreateNotice.cateNames);
        spnNCat.setAdapter(adapCategory);
        // Category ids and names share indexes, so the matching id's index is also the spinner
        // position. With no match the first category stays selected.
        for (int i = 0; i < moduleCreateNotice.cateids.size(); i++) {
            if (moduleCreateNotice.cateids.get(i) == noticeItem.noticeCategoryId) {
                spnNCat.setSelection(i);
            }
        }

        // Null and empty attachment values both leave the attachment row in its layout state.
        if (noticeItem.attachment != null && !noticeItem.attachment.equals("")) {
            linearAttach.setVisibility(View.VISIBLE);
            txtAttachment.setText(Common.getLangString("Click here to open attachment"));
            txtAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The attachment value is opened as a URI with ACTION_VIEW, so whichever app
                    // handles that URI shows it.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(noticeItem.attachment));
                    startActivity(browserIntent);
                }
            });
        }
        // The expiry button text is both display and storage: onClick parses it back into a long,
        // so it must stay in the form the date listener writes.
        txtExpiry.setText("" + Common.convertToddMMMyyDate(noticeItem.expiryDate));
        txtExpiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(NoticeEditView.this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // detailBean is also sent with the notice in onClick; it can be null, which the class
        // branch below guards against.
        detailBean = moduleNotice.getNoticeDetailBeanByNoticeId(noticeItem.noticeId);
        try {
            ItemDAOStream streamDao = new ItemDAOStream(this);
            ItemDAOStandard standardDao = new ItemDAOStandard(this);
            // Checks run in order: class (only when detail data exists), employee, student, then
            // all institute. A class notice with no detailBean therefore falls through to the
            // later checks.
            if (noticeItem.selectedClass && detailBean != null) {
                String streamName = streamDao.getStreamName((int) detailBean.streamId);
                String standardName = standardDao.getStandrdName((int) detailBean.standardId);

                // A null division, or the literal text "null", is shown as " -".
                txtNoticeFor.setText("  " + streamName + "  " + standardName + " " + ((detailBean.division != null && !detailBean.division.equalsIgnoreCase("null")) ? detailBean.division : " -"));
            } else if (noticeItem.selectedEmployee) {
                txtNoticeFor.setText("" + Common.getLangString("Selected Employee"));
                imgSym.setVisibility(View.VISIBLE);
            } else if (noticeItem.selectedStudent) {
                txtNoticeFor.setText("" + Common.getLangString("Selected Student"));
                imgSym.setVisibility(View.VISIBLE);
            } else {
                txtNoticeFor.setText(Common.getLangString("All Institute"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A VLogged user or edit mode turns approve and reject into Update and Delete; onClick
        // applies the same test for resend and delete flags.
        if (Common.isVLogged(this) || isEditMode) {
            btnApprove.setText("" + Common.getLangString("Update"));
            btnReject.setText("" + Common.getLangString("Delete"));
        }
        try {
            // With "hideButtons" set, the screen becomes read-only for topic and detail, and
            // approve and reject are removed.
            isbtnHide = getIntent().getBooleanExtra("hideButtons",false);
            if (isbtnHide) {
                btnApprove.setVisibility(View.GONE);
                btnReject.setVisibility(View.GONE);
                edTopic.setEnabled(false);
                edDetail.setEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Common.hideatInItInputBoard(NoticeEditView.this);
        // The button texts are passed through Common.getLangString here, whichever label they hold
        // by this point.
        btnReject.setText("" + Common.getLangString("" + btnReject.getText().toString()));
        btnApprove.setText("" + Common.getLangString("" + btnApprove.getText().toString()));

        btnViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadViewReport();
            }
        });
    }

    /**
     * Builds a JSON body with the notice id, the type "Notice" and the user, institute and year
     * ids; the reply comes to onComplete as request code 121.
     */
    private void loadViewReport() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("DynamicId", noticeItem.noticeId);
            obj.put("Type", "Notice");
            obj.put("UserId", Common.getUserId(this));
            obj.put("InstituteId", Common.getInstituteId(this));
            obj.put("YearId", Common.getYearId(this));
            new AsyncUtilities(this, true, Common.url + "GetNoticeAssViewedReport", obj.toString(), 121, NoticeEditView.this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // Shared by approve and reject: first the form is copied into noticeItem, then the id of
        // the tapped button decides the result flags.
        Common.hideSoftKeyBord(this);
        noticeItem.topic = edTopic.getText().toString();
        noticeItem.notice = edDetail.getText().toString();
        noticeItem.importance = nList.get(spnNPrio.getSelectedItemPosition()).actualValue;
        // Records who changed the notice as name_id, for example a user named A with id 5 gives
        // "A_5". The VLogged identity is used when present.
        noticeItem.changedBy = Common.isVLogged(this)?Common.getVLoggedUserName(this) + "_" + Common.getVLoggedUserId(this):Common.getUserName(this) + "_" + Common.getUserId(this);
        noticeItem.isOthersNoticeVerified = true;
        String cateName = (String) spnNCat.getSelectedItem();
        noticeItem.setVerifiedByPrincipal(true);
        // Approve marks the result true. In update mode it also sets resendNotice, and a VLogged
        // user also sets isUpdatedByCM. Plain verification sets only the result.
        if (v.getId() == btnApprove.getId()) {
            noticeItem.setPrincipalVerificationResult(true);
            if (Common.isVLogged(this) || isEditMode) {
                noticeItem.resendNotice = true;
                if (Common.isVLogged(this)) {
                    noticeItem.isUpdatedByCM = true;
                }
            }
        } else if (v.getId() == btnReject.getId()) {
            noticeItem.setPrincipalVerificationResult(false);
            if (Common.isVLogged(this) || isEditMode) {
                noticeItem.deleteStatus = true;
                noticeItem.resendNotice = false;
                if (Common.isVLogged(this)) {
                    noticeItem.isUpdatedByCM = true;
                }
            }
        }
        // The category id is found by name, not by spinner position. If several names match, the
        // last one wins; if none match, the old id stays.
        for (int i = 0; i < moduleCreateNotice.cateids.size(); i++) {
            if (moduleCreateNotice.cateNames.get(i).equals(cateName)) {
                noticeItem.noticeCategoryId = moduleCreateNotice.cateids.get(i);
            }
        }
        // The expiry comes from the button text, not from calendar, so an expiry the user never
        // changed keeps the text shown at load.
        long exDate = Common.ddMMMYYDateToLong(txtExpiry.getText().toString());
        noticeItem.expiryDate = exDate;
        try {
            AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this);
            confirmBuilder.setTitle(Common.getLangString("Are you sure?"));
            confirmBuilder.setMessage(Common.getLangString("Do you want to send result ?"));
            // The notice is sent only on Yes; on No the dialog closes and noticeItem keeps the
            // values copied above.
            confirmBuilder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        moduleNotice.sentNoticeToServer(noticeItem, detailBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            confirmBuilder.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            confirmBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(String response, int requestCode, int responseCode) {


        // A likes reply is used only with response code 200. Any other code, or any code not
        // handled below, falls through to the failure dialog.
        if (requestCode == 257 && responseCode == 200) {

            List<LikePersonBean> mList = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(response);
                // A parse error ends the loop with no message, so the dialog lists whatever was
                // parsed before the error.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    mList.add(new LikePersonBean().parse(object.toString()));
                }
            } catch (Exception e) {
            }

            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, mList);

            AlertDialog.Builder builderSingle = new AlertDialog.Builder(NoticeEditView.this);
            // Both branches show the count in the title; an empty list gives "0 persons like this
            // notice" with "No Record Found" as the message.
            if (mList.size() != 0) {
                builderSingle.setTitle(mList.size() + " persons like this notice");
                builderSingle.setAdapter(arrayAdapter, null);
            } else {
                builderSingle.setTitle(mList.size() + " persons like this notice");
                builderSingle.setMessage("No Record Found");
            }
            builderSingle.setPositiveButton("Close", null);
            builderSingle.show();

        } else {
            // A successful send result. The title, message and target screen depend on the same
            // verify-or-edit test as the toolbar title.
            if (requestCode == 3 && responseCode == 200) {
                AlertDialog.Builder resultBuilder = new AlertDialog.Builder(NoticeEditView.this);
                resultBuilder.setTitle(!Common.isVLogged(this) && !isEditMode ? "Notice Verification" : "Successfully updated");
                resultBuilder.setMessage(!Common.isVLogged(this) && !isEditMode ? "Result sent successfully" : "Notice updated successfully ");
                resultBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!Common.isVLogged(NoticeEditView.this) && !isEditMode) {
                            // Verifiers go back to ListToVerifyNotices. FLAG_ACTIVITY_CLEAR_TOP
                            // removes the activities above it if it is already on the back stack.
                            startActivity(new Intent(NoticeEditView.this, ListToVerifyNotices.class).addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } else {
                            startActivity(new Intent(NoticeEditView.this, ORecentNoticeView.class).addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    }
                });
                resultBuilder.show();
                return;
            } else if (requestCode == 9 && responseCode == 200) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NoticeEditView.this);
                builder.setTitle(Common.getLangString("Notice Assigned to"));
                ArrayAdapter arrayAdapter =
                        new ArrayAdapter<>(NoticeEditView.this, android.R.layout.simple_list_item_1, moduleNotice.studEmpList);
                builder.setAdapter(arrayAdapter, null);
                builder.setNegativeButton(Common.getLangString("Close"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();
                return;
            } else if (requestCode == 121 && responseCode == 200) {
                List<GsonNoticeAssViewBean> noticeAssViewBeans = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    Gson gson = new Gson();
                    // Each element is read as a string and parsed by Gson. A failure stops the
                    // loop, and the partial list is still shown below.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        GsonNoticeAssViewBean bean = gson.fromJson(jsonArray.getString(i), GsonNoticeAssViewBean.class);
                        noticeAssViewBeans.add(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showViewList(noticeAssViewBeans);
                return;
            } else {
                // Every other request code, and any non-200 response, including one for request
                // 257, gets this dialog. Its Ok button goes to the same screens as a successful
                // send.
                AlertDialog.Builder failBuilder = new AlertDialog.Builder(this);
                failBuilder.setTitle(getString(R.string.app_name));
                failBuilder.setMessage("" + Common.getLangString("Server communication failed"));
                failBuilder.setPositiveButton("" + Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!Common.isVLogged(NoticeEditView.this) && !isEditMode) {
                            startActivity(new Intent(NoticeEditView.this, ListToVerifyNotices.class).addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } else {
                            startActivity(new Intent(NoticeEditView.this, ORecentNoticeView.class).addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    }
                });
                failBuilder.show();
                return;

            }

        }
    }

    /**
     * Lists who viewed the notice, with NotAssViewAdapter drawing each row. Tapping a row does
     * nothing, and Ok closes the dialog.
     */
    private void showViewList(List<GsonNoticeAssViewBean> noticeAssViewBeans) {
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Notice viewed by");
        builderSingle.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        NotAssViewAdapter adp = new NotAssViewAdapter(this, android.R.layout.simple_list_item_1, noticeAssViewBeans);
        builderSingle.setAdapter(adp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The dialog is created before it is shown, so its ListView exists and the 4-pixel divider
        // can be set first.
        AlertDialog dialog = builderSingle.create();
        dialog.getListView().setDividerHeight(4);
        dialog.show();
    }
}
