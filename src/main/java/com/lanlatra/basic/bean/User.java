/*
 * The signed-in user's id and profile. getInstance() reads the User from Global, and isLogin() is
 * true whenever Global holds one.
 */
package com.lanlatra.basic.bean;

import common.global.Global;

/** The signed-in user, kept in common.global.Global; none is stored while signed out. */
public class User {
    private long id;
    /**
     * Starts as an empty UserInfo, so a new User has a profile object whose nickname and avatar
     * are null.
     */
    private UserInfo userInfo = new UserInfo();

    public static class UserInfo {
        private String nickname;
        private String avatar;

        public String getNickname() { return nickname; }

        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getAvatar() { return avatar; }

        public void setAvatar(String avatar) { this.avatar = avatar; }
    }

    public static User getInstance() { return Global.getInstance().get(User.class); }

    public static boolean isLogin() { return getInstance() != null; }

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    /**
     * The numeric id as text; the default 0 gives "0".
     */
    public String getUserId() { return String.valueOf(id); }

    public UserInfo getUserInfo() { return userInfo; }
}
