/*
 * Feeds a list of ad and app-promotion entries into list rows, using one of three layouts picked
 * by each entry's bean type: a small banner, a big picture with an icon, or an icon row. Each row
 * holder shows the entry's text and images. It wires a click to a native ad SDK, a web page, an
 * app list screen or the shared DownloadManager, and it labels the button from the download task's
 * state. Holders are built once per inflated view and kept in the view's tag. On recycling, update
 * re-points a holder to the new entry. For download entries, getView records the holders under
 * their package name, so refreshBtn can later find the rows showing a package and redraw their
 * buttons when its download changes.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.clean.R;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanFinishAppListActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.cleandone.util.AdStatisticsReporter;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.ViewHolder;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.webview.WebViewLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.ex.DbException;

public class CleanFinishNewCardAppListAdapter extends BaseAdapter {
	private Context mContext;
	private List<UrlAdInfo.ApkListBean> mList;
	/**
	 * The three maps are keyed by package name, and the last getView call for a package wins. A
	 * row puts its own holder in one map and null in the other two, so refreshBtn skips holder
	 * kinds the row does not use.
	 */
	private HashMap<String,ViewHolder> positionMap_bigPic = new HashMap<>();
	private HashMap<String,ViewHolder> positionMap_smallPic = new HashMap<>();
	private HashMap<String,ViewHolder> positionMap_newsPic = new HashMap<>();
	private CleanFinishDoneNewsListActivity parentActivity;

	public CleanFinishNewCardAppListAdapter(Context mContext, List<UrlAdInfo.ApkListBean> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getItemViewType(int position) {
		// ListView needs each type to be below getViewTypeCount, so bean types must lie in 0..3.
		return mList.get(position).getBeanType();
	}

	@Override
	public int getViewTypeCount() {
		// Four recycle pools, for types 0 to 3. Types 2 and 3 share a layout and a holder class,
		// but they still get separate pools.
		return 4;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of failing.
		int mListSize = 0;
		try {
			if (mList != null) {
				mListSize = mList.size();
			}
		} catch (Exception e) {
		}
		return mListSize;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type decides both which layout is inflated and which holder class the tag is cast
		// to. ListView only hands back a convertView inflated for the same type, so the casts in
		// the recycling branch match the tag.
		int itemViewType = getItemViewType(position);
		UrlAdInfo.ApkListBean item = mList.get(position);

		ViewHolder_News_Icon holder_news_icon = null;
		ViewHolder_News_BigPic holder_news_bigPic = null;
		ViewHolder_News_SmallPic holder_news_smallPic = null;
		// For a fresh view, injectView finds the child views and wires the listeners, then update
		// binds the entry's data. The order matters because update writes into the views
		// injectView found.
		if (convertView == null) {
			switch (itemViewType) {
				case 1:
					convertView = View.inflate(mContext, R.layout.item_clean_applist_pic, null);
					holder_news_smallPic = new ViewHolder_News_SmallPic(item);
					holder_news_smallPic.injectView(convertView);
					holder_news_smallPic.update(item,position);
					convertView.setTag(holder_news_smallPic);
					break;
				case 2:
				case 3:
					//3与2复用
					convertView = View.inflate(mContext, R.layout.item_clean_finish_applist_pic_icon, null);
					holder_news_bigPic = new ViewHolder_News_BigPic(item);
					holder_news_bigPic.injectView(convertView);
					holder_news_bigPic.update(item,position);
					convertView.setTag(holder_news_bigPic);
					break;
				default: //带图标的
					convertView = View.inflate(mContext, R.layout.item_clean_finish_new_applist, null);
					holder_news_icon = new ViewHolder_News_Icon(item);
					holder_news_icon.injectView(convertView);
					holder_news_icon.update(item,position);
					convertView.setTag(holder_news_icon);
					break;
			}
		} else {
			switch (itemViewType) {
				case 1:
					holder_news_smallPic = (ViewHolder_News_SmallPic) convertView.getTag();
					holder_news_smallPic.update(item,position);
					break;
				case 2:
				case 3:
					holder_news_bigPic = (ViewHolder_News_BigPic) convertView.getTag();
					holder_news_bigPic.update(item,position);
					break;
				default: //带图标的
					holder_news_icon = (ViewHolder_News_Icon) convertView.getTag();
					holder_news_icon.update(item,position);
					// Binds the clicks, and a GDT ad, of this row's item, not those of the first
					// item the view showed.
					holder_news_icon.injectView(convertView);
					break;
			}
		}
		// Only download entries, which are adType 1, are tracked. For example, a type-2 row for
		// package "a" stores its big-picture holder under "a" and null in the small and icon maps,
		// so refreshBtn for "a" redraws just that holder.
		if(item.getAdType() == 1){
			positionMap_bigPic.put(item.getPackName(),holder_news_bigPic);
			positionMap_smallPic.put(item.getPackName(),holder_news_smallPic);
			positionMap_newsPic.put(item.getPackName(),holder_news_icon);
		}
		return convertView;
	}

	/**
	 * Holds an icon row: icon, title, description and one button. The entry may carry a GDT ad, a
	 * native ad or neither, and this choice sets how clicks are handled.
	 */
	public class ViewHolder_News_Icon extends ViewHolder {
		UrlAdInfo.ApkListBean mIconInfo;
		RelativeLayout mItemRlyt;
		ImageView mPicIcon;
		TextView mTitle;
		TextView mContent;
		TextView mBtnName;
		NativeAdContainer newsNativeAdContainer;
		/**
		 * Set by appDown from the stored task or from AppUtil.getSate, and read only inside
		 * appDown.
		 */
		DownloadState downloadState = DownloadState.NOEXIST;
		int myposition;
		String btnName;
		DialogWithTitle mDialog;

		public ViewHolder_News_Icon(UrlAdInfo.ApkListBean adInfo) {
			mIconInfo = adInfo;
		}

		public void injectView(View root) {
			mItemRlyt = root.findViewById(R.id.rl_clean_finish_item);
			mTitle = root.findViewById(R.id.clean_finish_title);
			mContent = root.findViewById(R.id.clean_finish_content);
			mBtnName = root.findViewById(R.id.clean_finish_tv);
			mPicIcon = root.findViewById(R.id.clean_finish_app_img);
			newsNativeAdContainer = root.findViewById(R.id.native_ad_container);

			// With a GDT ad, the SDK takes the whole row as its click target and the button just
			// clicks the row. Without one, the button runs the holder's own logic and the row
			// forwards to the button. Both paths end up in the same handler.
			if(mIconInfo.getmGDTAd() != null){
				// If either view is missing, the ad is not bound at all, but the button still
				// forwards its click to the row.
				if (mItemRlyt != null && newsNativeAdContainer != null) {
					List<View> clickableViews = new ArrayList<>();
					clickableViews.add(mItemRlyt);
					// getView injects a recycled row again, so the row is bound to its own item's ad.
					mIconInfo.getmGDTAd().bindAdToView(mContext, newsNativeAdContainer, null, clickableViews);
					mIconInfo.getmGDTAd().setNativeAdEventListener(new NativeADEventListener() {
						@Override
						public void onADExposed() {

						}

						@Override
						public void onADClicked() {
							// Only clicks are reported for GDT ads; exposure, error and status
							// callbacks do nothing.
							AdStatisticsReporter.adStatisticsReport(mIconInfo.getClickInfo(),1);
						}

						@Override
						public void onADError(AdError error) {

						}

						@Override
						public void onADStatusChanged() {

						}
					});
				}
				mBtnName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mItemRlyt.performClick();
					}
				});
			}else{
				mBtnName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// A native ad handles the click itself, and no self-click report is sent
						// for it.
						if(mIconInfo.getmNativeAd() != null){
							mIconInfo.getmNativeAd().handleClick(v);
						}else{
							//非原生广告走自有的打开、下载逻辑
							if (mIconInfo.getAdType() == 0) { //0为网页
								String webPath = mIconInfo.getPathurl();
								// linkOpenType 1 opens the URL in an external browser as a new
								// task. Any other value opens the in-app web view, with the
								// company names and phone number passed as extras.
								if (mIconInfo.getLinkOpenType() == 1) {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.addCategory(Intent.CATEGORY_BROWSABLE);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setData(Uri.parse(webPath));
									mContext.startActivity(intent);
								} else {
									Intent mIntent = new Intent();
									mIntent.putExtra("webView", webPath);
									mIntent.putExtra("clean_browser_company_fullname", mIconInfo.getCompanyFullName());
									mIntent.putExtra("clean_browser_company_shortname", mIconInfo.getCompanyShortName());
									mIntent.putExtra("clean_browser_company_tel", mIconInfo.getCompanyTel());
									WebViewLauncher.getInstance().openUrl(mContext,mIntent);
								}
							} else if (mIconInfo.getAdType() == 1) { //下载
								// An existing task is reused so its state and progress carry over.
								// Otherwise a fresh task is built from the entry's fields.
								DownloadTaskInfo task = DownloadManager.getInstance().getTask(mIconInfo.getPackName());
								if (task == null) {
									final DownloadTaskInfo taskInfo = changeObject2DownloadInfo(mIconInfo);
									// When getNetworkType returns 1, the download starts at once.
									// Any other value first shows a confirmation dialog: sure
									// starts the download and cancel only dismisses the dialog.
									if (AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1) {
										appDown(taskInfo);
									} else {
										mDialog = new DialogWithTitle(mContext, new DialogWithTitle.DialogListener() {
											@Override
											public void sure() {
												appDown(taskInfo);
											}

											@Override
											public void cancel() {
												mDialog.dismiss();
											}
										});
										mDialog.setDialogTitle(mContext.getString(R.string.clean_download_prompt));
										mDialog.setDialogContent(String.format(mContext.getString(R.string.clean_download_content), mIconInfo.getAppName()));
										mDialog.show();
									}
								} else {
									appDown(task);
								}
							} else if (mIconInfo.getAdType() == 2) { //应用列表页
								Intent intent = new Intent(mContext, CleanFinishAppListActivity.class);
								intent.putExtra("appRankClassCode", mIconInfo.getClassCode());
								mContext.startActivity(intent);
							}
							// Sent after every own-logic click, including adType values other than
							// 0, 1 and 2, which open nothing.
							reportSelfClickAndShow(mIconInfo, 5);
						}
					}
				});
				mItemRlyt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mBtnName.performClick();
					}
				});
			}
		}

		/**
		 * bindData sets the base label first, then refresh may override it with the download
		 * state. Reversing the two would let bindData overwrite the state label.
		 */
		public void update(UrlAdInfo.ApkListBean adInfo,int position) {
			mIconInfo = adInfo;
			myposition = position;
			bindData();
			refresh();
		}

		public void bindData() {
			ImageHelper.displayImage(mPicIcon, mIconInfo.getIcon(),R.drawable.clean_hotapp_ktt, mContext);


			mTitle.setText(mIconInfo.getWebName());
			mContent.setText(mIconInfo.getDes());
			btnName = mIconInfo.getBtnName();
			// GDT rows show the server's button text as given, with no default and no install
			// check.
			if(mIconInfo.getmGDTAd() != null){
				mBtnName.setText(btnName);
			}else{
				// An empty button name becomes the download string for type 1, or the look-detail
				// string for types 0 and 2. Other types keep the empty name.
				if(TextUtil.isEmpty(btnName) && mIconInfo.getAdType() == 1){
					btnName = mContext.getResources().getString(R.string.clean_finish_download);
				}else if(TextUtil.isEmpty(btnName) && (mIconInfo.getAdType() == 0 || mIconInfo.getAdType() == 2)){
					btnName = mContext.getResources().getString(R.string.clean_look_detail);
				}

				// An installed package always shows the open label. If a task exists, the label is
				// left alone here so refresh can set it from the task state.
				if (AppUtil.hasInstalled(mContext, mIconInfo.getPackName())) {
					mBtnName.setText(mContent.getResources().getString(R.string.done_open));
					mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
					mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
				} else if (DownloadManager.getInstance().getTask(mIconInfo.getPackName()) == null) {
					mBtnName.setText(btnName);
					mBtnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
					mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
				}
			}
		}

		@Override
		public void refresh() {
			if (mIconInfo.getAdType() == 1) { //下载
				DownloadTaskInfo task = DownloadManager.getInstance().getTask(mIconInfo.getPackName());
				if (task == null) {
					// The built task only supplies the package name. setMyText looks the task up
					// again, so a package with no task keeps the label set by bindData.
					task = changeObject2DownloadInfo(mIconInfo);
				}
				setMyText(task, btnName);
				// refresh runs inside update, which runs inside getView, so it sets the button
				// only; the host's refreshBtn calls it again on each download change.
			}
		}

		private void setMyText(DownloadTaskInfo appInfo, String btnName) {
			DownloadTaskInfo taskInfo = DownloadManager.getInstance().getTask(appInfo.getPackName());
			if (taskInfo != null) {
				// Each state gets its own text, color and border: resume, retry, a progress
				// percentage, install, open, the entry's own name, or update.
				switch (taskInfo.getState()) {
					case CANCEL:
						mBtnName.setText(mContent.getResources().getString(R.string.clean_resume));
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
						mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
						break;
					case FAILURE:
						mBtnName.setText(mContent.getResources().getString(R.string.download_retry));
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_fe9e8a));
						mBtnName.setBackgroundResource(R.drawable.btn_round_border_fe9e8a);
						break;
					case LOADING:
						// Multiplying by 100L does the arithmetic in long before the division. For
						// example, progress 512 of length 2048 gives 51200/2048 = 25, shown as
						// "25%". A length of zero or less shows "0%" and avoids dividing by zero.
						if (taskInfo.getFileLength() > 0) {
							mBtnName.setText((taskInfo.getProgress()*100L/ taskInfo.getFileLength()) + "%");
						} else {
							mBtnName.setText("0%");
						}
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
						mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_999999);
						// The percentage is updated by refreshBtn on each progress change.
						break;
					case SUCCESS:
						mBtnName.setText(mContent.getResources().getString(R.string.done_install));
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
						mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
						break;
					case INSTALLED:
						mBtnName.setText(mContent.getResources().getString(R.string.done_open));
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
						mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
						break;
					case NOEXIST:
						if (TextUtil.isEmpty(btnName)) {
							mBtnName.setText(mContent.getResources().getString(com.agg.next.R.string.download));
						} else {
							mBtnName.setText(btnName);
						}
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
						mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
						break;
					case NEEDUPDATE:
						mBtnName.setText(mContent.getResources().getString(R.string.done_update));
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
						mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
						break;
				}
			}
		}

		/**
		 * Either launches the installed app, or reads the download state and acts on it. The click
		 * handlers call it, either directly or from the dialog's sure callback.
		 */
		public void appDown(DownloadTaskInfo appInfo) {

			if (!(AppUtil.hasInstalled(mContext, appInfo.getPackName()))) {
				String packName = appInfo.getPackName();

				// When the manager holds a task for the package, its state is used, and that task
				// replaces appInfo so install, stop and resume act on the manager's own object.
				DownloadTaskInfo infoByName = DownloadManager.getInstance().getDownloadTask(appInfo.getPackName());
				if (infoByName != null) {
					appInfo.setVersionName(appInfo.getVerName());
					appInfo.setPackageName(appInfo.getPackName());
					downloadState = infoByName.getState();
					appInfo = infoByName;
				} else {//没有已有的下载任务
					String verCode = appInfo.getVerCode();
					// An empty code becomes "-1", so the following isEmpty test is then false and
					// Integer.valueOf gives -1. A non-numeric code would throw
					// NumberFormatException here.
					if (TextUtil.isEmpty(verCode)) {
						verCode = "-1";
					}
					downloadState = AppUtil.getSate(mContext, appInfo, packName, TextUtils.isEmpty(verCode) ? 0 : Integer.valueOf(verCode));
				}
				// SUCCESS installs, WAITING and LOADING stop the download, FAILURE and CANCEL
				// resume it, and INSTALLED does nothing. Any other state, such as NOEXIST,
				// NEEDUPDATE or STARTED, adds a new download. A DbException is swallowed, so the
				// click then has no visible effect.
				if (downloadState == DownloadState.SUCCESS) {
					AppUtil.installApk(CleanAppApplication.getInstance(), appInfo);
				} else if (downloadState == DownloadState.WAITING) {
					DownloadManager.getInstance().stopDownload(appInfo);
				} else if (downloadState == DownloadState.FAILURE || downloadState == DownloadState.CANCEL) {
					try {
						DownloadManager.getInstance().resumeDownload(appInfo);
					} catch (DbException e) {
					}
				} else if (downloadState == DownloadState.INSTALLED) {

				} else if (downloadState == DownloadState.LOADING) {
					DownloadManager.getInstance().stopDownload(appInfo);

				} else {
					try {
						DownloadManager.getInstance().addNewDownload(appInfo);
					} catch (DbException e) {
					}
				}
			} else {
				// For an installed package, the button turns into the open label at once. The
				// version, file and package fields are copied before startApk launches the app.
				mBtnName.setText(mContent.getResources().getString(R.string.done_open));
				mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
				mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
				appInfo.setVersionName(appInfo.getVerName());
				appInfo.setFileName(appInfo.getAppName());
				appInfo.setPackageName(appInfo.getPackName());
				AppUtil.startApk(appInfo);
			}
		}
	}


	/**
	 * Holds a big-picture row: icon, banner image, title, description, bottom text, an ad marker
	 * and a button. It has no GDT path, so the button always runs the native-ad or own-logic
	 * handler.
	 */
	public class ViewHolder_News_BigPic extends ViewHolder {
		UrlAdInfo.ApkListBean mBigInfo;
		ImageView mBigPicIcon;
		ImageView mBigPicBanner;
		TextView mTitle;
		TextView mContent;
		TextView mBtnName;
		TextView mBannerContent;
		TextView mAdTv;
		DialogWithTitle mDialog;
		DownloadState downloadState = DownloadState.NOEXIST;
		int myposition;
		String btnName;

		public ViewHolder_News_BigPic(UrlAdInfo.ApkListBean adInfo) {
			mBigInfo = adInfo;
		}

		public void injectView(View root) {
			mAdTv = root.findViewById(R.id.news_summary_ad);
			mTitle = root.findViewById(R.id.clean_finish_title);
			mContent = root.findViewById(R.id.clean_finish_content);
			mBtnName = root.findViewById(R.id.clean_finish_tv);
			mBannerContent = root.findViewById(R.id.news_banner_content_tv);
			mBigPicIcon = root.findViewById(R.id.clean_finish_app_img);
			mBigPicBanner = root.findViewById(R.id.appicon_iv);

			mBtnName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if(mBigInfo.getmNativeAd() != null){
						mBigInfo.getmNativeAd().handleClick(v);
					}else{
						//非原生广告走自有的打开、下载逻辑
						if (mBigInfo.getAdType() == 0) { //0为网页
							String webPath = mBigInfo.getPathurl();

							if (mBigInfo.getLinkOpenType() == 1) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setData(Uri.parse(webPath));
								mContext.startActivity(intent);
							} else {
								Intent mIntent = new Intent();
								mIntent.putExtra("webView", webPath);
								mIntent.putExtra("clean_browser_company_fullname", mBigInfo.getCompanyFullName());
								mIntent.putExtra("clean_browser_company_shortname", mBigInfo.getCompanyShortName());
								mIntent.putExtra("clean_browser_company_tel", mBigInfo.getCompanyTel());
								WebViewLauncher.getInstance().openUrl(mContext,mIntent);
							}
						} else if (mBigInfo.getAdType() == 1) { //下载
							DownloadTaskInfo task = DownloadManager.getInstance().getTask(mBigInfo.getPackName());
							if (task == null) {
								final DownloadTaskInfo taskInfo = changeObject2DownloadInfo(mBigInfo);
								if (AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1) {
									appDown(taskInfo);
								} else {
									mDialog = new DialogWithTitle(mContext, new DialogWithTitle.DialogListener() {
										@Override
										public void sure() {
											appDown(taskInfo);
										}

										@Override
										public void cancel() {
											mDialog.dismiss();
										}
									});
									mDialog.setDialogTitle(mContext.getString(R.string.clean_download_prompt));
									mDialog.setDialogContent(String.format(mContext.getString(R.string.clean_download_content), mBigInfo.getAppName()));
									mDialog.show();
								}
							} else {
								appDown(task);
							}
						} else if (mBigInfo.getAdType() == 2) { //应用列表页
							Intent intent = new Intent(mContext, CleanFinishAppListActivity.class);
							intent.putExtra("appRankClassCode", mBigInfo.getClassCode());
							mContext.startActivity(intent);
						}
						reportSelfClickAndShow(mBigInfo, 5);
					}
				}
			});
			// Clicking the banner counts as clicking the button.
			mBigPicBanner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mBtnName.performClick();
				}
			});
		}


		public void update(UrlAdInfo.ApkListBean adInfo, int position) {
			mBigInfo = adInfo;
			myposition = position;
			bindData();
			refresh();
		}

		public void bindData() {
			ImageHelper.displayImage(mBigPicIcon, mBigInfo.getIcon(),R.drawable.clean_hotapp_ktt, mContext);
			// The banner falls back to a 640 by 320 placeholder until the image loads.
			ImageHelper.displayImage(mBigPicBanner, mBigInfo.getBigImg(), R.drawable.clean_default_icon640_320, mContext);

			mTitle.setText(mBigInfo.getWebName());
			mContent.setText(mBigInfo.getDes());
			mBannerContent.setText(mBigInfo.getBottomText());
			btnName = mBigInfo.getBtnName();
			if(TextUtil.isEmpty(btnName) && mBigInfo.getAdType() == 1){
				btnName = mContext.getResources().getString(R.string.clean_finish_download);
			}else if(TextUtil.isEmpty(btnName) && (mBigInfo.getAdType() == 0|| mBigInfo.getAdType() == 2)){
				btnName = mContext.getResources().getString(R.string.clean_look_detail);
			}

			if (AppUtil.hasInstalled(mContext, mBigInfo.getPackName())) {
				mBtnName.setText(mContent.getResources().getString(R.string.done_open));
				mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
				mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
			} else if (DownloadManager.getInstance().getTask(mBigInfo.getPackName()) == null) {
				mBtnName.setText(btnName);
				mBtnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
				mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
			}

			// The ad marker shows for web (0) and download (1) entries, and is hidden for app-list
			// entries and any other type.
			if(mBigInfo.getAdType() == 0 || mBigInfo.getAdType() == 1){
				mAdTv.setVisibility(View.VISIBLE);
			}else{
				mAdTv.setVisibility(View.GONE);
			}
		}

		@Override
		public void refresh() {
			if (mBigInfo.getAdType() == 1) { //下载
				DownloadTaskInfo task = DownloadManager.getInstance().getTask(mBigInfo.getPackName());
				if (task == null) {
					task = changeObject2DownloadInfo(mBigInfo);
				}
				// The button view is passed in explicitly, and it is the same field as mBtnName.
				setMyText(mBtnName, task, btnName);
			}
		}

		/**
		 * Applies the same state-to-label rules as the icon holder to the given view. A package
		 * with no stored task leaves the label unchanged.
		 */
		private void setMyText(TextView mBtnName, DownloadTaskInfo appInfo, String btnName) {
			DownloadTaskInfo taskInfo = DownloadManager.getInstance().getTask(appInfo.getPackName());
			if (taskInfo != null) {
				switch (taskInfo.getState()) {
					case CANCEL:
						mBtnName.setText(mContent.getResources().getString(R.string.clean_resume));
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
						mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
						break;
					case FAILURE:
						mBtnName.setText(mContent.getResources().getString(R.string.download_retry));
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_fe9e8a));
						mBtnName.setBackgroundResource(R.drawable.btn_round_border_fe9e8a);
						break;
					case LOADING:
						if (taskInfo.getFileLength() > 0) {
							mBtnName.setText((taskInfo.getProgress()*100L/ taskInfo.getFileLength()) + "%");
						} else {
							mBtnName.setText("0%");
						}
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
						mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_999999);
						break;
					case SUCCESS:
						mBtnName.setText(mContent.getResources().getString(R.string.done_install));
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
						mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);

						break;
					case INSTALLED:
						mBtnName.setText(mContent.getResources().getString(R.string.done_open));
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
						mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
						break;
					case NOEXIST:
						if (TextUtil.isEmpty(btnName)) {
							mBtnName.setText(mContent.getResources().getString(com.agg.next.R.string.download));
						} else {
							mBtnName.setText(btnName);
						}
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
						mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
						break;
					case NEEDUPDATE:
						mBtnName.setText(mContent.getResources().getString(R.string.done_update));
						mBtnName.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
						mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
						break;
				}
			}
		}

		/**
		 * Follows the same flow as the icon holder's appDown: launch if installed, otherwise
		 * dispatch on the stored or computed state.
		 */
		public void appDown(DownloadTaskInfo appInfo) {

			if (!(AppUtil.hasInstalled(mContext, appInfo.getPackName()))) {
				String packName = appInfo.getPackName();

				DownloadTaskInfo infoByName = DownloadManager.getInstance().getDownloadTask(appInfo.getPackName());
				if (infoByName != null) {
					appInfo.setVersionName(appInfo.getVerName());
					appInfo.setPackageName(appInfo.getPackName());
					downloadState = infoByName.getState();
					appInfo = infoByName;
				} else {//没有已有的下载任务
					String verCode = appInfo.getVerCode();
					if (TextUtil.isEmpty(verCode)) {
						verCode = "-1";
					}
					downloadState = AppUtil.getSate(mContext, appInfo, packName, TextUtils.isEmpty(verCode) ? 0 : Integer.valueOf(verCode));
				}
				if (downloadState == DownloadState.SUCCESS) {
					AppUtil.installApk(CleanAppApplication.getInstance(), appInfo);
				} else if (downloadState == DownloadState.WAITING) {
					DownloadManager.getInstance().stopDownload(appInfo);
				} else if (downloadState == DownloadState.FAILURE || downloadState == DownloadState.CANCEL) {
					try {
						DownloadManager.getInstance().resumeDownload(appInfo);
					} catch (DbException e) {
					}
				} else if (downloadState == DownloadState.INSTALLED) {

				} else if (downloadState == DownloadState.LOADING) {
					DownloadManager.getInstance().stopDownload(appInfo);

				} else {
					try {
						DownloadManager.getInstance().addNewDownload(appInfo);
					} catch (DbException e) {
					}
				}
			} else {
				mBtnName.setText(mContent.getResources().getString(R.string.done_open));
				mBtnName.setTextColor(mContext.getResources().getColor(R.color.color_6fc9e9));
				mBtnName.setBackgroundResource(R.drawable.market_btn_round_border_6fc9e9);
				appInfo.setVersionName(appInfo.getVerName());
				appInfo.setFileName(appInfo.getAppName());
				appInfo.setPackageName(appInfo.getPackName());
				AppUtil.startApk(appInfo);
			}
		}

	}


	/**
	 * Holds a banner row with only an image and a title. The image is the click target and there
	 * is no button, so download state never changes what the row shows.
	 */
	public class ViewHolder_News_SmallPic extends ViewHolder {
		UrlAdInfo.ApkListBean mSmallInfo;
		TextView mTitle;
		ImageView mSmallPic;
		DownloadState downloadState = DownloadState.NOEXIST;
		int myposition = 0;
		DialogWithTitle mDialog;

		public ViewHolder_News_SmallPic(UrlAdInfo.ApkListBean adInfo) {
			mSmallInfo = adInfo;
		}

		public void injectView(View root) {
			mTitle  = root.findViewById(R.id.app_title_tv);
			mSmallPic = root.findViewById(R.id.appicon_iv);
			mSmallPic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					if(mSmallInfo.getmNativeAd() != null){
						mSmallInfo.getmNativeAd().handleClick(v);
					}else{
						//非原生广告走自有的打开、下载逻辑
						if (mSmallInfo.getAdType() == 0) { //0为网页
							String webPath = mSmallInfo.getPathurl();

							if (mSmallInfo.getLinkOpenType() == 1) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setData(Uri.parse(webPath));
								mContext.startActivity(intent);
							} else {
								Intent mIntent = new Intent();
								mIntent.putExtra("webView", webPath);
								mIntent.putExtra("clean_browser_company_fullname", mSmallInfo.getCompanyFullName());
								mIntent.putExtra("clean_browser_company_shortname", mSmallInfo.getCompanyShortName());
								mIntent.putExtra("clean_browser_company_tel", mSmallInfo.getCompanyTel());
								WebViewLauncher.getInstance().openUrl(mContext,mIntent);
							}
						} else if (mSmallInfo.getAdType() == 1) { //下载
							DownloadTaskInfo task = DownloadManager.getInstance().getTask(mSmallInfo.getPackName());
							if (task == null) {
								final DownloadTaskInfo taskInfo = changeObject2DownloadInfo(mSmallInfo);
								if (AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1) {
									appDown(taskInfo);
								} else {
									mDialog = new DialogWithTitle(mContext, new DialogWithTitle.DialogListener() {
										@Override
										public void sure() {
											appDown(taskInfo);
										}

										@Override
										public void cancel() {
											mDialog.dismiss();
										}
									});
									mDialog.setDialogTitle(mContext.getString(R.string.clean_download_prompt));
									mDialog.setDialogContent(String.format(mContext.getString(R.string.clean_download_content), mSmallInfo.getAppName()));
									mDialog.show();
								}
							} else {
								appDown(task);
							}
						} else if (mSmallInfo.getAdType() == 2) { //应用列表页
							Intent intent = new Intent(mContext, CleanFinishAppListActivity.class);
							intent.putExtra("appRankClassCode", mSmallInfo.getClassCode());
							mContext.startActivity(intent);
						}
						reportSelfClickAndShow(mSmallInfo, 5);
					}
				}
			});
		}

		public void update(UrlAdInfo.ApkListBean adInfo,int position) {
			mSmallInfo = adInfo;
			myposition = position;
			bindData();
			refresh();
		}

		public void bindData() {
			// The title shows the description, and the image uses the big picture with a banner
			// placeholder.
			ImageHelper.displayImage(mSmallPic, mSmallInfo.getBigImg(), R.drawable.clean_finish_benner_default, mContext);
			mTitle.setText(mSmallInfo.getDes());
		}

		@Override
		public void refresh() {

		}

		/**
		 * Unlike the other holders, this keeps appInfo for the toasts and acts on infoByName. That
		 * is the stored task when one exists, or otherwise the passed task itself.
		 */
		public void appDown(DownloadTaskInfo appInfo) {

			if (!(AppUtil.hasInstalled(mContext, appInfo.getPackName()))) {
				String packName = appInfo.getPackName();

				DownloadTaskInfo infoByName = DownloadManager.getInstance().getDownloadTask(appInfo.getPackName());
				if (infoByName != null) {
					appInfo.setVersionName(appInfo.getVerName());
					appInfo.setPackageName(appInfo.getPackName());
					downloadState = infoByName.getState();
				} else {//没有已有的下载任务
					String verCode = appInfo.getVerCode();
					if (TextUtil.isEmpty(verCode)) {
						verCode = "-1";
					}
					downloadState = AppUtil.getSate(mContext, appInfo, packName, TextUtils.isEmpty(verCode) ? 0 : Integer.valueOf(verCode));
					infoByName = appInfo;
				}
				if (downloadState == DownloadState.SUCCESS) {
					Logger.d(Logger.TAG, "acan", "appDown: SUCCESS");
					AppUtil.installApk(CleanAppApplication.getInstance(), infoByName);
				} else if (downloadState == DownloadState.WAITING) {
					Logger.d(Logger.TAG, "acan", "appDown: WAITING");
					DownloadManager.getInstance().stopDownload(infoByName);
				} else if (downloadState == DownloadState.FAILURE || downloadState == DownloadState.CANCEL) {
					Logger.d(Logger.TAG, "acan", "appDown: FAILURE  CANCEL");
					try {
						// The resume toast shows before the call, so it appears even when resume
						// throws.
						Toast.makeText(mContext, appInfo.getAppName() + "继续下载", Toast.LENGTH_SHORT).show();
						DownloadManager.getInstance().resumeDownload(infoByName);
					} catch (DbException e) {
					}
				} else if (downloadState == DownloadState.INSTALLED) {

				} else if (downloadState == DownloadState.STARTED) {

					Logger.d(Logger.TAG, "acan", "appDown: STARTED");

				} else if (downloadState == DownloadState.LOADING) {
					Logger.d(Logger.TAG, "acan", "appDown: LOADING");
					Toast.makeText(mContext, appInfo.getAppName() + "已暂停下载", Toast.LENGTH_SHORT).show();
					DownloadManager.getInstance().stopDownload(infoByName);

				} else {
					try {
						// The start toast also shows before the call, whether or not adding the
						// download succeeds.
						Toast.makeText(mContext, "开始下载" + appInfo.getAppName(), Toast.LENGTH_SHORT).show();
						DownloadManager.getInstance().addNewDownload(infoByName);
					} catch (DbException e) {
					}
				}
			} else {
				appInfo.setVersionName(appInfo.getVerName());
				appInfo.setFileName(appInfo.getAppName());
				appInfo.setPackageName(appInfo.getPackName());
				AppUtil.startApk(appInfo);
			}
		}
	}


	/**
	 * Builds an unsaved download task from an entry. The app version name fills both verName and
	 * versionName, and the icon comes from getAppIcon, not from the row icon.
	 */
	private DownloadTaskInfo changeObject2DownloadInfo(UrlAdInfo.ApkListBean info) {
		DownloadTaskInfo taskInfo = new DownloadTaskInfo();
		taskInfo.setDownUrl(info.getDownUrl());//下载链接
		taskInfo.setAppName(info.getAppName());
		taskInfo.setPackName(info.getPackName());
		taskInfo.setIcon(info.getAppIcon());
		taskInfo.setVerName(info.getAppVerName());
		taskInfo.setVersionName(info.getAppVerName());
		taskInfo.setVerCode(info.getAppVerCode());
		taskInfo.setClassCode(info.getClassCode());
		taskInfo.setSource(info.getSource());
		taskInfo.setSize(info.getSize());
		return taskInfo;
	}



	private void reportSelfClickAndShow(UrlAdInfo.ApkListBean nav, int position) {
		// Download entries report their app name and all other entries their web name. Every
		// caller passes 5 as the position.
		HttpClientController.reportUrlNameAndUrl(nav.getAdType() == 1 ? nav.getAppName() : nav.getWebName(), nav.getPackName(), nav
				.getPathurl(), nav.getPlaceId(), "", position);
	}



	/**
	 * Looks up the package in all three maps and asks each holder found to redraw its button from
	 * DownloadManager. A package never shown as a download row finds nothing, and nothing changes.
	 */
	public void refreshBtn(DownloadTaskInfo itemDownInfo) {
		ViewHolder bigPicHolder = positionMap_bigPic.get(itemDownInfo.getPackName())
				, smallPicHolder = positionMap_smallPic.get(itemDownInfo.getPackName())
				, newsPicHolder = positionMap_newsPic.get(itemDownInfo.getPackName());
		if(bigPicHolder != null) {
			bigPicHolder.refresh();
		}
		if(smallPicHolder != null) {
			smallPicHolder.refresh();
		}
		if(newsPicHolder != null) {
			newsPicHolder.refresh();
		}
	}
}
