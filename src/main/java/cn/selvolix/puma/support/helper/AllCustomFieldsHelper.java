/*
 * Caches per-type custom field configuration fetched through CustomFieldsContract and answers
 * questions about it. A singleton holds a map from a type string to its AllCustomFieldsBean.
 * init() requests each type asynchronously, and a successful response is stored in the map unless
 * a caller supplied its own view to receive it. The getters read only this map, so they return
 * empty or null until a response for that type has arrived, and again after clearData().
 */
package cn.selvolix.puma.support.helper;

import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.common.AllCustomFieldsBean;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.InnerFields;
import cn.selvolix.puma.AppData;
import cn.selvolix.puma.contract.component.CustomFieldsContract;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemDeliveryAddressView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemDeliveryTimeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllCustomFieldsHelper {

    /**
     * Created lazily by getInstance(); every caller then shares the one cache below.
     */
    private static AllCustomFieldsHelper mAllCustomFieldsHelper;
    /**
     * Keyed by the type string passed to init, e.g. "201"; a later response for the same type
     * replaces the earlier entry.
     */
    private HashMap<String, AllCustomFieldsBean> mHashMap = new HashMap<>();
    private AllCustomFieldsBean response;

    private AllCustomFieldsHelper() {
    }

    /**
     * Starts three independent requests; their responses can arrive in any order, and each one
     * fills only its own key.
     */
    public void init() {
        init("201");
        init("202");
        init("404");
    }

    /**
     * When view is non-null the response is handed to that view only and is not cached; with a
     * null view it goes into the shared map. Errors are ignored, so a failed request leaves any
     * previous entry for that type in place.
     */
    public void init(String type, final CustomFieldsContract.View view) {
        CustomFieldsContract.P customFieldsPresenter =
                new CustomFieldsContract.P();

        customFieldsPresenter.attachView(AppData.getContext(), new CustomFieldsContract.View() {
            @Override
            public void onGetCustomFieldsError() {

            }

            @Override
            public void onAllCustomFieldsSuccess(String type, AllCustomFieldsBean response) {
                if (view != null) {
                    view.onAllCustomFieldsSuccess(type, response);
                } else {
                    setCustomFields(type, response);
                }
            }
        });

        customFieldsPresenter.getAllCustomFields(type);
    }

    public void init(String type) {
        init(type, null);
    }

    public static AllCustomFieldsHelper getInstance() {
        if (mAllCustomFieldsHelper == null) {
            mAllCustomFieldsHelper = new AllCustomFieldsHelper();
        }
        return mAllCustomFieldsHelper;
    }

    public void setCustomFields(String type, AllCustomFieldsBean customFields) {
        mHashMap.put(type, customFields);
    }

    public AllCustomFieldsBean getCustomFields(String type) {
        return mHashMap.get(type);
    }

    /**
     * Returns clones of the product field list, so callers can edit the results freely; an item
     * whose clone throws is skipped, so the list can be shorter than the cached one. An unknown
     * type yields an empty list rather than null.
     */
    public ArrayList<CustomFields> getDetailCustomFields(String type) {
        AllCustomFieldsBean allCustomFieldsBean = mHashMap.get(type);

        if (allCustomFieldsBean != null) {
            List<CustomFields> productFieldList = allCustomFieldsBean.getProductFieldList();
            //返回一个新的对象,这样不会影响原来的数据
            ArrayList<CustomFields> newList = new ArrayList<>();
            for (CustomFields customFields : productFieldList) {
                try {
                    newList.add(customFields.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            return newList;
        }
        return new ArrayList<>();
    }

    /**
     * The first field whose code is "dept" decides the answer; if there is no such field or no
     * data for the type, the result is false.
     */
    public boolean isOpenDept(String type) {
        List<CustomFields> list = getDetailCustomFields(type);
        for (CustomFields customFields : list) {
            if (TextUtils.equals(customFields.getCustomCode(), "dept")) {
                return customFields.isEnabled();
            }
        }
        return false;
    }

    /**
     * Same lookup as isOpenDept but for the "project" code.
     */
    public boolean isOpenProject(String type) {
        List<CustomFields> list = getDetailCustomFields(type);
        for (CustomFields customFields : list) {
            if (TextUtils.equals(customFields.getCustomCode(), "project")) {
                return customFields.isEnabled();
            }
        }
        return false;
    }

    /**
     * Takes the first entry of the RP plan fields; getAutoRpPlan takes the second, so a
     * one-element list gives a plan here but null there.
     */
    public CustomFields getRpPlan(String type) {
        AllCustomFieldsBean allCustomFields = getCustomFields(type);
        if (allCustomFields != null) {
            InnerFields fields = allCustomFields.getFields();
            if (fields != null) {
                List<CustomFields> innerInfos = fields.getRpPlanFields();
                if (innerInfos != null && innerInfos.size() > 0) {
                    return innerInfos.get(0);
                }
            }
        }
        return null;
    }

    public CustomFields getAutoRpPlan(String type) {
        AllCustomFieldsBean allCustomFields = getCustomFields(type);
        if (allCustomFields != null) {
            InnerFields fields = allCustomFields.getFields();
            if (fields != null) {
                List<CustomFields> innerInfos = fields.getRpPlanFields();
                if (innerInfos != null && innerInfos.size() > 1) {
                    return innerInfos.get(1);
                }
            }
        }
        return null;
    }

    /**
     * Unlike the other lookups, this one searches the base info fields for the "purchasese_plan"
     * code and returns the cached object itself, not a clone.
     */
    public CustomFields getPurchasesePlan(String type) {
        AllCustomFieldsBean allCustomFields = getCustomFields(type);
        if (allCustomFields != null) {
            InnerFields fields = allCustomFields.getFields();
            if (fields != null) {
                List<CustomFields> innerInfos = fields.getBaseInfos();
                if (innerInfos == null) {
                    return null;
                }
                for (CustomFields customFields : innerInfos) {
                    if (TextUtils.equals(customFields.getCustomCode(), "purchasese_plan")) {
                        return customFields;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Leaves the singleton alive; lookups return empty results until init runs again.
     */
    public void clearData(){
        mHashMap.clear();
    }

    /**
     * Acts only when isCopy is false, and it can only show the two views, never hide them. For
     * example, a non-empty delivery address with an empty delivery date shows only the address
     * view.
     */
    public void editCustomFieldState(boolean isCopy, BaseBusinessCheckBean checkBean, ItemDeliveryAddressView ivDeliveryAddress, ItemDeliveryTimeView ivDeliveryTime) {
        if (!isCopy) {
            if (!TextUtils.isEmpty(checkBean.getDeliveryAddress())) {
                ivDeliveryAddress.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(checkBean.getDeliveryDate())) {
                ivDeliveryTime.setVisibility(View.VISIBLE);
            }
        }

    }
}
