package com.eldatix.clean.activity;

/**
 * The screen of the hot videos, in its plainest form: its title.
 */
public class CleanVideoHotNewsActivity extends PlainTitleActivity {
}
