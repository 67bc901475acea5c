package com.bytedance.sdk.openadsdk.dislike;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for the Toutiao (Pangle) ad SDK, which can't be had here: the app's own dislike dialog for a template ad. */
public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public TTDislikeDialogAbstract(Context context, int theme) {
        super(context, theme);
    }
}
