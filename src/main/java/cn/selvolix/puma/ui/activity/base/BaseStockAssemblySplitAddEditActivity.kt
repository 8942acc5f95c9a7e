/*
 * Drives an add/edit screen for stock assembly and split documents: mBizType "510" is labelled
 * assembly and "511" split. Two linked views hold the component rows and the finished product.
 * getParamsMap and saveMuban turn them into inItems/outItems, with the direction swapped by type,
 * and setContentData maps template data back the other way. Warehouse and trade-time changes go to
 * both views, refreshing stock balances and, when the user's average flag is on, re-running
 * costing. Saving runs checkSaveData, then a stock-warning request, then the overridable save();
 * handleSaveSuccess either closes with RESULT_OK or writes refreshed costs into the outgoing rows.
 */
package cn.selvolix.puma.ui.activity.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import cn.selvolix.commonbiz.bean.BaseData
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.bean.UserInfo
import cn.selvolix.commonbiz.bean.common.PodoTemplate
import cn.selvolix.commonbiz.bean.common.Product
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.WarehouseItem
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.commonbiz.util.IntentUtil
import cn.selvolix.commonbiz.util.web.manager.NetManager
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.listener.ItemRequiredInterface
import cn.selvolix.customlib.support.Constants
import cn.selvolix.customlib.util.DialogUtil
import cn.selvolix.customlib.util.SingleUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.ButtonWidget
import cn.selvolix.puma.R
import cn.selvolix.puma.bean.ScmStockNumsBean
import cn.selvolix.puma.bean.common.WarehouseListBean
import cn.selvolix.puma.bean.scm.StockAssemblySplitCheckBean
import cn.selvolix.puma.bean.scm.StockAssemblySplitInfoBean
import cn.selvolix.puma.bean.scm.StockAssemblySplitSaveBean
import cn.selvolix.puma.support.helper.BizConfigHelper
import cn.selvolix.puma.support.helper.CommonDataHelper
import cn.selvolix.puma.ui.fragment.component.pick.PickPodoTemplatesFragment
import cn.selvolix.puma.ui.fragment.component.pick.PickStockCSTemplateFragment
import cn.selvolix.puma.ui.scm.combinesplit.view.StockElementProdView
import cn.selvolix.puma.ui.scm.combinesplit.view.StockFinishedProdView
import cn.selvolix.puma.util.BizDataUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.HashMap

/**
 * Open and generic over the presenter, so concrete activities supply the presenter and override
 * save(). It relies on inherited fields (mBizType, mOperateType, mivWarehouse, mivTradeTime,
 * mLastWarehouseItem) being available by the time initView and initEvent run.
 */
open class BaseStockAssemblySplitAddEditActivity<P : BasePresenter<*>> : BaseStockAddEditActivity<P>() {

    /**
     * Edit payload read from the "data" intent extra in onCreate. Only the EDIT branch of
     * initEvent uses it: splitInfo for "511" and assemblyInfo for every other type. When it is
     * null the edit fill does nothing.
     */
    private var mStockAssemblySplitCheckBean: StockAssemblySplitCheckBean? = null
    /**
     * Template last chosen through the menu. saveMuban forwards its id and name, so a template
     * saved after picking one carries that template's identity. It stays null until a template is
     * picked.
     */
    private var mPodoTemplate: PodoTemplate? = null

    //组件
    private var mStockElementProdView: StockElementProdView? = null

    //成品
    private var mStockFinishedProdView: StockFinishedProdView? = null

    private var mButtonWidget: ButtonWidget? = null

