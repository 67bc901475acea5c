package com.eldatix.clean.piccache;

import com.eldatix.clean.activity.PlainTitleActivity;

/**
 * The screen of the picture-cache clean, in its plainest form: its title.
 */
public class CleanPicCacheActivity extends PlainTitleActivity {
}
