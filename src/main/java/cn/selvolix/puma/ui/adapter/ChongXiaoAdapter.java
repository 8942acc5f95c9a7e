/*
 * Binds each HeXiaoListBean to an ItemChongXiaoChildView, which does all of the rendering itself.
 * Each bind passes the view the adapter's full data list and the item. It also passes the business
 * type, the type named mChongXiaoType, the ToHeXiaoBean and the callback, all given at
 * construction.
 */
package cn.selvolix.puma.ui.adapter;

import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemChongXiaoChildView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChongXiaoAdapter extends BaseQuickAdapter<HeXiaoListBean, BaseViewHolder> {

    private String mBizType, mChongXiaoType;
    private ToHeXiaoBean mToHeXiaoBean;
    private CustomOnClickCallBack mCallBack;

    public ChongXiaoAdapter(List<HeXiaoListBean> data, String bizType, String chongXiaoType, ToHeXiaoBean toHeXiaoBean, CustomOnClickCallBack callBack) {
        super(R.layout.include_item_cx, data);
        mBizType = bizType;
        mChongXiaoType = chongXiaoType;
        mToHeXiaoBean = toHeXiaoBean;
        mCallBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, HeXiaoListBean item) {

        // Each row is marked non-recyclable, so RecyclerView does not reuse its view for another
        // item.
        helper.setIsRecyclable(false);
        ItemChongXiaoChildView view = helper.itemView.findViewById(R.id.item_chong_xiao);
        // mData is the adapter's whole list, so each child view receives all rows, not just its
        // own item.
        view.setData(mData, item, mBizType, mChongXiaoType, mToHeXiaoBean, mCallBack);

    }
}
