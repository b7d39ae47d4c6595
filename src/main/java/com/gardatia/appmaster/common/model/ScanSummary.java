/*
 * Three counters for a scan: total, count and enabled.
 */
package com.gardatia.appmaster.common.model;

public class ScanSummary
{
    
    public int total;
    
    public int count;
    
    public int enabled;
}
