/*
 * Holds one app's uid, which is fixed by the constructor, along with a package name, a label and
 * prompt and forbid counts that are filled in through setters after creation. Every field except
 * uid can be changed at any time, and the counts start at 0 until they are set.
 */
package com.gardatia.appmaster.presentation.model;

/**
 * 应用实体
 */
public class AppItem {

    private final int uid;
    private String packageName;
    private String label;

    public int getUid() {
        return uid;
    }

    public void setPromptCount(int promptCount) {
        this.promptCount = promptCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setForbidCount(int forbidCount) {
        this.forbidCount = forbidCount;
    }

    private int promptCount;
    private int forbidCount;

    public AppItem(int uid) {
        this.uid = uid;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPromptCount() {
        return promptCount;
    }

    public int getForbidCount() {
        return forbidCount;
    }
}
