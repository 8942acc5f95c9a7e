/*
 * Lists banks for picking. Each row shows the bank name and its logo, loaded from the bank URL. A
 * check mark appears on the row whose bank code matches the bank passed to the constructor.
 */
package cn.selvolix.puma.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.selvolix.commonbiz.bean.common.Bank;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PickBankAdapter extends BaseQuickAdapter<Bank, BaseViewHolder> {


    private Bank mBank;

    public PickBankAdapter(List<Bank> data, Bank bank) {
        super(R.layout.bank_list_adapter_item_body, data);

        this.mBank = bank;
    }

    @Override
    protected void convert(BaseViewHolder helper, Bank item) {
        helper.setText(R.id.tv_name, item.getBankName());
        ImageUtils.loadImage(mContext, item.getBankUrl(), (ImageView) helper.getView(R.id.iv_bank));


        // With no preselected bank, the check mark's visibility is left as the layout or a reused
        // row set it. Otherwise it is shown only on a matching bank code.
        if (mBank != null) {
            ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.iv_yes);

            if (TextUtils.equals(mBank.getBankCode(), item.getBankCode())) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

        }
    }
}
