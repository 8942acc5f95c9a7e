/*
 * Declares an adapter for a list of strings that inflates the contract body layout. Its convert
 * binds nothing, so each row shows the layout exactly as inflated.
 */
package cn.selvolix.puma.ui.adapter;

import android.content.Context;

import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContractListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public ContractListAdapter(List<String> data) {
        super(R.layout.contract_list_adapter_item_body, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {

    }
}
