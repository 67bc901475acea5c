package com.eldatix.clean.activity;

/**
 * The screen of the app manager, in its plainest form: its title.
 */
public class CleanAppManagerActivity extends PlainTitleActivity {
}
