/*
 * Shows one project's other receivables or payables, chosen by the type in the serialized
 * ParamsBean argument. The project id and that type are read in onCreate and sent as request
 * parameters on each load. The type also sets the screen title and the two summary captions, while
 * onSuccess fills the rows and the two totals. Each row shows date, document number, amount,
 * balance and business type name. Tapping a row opens its document for a result, and an OK result
 * reloads the list.
 */
package cn.selvolix.puma.ui.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.project.bean.ProjectOtherArapsBean;
import cn.selvolix.puma.ui.project.contract.ProjectOtherArapsContract;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 其他应收应付
 */

public class ProjectOtherArapsFragment extends BaseMvpListFragment<ProjectOtherArapsContract.P, ProjectOtherArapsBean.ProjectItem> implements ProjectOtherArapsContract.View {
    /**
     * Both stay null when the arguments or the ParamsBean are missing.
     */
    private String mProjectId, mType;
    /**
     * Summary total views, held so onSuccess can write the amount and balance totals.
     */
    private TextView mTvLeftValue, mTvRightValue;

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
    protected int getLayoutRes() {
        return R.layout.fragment_project_other_ar_aps;
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        // These views come from the fragment's own layout, not from an adapter header, so they
        // stay fixed while the list scrolls.
        TextView tvTitleLeft = (TextView) mContentView.findViewById(R.id.tv_amount_title);
        mTvLeftValue = (TextView) mContentView.findViewById(R.id.tv_amount);
        TextView tvTitleRight = (TextView) mContentView.findViewById(R.id.tv_paid_amount_title);
        mTvRightValue = (TextView) mContentView.findViewById(R.id.tv_paid_amount);
        // "1": receivable, "2": payable
        switch (mType) {
            case "1":
                setTitle("其他应收");
                tvTitleLeft.setText("应收金额");
                tvTitleRight.setText("应收余额");
                break;
            case "2":
                setTitle("其他应付");
                tvTitleLeft.setText("应付金额");
                tvTitleRight.setText("应付余额");
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData(int type) {
        mParams.put("projectId", mProjectId);
        // The same type that picked the captions is sent as arapType, so the rows and totals
        // always match the captions shown.
        mParams.put("arapType", mType);
        super.loadData(type);
    }

    @Override
    protected BaseQuickAdapter<ProjectOtherArapsBean.ProjectItem, BaseViewHolder>
    getAdapter() {
        return new QuickAdapter<ProjectOtherArapsBean.ProjectItem>(mList, R.layout.item_line_three_arrow) {
            @Override
            protected void convert(BaseViewHolder helper, final ProjectOtherArapsBean.ProjectItem item) {
                SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
                itemView.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
                itemView.setCenterLeftTextString(item.getDocuNo());
                itemView.setTopRightTextString(FmtUtil.fmtAmount(item.getAmount()));
                // The balance is prefixed with a fixed label, while the top-right amount is shown
                // without one.
                itemView.setCenterRightTextString("余额：" + FmtUtil.fmtAmount(item.getBalAmount()));
                itemView.setBottomLeftTextString(BizTypeStatusUtil.getNameFromBizType(item.getBizType()));
            }
        };
    }

    @Override
    protected void initEvent(View rootView) {
        super.initEvent(rootView);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectOtherArapsBean.ProjectItem item = mList.get(position);
                // The target screen is chosen from each row's own business type and id, so one
                // list can open different kinds of documents.
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(item.getBizType(), item.getBizId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        startActivityForResult(intent, Constants.Request.REFRESH);
                    }
                });
            }
        });
    }

    @Override
    public void onSuccess(ProjectOtherArapsBean response, int type, int page) {
        handleData(mList, response.list, type, response.getPageInfo().loadFinish(page), response.getPageInfo().getPageSize());
        // The list is redrawn before the totals are read, so rows still update when a response
        // carries no totals.
        mQuickAdapter.notifyDataSetChanged();
        ProjectOtherArapsBean.TotalsBean totalsBean = response.totals;
        // If totals are missing, the previous figures stay on screen.
        if (totalsBean != null) {
            mTvLeftValue.setText(FmtUtil.fmtAmount(totalsBean.amount));
            mTvRightValue.setText(FmtUtil.fmtAmount(totalsBean.balAmount));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK REFRESH result reloads rows and totals and passes OK on to the host activity.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH) {
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
