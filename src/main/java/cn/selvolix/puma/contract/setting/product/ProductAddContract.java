/*
 * Backs a product creation screen with three independent server calls: creating the product,
 * checking whether a matching product already exists, and finding a default income and expenditure
 * category. Each call reports to the view through its own callback. create and sameCheck turn any
 * API failure or exception into onError, while getDefCategory calls the view only on success. The
 * presenter keeps no state of its own between calls.
 */
package cn.selvolix.puma.contract.setting.product;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CategoryListBean;
import cn.selvolix.commonbiz.bean.common.Product;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.bean.setting.product.SameCheckBean;

import java.util.HashMap;

public interface ProductAddContract {
    interface View {
        void onSuccess(Product product);

        void onError();

        void onSameCheckSuccess(String existSame);

        void onDefCategorySuccess(Category defIncome, Category defExpenditure);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void create(HashMap<String, Object> hashMap);

        public abstract void sameCheck(HashMap<String, Object> params);

        public abstract void getDefCategory();

    }


    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> hashMap) {
            // The caller's map is sent unchanged as the JSON body, and the false flag is passed
            // straight through to NetManager.
            NetManager.getInstance().requestPostJson(mContext, "/v2/scm/product", hashMap, false, new CommonResponseCallBack<Product>() {
                @Override
                public void onSuccess(Object tag, Product response) {
                    // Both branches end in onSuccess, so the view must accept a null product when
                    // the response is null.
                    if (response != null) {
                        mView.onSuccess(response);
                    } else {
                        mView.onSuccess(null);
                    }
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<Product> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onError();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onError();
                }
            });
        }

        @Override
        public void sameCheck(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/scm/product/sameCheck", params, new CommonResponseCallBack<SameCheckBean>() {

                @Override
                public void onSuccess(Object tag, SameCheckBean response) {
                    // existSame is handed over as the raw string from the response; what it means
                    // is left to the view.
                    mView.onSameCheckSuccess(response.existSame);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<SameCheckBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.onError();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onError();
                }
            });
        }

        @Override
        public void getDefCategory() {
            NetManager.getInstance().requestGet(mContext, "/setting/selectCategorys", new HashMap<String, Object>(), new CommonResponseCallBack<CategoryListBean>() {
                @Override
                public void onSuccess(Object tag, CategoryListBean response) {
                    // Each default stays null if no sub-category carries its code, and the view is
                    // still called, so it must handle null for either or both.
                    Category defIncome = null, defExpenditure = null;

                    // the first sub-category carrying the default subject code wins
                    incomes:
                    for (Category category : response.getIncomes()) {
                        for (Category subCategory : category.getSubList()) {
                            if (TextUtils.equals("600101", subCategory.getSubjectCode())) {
                                defIncome = subCategory;
                                break incomes;
                            }
                        }
                    }


                    // The same search runs over expenditures with their own code, whether or not
                    // an income match was found.
                    expenditures:
                    for (Category category : response.getExpenditures()) {
                        for (Category subCategory : category.getSubList()) {
                            if (TextUtils.equals("640101", subCategory.getSubjectCode())) {
                                defExpenditure = subCategory;
                                break expenditures;
                            }
                        }
                    }

                    mView.onDefCategorySuccess(defIncome, defExpenditure);
                }

                // Only the base exception handling runs here, and onFail is not overridden, so the
                // view gets no callback when this lookup fails.
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

    }
}
