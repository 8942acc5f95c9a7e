/*
 * Shows a paged image banner whose entries come from a presenter, and hides itself when there is
 * nothing to show. A caller invokes loadData with a position key; the presenter then answers
 * through onSuccess or onFail on this view. Each result is first forwarded to an optional
 * callback, and a success then builds the banner from the list. Tapping an entry that has a URL
 * logs an event and opens that URL in BannerViewActivity.
 */
package cn.selvolix.puma.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.BannerInfoBean;
import cn.selvolix.commonbiz.support.manager.banner.BannerViewHelper;
import cn.selvolix.commonbiz.support.manager.banner.NetworkImageHolderView;
import cn.selvolix.commonbiz.ui.activity.webview.BannerViewActivity;
import cn.selvolix.commonbiz.ui.contract.GlobalBannerContract;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.helper.BuriedPointHelper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;

public class BannerViewContainer extends FrameLayout implements GlobalBannerContract.View {
    /**
     * Created and attached to this view in init, so its results come back through this class's
     * onSuccess and onFail.
     */
    private GlobalBannerContract.P mPresenter;
    private ConvenientBanner<BannerInfoBean.BannerInfo> mConvenientBanner;
    private Context mContext;
    /**
     * Optional second listener set by setCallBack; when it is null, results are only used here.
     */
    private GlobalBannerContract.View mCallBack;

    public BannerViewContainer(Context context){
        this(context,null);
    }

    public BannerViewContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        // The layout must be inflated before init, because init looks up the banner view inside
        // it.
        inflate(context, R.layout.widger_banner_convenient, this);
        init();
    }

    private void init(){
        mConvenientBanner = findViewById(R.id.banner_convenient_banner);
        mPresenter = new GlobalBannerContract.P();
        mPresenter.attachView(getContext(), this);
    }

    public void setCallBack(GlobalBannerContract.View callBack){
        mCallBack = callBack;
    }

    /**
     * Returns nothing. The outcome arrives later through onSuccess or onFail.
     */
    public void loadData(String position){
        mPresenter.getBanner(position);
    }

    @Override
    public void onSuccess(BannerInfoBean response) {
        if (null != mCallBack){
            mCallBack.onSuccess(response);
        }
        initBottomBanner(response.getList());
    }

    @Override
    public void onFail() {
        if (null != mCallBack){
            mCallBack.onFail();
        }
    }

    private void initBottomBanner(final ArrayList<BannerInfoBean.BannerInfo> list){
        // A null or empty list hides the banner and leaves the earlier banner setup untouched.
        if (list == null || list.isEmpty()){setVisibility(GONE);return;}
        // Null entries are removed in place, and i steps back after each removal so the element
        // that shifts into slot i is checked too. For example, with [a, null, null, b], i=1
        // removes the first null, i returns to 1, and the second null is then removed, leaving [a,
        // b].
        for (int i = 0; i < list.size(); i++) {
            BannerInfoBean.BannerInfo item = list.get(i);
            if (item == null){
                list.remove(item);
                i--;
            }
        }
        // A list that held only nulls is hidden the same way as an empty one.
        if (list.isEmpty()){setVisibility(GONE);return;}
        setVisibility(VISIBLE);
        BannerViewHelper.initBanner(list, mConvenientBanner, new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetworkImageHolderView(itemView) {
                    private ImageView mImageView;
                    @Override
                    protected void initView(View itemView) {
                        super.initView(itemView);
                        mImageView = itemView.findViewById(R.id.item_image);
                    }

                    @Override
                    public void updateUI(BannerInfoBean.BannerInfo data) {
                        super.updateUI(data);
                        // A null item still runs the base update but loads no image.
                        if (data != null) {
                            ImageUtils.loadBanner(mContext, data.getPic(), mImageView);
                        }
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_home_item_image;
            }
        }, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the filtered list, which is the same list passed to initBanner.
                BannerInfoBean.BannerInfo item = list.get(position);
                // Entries with an empty or null URL react to a tap with nothing, not even the
                // event log.
                if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                    BuriedPointHelper.INSTANCE.onEvent("首页招商广告点击", "首页招商广告点击");
                    mContext.startActivity(BannerViewActivity.newInstance(mContext,item.getUrl()));
                }
            }
        });
        // Auto paging runs only when there are at least two pages, turning every 5000 ms.
        if (list.size() > 1) {
            mConvenientBanner.startTurning(5000);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        ViewParent p = getParent();
        if (null != p){
            ((ViewGroup)p).setVisibility(visibility);
        }
    }
}
