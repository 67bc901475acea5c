package com.eldatix.clean.appstore;

import com.eldatix.clean.activity.PlainTitleActivity;

/**
 * The screen of the app store, in its plainest form: its title.
 */
public class CleanAppStoreActivity extends PlainTitleActivity {
}
