/*
 * Plain mutable holder for one entry: an int id, drawable and string resource ids, and optional
 * text, URL and hint fields. Callers fill in the fields after construction, since the constructors
 * set at most the id, drawable id and name id.
 */
package com.eldatix.clean.entity;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class MainFuncSecondEntranceInfo {

    /**
     * Predefined values for id; the class does not check that id is one of them.
     */
    public static final int ID_2_RECENT = 10;
    public static final int ID_2_WX_FILE = 11;
    public static final int ID_2_BIG_FILE = 12;
    public static final int ID_2_GAME = 14;

    public int id;
    public boolean lockVisible;

    @DrawableRes
    public int drawableId;
    @StringRes
    public int funcNameId;

    public String iconUrl;
    public String btnText;
    public int btnTxtId;
    public boolean isHint;
    public int hintDrawableId;
    public int funcDesId;
    public String desText;

    public String tipsText;

    public String titleText;

    /**
     * Every other int field stays 0, every boolean false and every String null until the caller
     * assigns it.
     */
    public MainFuncSecondEntranceInfo(int id) {
        this.id = id;
    }

    public MainFuncSecondEntranceInfo(int id, @DrawableRes int drawableId, @StringRes int funcNameId) {
        this.id = id;
        this.drawableId = drawableId;
        this.funcNameId = funcNameId;
    }

}
