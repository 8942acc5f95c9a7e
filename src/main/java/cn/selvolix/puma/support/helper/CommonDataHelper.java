/*
 * Wraps presenters that fetch a user's department and stock balances, and delivers the results
 * through caller-supplied callbacks. getUserDept resolves a payee to a staff member and that
 * person's first department, and the getStockBalQuantity overloads all reduce to one request keyed
 * by warehouse, product ids and an optional trade time. Errors are ignored, so no callback runs
 * when a request fails.
 */
package cn.selvolix.puma.support.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Department;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.customlib.listener.CommonCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.bean.ScmStockNumsBean;
import cn.selvolix.puma.bean.setting.UserCheckBean;
import cn.selvolix.puma.contract.ScmStockNumsContract;
import cn.selvolix.puma.ui.setting.deptStaff.contract.UserCheckContract;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonDataHelper {

    public interface CallBack {
        void callBack(Department dept, Staff staff, String payeeId);
    }

    private Department mDepartment;

    private List<Branch> mBranches;

    private UserCheckContract.P mP;

    /**
     * Returns a new helper on every call, so the department and presenter state below is never
     * shared between callers.
     */
    public static CommonDataHelper getInstance() {
        return new CommonDataHelper();
    }

    /**
     * An empty payeeId returns at once and makes no request. The presenter and its listener are
     * created on the first call only, so later calls on the same helper reuse them, and results
     * reach the callBack captured on that first call.
     */
    public void getUserDept(final Context context, String payeeId, final CallBack callBack) {
        if (TextUtils.isEmpty(payeeId)) {
            return;
        }
        if (mP == null) {
            mP = new UserCheckContract.P();
            mP.attachView(context, new UserCheckContract.View() {
                @Override
                public void onLoadSuccess(UserCheckBean data) {
                    Staff staff = data.user;
                    staff.setPayeeId(data.payeeId);
                    String deptIdsString = staff.getDepts();
                    String deptNames = staff.getDeptNames();

                    // A staff member with no department names, no department ids, or the id "0" is
                    // treated as belonging to the company as a whole: the corp is stored as
                    // department "0", and the callback receives a null department.
                    if (TextUtils.isEmpty(deptNames) || TextUtils.isEmpty(deptIdsString) || TextUtils.equals("0",
                            deptIdsString)) {
                        mDepartment = new Department(BizDataUtil.getCorpName() , "0");
                        callBack.callBack(null, staff, data.payeeId);
                        return;
                    }

                    List<Department> deptList = BizDataUtil.idsAndNamesToDepts(deptNames, deptIdsString);
                    // If the names and ids give an empty list, the callback is not called.
                    if (!deptList.isEmpty()) {
                        mDepartment = deptList.get(0);
                        callBack.callBack(mDepartment, staff, data.payeeId);
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
        mP.loadData(payeeId);
    }

    /**
     * Makes a new presenter on each call and passes the raw UserCheckBean through unchanged.
     */
    public void getStaff(final Context context, String payeeId, final CommonCallBack<UserCheckBean> callBack) {
        UserCheckContract.P p = new UserCheckContract.P();
        p.attachView(context, new UserCheckContract.View() {
            @Override
            public void onLoadSuccess(UserCheckBean data) {
                callBack.callBack(data);
            }

            @Override
            public void onError() {

            }
        });
        p.loadData(payeeId);
    }


    /**
     * Single-product form with no trade time; the empty string makes the main overload leave
     * tradeTime out of the request.
     */
    public void getStockBalQuantity(Context context, WarehouseItem warehouseItem, Product product, CustomOnClickCallBack<ScmStockNumsBean>
            customOnClickCallBack) {
        ArrayList<Product> products = new ArrayList<>();
        products.add(product);
        getStockBalQuantity(context, warehouseItem, "", products, customOnClickCallBack);
    }

    public void getStockBalQuantity(Context context, WarehouseItem warehouseItem, Product product, String tradeTime, CustomOnClickCallBack<ScmStockNumsBean>
            customOnClickCallBack) {
        ArrayList<Product> products = new ArrayList<>();
        products.add(product);
        getStockBalQuantity(context, warehouseItem, tradeTime, products, customOnClickCallBack);
    }


    /**
     * Does nothing for a null or empty list. With no warehouse, an empty warehouseId is sent.
     */
    public void getStockBalQuantity(Context context, WarehouseItem warehouseItem, String tradeTime, List<Product> productList, CustomOnClickCallBack<ScmStockNumsBean>
            customOnClickCallBack) {
        if (productList != null && productList.size() > 0) {
            ScmStockNumsContract.P scmStockNumsPresenter = new ScmStockNumsContract.P();
            scmStockNumsPresenter.attachView(context, new ScmStockNumsContract.View() {
                @Override
                public void onGetSuccess(ScmStockNumsBean response) {
                    customOnClickCallBack.callBack(response);
                }
            });
            HashMap<String, Object> hashMap = new HashMap<>();
            if (warehouseItem != null) {
                hashMap.put("warehouseId", warehouseItem.getWarehouseId());
            } else {
                hashMap.put("warehouseId", "");
            }
            if (!TextUtils.isEmpty(tradeTime)) {
                hashMap.put("tradeTime", tradeTime);
            }
            // Ids are joined with a trailing comma, which is then cut off. For example, products
            // "7" and "9" build "7,9," and send "7,9". The non-empty list check above keeps the
            // cut from running on an empty builder.
            StringBuilder stringBuilder = new StringBuilder();

            for (Product product : productList) {
                stringBuilder.append(product.getProductId() + ",");
            }

            hashMap.put("productIds", stringBuilder.substring(0, stringBuilder.length() - 1));
            scmStockNumsPresenter.getScmStockNums(hashMap);
        }
    }

    public void getStockBalQuantity(Context context, WarehouseItem warehouseItem, List<Product> productList, CustomOnClickCallBack<ScmStockNumsBean>
            customOnClickCallBack) {
        getStockBalQuantity(context, warehouseItem, "", productList, customOnClickCallBack);
    }

    /**
     * Clears the cached department and branches but leaves the presenter attached.
     */
    public void onDestroy() {
        mBranches = null;
        mDepartment = null;

    }
}
