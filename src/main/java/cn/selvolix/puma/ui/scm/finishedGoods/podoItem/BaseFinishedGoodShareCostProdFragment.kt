/*
 * Base form for one cost-share line: a required cost category and share amount, plus two read-only
 * balance fields. Picking a category calls onChanged, which sends the category id and the period
 * of the trade time to the subject-balance presenter. onSubjectBalanceSuccess writes the formatted
 * debit and ending amounts into those two fields. paramsIsValid later reads the amount input and
 * parses both balance texts back into mProduct, so the balances saved are whatever the fields last
 * displayed.
 */
package cn.selvolix.puma.ui.scm.finishedGoods.podoItem

import android.text.TextUtils
import android.view.View

import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Category
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.util.PeriodUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.scm.finishedGood.SubjectBalanceBean
import cn.selvolix.puma.contract.scm.finishedGood.GetSubjectBalanceContract
import cn.selvolix.puma.ui.fragment.component.productItem.BaseProdFragment
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemAmountInputView
import cn.selvolix.puma.util.FmtUtil

open class BaseFinishedGoodShareCostProdFragment : BaseProdFragment(), GetSubjectBalanceContract.View {

    /**
     * Bound in initView; touching these views before initView runs throws an
     * uninitialized-property error.
     */
    protected lateinit var mivAmount: ItemAmountInputView
    protected lateinit var mivDrAmount: ItemTextView
    protected lateinit var mivEndAmount: ItemTextView
    protected var presenter: GetSubjectBalanceContract.P? = null

    override fun initView(view: View) {
        super.initView(view)
        mivAmount = findViewById(R.id.miv_amount) as ItemAmountInputView
        mMivRemark = findViewById(R.id.miv_remark) as SuperMenuItemView?
        mivDrAmount = findViewById(R.id.miv_drAmount) as ItemTextView
        mivEndAmount = findViewById(R.id.miv_endAmount) as ItemTextView

        mivAmount.setTvItemIsMust(true)
        mMivCategory.setTopLeftTextString("成本类别")
        mivAmount.setCenterLeftTextString("分摊金额")
    }

    override fun setPageTitle() {
        val prodItemNum = ParamsBean.sProducts.size
        // The title reads as edit only when isEdit is exactly "1"; a null bean or any other value
        // gives the add title.
        if (mParamsBean != null && TextUtils.equals("1", mParamsBean!!.isEdit)) {
            setTitle("编辑分摊")
        } else {
            setTitle("添加分摊")
        }
    }

    override fun onChanged(category: Category?) {
        // Creates the presenter once, but re-attaches the view on every category change before
        // each balance request.
        if (presenter == null) {
            presenter = GetSubjectBalanceContract.P()
        }
        presenter?.attachView(mActivity, this)

        val map: HashMap<String, Any?> = HashMap()
        map["categoryId"] = category?.categoryId
        // The period is derived from the trade time carried in mParamsBean, so balances follow the
        // document's date, not today's.
        map["period"] = PeriodUtil.getPeriod(mParamsBean.tradeTime)
        presenter?.getSubjectBalance(map)
    }

    override fun onSubjectBalanceSuccess(response: SubjectBalanceBean?) {
        // A null response keeps the previously shown balances.
        response ?: return
        mivDrAmount.setCenterRightTextString(FmtUtil.fmtAmount(response.drAmount))
        mivEndAmount.setCenterRightTextString(FmtUtil.fmtAmount(response.endAmount))
    }

    override fun paramsIsValid(): Boolean {
        // The base result is computed first but returned only after the checks below pass, so any
        // failure here returns false regardless of it.
        val paramsIsValid = super.paramsIsValid()
        val interceptList = arrayOf<ItemRequiredInterface>(mMivCategory, mivAmount)
        if (ViewUtil.itemIsIntercept(*interceptList)) {
            return false
        }
        if (mProduct == null) {
            mProduct = Product()
        }
        // For example, an input of "0.00" parses to 0.0, shows the zero-amount toast and rejects
        // the form.
        mProduct.amount = FmtUtil.parseDouble(mivAmount.centerRightEditString).toDouble()
        if (mProduct.amount == 0.0) {
            ToastUtil.toast("分摊金额不能为0")
            return false
        }

        if (mProduct != null) {
            mProduct.drAmount = FmtUtil.removeTs(mivDrAmount.centerRightTextString).toDouble()
            mProduct.endAmount = FmtUtil.removeTs(mivEndAmount.centerRightTextString).toDouble()
        }
        return paramsIsValid
    }
}
