package com.melsalia.mixsdk.model;

import java.util.ArrayList;

/**
 * 用户额外信息申明
 */
public class UserExtraData {
	
	/**
	 * Allowed values for dataType; the setter stores any int without checking.
	 */
	public static final int TYPE_SELECT_SERVER = 1;
	public static final int TYPE_CREATE_ROLE = 2;
	public static final int TYPE_ENTER_GAME = 3;
	public static final int TYPE_LEVEL_UP = 4;
	public static final int TYPE_EXIT_GAME = 5;
	
	/**
	 * 数据类型
	 */
	private int dataType;
	
	/**
	 * 游戏角色的ID
	 */
	private String roleID;
	
	/**
	 * 游戏角色名称
	 */
	private String roleName;
	
	/**
	 * 游戏角色等级
	 */
	private String roleLevel;
	
	/**
	 * 游戏角色等级时间
	 */
	private String roleLevelMTime;
	
	/**
	 * 服务器的ID
	 */
	private int serverID;
	
	/**
	 * 服务器的名称
	 */
	private String serverName;
	
	/**
	 * 游戏角色拥有的金币数
	 */
	private int moneyNum;
	
	/**
	 * VIP等级
	 */
	private int vipLevel;
	
	/**
	 * 角色创建时间
	 */
	private long createRoleTime;
	
	/**
	 * 角色职业ID
	 */
	private int professionId;
	
	/**
	 * 角色职业
	 */
	private String profession;
	
	/**
	 * 角色性别
	 */
	private String gender;
	
	/**
	 * 角色战斗力
	 */
	private int power;
	
	/**
	 * 工会ID
	 */
	private int partyid;

	/**
	 * 工会名称
	 */
	private String partyname;
	
	/**
	 * 角色在工会中的ID
	 */
	private int partyroleid;
	
	/**
	 * 角色在工会中的角色名称
	 */
	private String partyrolename;
	
	/**
	 * 好友申明
	 */
	private ArrayList friend;
	
	/**
	 * json好友申明
	 */
	private String JsonFriend;

	/**
	 * 获取创建角色的时间
	 * @return 创建角色的时间
	 */
	public long getCreateRoleTime() {
		return createRoleTime;
	}

	/**
	 * 获取数据类型
	 * @see UserExtraData
	 * @return TYPE_SELECT_SERVER = 1;<br>
	 * TYPE_CREATE_ROLE = 2;<br>
	 * TYPE_ENTER_GAME = 3;<br>
	 * TYPE_LEVEL_UP = 4;<br>
	 * TYPE_EXIT_GAME = 5<br>
	 */
	public int getDataType() {
		return dataType;
	}

	/**
	 * 获取用户好友申明
	 * @return 好友信息
	 */
	public ArrayList getFriend(){
		// Creates the list lazily, so this getter never returns null and the caller may add to the
		// returned list directly.
		if (friend == null){
			friend = new ArrayList();
		}
		return friend;
	}
	
	/**
	 * 获取用户好友json数据
	 * @return 用户好友json数据
	 */
	public String getFriendWithJson(){
		// The string set by setFriend(String) wins over the list, even once the list is filled
		// later.
		if (JsonFriend != null){
			return JsonFriend;
		}
		// Reads the list through getFriend, so with no friends set this gives "[]".
		return getFriend().toString();
	}
	
	/**
	 * 获取角色性别
	 * @return 角色性别
	 */
	public String getGender(){
		return gender;
	}
	
	/**
	 * 获取金币数
	 * @return 金币数
	 */
	public int getMoneyNum() {
		return moneyNum;
	}

	/**
	 * 获取帮派ID
	 * @return 
	 */
	public int getPartyid() {
		return partyid;
	}

	/**
	 * 获取帮派名称
	 * @return
	 */
	public String getPartyname() {
		return partyname;
	}

	/**
	 * 获取帮派角色ID
	 * @return 角色ID
	 */
	public int getPartyroleid() {
		return partyroleid;
	}

	/**
	 * 获取帮派角色Name
	 * @return 
	 */
	public String getPartyrolename() {
		return partyrolename;
	}

	/**
	 * 获取角色战斗力
	 * @return 
	 */
	public int getPower() {
		return power;
	}
	
	/**
	 * 获取职业
	 * @return 职业
	 */
	public String getProfession(){
		return profession;
	}
	
	/**
	 * 获取职业ID
	 * @return 职业ID
	 */
	public int getProfessionId(){
		return professionId;
	}

	/**
	 * 获取角色ID
	 * @return
	 */
	public String getRoleID() {
		return roleID;
	}

	/**
	 * 获取角色等级
	 * @return 
	 */
	public String getRoleLevel() {
		return roleLevel;
	}

