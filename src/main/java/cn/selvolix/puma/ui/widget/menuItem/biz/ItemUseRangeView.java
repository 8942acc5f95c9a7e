/*
 * A menu item for choosing where something applies: the head office only, all companies, or one
 * particular branch. When it is built it asks BranchsContract.P for the branch list, and onSuccess
 * rebuilds the dialog options from the reply. Tapping the item opens a dialog over those options,
 * and picking one stores a Branch, its id and the label text. Callers read the choice with
 * getSelectBranchId or getSelectBranch, or set it beforehand.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.bean.common.Branch;
import cn.selvolix.commonbiz.bean.common.BranchListBean;
import cn.selvolix.commonbiz.ui.contract.BranchsContract;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 使用范围
 */
public class ItemUseRangeView extends SuperMenuItemView implements BranchsContract.View {

    private Context mContext;
    /**
     * 总公司
     */
    public static final String ONLY_CORP = "0";
    /**
     * 所有公司
     */
    public static final String ALL_BRANCH = "-1";

    /**
     * 具体分公司
     */
    public static final String BRANCH = "1";

    /**
     * Starts as ONLY_CORP while mBranch is still null, so getSelectBranch returns null until a
     * choice is made or set.
     */
    private String mBranchId = ONLY_CORP;
    private Branch mBranch;

    public ItemUseRangeView(@NonNull Context context) {
        super(context);
    }

    public ItemUseRangeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        data();
        event();
    }

    private void data() {
        BranchsContract.P p = new BranchsContract.P();
        p.attachView(mContext, this);
        // Sends an empty parameter map. mDialogList stays empty until onSuccess runs, so a tap
        // before that opens a dialog with no options.
        p.getBranchs(new HashMap<String, Object>());
    }

    private void init() {
    }

    private View.OnClickListener mListener;

    private void event() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用范围,弹出选择框
                DialogUtil.show(mContext, mDialogList, mMoreDialogItemListener);
            }
        });
    }


    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public String getSelectBranchId() {
        return mBranchId;
    }

    public Branch getSelectBranch() {
        return mBranch;
    }

    /**
     * Changes only the id; mBranch and the label keep their old values.
     */
    public void setSelectBranchId(String branchId) {
        mBranchId = branchId;
    }

    /**
     * The argument must not be null, because its id and name are read straight away.
     */
    public void setSelectBranch(Branch mBranch) {
        this.mBranch = mBranch;
        mBranchId = mBranch.getBranchId();
        setCenterRightTextString(mBranch.getBranchName());
    }


    private List<Branch> mBranchList;

    @Override
    public void onSuccess(BranchListBean response) {
        mBranchList = response.getList();
        // Clearing first stops a repeated response from adding duplicates. The two fixed entries
        // then take positions 0 and 1, so branch i from the response sits at position i + 2.
        mDialogList.clear();
        //使用范围第一位总公司,第二位所有公司,其余与请求返回一致
        mDialogList.add(new BuildDialogItem("总公司", ONLY_CORP));
        mDialogList.add(new BuildDialogItem("所有公司", ALL_BRANCH));
        for (Branch branch : mBranchList) {
            mDialogList.add(new BuildDialogItem(branch.getBranchName(), branch.getBranchId()));
        }
    }

    private Branch mFirstBranch;

    /**
     * Prefers a branch given to setFirstBranch, then the first branch from the last response, and
     * returns null when there is neither, as before onSuccess runs.
     */
    public Branch getFirstBranch() {
        if (mFirstBranch != null) {
            return mFirstBranch;
        } else if (mBranchList != null && !mBranchList.isEmpty()) {
            return mBranchList.get(0);
        } else {
            return null;
        }
    }

    public void setFirstBranch(Branch firstBranch) {
        this.mFirstBranch = firstBranch;
    }

    private ArrayList<BuildDialogItem> mDialogList = new ArrayList<BuildDialogItem>();
    private CustomOnItemClickListener mMoreDialogItemListener = new CustomOnItemClickListener() {

        @Override
        public void onItemClick(int position, View view, int what) {
            /**
             * 使用范围单击
             *  id 0为总公司, -1为所有公司, 其余为具体分公司
             */
            BuildDialogItem item = mDialogList.get(position);
            // The Branch is built from the dialog item, so for the two fixed entries its id is
            // ONLY_CORP or ALL_BRANCH rather than the id of a real branch.
            mBranch = new Branch(item.getName(), item.getId());
            setCenterRightTextString(item.getName());
            mBranchId = item.getId();
        }
    };
}
