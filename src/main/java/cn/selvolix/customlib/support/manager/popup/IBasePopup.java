/*
 * Lets popups be obtained as an ARouter service: getPopup builds an IPopup for a given Context.
 */
package cn.selvolix.customlib.support.manager.popup;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 弹出框.
 */

public interface IBasePopup extends IProvider {
    IPopup getPopup(Context context);
}
