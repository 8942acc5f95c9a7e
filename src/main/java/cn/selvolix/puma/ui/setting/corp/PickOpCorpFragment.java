/*
 * A paged list for choosing a company. Each row shows the company name, with a right-hand check
 * icon on the row whose corp id matches the item passed in through the arguments. Pages delivered
 * to onSuccess are merged into mList and the adapter is refreshed. Tapping a row returns that item
 * under the "data" extra with RESULT_OK and closes the activity.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.OpCorpBean;
import cn.selvolix.commonbiz.bean.OpCorpItem;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.setting.corp.contract.PickOpCorpsContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PickOpCorpFragment extends BaseMvpListFragment<PickOpCorpsContract.P, OpCorpItem> implements PickOpCorpsContract.View{

    /**
     * The current selection, set in onCreate from ParamsBean.getOpCorp; while null, no row shows
     * the check icon.
     */
    private OpCorpItem mItemPick;

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_popup_list;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        initRvView();
        setTitle("选择公司");

    }

    @Override
    protected void loadData(int loadType) {
        super.loadData(loadType);
    }

    @Override
    protected BaseQuickAdapter<OpCorpItem, BaseViewHolder> getAdapter() {
        return new QuickAdapter<OpCorpItem>(mList, R.layout.item_line_one_pick) {
            @Override
            protected void convert(BaseViewHolder helper, OpCorpItem item) {
                SuperMenuItemView superMenuItemView = (SuperMenuItemView) helper.itemView;
                superMenuItemView.setCenterLeftTextString(item.getCorpName());
                ImageView rightIv = superMenuItemView.getRightIv();
                // Matching is by corp id, not object identity, so a freshly loaded item still
                // matches the passed-in selection. TextUtils.equals also treats two null ids as
                // equal.
                if(mItemPick != null && TextUtils.equals(item.getCorpId(), mItemPick.getCorpId())){
                    rightIv.setVisibility(View.VISIBLE);
                }else {
                    rightIv.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected void initEvent(View parentView) {
        super.initEvent(parentView);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is built over the same mList, so the clicked position indexes
                // directly into it.
                OpCorpItem item = mList.get(position);
                Intent data = new Intent();
                // The caller reads the chosen item back under the key "data".
                data.putExtra("data",item);
                mActivity.setResult(Activity.RESULT_OK,data);
                mActivity.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            ParamsBean paramsBean = (ParamsBean) arguments.getSerializable("paramsBean");
            if(paramsBean != null){
                // The passed-in company only marks the matching row; it does not restrict which
                // rows can be picked.
                mItemPick = paramsBean.getOpCorp();
            }
        }
    }

    @Override
    public void onSuccess(OpCorpBean opCorpBean, int loadType, int currentPage) {
        // The page list, the load type, whether paging is finished for currentPage, and the page
        // size all go to handleData, which updates mList. The adapter is then notified because it
        // renders straight from mList.
        handleData(mList,opCorpBean.getList(),loadType,opCorpBean.getPageInfo().loadFinish(currentPage),opCorpBean.getPageInfo().getPageSize());
        mQuickAdapter.notifyDataSetChanged();
    }
}
