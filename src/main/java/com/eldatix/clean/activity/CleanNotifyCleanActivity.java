package com.eldatix.clean.activity;

/**
 * The screen of the notification clean list, in its plainest form: its title.
 */
public class CleanNotifyCleanActivity extends PlainTitleActivity {
}
