/*
 * A composite project row that switches between picking an existing project and typing a new name.
 * A checkbox chooses which of the two child rows is visible, and the typed name is emptied each
 * time typing is turned on. Clicks and right-icon deletes on the select row go only to listeners
 * registered through setListener; the row opens no picker itself. For certain bizType codes, both
 * child titles get a question icon that opens an explanatory dialog. Required marks, enabled state
 * and icons are pushed to both children, and the required check and the empty tip read from them.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.ItemRequiredInterface;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.widget.menuItem.ItemInputView;
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView;

public class ItemProjectView extends FrameLayout implements ItemRequiredInterface {

    /**
     * Checked means typing a name; unchecked means picking one.
     */
    public CheckBox mASwitch;

    public LinearLayout mLlSwitch;

    private ItemInputView mItemProjectInput;

    public ItemTextView mItemProjectSelect;

    private CustomOnClickListener mDeleteListener;

    private View.OnClickListener mListener;

    private Context mContext;

    private String mBizType;

    public ItemProjectView(Context context) {
        super(context);
    }

    public ItemProjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children must be inflated before init looks them up and event attaches listeners to
        // them.
        inflate(context, R.layout.widget_project_item_view, this);
        mContext = context;
        init();
        event();
    }

    private void init() {
        mASwitch = findViewById(R.id.project_switch);
        mItemProjectSelect = findViewById(R.id.miv_project_select);
        mItemProjectInput = findViewById(R.id.miv_project_input);
        mLlSwitch = findViewById(R.id.ll_switch);
    }

    /**
     * The stored bizType is read later by showDialog. Only the listed codes add the question icon.
     * String.valueOf maps null to "null", so the switch does not throw.
     */
    public void setBizType(String bizType) {
        mBizType = bizType;
        switch (String.valueOf(bizType)) {
            case "202":
            case "305":
            case "309":
            case "360":
            case "316":
            case "352":
                setQuestion();
                break;
        }
    }

    private void setQuestion() {
        // Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws nothing without them. One drawable instance is shared by both title
        // views.
        Drawable drawable = ViewUtil.getDrawable(mContext, R.drawable.icon_question);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mItemProjectSelect.getTvTopLeft().setCompoundDrawables(null, null, drawable, null);
        mItemProjectSelect.getTvTopLeft().setCompoundDrawablePadding(5);
        mItemProjectInput.getTvTopLeft().setCompoundDrawables(null, null, drawable, null);
        mItemProjectInput.getTvTopLeft().setCompoundDrawablePadding(5);
        mItemProjectSelect.getTvTopLeft().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        mItemProjectInput.getTvTopLeft().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    private void showDialog() {
        // Code "316" explains that the project may differ from the project on expense lines, and
        // that the expense-line project drives profit figures. Every other code says the same
        // about the project in the product details.
        switch (String.valueOf(mBizType)) {
            case "316":
                DialogUtil.show(mContext, ViewUtil.getString(R.string.tips), "此处填写的项目主要用于单据的审批和数据权限判断，可以与费用的项目不一致，根据费用的项目来统计利润数据", "知道了");
                break;
            default:
                DialogUtil.show(mContext, ViewUtil.getString(R.string.tips), "此处填写的项目主要用于单据的审批和数据权限判断，可以与产品明细中的项目填写不一致，产品明细中的项目主要用于统计利润数据", "知道了");
                break;
        }
    }

    private void event() {
        mASwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each switch to typing empties the input. Switching back keeps the typed text in
                // the hidden input, where getProjectName still reads it.
                if (isChecked) {
                    mItemProjectInput.setVisibility(VISIBLE);
                    mItemProjectInput.setCenterLeftEditString("");
                    mItemProjectSelect.setVisibility(GONE);
                } else {
                    mItemProjectSelect.setVisibility(VISIBLE);
                    mItemProjectInput.setVisibility(GONE);
                }
            }
        });

        // With no registered listener, a click does nothing.
        mItemProjectSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
        mItemProjectSelect.setRightIconClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View view, int what) {
                if (mDeleteListener != null) {
                    mDeleteListener.onClick(ItemProjectView.this, what);
                }
            }
        });
    }

    public void setListener(View.OnClickListener onClickListener, CustomOnClickListener deleteListener) {
        mListener = onClickListener;
        mDeleteListener = deleteListener;
    }

    /**
     * The same name goes to both children, so either mode shows it.
     */
    public void setProject(CharSequence name) {
        mItemProjectSelect.setCenterLeftTextString(name);
        mItemProjectInput.setCenterLeftEditString(name);
    }

    /**
     * Only the two children change. The checkbox stays usable, so the mode can still be switched.
     */
    @Override
    public void setEnabled(boolean enabled) {
        mItemProjectSelect.setEnabled(enabled);
        mItemProjectInput.setEnabled(enabled);
    }

    /**
     * Always reads the typed input, even while the select row is the visible one; isCheck tells
     * which mode applies.
     */
    public String getProjectName() {
        return mItemProjectInput.getCenterLeftEditString();
    }

    public boolean isCheck() {
        return mASwitch.isChecked();
    }

    public void setTvItemIsMust(boolean isMust) {
        if (mItemProjectSelect != null) {
            mItemProjectSelect.setTvItemIsMust(isMust);
        }
        if (mItemProjectInput != null) {
            mItemProjectInput.setTvItemIsMust(isMust);
        }
    }

    @Override
    public boolean isIntercept() {
        // The two children are combined with OR. Whether a hidden child can block depends on that
        // child's own isIntercept.
        return mItemProjectInput.isIntercept() || mItemProjectSelect.isIntercept();
    }

    @Override
    public String emptyTip() {
        // The visible child's tip is used, input first. With neither child visible, the fixed text
        // "project cannot be empty" is returned.
        if (mItemProjectInput != null && mItemProjectInput.getVisibility() == VISIBLE) {
            return mItemProjectInput.emptyTip();
        } else if (mItemProjectSelect != null && mItemProjectSelect.getVisibility() == VISIBLE) {
            return mItemProjectSelect.emptyTip();
        }
        return "项目不可为空";
    }

    public void setRightImageDrawable(Drawable drawable) {
        // A null drawable is ignored and the current icons stay.
        if (drawable != null) {
            if (mItemProjectSelect != null) {
                mItemProjectSelect.setRightImageDrawable(drawable);
            }
            if (mItemProjectInput != null) {
                mItemProjectInput.setRightImageDrawable(drawable);
            }
        }
    }
}
