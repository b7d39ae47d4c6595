/*
 * Dated list entry with a title, a summary and a check state.
 */
package com.gardatia.appmaster.common.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatedItem
{
    public String formatDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        // Formats timestamp, in epoch milliseconds, as year-month-day in the default locale and
        // time zone.
        return formatter.format(new Date(timestamp));
    }
    
    public long timestamp;
    
    public String summary;
    
    public boolean checked;
    
    public String title;
}
