/*
 * Shows a full-screen reward dialog that announces the coins earned, with an optional "double"
 * button and a native ad. The caller supplies the task entity, the coin amount, whether the coins
 * were already doubled, and an ad code. onCreate builds the title, requests the ad when a network
 * is present, and sets the double button's visibility from the entity. Clicking the double button
 * hands off to the controller that matches the entity's type, passing either the entity or the
 * widget given to the constructor, and then dismisses. Each dismissal reaches onDismiss, which
 * destroys the ad view.
 */
package com.eldatix.clean.stimulate.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.clean.R;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.stimulate.controller.DailyTaskController;
import com.eldatix.clean.stimulate.controller.FloatCoinController;
import com.eldatix.clean.stimulate.controller.LookVideoController;
import com.eldatix.clean.stimulate.controller.NoviceTaskController;
import com.eldatix.clean.stimulate.entity.CommonMultiItemEntity;
import com.eldatix.clean.stimulate.entity.TaskConfigEntity;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.view.adView.AutoLoadAdView;

import java.util.Locale;

public class FloatCoinDialog extends Dialog implements DialogInterface.OnDismissListener {
    //数据类型
    private CommonMultiItemEntity data;

    //展示金币
    private int coin;

    //是否双倍
    private boolean doubleCoin;

    //广告id
    private String adCode;

    /**
     * Set only by the video-task constructor, and passed to LookVideoController when the double
     * button is clicked for a VideoTaskListBean.
     */
    private LookVideoGroup lookVideoGroup;

    //标题
    private TextView title;

    //双倍领取
    private ImageView desc;

    //广告
    private AutoLoadAdView adAutoView;

    /**
     * Set only by the index-task constructor, and passed to FloatCoinController when the double
     * button is clicked for an IndexTaskListBean.
     */
    private FloatCoin floatCoin;

    /**
     * Leaves both floatCoin and lookVideoGroup null, so it fits entity types whose double handler
     * takes the entity itself.
     */
    public FloatCoinDialog(@NonNull Context context, CommonMultiItemEntity data, int coin, boolean doubleCoin, String adCode) {
        super(context, R.style.Dialog_Fullscreen);
        this.data = data;
        this.coin = coin;
        this.doubleCoin = doubleCoin;
        this.adCode = adCode;
    }

    //index
    public FloatCoinDialog(@NonNull Context context, CommonMultiItemEntity data, int coin, boolean doubleCoin, String adCode, FloatCoin floatCoin) {
        super(context, R.style.Dialog_Fullscreen);
        this.data = data;
        this.coin = coin;
        this.doubleCoin = doubleCoin;
        this.adCode = adCode;
        this.floatCoin = floatCoin;
    }

    //video
    public FloatCoinDialog(@NonNull Context context, CommonMultiItemEntity data, int coin, boolean doubleCoin, String adCode, LookVideoGroup lookVideoGroup) {
        super(context, R.style.Dialog_Fullscreen);
        this.data = data;
        this.coin = coin;
        this.doubleCoin = doubleCoin;
        this.adCode = adCode;
        this.lookVideoGroup = lookVideoGroup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.float_coint_dialog);
        desc = findViewById(R.id.tv_desc_1);
        title = findViewById(R.id.home_back_head_view);
        adAutoView = findViewById(R.id.ad_auto_view);
        adAutoView.showNativeAdCloseICon(false);
        adAutoView.setNativePageAdStyle(2);

        //标题文字改变
        setCoinTextStyle(coin);

        // The ad is requested only when a network is available. Without one the ad view stays
        // unloaded, but it is still destroyed on dismiss.
        if (NetworkUtil.hasNetWork()) {
            adAutoView.requestAd(adCode);
        }

        // The double button is hidden when the entity already reports isDouble 1 or the caller
        // passed doubleCoin. A null entity also hides it, and an entity of any other type keeps
        // the layout's own visibility.
        if (data != null) {
            if (data instanceof TaskConfigEntity.DayUserTaskListBean) {
                TaskConfigEntity.DayUserTaskListBean bean = (TaskConfigEntity.DayUserTaskListBean) data;
                desc.setVisibility(bean.getIsDouble() == 1 || doubleCoin ? View.GONE : View.VISIBLE);
            } else if (data instanceof TaskConfigEntity.IndexTaskListBean) {
                //数据
                TaskConfigEntity.IndexTaskListBean bean = (TaskConfigEntity.IndexTaskListBean) data;
                desc.setVisibility(bean.getIsDouble() == 1 || doubleCoin ? View.GONE : View.VISIBLE);
            } else if (data instanceof TaskConfigEntity.VideoTaskListBean) {
                //数据
                TaskConfigEntity.VideoTaskListBean bean = (TaskConfigEntity.VideoTaskListBean) data;
                desc.setVisibility(bean.getIsDouble() == 1 || doubleCoin ? View.GONE : View.VISIBLE);
            } else if (data instanceof TaskConfigEntity.NewUserTaskListBean) {
                //数据
                TaskConfigEntity.NewUserTaskListBean bean = (TaskConfigEntity.NewUserTaskListBean) data;
                desc.setVisibility(bean.getIsDouble() == 1 || doubleCoin ? View.GONE : View.VISIBLE);
            }
        } else {
            desc.setVisibility(View.GONE);
        }
        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch tests a distinct type, so at most one controller runs. The dialog
                // dismisses whether or not one ran.
                if (data != null) {
                    if (data instanceof TaskConfigEntity.IndexTaskListBean) {
                        //数据
                        FloatCoinController.insertDoubleAd(getContext(), floatCoin);
                    } else if (data instanceof TaskConfigEntity.DayUserTaskListBean) {
                        //双倍
                        DailyTaskController.insertDoubleAd(getContext(), (TaskConfigEntity.DayUserTaskListBean) data);
                    } else if (data instanceof TaskConfigEntity.VideoTaskListBean) {
                        //双倍
                        LookVideoController.insertDouble(getContext(), lookVideoGroup);
                    } else if (data instanceof TaskConfigEntity.NewUserTaskListBean) {
                        //双倍
                        NoviceTaskController.insertDoubleAd(getContext(), (TaskConfigEntity.NewUserTaskListBean) data);
                    }
                }
                dismiss();
            }
        });


        this.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // A Dialog keeps a single dismiss listener, so registering here makes onDismiss the one
        // that runs and replaces any listener set before onCreate.
        setOnDismissListener(this);
    }

    /**
     * Styles the title in two parts. The four-character prefix gets style1, and the digits between
     * it and the last two characters get style2. For coin 50 the text has 8 characters, so the
     * number span covers indices 4 to 6, which is exactly "50". The trailing two characters keep
     * the view's default look.
     */
    private void setCoinTextStyle(int coin) {
        String count = String.format(Locale.getDefault(), "恭喜获得%s金币", coin);
        SpannableString spannableString = new SpannableString(count);
        TextAppearanceSpan prefixSpan = new TextAppearanceSpan(CleanAppApplication.getInstance(), R.style.dialog_coin_count_style1);
        spannableString.setSpan(prefixSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextAppearanceSpan numberSpan = new TextAppearanceSpan(CleanAppApplication.getInstance(), R.style.dialog_coin_count_style2);
        spannableString.setSpan(numberSpan, 4, count.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(spannableString);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is always consumed and closes the dialog, so the framework's default cancel
        // handling never runs for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowing()) {
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (adAutoView != null) {
            adAutoView.destoryAdView();
        }
    }
}
