/*
 * Per-package tallies of allow, deny, ask, ignore, warn, sandbox and scan events, plus a score,
 * risk level, flags, uid and mode. Both constructors set every counter to 0, and the String
 * constructor then sets the package name. Two static helpers split a 16-bit value into its high
 * and low bytes, and equality and hashing go by package name.
 */
package com.gardatia.appmaster.common.model;

public class UsageCounter
{
    public String getPackageName()
    {
        return this.packageName;
    }

    public void setAllowCount(int paramInt)
    {
        this.allowCount = paramInt;
    }

    public void setPackageName(String paramString)
    {
        this.packageName = paramString;
    }

    public int getAllowCount()
    {
        return this.allowCount;
    }

    public void setDenyCount(int paramInt)
    {
        this.denyCount = paramInt;
    }

    public int getDenyCount()
    {
        return this.denyCount;
    }

    public void setAskCount(int paramInt)
    {
        this.askCount = paramInt;
    }

    public int getAskCount()
    {
        return this.askCount;
    }

    public void setIgnoreCount(int paramInt)
    {
        this.ignoreCount = paramInt;
    }

    public boolean equals(Object oobj)
    {
        UsageCounter localUsageCounter;
        boolean result;
        if ((oobj instanceof UsageCounter))
        {
            localUsageCounter = (UsageCounter) oobj;
            // The package names alone decide equality, so two counters for one package are equal
            // whatever their tallies.
            if (!this.packageName.equals(localUsageCounter.packageName))
            {
                return false;
            }
            result = true;
        } else {
            result = super.equals(oobj);
        }
        return result;

    }

    public int hashCode()
    {
        // Stays consistent with equals; a null package name hashes to 0.
        return this.packageName == null ? 0 : this.packageName.hashCode();
    }

    public int getIgnoreCount()
    {
        return this.ignoreCount;
    }

    public void setWarnCount(int paramInt)
    {
        this.warnCount = paramInt;
    }

    public int getWarnCount()
    {
        return this.warnCount;
    }

    public void setSandboxCount(int paramInt)
    {
        this.sandboxCount = paramInt;
    }

    public int getSandboxCount()
    {
        return this.sandboxCount;
    }

    public void setScanCount(int paramInt)
    {
        this.scanCount = paramInt;
    }

    public int getScanCount()
    {
        return this.scanCount;
    }

    public void setScore(int paramInt)
    {
        this.score = paramInt;
    }

    public int getScore()
    {
        return this.score;
    }

    public void setRiskLevel(int paramInt)
    {
        this.riskLevel = paramInt;
    }

    public int getRiskLevel()
    {
        return this.riskLevel;
    }

    public static int highByte(int paramInt)
    {
        // Keeps bits 8 to 15 and shifts them down, so 0x1234 gives 0x12. Bits above 15 are
        // dropped, so 0x12345 gives 0x23.
        return paramInt = (0xFF00 & paramInt) >> 8;
    }

    public void setFlags(int paramInt)
    {
        this.flags = paramInt;
    }

    public int getMode()
    {
        return this.mode;
    }

    public void setUid(int paramInt)
    {
        // Only -1 is mapped to 0; other negative values such as -2 are stored unchanged.
        if (-1 == paramInt)
        {
            paramInt = 0;
        }
        this.uid = paramInt;
    }

    public int getFlags()
    {
        return this.flags;
    }

    public static int lowByte(int paramInt)
    {
        // Keeps the lowest eight bits, so 0x1234 gives 0x34 and -1 gives 255.
        return paramInt &= 255;
    }

    public int getUid()
    {
        return this.uid;
    }

    public UsageCounter()
    {
        // Each field is set to 0 explicitly, which is the same as Java's default for an int.
        this.allowCount = 0;
        this.denyCount = 0;
        this.askCount = 0;
        this.ignoreCount = 0;
        this.warnCount = 0;
        this.sandboxCount = 0;
        this.scanCount = 0;
        this.score = 0;
        this.riskLevel = 0;
        this.flags = 0;
        this.uid = 0;
        this.mode = 0;
    }

    private int allowCount;
    
    private int denyCount;
    
    private int askCount;
    
    private int ignoreCount;
    
    private int warnCount;
    
    private int sandboxCount;
    
    private int scanCount;
    
    private int score;
    
    private int riskLevel;
    
    private int flags;
    
    private int uid;
    
    private int mode;
    
    private String packageName;

    public UsageCounter(String pkgName)
    {
        // Calls the no-argument constructor first, so every counter is zeroed before the package
        // name is set.
        this();
        this.packageName = pkgName;
    }
}
