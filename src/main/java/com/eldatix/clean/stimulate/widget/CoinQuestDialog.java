/*
 * A full-screen dialog that shows a title and a text, by default the coin rules, and closes from
 * its cancel view. The protected constructor lets a subclass show other texts in the same layout.
 */
package com.eldatix.clean.stimulate.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mc.clean.R;

/**
 * The rules of the coins, from the earn tab's question mark.
 */
public class CoinQuestDialog extends Dialog {

    private final String title;
    private final String content;

    public CoinQuestDialog(Context context) {
        this(context, "金币规则", "1. 完成新手任务、每日任务、签到和看视频可领取金币；\n2. 每个任务的金币只能领取一次，看视频翻倍只能翻倍一次；\n3. 金币可在兑换页兑换商品。");
    }

    protected CoinQuestDialog(Context context, String title, String content) {
        super(context, R.style.Dialog_Fullscreen);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById searches the layout set here, so the views are looked up only after
        // setContentView. The texts come from the fields given at construction.
        setContentView(R.layout.dialog_quest);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
