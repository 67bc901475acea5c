package com.eldatix.clean.onlinevideo;

import com.eldatix.clean.activity.PlainTitleActivity;

/**
 * The screen of the online short videos, in its plainest form: its title.
 */
public class CleanOnlineVideoActivity extends PlainTitleActivity {
}
