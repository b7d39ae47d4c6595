package com.gardatia.appmaster.control.permission.purge;

import java.io.File;

import org.json.JSONObject;

import com.gardatia.appmaster.common.model.AppBundle;

/**
 * State of one queued job; the handlers read and set its package-private fields directly.
 */
public class PurgeTask2 {
    Runnable onFinish;
    FileCopier callback;
    File outputDir;
    boolean finished;

    boolean cancelled;
    boolean ready;
    int userId;
    File installFile;
    int rank;
    boolean rankSet;
    int level;
    String tag;
    int index;
    boolean silent;
    AppBundle extInfo;
    JSONObject infoJson;
    String packageName;
    File sourceFile;
    int retryCount;
    boolean nativeOk;

    long startTime;
    long endTime;
    int count;
    int resultCode;
    int resultFlag;
    private boolean forced;

    int state;

    JSONObject extraJson;
    boolean fromSystem;
    boolean nativeCheck;

    public PurgeTask2() {
    }


    public PurgeTask2(PurgeTaskBuilder builder) {
        // The builder's tag becomes packageName and its label becomes tag.
        packageName = builder.tag;
        if (builder.sourcePath != null) {
            sourceFile = new File(builder.sourcePath);
        }
        userId = builder.userId;
        tag = builder.label;
        forced = builder.forced;
    }

    /**
     * onFinish may block while the handler is paused; the finished flag is read only after it
     * returns.
     */
    final boolean runFinishCallback() {
        if (onFinish != null) {
            onFinish.run();
        }
        return finished;
    }


    /**
     * False when either side is null, so two nulls never match.
     */
    static boolean equalsSafe(Object fst, Object snd) {
        return fst != null && snd != null && fst.equals(snd);
    }

    public JSONObject getInfoJson() {
        return infoJson;
    }

    public CharSequence getDisplayName() {
        // Needs sourceFile to be set when extInfo is null.
        return extInfo != null ? extInfo.getLabel() : sourceFile.getName();
    }

    public String getLabel() {
        // Gives extInfo's package name when present, else packageName, which may be null.
        return extInfo != null ? extInfo.getPackageName() : packageName != null ? packageName : null;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isReady() {
        return ready;
    }

    public void setRank(int r) {
        this.rankSet = true;
        this.rank = r;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getExtValue() {
        return extInfo != null ? extInfo.versionCode : 0;
    }

    public int getCount() {
        return count;
    }

    public String getPackageName() {
        return packageName;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    public File getInstallFile() {
        return installFile;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isFromSystem() {
        return fromSystem;
    }

    public int getRank() {
        return rank;
    }

    public int getUserId() {
        return userId;
    }

    public int getLevel() {
        return level;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getResultFlag() {
        return resultFlag;
    }

    public boolean isForced() {
        return forced;
    }

    public boolean isExtEnabled() {
        return extInfo != null ? extInfo.hasMinSdk() : false;
    }

    public int getState() {
        return this.state;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public boolean isNativeOk() {
        return this.nativeOk;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public int getIndex() {
        return index;
    }

    public String getTag() {
        return tag;
    }

    public String getSourceFilePath() {
        // Empty string, never null, when no source file is set.
        return sourceFile == null ? "" : sourceFile.getAbsolutePath();
    }

    public boolean isSilent() {
        return silent;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof PurgeTask2) {
            if (((PurgeTask2) obj).userId != userId) {
                return false;
            }
            if (equalsSafe(((PurgeTask2) obj).sourceFile, sourceFile)) {
                return true;
            }
            if (equalsSafe(((PurgeTask2) obj).tag, tag)) {
                return true;
            }
            return super.equals(obj);
        }
        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
