/*
 * Tests that WebViewactivity loads the bundled payment page and reacts to page starts through its
 * WebViewClient. The bundled page raises no dialog; an address containing "donepayment" shows a
 * "Payment Done" dialog, and its OK button finishes the activity.
 */
package menu.fees;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.torvanex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewactivityTest {

    @Test
    public void aDonePaymentAddressShowsPaymentDoneAndOkCloses() {
        WebViewactivity screen = Robolectric.buildActivity(WebViewactivity.class).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/www/payment.htm", shadowOf(web).getLastLoadedUrl());

        // Robolectric's WebView does not load pages, so navigation is simulated by calling the
        // client's onPageStarted directly.
        shadowOf(web).getWebViewClient().onPageStarted(web, "file:///android_asset/www/payment.htm", null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://pay.example/donepayment?id=1", null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payment Done", shadowOf(done).getTitle().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets any work posted by the click happen before isFinishing is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
