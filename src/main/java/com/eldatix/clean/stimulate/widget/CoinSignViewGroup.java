/*
 * Draws the earn tab's sign-in card from a TaskConfigEntity: a streak title, one box per entry of
 * signCoins, and one button whose text and enabled state follow the sign-in and doubling flags. A
 * click signs in or asks for the doubling video through SignController, judged by the entity last
 * given to setSignDay.
 */
package com.eldatix.clean.stimulate.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.stimulate.controller.SignController;
import com.eldatix.clean.stimulate.entity.TaskConfigEntity;
import com.mc.clean.R;

import java.util.List;

/**
 * The week's sign-in on the earn tab: the days signed in a row, the coins of each of the seven
 * days (signed ones marked), and a button to sign in, then to double today's coins by a video.
 */
public class CoinSignViewGroup extends LinearLayout implements View.OnClickListener {

    private final TextView title;
    private final LinearLayout days;
    private final TextView button;
    private TaskConfigEntity entity;

    public CoinSignViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.coin_sign_group, this);
        title = findViewById(R.id.tv_sign_title);
        days = findViewById(R.id.ll_sign_days);
        button = findViewById(R.id.tv_sign);
        button.setOnClickListener(this);
    }

    public void setSignDay(TaskConfigEntity entity, boolean pageVisible) {
        this.entity = entity;
        title.setText("已连续签到" + entity.getSignDays() + "天");
        // Old day boxes are removed first, so each call rebuilds the row instead of appending to
        // it.
        days.removeAllViews();
        List<Integer> coins = entity.getSignCoins();
        for (int i = 0; coins != null && i < coins.size(); i++) {
            TextView day = new TextView(getContext());
            day.setGravity(Gravity.CENTER);
            day.setText("+" + coins.get(i) + "\n第" + (i + 1) + "天");
            // Days before signDays are marked. For example, signDays 3 makes boxes 0, 1 and 2
            // yellow and the rest grey.
            day.setBackgroundResource(i < entity.getSignDays() ? R.color.coin_yellow : R.color.coin_grey);
            days.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Not signed means sign in. Signed and doubled means done, and the button is disabled.
        // Signed but not doubled means watch a video to double.
        button.setText(!entity.isTodaySign() ? "签到领金币" : entity.isSignDouble() ? "今日已签到" : "看视频翻倍");
        button.setEnabled(!entity.isTodaySign() || !entity.isSignDouble());
        // The shown report is sent only while the page is visible, and SignController sends it
        // once per visit.
        if (pageVisible) {
            SignController.showReport();
        }
    }

    @Override
    public void onClick(View v) {
        if (entity != null && !entity.isTodaySign()) {
            // The view's context must be an Activity, or this cast fails.
            SignController.sign((Activity) getContext());
        } else {
            SignController.insertDoubleAd((Activity) getContext());
        }
    }
}
