/*
 * Lists the sales or purchase records of one project, page by page, under a header that shows the
 * totals. onCreate reads the project id and a type from the "paramsBean" argument; type "1" means
 * sales and "2" means purchases, and it picks the titles and header labels. loadData sends both as
 * "projectId" and "goodType". onSuccess adds the page and fills the totals. Tapping a row opens
 * that record's document through BizIntentUtil with request REFRESH, and an OK result reloads the
 * list and marks the host activity OK.
 */
package cn.selvolix.puma.ui.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.project.bean.ProjectGoodListBean;
import cn.selvolix.puma.ui.project.contract.ProjectGoodsContract;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProjectGoodsListFragment extends BaseMvpListFragment<ProjectGoodsContract.P, ProjectGoodListBean.ProjectPodosItem>
        implements ProjectGoodsContract.View {

    /**
     * Taken from ParamsBean.getBizId and sent as "projectId" on every load.
     */
    private String mProjectId;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_project_goods_list;
    }

    /**
     * "1" selects sales, "2" purchases. initRvView switches on it, and a switch on a null String
     * throws, so the argument must supply a type.
     */
    private String mType;
    private TextView mTvLeftValue;
    private TextView mTvRightValue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
    protected void initView(View contentView) {
        super.initView(contentView);
        // Any value other than "1", including null, gets the purchase title here.
        if (TextUtils.equals(mType, "1")) {
            mActivity.setTitle("销货记录");
        } else {
            mActivity.setTitle("购货记录");
        }
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
        // The left header pair shows the total amount and the right pair the total quantity; only
        // the value views are kept for onSuccess.
        TextView tvLeft = (TextView) mContentView.findViewById(R.id.tv_amount_title);
        mTvLeftValue = (TextView) mContentView.findViewById(R.id.tv_amount);
        TextView tvRight = (TextView) mContentView.findViewById(R.id.tv_paid_amount_title);
        mTvRightValue = (TextView) mContentView.findViewById(R.id.tv_paid_amount);
        switch (mType) {
            case "1":
                setTitle("销货记录");
                tvLeft.setText("销货金额");
                tvRight.setText("销货数量");
                break;
            case "2":
                setTitle("购货记录");
                tvLeft.setText("购货金额");
                tvRight.setText("购货数量");
                // A type other than "1" or "2" leaves the layout's own labels in place.
                break;
        }
    }

    @Override
    protected void loadData(int loadType) {
        // Both keys are overwritten on each load, so a refresh always queries the same project and
        // type.
        mParams.put("projectId", mProjectId);
        mParams.put("goodType", mType);
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<ProjectGoodListBean.ProjectPodosItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<ProjectGoodListBean.ProjectPodosItem>(mList, R.layout.item_project_goods) {
            @Override
            protected void convert(BaseViewHolder holder, ProjectGoodListBean.ProjectPodosItem data) {
                holder.setText(R.id.tv_tradeTime, DateUtil.fmtDefaultDate(data.getTradeTime()));
                holder.setText(R.id.tv_no, data.getGoodNo());
                // The amount is signed by getSign. For example, amount 25.5 with sign -1 shows
                // fmtAmount(-25.5) in red with tv_tuihuo visible; with sign 1 it shows 25.5 in the
                // main text colour with the tag hidden.
                double amounts = data.getAmount() * data.getSign();
                holder.setText(R.id.tv_amount, FmtUtil.fmtAmount(amounts));
                holder.setText(R.id.tv_quantity, "数量：" + FmtUtil.fmtNum(data.getQuantity()));
                RoundTextView tvTuihuo = holder.getView(R.id.tv_tuihuo);
                if (data.getSign() == -1) {
                    tvTuihuo.setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_amount, ViewUtil.getColor(R.color.text_red));
                } else {
                    tvTuihuo.setVisibility(View.GONE);
                    holder.setTextColor(R.id.tv_amount, ViewUtil.getColor(R.color.tv_color_main_text));
                }
            }
        };
    }

    @Override
    protected void initEvent(View contentView) {
        super.initEvent(contentView);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows map one-to-one to mList, since this list has no header rows.
                ProjectGoodListBean.ProjectPodosItem projectPodosItem = mList.get(position);
                // The record's bizType and goodId pick the target screen; the callback gets the
                // ready Intent and starts it with REFRESH so a change comes back here.
                BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(projectPodosItem.getBizType(), projectPodosItem.getGoodId()), new CustomOnClickCallBack<Intent>() {
                    @Override
                    public void callBack(Intent intent) {
                        startActivityForResult(intent, Constants.Request.REFRESH);
                    }
                });
            }
        });
    }

    @Override
    public void onSuccess(ProjectGoodListBean response, int loadType, int currentPage) {
        // loadFinish(currentPage) marks the last page for handleData.
        handleData(mList, response.list, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
        // Totals are updated only when the response includes them; otherwise the previous header
        // values stay.
        if (response.totals != null) {
            mTvLeftValue.setText(FmtUtil.fmtAmount(response.totals.amount));
            mTvRightValue.setText(FmtUtil.fmtNum(response.totals.quantity));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only REFRESH is handled; OK results with other request codes are neither handled
                // nor passed to the base class.
                case Constants.Request.REFRESH:
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
