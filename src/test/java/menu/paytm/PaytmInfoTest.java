/*
 * Tests the payment form. Each empty field is named in a toast. A filled form fetches a checksum
 * and opens MerchantActivity, passing the order as JSON in the "str" extra. The stubbed
 * transaction then reports a failure. The @Before step signs in, sets the URL and builds the
 * screen, and fill() types the three fields and taps pay.
 */
package menu.paytm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.torvanex.R;
import common.Common;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaytmInfoTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private PaytmInfo screen;

    @Before
    public void open() {
        Context app = TestApp.signInParent();
        Common.setURL(app);
        screen = Robolectric.buildActivity(PaytmInfo.class).setup().get();
    }

    private void fill(String amount, String mobile, String email) {
        ((EditText) screen.findViewById(R.id.edAmount)).setText(amount);
        ((EditText) screen.findViewById(R.id.edMobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.edEmail)).setText(email);
        // Each call taps pay; the form checks amount, then mobile, then email, so each test case
        // blanks only one field.
        screen.findViewById(R.id.makePaymet).performClick();
    }

    @Test
    public void eachEmptyFieldIsNamed() {
        fill("", "9800000000", "a@b.example");
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());
        fill("500", "", "a@b.example");
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        fill("500", "9800000000", "");
        assertEquals("Enter Email Id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChecksumOpensThePaymentWhichAnswersUnpaid() throws Exception {
        fill("500", "9800000000", "a@b.example");
        // The checksum request is asynchronous, so the test waits until the next activity has been
        // queued.
        StubServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
        // The screen also shows the raw reply in an alert; it must contain the checksum key.
        assertTrue(shadowOf(reply).getMessage().toString().contains("CHECKSUMHASH"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // getPaytmObject parses the JSON in the "str" extra back into the order bean, so the
        // amount and the 64-character checksum can be checked.
        PayTmBean order = PayTmBean.getPaytmObject(next.getStringExtra("str"));
        assertEquals("500", order.TXN_AMOUNT);
        assertEquals(64, order.CHECKSUMHASH.length());

        MerchantActivity merchant = Robolectric.buildActivity(MerchantActivity.class, next).setup().get();
        merchant.findViewById(R.id.start_transaction).performClick();
        // Idling the main looper delivers the posted transaction result; the expected toast ends
        // with a space, which is part of the message.
        ShadowLooper.idleMainLooper();
        assertEquals("Payment Transaction Failed ", ShadowToast.getTextOfLatestToast());
    }
}
