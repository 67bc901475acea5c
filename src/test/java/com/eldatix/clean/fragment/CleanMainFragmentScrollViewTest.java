/*
 * Covers the home tab of FragmentViewPagerMainActivity. ServerRule supplies a stub server with an
 * empty switches file. launch builds and sets up an activity and records its controller, so that
 * close can pause, stop and destroy every activity launched, including a second launch in the same
 * test. Timed behaviour is driven by idling the main looper for set durations. Expected colours
 * are read from the app's resources.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.eldatix.clean.ServerRule;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.mc.clean.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanMainFragmentScrollViewTest {

    @Rule
    public ServerRule server = new ServerRule();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    private FragmentViewPagerMainActivity launch() {
        ActivityController<FragmentViewPagerMainActivity> controller = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup();
        controllers.add(controller);
        return controller.get();
    }

    @After
    public void close() {
        // Each activity launched in the test is taken through pause, stop and destroy, not only
        // the first.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private static void idle(long millis) {
        // idleFor advances the looper's clock and runs every message due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    @Test
    public void homeTabShowsItsRowsFromThePrefs() {
        PrefsCleanUtil prefs = PrefsCleanUtil.getInstance();
        prefs.putInt("clean_memory_record", 72);
        // 60L << 20 is 60 MB, shown as "可释放60.0MB". Likewise 2L << 20 is 2 MB and 10L << 20 is 10
        // MB.
        prefs.putLong("clean_wx_total_size", 60L << 20);
        prefs.putLong("clean_qq_total_size", 2L << 20);
        prefs.putLong("clean_video_total_size", 10L << 20);
        prefs.putInt("clean_pic_cache_count", 12);
        assertTrue(prefs.getLong("clean_first_open_app", 0L) > 0L); // recorded by the start
        // The first-open time is moved back two days, and the day count then shows "3". Calling
        // onCreate again checks that a later start keeps the stored value.
        prefs.putLong("clean_first_open_app", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        RuntimeEnvironment.getApplication().onCreate(); // a later start keeps it
        Activity activity = launch();
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());
        assertEquals("内存占用72%", text(activity, R.id.tv_item_main_content_accelerate));
        assertEquals("可释放60.0MB", text(activity, R.id.tv_item_main_content_wx));
        assertEquals("清理垃圾，释放2.0MB空间", text(activity, R.id.tv_item_main_content_qq));
        assertEquals("可释放10.0MB", text(activity, R.id.tv_item_main_content_big));
        assertEquals("12张缓存图片可清理", text(activity, R.id.tv_item_main_content_cache));
        assertEquals("3", text(activity, R.id.tv_main_bottom_day_num));
        // on the first entry the rows over their thresholds stay grey until message 24 (5 s)
        TextView video = activity.findViewById(R.id.tv_item_main_content_big);
        // 0xff999999 is the grey these rows show on the first entry. By 6 s the 10 MB video row
        // and the 60 MB WeChat row have the warning colour.
        assertEquals(0xff999999, video.getCurrentTextColor());
        idle(6000);
        assertEquals(color(R.color.clean_main_txt_warring), video.getCurrentTextColor());
        assertEquals(color(R.color.clean_main_txt_warring), ((TextView) activity.findViewById(R.id.tv_item_main_content_wx)).getCurrentTextColor());
    }

    @Test
    public void muchGarbageTurnsTheStatusBarAndToolbarRed() {
        Activity activity = launch();
        View toolbar = activity.findViewById(R.id.include_toolbar);
        assertEquals(color(R.color.clean_main_bg_blue), ((ColorDrawable) toolbar.getBackground()).getColor());
        // 700L << 20 is 700 MB. The colour is checked right after the post, with no idle, so the
        // change is made during the post itself.
        EventBus.getDefault().post(new CleanGarbageSizeInfo(700L << 20));
        assertEquals(color(R.color.clean_main_bg_red), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(color(R.color.clean_main_bg_red), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void stateMachineStepsTheButtonLabelThroughItsFiveStates() {
        Activity activity = launch();
        // Each label set on the button is recorded through afterTextChanged; the other two
        // callbacks are left empty.
        final List<String> labels = new ArrayList<>();
        ((TextView) activity.findViewById(R.id.scan_garbage_detail_tv)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                labels.add(s.toString());
            }
        });
        List<String> steps = Arrays.asList("未扫描", "扫描中", "扫描完成", "清理中", "清理完成");
        // The 100 ms offset moves each check away from the 2 s points at which the labels change.
        // After i+1 steps, exactly the first i+1 labels have been recorded, in order.
        idle(100);
        for (int i = 0; i < steps.size(); i++) { // one label each 2 s
            idle(2000);
            assertEquals(steps.subList(0, i + 1), labels);
        }
    }

    @Test
    public void bottomNoticeShowsOnceAndFades() {
        Activity activity = launch();
        // The notice is visible by 2.5 s. Six seconds later a fade animation is set on it, and
        // after one more second the fade's alpha is 0 and the view is GONE.
        idle(2500);
        View notice = activity.findViewById(R.id.rl_main_fragment_buttom_message);
        assertEquals(View.VISIBLE, notice.getVisibility());
        idle(6000);
        Animation fade = notice.getAnimation();
        idle(1000);
        Transformation transformation = new Transformation();
        fade.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
        assertEquals(0f, transformation.getAlpha(), 0f);
        assertEquals(View.GONE, notice.getVisibility());

        Activity again = launch();
        idle(2500);
        // In a second launch the notice view no longer exists, so it is shown only once.
        assertNull(again.findViewById(R.id.rl_main_fragment_buttom_message));
    }

    @Test
    public void tileWithoutPermissionAsksForItThenOpensItsScreen() throws InterruptedException {
        FragmentViewPagerMainActivity activity = launch();
        // The QQ tile, with its permission not granted, starts CleanPermissionSDK23Activity for a
        // result.
        activity.findViewById(R.id.rl_item_main_content_qq).performClick();
        ShadowActivity home = shadowOf(activity);
        Intent ask = home.getNextStartedActivityForResult().intent;
        assertEquals(CleanPermissionSDK23Activity.class.getName(), ask.getComponent().getClassName());
        // That request is the only start in the queue.
        assertEquals(ask, home.getNextStartedActivity());
        assertNull(home.getNextStartedActivity());

        ActivityController<CleanPermissionSDK23Activity> permission = Robolectric.buildActivity(CleanPermissionSDK23Activity.class, ask).setup();
        controllers.add(permission);
        ShadowActivity.PermissionsRequest request = shadowOf(permission.get()).getLastRequestedPermission();
        // Every requested permission is granted. The int array is all zeros, which is
        // PERMISSION_GRANTED, and the page then returns RESULT_OK with the tile id and the
        // permission list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        permission.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        ShadowActivity asked = shadowOf(permission.get());
        assertEquals(Activity.RESULT_OK, asked.getResultCode());
        assertEquals(R.id.rl_item_main_content_qq, asked.getResultIntent().getIntExtra("key_button_id", 0));
        assertEquals(Arrays.asList(request.requestedPermissions), asked.getResultIntent().getStringArrayListExtra("key_permissions"));

        Thread.sleep(600); // the tiles' fast-click guard runs on the wall clock
        // Clearing the queue means the next read sees only the start that the result causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Delivering the permission page's result to the main page opens the QQ clean screen of
        // the tile that asked.
        home.receiveResult(ask, asked.getResultCode(), asked.getResultIntent());
        assertEquals(CleanQqClearActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());
    }
}
