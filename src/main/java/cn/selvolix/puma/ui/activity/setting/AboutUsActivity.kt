/*
 * Builds the about screen: a version label, a rights line with the current year, and four menu
 * rows. Three rows open customer service, the service protocol or the privacy policy, and the
 * fourth asks the presenter for the app version. onCreate creates a PermissionHelperV2 bound to
 * this activity and hands it to the presenter. In debug builds the version label adds the version
 * code, and tapping the rights line shows the gray configs as JSON.
 */
package cn.selvolix.puma.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity
import cn.selvolix.commonbiz.ui.activity.webview.ProtocolActivity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.helper.PermissionHelperV2
import cn.selvolix.customlib.util.AppUtil
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.SingleUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.setting.AboutUsContract
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.fragment.CsFragment

class AboutUsActivity : BaseMvpActivity<AboutUsContract.P>(), View.OnClickListener {

    private lateinit var mPermissionHelper: PermissionHelperV2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_about_us)
        setTitle("")
        // 创建权限管理对象
        mPermissionHelper = PermissionHelperV2(this, this)
        // mPermissionHelper is lateinit, so it is assigned just before the presenter receives it;
        // the update row's getAppVersion goes through this same presenter.
        mPresenter.setHelper(mPermissionHelper)
    }

    override fun initView() {
        super.initView()
        val mCs: SuperMenuItemView = findViewById(R.id.miv_cs)
        val mMivServiceProtocol: SuperMenuItemView = findViewById(R.id.miv_service_protocol)
        val mMivPrivacy: SuperMenuItemView = findViewById(R.id.miv_privacy_policy)
        val mMivUpdate: SuperMenuItemView = findViewById(R.id.miv_update)
        val mTvAd: TextView = findViewById(R.id.tv_right_reserved)

        val mTvAppName: TextView = findViewById(R.id.tv_app_name)
        // Example: version name 2.1.0 and code 35 give "V 2.1.0  (35)" in debug builds and "V
        // 2.1.0" otherwise.
        mTvAppName.text = getVerSionInfo()

        mCs.setOnClickListener(this)
        mMivServiceProtocol.setOnClickListener(this)
        mMivPrivacy.setOnClickListener(this)
        mMivUpdate.setOnClickListener(this)

        // The current year is passed as a string argument to the rights-reserved format resource,
        // so the year follows the clock rather than the resource text.
        mTvAd.text = getString(R.string.setting_about_rights_reserved, DateUtil.getToYear().toString() + "")
    }

    override fun initEvent() {
        super.initEvent()
        // The tap listener exists only in debug builds, and a null config makes the tap do
        // nothing.
        if(AppUtil.isDebug()) {
            val mTvAd: TextView = findViewById(R.id.tv_right_reserved)
            mTvAd.setOnClickListener {
                val cfg = BizConfigHelper.getInstance().getGrayConfigs()
                if(null != cfg)
                    DialogUtil.show(mActivity, SingleUtil.gson.toJson(cfg))
            }
        }
    }

    private fun getVerSionInfo(): CharSequence {
        return if(AppUtil.isDebug()) {
            "V " +AppUtil.getVersionName(mActivity) + "  (" + AppUtil.getVersionCode(this) + ")"
        }else {
            "V " +AppUtil.getVersionName(mActivity)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.miv_cs -> {
                // Customer service is a fragment opened through the shared fragment intent with an
                // empty ParamsBean.
                startActivity(IntentUtil.getFragmentIntent(mActivity, CsFragment::class.java,
                    ParamsBean()))
            }
            R.id.miv_service_protocol -> {
                startActivity(ProtocolActivity.getProtocolIntent(mActivity))
            }
            R.id.miv_privacy_policy -> {
                startActivity(ProtocolActivity.getPrivacyIntent(mActivity))
            }
            R.id.miv_update -> {
                // The update row opens no page; the version check is left to the presenter.
                mPresenter.getAppVersion()
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Plain intent with no extras.
         */
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, AboutUsActivity::class.java)
        }
    }

}
