/*
 * Collects an amount, mobile number and email, and builds a PayTmBean with student, year,
 * institute and user ids from Common. It then asks ModulePaytm, created with this activity, to
 * generate a checksum. The reply comes back in onComplete, the DownloadTask callback. There it is
 * shown in an alert, and if it parses to a bean with a non-empty checksum, MerchantActivity is
 * started with the raw reply. Control thus runs from onClick to generateCheckSum, then onComplete,
 * then MerchantActivity.
 */
package menu.paytm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;
import common.DownloadTask;

public class PaytmInfo extends AppCompatActivity implements View.OnClickListener, DownloadTask {

    EditText edAmount, edMobile, edEmail;
    Button makePaymet;
    String strAmount, strMobile, strEmail;
    ModulePaytm paytm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Pay tm"));
        getSupportActionBar().setTitle(Common.getLangString("Pay Tm"));


        edAmount = (EditText) findViewById(R.id.edAmount);
        edMobile = (EditText) findViewById(R.id.edMobile);
        edEmail = (EditText) findViewById(R.id.edEmail);
        makePaymet = (Button) findViewById(R.id.makePaymet);

        makePaymet.setOnClickListener(this);
        paytm = new ModulePaytm(this);

    }


    @Override
    public void onClick(View v) {
        strAmount = edAmount.getText().toString();
        strMobile = edMobile.getText().toString();
        strEmail = edEmail.getText().toString();

        // Fields are checked in order (amount, mobile, email), and the first empty one shows a
        // toast and stops. Only emptiness is tested, so " " or "0" passes.
        if (strAmount.equalsIgnoreCase("")) {
            Toast.makeText(this, "Enter Amount", Toast.LENGTH_LONG).show();
            return;
        } else if (strMobile.equalsIgnoreCase("")) {
            Toast.makeText(this, "Enter Mobile Number", Toast.LENGTH_LONG).show();
            return;
        } else if (strEmail.equalsIgnoreCase("")) {
            Toast.makeText(this, "Enter Email Id", Toast.LENGTH_LONG).show();
            return;
        } else {
            PayTmBean bean = new PayTmBean();

            bean.StudentMainId = Common.getStudenMainId(this);
            bean.YearId = Common.getYearId(this);
            bean.InstituteId = Common.getInstituteId(this);
            // The user id becomes a String by appending "", because CUST_ID is sent as text.
            bean.CUST_ID = Common.getUserId(this) + "";
            bean.EMAIL = strEmail;
            bean.MOBILE_NO = strMobile;
            bean.TXN_AMOUNT = strAmount;

            // This is the only call that leads on. The result arrives later in onComplete.
            paytm.generateCheckSum(bean);
        }
    }

    @Override
    public void onComplete(String response) {
        // The alert appears before any checks. For a null reply, "" + null shows the text "null".
        Common.alert(this, "" + response);


        if (response != null && !response.equalsIgnoreCase("")) {
            try {
                PayTmBean bean = PayTmBean.getPaytmObject(response);
                // Only a reply with a non-empty checksum opens the payment screen. A parse error
                // or a missing checksum is logged, and nothing further happens.
                if (bean.CHECKSUMHASH.length() > 0) {
                    // The raw reply string is forwarded, not the parsed bean, so MerchantActivity
                    // parses it again in its onCreate.
                    startActivity(new Intent(this, MerchantActivity.class).putExtra("str", response));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
