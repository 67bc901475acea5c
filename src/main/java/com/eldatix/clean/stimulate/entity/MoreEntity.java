package com.eldatix.clean.stimulate.entity;

/**
 * The row under the first three novice tasks that unfolds the others.
 */
public class MoreEntity implements CommonMultiItemEntity {

    /**
     * Starts false, folded, as Java's default. This is the row's own state.
     */
    private boolean unfoldMoreMode;

    public void setUnfoldMoreMode(boolean unfoldMoreMode) {
        this.unfoldMoreMode = unfoldMoreMode;
    }

    public boolean getUnfoldMoreMode() {
        return unfoldMoreMode;
    }

    @Override
    public int getItemType() {
        return TYPE_MORE;
    }
}
