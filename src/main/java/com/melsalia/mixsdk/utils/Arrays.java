/*
 * Linear search for an element equal to the object; null or empty arrays yield false.
 */
package com.melsalia.mixsdk.utils;

public class Arrays {
	public static boolean contain(Object[] objArray, Object object) {
		if(objArray == null || objArray.length == 0) {
			return false;
		}
		for(Object item : objArray) {
			if(item.equals(object)) {
				return true;
			}
		}
		return false;
	}
}
