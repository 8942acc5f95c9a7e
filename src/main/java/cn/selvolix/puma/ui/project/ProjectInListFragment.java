/*
 * Lists a project's income entries of one type and shows receivable and received totals above the
 * list. The project id and type come from a ParamsBean in the arguments; they are set as request
 * params on every load and also pick the screen title. Each row shows date, document number, both
 * amounts and business type, with negative entries in red. Tapping a row opens that entry's
 * business document, and a successful return reloads the list and marks this screen's result OK.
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
import cn.selvolix.puma.ui.project.bean.ProjectInListBean;
import cn.selvolix.puma.ui.project.contract.ProjectInListContract;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProjectInListFragment extends BaseMvpListFragment<ProjectInListContract.P, ProjectInListBean.ProjectInItem> implements ProjectInListContract.View {


    /**
     * Project id and type come from the ParamsBean. Both stay null when the arguments or the bean
     * are missing.
     */
    private String mProjectId;
    private String mType;
    private TextView mTvLeftValue;
    private TextView mTvRightValue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (paramsBean != null) {
                mProjectId = paramsBean.getBizId();
                mType = paramsBean.getType();
            }
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_project_in_list;
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        TextView tvLeftTitle = mContentView.findViewById(R.id.tv_amount_title);
        tvLeftTitle.setText("应收金额");
        mTvLeftValue = mContentView.findViewById(R.id.tv_amount);
        TextView tvRightTitle = mContentView.findViewById(R.id.tv_paid_amount_title);
        tvRightTitle.setText("实收金额");
        mTvRightValue = mContentView.findViewById(R.id.tv_paid_amount);
        // Types "2" and "3" get their own titles, and any other value leaves the title unchanged.
        // A null mType makes this switch throw NullPointerException, so the arguments must carry a
        // ParamsBean with a type.
        switch (mType) {
            case "2":
                setTitle("项目收款");
                break;
            case "3":
                setTitle("其他收入");

        }

    }

    @Override
    protected void loadData(int loadType) {
        // Both params are put again on each load, overwriting earlier values under these keys.
        mParams.put("projectId", mProjectId);
        mParams.put("type", mType);
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<ProjectInListBean.ProjectInItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<ProjectInListBean.ProjectInItem>(mList, R.layout.item_line_three_arrow) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectInListBean.ProjectInItem item) {
                SuperMenuItemView superMenuItemView = (SuperMenuItemView) helper.itemView;
                // Top-left holds the formatted trade date, and centre-left holds the document
                // number.
                superMenuItemView.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
                superMenuItemView.setCenterLeftTextString(item.getDocuNo());
                // Sign "-1" marks a negative entry. Both amounts get a leading '-' and turn red.
                // Other signs use the normal text colours with no prefix.
                if (TextUtils.equals("-1",item.getSign())){
                    superMenuItemView.setTopRightTextString(SpannableUtils.getBuilder('-'+FmtUtil.fmtAmount(item.getArAmount())).setForegroundColor(ViewUtil.getColor(R.color.text_red)).create());
                    superMenuItemView.setCenterRightTextString(SpannableUtils.getBuilder("实收：-"+FmtUtil.fmtAmount(item.getRecvAmount())).setForegroundColor(ViewUtil.getColor(R.color.text_red)).create());
                }else {
                    superMenuItemView.setTopRightTextString(SpannableUtils.getBuilder(FmtUtil.fmtAmount(item.getArAmount())).setForegroundColor(ViewUtil.getColor(R.color.tv_color_main_text)).create());
                    superMenuItemView.setCenterRightTextString(SpannableUtils.getBuilder("实收："+FmtUtil.fmtAmount(item.getRecvAmount())).setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create());
                }

                // Bottom-left names the business type through a shared lookup and does not depend
                // on the sign.
                superMenuItemView.setBottomLeftTextString(BizTypeStatusUtil.getNameFromBizType(item.getBizType()));
            }
        };

    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectInListBean.ProjectInItem projectInItem = mList.get(position);
                // doCheck gets the row's business type and id and passes back, through the
                // callback, the intent to open. That intent is started with REFRESH, so an OK
                // return reloads this list.
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(projectInItem.getBizType(), projectInItem.getBizId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        startActivityForResult(intent, Constants.Request.REFRESH);
                    }
                });

            }
        });
    }

    @Override
    public void onSuccess(ProjectInListBean result, int loadType, int page) {
        // The row page is merged into mList according to loadType, and the last argument is the
        // page size from the page info. The totals are read straight from the response, apart from
        // the rows.
        handleData(mList, result.list, loadType, result.getPageInfo().loadFinish(page), result.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
        ProjectInListBean.TotalsBean totals = result.totals;
        // When the response has no totals, the header keeps whatever values it showed before.
        if (totals != null) {
            mTvLeftValue.setText(FmtUtil.fmtAmount(totals.arTotal));
            mTvRightValue.setText(FmtUtil.fmtAmount(totals.recvTotal));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // OK results with request codes other than REFRESH are consumed here and never reach the
        // base class. Only non-OK results are passed on.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH) {//刷新列表
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
