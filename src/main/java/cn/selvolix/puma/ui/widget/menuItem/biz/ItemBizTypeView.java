/*
 * A menu item that opens a list dialog of business types and shows the one chosen. setData must be
 * called first: it stores the Activity the dialog is shown on and fills mDialogList from a fixed
 * table picked by the where code, or, for one code, from the payroll tax type map. Tapping the
 * item shows the dialog. Choosing an entry stores its id as the selected type, shows its name and
 * calls the listener set through setListener.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.Map;

public class ItemBizTypeView extends SuperMenuItemView {

    private Activity mActivity;
    private View.OnClickListener mListener;
    /**
     * Each entry pairs a display name with a type id; the 全部 entries carry an empty id.
     */
    private ArrayList<BuildDialogItem> mDialogList = new ArrayList<>();
    /**
     * Empty until a choice is made, which is the same id the 全部 entry selects.
     */
    private String mSelectBizType = "";
    public ItemBizTypeView(Context context) {
        this(context, null);
    }

    public ItemBizTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        event();
    }

    private void event() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses whatever list and Activity the last setData call left in place.
                DialogUtil.show(mActivity, mDialogList, mMoreDialogItemListener);
            }
        });
    }

    private CustomOnItemClickListener mMoreDialogItemListener = new CustomOnItemClickListener() {

        @Override
        public void onItemClick(int position, View view, int what) {
            // position indexes mDialogList, the same list the dialog was built from.
            BuildDialogItem dialogItem = mDialogList.get(position);
            setSelectBizType(dialogItem.getName(), dialogItem.getId());
            // Passes the item itself, not the dialog row, and has no null check, so setListener
            // must have been called before a choice is made.
            mListener.onClick(ItemBizTypeView.this);
        }
    };

    /**
     * Rebuilds the list on every call; a where code that matches no case leaves it empty.
     */
    public void setData(String where,Activity activity) {
        mActivity = activity;
        mDialogList.clear();
        // where must not be null, because a switch on a null String throws NullPointerException.
        switch (where) {
            case "302":
            case "309":
            case "363":
                mDialogList.add(new BuildDialogItem("全部", ""));
                mDialogList.add(new BuildDialogItem("收入结算", "302"));
                mDialogList.add(new BuildDialogItem("退支出", "309"));
                mDialogList.add( new BuildDialogItem("其他收入", "363"));
                mDialogList.add( new BuildDialogItem("借出款", "314"));
                mDialogList.add( new BuildDialogItem("员工借支", "315"));
                mDialogList.add( new BuildDialogItem("交押金/保证金", "313"));
                mDialogList.add( new BuildDialogItem("代缴税费/税金", "415"));
                mDialogList.add( new BuildDialogItem("代缴税费/所得税", "418"));
                mDialogList.add( new BuildDialogItem("工资表", "404"));
                mDialogList.add( new BuildDialogItem("期初其他应收", "106"));
                mDialogList.add( new BuildDialogItem("转销", "432"));

                break;
            case "304":
            case "305":
            case "352":

                mDialogList.add(new BuildDialogItem("全部", ""));
                mDialogList.add(new BuildDialogItem("支出结算", "305"));
                mDialogList.add(new BuildDialogItem("退收入", "304"));
                mDialogList.add(new BuildDialogItem("其他支出", "352"));
                mDialogList.add(new BuildDialogItem("费用报销", "316"));

                break;
            case "362":
                mDialogList.add(new BuildDialogItem("全部", ""));
                mDialogList.add(new BuildDialogItem("收入结算", "302"));
                mDialogList.add(new BuildDialogItem("退支出", "309"));
                mDialogList.add(new BuildDialogItem("其他收入", "363"));
                mDialogList.add(new BuildDialogItem("期初其他应收", "106"));
                mDialogList.add(new BuildDialogItem("转销", "432"));

                break;
            case "437":
                // Entries follow the map's iteration order, with each value as the display name
                // and its key as the id; no 全部 entry is added here.
                Map<String, String> map = LocalModelUtil.getInstance().getPayrollTaxTypeMap();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    mDialogList.add(new BuildDialogItem(entry.getValue(),entry.getKey()));
                }
                break;
        }

    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    private void init() {
    }

    public String getSelectBizType() {
        return mSelectBizType;
    }

    /**
     * Sets the shown text and the stored id together, so the label and getSelectBizType stay in
     * step; callers can also use it to preset a type.
     */
    public void setSelectBizType(String centerLeftTextString, String selectBizType) {
        this.setCenterLeftTextString(centerLeftTextString);
        this.mSelectBizType = selectBizType;
    }
}
