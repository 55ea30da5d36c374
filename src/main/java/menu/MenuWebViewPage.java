/*
 * Shows the page at the static url field in a WebView, titled with the static title field; both
 * must be set before the view is created. It uses the same loading-dialog and redirect handling as
 * MenuWebView, with a larger cache limit on old API levels. When the last page of a load finishes,
 * it records the starting URL through ItemDAOWebCache.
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

import com.torvanex.R;

import common.Common;

import databases.ItemDAOWebCache;

public class MenuWebViewPage extends Fragment {
	public static String url, title;
	WebView webView1;
	WEBCLIENT client;
	boolean loadingFinished;
	boolean redirect;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View vee = inflater.inflate(R.layout.webview, container, false);
		Common.setURL(getActivity());
		try {
			AppCompatActivity a = ((AppCompatActivity) getActivity());
			a.getSupportActionBar().setTitle(title);
			a.getSupportActionBar().setSubtitle(
					Common.getInstitutePrefernce(getActivity()).getString(
							"InstituteName", ""));

		} catch (Exception e) {

		}
		webView1 = (WebView) vee.findViewById(R.id.webView1);
		webView1.getSettings().setJavaScriptEnabled(true);
        // 10 * 1024 * 1024 is 10,485,760 bytes; the limit is set only below API 18.
        if (Build.VERSION.SDK_INT < 18) 
        	webView1.getSettings().setAppCacheMaxSize( 10 * 1024 * 1024 );
        webView1.getSettings().setAppCachePath( getActivity().getExternalCacheDir().getAbsolutePath() );
        webView1.getSettings().setAllowFileAccess( true );
        webView1.getSettings().setAppCacheEnabled( true );
		client = new WEBCLIENT(url);
		webView1.setWebViewClient(client);
		new ItemDAOWebCache(getActivity());

		webView1.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView1.loadUrl(url);
		return vee;
	}

	@Override
	public void onDestroyView() {
		if (webView1 != null)
			webView1.stopLoading();
		if (client != null && client.pd != null && client.pd.isShowing())
			client.pd.dismiss();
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

		/**
		 * Keeps the URL given at construction; later navigation does not change it, so storeToDB
		 * records the first URL, not the final one.
		 */
		String pageUrl = "";

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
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

			if (!redirect) {
				loadingFinished = true;
			}

			// Both checks pass only when no redirect is pending, so a redirect chain is recorded
			// and the dialog dismissed just once, at its last page.
			if (loadingFinished && !redirect) {
				// HIDE LOADING IT HAS FINISHED
				storeToDB(pageUrl);
				pd.dismiss();
			} else {
				redirect = false;

			}

		}

		/**
		 * Any database failure is swallowed, so a caching error does not interrupt showing the
		 * page.
		 */
		private void storeToDB(String url) {
			try {
				new ItemDAOWebCache(getActivity()).insertRecord(url);

			} catch (Exception e) {
			}

		}
	}
}
