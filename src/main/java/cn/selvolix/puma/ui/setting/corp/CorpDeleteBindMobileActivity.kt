/*
 * Warns the user that deleting an account set's books needs phone verification, and sends them to
 * bind a mobile number first. The corp name comes from the "paramsBean" extra and is shown in the
 * warning text. When the bind screen returns RESULT_OK, this activity also returns RESULT_OK and
 * finishes, passing the success back to its caller.
 */
package cn.selvolix.puma.ui.setting.corp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.widget.Button
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.util.SpannableUtils
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.setting.user.UserBindMobileActivity

class CorpDeleteBindMobileActivity : BaseActivity() {

    /**
     * Stays an empty string when the intent carries no ParamsBean.
     */
    var corpName: String? = ""

    private var finishLauncher: ActivityResultLauncher<Intent>? = null


    override fun initLauncher() {
        super.initLauncher()

        // Any result other than RESULT_OK leaves this screen open so the user can try again.
        finishLauncher = IntentUtil.registerForActivityResult(this) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra is read before super.onCreate(), so corpName is already set for anything the
        // base class runs during its own onCreate.
        intent?.let {
            val bean = it.getSerializableExtra("paramsBean") as? ParamsBean
            if (bean != null) {
                corpName = bean.corpInfo.corpName
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()

        setTitle("温馨提示")

        findViewById<TextView>(R.id.tv_desc).text = getDesc()

        findViewById<Button>(R.id.bw_btn_center).setOnClickListener {
            // Nothing happens if the launcher was never registered. The bind screen receives a
            // ParamsBean with flag set to 0.
            finishLauncher?.let {
                //跳转到绑定手机号页面
                val bean = ParamsBean()
                bean.flag = 0
                val intent = UserBindMobileActivity.newIndexIntent(mActivity, bean)
                it.launch(intent)
            }
        }
    }

    companion object {
        /**
         * The extra key must match the "paramsBean" key read in onCreate.
         */
        fun newIntentIndex(context: Context, paramsBean: ParamsBean?): Intent {
            val intent = Intent(context, CorpDeleteBindMobileActivity::class.java)
            intent.putExtra("paramsBean", paramsBean)
            return intent
        }
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_corp_delete_phone_bind_layout
    }


    private fun getDesc(): SpannableStringBuilder {
        // The corp name is shown in red inside the warning. The rest of the text after the bold
        // greeting uses the sub-text color.
        return SpannableUtils.getBuilder("尊敬的用户您好！").setBold()
                .append("\n")
                .append("此操作是一个非常危险的操作，").setForegroundColor(ViewUtil.getColor(R.color.tv_color_sub_text))
                .append("账套“$corpName”的账本将被删除").setForegroundColor(ViewUtil.getColor(R.color.text_red))
                .append("，数据将全部丢失。为了确保万无一失，请验证手机后方可进行此操作。").setForegroundColor(ViewUtil.getColor(R.color.tv_color_sub_text))
                .append("\n经检测，您的账号还未绑定手机号，请先绑定手机号").setForegroundColor(ViewUtil.getColor(R.color.tv_color_sub_text))
                .create()
    }

}
