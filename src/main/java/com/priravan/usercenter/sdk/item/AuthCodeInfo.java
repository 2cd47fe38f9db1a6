/*
 * Plain mutable holder for one auth-code request and its answer. Every field starts null, or 0 for
 * type, until a setter runs. No check ties the destination fields together.
 */
package com.priravan.usercenter.sdk.item;

/**
 * An auth-code request: where the code goes (login name, tel or email), its type, and the
 * code id the server answers with.
 */
public class AuthCodeInfo {

	private String loginName;
	private String tel;
	private String email;
	/**
	 * Stored as given; no range is checked here.
	 */
	private int type;
	private String validCode;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getValidCode() {
		return validCode;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}
}
