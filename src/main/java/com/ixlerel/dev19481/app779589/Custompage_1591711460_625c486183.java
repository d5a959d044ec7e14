/*
 * Hosts a WebView page in an activity. onCreate configures the WebView's settings, chrome client
 * and web client, then loads an asset page named by an intent extra, or the saved state, or a URL
 * from a string resource. PageWebClient tracks currentUrl and lastUrl as pages load. It sends tel,
 * mailto, geo, market, vnd.youtube and other outside links to other apps through intents, and
 * shows a retry dialog when the current page fails. PageChromeClient answers geolocation prompts,
 * parking the WebView callback and origin in geoCallback and geoOrigin until
 * onRequestPermissionsResult (request code 1) delivers the user's choice. Lifecycle methods pause
 * and resume the WebView and cookie syncing, and the menu's refresh item shows a progress bar
 * while a page loads.
 */
package com.ixlerel.dev19481.app779589;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixlerel.dev19481.app779589.ads.AdPlacement;

import java.lang.reflect.InvocationTargetException;

public class Custompage_1591711460_625c486183 extends AndromoActivity {
	/**
	 * @return the class names array of parent activities for backward navigation.
	 */
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		// The checker is a static instance shared by every instance of this activity, and the
		// "material" key is passed to it unchanged.
		return reachabilityChecker.isReachable(this, "material");
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1591711460_625c486183_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	/**
	 * Indicates whether this is a Detail Activity.
	 *
	 * @return always false.
	 *
	 * @see AndromoActivity
	 */
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	/**
	 * @return always false.
	 *
	 * @see AndromoActivity
	 */
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView(){
		setContentView(R.layout.webview_main);
	}

	/**
	 * -1 marks the theme as not yet loaded, so onCreate fetches it from AppConfig only once per
	 * instance.
	 */
	int themeId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (themeId == -1) {
			themeId = AppConfig.getThemeId(this);
		}

		setToolbarTitle(R.string.Custompage_1591711460_625c486183_activity_title);

