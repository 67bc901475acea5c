/*
 * Builds the cash-trade screen as one `RecyclerView` list mixing a title row, a `TradeEntity`
 * block, goods items and `FakerShopEntity` details. `loadTradeList` asks
 * `HttpController.getTradeConfig` for data and merges each response type into `list`, re-sorts it
 * by item type and hands it to `TradeAdapter`. Row-button clicks open web pages, show dialogs,
 * report to the server or finish the screen. Server callbacks, including this activity acting as
 * `ITaskInterface`, and sticky EventBus countdown events reload the list. EventBus registration in
 * `initData` is undone in `onDestroy`.
 */
package com.eldatix.clean.stimulate.trade;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.agg.next.common.commonutils.ToastUitl;
import com.agg.next.common.commonutils.immersionBar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.clean.R;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.stimulate.TradeItemDecoration;
import com.eldatix.clean.stimulate.adapter.TradeAdapter;
import com.eldatix.clean.stimulate.callback.IGoodsInterface;
import com.eldatix.clean.stimulate.callback.ITaskInterface;
import com.eldatix.clean.stimulate.controller.HttpController;
import com.eldatix.clean.stimulate.entity.FakerShopEntity;
import com.eldatix.clean.stimulate.entity.GoodsListEntity;
import com.eldatix.clean.stimulate.entity.TradeEntity;
import com.eldatix.clean.stimulate.entity.TradeMultiItemEntity;
import com.eldatix.clean.stimulate.entity.TradeTitleEntity;
import com.eldatix.clean.stimulate.login.Login;
import com.eldatix.clean.stimulate.widget.ShopQuestDialog;
import com.eldatix.clean.stimulate.widget.TradeConverDialog;
import com.eldatix.clean.umeng.UmengEvents;
import com.eldatix.clean.util.CleanEventBusTag;
import com.eldatix.clean.util.DateUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SimpleCryp;
import com.eldatix.clean.webview.WebViewLauncher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 现金交易页面
 */
public class TradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, ITaskInterface {

    private RecyclerView recycler;
    /**
     * The list shown by the adapter. The three section lists below track which entries came from
     * each response, so a later response can remove exactly its old rows.
     */
    private List<TradeMultiItemEntity> list = new ArrayList<>();
    /**
     * Goods rows most recently merged into `list`.
     */
    private List<TradeMultiItemEntity> tradeList = new ArrayList<>();
    /**
     * `FakerShopEntity` details most recently merged into `list`.
     */
    private List<TradeMultiItemEntity> fakeList = new ArrayList<>();
    private TradeAdapter tradeAdapter;
    /**
     * Guards the conversion dialog against repeated clicks. It is set on the first click and
     * cleared when the show report fails, when `getTradeConfig` fails, or when a `FakerShopEntity`
     * response arrives.
     */
    private boolean clickItemReport;
    /**
     * One shared title instance, so `list.remove(tradeTitleEntity)` always finds it.
     */
    private TradeTitleEntity tradeTitleEntity;

