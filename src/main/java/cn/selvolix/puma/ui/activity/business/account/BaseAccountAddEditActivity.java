/*
 * Shared base for the account add and edit screens: it binds the form rows, hides rows by account
 * type, opens pickers for bank, subject and staff, and turns their results into fields.
 * getParamsMap later reads those fields into the request map. Row hiding in initView reads
 * mAccountType at that moment, so a subclass must set it before initView runs or no rows are
 * hidden. mLeaders, mLeaderIds and leaderNames form one shared user selection. The user dialog
 * listener, onActivityResult, getLeadsName and setLeaders all rewrite it. Picker results come back
 * under request codes 35 (bank), 32 (subject) and Constants.Request.LEADER (staff).
 */
package cn.selvolix.puma.ui.activity.business.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Bank;
import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.bean.common.Subject;
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity;
import cn.selvolix.commonbiz.ui.presenter.BasePresenter;
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.fragment.component.pick.PickAccountCategoryFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickBankFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffForAccountMgrFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemRemarkInputView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemUseRangeView;
import cn.selvolix.puma.util.BizDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseAccountAddEditActivity<P extends BasePresenter> extends BaseMvpActivity<P> {
    protected SuperMenuItemView mivBank, mivAccountStatus, mivUser, mivThree,
            mivAccountName, mivAccountNo, mivSubjectCode, mivInitBalance, mivSalerShow;
    protected Button mBtLeft, mBtRight;
    protected ItemTradeTimeView mivTradeTime;
    protected ItemRemarkInputView mivRemark;
    protected ItemUseRangeView mivBranch;
    /**
     * Items of the user-scope dialog. The list is rebuilt on each click, so the position given to
     * mMoreDialogItemListener indexes into the current contents.
     */
    protected ArrayList<BuildDialogItem> mDialogList = new ArrayList<>();
    /**
     * Third-party payment options. Only initThreeView fills this list, so it stays empty for other
     * account types and getThirdPay then finds nothing.
     */
    protected ArrayList<BuildDialogItem> mThreeDialogList = new ArrayList<>();
    protected Bank mBank;
    protected String mSubjectCode = "";
    protected BuildDialogItem mThreeBean;
    /**
     * Chooses which rows initView hides. An empty value matches no case, so every row stays
     * visible.
     */
    protected String mAccountType = "";
    protected ArrayList<Staff> mLeaders = new ArrayList<>();
    /**
     * User ids sent as userIds. After the all-users choice it holds the single value "0".
     */
    protected BizDataUtil.Builder mLeaderIds = new BizDataUtil.Builder(",");
    /**
     * Display names kept alongside mLeaderIds. Both are cleared and refilled together in
     * getLeadsName.
     */
    protected BizDataUtil.Builder leaderNames = new BizDataUtil.Builder(",");

    @Override
    protected void initView() {
        super.initView();
        mivBank = (SuperMenuItemView) findViewById(R.id.miv_bank);
        mivThree = (SuperMenuItemView) findViewById(R.id.miv_three);
        mivAccountName = (SuperMenuItemView) findViewById(R.id.miv_account_name);
        mivAccountNo = (SuperMenuItemView) findViewById(R.id.miv_account_no);
        mivSubjectCode = (SuperMenuItemView) findViewById(R.id.miv_subject_code);
        mivInitBalance = (SuperMenuItemView) findViewById(R.id.miv_init_balance);
        mivTradeTime = (ItemTradeTimeView) findViewById(R.id.miv_trade_time);
        mivTradeTime.setTopLeftTextString("初始日期");
        mivSalerShow = (SuperMenuItemView) findViewById(R.id.miv_saler_show);
        mivAccountStatus = (SuperMenuItemView) findViewById(R.id.miv_account_status);
        mivBranch = (ItemUseRangeView) findViewById(R.id.miv_branch);
        mivRemark = (ItemRemarkInputView) findViewById(R.id.miv_remark);
        mivUser = (SuperMenuItemView) findViewById(R.id.miv_user);
        mBtLeft = (Button) findViewById(R.id.bw_btn_left);
        mBtRight = (Button) findViewById(R.id.bw_btn_right);

        // Marks rows as required. The trade time row is the only one explicitly set to optional.
        mivBank.setTvItemIsMust(true);
        mivThree.setTvItemIsMust(true);
        mivAccountName.setTvItemIsMust(true);
        mivTradeTime.setTvItemIsMust(false);
        mivSubjectCode.setTvItemIsMust(true);
        mivInitBalance.setTvItemIsMust(true);
        mivBranch.setTvItemIsMust(true);
        mivUser.setTvItemIsMust(true);

        // Types "1", "6" and "7" hide the bank, account number and third-party rows. Types "2" and
        // "3" hide only the third-party row. Type "4" switches to the third-party layout, and any
        // other value hides nothing.
        switch (mAccountType) {
            case "1":
            case "6":
            case "7":
                mivBank.setVisibility(View.GONE);
                mivAccountNo.setVisibility(View.GONE);
                mivThree.setVisibility(View.GONE);
                break;
            case "2":

                mivThree.setVisibility(View.GONE);
                break;
            case "3":
                mivThree.setVisibility(View.GONE);
                break;
            case "4":
                initThreeView();
                break;
        }
    }

    /**
     * Builds the third-party layout. It hides the bank row, fills the options with ids "1", "2"
     * and "99", and rewrites the hints. It also adds a question icon to the account number label
     * that opens a tip dialog. The list is appended to without clearing, so a second call would
     * duplicate the options.
     */
    protected void initThreeView() {
        mivBank.setVisibility(View.GONE);
        mivThree.setTvItemIsMust(true);

        mThreeDialogList.add(new BuildDialogItem("支付宝", "1"));
        mThreeDialogList.add(new BuildDialogItem("微信", "2"));
        mThreeDialogList.add(new BuildDialogItem("其他", "99"));
        mivAccountName.setCenterRightEditHint("第三方支付对应的公司(个人)名称");
        Drawable drawable = ViewUtil.getDrawable(mActivity, R.drawable.icon_question);
        // Bounds are needed because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
        // draws nothing for a drawable without bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mivAccountNo.getTvCenterLeft().
                setCompoundDrawables(null, null, drawable, null);
        mivAccountNo.getTvCenterLeft().setCompoundDrawablePadding(5);

        mivAccountNo.getTvCenterLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.show(mActivity, ViewUtil.getString(R.string.tips),
                        "账号仅作记录，若第三方支付账号发生变更，不会同步更新",
                        "知道了");
            }
        });
        mivAccountNo.setCenterRightEditHint("一般为手机号或邮箱");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current mBank goes into the params. The picked bank returns in
                // onActivityResult under request code 35.
                ParamsBean params = new ParamsBean();
                params.setBank(mBank);
                IntentUtil.startActivityForResult(mActivity, IntentUtil.getTransFragmentIntent(mActivity, PickBankFragment.class, params), 35);
            }
        });

        mivThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.show(mActivity, mThreeDialogList, mThreeDialogItemListener);
            }
        });

        mivSubjectCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParamsBean params = new ParamsBean();
                // Category type 1 is requested, and the chosen Subject returns under request code
                // 32.
                params.setCategoryType(1);
                IntentUtil.startActivityForResult(mActivity, IntentUtil.getTransFragmentIntent(mActivity, PickAccountCategoryFragment.class, params), 32);
            }
        });

        mivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so the dialog holds exactly two items, at positions 0 ("1") and 1
                // ("2").
                mDialogList.clear();
                mDialogList.add(new BuildDialogItem("全部用户", "1"));
                mDialogList.add(new BuildDialogItem("指定用户", "2"));
                DialogUtil.show(mActivity, mDialogList, mMoreDialogItemListener);
            }
        });
    }

    /**
     * Acts on the id of the tapped item. "1" resets the selection to all users, and "2" opens the
     * staff picker for the selected branch. The subject-code ids set both mSubjectCode and the
     * subject row text, which applies only if the list holds items with those ids.
     */
    protected CustomOnItemClickListener mMoreDialogItemListener = new CustomOnItemClickListener() {
        @Override
        public void onItemClick(int position, View view, int what) {
            switch (mDialogList.get(position).getId()) {
                case "1":
                    mLeaders.clear();
                    mLeaderIds.clear();
                    mLeaderIds.addValue("0");
                    leaderNames.clear();
                    leaderNames.addValue("全部用户");
                    mivUser.setCenterRightTextString("全部用户");
                    break;
                case "2":
                    Branch branch = mivBranch.getSelectBranch();
                    // With no branch selected, picking specific users does nothing; no picker
                    // opens and no message shows.
                    if (branch == null) {
                        return;
                    }
                    ParamsBean bean = new ParamsBean();
                    // The current mLeaders list is passed along with the picker request.
                    bean.setPickStaffs(mLeaders);
                    // Branch id "0" uses the main corp with type "0". Id "-1" uses mivBranch's
                    // first branch with type "-1", and shows a toast and stops if there is none.
                    // Any other id uses that branch with type "1". Every path returns under
                    // Constants.Request.LEADER.
                    switch (String.valueOf(branch.getBranchId())) {
                        case "0":
                            bean.setBranch(BizDataUtil.getMainCorp());
                            bean.setType("0");
                            IntentUtil.startActivityForResult(mActivity, IntentUtil.getTransFragmentIntent(mActivity, PickStaffForAccountMgrFragment.class, bean), Constants.Request.LEADER);
                            break;
                        case "-1":
                            bean.setType("-1");
                            Branch firstBranch = mivBranch.getFirstBranch();
                            if (firstBranch == null) {
                                ToastUtil.toast("当前没有分公司");
                                return;
                            }
                            bean.setBranch(firstBranch);
                            IntentUtil.startActivityForResult(mActivity, IntentUtil.getTransFragmentIntent(mActivity, PickStaffForAccountMgrFragment.class, bean), Constants.Request.LEADER);
                            break;
                        default:
                            bean.setType("1");
                            bean.setBranch(branch);
                            IntentUtil.startActivityForResult(mActivity, IntentUtil.getTransFragmentIntent(mActivity, PickStaffForAccountMgrFragment.class, bean), Constants.Request.LEADER);
                            break;
                    }
                    break;
                case "1001":
                    mivSubjectCode.setCenterRightTextString("库存现金");
                    mSubjectCode = "1001";
                    break;
                case "1002":
                    mivSubjectCode.setCenterRightTextString("银行存款");
                    mSubjectCode = "1002";
                    break;
                case "1121":
                    mivSubjectCode.setCenterRightTextString("应收票据");
                    mSubjectCode = "1121";
                    break;
                case "224104":
                    mivSubjectCode.setCenterRightTextString("其他应付款-代收代付");
                    mSubjectCode = "224104";
                    break;
                case "1503":
                    mivSubjectCode.setCenterRightTextString("可供出售金融资产");
                    mSubjectCode = "1503";
                    break;
                case "1101":
                    mivSubjectCode.setCenterRightTextString("交易性金融资产");
                    mSubjectCode = "1101";
                    break;
                case "1012":
                    mivSubjectCode.setCenterRightTextString("其他货币资金");
                    mSubjectCode = "1012";
                    break;
            }
        }
    };

    protected CustomOnItemClickListener mThreeDialogItemListener = new CustomOnItemClickListener() {
        @Override
        public void onItemClick(int position, View view, int what) {
            // Keeps the chosen option; getParamsMap sends its id as thirdPayment.
            mThreeBean = mThreeDialogList.get(position);
            mivThree.setCenterRightTextString(mThreeBean.getName());
        }
    };

    /**
     * Reads every row into the request map. The bank and thirdPayment keys appear only once a bank
     * or option has been picked. salerShow is "1" or "0" from the switch, and userIds is whatever
     * mLeaderIds builds at this moment.
     */
    protected HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> map = new HashMap<>();
        if (mBank != null) {
            map.put("bank", mBank.getBankCode());
        }
        map.put("accountName", mivAccountName.getCenterRightEditString());
        map.put("accountType", mAccountType);
        map.put("initBalance", mivInitBalance.getCenterRightEditString());
        map.put("subjectCode", "" + mSubjectCode);
        map.put("branchId", mivBranch.getSelectBranchId());
        map.put("tradeTime", mivTradeTime.getCenterLeftTextString());
        map.put("accountNo", mivAccountNo.getCenterRightEditString());
        map.put("remark", mivRemark.getCenterLeftEditString());
        map.put("userIds", mLeaderIds.create().toString());
        if (mivSalerShow.getRightSwitch().isChecked()) {
            map.put("salerShow", "1");
        } else {
            map.put("salerShow", "0");
        }

        if (mThreeBean != null) {
            map.put("thirdPayment", mThreeBean.getId());
        }
        return map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results not marked OK, and unknown request codes, go to the superclass unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.Request.LEADER:
                    ArrayList<Staff> staffs = (ArrayList<Staff>) data.getSerializableExtra("data");
                    // A null staff list clears only the ids. mLeaders and the shown names keep
                    // their old values.
                    if (staffs != null) {
                        mLeaders.clear();
                        mLeaders.addAll(staffs);
                        // getLeadsName also rebuilds mLeaderIds and leaderNames from mLeaders as a
                        // side effect, so ids and names stay aligned with the list.
                        mivUser.setCenterRightTextString(getLeadsName(mLeaders));
                    } else {
                        mLeaderIds.clear();
                    }
                    // When the selected branch id is "-1" and the picker returned a branch, it is
                    // stored with setFirstBranch. The "-1" path of the user dialog reads
                    // getFirstBranch when it opens the picker.
                    if (TextUtils.equals("-1", mivBranch.getSelectBranchId()) && data.hasExtra("branch")) {
                        Branch branch = (Branch) data.getSerializableExtra("branch");
                        mivBranch.setFirstBranch(branch);
                    }
                    break;
                case 32:
                    // The picked Subject supplies both the shown name and the code sent as
                    // subjectCode.
                    Subject count = (Subject) data.getSerializableExtra("data");
                    mivSubjectCode.setCenterRightTextString(count.getSubjectName());
                    mSubjectCode = count.getSubjectCode();
                    break;
                case 35:
                    // Replaces mBank; its bank code is what getParamsMap sends as "bank".
                    mBank = (Bank) data.getSerializableExtra("data");
                    mivBank.setCenterRightTextString(mBank.getBankName());
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clears both builders, then adds each staff's real name and user id in list order and returns
     * the joined names. An empty list returns "" and leaves both builders empty.
     */
    protected CharSequence getLeadsName(ArrayList<Staff> leaders) {
        leaderNames.clear();
        mLeaderIds.clear();
        if (leaders.isEmpty()) {
            return "";
        }
        for (Staff staff : leaders) {
            leaderNames.addValue(staff.getRealName());
            mLeaderIds.addValue(staff.getUserId());
        }
        return leaderNames.create();
    }


    /**
     * Restores the user selection from stored strings; if either string is empty, the current
     * selection is left as it was. For ids "|12|34|", the first "|" is removed to give "12|34|",
     * and the last character is dropped to give "12|34". That splits into ["12", "34"], which
     * pairs by index with names split on commas, such as "A,B". There must be at least as many
     * names as ids, or lns[x] throws.
     */
    protected void setLeaders(String saleMenName, String saleManIds) {
        if (TextUtils.isEmpty(saleMenName) || TextUtils.isEmpty(saleManIds)) {
            return;
        }
        mLeaderIds.clear();
        // ids are '|'-separated with a leading and a trailing separator
        saleManIds = saleManIds.replaceFirst("\\|", "");
        saleManIds = saleManIds.substring(0, saleManIds.length() - 1);
        String[] lds = saleManIds.split("\\|");
        String[] lns = saleMenName.split(",");
        mLeaders.clear();
        for (int x = 0; x < lds.length; x++) {
            mLeaders.add(new Staff(lns[x], lds[x]));
            mLeaderIds.addValue(lds[x]);
        }
    }

    /**
     * Linear search of the third-party options by id. It returns null when no id matches,
     * including when the list was never filled.
     */
    protected BuildDialogItem getThirdPay(String id) {
        if (mThreeDialogList != null) {
            for (BuildDialogItem item : mThreeDialogList) {
                if (item.getId().equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

}
