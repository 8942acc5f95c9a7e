/*
 * Builds random alphanumeric strings from one shared SecureRandom.
 */
package cn.selvolix.customlib.util;

import java.security.SecureRandom;

/**
 * 随机串.
 */
public class RandomUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtil() {
    }

    /**
     * 由字母和数字组成的长度为 length 的随机串.
     */
    public static String generateRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 entries of CHARS; length 0 gives "",
            // and a negative length throws from the StringBuilder constructor.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
