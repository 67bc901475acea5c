package com.eldatix.clean.activity;

/**
 * The screen of the short-video clean, in its plainest form: its title.
 */
public class CleanShortVideoActivity extends PlainTitleActivity {
}
