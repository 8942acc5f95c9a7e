/*
 * Home widget showing the global home banners inside a rounded, clipped container. Its init block
 * calls the base init, which is expected to drive initView and initData.
 */
package cn.selvolix.puma.ui.widget.home

import android.content.Context
import android.os.Build
import cn.selvolix.commonbiz.ui.contract.GlobalBannerContract
import cn.selvolix.customlib.widget.round.RoundOutlineProvider
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.widget.BannerViewContainer
import cn.selvolix.puma.ui.widget.home.contract.HomeActivityBannerContract

class HomeActivityBannerView(context: Context) : BaseHomeView<HomeActivityBannerContract.P>(context) {

    lateinit var mConvenientBanner: BannerViewContainer

    init {
        init()
    }

    override fun initView() {
        mConvenientBanner = findViewById(R.id.banner_view_container)
        // Outline clipping needs API 21 or later. Below that, the banner keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mConvenientBanner.outlineProvider = RoundOutlineProvider(resources.getDimension(R.dimen.home_radius))
            mConvenientBanner.clipToOutline = true
        }
    }

    override fun initData() {
        // The banners come from the global banner presenter, not from the params passed to
        // loadData.
        mConvenientBanner.loadData(GlobalBannerContract.P.getHomeBanners())
    }

    override fun getResLayoutId(): Int = R.layout.widget_home_activity_banner

    override fun isFilterDateParam(): Boolean = true
}
