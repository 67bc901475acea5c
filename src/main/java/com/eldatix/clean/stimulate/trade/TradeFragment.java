/*
 * Fragment that builds one recycler list from three kinds of server response (shop goods, a trade
 * entry with claim buttons, and FakerShopEntity details), plus a shared title row, and handles
 * taps on their child views. Loading starts from lazyLoad the first time the page is visible, and
 * runs again after a countdown-finish event, a successful dialog report or a successful exchange.
 * Each response rewrites its own part of the shared list, tracked through tradeList and fakeList.
 * The list is then sorted by item type and handed to the adapter. Tap handlers open a web page,
 * switch to the money tab or show a claim dialog, with clickItemReport blocking repeat dialog taps
 * while a request is pending.
 */
package com.eldatix.clean.stimulate.trade;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.agg.next.common.commonutils.ToastUitl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.clean.R;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.fragment.BaseFragment;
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

public class TradeFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,ITaskInterface {
    private RecyclerView recycler;
    private TradeAdapter tradeAdapter;
    /**
     * Set once the list has been requested for the current visible period; cleared when the page
     * is hidden, so the next showing reloads.
     */
    private boolean isFirst;
    /**
     * Everything handed to the adapter; tradeList and fakeList remember which of its entries came
     * from the last goods and FakerShopEntity responses, so they can be swapped out later.
     */
    private List<TradeMultiItemEntity> list = new ArrayList<>();
    private List<TradeMultiItemEntity> tradeList = new ArrayList<>();
    private List<TradeMultiItemEntity> fakeList = new ArrayList<>();

    private TradeTitleEntity tradeTitleEntity;
    /**
     * True while a claim dialog's show report is pending; cleared on report failure, on the next
     * FakerShopEntity response, or on a failed list load.
     */
    private boolean clickItemReport;
    @Override
    public int getContentViewId() {
        return R.layout.trade_fragment_layout;
    }

