package com.eldatix.clean.stimulate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eldatix.clean.stimulate.entity.TaskConfigEntity;

/**
 * The floating coin of the home page, whose payout FloatCoinDialog offers to double.
 */
public class FloatCoin extends ImageView {

    /** The coin's task, set by the page that shows it. */
    private TaskConfigEntity.IndexTaskListBean data;

    public FloatCoin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskConfigEntity.IndexTaskListBean getData() {
        return data;
    }

    /**
     * Set by the page before FloatCoinDialog reads the task; until then getData returns null.
     */
    public void setData(TaskConfigEntity.IndexTaskListBean data) {
        this.data = data;
    }
}
