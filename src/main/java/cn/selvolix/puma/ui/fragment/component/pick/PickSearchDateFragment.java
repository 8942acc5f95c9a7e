/*
 * Lets the user pick a date range for a search filter and returns it to the calling activity as
 * the "data" extra of a RESULT_OK intent. The arguments supply the current pick and a style type:
 * style "2" works in year-month steps, and any other style uses full dates. Preset ranges are
 * listed in a RecyclerView, and tapping one returns it at once. A switch reveals a custom from/to
 * pair whose pickers feed dealCustomDate, which checks the range and stores a custom item (date
 * type 7) in mItemPick until the confirm button returns it. The list checkmarks, the switch
 * handler and the confirm button all read and change mItemPick.
 */
package cn.selvolix.puma.ui.fragment.component.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.customlib.bean.SearchDateItem;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Date;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 日期筛选 挑选数值
 */
public class PickSearchDateFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;

    private SuperMenuItemView mMivCustom;
    private FrameLayout mMenuDivideLine;

    private SuperMenuItemView mMivDateFrom;
    private SuperMenuItemView mMivDateTo;
    private ExpandableLayout mExpandableLayout;

    private QuickAdapter<SearchDateItem> mAdapter;
    /**
     * Backs the adapter and is rebuilt in initData; item clicks index into it by adapter position.
     */
    private ArrayList<SearchDateItem> mList = new ArrayList<>();
    private SwitchButton mRightSwitch;

    /**
     * The chosen range. It holds a preset from the arguments, a custom item of date type 7 built
     * by dealCustomDate, or null when nothing is chosen. The switch handler clears it when it no
     * longer fits the mode.
     */
    private SearchDateItem mItemPick;
    /**
     * Style "2" switches the list contents, pickers and formatting to year-month; any other value,
     * including the "1" default, uses full dates.
     */
    private String mDateStyleType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean serializable = (ParamsBean) arguments.getSerializable("paramsBean");
            if (serializable != null) {
                mItemPick = serializable.getDateItem();
                mDateStyleType = serializable.getType();
            }
        }
        // A missing or empty type falls back to "1", so every style switch below takes its default
        // branch.
        if (TextUtils.isEmpty(mDateStyleType)) {
            mDateStyleType = "1";
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mActivity.setTitle("选择日期");

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mMivCustom = (SuperMenuItemView) findViewById(R.id.miv_custom);
        mMenuDivideLine = (FrameLayout) findViewById(R.id.menu_divide_line);

        mMivDateFrom = (SuperMenuItemView) findViewById(R.id.miv_date_from);
        mMivDateFrom.setOnClickListener(this);
        mMivDateTo = (SuperMenuItemView) findViewById(R.id.miv_date_to);
        mMivDateTo.setOnClickListener(this);
        mExpandableLayout = (ExpandableLayout) findViewById(R.id.expandable_layout);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);

        // This switch, embedded in the custom row, decides whether the custom from/to panel is
        // open.
        mRightSwitch = mMivCustom.getRightSwitch();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // With nested scrolling off, the list moves with its enclosing layout instead of scrolling
        // on its own.
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setAdapter(mAdapter = new QuickAdapter<SearchDateItem>(mList, R.layout.item_line_one_pick) {
            @Override
            protected void convert(BaseViewHolder helper, SearchDateItem item) {
                SuperMenuItemView rootView = (SuperMenuItemView) helper.itemView;
                rootView.setCenterLeftTextString(item.getDateTypeName());

                ImageView rightIv = rootView.getRightIv();

                // The checkmark shows only on the row that curItemIsSelected matches to the
                // current pick.
                if (curItemIsSelected(item)) {
                    rightIv.setVisibility(View.VISIBLE);
                } else {
                    rightIv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Matches by date type only. A preset row counts as selected when the pick has the same type
     * code, for example 5 for the previous month, whatever dates the pick carries.
     */
    protected boolean curItemIsSelected(SearchDateItem item) {
        return mItemPick != null && item.getDateType() == mItemPick.getDateType();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);

        // Cleared first so that a repeated call does not add the presets twice.
        mList.clear();

        // Style "2" offers the current year (8), the previous month (5) and the current month (2).
        // The default adds this week (3) as a fourth row. Each row's bounds come from DateUtil
        // when the list is built.
        switch (String.valueOf(mDateStyleType)) {
            case "2":
                mList.add(new SearchDateItem(8,
                        getString(R.string.cur_year),
                        DateUtil.getFirstDayOfCurYear(),
                        DateUtil.getLastDayOfCurYear()));
                mList.add(new SearchDateItem(5,
                        getString(R.string.pre_month),
                        DateUtil.getFirstDayOfPreMonth(),
                        DateUtil.getLastDayOfPreMonth()));
                mList.add(new SearchDateItem(2,
                        getString(R.string.cur_month),
                        DateUtil.getFirstDayOfCurMonth(),
                        DateUtil.getLastDayOfCurMonth()));
                break;
            default:
                mList.add(new SearchDateItem(8,
                        getString(R.string.cur_year),
                        DateUtil.getFirstDayOfCurYear(),
                        DateUtil.getLastDayOfCurYear()));
                mList.add(new SearchDateItem(5,
                        getString(R.string.pre_month),
                        DateUtil.getFirstDayOfPreMonth(),
                        DateUtil.getLastDayOfPreMonth()));
                mList.add(new SearchDateItem(2,
                        getString(R.string.cur_month),
                        DateUtil.getFirstDayOfCurMonth(),
                        DateUtil.getLastDayOfCurMonth()));
                mList.add(new SearchDateItem(3,
                        getString(R.string.this_week),
                        DateUtil.getThisWeekStart(),
                        DateUtil.getThisWeekEnd()));
                break;
        }
        // There are three outcomes. A pick that is found in the list marks that row and leaves the
        // switch off. Any other non-null pick is treated as custom: the switch is turned on and
        // its dates fill the from/to rows. No pick at all leaves the switch off.
        if (mList.contains(mItemPick)) {
            int i = mList.indexOf(mItemPick);
            mList.get(i).setSelected(true);
            this.mAdapter.notifyDataSetChanged();

            this.mRightSwitch.setChecked(false);
        } else if (mItemPick != null) {
            this.mRightSwitch.setChecked(true);

            mMivDateFrom.setCenterLeftTextString(mItemPick.getDateFrom());
            mMivDateTo.setCenterLeftTextString(mItemPick.getDateTo());

            // Passing false opens the custom panel without animation, since this sets up the
            // initial state.
            mExpandableLayout.expand(false);

        } else {
            this.mRightSwitch.setChecked(false);
        }
    }

    @Override
    protected void initEvent(View view) {
        super.initEvent(view);

        // Switching on opens the custom panel and drops a preset pick (any type other than 7) that
        // is in the list, unmarking its row so that confirm cannot return it. Switching off closes
        // the panel and drops a custom pick, and leaves a preset pick as it is.
        mRightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mExpandableLayout.setExpanded(true, true);
                    if (mItemPick != null && mItemPick.getDateType() != 7) {
                        if (mList.contains(mItemPick)) {
                            int i = mList.indexOf(mItemPick);
                            mList.get(i).setSelected(false);
                            mAdapter.notifyDataSetChanged();

                            mItemPick = null;
                        }
                    }
                } else {
                    mExpandableLayout.collapse(true);
                    if (mItemPick != null && mItemPick.getDateType() == 7) {
                        mItemPick = null;
                    }
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchDateItem item = mList.get(position);

                // In year-month style, the tapped item's own dates are rewritten to yyyy-MM before
                // it is returned, which changes the list entry itself.
                switch (String.valueOf(mDateStyleType)) {
                    case "2":
                        item.setDateFrom(DateUtil.fmtTextDate(item.getDateFrom(), "yyyy-MM"));
                        item.setDateTo(DateUtil.fmtTextDate(item.getDateTo(), "yyyy-MM"));
                        break;
                }

                Intent i = new Intent();
                // Tapping the row that is already selected returns a null "data" extra, and any
                // other row is returned as it is. Both paths close the activity.
                if (curItemIsSelected(item)) {
                    i.putExtra("data", (SearchDateItem) null);
                } else {
                    i.putExtra("data", item);
                }

                mActivity.setResult(Activity.RESULT_OK, i);
                mActivity.finish();
            }
        });

    }

    /**
     * Called from the picker callbacks with the new value and the other row's current text. which
     * is 0 when the start was picked and 1 when the end was. The rows are updated first, then the
     * range is checked, and only a valid range replaces mItemPick.
     */
    private void dealCustomDate(String dateFrom, String dateTo, int which) {
        switch (String.valueOf(mDateStyleType)) {
            case "2":
                mMivDateFrom.setCenterLeftTextString(DateUtil.fmtTextDate(dateFrom, "yyyy-MM"));
                mMivDateTo.setCenterLeftTextString(DateUtil.fmtTextDate(dateTo, "yyyy-MM"));
                break;
            default:
                mMivDateFrom.setCenterLeftTextString(dateFrom);
                mMivDateTo.setCenterLeftTextString(dateTo);
                break;
        }

        // When both values are empty there is nothing to check, and mItemPick is left unchanged.
        if (TextUtils.isEmpty(dateFrom) && TextUtils.isEmpty(dateTo)) {
            return;
        }

        // A negative gap means the start comes after the end, for example a start month later than
        // the end month. The warning is shown and only the row just picked is blanked, so the
        // other value and the previous mItemPick are kept.
        if (DateUtil.dateBetween(dateFrom, dateTo) < 0) {
            ToastUtil.toastWarning("开始日期 不能大于 结束日期");
            if (which == 0) {
                mMivDateFrom.setCenterLeftTextString("");
            } else if (which == 1) {
                mMivDateTo.setCenterLeftTextString("");
            }
            return;
        }

        // The custom item always gets type 7. No preset uses that code (the presets are 8, 5, 2
        // and 3), so curItemIsSelected never ticks a preset row for it.
        switch (String.valueOf(mDateStyleType)) {
            case "2":
                mItemPick = new SearchDateItem(7,
                        getString(R.string.custom),
                        DateUtil.fmtTextDate(dateFrom, "yyyy-MM"),
                        DateUtil.fmtTextDate(dateTo, "yyyy-MM"));
                break;
            default:
                mItemPick = new SearchDateItem(7,
                        getString(R.string.custom),
                        dateFrom,
                        dateTo);
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_search_date_select;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_date_from) {
            // For the start row, style "2" opens a year-month picker and any other style a full
            // date picker. The chosen date passes through fmtDate and is paired with the end row's
            // shown text.
            switch (String.valueOf(mDateStyleType)) {
                case "2":
                    PickViewHelper.showYearMonth(mActivity, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            dealCustomDate(DateUtil.fmtDate(date), mMivDateTo.getCenterLeftTextString(), 0);
                        }
                    });
                    break;
                default:
                    PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            dealCustomDate(DateUtil.fmtDate(date), mMivDateTo.getCenterLeftTextString(), 0);
                        }
                    });
                    break;
            }
        } else if (id == R.id.miv_date_to) {
            // Mirrors the start row, passing the start row's text and which = 1.
            switch (String.valueOf(mDateStyleType)) {
                case "2":
                    PickViewHelper.showYearMonth(mActivity, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            dealCustomDate(mMivDateFrom.getCenterLeftTextString(), DateUtil.fmtDate(date), 1);
                        }
                    });
                    break;
                default:
                    PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            dealCustomDate(mMivDateFrom.getCenterLeftTextString(), DateUtil.fmtDate(date), 1);
                        }
                    });
                    break;
            }
        } else if (id == R.id.bw_btn_center) {
            // Returns whatever mItemPick holds, a preset or a custom range. When nothing is
            // picked, the tap does nothing.
            if (mItemPick != null) {
                Intent i = new Intent();
                i.putExtra("data", mItemPick);

                mActivity.setResult(Activity.RESULT_OK, i);
                mActivity.finish();
            }
        }
    }

}
