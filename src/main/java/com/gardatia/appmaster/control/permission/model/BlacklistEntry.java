/*
 * Holds one blacklist row: a salted hash, a code, and a type flag that lets the row match any
 * code. hashMd5 makes the salted hash that BlackListDb looks names up by. Equality and hashCode
 * use md5 alone, so a set keeps one entry per hash.
 */
package com.gardatia.appmaster.control.permission.model;

import android.text.TextUtils;

import com.gardatia.appmaster.util.Md5Util;

public class BlacklistEntry {
    private String md5;
    private int code = 0;
    private boolean type;

    public BlacklistEntry() {
    }

    public BlacklistEntry(String md5, int code, boolean type) {
        this.md5 = md5;
        this.code = code;
        this.type = type;
    }

    /**
     * A null or empty name returns "" without hashing.
     */
    public static String hashMd5(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }

        return Md5Util.stringMd5("uu" + pkgName + "safe");
    }

    public String getMd5() {
        return md5;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * With type true, every code matches. Otherwise only an equal code matches, so code 3 gives
     * matchesCode(3) true and matchesCode(4) false.
     */
    public boolean matchesCode(int code) {
        if (this.type || this.code == code) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isType() {
        return this.type;
    }

    @Override
    public boolean equals(Object o) {
        boolean rtn = false;
        if (o instanceof BlacklistEntry) {
            BlacklistEntry other = (BlacklistEntry) o;
            rtn = this.md5.equals(other.md5);
        } else {
            rtn = super.equals(o);
        }
        return rtn;
    }

    /**
     * This agrees with equals by using md5 only, and returns 0 when md5 is null.
     */
    @Override
    public int hashCode() {
        return md5 == null ? 0 : md5.hashCode();
    }
}
