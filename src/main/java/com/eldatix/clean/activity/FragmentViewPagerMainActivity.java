/*
 * Hosts the three main fragments in a ViewPager and keeps the tab bar in step with the shown page.
 * A tab click moves the pager without animation and a swipe reports through onPageSelected; both
 * end in selectTab. The TAB_ constants index both the fragment list and the tabs array, so the two
 * must keep the same order. Sticky bus events asking for the money or mine tab are consumed once
 * and switch the page.
 */
package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.eldatix.clean.adclosedcyclehelper.CleanFragmentPagerAdapter;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.fragment.CleanMainFragmentScrollView;
import com.eldatix.clean.stimulate.profit.MakeMoneyFragment;
import com.eldatix.clean.stimulate.trade.TradeFragment;
import com.eldatix.clean.util.CleanEventBusTag;
import com.mc.clean.R;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The launcher: a pager of tabs (home, earn coins at index 1, exchange) with a tab bar below.
 */
public class FragmentViewPagerMainActivity extends FragmentActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_MONEY = 1;
    public static final int TAB_MINE = 2;

    /** Set when the scan result page should not be shown on return to home. */
    public static boolean skipBackScanResult;
    /** Read by the home page's scan on a worker thread. */
    public static volatile boolean scanStopped;

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private View[] tabs;
    private boolean viewPagerFocus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments.add(new CleanMainFragmentScrollView());
        fragments.add(new MakeMoneyFragment());
        fragments.add(new TradeFragment());
        viewPager = findViewById(R.id.view_pager);
        tabs = new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_money), findViewById(R.id.tab_mine)};
        viewPager.setAdapter(new CleanFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 2 keeps the other two fragments attached from any position.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i, which the anonymous listener needs in order to capture it.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the tab already shown fires no onPageSelected, so
                    // setFragmentCurrent marks the tab itself.
                    setFragmentCurrent(index);
                }
            });
        }
        // The pager reports no onPageSelected for its first page, so the home tab is marked here.
        selectTab(TAB_HOME);
        // Sticky registration also delivers move_to_money or move_to_mine events posted before
        // this screen was created.
        EventBus.getDefault().registerSticky(this);
    }

    public void setFragmentCurrent(int tabIndex) {
        viewPager.setCurrentItem(tabIndex, false);
        selectTab(tabIndex);
    }

    public Fragment getCurrentFragment() {
        return fragments.get(viewPager.getCurrentItem());
    }

    /** While false, the pager keeps its touches off, so a page's own drag has them. */
    public void setmViewPagerFocusListenner(boolean focus) {
        viewPagerFocus = focus;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Set again before every event, so a change to viewPagerFocus takes effect on the next
        // touch.
        viewPager.requestDisallowInterceptTouchEvent(!viewPagerFocus);
        return super.dispatchTouchEvent(ev);
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    /**
     * With this EventBus, the onEventMainThread name makes events arrive on the main thread.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (CleanEventBusTag.move_to_money.equals(event.getKey())) {
            // Removed so that a later sticky registration does not switch tabs again.
            EventBus.getDefault().removeStickyEvent(event);
            setFragmentCurrent(TAB_MONEY);
        } else if (CleanEventBusTag.move_to_mine.equals(event.getKey())) {
            EventBus.getDefault().removeStickyEvent(event);
            setFragmentCurrent(TAB_MINE);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the bus's reference to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
