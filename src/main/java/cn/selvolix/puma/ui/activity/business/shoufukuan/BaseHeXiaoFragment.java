/*
 * Drives a filterable list screen for business detail records, building on the generic MVP list
 * fragment. initView looks up the filter widgets and then switches on the business type code to
 * hide items, relabel them, pick a year-month picker or set the screen title. initEvent routes
 * widget clicks back to this class. Clicks open picker screens, and their results are stored in
 * mPayee, mStaff or mProject before loadData(Constants.REFRESH) reloads the list. mBizType and
 * mWhereFrom must be set before initView runs, and setSelect re-ticks rows that match entries
 * already held in mToHeXiaoBean.
 */
package cn.selvolix.puma.ui.activity.business.shoufukuan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.HeXiaoListBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Payee;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.commonbiz.ui.presenter.BaseListPresenter;
import cn.selvolix.commonbiz.ui.widget.ItemTradeTimeView;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.PeriodUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ToHeXiaoBean;
import cn.selvolix.puma.ui.activity.component.pick.PickPayeesActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectFragment;
import cn.selvolix.puma.ui.fragment.component.pick.PickStaffFragment;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemBizTypeView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemCustomerTextView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemProjectSelectView;
import cn.selvolix.puma.ui.widget.menuItem.biz.ItemUserView;

import java.util.List;

/**
 * Generic over the presenter and row type so that subclasses choose the list data; this class
 * handles both plain view clicks and the two-argument CustomOnClickListener callback used by the
 * user and project items.
 */
