package cn.selvolix.customlib.widget.indexList.cn;

import java.io.Serializable;

/**
 * Wraps an item with the pinyin initials of its {@link CN#chinese()} text. Items sort by their
 * index letter (A-Z, then '#' for everything else), then by the initials and the text.
 */
public class CNPinyin<T extends CN> implements Comparable<CNPinyin<T>>, Serializable {
    public final T data;
    /** One upper-case initial per character; characters without one keep themselves. */
    public final String initials;
    private final char firstChar;

    CNPinyin(T data, String initials) {
        this.data = data;
        this.initials = initials;
        char c = initials.isEmpty() ? '#' : Character.toUpperCase(initials.charAt(0));
        this.firstChar = c >= 'A' && c <= 'Z' ? c : '#';
    }

    public char getFirstChar() {
        return firstChar;
    }

    @Override
    public int compareTo(CNPinyin<T> o) {
        if (firstChar != o.firstChar) {
            if (firstChar == '#') {
                return 1;
            }
            if (o.firstChar == '#') {
                return -1;
            }
            return firstChar < o.firstChar ? -1 : 1;
        }
        int byInitials = initials.compareTo(o.initials);
        if (byInitials != 0) {
            return byInitials;
        }
        String a = data.chinese() == null ? "" : data.chinese();
        String b = o.data.chinese() == null ? "" : o.data.chinese();
        return a.compareTo(b);
    }
}
