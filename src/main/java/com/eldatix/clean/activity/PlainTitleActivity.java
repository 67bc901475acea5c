package com.eldatix.clean.activity;

import android.widget.TextView;

import com.mc.clean.R;

/**
 * Base of the plain screens: a bar with the screen's title (its manifest label) over a text.
 */
public class PlainTitleActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_plain_title;
    }

    /**
     * Subclasses call this first, as CleaningGarbageActivity does, so the title is set before
     * their own content.
     */
    @Override
    public void initViewAndData() {
        ((TextView) obtainView(R.id.tv_plain_title)).setText(getTitle());
    }

    /** Sets the text under the title. */
    protected void setContent(CharSequence text) {
        ((TextView) obtainView(R.id.tv_plain_content)).setText(text);
    }
}
