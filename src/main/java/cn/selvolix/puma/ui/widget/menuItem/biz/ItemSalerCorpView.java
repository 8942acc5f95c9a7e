/*
 * Lets the user pick a selling company from a list requested at construction. The two-argument
 * constructor attaches a SaleCompanyContract presenter and asks for the list with empty
 * parameters. onSuccess builds the dialog items and, for bizType 203 in add mode, preselects the
 * company whose name matches the user's branch. That preselection happens only if setBizType has
 * run by the time onSuccess is called. Tapping the row opens the dialog; a pick sets the text and
 * mBean and then calls the listener.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.commonbiz.bean.SaleCompanyBean;
import cn.selvolix.commonbiz.bean.SaleCompanyList;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.ui.contract.SaleCompanyContract;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 销方公司
 */
public class ItemSalerCorpView extends SuperMenuItemView implements SaleCompanyContract.View {

    /**
     * Holds one dialog item per company in mList, in the same order. The list is cleared and
     * refilled on each onSuccess.
     */
    private ArrayList<BuildDialogItem> mDialogList = new ArrayList<>();
    private List<SaleCompanyBean> mList;
    private Context mContext;
    private String mBizType;
    private int mOperateType;
    private View.OnClickListener mListener;

    private SaleCompanyBean mBean;

    public ItemSalerCorpView(Context context) {
        super(context);
    }

    public ItemSalerCorpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        data();
        event();
    }

    private void data() {
        SaleCompanyContract.P presenter = new SaleCompanyContract.P();
        presenter.attachView(mContext, this);
        presenter.getSaleCompanyList(new HashMap<>());
    }

    private void event() {

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialogList stays empty until onSuccess has run, so a tap before that opens the
                // dialog with no items.
                DialogUtil.show(mContext,mDialogList,mMoreDialogItemListener);
            }
        });
    }

    private CustomOnItemClickListener mMoreDialogItemListener = new CustomOnItemClickListener() {
        @Override
        public void onItemClick(int position, View view, int whatObj) {
            // mListener runs after mBean is updated, so getSelectsalerCorp called inside it
            // returns the company just picked. If no company id matches, mBean keeps its old value.
            BuildDialogItem myBean = mDialogList.get(position);
            setCenterLeftTextString(myBean.getName());

            for (SaleCompanyBean bean : mList) {
                if (TextUtils.equals(bean.getInvoiceSaleCompanyId(), myBean.getId())) {
                    mBean = bean;
                    break;
                }
            }

            if (null != mListener) {
                mListener.onClick(ItemSalerCorpView.this);
            }
        }
    };

    private void init() {
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * 获取销售公司
     */
    public SaleCompanyBean getSelectsalerCorp() {
        return null == mBean ? new SaleCompanyBean() : mBean;
    }

    /**
     * Setting a company directly updates mBean and the text but never calls mListener. Only a
     * dialog pick does.
     */
    public void setSelectsalerCorp(SaleCompanyBean selectsalerCorp) {
        this.mBean = selectsalerCorp;
        setCenterLeftTextString(mBean.getName());
    }

    public void setSelectsalerCorpDefault(SaleCompanyBean selectsalerCorp) {
        // Applies only when nothing is selected yet, so an earlier user pick or a branch-based
        // preselection is kept.
        if (null == mBean){
            setSelectsalerCorp(selectsalerCorp);
        }
    }

    @Override
    public void onSuccess(SaleCompanyList bean) {
        mList = bean.getList();

        mDialogList.clear();

        //bizType为203且operateType为7时，默认选中与自己分支机构同名的公司
        String branchName = UserInfo.getInstance().getBranchName();
        for (SaleCompanyBean companyBean : mList
        ) {
            BuildDialogItem buildDialogItem = new BuildDialogItem(companyBean.getName(), companyBean.getInvoiceSaleCompanyId());
            mDialogList.add(buildDialogItem);
            // The loop does not stop at the first match, so if two companies share the branch
            // name, the later one ends up selected.
            if (TextUtils.equals(mBizType, "203")
                    && mOperateType == Constants.Operate.ADD) {
                if (TextUtils.equals(branchName, companyBean.getName())) {
                    setSelectsalerCorp(companyBean);
                }
            }
        }
    }

    /**
     * Stores the codes that onSuccess reads when deciding whether to preselect a company.
     */
    public void setBizType(String bizType, int operateType) {
        mBizType = bizType;
        mOperateType = operateType;
    }
}
