/*
 * Starts a payment gateway transaction from an order reply that arrives as the "str" string extra.
 * onCreate parses that string into a PayTmBean. onStartTransaction has the View-argument signature
 * that a layout onClick handler needs. It copies the bean's fields into the SDK parameter map,
 * builds the order, initialises the service and starts the transaction. SDK callbacks report
 * results through alerts, toasts and logs. The bean is set only in onCreate, so onStartTransaction
 * depends on onCreate having run first.
 */
package menu.paytm;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.torvanex.R;

import common.Common;

import java.util.HashMap;
import java.util.Map;

public class MerchantActivity extends Activity {

    PayTmBean bean;
    String paytmData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchantapp);

        // getExtras() is null if the activity is started without extras, and that throws here.
        // PaytmInfo puts the raw checksum reply under "str".
        paytmData = getIntent().getExtras().getString("str");

        bean = PayTmBean.getPaytmObject(paytmData);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied again in onStart so the keyboard stays hidden each time the activity becomes
        // visible, not only on first creation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    public void onStartTransaction(View view) {
        PaytmPGService Service = PaytmPGService.getStagingService();

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", bean.MID);
        // Appending "" turns the order id into a String, because every value in the map must be a
        // String.
        paramMap.put("ORDER_ID", bean.ORDER_ID + "");
        paramMap.put("CUST_ID", bean.CUST_ID);
        paramMap.put("INDUSTRY_TYPE_ID", bean.INDUSTRY_TYPE_ID);
        paramMap.put("CHANNEL_ID", bean.CHANNEL_ID);
        paramMap.put("TXN_AMOUNT", bean.TXN_AMOUNT);
        paramMap.put("WEBSITE", bean.WEBSITE);
        paramMap.put("CALLBACK_URL", bean.CALLBACK_URL);
        paramMap.put("CHECKSUMHASH", bean.CHECKSUMHASH);
        paramMap.put("EMAIL", bean.EMAIL);
        paramMap.put("MOBILE_NO", bean.MOBILE_NO);
        PaytmOrder Order = new PaytmOrder(paramMap);

        Service.initialize(Order, null);


        // networkNotAvailable and onBackPressedCancelTransaction have empty bodies, so those two
        // outcomes give the user no message.
        Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            /*Call Backs*/

            public void someUIErrorOccurred(String inErrorMessage) {
                Common.alert(MerchantActivity.this, "Error -" + inErrorMessage);
            }

            public void onTransactionResponse(Bundle inResponse) {
                Log.d("LOG", "Payment Transaction : " + inResponse);
                // The whole response Bundle is shown as text, and the activity stays open whatever
                // the result.
                Toast.makeText(getApplicationContext(), "Payment Transaction response " + inResponse.toString(), Toast.LENGTH_LONG).show();


            }

            public void networkNotAvailable() {
            }

            public void clientAuthenticationFailed(String inErrorMessage) {
                Common.alert(MerchantActivity.this, "Auth Failed-" + inErrorMessage);
            }

            public void onErrorLoadingWebPage(int iniErrorCode,
                                              String inErrorMessage, String inFailingUrl) {
                Common.alert(MerchantActivity.this, "onErrorLoadingWebPage -" + inErrorMessage + "  Failed Url" + inFailingUrl);
            }

            public void onBackPressedCancelTransaction() {
            }

            public void onTransactionCancel(String inErrorMessage,
                                            Bundle inResponse) {
                Log.d("LOG", "Payment Transaction Failed " + inErrorMessage);
                Toast.makeText(getBaseContext(), "Payment Transaction Failed ", Toast.LENGTH_LONG).show();
            }
        });

    }

}
