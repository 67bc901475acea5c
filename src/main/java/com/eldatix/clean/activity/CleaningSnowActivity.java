package com.eldatix.clean.activity;

/**
 * The screen of the game speed-up, in its plainest form: its title.
 */
public class CleaningSnowActivity extends PlainTitleActivity {
}
