package cn.selvolix.customlib.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts only ASCII digits and letters; every other typed or pasted character is dropped.
 */
public class NumLetterInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // null keeps the source unchanged (and its spans).
        return changed ? kept.toString() : null;
    }
}
