package cn.selvolix.customlib.listener;

import android.view.View;

/**
 * 点击回调, 带被点击控件的 id (或其它区分值).
 */
public interface CustomOnClickListener {
    void onClick(View view, int id);
}
