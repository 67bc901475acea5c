/*
 * Builds the dislike dialog of a template ad as a vertical column of text rows, one per reason in
 * the list given to the constructor, laid out in onCreate. A tap on a row closes the dialog, then
 * passes that reason to the listener set with setOnDislikeItemClick, if any.
 */
package com.agg.adlibrary.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract;

import java.util.List;

/**
 * The dislike dialog of a template ad: one line per reason the ad offers; picking one tells the
 * listener and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Gets the reason the user tapped, called only after the dialog has been dismissed.
     */
    public interface OnDislikeItemClickListener {
        void onItemClick(FilterWord filterWord);
    }

    private final List<FilterWord> words;
    /**
     * May stay null; a tap then only closes the dialog.
     */
    private OnDislikeItemClickListener listener;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        this.words = words;
    }

    public void setOnDislikeItemClick(OnDislikeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels by the screen density, e.g. 48 px at density 3, used on all four sides of
        // every row.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        // An empty reason list gives an empty column with nothing to tap.
        for (final FilterWord word : words) {
            TextView item = new TextView(getContext());
            item.setText(word.getName());
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the listener never sees
                    // it still open.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(word);
                    }
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }
}
