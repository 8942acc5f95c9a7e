/*
 * Lists sales or purchase orders for one payee, narrowed to a contract when one is given, and
 * returns the chosen ListBean to the host activity as the "data" extra with RESULT_OK. onCreate
 * reads payee, business type and contract from "paramsBean"; loadData uses them to set the title,
 * the "no link" row text and the query params before the base load, and onSuccess feeds paged
 * results into the list. A row at the top lets the user return an empty ListBean instead of
 * choosing an order.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ContractListBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.GoodListBean;
import cn.selvolix.puma.bean.ListBean;
import cn.selvolix.puma.contract.component.pick.PickGXhdContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PickXGhdFragment extends BaseMvpListFragment<PickGXhdContract.P, ListBean>
        implements PickGXhdContract.View {
    private String mPayeeId;
    private String mBizType;
    /**
     * When null, no contractId filter is sent.
     */
    private ContractListBean mRelatedContract; //根据合同查询
    /**
     * Top row that returns a result without choosing any order.
     */
    private SuperMenuItemView mivRelatedXGhd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean args = (ParamsBean) arguments.getSerializable("paramsBean");
            if (args != null) {
                mPayeeId = args.getPayeeId();
                mBizType = args.getBizType();
                mRelatedContract = args.getRelatedContract();
            }
        }
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        mivRelatedXGhd = (SuperMenuItemView) findViewById(R.id.miv_related_xghd);
        initRvView();
    }

    @Override
    protected void loadData(int loadType) {
        // Maps the caller's type to the listed type: "374" sets purchase-order texts and queries
        // bizType "373", and "372" sets sales-order texts and queries "371". Any other value
        // leaves the title, row text and bizType param unset.
        switch (mBizType) {
            case "374":
                setTitle("选择购货单");
                mivRelatedXGhd.setCenterLeftTextString("不关联购货单");
                mParams.put("bizType", "373");
                break;
            case "372":
                setTitle("选择销货单");
                mivRelatedXGhd.setCenterLeftTextString("不关联销货单");
                mParams.put("bizType", "371");
                break;
        }
        if (mRelatedContract != null) {
            mParams.put("contractId", mRelatedContract.getContractId());
        }
        // payeeId is put on every load, even when it is null.
        mParams.put("payeeId", mPayeeId);

        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<ListBean, BaseViewHolder> getAdapter() {
        return new QuickAdapter<ListBean>(mList, R.layout.item_xghd_pick) {
            @Override
            protected void convert(BaseViewHolder helper, ListBean item) {
                helper.setText(R.id.tv_payee, item.getPayeeName());
                helper.setText(R.id.tv_amount, FmtUtil.fmtAmount(Double.valueOf(item.getAmount())));
                helper.setText(R.id.tv_date, "日期：" + DateUtil.fmtDefaultDate(item.getTradeTime()));
                // The contract number and project name pass through getFilterListTextValue before
                // display.
                helper.setText(R.id.tv_no, "合同编号：" + DataExtKt.getFilterListTextValue(item.getContractNo()));
                helper.setText(R.id.tv_project, "项目：" + DataExtKt.getFilterListTextValue(item.getProjectName()));
//                下表字符串“372”是销货单，下表字符串“374”是购货单
                switch (mBizType) {
                    case "372":
                        helper.setText(R.id.tv_send_amount, "已发货：" + FmtUtil.fmtAmount(Double.valueOf(item.getSendAmount())));
                        break;
                    case "374":
                        helper.setText(R.id.tv_send_amount, "已收货：" + FmtUtil.fmtAmount(Double.valueOf(item.getSendAmount())));
                        break;
                }
            }
        };
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_xghd_pick_list;
    }

    @Override
    protected void initEvent(View parentView) {
        super.initEvent(parentView);
        mivRelatedXGhd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new, empty ListBean goes back under the same "data" key as a real pick, so the
                // caller always gets RESULT_OK, but with no order fields set.
                ListBean bean = new ListBean();
                Intent intent = new Intent();
                intent.putExtra("data", bean);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mList is the list the adapter was built on, so the position maps directly.
                ListBean listBean = mList.get(position);
                Intent intent = new Intent();
                intent.putExtra("data", listBean);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    @Override
    public void onSuccess(GoodListBean data,
                          int status,
                          int currentPage) {
        List<ListBean> goodsListBeanList = data.getList();
        // The completion flag comes from pageInfo.loadFinish for the current page, and the page
        // size comes from the response.
        handleData(
                mList,
                goodsListBeanList,
                status,
                data.getPageInfo().loadFinish(currentPage),
                data.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }
}
