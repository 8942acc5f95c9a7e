/*
 * Hosts a SettingPanelListFragment built from the "data" PanelItem and "panelType" extras, which
 * newIndexIntent writes under the same keys. On back press, a child fragment saves through
 * intoMenuSave. Otherwise a two-button dialog asks whether the board settings were saved before
 * leaving.
 */
package cn.selvolix.puma.ui.setting.panel

import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import androidx.fragment.app.Fragment

import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.setting.panel.data.PanelItem

import java.io.Serializable

class SettingPanelListActivity : BaseShellContentActivity() {
    private var mFragment: SettingPanelListFragment? = null
    override fun getFragment(): Fragment? {
        // If the extra is missing or not a PanelItem, the safe cast passes null to the fragment.
        val pitem = intent.getSerializableExtra("data")
        mFragment = SettingPanelListFragment.newInstance(pitem as? PanelItem, intent.getStringExtra("panelType"))
        // Kept in mFragment so onBackPressed can query the same fragment instance.
        return mFragment
    }

    override fun onBackPressed() {
        if (mFragment?.isChild == true) {
            mFragment?.intoMenuSave()
        } else {
            // The message asks the user to confirm the board settings were saved. Only the
            // confirming button calls the real back navigation.
            DialogUtil.showTwo(mActivity, getString(R.string.tips), "请确认是否已保存看板设置", DialogInterface.OnClickListener { _, _ ->
                super@SettingPanelListActivity.onBackPressed()
            })
        }
    }

    companion object {
        fun newIndexIntent(context: Context, panelItem: PanelItem?, panelType: String?): Intent {
            return Intent(context, SettingPanelListActivity::class.java).apply {
                putExtra("data", panelItem as? Serializable)
                putExtra("panelType", panelType)
            }
        }
    }
}
