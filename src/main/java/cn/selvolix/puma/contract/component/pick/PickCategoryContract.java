/*
 * Loads selectable income and expense categories and prunes them by subject code according to a
 * link type. loadData requests "/setting/selectCategorys" with the page number plus mParams, gives
 * each childless category itself as its only child in both lists, and reports the page to the
 * view. handlePickCategoryData, which loadData does not call, removes subject codes in place from
 * the bean's incomes or expenditures; some of its rules depend on whether BizConfigHelper reports
 * stock as open. filter performs the removals, and SubjectCode holds most of the codes used.
 */
package cn.selvolix.puma.contract.component.pick;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.common.Category;
import cn.selvolix.commonbiz.bean.common.CategoryListBean;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.view.IListView;
import cn.selvolix.commonbiz.util.web.ApiException;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.puma.support.helper.BizConfigHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public interface PickCategoryContract {

    interface View extends IListView {
        void onSuccess(CategoryListBean listBean, int loadType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        private boolean mIsPickExInCategory;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> param = new HashMap<>();
            // The page is put first and mParams merged on top, so mParams wins on a clash of keys.
            param.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                param.putAll(mParams);
            }

            NetManager.getInstance().requestGet(mContext, "/setting/selectCategorys", param,
                    new CommonResponseCallBack<CategoryListBean>() {
                        @Override
                        public void onSuccess(Object tag, CategoryListBean response) {
                            // Both lists are normalised before the view sees them, so each
                            // category in the result has at least one entry in its subList.
                            transListToSubList(response.getIncomes());
                            transListToSubList(response.getExpenditures());
                            mView.onSuccess(response, loadType, curPage);
                            curPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable t) {
                            super.onExceptionCallBack(tag, t);
                            mView.onListError(loadType);
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<CategoryListBean> response) {
                            super.onFail(tag, apiException, response);
                            mView.onListError(loadType);
                        }

                    });
        }

        /**
         * Same rule as in the all-category picker: a category with a null or empty subList becomes
         * its own single child, for example B with no children gets [B], while one that already
         * has [C, D] is left as it is.
         */
        void transListToSubList(List<Category> list) {
            for (Category category : list) {
                List<Category> subList = category.getSubList();
                if (subList == null || subList.isEmpty()) {
                    // A new list must be set back on the category, whereas an existing empty list
                    // is filled in place.
                    if (subList == null) {
                        subList = new ArrayList<>();
                    }
                    subList.add(category);
                    category.setSubList(subList);
                }
            }
        }

        public void isPickExInCategory(boolean isPickExInCategory) {
            mIsPickExInCategory = isPickExInCategory;
        }

        // type 1 filters incomes, type 2 filters expenditures
        public void handlePickCategoryData(String linkType, int type, CategoryListBean data) {
            // String.valueOf turns a null linkType into the string "null", so the switch does not
            // throw and a null link type goes to the default branch.
            switch (String.valueOf(linkType)) {
                // Only "product" with type 1 touches incomes, removing four fixed codes; every
                // other rule in this method works on expenditures.
                case "product":
                    if (type == 1) {
                        List<Category> list = data.getIncomes();
                        filter(list, "122103", "1606", "4001", "4002");
                    }
                    break;

                // With stock open, type 2 for "205" loses CLCG and ZTWZ; with stock closed this
                // first pass changes nothing for it.
                case "205":
                    if (type == 2) {
                        List<Category> list = data.getExpenditures();
                        if (BizConfigHelper.getInstance().stockIsOpen()) {
                            filter(list, SubjectCode.CLCG, SubjectCode.ZTWZ);
                        }
                    }
                    break;

                // With stock open, these link types lose eight expense codes in this pass; with
                // stock closed, nothing is removed here.
                case "302":
                case "304":
                case "305":
                case "309":
                    if (type == 2) {
                        List<Category> list = data.getExpenditures();
                        if (BizConfigHelper.getInstance().stockIsOpen()) {
                            filter(list, SubjectCode.DJSF, SubjectCode.SBDJ, SubjectCode.CQYFK,
                                    SubjectCode.YCL, SubjectCode.KCSP, SubjectCode.ZZCL,
                                    SubjectCode.CLCG, SubjectCode.ZTWZ);
                        }
                    }
                    break;

                // This group removes YCL, KCSP and ZZCL in every case, and also CLCG and ZTWZ when
                // stock is open; "538" is handled only by the second switch below.
                case "352":
                case "360":
                case "363":
                case "366":
                case "371":
                case "422":
                case "423":
                case "535":
                case "536":
                    if (type == 2) {
                        List<Category> list = data.getExpenditures();
                        if (BizConfigHelper.getInstance().stockIsOpen()) {
                            filter(list, SubjectCode.YCL, SubjectCode.KCSP, SubjectCode.ZZCL,
                                    SubjectCode.CLCG, SubjectCode.ZTWZ);
                        } else {
                            filter(list, SubjectCode.YCL, SubjectCode.KCSP, SubjectCode.ZZCL);
                        }
                    }
                    break;

                default:
                    break;
            }
            // A second pass that runs for every linkType whenever type is 2, after the first
            // switch, so removals from both passes add up. Repeating a code is harmless because
            // filter only drops matches; for example, "205" with stock open loses CLCG and ZTWZ
            // above, then DJSF and SBDJ here, and the second removal of CLCG and ZTWZ finds
            // nothing.
            if (type == 2) {
                List<Category> list = data.getExpenditures();
                // DJSF and SBDJ come out of the expenditures for every link type, before any
                // link-specific rule.
                filter(list, SubjectCode.DJSF, SubjectCode.SBDJ);
                // Read once, so every case in the second switch uses the same stock setting.
                boolean stockIsOpen = BizConfigHelper.getInstance().stockIsOpen();
                switch (String.valueOf(linkType)) {
                    case "product":
                        if (stockIsOpen) {
                            filter(list, SubjectCode.DJSF, SubjectCode.SBDJ, SubjectCode.CQYFK,
                                    SubjectCode.YCL, SubjectCode.KCSP, SubjectCode.ZZCL);
                        } else {
                            filter(list, SubjectCode.DJSF, SubjectCode.SBDJ, SubjectCode.CQYFK);
                        }
                        break;

                    case "205":
                        if (stockIsOpen) {
                            filter(list, SubjectCode.CLCG, SubjectCode.ZTWZ);
                        }
                        break;

                    case "302":
                    case "304":
                    case "305":
                    case "309":
                        if (stockIsOpen) {
                            filter(list, SubjectCode.DJSF, SubjectCode.SBDJ, SubjectCode.CQYFK,
                                    SubjectCode.YCL, SubjectCode.KCSP, SubjectCode.ZZCL,
                                    SubjectCode.CLCG, SubjectCode.ZTWZ);
                        }
                        break;

                    case "352":
                    case "360":
                    case "363":
                    case "366":
                    case "371":
                    case "422":
                    case "423":
                    case "535":
                    case "536":
                    case "538":
                        if (stockIsOpen) {
                            filter(list, SubjectCode.YCL, SubjectCode.KCSP, SubjectCode.ZZCL,
                                    SubjectCode.CLCG, SubjectCode.ZTWZ);
                        } else {
                            filter(list, SubjectCode.YCL, SubjectCode.KCSP, SubjectCode.ZZCL);
                        }
                        break;

                    // These link types get only the DJSF and SBDJ removal made just above.
                    case "508":
                    case "531":
                    case "532":
                    case "533":
                    case "537":
                        break;

                    default:
                        // Any link type not listed, including a null one, loses "1405", YCL and
                        // ZZCL when stock is open; matching is on exact strings, so "1405" does
                        // not remove KCSP ("140501").
                        if (stockIsOpen) {
                            filter(list, "1405", SubjectCode.YCL, SubjectCode.ZZCL);
                        }
                        break;
                }
            }
        }

        /**
         * Removes in place every category whose subject code equals one of the given codes,
         * returning early for a null or empty list or when no codes are given.
         */
        static void filter(List<Category> list, final String... subjectCode) {
            if (list == null || list.isEmpty()) {
                return;
            }
            if (subjectCode.length == 0) {
                return;
            }
            List<String> filterList = Arrays.asList(subjectCode);
            // Walks from the end so each removal leaves the indices still to be visited unchanged;
            // for example, removing index 3 of five items leaves indices 0 to 2 as they were.
            for (int i = list.size() - 1; i > -1; i--) {
                Category category = list.get(i);
                if (filterList.contains(category.getSubjectCode())) {
                    list.remove(i);
                }
            }
        }

        /**
         * An annotation type used only as a holder for string constants; fields declared in an
         * annotation type are implicitly public static final, so they are read as SubjectCode.X.
         */
        @interface SubjectCode {
            String DJSF = "122105";
            String SBDJ = "122106";
            String CQYFK = "270101";
            String YCL = "1403";
            String KCSP = "140501";
            String ZZCL = "1411";
            String CLCG = "1401";
            String ZTWZ = "1402";
        }
    }

}