    @Override
    public void initView() {
        recycler = obtainView(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(linearLayoutManager);
        // Starts with no data, so the empty view shows until the first response arrives.
        tradeAdapter = new TradeAdapter(null);
        recycler.addItemDecoration(new TradeItemDecoration(DisplayUtil.dip2px(12),DisplayUtil.dip2px(8)));
        tradeAdapter.setOnItemChildClickListener(this);
        tradeAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.money_empty_data, null));
        recycler.setAdapter(tradeAdapter);
    }

    @Override
    public void initData() {
        // Sticky registration also delivers events posted before this fragment registered;
        // onEventMainThread removes each one after handling.
        EventBus.getDefault().registerSticky(this);
        tradeTitleEntity = new TradeTitleEntity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void lazyLoad() {

        // Loads only once per visible period: the flag blocks repeat calls until
        // setUserVisibleHint(false) clears it.
        if (getUserVisibleHint() && !isFirst && isVisible){
            isFirst = true;
            loadTradeList();

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            isFirst = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    public void loadTradeList(){
        // The runtime type of the delivered object picks the branch, and each branch changes only
        // its own entries. The title row is removed before it is re-added, so it appears at most
        // once.
        HttpController.getTradeConfig(1, new IGoodsInterface() {
            @Override
            public void requestSuccess(Object object) {

                if (object instanceof GoodsListEntity ){
                    GoodsListEntity goodsListEntity = (GoodsListEntity) object;
                    if (goodsListEntity.getGoodsList()!=null && goodsListEntity.getGoodsList().size() > 0){
                        list.remove(tradeTitleEntity);
                        list.add(tradeTitleEntity);
                        // Strips the previous response's goods before adding this one's, so the
                        // displayed list holds each item once and drops those no longer served.
                        list.removeAll(tradeList);
                        tradeList.clear();
                        tradeList.addAll(goodsListEntity.getGoodsList());
                        list.addAll(tradeList);
                    }else {
                        // With no shop items either, the title goes too.
                        if (fakeList.isEmpty()){
                            list.remove(tradeTitleEntity);
                        }
                        if (list.containsAll(tradeList)){
                            list.removeAll(tradeList);
                        }
                        tradeList.clear();
                    }
                }else if (object instanceof TradeEntity){
                    TradeEntity tradeEntity = (TradeEntity) object;
                    // Keeps at most three details, one per claim button; five details, for
                    // example, become the first three, which setItemCleanMode's size check relies
                    // on.
                    if (tradeEntity.getDetail() != null && tradeEntity.getDetail().size() > 3){
                        tradeEntity.setDetail(tradeEntity.getDetail().subList(0,3));
                    }
                    // Drops an earlier entry equal to this one before appending, so repeated loads
                    // do not stack copies as far as equals matches them.
                    list.remove(tradeEntity);
                    list.add(tradeEntity);
                }else if (object instanceof FakerShopEntity){
                    FakerShopEntity fakerShopEntity = (FakerShopEntity) object;
                    List<FakerShopEntity.DetailBean> detail = fakerShopEntity.getDetail();
                    if (detail!=null && detail.size()>0 ){
                        list.remove(tradeTitleEntity);
                        list.add(tradeTitleEntity);
                        // Same swap as for goods: the old details leave before the new ones are
                        // added.
                        list.removeAll(fakeList);
                        fakeList.clear();
                        fakeList.addAll(detail);
                        list.addAll(fakeList);
                    }else {
                        // Unlike the goods branch, this removes the title whether or not goods
                        // remain.
                        list.remove(tradeTitleEntity);
                        if (list.containsAll(fakeList)){
                            list.removeAll(fakeList);
                        }
                        fakeList.clear();
                    }
                    // Any FakerShopEntity response ends the dialog guard; this is how a successful
                    // show report, which reloads the list, frees the next tap.
                    clickItemReport = false;
                }
                if (list!=null && list.size()>0){
                    //排序
                    Collections.sort(list, new Comparator<TradeMultiItemEntity>() {  //排序
                        @Override
                        public int compare(TradeMultiItemEntity o1, TradeMultiItemEntity o2) {
                            //采用升序排列
                            return o1.getItemType() - o2.getItemType();
                        }
                    });

                }
                // Runs after every branch, including when the object matched no type and nothing
                // changed.
                tradeAdapter.setNewData(list);
            }

            @Override
            public void requestFail(String errorInfo) {
                clickItemReport = false;
            }
        });
    }
    private int moveAllCount = 0;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item's class decides which set of child view ids is handled.
        TradeMultiItemEntity item = (TradeMultiItemEntity) adapter.getData().get(position);
        if (item instanceof TradeEntity){
            TradeEntity tradeEntity = (TradeEntity) item;
            //点击
            switch (view.getId()) {
                case R.id.iv_rule:
                case R.id.rule:
                    new ShopQuestDialog(getActivity()).show();

                    break;
                case R.id.tv_bt_one:
                    // count is always index + 1, the minimum detail size that makes get(index)
                    // valid; tv_bt_two, for example, needs size >= 2 and reads detail 1.
                    setItemCleanMode(tradeEntity,1,0);
                    break;
                case R.id.tv_bt_two:
                    setItemCleanMode(tradeEntity,2,1);
                    break;
                case R.id.tv_bt_three:
                    setItemCleanMode(tradeEntity,3,2);
                    break;
                default:
                    break;
            }
        }else if(item instanceof GoodsListEntity.GoodsListBean){
            if (view.getId() == R.id.tv_go_money) {

                try {
                    UmengEvents.onEvent("clean_productpage_coincoins_click");
                    // The cast throws if the host is another activity; the catch only logs it.
                    FragmentViewPagerMainActivity activity = (FragmentViewPagerMainActivity) getActivity();
                    if (activity != null) {
                        activity.setFragmentCurrent(FragmentViewPagerMainActivity.TAB_MONEY);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if(view.getId() == R.id.iv_bg){
                UmengEvents.onEvent("commodity_click_commodity");
            }
        }else if (item instanceof FakerShopEntity.DetailBean){
            if (view.getId() == R.id.tv_fake_go_money) {
                UmengEvents.onEvent(UmengEvents.FAKE_SHOP_GO_MONEY_CLICK);
                //点击兑换的时候 判断是否是乐园币逻辑
                FakerShopEntity.DetailBean detailBean = (FakerShopEntity.DetailBean) item;
                // Status 1 goes straight to the web page with no coin check.
                if (detailBean.getSubCurrencyStatus() == 1){
                    enterWelfareCenterWeb(detailBean.getActionUrl(),detailBean.getName());
                }else {
                    // With enough coins, e.g. myCoin 500 against coin 300, the item can be
                    // claimed; with 200 against 300 the money tab opens instead.
                    if (detailBean.getMyCoin() >= detailBean.getCoin()){
                        //满足兑换条件 一种是需要弹框领取 一种是直接跳页面 弹框后用户点击会有几秒的间隔 这里要加一个标志
                        if (detailBean.getPrizeShowEnable() == 1 && detailBean.getIsClickExchangeStatus() == 0){
                            //不重复处理点击
                            if (!clickItemReport){
                                // Set before the report request and the dialog, so a second tap
                                // during the wait does nothing.
                                clickItemReport = true;
                                //展示弹框
                                reportShowDialog(detailBean);

                                // The dialog gets this fragment as its ITaskInterface, so a
                                // success reported there reloads the list through requestSuccess.
                                new TradeConverDialog(getActivity(),detailBean,this).show();
                            }
                        }else {
                            //直接领取
                            enterWelfareCenterWeb(detailBean.getActionUrl(),detailBean.getName());
                            //跳转web调用渠道领取成功接口
                            HttpController.removeCoin(detailBean.getId(),this);
                        }
                    }else {
                        //跳到零钱页面
                        try {
                            UmengEvents.onEvent("clean_productpage_coincoins_click");
                            FragmentViewPagerMainActivity activity = (FragmentViewPagerMainActivity) getActivity();
                            if (activity != null) {
                                activity.setFragmentCurrent(FragmentViewPagerMainActivity.TAB_MONEY);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    /**
     * Reports that the claim dialog was shown; success reloads the list, whose FakerShopEntity
     * response clears clickItemReport, while failure clears it at once.
     */
    private void reportShowDialog(FakerShopEntity.DetailBean detailBean) {
        HttpController.tradeShowReport(detailBean.getId(), new ITaskInterface() {
            @Override
            public void requestSuccess(Object object) {
                loadTradeList();
            }

            @Override
            public void requestFail(String errorInfo) {
                clickItemReport = false;
            }
        });
    }

    private void setItemCleanMode(TradeEntity tradeEntity,int count,int index) {
        // Returns without action when there are fewer details than the button needs, e.g. button
        // three with two details.
        if (tradeEntity.getDetail() == null || tradeEntity.getDetail().size() < count){
            return;
        }
        TradeEntity.DetailBean detailBean = tradeEntity.getDetail().get(index);
        // Server current time minus start time, both parsed by DateUtil; a negative value means
        // the activity has not started, so only a toast is shown.
        long time = DateUtil.dateToStamp(detailBean.getNowTimeStr()) - DateUtil.dateToStamp(detailBean.getStartTimeStr());
        if ( time < 0 ) {
            ToastUitl.show("活动还未开始！", 3);
        } else {
            // The last claim time is stored per detail id, 0 if never claimed; a claim is allowed
            // again once that time is no longer today.
            long claimed = PrefsCleanUtil.getInstance().getLong(String.valueOf(detailBean.getId()), 0);
            if (claimed == 0 || !DateUtil.isToday(claimed)) {
                //去web页面
                enterWelfareCenterWeb(detailBean.getActionUrl(),detailBean.getName());
                //领取成功 下次不显示
                PrefsCleanUtil.getInstance().putLong(String.valueOf(detailBean.getId()),System.currentTimeMillis());
                // Only adapter position 0 is redrawn.
                tradeAdapter.notifyItemChanged(0);
            } else {
                ToastUitl.show("你已领取该商品！", 3);
            }
        }

    }
    /**
     * Does nothing when actionUrl is empty; any exception while decoding or launching is logged
     * and swallowed, and the open time is then not stored.
     */
    public void enterWelfareCenterWeb(String actionUrl,String title) {
        try {

            if (!TextUtils.isEmpty(actionUrl)) {
                UmengEvents.onEvent("clean_productpage_spikelq_click");

                Intent i = new Intent();
                // The URL is passed through SimpleCryp.base64Decrypt before it goes to the web
                // view.
                actionUrl = SimpleCryp.base64Decrypt(actionUrl);

                i.putExtra("webView", actionUrl);

                i.putExtra("clean_is_get_gift", false);

                i.putExtra("clean_browser_title", title);
                // Needed because the launch uses the application context, not an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("supportDeeplink", true);
                WebViewLauncher.getInstance().openUrl(CleanAppApplication.getInstance(), i);

                // Records the open time in the config preferences, keyed by title, so items with
                // the same title share one key.
                PrefsCleanUtil.getConfigPrefsUtil().putLong(title, System.currentTimeMillis());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Called by EventBus on the main thread; a countdown-finish event reloads the list.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if(CleanEventBusTag.trade_count_down_finish.equals(event.getKey())){
            loadTradeList();
        }else if (CleanEventBusTag.wx_login_success.equals(event.getKey())){
            if (Login.TO_LOGIN_TYPE == 5){
            }
        }
        // Removes the sticky copy, so it is not delivered again on a later sticky registration.
        EventBus.getDefault().removeStickyEvent(event);
    }


    //兑换成功
    @Override
    public void requestSuccess(Object object) {
        // Callback for removeCoin and the exchange dialog; a success reloads the list to show the
        // new state.
        loadTradeList();
    }

    @Override
    public void requestFail(String errorInfo) {

    }
}