	/**
	 * 获取角色等级时间
	 * @return
	 */
	public String getRoleLevelMTime() {
		return roleLevelMTime;
	}

	/**
	 * 获取角色名
	 * @return
	 */
	public String getRoleName() {
		return roleName;
	}

	/**
	 * 获取服务器ID
	 * @return
	 */
	public int getServerID() {
		return serverID;
	}

	/**
	 * 获取服务器名
	 * @return
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * 获取VIP等级
	 * @return
	 */
	public int getVipLevel() {
		return vipLevel;
	}

	/**
	 * 设置角色创建时间
	 * @param createRoleTime
	 */
	public void setCreateRoleTime(long createRoleTime) {
		this.createRoleTime = createRoleTime;
	}

	/**
	 * 设置数据类型
	 * @see UserExtraData
	 * @param dataType 为 以下常量之一<br>
	 * TYPE_SELECT_SERVER = 1;<br>
	 * TYPE_CREATE_ROLE = 2;<br>
	 * TYPE_ENTER_GAME = 3;<br>
	 * TYPE_LEVEL_UP = 4;<br>
	 * TYPE_EXIT_GAME = 5<br>
	 */
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	/**
	 * 设置好友json数据，为null时记为"无"
	 * @param jsonstr
	 */
	public void setFriend(String jsonstr){
		// Once called, getFriendWithJson returns this value and no longer reads the list; a null
		// argument is stored as "无" so it stays non-null.
		JsonFriend = jsonstr;
		if (JsonFriend == null){
			JsonFriend = "无";
		}
	}
	
	/**
	 * 设置好友申明
	 * @param friend 好友申明
	 */
	public void setFriend(ArrayList friend){
		// Keeps the caller's list itself, so later changes to it appear in getFriend and toString.
		this.friend = friend;
	}
	
	/**
	 * 设置性别
	 * @param gender 性别参数
	 */
	public void setGender(String gender){
		this.gender = gender;
	}

	/**
	 * 设置金币数
	 * @param moneyNum 
	 */
	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	/**
	 * 设置帮派ID
	 * @param partyid
	 */
	public void setPartyid(int partyid) {
		this.partyid = partyid;
	}

	/**
	 * 设置帮派Name
	 * @param partyname
	 */
	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	/**
	 * 设置帮派角色ID
	 * @param partyroleid
	 */
	public void setPartyroleid(int partyroleid) {
		this.partyroleid = partyroleid;
	}

	/**
	 * 设置帮派角色Name
	 * @param partyrolename
	 */
	public void setPartyrolename(String partyrolename) {
		this.partyrolename = partyrolename;
	}

	/**
	 * 设置角色战力
	 * @param power
	 */
	public void setPower(int power) {
		this.power = power;
	}
	
	/**
	 * 设置职业
	 * @param profession 职业
	 */
	public void setProfession(String profession){
		this.profession = profession;
	}
	
	/**
	 * 设置职业ID
	 * @param professionId 职业ID
	 */
	public void setProfessionId(int professionId){
		this.professionId = professionId;
	}

	/**
	 * 设置角色ID
	 * @param roleID
	 */
	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	/**
	 * 设置角色等级
	 * @param roleLevel
	 */
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	/**
	 * 设置角色等级时间
	 * @param roleLevelMTime 角色等级时间
	 */
	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}

	/**
	 * 设置角色名称
	 * @param roleName
	 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * 设置服务器ID
	 * @param serverID
	 */
	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	/**
	 * 设置服务器名称
	 * @param serverName
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * 设置VIP等级
	 * @param vipLevel
	 */
	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	/**
	 * 获取字符串
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists every field except roleLevelMTime; the friend list prints through its elements'
		// toString, which for Friend is its JSON text.
		StringBuffer sb = new StringBuffer();
		
		sb.append("UserExtraData [");
		sb.append("dataType=" + dataType);
		sb.append(", roleID=" + roleID);
		sb.append(", roleName=" + roleName);
		sb.append(", roleLevel=" + roleLevel);
		sb.append(", serverID=" + serverID);
		sb.append(", serverName=" + serverName);
		sb.append(", moneyNum=" + moneyNum);
		sb.append(", vipLevel=" + vipLevel);
		sb.append(", createRoleTime=" + createRoleTime);
		sb.append(", professionId=" + professionId);
		sb.append(", profession=" + profession);
		sb.append(", gender=" + gender);
		sb.append(", power=" + power);
		sb.append(", partyid=" + partyid);
		sb.append(", partyname=" + partyname);
		sb.append(", partyroleid=" + partyroleid);
		sb.append(", partyrolename=" + partyrolename);
		sb.append(", friend=" + friend);
		sb.append(", JsonFriend=" + JsonFriend);
		sb.append("]");
		return sb.toString();
	}
	
}
