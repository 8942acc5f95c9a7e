package cn.selvolix.customlib.widget.filter;

import android.text.InputFilter;

/**
 * Limits the text to a maximum number of characters; input beyond it is cut (never in the middle
 * of a surrogate pair).
 */
public class TextInputFilter extends InputFilter.LengthFilter {

    public TextInputFilter(int maxLength) {
        super(maxLength);
    }
}
