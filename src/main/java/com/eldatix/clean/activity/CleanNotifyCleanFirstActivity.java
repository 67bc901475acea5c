package com.eldatix.clean.activity;

/**
 * The screen of the notification clean guide, shown while the app may not read the notifications, in its plainest form: its title.
 */
public class CleanNotifyCleanFirstActivity extends PlainTitleActivity {
}
