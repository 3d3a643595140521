package com.ixrorio.hsp.ui.view;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * An HSP screen showing a web page: the uri's "weburl" (without one, the launching zone's server
 * address under the screen's name) unless a subclass gives another, loaded when the screen opens.
 * The back key goes back in the page's history, then closes the screen.
 */
public class HSPWebView extends ContentViewContainer {
	private static final String TAG = "HSPWebView";

	protected final WebView mWebView;

	public HSPWebView(HSPUiUri uri) {
		super(uri);
		mWebView = new WebView(ResourceUtil.getActivity());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return HSPWebView.this.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				HSPWebView.this.onPageFinished(view, url);
			}
		});
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if (keyCode != KeyEvent.KEYCODE_BACK) {
					return false;
				}
				if (event.getAction() == KeyEvent.ACTION_UP) {
					onBackButtonPressed();
				}
				return true;
			}
		});
		setView(mWebView);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		String url = getWebUrl();
		Log.d(TAG, "load " + url);
		mWebView.loadUrl(url);
	}

	protected String getWebUrl() {
		String url = getUri().getParameter("weburl");
		return url != null ? url : LncInfoManager.getServerUrl(getUri().getAction());
	}

	/** A page the web view is about to open; true keeps it from opening. */
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	protected void onPageFinished(WebView view, String url) {
	}

	protected void onBackButtonPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			closeView();
		}
	}
}
