/*
 * Base screen for adding or editing other stock documents. onCreate reads the "intentBean" extra
 * into mBizId and mBizType. initView uses mBizType to label the warehouse field and set the title.
 * The three-button save bar forwards a status code to the abstract bottomBtnClick. Outside ADD
 * mode a delete menu item asks for confirmation, then runs a delete presenter, and on success the
 * screen closes with RESULT_OK and a "delete" flag.
 */
package cn.selvolix.puma.ui.scm.otherstock

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import cn.selvolix.commonbiz.bean.common.IntentBean
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.ui.widget.TwoSaveButton
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.component.BusinessDeleteContract
import cn.selvolix.puma.ui.activity.base.BaseStockAddEditActivity

abstract class BaseStockOtherAddEditActivity<P : BasePresenter<*>> : BaseStockAddEditActivity<P>
(), BusinessDeleteContract.View {
    protected var mTwoSaveButton: TwoSaveButton? = null
    protected var mIntentBean: IntentBean? = null
    protected var mBizId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? gives null when the extra is missing or of another type, and then mBizId and
        // mBizType keep their earlier values.
        mIntentBean = intent.getSerializableExtra("intentBean") as? IntentBean
        if (mIntentBean != null) {
            mBizId = mIntentBean!!.bizId
            mBizType = mIntentBean!!.bizType

        }
    }


    override fun initView() {
        super.initView()
        mTwoSaveButton = findViewById(R.id.bw_two_save)
        mivCustomer.topLeftTextString = "往来单位"
        mivWarehouse.setTvItemIsMust(true)
        // Only "535" (inbound labels) and "536" (outbound labels) are handled; any other bizType
        // keeps whatever the base class set.
        when (mBizType) {
            "535" -> {
                mivWarehouse.topLeftTextString = "入库仓库"
                setTitle("新增其他入库")
            }
            "536" -> {
                mivWarehouse.topLeftTextString = "出库仓库"
                setTitle("新增其他出库")
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        // Status codes sent to subclasses are save → 4, draft → 0 and submit → 2.
        mTwoSaveButton?.setCallBack(object : TwoSaveButton.CallBack {
            override fun save() {
                bottomBtnClick(4)
            }

            override fun saveDraft() {
                bottomBtnClick(0)
            }

            override fun saveSubmit() {
                bottomBtnClick(2)
            }

        })
    }

    /**
     * -1 means no menu in ADD mode; every other operate type gets the delete menu.
     */
    override fun getMenuResId(): Int {
        return if (mOperateType == Constants.Operate.ADD) {
            -1
        } else {
            R.menu.menu_delete
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun delete() {
        // A new delete presenter is built only after the user confirms, and this activity is
        // attached as its view so onDeleteSuccess comes back here.
        DialogUtil.showSettingDelTip(mActivity, DialogInterface.OnClickListener { _, _ ->
            val deletePresenter = BusinessDeleteContract.P()
            deletePresenter.attachView(mActivity, this)
            val intentBean = IntentBean.getInstance(mBizType, mBizId)
            deletePresenter.setUrl(intentBean, mIsAlter)
            deletePresenter.delete()
        })
    }

    override fun onDeleteSuccess() {
        val intent = Intent().apply {
            putExtra("delete", true)
        }
        // The caller receives RESULT_OK with "delete" = true and can tell a deletion apart from
        // other results.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    abstract fun bottomBtnClick(status: Int)

    /**
     * Both add outcomes hide the progress dialog that subclasses show before saving.
     */
    override fun onAddSuccess() {
        super.onAddSuccess()
        hideDialog()
    }

    override fun onAddError() {
        super.onAddError()
        hideDialog()
    }


}
