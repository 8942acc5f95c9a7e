/*
 * Produces lowercase hex MD5 digests of strings. getToken builds a fixed-order
 * "secret=…&userId=…&timestamp=…" string and hashes it through getMD5, which hashes with byte2hex.
 */
package cn.selvolix.customlib.util;

import java.security.MessageDigest;

public class MD5 {

	public MD5() {
	}

	public static String byte2hex(byte[] b) {
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF maps the signed byte to 0–255; a single digit is zero-padded, e.g.
			// 0x0A gives "0a", so a 16-byte digest yields 32 characters.
			stmp = (Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else {
				hs = hs + stmp;
			}
		}

		return hs;
	}

	public static String getMD5(String s) {
		String md5 = null;
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// across devices.
			messagedigest.update(s.getBytes());
			byte[] digest = messagedigest.digest();
			md5 = byte2hex(digest);
		} catch (Exception exception) {
		}
		// Any exception, including a null input, is swallowed and the method returns null.
		return md5;
	}

	public static String getToken(String userid, String timeStamp, String secret) {
		StringBuffer buf = new StringBuffer();
		buf.append("secret=")
		  .append(secret)
		  .append("&userId=")
		  .append(userid)
		  .append("&timestamp=")
		  .append(timeStamp);
		return getMD5(buf.toString());
	}

	public static void main(String args[]) {
	}
}
