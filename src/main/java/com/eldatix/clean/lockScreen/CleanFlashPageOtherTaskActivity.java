/*
 * Shows a full-screen splash ad for the ad code in the intent extra "clean_action" (default
 * "clean_open_kp"), and also requests the backup codes "clean_open_kp2" and "clean_open_kp3".
 * onCreate reads the main code's controller info and calls IsADShow, which either hands a splash
 * view to AdManager.showAd or draws a self-served or CPM ad itself. The native request callbacks
 * either draw the main code's ad through showPageAd or keep a backup ad in pendingAd and
 * pendingDetail. The fields adStatus, pendingAd, resumed and adClicked are shared with the
 * ActivityHandler's CODE_TICK and CODE_CLOSE messages, which decide at two and five seconds
 * whether to show a backup or close. Once an ad is drawn, startCountDown replaces that schedule
 * with a skip countdown that only advances while the activity is resumed.
 */
package com.eldatix.clean.lockScreen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mc.clean.R;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.cleandone.util.AdControllerManager;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.view.cornerview.RCShimmerLayout;
import com.eldatix.clean.webview.WebViewLauncher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself to AdManager as the AdCallback, so the splash show, failure and dismiss events and
 * the native request results below all arrive on this instance and change the same fields.
 */
public class CleanFlashPageOtherTaskActivity extends Activity implements AdCallback {
	/**
	 * Shows the remaining countdown and closes the page on click. Each show method sets its click
	 * listener again.
	 */
	private TextView skipView;
	TextView descView, titleView;
	TextView actionButton;
	ImageView adImage, logoView;
	RelativeLayout adRoot, pageRoot;
	NativeAdContainer adContainer;
	private RCShimmerLayout shimmerLayout;
	private RelativeLayout splashRoot;
	DialogWithTitle dialog;
	/**
	 * Set in onResume and cleared in onPause. The countdown runnable only counts down while this
	 * is true, and a dismiss with status 5 closes at once only while it is true.
	 */
	boolean resumed = false;
	/**
	 * Set when a tap leaves the page to another screen, or by ADonDismissHideView. The next
	 * onResume then closes the page, and it also stops the countdown from closing at zero.
	 */
	boolean adClicked = false;
	/**
	 * Seconds shown on the skip label, counted down by startCountDown's runnable; nothing resets
	 * it to 5.
	 */
	private int countdown = 5;
	/**
	 * Counter used only by the CODE_TICK chain in doHandlerMsg, separate from the skip label's
	 * countdown.
	 */
	private int remainingSeconds = 5;// 剩下多少秒
	private AdControllerInfo.DetailBean currentDetail;
	/**
	 * First usable backup native ad, one of NativeResponse, NativeUnifiedADData or TTNativeAd. A
	 * "clean_open_kp2" result always overwrites it, while a "clean_open_kp3" result only fills it
	 * when it is empty.
	 */
	private Object pendingAd;
	private AdControllerInfo.DetailBean pendingDetail;
	/**
	 * State of the main code only. It stays INIT until a callback arrives, becomes SUCCESS on a
	 * shown splash or main native success, and becomes FAILED on a main failure or on
	 * IsADShow(false) for the main code.
	 */
	private int adStatus = 0;
	private final int STATUS_INIT = 0;
	private final int STATUS_SUCCESS = 1;
	private final int STATUS_FAILED = 2;
	/**
	 * Main ad code; results for any other code are treated as backups or ignored.
	 */
	private String action = "";
	/**
	 * Message codes for the ActivityHandler: CODE_TICK drives the fallback checks and CODE_CLOSE
	 * finishes the page.
	 */
	private final int CODE_TICK = 1;
	private final int CODE_CLOSE = 2;
	/**
	 * Holds a Toutiao video ad view in place of adImage when the ad is in video mode.
	 */
	private FrameLayout videoContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clean_activity_flashpage);
		// The handler must exist before the messages below and before IsADShow, whose self-served
		// branch can queue a close.
		handler = new ActivityHandler(this);
		splashRoot = (RelativeLayout) findViewById(R.id.rl_open_screen);

		// xiPing can only become true when Constants.IS_LOG_CONTROLER is set. Otherwise it stays
		// false, so the else branch below always runs and the bottom hint is hidden.
		boolean xiPing = false;
		action = "";
		if (getIntent() != null && getIntent().getExtras() != null) {
			// The extra may be absent and the string null. The TextUtils.isEmpty check below
			// treats null and "" alike and falls back to the default code.
			action = getIntent().getExtras().getString("clean_action");
			if (Constants.IS_LOG_CONTROLER) {
				String comeFrom = getIntent().getExtras().getString("clean_comefrom", "");
				if ("xiping".equals(comeFrom)) {
					xiPing = true;
					Toast.makeText(CleanFlashPageOtherTaskActivity.this, "息屏", Toast.LENGTH_SHORT).show();
				} else if ("umengSlience".equals(comeFrom)) {
					Toast.makeText(CleanFlashPageOtherTaskActivity.this, "暗启动", Toast.LENGTH_SHORT).show();
				} else if ("suoping".equals(comeFrom)) {
					Toast.makeText(CleanFlashPageOtherTaskActivity.this, "锁屏", Toast.LENGTH_SHORT).show();
				} else if ("charging".equals(comeFrom)) {
					Toast.makeText(CleanFlashPageOtherTaskActivity.this, "充电锁屏", Toast.LENGTH_SHORT).show();
				} else {
					xiPing = true;
					Toast.makeText(CleanFlashPageOtherTaskActivity.this, "home键", Toast.LENGTH_SHORT).show();
				}
			}
		}

		// A "xiping" or unrecognised source puts the splash background on the page root.
		// "umengSlience", "suoping" and "charging" hide the bottom hint and clear splashRoot's
		// background.
		if (xiPing) {
			findViewById(R.id.rl_page_all).setBackgroundResource(R.drawable.clean_splash_bg);
		} else {
			findViewById(R.id.v_bottom_icon_hint).setVisibility(View.GONE);
			splashRoot.setBackground(null);
		}
		if (TextUtils.isEmpty(action)) {
			action = "clean_open_kp";
		}
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity---onCreate  ");
		skipView = (TextView) findViewById(R.id.tv_skip);
		// Skip closes immediately, even before any ad has appeared.
		skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideActivity(11);
			}
		});

		shimmerLayout = findViewById(R.id.sl_anim);
		titleView = findViewById(R.id.tv_ad_title);
		actionButton = findViewById(R.id.tv_ad_btn);
		descView = findViewById(R.id.tv_ad_desc);
		adImage = findViewById(R.id.iv_ad_pic);
		adRoot = findViewById(R.id.rl_ad_all);
		pageRoot = findViewById(R.id.rl_page_all);
		adContainer = findViewById(R.id.native_ad_container);
		videoContainer = findViewById(R.id.clean_recommend_tt_video_frly);
		logoView = findViewById(R.id.iv_ad_logo);

		// adStatus goes back to INIT before the tick chain first reads it.
		adStatus = STATUS_INIT;
		// Starts the CODE_TICK chain that checks adStatus and pendingAd at two and five
		// seconds.
		handler.sendEmptyMessage(CODE_TICK);
		// This is a hard stop about six seconds after creation, after the five-second check, unless
		// a successful ad path first clears the handler queue (ADonSuccessShowView, showPageAd,
		// showSelfAd, showCpmAd). A main ad still loading at five seconds gives way to a backup.
		handler.sendEmptyMessageDelayed(CODE_CLOSE, 6000);
		// Without a config entry with at least one common switch there is nothing to show, so the
		// page finishes at once. The queued tick and close messages are then cleared in onDestroy.
		AdControllerInfo adControllerInfo = AdControllerManager.getInstance().getAdControllerInfo(action);
		if (adControllerInfo == null || adControllerInfo.getDetail() == null || adControllerInfo.getDetail().getCommonSwitch() == null || adControllerInfo.getDetail().getCommonSwitch().size() == 0) {
			finish();
		} else {
			currentDetail = adControllerInfo.getDetail();
			// Draws or delegates the main ad first; the backup requests below only store results
			// for the tick checks.
			IsADShow(true, adControllerInfo);
			//加载备胎
			AdManager.getInstance().isShowAd("clean_open_kp2", null, CleanFlashPageOtherTaskActivity.this);
			AdManager.getInstance().isShowAd("clean_open_kp3", null, CleanFlashPageOtherTaskActivity.this);
			// Records when this splash was opened under the preference key
			// "clean_open_screen_ad_time_key".
			PrefsCleanUtil.getInstance().putLong("clean_open_screen_ad_time_key", System.currentTimeMillis());
			// setShowWhenLocked exists only from API 27, so older devices skip it and the page is
			// not shown over the lock screen by this call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
				setShowWhenLocked(true);
			}
		}
	}

	/**
	 * The code is only logged; every close path ends here in finish().
	 */
	private void hideActivity(int code) {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity---hideActivity  " + code);
		finish();
	}

	/**
	 * Coming back after a tap that opened another screen closes the page. For example, a
	 * self-served web link sets adClicked, the browser opens, the user returns, and onResume
	 * queues CODE_CLOSE.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (adClicked)
		{
			handler.sendEmptyMessage(CODE_CLOSE);
		}

	}

	/**
	 * Clearing resumed pauses the countdown: while paused, its runnable reschedules itself without
	 * lowering countdown.
	 */
	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	/**
	 * The status argument is not read. Setting SUCCESS keeps a later tick from swapping in a
	 * backup if one is still queued.
	 */
	@Override
	public void ADonSuccessShowView(int status) {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-ADonSuccessShowView-244-- 开屏广告展示成功");
		// This cancels the six-second close and the fallback ticks. Once a splash SDK view is
		// showing, ending the page is left to the dismiss callback and to the skip button.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		adStatus = STATUS_SUCCESS;
		try {
			// Walks splashRoot's children and their direct children only, setting FIT_XY so images
			// one or two levels down stretch to fill their bounds. Deeper images are left as they
			// are.
			for (int i = 0; i < splashRoot.getChildCount(); i++) {
				View childView = splashRoot.getChildAt(i);
				if (childView instanceof ViewGroup) {
					ViewGroup parent = (ViewGroup) childView;
					for (int j = 0; j < parent.getChildCount(); j++) {
						if (parent.getChildAt(j) instanceof ImageView) {
							((ImageView) parent.getChildAt(j)).setScaleType(ImageView.ScaleType.FIT_XY);
						}
					}
				} else if (childView instanceof ImageView) {
					((ImageView) childView).setScaleType(ImageView.ScaleType.FIT_XY);
				}
			}
		} catch (Exception e) {
			Logger.iCatch(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-ADonSuccessShowView-331- ", e);
		}
	}

	/**
	 * Only marks failure. The two-second tick then shows pendingAd or closes, so a failed splash
	 * can sit on screen for up to about two seconds.
	 */
	@Override
	public void ADonFailedHideView(int status) {
		adStatus = STATUS_FAILED;
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-ADonFailedHideView-249-- 开屏广告失败");
	}

	/**
	 * Marking adClicked makes the next onResume close the page. Status 5 while the page is resumed
	 * closes it right away; other statuses wait for onResume, the skip button or another close
	 * path.
	 */
	@Override
	public void ADonDismissHideView(int status) {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-ADonDismissHideView-280-- 开屏广告隐藏" + resumed);
		adClicked = true;
		if (status == 5) {
			if (resumed) {
				handler.sendEmptyMessage(CODE_CLOSE);
			}
		}
	}

	/**
	 * Entry point for both main and backup config. A null info or detail is ignored and changes no
	 * state.
	 */
	@Override
	public void IsADShow(boolean isShow, AdControllerInfo adInfo) {
		if (adInfo == null || adInfo.getDetail() == null) {
			return;
		}
		if (isShow) {//显示广告
			// A backup's self-served or CPM ad can't wait in pendingAd, so only the main code's is
			// drawn; a backup's SDK ads come back through the request callbacks as pendingAd.
			int resource = adInfo.getDetail().getResource();
			// Example: with action "clean_open_kp", a detail whose code is "clean_open_kp2" and
			// whose resource is 1 returns here without touching the page.
			if (!action.equals(adInfo.getDetail().getAdsCode()) && (resource == 1 || resource == 6)) {
				return;
			}
			// The page root is made visible before the ad is chosen, so the branches below draw
			// into a visible layout.
			pageRoot.setVisibility(View.VISIBLE);
			Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanFlashPageOtherTaskActivity IsADShowCarousel ###" + adInfo.getDetail());
			// Resources 4, 2 and 10 make the same AdManager.showAd call with splashRoot and
			// skipView; only the log line differs. Results come back through ADonSuccessShowView,
			// ADonFailedHideView or ADonDismissHideView.
			switch (adInfo.getDetail().getResource()) {
				case 4:
					Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanFlashPageOtherTaskActivity IsADShowCarousel  百度###");
					AdManager.getInstance().showAd(adInfo, this, splashRoot, skipView, this);
					break;
				case 2:
					Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanFlashPageOtherTaskActivity IsADShowCarousel  广点通###");
					AdManager.getInstance().showAd(adInfo, this, splashRoot, skipView, this);
					break;
				case 10:
					Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanFlashPageOtherTaskActivity IsADShowCarousel  头条###");
					AdManager.getInstance().showAd(adInfo, this, splashRoot, skipView, this);
					break;
				case 1:
					if (!TextUtils.isEmpty(adInfo.getDetail().getAdsImg())) {
						showSelfAd(adInfo.getDetail());
					} else {
						// A self-served entry without an image closes the page after 250 ms, well
						// before the six-second stop.
						handler.sendEmptyMessageDelayed(CODE_CLOSE, 250);
						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-IsADShow-323-- ");
						return;
					}
					break;
				// A CPM entry is only drawn when it has ad details with an image URL, and its show
				// is reported before drawing.
				case 6:
					Logger.i(Logger.TAG, Logger.ZYTAG, "###CleanFlashPageOtherTaskActivity IsADShowCarousel  CPM###");
					// Without that data nothing is drawn and adStatus stays INIT. The two-second
					// check ignores INIT, so the five-second check shows a backup or closes.
					if (adInfo.getDetail().getAdsDetail() != null && !TextUtils.isEmpty(adInfo.getDetail().getAdsDetail().getImageUrl())) {
						HttpClientController.reportCPMAdData(adInfo.getDetail().getAdsDetail().getCallbackExtra(), "show");
						showCpmAd(adInfo.getDetail());
					}
					break;
				// An unknown resource draws nothing, and the tick chain decides as for INIT.
				default:
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-IsADShow-369-- ");
					break;
			}
		} else {//不显示广告
			// Only the main code can mark failure. A backup that is not to be shown just leaves
			// pendingAd untouched.
			if (action.equals(adInfo.getDetail().getAdsCode())) {
				adStatus = STATUS_FAILED;
			}
		}
	}

	/**
	 * adInfo and its detail are used without a null check, so callers must supply both. Only the
	 * first item of a successful list is used.
	 */
	@Override
	public void BaiduAdRequest(boolean success, List<NativeResponse> nativeResponseList, AdControllerInfo adInfo) {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-BaiduAdRequest-291-- ");
		// A failed or empty result only matters for the main code, which then lets the two-second
		// tick fall back. A failed backup is ignored.
		if (!success || nativeResponseList == null || nativeResponseList.size() <= 0) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-BaiduAdRequest-309-- ");
			if (action.equals(adInfo.getDetail().getAdsCode())) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-BaiduAdRequest-306-- 主广告百度原生失败");
				adStatus = STATUS_FAILED;
			}
			return;
		}
		// A main success is drawn at once and marks SUCCESS, so the tick checks leave it in place.
		if (action.equals(adInfo.getDetail().getAdsCode())) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-BaiduAdRequest-292-- 主广告百度原生成功");
			adStatus = STATUS_SUCCESS;
			showPageAd(nativeResponseList.get(0), adInfo.getDetail());
		} else {
			// Backup priority: "clean_open_kp2" always takes the slot, while "clean_open_kp3" only
			// fills an empty one. Example: kp3 answers first and is stored, then kp2 answers and
			// replaces it. If kp2 answers first, kp3 is dropped. Any other code is ignored.
			if ("clean_open_kp2".equals(adInfo.getDetail().getAdsCode())) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-BaiduAdRequest-296-- 备胎1已经准备好接盘了,并且踢掉了备胎2");
				pendingAd = nativeResponseList.get(0);
				pendingDetail = adInfo.getDetail();
			} else if ("clean_open_kp3".equals(adInfo.getDetail().getAdsCode())) {
				if (pendingAd == null) {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-BaiduAdRequest-301-- 备胎2已经准备好接盘了");
					pendingAd = nativeResponseList.get(0);
					pendingDetail = adInfo.getDetail();
				} else {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-BaiduAdRequest-308-- 发现备胎1已经在了,撤");
				}
			}
		}
	}

	/**
	 * Results for this callback are not used by this page.
	 */
	@Override
	public void BaiduMediaAdRequest(boolean success, List<NativeResponse> nativeResponseList, AdControllerInfo adInfo) {

	}

	/**
	 * Results for this callback are not used by this page.
	 */
	@Override
	public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> nativeResponseList, AdControllerInfo adInfo) {

	}

	/**
	 * Same rules as BaiduAdRequest: a main failure marks FAILED, a main success is drawn, and
	 * backups follow the kp2-over-kp3 priority. Here the failure case uses an else block rather
	 * than an early return.
	 */
	@Override
	public void GDTAdRequest(boolean success, List<NativeUnifiedADData> nativeUnifiedADData, AdControllerInfo adInfo) {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-GDTAdRequest-319-- ");
		if (!success || nativeUnifiedADData == null || nativeUnifiedADData.size() <= 0) {
			if (action.equals(adInfo.getDetail().getAdsCode())) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-GDTAdRequest-330-- 主广告gdt原生失败");
				adStatus = STATUS_FAILED;
			}

		} else {
			if (action.equals(adInfo.getDetail().getAdsCode())) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-GDTAdRequest-316-- 主广告gdt原生成功");
				adStatus = STATUS_SUCCESS;
				showPageAd(nativeUnifiedADData.get(0), adInfo.getDetail());
			} else {
				if ("clean_open_kp2".equals(adInfo.getDetail().getAdsCode())) {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-GDTAdRequest-320-- 备胎1已经准备好接盘了,并且踢掉了备胎2");
					pendingAd = nativeUnifiedADData.get(0);
					pendingDetail = adInfo.getDetail();
				} else if ("clean_open_kp3".equals(adInfo.getDetail().getAdsCode())) {
					if (pendingAd == null) {
						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-GDTAdRequest-324-- 备胎2已经准备好接盘了");
						pendingAd = nativeUnifiedADData.get(0);
						pendingDetail = adInfo.getDetail();
					} else {
						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-GDTAdRequest-336-- 发现备胎1已经在了,撤");
					}
				}
			}
		}
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-GDTAdRequest-342-- ");
	}

	//加载头条原生广告成功，并展示广告
	@Override
	public void ToutiaoAdRequest(boolean success, List<TTNativeAd> ttNativeAd, AdControllerInfo adInfo) {
		// Same rules as BaiduAdRequest for Toutiao native results: only the first ad is used, and
		// backups follow the kp2-over-kp3 priority.
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-ToutiaoAdRequest-347-- ");
		if (!success || ttNativeAd == null || ttNativeAd.size() <= 0) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-ToutiaoAdRequest-365-- ");
			if (action.equals(adInfo.getDetail().getAdsCode())) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-ToutiaoAdRequest-292-- 主广告头条原生失败");
				adStatus = STATUS_FAILED;
			}
			return;
		}
		if (action.equals(adInfo.getDetail().getAdsCode())) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-ToutiaoAdRequest-340-- 主广告头条原生成功");
			adStatus = STATUS_SUCCESS;
			showPageAd(ttNativeAd.get(0), adInfo.getDetail());
		} else {
			if ("clean_open_kp2".equals(adInfo.getDetail().getAdsCode())) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-ToutiaoAdRequest-344-- 备胎1已经准备好接盘了,并且踢掉了备胎2");
				pendingAd = ttNativeAd.get(0);
				pendingDetail = adInfo.getDetail();
			} else if ("clean_open_kp3".equals(adInfo.getDetail().getAdsCode())) {
				if (pendingAd == null) {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-ToutiaoAdRequest-349-- 备胎2已经准备好接盘了");
					pendingAd = ttNativeAd.get(0);
					pendingDetail = adInfo.getDetail();
				} else {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-ToutiaoAdRequest-368-- 发现备胎1已经在了,撤");
				}
			}
		}
	}

	/**
	 * Results for this callback are not used by this page.
	 */
	@Override
	public void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> ttNativeExpressAd, AdControllerInfo adInfo) {

	}

	/**
	 * Clearing the queue stops any tick, close or countdown runnable from running against a
	 * finished activity.
	 */
	@Override
	protected void onDestroy() {
		shimmerLayout.stopShimmerAnimation();
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Used only from IsADShow for a main-code CPM entry that already has ad details and an image
	 * URL, so getAdsDetail() is non-null here.
	 */
	private void showCpmAd(final AdControllerInfo.DetailBean detail) {
		skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideActivity(11);
			}
		});

		// The native container replaces the splash SDK area: adContainer is shown and splashRoot
		// is hidden.
		shimmerLayout.startShimmerAnimation();
		adContainer.setVisibility(View.VISIBLE);
		splashRoot.setVisibility(View.GONE);

		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-showCpmAd-432-- ");
		HttpClientController.adShowReport(detail.getAppPackage(), detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail, null);
		// Dropping the queued ticks and close here means no backup replaces this ad.
		// startCountDown clears the queue again.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		startCountDown();
		try {
			// Both listener methods reveal pageRoot on success or failure. Returning false lets
			// Glide still put the image or the error drawable into adImage.
			Glide.with(this).load(detail.getAdsDetail().getImageUrl()).placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
				@Override
				public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
					pageRoot.setVisibility(View.VISIBLE);
					return false;
				}

				@Override
				public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
					pageRoot.setVisibility(View.VISIBLE);
					return false;
				}
			}).into(adImage);
		} catch (Exception e) {
		}
		titleView.setText(detail.getAdsDetail().getTitle());
		descView.setText(detail.getAdsDetail().getDescription());
		// Link types 2 and 3 first need storage permission. Without it the tap only opens the
		// permission page and returns before the click is reported, so the user has to tap again
		// after granting.
		adRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (detail.getAdsDetail() != null) {
					if (detail.getLinkType() == 2 || detail.getLinkType() == 3) {
						if (!PermissionChecker.isGrantedStoragePermission()) {
							CleanPermissionSDK23Activity.startByContext(CleanFlashPageOtherTaskActivity.this, PermissionChecker.STORAGE_PERMISSIONS);
							return;
						}
					}
					HttpClientController.adClickReport(detail.getAppPackage(), detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail, null);
					// The switch is on the ad detail's action, not on the link type checked above.
					switch (detail.getAdsDetail().getAction()) {

						// The landing page opens without setting adClicked or closing. When the
						// user comes back, onResume does not close the page, and the countdown
						// carries on.
						case 0://点击网页/或落地页
							Intent splashIntent = new Intent();
							splashIntent.putExtra("webView", detail.getAdsDetail().getDetailUrl());
							splashIntent.putExtra(Constants.FROM_SPLASH, true);
							WebViewLauncher.getInstance().openUrl(CleanFlashPageOtherTaskActivity.this, splashIntent);
							break;
						case 1://不跳转，只展示广告
							// Action 1 only reports the click and closes the page.
							handler.sendEmptyMessage(CODE_CLOSE);
							Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-onClick-420-- ");
							break;
						case 2://下载apk
							// Off Wi-Fi a confirmation dialog is shown first. It is created once
							// and then reused. Once it exists, the countdown never closes the page
							// at zero, so the dialog's buttons end the page.
							if (!NetworkUtil.isWifi()) {
								if (dialog == null) {
									dialog = new DialogWithTitle(CleanFlashPageOtherTaskActivity.this, new DialogWithTitle.DialogListener() {
										@Override
										public void sure() {
											SelfPushView selfPushView = new SelfPushView();
											selfPushView.startDownload(detail.getAdsDetail().getDetailUrl(), detail.getAdsDetail().getAppName(), detail.getAdsDetail().getPackName(), detail.getAdsDetail().getAppIcon(), "未知版本", "0", detail.getAdsDetail().getType(), detail.getAdsDetail().getSource());
											handler.sendEmptyMessage(CODE_CLOSE);
											Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-sure-449-- ");
										}

										@Override
										public void cancel() {
											dialog.dismiss();
											handler.sendEmptyMessage(CODE_CLOSE);
											Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-cancel-456-- ");
										}
									});
								}
								dialog.setDialogTitle(CleanFlashPageOtherTaskActivity.this.getString(R.string.clean_download_prompt));
								dialog.setDialogContent(String.format(CleanFlashPageOtherTaskActivity.this.getString(R.string.clean_download_content), detail.getAdsDetail().getAppName()));
								dialog.setCancelable(false);
								dialog.show();
							} else {
								SelfPushView selfPushView = new SelfPushView();
								selfPushView.startDownload(detail.getAdsDetail().getDetailUrl(), detail.getAdsDetail().getAppName(), detail.getAdsDetail().getPackName(), detail.getAdsDetail().getAppIcon(), "未知版本", "0", detail.getAdsDetail().getType(), detail.getAdsDetail().getSource());
								handler.sendEmptyMessage(CODE_CLOSE);
								Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-onClick-434-- ");
							}
							break;
						// Action 3 saves the download to the app's APK folder under the app name.
						// For example, appName "Foo" becomes the download path followed by
						// "Foo.apk".
						case 3:
							//下载
							if (!NetworkUtil.isWifi()) {
								if (dialog == null) {
									dialog = new DialogWithTitle(CleanFlashPageOtherTaskActivity.this, new DialogWithTitle.DialogListener() {
										@Override
										public void sure() {
											SystemDownloadManager.downLoad(CleanFlashPageOtherTaskActivity.this, detail.getAdsDetail().getDetailUrl(), AppConfig.getInstance().getApkDownloadPath() + detail.getAdsDetail().getAppName() + ".apk");
											handler.sendEmptyMessage(CODE_CLOSE);
											Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-sure-482-- ");
										}

										@Override
										public void cancel() {
											dialog.dismiss();
											handler.sendEmptyMessage(CODE_CLOSE);
											Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-cancel-489-- ");
										}
									});
								}
								dialog.setCancelable(false);
								dialog.setDialogTitle(CleanFlashPageOtherTaskActivity.this.getString(R.string.clean_download_prompt));
								dialog.setDialogContent(String.format(CleanFlashPageOtherTaskActivity.this.getString(R.string.clean_download_content), detail.getAdsDetail().getAppName()));
								dialog.show();
							} else {
								SystemDownloadManager.downLoad(CleanFlashPageOtherTaskActivity.this, detail.getAdsDetail().getDetailUrl(), AppConfig.getInstance().getApkDownloadPath() + detail.getAdsDetail().getAppName() + ".apk");
								handler.sendEmptyMessage(CODE_CLOSE);
								Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-onClick-472-- ");
							}
							break;
						// Unknown actions close the page after the click report.
						default:
							handler.sendEmptyMessage(CODE_CLOSE);
							Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-onClick-501-- ");
							break;

					}

				} else {
					// Ads without details close on tap without any click report.
					handler.sendEmptyMessage(CODE_CLOSE);
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-onClick-506-- ");
				}
			}
		});
		// The show count is updated once per call, after the click handling has been bound.
		AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
	}

	/**
	 * Used only from IsADShow for a main-code self-served entry with a non-empty image. Unlike the
	 * CPM and native paths, it does not start the shimmer animation.
	 */
	private void showSelfAd(final AdControllerInfo.DetailBean detail) {
		skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideActivity(11);
			}
		});
		adContainer.setVisibility(View.VISIBLE);
		splashRoot.setVisibility(View.GONE);

		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-showSelfAd-565-- ");
		// The show report sends getDesc(), while the page displays getRemark() below.
		HttpClientController.adShowReport(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail, null);
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		startCountDown();
		try {
			Glide.with(this).load(detail.getAdsImg()).placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
				@Override
				public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
					pageRoot.setVisibility(View.VISIBLE);
					return false;
				}

				@Override
				public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
					pageRoot.setVisibility(View.VISIBLE);
					return false;
				}
			}).into(adImage);
		} catch (Exception e) {
		}
		titleView.setText(detail.getTitle());
		descView.setText(detail.getRemark());
		actionButton.setText(detail.getBtnName());
		adRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Only link type 3, which downloads, needs storage permission here. Without it the
				// tap returns before the click is reported.
				if (detail.getLinkType() == 3) {
					if (!PermissionChecker.isGrantedStoragePermission()) {
						CleanPermissionSDK23Activity.startByContext(CleanFlashPageOtherTaskActivity.this, PermissionChecker.STORAGE_PERMISSIONS);
						return;
					}
				}
				HttpClientController.adClickReport(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail, null);
				// Link type 0 closes, 1 opens a web page, 2 opens the detail screen and 3
				// downloads. Any other value only reports the click and leaves the page up.
				switch (detail.getLinkType()) {

					case 0://原样式跳转，直接关闭
						handler.sendEmptyMessage(CODE_CLOSE);
						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-onClick-545-- ");
						break;
					case 1://点击网页/或落地页
						// Browser type 1 uses the in-app web view. Any other value tries an
						// external browsable ACTION_VIEW intent in a new task.
						if (detail.getBrowserType() == 1) {
							Intent splashIntent = new Intent();
							splashIntent.putExtra("webView", detail.getWebUrl());
							splashIntent.putExtra(Constants.FROM_SPLASH, true);
							WebViewLauncher.getInstance().openUrl(CleanFlashPageOtherTaskActivity.this, splashIntent);
						} else {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setData(Uri.parse(detail.getWebUrl()));
								startActivity(intent);
							} catch (Exception e) {
								// If no activity can take the intent, startActivity throws and the
								// URL opens in the in-app web view instead.
								Intent splashIntent = new Intent();
								splashIntent.putExtra("webView", detail.getWebUrl());
								splashIntent.putExtra(Constants.FROM_SPLASH, true);
								WebViewLauncher.getInstance().openUrl(CleanFlashPageOtherTaskActivity.this, splashIntent);
							}
						}
						// Both web routes set adClicked, so returning to this page closes it
						// through onResume.
						adClicked = true;
						break;
					case 2://跳转详情
						Intent intent = new Intent(CleanFlashPageOtherTaskActivity.this, CleanDetailActivity.class);
						intent.putExtra("detailUrl", detail.getDetailUrl());
						intent.putExtra(Constants.FROM_SPLASH, true);
						startActivity(intent);
						// The detail screen is opened with FROM_SPLASH set, and the return closes
						// this page through adClicked.
						adClicked = true;
						break;
					case 3:
						//下载
						if (!NetworkUtil.isWifi()) {
							// The confirmation dialog is reused as in showCpmAd. Here sure() also
							// dismisses it before starting the download.
							if (dialog == null) {
								dialog = new DialogWithTitle(CleanFlashPageOtherTaskActivity.this, new DialogWithTitle.DialogListener() {
									@Override
									public void sure() {
										dialog.dismiss();
										SelfPushView selfPushView = new SelfPushView();

										selfPushView.startDownload(detail.getDownloadDetail().getDownUrl(), detail.getDownloadDetail().getAppName(), detail.getDownloadDetail().getPackName(), detail.getDownloadDetail().getIcon(), detail.getDownloadDetail().getVerName(), detail.getDownloadDetail().getVerCode(), detail.getDownloadDetail().getClassCode(), detail.getDownloadDetail().getSource());
										handler.sendEmptyMessage(CODE_CLOSE);
										Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-sure-606-- ");
									}

									@Override
									public void cancel() {
										dialog.dismiss();
										handler.sendEmptyMessage(CODE_CLOSE);
										Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-cancel-613-- ");
									}
								});
							}
							dialog.setDialogTitle(CleanFlashPageOtherTaskActivity.this.getString(R.string.clean_download_prompt));
							dialog.setDialogContent(String.format(CleanFlashPageOtherTaskActivity.this.getString(R.string.clean_download_content), detail.getDownloadDetail().getAppName()));
							dialog.setCancelable(false);
							dialog.show();
						} else {
							SelfPushView selfPushView = new SelfPushView();

							selfPushView.startDownload(detail.getDownloadDetail().getDownUrl(), detail.getDownloadDetail().getAppName(), detail.getDownloadDetail().getPackName(), detail.getDownloadDetail().getIcon(), detail.getDownloadDetail().getVerName(), detail.getDownloadDetail().getVerCode(), detail.getDownloadDetail().getClassCode(), detail.getDownloadDetail().getSource());
							handler.sendEmptyMessage(CODE_CLOSE);
							Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-onClick-589-- ");
						}

						// The download branches close the page at once instead of waiting for a
						// return.
						break;

				}

			}
		});
		AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
	}


	/**
	 * Draws a native ad from any of the three request callbacks, for the main code or for a backup
	 * chosen by the tick checks. It turns each SDK's data into a title, a description, an image
	 * URL, button text and a logo.
	 */
	private void showPageAd(final Object object, final AdControllerInfo.DetailBean detail) {
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-showPageAd-708-- ");
		skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideActivity(11);
			}
		});
		String title = "";
		String desc = "";
		String imgUrl = "";
		// An object of an unknown type skips all three branches but still starts the countdown and
		// loads an empty URL, which shows the error drawable and reveals pageRoot.
		shimmerLayout.startShimmerAnimation();
		adContainer.setVisibility(View.VISIBLE);
		splashRoot.setVisibility(View.GONE);
		// Clearing the queue drops the queued ticks and the six-second close, so a backup drawn
		// here stays until the countdown ends or a tap closes the page.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (object instanceof NativeResponse) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-showPageAd-717-- ");
			final NativeResponse baiduAd = (NativeResponse) object;//判断是否是百度广告类型
			logoView.setImageResource(R.drawable.clean_baidu_logo);
			// Baidu text is flipped: a non-empty desc becomes the title and the title becomes the
			// description. Example: desc "A" and title "B" give title "A" and description "B". If
			// desc is empty, the title fills both.
			if (!TextUtils.isEmpty(baiduAd.getDesc())) {
				title = baiduAd.getDesc();
				if (!TextUtils.isEmpty(baiduAd.getTitle())) {
					desc = baiduAd.getTitle();
				}
			} else if (!TextUtils.isEmpty(baiduAd.getTitle())) {
				title = baiduAd.getTitle();
				desc = baiduAd.getTitle();
			}
			// Download ads show "open" when the package is already installed and "download"
			// otherwise. Other ads show "view".
			if (baiduAd.isDownloadApp()) {
				if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), baiduAd.getAppPackage())) {
					actionButton.setText("点击打开");
				} else {
					actionButton.setText("点击下载");
				}
			} else {
				actionButton.setText("点击查看");
			}
			// The main image is preferred, with the icon as fallback. If both are empty, the URL
			// stays "".
			if (!TextUtils.isEmpty(baiduAd.getImageUrl())) {
				imgUrl = baiduAd.getImageUrl();
			} else if (!TextUtils.isEmpty(baiduAd.getIconUrl())) {
				imgUrl = baiduAd.getIconUrl();
			}
			// The impression is recorded against adRoot before the click handler is bound.
			baiduAd.recordImpression(adRoot);

			if (adRoot != null) {
				adRoot.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The SDK handles the click first, then it is reported. Download ads close
						// at once, while other ads wait for the return through adClicked.
						baiduAd.handleClick(v);
						HttpClientController.adClickReport(baiduAd.getAppPackage(), baiduAd.getTitle(), baiduAd.getDesc(), detail, null);
						if (baiduAd.isDownloadApp()) {
							handler.sendEmptyMessage(CODE_CLOSE);//如果是下载类的广告，需要立马关掉
							Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-onClick-678-- ");
						} else {
							adClicked = true;
						}
					}
				});
			}
			AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
			HttpClientController.adShowReport(baiduAd.getAppPackage(), baiduAd.getTitle(), baiduAd.getDesc(), detail, null);
		} else if (object instanceof NativeUnifiedADData) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-showPageAd-767-- ");
			//判断是否是广点通广告类型
			final NativeUnifiedADData gdtAd = (NativeUnifiedADData) object;
			// GDT text prefers the title, with the description as fallback for both fields when
			// the title is empty.
			logoView.setImageResource(R.drawable.clean_gdt_logo);
			if (!TextUtils.isEmpty(gdtAd.getTitle())) {
				title = gdtAd.getTitle();
				if (!TextUtils.isEmpty(gdtAd.getDesc())) {
					desc = gdtAd.getDesc();
				}
			} else if (!TextUtils.isEmpty(gdtAd.getDesc())) {
				title = gdtAd.getDesc();
				desc = gdtAd.getDesc();
			}
			if (gdtAd.isAppAd()) {
				// An app status of 1 shows "open"; any other status of an app ad shows "download".
				if (gdtAd.getAppStatus() == 1) {
					actionButton.setText("点击打开");
				} else {
					actionButton.setText("点击下载");
				}
			} else {
				actionButton.setText("点击查看");
			}
			if (!TextUtils.isEmpty(gdtAd.getImgUrl())) {
				imgUrl = gdtAd.getImgUrl();
			} else if (!TextUtils.isEmpty(gdtAd.getIconUrl())) {
				imgUrl = gdtAd.getIconUrl();
			}

			// The SDK binds the ad to adContainer with adRoot as its click view, so taps reach
			// onADClicked instead of a listener on adRoot.
			if (adRoot != null && adContainer != null) {
				List<View> clickViewList = new ArrayList<>();
				clickViewList.add(adRoot);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
				gdtAd.bindAdToView(this, adContainer, params, clickViewList);
				gdtAd.setNativeAdEventListener(new NativeADEventListener() {
					@Override
					public void onADExposed() {
					}

					@Override
					public void onADClicked() {
						// No package is passed for GDT click and show reports. App ads close at
						// once; other ads close when the user returns.
						HttpClientController.adClickReport(null, gdtAd.getTitle(), gdtAd.getDesc(), detail, null);
						if (gdtAd.isAppAd()) {
							handler.sendEmptyMessage(CODE_CLOSE);//如果是下载类的广告，需要立马关掉
							Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-onADClicked-727-- ");
						} else {
							adClicked = true;
						}
					}

					@Override
					public void onADError(AdError error) {
					}

					@Override
					public void onADStatusChanged() {
					}
				});
			}
			AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
			HttpClientController.adShowReport(null, gdtAd.getTitle(), gdtAd.getDesc(), detail, null);
		} else if (object instanceof TTNativeAd) {
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-showPageAd-796-- ");
			//判断是否是头条广告类型
			final TTNativeAd ttAd = (TTNativeAd) object;
			// Toutiao text follows the same title-first rule as GDT, using getDescription().
			logoView.setImageResource(R.drawable.clean_toutiao_logo);
			if (!TextUtils.isEmpty(ttAd.getTitle())) {
				title = ttAd.getTitle();
				if (!TextUtils.isEmpty(ttAd.getDescription())) {
					desc = ttAd.getDescription();
				}
			} else if (!TextUtils.isEmpty(ttAd.getDescription())) {
				title = ttAd.getDescription();
				desc = ttAd.getDescription();
			}
			if (ttAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
				actionButton.setText("点击下载");
			} else {
				actionButton.setText("点击查看");
			}
			// A Toutiao ad may come without images or without an icon.
			if (!ttAd.getImageList().isEmpty() && !TextUtils.isEmpty(ttAd.getImageList().get(0).getImageUrl())) {
				imgUrl = ttAd.getImageList().get(0).getImageUrl();
			} else if (ttAd.getIcon() != null && !TextUtils.isEmpty(ttAd.getIcon().getImageUrl())) {
				imgUrl = ttAd.getIcon().getImageUrl();
			}
			// In video mode the SDK's ad view replaces the image. It is only added when it has no
			// parent, because adding a view that already has one throws. If it has a parent, the
			// old contents stay.
			if(ttAd.getImageMode()== TTAdConstant.IMAGE_MODE_VIDEO) {

				Logger.i(Logger.TAG,Logger.ZYTAG,"CleanFlashPageOtherTaskActivity-showPageAd-347-- 视频类型");
				adImage.setVisibility(View.GONE);
				videoContainer.setVisibility(View.VISIBLE);
				View adView=ttAd.getAdView();
				if (adView!=null&&adView.getParent()==null){
					videoContainer.removeAllViews();
					videoContainer.addView(adView);
				}
			}
			else {
				Logger.i(Logger.TAG,Logger.ZYTAG,"CleanFlashPageOtherTaskActivity-showPageAd-359-- 普通类型");
				// For non-video ads ImageHelper loads imgUrl into adImage, and the Glide load at
				// the end of this method also targets adImage.
				ImageHelper.displayImage(adImage, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
				videoContainer.setVisibility(View.GONE);
				adImage.setVisibility(View.VISIBLE);
			}

			// adRoot is both the container and the clickable view registered with the SDK.
			ttAd.registerViewForInteraction(adRoot, adRoot, new TTNativeAd.AdInteractionListener() {
				@Override
				public void onAdClicked(View view, TTNativeAd ad) {
					// Both click kinds go through onAdCreativeClick, so each one reports a click
					// and sets adClicked.
					onAdCreativeClick(view, ad);
				}

				@Override
				public void onAdCreativeClick(View view, TTNativeAd ad) {
					HttpClientController.adClickReport(null, ttAd.getTitle(), ttAd.getDescription(), detail, null);
					adClicked = true;
					// Only non-video download ads close immediately. Video and other ads close
					// through onResume after the user returns.
					if(ttAd.getImageMode()!= TTAdConstant.IMAGE_MODE_VIDEO){
						if (ttAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
							handler.sendEmptyMessage(CODE_CLOSE);//如果是下载类的广告，需要立马关掉
						}
					}

				}

				@Override
				public void onAdShow(TTNativeAd ad) {
				}
			});

			AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
			HttpClientController.adShowReport(null, ttAd.getTitle(), ttAd.getDescription(), detail, null);
		}
		// The countdown starts after the handler was cleared above, whichever branch ran, and
		// clears the queue once more.
		startCountDown();
		titleView.setText(title);
		descView.setText(desc);
		try {
			// This load always runs, even in video mode where adImage is hidden. Either outcome
			// reveals pageRoot.
			Glide.with(this).load(imgUrl).placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
				@Override
				public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
					pageRoot.setVisibility(View.VISIBLE);
					return false;
				}

				@Override
				public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
					pageRoot.setVisibility(View.VISIBLE);
					return false;
				}
			}).into(adImage);
		} catch (Exception e) {
		}
	}

	/**
	 * Static and holding only a weak reference, so queued messages do not keep a finished activity
	 * in memory. Messages that arrive after the activity has been collected are dropped.
	 */
	static class ActivityHandler extends Handler {
		WeakReference<CleanFlashPageOtherTaskActivity> activityRef;

		/**
		 * Created in onCreate on the main thread, so the no-argument Handler constructor binds it
		 * to the main looper and messages run on the UI thread.
		 */
		private ActivityHandler(CleanFlashPageOtherTaskActivity activity) {
			activityRef = new WeakReference<>(activity);
		}


		@Override
		public void handleMessage(Message msg) {
			if (activityRef == null || activityRef.get() == null) {
				return;
			}
			activityRef.get().doHandlerMsg(msg);
		}
	}

	/**
	 * Null until onCreate assigns it. The show methods check for null before clearing it, but the
	 * countdown and the click paths use it directly.
	 */
	ActivityHandler handler;

	/**
	 * Dispatches both handler codes: CODE_TICK is a one-second tick that drives the fallback
	 * decision, and CODE_CLOSE always closes the activity. Every path that ends the page goes
	 * through CODE_CLOSE, so clearing the handler's queue also cancels any pending close.
	 */
	private void doHandlerMsg(Message msg) {
		switch (msg.what) {
			case CODE_TICK:
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-doHandlerMsg-125-- 走时间 " + remainingSeconds);
				// remainingSeconds starts at 5 and loses one per tick, so the check at 2 runs
				// about two seconds after onCreate, and the else branch runs on the sixth tick,
				// about five seconds in. Each tick reschedules itself only while the count is
				// above zero, so the chain stops after the final check.
				if (remainingSeconds > 0) {
					remainingSeconds--;
					handler.sendEmptyMessageDelayed(CODE_TICK, 1000);
					// At the two-second check only FAILED acts. INIT means the main ad is still
					// loading and is given until the five-second check.
					if (remainingSeconds == 2) {
						Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-doHandlerMsg-130-- 两秒钟检查主id成功状态: " + adStatus + " 备选广告状态 " + pendingAd);
						if (adStatus == STATUS_FAILED) {
							if (pendingAd != null) {
								Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-doHandlerMsg-134-- 显示备胎");
								// showPageAd clears the handler queue, which also drops the next
								// CODE_TICK and the 6000 ms CODE_CLOSE from onCreate. From here
								// on, only startCountDown's runnable or a click ends the page.
								showPageAd(pendingAd, pendingDetail);
							} else {
								Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-doHandlerMsg-137-- 主id失败,.没找到备胎跳转主页");
								handler.sendEmptyMessage(CODE_CLOSE);
							}
						}
					}
				} else {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-doHandlerMsg-142-- 5s了 主广告id状态 " + adStatus + " 备选广告状态 " + pendingAd);
					// At five seconds a main ad that never answered is treated like a failed one:
					// it is replaced by the backup, or the page closes.
					if (adStatus == STATUS_INIT || adStatus == STATUS_FAILED) {
						if (pendingAd != null) {
							Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-doHandlerMsg-146-- 显示备胎");
							showPageAd(pendingAd, pendingDetail);
						} else {
							Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-doHandlerMsg-149-- 主id失败或者没有回调,.没找到备胎跳转主页");
							handler.sendEmptyMessage(CODE_CLOSE);
						}
					}
				}
				break;
			// All close paths end here, including the six-second stop from onCreate and the zero
			// point of the countdown.
			case CODE_CLOSE:
				hideActivity(0);
				break;
		}
	}

	/**
	 * Clearing the queue here also cancels the six-second close and the CODE_TICK ticks, so the ad
	 * on screen is no longer replaced by a backup. countdown is a field that is never reset, so a
	 * second call carries on from where the last one stopped.
	 */
	public void startCountDown() {
		// Any queued CODE_TICK, CODE_CLOSE or earlier countdown runnable is removed, so only one
		// countdown runs at a time.
		handler.removeCallbacksAndMessages(null);
		// The first label shows the current count, for example "5" on the first call. The first
		// decrement happens one second later.
		skipView.setText(getString(R.string.clean_skip) + "  " + countdown);
		skipView.setVisibility(View.VISIBLE);
		//这里开启了倒计时，就不再重新赋值了
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// While the page is paused the runnable keeps polling every second without
				// changing the count. Example: pausing with 3 left and resuming ten seconds later
				// continues from 3.
				if (resumed) {
					countdown--;
					if (countdown > 0) {
						skipView.setText(getString(R.string.clean_skip) + "  " + countdown);
						handler.postDelayed(this, 1000);
					} else {
						// At zero the page closes only if no download dialog was created and no
						// tap set adClicked. Otherwise the runnable stops, and the dialog buttons
						// or onResume close the page.
						if (dialog == null && !adClicked) {
							handler.sendEmptyMessage(CODE_CLOSE);
							Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFlashPageOtherTaskActivity-run-828-- ");
						}
					}
				} else {
					handler.postDelayed(this, 1000);
				}
			}
		}, 1000);
	}

}
