/*
 * Hosts the app's web content in a pull-to-refresh WebView and connects it to native code.
 * onCreateView sets up the WebView and adds the app name and version to its user agent. It also
 * installs a WebViewClient that sends Repro events for registration steps and page visits, hands
 * custom URL schemes to intents, and injects click-listener JavaScript after each load. The same
 * client saves the session cookie and starts a login-status API call on my-page URLs. The injected
 * scripts call back into MyJsToAndroid, which toggles pull-to-refresh, prints, or goes back on the
 * UI thread, while event-center and touch callbacks reload the page and show or hide the page
 * counter.
 */
package jp.co.melvanex.globalwifi.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.adobe.mobile.Visitor;
import com.datdo.mobilib.event.MblCommonEvents;
import com.datdo.mobilib.event.MblEventCenter;
import com.datdo.mobilib.event.MblEventListener;
import com.datdo.mobilib.util.MblUtils;
import com.datdo.mobilib.widget.MblTouchImageView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.melvanex.globalwifi.Config;
import jp.co.melvanex.globalwifi.MainNewActivity;
import jp.co.melvanex.globalwifi.R;
import jp.co.melvanex.globalwifi.adapter.SideMenuAdapter;
import jp.co.melvanex.globalwifi.model.UserModel;
import jp.co.melvanex.globalwifi.util.APIManager;
import jp.co.melvanex.globalwifi.util.AppPreference;
import jp.co.melvanex.globalwifi.widget.ObservableWebView;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "InflateParams", "SetJavaScriptEnabled", "ClickableViewAccessibility" })
public class MainFragment extends Fragment implements Config, MblEventListener, ObservableWebView.Listener, View.OnClickListener {

	private static final String EXTRA_GCM_INCOMING = "GCM_INCOMING";
	private static final String TAG = "MainFragment";
	public WebView mWebview;
	public PullToRefreshWebView pullRefreshWebView;
	private SlidingMenu mSlidingMenu;
	private MblTouchImageView mTouchImageView;
	private TextView mPaginationText;

	// Asset folder and file-name prefix that calculatePageYPositions measures when the orientation
	// changes while pagination is shown.
	private String mMultiplePageFolder;
	private String mMultiplePagePrefix;
	// Set by showWebview; it gates the pagination recalculation on rotation and decides whether
	// the counter reappears after an upward scroll.
	private boolean mShowPagination;

	private SideMenuAdapter mSlideAdapter;

	// Top Y offset of each page image, scaled to the decor view width; updatePaginationText finds
	// which interval the middle of the screen falls in.
	private final List<Integer> mPageYPositions = new ArrayList<Integer>();

	// Read by updatePushToken, which returns early when no resend is needed or a send is already
	// in progress.
	private boolean mSendingPushToken;
	private boolean mNeedResendPushToken;

	// Scroll Y recorded on ACTION_DOWN and compared on ACTION_UP or ACTION_CANCEL to work out the
	// gesture direction.
	private int mWebviewOnDownY;

	// While true, the next onPageFinished clears the back history so Back cannot return past a
	// freshly loaded root URL; onCreateView and showWebview(String) set it.
	private boolean mWebviewClearHistoryOnPageFinished;
	private boolean showOrderButton;

	private boolean showTopScreen = true;
	
