package com.eldatix.clean.entity;

/**
 * The signed-in user of the self-served pages, as saved in the prefs under "self_userinfo_bean".
 */
public class CleanSelfUserInfo {
}