    /**
     * Product add/edit launchers for each view. They are handed to the views in initView, so they
     * must be registered before that runs.
     */
    private var mProductAssemblyAddLauncher: ActivityResultLauncher<Intent>? = null
    private var mProductAssemblyEditLauncher: ActivityResultLauncher<Intent>? = null
    private var mProductSplitAddLauncher: ActivityResultLauncher<Intent>? = null
    private var mProductSplitEditLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Template pick and template save launchers; their results come back to onSelectMuban and
     * onAddMuban.
     */
    private var mSelectMubanLauncher: ActivityResultLauncher<Intent>? = null
    private var mAddMubanLauncher: ActivityResultLauncher<Intent>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nullable cast, so a missing extra leaves the field null instead of throwing.
        mStockAssemblySplitCheckBean = intent.getSerializableExtra("data") as StockAssemblySplitCheckBean?
    }

    override fun initLauncher() {
        super.initLauncher()
        // The safe call is evaluated when a result is delivered, so results reach whatever view
        // initView has stored by then.
        mProductAssemblyAddLauncher = IntentUtil.registerForActivityResult(this) { result -> mStockElementProdView?.onProductAddResult(result) }
        mProductAssemblyEditLauncher = IntentUtil.registerForActivityResult(this) { result -> mStockElementProdView?.onProductEditResult(result) }
        mProductSplitAddLauncher = IntentUtil.registerForActivityResult(this) { result -> mStockFinishedProdView?.onProductAddResult(result) }
        mProductSplitEditLauncher = IntentUtil.registerForActivityResult(this) { result -> mStockFinishedProdView?.onProductEditResult(result) }

        mSelectMubanLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult? -> onSelectMuban(result) }
        mAddMubanLauncher = IntentUtil.registerForActivityResult(this) { result: ActivityResult? -> onAddMuban(result) }
    }

    override fun initView() {
        super.initView()
        mStockElementProdView = findViewById(R.id.stock_combine_view)
        mStockFinishedProdView = findViewById(R.id.stock_cp_view)
        mButtonWidget = findViewById(R.id.bw)

        // Each view gets the other as a peer, plus a ParamsBean with bizType, operate type and the
        // trade time shown now. Later date changes are pushed separately by the trade-time
        // listener in initEvent.
        mStockElementProdView?.init(
                this,
                mStockFinishedProdView,
                ParamsBean().setBizType(mBizType).setOperateType(mOperateType).setTradeTime(mivTradeTime?.centerLeftTextString),
                mProductAssemblyAddLauncher,
                mProductAssemblyEditLauncher,
                null
        )
        mStockFinishedProdView?.init(
                mStockElementProdView,
                ParamsBean().setBizType(mBizType).setOperateType(mOperateType).setTradeTime(mivTradeTime?.centerLeftTextString),
                mProductSplitAddLauncher,
                mProductSplitEditLauncher
        )

        // The left button saves the current rows as a template; the right button starts the full
        // save chain through checkSaveData.
        mButtonWidget?.setBtLeftClickListener(1) { buttonId, view -> saveMuban() }
        mButtonWidget?.setBtRightClickListener(2) { buttonId, view -> checkSaveData() }

        mivWarehouse.setTvItemIsMust(true)
        // Any bizType other than "510" gets the split labels, so "511" and unknown types look the
        // same here.
        if (mBizType == "510") {
            mivWarehouse.topLeftTextString = "组装仓库"
            mivTradeTime.topLeftTextString = "组装日期"
        } else {
            mivWarehouse.topLeftTextString = "拆分仓库"
            mivTradeTime.topLeftTextString = "拆分日期"
        }

        // Whether the trade date can be edited follows a business configuration flag.
        mivTradeTime.setEnabledNoAlpha(BizConfigHelper.getInstance().modifyTradeTime())
    }

    override fun initEvent() {
        super.initEvent()
        // Drops observers this activity registered earlier on the warehouse LiveData, so the
        // handler below replaces them rather than adding to them.
        mivWarehouse.mLiveData.removeObservers(this as LifecycleOwner)
        // On each warehouse change, record it and give it to both views. Then refresh stock for
        // the components when the type is "510" and for the finished product otherwise. An empty
        // list skips the request.
        mivWarehouse.mLiveData.observe(this as LifecycleOwner, { warehouseItem: WarehouseItem? ->
            setDefaultWarehouse(warehouseItem)
            var mProductListBeanList: List<Product>? = null
            if (mBizType == "510") {
                mProductListBeanList = mStockElementProdView?.getProductList()
                if (mProductListBeanList == null || mProductListBeanList.size <= 0) return@observe
                CommonDataHelper.getInstance().getStockBalQuantity(mActivity, warehouseItem, mProductListBeanList) { balQuantityCheckBean: ScmStockNumsBean ->
                    for (stock in balQuantityCheckBean.stocks) {
                        for (`object` in mProductListBeanList!!) {
                            if (TextUtils.equals(stock.productId, `object`.productId)) {
                                `object`.stock = stock.stock
                                break
                            }
                        }
                    }
                    mStockElementProdView?.notifyDataSetChanged()
                }
            } else {
                mProductListBeanList = mStockFinishedProdView?.getProductList()
                if (mProductListBeanList == null || mProductListBeanList.size <= 0) return@observe
                // setDefaultWarehouse has just set mLastWarehouseItem to this same item.
                CommonDataHelper.getInstance().getStockBalQuantity(mActivity, mLastWarehouseItem, mProductListBeanList) { balQuantityCheckBean: ScmStockNumsBean ->
                    for (stock in balQuantityCheckBean.stocks) {
                        for (`object` in mProductListBeanList!!) {
                            if (TextUtils.equals(stock.productId, `object`.productId)) {
                                `object`.stock = stock.stock
                                break
                            }
                        }
                    }
                    mStockFinishedProdView?.notifyDataSetChanged()
                }
            }
        })


        // Pushes the new trade time into both views. With the user's average flag on, costing is
        // then re-run for the components on "510" and for the finished product otherwise.
        mivTradeTime?.setListener {
            mStockElementProdView?.setTradeTime(mivTradeTime.centerLeftTextString)
            mStockFinishedProdView?.setTradeTime(mivTradeTime.centerLeftTextString)
            //一键核算
            val isAverageFlag = UserInfo.getInstance().isAverageFlag
            if (isAverageFlag) {
                if (mBizType == "510") {
                    mStockElementProdView?.oneKeyHeSuan()
                } else {
                    mStockFinishedProdView?.oneKeyHeSuan()
                }

            }
        }

        // New documents try to preselect a warehouse and edits fill the form from the passed bean.
        // Other operate types leave the form empty.
        when (mOperateType) {
            Constants.Operate.ADD -> getDefaultWarehouse()
            Constants.Operate.EDIT -> {
                var data: StockAssemblySplitInfoBean? = mStockAssemblySplitCheckBean?.assemblyInfo
                if (mBizType == "511") {
                    data = mStockAssemblySplitCheckBean?.splitInfo
                }
                setContentData(data, false)
            }
        }
    }


    /**
     * Adds the product rows to the base parameters. Each component becomes one JSON object, but
     * only the first finished-product row is sent. Rows with serial numbers also carry snList,
     * built from their sns string.
     */
    override fun getParamsMap(): HashMap<String, Any>? {
        val params = super.getParamsMap()

        //成品
        val productListBeans = JsonArray()

        //组件
        val elementListBeans = JsonArray()
        val productList = if (mStockElementProdView == null) null else mStockElementProdView?.getProductList()
        if (productList != null) for (listBean in productList) {
            val `object` = JsonObject()
            `object`.addProperty("cost", listBean.cost)
            `object`.addProperty("costPrice", listBean.costPrice)
            `object`.addProperty("productId", listBean.productId)
            `object`.addProperty("quantity", listBean.quantity)
            `object`.addProperty("unit", listBean.unit)
            `object`.addProperty("spec", listBean.spec)
            `object`.addProperty("remark", listBean.remark)
            if (listBean.isSerialNum()) {
                `object`.add("snList", BizDataUtil.snsStringToArray(listBean.sns))
            }
            elementListBeans.add(`object`)
        }
        val proList = if (mStockFinishedProdView == null) null else mStockFinishedProdView?.getProductList()
        if (proList != null && proList.size > 0) {
            val listBean = proList[0]
            val `object` = JsonObject()
            `object`.addProperty("cost", listBean.cost)
            `object`.addProperty("costPrice", listBean.costPrice)
            `object`.addProperty("productId", listBean.productId)
            `object`.addProperty("quantity", listBean.quantity)
            `object`.addProperty("unit", listBean.unit)
            `object`.addProperty("remark", listBean.remark)
            `object`.addProperty("spec", listBean.spec)
            if (listBean.isSerialNum()) {
                `object`.add("snList", BizDataUtil.snsStringToArray(listBean.sns))
            }
            productListBeans.add(`object`)
        }

        //投入
        if (mBizType == "510") {
            params?.put("inItems", productListBeans)
            params?.put("outItems", elementListBeans)
        } else if (mBizType == "511") {
            params?.put("inItems", elementListBeans)
            params?.put("outItems", productListBeans)
        }

        return params
    }


    /**
     * 获取默认仓库
     */
    private fun getDefaultWarehouse() {
        // Fetches the selectable warehouses and preselects one only when exactly one exists; with
        // zero or several the field stays empty for the user. setDefaultWarehouse is called
        // directly so both views get the warehouse too.
        NetManager.getInstance().requestGet(mActivity, "/scm/warehouses/forSelect", HashMap(), object : CommonResponseCallBack<WarehouseListBean>() {
            override fun onResponse(stag: Any, response: BaseData<WarehouseListBean>?) {
                if (response != null && response.isSuccess()) {
                    if (response.returnData != null) {
                        val allWarehouses = response.returnData.warehouses
                        if (allWarehouses.size == 1) {
                            mivWarehouse.value = allWarehouses[0]
                            setDefaultWarehouse(mivWarehouse.value)
                        }
                    }
                }
            }
        })
    }

    /**
     * Keeps mLastWarehouseItem and both views' warehouse in step. Every warehouse change in this
     * class passes through here except setContentData, which sets the views directly.
     */
    private fun setDefaultWarehouse(warehouseItem: WarehouseItem?) {
        mLastWarehouseItem = warehouseItem
        mStockElementProdView?.setWarehouse(warehouseItem)
        mStockFinishedProdView?.setWarehouse(warehouseItem)
    }

    /**
     * 保存
     */
    private fun checkSaveData() {
        // Stops at the first required field reported missing: number, warehouse, date, project or
        // user.
        val itemRequiredInterfaces = arrayOf<ItemRequiredInterface>(mivNo, mivWarehouse, mivTradeTime, mivProject, mivUser)
        if (ViewUtil.itemIsIntercept(*itemRequiredInterfaces)) return
        //拆分
        var productListBeans: List<Product>? = null
        if (mBizType == "511") {
            productListBeans = if (mStockFinishedProdView == null) null else mStockFinishedProdView!!.getProductList()
            if (productListBeans?.size == 0) {
                ToastUtil.toast("请选择成品")
                return
            }

            val assemblyPro = if (mStockElementProdView == null) null else mStockElementProdView?.getProductList()
            if (assemblyPro?.size == 0) {
                ToastUtil.toast("请至少选择一个组件")
                return
            }
        } else if (mBizType == "510") {
            //组装
            val splitPro = mStockElementProdView?.getProductList()
            if (splitPro?.size == 0) {
                ToastUtil.toast("请至少选择一个组件")
                return
            }

            productListBeans = mStockFinishedProdView?.getProductList()
            if (productListBeans?.size == 0) {
                ToastUtil.toast("请选择成品")
                return
            }
        }

        // Per-row checks stop at the first failure and show a dialog. The outgoing side (the
        // finished product for "511", the components for "510") must not be disabled (status "0")
        // or empty (status "-1"), must stay within stock and must already be costed. The other
        // side is checked only for status.
        var pro: Product
        if (mBizType == "511") {
            //不可用，暂停
            for (i in productListBeans!!.indices) {
                pro = productListBeans[i]
                if (TextUtils.equals(pro.status, "0")) {
                    DialogUtil.showTwo(mActivity, "提示", "成品产品已被停用，请移除或选择其他产品，您可以在设置/产品服务启用后再操作") { dialog, which -> }
                    return
                } else if (TextUtils.equals(pro.status, "-1")) {
                    DialogUtil.showTwo(mActivity, "提示", "成品产品为空，请移除或选择其他产品后再保存") { dialog, which -> }
                    return
                }
                if (pro.quantity > pro.stock) {
                    DialogUtil.showTwo(mActivity, "提示", "成品产品数量不能大于库存剩余数量，请修改产品数据后再保存") { dialog, which -> }
                    return
                }
                if (!pro.isHeSuan) {
                    DialogUtil.showTwo(mActivity, "提示", "成品产品未核算成本价，请核算后再操作") { dialog, which -> }
                    return
                }
            }
            for (i in mStockElementProdView!!.getProductList().indices) {
                pro = mStockElementProdView!!.getProductList()[i]
                if (TextUtils.equals(pro.status, "0")) {
                    DialogUtil.showTwo(mActivity, "提示", "组件第" + (i + 1) + "行产品已被停用，请移除或选择其他产品，您可以在设置/产品服务启用后再操作") { dialog, which -> }
                    return
                } else if (TextUtils.equals(pro.status, "-1")) {
                    DialogUtil.showTwo(mActivity, "提示", "组件第" + (i + 1) + "行产品为空，请移除或选择其他产品后再保存") { dialog, which -> }
                    return
                }
            }

            if (productListBeans.size > 0) {
                //成品成本须等于组件总合计
                val totalCost = productListBeans[0].cost
                if (totalCost != mStockElementProdView?.getCost()) {
                    DialogUtil.showTwo(mActivity, "提示", "组件的总合计不等于成品合计，请调整组件的成本价") { dialog, which -> }
                    return
                }
            }
        } else if (mBizType == "510") {
            //组装
            for (i in mStockElementProdView!!.getProductList().indices) {
                pro = mStockElementProdView!!.getProductList()[i]
                if (TextUtils.equals(pro.status, "0")) {
                    DialogUtil.showTwo(mActivity, "提示", "组件第" + (i + 1) + "行产品已被停用，请移除或选择其他产品，您可以在设置/产品服务启用后再操作") { dialog, which -> }
                    return
                } else if (TextUtils.equals(pro.status, "-1")) {
                    DialogUtil.showTwo(mActivity, "提示", "组件第" + (i + 1) + "行产品为空，请移除或选择其他产品后再保存") { dialog, which -> }
                    return
                }
                if (pro.quantity > pro.stock) {
                    DialogUtil.showTwo(mActivity, "提示", "组件第" + (i + 1) + "行产品数量不能大于库存剩余数量，请修改产品数据后再保存") { dialog, which -> }
                    return
                }
                if (!pro.isHeSuan) {
                    DialogUtil.showTwo(mActivity, "提示", "组件第" + (i + 1) + "行产品未核算成本价，请核算后再操作") { dialog, which -> }
                    return
                }
                // This check comes last, so for a zero-quantity component the stock and costing
                // messages are shown first.
                if (pro.quantity == 0.0) {
                    DialogUtil.showTwo(mActivity, "提示", "组件第" + (i + 1) + "行产品核算成本价失败，原因：该产品数量为0") { dialog, which -> }
                    return
                }
            }

            if (productListBeans != null && productListBeans.size > 0) {
                pro = productListBeans[0]
                if (TextUtils.equals(pro.status, "0")) {
                    DialogUtil.showTwo(mActivity, "提示", "成品已被停用，请移除或选择其他产品，您可以在设置/产品服务启用后再操作") { dialog, which -> }
                    return
                } else if (TextUtils.equals(pro.status, "-1")) {
                    DialogUtil.showTwo(mActivity, "提示", "成品为空，请移除或选择其他产品后再保存") { dialog, which -> }
                    return
                }
            }
        }

        // Reached only when every check has passed.
        stockWarn()
    }

    /**
     * Requests stock warnings for the same outgoing side that the per-row stock checks cover, with
     * sign "-1"; the callback then calls save(). Types other than "510" and "511" stop here
     * without saving.
     */
    private fun stockWarn() {
        //库存预警
        if (mBizType == "511") {
            val productVoList = if (mStockFinishedProdView == null) null else mStockFinishedProdView?.getProductList()
            getProductStockWarn(productVoList, "-1") { sign: String -> save() }
        } else if (mBizType == "510") {
            val elementVoList = mStockElementProdView?.getProductList()
            getProductStockWarn(elementVoList, "-1") { sign: String -> save() }
        }
    }


    /**
     * Empty here. It is the step reached from the stock-warning callback, so a subclass that
     * submits the document does so by overriding it.
     */
    open fun save() {

    }

    /**
     * Reduces each row to productId and quantity; a null list gives an empty productList. The
     * callback is passed unchanged to the inherited two-argument getProductStockWarn.
     */
    private fun getProductStockWarn(productList: List<Product>?, sign: String, callBack: CustomOnClickCallBack<String>) {
        val params = HashMap<String, Any>()
        params["sign"] = sign

        var productListBeans: JsonArray? = JsonArray()
        if (productList != null) for (prod in productList) {
            val listBean = JsonObject()
            listBean.addProperty("productId", prod.productId)
            listBean.addProperty("quantity", prod.quantity)
            productListBeans!!.add(listBean)
        }
        params["productList"] = productListBeans as Any

        getProductStockWarn(callBack, params)
    }

    /**
     * The template menu item opens the template picker; every other item falls through to the base
     * activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_muban) {
            selectMuban()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    private fun selectMuban() {
        // The picker is opened with listShowAll set and the current bizType.
        val intent = IntentUtil.getTransFragmentIntent(mActivity, PickPodoTemplatesFragment::class.java, ParamsBean().setListShowAll(true).setBizType(mBizType))
        IntentUtil.launch(this, mSelectMubanLauncher, intent)
    }

    private fun onSelectMuban(result: ActivityResult?) {
        // Keeps the chosen template, loads its detail by templateId while showing a loading
        // message, and fills the form in template mode. A result without data, a null response or
        // empty returnData leaves the form unchanged.
        if (result != null && result.data != null) {
            mPodoTemplate = result.data!!.getSerializableExtra("data") as PodoTemplate
            if (mPodoTemplate != null) {
                val params = HashMap<String, Any>()
                params["templateId"] = mPodoTemplate!!.podoTemplateId
                NetManager.getInstance().requestGet(mActivity, "/scm/podoTemplate/detail", params, getString(R.string.loading), object : CommonResponseCallBack<StockAssemblySplitInfoBean>() {
                    override fun onResponse(stag: Any, response: BaseData<StockAssemblySplitInfoBean>?) {
                        if (response != null) {
                            val data = response.returnData
                            if (data != null) {
                                setContentData(data, true)
                            }
                        }
                    }

                    override fun onExceptionCallBack(stag: Any, e: Throwable) {
                        super.onExceptionCallBack(stag, e)
                    }
                })
            }
        }
    }

    /**
     * Fills the form from an edit bean or a template detail. Templates hold rows as
     * inItems/outItems, so template mode maps them back, the inverse of getParamsMap. For "511"
     * the finished product is outItems[0] and the components are inItems; for "510" the finished
     * product is inItems[0] and the components are outItems.
     */
    private fun setContentData(data: StockAssemblySplitInfoBean?, isMuban: Boolean) {
        if (data == null) return
        if (isMuban) {

            if (mBizType == "511") {
                if (data.outItems.size > 0) {
                    data.endProductPodoItemMap = data.outItems[0]
                }
                data.podoItemList = data.inItems
            } else if (mBizType == "510") {
                if (data.inItems.size > 0) {
                    data.endProductPodoItemMap = data.inItems[0]
                }
                data.podoItemList = data.outItems
            }
        } else {
            //编辑数据默认不修改成本
            for (podoItem in data.podoItemList) {
                // Edit rows are marked as costed so an unchanged edit passes the isHeSuan check on
                // save. Only component rows get the flag.
                podoItem.isHeSuan = true
            }
        }


        // The warehouse is replaced by the document's own. The views get it directly, and
        // mLastWarehouseItem is not touched here.
        if (mivWarehouse != null) {
            val item = WarehouseItem(data.warehouseName, data.warehouseId)
            mivWarehouse.value = item
            mStockFinishedProdView?.setWarehouse(mivWarehouse.value)
            mStockElementProdView?.setWarehouse(mivWarehouse.value)
        }
        setUserDeptDefaultInfo()
        // The project is set only when the data names one, so an empty projectId keeps the current
        // value.
        if (mivProject != null && !TextUtils.isEmpty(data.projectId)) {
            mivProject.value = Project(data.projectName, data.projectId)
        }

        if (mStockFinishedProdView != null) {
            // The finished-product view always gets a one-element list, matching getParamsMap,
            // which sends only the first finished row.
            mStockFinishedProdView?.setProductList(mutableListOf(data.endProductPodoItemMap))
        }
        mStockElementProdView?.setProductList(data.podoItemList)

        mivRemark.setCenterLeftEditString(data.remark)
    }

    /**
     * 保存成功
     */
    protected fun handleSaveSuccess(response: StockAssemblySplitSaveBean?) {
        // Meant to be called with the save response. checkCode "1" means stock costs changed: the
        // user is told which product, and on confirming, the rows get new costs and the screen
        // stays open for another save. Any other code closes with RESULT_OK; a null response does
        // nothing.
        if (response == null) return
        if (TextUtils.equals("1", response.checkCode)) {
            DialogUtil.showOne(mActivity, getString(R.string.tips), "存在" + response.productName + "等产品，库存成本价发生变化，将重新获取成本价") { dialog, which ->
                redoProductCost(response.list)
            }
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * 刷新cost
     */
    private fun redoProductCost(list: List<Product>?) {

        // For each returned product, overwrites cost, costPrice and quantity on every matching
        // row, not only the first, then refreshes that view. Rows come from the components for
        // "510" and the finished product otherwise. Example: a returned {A, cost 30} updates both
        // rows whose productId is A.
        if (list != null) for (positivePro in list) {
            var productListBeans: List<Product>? = null
            if (mBizType == "510") {
                if (mStockElementProdView != null) {
                    productListBeans = mStockElementProdView!!.getProductList()
                }
            } else {
                if (mStockFinishedProdView != null) {
                    productListBeans = mStockFinishedProdView!!.getProductList()
                }
            }
            if (productListBeans != null) {
                for (prod in productListBeans) {
                    if (TextUtils.equals(positivePro.productId, prod.productId)) {
                        prod.cost = positivePro.cost
                        prod.costPrice = positivePro.costPrice
                        prod.quantity = positivePro.quantity
                    }
                }
                if (mBizType == "510") {
                    mStockElementProdView?.notifyDataSetChanged()
                } else if (mBizType == "511") {
                    mStockFinishedProdView?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 保存模版
     */
    fun saveMuban() {
        // Requires both sides to have rows, then opens the template save screen with the base
        // parameters plus bizType, and the id and name of any template loaded earlier. The
        // parameters travel through SingleUtil.params. The rows go in the ParamsBean, in the same
        // in/out direction as getParamsMap but with the whole finished list, not just its first
        // row.
        val productListBeans: List<Product>?
        if (mBizType == "511") {
            //拆分
            productListBeans = if (mStockFinishedProdView == null) null else mStockFinishedProdView!!.getProductList()
            if (productListBeans?.size == 0) {
                ToastUtil.toast("请添加成品")
                return
            }
            val assemblyPro = if (mStockElementProdView == null) null else mStockElementProdView!!.getProductList()
            if (assemblyPro?.size == 0) {
                ToastUtil.toast("请添加组件")
                return
            }
        } else {
            // Types other than "510" and "511" skip validation entirely.
            if (mBizType == "510") {
                //组装
                var assemblyPro = if (mStockElementProdView == null) null else mStockElementProdView!!.getProductList()
                if (assemblyPro?.size == 0) {
                    ToastUtil.toast("请添加组件")
                    return
                }
                assemblyPro = if (mStockFinishedProdView == null) null else mStockFinishedProdView!!.getProductList()
                if (assemblyPro?.size == 0) {
                    ToastUtil.toast("请添加成品")
                    return
                }
            }
        }

        // Uses the base map rather than this class's override, so no item JSON is built here; the
        // rows travel in paramsBean instead.
        val params = super.getParamsMap()

        params?.put("bizType", mBizType)
        if (mPodoTemplate != null) {
            params?.put("podoTemplateId", mPodoTemplate!!.podoTemplateId)
            params?.put("podoTemplateName", mPodoTemplate!!.podoTemplateName)
        }

        val paramsBean = ParamsBean()
        paramsBean.setBizType(mBizType)
        SingleUtil.params = params

        //拆分
        if (mBizType == "511") {
            paramsBean.setInItems(mStockElementProdView?.getProductList())
            paramsBean.setOutItems(if (mStockFinishedProdView == null) null else mStockFinishedProdView!!.getProductList())
        } else if (mBizType == "510") {
            paramsBean.setInItems(mStockFinishedProdView?.getProductList())
            paramsBean.setOutItems(if (mStockElementProdView == null) null else mStockElementProdView!!.getProductList())
        }

        val intent = IntentUtil.getTransFragmentIntent(mActivity, PickStockCSTemplateFragment::class.java, paramsBean)
        IntentUtil.launch(mActivity, mAddMubanLauncher, intent)
    }


    /**
     * The template save result is ignored and the form is left as it is.
     */
    private fun onAddMuban(result: ActivityResult?) {

    }

    /**
     * Supplies the menu that holds the template action handled in onOptionsItemSelected.
     */
    override fun getMenuResId(): Int {
        return R.menu.menu_muban
    }

}
