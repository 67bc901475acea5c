package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mc.clean.R;

/**
 * A dialog with a title, a text and two buttons; each button closes it and tells the listener.
 */
public class DialogWithTitle extends Dialog {

    /** Told which button was pressed. */
    public interface DialogListener {
        void sure();

        void cancel();
    }

    private final TextView titleView;
    private final TextView contentView;

    public DialogWithTitle(Context context, final DialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_with_title);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.sure();
            }
        });
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.cancel();
            }
        });
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    public void setDialogContent(String content) {
        contentView.setText(content);
    }

    /** The words of the two buttons. */
    protected void setButtonTexts(int sureRes, int cancelRes) {
        ((TextView) findViewById(R.id.tv_dialog_sure)).setText(sureRes);
        ((TextView) findViewById(R.id.tv_dialog_cancel)).setText(cancelRes);
    }
}
