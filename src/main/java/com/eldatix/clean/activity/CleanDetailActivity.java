package com.eldatix.clean.activity;

/**
 * The screen of an ad's detail page, in its plainest form: its title.
 */
public class CleanDetailActivity extends PlainTitleActivity {
}
