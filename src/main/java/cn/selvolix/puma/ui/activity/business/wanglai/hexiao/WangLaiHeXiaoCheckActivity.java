/*
 * Displays one write-off document of the current-account business as read-only detail, with a
 * layout chosen by the business type code in the inherited mBizType. initView sets the title, the
 * total label and the sections for that code. initData asks the presenter for the document by
 * mBizId and mBizType. The presenter's answer arrives in onGetSuccess, which fills the header and
 * maker blocks through inherited setters, then builds one tappable row per linked document. A
 * tapped row opens that document's own detail screen for a result. initView and setHeXiao switch
 * on the same codes and must stay in step.
 */
package cn.selvolix.puma.ui.activity.business.wanglai.hexiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.WangLaiHeXiaoCheckItemBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.contract.WangLaiHeXiaoCheckContract;
import cn.selvolix.puma.support.ext.DataExtKt;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductCheckActivity;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 往来业务核销查看
 */
public class WangLaiHeXiaoCheckActivity extends BaseBusinessProductCheckActivity<WangLaiHeXiaoCheckContract.P>
        implements WangLaiHeXiaoCheckContract.View {

    /**
     * Outer container for the single-list layout. initView and some setHeXiao branches hide it for
     * codes 424 to 431. For other codes its visibility is whatever the layout file declares.
     */
    private LinearLayout mLlBadDebtParent;
    /**
     * Outer container for the two-section layout. It is made visible for codes 424 to 431, in
     * place of the single-list container.
     */
    private LinearLayout mLlHeXiaoParent;
    /**
     * Receives one row per entry of the response's arapChangeList for codes 422, 423, 426, 427 and
     * 432. It lives inside the single-list container, so rows only show while that container is
     * visible.
     */
    private LinearLayout mLlBadDebt;
    /**
     * Heading above the first section of the two-section layout. initView fills it per type code,
     * and it must match the list that setHeXiao puts into mLlHeXiaoFirst.
     */
    private TextView mTvTitleFirst;
    /**
     * Row container under mTvTitleFirst. For each code, setHeXiao picks which response list goes
     * here.
     */
    private LinearLayout mLlHeXiaoFirst;
    /**
     * Heading above the second section. For example, it reads "冲减应收款" for code 424 and "预付款" for
     * codes 429 and 431.
     */
    private TextView mTvTitleSecond;
    /**
     * Row container under mTvTitleSecond, filled by setHeXiao from the second list of the current
     * type code.
     */
    private LinearLayout mLlHeXiaoSecond;
    /**
     * Summary row for the write-off total. Its left label is fixed in initView, and its right
     * value is written at the end of setHeXiao from the response amount.
     */
    private SuperMenuItemView mivAmount;

    /**
     * Calls super.onCreate before setContent, so the base activity is set up before this screen's
     * layout is supplied. Every id that initView looks up must exist in
     * activity_wang_lai_hx_xiao_check, because each lookup result is cast and used without a null
     * check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_wang_lai_hx_xiao_check);
    }

    /**
     * Builds the launch intent and stores the IntentBean under the key "intentBean". Whatever code
     * reads the extra back has to use exactly that key, or the bean will not be found.
     */
    public static Intent newIndexIntent(Context context, IntentBean bean) {
        Intent intent = new Intent(context, WangLaiHeXiaoCheckActivity.class);
        intent.putExtra("intentBean", bean);
        return intent;
    }

    /**
     * Calls super.initView first, then sets the title from the type code through
     * BizTypeStatusUtil. The static parts of the screen are set up here, before any data arrives.
     * The per-type switch below only decides section visibility and headings; the rows themselves
     * are built later in setHeXiao.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle(BizTypeStatusUtil.getNameFromBizType(mBizType));

        mLlBadDebtParent = (LinearLayout) findViewById(R.id.ll_bad_debt_parent);
        mLlHeXiaoParent = (LinearLayout) findViewById(R.id.ll_he_xiao_parent);
        mLlBadDebt = (LinearLayout) findViewById(R.id.ll_bad_debt);
        mTvTitleFirst = (TextView) findViewById(R.id.tv_title_first);
        mLlHeXiaoFirst = (LinearLayout) findViewById(R.id.ll_he_xiao_first);
        mTvTitleSecond = (TextView) findViewById(R.id.tv_title_second);
        mLlHeXiaoSecond = (LinearLayout) findViewById(R.id.ll_he_xiao_second);
        mivAmount = (SuperMenuItemView) findViewById(R.id.miv_amount);

        // mTvAccountingDocument is inherited rather than declared here. It is looked up in this
        // activity's layout so that its click can be wired on the next line.
        mTvAccountingDocument = (TextView) findViewById(R.id.tv_accounting_document);

        // The click goes through a ClickProxy built around this activity instead of an inline
        // listener. Whatever handling ClickProxy provides therefore applies to this view.
        mTvAccountingDocument.setOnClickListener(new ClickProxy(this));


        // The same label is used for every type code. Only the value beside it depends on the
        // response.
        mivAmount.setCenterLeftTextString("核销金额合计");


        // Codes 424 to 431 swap the single-list container for the two-section one and give each
        // section a heading. Code 432 keeps the single list but changes its heading. Any other
        // code leaves both containers as the layout declares. Example: for "425", the first
        // heading reads "应付款" and the second "冲减应付款". setHeXiao then fills the first section from
        // getRefundPostive and the second from getRefundNegative, which is the reverse of the
        // order it uses for "424".
        switch (mBizType) {
            case "424":
                mLlBadDebtParent.setVisibility(View.GONE);
                mLlHeXiaoParent.setVisibility(View.VISIBLE);
                mTvTitleFirst.setText("应收款");
                mTvTitleSecond.setText("冲减应收款");
                break;
            case "425":
                mLlBadDebtParent.setVisibility(View.GONE);
                mLlHeXiaoParent.setVisibility(View.VISIBLE);
                mTvTitleFirst.setText("应付款");
                mTvTitleSecond.setText("冲减应付款");
                break;
            case "428":
                mLlBadDebtParent.setVisibility(View.GONE);
                mLlHeXiaoParent.setVisibility(View.VISIBLE);
                mTvTitleFirst.setText("应收款");
                mTvTitleSecond.setText("预收款");
                break;
            case "429":
                mLlBadDebtParent.setVisibility(View.GONE);
                mLlHeXiaoParent.setVisibility(View.VISIBLE);
                mTvTitleFirst.setText("应付款");
                mTvTitleSecond.setText("预付款");
                break;
            case "430":
                mLlBadDebtParent.setVisibility(View.GONE);
                mLlHeXiaoParent.setVisibility(View.VISIBLE);
                mTvTitleFirst.setText("应收款");
                mTvTitleSecond.setText("应付款");
                break;
            case "431":
                mLlBadDebtParent.setVisibility(View.GONE);
                mLlHeXiaoParent.setVisibility(View.VISIBLE);
                mTvTitleFirst.setText("预收款");
                mTvTitleSecond.setText("预付款");
                break;
            // Only code 432 touches tv_title_hx, and it does not change container visibility. Its
            // rows still go into mLlBadDebt through the arapChangeList branch of setHeXiao.
            case "432":
                ((TextView) findViewById(R.id.tv_title_hx)).setText("转销单据");
                break;
            default:
                break;
        }

    }

    /**
     * The first request is made here, once super.initData has run. Any inherited state that
     * loadData reads, such as mBizId, must be set by then.
     */
    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    /**
     * Sends two arguments: the document id under "place_holder" and the type code under "bizType".
     * For mBizType "428" and an id X, the presenter receives {place_holder: X, bizType: "428"}.
     * Because loadData is an override, any reload that the base class triggers also goes through
     * here and sends the same request again.
     */
    @Override
    protected void loadData() {
        HashMap<String, Object> args = new HashMap();
        args.put("place_holder", mBizId);
        args.put("bizType", mBizType);

        // The answer is expected in onGetSuccess, the View callback that takes a
        // BaseBusinessCheckBean. Nothing is drawn until that callback runs.
        mPresenter.getWangLaiHeXiaoCheck(args);
    }

    /**
     * Wires the button with id bw_btn to the inherited delete(), after super.initEvent has set up
     * the base class's own events.
     */
    @Override
    protected void initEvent() {
        super.initEvent();
        findViewById(R.id.bw_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    /**
     * Passes every operation string to the inherited handler first. The local switch adds nothing
     * for any value, so the result is the same as the base behaviour.
     */
    @Override
    protected void intoOtherOperate(String operate) {
        super.intoOtherOperate(operate);
        switch (operate) {
            case "2*":
                break;
        }
    }

    /**
     * Fills the screen in a fixed order: header fields, then the maker block, then the linked rows
     * and the total. Every call reads the same response object, so they all show one consistent
     * snapshot.
     */
    @Override
    public void onGetSuccess(BaseBusinessCheckBean response) {


        setHeadCheck(response);
        setZhiDan(response);

        setHeXiao(response);

    }

    /**
     * Rebuilds the rows for the current type code from the matching lists in the response, then
     * writes the total. The single-list codes draw only arapChangeList. Each two-section code
     * draws two lists: refund negative and positive for 424 and 425, receivable and
     * advance-receive for 428, payable and advance-pay for 429, receivable and payable for 430,
     * and advance-receive and advance-pay for 431. An unmatched code draws no rows but still
     * updates the total.
     */
    private void setHeXiao(BaseBusinessCheckBean response) {
        switch (mBizType) {
            case "422":
            case "423":
            case "426":
            case "427":
            case "432": {
                // Clears earlier rows first. If onGetSuccess runs again after a reload, the list
                // is redrawn rather than doubled.
                mLlBadDebt.removeAllViews();

                // The loop calls size() directly, so this list must not be null. An empty list
                // leaves the container empty after the clear above.
                List<WangLaiHeXiaoCheckItemBean> arapChangeList = response.getArapChangeList();


                // Each entry becomes one inflated item_wl_hx_check row. The row shows four fields:
                // document number, formatted trade time, project name with a prefix, and formatted
                // amount. Rows are added in list order.
                for (int i = 0; i < arapChangeList.size(); i++) {
                    // Declared final so the anonymous click listener can capture it. Each pass of
                    // the loop gets its own bean, so each row opens its own document rather than
                    // the last one in the list.
                    final WangLaiHeXiaoCheckItemBean bean = arapChangeList.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.item_wl_hx_check);
                    TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_first);
                    TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
                    TextView tvThird = (TextView) contentView.findViewById(R.id.tv_third);
                    TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
                    // The document number passes through DataExtKt.getFilterListTextValue before
                    // display. The same helper is applied to the project name two lines below.
                    tvFirst.setText(DataExtKt.getFilterListTextValue(bean.getDocuNo()));
                    tvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    // The project name appears after a fixed "项目：" prefix. The prefix is shown
                    // even when the name itself is filtered to nothing.
                    tvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                    // Makes the whole row, not just one text field, the tap target for opening the
                    // linked document.
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The IntentBean carries the row's own bizType, bizId and arapId, not
                            // this screen's. The tap therefore opens the linked document.
                            // BizIntentUtil decides which screen that is and hands the resulting
                            // intent to the callback below.
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId())
                                            .setArapId(bean.getArapId()),
                                    new CustomOnClickCallBack<Intent>() {
                                        @Override
                                        public void callBack(Intent intent) {
                                            // Starts the linked screen with
                                            // Constants.Request.REFRESH as the request code. When
                                            // a result comes back, it can be matched to this
                                            // request code.
                                            startActivityForResult(intent, Constants.Request.REFRESH);
                                        }
                                    });
                        }
                    });
                    mLlBadDebt.addView(contentView);
                }

            }
            break;

            // Code 424 puts the refund-negative entries under the first heading "应收款" and the
            // refund-positive entries under the second heading "冲减应收款".
            case "424":
            {

                // Both sections are cleared before either is refilled, so a repeat response leaves
                // no stale rows in the section that ends up shorter.
                mLlHeXiaoFirst.removeAllViews();
                mLlHeXiaoSecond.removeAllViews();

                // getRefundNegative must return a non-null list, since the loop calls size() on it
                // directly. For example, three entries here give three rows under the first
                // heading.
                List<WangLaiHeXiaoCheckItemBean> negativeList = response.getRefundNegative();

                for (int i = 0; i < negativeList.size(); i++) {
                    final WangLaiHeXiaoCheckItemBean bean = negativeList.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.item_wl_hx_check);
                    TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_first);
                    TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
                    TextView tvThird = (TextView) contentView.findViewById(R.id.tv_third);
                    TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
                    tvFirst.setText(DataExtKt.getFilterListTextValue(bean.getDocuNo()));
                    tvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    tvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId())
                                            .setArapId(bean.getArapId()),
                                    new CustomOnClickCallBack<Intent>() {
                                        @Override
                                        public void callBack(Intent intent) {
                                            startActivityForResult(intent, Constants.Request.REFRESH);
                                        }
                                    });
                        }
                    });
                    mLlHeXiaoFirst.addView(contentView);
                }

                // The positive list goes to the second section for this code. Code 425 below uses
                // the same two lists in the opposite order.
                List<WangLaiHeXiaoCheckItemBean> postiveList = response.getRefundPostive();

                for (int i = 0; i < postiveList.size(); i++) {
                    final WangLaiHeXiaoCheckItemBean bean = postiveList.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.item_wl_hx_check);
                    TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_first);
                    TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
                    TextView tvThird = (TextView) contentView.findViewById(R.id.tv_third);
                    TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
                    tvFirst.setText(DataExtKt.getFilterListTextValue(bean.getDocuNo()));
                    tvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    tvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId())
                                            .setArapId(bean.getArapId()),
                                    new CustomOnClickCallBack<Intent>() {
                                        @Override
                                        public void callBack(Intent intent) {
                                            startActivityForResult(intent, Constants.Request.REFRESH);
                                        }
                                    });
                        }
                    });
                    mLlHeXiaoSecond.addView(contentView);
                }

            }

            break;

            // Code 425 fills the first section ("应付款") from getRefundPostive and the second
            // ("冲减应付款") from getRefundNegative. For example, two positive entries and one negative
            // entry give two rows in the first section and one in the second.
            case "425":
            {

                // Clears both sections, just as the 424 branch does, before refilling them in
                // swapped order.
                mLlHeXiaoFirst.removeAllViews();
                mLlHeXiaoSecond.removeAllViews();

                List<WangLaiHeXiaoCheckItemBean> postiveList = response.getRefundPostive();

                for (int i = 0; i < postiveList.size(); i++) {
                    final WangLaiHeXiaoCheckItemBean bean = postiveList.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.item_wl_hx_check);
                    TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_first);
                    TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
                    TextView tvThird = (TextView) contentView.findViewById(R.id.tv_third);
                    TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
                    tvFirst.setText(DataExtKt.getFilterListTextValue(bean.getDocuNo()));
                    tvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    tvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId())
                                            .setArapId(bean.getArapId()),
                                    new CustomOnClickCallBack<Intent>() {
                                        @Override
                                        public void callBack(Intent intent) {
                                            startActivityForResult(intent, Constants.Request.REFRESH);
                                        }
                                    });
                        }
                    });
                    mLlHeXiaoFirst.addView(contentView);
                }

                // The negative entries fill the second section here, under the heading "冲减应付款".
                List<WangLaiHeXiaoCheckItemBean> negativeList = response.getRefundNegative();

                for (int i = 0; i < negativeList.size(); i++) {
                    final WangLaiHeXiaoCheckItemBean bean = negativeList.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.item_wl_hx_check);
                    TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_first);
                    TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
                    TextView tvThird = (TextView) contentView.findViewById(R.id.tv_third);
                    TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
                    tvFirst.setText(DataExtKt.getFilterListTextValue(bean.getDocuNo()));
                    tvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    tvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId())
                                            .setArapId(bean.getArapId()),
                                    new CustomOnClickCallBack<Intent>() {
                                        @Override
                                        public void callBack(Intent intent) {
                                            startActivityForResult(intent, Constants.Request.REFRESH);
                                        }
                                    });
                        }
                    });
                    mLlHeXiaoSecond.addView(contentView);
                }

            }

            break;

            // Code 428 fills the first section ("应收款") from the receivable list and the second
            // ("预收款") from the advance-receive list.
            case "428":
            {
                // Sets the same container visibility that initView already applied for this code.
                // This branch therefore shows the two-section layout regardless of what happened
                // to the containers in between.
                mLlBadDebtParent.setVisibility(View.GONE);
                mLlHeXiaoParent.setVisibility(View.VISIBLE);


                mLlHeXiaoFirst.removeAllViews();
                mLlHeXiaoSecond.removeAllViews();

                // The receivable list fills the first section. The same getter is used again for
                // code 430.
                List<WangLaiHeXiaoCheckItemBean> receivableList = response.getReceivableList();
                for (int i = 0; i < receivableList.size(); i++) {
                    final WangLaiHeXiaoCheckItemBean bean = receivableList.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.item_wl_hx_check);
                    TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_first);
                    TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
                    TextView tvThird = (TextView) contentView.findViewById(R.id.tv_third);
                    TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
                    tvFirst.setText(DataExtKt.getFilterListTextValue(bean.getDocuNo()));
                    tvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    tvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId())
                                            .setArapId(bean.getArapId()),
                                    new CustomOnClickCallBack<Intent>() {
                                        @Override
                                        public void callBack(Intent intent) {
                                            startActivityForResult(intent, Constants.Request.REFRESH);
                                        }
                                    });
                        }
                    });
                    mLlHeXiaoFirst.addView(contentView);
                }


                // getAdvanceReceiveList fills the second section here. Code 431 reads the same
                // list but places it in the first section.
                List<WangLaiHeXiaoCheckItemBean> advanceReceiveList = response.getAdvanceReceiveList();
                for (int i = 0; i < advanceReceiveList.size(); i++) {
                    final WangLaiHeXiaoCheckItemBean bean = advanceReceiveList.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.item_wl_hx_check);
                    TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_first);
                    TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
                    TextView tvThird = (TextView) contentView.findViewById(R.id.tv_third);
                    TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
                    tvFirst.setText(DataExtKt.getFilterListTextValue(bean.getDocuNo()));
                    tvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    tvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId())
                                            .setArapId(bean.getArapId()),
                                    new CustomOnClickCallBack<Intent>() {
                                        @Override
                                        public void callBack(Intent intent) {
                                            startActivityForResult(intent, Constants.Request.REFRESH);
                                        }
                                    });
                        }
                    });
                    mLlHeXiaoSecond.addView(contentView);
                }
            }

            break;

            // Code 429 fills the first section ("应付款") from the payable list and the second
            // ("预付款") from the advance-pay list.
            case "429":
            {
                mLlHeXiaoFirst.removeAllViews();
                mLlHeXiaoSecond.removeAllViews();

                // getPayableList must not be null, since the loop calls size() on it. The same
                // getter fills the second section for code 430.
                List<WangLaiHeXiaoCheckItemBean> payableList = response.getPayableList();

                for (int i = 0; i < payableList.size(); i++) {
                    final WangLaiHeXiaoCheckItemBean bean = payableList.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.item_wl_hx_check);
                    TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_first);
                    TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
                    TextView tvThird = (TextView) contentView.findViewById(R.id.tv_third);
                    TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
                    tvFirst.setText(DataExtKt.getFilterListTextValue(bean.getDocuNo()));
                    tvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    tvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId())
                                            .setArapId(bean.getArapId()),
                                    new CustomOnClickCallBack<Intent>() {
                                        @Override
                                        public void callBack(Intent intent) {
                                            startActivityForResult(intent, Constants.Request.REFRESH);
                                        }
                                    });
                        }
                    });
                    mLlHeXiaoFirst.addView(contentView);
                }

                // The advance-pay entries fill the second section, under the heading "预付款".
                List<WangLaiHeXiaoCheckItemBean> advancePayList = response.getAdvancePayList();

                for (int i = 0; i < advancePayList.size(); i++) {
                    final WangLaiHeXiaoCheckItemBean bean = advancePayList.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.item_wl_hx_check);
                    TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_first);
                    TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
                    TextView tvThird = (TextView) contentView.findViewById(R.id.tv_third);
                    TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
                    tvFirst.setText(DataExtKt.getFilterListTextValue(bean.getDocuNo()));
                    tvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    tvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId())
                                            .setArapId(bean.getArapId()),
                                    new CustomOnClickCallBack<Intent>() {
                                        @Override
                                        public void callBack(Intent intent) {
                                            startActivityForResult(intent, Constants.Request.REFRESH);
                                        }
                                    });
                        }
                    });
                    mLlHeXiaoSecond.addView(contentView);
                }
            }

            break;

            // Code 430 shows receivables against payables. The first section ("应收款") comes from
            // getReceivableList and the second ("应付款") from getPayableList.
            case "430":
            {
                mLlHeXiaoFirst.removeAllViews();
                mLlHeXiaoSecond.removeAllViews();

                List<WangLaiHeXiaoCheckItemBean> receivableList = response.getReceivableList();

                for (int i = 0; i < receivableList.size(); i++) {
                    final WangLaiHeXiaoCheckItemBean bean = receivableList.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.item_wl_hx_check);
                    TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_first);
                    TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
                    TextView tvThird = (TextView) contentView.findViewById(R.id.tv_third);
                    TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
                    tvFirst.setText(DataExtKt.getFilterListTextValue(bean.getDocuNo()));
                    tvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    tvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId())
                                            .setArapId(bean.getArapId()),
                                    new CustomOnClickCallBack<Intent>() {
                                        @Override
                                        public void callBack(Intent intent) {
                                            startActivityForResult(intent, Constants.Request.REFRESH);
                                        }
                                    });
                        }
                    });
                    mLlHeXiaoFirst.addView(contentView);
                }

                // The payable list fills the second section here, while code 429 uses it for the
                // first section. Each branch decides placement on its own.
                List<WangLaiHeXiaoCheckItemBean> payableList = response.getPayableList();

                for (int i = 0; i < payableList.size(); i++) {
                    final WangLaiHeXiaoCheckItemBean bean = payableList.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.item_wl_hx_check);
                    TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_first);
                    TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
                    TextView tvThird = (TextView) contentView.findViewById(R.id.tv_third);
                    TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
                    tvFirst.setText(DataExtKt.getFilterListTextValue(bean.getDocuNo()));
                    tvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    tvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId())
                                            .setArapId(bean.getArapId()),
                                    new CustomOnClickCallBack<Intent>() {
                                        @Override
                                        public void callBack(Intent intent) {
                                            startActivityForResult(intent, Constants.Request.REFRESH);
                                        }
                                    });
                        }
                    });
                    mLlHeXiaoSecond.addView(contentView);
                }
            }

            break;

            // This case has no brace block, so its local variables share the whole switch's scope.
            // A later case that declared advancePayReceiveList or advancePayPayList again would
            // not compile. Like the 428 branch, it repeats the container visibility that initView
            // sets.
            case "431":
                mLlBadDebtParent.setVisibility(View.GONE);
                mLlHeXiaoParent.setVisibility(View.VISIBLE);
                mLlHeXiaoFirst.removeAllViews();
                mLlHeXiaoSecond.removeAllViews();

                // Despite the local name, the data comes from getAdvanceReceiveList and goes into
                // the first section, under the heading "预收款".
                List<WangLaiHeXiaoCheckItemBean> advancePayReceiveList = response.getAdvanceReceiveList();

                for (int i = 0; i < advancePayReceiveList.size(); i++) {
                    final WangLaiHeXiaoCheckItemBean bean = advancePayReceiveList.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.item_wl_hx_check);
                    TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_first);
                    TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
                    TextView tvThird = (TextView) contentView.findViewById(R.id.tv_third);
                    TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
                    tvFirst.setText(DataExtKt.getFilterListTextValue(bean.getDocuNo()));
                    tvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    tvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId())
                                            .setArapId(bean.getArapId()),
                                    new CustomOnClickCallBack<Intent>() {
                                        @Override
                                        public void callBack(Intent intent) {
                                            startActivityForResult(intent, Constants.Request.REFRESH);
                                        }
                                    });
                        }
                    });
                    mLlHeXiaoFirst.addView(contentView);
                }

                // The advance-pay list fills the second section, under the heading "预付款".
                List<WangLaiHeXiaoCheckItemBean> advancePayPayList = response.getAdvancePayList();

                for (int i = 0; i < advancePayPayList.size(); i++) {
                    final WangLaiHeXiaoCheckItemBean bean = advancePayPayList.get(i);
                    View contentView = ViewUtil.getContentView(mActivity, R.layout.item_wl_hx_check);
                    TextView tvFirst = (TextView) contentView.findViewById(R.id.tv_first);
                    TextView tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
                    TextView tvThird = (TextView) contentView.findViewById(R.id.tv_third);
                    TextView tvAmount = (TextView) contentView.findViewById(R.id.tv_amount);
                    tvFirst.setText(DataExtKt.getFilterListTextValue(bean.getDocuNo()));
                    tvSecond.setText(DateUtil.fmtDefaultDate(bean.getTradeTime()));
                    tvThird.setText("项目：" + DataExtKt.getFilterListTextValue(bean.getProjectName()));
                    tvAmount.setText(FmtUtil.fmtAmount(bean.getAmount()));
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(bean.getBizType(), bean.getBizId())
                                            .setArapId(bean.getArapId()),
                                    new CustomOnClickCallBack<Intent>() {
                                        @Override
                                        public void callBack(Intent intent) {
                                            startActivityForResult(intent, Constants.Request.REFRESH);
                                        }
                                    });
                        }
                    });
                    mLlHeXiaoSecond.addView(contentView);
                }

                break;

            default:
                break;

        }

        // Runs after the switch for every type code, including unmatched ones. The total therefore
        // always comes from response.getAmount() and is never summed from the rows drawn above.
        // For example, a response amount of 150 shows 150 even if the listed rows add up to
        // something else.
        mivAmount.setCenterRightTextString(FmtUtil.fmtAmount(response.getAmount()));

    }

}
