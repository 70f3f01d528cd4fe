/*
 * Looks up resource ids by name at run time through Resources.getIdentifier in the app's own
 * package, so layouts, strings, drawables and attributes are found without a compiled R class. It
 * also keeps a fixed name-to-index map for seven custom EditText attributes. The map's order
 * matches the id array from getCustomEditAttrIdentifers, so a caller can pair an index in the
 * array with an attribute name.
 */
package com.dorvolin.sdk.util;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

/**
 * 资源获取的工具类
 *
 */
public class ResourceUtil {

	/**
	 * 获取R.id的资源的id
	 */
	public static int getIdIdentifier(Context context, String idName) {
		return getResourceId(context, idName, "id");
	}

	/**
	 * 获取R.string的资源的id
	 */
	public static int getStringIdentifer(Context context, String stringName) {
		return getResourceId(context, stringName, "string");
	}

	/**
	 * 获取R.layout的资源的id
	 */
	public static int getLayoutIdentifier(Context context, String layoutName) {
		return getResourceId(context, layoutName, "layout");
	}

	/**
	 * 获取R.drawable中资源文件的id
	 */
	public static int getDrawableIdentifer(Context context, String drawable) {
		return getResourceId(context, drawable, "drawable");
	}

	/**
	 * 获取R.color中资源文件的id
	 */
	public static int getColorIdentifer(Context context, String color) {
		return getResourceId(context, color, "color");
	}

	/**
	 * 获取R.anim中资源文件的id
	 */
	public static int getAnimIdentifer(Context context, String anim) {
		return getResourceId(context, anim, "anim");
	}

	/**
	 * 获取R.style中资源文件的id
	 */
	public static int getStyleIdentifer(Context context, String style) {
		return getResourceId(context, style, "style");
	}

	/**
	 * 获取R.attr中资源文件的id
	 */
	public static int getAttrIdentifer(Context context, String attr) {
		return getResourceId(context, attr, "attr");
	}

	private static int getResourceId(Context context, String name, String type) {

		Resources resources = context.getResources();
		// getIdentifier returns 0 when no resource of that name and type exists, so callers must
		// treat 0 as not found.
		return resources.getIdentifier(name, type, context.getPackageName());

	}

	/**
	 * 自定义EditText样式所需属性及其下标
	 */
	private static Map MIN77CUSTOMATTRS = new HashMap();
	static {
		// These indices must stay in step with the order of the array in
		// getCustomEditAttrIdentifers, e.g. index 3 is inputType in both.
		MIN77CUSTOMATTRS.put("icon", 0);
		MIN77CUSTOMATTRS.put("hint", 1);
		MIN77CUSTOMATTRS.put("operation", 2);
		MIN77CUSTOMATTRS.put("inputType", 3);
		MIN77CUSTOMATTRS.put("tv_hint_begin", 4);
		MIN77CUSTOMATTRS.put("tv_click", 5);
		MIN77CUSTOMATTRS.put("tv_hint_end", 6);
	}

	/**
	 * 获取自定义EditText属性的下标，未知属性返回-1
	 */

	public static int getCustomAttrsId(String name) {
		int id = -1;
		if (MIN77CUSTOMATTRS.containsKey(name)) {
			// The values are boxed Integers in a raw map, so they are read back through toString
			// and parsed.
			id = Integer.parseInt(MIN77CUSTOMATTRS.get(name).toString());
		}
		return id;
	}

	/**
	 * 获取自定义EditText属性
	 */

	public static int[] getCustomEditAttrIdentifers(Context context) {

		String packageNames = context.getPackageName();
		// Each name is prefixed with the package and a colon; an attribute that cannot be found
		// leaves 0 at its index.
		int[] ids = new int[] {
				getAttrIdentifer(context, packageNames + ":" + "icon"),
				getAttrIdentifer(context, packageNames + ":" + "hint"),
				getAttrIdentifer(context, packageNames + ":" + "operation"),
				getAttrIdentifer(context, packageNames + ":" + "inputType"),
				getAttrIdentifer(context, packageNames + ":" + "tv_hint_begin"),
				getAttrIdentifer(context, packageNames + ":" + "tv_click"),
				getAttrIdentifer(context, packageNames + ":" + "tv_hint_end") };
		return ids;
	}

}
