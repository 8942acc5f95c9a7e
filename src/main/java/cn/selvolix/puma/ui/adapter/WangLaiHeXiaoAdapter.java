/*
 * Hands each ArapListBean row to an ItemWangLaiHeXiaoChildView found in the row layout, and that
 * view does the actual binding. The adapter itself only forwards the selected list, the
 * WangLaiHeXiaoBean and the click callback given to its constructor, together with the row
 * position.
 */
package cn.selvolix.puma.ui.adapter;

import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.WangLaiHeXiaoBean;
import cn.selvolix.puma.bean.arap.ArapListBean;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemWangLaiHeXiaoChildView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WangLaiHeXiaoAdapter extends BaseQuickAdapter<ArapListBean, BaseViewHolder> {

    /**
     * Holds the caller's list instance rather than a copy, so the child view in every row receives
     * the same list.
     */
    private List<ArapListBean> mSelectedList;

    private WangLaiHeXiaoBean mWangLaiHeXiaoBean;
    private CustomOnClickCallBack<Integer> mCallBack;

    public WangLaiHeXiaoAdapter(List<ArapListBean> data, List<ArapListBean> selected, WangLaiHeXiaoBean heXiaoBean, CustomOnClickCallBack<Integer> callBack) {
        super(R.layout.include_item_wl_hx, data);
        mWangLaiHeXiaoBean = heXiaoBean;
        mSelectedList = selected;
        mCallBack = callBack;
    }


    @Override
    protected void convert(BaseViewHolder helper, ArapListBean item) {
        helper.setIsRecyclable(true);
        ItemWangLaiHeXiaoChildView wangLaiHeXiaoChildView = helper.itemView.findViewById(R.id.item_wang_lai_he_xiao);
        // The item, the shared state and the holder's current position are passed together on each
        // bind.
        wangLaiHeXiaoChildView.setData(item, mSelectedList, mWangLaiHeXiaoBean, helper.getPosition(), mCallBack);
    }

}
