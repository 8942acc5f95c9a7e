/*
 * Shows one customer or vendor read-only and offers edit, delete and enable/disable from the
 * toolbar's more menu. The record is loaded by the id passed in the launching intent. onSuccess
 * fills the account and invoice lists, the business head rows and the attachments, and getStatus
 * rebuilds the menu choices from the record's status. Status changes and edits reload the record
 * and deletion closes the screen; each successful change sets RESULT_OK so the calling list can
 * refresh. The same customer id is sent with the load, status and delete requests.
 */
package cn.selvolix.puma.ui.setting.customer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.BusinessHeadBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.PayeeAccountsItem;
import cn.selvolix.commonbiz.bean.PayeeInvoicesItem;
import cn.selvolix.commonbiz.bean.common.Customer;
import cn.selvolix.commonbiz.ui.activity.base.BaseLoadingActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.util.OperateAuthUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.CustomerCheckBean;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.support.helper.AttachmentHelper;
import cn.selvolix.puma.ui.setting.customer.contract.CustomerCheckContract;
import cn.selvolix.puma.ui.widget.container.attachment.AttachmentContainer;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView;
import cn.selvolix.puma.util.BizDataUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 客户详情
 */
public class CustomerCheckActivity
        extends BaseLoadingActivity<CustomerCheckContract.P>
        implements CustomerCheckContract.View {

    protected ItemBusinessHeadView mItemBusinessHeadView; //公共头部
    protected SuperMenuItemView mivAccount; //付款账号
    /**
     * Rows for the head view, rebuilt from scratch on each successful load; their order is the
     * order they are shown in.
     */
    protected List<BusinessHeadBean> headCheckList = new ArrayList<>();
    /**
     * Backing list given to mAccountAdapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps reading the same list object.
     */
    private ArrayList<PayeeAccountsItem> mPayeeAccountsItems = new ArrayList<>(); //付款账号列表
    private ArrayList<PayeeInvoicesItem> mPayeeInvoicesItems = new ArrayList<>(); //开票信息列表
    protected AttachmentContainer mAttachmentContainer;
    protected AttachmentHelper mAttachmentHelper;
    private RecyclerView mRvAccount; //付款列表账号
    private RecyclerView mRvInvoice; //开票列表
    private TextView mTvAccountTitle;  //付款账号标题
    private TextView mTvInvoicesTitle; //开票账号标题
    private QuickAdapter<PayeeAccountsItem> mAccountAdapter; //付款帐号适配
    private QuickAdapter<PayeeInvoicesItem> mInvoiceAdapter; //开票信息适配
    /**
     * Set only by onSuccess. The edit action reads it, and edit can only be picked after a load
     * has filled the menu items.
     */
    private Customer mCustomerResp;
    /**
     * Choices for the more menu, rebuilt by getStatus. It is empty until the first successful
     * load, so the menu dialog offers nothing before then; each item's id picks the action in
     * onOptionsItemSelected.
     */
    private List<BuildDialogItem> mBuildDialogItems = new ArrayList<>();
    /**
     * Id from the launching intent; it is also used as the attachment container's business id.
     */
    private String customerId;

    /**
     * The id travels under the "data" extra, which onCreate reads back.
     */
    public static Intent newIndexIntent(Context context, String customerId) {
        Intent intent = new Intent(context, CustomerCheckActivity.class);
        intent.putExtra("data", customerId);
        return intent;
    }

    @Override
    protected void initLauncher() {
        super.initLauncher();
        // initView hands this helper the attachment container and reads its permission helper and
        // launchers, so the helper must exist before initView runs.
        mAttachmentHelper = new AttachmentHelper(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate, so it is already set if the base onCreate goes on
        // to initView or the first load, which both use it.
        customerId = getIntent().getStringExtra("data");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("查看客户/供应商");
        mItemBusinessHeadView = findViewById(R.id.item_business_head);
        mivAccount = findViewById(R.id.miv_account);
        mRvAccount = findViewById(R.id.rv_account);
        mRvInvoice = findViewById(R.id.rv_invoices);
        mTvAccountTitle = findViewById(R.id.tv_account_title);
        mTvInvoicesTitle = findViewById(R.id.tv_invoices_title);
        mAttachmentContainer = findViewById(R.id.attachment_container);
        // The container is set up only when the layout has one: it is put in check mode and tied
        // to this customer id before its launchers are wired.
        if (mAttachmentContainer != null) {
            mAttachmentContainer.setOperateType(Constants.Operate.CHECK);
            mAttachmentContainer.setBizInfo("2119", customerId);
            mAttachmentHelper.setAttachmentContainer(mAttachmentContainer);
            mAttachmentContainer.init(mAttachmentHelper.getPermissionHelper(), mAttachmentHelper.getTakePhoneLauncher(), mAttachmentHelper.getTakeAlbumLauncher(), mAttachmentHelper.getPickFileLauncher());
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        //账号
        mRvAccount.setLayoutManager(new LinearLayoutManager(mActivity));
        // Account rows: the bottom line shows the bank for bank accounts and the account type name
        // for any other type.
        mRvAccount.setAdapter(mAccountAdapter = new QuickAdapter<PayeeAccountsItem>(mPayeeAccountsItems, R.layout.item_customer_account) {
            @Override
            protected void convert(BaseViewHolder helper, PayeeAccountsItem item) {
                SuperMenuItemView v = (SuperMenuItemView) helper.itemView;
                v.setTopLeftTextString(item.getAccountName());
                v.setCenterLeftTextString(item.getAccountNo());
                if (item.accountTypeIsBank()) {
                    v.setBottomLeftTextString(item.getBank());
                } else {
                    v.setBottomLeftTextString(item.getAccountTypeName());
                }
            }
        });

        //发票
        mRvInvoice.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvInvoice.setAdapter(mInvoiceAdapter = new QuickAdapter<PayeeInvoicesItem>(mPayeeInvoicesItems, R.layout.item_customer_account) {

            // One builder serves every row of this adapter, so convert must clear it before adding
            // that row's name/value pairs, or earlier rows' pairs would pile up.
            BizDataUtil.Builder mBuilder = new BizDataUtil.Builder("：").lineFeed(true).setDefEmptyValue("--").filterEmptyValue(false);

            @Override
            protected void convert(BaseViewHolder helper, PayeeInvoicesItem item) {
                SuperMenuItemView v = (SuperMenuItemView) helper.itemView;
                v.setTopLeftTextString(item.getTitle());
                v.setCenterLeftTextString("税号：" + item.getIdentityNo());
                mBuilder.clear();
                mBuilder.addNameValue("地址", item.getInvoiceAddress())
                        .addNameValue("电话", item.getInvoiceContactNo())
                        .addNameValue("账号", item.getInvoiceAccountNo())
                        .addNameValue("开户行", item.getInvoiceBank());
                v.setBottomLeftTextString(mBuilder.create());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The record is fetched only after initView and initEvent have created the views and
        // adapters that onSuccess writes into.
        loadData();
    }

    @Override
    protected void loadData() {
        // The id is sent under the "place_holder" key, the same way as in the status and delete
        // requests.
        HashMap<String, Object> map = new HashMap<>();
        map.put("place_holder", customerId);
        mPresenter.loadData(map);
    }

    @Override
    public void onSuccess(CustomerCheckBean response) {
        // A response without a customer leaves the screen unchanged, including any menu items from
        // an earlier load.
        if (response.getCustomer() == null) {
            return;
        }
        mCustomerResp = response.getCustomer();
        // Each list is cleared and refilled in place, so its adapter, which holds this same list,
        // only needs notifyDataSetChanged. A section title is hidden when its list is empty.
        mPayeeAccountsItems.clear();
        mPayeeAccountsItems.addAll(mCustomerResp.getPayeeAccounts());
        mAccountAdapter.notifyDataSetChanged();
        mTvAccountTitle.setVisibility(mPayeeAccountsItems.isEmpty() ? View.GONE : View.VISIBLE);

        mPayeeInvoicesItems.clear();
        mPayeeInvoicesItems.addAll(mCustomerResp.getPayeeInvoices());
        mInvoiceAdapter.notifyDataSetChanged();
        mTvInvoicesTitle.setVisibility(mPayeeInvoicesItems.isEmpty() ? View.GONE : View.VISIBLE);

        // Head rows in display order: code, name, then labelled content rows, with the status row
        // placed between email and company phone.
        headCheckList.clear();
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_NO, mCustomerResp.getCustomerCode()));//编号
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_TITLE, mCustomerResp.getCustomerName())); //客户名称
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "身份标签", BizDataUtil.getCustomerType(mCustomerResp.getCustomerType())));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "获客渠道", DataExtKt.getFilterListTextValue(mCustomerResp.getChannelName())));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "联系人", mCustomerResp.getContact()));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "手机", mCustomerResp.getMobile()));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "邮箱", mCustomerResp.getEmail()));
        // getStatus also rebuilds mBuildDialogItems, so the menu follows the status in this
        // response.
        headCheckList.add(getStatus(mCustomerResp));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "公司电话", mCustomerResp.getTelNo()));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "地址", mCustomerResp.getAddress()));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "分组", mCustomerResp.getGroupName()));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "所属公司", mCustomerResp.getBranchName()));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "归属部门", mCustomerResp.getDeptName()));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "归属人", mCustomerResp.getOwnerName()));
        // Only the string "1" shows 是; any other value, null included, shows 否.
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "是否常用", TextUtils.equals("1", mCustomerResp.getIsCommon()) ? "是" : "否"));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "创建日期", DateUtil.fmtDefaultDate(mCustomerResp.getCreateTime())));
        headCheckList.add(new BusinessHeadBean(ItemBusinessHeadView.TYPE_CONTENT, "备注", mCustomerResp.getRemark()));
        mItemBusinessHeadView.setData(headCheckList, "");
        mAttachmentContainer.setCheckItems(mCustomerResp.getAttachmentList());
    }

    @Override
    public void onStatusChangeSuccess() {
        // The reload refreshes the status row and, through getStatus, swaps the enable/disable
        // choice; RESULT_OK tells the caller to refresh its list.
        loadData();
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onDeleteSuccess() {
        // The record is gone, so report the change and close the screen.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Edit ("3") and delete ("4") are always offered. A stopped record adds enable ("1") and an
     * open one adds disable ("2"), while a deleted record adds neither. The checks run in that
     * order, so a deleted record shows as deleted whatever else holds. When no state matches, the
     * status text stays empty.
     */
    private BusinessHeadBean getStatus(Customer customer) {
        mBuildDialogItems.clear();
        mBuildDialogItems.add(new BuildDialogItem("编辑", "3"));
        mBuildDialogItems.add(new BuildDialogItem("删除", "4"));
        int color = -1;
        String value = "";
        if (customer.isDel()) {
            value = "已删除";
            color = R.color.text_red;
        } else if (customer.isStop()) {
            color = R.color.text_gray_8;
            value = "已停用";
            mBuildDialogItems.add(new BuildDialogItem("启用", "1"));
        } else if (customer.isOpen()) {
            value = "已启用";
            color = R.color.text_blue;
            mBuildDialogItems.add(new BuildDialogItem("停用", "2"));
        }
        return new BusinessHeadBean(ItemBusinessHeadView.TYPE_STATUS, value).setColor(ViewUtil.getColor(color));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            DialogUtil.show(mActivity, mBuildDialogItems, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int position, View itemView, int what) {
                    // Each branch runs its permission check first and stops there when noAuth
                    // returns true.
                    switch (mBuildDialogItems.get(position).getId()) {
                        case "1":
                            //"启用";
                            if (OperateAuthUtil.noAuth(mActivity, 105, 7)) {
                                break;
                            }
                            // The dialog id doubles as the status to send: "1" enables and "2"
                            // disables.
                            intoStatusChange("1");
                            break;
                        case "2":
                            //停用;
                            if (OperateAuthUtil.noAuth(mActivity, 105, 7)) {
                                break;
                            }
                            intoStatusChange("2");
                            break;
                        case "3":
                            //编辑;
                            if (OperateAuthUtil.noAuth(mActivity, 105, 3)) {
                                break;
                            }
                            Intent intent = CustomerEditActivity.Companion.newIntentIndex(mActivity, new ParamsBean(mCustomerResp));
                            // The editor's result returns through onActivityResult under
                            // Constants.Request.CUSTOMER.
                            startActivityForResult(intent, Constants.Request.CUSTOMER);
                            break;
                        case "4":
                            //删除;
                            if (OperateAuthUtil.noAuth(mActivity, 105, 4)) {
                                break;
                            }
                            intoDelete();
                            break;
                    }
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void intoStatusChange(String s) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("place_holder", customerId);
        map.put("status", s);
        mPresenter.updateStatus(map);
    }


    private void intoDelete() {
        // The delete request is sent only from the confirmation dialog's click; onDeleteSuccess
        // then closes this screen.
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("place_holder", customerId);
                mPresenter.delete(map);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.Request.CUSTOMER) {
                // An editor result with a "delete" extra means the record is gone, so this screen
                // closes; otherwise the edited record is reloaded. Both paths report RESULT_OK to
                // the caller.
                if (data != null && data.hasExtra("delete")) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    loadData();
                    setResult(Activity.RESULT_OK);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_customer_check;
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_more;
    }
}
