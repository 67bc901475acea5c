package com.eldatix.clean.activity;

/**
 * The nothing-to-clean page: the cleaning page without an action, so it says there is nothing to
 * clean for its clean_content and hands on to the finish page as a clean of nothing.
 */
public class CleanNoGarbageAnimActivity extends CleaningGarbageActivity {
}
