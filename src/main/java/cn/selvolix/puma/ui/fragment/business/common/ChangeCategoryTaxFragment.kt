/*
 * Shows an editable list of category and tax rows taken from the ParamsBean in the fragment
 * arguments, and sends each change through the presenter. Tapping a row's category opens a picker
 * chosen by the row's biz type, and the picked Category comes back through a single shared
 * launcher. A tax edit is committed only when the soft keyboard hides. Taps and text edits both
 * record the current row in mCurrentPos and mCurrentCategoryTaxBean, which the launcher callback,
 * the keyboard listener and the presenter success callbacks then read.
 */
package cn.selvolix.puma.ui.fragment.business.common

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.selvolix.commonbiz.bean.CategoryTaxBean
import cn.selvolix.commonbiz.bean.CategoryTaxListBean
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.common.Category
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.ui.activity.FragmentTransContainerActivity
import cn.selvolix.commonbiz.ui.fragment.BaseMvpFragment
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.customlib.listener.KeyboardChangeListener
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.ChangeCategoryTaxContract
import cn.selvolix.puma.support.ext.launchBottomIn
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.ui.activity.component.pick.PickCategoryActivity
import cn.selvolix.puma.ui.adapter.ChangeCategoryTaxAdapter
import cn.selvolix.puma.ui.fragment.component.pick.PickReimburseCategoryFragment
import cn.selvolix.puma.util.BizDataUtil
import android.content.Intent

class ChangeCategoryTaxFragment : BaseMvpFragment<ChangeCategoryTaxContract.P>(), ChangeCategoryTaxContract.View {

    private var mAdapter: ChangeCategoryTaxAdapter? = null
    /**
     * The adapter and the click handlers both use this bean's list, so adapter positions index
     * straight into it.
     */
    private var mCategoryTaxListBean: CategoryTaxListBean? = null
    private var mCurrentCategoryTaxBean: CategoryTaxBean? = null
    private var mCurrentEtTax: EditText? = null
    private var mRecyclerView: RecyclerView? = null
    private var mCategoryLauncher: ActivityResultLauncher<Intent>? = null
    private var mCurrentPos = -1
    /**
     * Stays empty when the arguments hold no "paramsBean", and is passed unchanged to the adapter.
     */
    private var includeTax = ""

