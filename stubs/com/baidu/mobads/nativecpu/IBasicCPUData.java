package com.baidu.mobads.nativecpu;

import android.view.View;

/** Stand-in for the Baidu content (news feed) SDK, which can't be had here: one news item. */
public interface IBasicCPUData {
    String getTitle();

    /** The news source. */
    String getAuthor();

    /** Opens the news page. */
    void handleClick(View view);
}
