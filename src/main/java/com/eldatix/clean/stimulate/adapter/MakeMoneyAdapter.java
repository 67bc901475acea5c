/*
 * Binds the earn tab's mixed list into two layouts: title and more rows share the title layout,
 * and novice and daily tasks share the task layout. convert picks what to bind by the item's
 * class, not its item type. The host sets fragmentVisible, and while it is true each bind of a
 * task row sends a show event, so a rebind sends it again.
 */
package com.eldatix.clean.stimulate.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.stimulate.entity.CommonMultiItemEntity;
import com.eldatix.clean.stimulate.entity.HeadTitleEntity;
import com.eldatix.clean.stimulate.entity.MoreEntity;
import com.eldatix.clean.stimulate.entity.TaskConfigEntity;
import com.eldatix.clean.umeng.UmengEvents;
import com.mc.clean.R;

import java.util.List;

/**
 * The earn tab's task list: block titles, novice and daily tasks with their buttons, and the
 * row that unfolds the novice tasks past the first three.
 */
public class MakeMoneyAdapter extends BaseMultiItemQuickAdapter<CommonMultiItemEntity, BaseViewHolder> {

    private boolean fragmentVisible;

    public MakeMoneyAdapter(List<CommonMultiItemEntity> data) {
        super(data);
        addItemType(CommonMultiItemEntity.TYPE_HEAD_TITLE, R.layout.item_money_title);
        // Reuses the title layout; only the text set in convert tells it from a block title.
        addItemType(CommonMultiItemEntity.TYPE_MORE, R.layout.item_money_title);
        addItemType(CommonMultiItemEntity.TYPE_NOVICE, R.layout.item_money_task);
        addItemType(CommonMultiItemEntity.TYPE_DAILY, R.layout.item_money_task);
    }

    /** Whether the tab is on screen; task rows bound while it is are reported as shown. */
    public void setFragmentVisible(boolean fragmentVisible) {
        this.fragmentVisible = fragmentVisible;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonMultiItemEntity item) {
        if (item instanceof HeadTitleEntity) {
            // Kind 1 is the novice block; any other kind shows the daily title.
            helper.setText(R.id.tv_title, ((HeadTitleEntity) item).getKind() == 1 ? "新手任务" : "每日任务");
        } else if (item instanceof MoreEntity) {
            // While unfolded, the row offers to fold the list back.
            helper.setText(R.id.tv_title, ((MoreEntity) item).getUnfoldMoreMode() ? "收起" : "查看更多任务");
        } else {
            // Anything that is neither a title nor a more row is cast here, so a new row type must
            // be a TaskBean or the cast throws ClassCastException.
            TaskConfigEntity.TaskBean task = (TaskConfigEntity.TaskBean) item;
            // Novice rows use tv_novice_status and daily rows tv_daily_status; the other button is
            // hidden. Status 0 shows go-do, 1 claim, and any other value done.
            boolean novice = item instanceof TaskConfigEntity.NewUserTaskListBean;
            int status = task.getStatusX();
            helper.setText(R.id.tv_title, task.getTitle())
                    .setText(R.id.tv_desc, task.getDesc())
                    .setText(R.id.tv_coin, "+" + task.getCoin() + "金币")
                    .setGone(R.id.tv_novice_status, novice)
                    .setGone(R.id.tv_daily_status, !novice)
                    .setText(novice ? R.id.tv_novice_status : R.id.tv_daily_status, status == 0 ? "去完成" : status == 1 ? "领取" : "已完成")
                    .addOnClickListener(novice ? R.id.tv_novice_status : R.id.tv_daily_status);
            if (fragmentVisible) {
                // Event name carries the task id, e.g. id 5 gives clean_earncoins_task_show_5.
                UmengEvents.onEvent("clean_earncoins_task_show_" + task.getId());
            }
        }
    }
}
