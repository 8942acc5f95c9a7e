/*
 * Runs the screen for changing the account password. After setup it asks the presenter whether an
 * old password exists, and the answer in onHasOldPsw decides whether the old-password row is shown
 * and sent. The center button checks the new password, MD5-hashes the entries and passes a map to
 * the presenter's doSetPsw. onSuccess then sends the user to login. A menu item switches all three
 * fields between masked and plain text, with showPsw tracking the current state.
 */
package cn.selvolix.puma.ui.setting.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Selection
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.MenuItem
import android.view.View
import android.widget.Button
import cn.selvolix.commonbiz.support.manager.UserManager
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.MD5
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.EditTextWithDel
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.ui.setting.user.contract.ResetPswContract

class ResetPswActivity : BaseMvpActivity<ResetPswContract.P>(), View.OnClickListener, ResetPswContract.View {

    companion object {
        fun newIndexIntent(context: Context): Intent {
            return Intent(context, ResetPswActivity::class.java)
        }
    }

    private lateinit var mivOrgPsw: SuperMenuItemView
    private lateinit var mivNewPsw: SuperMenuItemView
    private lateinit var mivNewPswConfirm: SuperMenuItemView

    /**
     * True while the fields show plain text. It starts false to match the masking posted in
     * initView.
     */
    private var showPsw: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_reset_psw)
    }

    override fun getMenuResId(): Int =
        R.menu.menu_reset_psw

    override fun initView() {
        super.initView()
        setTitle("修改密码")

        findViewById<Button>(R.id.bw_btn_center).setOnClickListener(this)

        mivOrgPsw = findViewById(R.id.miv_org_psw)
        mivNewPsw = findViewById(R.id.miv_new_psw)
        mivNewPswConfirm = findViewById(R.id.miv_new_psw_confirm)

        //默认为隐藏密码状态
        mivOrgPsw.post({ setPswVisibility(false) })
    }

    /**
     * Defaults to true, so oldPassword is sent unless the presenter reports otherwise through
     * onHasOldPsw.
     */
    private var hasOldPsw = true

    override fun initData() {
        super.initData()
        // The answer comes back asynchronously through onHasOldPsw.
        mPresenter.hashOldPsw()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bw_btn_center -> resetPsw()
        }
    }

    private fun resetPsw() {
        val orgPsw = mivOrgPsw.centerRightEditString
        val newPsw = mivNewPsw.centerRightEditString
        val confirmPsw = mivNewPswConfirm.centerRightEditString

        // Only the length is checked here: 5 characters is rejected, 6 through 16 pass, and 17 is
        // rejected.
        if (newPsw.length < 6 || newPsw.length > 16) {
            ToastUtil.toast("请设置6-16位的数字、字母、符号密码")
            return
        }

        // Runs after the length check, so a mismatch is reported only for a new password of valid
        // length.
        if (newPsw != confirmPsw) {
            ToastUtil.toast("确认密码与新密码不同，请再次输入")
            return
        }

        val params = HashMap<String, Any>()
        // The original-password entry is not validated, so whatever it holds, even an empty
        // string, is hashed and sent.
        if (hasOldPsw == true)
            params.put("oldPassword", MD5.getMD5(orgPsw))
        params.put("password", MD5.getMD5(newPsw))

        mPresenter.doSetPsw(params)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_display -> {
                displayPsw(item)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    private fun displayPsw(item: MenuItem) {
        if (showPsw) {
            item.setIcon(R.drawable.icon_psw_eye_close)
            setPswVisibility(false)
        } else {
            item.setIcon(R.drawable.icon_psw_eye_open)
            setPswVisibility(true)
        }

        // Flipped after the icon and fields change, so showPsw describes the new state on the next
        // tap.
        showPsw = !showPsw
    }

    private fun setPswVisibility(show: Boolean) {

        if (show) {
            setTransformationMethod(mivOrgPsw.etCenterRight, HideReturnsTransformationMethod.getInstance())
            setTransformationMethod(mivNewPsw.etCenterRight, HideReturnsTransformationMethod.getInstance())
            setTransformationMethod(mivNewPswConfirm.etCenterRight, HideReturnsTransformationMethod.getInstance())
        } else {
            setTransformationMethod(mivOrgPsw.etCenterRight, PasswordTransformationMethod.getInstance())
            setTransformationMethod(mivNewPsw.etCenterRight, PasswordTransformationMethod.getInstance())
            setTransformationMethod(mivNewPswConfirm.etCenterRight, PasswordTransformationMethod.getInstance())
        }
    }

    private fun setTransformationMethod(etCenterRight: EditTextWithDel, trans: TransformationMethod) {
        etCenterRight.transformationMethod = trans

        // Puts the caret at the end of the existing text after the transformation method is
        // swapped.
        etCenterRight.text?.apply { Selection.setSelection(this, length) }
    }

    override fun onSuccess() {
        // The callback ignores its dialog and position arguments, so dismissing the dialog always
        // goes to the login screen.
        DialogUtil.showOne(mActivity, getString(R.string.tips), "修改成功，请重新登录") { dialog, position -> UserManager.getInstance().intoLogin(mActivity) }
    }

    override fun onHasOldPsw(hasOldPsw: Boolean) {
        this.hasOldPsw = hasOldPsw
        // GONE removes the row from the layout rather than just hiding it.
        mivOrgPsw.visibility = if (hasOldPsw) View.VISIBLE else View.GONE
    }

    /**
     * Failed requests get no handling on this screen.
     */
    override fun onError() {
        //ignore
    }
}
