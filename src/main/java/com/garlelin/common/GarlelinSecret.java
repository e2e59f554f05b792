/*
 * Hex-encodes the MD5 digest of a string's UTF-8 bytes, for the chip-id code.
 */
package com.garlelin.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest helper used by GarlelinUtils.getChipId.
 */
public class GarlelinSecret {

	/**
	 * @return the MD5 digest of the text's UTF-8 bytes, as 32 lowercase hex digits
	 */
	public static String MD5(String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			// Masking turns the signed byte into 0 to 255, so %02x always prints two digits: byte
			// -1 becomes ff, not ffffffff.
			hex.append(String.format("%02x", b & 0xFF));
		}
		return hex.toString();
	}
}
