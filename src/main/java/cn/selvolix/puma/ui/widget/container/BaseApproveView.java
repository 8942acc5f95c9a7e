/*
 * Lays out named items as removable chips in a wrapping flex layout, followed by an add button.
 * notifyDataChange rebuilds every chip from the list and appends the add view last. Delete and add
 * taps only call the callback; the view never edits its own list, so the owner must change the
 * data and call setList or notifyDataChange.
 */
package cn.selvolix.puma.ui.widget.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.common.CommonItemBean;
import cn.selvolix.customlib.util.ViewUtil;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseApproveView extends FrameLayout implements View.OnClickListener {

    /**
     * Returned as is by getList, so changes made through it show only after notifyDataChange.
     */
    private List<CommonItemBean> mList = new ArrayList<>();
    private CallBack mCallBack;
    public TextView tvTitle;
    private FlexboxLayout mFlContainer;
    private View mFootView;
    private String title = "";

    public BaseApproveView(Context context) {
        super(context);
    }

    public BaseApproveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.BaseApproveView);
        // Reads the first attribute of the BaseApproveView styleable; the title text is set only
        // when it is non-empty, so the layout default stays otherwise.
        title = a.getString(0);
        a.recycle();

        inflate(context, cn.selvolix.puma.R.layout.widget_approve_base, BaseApproveView.this);

        tvTitle = findViewById(cn.selvolix.puma.R.id.tv_title);
        mFlContainer = findViewById(cn.selvolix.puma.R.id.fl_approve);

        // One add view is created here and reused, so each rebuild moves the same view back to the
        // end of the flex layout.
        mFootView = ViewUtil.getContentView(getContext(), cn.selvolix.puma.R.layout.item_base_approve_add);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setCustomCallBack(CallBack callBack) {
        mCallBack = callBack;
    }


    public void notifyDataChange() {
        // Clears the chips and the add view together; addApproverFootView at the end puts the add
        // view back.
        mFlContainer.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            CommonItemBean commonItemBean = mList.get(i);
            View contentView = ViewUtil.getContentView(getContext(), cn.selvolix.puma.R.layout.item_base_approve_view);
            TextView tvName = contentView.findViewById(cn.selvolix.puma.R.id.tv_name);
            ImageView ivDelete = contentView.findViewById(cn.selvolix.puma.R.id.iv_delete);
            tvName.setText(commonItemBean.getName());
            // The item is stored on the delete icon, so onClick can tell which item to report
            // without keeping positions.
            ivDelete.setTag(commonItemBean);
            ivDelete.setOnClickListener(this);
            mFlContainer.addView(contentView);
            FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) contentView.getLayoutParams();
            contentView.setLayoutParams(layoutParams);
        }

        addApproverFootView();
    }

    /**
     * The given list is copied into mList; later changes to it are not seen.
     */
    public void setList(List<CommonItemBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataChange();
    }

    public List<CommonItemBean> getList() {
        return mList;
    }

    protected void addApproverFootView() {
        mFlContainer.addView(mFootView);
        // Registered again on each rebuild; each call replaces the earlier listener, so one tap
        // gives one doAdd.
        mFootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.doAdd(BaseApproveView.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        Object tag = v.getTag();
        // Only taps on views tagged with an item come here, which are the delete icons set up in
        // notifyDataChange.
        if (tag instanceof CommonItemBean) {
            CommonItemBean commonItemBean = (CommonItemBean) tag;
            if (mCallBack != null) {
                mCallBack.doDelete(this, commonItemBean);
            }
        }
    }

    public interface CallBack {
        public void doDelete(BaseApproveView view, CommonItemBean commonItemBean);

        public void doAdd(BaseApproveView view);
    }
}