	// Start URL; onPageFinished also compares it with each finished URL to decide whether to clear
	// the history.
	public String mUrl = "http://rental-portal.example/?pr_vmaf=aMHHWAE5SM&cid=aapp";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);

		pullRefreshWebView = (PullToRefreshWebView)view.findViewById(R.id.pull_refresh_webview);
		// getRefreshableView returns the WebView inside the pull-to-refresh wrapper; every later
		// WebView call goes through this reference.
		mWebview = pullRefreshWebView.getRefreshableView();
		mWebview.getSettings().setJavaScriptEnabled(true);
		//自适应屏幕
		mWebview.getSettings().setUseWideViewPort(true);
		mWebview.getSettings().setSupportZoom(true);
        mWebview.clearCache(true);
        mWebview.clearHistory();
		mWebview.getSettings().setBuiltInZoomControls(true);
		//缩放按钮
		mWebview.getSettings().setDisplayZoomControls(true);
		// Exposes MyJsToAndroid to page scripts as the global object my, which the scripts
		// injected in onPageFinished call.
		mWebview.addJavascriptInterface(new MyJsToAndroid(), "my");
		// Fallback value, so the default user agent is kept unchanged if the package lookup fails.
		String userAgent = ""+mWebview.getSettings().getUserAgentString();
		try {
		PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
		String versionName = packageInfo.versionName;
		int versionCode = packageInfo.versionCode;
		String appName = getActivity().getResources().getString(R.string.app_name);
		// The result looks like "<default UA> <app name> Version/<versionName>
		// Build/<versionCode>".
		userAgent = mWebview.getSettings().getUserAgentString() + " " +
				appName + " Version/" + versionName +  " Build/" + versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mWebview.getSettings().setUserAgentString(userAgent);
		// The first page load after creation clears the history.
		mWebviewClearHistoryOnPageFinished = true;
		mWebview.setWebViewClient(new WebViewClient() {
			
			// Sticky flag: it is set by the first navigation URL ending in "logout/" and stays
			// true until onPageFinished acts on it and resets it.
			boolean isCallPageLogout = false;
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Callbacks can arrive after the fragment is detached; getActivity() would then be
				// null, so all tracking and UI work is skipped. Inside, the order button is shown
				// only when the URL contains neither "regist/order/" nor "enterprise/order/".
				if (!isDetached() && getActivity() != null) {

					/* Set visibility order button */
					showOrderButton = url.indexOf("regist/order/") == -1 && url.indexOf("enterprise/order/") == -1;
					((MainNewActivity)getActivity()).showOrderButton(showOrderButton);

					/* Form step 1 */
					Pattern FormStep1Pattern = Pattern.compile("(/sp/regist/order/)+");
					// Each "(path)+" pattern used with find() amounts to a substring test, so one
					// URL can fire several Repro events.
					Matcher formStep1Matcher = FormStep1Pattern.matcher(url);
					if (formStep1Matcher.find()) {
						Repro.track("form_step1");
					}

					/* Form step 2 */
					Pattern FormStep2Pattern = Pattern.compile("(/sp/regist/customer/)+");
					Matcher formStep2Matcher = FormStep2Pattern.matcher(url);
					if (formStep2Matcher.find()) {
						Repro.track("form_step2");
					}

					/* Form step 3 */
					Pattern FormStep3Pattern = Pattern.compile("(/sp/regist/payment/)+");
					Matcher formStep3Matcher = FormStep3Pattern.matcher(url);
					if (formStep3Matcher.find()) {
						Repro.track("form_step3");
					}

					/* Form step 4 */
					Pattern FormStep4Pattern = Pattern.compile("(/sp/regist/complete/)+");
					Matcher formStep4Matcher = FormStep4Pattern.matcher(url);
					if (formStep4Matcher.find()) {
						Repro.track("form_step4");
					}

					/* Page info */
					Pattern pageInfoPattern = Pattern.compile("(/sp/mypage/\u00a5?)+");
					// The optional character after "mypage/" does not change find(), so any URL
					// containing /sp/mypage/ matches; for example, ".../sp/mypage/order/" fires
					// both app_mypage and app_orderhistory.
					Matcher pageInfoMatcher = pageInfoPattern.matcher(url);
					if (pageInfoMatcher.find()) {
						Repro.track("app_mypage");
					}

					/* Page order history */
					Pattern orderHistoryPattern = Pattern.compile("(/sp/mypage/order/)+");
					Matcher orderHistoryMatcher = orderHistoryPattern.matcher(url);
					if (orderHistoryMatcher.find()) {
						Repro.track("app_orderhistory");
					}

					/* Page web_fairuse*/
					Pattern webFairusePattern = Pattern.compile("(/sp/fairuse/)+");
					Matcher webFairuseMatcher = webFairusePattern.matcher(url);
					if (webFairuseMatcher.find()) {
						Repro.track("web_fairuse");
					}

					/* Page web_receive*/
					Pattern webReceivePattern = Pattern.compile("(/sp/receive/)+");
					Matcher webReceiveMatcher = webReceivePattern.matcher(url);
					if (webReceiveMatcher.find()) {
						Repro.track("web_receive");
					}

					/* Page web_guide*/
					Pattern webGuidePattern = Pattern.compile("(/sp/guide/)+");
					Matcher webGuideMatcher = webGuidePattern.matcher(url);
					if (webGuideMatcher.find()) {
						Repro.track("web_guide");
					}

					// The check avoids stacking dialogs on redirects; the dialog is hidden at the
					// end of onPageFinished.
					if (!MblUtils.isShowProgressDialog()) MblUtils.showProgressDialog(null, false);
				}
			}
			
			// BasicAuth用
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                    String realm) {
            		String id = "BASIC_AUTH_USER";
            		String pwd = "BASIC_AUTH_PASSWORD";
                    // Credentials are supplied only when the challenge comes from the host of
                    // API_BASE_URL; a challenge from any other host is cancelled.
                    if (host.equals(Uri.parse(API_BASE_URL).getHost())) {
                        handler.proceed(id, pwd);
                    } else {
                        handler.cancel();
                    }
            }
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				if (!isCallPageLogout) isCallPageLogout = url.endsWith("logout/");
				// web2app: and market: links are opened by the system as ACTION_VIEW intents, and
				// returning true stops the WebView from loading them.
				if (url.startsWith("web2app://") || url.startsWith("market:")) {
					// Intent 取り出し
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(it);
					return true;
				}
				
				// Runs for every URL that gets past the branch above, including tel: and intent:
				// links, which are consumed right after.
				Repro.startWebViewTracking(mWebview, this);
				mWebview.getSettings().setDefaultTextEncodingName("utf-8");
				// Asks for confirmation first; ACTION_DIAL only opens the dialer with the number
				// and does not place the call.
				if (url.startsWith("tel:")) {
					MblUtils.showConfirm(getString(R.string.call_confirm) + "\n" + url,
						getString(R.string.call),
						getString(R.string.cancel), new Runnable() {
							@Override
							public void run() {
								// Intent 取り出し
								getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
							}
					});
					return true;
				}
								
				// URLがintent:で始まっている場合の処理
				else if (url.startsWith("intent:")) {
					String[] keyValues = url.split(";");
					Map<String, String> result = new HashMap<String, String>();
					for (int i = 1; i < keyValues.length; i++) {
						String data = keyValues[i];
						int index = data.indexOf("=");
						if (index != -1) {
							String key = data.substring(0, index);
							String value = data.substring(index + 1);
							result.put(key, value);
						}
					}
					PackageManager packageManager = getActivity().getPackageManager();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// When both keys are present, an installed package with scheme "line" opens a
					// fixed line: URI, and anything else opens the store page for that package. A
					// missing key shows an alert, and every intent: URL is consumed.
					if (result.containsKey("package") && result.containsKey("scheme")) {
						if (packageManager.getLaunchIntentForPackage(result.get("package")) != null
								&& result.get("scheme").equals("line")) {
							String url1 = "line://ti/p/@example-account";
							intent.setData(Uri.parse(url1));
							startActivity(intent);
						} else {
							intent.setData(Uri.parse(
									"market://details?id=" + result.get("package")));
							startActivity(intent);
						}
					} else {
						MblUtils.showAlert(R.string.error, R.string.application_open_error, null);
					}
					return true;
				}
				else {
					// Returning false lets the WebView load ordinary http(s) URLs itself.
					return false;
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Repro.startWebViewTracking(mWebview, this);
				mWebview.getSettings().setDefaultTextEncodingName("utf-8");

				/**
				 * Add event my.myClick when click screen to webview
				 */

				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					// Before KitKat the scripts run as javascript: URLs through loadUrl; later
					// versions use evaluateJavascript.
					mWebview.loadUrl(addMyClickCallBackJs());
					mWebview.loadUrl(addGlobalWifiClickCallBackJs());
				} else {
					/**
					 * For Android 4.4 and later, use evaluateJavascript to invoke JS code in WebView.
					 */
					mWebview.evaluateJavascript(addMyClickCallBackJs(), null);
					mWebview.evaluateJavascript(addGlobalWifiClickCallBackJs(), null);
				}
				// Also clears the history when mUrl ends with the finished URL, for example when
				// the start page itself finishes loading again.
				if (mWebviewClearHistoryOnPageFinished || mUrl.endsWith(url)) {
					mWebviewClearHistoryOnPageFinished = false;
					mWebview.clearHistory();
				}
				// Logout is handled only once the page has finished: the history is cleared so
				// Back cannot reach logged-in pages, then the activity is told.
				if (isCallPageLogout) {
					isCallPageLogout = false;
					mWebview.clearHistory();
					if (getActivity() != null) ((MainNewActivity)getActivity()).responseLogout();
				}
				String cookieString = CookieManager.getInstance().getCookie(url);
				if (cookieString != null) {
					Pattern p = Pattern.compile(";");
					// Cookies are split on ";" and then on "=". When any piece equals "wfiSID",
					// the whole trimmed pair is saved; for "a=1; wfiSID=abc" the stored value is
					// "wfiSID=abc".
					String[] cookies = p.split(cookieString);
					for (String cookie : cookies) {
						String[] temp=cookie.split("=");
						for (String item:temp){
							if(item.trim().equals("wfiSID")){
								String sessionID = cookie.trim();
								if (getActivity() != null) AppPreference.getInstance().saveSessionID(sessionID);
							}
						}
					}

					// Only runs when cookies exist, so callMyPage can rely on the session ID just
					// saved.
					if(url.endsWith("mypage/") || url.endsWith("mypage/#_=_") || url.endsWith("mypage/profile/finish/"))callMyPage();
				}
				/**
				 * Pass the Repro device ID to the page on the top, flow and my page screens.
				 */
				if(url.endsWith("sp/?pr_vmaf=aMHHWAE5SM&cid=aapp") ||
						url.endsWith("flow/") ||
						url.endsWith("mypage/")){
					// Returning here also skips hiding the progress dialog at the end of this
					// method.
					if (getActivity() == null) return;
					String deviceID =  Repro.getDeviceID();

					// The Repro device ID is formatted into the js_set_device_id string resource
					// to build the script.
					String javascript = getString(R.string.js_set_device_id, deviceID);

					/**
					 * For Android 4.4 and later, use evaluateJavascript to invoke JS code in WebView.
					 */
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						mWebview.loadUrl(javascript);
					}else {

						mWebview.evaluateJavascript(javascript, null);
					}
				}
				if (MblUtils.isShowProgressDialog()) MblUtils.hideProgressDialog();
			}
		});

		mTouchImageView = (MblTouchImageView)view.findViewById(R.id.img);
		mPaginationText = (TextView)view.findViewById(R.id.pagination_text);

		// The start URL goes through Visitor.appendToURL before the first load.
		mWebview.loadUrl(Visitor.appendToURL(mUrl));
		showWebview(false, true, null);

		// Subscribes to three events, which arrive in onEvent.
		MblEventCenter.addListener(this,
				MblCommonEvents.NETWORK_ON,
				MblCommonEvents.ORIENTATION_CHANGED,
				MblCommonEvents.GO_TO_FOREGROUND
		);

		return view;
	}


	/**
	 * Create JavaScript my.myClick callback event
	 */
	public static String addMyClickCallBackJs(){
		String javascript = "javascript:";
		// Listens in the capture phase, so every click is seen before page handlers can stop it.
		// It reports the target's className, or its id when className is null.
		javascript += "function myClick(event){if(event.target.className == null){my.myClick(event.target.id)}else{my.myClick(event.target.className)}}";
		javascript+="document.addEventListener(\"click\",myClick,true);";
		return javascript;
	}

	/**
	 * print and close js click event
	 */
	public static String addGlobalWifiClickCallBackJs(){
		String printClick = "javascript:";
		// Expects two elements with class print_btn inside #printBtn: the first calls
		// my.printClick and the second calls my.closeClick.
		printClick+="document" +
				".getElementById(\"printBtn\")" +
				".getElementsByClassName(\"print_btn\")[0].addEventListener(\"click\", function(){my.printClick()});";

		printClick+="document" +
				".getElementById(\"printBtn\")" +
				".getElementsByClassName(\"print_btn\")[1].addEventListener(\"click\", function(){my.closeClick()});";
		return printClick;
	}

	// Bridge methods are called from a WebView thread, not the main thread, so each one moves to
	// the UI thread with runOnUiThread before touching views.
	class MyJsToAndroid {
		@JavascriptInterface
		public void myClick(final String idOrClass) {
			Log.d(TAG, "myClick-> " + idOrClass);
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// After a 1000 ms delay, a clicked name ending in js-ModalContentLoad
							// turns pull-to-refresh off while a modal is open, and one ending in
							// spClose turns it back on.
							if (idOrClass.endsWith("js-ModalContentLoad")) {
								pullRefreshWebView.setOnPullToRefreshEnabled(false);
							} else if (idOrClass.endsWith("spClose")) {
								pullRefreshWebView.setOnPullToRefreshEnabled(true);
							}
						}
					},1000);
				}
			});
		}

		@JavascriptInterface
		@RequiresApi(api = Build.VERSION_CODES.KITKAT)
		public void printClick() {
			// A runtime check is still needed because @RequiresApi does not stop page scripts from
			// calling this on older devices.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								createWebPrintJob(mWebview);
							}
						}, 100);
					}
				});
			}
		}

		@JavascriptInterface
		public void closeClick() {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Goes back one step when possible; with no history the close click
							// does nothing.
							if (mWebview.canGoBack()) {
								mWebview.goBack();
							}
						}
					}, 100);
				}
			});
		}
	}

	// Sends the WebView's print adapter to the system PrintManager under the job name "<app name>
	// Document" with default attributes; it needs KitKat or later.
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	private void createWebPrintJob(WebView webView) {

		// Get a PrintManager instance
		PrintManager printManager = (PrintManager) getActivity()
				.getSystemService(Context.PRINT_SERVICE);

		// Get a print adapter instance
		PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

		// Create a print job with name and adapter instance
		String jobName = getString(R.string.app_name) + " Document";

		PrintAttributes.Builder builder = new PrintAttributes.Builder();
		printManager.print(jobName, printAdapter, builder.build());
	}


	// Shows the WebView, hides the page counter and the touch image view, and records
	// showPagination for the scroll and rotation handlers.
	private void showWebview(boolean showPagination, boolean animate, String multiplePages) {
		
		mWebview.setVisibility(View.VISIBLE);
		mPaginationText.setVisibility(View.INVISIBLE);
		

		mShowPagination = showPagination;
		mTouchImageView.setVisibility(View.INVISIBLE);
	}
	
	// Makes url the new mUrl, so its history is cleared once it finishes loading.
	public void showWebview(String url) {
		
		mUrl = url;
		mWebviewClearHistoryOnPageFinished = true;

		mWebview.loadUrl(url);

		showWebview(false, true, null);
	}
	
	private void calculatePageYPositions(String multiplePageFolder, String multiplePagePrefix) {

		try {
			
			// If the folder holds more than one file, each file that starts with the prefix gets
			// its current yPos added, then its height scaled to the decor width. For example, with
			// width 1080 and 720x1440 images the offsets are 0, 2160, 4320. A folder with one file
			// or none gives the single offset 0, and any exception leaves the list empty.
			String[] assetFiles = getActivity().getAssets().list(multiplePageFolder);
			int assetCount = assetFiles.length;
			mPageYPositions.clear();
			if (assetCount > 1) {
				int yPos = 0;
				for (int i = 0; i < assetCount ; i++) {
					String file = assetFiles[i];
					if (file.startsWith(multiplePagePrefix)) {
						int[] dimen = MblUtils.getBitmapSizes(
								getActivity().getAssets().open(multiplePageFolder + "/" + file));
						mPageYPositions.add(yPos);
						yPos += ((MainNewActivity)getActivity()).getDecorView().getWidth() * dimen[1] / dimen[0];
					}
				}
			} else {
				mPageYPositions.add(0);
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed to calculate page Y positions", e);
			mPageYPositions.clear();
		}
	}

	@Override
	public void onEvent(Object sender, String eventName, Object... args) {
		boolean webviewShowing = mWebview.getVisibility() == View.VISIBLE;
		// A network reconnect reloads the page only while the WebView is visible.
		if (eventName == MblCommonEvents.NETWORK_ON && webviewShowing) {
			mWebview.reload();
		}
		if (eventName == MblCommonEvents.ORIENTATION_CHANGED && mShowPagination) {
			calculatePageYPositions(mMultiplePageFolder, mMultiplePagePrefix);
			updatePaginationText();
		}
		if(eventName.equals( MblCommonEvents.GO_TO_FOREGROUND)){
			updatePushToken();
		}
	}

	@Override
	public void onWebviewScroll(int l, int t) {
		updatePaginationText();
	}

	@Override
	public void onWebviewTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			mWebviewOnDownY = mWebview.getScrollY();
		}
		else if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP){
			int newY = mWebview.getScrollY();
			if(newY - mWebviewOnDownY < 0){
				// going down
				onScrollTopDown();
			}
			else if(newY - mWebviewOnDownY > 0){
				// going up
				onScrollDownTop();
			}
		}
	}

	private void updatePaginationText() {
		if(mPageYPositions == null) return;

		MainNewActivity activity = ((MainNewActivity)getActivity());
		int height = activity.getDecorView().getHeight();
		// real display position
		int webviewYPos = mWebview.getScrollY() + height/2; // middle of the screen
		int idx = 0;
		// Both comparisons are strict, so a position exactly on a boundary, or past every
		// interval, falls through to the last index. With offsets 0, 2160, 4320, a position of
		// 3960 gives idx 1 and the counter shows page 2 of 3, and an empty list gives idx 0.
		for(int i = 0; i < mPageYPositions.size(); ++i) {
			if (i == mPageYPositions.size() - 1) {
				idx = mPageYPositions.size() - 1;
				break;
			}
			if (webviewYPos > mPageYPositions.get(i) && webviewYPos < mPageYPositions.get(i + 1)) {
				idx = i;
				break;
			}
		}

		mPaginationText.setText(getString(R.string.pagination_text_template, idx + 1, mPageYPositions.size()));
	}

	private void onScrollTopDown() {
		mPaginationText.setVisibility(View.INVISIBLE);
	}
	private void onScrollDownTop() {
		if (mShowPagination) {
			mPaginationText.setVisibility(View.VISIBLE);
		} else {
			mPaginationText.setVisibility(View.INVISIBLE);
		}
	}

	private void updatePushToken() {
		if (!mNeedResendPushToken) return;
		if (mSendingPushToken) return;
	}

	/** scroll to top when Gotop_button is click */
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.gotop_button){
			onScrollTopDown();
			// Hides the counter, then animates the scroll from the current Y down to 0 over 500
			// ms.
			ValueAnimator anim = ValueAnimator.ofInt(mWebview.getScrollY(), 0);
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					int val = (Integer) valueAnimator.getAnimatedValue();
					mWebview.scrollTo(0, val);
				}
			});
			anim.setDuration(500);
			anim.start();
		}
	}
	// Reads the session ID saved in onPageFinished and sends it to the login-status API; only a
	// success response with a known status leads to a member-info call.
	private void callMyPage() {
		/**
		 * Checks the login status with the saved session ID, then requests
		 * member info (personal login) or company info (corporate login).
		 */

		String sessionID = AppPreference.getInstance().getSessionID();
		APIManager.callAPIGetStatusLogin(getActivity(), sessionID, new APIManager.OnAPIResponseListener() {
			@Override
			public void onResponseSuccess(int code, String body) {
				Log.d(TAG, "response received: " + code);
				try {
					JSONObject objJson = new JSONObject(body);
					// The "value" field is itself a JSON string, so it is parsed a second time.
					JSONObject objValue = new JSONObject(objJson.getString("value"));
					int loginStatus = objValue.getInt("login_status");
					MainNewActivity activity = (MainNewActivity)getActivity();
					// The response may arrive after the fragment is detached; it is then dropped.
					if (activity == null) return;
					// An individual status requests member_info with the one-time token. A company
					// status first saves the value as a UserModel and then requests company_info,
					// and any other status is ignored.
					if (loginStatus == TopFragment.TOP_TYPE_INDIVIDUAL) {
						// 個人ログイン
						activity.callAPIMemberInfo("member_info", objValue.getString("onetime_token"), true);
					} else if (loginStatus == TopFragment.TOP_TYPE_COMPANY) {
						// 法人ログイン
						Gson gson = new Gson();
						UserModel objUser = gson.fromJson(objJson.getString("value"), UserModel.class);
						AppPreference.getInstance().saveUser(objUser);
						activity.callAPIMemberInfo("company_info", objValue.getString("onetime_token"), true);
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged.
					e.printStackTrace();
				}
			}

			@Override
			public void onResponseError(int code, String body) {
				// Error responses are only logged; nothing is retried.
				Log.d(TAG, "response:" + body);
			}
		});
	}
}
