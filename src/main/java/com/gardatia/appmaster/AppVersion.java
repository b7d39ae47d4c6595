package com.gardatia.appmaster;

public class AppVersion {
    /**
     * The build number is kept as a string, converted once when the class loads.
     */
    public static final String BUILD_NUMBER = Integer.toString(343);

    public static String getVersionName() {
        return "3.0.1.dev";
    }

    public static String getBuildNumber() {
        return BUILD_NUMBER ;
    }
}
