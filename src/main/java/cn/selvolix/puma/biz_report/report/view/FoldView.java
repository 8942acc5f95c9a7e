/*
 * Lays out report tiles two per row and animates its own height between a collapsed and an
 * expanded size. setData appends one FoldItemView per ChildBean, and a tile click passes its bean
 * to the listener. change starts a 300 ms animator whose frames write movingHeight and request
 * layout; onMeasure takes its height from getCurrentHight, and onLayout places the first row
 * always and later rows only while isOpen is true. The animator callbacks and the measure and
 * layout passes share isOpen, isToOpen and isMoving.
 */
package cn.selvolix.puma.biz_report.report.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.puma.biz_report.report.bean.ReportBean;

import java.util.List;

/**
 * Description: 折叠组件
 */

public class FoldView extends RelativeLayout {

    /**
     * onFlodChanged fires twice per animation, with isMoving true at start and false at end; its
     * first argument is the direction being animated to.
     */
    public interface FlodViewListener {
        void onFlodChanged(boolean isOpen, boolean isMoving);

        void onChildClick(ReportBean.ChildBean childBean);
    }

    /**
     * Set at the start of an opening animation but cleared only at the end of a closing one, so
     * later rows stay laid out while the view shrinks.
     */
    private boolean isOpen;
    private boolean isToOpen; //动画的方向
    protected int movingHeight;
    protected int verticalPadding = 0;
    protected int horizontalPadding = 0;
    protected int columnNumber;//行数
    protected int horizontalWidth;
    protected int verticalHight;//子项高度
    protected int linNumber = 2;//每行个数
    protected int frameWidth;
    protected int frameHeight;
    protected int noFoldHeight = 0;
    /**
     * Measured height of child 0, captured in onLayout; getMaxHeight and the later rows treat it
     * as the least row height.
     */
    protected int standHeight;
    private List<ReportBean.ChildBean> dateBean;
    private boolean isMoving;
    ValueAnimator va;

    private FlodViewListener mFlodListener;
    private Context mContext;

