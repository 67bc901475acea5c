/*
 * Implements a widget for the watch-a-video task, made of a button with a repeating pulse, a limit
 * badge and a countdown overlay. initMode reads the first video task and picks one of three
 * states: limit reached, cooling down with a running countdown, or enabled and pulsing. Clicks go
 * to LookVideoController.insertAd, which receives this view. A handler drives both the one-second
 * countdown ticks and the five-second animation loop. The watch count, its timestamp and the
 * countdown remainder live in preferences, so a new view can pick up a remainder an earlier one
 * left.
 */
package com.eldatix.clean.stimulate.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.RequiresApi;

import com.mc.clean.R;
import com.eldatix.clean.stimulate.animator.AnimatorBuilder;
import com.eldatix.clean.stimulate.animator.Techniques;
import com.eldatix.clean.stimulate.controller.LookVideoController;
import com.eldatix.clean.stimulate.entity.TaskConfigEntity;
import com.eldatix.clean.util.DateUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.Locale;

public class LookVideoGroup extends RelativeLayout implements View.OnClickListener {

    /**
     * These preference keys are shared by every instance and hold the timestamp of the last
     * counted watch, the watch count and the countdown seconds left.
     */
    private static final String KEY_LOOK_VIDEO_TIME = "key_look_video_time";

    /**
     * ANIMATION_WHAT and COUNT_DOWN are handler message codes. They only need to differ so each
     * kind can be removed separately.
     */
    public static final int ANIMATION_WHAT = 0x60;

    private static final String KEY_LOOK_VIDEO_COUNT = "key_look_video_count";

    private static final String KEY_PUT_TIMER_LOOK_VIDEO = "key_put_timer_look_video";

    private static final int COUNT_DOWN = 80;

    /**
     * Per-instance flag that lets restartTimer resume a saved remainder only once.
     */
    private boolean firstRestart;

    private TaskConfigEntity.VideoTaskListBean data;

    private ImageView viewMode;

    //看视频达到限制次数时 显示观看视频次数达上限
    private ImageView viewLimit;

    private Animation scaleAnimation;

    private RelativeLayout countDownView;

    private TextView tvCountDown;

    /**
     * Seconds still to show. The handler decrements it after each tick.
     */
    private int timer;

    //是否正在倒计时
    private boolean countDowning;

    public boolean getCountDowning() {
        return countDowning;
    }

    public void setCountDowning(boolean countDowning) {
        this.countDowning = countDowning;
    }

    public LookVideoGroup(Context context) {
        super(context);
        initView(context);
    }

