/*
 * A selectable row for a "common type" whose behaviour depends on the type string in its params
 * bean. After init, the row applies visibility and the required mark from business config for
 * "channel" and "expense". Clicking it launches a picker fragment through the caller's launcher,
 * and the result comes back through onActivityResult. setData then shows the chosen type's name in
 * a position that depends on the type.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.CommonTypeItem
import cn.selvolix.commonbiz.support.listener.IActivityResult
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.fragment.component.pick.PickCommonTypeFragment
import cn.selvolix.puma.ui.widget.menuItem.ItemSuperTextView

class ItemCommonTypeView : ItemSuperTextView<CommonTypeItem>,IActivityResult{

    constructor(context: Context):super(context)

    constructor(context: Context, attrs: AttributeSet?):super(context,attrs)

    override fun init(paramsBean: ParamsBean?, launcher: ActivityResultLauncher<Intent>) {
        super.init(paramsBean, launcher)
        // Runs after super.init so that mParamsBean is already set.
        setItemIsMust(mParamsBean?.type)
    }

    private fun setItemIsMust(type: String?) {
        // A channel row is always visible; only its required mark follows config. Other type
        // strings leave the row untouched.
        if (type == "channel") {
            setTvItemIsMust(BizConfigHelper.getInstance().isRequired("payee_customerChannel"))
        }else if (type == "expense") {
            if(BizConfigHelper.getInstance().isOpen("expense_bizType")){
                visibility = View.VISIBLE
                setTvItemIsMust(BizConfigHelper.getInstance().isRequired("expense_bizType"))
            }else{
                // An expense row whose biz-type setting is closed is hidden entirely.
                visibility = View.GONE
            }
        }
    }

    override fun initEvent() {
        setOnClickListener {
            // Passes the current selection and status "1" to the picker so it can open in that
            // state.
            mParamsBean.commonTypeItem = getValue()
            mParamsBean.status = "1"
            val intent = IntentUtil.getTransFragmentIntent(mContext, PickCommonTypeFragment::class.java, mParamsBean)
            mLauncher.launch(intent)
        }
    }

    override fun onActivityResult(result: ActivityResult?) {
        super.onActivityResult(result)
        // Refreshes the label after the base class has handled the returned result.
        setData()
    }

    override fun setValue(data: CommonTypeItem?) {
        this.mDATA = data
        setData()
    }

    fun setData(){
        // A null selection leaves the existing text in place rather than clearing it.
        if(mDATA!=null){
            when(mParamsBean?.type){
                "channel"->{
                    setCenterRightTextString("${mDATA?.typeName ?: ""}")
                }
                "expense"->{
                    setCenterLeftTextString("${mDATA?.typeName ?: ""}")
                }
            }
        }
    }
}
