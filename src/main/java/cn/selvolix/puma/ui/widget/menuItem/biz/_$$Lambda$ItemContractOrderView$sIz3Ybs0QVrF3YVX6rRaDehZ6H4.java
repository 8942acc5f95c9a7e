/*
 * Check-change listener for ItemContractOrderView that holds seven values fixed at construction
 * and passes them on: a label, a layout, a contract list entry, the owning view, an amount field,
 * a check box and a list.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.InvoiceApplyContractBean;
import cn.selvolix.customlib.widget.EditTextWithDel;

import java.util.List;

public final class _$$Lambda$ItemContractOrderView$sIz3Ybs0QVrF3YVX6rRaDehZ6H4 implements CompoundButton.OnCheckedChangeListener {
    public final TextView f$0;
    public final LinearLayout f$1;
    public final InvoiceApplyContractBean.ListBean f$2;
    public final ItemContractOrderView f$3;
    public final EditTextWithDel f$4;
    public final CheckBox f$5;
    public final List f$6;

    /**
     * Stores the arguments in order; here the owning view comes before the amount field.
     */
    public _$$Lambda$ItemContractOrderView$sIz3Ybs0QVrF3YVX6rRaDehZ6H4(TextView textView, LinearLayout linearLayout, InvoiceApplyContractBean.ListBean listBean, ItemContractOrderView itemContractOrderView, EditTextWithDel editTextWithDel, CheckBox checkBox, List list) {
        this.f$0 = textView;
        this.f$1 = linearLayout;
        this.f$2 = listBean;
        this.f$3 = itemContractOrderView;
        this.f$4 = editTextWithDel;
        this.f$5 = checkBox;
        this.f$6 = list;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ItemContractOrderView._lambda$sIz3Ybs0QVrF3YVX6rRaDehZ6H4(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, compoundButton, z);
    }
}
