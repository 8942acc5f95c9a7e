/*
 * Shows a business record for viewing and lets the user act on it, built on BaseLoadingActivity.
 * onCreate reads the IntentBean extra before the base setup runs. setContent then inflates the
 * layout, asynchronously on a fresh start that has parameters. initView wires the optional header,
 * operation-log, bottom-button and attachment views, and needs initLauncher to have run first for
 * the helper and launchers. setMenuAndBtnInfo rebuilds the "more" list from type, status and
 * payment fields. Dialog picks and bottom-button events both end in intoOtherOperate codes for
 * subclasses. Returned screens either finish this page or mark RESULT_OK and reload.
 */
package cn.selvolix.puma.ui.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.BizStatusBean;
import cn.selvolix.commonbiz.bean.BusinessHeadBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Account;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.workflow.ShenPiBtnShowBean;
import cn.selvolix.commonbiz.ui.activity.base.BaseLoadingActivity;
import cn.selvolix.commonbiz.ui.presenter.BaseLoadingPresenter;
import cn.selvolix.commonbiz.util.BizStatusUtil;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.helper.AsyncLayoutInflater;
import cn.selvolix.customlib.helper.FastClickHelper;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.apm.UploadEventManager;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.component.BusinessDeleteContract;
import cn.selvolix.puma.support.helper.AsyncLayoutInflaterProxy;
import cn.selvolix.puma.support.helper.AttachmentHelper;
import cn.selvolix.puma.support.thirdpay.ThirdPayHelper;
import cn.selvolix.puma.ui.activity.component.approval.CommentBillActivity;
import cn.selvolix.puma.ui.widget.container.attachment.AttachmentContainer;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBusinessHeadView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemOperLogView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemShowBottomBtnView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Subclasses fill mStatus and the payment fields from their loaded data, then call
 * setMenuAndBtnInfo and setOperateLog; intoOtherOperate and getMenuStatusList are the hooks they
 * override.
 */
public class BasePumaCheckActivity<P extends BaseLoadingPresenter> extends BaseLoadingActivity<P> implements BusinessDeleteContract.View {
    protected ActivityResultLauncher<Intent> mRefreshLauncher;
    protected ItemBusinessHeadView mItemBusinessHeadView;
    protected ItemOperLogView mItemOperLogView;
    protected ItemShowBottomBtnView mItemShowBtnView;
    /**
     * Used only by the bottom button view: it is handed over in initView and every result is
     * forwarded back to that view.
     */
    private ActivityResultLauncher<Intent> mItemShowBtnLauncher;
    /**
     * Captured in onPrepareOptionsMenu; until then setOptionMenu does nothing, so menu visibility
     * set early is applied when the menu is prepared.
     */
    private Menu mMenu;

    /**
     * When this is "1", setMenuAndBtnInfo builds the menu through the third-pay helper, using the
     * three fields below.
     */
    protected String mOnlinePayment;
    protected String mOnlinePaymentStatus;
    protected String mRpThirdPayment;
    protected String mRpAccountType;
    protected AttachmentContainer mAttachmentContainer;
    protected AttachmentHelper mAttachmentHelper;

    protected IntentBean mIntentBean;
    protected String mBizType;
    protected String mBizId;
    protected String mStatus;
    /**
     * Empty until initData calls getWorkflowType; then passed to the button view and the operation
     * log.
     */
    protected String mWorkflowType = "";
    protected String mIsFromHistory;
    /**
     * Feeds both the workflow type mapping and the delete URL, and is copied into the menu bean
     * for types 201 and 202.
     */
    protected String mIsAlter = "0";

    protected BizStatusBean mMenuListConfigBean;
    protected ShenPiBtnShowBean mSPBtnShowBean;

    //menu
    protected ArrayList<BuildDialogItem> mStatusList = new ArrayList<>();
    protected List<BusinessHeadBean> headCheckList = new ArrayList<>();

