/*
 * Single-method callback that receives a RemindMrg object together with an integer type.
 */
package com.priravan.usercenter.sdk.inter;

import com.priravan.usercenter.sdk.item.RemindMrg;

public interface RemindCallback {
	
	void onRemind(RemindMrg remindMrg, int type);
}