    public LookVideoGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public LookVideoGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LookVideoGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }


    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.look_video_group, this, true);
        viewMode = root.findViewById(R.id.iv_video_init);
        viewLimit = root.findViewById(R.id.iv_limit);

        countDownView = root.findViewById(R.id.layout_count_down);
        tvCountDown = root.findViewById(R.id.tv_count_down);

        viewMode.setOnClickListener(this);
    }

    /**
     * Only the first video task is used. A null first element shows the button and returns without
     * touching data, the badge or any timer. An empty or null list changes nothing.
     */
    public void initMode(TaskConfigEntity entity, boolean showReport) {
        if (entity != null && entity.getVideoTaskList() != null && entity.getVideoTaskList().size() > 0) {
            //数据
            TaskConfigEntity.VideoTaskListBean bean = entity.getVideoTaskList().get(0);

            if (bean == null) {
                viewMode.setVisibility(View.VISIBLE);
                return;
            }

            this.data = bean;


            // Status 0 means the video limit has been reached: the limit badge shows, the button
            // is disabled, a running countdown stops (its end would enable the button again) and
            // the local watch count is reset.
            if (bean.getStatusX() == 0) {
                stopCountDownTimer();
                viewLimit.setVisibility(View.VISIBLE);
                countDownView.setVisibility(View.GONE);

                //禁用 view
                viewMode.setEnabled(false);
                stopAnimation();
                LookVideoController.saveLookVideoCount(0);
            } else {
                viewLimit.setVisibility(View.GONE);

                // When moreTime is true the watch count has reached the task's frequency, so the
                // button waits out the interval instead of pulsing.
                if (moreTime(bean.getFrequency())) {
                    //禁用
                    viewMode.setEnabled(false);
                    countDownView.setVisibility(View.VISIBLE);
                    restartTimer(data.getIntervalTime());
                    stopAnimation();
                } else {
                    viewMode.setEnabled(true);
                    countDownView.setVisibility(View.GONE);
                    startAnimation();

                    // The show report is sent only in the enabled state, and only when the caller
                    // asks for it.
                    if (showReport) {
                        LookVideoController.taskShowReport(bean);
                    }
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case COUNT_DOWN:
                    // Each tick shows the current value, schedules the next tick a second later,
                    // then decrements. Starting at 3 shows (3), (2) and (1), and the fourth tick,
                    // about three seconds in, finds 0 and re-enables the button.
                    if (timer > 0) {
                        setCountDowning(true);
                        tvCountDown.setText(String.format(Locale.getDefault(), "(%s)", timer));
                        handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                        timer--;
                    } else {
                        countDownFinish();
                        stopCountDownTimer();
                    }
                    // This runs on every tick, including the last, so preferences hold the seconds
                    // left (2, 1, 0, 0 in the example above). A later restartTimer that reads 0
                    // starts a fresh interval.
                    putCountDownTime(timer);
                    break;
                case ANIMATION_WHAT:
                    // The flag is set when the loop actually runs, so startAnimation does nothing
                    // until stopAnimation clears it. Each run plays one pulse and queues the next
                    // five seconds later.
                    animationState = true;
                    initAnimation();
                    handler.sendEmptyMessageDelayed(ANIMATION_WHAT, 5000L);
                    break;
            }
        }
    };

    /**
     * Pending ticks are removed before the first one is sent, so a second call can't leave two
     * chains both decrementing the shared timer.
     */
    public void startCountDownTimer(int timer) {
        this.timer = timer;
        //先停止
        stopCountDownTimer();

        //检查是否还有
        handler.sendEmptyMessage(COUNT_DOWN);
    }

    public void restartTimer(int intervalTime) {
        if (data != null) {
            // A positive saved remainder means an earlier countdown stopped before reaching 0. The
            // first call on this instance resumes it, and later calls do nothing while a remainder
            // is saved, which leaves a running countdown untouched.
            int putTimer = PrefsCleanUtil.getInstance().getInt(KEY_PUT_TIMER_LOOK_VIDEO, 0);
            if (putTimer > 0) {
                if (!firstRestart) {
                    //第一次进 继续倒计时
                    firstRestart = true;
                    startCountDownTimer(putTimer);
                }
            } else {
                startCountDownTimer(intervalTime);
            }
        }
    }

    /**
     * Clears the countDowning flag and the pending ticks, but leaves the saved remainder and the
     * timer field as they are.
     */
    private void stopCountDownTimer() {
        if (handler != null) {
            setCountDowning(false);
            handler.removeMessages(COUNT_DOWN);
        }
    }

    /**
     * Clearing the watch count and timestamp here makes the next initMode see moreTime as false,
     * so it shows the button enabled.
     */
    public void countDownFinish() {
        resetMoreTime();
        viewMode.setEnabled(true);
        countDownView.setVisibility(View.GONE);
        startAnimation();
    }

    private void putCountDownTime(int timer) {
        PrefsCleanUtil.getInstance().putInt(KEY_PUT_TIMER_LOOK_VIDEO, timer);
    }

    /**
     * Both conditions must hold: DateUtil.isFiveMin must accept the saved timestamp, and the count
     * must be at least frequency. With frequency 3 and three putMoreTime calls each made while
     * isFiveMin held, the count is 3 and this returns true.
     */
    public boolean moreTime(int frequency) {
        long time = PrefsCleanUtil.getInstance().getLong(KEY_LOOK_VIDEO_TIME, 0L);
        int count = PrefsCleanUtil.getInstance().getInt(KEY_LOOK_VIDEO_COUNT, 0);

        return DateUtil.isFiveMin(time) && count >= frequency;
    }

    /**
     * When isFiveMin rejects the last timestamp, the count restarts at 1 rather than 0 because
     * this call itself counts as a watch. In both cases the timestamp moves to now, so the next
     * check measures from this watch.
     */
    public void putMoreTime() {
        long time = PrefsCleanUtil.getInstance().getLong(KEY_LOOK_VIDEO_TIME, 0L);
        if (!DateUtil.isFiveMin(time)) {
            //大于五分钟
            PrefsCleanUtil.getInstance().putInt(KEY_LOOK_VIDEO_COUNT, 1);
        } else {
            int count = PrefsCleanUtil.getInstance().getInt(KEY_LOOK_VIDEO_COUNT, 0);
            PrefsCleanUtil.getInstance().putInt(KEY_LOOK_VIDEO_COUNT, count + 1);
        }
        PrefsCleanUtil.getInstance().putLong(KEY_LOOK_VIDEO_TIME, System.currentTimeMillis());
    }

    public void resetMoreTime() {
        PrefsCleanUtil.getInstance().putLong(KEY_LOOK_VIDEO_TIME, 0L);
        PrefsCleanUtil.getInstance().putInt(KEY_LOOK_VIDEO_COUNT, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_video_init) {
            LookVideoController.insertAd(getContext(), this);
        }
    }

    public TaskConfigEntity.VideoTaskListBean getData() {
        return data;
    }

    /**
     * The first loop message is sent only when no loop is marked as running, so repeated calls
     * don't start parallel loops.
     */
    public void startAnimation() {
        if (!animationState) {
            handler.sendEmptyMessage(ANIMATION_WHAT);
        }
    }

    /**
     * Pending loop messages are always removed. animationState is cleared only when an animator
     * exists, but with no animator it is already false, because the handler sets the flag just
     * before creating one.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.stop(true);
            animationState = false;
        }
        handler.removeMessages(ANIMATION_WHAT);
    }

    /**
     * Stops the count-down, whose saved remainder the next view resumes; the animation is torn
     * down only when one has run.
     */
    public void onDestroy() {
        stopCountDownTimer();
        if (animator != null) {
            stopAnimation();
            animator = null;
        }
    }

    /**
     * initAnimation creates a new one on each loop run, and only the latest is kept and stopped.
     */
    private AnimatorBuilder.YoYoString animator;

    boolean animationState;

    /**
     * Plays a single 600 ms pulse on the whole widget with accelerate-decelerate easing. The
     * handler's five-second messages supply the repetition, not the animator.
     */
    public void initAnimation() {
        animator = AnimatorBuilder.with(Techniques.Pulse).duration(600).interpolate(new AccelerateDecelerateInterpolator())
                .listen(new AnimatorListenerAdapter() {//监听Animation可看可不看
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                })
                .playOn(this);
    }
}
