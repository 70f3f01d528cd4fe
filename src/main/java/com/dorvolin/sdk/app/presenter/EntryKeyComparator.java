/*
 * Orders map entries by key using String.compareTo, so "B" sorts before "a" and "a10" before "a2".
 * ParamExitHandler.sortParams passes itself in when it sorts its parameters.
 */
package com.dorvolin.sdk.app.presenter;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator<Map.Entry<String, String>> {
    final ParamExitHandler handler;

    EntryKeyComparator(ParamExitHandler handler) {
        this.handler = handler;
    }

    public int compareEntries(Map.Entry<String, String> o1,
                       Map.Entry<String, String> o2) {
        return (o1.getKey()).toString().compareTo(o2.getKey());
    }

    @Override
    public int compare(Map.Entry<String, String> o1,
                       Map.Entry<String, String> o2) {
        return compareEntries(o1, o2);
    }

}
