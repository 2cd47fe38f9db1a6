/*
 * Drives a verify-code widget on a Tm host: an input field, the code image and a progress bar.
 * onStart asks the host to start a network request for a new checkout code. If the request starts,
 * the spinner replaces the image and the input is cleared; if it does not, the image is loaded at
 * once. setFinishURL, called while a request is pending, loads the image through
 * LoadVerifyImageTask. requestPending stops a second request from starting in the meantime.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.unionpay.upomp.tbow.network.upay.UPay_5_10_Image_Checkout_Code;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Ivc
{

	/**
	 * resource holds view ids in this order: input field, image, progress bar; clicks on the image
	 * go to VerifyClickListener.
	 */
	public Ivc(Tm host,int[] resource)
	{
		this.host = host;
		codeInput = (EditText) this.host.findViewById(resource[0]);
		verifyImage = (ImageView) this.host.findViewById(resource[1]);
		progressBar = (ProgressBar) this.host.findViewById(resource[2]);
		verifyImage.setOnClickListener(new VerifyClickListener(this));
	}

	/**
	 * Returns null when the URL cannot be opened or read, and the error is only printed.
	 */
	static Drawable loadDrawable(String url)
	{
		Drawable d = null;
		try (InputStream is = new URL(url).openStream())
		{
			d = Drawable.createFromStream(is, "test");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return d;
	}

	public String getEnterVerifyCode()
	{
		return codeInput.getText().toString();
	}

	/**
	 * Returns true while a request started by onStart has been neither finished nor closed.
	 */
	public boolean isFinishURL()
	{
		return requestPending;
	}

	public void onClosed()
	{
		verifyImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		requestPending = false;
		if (checkoutCode != null)
			checkoutCode = null;
	}

	public void onStart()
	{
		if (!requestPending)
		{
			checkoutCode = new UPay_5_10_Image_Checkout_Code();
			if (host.startNetConnect_NetVerifyCode(checkoutCode))
			{
				requestPending = true;
				verifyImage.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				codeInput.setText("");
			}
			else
			{
				LoadVerifyImageTask imageTask = new LoadVerifyImageTask(this);
				imageTask.execute();
				checkoutCode = null;
			}
		}
	}

	public void setEditText_Focus()
	{
		codeInput.requestFocus();
		codeInput.setFocusableInTouchMode(true);
	}

	public void setFinishURL()
	{
		if (requestPending)
		{
			LoadVerifyImageTask imageTask = new LoadVerifyImageTask(this);
			imageTask.execute();
		}
		// The host's network progress is cancelled only when the host's current request object is
		// this widget's checkout code.
		if (host.myUPayObject == checkoutCode)
		{
			host.netConnectProgressCancel_NetVerifyCode();
		}
		requestPending = false;
	}
	private EditText codeInput;
	ImageView verifyImage;
	ProgressBar progressBar;
	private boolean requestPending;
	private Tm host;
	UPay_5_10_Image_Checkout_Code checkoutCode;
}
