/*
 * Checked-state callback that also carries the item's list position.
 */
package cn.selvolix.customlib.listener;

import android.widget.CompoundButton;

/**
 * 列表中选中状态变化的回调, 带条目位置.
 */
public interface CustomOnCheckedChangeListener {
    void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked);
}
