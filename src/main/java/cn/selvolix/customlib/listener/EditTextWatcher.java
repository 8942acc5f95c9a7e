/*
 * Contract for a watcher that reacts after text edits and can fill in its initial content.
 */
package cn.selvolix.customlib.listener;

import android.text.Editable;

public interface EditTextWatcher {
    void afterTextChanged(Editable s);
    void initEditTextContent();
}
