package com.eldatix.clean.wxclean;

import com.eldatix.clean.activity.PlainTitleActivity;

/**
 * The screen of the WeChat clean, in its plainest form: its title.
 */
public class CleanWxClearNewActivity extends PlainTitleActivity {
}
