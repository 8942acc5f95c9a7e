package cn.selvolix.puma.ui.widget.menuItem;

import android.widget.EditText;

/**
 * Implemented by input items that cap how many decimal places their field accepts.
 */
public interface IScale {
    /**
     * 按规定 精度，对item中输入框做限制
     * @param et   item里的输入框
     * @param scale 精度
     */
    void setScale(EditText et, int scale);

}
