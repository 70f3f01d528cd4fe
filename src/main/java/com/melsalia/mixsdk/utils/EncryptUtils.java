/*
 * Hashes strings to lowercase hex via MessageDigest and decrypts line-based text files with
 * AESUtils. Hashing returns null on blank input or any failure, and the first line alone decides
 * whether a file is decrypted.
 */
package com.melsalia.mixsdk.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptUtils {
	private static String hash(String text, String algorithm) {
		String hashed = null;
		if (text == null || text.trim().length() == 0) {
			return hashed;
		}
		if (algorithm == null || algorithm.trim().length() == 0) {
			algorithm = "MD5";
		}
		
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance(algorithm);
			digest.reset();
			byte[] bytes = text.getBytes("UTF-8");
            digest.update(bytes);
            hashed = hex(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashed;
	}
	
	public static ArrayList getDecryptedAesFileList(InputStreamReader reader) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		ArrayList list = TextFileUtils.readLines(reader);
		// Only the first line is tested; if it is Base64, every line is decrypted and trimmed,
		// otherwise the lines come back unchanged.
		if (list.size() <= 0 || !Base64.isBase64((String) list.get(0))) {
			return list;
		} else {
			for (int i = 0, size = list.size(); i < size; i++) {
				list.set(i, AESUtils.decryptWithDefaultKey((String) list.get(i)).trim());
			}
			return list;
		}
	}
	
	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// Since & binds before |, the byte is masked and then 0x100 is set, so 0x0A becomes
			// 0x10A, hex "10a", and substring keeps "0a".
			sb.append(Integer.toHexString(0xFF & bytes[i] | 0x100).substring(1, 3));
		}
		return sb.toString();
	}

	public static String md5(String text) {
		return hash(text, "md5");
	}

	public static String sha(String text) {
		return hash(text, "sha");
	}
}
