/*
 * Defines the single hook through which the SDK hands the game each result string, together with
 * its CPInfo.
 */
package com.priravan.usercenter.sdk.inter;

import com.priravan.usercenter.sdk.item.CPInfo;

/**
 * The game's callback: results arrive as JSON whose callback_key is key_login, key_pay or key_logout.
 */
public interface AnzhiCallback {
	void onCallback(CPInfo cpInfo, String result);
}