    public FoldView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FoldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Only a starting value; onLayout replaces it with the measured width of each tile it
        // places.
        horizontalWidth = DimensionUtility.dip2px(mContext, 170);
        va = ValueAnimator.ofFloat(0, 1);
        va.setDuration(300);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isMoving = false;
                if (!isToOpen) {
                    isOpen = false;
                }
                if (mFlodListener != null) {
                    mFlodListener.onFlodChanged(isToOpen, false);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isMoving = true;
                if (isToOpen) {
                    isOpen = true;
                }
                if (mFlodListener != null) {
                    mFlodListener.onFlodChanged(isToOpen, true);
                }
            }
        });

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                if (isToOpen) {
                    // Linear step from min to max height: min 0, max 300 and value 0.5 give 150;
                    // the closing branch walks the same path from max down to min.
                    movingHeight = ((int) ((getMaxHeight() - getMinHeight()) * currentValue + getMinHeight()));
                } else {
                    movingHeight = ((int) ((getMinHeight() - getMaxHeight()) * currentValue + getMaxHeight()));
                }
                requestLayout();
            }
        });
    }

    /**
     * Expects a non-null list, since its size is read at once. Only entries past the current child
     * count get tiles: with 4 children and 6 beans, tiles are added for indexes 4 and 5, while
     * existing tiles keep their old icon and title and surplus tiles stay.
     */
    public void setData(final List<ReportBean.ChildBean> group) {
        dateBean = group;
        countColumnNumber();
        int childCount = this.getChildCount();
        if (childCount < group.size()) {
            for (int i = 0; i < (group.size() - childCount); i++) {
                final ReportBean.ChildBean bean = group.get(childCount + i);
                FoldItemView item = new FoldItemView(mContext);
                item.mIvCategoryIcon.setImageResource(bean.getChildTtitleIcon());
                item.mTvCategoryName.setText(bean.getChildTitle());
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFlodListener != null) {
                            mFlodListener.onChildClick(bean);
                        }
                    }
                });
                this.addView(item);
            }
        }
        this.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the tiles so onLayout and getMaxHeight can read their sizes;
        // the frame then replaces its own size with the spec width and the state-based height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        frameWidth = MeasureSpec.getSize(widthMeasureSpec);
        frameHeight = getCurrentHight();
        setMeasuredDimension(frameWidth, frameHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A tile in column j and row i gets left j*(width+horizontalPadding) and top
        // (height+verticalPadding)*i.
        for (int i = 0; i < columnNumber; i++) {
            if (i == 0) {
                for (int j = 0; j < linNumber; j++) {
                    if (linNumber * i + j < dateBean.size()) {
                        View childItem = this.getChildAt(linNumber * i + j);
                        // The new params ask for half the frame width and only take effect on the
                        // next measure pass.
                        childItem.setLayoutParams(new LayoutParams(frameWidth / 2, LayoutParams.WRAP_CONTENT));
                        standHeight = this.getChildAt(0).getMeasuredHeight();
                        horizontalWidth = childItem.getMeasuredWidth();
                        verticalHight = childItem.getMeasuredHeight();
                        childItem.layout((j) * (horizontalWidth + horizontalPadding), (verticalHight + verticalPadding) * i,
                                (j) * (horizontalWidth + horizontalPadding) + (horizontalWidth),
                                (verticalHight + verticalPadding) * i
                                        + (verticalHight));
                    }
                }
            } else if (isOpen) {
                for (int j = 0; j < linNumber; j++) {
                    if (linNumber * i + j < dateBean.size()) {
                        View childItem2 = this.getChildAt(linNumber * i + j);
                        childItem2.setLayoutParams(new LayoutParams(frameWidth / 2, LayoutParams.WRAP_CONTENT));
                        horizontalWidth = childItem2.getMeasuredWidth();
                        verticalHight = childItem2.getMeasuredHeight();
                        // A taller tile keeps its height but its top uses standHeight: with
                        // standHeight 100, a 130 tile in row 2 and no padding, top is (130-30)*2 =
                        // 200 and bottom 330.
                        if (verticalHight > standHeight) {
                            int differenceValue = verticalHight - standHeight;
                            childItem2.layout((j) * (horizontalWidth + horizontalPadding),
                                    (verticalHight + verticalPadding - differenceValue) * i,
                                    (j) * (horizontalWidth + horizontalPadding) + (horizontalWidth),
                                    (verticalHight + verticalPadding - differenceValue) * i
                                            + (verticalHight));
                        } else {
                            childItem2.layout((j) * (horizontalWidth + horizontalPadding), (verticalHight + verticalPadding) * i,
                                    (j) * (horizontalWidth + horizontalPadding) + (horizontalWidth),
                                    (verticalHight + verticalPadding) * i
                                            + (verticalHight));
                        }
                    }
                }
            }
        }
    }

    //最大高度
    private int getMaxHeight() {
        // Adds per row the height of the last tile in that row, or standHeight if larger, then
        // verticalPadding between rows; three rows of 100 px tiles with no padding give 300.
        int total = 0, currentItemHeight = 0;
        for (int i = 0; i < columnNumber; i++) {
            for (int j = 0; j < linNumber; j++) {
                if (linNumber * i + j < dateBean.size()) {
                    View childItem = this.getChildAt(linNumber * i + j);
                    currentItemHeight = childItem.getMeasuredHeight() > standHeight ? childItem.getMeasuredHeight() : standHeight;
                }
            }
            total += currentItemHeight;
        }
        total += (columnNumber - 1) * verticalPadding;
        return total;
    }

    //最小高度
    private int getMinHeight() {
        // noFoldHeight starts at 0, so the collapsed height is 0 unless it is changed.
        return noFoldHeight;
    }

    private int getCurrentHight() {
        if (isMoving) {
            return movingHeight;
        } else if (isOpen) {
            return getMaxHeight();
        } else {
            return getMinHeight();
        }
    }

    //计算行数
    private void countColumnNumber() {
        // Rounds up: 5 beans with linNumber 2 give 2 + 1 = 3 rows and 4 give 2; before setData it
        // stays 0, so every loop over dateBean is skipped.
        columnNumber = dateBean.size() / linNumber + (dateBean.size() % linNumber != 0 ? 1 : 0);
    }

    public void change() {
        // Flips the requested direction, not isOpen, so each call asks for the opposite of the
        // last request.
        change(!isToOpen);
    }

    public void change(boolean state) {
        // Calls during an animation are dropped, as is a request for the state already targeted:
        // change(false) on a never-opened view does nothing.
        if (!isMoving) {
            if (isToOpen != state) {
                isToOpen = state;
                va.start();
            }
        }
    }

    public void setFlodListener(FlodViewListener listener) {
        this.mFlodListener = listener;
    }

}