    override fun getLayoutRes(): Int = R.layout.fragment_change_category_tax

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            getSerializable("paramsBean")?.let {
                // An unchecked cast, so a "paramsBean" value of any other type throws here instead
                // of being skipped.
                it as ParamsBean
                mCategoryTaxListBean = it.categoryTaxListBean
                includeTax = it.includeTax
            }
        }
    }

    override fun initLauncher() {
        super.initLauncher()
        // One launcher serves every row, so the result applies to whichever row was tapped last. A
        // result with no Category extra, or with no current row, is ignored, and the result code
        // is not checked.
        mCategoryLauncher = IntentUtil.registerForActivityResult(this) { result ->
            (result.data?.getSerializableExtra("data") as? Category)?.let {
                mCurrentCategoryTaxBean?.let { categoryTaxBean ->
                    mPresenter.updateItemCategory(categoryTaxBean, it)
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        setTitle(mPresenter.getTitle(mCategoryTaxListBean?.bizType))
        mRecyclerView = findViewById(R.id.recycler_view)
        mRecyclerView?.layoutManager = LinearLayoutManager(mActivity)
        mAdapter = ChangeCategoryTaxAdapter(
            mCategoryTaxListBean?.bizType,
            includeTax,
            mCategoryTaxListBean?.list
        )
        mRecyclerView?.adapter = mAdapter
    }

    override fun initEvent(view: View) {
        super.initEvent(view)
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            mCurrentPos = position
            // With a null list the bean becomes null, and the picker is still launched with null
            // category fields.
            mCurrentCategoryTaxBean = mCategoryTaxListBean?.list?.get(position)
            if (view.id == R.id.tv_category) {
                when (mCurrentCategoryTaxBean?.bizType) {
                    // These biz types pick from the department's reimbursement categories
                    "205",
                    "316" -> {
                        ParamsBean().apply {
                            // The picker gets the row's department id with an empty name.
                            department = Department("", mCurrentCategoryTaxBean?.deptId)
                        }.also {
                            // Launch only when the launcher was registered in initLauncher;
                            // otherwise the tap does nothing.
                            if (mCategoryLauncher == null) {
                                return@setOnItemChildClickListener
                            }
                            mCategoryLauncher?.launchBottomIn(
                                mActivity,
                                Intent(mActivity, FragmentTransContainerActivity::class.java).putExtra(
                                    "bundle",
                                    Bundle().apply { putSerializable("paramsBean", it) }
                                ).putExtra(
                                    "fragment",
                                    PickReimburseCategoryFragment::class.java.canonicalName
                                )
                            )
                        }
                    }

                    // Stock-related biz types: category can't change while stock is on
                    "305",
                    "309" -> {
                        // Blocks the change only when stock is enabled and the row's stockType is
                        // not "0". For example, stockType "1" with stock on shows the toast, while
                        // stockType "0" or stock off opens the picker.
                        if (!TextUtils.equals(
                                "0",
                                mCurrentCategoryTaxBean?.stockType
                            ) && BizConfigHelper.getInstance()
                                .stockIsOpen()
                        ) {
                            ToastUtil.toast("暂不支持修改为其他支出类别")
                        } else {
                            ParamsBean().also {
                                // The current category is passed so the picker can start from it.
                                it.category = Category(
                                    mCurrentCategoryTaxBean?.categoryName,
                                    mCurrentCategoryTaxBean?.categoryId
                                )
                                it.categoryType =
                                    BizDataUtil.getCategoryType(mCurrentCategoryTaxBean?.bizType)
                                it.bizType = mCurrentCategoryTaxBean?.bizType
                                if (mCategoryLauncher == null) {
                                    return@setOnItemChildClickListener
                                }
                                mCategoryLauncher?.launch(
                                    PickCategoryActivity.newInstance(
                                        mActivity,
                                        it
                                    )
                                )
                            }
                        }
                    }
                    else -> {
                        ParamsBean(
                            Category(
                                mCurrentCategoryTaxBean?.categoryName,
                                mCurrentCategoryTaxBean?.categoryId
                            )
                        ).also {
                            it.categoryType =
                                BizDataUtil.getCategoryType(mCurrentCategoryTaxBean?.bizType)
                            it.bizType = mCurrentCategoryTaxBean?.bizType
                            // This branch has no early return, but the safe call skips the launch
                            // when the launcher is null.
                            mCategoryLauncher?.launch(
                                PickCategoryActivity.newInstance(
                                    mActivity,
                                    it
                                )
                            )
                        }
                    }
                }
            }
        }
        // Commits the last focused tax field when the keyboard hides. Nothing is sent when the
        // keyboard shows, when no field or row has been recorded yet, or when the text is empty,
        // so clearing a field never reaches the presenter.
        KeyboardChangeListener(mActivity).setKeyBoardListener { isShow, _ ->
            mCurrentEtTax.let {
                mCurrentCategoryTaxBean.let { bean ->
                    if (!isShow && it != null && bean != null) {
                        it.text.toString().takeIf { text ->
                            text.isNotEmpty()
                        }?.let { taxVal ->
                            mPresenter.updateItemTax(bean, taxVal)
                        }
                    }
                }
            }
        }
        // Called by the adapter on tax text edits. It records the row and its EditText so that the
        // keyboard listener knows what to commit.
        mAdapter?.etTextChange = { position, mEtTax ->
            mCurrentPos = position
            mCurrentCategoryTaxBean = mCategoryTaxListBean?.list?.get(position)
            mCurrentEtTax = mEtTax
        }
    }

    /**
     * Refreshes only the row at mCurrentPos, so it relies on that position not having changed
     * since the update was sent. RESULT_OK tells the host activity's caller that data changed.
     */
    override fun onUpdateItemTaxSuccess() {
        mAdapter?.notifyItemChanged(mCurrentPos)
        mActivity.setResult(Activity.RESULT_OK)
    }

    /**
     * Same refresh and result as the tax success path, but for the row whose category was just
     * picked.
     */
    override fun onUpdateItemCategorySuccess() {
        mAdapter?.notifyItemChanged(mCurrentPos)
        mActivity.setResult(Activity.RESULT_OK)
    }
}
