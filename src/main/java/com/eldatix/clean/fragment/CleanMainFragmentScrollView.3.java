package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdLimitManager;
import com.eldatix.clean.controler.ActiveAdController;
import com.eldatix.clean.controler.AdControlListener;
import com.eldatix.clean.controler.CleanOverListener;
import com.eldatix.clean.controler.garbage.GarbageStateMachine;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.umeng.UmengEvents;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.webview.WebViewLauncher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 程序的Main界面
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, AdCallback,
        GarbageStateMachine.CleanActionListener, ActiveAdController.AdConstantsListener, CleanOverListener,
        AdControlListener, QueryFileUtil.ScanFileListener, BounceZoomScrollView.OnScrollListener {

    public static final int SCAN_TYPE = 2;

    private ImageView videoIcon;
    private ImageView iconView;
    private DialogWithTitle downloadDialog;
    DelayedMessageHandler handler;
    CleanFloatMoveView floatMoveView;
    ADFloatInfo floatInfo;
    List<NativeUnifiedADData> gdtAdList;
    List<TTNativeAd> ttAdList;
    Animator animator;

    private boolean adLoaded;
    private boolean cleanDone;
    int iconIndex;
    private boolean clickHandled;
    private boolean adLoadPending;
    boolean statusFlag;

    /**
     * Holds the fragment only through a weak reference, so a delayed message such as the 32
     * refresh does not keep a destroyed fragment alive, and it is dropped once the fragment is
     * collected.
     */
    static class DelayedMessageHandler extends Handler {
        WeakReference<CleanMainFragmentScrollView> viewRef;

        private DelayedMessageHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<CleanMainFragmentScrollView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().handleUiMessage(msg);
            }
        }
    }

    private void setFloatListeners() {
        floatMoveView.setOnlongclick(new CleanFloatMoveView.OnLongClickListenner() {
            @Override
            public void isShowCancel(boolean isMove) {
                floatMoveView.setShowCancel(true);
            }
        });

        floatMoveView.setOnclickListenner(new CleanFloatMoveView.OnclickIcomClickListenner() {
            @Override
            public void doSomething(boolean islonglinck) {
                // adLoaded is set on every click; only the immediate Wi-Fi download path clears it
                // again.
                adLoaded = true;
           
                    // A click while the cancel mark is showing only hides the mark and does not
                    // open the ad.
                    if (floatMoveView.isShowCancel()) {
                        floatMoveView.setShowCancel(false);
                    } else {
                        if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() != 0) {

                            // The index is read back from preferences on every click, so it
                            // follows the value saved by the last rotation or by a fresh load. It
                            // is used without a range check against the current list size.
                            iconIndex = PrefsCleanUtil.getInstance().getInt("icon_ad", 0);
                            final int iconType = floatInfo.getIconList().get(iconIndex).getIconType();
                            final int linkType = floatInfo.getIconList().get(iconIndex).getLinkType();
                            final int isNeedLogin = floatInfo.getIconList().get(iconIndex).getIsNeedLogin();
                            CleanSelfUserInfo userinfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
                            final ADFloatInfo.IconListBean iconListBean = floatInfo.getIconList().get(iconIndex);
                            // The click is recorded against the icon's web url before dispatch, so
                            // the click-limit check in requestFloatAd can drop this icon on a
                            // later load.
                            AdLimitManager.getInstance().addUrlToTemp( iconListBean.getWebUrl(),iconListBean.getClickNumLimit());
                            switch (iconType) {
                                case 1:
                                    CleanMainFragmentScrollView.this.onIconClicked(linkType, getActivity(), iconListBean, userinfo, isNeedLogin);
                                  break;
                                case 3:
                                    // Without storage permission the permission screen is opened
                                    // with request code 546 and this case ends here, so no
                                    // download, statistics or rotation happens for this click.
                                    if (!PermissionChecker.isGrantedStoragePermission()) {
                                        CleanPermissionSDK23Activity.startByFragment(CleanMainFragmentScrollView.this, 546, PermissionChecker.STORAGE_PERMISSIONS);
                                        cleanDone = true;
                                        break;
                                    } else {
                                        if (NetworkUtil.isWifi()) {
                                            // On Wi-Fi the download starts at once; on other
                                            // networks the user confirms through the dialog first.
                                            new SelfPushView().startDownload(floatInfo.getIconList().get(iconIndex).getDownUrl(),
                                                    floatInfo.getIconList().get(iconIndex).getApkName(),
                                                    floatInfo.getIconList().get(iconIndex).getPackName(),
                                                    floatInfo.getIconList().get(iconIndex).getIcon(),
                                                    floatInfo.getIconList().get(iconIndex).getVerName(),
                                                    floatInfo.getIconList().get(iconIndex).getVerCode(),
                                                    floatInfo.getIconList().get(iconIndex).getClassCode(),
                                                    floatInfo.getIconList().get(iconIndex).getPageKey());
                                            adLoaded=false;
                                        } else {
                                            // The dialog is built once and reused; its sure()
                                            // reads iconIndex when pressed, not when the dialog
                                            // was built, so it downloads whichever icon the index
                                            // points to at that moment.
                                            if (downloadDialog == null) {
                                                downloadDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                                                    @Override
                                                    public void sure() {
                                                        new SelfPushView().startDownload(floatInfo.getIconList().get(iconIndex).getDownUrl(),
                                                                floatInfo.getIconList().get(iconIndex).getApkName(),
                                                                floatInfo.getIconList().get(iconIndex).getPackName(),
                                                                floatInfo.getIconList().get(iconIndex).getIcon(),
                                                                floatInfo.getIconList().get(iconIndex).getVerName(),
                                                                floatInfo.getIconList().get(iconIndex).getVerCode(),
                                                                floatInfo.getIconList().get(iconIndex).getClassCode(),
                                                                floatInfo.getIconList().get(iconIndex).getPageKey());
                                                    }

                                                    @Override
                                                    public void cancel() {
                                                        downloadDialog.dismiss();
                                                    }
                                                });
                                            }

                                            downloadDialog.setDialogTitle(getString(com.mc.clean.R.string.clean_download_prompt));
                                            downloadDialog.setDialogContent(String.format(getString(com.mc.clean.R.string.clean_download_content), floatInfo.getIconList().get(iconIndex).getApkName()));
                                            // The dialog can only be closed through its buttons.
                                            downloadDialog.setCancelable(false);
                                            downloadDialog.show();
                                        }
                                    }
                                    // Statistic type 5 records the click on the current icon
                                    // before the index moves on.
                                    HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getIconName(), floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getClassCode(), 5, floatInfo.getIconList().get(iconIndex).getId() + "", 0);

                                    // Rotate to the next icon and schedule a refresh of the float view
                                    if (floatInfo != null && clickHandled) {
                                        // The index wraps to 0 past the last icon, e.g. with 3
                                        // icons index 2 becomes 3 and is reset to 0, and the
                                        // wrapped value is saved for the next click.
                                        iconIndex++;
                                        if (iconIndex >= floatInfo.getIconList().size()) {
                                            iconIndex = 0;
                                            PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                                        } else {
                                            PrefsCleanUtil.getInstance().putInt("icon_ad", iconIndex);
                                        }
                                        // After rotating, an exposure statistic (type 7) is sent
                                        // for the icon that now becomes current.
                                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                                                floatInfo.getIconList().get(iconIndex).getIconName(),
                                                floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getClassCode(),
                                                7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);

                                        ThreadTaskUtil.executeNormalTask("-CleanMainFragmentScrollView-doSomething-643--", new TimerTask() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The refresh arrives about 6 seconds after the
                                                    // click: a 3 s sleep on the worker thread plus a 3 s
                                                    // message delay. Message 32 is posted to the main
                                                    // thread through the handler.
                                                    Thread.sleep(3000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                handler.sendEmptyMessageDelayed(32, 3000);
                                            }
                                        });
                                    } else {
                                        if (floatInfo != null && !clickHandled) {
                                            // Without click rotation the index stays the same;
                                            // only an out-of-range value is reset to 0 before it
                                            // is saved.
                                            if (iconIndex >= floatInfo.getIconList().size()) {
                                                iconIndex = 0;
                                                PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                                            } else {
                                                PrefsCleanUtil.getInstance().putInt("icon_ad", iconIndex);
                                            }

                                            HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                                                    floatInfo.getIconList().get(iconIndex).getIconName(),
                                                    floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getClassCode(),
                                                    7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);

                                        }
                                    }
                                    break;
                                case 4:
                                    Intent intent3 = new Intent();
                                    // Type 4 opens the icon's web url with deeplinks allowed, and
                                    // does no rotation or statistics.
                                    intent3.putExtra("webView", floatInfo.getIconList().get(iconIndex).getWebUrl());
                                    intent3.putExtra("supportDeeplink", true);
                                    WebViewLauncher.getInstance().openUrl(getActivity(), intent3);
                                    break;


                            }


                        }
                    }
           
            }

        });
        floatMoveView.setxIconClickListenner(new CleanFloatMoveView.XIconClickListenner() {
            @Override
            public void xIconClick() {
                UmengEvents.onEvent(CleanAppApplication.getInstance(), "clean_homepage_movead_close_click");
                floatMoveView.setVisibility(View.GONE);
                long time=System.currentTimeMillis();
                // The close time is stored under the MOVE_AD key so later code can check when the
                // user dismissed the float ad.
                PrefsCleanUtil.getInstance().putLong(Constants.MOVE_AD+"day_long", time);

            }
        });
        floatMoveView.setmFocusListenner(new CleanFloatMoveView.FocusListenner() {
            @Override
            public void focusenable(boolean b) {
                ((FragmentViewPagerMainActivity) getActivity()).setmViewPagerFocusListenner(b);

            }
        });
    }


    private void requestFloatAd() {

        HttpClientController.requesIdentifytAd("cleanmainfloat", new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
                floatInfo = (ADFloatInfo) data;
                if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() != 0) {
                    // clickReload controls whether a click advances to the next icon; initReload
                    // is stored in adLoadPending.
                    clickHandled = floatInfo.getClickReload() == 1;
                    adLoadPending = floatInfo.getInitReload() == 1;
                    iconIndex = 0;
                    List<ADFloatInfo.IconListBean> iconList=new ArrayList<>();
                    for(ADFloatInfo.IconListBean bean:floatInfo.getIconList()){
                        // A mini-program entry is only usable when the "com.tencent.mm" package is
                        // installed; otherwise its applet data is cleared and the icon stays in
                        // the list as a plain entry.
                        if(bean.getWeChatApplet()!=null&&!AppUtil.hasInstalled(CleanAppApplication.getInstance(),"com.tencent.mm")){
                            bean.setWeChatApplet(null);
                            continue;
                        }
                        if(bean.getWeChatApplet()!=null&&AppUtil.hasInstalled(CleanAppApplication.getInstance(),"com.tencent.mm")){
                            if (bean.getWeChatApplet().getIcon() != null && !TextUtil.isEmpty(bean.getWeChatApplet().getImages())) {
                                // Images holding a single value are used directly as the icon; a
                                // comma-separated list falls back to the applet's own icon.
                                if (!bean.getWeChatApplet().getImages().contains(",")) {
                                    bean.setIcon( bean.getWeChatApplet().getImages());
                                } else {
                                    if (bean.getWeChatApplet().getIcon() != null) {
                                        bean.setIcon( bean.getWeChatApplet().getIcon());
                                       
                                    }
                                }

                            } else {
                                if (bean.getWeChatApplet().getIcon() != null) {
                                    bean.setIcon( bean.getWeChatApplet().getIcon());
                                }
                            }
                            // The tips text prefers the applet title and falls back to its name; a
                            // null name leaves the existing tips untouched even when a title
                            // exists.
                            if (bean.getWeChatApplet().getName() != null && !TextUtil.isEmpty(bean.getWeChatApplet().getTitle())) {
                            
                                   bean.setTips( bean.getWeChatApplet().getTitle());
                            } else {
                                if (bean.getWeChatApplet().getName() != null) {
                                    bean.setTips( bean.getWeChatApplet().getName());
                                }
                            }
                            // Icons carrying applet data skip the type-4 install check below, so
                            // they are never removed by it.
                            continue;
                        }
                        if (bean.getIconType() == 4) {
                            if(!AppUtil.hasInstalled(bean.getWakePackname())){
                                iconList.add(bean);
                            }

                        }

                    }
                    if(iconList.size()>0){
                        // Type-4 icons whose wake package is not installed are collected first and
                        // removed after the loop, because removing from the list while the
                        // enhanced for loop walks it would throw a
                        // ConcurrentModificationException.
                        floatInfo.getIconList().removeAll(iconList);
                    }
                    // Drop icons whose url already reached its click limit
                    for ( int x = 0; x < floatInfo.getIconList().size(); x++) {
                        if (AdLimitManager.getInstance().checkUrlLimt(floatInfo.getIconList().get(x).getWebUrl(),floatInfo.getIconList().get(x).getClickNumLimit())) {
                            // Removing at x shifts the next icon down into slot x, so x is stepped
                            // back to check that slot again; without it every icon right after a
                            // removed one would be skipped.
                            floatInfo.getIconList().remove(x);
                            x--;
                        }
                    }
                    if (floatInfo.getIconList() != null && floatInfo.getIconList().size() != 0) {
                        String localUrl = floatInfo.getIconList().get(0).getIcon();
                        if (!TextUtil.isEmpty(localUrl) && localUrl.contains(",")) {
                            // Only the part before the first comma is shown, e.g. "a.png,b.png"
                            // gives "a.png"; a leading comma (index 0) leaves the image unset.
                            int due = localUrl.indexOf(",");
                            if (due > 0) {
                                localUrl = localUrl.substring(0, due);
                                floatMoveView.setImageResorce(localUrl);

                            }
                        } else {
                            floatMoveView.setImageResorce(localUrl);

                        }
                        // The saved rotation index is reset to 0 to match the freshly filtered
                        // list, so a stale index from an older, longer list is not read on the
                        // next click.
                        PrefsCleanUtil.getInstance().putInt("icon_ad", 0);
                        // The exposure statistic (type 7) is sent only when the float view is
                        // already on screen.
                        if (floatMoveView.getVisibility() == View.VISIBLE) {
                            HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                                    floatInfo.getIconList().get(iconIndex).getIconName() + "",
                                    floatInfo.getIconList().get(iconIndex).getPageKey() + "", floatInfo.getIconList().get(iconIndex).getClassCode() + "",
                                    7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);
                        }
                    }
              
                }

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCache) {
                if (floatMoveView != null) {
                    // On a failed request the float view is hidden rather than left showing an
                    // icon with no data behind it.
                    floatMoveView.setVisibility(View.GONE);
                }
            }
        });
    }
}
