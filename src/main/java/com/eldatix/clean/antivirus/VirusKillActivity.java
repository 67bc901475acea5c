/*
 * Shows the result of a security scan as three cards (privacy, network and flagged apps) and sends
 * the user to a cleanup animation or a result page. initViewAndData binds the views and loads the
 * saved list of flagged apps into the app card. checkRiskFromIntent then reads boolean preference
 * flags, counts privacy and network risks and adds the app count into totalRiskCount, so the app
 * list must be loaded first. That total is saved under mobile_home_virus_kill_numbers and is
 * lowered as cards are handled in onClick or as apps are removed through EventBus events. The
 * activity registers with EventBus during setup and unregisters in onDestroy.
 */
package com.eldatix.clean.antivirus;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.agg.next.common.commonutils.PrefsUtil;
import com.agg.next.common.commonutils.immersionBar.ImmersionBar;
import com.google.gson.reflect.TypeToken;
import com.mc.clean.R;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.cleandone.util.AdFetchUtil;
import com.eldatix.clean.cleandone.util.DumpPageUtil;
import com.eldatix.clean.controler.CleanHintManager;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.umeng.UmengEvents;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.YzCard.YzCardView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class VirusKillActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout backButton;//返回按钮

    TextView oneKeyOptimizeText;//一件优化

    RelativeLayout topBar;//顶部控件
    ImageView privacyLeakIcon;//隐私泄漏图标
    TextView privacyLeakText;//隐私泄漏文字
    View privacyLeakLine;//隐私泄漏申请权限连接线
    TextView privacyDangerText;//隐私泄漏隐患文字
    TextView payDangerText;//支付风险
    YzCardView privacyCard;//隐私泄漏隐患卡片
    ImageView virusAppIcon;//应用风险图标
    TextView virusAppText;//应用风险文字
    View virusAppLine;
    YzCardView virusAppCard;//应用风险卡片
    ImageView netSecurityIcon;//网络安全图标
    TextView netSecurityText;//网络安全文字
    View netSecurityLine;//网络安全申请权限连接线
    TextView wifiDangerText;//wifi隐患文字
    TextView wifiNowText;//当前wifi隐患
    YzCardView netSecurityCard;//网络安全

    TextView problemNumbersText;//热度问题数字
    TextView optimizeBtnText;//优化按钮文字
    ListView virusScanList;

    /**
     * Created only when the saved list is non-empty; otherwise it stays null, and the removal
     * handler then skips the list refresh and the headline update.
     */
    private VirusAppAdapter virusAdapter;

    Button leakOptimizeButton;//隐私泄漏隐患优化按钮
    Button virusAppOptimizeButton;//病毒查杀优化按钮
    Button netOptimizeButton;//网络安全优化按钮


    private List pendingList;
    //隐私风险
    private int privacyRiskCount;
    //网络风险
    private int netRiskCount;
    //应用风险数量
    private int virusAppCount;
    //病毒总数量
    private int totalRiskCount;
    /**
     * Set from the backHomeFromNotify intent extra at the end of checkRiskFromIntent; it changes
     * back navigation and is forwarded by the one-key path.
     */
    private boolean backFromNotify;//是否为通知栏过来
    /**
     * Deserialized with Gson from the mobile_scaned_virus_app_list preference and may be null when
     * nothing was stored, so both readers check it before use; removals write it back under the
     * same key.
     */
    private List<ApkInfo> virusApps;

    /**
     * Applies the transparent status bar color and the non-dark status bar setting before
     * returning the layout resource id.
     */
    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_virus_killing;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this);
        // Hands the v_tong_zhi_lan view to ImmersionBar as the status bar view that goes with the
        // transparent status bar set in getContentViewId.
        ImmersionBar.setStatusBarView(this, obtainView(R.id.v_tong_zhi_lan));
        // Registration has to be in place before removal events can reach onEventMainThread;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        backButton = findViewById(R.id.rl_back);
        oneKeyOptimizeText = findViewById(R.id.tv_optimize_immediately);//一键优化按钮
        // This id is taken from the com.agg.next library's R class rather than the app's own R.
        topBar = findViewById(com.agg.next.R.id.rl_top);
        privacyLeakIcon = findViewById(R.id.iv_privacy_leak);//隐私泄露图标
        privacyLeakText = findViewById(R.id.tv_privacy_leak);//隐私泄露风险数量文字
        privacyLeakLine = findViewById(R.id.line_middle_privacy);//隐私泄露曲线
        privacyDangerText = findViewById(R.id.tv_privacy_leak_danger);//隐私隐患文案
        payDangerText = findViewById(R.id.tv_privacy_pay_danger);//支付风险
        privacyCard = findViewById(R.id.card_privacy_leak);

        virusAppIcon = findViewById(R.id.iv_virus_app);//应用风险图标
        virusAppText = findViewById(R.id.tv_virus_app);//应用风险文字
        virusAppLine = findViewById(R.id.line_middle_virus_app);
        virusAppCard = findViewById(R.id.card_virus_app);

        netSecurityIcon = findViewById(R.id.iv_intenet_security);//网络安全图标
        netSecurityText = findViewById(R.id.tv_intenet_security);//网络安全文字
        netSecurityLine = findViewById(R.id.line_middle_intent_security);//网络安全曲线
        wifiDangerText = findViewById(R.id.tv_internet_wifi_danger);//wifi隐患文案
        wifiNowText = findViewById(R.id.tv_internet_wifi_now);//wifi now 星号
        netSecurityCard = findViewById(R.id.card_intenet_security);

        problemNumbersText = findViewById(R.id.tv_problem_numbers);//问题数字
        optimizeBtnText = findViewById(R.id.tv_btn_text);//一键优化按钮
        optimizeBtnText.setText("一键优化");//一键优化按钮
        virusScanList = findViewById(R.id.lv_virus_scan);

        leakOptimizeButton = findViewById(R.id.button_leak_optimize);//隐私泄露优化按钮
        virusAppOptimizeButton = findViewById(R.id.button_virus_app_optimize);//病毒查杀优化按钮
        netOptimizeButton = findViewById(R.id.button_internet_optimize);//网络安全优化按钮

        // The activity is the one click listener for the back area, the one-key button text, each
        // card and each card's optimize button; onClick dispatches on the view id.
        backButton.setOnClickListener(this);
        optimizeBtnText.setOnClickListener(this);
        virusAppCard.setOnClickListener(this);
        privacyCard.setOnClickListener(this);
        leakOptimizeButton.setOnClickListener(this);
        netSecurityCard.setOnClickListener(this);
        virusAppOptimizeButton.setOnClickListener(this);
        netOptimizeButton.setOnClickListener(this);

        // Reset before loading so the total counts zero app risks when no saved list exists.
        virusAppCount = 0;


        //已扫描出的风险应用列表
        virusApps = PrefsCleanUtil.getNewsJsonInstance().getList("mobile_scaned_virus_app_list", new TypeToken<List<ApkInfo>>() {
        }.getType());


        //显示 应用风险
        loadVirusApps();

        // Must run after loadVirusApps, because it adds virusAppCount into totalRiskCount.
        checkRiskFromIntent(getIntent());

        UmengEvents.onEvent(UmengEvents.VIRUS_KILL_PAGE_SHOW);
    }

    /**
     * The greenrobot EventBus naming convention delivers these events on the main thread, where
     * views may be changed. Only the app_removed key acts: it drops each flagged app whose package
     * name contains the package string from the clean_data extra, then refreshes the list, the
     * counts and the saved list. Events without an intent, without extras or with an empty package
     * name are ignored.
     */
    public void onEventMainThread(CleanEventBusEntity entity) {
        if (entity != null && entity.getIntent() != null && entity.getIntent().getExtras() != null) {
            String packName = entity.getIntent().getExtras().getString("clean_data", "");
            if (!TextUtils.isEmpty(packName)) {
                if ("app_added".equals(entity.getKey())) {

                } else if ("app_replaced".equals(entity.getKey())) {

                } else if ("app_removed".equals(entity.getKey())) {
                    if (virusApps != null && virusApps.size() > 0) {
                        for (int i = 0; i < virusApps.size(); i++) {
                            // Substring match: a stored name that merely contains the removed name
                            // is dropped as well.
                            if (virusApps.get(i).getPackName().contains(packName)) {
                                // i-- so the entry moved into place i is checked too.
                                virusApps.remove(i--);
                                // The headline and the list are only updated when an adapter
                                // exists, which means the list was non-empty at load time.
                                if (virusAdapter != null) {
                                    virusAdapter.notifyDataSetChanged();
                                    // Recomputed because the ListView is sized to fit every row,
                                    // so a row removed without resizing would leave a blank gap.
                                    fitListViewHeight(virusScanList);
                                    //列表数量减一
                                    totalRiskCount--;
                                    // Builds the headline the same way as showProblemCount, but
                                    // without saving the total to preferences.
                                    String innerTot = "发现" + totalRiskCount + "项严重问题";
                                    SpannableString innerTotString = new SpannableString(innerTot);
                                    innerTotString.setSpan(new AbsoluteSizeSpan(40, true), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    problemNumbersText.setText(innerTotString);
                                }
                            }

                            // Runs on every loop iteration, after any removal, so the app card
                            // label follows the current list size.
                            showVirusAppCount(virusApps.size());
                            // Hides the app card once the last flagged app is gone.
                            if (virusApps.size() == 0) {
                                virusAppCard.setVisibility(View.GONE);
                            }
                            // Saves the shortened list under the key it was loaded from, so
                            // reopening this screen does not show the removed apps again.
                            PrefsCleanUtil.getNewsJsonInstance().putList("mobile_scaned_virus_app_list", virusApps);
                        }
                    }
                }
            }


        }

    }

    /**
     * Shows the app card and its list only when there are saved flagged apps; with a null or empty
     * list it leaves visibility untouched and virusAppCount keeps its reset value of 0.
     */
    private void loadVirusApps() {
        if (virusApps != null && virusApps.size() > 0) {
            virusAppCard.setVisibility(View.VISIBLE);
            virusScanList.setVisibility(View.VISIBLE);
            showVirusAppCount(virusApps.size());
            // This size snapshot is what checkRiskFromIntent adds into the total; later removals
            // do not change it.
            virusAppCount = virusApps.size();
            virusAdapter = new VirusAppAdapter(this, R.layout.item_virus_kill_listview, virusApps);
            virusScanList.setAdapter(virusAdapter);
            // Must follow setAdapter, since fitListViewHeight returns early when the ListView has
            // no adapter.
            fitListViewHeight(virusScanList);

        }

    }

    /**
     * Formats the app card label: a size of 2 gives 2项应用风险 with the leading digit enlarged.
     */
    private void showVirusAppCount(Integer size) {
        showRiskCount(virusAppText, size, "应用风险");
    }

    /**
     * Each enabled preference flag adds one to privacyRiskCount or netRiskCount and writes a
     * red-starred label into one of four text views. Several flags share a view, so the view keeps
     * only the label of the last enabled flag in this order, while the counter counts every
     * enabled flag.
     */
    private void checkRiskFromIntent(Intent intent) {
        //判断这几个值
        privacyRiskCount = 0;
        netRiskCount = 0;
        //1.隐私泄露
        //2.支付安全环境
        //3.ip 泄露
        //4.通讯录泄露
        //5.防窥摄像头
        //6.防窃听麦克风
        //7.相册隐私泄露
        //8.聊天信息加密

        //wifi
        //1 dns安全
        //2 arp攻击
        //3 ssl安全
        //防网络拦截   --网络迁移
        //QoS质量 --网络迁移
        //防火墙服务 --网络迁移
        //IP保护 --网络迁移

        if (PrefsUtil.getInstance().getBoolean("mobile_message_whether_peep")) {//信息被窥视
            SpannableString tempString = new SpannableString("*信息被偷窥");
            // The ForegroundColorSpan covers index 0 to 1, so only the leading asterisk turns red;
            // the same pattern repeats for each flag below.
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            payDangerText.setText(tempString);
            payDangerText.setVisibility(View.VISIBLE);
            privacyRiskCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_pay_environment_security")) {//支付环境安全
            SpannableString tempString = new SpannableString("*支付环境安全");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            payDangerText.setText(tempString);
            payDangerText.setVisibility(View.VISIBLE);
            privacyRiskCount++;
        }
        // This flag and the two before it all write payDangerText, so a later match replaces an
        // earlier label.
        if (PrefsUtil.getInstance().getBoolean("mobile_ip_whether_leak")) {//ip泄露
            SpannableString tempString = new SpannableString("*手机IP泄露");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            payDangerText.setText(tempString);
            payDangerText.setVisibility(View.VISIBLE);
            privacyRiskCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_address_book_whether_leak")) {//通讯录泄露
            SpannableString tempString = new SpannableString("*通讯录泄露");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            payDangerText.setText(tempString);
            payDangerText.setVisibility(View.VISIBLE);
            privacyRiskCount++;
        }
        // The next four privacy flags write privacyDangerText instead of payDangerText.
        if (PrefsUtil.getInstance().getBoolean("mobile_camera_do_not_peep")) {//摄像头防偷窥
            SpannableString tempString = new SpannableString("*摄像头防偷窥");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyDangerText.setText(tempString);
            privacyDangerText.setVisibility(View.VISIBLE);
            privacyRiskCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_microphone_prevent_eavesdrop")) {//麦克风防偷听
            SpannableString tempString = new SpannableString("*麦克风防窃听");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyDangerText.setText(tempString);
            privacyDangerText.setVisibility(View.VISIBLE);
            privacyRiskCount++;
        }

        if (PrefsUtil.getInstance().getBoolean("mobile_photo_album_privacy_safe")) {//手机相册隐私安全
            SpannableString tempString = new SpannableString("*相册安全保密");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyDangerText.setText(tempString);
            privacyDangerText.setVisibility(View.VISIBLE);
            privacyRiskCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_chat_message_encrypt")) {//聊天信息加密
            SpannableString tempString = new SpannableString("*聊天信息加密");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyDangerText.setText(tempString);
            privacyDangerText.setVisibility(View.VISIBLE);
            privacyRiskCount++;
        }

        // The Wi-Fi encryption, DNS, ARP and SSL flags share wifiDangerText and count toward
        // netRiskCount.
        if (PrefsUtil.getInstance().getBoolean("mobile_wifi_encrypt")) {//wifi是否加密
            SpannableString tempString = new SpannableString("*WIFI加密");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wifiDangerText.setText(tempString);
            wifiDangerText.setVisibility(View.VISIBLE);
            netRiskCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_dns_security")) {//dns安全
            SpannableString tempString = new SpannableString("*DNS安全");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wifiDangerText.setText(tempString);
            wifiDangerText.setVisibility(View.VISIBLE);
            netRiskCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_arp_attack")) {//arp攻击
            SpannableString tempString = new SpannableString("*ARP攻击");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wifiDangerText.setText(tempString);
            wifiDangerText.setVisibility(View.VISIBLE);
            netRiskCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_ssl_security")) {//ssl安全
            SpannableString tempString = new SpannableString("*SSL安全");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wifiDangerText.setText(tempString);
            wifiDangerText.setVisibility(View.VISIBLE);
            netRiskCount++;
        }
        // The QoS, firewall, IP protection and anti-hijacking flags share wifiNowText and also
        // count as network risks.
        if (PrefsUtil.getInstance().getBoolean("mobile_qos_quality")) {//QoS质量--网络迁移
            SpannableString tempString = new SpannableString("*QoS质量");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wifiNowText.setText(tempString);
            wifiNowText.setVisibility(View.VISIBLE);
            netRiskCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_firewall_service")) {//防火墙服务--网络迁移
            SpannableString tempString = new SpannableString("*防火墙服务");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wifiNowText.setText(tempString);
            wifiNowText.setVisibility(View.VISIBLE);
            netRiskCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_ip_protect")) {//IP保护--网络迁移
            SpannableString tempString = new SpannableString("*IP保护");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wifiNowText.setText(tempString);
            wifiNowText.setVisibility(View.VISIBLE);
            netRiskCount++;
        }

        if (PrefsUtil.getInstance().getBoolean("mobile_anti_hijacking")) {//防网络拦截--网络迁移
            Logger.i(Logger.TAG, Logger.ZYTAG, "Dev kill show 网络防拦截");
            SpannableString tempString = new SpannableString("*网络防拦截");
            tempString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.agg.next.R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wifiNowText.setText(tempString);
            wifiNowText.setVisibility(View.VISIBLE);
            netRiskCount++;
        }


        // Example: 2 privacy flags, 3 network flags and 1 saved app give a total of 6.
        totalRiskCount = privacyRiskCount + netRiskCount + virusAppCount;
        // A positive total marks that the kill page should be shown; this method never sets the
        // flag to false, that is left to the click handlers.
        if (totalRiskCount > 0) {
            PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", true);
        }


        // Writes the headline and saves the total; the two card labels follow.
        showProblemCount(totalRiskCount);
        showRiskCount(privacyLeakText, privacyRiskCount, "隐私风险");
        showRiskCount(netSecurityText, netRiskCount, "网络风险");


        // Cards with zero findings are hidden; the app card is shown by loadVirusApps only when
        // apps exist.
        if (privacyRiskCount == 0) {
            privacyCard.setVisibility(View.GONE);
        }

        if (netRiskCount == 0) {
            netSecurityCard.setVisibility(View.GONE);
        }

        if (getIntent().getBooleanExtra("backHomeFromNotify", false)) {
            backFromNotify = true;
        }
    }

    /**
     * 显示界面问题数量
     */
    private void showProblemCount(int totalRiskCount) {
        // For a total of 4 the text is 发现4项严重问题, and the span over index 2 to 3 enlarges the
        // character right after 发现 (the first digit of the count) to 40dp.
        String innerTot = "发现" + totalRiskCount + "项严重问题";
        SpannableString innerTotString = new SpannableString(innerTot);
        innerTotString.setSpan(new AbsoluteSizeSpan(40, true), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        problemNumbersText.setText(innerTotString);

        // Saved so the total outlives this screen; onClick later zeroes or lowers the same key.
        PrefsUtil.getInstance().putInt("mobile_home_virus_kill_numbers", totalRiskCount);
    }

    /**
     * 显示计数
     */
    private void showRiskCount(TextView textView, int size, String riskName) {
        // For a size of 3 and 网络风险 the text is 3项网络风险; the 20dp span covers index 0, the first
        // digit.
        String leakNum = size + "项" + riskName;
        SpannableString leakNumString = new SpannableString(leakNum);
        leakNumString.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(leakNumString);
    }

    //页面功能
    //1 一键深度优化
    //2 隐私泄漏深度优化
    //3 应用风险深度优化
    //4 深度网络优化
    @Override
    public void onClick(View v) {
        // Each branch is guarded by AppUtil.isFastClick, so a tap that it reports as too fast does
        // nothing.
        switch (v.getId()) {
            case R.id.rl_back://返回
                if (!AppUtil.isFastClick()) onBackPressed();
                break;
            case R.id.tv_btn_text://一键优化
                if (!AppUtil.isFastClick()) {
                    UmengEvents.onEvent(UmengEvents.VIRUS_KILL_ONE_KEY_OPTIMIZE);
                    // The home count is zeroed up front because this path handles every category
                    // at once.
                    PrefsUtil.getInstance().putInt("mobile_home_virus_kill_numbers", 0);
                    // Only privacy and network risks lead to the cleanup animation; when just apps
                    // are flagged, or nothing at all, it goes straight to the result page. The
                    // animation screen still gets totalRiskCount, which includes the app count.
                    if (privacyRiskCount + netRiskCount != 0) {
                        Intent deepCleanIntent = new Intent(this, CleanVirusAnimationActivity.class);
                        deepCleanIntent.putExtra("clean_content", "clean_content_antivirus_bingdu");
                        deepCleanIntent.putExtra("CLEAN_NUMBER", totalRiskCount);
                        deepCleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (backFromNotify) {
                            // Passes the notification origin on under the same extra name it was
                            // read from.
                            deepCleanIntent.putExtra("backHomeFromNotify", true);
                        }
                        startActivity(deepCleanIntent);//进行动画处理并转换到 病毒查杀 完成动画
                    } else {
                        gotoDumpPage(0);//不需要跳到动画页面直接执行下一条指令
                    }
                    Logger.i(Logger.TAG, Logger.ZYTAG, "VirusKillActivity-onClick-446-");
                    // These writes record a completed full cleanup: the click time, the data time,
                    // the kill-page flag cleared and the scan key set.
                    PrefsUtil.getInstance().putLong("mobile_kill_virus_last_click_time", System.currentTimeMillis());
                    PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
                    PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key", true);
                    PrefsUtil.getInstance().putLong("mobile_home_kill_virus_data_time", System.currentTimeMillis());
                    CleanHintManager.getInstance().nextHintItem(2);

                    // The screen closes after every cleanup path, so the counts held in fields are
                    // not used again.
                    finish();
                }
                break;
            case R.id.card_privacy_leak://隐私泄露整个卡片
            case R.id.button_leak_optimize://隐私泄露优化按钮
                if (!AppUtil.isFastClick()) {

                    UmengEvents.onEvent(UmengEvents.VIRUS_KILL_PRIVACY_OPTIMIZE);

                    Logger.i(Logger.TAG, Logger.ZYTAG, "VirusKillActivity-onClick-421- " + privacyRiskCount);
                    // Same choice as the one-key path but for privacy only; CLEAN_NUMBER carries
                    // only the privacy count.
                    if (privacyRiskCount != 0) {
                        Intent deepCleanIntent = new Intent(this, CleanVirusAnimationActivity.class);
                        deepCleanIntent.putExtra("clean_content", "clean_content_antivirus_privacy");
                        deepCleanIntent.putExtra("CLEAN_NUMBER", privacyRiskCount);
                        deepCleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(deepCleanIntent);//进行动画处理并转换到 病毒查杀 完成动画
                    } else {
                        gotoDumpPage(0);//不需要跳到动画页面直接执行下一条指令
                    }
                    //修改 病毒查杀 病毒数量
                    totalRiskCount = totalRiskCount - privacyRiskCount;
                    PrefsUtil.getInstance().putInt("mobile_home_virus_kill_numbers", totalRiskCount);
                    Logger.i(Logger.TAG, Logger.ZYTAG, "VirusKillActivity-onClick-421-" + totalRiskCount);
                    if (totalRiskCount == 0) {
                        PrefsUtil.getInstance().putLong("mobile_kill_virus_last_click_time", System.currentTimeMillis());
                        PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
                        PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key", true);
                        PrefsUtil.getInstance().putLong("mobile_home_kill_virus_data_time", System.currentTimeMillis());
                    }

                    finish();
                }
                break;
            case R.id.card_virus_app://应用风险整个卡片
            case R.id.button_virus_app_optimize://应用风险 优化按钮
                // Opens app management without finishing, so this activity stays registered for
                // removal events while that screen is in front, and back returns here.
                if (!AppUtil.isFastClick()) {//进入应用管理
                    UmengEvents.onEvent(UmengEvents.VIRUS_KILL_APP_OPTIMIZE);
                    Intent intent = new Intent(this, CleanAppManagerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
            case R.id.card_intenet_security://网络安全整个卡片
            case R.id.button_internet_optimize://网络安全优化按钮
                if (!AppUtil.isFastClick()) {

                    UmengEvents.onEvent(UmengEvents.VIRUS_KILL_INTERNET_OPTIMIZE);

                    Logger.i(Logger.TAG, Logger.ZYTAG, "VirusKillActivity-onClick-370- " + netRiskCount);
                    // Mirrors the privacy branch using netRiskCount and the internet content key.
                    if (netRiskCount != 0) {
                        Intent deepCleanIntent = new Intent(this, CleanVirusAnimationActivity.class);
                        deepCleanIntent.putExtra("clean_content", "clean_content_antivirus_internet");
                        deepCleanIntent.putExtra("CLEAN_NUMBER", netRiskCount);
                        deepCleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(deepCleanIntent);//进行动画处理并转换到 病毒查杀 完成动画
                    } else {
                        gotoDumpPage(0);//不需要跳到动画页面直接执行下一条指令
                    }
                    //修改 病毒查杀 病毒数量
                    totalRiskCount = totalRiskCount - netRiskCount;
                    PrefsUtil.getInstance().putInt("mobile_home_virus_kill_numbers", totalRiskCount);
                    Logger.i(Logger.TAG, Logger.ZYTAG, "VirusKillActivity-onClick-394-" + totalRiskCount);
                    if (totalRiskCount == 0) {
                        PrefsUtil.getInstance().putLong("mobile_kill_virus_last_click_time", System.currentTimeMillis());
                        PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
                        PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key", true);
                        PrefsUtil.getInstance().putLong("mobile_home_kill_virus_data_time", System.currentTimeMillis());
                    }

                    finish();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViewAndData so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onBackPressed() {
        // When opened from a notification, the main pager activity is started with a fade before
        // this screen finishes; super.onBackPressed still runs afterwards in both cases.
        if (backFromNotify) {
            Intent mIntent = new Intent(this, FragmentViewPagerMainActivity.class);
            startActivity(mIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Sizes the ListView to show every row without scrolling, by measuring each row and adding the
     * dividers between rows. Example: 3 rows of 60px with 2px dividers give 180 + 2*2 = 184px.
     * loadVirusApps calls it only with a non-empty list.
     */
    private static void fitListViewHeight(ListView lv) {
        if (lv == null) return;
        ListAdapter listAdapter = lv.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // No recycled view is offered, so each row is built fresh for measuring only.
            View listItem = listAdapter.getView(i, null, lv);
            // Passing 0 for both specs means UNSPECIFIED mode with size 0, so each row reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // There are count minus 1 dividers between count rows, hence the subtraction.
        params.height = totalHeight + (lv.getDividerHeight() * (listAdapter.getCount() - 1));
        lv.setLayoutParams(params);
    }

    /**
     * 跳转到统一页面（结果页）
     */
    private void gotoDumpPage(int adType) {
        PrefsUtil.getInstance().putBoolean("mobile_whether_clean_virus_day", true);
        AdFetchUtil.dealPageAdFetch("clean_content_antivirus", "");
        DumpPageUtil.dealDumpPageAction(this, "clean_content_antivirus", "clean_comefrom_antivirus", adType, null, false);
    }
}
