/*
 * Encrypts and decrypts text with AES keyed by the 16-byte MD5 digest of the key string,
 * converting text to bytes as UTF-8 and carrying the ciphertext as one-line Base64. md5 gives the
 * same kind of digest as 32 lowercase hex digits. Failures in encrypt and decrypt are logged and
 * give null.
 */
package com.priravan.usercenter.sdk.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's encoding: AES keyed with the MD5 of the app secret, carried as Base64 text.
 * Both the SDK and the server use it.
 */
public class CryptoUtils {

	public static String encrypt(String text, String key) {
		if (text == null) {
			return null;
		}
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			Logger.e("CryptoUtils", e);
			return null;
		}
	}

	/** Null for empty or undecodable text. */
	public static String decrypt(String text, String key) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		try {
			byte[] in = Base64.decode(text, Base64.NO_WRAP);
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), "UTF-8");
		} catch (Exception e) {
			Logger.e("CryptoUtils", e);
			return null;
		}
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps each byte to 0 to 255 before formatting, so every byte gives
				// exactly two digits; for example, -1 becomes ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// A 16-byte digest makes this AES-128; a null key is hashed as the text null.
		byte[] raw = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(raw, "AES"));
		return cipher;
	}
}
