package cn.selvolix.commonbiz.support.manager.banner;

import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;

import cn.selvolix.commonbiz.bean.BannerInfoBean;

/**
 * Banner page holder for a BannerInfo; callers find their image view in initView and load the
 * picture in updateUI.
 */
public class NetworkImageHolderView extends Holder<BannerInfoBean.BannerInfo> {
    protected BannerInfoBean.BannerInfo mData;

    public NetworkImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
    }

    @Override
    public void updateUI(BannerInfoBean.BannerInfo data) {
        mData = data;
    }
}
