package com.eldatix.clean.cleandone.activity;

import com.eldatix.clean.activity.PlainTitleActivity;

/**
 * The screen of the clean-finish page, in its plainest form: its title.
 */
public class CleanFinishDoneNewsListActivity extends PlainTitleActivity {
}
