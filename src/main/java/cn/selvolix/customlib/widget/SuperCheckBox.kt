/*
 * A check box that remembers its change listener, so setCheckedNoEvent can change the checked
 * state without notifying that listener.
 */
package cn.selvolix.customlib.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox

class SuperCheckBox(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs) {
    var listener: CompoundButton.OnCheckedChangeListener? = null
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener(listener)
        this.listener = listener
    }

    fun setCheckedNoEvent(checked: Boolean) {
        if (listener == null)
            super.setChecked(checked)
        else {
            // Detaches through super so the stored field keeps the listener for reattaching;
            // calling the override would overwrite the field with null.
            super.setOnCheckedChangeListener(null)
            setChecked(checked)
            super.setOnCheckedChangeListener(listener)
        }
    }
}
