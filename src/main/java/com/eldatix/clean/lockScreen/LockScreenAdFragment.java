/*
 * Renders a single ad object in a fragment, choosing the layout and the rendering path from the
 * object's runtime type: NativeUnifiedADData, TTNativeAd or TTNativeExpressAd. newInstance stores
 * the ad and its DetailBean in fields, getContentViewId reads adObj to choose a layout, initView
 * looks up views and creates adHandler, and initData sends the ad to the matching show method.
 * Show, click and render events are reported through HttpClientController. Clicks, dismissals and
 * render failures call skipToNextAd, which asks the host LockScreenAdActivity for the next ad.
 * WeakHandler drives a two-second click mask that is shown after an ad click.
 */
package com.eldatix.clean.lockScreen;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.agg.adlibrary.view.DislikeDialog;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mc.clean.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengEvents;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.ShimmerLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LockScreenAdFragment extends BaseFragment {

	/**
	 * Created in initView and cleared in onDestroy; it posts only the two MSG_ codes below.
	 */
	WeakHandler adHandler;
	/**
	 * Must be one of the three ad types handled in initData; any other non-null type leaves the
	 * views unfilled.
	 */
	private Object adObj;
	private AdControllerInfo.DetailBean adInfo;
	private ShimmerLayout shimmerLayout;

	private final int MSG_IGNORE_CLICK_START = 1;
	private final int MSG_REFRESH_CLICK = 2;

	private TextView titleView;
	private TextView descView;
	private TextView actionButton;
	private ImageView adImage;
	private RelativeLayout adRoot;
	private ImageView logoView;
	private NativeAdContainer adContainer;
	private MediaView mediaView;
	private ImageView playIcon;
	private FrameLayout videoContainer;
	private View overlayView;
	/**
	 * Overlay that is made visible and clickable for 2 seconds after an ad click so that it
	 * absorbs further taps.
	 */
	private View clickMask;

	public void setAdObj(Object adObj) {
		this.adObj = adObj;
	}

	/**
	 * Holds the fragment weakly, so a delayed message does not keep a destroyed fragment
	 * reachable; once the fragment is collected, messages are dropped.
	 */
	static class WeakHandler extends Handler {
		WeakReference<LockScreenAdFragment> fragmentRef;

		private WeakHandler(LockScreenAdFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if(fragmentRef != null && fragmentRef.get() != null) {
				fragmentRef.get().doHandlerMsg(msg);
			}
		}
	}

	/**
	 * MSG_IGNORE_CLICK_START shows the mask only if it is GONE and schedules MSG_REFRESH_CLICK
	 * 2000 ms later to hide it again. A second start while the mask is visible does nothing, so
	 * the window is not extended.
	 */
	private void doHandlerMsg(Message msg) {
		switch (msg.what) {
			case MSG_IGNORE_CLICK_START:
				if(clickMask != null && clickMask.getVisibility() == View.GONE) {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-doHandlerMsg-85-- ignoreClick in 2s" );
					clickMask.setVisibility(View.VISIBLE);
					clickMask.setClickable(true);
					adHandler.sendEmptyMessageDelayed(MSG_REFRESH_CLICK, 2000);
				}
				break;
			case MSG_REFRESH_CLICK:
				if(clickMask != null && clickMask.getVisibility() == View.VISIBLE) {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-doHandlerMsg-92-- refreshClick" );
					clickMask.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * The ad object and DetailBean go into plain fields, not fragment arguments.
	 */
	public static LockScreenAdFragment newInstance(Object adObj, AdControllerInfo.DetailBean adInfo) {
		LockScreenAdFragment lockScreenAdFragment = new LockScreenAdFragment();
		lockScreenAdFragment.setAdObj(adObj);
		lockScreenAdFragment.setAdInfo(adInfo);
		return lockScreenAdFragment;
	}

	@Override
	public int getContentViewId() {
		// Template ads get their own layout; the two self-rendered types share
		// clean_ad_lockscreen.
		return adObj instanceof TTNativeExpressAd ? R.layout.clean_ad_lockscreen_template : R.layout.clean_ad_lockscreen;
	}



	@Override
	public void initView() {
		Logger.i(Logger.TAG, "CleanAd", "LockScreenAdFragment initView 半全屏fragment ");
		// The handler must exist before any show method or ad callback posts to it.
		adHandler = new WeakHandler(this);
		mediaView = obtainView(R.id.gdt_media_view);
		playIcon = obtainView(R.id.gdt_media_playicon_iv);
		titleView = obtainView(R.id.tv_ad_title);
		actionButton = obtainView(R.id.tv_ad_btn);
		descView = obtainView(R.id.tv_ad_desc);
		adImage = obtainView(R.id.iv_ad_pic);
		adRoot = obtainView(R.id.rl_ad_all);
		logoView = obtainView(R.id.iv_ad_logo);
		adContainer = obtainView(R.id.native_ad_container);
		videoContainer = obtainView(R.id.clean_recommend_tt_video_frly);
		shimmerLayout = obtainView(R.id.sl_anim);
		clickMask = obtainView(R.id.v_out_click);
	}

	public void setAdInfo(AdControllerInfo.DetailBean adInfo) {
		this.adInfo = adInfo;
	}

	@Override
	public void initData() {
		Logger.i(Logger.TAG, "CleanAd", "LockScreenAdFragment initData aggAd ");
		// With no ad object there is nothing to show, so the host activity is closed.
		if(adObj != null) {
			// Any exception thrown while filling the views is printed and swallowed, leaving
			// whatever was already set on screen.
			try {
				if(adObj instanceof NativeUnifiedADData) {
					showGdtPageAd((NativeUnifiedADData)adObj);
				}else if(adObj instanceof TTNativeAd) {
					showToutiaoPageAd((TTNativeAd)adObj);
				}else if(adObj instanceof TTNativeExpressAd) {
					showTemplateAd((TTNativeExpressAd) adObj, adInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			getActivity().finish();
		}
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}

	public void showToutiaoPageAd(TTNativeAd ttAd) {
		Logger.i(Logger.TAG, "CleanAd", "LockScreenAdFragment-showPageAd-104-- 广告曝光" );
		shimmerLayout.startShimmerAnimation();
		// Counts shows per ads code under the key "guang_gao" plus the code. An absent key reads
		// as 1 and is stored as 2, then 3, and so on. adInfo must be non-null here.
		PrefsCleanUtil.getInstance().putInt("guang_gao"+adInfo.getAdsCode(),  PrefsCleanUtil.getInstance().getInt("guang_gao"+adInfo.getAdsCode(), 1) + 1);
		String title = "";
		String desc = "";
		String img = "";
		String iconUrl = "";
		logoView.setImageResource(R.drawable.clean_toutiao_logo);
		// If the title is empty, the description fills both title and description; if both are
		// empty, both fields stay empty strings.
		if (!TextUtils.isEmpty(ttAd.getTitle())) {
			title = ttAd.getTitle();
			if (!TextUtils.isEmpty(ttAd.getDescription())) {
				desc = ttAd.getDescription();
			}
		} else {
			if (!TextUtils.isEmpty(ttAd.getDescription())) {
				title = ttAd.getDescription();
				desc = ttAd.getDescription();
			}
		}

        // Interaction type 4 gets the download label; every other type gets the view label.
        if(ttAd.getInteractionType() == 4){
			actionButton.setText("点击下载");
		}else{
			actionButton.setText("点击查看");
		}

		titleView.setText(title);
		descView.setText(desc);

		// The ad may come without images or without an icon. Without a first image URL, the icon
		// URL is used as the main image.
		if (!ttAd.getImageList().isEmpty() && !TextUtils.isEmpty(ttAd.getImageList().get(0).getImageUrl())) {
			img = ttAd.getImageList().get(0).getImageUrl();
			if (ttAd.getIcon() != null && !TextUtils.isEmpty(ttAd.getIcon().getImageUrl())) {
				iconUrl = ttAd.getIcon().getImageUrl();
			}
		} else {
			if (ttAd.getIcon() != null && !TextUtils.isEmpty(ttAd.getIcon().getImageUrl())) {
				img = ttAd.getIcon().getImageUrl();
				iconUrl = ttAd.getIcon().getImageUrl();
			}
		}

		// Video mode hides the image and places the SDK's own view in videoContainer. The view is
		// added only when it has no parent, because adding a view that is already attached throws
		// IllegalStateException; otherwise the container keeps its current children.
		if(ttAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
			Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-347-- 视频类型" );
			adImage.setVisibility(View.GONE);
			videoContainer.setVisibility(View.VISIBLE);
			View videoView = ttAd.getAdView();
			if (videoView !=null && videoView.getParent() == null){
				videoContainer.removeAllViews();
				videoContainer.addView(videoView);
			}
		}else {
			Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-359-- 普通类型" );
			// Non-video ads load img, which may be the icon URL from the fallback above, with a
			// grey placeholder.
			ImageHelper.displayImage(adImage, img, R.drawable.clean_ad_bg_eeeeee, getActivity());
			videoContainer.setVisibility(View.GONE);
			adImage.setVisibility(View.VISIBLE);
		}

		// The same list is passed as both the clickable views and the creative views.
		List<View> alsoClick = new ArrayList<>();
		alsoClick.add(titleView);
		alsoClick.add(descView);
		alsoClick.add(adImage);
		alsoClick.add(actionButton);
		alsoClick.add(videoContainer);


		ttAd.registerViewForInteraction(adRoot, alsoClick, alsoClick, new TTNativeAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, TTNativeAd ad) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onAdClicked-242-- " );
			}
			@Override
			public void onAdCreativeClick(View view, TTNativeAd ad) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onAdCreativeClick-247-- " );
                // A creative click reports the click, starts the click mask and advances to the
                // next ad.
                HttpClientController.adClickReport(null, ad.getTitle(), ad.getDescription(), adInfo, null);
				adHandler.sendEmptyMessage(MSG_IGNORE_CLICK_START);
				skipToNextAd();
			}

			@Override
			public void onAdShow(TTNativeAd ad) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onAdShow-254-- " );
				HttpClientController.adShowReport(null, ad.getTitle(), ad.getDescription(), adInfo, null);

			}
		});
	}

	private void showTemplateAd(final TTNativeExpressAd expressAd, final AdControllerInfo.DetailBean detailBean) {
		Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-showTemplateAd-251--");
        // The container is looked up again here; if it is missing, nothing is bound or rendered.
        final FrameLayout video = obtainView(R.id.clean_recommend_tt_video_frly);
		if(video != null) {
            video.setVisibility(View.VISIBLE);
            // Clears any previous ad view before the express view is added.
            video.removeAllViews();
            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-showTemplateAd-259--");
            if(expressAd.getExpressAdView() != null) {
                // An express view that still sits in another parent is detached by clearing all of
                // that parent's children, since a view can have only one parent.
                ViewParent viewp = expressAd.getExpressAdView().getParent();
                if (viewp != null && viewp instanceof ViewGroup) {
                    ((ViewGroup) viewp).removeAllViews();
                }
                video.addView(expressAd.getExpressAdView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            // Filter words feed the dislike dialog; picking any word advances to the next ad.
            final List<FilterWord> words = expressAd.getFilterWords();
            // The dislike dialog is set only when there are filter words; the listeners and
            // render() below run either way.
            if (words != null && !words.isEmpty()) {
            final DislikeDialog dislikeDialog = new DislikeDialog(getContext(), words);
            dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                @Override
                public void onItemClick(FilterWord filterword) {
                    skipToNextAd();
                    //用户选择过滤原因后，切换到下一个广告
                    Toast.makeText(getContext(),"以后减少类似推荐",Toast.LENGTH_SHORT).show();
                }
            });
            expressAd.setDislikeDialog(dislikeDialog);
            }

            // Dismissal, click and render failure each advance to the next ad, so this page never
            // stays on a failed or closed template.
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onAdDismiss-143--");
                    skipToNextAd();
                }

                @Override
                public void onAdClicked(View view, int i) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onAdClicked-149--");
                    HttpClientController.adClickReport(null, null, null, detailBean, null);
                    skipToNextAd();
                }

                @Override
                public void onAdShow(View view, int i) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onAdShow-155--");
                    // Drops every pending message, including a scheduled MSG_REFRESH_CLICK.
                    adHandler.removeCallbacksAndMessages(null);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onRenderFail-156--" + msg + "---" + code);
                    skipToNextAd();
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onRenderSuccess-167--");
                    if (getContext() != null) {
                        // The host must be a LockScreenAdActivity; otherwise the cast throws
                        // inside this callback.
                        expressAd.showInteractionExpressAd((LockScreenAdActivity) getContext());
                    }
                    if(detailBean != null) {
                        // The show count is updated only when detailBean exists, but the show
                        // report is sent either way.
                        AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detailBean);
                    }
                    HttpClientController.adShowReport(null, null, null, detailBean, null);
                }


            });

            // A download listener is attached only for download-type ads, and all of its callbacks
            // are empty.
            if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                expressAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
            // render() runs last, after the listeners are set, so onRenderSuccess and onRenderFail
            // reach them.
            expressAd.render();
        }
	}

	public void showGdtPageAd(final NativeUnifiedADData gdtAd) {
		Logger.i(Logger.TAG, "CleanAd", "LockScreenAdFragment-showPageAd-252-- 广告曝光" );
		// Stores the ad again and resumes it before binding.
		adObj = gdtAd;
		gdtAd.resume();
		shimmerLayout.startShimmerAnimation();
		// Same per-ads-code show counter as in showToutiaoPageAd: an absent key becomes 2.
		PrefsCleanUtil.getInstance().putInt("guang_gao"+adInfo.getAdsCode(),  PrefsCleanUtil.getInstance().getInt("guang_gao"+adInfo.getAdsCode(), 1) + 1);
		String title = "";
		String desc = "";
		String img = "";
		String iconUrl = "";
		logoView.setImageResource(R.drawable.clean_gdt_logo);
		if (!TextUtils.isEmpty(gdtAd.getTitle())) {
			title = gdtAd.getTitle();
			if (!TextUtils.isEmpty(gdtAd.getDesc())) {
				desc = gdtAd.getDesc();
			}
		} else {
			if (!TextUtils.isEmpty(gdtAd.getDesc())) {
				title = gdtAd.getDesc();
				desc = gdtAd.getDesc();
			}
		}

        // App ads get the open label when getAppStatus() is 1 and the download label otherwise;
        // non-app ads get the view label.
        if(gdtAd.isAppAd()){
			if(gdtAd.getAppStatus() == 1){
				actionButton.setText("点击打开");
			}else{
				actionButton.setText("点击下载");
			}
		}else{
			actionButton.setText("点击查看");
		}

		// The icon falls back to the image URL, and when there is no image URL, both use the icon
		// URL.
		if (!TextUtils.isEmpty(gdtAd.getImgUrl())) {
			img = gdtAd.getImgUrl();
			if (!TextUtils.isEmpty(gdtAd.getIconUrl())) {
				iconUrl = gdtAd.getIconUrl();
			} else {
				iconUrl = gdtAd.getImgUrl();
			}
		} else {
			if (!TextUtils.isEmpty(gdtAd.getIconUrl())) {
				img = gdtAd.getIconUrl();
				iconUrl = gdtAd.getIconUrl();
			}
		}

		//手动传参自渲染的view可能是全部的文字，图标，去下载
		if(adRoot != null && gdtAd != null && adContainer != null) {
			List<View> clickableViews = new ArrayList<>();
			clickableViews.add(titleView);
			clickableViews.add(descView);
			clickableViews.add(adImage);
			clickableViews.add(actionButton);
			// Binds the ad to adContainer with the four views as click targets; the listener set
			// next receives exposure and click events.
			gdtAd.bindAdToView(getActivity(), adContainer, new FrameLayout.LayoutParams(0, 0), clickableViews);
			gdtAd.setNativeAdEventListener(new NativeADEventListener() {
				public void onADExposed() {
					UmengEvents.onEvent(getContext(), "clean_gdtnewchecking_thesame_show_strip");
					HttpClientController.adShowReport(null, gdtAd.getTitle(), gdtAd.getDesc(), adInfo, null);
				}

				public void onADClicked() {
                    HttpClientController.adClickReport(null, gdtAd.getTitle(), gdtAd.getDesc(), adInfo, null);
					// A click reports, starts the click mask and advances, matching the TTNativeAd
					// path.
					adHandler.sendEmptyMessage(MSG_IGNORE_CLICK_START);
					skipToNextAd();

				}

				public void onADError(AdError adError) {
				}

				@Override
				public void onADStatusChanged() {

				}

			});


			// The video path runs only for NATIVE_VIDEO ads when all three views exist. INVISIBLE
			// keeps the image's layout space while the media view covers it.
			if(gdtAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO && adImage != null && mediaView != null && playIcon != null) {
				Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- " );
				//是视频
				mediaView.setVisibility(View.VISIBLE);
				playIcon.setVisibility(View.VISIBLE);
				adImage.setVisibility(View.INVISIBLE);
				VideoOption.Builder builder = new VideoOption.Builder();
				// The video plays automatically under every network condition the policy covers.
				builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
				VideoOption option = builder.build();
				gdtAd.bindMediaView(mediaView, option, new NativeADMediaListener() {
					@Override
					public void onVideoInit() {

					}

					@Override
					public void onVideoLoading() {

					}

					@Override
					public void onVideoReady() {

					}

					@Override
					public void onVideoStart() {

					}

					@Override
					public void onVideoPause() {
						Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onVideoPause-605-" );
						//暂停回调
					}

					@Override
					public void onVideoResume() {
						Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onVideoResume-610-" );

					}


					@Override
					public void onVideoLoaded(int videoDuration) {
						// Once the video is loaded, the play icon is hidden and only the media
						// view shows.
						mediaView.setVisibility(View.VISIBLE);
						playIcon.setVisibility(View.GONE);
						adImage.setVisibility(View.INVISIBLE);
						//视频加载完成
					}

					@Override
					public void onVideoCompleted() {
						//视频播放完成回调
						mediaView.setVisibility(View.GONE);
						// After completion, the view falls back to the static image.
						playIcon.setVisibility(View.GONE);
						adImage.setVisibility(View.VISIBLE);
					}

					@Override
					public void onVideoError(AdError adError) {
						//视频播放出错
						mediaView.setVisibility(View.GONE);
						// A playback error falls back to the static image, the same as completion.
						playIcon.setVisibility(View.GONE);
						adImage.setVisibility(View.VISIBLE);
					}

					@Override
					public void onVideoStop() {
						Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onVideoStop-629-" );
						//视频停止回调
					}

					@Override
					public void onVideoClicked() {
						//视频区域被点击时触发
						skipToNextAd();
						gdtAd.resume();
					}
				});
			}
		}

        // Sent on every call, whether or not the ad was bound.
        UmengEvents.onEvent(getContext(), "clean_gdtnewchecking_show_strip");

		titleView.setText(title);
		descView.setText(desc);
		// Title, description and image are set last, after binding, with the grey placeholder
		// shown until the image loads.
		ImageHelper.displayImage(adImage, img, R.drawable.clean_ad_bg_eeeeee, getActivity());
	}



	@Override
	public void onDestroy() {
		// Removing pending messages stops a delayed mask toggle from running after destroy; the
		// shimmer is stopped as well.
		if(adHandler != null) adHandler.removeCallbacksAndMessages(null);
		if(shimmerLayout!=null){
			shimmerLayout.stopShimmerAnimation();
		}
		super.onDestroy();
	}

	/**
	 * Does nothing once the fragment is detached; the host must be a LockScreenAdActivity, because
	 * nextAd is called through a cast.
	 */
	private void skipToNextAd() {
		if(getActivity() != null) {
				((LockScreenAdActivity) getActivity()).nextAd();
		}
	}


}
