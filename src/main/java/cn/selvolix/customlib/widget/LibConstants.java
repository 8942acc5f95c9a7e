/*
 * Shared constants; SCHEME, LEFT and RIGHT are not final, so any code can change them at runtime.
 */
package cn.selvolix.customlib.widget;

public class LibConstants {
    
    public static final int MAX_INTEGER_DIGITS = 11;
    public static final String LOCAL_FILE = "/cash360/puma/";
    public static final String DOMAIN_NAME = "cash360";
    public static String SCHEME = "package";
    public static int LEFT = 0;
    public static int RIGHT = 1;

}
