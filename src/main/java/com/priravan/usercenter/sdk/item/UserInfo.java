/*
 * Holds one user's identity and token. LoginProtocol.keepLogin fills it from a login reply,
 * writing tel and email straight into the public fields, and LoginTimecomparator orders saved
 * accounts.
 */
package com.priravan.usercenter.sdk.item;

import java.util.Comparator;

/**
 * The logged-in user, or one saved account of the login history.
 */
public class UserInfo {

	public String uid;
	public String tel;
	public String email;
	private String loginName;
	private String nickname;
	private String userToken;
	private String image;
	/**
	 * Defaults to 0 when never set, so such an account sorts after every account that has a time.
	 */
	private long loginTime;

	/** Newest login first. */
	public static class LoginTimecomparator implements Comparator<UserInfo> {
		@Override
		public int compare(UserInfo a, UserInfo b) {
			// The arguments are swapped to sort newest first, and Long.compare avoids the overflow
			// a subtraction could hit; times 200 and 100 put 200 first.
			return Long.compare(b.loginTime, a.loginTime);
		}
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
}
