/*
 * Shows the coins granted for the new-user red packet and offers two ways onward. The
 * `NewUserHongBao` read from the launching intent is passed to `PacketController.getCoin`, and
 * only a `ReportCoinEntity` result fills the coin text. Each onward button posts a sticky
 * `CleanEventBusEntity` tag and then finishes this screen.
 */
package com.eldatix.clean.stimulate.paket;

import android.view.View;
import android.widget.TextView;

import com.agg.next.common.commonutils.immersionBar.ImmersionBar;
import com.mc.clean.R;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.stimulate.callback.IReportInterface;
import com.eldatix.clean.stimulate.controller.PacketController;
import com.eldatix.clean.stimulate.entity.ReportCoinEntity;
import com.eldatix.clean.stimulate.entity.TaskConfigEntity;
import com.eldatix.clean.util.CleanEventBusTag;

import de.greenrobot.event.EventBus;

/**
 * 红包提现页面
 */
public class PacketActivity extends BaseActivity {

    private TextView tvCoinCount;
    private TaskConfigEntity.NewUserHongBao newUserHongBao;

    @Override
    public int getContentViewId() {
        // Status bar colour and dark icons are set as a side effect of returning the layout id.
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_paket;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this).statusBarView(R.id.v_tong_zhi_lan).statusBarColor(R.color.transparanet).statusBarDarkFont(true, 0.2f).init();
        tvCoinCount = (TextView) obtainView(R.id.tv_coin_count);
        obtainView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        obtainView(R.id.tv_go_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted as sticky so a subscriber that registers after this activity has finished
                // still receives the tag. The close button only finishes, with no event.
                EventBus.getDefault().postSticky(new CleanEventBusEntity(CleanEventBusTag.move_to_mine));
                finish();
            }
        });
        obtainView(R.id.tv_get_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().postSticky(new CleanEventBusEntity(CleanEventBusTag.move_to_money));
                finish();
            }
        });

        if(getIntent() != null) {
            if(getIntent().getExtras() != null) {
                // Stays null when the intent has no extras or no such key, and the null is still
                // passed to `getCoin`.
                newUserHongBao = (TaskConfigEntity.NewUserHongBao) getIntent().getExtras().get("extra_user_hong_bao");
            }
        }

        // A failed request leaves the coin text as the layout set it.
        PacketController.getCoin(this, newUserHongBao, new IReportInterface() {
            @Override
            public void requestFail(String errorMsg) {
            }

            @Override
            public void requestSuccess(Object object) {
                if (object instanceof ReportCoinEntity) {
                    ReportCoinEntity reportCoinEntity = (ReportCoinEntity) object;
                    tvCoinCount.setText(String.valueOf(reportCoinEntity.getCoin()));
                }
            }
        });
    }

}
