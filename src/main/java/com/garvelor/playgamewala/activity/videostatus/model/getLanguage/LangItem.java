package com.garvelor.playgamewala.activity.videostatus.model.getLanguage;

/**
 * One language of the video server's language list, as {"id":int,"name":string}. Id 0 is the
 * app's own "All" entry, which means no language filter.
 */
public class LangItem {
    private int id;
    private String name;

    public LangItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
