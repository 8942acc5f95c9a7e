/*
 * Single-layout list adapter base that takes the data list first and passes the layout id and the
 * list to BaseQuickAdapter in its own order.
 */
package cn.selvolix.commonbiz.ui.adapter.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public  abstract class QuickAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {

    public QuickAdapter(final List<T> list, int resId) {
        super(resId,list);
    }
}
