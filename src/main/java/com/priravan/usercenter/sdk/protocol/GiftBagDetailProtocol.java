/*
 * Only renames GiftRequestProtocol: the body, API name and parsed result are the ones it inherits.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

/**
 * The detail page's claim of a gift: the same request as GiftRequestProtocol.
 */
public class GiftBagDetailProtocol extends GiftRequestProtocol {

	public GiftBagDetailProtocol(Context context, String giftId, int type) {
		super(context, giftId, type);
	}
}
