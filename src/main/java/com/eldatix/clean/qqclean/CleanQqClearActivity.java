package com.eldatix.clean.qqclean;

import com.eldatix.clean.activity.PlainTitleActivity;

/**
 * The screen of the QQ clean, in its plainest form: its title.
 */
public class CleanQqClearActivity extends PlainTitleActivity {
}
