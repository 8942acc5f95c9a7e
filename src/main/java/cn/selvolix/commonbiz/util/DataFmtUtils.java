/*
 * Static helpers that format phone numbers and parse text. The phone formatters work on fixed
 * lengths and character positions, and return the input unchanged when it does not fit. deepCopy
 * copies a list by serializing it to bytes and reading it back.
 */
package cn.selvolix.commonbiz.util;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataFmtUtils {

    /**
     * Splitting drops trailing empty parts, so "a,b," with "," gives [a, b]. The returned list has
     * a fixed size, while a null input is caught and gives an empty, growable ArrayList.
     */
    public static List<String> stringToList(String strs, String regex) {
        try {
            return Arrays.asList(strs.split(regex));
        } catch (Exception e) {
            return new ArrayList<String>();
        }
    }

    /**
     * 手机号格式化
     */
    public static String mobileUtils(String mobile) {
        // The second insert accounts for the shifted index, so "12345678901" becomes "123 4567
        // 8901"; any length other than 11 is returned as is.
        if (mobile != null && mobile.length() == 11) {
            StringBuilder mBuilder;
            mBuilder = new StringBuilder(mobile);
            mBuilder.insert(3, " ");
            mBuilder.insert(8, " ");
            mobile = mBuilder.toString();
        }
        return mobile;
    }

    /**
     * 包含 +86 的手机格式化
     */
    public static String fmt86mobile(String mobile) {
        // Spaces go in before original indexes 8 and 12. Inputs shorter than 12 characters throw
        // inside the try and come back unchanged, because mobile is reassigned only after both
        // inserts succeed.
        if (mobile != null && mobile.contains("+86")) {
            try {
                StringBuilder mBuilder = new StringBuilder(mobile);
                mBuilder.insert(8, " ");
                mBuilder.insert(13, " ");
                mobile = mBuilder.toString();
            } catch (Exception e) {

            }
        }
        return mobile;
    }

    /**
     * Dashes go in before original indexes 4 and 7, so "0123456789" becomes "0123-456-789"; only
     * 10-character input is changed.
     */
    public static String fmtTel(String tel) {
        if (tel != null && tel.length() == 10) {
            StringBuilder sBuilder;
            sBuilder = new StringBuilder(tel);
            sBuilder.insert(4, "-");
            sBuilder.insert(8, "-");
            tel = sBuilder.toString();
        }
        return tel;
    }

    public static String[] formatMobile(String orgMobile) {
        String[] mobiles = new String[2];//mobiles[0] 国际区域号，mobiles[1] 电话
        try {
            // "(+86)12345" gives ["+86", "12345"]. With no ")", reading strs[1] throws after
            // mobiles[0] is set, so index 1 stays null. A null input leaves both entries null.
            String[] strs = orgMobile.split("\\)");
            mobiles[0] = strs[0].replace("(", "");
            mobiles[1] = strs[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobiles;
    }

    /**
     * 手机号倒数第 8 到第 5 位隐藏
     */
    public static String formatMobileHide(String mobile) {
        try {
            if (mobile.length() > 8) {
                int len = mobile.length();
                // Keeps the first len-8 and the last 4 characters, so "12345678901" becomes
                // "123****8901". Inputs of 8 characters or fewer stay unchanged, and null is
                // caught and returned as null.
                mobile = mobile.substring(0, len - 8) + "****" + mobile.substring(len - 4);
            }
        } catch (Exception e) {

        }
        return mobile;
    }

    public static int parseInt(String intStr) {
        if (TextUtils.isEmpty(intStr)) return 0;
        // Empty input gives 0, and commas are removed so "1,234" gives 1234; other bad text still
        // throws NumberFormatException.
        return Integer.parseInt(intStr.replace(",", ""));
    }

    /**
     * 深拷贝，拷贝属于可序列化的List集合
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // The list and every object reachable from it must be Serializable, or writeObject throws
        // NotSerializableException; nested objects are copied too.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        return (List<T>) in.readObject();
    }
}