		// The CookieSyncManager must exist before onPause, onResume and onPageFinished call
		// getInstance on it, so it is created before any page loads.
		CookieSyncManager.createInstance(this);
		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new PageChromeClient());
		// The flag is read only here, so its field initializer decides this WebView's geolocation
		// setting; PageChromeClient also checks it on every prompt.
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageWebClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets an HTTPS page load some HTTP subresources. Both calls need
			// API 21, hence the version gate.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_0_1) {
			// Invoke WebSettings.setPluginState(PluginState) on API 8 or greater
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// One flag drives all five zoom settings together. On-screen zoom buttons stay hidden, so
		// when zoom is enabled it works by pinch alone.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is handed to an ACTION_VIEW intent with its MIME type. If no activity accepts
		// it, the URL alone goes to DeviceCheck.openUrl.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					DeviceCheck.openUrl(webView.getContext(), url);
				}
			}
		});

		// getStringExtra returns null when the extra is absent, so the check below tests both null
		// and the empty default.
		String page = "";
		Intent myIntent = getIntent();
		if (myIntent != null)
			page = myIntent.getStringExtra("com.ixlerel.dev19481.app779589.NAVIGATION_PAGE");

		if (page != null && !page.equals("")) {
			String url = "file:///android_asset/Custompage_1591711460_625c486183" + page;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			String data = getString(R.string.Custompage_1591711460_625c486183_webview_content);
			webView.loadUrl(data);
		}

		// load banner ad
		AdLoader.loadAd(this,
				findViewById(R.id.contentAdLayout),
				AdPlacement.CONTENT);
	}

	// Saves the WebView state so that onCreate can restore it, e.g. after a device rotation.
	@Override
	public void onSaveInstanceState(Bundle state) {
		if (webView != null) {
			webView.saveState(state);
		}
	}

	/**
	 * Fine and coarse location are requested together with request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// This branch runs only for code 1 with a prompt still pending; other results go to the
		// base class. An empty grantResults array, such as from an interrupted request, counts as
		// denied, and access is allowed only when every result is granted. The callback's third
		// argument is false, so the WebView does not remember the answer. Clearing both fields
		// stops a later result from answering the same prompt twice.
		if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
			boolean allowed = true;
			if (grantResults.length > 0) {
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						allowed = false;
						break;
					}
				}
			} else {
				allowed = false;
			}
			geoCallback.invoke(geoOrigin, allowed, false);
			geoCallback = null;
			geoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * refreshItem stays null until the menu is inflated, so onCreateOptionsMenu calls this again
	 * if a load is already running.
	 */
	protected final void showRefreshIcon() {
		if (refreshItem != null) {
			refreshItem.setActionView(new ProgressBar(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history. Only when there is none, or the WebView was
		// destroyed, does the default Back handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		refreshItem = menu.findItem(R.id.refresh);
		// The menu can be built after onPageStarted has already fired, so the loading flag brings
		// the spinner up to date.
		if (loading) {
			showRefreshIcon();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					// currentUrl is loaded rather than calling reload(), because after a
					// connection error the WebView shows about:blank, and reload() would only
					// reload that blank page.
					if (currentUrl != null)
						webView.loadUrl(currentUrl);
					else
						webView.reload();
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// resumed is set false here so showConnectionError does not open dialogs while the
		// activity is in the background.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDelayedAdLoad() {
		// After the base class's delayed load, the content banner is loaded into the same layout
		// that onCreate uses.
		super.onDelayedAdLoad();
		// load content image banner
		AdLoader.loadAd(this,
				findViewById(R.id.contentAdLayout),
				AdPlacement.CONTENT);
	}

	// Calls a no-argument WebView method by name via reflection, ignoring failures.
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				// getMethod finds only public methods. An exception thrown inside the invoked
				// method arrives as InvocationTargetException and is also swallowed.
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException | IllegalAccessException ignore) {
			} catch (InvocationTargetException ignore) {
				return;
			}
			return;
		}
	}

	/**
	 * Null until onCreateOptionsMenu finds the refresh item.
	 */
	private MenuItem refreshItem;
	WebView webView;
	/**
	 * Set by onPageStarted and cleared by onPageFinished; it drives the refresh spinner.
	 */
	private boolean loading = false;
	/**
	 * The last URL whose load started, excluding about:blank. Refresh and connection-error
	 * matching both use it.
	 */
	private String currentUrl;
	private int pendingValue = -1;
	/**
	 * While true, every link that no earlier branch of handleUrlScheme matches is sent outside the
	 * WebView.
	 */
	private boolean useExternalHandler = true;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * Tracks whether the activity is between onResume and onPause.
	 */
	private boolean resumed;

	/**
	 * Only one prompt can be pending: a new geolocation prompt overwrites these before the earlier
	 * one is answered.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	private static AndromoActivity.ParentChecker reachabilityChecker = new AndromoActivity.ParentChecker();

	/*
		WebView overridden classes and chrome and web clients overrides.
	 */
	final class PageChromeClient extends WebChromeClient {

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
													   final GeolocationPermissions.Callback callback) {
			// With geolocation off, every origin is refused at once and the user is never asked.
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
			} else {
				// Both permissions must already be granted for an immediate allow; if either is
				// missing, a runtime request follows.
				if (ContextCompat.checkSelfPermission(Custompage_1591711460_625c486183.this,
						Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(Custompage_1591711460_625c486183.this,
						Manifest.permission.ACCESS_COARSE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					// The callback and origin are stored first, so the dialog listeners or
					// onRequestPermissionsResult can answer the prompt later.
					geoCallback = callback;
					geoOrigin = origin;
					// The system reports that a rationale should be shown, usually after an
					// earlier denial. OK then requests the permissions, while Cancel or dismissing
					// the dialog denies the origin.
					if (ActivityCompat.shouldShowRequestPermissionRationale(
							Custompage_1591711460_625c486183.this,
							Manifest.permission.ACCESS_FINE_LOCATION)
							|| ActivityCompat.shouldShowRequestPermissionRationale(
							Custompage_1591711460_625c486183.this,
							Manifest.permission.ACCESS_COARSE_LOCATION)) {
						// show alert dialog asking before calling request on letting the system
						// ask for Access Permission.
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener
								= new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(
												Custompage_1591711460_625c486183.this,
												locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener
								= new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};
						AlertDialog.Builder builder
								= new AlertDialog.Builder(Custompage_1591711460_625c486183.this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener);
						builder.setOnCancelListener(cancelListener);
						builder.create().show();
					} else {
						ActivityCompat.requestPermissions(Custompage_1591711460_625c486183.this,
								locationPermissions, 1);
					}
				}
			}
		}

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
											long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// The new quota is twice the estimated size: an estimate of 5 MB grants 10 MB,
			// whatever the current quota is.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

	}

	final class PageWebClient extends WebViewClient {

		/**
		 * The last URL this client handled or let through. An about:blank navigation uses it to
		 * repeat that URL.
		 */
		String lastUrl = "";

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// The WebView's render process is gone: destroy the WebView and report the
			// event as handled so the app keeps running.
			if (webView != null) {
				// After the render process dies the WebView cannot be reused. The field is nulled,
				// and the save-state, refresh, Back and reflection paths check for null. Returning true
				// keeps the app process alive.
				webView.destroy();
				webView = null;
			}
			return true;
		}

		private void showConnectionError(final WebView view, String url) {
			// Only failures of currentUrl react; errors for other resources are ignored. The page
			// is swapped for about:blank, which onPageStarted does not record, so Retry can still
			// reload the failed URL. The dialog is shown only while resumed and not finishing,
			// because a dialog cannot be shown on a closing activity.
			if (currentUrl != null && currentUrl.equals(url)) {
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder
							= new AlertDialog.Builder(Custompage_1591711460_625c486183.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (currentUrl != null)
								view.loadUrl(currentUrl);
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipping about:blank keeps currentUrl pointing at the failed page after an error.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			showRefreshIcon();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshItem != null) {
				refreshItem.setActionView(null);
			}
			// Cookies are flushed to storage after each finished load.
			CookieSyncManager.getInstance().sync();
			// keep the blank page out of the navigation history
			if (url.equals("about:blank")) {
				// clearHistory drops every earlier entry too, so Back on the error page falls
				// through to the activity's own Back handling.
				view.clearHistory();
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// do nothing
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// This overload can report failures of any resource, not just the page; the URL check
			// in showConnectionError filters them.
			showConnectionError(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedError(final WebView view, int errorCode, String description,
									String failingUrl) {
			showConnectionError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Returning true stops the WebView from loading the URL, and false lets it load.
			return handleUrlScheme(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed without loading anything.
			if (url != null && !url.equals("")) {
				return handleUrlScheme(view, Uri.parse(url));
			} else {
				lastUrl = url;
				return true;
			}
		}

		/**
		 * Generic method that starts an urls Action intent with feedback on success or failure.
		 *
		 * @param action of the action to start activity
		 * @param uri of url to start
		 * @param resId of message to show on failure
		 * @return True on success, False otherwise
		 */
		private boolean startActionIntent(String action, Uri uri, int resId) {
			// start intent
			lastUrl = uri.toString();
			// Any exception, not only a missing activity, is treated as failure. A resId of 0
			// suppresses the toast.
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (resId != 0) {
					Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		private boolean launchUriIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = DeviceCheck.buildIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Checks run in order: internal URIs, then fixed schemes, then the external handler. While
		 * useExternalHandler is true, that branch consumes every remaining URL, so the asset and
		 * about:blank branches run only when it is false.
		 */
		private boolean handleUrlScheme(final WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String urlString = uri.toString();
			// Handle internal urls ********************************************************************
			if (UriHelper.isInternalUri(uri)) {
				// Internal URIs are always consumed and never loaded in the WebView; the toast
				// appears only when the device cannot open one.
				if (!DeviceCheck.canOpenUri(Custompage_1591711460_625c486183.this, uri)) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)),
							Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// Do not continue loading dial intent (external implicit intents)
				startActionIntent(Intent.ACTION_DIAL,
						IntentFactory.buildUri(UriHelper.getPhoneNumber(uri), 5432),
						R.string.dialer_not_available);
				return true;
			}
			// Handle sms etc urls **********************************************************************
			else if (useExternalHandler == false
					&& ("sms".equals(scheme) || "smsto".equals(scheme))) {
					launchUriIntent(IntentFactory.buildUri(uri, 5432), scheme);
				return true;
			}
			// Handle mailto urls **********************************************************************
			else if ("mailto".equals(scheme)) {
				// Do not continue loading email intent (external implicit intents)
				startActionIntent(Intent.ACTION_VIEW,
						IntentFactory.buildUri(uri, 5418),
						R.string.no_email_clients_configured);
				return true;
			}
			// Handle geo urls **********************************************************************
			else if ("geo".equals(scheme)) {
				// Do not continue loading geo intent (external implicit intents)
				startActionIntent(Intent.ACTION_VIEW,
						IntentFactory.buildUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			}
			// Handle market urls *******************************************************************
			else if ("market".equals(scheme)) {
				// Do not continue loading market intent (external implicit intents)
				startActionIntent(Intent.ACTION_VIEW,
						IntentFactory.buildUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			}
			// Handle youtube urls ******************************************************************
			else if ("vnd.youtube".equals(scheme)) {
				// Do not continue loading youtube intent (external implicit intents)
				startActionIntent(Intent.ACTION_VIEW,
						IntentFactory.buildUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			} else if (useExternalHandler) {
				// Handle external urls ************************************************************
				// launch intent as needed.
				Uri resolvedUri = null;
				String resolvedUrl = null;
				try {
					// A malformed URI is returned unhandled, so the WebView attempts it itself.
					if (UriHelper.isMalformed(uri)) {
						lastUrl = urlString;
						return false;
					}
					// resolve the link and open it outside the WebView
					resolvedUri = IntentFactory.resolveUri(uri);
					resolvedUrl = resolvedUri.toString();
					try {
						// A missing app is caught here, so the link still counts as handled and
						// lastUrl becomes the resolved URL.
						DeviceCheck.openUrl(view.getContext(), resolvedUrl);
					} catch (ActivityNotFoundException exp) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = resolvedUrl;
					return true;
				} catch (Exception ignore) {}
				// if here reaches, the url could not be launched.
				if (UriHelper.isMalformed(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.escape(
							UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
					lastUrl = urlString;
				} else {
					if (resolvedUri != null) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(resolvedUri)),
								Toast.LENGTH_SHORT).show();
						lastUrl = resolvedUrl;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)),
								Toast.LENGTH_SHORT).show();
						lastUrl = urlString;
					}
				}
				return true;
			}
			// Handle android_asset webkit **************************************************************
			else if ("file:///android_asset/webkit/".equals(urlString)) {
				// let the WebView load this asset url itself
				return false;
			} else if ("about:blank".equalsIgnoreCase(urlString)) {
				// re-handle the last url if its scheme is one handled above, otherwise reload it
				boolean isHandledSchemeUri = false;
				// Example: if lastUrl was a "tel:" link, it goes back through handleUrlScheme to
				// the dialer; an http link is instead loaded by the WebView.
				Uri lastUri = Uri.parse(lastUrl);
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					isHandledSchemeUri
							= "andromo".equals(lastScheme) || "tel".equals(lastScheme)
							|| "mailto".equals(lastScheme) || "geo".equals(lastScheme)
							|| "market".equals(lastScheme)
							|| "vnd.youtube".equals(lastScheme)
							|| "sms".equals(lastScheme) || "smsto".equals(lastScheme);
				}
				if (isHandledSchemeUri) {
					handleUrlScheme(view, lastUri);
				} else {
					view.loadUrl(lastUrl);
				}
				return true;
			} else {
				// Any other URL is recorded and left for the WebView to load.
				lastUrl = urlString;
				return false;
			}
		}
	}
}
