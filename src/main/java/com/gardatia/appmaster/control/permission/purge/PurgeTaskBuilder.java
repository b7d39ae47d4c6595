package com.gardatia.appmaster.control.permission.purge;

/**
 * Fluent builder; build() puts tag into the task's packageName and label into its tag.
 */
public class PurgeTaskBuilder {

    int userId;
    String sourcePath;
    public boolean forced;
    String label, tag;

    public PurgeTask2 build() {
        return new PurgeTask2(this);
    }

    public PurgeTaskBuilder setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public PurgeTaskBuilder setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
        return this;
    }

    public PurgeTaskBuilder setForced(boolean forced) {
        this.forced = forced;
        return this;
    }

    public PurgeTaskBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PurgeTaskBuilder setLabel(String label) {
        this.label = label;
        return this;
    }
}
