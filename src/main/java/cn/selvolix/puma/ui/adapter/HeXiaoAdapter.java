/*
 * Binds write-off list rows by handing each HeXiaoListBean, together with the whole list, its
 * position, the screen's context strings, the ToHeXiaoBean and the callback, to an
 * ItemHeXiaoChildView that does the actual rendering.
 */
package cn.selvolix.puma.ui.adapter;

import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemHeXiaoChildView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HeXiaoAdapter extends BaseQuickAdapter<HeXiaoListBean, BaseViewHolder> {
    private ToHeXiaoBean toHeXiaoBean;
    private String mBizType;
    private String mWhereFrom;
    private String mIsFromSF;
    private String mSelectBizType;
    private CustomOnClickCallBack mCallBack;

    public HeXiaoAdapter(List<HeXiaoListBean> data, String type, String whereFrom, String fromSF,
                         String selectType, ToHeXiaoBean bean, CustomOnClickCallBack callback) {
        super(R.layout.include_item_hx, data);
        mBizType = type;
        mWhereFrom = whereFrom;
        mIsFromSF = fromSF;
        mSelectBizType = selectType;
        mCallBack = callback;
        toHeXiaoBean = bean;
    }

    @Override
    protected void convert(BaseViewHolder helper, HeXiaoListBean item) {

        // The holder bound at position 0 is held out of the recycle pool; a bind at any other
        // position explicitly turns recycling back on for that holder.
        if (helper.getAdapterPosition() == 0) {
            helper.setIsRecyclable(false);
        } else {
            helper.setIsRecyclable(true);
        }

        ItemHeXiaoChildView itemHeXiaoChildView = helper.itemView.findViewById(R.id.item_he_xiao);
        // The child view receives the full backing list and the adapter position, not just the
        // item, along with the current selected biz type.
        itemHeXiaoChildView.setData(mData, helper.getAdapterPosition(),
                item, mBizType,
                mWhereFrom, mIsFromSF,
                mSelectBizType, toHeXiaoBean, mCallBack);
    }

    /**
     * Only rows bound after this call see the new value; nothing here asks the list to rebind.
     */
    public void setSelectBizType(String selectBizType) {
        mSelectBizType = selectBizType;
    }
}
