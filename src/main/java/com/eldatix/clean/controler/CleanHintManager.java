package com.eldatix.clean.controler;

import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * Which of the home page's hint items comes next: a finished job moves the hint past its item.
 */
public class CleanHintManager {

    private static final CleanHintManager INSTANCE = new CleanHintManager();

    public static CleanHintManager getInstance() {
        return INSTANCE;
    }

    public void nextHintItem(int doneItem) {
        // Stores the item after the one done: done 2 makes 3 next. Nothing wraps here.
        PrefsCleanUtil.getInstance().putInt("clean_hint_item", doneItem + 1);
    }
}
