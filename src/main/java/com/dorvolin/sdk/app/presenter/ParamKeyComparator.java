/*
 * Compares map entries by key with String.compareTo, a code-unit order where uppercase sorts
 * before lowercase. ParamBackHandler.sortParams creates one per call to sort its parameter
 * entries.
 */
package com.dorvolin.sdk.app.presenter;

import java.util.Comparator;
import java.util.Map;

class ParamKeyComparator implements Comparator<Map.Entry<String, String>> {
    final ParamBackHandler handler;

    ParamKeyComparator(ParamBackHandler handler) {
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
