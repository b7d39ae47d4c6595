package com.gardatia.appmaster.common.model;

/**
 * The user's credentials: the token ("tk" header) and the user id ("uid" header and parameter),
 * both empty until the device is registered.
 */
public class DownloadTask {
    public String token;
    public String uid;

    public DownloadTask(String token, String uid) {
        this.token = token;
        this.uid = uid;
    }
}
