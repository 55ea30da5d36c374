/*
 * Shows a menu entry's web page in a WebView, using the bean passed through setType; setType must
 * be called before the view is created. WEBCLIENT shows a Loading dialog as soon as it is built
 * and keeps every link inside the WebView. It uses the shared loadingFinished and redirect flags
 * so the dialog closes only when the last page of a redirect chain finishes. onDestroyView stops
 * loading and dismisses the dialog so it does not outlive the view.
 */
package menu;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import bean.AppMenuBean;

import com.torvanex.R;

import common.Common;

import databases.ItemDAOWebCache;

public class MenuWebView extends Fragment {
	WebView webView1;
	boolean loadingFinished;
	boolean redirect;
	AppMenuBean menuDetails;
	WEBCLIENT webClient;
public 	void setType(AppMenuBean bean){
		menuDetails=bean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View vee = inflater.inflate(R.layout.webview, container, false);
		Common.setURL(getActivity());
		try {
			AppCompatActivity a = ((AppCompatActivity) getActivity());
			a.getSupportActionBar().setTitle("" + menuDetails.MenuName);
			a.getSupportActionBar().setSubtitle(
					Common.getInstitutePrefernce(getActivity()).getString(
							"InstituteName", ""));

		} catch (Exception e) {

		}
		webView1 = (WebView) vee.findViewById(R.id.webView1);
		webView1.getSettings().setJavaScriptEnabled(true);
        // The size limit is set only below API 18; 5 * 1024 * 1024 is 5,242,880 bytes.
        if (Build.VERSION.SDK_INT < 18) 
        	webView1.getSettings().setAppCacheMaxSize( 5 * 1024 * 1024 );
        webView1.getSettings().setAppCachePath( getActivity().getExternalCacheDir().getAbsolutePath() );
        webView1.getSettings().setAllowFileAccess( true );
        webView1.getSettings().setAppCacheEnabled( true );
		webClient = new WEBCLIENT(menuDetails.DynamicPagePath);
		webView1.setWebViewClient(webClient);
		new ItemDAOWebCache(getActivity());

		// LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, and goes to the
		// network only when nothing is cached.
		webView1.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView1.loadUrl(menuDetails.DynamicPagePath);
		return vee;
	}

	@Override
	public void onDestroyView() {
		if (webView1 != null)
			webView1.stopLoading();
		if (webClient != null && webClient.pd != null && webClient.pd.isShowing())
			webClient.pd.dismiss();
		super.onDestroyView();
	}

	class WEBCLIENT extends WebViewClient {
		ProgressDialog pd = null;

		public WEBCLIENT(String url) {
			pd = new ProgressDialog(getActivity());
			pd.setMessage("Loading");
			pd.show();
			pageUrl = url;
		}

		String pageUrl = "";

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A new URL that arrives before the previous page finished counts as a redirect.
			// Returning true after loading the URL here keeps navigation in this WebView.
			if (!loadingFinished) {
				redirect = true;
			}

			loadingFinished = false;
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			loadingFinished = false;

			if (!pd.isShowing())
				pd.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// Trace: page A redirects to B, so redirect is true when A finishes; the else branch
			// clears it and the dialog stays. When B finishes, redirect is false, loadingFinished
			// becomes true and the dialog closes.
			if (!redirect) {
				loadingFinished = true;
			}

			if (loadingFinished && !redirect) {
				// HIDE LOADING IT HAS FINISHED
				pd.dismiss();
			} else {
				redirect = false;

			}

		}

		private void storeToDB(String url) {
			try {
				new ItemDAOWebCache(getActivity()).insertRecord(url);

			} catch (Exception e) {
			}

		}
	}
}
