/*
 * A dialog built from the dialog_with_title layout, whose title and text are set after
 * construction. Both buttons call the listener passed in; only sure also dismisses the dialog, so
 * a listener that wants cancel to close it must dismiss it itself.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.clean.R;

/**
 * A question with a title, a text and two buttons. Sure tells the listener and closes the dialog;
 * cancel tells the listener, which closes it.
 */
public class DialogWithTitle extends Dialog {

    private final TextView title;
    private final TextView content;

    public interface DialogListener {
        void sure();

        void cancel();
    }

    /**
     * The listener is called on each button click without a null check, so it must not be null.
     */
    public DialogWithTitle(Context context, final DialogListener listener) {
        super(context);
        // The layout must contain the four ids looked up below, or findViewById returns null and
        // the setup fails here.
        setContentView(R.layout.dialog_with_title);
        title = findViewById(R.id.tv_dialog_title);
        content = findViewById(R.id.tv_dialog_content);
        findViewById(R.id.btn_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.sure();
                // The listener runs before dismiss, while the dialog is still showing.
                dismiss();
            }
        });
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here dismisses the dialog.
                listener.cancel();
            }
        });
    }

    public void setDialogTitle(String text) {
        title.setText(text);
    }

    public void setDialogContent(String text) {
        content.setText(text);
    }
}
