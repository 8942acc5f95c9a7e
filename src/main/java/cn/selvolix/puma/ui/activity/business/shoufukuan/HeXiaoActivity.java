/*
 * Lists items for write-off (核销) under a business type, lets the user tick rows and enter amounts,
 * and passes the ticked rows to a follow-up entry screen chosen by business type and origin.
 * HeXiaoActivity is a shell whose intent carries a ToHeXiaoBean plus the whereFrom and isFromSF
 * strings. The nested HeXiaoFragment copies those extras into its fields in getLayoutRes, so that
 * call must come before initView, getAdapter and loadData. loadData builds the presenter's query
 * per business type, onSuccess takes the matching list from the response and hands it to the base
 * paging logic, callBack recomputes the total from the ticked rows, and the center button packs
 * the ticked rows into the next screen's intent.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.FkBean;
import cn.selvolix.puma.bean.HeXiaoBean;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.contract.HeXiaoContract;
import cn.selvolix.puma.ui.activity.business.shenqing.ShenQingAddActivity;
import cn.selvolix.puma.ui.activity.business.shenqing.ShenQingEditActivity;
import cn.selvolix.puma.ui.activity.business.tibao.TiBaoAddActivity;
import cn.selvolix.puma.ui.activity.business.tibao.TiBaoEditActivity;
import cn.selvolix.puma.ui.adapter.HeXiaoAdapter;
import cn.selvolix.puma.util.FmtUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeXiaoActivity extends BaseShellContentActivity {
    /**
     * This variant puts no whereFrom extra, so the fragment reads it as null. Every
     * TextUtils.equals check then sees neither "1" nor "2": loadData sends forCashier "0", and on
     * submit types 208, 365, 362 and 368 fall to their last (add-screen) branch.
     */
    public static Intent newIndexIntent(Context context, ToHeXiaoBean toHeXiaoBean, String isFromSF) {
        Intent intent = new Intent(context, HeXiaoActivity.class);
        intent.putExtra("toHeXiaoBean", toHeXiaoBean);
        intent.putExtra("isFromSF", isFromSF);
        return intent;
    }

    /**
     * whereFrom steers the fragment throughout. "2" marks the cashier path (forCashier and
     * isCashier become "1"). On submit, "1" sends 208, 365, 362 and 368 to edit screens, and any
     * other value sends them to add screens.
     */
    public static Intent newIndexIntent(Context context, ToHeXiaoBean toHeXiaoBean, String whereFrom, String isFromSF) {
        Intent intent = new Intent(context, HeXiaoActivity.class);
        intent.putExtra("whereFrom", whereFrom);
        intent.putExtra("toHeXiaoBean", toHeXiaoBean);
        intent.putExtra("isFromSF", isFromSF);
        return intent;
    }

    /**
     * The shell hosts one fresh HeXiaoFragment, which gets all of its input from the activity
     * intent rather than from fragment arguments.
     */
    @Override
    public Fragment getFragment() {
        return HeXiaoFragment.newInstance();
    }

    /**
     * 核销界面
     */
    public static class HeXiaoFragment extends BaseHeXiaoFragment<HeXiaoContract.P, HeXiaoListBean> implements HeXiaoContract.View, CustomOnClickCallBack {

        /**
         * Created in getAdapter. bizTypeChanged and onSuccess call it without a null check, so
         * they assume getAdapter has already run.
         */
        private HeXiaoAdapter mAdapter;

        /**
         * 订单单号
         */
        private String mOrderId;

        /**
         * 核销总金额
         */
        private double mTotalAmount = 0;

        /**
         * The arguments bundle stays empty because the fragment reads its inputs from
         * mActivity.getIntent() inside getLayoutRes.
         */
        public static HeXiaoFragment newInstance() {
            Bundle bundle = new Bundle();
            HeXiaoFragment heXiaoFragment = new HeXiaoFragment();
            heXiaoFragment.setArguments(bundle);
            return heXiaoFragment;
        }

        /**
         * Besides choosing the layout, this copies the intent extras into the shared fields that
         * initView, getAdapter, loadData and the submit handler read, so those only work after the
         * layout has been requested. Types 368 and 404 share one layout and 437 has its own. Every
         * other value gets the default layout, including a null type, which String.valueOf turns
         * into "null".
         */
        @Override
        protected int getLayoutRes() {
            mToHeXiaoBean = (ToHeXiaoBean) mActivity.getIntent().getSerializableExtra("toHeXiaoBean");
            mBizType = mToHeXiaoBean.getBizType();
            mBizId = mToHeXiaoBean.getBizId();
            mWhereFrom = mActivity.getIntent().getStringExtra("whereFrom");
            mIsFromSF = mActivity.getIntent().getStringExtra("isFromSF");
            mPayee = mToHeXiaoBean.getPayee();
            mStaff = mToHeXiaoBean.getStaff();
            mPeriod = mToHeXiaoBean.getPeriod();
            mProject = mToHeXiaoBean.getProject();
            mPayrollTaxType = mToHeXiaoBean.payrollTaxType;

            // 核销界面业务类型
            switch (String.valueOf(mBizType)) {
                case "368":
                case "404":
                    return R.layout.activity_he_xiao_gzfk;
                case "437":
                    return R.layout.activity_he_xiao_sjgs;
                default:
                    return R.layout.activity_he_xiao;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * Fills the payee (往来单位) item with the incoming payee's name when there is one. The submit
         * handler later treats a visible but empty payee item as no payee chosen.
         */
        @Override
        protected void initView(View view) {
            super.initView(view);
            if (null != mPayee) {
                mivCustomer.setCenterLeftTextString(mPayee.getPayeeName());
            }
        }

        /**
         * Builds a new adapter over the shared mList with the intent-derived settings and passes
         * this fragment as its click callback. That callback is how row changes reach callBack and
         * the total.
         */
        @Override
        public HeXiaoAdapter getAdapter() {
            mAdapter = new HeXiaoAdapter(mList, mBizType, mWhereFrom, mIsFromSF, mPayrollTaxType, mToHeXiaoBean, this);
            return mAdapter;
        }

        /**
         * Gives the adapter the newly selected type before the base class handles the change, so
         * anything the base class triggers already sees the new type.
         */
        @Override
        protected void bizTypeChanged() {
            mAdapter.setSelectBizType(mivBizType.getSelectBizType());
            super.bizTypeChanged();
        }

        @Override
        protected void loadData(int loadType) {
            // The map is cleared first so keys from an earlier load, possibly built by a different
            // branch, never carry over into this request.
            mParams.clear();
            //核销分收银和非收银
            if (TextUtils.equals(mWhereFrom, "2")) {
                mParams.put("forCashier", "1");
            } else {
                mParams.put("forCashier", "0");
            }
            // 核销界面业务类型
            switch (mBizType) {
                case "207":
                case "313":
                case "314":
                case "315":
                    // Staff is optional here: without it the user item keeps its current text and
                    // no userId filter is sent.
                    if (mStaff != null) {
                        mivUser.setCenterLeftTextString(mStaff.getUserName());
                    }
                    mOrderId = mBizId;
                    mParams.put("bizType", mBizType);
                    mParams.put("gdId", mBizId);
                    mParams.put("status", "6");
                    mParams.put("payeeId", mPayee.getPayeeId());
                    if (mStaff != null) {
                        mParams.put("userId", mStaff.getUserId());
                    }
                    break;

                case "208":
                case "365":
                    if (TextUtils.equals(mWhereFrom, "2")) {
                        mivUser.setCenterLeftTextString(mStaff.getUserName());
                        mOrderId = mBizId;
                        mParams.put("bizType", mBizType);
                        mParams.put("gdId", mBizId);
                        mParams.put("status", "6");
                    } else {
                        // Without a payee there is nothing to query, so the list shows the empty
                        // state and the method returns before setUrl and super.loadData run.
                        if (mPayee == null) {
                            mLoadingLayout.setStatus(LoadingLayout.EMPTY);
                            return;
                        }
                        if (mProject == null) {
                            // A missing project is sent as an empty projectId rather than left
                            // out.
                            mParams.put("projectId", "");
                        } else {
                            mParams.put("projectId", mProject.getProjectId());
                        }
                        mParams.put("payeeId", mPayee.getPayeeId());
                        mParams.put("queryBizType", mivBizType.getSelectBizType());
                        mParams.put("bizType", mBizType);
                    }
                    break;

                case "302":
                case "309":
                case "363":
                    mOrderId = mBizId;
                    mParams.put("orderId", mBizId);                         // 订单id
                    // Here bizType comes from the type selector rather than from mBizType, so
                    // changing the selector changes the query.
                    mParams.put("bizType", mivBizType.getSelectBizType());  // 业务类型
                    mParams.put("payeeId", mPayee.getPayeeId());            // 往来单位id
                    mParams.put("isFinished", "0");                         // 是否完结 0：否 1：是
                    mParams.put("rpType", "1");
                    mParams.put("arapId", mToHeXiaoBean.getArapId());       // 应收应付id
                    mParams.put("isOverDue", mCbIsExceed.isChecked() ? "1" : "0");  // 是否逾期，1表示选中
                    break;

                case "304":
                case "305":
                case "316":
                case "352":
                    mOrderId = mBizId;
                    mParams.put("orderId", mBizId);                         // 订单id
                    mParams.put("bizType", mivBizType.getSelectBizType());  // 业务类型
                    mParams.put("payeeId", mPayee.getPayeeId());            // 往来单位id
                    mParams.put("isFinished", "0");                         // 是否完结 0：否 1：是
                    // This branch differs from the 302/309/363 branch only in sending rpType "2"
                    // and in sending no isOverDue flag.
                    mParams.put("rpType", "2");
                    mParams.put("arapId", mToHeXiaoBean.getArapId());       // 应收应付id
                    break;

                case "321":
                    // Same empty-state early return as above, so setUrl and the base load are
                    // skipped when no payee is known.
                    if (mPayee == null) {
                        mLoadingLayout.setStatus(LoadingLayout.EMPTY);
                        return;
                    }
                    mParams.put("payeeId", mPayee.getPayeeId());
                    mParams.put("arapType", "4");                   // 应收应付类型
                    mParams.put("isFinished", "0");                 // 是否完结，默认0
                    break;

                case "360":
                    mOrderId = mBizId;
                    mParams.put("bizType", mBizType);
                    mParams.put("gdId", mBizId);
                    mParams.put("status", "6");
                    break;

                case "362":
                    if (mPayee == null) {
                        mLoadingLayout.setStatus(LoadingLayout.EMPTY);
                        return;
                    }
                    if (mProject == null) {
                        mParams.put("projectId", "");
                    } else {
                        mParams.put("projectId", mProject.getProjectId());
                    }
                    mParams.put("payeeId", mPayee.getPayeeId());
                    mParams.put("queryBizType", mivBizType.getSelectBizType());
                    mParams.put("bizType", mBizType);
                    mParams.put("isExceed", mCbIsExceed.isChecked() ? "1" : "0");
                    break;

                case "368":
                    if (TextUtils.equals(mWhereFrom, "2")) {
                        // On the cashier path, a period is derived from the document's trade time
                        // and shown as year-dash-month in the start-period item.
                        Integer p = PeriodUtil.getPeriod(mToHeXiaoBean.getTradeTime());
                        mivTradeTime.setCenterLeftTextString(
                                PeriodUtil.getYearByPeriod(p) + "-" + PeriodUtil.getMonthByPeriod(p)
                        );
                        mivUser.setCenterLeftTextString(mStaff.getUserName());
                        mOrderId = mBizId;
                        mParams.put("bizType", mBizType);
                        mParams.put("gdId", mBizId);
                        mParams.put("status", "6");
                    } else {
                        // Without staff, the user item reads 全部 (all) and payeeId is sent empty.
                        // With staff, the staff member's userId is sent under the payeeId key.
                        if (mStaff == null) {
                            mivUser.setCenterLeftTextString("全部");
                            mParams.put("payeeId", "");
                        } else {
                            mivUser.setCenterLeftTextString(mStaff.getRealName());
                            mParams.put("payeeId", mStaff.getUserId());
                        }
                        if (mProject == null) {
                            mParams.put("projectId", "");
                        } else {
                            mivProject.setCenterLeftTextString(mProject.getProjectName());
                            mParams.put("projectId", mProject.getProjectId());
                        }
                        // Both periods are read back from the displayed period items with every
                        // dash removed, so a year-dash-month label becomes one run of digits. The
                        // cashier branch above sends no period range at all.
                        mParams.put("periodFrom", mivTradeTime.getCenterLeftTextString().replace("-", ""));
                        mParams.put("periodTo", mivStopTime.getCenterLeftTextString().replace("-", ""));
                    }
                    break;

                case "404":
                    mParams.put("payrollId", mBizId);                   // 工资单id
                    if (mStaff != null) {
                        mParams.put("userId", mStaff.getUserId());      // 单据员工id
                    }
                    mParams.put("period", "" + mPeriod);                // 期间
                    break;

                case "406":
                    mParams.put("period", "" + mPeriod);
                    break;

                case "408":
                case "409":
                    if (mPayee == null) {
                        mLoadingLayout.setStatus(LoadingLayout.EMPTY);
                        return;
                    }
                    // This case sends its own isCashier key alongside forCashier, and both come
                    // from the same whereFrom test.
                    if (TextUtils.equals(mWhereFrom, "2")) {
                        mParams.put("isCashier", "1");
                    } else {
                        mParams.put("isCashier", "0");
                    }
                    mParams.put("payeeId", mPayee.getPayeeId());
                    mOrderId = mBizId;
                    mParams.put("orderId", mBizId);
                    mParams.put("status", 6);
                    mParams.put("bizType", mBizType);
                    break;

                case "410":
                    if (mPayee == null) {
                        mLoadingLayout.setStatus(LoadingLayout.EMPTY);
                        return;
                    }
                    mParams.put("payeeId", mPayee.getPayeeId());
                    break;

                case "437":
                    mOrderId = mBizId;
                    mParams.put("period", "" + mPeriod);
                    // For 437, the selector value is sent as payrollTaxType instead of as a
                    // business type.
                    mParams.put("payrollTaxType", mivBizType.getSelectBizType());
                    if (mStaff != null) {
                        mParams.put("userId", mStaff.getUserId());
                    }
                    break;

                default:
                    break;
            }

            // The presenter's endpoint depends on type and origin, so it must be set before the
            // base load sends the request. The early returns above skip both calls.
            mPresenter.setUrl(mBizType, mWhereFrom);
            super.loadData(loadType);
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);
            // 核销
            mBtCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mTotalAmount is the sum caculate last computed, and any nonzero sum goes on
                    // to submission.
                    if (mTotalAmount != 0) {
                        // Ticked rows are copied in list order into a raw ArrayList, which is what
                        // the target screens' factory methods receive.
                        ArrayList data = new ArrayList<HeXiaoListBean>();
                        for (HeXiaoListBean bean : mList) {
                            if (bean.isCheck()) {
                                data.add(bean);
                            }
                        }
                        Intent i = null;
                        // Chooses the follow-up screen by business type and, for some types, by
                        // whereFrom. Types not listed leave i null, so nothing is started.
                        switch (mBizType) {
                            case "207":
                            case "313":
                            case "314":
                            case "315":
                            case "360":
                                i = FKAddActivity.newIndexIntent(mActivity, data,
                                        new FkBean(mBizType, mBizId, mPayee, mToHeXiaoBean.getProject(), mToHeXiaoBean.getDept(), mStaff));
                                break;

                            case "208":
                            case "365":
                                if (TextUtils.equals(mWhereFrom, "1")) {
                                    i = ShenQingEditActivity.newIndexIntent(mActivity, data, mBizType, mBizId, mPayee);
                                } else if (TextUtils.equals(mWhereFrom, "2")) {
                                    i = FKAddActivity.newIndexIntent(mActivity, data,
                                            new FkBean(mBizType, mBizId, mPayee).setStaff(mStaff));
                                } else {    //新增
                                    i = ShenQingAddActivity.newIndexIntent(mActivity, data,
                                            new FkBean(mBizType, mBizId, mPayee));
                                }
                                break;

                            case "302":
                            case "304":
                            case "305":
                            case "309":
                            case "316":
                            case "352":
                            case "363":
                                // These types go to one screen whose FkBean also carries the
                                // arapId and the new business type from the incoming ToHeXiaoBean.
                                FkBean fkBean = FkBean.getInstance(mBizType, mBizId).setPayee(mPayee).setArapId(mToHeXiaoBean.getArapId());
                                fkBean.setNewBizType(mToHeXiaoBean.getNewBizType());
                                i = YeWuSFKAddActivity.newIndexIntent(mActivity, data, fkBean);
                                break;

                            case "321":
                                i = ShouHuiYFAddActivity.newIndexIntent(mActivity, data, mPayee);
                                break;

                            case "329":
                            case "330":
                            case "331":
                            case "335":
                            case "336":
                            case "337":
                            case "350":
                            case "366":
                            case "404":
                                FkBean fk = new FkBean(mBizType, mBizId, mPayee);
                                fk.setStaff(mStaff);
                                fk.setPeriod(mPeriod);
                                i = FKAddActivity.newIndexIntent(mActivity, data, fk);
                                break;

                            // When whereFrom is "2", no target is built, i stays null and the
                            // click ends without opening a screen.
                            case "362":
                                if (TextUtils.equals(mWhereFrom, "1")) {
                                    i = TiBaoEditActivity.newIndexIntent(mActivity, data, mBizType, mBizId, mPayee);
                                } else if (TextUtils.equals(mWhereFrom, "2")) {
                                    // 无需跳转
                                } else {    //新增
                                    i = TiBaoAddActivity.newIndexIntent(mActivity, data, mBizType, mPayee);
                                }
                                break;

                            case "368":
                                if (TextUtils.equals(mWhereFrom, "1")) {
                                    i = ShenQingEditActivity.newIndexIntent(mActivity, data, mBizType, mBizId, mPayee);
                                } else if (TextUtils.equals(mWhereFrom, "2")) {
                                    // On the cashier path, the trade-period text shown on screen
                                    // goes into FkBean together with the staff member instead of a
                                    // payee.
                                    i = FKAddActivity.newIndexIntent(mActivity, data, new FkBean(mBizType, mBizId, mStaff, mivTradeTime.getCenterLeftTextString()));
                                } else {    //新增
                                    i = ShenQingAddActivity.newIndexIntent(mActivity, data, new FkBean(mBizType, mBizId, mStaff));
                                }
                                break;

                            case "406":
                            case "410":
                                // A blank Payee stands in for a missing one so that FkBean always
                                // receives an object. This also assigns the fragment's mPayee, so
                                // later clicks and loads see it too.
                                if (mPayee == null) {
                                    mPayee = new Payee();
                                }
                                i = FKAddActivity.newIndexIntent(mActivity, data,
                                        new FkBean(mBizType, mBizId, mPayee));
                                break;

                            case "408":
                            case "409":
                                i = CapitalSFKAddActivity.newIndexIntent(mActivity, data, mBizType, mBizId, mPayee);
                                break;
                            case "437":
                                i = FKAddActivity.newIndexIntent(mActivity, data, FkBean.getInstance(mBizType, mBizId).setPeriod(mPeriod).setStaff(mStaff).setType(mivBizType.getSelectBizType()));
                                break;
                            default:
                                break;
                        }

                        if (i != null) {
                            // FLAG_ACTIVITY_CLEAR_TOP makes Android finish any activities above an
                            // existing instance of the target in the task instead of stacking a
                            // second copy. The result comes back under the
                            // Constants.Request.REFRESH request code.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(i, Constants.Request.REFRESH);
                        }
                    } else {
                        // A visible but blank payee item gets the choose-payee prompt; in every
                        // other case the zero-amount message is shown.
                        if (mivCustomer.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mivCustomer.getCenterLeftTextString())) {
                            ToastUtil.customToast("请先选择往来单位！");
                        } else {
                            ToastUtil.customToast("核销金额不能为0！");
                        }
                    }
                }
            });
        }

        @Override
        public void onSuccess(BaseData<HeXiaoBean> baseData, int loadType, int mCurPage) {
            // A null response or null payload changes nothing, so the list and adapter keep their
            // previous contents.
            if (baseData != null && baseData.getReturnData() != null) {

                HeXiaoBean heXiaoBean = baseData.getReturnData();
                List<HeXiaoListBean> list = null;
                // Which response field holds the rows depends on type and origin: list, arapList,
                // salaryList or itemList. Types not listed leave list null.
                switch (mBizType) {
                    case "207":
                    case "302":
                    case "304":
                    case "305":
                    case "309":
                    case "313":
                    case "314":
                    case "315":
                    case "316":
                    case "321":
                    case "352":
                    case "360":
                    case "363":
                    case "404":
                    case "406":
                    case "410":
                        list = heXiaoBean.getList();
                        break;

                    case "208":
                    case "365":
                        if (TextUtils.equals(mWhereFrom, "2")) {
                            list = heXiaoBean.getList();
                        } else {
                            list = heXiaoBean.getArapList();
                        }
                        break;

                    case "362":
                        list = heXiaoBean.getArapList();
                        break;

                    case "368":
                        if (TextUtils.equals(mWhereFrom, "2")) {
                            list = heXiaoBean.getList();
                        } else {
                            list = heXiaoBean.getSalaryList();
                        }
                        break;

                    case "408":
                    case "409":
                        list = heXiaoBean.getList();
                        break;
                    case "437":
                        // itemList is reversed in place before the search for the current document
                        // below.
                        list = heXiaoBean.getItemList();
                        Collections.reverse(list);
                        // 将当前单据对应的条目选中并移到首位
                        for (int i = 0; i < list.size(); i++) {
                            HeXiaoListBean bean = list.get(i);
                            if (TextUtils.equals(mOrderId, bean.getPayrollTaxId())) {
                                bean.setCheck(true);
                                // list.set(0, bean) returns the old first element, and the outer
                                // set puts it at index i, which swaps the two. For example, [A, B,
                                // C] with C matching at index 2 becomes [C, B, A].
                                list.set(i, list.set(0, bean));
                                break;
                            }
                        }
                        break;

                    default:
                        break;
                }

                // setSelect is applied to the freshly fetched page before handleData merges it
                // into mList.
                setSelect(list);

                // Types 408 and 409 read paging info from the outer BaseData; every other type
                // reads it from the HeXiaoBean payload.
                switch (mBizType) {
                    case "409":
                    case "408":
                        handleData(mList, list, loadType, baseData.getPageInfo().loadFinish(mCurPage), baseData.getPageInfo().getPageSize());
                        break;

                    default:
                        handleData(mList, list, loadType, heXiaoBean.getPageInfo().loadFinish(mCurPage), heXiaoBean.getPageInfo().getPageSize());
                        break;
                }

                // Whenever an order id is known, the first row of the whole list is ticked after
                // each load. For 437, the matched row was already moved to the front of the
                // fetched page.
                if (!TextUtils.isEmpty(mOrderId) && 0 != mList.size()) {
                    mList.get(0).setCheck(true);

                }

                // caculate is not called here, so the total and the button state change only when
                // callBack next runs.
                mAdapter.notifyDataSetChanged();

            }

        }

        @Override
        public void callBack(Object o) {
            // Any row change reported by the adapter recomputes the total from scratch.
            caculate();
        }

        /**
         * 计算总金额及控制核销提交按钮
         */
        private void caculate() {
            // The total is reset and every ticked row is summed again rather than adjusted step by
            // step, so rows that were unticked drop out.
            mTotalAmount = 0;
            // When ShouFuKuanUtils.isPayrollTaxTypeSJ holds for the current and selected types,
            // each ticked row adds inputAmount1 plus inputAmount2. For example, ticked rows (100,
            // 20) and (50, 0) give 170. Otherwise each ticked row adds its getInputAmount value.
            if (ShouFuKuanUtils.INSTANCE.isPayrollTaxTypeSJ(mBizType, mivBizType.getSelectBizType())) {
                for (HeXiaoListBean bean : mList) {
                    if (bean.isCheck()) {
                        mTotalAmount = MathUtil.add(MathUtil.add(mTotalAmount, bean.inputAmount1), bean.getInputAmount2());
                    }
                }
            } else {
                for (HeXiaoListBean bean : mList) {
                    if (bean.isCheck()) {
                        mTotalAmount = MathUtil.add(mTotalAmount, bean.getInputAmount());
                    }
                }
            }
            // The submit button is enabled only for a positive total, so a zero or negative sum
            // disables it.
            if (mTotalAmount > 0) {
                mBtCenter.setEnabled(true);
            } else {
                mBtCenter.setEnabled(false);
            }
            // The label reads 核销金额： (write-off amount) followed by the total as formatted by
            // FmtUtil.fmtAmount.
            mTvTotalAmount.setText("核销金额：" + FmtUtil.fmtAmount(mTotalAmount));
        }

    }
}
