package cn.selvolix.customlib.widget.indexList.cn;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds {@link CNPinyin} wrappers. A Chinese character's pinyin initial comes from its GB2312
 * area-position code: level-1 characters (areas 16-55) are ordered by pinyin, so the initial is
 * the last letter whose first code is not above the character's code. Characters outside level 1
 * (and other symbols) keep themselves; ASCII letters become upper case.
 */
public class CNPinyinFactory {
    private static final Charset GB2312 = Charset.forName("GB2312");
    /** First area-position code of each initial (I, U and V start no syllable). */
    private static final int[] CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249};
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};
    /** One past the last level-1 character (座 is 5589). */
    private static final int LEVEL1_END = 5590;

    private CNPinyinFactory() {
    }

    public static <T extends CN> List<CNPinyin<T>> createCNPinyinList(List<T> list) {
        List<CNPinyin<T>> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (T item : list) {
            result.add(createCNPinyin(item));
        }
        return result;
    }

    public static <T extends CN> CNPinyin<T> createCNPinyin(T item) {
        String text = item.chinese();
        StringBuilder initials = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                initials.append(initial(text.charAt(i)));
            }
        }
        return new CNPinyin<>(item, initials.toString());
    }

    static char initial(char c) {
        if (c < 0x80) {
            return Character.toUpperCase(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
        if (code < CODES[0] || code >= LEVEL1_END) {
            return c;
        }
        for (int i = CODES.length - 1; i >= 0; i--) {
            if (code >= CODES[i]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
