/*
 * Builds a row of bottom action controls from a list of ShowBottomBtnBean entries. Each entry's
 * btType chooses either a plain button layout or an icon-with-text layout, and a type that matches
 * neither adds nothing. Every created control is tagged with its type string and passes that
 * string to the callback when tapped, so callers act by comparing it with these constants. The row
 * is built once in the constructor and hidden when no control was created. getBtnCount reports how
 * many controls were added.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.ShowBottomBtnBean;

import java.util.ArrayList;
import java.util.List;

public class ItemShowBottomBtnChildView extends FrameLayout {
    /**
     * These strings are matched against each bean's btType and are also the values handed back to
     * the callback on a tap.
     */
    public static final String EDIT = "edit";
    public static final String JIESUAN = "jiesuan";
    public static final String DELIVER = "deliver";
    public static final String DRAWBACK = "drawBack";
    public static final String HUIBAO = "huibao";
    public static final String FASONG = "fasong";
    public static final String REJECT = "reject";

    public static final String URGE = "urge";
    public static final String QIANPI = "qianpi";
    public static final String QIYONG = "qiyong";
    public static final String TINGYONG = "tingyong";
    public static final String ZUOFEI = "zuofei";
    public static final String KAIQI = "kaiqi";
    private LinearLayout mLl;
    private Context mContext;
    /**
     * Holds a copy of the caller's list, so later changes to that list do not alter the built row.
     */
    private List<ShowBottomBtnBean> mList = new ArrayList<>();
    /**
     * Must be non-null, since every click handler calls it without a check.
     */
    private CustomOnClickCallBack<String> mListener;
    public static final String AGREE_SENDFORWARD_PASS = "agree_sendforward_pass";
    public static final String MORE = "more";
    public ItemShowBottomBtnChildView(Context context, List<ShowBottomBtnBean> list, CustomOnClickCallBack<String> listener) {
        super(context);
        mContext = context;
        mListener = listener;
        inflate(context, R.layout.item_show_bottom_btn_child_view, this);
        mLl = (LinearLayout)findViewById(R.id.ll);
        mList.clear();
        mList.addAll(list);
        data();
        event();
    }

    private void event() {

    }

    private void data() {
        for (int i = 0; i < mList.size(); i++) {
            final ShowBottomBtnBean showBottomBtnBean = mList.get(i);
            // btType must be non-null, because switching on a null String throws
            // NullPointerException.
            switch (showBottomBtnBean.getBtType()) {
                //按钮样式
                case TINGYONG:
                case JIESUAN:
                case HUIBAO:
                case AGREE_SENDFORWARD_PASS:
                case QIYONG:
                case REJECT:
                case ZUOFEI:
                case KAIQI:
                {
                    View contentView = ViewUtil.getContentView(mContext, R.layout.bottom_btn_view);
                    Button bt = (Button) contentView.findViewById(R.id.bt);
                    // The tag carries the type string, so the click handler can report which
                    // control was tapped without keeping its own reference.
                    bt.setTag(showBottomBtnBean.getBtType());
                    bt.setText(showBottomBtnBean.getText());
                    bt.setTextColor(ViewUtil.getColor(showBottomBtnBean.getTextColor()));
                    bt.setBackgroundResource(showBottomBtnBean.getBgDrawable());
                    bt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.callBack((String) v.getTag());
                        }
                    });
                    mLl.addView(contentView);
                    // Width 0 with weight 1 gives each control an equal share of the row; for
                    // example, three controls each take one third.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
                    contentView.setLayoutParams(layoutParams);
                }
                break;
                //图标加文字样式
                case DRAWBACK:
                case EDIT:
                case MORE:
                case URGE:
                case DELIVER:
                {
                    View contentView = ViewUtil.getContentView(mContext, R.layout.bottom_tv_view);
                    // The tap target is the RelativeLayout with id ll inside the inflated view, so
                    // the tag, background and listener go on it rather than on the root.
                    RelativeLayout rl = (RelativeLayout) contentView.findViewById(R.id.ll);
                    TextView tv = (TextView) contentView.findViewById(R.id.tv);
                    ImageView iv = (ImageView) contentView.findViewById(R.id.iv);
                    tv.setText(showBottomBtnBean.getText());
                    tv.setTextColor(ViewUtil.getColor(showBottomBtnBean.getTextColor()));
                    iv.setImageResource(showBottomBtnBean.getTvDrawable());
                    rl.setTag(showBottomBtnBean.getBtType());
                    rl.setBackgroundResource(showBottomBtnBean.getBgDrawable());
                    rl.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.callBack((String) v.getTag());
                        }
                    });
                    mLl.addView(contentView);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
                    contentView.setLayoutParams(layoutParams);
                }
                break;
            }
        }


        // The row is hidden when no entry matched a known type, including when the list is empty.
        if (mLl.getChildCount()==0){
            mLl.setVisibility(GONE);
        }else {
            mLl.setVisibility(VISIBLE);
        }
    }

    /**
     * Counts the controls actually created, which can be fewer than the list size when some types
     * match no case.
     */
    public int getBtnCount(){
        return mLl.getChildCount();
    }
}