    private final FastClickHelper moreClickHelper = new FastClickHelper();

    /**
     * Position indexes mStatusList, the same list intoMore shows, so the list must not change
     * while the dialog is open. Example: an item with id "1*" asks to delete, "12*" opens the
     * comment screen, and any other id such as "2*" goes to intoOtherOperate.
     */
    protected CustomOnItemClickListener mMoreDialogItemListener = new CustomOnItemClickListener() {
        @Override
        public void onItemClick(int position, View v, int id) {
            String type = mStatusList.get(position).getId();
            switch (type) {
                case "1*":
                    delete();
                    break;
                case "12*":
                    ParamsBean paramsBean = new ParamsBean();
                    paramsBean.setBizType(mBizType)
                            .setBizId(mBizId);
                    // Launched through mRefreshLauncher, so a RESULT_OK return reloads this page.
                    mRefreshLauncher.launch(CommentBillActivity.newInstance(mActivity, paramsBean));
                    break;
                default:
                    intoOtherOperate(type);
                    break;
            }
        }
    };

    @Override
    protected void initLauncher() {
        super.initLauncher();
        mAttachmentHelper = new AttachmentHelper(this, this);

        // Any other result code is ignored. On RESULT_OK, a "delete" extra means the record is
        // gone, so this page reports OK and closes. Otherwise it reports OK to its caller and
        // reloads.
        mRefreshLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result != null && result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null && data.hasExtra("delete")) {
                        BasePumaCheckActivity.this.setResult(RESULT_OK);
                        BasePumaCheckActivity.this.finish();
                    } else {
                        BasePumaCheckActivity.this.setResult(RESULT_OK);
                        BasePumaCheckActivity.this.loadData();
                    }
                }
            }
        });
        mItemShowBtnLauncher = IntentUtil.registerForActivityResult(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                BasePumaCheckActivity.this.mItemShowBtnView.onActivityResult(result);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so mBizType and mBizId are already set for whatever the base
        // setup calls.
        mIntentBean = (IntentBean) getIntent().getSerializableExtra("intentBean");
        if (mIntentBean != null) {
            mBizType = mIntentBean.getBizType();
            mBizId = mIntentBean.getBizId();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContent(int layoutId) {
        // Without intentBean, any other extras still count as parameters, but mBizType and mBizId
        // stay null. Example: an intent with one unrelated extra gives hasParams true. The missing
        // bean is toasted in debug builds and reported in release builds.
        boolean hasParams = mIntentBean != null;
        if (mIntentBean == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                hasParams = keys != null && keys.size() > 0;
            }

            if (AppUtil.isDebug()) {
                ToastUtil.toast(getLocalClassName() + "类传递参数intentBean没做处理");
            } else {
                UploadEventManager.INSTANCE.reportError(this, getLocalClassName() + "类传递参数intentBean没做处理");
            }
        }
        // Only a fresh start with parameters inflates off the main path; a recreated activity or
        // one with no extras uses the synchronous base setContent.
        if (hasParams && mSavedInstanceState == null) {
            AsyncLayoutInflater mInflater = new AsyncLayoutInflater(mActivity);
            AsyncLayoutInflaterProxy proxy = new AsyncLayoutInflaterProxy(mInflater, this);
            proxy.inflate(layoutId, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
                @Override
                public void onInflateFinished(View view, int resid, ViewGroup parent) {
                    // The view is attached only when inflation finishes, so views inside the
                    // layout are not in the window before this callback.
                    BasePumaCheckActivity.super.setContentView(view);
                }
            });
        } else {
            super.setContent(layoutId);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Runs after the base initData; subclasses may override getWorkflowType or change mIsAlter
        // before it is derived.
        getWorkflowType();
    }

    /**
     * Maps mBizType plus mIsAlter to the workflow type used by the button view and operation log.
     */
    protected void getWorkflowType() {
        mWorkflowType = BizTypeStatusUtil.bizTypeToWorkflowType(mBizType, mIsAlter);
    }

    @Override
    protected void initView() {
        super.initView();
        // Each of these views is optional per layout, so every use below checks for null first.
        mItemBusinessHeadView = findViewById(R.id.item_business_head);
        mItemOperLogView = findViewById(R.id.item_oper_log_view);
        mItemShowBtnView = findViewById(R.id.item_show_btn_view);
        if (mItemShowBtnView != null) {
            // Gives the view this class's launcher, so screens it opens return through
            // mItemShowBtnLauncher back to it.
            mItemShowBtnView.init(mItemShowBtnLauncher);
        }

        mAttachmentContainer = findViewById(R.id.attachment_container);
        if (mAttachmentContainer != null) {
            // The check mode with file picking on; business info must be set before init so
            // uploads attach to this record.
            mAttachmentContainer.setOperateType(Constants.Operate.CHECK);
            mAttachmentContainer.setOpenPickFile(true);
            mAttachmentContainer.setBizInfo(mBizType, mBizId);
            mAttachmentHelper.setAttachmentContainer(mAttachmentContainer);
            // Permission helper and camera, album and file launchers all come from
            // mAttachmentHelper, created in initLauncher.
            mAttachmentContainer.init(mAttachmentHelper.getPermissionHelper(), mAttachmentHelper.getTakePhoneLauncher(), mAttachmentHelper.getTakeAlbumLauncher(), mAttachmentHelper.getPickFileLauncher());
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        if (mItemShowBtnView != null) {
            // Observation is tied to this activity's lifecycle; each emitted operate type is
            // routed through bottomViewClickCallBack.
            mItemShowBtnView.mutableLiveData.observe(this, new Observer<String>() {
                @Override
                public void onChanged(String operateType) {
                    bottomViewClickCallBack(operateType);
                }
            });
        }
    }

    /**
     * Maps button types onto the same codes the menu uses, for example "edit" to "2*" and "urge"
     * to "18*". Any unlisted type is treated as a finished action: the caller is told OK and the
     * data reloads.
     */
    protected void bottomViewClickCallBack(String operateType) {
        switch (operateType) {
            case "tingyong":
                intoOtherOperate("9*");
                break;
            case "qiyong":
                intoOtherOperate("10*");
                break;
            case "edit":
                intoOtherOperate("2*");
                break;
            case "urge":
                intoOtherOperate("18*");
                break;
            case "jiesuan":
                intoOtherOperate("6*");
                break;
            default:
                setResult(RESULT_OK);
                loadData();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_more) {
            // The tap is passed through moreClickHelper, which calls intoMore; returning true
            // consumes the event.
            moreClickHelper.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intoMore();
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_more;
    }

    protected void intoMore() {
        // Shows mStatusList; a choice comes back as a position to mMoreDialogItemListener.
        DialogUtil.show(mActivity, mStatusList, mMoreDialogItemListener);
    }

    /**
     * Empty here, so codes not handled by a subclass do nothing.
     */
    protected void intoOtherOperate(String type) {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mMenu = menu;
        setOptionMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 设置菜单的显示
     */
    protected void setOptionMenu() {
        if (mMenu == null)
            return;

        // All items follow one rule: shown and enabled when the status list has any entry, hidden
        // and disabled when it is empty.
        if (mStatusList.size() > 0) {
            for (int i = 0; i < mMenu.size(); i++) {
                mMenu.getItem(i).setVisible(true);
                mMenu.getItem(i).setEnabled(true);
            }
        } else {
            for (int i = 0; i < mMenu.size(); i++) {
                mMenu.getItem(i).setVisible(false);
                mMenu.getItem(i).setEnabled(false);
            }
        }
    }

    /**
     * 删除当前业务
     */
    public void delete() {
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A new presenter is created for each confirmed delete, and mIntentBean is created
                // or updated so the delete URL uses the current type and id.
                BusinessDeleteContract.P deletePresenter = new BusinessDeleteContract.P();
                deletePresenter.attachView(mActivity, BasePumaCheckActivity.this);
                if (mIntentBean == null) {
                    mIntentBean = IntentBean.getInstance(mBizType, mBizId);
                } else {
                    mIntentBean.setBizType(mBizType);
                    mIntentBean.setBizId(mBizId);
                }

                deletePresenter.setUrl(mIntentBean, mIsAlter);
                deletePresenter.delete();
            }
        });
    }

    @Override
    public void onDeleteSuccess() {
        // 删除成功就关闭本页面
        setResult(RESULT_OK);
        finish();
    }

    protected void setMenuAndBtnInfo() {
        // 获取流程信息
        getWorkFlowInfo();

        // Cleared first so calling this again after a reload replaces the items instead of
        // appending duplicates.
        mStatusList.clear();
        // Three cases. Types 201 and 202 use the workflow button bean filled just above. Online
        // payment "1" goes through the third-pay helper with a fixed order status "3". Everything
        // else uses the overridable getMenuStatusList, with the caller's whereFrom when an intent
        // bean exists.
        if (TextUtils.equals(mBizType, "201") || TextUtils.equals(mBizType, "202")) {
            mMenuListConfigBean = new BizStatusBean(mBizType, mStatus, mSPBtnShowBean);
            mMenuListConfigBean.setIsAlter(mIsAlter);
            mStatusList.addAll(BizStatusUtil.getMenuStatusList(mMenuListConfigBean));
        } else {
            if (TextUtils.equals("1", mOnlinePayment)) {
                mMenuListConfigBean = new BizStatusBean(mBizType, mStatus, null);
                mMenuListConfigBean.setIsFromHistory(mIsFromHistory);
                mMenuListConfigBean.setOnlinePaymentStatus(mOnlinePaymentStatus);
                Account account = new Account("", "");
                account.setOrderStatus("3");
                account.setAccountType(mRpAccountType);
                account.setThirdPayment(mRpThirdPayment);
                mStatusList.addAll(ThirdPayHelper.Companion.getInstance().createThirdPay(account).getMenuStatusList(mMenuListConfigBean));
            } else {
                mMenuListConfigBean = new BizStatusBean(mBizType, mStatus, null);
                mMenuListConfigBean.setIsFromHistory(mIsFromHistory);
                if (mIntentBean != null) {
                    mMenuListConfigBean.setWhereFrom(mIntentBean.getWhereFrom());
                }
                mStatusList.addAll(getMenuStatusList(mMenuListConfigBean));
            }
        }

        // Applies visibility now if the menu exists; otherwise onPrepareOptionsMenu applies it
        // later.
        setOptionMenu();
    }

    protected List<BuildDialogItem> getMenuStatusList(BizStatusBean bizStatusBean) {
        return BizStatusUtil.getMenuStatusList(bizStatusBean);
    }

    protected void getWorkFlowInfo() {
        if (mItemShowBtnView != null) {
            // Created once and reused, so the button view and the 201/202 menu bean share the same
            // object. It stays null when the layout has no button view.
            if (mSPBtnShowBean == null) {
                mSPBtnShowBean = new ShenPiBtnShowBean();
            }
            mItemShowBtnView.getShowBtnInfo(mBizType, mWorkflowType, mBizId, mStatus, mSPBtnShowBean, mIsAlter);
        }
    }

    /**
     * Loads the log only when the layout has the view; needs mWorkflowType from initData.
     */
    public void setOperateLog() {
        if (mItemOperLogView != null) {
            mItemOperLogView.getOperLog(mBizType, mWorkflowType, mBizId);
        }
    }

    /**
     * onActivityResult的转发
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK for REFRESH or request code 28 marks the result and reloads; every other case
        // goes to the base handler.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.Request.REFRESH
                    || requestCode == 28
            ) {
                setResult(RESULT_OK);
                loadData();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
