package cn.selvolix.customlib.listener;

import android.view.View;

/**
 * 列表条目点击回调: 位置, 条目控件, 条目 id.
 */
public interface CustomOnItemClickListener {
    void onItemClick(int position, View view, int id);
}
