/*
 * Holds one game role's data plus a scene code saying at which point in the game flow the data is
 * reported. The five SCENE constants are the values meant for scene_Id. The no-argument
 * constructor fills every field with a non-null default, and setters then overwrite fields one at
 * a time; the full constructor sets all twelve at once. Nothing checks ranges or nulls, so any int
 * is kept as the scene and setters can store null strings.
 */
package com.ys.sdk.base.model;

/**
 * 角色实体类
 */
public class RoleInfo {
    /**
     * Scene codes run 1 to 5 in game-flow order; because scene_Id is a plain int, a value outside
     * this set is stored unchanged.
     */
    public static final int SCENE_SELECT_SERVER = 1;//选择服务信息
    public static final int SCENE_CREATE_ROLE = 2;//创建角色
    public static final int SCENE_ENTER_GAME = 3;//进入游戏
    public static final int SCENE_LEVEL_UP = 4;//角色升级
    public static final int SCENE_REINCARNATE = 5;//角色转生

    private int scene_Id;//case: 1,查询用限定字段；2,创建角色时限定字段；3,角色进入游戏时限定字段；4,角色升级管理限定字段；5，角色转生管理限定字段
    private String roleId;// 仅限角色的id，无需拼接区服
    private String roleName;//角色名
    private int roleLevel;//等级
    private String serverId;//服务器id
    private String severName;//服务器名称
    private int balance;//货币余额（默认：0）
    private int vip;//VIP等级
    private String partyName;//帮派名称
    /**
     * Seconds since the epoch rather than milliseconds: a System.currentTimeMillis() value does
     * not fit an int and must be divided by 1000 first.
     */
    private int roleCTime;//创角时间，10位时间戳
    private int roleLevelMTime;//角色等级变化时间，10位时间戳
    private int reincarnateLevel;//转生等级，默认0

    /**
     * Arguments map to fields in declaration order. roleId/roleName and serverId/severName are
     * adjacent String pairs, so swapping either pair still compiles.
     */
    public RoleInfo(int scene_Id, String roleId, String roleName, int roleLevel, String serverId, String severName, int balance, int vip, String partyName, int roleCTime, int roleLevelMTime, int reincarnateLevel) {
        this.scene_Id = scene_Id;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.severName = severName;
        this.balance = balance;
        this.vip = vip;
        this.partyName = partyName;
        this.roleCTime = roleCTime;
        this.roleLevelMTime = roleLevelMTime;
        this.reincarnateLevel = reincarnateLevel;
    }

    /**
     * Defaults are the select-server scene, level 1, empty strings and zeros, so readers and
     * toString never meet null unless a setter passes one.
     */
    public RoleInfo() {
        this.scene_Id = SCENE_SELECT_SERVER;
        this.roleId = "";
        this.roleName = "";
        this.roleLevel = 1;
        this.serverId = "";
        this.severName = "";
        this.balance = 0;
        this.vip = 0;
        this.partyName = "";
        this.roleCTime = 0;
        this.roleLevelMTime = 0;
        this.reincarnateLevel = 0;
    }

    public int getScene_Id() {
        return scene_Id;
    }

    public void setScene_Id(int scene_Id) {
        this.scene_Id = scene_Id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getSeverName() {
        return severName;
    }

    public void setSeverName(String severName) {
        this.severName = severName;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(int roleCTime) {
        this.roleCTime = roleCTime;
    }

    public int getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(int roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public int getReincarnateLevel() {
        return reincarnateLevel;
    }

    public void setReincarnateLevel(int reincarnateLevel) {
        this.reincarnateLevel = reincarnateLevel;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so an empty roleId
        // prints as roleId='' and a null one as roleId='null'.
        return "RoleInfo{" +
                "scene_Id=" + scene_Id +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", serverId='" + serverId + '\'' +
                ", severName='" + severName + '\'' +
                ", balance=" + balance +
                ", vip=" + vip +
                ", partyName='" + partyName + '\'' +
                ", roleCTime=" + roleCTime +
                ", roleLevelMTime=" + roleLevelMTime +
                ", reincarnateLevel=" + reincarnateLevel +
                '}';
    }
}
