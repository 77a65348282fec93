/*
 * Converts bytes to lowercase hex and computes MD5 digests of a string or of a file's contents as
 * 32-character hex. Both digest methods pass the raw digest to toHexString and return null instead
 * of throwing when anything fails.
 */
package com.valrevio.kdtk._backbone.customview.richtextview;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class MD5Util {

	private final static char[] HEX_DIGIT = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	private final static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 转成16进制字符串(小写)
	 * 
	 * @param byt
	 * @return
	 */
	public static String toHexString(byte[] byt) {
		if (byt == null) {
			return null;
		}
		return toHexString(byt, 0, byt.length);
	}

	public static String toHexString(byte[] byt, int start, int noOfBit) {
		if (byt == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// start is the first index and noOfBit an exclusive end index, not a count; indexes past
		// the array end the loop, so (byt, 1, 3) gives hex for bytes 1 and 2.
		for (int i = start; i < noOfBit; i++) {
			if(i >= byt.length){
				break;
			}
			// The high nibble comes first, so byte 0x3C gives "3c"; the masks keep the index in
			// 0..15 even for negative bytes.
			char hex1 = hexDigits[((int) byt[i] & 0xF0) >> 4];
			char hex2 = hexDigits[(int) byt[i] & 0xF];
			sb.append(hex1).append(hex2);
		}
		return sb.toString();
	}
	/**
	 * MD5摘要(16进制)
	 * 
	 * @param str 要计算的字符串
	 * @return
	 */
	public static String getMD5(String str) {
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII text hashes as encoded by
			// that charset.
			byte[] byt = md.digest(str.getBytes());
			result = toHexString(byt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public static String getMD5(File file) {
		String md5 = null;
		FileInputStream fis = null;
		try {
			MessageDigest md5Digest = MessageDigest.getInstance("MD5");
			fis = new FileInputStream(file);

			byte[] buffer = new byte[8 * 1024];
			int got = -1;
			// Reads 8 KB at a time, so a large file is hashed without being loaded whole.
			while ((got = fis.read(buffer)) != -1) {
				md5Digest.update(buffer, 0, got);
			}

			md5 = toHexString(md5Digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception e) {
			}
		}
		return md5;
	}
}
