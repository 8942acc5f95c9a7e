// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.holder.Holder): one banner page's view
// holder; initView is called from the constructor, updateUI for each data item shown.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {
    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
