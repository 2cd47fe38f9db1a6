/*
 * Plain mutable holder for the game's settings. BaseProtocol copies the app key into every request
 * head and uses the secret both to encrypt traffic and to build the sign, so both must be set
 * before any request runs.
 */
package com.priravan.usercenter.sdk.item;

/**
 * What the game hands the SDK: its app key and secret, channel and name.
 */
public class CPInfo {

	private String appKey;
	/**
	 * Never sent as is in the code shown: it serves only as the encryption key and as part of the
	 * sign input.
	 */
	private String secret;
	private String channel;
	private String gameName;
	private boolean openOfficialLogin;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public boolean isOpenOfficialLogin() {
		return openOfficialLogin;
	}

	public void setOpenOfficialLogin(boolean openOfficialLogin) {
		this.openOfficialLogin = openOfficialLogin;
	}
}
