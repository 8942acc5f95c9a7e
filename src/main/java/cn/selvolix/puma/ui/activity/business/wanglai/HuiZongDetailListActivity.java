/*
 * Hosts a single list fragment that shows the receivable or payable records for one payee and one
 * arap type, with two totals in a header. getFragment passes the activity's ParamsBean extra into
 * the fragment's arguments. onCreate unpacks the type, payee and search bean, and initView binds
 * the header views and sets the title. Each loadData builds mParams and labels the totals before
 * the base class sends the request. onSuccess merges the returned page into mList and fills the
 * totals, and tapping a row opens the check screen for a result.
 */
package cn.selvolix.puma.ui.activity.business.wanglai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.SearchDataItem;
import cn.selvolix.commonbiz.support.helper.ListSearchHelper;
import cn.selvolix.commonbiz.ui.activity.BaseShellContentActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.arap.ArApYsYfListBean;
import cn.selvolix.puma.bean.arap.ArapListBean;
import cn.selvolix.puma.contract.ArApYsYfListContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.fragment.base.BaseSearchListFragment;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class HuiZongDetailListActivity extends BaseShellContentActivity {

    /**
     * The extra is stored under "paramsBean", the same key getFragment reads back.
     */
    public static Intent newInstance(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, HuiZongDetailListActivity.class);
        intent.putExtra("paramsBean", paramsBean);
        return intent;
    }


    /**
     * List fragment driven by the ArApYsYfListContract presenter, with ArapListBean rows kept in
     * the inherited mList.
     */
    public static class ProjectBudgetListFragment extends BaseSearchListFragment<ArApYsYfListContract.P, ArapListBean> implements ArApYsYfListContract.View {
        private TextView mTvLeftOne;
        private TextView mTvRightOne;
        private TextView mTvLeftTwo;
        private TextView mTvRightTwo;
        private ParamsBean mParamsBean;
        private String mArapType;
        private Payee mPayee;

        public static ProjectBudgetListFragment newInstance(ParamsBean paramsBean) {
            ProjectBudgetListFragment fragment = new ProjectBudgetListFragment();
            Bundle args = new Bundle();
            args.putSerializable("paramsBean", paramsBean);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The arguments are unpacked here, before any view exists, so that initView and loadData
         * can use mPayee and mArapType. It also fills the inherited mItemSearchBean, which
         * loadData merges into the request.
         */
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();
            if (arguments != null) {
                mParamsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            }
            if (mParamsBean != null) {
                mArapType = mParamsBean.getArapType();
                mPayee = mParamsBean.getPayee();
                mItemSearchBean = mParamsBean.getItemSearchBean();
            }
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
            SuperMenuItemView superMenuItemView = (SuperMenuItemView) findViewById(R.id.miv_payee);
            // mPayee must have come from the arguments, because its name is read here for the
            // payee menu item without a null check.
            superMenuItemView.setCenterLeftTextString(DataExtKt.getFilterMenuValue(mPayee.getPayeeName()));

            mTvLeftOne = (TextView) findViewById(R.id.tv_left_one);
            mTvRightOne = (TextView) findViewById(R.id.tv_right_one);
            mTvLeftTwo = (TextView) findViewById(R.id.tv_left_two);
            mTvRightTwo = (TextView) findViewById(R.id.tv_right_two);
            // The title depends on the type: "1" gives "应收金额", and "2" to "4" match the titles
            // used by ArApYsYfListActivity. A null type switches as "" and an unknown type leaves
            // the title unchanged.
            switch (mArapType == null ? "" : mArapType) {
                case "1":
                    setTitle("应收金额");
                    break;
                case "2":
                    setTitle("应付款");
                    break;
                case "3":
                    setTitle("预收款");
                    break;
                case "4":
                    setTitle("预付款");
                    break;
            }
        }


        @Override
        protected void loadData(final int loadType) {
            // These fixed flags are put first, so any key of the same name from the search bean
            // merged below replaces them.
            mParams.put("isContainClear", "1");
            mParams.put("isContainBranch", "0");
            mParams.put("isContainPayroll", "1");

            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    // putAll overwrites existing keys, so search parameters win over the fixed
                    // flags above.
                    mParams.putAll(params);
                }
            }

            // payeeId and arapType are put after the merge, so they override any same-named search
            // parameter. For example, type "3" always sends arapType "3" and uses the "预收" labels.
            mParams.put("payeeId", mPayee.getPayeeId());
            // Each known type sets both the request type and the labels of the two total rows. An
            // unknown or null type sends no arapType from here and leaves the labels untouched.
            switch (mArapType == null ? "" : mArapType) {
                case "1":
                    mParams.put("arapType", "1");
                    mTvLeftOne.setText("应收金额合计：");
                    mTvLeftTwo.setText("应收余额合计：");

                    break;
                case "2":
                    mParams.put("arapType", "2");
                    mTvLeftOne.setText("应付金额合计：");
                    mTvLeftTwo.setText("应付余额合计：");
                    break;
                case "3":
                    mParams.put("arapType", "3");
                    mTvLeftOne.setText("预收金额合计：");
                    mTvLeftTwo.setText("预收余额合计：");
                    break;
                case "4":
                    mParams.put("arapType", "4");
                    mTvLeftOne.setText("预付金额合计：");
                    mTvLeftTwo.setText("预付余额合计：");
                    break;
            }

            // The presenter's url key has to be set before super.loadData, which issues the
            // request with the mParams built above.
            mPresenter.setUrl("1");
            super.loadData(loadType);
        }

        @Override
        protected BaseQuickAdapter<ArapListBean, BaseViewHolder> getAdapter() {
            // Each row shows the date, document number, business name, project, amount and
            // balance.
            return new QuickAdapter<ArapListBean>(mList, R.layout.adapter_hui_zong_detail_item_body) {
                @Override
                protected void convert(BaseViewHolder helper, ArapListBean item) {
                    helper.setText(R.id.tv_one, DateUtil.fmtDefaultDate(item.getTradeTime()));
                    helper.setText(R.id.tv_two, "编号：" + DataExtKt.getFilterListTextValue(item.getDocuNo()));

                    helper.setText(R.id.tv_three, "业务：" + BizTypeStatusUtil.getWangLaiNameFromBizType(item.getBizType()));
                    helper.setText(R.id.tv_four, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()));
                    TextView tvAmount = (TextView) helper.itemView.findViewById(R.id.tv_amount);
                    // The amount is numeric, so it is boxed to a Double for FmtUtil.fmtAmount.
                    tvAmount.setText(FmtUtil.fmtAmount(Double.valueOf(item.getAmount())));

                    TextView tvBalAmount = (TextView) helper.itemView.findViewById(R.id.tv_bal_amount);
                    // A negative amount, for example -50, turns the amount red and shows the
                    // balance through a red span. A zero or positive amount uses the main text
                    // colour for the amount and the auxiliary colour for the balance.
                    if (item.getAmount() < 0) {
                        tvAmount.setTextColor(ViewUtil.getColor(R.color.text_red));
                        tvBalAmount.setText(SpannableUtils.getBuilder("余额：").append(FmtUtil.fmtAmount(Double.valueOf(item.getBalAmount()))).setForegroundColor(ViewUtil.getColor(R.color.text_red)).create());
                    } else {
                        tvBalAmount.setText("余额：" + FmtUtil.fmtAmount(Double.valueOf(item.getBalAmount())));
                        tvAmount.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text));
                        tvBalAmount.setTextColor(ViewUtil.getColor(R.color.tv_color_aux_text));
                    }
                }
            };
        }

        @Override
        protected void initEvent(View view) {
            super.initEvent(view);
            mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes mList directly, because the adapter was built over that
                    // same list.
                    ArapListBean listBean = mList.get(position);

                    // Passes the row's bizId, arapId, the fragment's type and the row's bizType,
                    // and asks for Constants.Request.REFRESH so the result can come back to this
                    // fragment.
                    startActivityForResult(ArApYsYfCheckActivity.newIndexIntent(mActivity, IntentBean.getInstance(listBean.getBizId()), listBean.getArapId(), mArapType, listBean.getBizType()), Constants.Request.REFRESH);
                }
            });
        }

        @Override
        protected List<SearchDataItem> getDefaultSearchDataList() {
            // Default search items come from the same params this fragment received, with true as
            // the helper flag.
            return ListSearchHelper.getWangLaiMX(mParamsBean, true);
        }

        /**
         * handleData appends or replaces mList according to loadType, and loadFinish(mCurPage)
         * tells it whether more pages remain. The header then shows the server totals for the
         * whole query rather than sums of the loaded rows.
         */
        @Override
        public void onSuccess(final BaseData<ArApYsYfListBean> response, final int loadType, final int mCurPage) {
            ArApYsYfListBean returnData = response.getReturnData();
            List tempList = returnData.getList();

            handleData(mList, tempList, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mQuickAdapter.notifyDataSetChanged();
            ArApYsYfListBean.ArapTotalBean total = returnData.getTotal();

            mTvRightOne.setText(FmtUtil.fmtAmount(Double.valueOf(total.getMyAmountTotal())));
            mTvRightTwo.setText(FmtUtil.fmtAmount(Double.valueOf(total.getMyBalAmountTotal())));
        }

        @Override
        protected int getOptionMenuRes() {
            // Search-jump menu for this screen's options.
            return R.menu.menu_search_jump;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.fragment_hui_zong_detail_list;
        }
    }

    @Override
    public Fragment getFragment() {
        // The fragment is built from the intent's own extra, so the payee and type come from
        // whatever newInstance packed.
        return ProjectBudgetListFragment.newInstance((ParamsBean) getIntent().getSerializableExtra("paramsBean"));
    }
}
