package com.eldatix.clean.activity;

/**
 * The screen of the cleaning page, in its plainest form: its title.
 */
public class CleaningGarbageActivity extends PlainTitleActivity {
}
