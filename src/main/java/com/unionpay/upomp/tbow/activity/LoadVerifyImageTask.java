/*
 * Loads the verify-code image for an Ivc off the UI thread. Back on the UI thread it hides the
 * spinner and shows either the downloaded image or a fallback drawable.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_10_Image_Checkout_Code;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

final class LoadVerifyImageTask extends AsyncTask<Void, Void, Drawable>

{
	private Ivc owner;

	LoadVerifyImageTask(Ivc ivc)
	{
		owner = ivc;
	}

	protected final Drawable doInBackground(Void... args)
	{
		// With no checkout code the URL is empty, so opening it fails, loadDrawable returns null,
		// and onPostExecute shows the fallback background.
		String url = owner.checkoutCode == null ? "" : UPay_5_10_Image_Checkout_Code.verifyNum_Url;
		return Ivc.loadDrawable(url);
	}

	protected final void onPostExecute(Drawable result)
	{
		super.onPostExecute(result);

		owner.progressBar.setVisibility(View.GONE);
		owner.verifyImage.setVisibility(View.VISIBLE);
		// A null result, from any load failure, sets the fallback as the background instead of
		// setting an image drawable.
		if (result == null)
		{
			int resId = MyBaseActivity.getResourceId("drawable", "upomp_tbow_input_btn_hq_click");
			owner.verifyImage.setBackgroundResource(resId);
		}
		else
			owner.verifyImage.setImageDrawable(result);
		Common.logE("onPostExecute", "imageView_verify_code VISIBLE");
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
	}
}
