package com.eldatix.clean.controler;

import android.app.Activity;

import com.eldatix.clean.entity.ADFloatInfo;

/**
 * A self-served slot whose views the page draws itself (the active entry, the game center): the
 * page is told through {@link AdConstantsListener} which entry to show.
 */
public class ActiveAdController extends BottomAdController {

    /** The game-center slot. */
    public static final String REQUEST_GAME_CENTER = "cleanmaingame";

    /** The page that draws the slot's entry (null hides it) and downloads an apk entry. */
    public interface AdConstantsListener extends EntryDownloader {
        void setGameCenterAppearance(String adId, ADFloatInfo.IconListBean iconListBean);
    }

    /**
     * Also set as the entry downloader, so the page must handle apk entries too.
     */
    private AdConstantsListener parent;

    public void setParentFragment(AdConstantsListener parent) {
        this.parent = parent;
        setEntryDownloader(parent);
    }

    /** Has the page draw the current entry, or hide the slot. */
    public void setViewStatues(boolean show) {
        // position stays null until requesBusinessAd has run; nothing is drawn before.
        if (parent != null && position != null) {
            parent.setGameCenterAppearance(position, show ? getCurrentBuinessInfo() : null);
        }
    }

    /**
     * A click without views of its own: opens and reports the entry, moves on per the place's
     * click flag, then has the page draw what is current.
     */
    public void ClickAdDealData(Activity activity, String position) {
        ClickAdDealData(activity, position, null, null, null);
        setViewStatues(true);
    }
}
