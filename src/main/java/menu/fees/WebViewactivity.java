/*
 * Runs a bundled HTML payment page in a WebView with JavaScript enabled and waits for it to
 * navigate to a completion URL. A WebViewClient checks each page start. Once the URL contains
 * "donepayment", call shows a confirmation dialog whose Ok button closes the activity.
 */
package menu.fees;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

public class WebViewactivity extends AppCompatActivity {
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Payment");
        webview = (WebView) findViewById(R.id.webView1);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.loadUrl("file:///android_asset/www/payment.htm");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A substring match, so any URL containing donepayment triggers the dialog, and
                // each such page start shows another one.
                if (url.contains("donepayment")) {
                    call();
                }
            }
        });

    }

    void call() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alert.setTitle("Payment Done");
        alert.setMessage("Payment Done Successfully");
        // The dialog cannot be cancelled, so Back or a tap outside will not dismiss it; Ok is the
        // only way out, and it finishes the activity.
        alert.setCancelable(false);
        alert.show();
    }
}
