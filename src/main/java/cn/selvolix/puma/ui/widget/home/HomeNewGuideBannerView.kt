/*
 * Decides once, at construction, whether the new-guide banner appears. It inflates its layout only
 * when the account's age in days passes the check and no close flag is stored for the user.
 * Closing the banner hides it and stores that flag, so banners built later stay hidden. Tapping
 * the image opens a portal page in the banner web view.
 */
package cn.selvolix.puma.ui.widget.home

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.support.BaseUrl
import cn.selvolix.commonbiz.ui.activity.webview.BannerViewActivity
import cn.selvolix.commonbiz.util.SpUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.widget.home.contract.HomeFakeDataContract

/**
 * Home guide banner, shown to accounts created within the last 20 days until closed.
 */
class HomeNewGuideBannerView(context: Context): BaseHomeView<HomeFakeDataContract.P>(context) {

    init {
        visibility = View.GONE
        // The layout is inflated only in this branch, so the close button and image looked up
        // below exist only when the banner is shown. Any non-empty stored value under the key
        // keeps the banner hidden, not just "1".
        if (DateUtil.dateBetween(UserInfo.getInstance().createTime, DateUtil.getToday()) <= 20 && TextUtils.isEmpty(SpUtil.getUserValue("key_show_home_new_guide") as CharSequence?)) {
            visibility = View.VISIBLE
            inflate(context, R.layout.widget_home_new_guide_banner, this)
            findViewById<ImageButton>(R.id.ib_close).setOnClickListener {
                visibility = View.GONE
                SpUtil.putUserKeyValue("key_show_home_new_guide", "1")
            }
            findViewById<ImageView>(R.id.iv_banner).setOnClickListener {
                ContextCompat.startActivity(context, BannerViewActivity.newInstance(context, BaseUrl.BASE_PORTAL_URL + "app-yuque.html"),null)
            }
        } else {
            visibility = View.GONE
        }
    }

    override fun isFilterDateParam(): Boolean {
        return true
    }

    /**
     * No request is made, because the banner's content comes entirely from its inflated layout.
     */
    override fun loadData(params: HashMap<String, Any>) {
    }
}
