package com.gardatia.appmaster;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcels that go to PurgeService: a purge request (EXT_REQS) and an install result
 * (EXT_INSTALL_RESULT).
 */
public class Purge {

    /**
     * One purge request: the source APK path and the tag (the package name).
     */
    public static class Request implements Parcelable {
        public final String sourcePath;
        public final String tag;

        public Request(PurgeRequestBuilder builder) {
            this.sourcePath = builder.packageName;
            this.tag = builder.apkPath;
        }

        Request(Parcel in) {
            this.sourcePath = in.readString();
            this.tag = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sourcePath);
            dest.writeString(tag);
        }

        public static final Creator<Request> CREATOR = new Creator<Request>() {
            @Override
            public Request createFromParcel(Parcel source) {
                return new Request(source);
            }

            @Override
            public Request[] newArray(int size) {
                return new Request[size];
            }
        };
    }

    /**
     * The end of one install: the purge type (getPurgeType()), the install result code (an index of
     * PurgeReporter.INS_RESULT_KEYS), the installer's own result and whether it was automatic.
     */
    public static class InstallApkResult implements Parcelable {
        final String packageName;
        final int progress;
        final String apkPath;
        final int total;
        final int status;
        final boolean purged;

        public InstallApkResult(InstallApkResultBuilder builder) {
            this.packageName = builder.packageName;
            this.progress = builder.progress;
            this.apkPath = builder.apkPath;
            this.total = builder.total;
            this.status = builder.status;
            this.purged = builder.purged;
        }

        InstallApkResult(Parcel in) {
            this.packageName = in.readString();
            this.progress = in.readInt();
            this.apkPath = in.readString();
            this.total = in.readInt();
            this.status = in.readInt();
            this.purged = in.readInt() != 0;
        }

        /** The codes UNI_INS_ORI_SUCCESS, UNI_INS_SUCCESS, INS_SUCCESS, UNI_MTL_INS_SUCCESS, MTL_INS_SUCCESS. */
        public static boolean isSuccess(int code) {
            return code == 7 || code == 10 || code == 13 || code == 20 || code == 26;
        }

        /** The purge type, which picks the handler. */
        public int getPurgeType() {
            return status;
        }

        public int getResultCode() {
            return progress;
        }

        public int getResultFlag() {
            return total;
        }

        public boolean isReady() {
            return purged;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(packageName);
            dest.writeInt(progress);
            dest.writeString(apkPath);
            dest.writeInt(total);
            dest.writeInt(status);
            dest.writeInt(purged ? 1 : 0);
        }

        public static final Creator<InstallApkResult> CREATOR = new Creator<InstallApkResult>() {
            @Override
            public InstallApkResult createFromParcel(Parcel source) {
                return new InstallApkResult(source);
            }

            @Override
            public InstallApkResult[] newArray(int size) {
                return new InstallApkResult[size];
            }
        };
    }
}
