/*
 * Wraps an adapter item-click listener so that clicks closer together than timems (1000 ms by
 * default) are dropped; each dropped click is logged and passed to the optional IAgain.
 */
package cn.selvolix.customlib.support.proxy;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 防止连续点击.
 */

public class ItemClickProxy implements BaseQuickAdapter.OnItemClickListener {

    private BaseQuickAdapter.OnItemClickListener origin;

    private long lastclick = 0;
    private long timems = 1000;

    private IAgain mIAgain;

    public interface IAgain {
        void onAgain(View view);
    }


    public ItemClickProxy(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.origin = onItemClickListener;
    }


    public ItemClickProxy(BaseQuickAdapter.OnItemClickListener onItemClickListener, long timems, IAgain mIAgain) {
        this.origin = onItemClickListener;
        this.mIAgain = mIAgain;
        this.timems = timems;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With timems 1000 and an accepted click at t, a click at t+400 is rejected and one at
        // t+1200 accepted, since rejected clicks leave lastclick unchanged; its start value 0 lets
        // the first click through.
        if (System.currentTimeMillis() - lastclick >= timems) {
            origin.onItemClick(adapter, view, position);
            lastclick = System.currentTimeMillis();
        } else {
            Log.e("xxx", "快速点击了");
            if (mIAgain != null) {
                mIAgain.onAgain(view);
            }
        }
    }
}
