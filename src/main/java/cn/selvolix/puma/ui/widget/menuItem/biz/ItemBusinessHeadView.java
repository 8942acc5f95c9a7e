/*
 * Renders a document header from a list of BusinessHeadBean entries: setData walks the list once
 * and, by each bean's type, either fills a fixed header view (number, branch, title, reject
 * reason, status badge) or appends a name-value row to the content container. Fixed views are
 * reused across calls and are only touched when a bean of their type appears, while content rows
 * are rebuilt on each call. Status text and badge colour come straight from the bean, or from
 * BizTypeStatusUtil when the bean's colour is -1, keyed by the content and either busType or the
 * bean's second status.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.BizTypeStatusUtil;
import cn.selvolix.commonbiz.bean.BusinessHeadBean;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.support.ext.DataExtKt;

import java.util.List;

/**
 * 设置业务头部布局, TYPE_TITLE表示标题，TYPE_CONTENT表示带小箭头，TYPE_NO表示单据号
 */
public class ItemBusinessHeadView extends FrameLayout {

    private TextView mTvNo;
    private TextView mTvReject;
    private TextView mTvBranchName;
    private RoundTextView mTvStatus;
    private TextView mTvTitle;
    private LinearLayout mLlContent;
    /**
     * Type codes compared against BusinessHeadBean.getType() in setData; values with no case there
     * are ignored.
     */
    public static final int TYPE_REJECT = -1;//被驳回原因
    public static final int TYPE_NO = 0;//默认单号的类型
    public static final int TYPE_TITLE = 1;//顶部标题类型
    public static final int TYPE_CONTENT = 2;//带小箭头内容类型
    public static final int TYPE_LABEL = 3;//带小箭头label类型
    public static final int TYPE_REMARK = 4;//备注
    public static final int TYPE_STATUS = 5;//状态
    //线上支付状态
    public static final int TYPE_ONLINE_PAY_STATUS = 6;
    private Context mContext;
    private CharSequence mCharSequence;

    /**
     * Only the XML constructor exists, and the layout must be inflated into this view before init
     * looks up its children.
     */
    public ItemBusinessHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.item_business_head_view, this);
        init();
    }

    private void init() {
        mTvNo = findViewById(R.id.tv_no);
        mTvReject = findViewById(R.id.tv_reject);
        mTvBranchName = findViewById(R.id.tv_branch);
        mTvTitle = findViewById(R.id.tv_title);
        mTvStatus = findViewById(R.id.tv_status);
        mLlContent = findViewById(R.id.ll_content);
    }

    /**
     * Clears only the dynamic content rows; header views keep whatever text and visibility earlier
     * calls gave them unless a bean of their type resets them, e.g. a title bean with empty
     * content leaves the previous title showing. Status and online-pay-status beans share one
     * badge, so the later one in the list wins.
     */
    public void setData(List<BusinessHeadBean> headCheckList, String busType) {
        mLlContent.removeAllViews();
        for (int i = 0; i < headCheckList.size(); i++) {
            BusinessHeadBean bean = headCheckList.get(i);
            int type = bean.getType();
            CharSequence contentString = bean.getContent();
            CharSequence nameStr = bean.getName();
            switch (type) {
                case TYPE_REJECT:
                    // The reason is shown only when there is text and the bean's status equals the
                    // string "4"; any other status hides it.
                    if (!TextUtils.isEmpty(contentString) &&
                            TextUtils.equals(bean.getStatus(), "4")) {
                        mTvReject.setText("被驳回原因是：" + contentString);
                        mTvReject.setVisibility(VISIBLE);
                    } else {
                        mTvReject.setVisibility(GONE);
                    }
                    break;
                case TYPE_NO:
                    mTvNo.setText(contentString);
                    mTvNo.setVisibility(VISIBLE);
                    // The branch line is shown when a name is present, but it is never hidden
                    // here.
                    if (!TextUtils.isEmpty(bean.getBranchName())) {
                        mTvBranchName.setText(bean.getBranchName());
                        mTvBranchName.setVisibility(VISIBLE);
                    }
                    break;
                case TYPE_TITLE:
                    if (!TextUtils.isEmpty(contentString)) {
                        mTvTitle.setText(contentString);
                        mTvTitle.setVisibility(VISIBLE);
                    }
                    break;
                case TYPE_ONLINE_PAY_STATUS:
                    // A colour of -1 asks BizTypeStatusUtil to map the content and getStatus2 to a
                    // label and a colour, and empty content hides the badge; any other colour is
                    // used as given, with the raw content as the label.
                    if (bean.getColor() == -1) {
                        if (TextUtils.isEmpty(contentString)) {
                            mTvStatus.setVisibility(GONE);
                        } else {
                            mTvStatus.setVisibility(VISIBLE);
                            mTvStatus.setText(BizTypeStatusUtil.getNameFromOnlinePayStatus(contentString.toString(), bean.getStatus2()));
                            mTvStatus.getDelegate().setBackgroundColor(BizTypeStatusUtil.getColorFromOnlinePayStatus(contentString.toString(), bean.getStatus2()));
                        }

                    } else {
                        mTvStatus.setText(contentString);
                        mTvStatus.getDelegate().setBackgroundColor(bean.getColor());
                        mTvStatus.setVisibility(VISIBLE);
                    }
                    break;
                case TYPE_STATUS:
                    // Same rule as the online-pay case, but the label lookup takes busType first
                    // and the colour lookup takes the content first.
                    if (bean.getColor() == -1) {
                        if (TextUtils.isEmpty(contentString)) {
                            mTvStatus.setVisibility(GONE);
                        } else {
                            mTvStatus.setVisibility(VISIBLE);
                            mTvStatus.setText(BizTypeStatusUtil.getNameFromBizTypeStatus(busType, contentString.toString()));
                            mTvStatus.getDelegate().setBackgroundColor(BizTypeStatusUtil.getColorFromStatus(contentString.toString(), busType));
                        }

                    } else {
                        mTvStatus.setText(contentString);
                        mTvStatus.getDelegate().setBackgroundColor(bean.getColor());
                        mTvStatus.setVisibility(VISIBLE);
                    }
                    break;
                case TYPE_REMARK:
                case TYPE_CONTENT:
                    // Remark and content beans each inflate a new row that reads the name, a
                    // full-width colon, then the content passed through
                    // DataExtKt.getFilterListTextValue.
                    View headChild = ViewUtil.getContentView(mContext, R.layout.head_view_child);
                    TextView tv = headChild.findViewById(R.id.tv_content);
                    SpannableStringBuilder builder;
                    if (bean.getClickableSpan() != null) {
                        builder = SpannableUtils.getBuilder(nameStr)
                                .append("： ")
                                .append(DataExtKt.getFilterListTextValue(contentString))
                                .setClickSpan(bean.getClickableSpan())
                                .create();
                        // LinkMovementMethod is what lets the ClickableSpan receive taps; without
                        // it the text renders but clicks do nothing.
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        builder = SpannableUtils.getBuilder(nameStr)
                                .append("： ")
                                .append(DataExtKt.getFilterListTextValue(contentString))
                                .create();
                    }
                    tv.setText(builder);
                    mLlContent.addView(headChild);
                    break;
            }

        }
    }
}