public class BaseHeXiaoFragment<P extends BaseListPresenter, DATA>
        extends BaseMvpListFragment<P, DATA>
        implements  View.OnClickListener, CustomOnClickListener {

    /**
     * Holds the entries that are already selected; setSelect reads its getHxList() when mWhereFrom
     * is "1", so in that mode it must be non-null before setSelect is called.
     */
    protected ToHeXiaoBean mToHeXiaoBean;
    protected String mBizId;
    /**
     * Business type code compared as a string in the initView switch and in setSelect; switching
     * on a null String throws NullPointerException, so it must be assigned before initView.
     */
    protected String mBizType;
    protected String mIsFromSF;
    /**
     * Key into LocalModelUtil's payroll tax type map, used only by the "437" layout to preselect
     * the type item.
     */
    protected String mPayrollTaxType;
    protected ItemCustomerTextView mivCustomer;//客户
    protected ItemTradeTimeView mivTradeTime;//交易时间
    protected ItemTradeTimeView mivStopTime;//截止时间
    protected ItemUserView mivUser;//职员
    protected ItemProjectSelectView mivProject;//项目
    protected TextView mTvTotalAmount;//总金额
    protected TextView mTvTitle;//标题
    protected Button mBtCenter;
    protected ItemBizTypeView mivBizType;//业务类型
    protected CheckBox mCbIsExceed;//是否超期

    protected Payee mPayee;
    protected Staff mStaff;
    protected Project mProject;
    /**
     * Besides "2", the value "1" is the only one that makes setSelect restore checked rows; any
     * other value, including null, leaves rows unchecked.
     */
    protected String mWhereFrom;//为"2"时筛选项不可编辑

    /**
     * Period value used to prefill the trade time item for types "406", "404" and "437"; clicks on
     * either date item recompute it from the trade time text.
     */
    protected int mPeriod;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mivCustomer = (ItemCustomerTextView) findViewById(R.id.miv_customer);
        mivTradeTime = (ItemTradeTimeView) findViewById(R.id.miv_trade_time);
        mivStopTime = (ItemTradeTimeView) findViewById(R.id.miv_stop_time);
        mivUser = (ItemUserView) findViewById(R.id.miv_user);
        mivProject = (ItemProjectSelectView) findViewById(R.id.miv_project_select);
        mTvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtCenter = (Button) findViewById(R.id.bw_btn_center);
        // The center button starts disabled here; nothing in this class enables it again.
        mBtCenter.setEnabled(false);
        mivBizType = (ItemBizTypeView) findViewById(R.id.miv_bizType);
        mCbIsExceed = (CheckBox) findViewById(R.id.cb_isexceed);

        // In read-only mode the customer, user, trade time and project filters are disabled before
        // the type switch; the "406", "437" and "404" cases call setEnabled(true) afterwards and
        // so re-enable the items they rely on.
        if (TextUtils.equals(mWhereFrom,"2")){
            mivCustomer.setEnabled(false);
            mivUser.setEnabled(false);
            mivTradeTime.setEnabled(false);
            mivProject.setEnabled(false);
        }
        // Each case hides the filters that do not apply to that business type and sets the
        // activity title; codes not listed fall through to default and keep every widget as laid
        // out.
        switch (mBizType) {
            case "207":
            case "313":
            case "314":
                mivProject.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mivTradeTime.setVisibility(View.GONE);
                mCbIsExceed.setVisibility(View.GONE);
                mivBizType.setVisibility(View.GONE);
                mActivity.setTitle("申请明细");
                break;
            case "208":
                mivBizType.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mivTradeTime.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                // The user filter stays visible in read-only mode, presumably to show a preset
                // staff member; otherwise it is hidden for this type.
                if (!TextUtils.equals(mWhereFrom, "2")) {
                    mivUser.setVisibility(View.GONE);
                }
                mCbIsExceed.setVisibility(View.GONE);
                mActivity.setTitle("核销明细");
                mivCustomer.setTopLeftTextString("往来单位");
                break;
            case "302":
            case "309":
            case "363":
                // For these types the business type item stays visible and gets its options from
                // setData, while trade time, user and project are hidden.
                mivBizType.setData(mBizType, mActivity);
                mTvTitle.setVisibility(View.GONE);
                mivUser.setVisibility(View.GONE);
                mivTradeTime.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mivCustomer.setTopLeftTextString("往来单位");
                mActivity.setTitle("核销明细");
                break;
            case "304":
            case "305":
            case "316":
            case "352":
                mCbIsExceed.setVisibility(View.GONE);
                mivBizType.setData(mBizType, mActivity);
                mTvTitle.setVisibility(View.GONE);
                mivUser.setVisibility(View.GONE);
                mivTradeTime.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mivCustomer.setTopLeftTextString("往来单位");
                mActivity.setTitle("核销明细");
                break;
            case "315":
                mTvTitle.setVisibility(View.GONE);
                mivCustomer.setVisibility(View.GONE);
                mivTradeTime.setVisibility(View.GONE);
                mCbIsExceed.setVisibility(View.GONE);
                mivBizType.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mActivity.setTitle("申请明细");
                break;
            case "321":
                mivTradeTime.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mivUser.setVisibility(View.GONE);
                mCbIsExceed.setVisibility(View.GONE);
                mivBizType.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mActivity.setTitle("核销明细");
                break;
            case "337":
                mivTradeTime.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mCbIsExceed.setVisibility(View.GONE);
                mivBizType.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mActivity.setTitle("申请明细");
                mivCustomer.setVisibility(View.GONE);//隐藏往来单位
                break;
            case "360":
                mTvTitle.setVisibility(View.GONE);
                mivCustomer.setVisibility(View.GONE);
                mivTradeTime.setVisibility(View.GONE);
                mCbIsExceed.setVisibility(View.GONE);
                mivUser.setVisibility(View.GONE);
                mivBizType.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mActivity.setTitle("申请明细");
                break;
            case "329":
            case "330":
            case "331":
            case "335":
            case "336":
                mivTradeTime.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mCbIsExceed.setVisibility(View.GONE);
                mivBizType.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mActivity.setTitle("申请明细");
                break;
            case "350":
                // This type turns the trade time item into a year-month picker with a month label,
                // and shows the user item with a company-wide default label.
                mivTradeTime.setTopLeftTextString("月份");
                mivTradeTime.setPickType("YearMonth", mActivity);
                mivCustomer.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mCbIsExceed.setVisibility(View.GONE);
                mivBizType.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mivUser.setTopLeftTextString("职员");
                mivUser.setCenterLeftTextString("全公司");
                mActivity.setTitle("申请明细");
                break;
            case "362":
                mivTradeTime.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mivUser.setVisibility(View.GONE);
                mActivity.setTitle("核销明细");
                mivCustomer.setTopLeftTextString("往来单位");
                mivBizType.setData(mBizType, mActivity);
                break;
            case "365":
                mivTradeTime.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                if (!TextUtils.equals(mWhereFrom, "2")) {
                    mivUser.setVisibility(View.GONE);
                }
                mCbIsExceed.setVisibility(View.GONE);
                mivBizType.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mActivity.setTitle("核销明细");
                mivCustomer.setTopLeftTextString("往来单位");
                break;
            // This is the only case that uses the stop time item: outside read-only mode the two
            // year-month pickers act as a start and end month, and both start at
            // DateUtil.getPreMonth().
            case "368":
                mivTradeTime.setPickType("YearMonth", mActivity);
                mivTradeTime.setCenterLeftTextString(DateUtil.getPreMonth());
                mivUser.setCenterLeftTextString("全公司");
                mActivity.setTitle("核销明细");
                // In read-only mode the stop time and project items are hidden, leaving a single
                // month picker and the user item relabelled as applicant.
                if (TextUtils.equals(mWhereFrom, "2")) {
                    mivTradeTime.setTopLeftTextString("月份");
                    mivUser.setTopLeftTextString("申请人");
                    mivProject.setVisibility(View.GONE);
                    mivStopTime.setVisibility(View.GONE);
                } else {
                    mivTradeTime.setTopLeftTextString("开始月份");
                    mivStopTime.setTopLeftTextString("截止月份");
                    mivStopTime.setPickType("YearMonth", mActivity);
                    mivStopTime.setCenterLeftTextString(DateUtil.getPreMonth());
                    mivUser.setTopLeftTextString("职员");
                    mivStopTime.setVisibility(View.VISIBLE);
                }
                mivCustomer.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mCbIsExceed.setVisibility(View.GONE);
                mivBizType.setVisibility(View.GONE);
                break;
            case "406":
                mivTradeTime.setEnabled(true);
                mivTradeTime.setTopLeftTextString("账期");
                mivTradeTime.setPickType("YearMonth", mActivity);
                // The period is split by PeriodUtil into year and month, which are joined with a
                // hyphen to build the picker's initial text.
                mivTradeTime.setCenterLeftTextString(PeriodUtil.getYearByPeriod(mPeriod) + "-" +
                        PeriodUtil.getMonthByPeriod(mPeriod));
                mivCustomer.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mivUser.setVisibility(View.GONE);
                mCbIsExceed.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mivBizType.setVisibility(View.GONE);
                mActivity.setTitle("税费明细");
                break;
            case "408":
            case "409":
                mivTradeTime.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mivUser.setVisibility(View.GONE);
                mCbIsExceed.setVisibility(View.GONE);
                mivBizType.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mivCustomer.setTopLeftTextString("股东");
                mActivity.setTitle("股本明细");
                break;
            case "410":
                mivTradeTime.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mivUser.setVisibility(View.GONE);
                mCbIsExceed.setVisibility(View.GONE);
                mivBizType.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mivCustomer.setTopLeftTextString("股东");
                mivCustomer.setCenterLeftTextString("全公司");
                mActivity.setTitle("付款-分红");
                break;
            case "437":
                mActivity.setTitle("社金个税明细");
                mivTradeTime.setTopLeftTextString("月份");
                mivTradeTime.setPickType("YearMonth", mActivity);
                mivTradeTime.setEnabled(true);
                mivTradeTime.setCenterLeftTextString(PeriodUtil.getDateFromPeriod(mPeriod));
                mivTradeTime.setTvItemIsMust(false);
                mivUser.setTopLeftTextString("职员");
                mivUser.setCenterLeftTextString("全公司");
                mivUser.getTvCenterLeft().setHint("全公司");
                mivUser.setEnabled(true);
                mivBizType.setTopLeftTextString("类型");
                mivBizType.setData(mBizType, mActivity);
                // The type name is looked up from mPayrollTaxType; the business type item is only
                // preselected when the map returns a non-empty name, so an unknown or null key
                // leaves it on its default.
                String name = LocalModelUtil.getInstance().getPayrollTaxTypeMap().get(mPayrollTaxType);
                if (!TextUtils.isEmpty(name))
                    mivBizType.setSelectBizType(name, mPayrollTaxType);
                mTvTitle.setVisibility(View.GONE);
                mivCustomer.setVisibility(View.GONE);
                mCbIsExceed.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                break;
            case "404":
                mivTradeTime.setTopLeftTextString("月份");
                mivTradeTime.setPickType("YearMonth", mActivity);
                mivCustomer.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.GONE);
                mCbIsExceed.setVisibility(View.GONE);
                mivBizType.setVisibility(View.GONE);
                mivProject.setVisibility(View.GONE);
                mivUser.setTopLeftTextString("职员");
                mivUser.setCenterLeftTextString("全公司");
                mActivity.setTitle("付款-工资");
                mivUser.setEnabled(true);
                mivTradeTime.setEnabled(true);
                mivTradeTime.setCenterLeftTextString(PeriodUtil.getDateFromPeriod(mPeriod));
                break;
            default:
                break;
        }
    }

    /**
     * Registers this fragment as the click handler on every filter item that was found; the user
     * and project items also get the second callback that clears their selection.
     */
    @Override
    protected void initEvent(View rootView) {
        super.initEvent(rootView);
        if (mivCustomer != null)
            mivCustomer.setListener(this);
        if (mivTradeTime != null)
            mivTradeTime.setListener(this);
        if (mivStopTime != null)
            mivStopTime.setListener(this);
        if (mivUser != null)
            mivUser.setListener(this,this);
        if (mivProject != null)
            mivProject.setListener(this,this);
        if (mivBizType != null)
            mivBizType.setListener(this);
        // Ticking or unticking the overdue checkbox reloads the list from the first page; this
        // listener is set without a null check, so the layout must contain cb_isexceed.
        mCbIsExceed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loadData(Constants.REFRESH);
            }
        });
    }

    /**
     * The customer item and the sRightImgId view open the payee picker with request code 12; the
     * user and project items open picker fragments through IntentUtil with codes 16 and 11.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.miv_customer:
            case R.id.sRightImgId:
                // The ParamsBean carries "5" and the current payee, so the picker opens with the
                // existing choice.
                startActivityForResult(PickPayeesActivity.newInstance(mActivity, new ParamsBean("5", mPayee)), 12);
                break;
            case R.id.miv_user:
                // The current staff is passed so the picker can show it; the result is handled
                // under Constants.Request.STAFF in onActivityResult.
                IntentUtil.startActivityForResult(this,
                        IntentUtil.getTransFragmentIntent(mActivity, PickStaffFragment.class,
                                new ParamsBean(mStaff)), 16);

                break;

            case R.id.miv_project_select:
                IntentUtil.startActivityForResult(this,
                        IntentUtil.getTransFragmentIntent(mActivity, PickProjectFragment.class,
                                new ParamsBean(mProject)), 11);
                break;
            // Routed through an overridable hook so that subclasses can react to a type change
            // before or instead of the default refresh.
            case R.id.miv_bizType:
                bizTypeChanged();
                break;
            case R.id.miv_trade_time:
            case R.id.miv_stop_time:
                // Both date items take the period from the trade time text only; for "368" a stop
                // time click therefore refreshes with a period derived from the start month.
                mPeriod = PeriodUtil.getPeriod(mivTradeTime.getCenterLeftTextString());
                loadData(Constants.REFRESH);
                break;
            default:
                break;
        }
    }

    /**
     * Default behaviour is a plain refresh from the first page.
     */
    protected void bizTypeChanged() {
        loadData(Constants.REFRESH);
    }

    /**
     * Second-callback handler: clicking it on the project or user item drops the stored selection
     * and reloads the list without that filter; clickIndex is not read.
     */
    @Override
    public void onClick(View onClickView, int clickIndex) {
        switch (onClickView.getId()) {
            case R.id.miv_project_select:
                mProject = null;
                loadData(Constants.REFRESH);
                break;
            case R.id.miv_user:
                mStaff = null;
                loadData(Constants.REFRESH);
                break;
            default:
                break;
        }
    }

    /**
     * Runs over a freshly loaded page; a null list is ignored, and nothing happens unless the
     * screen was opened with mWhereFrom "1".
     */
    protected void setSelect(List<HeXiaoListBean> dataList) {
        if (dataList == null)
            return;
        if (TextUtils.equals(mWhereFrom, "1")) {
            // A null selection list means nothing was chosen yet, so every row keeps its loaded
            // state.
            if (mToHeXiaoBean.getHxList() != null) {
                //标记为勾选状态
                for (HeXiaoListBean data : dataList) {//遍历返回的明细单
                    // Only rows of types "208" and "365" are matched; for all other types the loop
                    // visits rows but changes nothing.
                    switch (mBizType) {
                        case "208":
                        case "365":
                            for (HeXiaoListBean selectData : mToHeXiaoBean.getHxList()) {//遍历选择List中
                                // Rows are matched by bizId, which compares each returned row
                                // against every selected entry. For example, if page rows have ids
                                // A, B, C and the held list has B with input amount 50, only B is
                                // checked and its amount set to 50. If the held list contains the
                                // same id twice, the later entry's amount is the one kept.
                                if (TextUtils.equals(selectData.getBizId(), data.getBizId())) {
                                    data.setCheck(true);
                                    data.setInputAmount(selectData.getInputAmount());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Only RESULT_OK results are handled here; cancelled or failed picks and unknown request codes
     * go to the superclass unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Payee result from the picker started with code 12. The list reloads even when no
                // payee came back, whereas the project and staff branches reload only when an
                // object was returned.
                case 12:
                    mPayee = (Payee) data.getSerializableExtra("data"); // 往来单位
                    if (mPayee != null) {
                        mivCustomer.setCenterLeftTextString(mPayee.getPayeeName());
                    }
                    loadData(Constants.REFRESH);
                    break;
                // The project and staff results are matched against Constants.Request values, so
                // those constants must equal the codes the pickers were started with (11 and 16)
                // for their results to reach these branches.
                case Constants.Request.PROJECT:
                    mProject = (Project) data.getSerializableExtra("data"); //项目
                    if (mProject != null) {
                        mivProject.setCenterLeftTextString(mProject.getProjectName());
                        loadData(Constants.REFRESH);
                    }
                    break;
                // A successful result under this code ends the screen and passes RESULT_OK up to
                // the calling activity.
                case Constants.Request.REFRESH://返回成功结果并关闭页面
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                    break;
                case Constants.Request.STAFF:
                    mStaff = (Staff) data.getSerializableExtra("data"); //职员
                    if (mStaff != null) {
                        String name = mStaff.getUserName();
                        // The user name is preferred, and the real name is shown only when the
                        // user name is null or empty.
                        if (TextUtils.isEmpty(name)) {
                            name = mStaff.getRealName();
                        }
                        mivUser.setCenterLeftTextString(name);
                        loadData(Constants.REFRESH);
                    }
                    break;
                // Any other successful request code goes to the superclass so that its own result
                // handling still runs.
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