    public static void startActivityForTradeActivity(Context context) {
        Intent intent = new Intent(context, TradeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.trade_fragment_layout;
    }

    @Override
    public void initViewAndData() {
        initView();
        initData();
    }

    private void initData() {
        // Sticky registration delivers a tag already posted before this screen opened.
        EventBus.getDefault().registerSticky(this);
        tradeTitleEntity = new TradeTitleEntity();
        loadTradeList();
    }

    private void initView() {
        ImmersionBar.with(this).statusBarView(R.id.v_tong_zhi_lan).statusBarColor(R.color.transparanet).statusBarDarkFont(true, 0.2f).init();

        obtainView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycler = (RecyclerView) obtainView(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        tradeAdapter = new TradeAdapter(null);
        recycler.addItemDecoration(new TradeItemDecoration(DisplayUtil.dip2px(12), DisplayUtil.dip2px(8)));
        tradeAdapter.setOnItemChildClickListener(this);
        // The adapter displays this view while its data is empty, for example when every section
        // has been removed.
        View view = LayoutInflater.from(this).inflate(R.layout.money_empty_data, null);
        tradeAdapter.setEmptyView(view);
        recycler.setAdapter(tradeAdapter);
    }

    public void loadTradeList() {
        // Each response is dispatched on its runtime type, so the same callback handles goods,
        // trade and `FakerShopEntity` data.
        HttpController.getTradeConfig(1, new IGoodsInterface() {
            @Override
            public void requestSuccess(Object o) {
                if (o instanceof GoodsListEntity) {
                    GoodsListEntity goodsListEntity = (GoodsListEntity) o;
                    if (goodsListEntity.getGoodsList() != null && goodsListEntity.getGoodsList().size() > 0) {
                        // The title is removed and then added so it appears exactly once. Old
                        // goods rows are then replaced by the new ones, which avoids duplicates on
                        // reload.
                        list.remove(tradeTitleEntity);
                        list.add(tradeTitleEntity);
                        list.removeAll(tradeList);
                        tradeList.clear();
                        tradeList.addAll(goodsListEntity.getGoodsList());
                        list.addAll(tradeList);
                    } else {
                        // With no shop items either, the title goes too.
                        if (fakeList.isEmpty()) {
                            //现金交易标题也需要移除
                            list.remove(tradeTitleEntity);
                        }
                        // Removing the old goods rows keeps `list` from showing stale entries once
                        // `tradeList` is cleared.
                        if (list.containsAll(tradeList)) {
                            list.removeAll(tradeList);
                        }
                        tradeList.clear();
                    }
                } else if (o instanceof TradeEntity) {
                    TradeEntity tradeEntity = (TradeEntity) o;
                    // Only the first three details are kept, matching the three buttons handled in
                    // `onItemChildClick`. For example, five details become indices 0 to 2.
                    if (tradeEntity.getDetail() != null && tradeEntity.getDetail().size() > 3) {
                        tradeEntity.setDetail(tradeEntity.getDetail().subList(0, 3));
                    }
                    // Any equal entry is removed before adding, so a reload does not show the
                    // block twice.
                    list.remove(tradeEntity);
                    list.add(tradeEntity);
                } else if (o instanceof FakerShopEntity) {
                    FakerShopEntity fakerShopEntity = (FakerShopEntity) o;
                    List<FakerShopEntity.DetailBean> details = fakerShopEntity.getDetail();
                    if (details != null && details.size() > 0) {
                        list.remove(tradeTitleEntity);
                        list.add(tradeTitleEntity);
                        list.removeAll(fakeList);
                        fakeList.clear();
                        fakeList.addAll(details);
                        list.addAll(fakeList);
                    } else {
                        //现金交易标题也需要移除
                        list.remove(tradeTitleEntity);
                        // Old `FakerShopEntity` rows are removed before `fakeList` is cleared, so
                        // they cannot linger in `list`.
                        if (list.containsAll(fakeList)) {
                            list.removeAll(fakeList);
                        }
                        fakeList.clear();
                    }
                    // The response counts as the end of a dialog click cycle, whether it carried
                    // details or not.
                    clickItemReport = false;
                }

                if (null != list && list.size() > 0) {
                    // Sorting ascending by item type groups the sections in type order, for
                    // example types 3,1,2 become 1,2,3. `Collections.sort` is stable, so rows of
                    // equal type keep their insertion order.
                    Collections.sort(list, new Comparator<TradeMultiItemEntity>() {
                        @Override
                        public int compare(TradeMultiItemEntity object1, TradeMultiItemEntity object2) {
                            return object1.getItemType() - object2.getItemType();
                        }
                    });
                }
                tradeAdapter.setNewData(list);
            }

            @Override
            public void requestFail(String errorMsg) {
                // Clearing the guard lets the user retry the dialog after a failed load.
                clickItemReport = false;
            }
        });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TradeMultiItemEntity itemBean = (TradeMultiItemEntity) adapter.getData().get(position);

        if (itemBean instanceof TradeEntity) {
            TradeEntity tradeEntity = (TradeEntity) itemBean;
            switch (view.getId()) {
                case R.id.iv_rule:
                case R.id.rule:
                    new ShopQuestDialog(this).show();
                    break;
                case R.id.tv_bt_one:
                    // Each button maps to a detail index one less than the count it requires.
                    // Button two needs at least 2 details and reads index 1.
                    setItemCleanMode(tradeEntity, 1, 0);
                    break;
                case R.id.tv_bt_two:
                    setItemCleanMode(tradeEntity, 2, 1);
                    break;
                case R.id.tv_bt_three:
                    setItemCleanMode(tradeEntity, 3, 2);
                    break;
                default:
                    break;
            }
        } else if (itemBean instanceof GoodsListEntity.GoodsListBean) {
            if (view.getId() == R.id.tv_go_money) {
                try {
                    UmengEvents.onEvent("clean_productpage_coincoins_click");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.iv_bg) {
                UmengEvents.onEvent("commodity_click_commodity");
            }
        } else if (itemBean instanceof FakerShopEntity.DetailBean) {
            if (view.getId() == R.id.tv_fake_go_money) {
                UmengEvents.onEvent(UmengEvents.FAKE_SHOP_GO_MONEY_CLICK);
                FakerShopEntity.DetailBean fakeEntity = (FakerShopEntity.DetailBean) itemBean;
                // When the status is 1, the web page opens directly whatever the coin balance.
                if (fakeEntity.getSubCurrencyStatus() == 1) {
                    enterWelfareCenterWeb(fakeEntity.getActionUrl(), fakeEntity.getName());
                } else if (fakeEntity.getMyCoin() >= fakeEntity.getCoin()) {
                    // With enough coins, the conversion dialog appears only when prize display is
                    // enabled and exchange has not yet been clicked. Otherwise the page opens and
                    // the coins are deducted.
                    if (fakeEntity.getPrizeShowEnable() == 1 && fakeEntity.getIsClickExchangeStatus() == 0) {
                        // A second click before the guard clears is ignored, so only one show
                        // report and one dialog happen per cycle.
                        if (!clickItemReport) {
                            clickItemReport = true;
                            reportShowDialog(fakeEntity);
                            new TradeConverDialog(this, fakeEntity, this).show();
                        }
                    } else {
                        enterWelfareCenterWeb(fakeEntity.getActionUrl(), fakeEntity.getName());
                        // This activity is the callback, so a successful deduction reloads the
                        // list through `requestSuccess`.
                        HttpController.removeCoin(fakeEntity.getId(), this);
                    }
                } else {
                    // Too few coins: the event is logged and the screen closes.
                    try {
                        UmengEvents.onEvent("clean_productpage_coincoins_click");
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void reportShowDialog(FakerShopEntity.DetailBean fakeEntity) {
        // A successful report reloads the list. Only failure clears the guard here, because the
        // reload's `FakerShopEntity` response clears it otherwise.
        HttpController.tradeShowReport(fakeEntity.getId(), new ITaskInterface() {
            @Override
            public void requestSuccess(Object o) {
                loadTradeList();
            }

            @Override
            public void requestFail(String errorMsg) {
                clickItemReport = false;
            }
        });
    }

    private void setItemCleanMode(TradeEntity tradeEntity, int count, int index) {
        // The size check keeps `index` (always `count - 1`) within bounds. A list that is too
        // short makes the click do nothing.
        if (tradeEntity.getDetail() != null && tradeEntity.getDetail().size() >= count) {
            TradeEntity.DetailBean tradeData = tradeEntity.getDetail().get(index);
            // A negative difference means the current server time is before the start time, so the
            // item is not yet open.
            if (DateUtil.dateToStamp(tradeData.getNowTimeStr()) - DateUtil.dateToStamp(tradeData.getStartTimeStr()) < 0) {
                ToastUitl.show("活动还未开始！", 3);
            } else {
                // The claim time is stored under the item id, and 0 means never claimed. A claim
                // made earlier today blocks a repeat, and the next day it is allowed again.
                long claimed = PrefsCleanUtil.getInstance().getLong(String.valueOf(tradeData.getId()), 0);
                if (claimed != 0 && DateUtil.isToday(claimed)) {
                    ToastUitl.show("你已领取该商品！", 3);
                } else {
                    enterWelfareCenterWeb(tradeData.getActionUrl(), tradeData.getName());
                    PrefsCleanUtil.getInstance().putLong(String.valueOf(tradeData.getId()), System.currentTimeMillis());
                    // Refreshes the first row so it can reflect the new claim time.
                    tradeAdapter.notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * An empty url does nothing. Any exception from decrypting or launching is caught and printed,
     * so a click never crashes the screen.
     */
    public void enterWelfareCenterWeb(String url, String tag) {
        try {
            if (!TextUtils.isEmpty(url)) {
                UmengEvents.onEvent("clean_productpage_spikelq_click");
                Intent intent = new Intent();
                // The url arrives encoded and is passed through `base64Decrypt` before being
                // handed to the web view.
                intent.putExtra("webView", SimpleCryp.base64Decrypt(url));
                intent.putExtra("clean_is_get_gift", false);
                intent.putExtra("clean_browser_title", tag);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("supportDeeplink", true);
                WebViewLauncher.getInstance().openUrl(CleanAppApplication.getInstance(), intent);
                // Stores the launch time under the title used as key, in the config preferences.
                PrefsCleanUtil.getConfigPrefsUtil().putLong(tag, System.currentTimeMillis());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called on the main thread by EventBus. A countdown-finish tag triggers a reload.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        String key = event.getKey();
        if (CleanEventBusTag.trade_count_down_finish.equals(key)) {
            // 物品都倒计时结束 刷新
            loadTradeList();
        } else if (CleanEventBusTag.wx_login_success.equals(key)) {
            if (Login.TO_LOGIN_TYPE == 5) {
            }
        }
        // Removing the sticky event stops it from being delivered again on a later sticky
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Override
    public void onDestroy() {
        if (tradeAdapter != null) {
            // The payload goes to the first row's binding before the screen is torn down.
            tradeAdapter.notifyItemChanged(0, "payload_remove_callback");
        }

        // Undoes the registration from `initData`, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void requestSuccess(Object o) {
        loadTradeList();
    }

    @Override
    public void requestFail(String errorMsg) {

    }
}
