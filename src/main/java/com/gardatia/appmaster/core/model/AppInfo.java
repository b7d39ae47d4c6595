/*
 * Mutable holder for one app entry, whose int id is fixed by the constructor. Each other field has
 * a getter and setter that store or return the value as given, with no checks. Until a setter
 * runs, score and count read as 0, the three flags read as false, and title, description and the
 * extras map read as null.
 */
package com.gardatia.appmaster.core.model;

import java.util.Map;

public class AppInfo {
    private final int id;
    private int score;
    private int count;
    private boolean enabled;
    private boolean visible;
    private boolean pinned;
    private String title;
    private String description;
    private Map extra;

    public AppInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map getExtras() {
        return extra;
    }

    /**
     * Stores the map reference itself, so later changes to the caller's map show through
     * getExtras.
     */
    public void setExtras(Map extras) {
        this.extra = extras;
    }
}
