package com.garvelor.playgamewala.activity.videostatus.model;

/**
 * One tag of the language row on the video list: the language id and name, and whether it is
 * the tag currently applied.
 */
public class Tagitems {
    private int mTagId;
    private String mTagName;
    private boolean selected;

    public int getmTagId() {
        return mTagId;
    }

    public void setmTagId(int mTagId) {
        this.mTagId = mTagId;
    }

    public String getmTagName() {
        return mTagName;
    }

    public void setmTagName(String mTagName) {
        this.mTagName = mTagName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
