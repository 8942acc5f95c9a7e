/*
 * Lists the user's other account sets, each with its pending-approval count, and switches into one
 * when it is tapped. A tap creates the OpenCorpContract presenter on first use, shows a loading
 * dialog and sends that corpId. onOpenSuccess restarts MainActivity with "corpOpen" and finishes
 * the host. The other OpenCorp callbacks only hide the dialog. Each load is treated as the
 * complete, final page.
 */
package cn.selvolix.puma.ui.fragment.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.approval.OtherCorpApproval;
import cn.selvolix.commonbiz.bean.approval.OtherCorpItem;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.bean.rx.RxEventRefreshCategory;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.decoration.ItemRvBottomDecoration;
import cn.selvolix.puma.MainActivity;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.approval.OtherCorpApprovalContract;
import cn.selvolix.puma.contract.user.OpenCorpContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

/**
 * 其他账套
 */
public class OtherCorpApprovalFragment extends BaseMvpListFragment<OtherCorpApprovalContract.P, OtherCorpItem> implements OtherCorpApprovalContract.View, OpenCorpContract.View {

    /**
     * Arguments are an empty Bundle. Nothing else is passed in.
     */
    public static OtherCorpApprovalFragment newInstance() {
        Bundle bundle = new Bundle();
        OtherCorpApprovalFragment fragment = new OtherCorpApprovalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created and attached in openCorp on the first tap, then reused for later taps.
     */
    private OpenCorpContract.P mOpenCorpPresenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("其他账套");
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
        mRecyclerView.addItemDecoration(new ItemRvBottomDecoration(mActivity));
    }

    @Override
    protected void loadData(int loadType) {
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<OtherCorpItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<OtherCorpItem>(mList, R.layout.item_line_one) {
            @Override
            protected void convert(BaseViewHolder helper, OtherCorpItem item) {
                // The item_line_one row root is used as a SuperMenuItemView, with the corp name on
                // the left and the count on the right.
                SuperMenuItemView view = (SuperMenuItemView) helper.itemView;
                // Caps the corp name at 10 ems so a long name leaves room for the count.
                ViewUtil.setMaxEms(view.getTvCenterLeft(), 10);
                view.setCenterLeftTextString(item.getCorpName());
                // Builds "待审批 " in small auxiliary-colour text followed by the count. Appending +
                // "" turns the number into text.
                view.setCenterRightTextString(SpannableUtils.getBuilder("待审批 ").setSize(13).setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).append(item.getNum() + "").create());
            }
        };
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OtherCorpItem item = mList.get(position);
                openCorp(item);
            }
        });
    }

    @Override
    public void onSuccess(OtherCorpApproval response, int loadType, int currentPage) {
        // Passing true and a page size of 1 marks every response as the last page, so load-more
        // never asks for another one.
        handleData(mList, response.getList(), loadType, true, 1);
        mQuickAdapter.notifyDataSetChanged();
    }

    private void openCorp(OtherCorpItem data) {
        if (mOpenCorpPresenter == null) {
            mOpenCorpPresenter = new OpenCorpContract.P();
            mOpenCorpPresenter.attachView(mActivity, this);
        }
        // The dialog stays up until one of the OpenCorp callbacks below calls hideDialog.
        showDialog(getString(R.string.loading));
        HashMap<String, Object> params = new HashMap<>();
        params.put("corpId", data.getCorpId());
        mOpenCorpPresenter.openCorp(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only request 19 is acted on. It broadcasts RxEventRefreshCategory on RxBus and marks
            // the host OK. OK results with other request codes are not passed to super.
            if (requestCode == 19) {
                RxBus.getInstance().send(new RxEventRefreshCategory());
                mActivity.setResult(Activity.RESULT_OK);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onOpenError() {
        hideDialog();
    }

    @Override
    public void onHideDialog() {
        hideDialog();
    }

    @Override
    public void intoCorpManager() {
        hideDialog();
    }

    @Override
    public void onOpenSuccess() {
        hideDialog();
        // On success, MainActivity restarts with "corpOpen" set, and the host is finished with
        // RESULT_OK.
        Intent intent = MainActivity.newInstance(mActivity);
        intent.putExtra("corpOpen", true);
        startActivity(intent);
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void corpInit() {
        hideDialog();
    }

    @Override
    public void intoCorpAdd() {
        hideDialog();
    }
}
