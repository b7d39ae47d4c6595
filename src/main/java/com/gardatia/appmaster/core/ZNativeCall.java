/*
 * Loads a native library when the class is initialized and declares static native methods
 * implemented there, along with four int constants and a helper that prints a throwable's stack
 * trace.
 */
package com.gardatia.appmaster.core;

import android.app.Application;

public class ZNativeCall {
    public static final int s1 = 1;
    public static final int s2 = 2;
    public static final int s3 = 3;
    public static final int s4 = 4;

    static {
        // If the library cannot be loaded, class initialization fails and none of the native
        // methods can be called.
        System.loadLibrary("uuapp-jni");
    }

    public static native boolean a1(String str);

    public static native boolean a2(String str);

    public static native boolean a3(String str);

    public static native int a4(int i);

    public static native int[] a5(int i);

    public static native int[] a6(int i, int i2);

    /**
     * Only prints to standard error; the throwable is not rethrown.
     */
    public static void logThrowable(Throwable t) {
        t.printStackTrace();
    }

    public static native int z0(Application application);

    public static native boolean z1(int i, int i2);

    public static native int z10(String str);

    public static native int z11(String str, String str2, String str3);

    public static native String z12(String str);

    public static native int z13(String str, String str2);

    public static native String z15(String str);

    public static native String z2(int i);

    public static native int z3(int i);

    public static native int z4(String str);

    public static native int z7(String str, String str2);

    public static native boolean z8(String str);
}
