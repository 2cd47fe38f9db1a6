/*
 * Carries a payment order between Android components as a Parcelable. writeToParcel puts the four
 * fields in a fixed order, and CREATOR reads them back in that same order into a fresh item.
 */
package com.priravan.usercenter.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order the game asks to pay: which item, amount, description and the game's own data.
 */
public class PaymentItem implements Parcelable {

	/**
	 * An index chosen by the game; no range is checked.
	 */
	private int which;
	private float money;
	private String desc;
	private String callBackInfo;

	public static final Parcelable.Creator<PaymentItem> CREATOR = new Parcelable.Creator<PaymentItem>() {
		@Override
		public PaymentItem createFromParcel(Parcel in) {
			// Reads must follow writeToParcel exactly (int, float, string, string); adding a field
			// means adding it at the same place in both methods.
			PaymentItem item = new PaymentItem();
			item.which = in.readInt();
			item.money = in.readFloat();
			item.desc = in.readString();
			item.callBackInfo = in.readString();
			return item;
		}

		@Override
		public PaymentItem[] newArray(int size) {
			return new PaymentItem[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(which);
		out.writeFloat(money);
		out.writeString(desc);
		out.writeString(callBackInfo);
	}

	public int getWhich() {
		return which;
	}

	public void setWhich(int which) {
		this.which = which;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCallBackInfo() {
		return callBackInfo;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}
}
