/*
 * Keeps the permissions a caller needs, each with its hint, in one static map that every instance
 * shares, and keeps a refusal counter for each instance. Each constructor hands that map to the
 * subclass's setPermissionsDetails, which fills in permissions and hints. After that,
 * getPermissions, getDetails and removePermission all read or change the same map, so removing a
 * permission through one instance removes it for all. callBack is what runs once nothing is left
 * to request.
 */
package com.belrevex.open.fastaccess.channel.permission;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 运行权限要求由子类实现 <br>
 * 提供权限集合运用拒绝后的再次回调 和 提示信息单独由外部实现
 */
public abstract class Permission {
	/** 权限 -> 权限提示 */
	private static final Map<String, String> permissions = new HashMap<String, String>() {
		// A null or empty value never overwrites a non-empty hint already stored: the call returns
		// null and leaves the map unchanged. A later subclass that registers the same permission
		// without a hint therefore keeps the earlier hint.
		public String put(String key, String value) {
			String oldValue = get(key);
			// 防止被其他Permission重置权限提示语
			if(TextUtils.isEmpty(value) && !TextUtils.isEmpty(oldValue)) {
				return null;
			}
			
			return super.put(key, value);
		}
	};
	/** 权限被拒绝次数 */
	private int deniedCount = 0;
	/** 权限被拒时提示语 */
	private String deniedWarn;

    /**
     * 构造权限
     * 
     * @param deniedWarn
     *            权限被拒时提示语
     */
	public Permission(String deniedWarn) {
        super();
        this.deniedWarn = deniedWarn;
        setPermissionsDetails(permissions);
    }

    public Permission() {
        super();
        deniedWarn = "\u4ee5\u4e0b\u6743\u9650\u4e3a\u6e38\u620f\u4f7f\u7528\u65f6\u5fc5\u987b\u6743\u9650\uff0c\u9700\u8981\u8bbe\u7f6e\u4e3a\u5bb9\u8bb8\uff0c\u5426\u5219\u4f1a\u5f71\u54cd\u6e38\u620f\u8fd0\u884c";
        setPermissionsDetails(permissions);
    }

    /**
     * 批量权限
     * 
     * @return 需要的权限（Manifest.permission）的集合
     */
    public String[] getPermissions() {
        Set<String> keys = permissions.keySet();
        return keys.toArray(new String[0]);
    }

    /**
     * 去除权限
     * 
     * @param permission
     *            去除权限
     */
    public void removePermission(String permission) {
        permissions.remove(permission);
    }

    /**
     * 获取权限提示详情
     * 
     * @return 权限提示信息
     */
    public String getDetails() {
        Set<String> keys = permissions.keySet();
        StringBuilder sBuilder = new StringBuilder();

        for (String key : keys) {
            String detail = permissions.get(key);
            if (!TextUtils.isEmpty(detail)) {
                sBuilder.append("\n").append(detail);
            }
        }

        // Example: warning W with hints h1 and h2 gives W, newline, h1, newline, h2. Permissions
        // with no hint add nothing, and the order follows the HashMap's iteration order.
        return deniedWarn + sBuilder;
    }

    /**
     * 获取权限的提示 <br>
     * 
     * @param permission
     *            权限
     * @return 提示信息
     */
    public String getDetailsByPermission(String permission) {
        return permissions.get(permission);
    }

    /**
     * 设置相关权限提示信息
     * 
     * @param permission
     *            权限
     * @param detail
     *            权限提示
     */
    public static final void setPermissions(String permission, String detail) {
        permissions.put(permission, detail);
    }

    /**
     * 设置权限的提示信息
     * 
     * @param _permissions
     *            权限与提示信息对应集合
     */
    protected abstract void setPermissionsDetails(
            Map<String, String> _permissions);

    /** 再次请求 <br> */
    public abstract void callBack();

    /**
     * 权限是否被拒绝过多次 <br>
     * 拒绝两次后，必须去设置页进行设置
     * 
     * @return 被拒绝两次及以上返回true <br>
     *         其他情况返回false
     */
    public boolean isDenied() {
        // Counts the rounds refused on this instance only, so it turns true after two calls to
        // setDenied.
        return deniedCount >= 2;
    }

    /** 用户拒绝了申请，拒绝次数加一 */
    public void setDenied() {
        deniedCount++;
    }
}
