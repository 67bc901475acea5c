package com.eldatix.clean.activity;

/**
 * The screen of the notification clean settings, in its plainest form: its title.
 */
public class CleanNotifySetting extends PlainTitleActivity {
}
