/*
 * Runs the earn-coins task screen: a collapsing header with the coin total, rank, sign-in group
 * and a withdraw icon, above a RecyclerView of novice and daily tasks built from a server task
 * config. lazyLoad gets a token, logging in by default when there is none, and calls
 * loadConfigData. Its success callback updates the header widgets, rebuilds totalList through
 * initNewUserTask and initDayUserTask, and hands that list to the adapter. A tap on a task button
 * stores the tapped row and task kind in fields. Sticky EventBus events handled later read those
 * fields to mark tasks complete or claim coins, then refresh that row through notifyDailyTask.
 */
package com.eldatix.clean.stimulate.profit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.agg.next.common.commonutils.PrefsUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mc.clean.R;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.stimulate.LayoutItemDecoration;
import com.eldatix.clean.stimulate.adapter.MakeMoneyAdapter;
import com.eldatix.clean.stimulate.callback.ITaskInterface;
import com.eldatix.clean.stimulate.callback.SimplerLoginInterface;
import com.eldatix.clean.stimulate.controller.DailyTaskController;
import com.eldatix.clean.stimulate.controller.HttpController;
import com.eldatix.clean.stimulate.controller.LookVideoController;
import com.eldatix.clean.stimulate.controller.NoviceTaskController;
import com.eldatix.clean.stimulate.controller.SignController;
import com.eldatix.clean.stimulate.controller.TouristWarningController;
import com.eldatix.clean.stimulate.entity.CommonMultiItemEntity;
import com.eldatix.clean.stimulate.entity.HeadTitleEntity;
import com.eldatix.clean.stimulate.entity.MoreEntity;
import com.eldatix.clean.stimulate.entity.TaskConfigEntity;
import com.eldatix.clean.stimulate.login.Login;
import com.eldatix.clean.stimulate.trade.TradeActivity;
import com.eldatix.clean.stimulate.widget.CleanPermissionRepairGuideHelper;
import com.eldatix.clean.stimulate.widget.CoinQuestDialog;
import com.eldatix.clean.stimulate.widget.CoinSignViewGroup;
import com.eldatix.clean.stimulate.widget.LookVideoGroup;
import com.eldatix.clean.stimulate.widget.MultiScrollNumber;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanEventBusTag;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MakeMoneyFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Adapter data index of the last tapped task button, or -1 when no row is waiting for a
     * refresh; notifyDailyTask shifts it by the header count and resets it to -1.
     */
    private int mCurrentPosition = -1;
    /**
     * Chooses whether a reward-video finish event claims coins for newUser (true) or dayUser
     * (false); it is set on each task button tap.
     */
    private boolean isNewUserTask = true;

    /**
     * Becomes true after the first successful config load; from then on, failed loads leave the
     * list showing instead of the default view.
     */
    private boolean isSuccess;

    private RecyclerView recycler;



    private View defaultView;
    private ImageView ivDraw;
    private CoinSignViewGroup coinSignGroup;
    private MakeMoneyAdapter makeMoneyAdapter;
    /**
     * Daily task rows currently in totalList, so a later refresh can remove them before adding the
     * new ones.
     */
    private List<TaskConfigEntity.DayUserTaskListBean> dayList;
    private TaskConfigEntity.NewUserTaskListBean newUser;
    /**
     * Up to the first three eligible novice tasks, always shown; further eligible ones go to
     * moreNewUserList and appear only when the "more" row is unfolded.
     */
    private List<TaskConfigEntity.NewUserTaskListBean> newUserList;
    private List<TaskConfigEntity.NewUserTaskListBean> moreNewUserList;
    /**
     * The single list passed to the adapter in every successful load; header entities, task beans
     * and moreEntity are mixed in it as multi-type items.
     */
    private List<CommonMultiItemEntity> totalList;
    private TaskConfigEntity.DayUserTaskListBean dayUser;
    private CleanPermissionRepairGuideHelper floatGuideHelper;
    private HeadTitleEntity headUser;
    private HeadTitleEntity headDay;
    private MultiScrollNumber titleCoinCount;
    private TextView appbarCoinCount;
    private ViewFlipper flipper;
    private boolean isVisibleToUser;
    private AppBarLayout appBarLayout;
    private RelativeLayout relativeLayout;
    private Toolbar toolbar;
    private LookVideoGroup lookVideoGroup;
    private boolean requestConfig = false;
    /**
     * Cleared, like reportNewList below, each time the fragment becomes visible.
     */
    private List<TaskConfigEntity.DayUserTaskListBean> reportDayList = new ArrayList<>();
    private List<TaskConfigEntity.NewUserTaskListBean> reportNewList = new ArrayList<>();

    /**
     * Static counter, raised by one per successful config load and set back to 0 whenever the
     * fragment becomes visible.
     */
    public static int taskReportCount = 0;
    /**
     * Set while a main_show_green_btn event is being handled, so a nested delivery of the same
     * event skips the completion step.
     */
    private boolean handlingGreenButton;
    private ADFloatInfo.IconListBean iconListBean;
    /**
     * False until the first lazyLoad call, which therefore runs even when the fragment is not
     * visible.
     */
    private boolean isFirstLazy;
    private MoreEntity moreEntity;
    private int scrollerPosition = 0;
    private TextView rank;
    boolean isTurnFirstReport;

    private static boolean isNewUserDoubleTask = true;

    @Override
    public int getContentViewId() {
        return R.layout.make_money_layout;
    }

    @Override
    public void initView() {
        defaultView = obtainView(R.id.trade_default);
        ivDraw = (ImageView) obtainView(R.id.iv_draw);
        relativeLayout = (RelativeLayout) obtainView(R.id.card_layout);
        appBarLayout = (AppBarLayout) obtainView(R.id.app_bar);
        coinSignGroup = (CoinSignViewGroup) obtainView(R.id.coin_sing_group);
        recycler = (RecyclerView) obtainView(R.id.recycler);
        toolbar = (Toolbar) obtainView(R.id.toolbar);

        rank = (TextView) obtainView(R.id.title_bottom);

        obtainView(R.id.coin_quest).setOnClickListener(this);
        obtainView(R.id.title_id).setOnClickListener(this);

        ivDraw.setOnClickListener(this);
        titleCoinCount = (MultiScrollNumber) obtainView(R.id.title_content);
        appbarCoinCount = (TextView) obtainView(R.id.appbar_coin_count);
        recycler.addItemDecoration(new LayoutItemDecoration(DisplayUtil.dip2px(8)));
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        makeMoneyAdapter = new MakeMoneyAdapter(null);
        makeMoneyAdapter.setPreLoadNumber(2);
        makeMoneyAdapter.setOnItemChildClickListener(this);
        makeMoneyAdapter.setOnItemClickListener(this);
        recycler.setAdapter(makeMoneyAdapter);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the header still expanded, e.g. range 300 and offset -60 give (300 -
                // 60) / 300 = 0.8. The card fades with it, while the toolbar value is (1 - 0.8) *
                // 6 = 1.2, so the toolbar reaches full alpha once the header is about one sixth
                // collapsed.
                float alpha = (appBarLayout.getTotalScrollRange() - (float) Math.abs(verticalOffset)) / appBarLayout.getTotalScrollRange();
                relativeLayout.setAlpha(alpha);
                toolbar.setAlpha((1f - alpha) * 6);
            }
        });

        // The header view added here supplies flipper and lookVideoGroup to later config updates;
        // it also shifts adapter positions by one, which onItemClick and notifyDailyTask account
        // for.
        initGif();
        initHeadView();
    }

    private void initGif() {
        // The animated withdraw icon is sized to 90 x 94 dp and its source data is kept in the
        // disk cache.
        Glide.with(getActivity()).load(R.drawable.icon_make_head_turn).asGif().override(DisplayUtil.dip2px(90), DisplayUtil.dip2px(94)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivDraw);
    }

    @Override
    public void initData() {
        // Only when no time is stored under that key is the current time recorded through
        // TouristWarningController, so the first recorded time is kept.
        if (PrefsCleanUtil.getInstance().getLong("tourist_dialog_show_three_day", 0L) == 0L) {
            TouristWarningController.setMoreThreeDay(System.currentTimeMillis());
        }

        // A zero stored total makes the first initCoinCount call animate the counter from 0 up to
        // the server value.
        PrefsUtil.getInstance().putInt("key_total_coin", 0);
        floatGuideHelper = new CleanPermissionRepairGuideHelper();
        floatGuideHelper.ready(getActivity());
        // A sticky registration also delivers events posted before this fragment registered;
        // onEventMainThread removes each handled event so it is not delivered again.
        EventBus.getDefault().registerSticky(this);
        dayList = new ArrayList<>();
        totalList = new ArrayList<>();
        newUserList = new ArrayList<>();
        moreNewUserList = new ArrayList<>();
        // One header instance per section (novice and daily); reusing the same instance lets each
        // refresh remove and re-add it without duplicates.
        headUser = new HeadTitleEntity(1);
        headDay = new HeadTitleEntity(2);
        moreEntity = new MoreEntity();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void lazyLoad() {
        // After the first call, loading only proceeds while the fragment is visible to the user.
        if (!getUserVisibleHint() && isFirstLazy) {
            Logger.d(Logger.TAG, Logger.ZYTAG, "return isVisibleToUser:" + isVisibleToUser + isFirstLazy);
            return;
        }
        isFirstLazy = true;
        if (Login.getInstance().isLogin()) {
            loadConfigData(Login.getInstance().getToken());
            Logger.d(Logger.TAG, Logger.ZYTAG, "the toke is loaded");
        } else {
            // Without a login, a default login runs first and the config is loaded from its
            // success callback.
            Login.getInstance().loginDefault(new SimplerLoginInterface() {
                @Override
                public void requestSuccess(Object object) {
                    Logger.d(Logger.TAG, Logger.ZYTAG, "the default toke is loaded");
                    loadConfigData(Login.getInstance().getToken());
                }

                @Override
                public void requestFail(String msg) {
                    // The default view appears only if no earlier config load has succeeded.
                    if (!isSuccess) {
                        defaultView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }


    public void loadConfigData(String token) {
        if (TextUtils.isEmpty(token)) {
            // With no token, no request is made and the default view is shown.
            defaultView.setVisibility(View.VISIBLE);
        } else {
            HttpController.getTaskConfigs(token, new ITaskInterface() {
                @Override
                public void requestSuccess(Object object) {
                    isSuccess = true;
                    defaultView.setVisibility(View.GONE);
                    Logger.d(Logger.TAG, Logger.ZYTAG, "获取配置列表成功");
                    if (object instanceof TaskConfigEntity) {
                        taskReportCount++;
                        TaskConfigEntity entity = (TaskConfigEntity) object;
                        // Header widgets are updated first; then the novice rows and then the
                        // daily rows are re-appended to totalList, which keeps daily tasks after
                        // novice tasks on every refresh.
                        initCoinCount(entity);
                        initCoinSign(entity);
                        initLookVideo(entity);
                        initNewUserTask(entity);
                        initDayUserTask(entity);
                        initHeadView(entity);
                        makeMoneyAdapter.setNewData(totalList);

                        // The tourist warning dialog is considered only while the fragment is both
                        // hinted visible and marked visible by setUserVisibleHint.
                        if (getUserVisibleHint() && isVisibleToUser) {
                            TouristWarningController.showWarningDialog(getActivity());
                        }
                    }
                }

                @Override
                public void requestFail(String msg) {
                    if (!isSuccess) {
                        defaultView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    //初始化金币总计数量
    private void initCoinCount(TaskConfigEntity entity) {
        if (titleCoinCount != null) {
            int coin = PrefsUtil.getInstance().getInt("key_total_coin", 0);
            Logger.d(Logger.TAG, Logger.ZYTAG, "the coin is" + coin);
            // Example: a fresh instance stores 0 and the server says 120, so the counter animates
            // 0 to 120 and 120 is stored. A later load with 150 animates 120 to 150 only while
            // visible; when hidden, the stored 120 is kept so the change animates on a later
            // visible load.
            if (coin == 0 || (coin != entity.getMyCoin() && getUserVisibleHint())) {
                titleCoinCount.setNumber(coin, entity.getMyCoin());
                PrefsUtil.getInstance().putInt("key_total_coin", entity.getMyCoin());
            }
        }


        if (appbarCoinCount != null) {
            // The toolbar copy of the total always shows the server value, with no animation.
            appbarCoinCount.setText(String.valueOf(entity.getMyCoin()));
        }

        //金币资产的排名
        if (rank != null) {
            rank.setText(String.format(Locale.getDefault(), "金币资产当前排名%s名", entity.getRank()));
        }

    }

    //初始化签到信息
    private void initCoinSign(TaskConfigEntity entity) {
        if (coinSignGroup != null) {
            // The sign-in group receives the whole config plus whether the fragment is currently
            // visible.
            coinSignGroup.setSignDay(entity, getUserVisibleHint());
        }
    }


    //初始化视频信息
    private void initLookVideo(TaskConfigEntity entity) {
        if (lookVideoGroup != null) {
            // The video group is told it is active only when the fragment is both visible and
            // resumed.
            lookVideoGroup.initMode(entity, getUserVisibleHint() && isResumed());
        }
    }


    @SuppressLint("InflateParams")
    public void initHeadView() {
        // Inflated with no parent because the adapter attaches it as a header; the flipper and
        // video group kept from it are updated on each config load.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_layout, null);
        flipper = view.findViewById(R.id.view_flipper);
        lookVideoGroup = view.findViewById(R.id.head_layout_look_video);
        // The video group's animation starts as soon as the header is built, before any config
        // arrives.
        lookVideoGroup.startAnimation();
        makeMoneyAdapter.addHeaderView(view);
    }

    @SuppressLint("InflateParams")
    public void initHeadView(TaskConfigEntity entity) {

        // With no announcements, the method returns early and the flipper keeps whatever it showed
        // before.
        if (entity == null
                || entity.getSettings() == null
                || entity.getSettings().getSystemAnnouncement() == null
                || entity.getSettings().getSystemAnnouncement().size() <= 0) {
            return;
        }

        // The flipper is rebuilt with one view per announcement; a null or empty entry is shown as
        // an empty line.
        flipper.removeAllViews();
        List<String> list = entity.getSettings().getSystemAnnouncement();
        for (int i = 0; i < list.size(); i++) {
            String announcement = list.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_flipper_layout, null);
            TextView textView = view.findViewById(R.id.tv_filler);
            textView.setText(TextUtils.isEmpty(announcement) ? "" : announcement);
            flipper.addView(view);
        }
        // Flipping is stopped first and restarted only with two or more announcements, so a single
        // one stays still; pages change every 2000 ms.
        flipper.setFlipInterval(2000);
        if (flipper.isFlipping()) {
            flipper.stopFlipping();
        }

        if (list.size() > 1) {
            flipper.startFlipping();
        }

    }


    /**
     * Rows from the previous load are taken out before the lists are cleared, so every refresh
     * starts from a totalList without novice rows.
     */
    private void initNewUserTask(TaskConfigEntity entity) {
        if (totalList.containsAll(newUserList)) {
            totalList.removeAll(newUserList);
        }

        if (totalList.containsAll(moreNewUserList)) {
            totalList.removeAll(moreNewUserList);
        }

        moreNewUserList.clear();
        newUserList.clear();
        if (entity.getNewUserTaskList() != null && entity.getNewUserTaskList().size() > 0) {

            for (int i = 0; i < entity.getNewUserTaskList().size(); i++) {
                TaskConfigEntity.NewUserTaskListBean bean = entity.getNewUserTaskList().get(i);
                // A task is kept only if its statusX passes getPermissionStatus, it is not already
                // listed, and its task type passes none of the three NoviceTaskController type
                // filters.
                boolean statusX = NoviceTaskController.getPermissionStatus(bean.getStatusX());

                if (statusX
                        && !newUserList.contains(bean)
                        && !NoviceTaskController.isMiUi(bean.getTaskType())
                        && !NoviceTaskController.isTargetLow23Type(bean.getTaskType())
                        && !NoviceTaskController.isHeightVision(bean.getTaskType())) {//过滤多余的权限，小于安卓6.0版本不显示
                    // Example: five eligible tasks put three into newUserList and two into
                    // moreNewUserList, which adds the "more" row below.
                    if (newUserList.size() < 3) {
                        newUserList.add(bean);
                    } else {
                        moreNewUserList.add(bean);
                    }
                }
            }

            //非空刷新item状态
            totalList.remove(headUser);
            if (newUserList.size() > 0) {
                totalList.add(headUser);
            }
            totalList.addAll(newUserList);

            // The "more" row appears only when there are overflow tasks. If the user had unfolded
            // it before, the overflow tasks are shown again; the row itself is moved to the end of
            // the novice block.
            if (newUserList.size() >= 3 && moreNewUserList.size() > 0) {

                if (moreEntity.getUnfoldMoreMode() && !totalList.containsAll(moreNewUserList)) {
                    totalList.addAll(moreNewUserList);
                }
                totalList.remove(moreEntity);
                totalList.add(moreEntity);
            } else {
                totalList.remove(moreEntity);
            }

        } else //空刷新item状态
        {
            if (newUserList.size() > 0) {
                if (totalList.containsAll(newUserList)) {
                    totalList.removeAll(newUserList);
                }
            }

            // With no novice tasks in the config, the section header and the "more" row are
            // removed as well.
            totalList.remove(headUser);
            totalList.remove(moreEntity);
        }
    }


    private void initDayUserTask(TaskConfigEntity entity) {

        if (entity.getDayUserTaskList() != null && entity.getDayUserTaskList().size() > 0) {
            // The previous rows are removed first; dayList then points at the server's list
            // object, so a later refresh (empty or not) can remove these rows from totalList.
            if (totalList.containsAll(dayList)) {
                totalList.removeAll(dayList);
            }
            // The server's list replaces dayList, so the next refresh removes exactly these rows.
            dayList = entity.getDayUserTaskList();

            totalList.remove(headDay);
            // The daily header is removed and re-added at the end, so the daily section always
            // follows the novice rows.
            totalList.add(headDay);
            totalList.addAll(dayList);
        } else {
            if (dayList.size() > 0) {
                if (totalList.containsAll(dayList)) {
                    totalList.removeAll(dayList);
                }
            }

            // With no daily tasks in the config, the old rows and the daily header are removed.
            totalList.remove(headDay);
        }
    }

    public void stopFlipper() {
        if (flipper != null && flipper.isFlipping()) {
            flipper.stopFlipping();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Before the controller runs, each branch records the row position, the bean and the task
        // kind; later reward and completion events depend on these fields.
        switch (view.getId()) {
            case R.id.tv_daily_status:   //每日
                // Only a row holding the matching bean type is handled, so a tap on a header or
                // "more" row does nothing.
                if (adapter.getData().get(position) != null && adapter.getData().get(position) instanceof TaskConfigEntity.DayUserTaskListBean) {
                    TaskConfigEntity.DayUserTaskListBean bean = (TaskConfigEntity.DayUserTaskListBean) adapter.getData().get(position);
                    if (bean != null) {
                        mCurrentPosition = position;
                        dayUser = bean;
                        isNewUserTask = false;
                        DailyTaskController.clickDailyTaskButton(bean, getActivity());
                    }
                }
                break;
            case R.id.tv_novice_status:    //新手
                if (adapter.getData().get(position) != null && adapter.getData().get(position) instanceof TaskConfigEntity.NewUserTaskListBean) {
                    TaskConfigEntity.NewUserTaskListBean bean = (TaskConfigEntity.NewUserTaskListBean) adapter.getData().get(position);
                    if (bean != null) {
                        newUser = bean;
                        mCurrentPosition = position;
                        isNewUserTask = true;
                        NoviceTaskController.clickNoviceTaskButton(bean, getActivity(), this, floatGuideHelper);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position counts data items only; adding one converts it to an adapter position
        // for a single header view.
        if (adapter.getHeaderLayoutCount() > 0) {
            int pos = position + 1;

            // Example: header view, novice header at 0, tasks at 1 to 3 and the "more" row at 4. A
            // click inserts the overflow tasks at data index 4, pushing the "more" row below them,
            // and a second click removes them again.
            if (adapter.getItemViewType(pos) == CommonMultiItemEntity.TYPE_MORE) {
                MakeMoneyAdapter moneyAdapter = (MakeMoneyAdapter) adapter;
                if (moreNewUserList.size() > 0) {
                    if (!moneyAdapter.getData().containsAll(moreNewUserList)) {
                        moneyAdapter.getData().addAll(pos - 1, moreNewUserList);
                        // The unfold state is kept in moreEntity so initNewUserTask re-adds the
                        // overflow tasks on the next config load.
                        moreEntity.setUnfoldMoreMode(true);
                        moneyAdapter.notifyDataSetChanged();
                    } else {
                        moneyAdapter.getData().removeAll(moreNewUserList);
                        moreEntity.setUnfoldMoreMode(false);
                        moneyAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    /**
     * 如果存在防止重复调用
     *
     * @param event 保存单次事件广播保证只分发一次
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (event != null) {
            if ("main_show_green_btn".equals(event.getKey())) {

                String content = event.getIntent().getExtras().getString("clean_content", "");
                // Empty content is skipped, as is any delivery that arrives while
                // handlingGreenButton is already set.
                if (!TextUtils.isEmpty(content) && !handlingGreenButton) {
                    handlingGreenButton = true;
                    int pos = -1;

                    // The content key picks a slot from 0 to 4, and each slot passes its own
                    // completion code to DailyTaskController; an unknown key marks nothing but
                    // still refreshes the pending row.
                    switch (content) {
                        case "clean_content_garbageClean":
                            pos = 0;
                            break;
                        case "clean_content_memoryClean":
                            pos = 1;
                            break;
                        case "clean_content_antivirus":
                            pos = 2;
                            break;
                        case "clean_content_wxClean":
                            pos = 3;
                            break;
                        case "clean_content_cooldown":
                            pos = 4;
                            break;
                        default:
                            break;
                    }

                    switch (pos) {
                        case 0:
                            DailyTaskController.putComplete(6);
                            break;
                        case 1:
                            DailyTaskController.putComplete(7);
                            break;
                        case 2:
                            DailyTaskController.putComplete(8);
                            break;
                        case 3:
                            DailyTaskController.putComplete(9);
                            break;
                        case 4:
                            DailyTaskController.putComplete(11);
                            break;
                        default:
                            break;
                    }

                    notifyDailyTask();
                }
                // The guard is cleared after every main_show_green_btn event, whether or not it
                // was handled.
                handlingGreenButton = false;
            } else if (CleanEventBusTag.make_money_green_btn.equals(event.getKey())) {
                DailyTaskController.putComplete(10);
                notifyDailyTask();
            } else if (CleanEventBusTag.main_show_auto_acce.equals(event.getKey())) {
                DailyTaskController.putComplete(7);
                notifyDailyTask();
            } else if (CleanEventBusTag.make_money_sign_msg.equals(event.getKey())) {
                //重新获取任务配置以刷新金币
                loadConfigData(Login.getInstance().getToken());
            } else if ("clean_rewad_video_finish".equals(event.getKey())) {
                String adCode = event.getIntent().getStringExtra("key_for_full_ad_code");
                if (TextUtils.isEmpty(adCode)) return;
                // The ad code selects which reward to claim. The two newordaily codes use the task
                // stored by the last button tap, and the two earncoins codes without a task use
                // the video group.
                switch (adCode) {
                    case "clean_earncoins_jlad":
                        LookVideoController.getCoin(getActivity(), lookVideoGroup);
                        break;
                    case "clean_earncoins_newordaily_jlad":
                        if (isNewUserTask) {
                            NoviceTaskController.getCoin(newUser, getActivity());
                        } else {
                            DailyTaskController.getCoin(dayUser, getActivity());
                        }
                        break;
                    case "clean_earncoins_signin_jlad":
                        SignController.getDoubleCoin(getActivity());
                        break;
                    case "clean_earncoins_newordaily_jl_jlad":
                        if (isNewUserTask) {
                            NoviceTaskController.getDoubleCoin(newUser, getActivity());
                        } else {
                            DailyTaskController.getDoubleCoin(dayUser, getActivity());
                        }
                        break;
                    case "clean_earncoins_jl_jlad":
                        LookVideoController.getDoubleCoin(getActivity(), lookVideoGroup);
                        break;
                    default:
                        break;
                }
            } else if (CleanEventBusTag.wx_login_success.equals(event.getKey())) {
                // A full refresh lets every row re-read the login state.
                makeMoneyAdapter.notifyDataSetChanged(); //刷新微信登录状态
            }

            // Every handled event is removed from the sticky store, so a later registerSticky does
            // not deliver it again.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    public void notifyDailyTask() {

        if (mCurrentPosition != -1 && makeMoneyAdapter != null) {

            if (makeMoneyAdapter.getHeaderLayoutCount() > 0) {
                // Example: data index 3 with one header view becomes adapter position 4, which is
                // the row that gets redrawn.
                mCurrentPosition += makeMoneyAdapter.getHeaderLayoutCount();
            }

            makeMoneyAdapter.notifyItemChanged(mCurrentPosition);
            // Resetting to -1 stops a later event from refreshing a row that was not tapped.
            mCurrentPosition = -1;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from arriving while the views are being released.
        EventBus.getDefault().unregister(this);
        stopFlipper();

        if (lookVideoGroup != null) {
            lookVideoGroup.onDestroy();
        }

        if (floatGuideHelper != null) {
            floatGuideHelper.dismiss();
            floatGuideHelper.destory(getActivity());
        }
        // Resetting the stored total makes the next fragment instance animate its counter from
        // zero.
        PrefsUtil.getInstance().putInt("key_total_coin", 0);
        super.onDestroy();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Each visible turn resets the per-visit counter, the report lists and the sign and
            // video report flags of the controllers.
            taskReportCount = 0;
            if (reportDayList != null)
                reportDayList.clear();
            if (reportNewList != null)
                reportNewList.clear();
            SignController.setIsSignReport(false);
            LookVideoController.setIsSignReport(false);
            isTurnFirstReport = false;
        }
        if (makeMoneyAdapter != null) {
            // The adapter treats the fragment as visible only when it is also resumed.
            makeMoneyAdapter.setFragmentVisible(isVisibleToUser && isResumed());
        }

        if (!isVisibleToUser) {
            // The flipper is not restarted when the fragment becomes visible again; only
            // initHeadView(TaskConfigEntity) on a later config load restarts it.
            stopFlipper();
        }

        // Reward-ad configs are preloaded only once per fragment, on the first visible turn. The
        // post runs it after the current frame. Each code is preloaded only when its stored config
        // flag is false. It waits for the fragment to be attached: the pager makes its first page
        // visible before attaching it.
        if (isVisibleToUser && !requestConfig && getActivity() != null) {
            requestConfig = true;

            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    boolean jlad = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_earncoins_jlad", false);
                    boolean newOrDailyJlad = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_earncoins_newordaily_jlad", false);
                    boolean jlJlad = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_earncoins_jl_jlad", false);
                    boolean newOrDailyJlJlad = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_earncoins_newordaily_jl_jlad", false);

                    if (!jlad) {
                        AdConfigManager.getInstance().preLoadAdConfig("clean_earncoins_jlad");
                    }
                    if (!newOrDailyJlad) {
                        AdConfigManager.getInstance().preLoadAdConfig("clean_earncoins_newordaily_jlad");
                    }
                    if (!jlJlad) {
                        AdConfigManager.getInstance().preLoadAdConfig("clean_earncoins_jl_jlad");
                    }
                    if (!newOrDailyJlJlad) {
                        AdConfigManager.getInstance().preLoadAdConfig("clean_earncoins_newordaily_jl_jlad");
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(Logger.TAG, Logger.ZYTAG, "the request code is: " + requestCode + "result code is: " + resultCode);
        // On request 1001 with result code 0, the config is reloaded so novice rows show their new
        // permission state.
        if (requestCode == 1001 && resultCode == 0) {//手动开启权限
            loadConfigData(Login.getInstance().getToken());
            // A report is sent only when a novice task type was recorded by a tap (clickType other
            // than -1) and getPermissionTask confirms it for that type.
            if (NoviceTaskController.clickType != -1) {
                if (NoviceTaskController.getPermissionTask(NoviceTaskController.clickType)) {
                    NoviceTaskController.openPermissionUMReport(NoviceTaskController.clickType);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_draw://提现
                TradeActivity.startActivityForTradeActivity(getActivity());
                break;
            case R.id.title_id:
            case R.id.coin_quest:
                // isFastClick filters rapid repeat taps, so one burst of taps opens only one
                // dialog.
                if (!AppUtil.isFastClick()) {
                    new CoinQuestDialog(getActivity()).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1002) {
            // The report type comes from the first requested permission, compared with the first
            // entry of each permission group: by contains for phone and storage, by exact match
            // for location.
            if (NoviceTaskController.checkPermission(permissions)) {
                try {
                    if (permissions[0].contains(NoviceTaskController.CLEAN_PHONE_PERMISSIONS[0])) {
                        NoviceTaskController.openPermissionUMReport(NoviceTaskController.TYPE_PHONE);
                    } else if (permissions[0].contains(NoviceTaskController.CLEAN_STORAGE_PERMISSIONS[0])) {
                        NoviceTaskController.openPermissionUMReport(NoviceTaskController.TYPE_STORAGE);
                    } else if (permissions[0].equals(NoviceTaskController.CLEAN_LOCATION_PERMISSIONS[0])) {
                        NoviceTaskController.openPermissionUMReport(NoviceTaskController.TYPE_LOCATION);
                    }
                } catch (Exception e) {
                    // A failure while picking the report type is only printed; the list is still
                    // refreshed below.
                    e.printStackTrace();
                }

                // A full refresh lets novice rows redraw their permission state after a grant.
                makeMoneyAdapter.notifyDataSetChanged();
            }
        }
    }
}
