/*
 * Binds the exchange list and runs a one-second countdown on its free-goods card. Only one card is
 * tracked: countingEntity, the view it was last bound to, and boundAt. Each bind of the card
 * cancels the tick pending on the old view and runs tick at once. tick redraws the three buttons
 * through showTrade and reposts itself while a start is still ahead; once the last start passes it
 * posts the finish event. The payload payload_remove_callback stops the ticking without rebinding.
 */
package com.eldatix.clean.stimulate.adapter;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.stimulate.entity.FakerShopEntity;
import com.eldatix.clean.stimulate.entity.GoodsListEntity;
import com.eldatix.clean.stimulate.entity.TradeEntity;
import com.eldatix.clean.stimulate.entity.TradeMultiItemEntity;
import com.eldatix.clean.util.CleanEventBusTag;
import com.eldatix.clean.util.DateUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.mc.clean.R;

import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * The exchange list: the card of free goods counting down to each one's start, the title, the
 * goods and the shop's items. When a start is reached it posts trade_count_down_finish, and the
 * screen reloads.
 */
public class TradeAdapter extends BaseMultiItemQuickAdapter<TradeMultiItemEntity, BaseViewHolder> {

    /**
     * Button i shows detail i, so the card shows at most three details.
     */
    private static final int[] BUTTONS = {R.id.tv_bt_one, R.id.tv_bt_two, R.id.tv_bt_three};

    /**
     * Rebinding the same object keeps its boundAt, so the time gone keeps growing across rebinds.
     */
    private TradeEntity countingEntity;
    /** When the counting card was first bound (elapsed realtime), for the time gone since its reply. */
    private long boundAt;
    private View tickingView;
    /** Whether a start of the counting card was still ahead at the last tick. */
    private boolean waiting;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The finish event goes out only on the tick where waiting turns from true to false. A
            // card bound with every start already passed posts nothing, so the reload it triggers
            // can't repeat forever.
            boolean wasWaiting = waiting;
            waiting = showTrade(tickingView, countingEntity);
            if (waiting) {
                // Posted on the card's view so that removeCallback can cancel it through that same
                // view.
                tickingView.postDelayed(this, 1000);
            } else if (wasWaiting) {
                EventBus.getDefault().post(new CleanEventBusEntity(CleanEventBusTag.trade_count_down_finish));
            }
        }
    };

    public TradeAdapter(List<TradeMultiItemEntity> data) {
        super(data);
        addItemType(TradeMultiItemEntity.TYPE_TRADE, R.layout.item_trade_card);
        addItemType(TradeMultiItemEntity.TYPE_TITLE, R.layout.item_money_title);
        addItemType(TradeMultiItemEntity.TYPE_GOODS, R.layout.item_trade_goods);
        addItemType(TradeMultiItemEntity.TYPE_FAKE_SHOP, R.layout.item_trade_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeMultiItemEntity item) {
        if (item instanceof TradeEntity) {
            helper.addOnClickListener(R.id.iv_rule).addOnClickListener(R.id.rule);
            for (int id : BUTTONS) {
                helper.addOnClickListener(id);
            }
            // Without this, a rebind onto a new view would leave the old tick queued, and two
            // ticks would run each second.
            removeCallback();
            // Compared by identity: a reloaded list brings a new entity, which resets boundAt and
            // waiting so that the new reply's times are the base.
            if (item != countingEntity) {
                countingEntity = (TradeEntity) item;
                boundAt = SystemClock.elapsedRealtime();
                waiting = false;
            }
            tickingView = helper.itemView;
            // Draws the card during this bind, then keeps it going every second.
            tick.run();
        } else if (item instanceof GoodsListEntity.GoodsListBean) {
            GoodsListEntity.GoodsListBean goods = (GoodsListEntity.GoodsListBean) item;
            // Goods rows show tv_go_money and hide the shop button; shop rows do the reverse.
            helper.setText(R.id.tv_name, goods.getName()).setText(R.id.tv_coin, goods.getCoin() + "金币")
                    .setGone(R.id.tv_go_money, true).setGone(R.id.tv_fake_go_money, false)
                    .addOnClickListener(R.id.tv_go_money).addOnClickListener(R.id.iv_bg);
        } else if (item instanceof FakerShopEntity.DetailBean) {
            FakerShopEntity.DetailBean detail = (FakerShopEntity.DetailBean) item;
            helper.setText(R.id.tv_name, detail.getName()).setText(R.id.tv_coin, detail.getCoin() + "金币")
                    .setGone(R.id.tv_go_money, false).setGone(R.id.tv_fake_go_money, true)
                    .setText(R.id.tv_fake_go_money, detail.getMyCoin() >= detail.getCoin() ? "立即兑换" : "去赚金币")
                    .addOnClickListener(R.id.tv_fake_go_money);
        } else {
            // Only the title row is left for this branch.
            helper.setText(R.id.tv_title, "金币兑换");
        }
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, TradeMultiItemEntity item, List<Object> payloads) {
        // Any other payload falls back to a full bind.
        if (payloads.contains("payload_remove_callback")) {
            removeCallback();
        } else {
            convert(helper, item);
        }
    }

    private void removeCallback() {
        if (tickingView != null) {
            tickingView.removeCallbacks(tick);
        }
    }

    /**
     * Shows the card's goods: the time left to each one's start, claimed today, or free to take.
     * Whether some start is still ahead.
     */
    private boolean showTrade(View card, TradeEntity entity) {
        List<TradeEntity.DetailBean> details = entity.getDetail();
        // Milliseconds since the first bind, taken off the server's gap so the countdown runs
        // without a new request.
        long gone = SystemClock.elapsedRealtime() - boundAt;
        boolean waiting = false;
        for (int i = 0; i < BUTTONS.length; i++) {
            TextView button = card.findViewById(BUTTONS[i]);
            // With fewer than three details, or none, the spare buttons are hidden.
            TradeEntity.DetailBean detail = details != null && i < details.size() ? details.get(i) : null;
            button.setVisibility(detail == null ? View.GONE : View.VISIBLE);
            if (detail == null) {
                continue;
            }
            // Start minus the server's now minus time gone, e.g. start 12:00:00 and now 11:59:00
            // after 20000 ms gone gives 60000 - 20000 = 40000 ms.
            long left = DateUtil.dateToStamp(detail.getStartTimeStr()) - DateUtil.dateToStamp(detail.getNowTimeStr()) - gone;
            long claimed = PrefsCleanUtil.getInstance().getLong(String.valueOf(detail.getId()), 0);
            String state;
            if (left > 0) {
                waiting = true;
                // Adding 1 rounds up, so 1 ms left shows 00:00:01 rather than zero, and exactly
                // 40000 ms shows 00:00:41.
                long s = left / 1000 + 1;
                // Hours do not wrap at 24: 90000 s shows 25:00:00.
                state = String.format(Locale.getDefault(), "%02d:%02d:%02d后开抢", s / 3600, s / 60 % 60, s % 60);
            } else {
                // The claim time is stored in prefs under the detail id; 0 means never claimed,
                // and a claim from an earlier day shows free again.
                state = claimed != 0 && DateUtil.isToday(claimed) ? "已领取" : "免费领";
            }
            button.setText(detail.getName() + "\n" + state);
        }
        return waiting;
    }
}
