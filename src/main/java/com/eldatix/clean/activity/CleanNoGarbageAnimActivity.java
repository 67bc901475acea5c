package com.eldatix.clean.activity;

/**
 * The screen of the nothing-to-clean page, in its plainest form: its title.
 */
public class CleanNoGarbageAnimActivity extends PlainTitleActivity {
}
