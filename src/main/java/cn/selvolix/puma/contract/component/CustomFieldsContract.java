/*
 * Loads the custom field definitions for one business type and hands the view one combined list,
 * ordered for the two contract types. getAllCustomFields maps the numeric bizType code to a
 * customFieldType, picks a sort order and requests /setting/getAllFields. On success the base and
 * detail fields are joined, sorted and stored on the response as its product field list before the
 * view receives it with the original bizType. Errors reach the view only through
 * onGetCustomFieldsError, after the base exception handling.
 */
package cn.selvolix.puma.contract.component;

import cn.selvolix.commonbiz.bean.common.AllCustomFieldsBean;
import cn.selvolix.commonbiz.bean.common.CustomFields;
import cn.selvolix.commonbiz.bean.common.InnerFields;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public interface CustomFieldsContract {

    /**
     * 业务层调用视图层接口
     */
    public interface View {
        void onAllCustomFieldsSuccess(String bizType, AllCustomFieldsBean result);

        void onGetCustomFieldsError();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getAllCustomFields(String bizType);
    }


    class P extends Presenter {

        /**
         * Source-retention annotation type used only to hold the customFieldType strings sent to
         * the server.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface BizType {
            String PAYROLL = "payroll";
            String SALE_CONTRACT = "saleContract";
            String PURCHASE_CONTRACT = "purchaseContract";
        }

        /**
         * A field's rank is the position of its customCode in this array; the purchase array below
         * holds the same entries in the same order.
         */
        public final static String[] saleContractArr = new String[]{
                "product", "project", "dept", "remark", "custom", "divide", "spec", "unit", "quantity", "price", "discount_rate", "rate", "amount"};

        public final static String[] purchaseContractArr = new String[]{
                "product", "project", "dept", "remark", "custom", "divide", "spec", "unit", "quantity", "price", "discount_rate", "rate", "amount"};

        /**
         * Reset on each request. Payroll and unknown bizType requests leave fields in server order.
         */
        private List<String> sortList = null;

        @Override
        public void getAllCustomFields(String bizType) {
            String customFieldType = "";
            sortList = null;
            // A switch on a String throws NullPointerException for a null bizType before any
            // request is made; codes other than "404", "201" and "202" send an empty
            // customFieldType.
            switch (bizType) {
                case "404":
                    customFieldType = BizType.PAYROLL;
                    break;
                case "201":
                    customFieldType = BizType.SALE_CONTRACT;
                    sortList = Arrays.asList(saleContractArr);
                    break;
                case "202":
                    customFieldType = BizType.PURCHASE_CONTRACT;
                    sortList = Arrays.asList(purchaseContractArr);
                    break;
            }
            HashMap<String, Object> param = new HashMap<>();
            param.put("customFieldType", customFieldType);
            // The callback reads the sortList field when the response arrives, so if another
            // request starts first, the order chosen by that later call is the one applied.
            NetManager.getInstance().requestGet(mContext, "/setting/getAllFields", param, new CommonResponseCallBack<AllCustomFieldsBean>() {
                @Override
                public void onSuccess(Object tag, AllCustomFieldsBean response) {
                    InnerFields fields = response.getFields();
                    ArrayList<CustomFields> baseListBeen = fields.getBaseDatails();
                    ArrayList<CustomFields> detailCustomFields = fields.getDetailCustomFields();
                    ArrayList<CustomFields> list = new ArrayList<>();
                    // Base fields come before detail fields, and the sort below reorders across
                    // both groups.
                    list.addAll(baseListBeen);
                    list.addAll(detailCustomFields);
                    sortList(sortList, list);
                    response.setProductFieldList(list);
                    // bizType is passed back so the view knows which type this reply belongs to.
                    mView.onAllCustomFieldsSuccess(bizType, response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onGetCustomFieldsError();
                }
            });
        }

        /**
         * Sorts in place and does nothing when no order is set. Collections.sort is stable, so
         * fields with equal rank, such as two codes both missing from the order, keep their server
         * order.
         */
        private void sortList(final List<String> sortList, ArrayList<CustomFields> originalList) {
            if (sortList == null) {
                return;
            }
            Collections.sort(originalList, new Comparator<CustomFields>() {
                @Override
                public int compare(CustomFields o1, CustomFields o2) {
                    // Null entries sort before all non-null fields, and two nulls compare equal.
                    if (o1 == null) {
                        return o2 == null ? 0 : -1;
                    }
                    if (o2 == null) {
                        return 1;
                    }
                    // indexOf gives -1 for codes missing from the order (a null customCode
                    // included), so they sort before every listed code. For example, an unknown
                    // code (-1) goes before "product" (0), and "remark" (3) goes before "price" (9).
                    int index1 = sortList.indexOf(o1.getCustomCode());
                    int index2 = sortList.indexOf(o2.getCustomCode());
                    if (index1 > index2) {
                        return 1;
                    } else if (index1 < index2) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
    }
}
