/*
 * Shows one project's expense entries as a paged list, with payable and paid totals in a header.
 * The project id and a type code come from the "paramsBean" argument in onCreate. The type picks
 * the title in initRvView and is sent with the project id on every load. Each page from the
 * presenter is merged into mList in onSuccess, which also refreshes the header totals. Tapping an
 * entry opens its business document, and an OK result from it reloads the list and marks the
 * hosting activity's result as OK.
 */
package cn.selvolix.puma.ui.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.project.bean.ProjectExListBean;
import cn.selvolix.puma.ui.project.contract.ProjectExListContract;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 项目支出列表
 */
public class ProjectExListFragment extends BaseMvpListFragment<ProjectExListContract.P, ProjectExListBean.ProjectInItem> implements ProjectExListContract.View {
    /**
     * Both fields stay null when no arguments or no ParamsBean are given, and are then sent as
     * null in the load parameters.
     */
    private String mProjectId;
    private String mType;
    /**
     * Header value views filled from the response totals, with payable on the left and paid on the
     * right.
     */
    private TextView mTvLeftValue;
    private TextView mTvRightValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
            if (paramsBean != null) {
                mProjectId = paramsBean.getBizId();
                mType = paramsBean.getType();
            }

        }
    }

    @Override
    protected void initRvView() {
        super.initRvView();

        TextView tvLeftTitle = (TextView) mContentView.findViewById(R.id.tv_amount_title);
        tvLeftTitle.setText("应付金额");
        mTvLeftValue = (TextView) mContentView.findViewById(R.id.tv_amount);

        TextView tvRightTitle = (TextView) mContentView.findViewById(R.id.tv_paid_amount_title);
        tvRightTitle.setText("实付金额");
        mTvRightValue = (TextView) mContentView.findViewById(R.id.tv_paid_amount);

        // Only types "2" and "3" set a title; any other type leaves the title unchanged.
        switch (mType) {
            case "2":
                setTitle("项目付款");
                break;

            case "3":
                setTitle("其他支出");
                break;
        }
    }

    @Override
    protected void loadData(int loadType) {
        // Both values are put again before each load, including refresh and paging, so the base
        // class always queries with the current project and type.
        mParams.put("projectId", mProjectId);
        mParams.put("type", mType);
        super.loadData(loadType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_project_ex_list;
    }

    @Override
    protected BaseQuickAdapter<ProjectExListBean.ProjectInItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<ProjectExListBean.ProjectInItem>(mList, R.layout.item_line_three_arrow) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectExListBean.ProjectInItem item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
                itemView.setCenterLeftTextString(item.getDocuNo());
                // sign 为 -1 时金额显示为负数
                if (TextUtils.equals("-1", item.getSign())) {
                    itemView.setTopRightTextString(SpannableUtils.getBuilder("-" + FmtUtil.fmtAmount(item.getApAmount()))
                            .setForegroundColor(ViewUtil.getColor(R.color.text_red)).create());
                    // paidAmount is parsed from its string form with Double.valueOf before it is
                    // formatted.
                    itemView.setCenterRightTextString(SpannableUtils.getBuilder("实付：-" + FmtUtil.fmtAmount(Double.valueOf(item.getPaidAmount())))
                            .setForegroundColor(ViewUtil.getColor(R.color.text_red))
                            .create());
                } else {
                    itemView.setTopRightTextString(SpannableUtils.getBuilder(FmtUtil.fmtAmount(item.getApAmount()))
                            .setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text))
                            .create());
                    itemView.setCenterRightTextString(SpannableUtils.getBuilder("实付：" + FmtUtil.fmtAmount(Double.valueOf(item.getPaidAmount())))
                            .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                            .create());
                }
                // The bottom line shows the display name of the entry's business type.
                itemView.setBottomLeftTextString(BizTypeStatusUtil.getNameFromBizType(item.getBizType()));

            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectExListBean.ProjectInItem projectInItem = mList.get(position);
                // BizIntentUtil builds the detail intent from the entry's business type and id and
                // hands it back through the callback. The intent is started with the REFRESH
                // request code so onActivityResult can reload the list.
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(projectInItem.getBizType(), projectInItem.getBizId()),
                        new CustomOnClickCallBack<Intent>() {
                            @Override
                            public void callBack(Intent data) {
                                startActivityForResult(data, Constants.Request.REFRESH);
                            }
                        });
            }
        });
    }

    @Override
    public void onSuccess(ProjectExListBean response, int loadType, int currentPage) {
        // handleData merges response.list into mList according to loadType and whether the last
        // page was reached, using the page size from the page info.
        handleData(mList, response.list, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
        ProjectExListBean.TotalsBean totals = response.totals;

        // Without totals the header keeps whatever values it showed before.
        if (totals != null) {
            mTvLeftValue.setText(FmtUtil.fmtAmount(Double.valueOf(totals.apTotal)));
            mTvRightValue.setText(FmtUtil.fmtAmount(Double.valueOf(totals.paidTotal)));
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.REFRESH:
                    // Reloads the list and passes RESULT_OK up, so the hosting activity's caller
                    // also learns that data changed. OK results with other request codes are
                    // dropped without reaching super.
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
