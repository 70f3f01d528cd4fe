/*
 * Orders Map entries by key in String natural order, so an entry keyed app_id sorts before one
 * keyed time. Non-String keys throw ClassCastException, and a null key throws
 * NullPointerException.
 */
package com.dorvolin.sdk;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator
{
    final SYSSWLSDK sdk;

    EntryKeyComparator(SYSSWLSDK sdk)
    {
        this.sdk = sdk;
    }

    public int compareEntriesByKey(Map.Entry entry, Map.Entry otherEntry)
    {
        return ((String)entry.getKey()).toString().compareTo((String)otherEntry.getKey());
    }

    @Override
    public int compare(Object first, Object second)
    {
        return compareEntriesByKey((Map.Entry)first, (Map.Entry)second);
    }
}
