/*
 * Shows every function of one module as a checkbox list and returns the chosen function ids as a
 * comma-separated code string. initData builds the rows from the FuncsBean passed under "data" and
 * seeds mSelectedList from its own ids and own status. The adapter draws each checkbox from
 * membership in that list. Row clicks go through checkedChanged, which ties the view function (id
 * "1") to the rest, and the select-all checkbox goes through toggleState. intoSave joins the
 * selected ids and finishes with a FuncsSettingBean result.
 */
package cn.selvolix.puma.ui.activity.setting.role;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.common.FuncsBean;
import cn.selvolix.commonbiz.ui.activity.BaseActivity;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.setting.FuncsSettingBean;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RoleFuncsSelectActivity extends BaseActivity {
    private QuickAdapter mAdapter;
    /**
     * Status values read by toggleState; NONE is also the code saved when nothing is selected.
     */
    private final String NONE = "none";
    private final String ALL = "all";
    private ArrayList<FuncsSettingBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SuperMenuItemView mivSelectAll;
    /**
     * Holds the same bean instances as mList. Membership here, not a field on the bean, decides
     * whether a row is checked.
     */
    private ArrayList<FuncsSettingBean> mSelectedList = new ArrayList<>();

    public static Intent newIndexIntent(Context context, FuncsBean role) {
        Intent intent = new Intent(context, RoleFuncsSelectActivity.class);
        intent.putExtra("data", role);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_role_funcs_select;
    }

    private FuncsBean mEntity;

    @Override
    protected void initView() {
        mEntity = (FuncsBean) getIntent().getSerializableExtra("data");
        mivSelectAll = (SuperMenuItemView) findViewById(R.id.miv_select_all);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        setTitle(mEntity.getModuleName() + "权限设置");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new QuickAdapter<FuncsSettingBean>(mList, R.layout.item_line_one_checkbox) {

            @Override
            protected void convert(final BaseViewHolder helper, final FuncsSettingBean item) {
                SuperMenuItemView itemView = (SuperMenuItemView) ((helper.itemView));
                itemView.setCenterLeftTextString(item.getFuncName());
                CheckBox cbCheck = itemView.getLeftCb();
                itemView.setEnabled(item.enable);
                // The listener is removed before setChecked, so binding a recycled row does not
                // fire checkedChanged and alter mSelectedList.
                cbCheck.setOnCheckedChangeListener(null);
                cbCheck.setChecked(mSelectedList.contains(item));
                cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        checkedChanged(isChecked, item);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mEntity = (FuncsBean) getIntent().getSerializableExtra("data");
        mList.clear();
        mSelectedList.clear();
        HashMap<String, Object> hashMap = mEntity.listToMap();
        for (Map.Entry<String, Object> e : hashMap.entrySet()) {
            FuncsSettingBean bean = new FuncsSettingBean((String) e.getValue(), e.getKey());
            mList.add(bean);
            // In module "90", function "2" is locked: it is disabled and pre-selected, and
            // clearSelectedList never removes it.
            if (TextUtils.equals("90", mEntity.getModuleCode())) {
                if (TextUtils.equals("2", e.getKey())) {
                    bean.enable = false;
                    mSelectedList.add(bean);
                }

            }
        }

        // Applied after the rows exist, since toggleState matches ids against mList.
        toggleState(mEntity.getOwn(), mEntity.getOwnStatus());
        setSelectAllUi();
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        findViewById(R.id.bw_btn_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoSave();
            }
        });
        mivSelectAll.getLeftCb().setOnCheckedChangeListener(mCheckedChangeListener);
    }


    /**
     * Sets mSelectedList from a status. "all" selects every row. Any other non-empty status except
     * "none" selects the rows whose ids appear in the comma-separated own string. An empty status
     * or "none" keeps only the locked rows. Example: own "1,3" with a partial status adds the
     * beans with ids 1 and 3.
     */
    private void toggleState(String own, String status) {
        if (TextUtils.equals(ALL, status)) {
            mSelectedList.clear();
            mSelectedList.addAll(mList);
        } else if (!TextUtils.isEmpty(status) && !TextUtils.equals(NONE, status)) {
            String[] ownIds = own.split(",");
            for (int i = 0; i < ownIds.length; i++) {
                String funcId = ownIds[i];
                Iterator it = mList.iterator();
                while (it.hasNext()) {
                    FuncsSettingBean bean = (FuncsSettingBean) it.next();
                    // Adds at most one bean per id and skips beans already selected, such as the
                    // locked one.
                    if (TextUtils.equals(bean.getFuncId(), funcId) && !mSelectedList.contains(bean)) {
                        mSelectedList.add(bean);
                        break;
                    }
                }
            }

        } else {
            clearSelectedList();
        }
        mAdapter.notifyDataSetChanged();


    }

    /**
     * 移除可编辑的item，保留不可编辑的item
     */
    private void clearSelectedList() {
        // Walks backwards, so removing by index does not shift an unvisited element into the
        // current slot.
        for (int i = mSelectedList.size() - 1; i >= 0; i--) {
            if (mSelectedList.get(i).enable) {
                mSelectedList.remove(i);
            }
        }
    }

    private void checkedChanged(boolean isChecked, FuncsSettingBean item) {
        if (isChecked) {
            mSelectedList.add(item);
        } else {
            mSelectedList.remove(item);
        }
        // Unchecking the view function ("1" named 查看) drops every editable selection, so no other
        // editable function stays selected without it.
        if (TextUtils.equals("1", item.getFuncId()) && TextUtils.equals("查看", item.getFuncName()) && !isChecked) {
            clearSelectedList();
        }
        // Checking any other function also selects the view function. Example: checking "5" while
        // "1" is off leaves mSelectedList as [5, 1].
        if (!TextUtils.equals("1", item.getFuncId()) && isChecked) {
            Iterator it = mList.iterator();
            while (it.hasNext()) {
                FuncsSettingBean bean = (FuncsSettingBean) it.next();
                if (TextUtils.equals(bean.getFuncId(), "1") && !mSelectedList.contains(bean)) {
                    mSelectedList.add(bean);
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        setSelectAllUi();
    }

    private void setSelectAllUi() {
        // The listener is detached while syncing; otherwise setChecked here would run toggleState
        // and rewrite the selection.
        mivSelectAll.getLeftCb().setOnCheckedChangeListener(null);
        // Checked only when every row is selected and the list is not empty, so an empty module
        // shows 全选 unchecked.
        if (mSelectedList.size() != 0 && mSelectedList.size() == mList.size()) {
            mivSelectAll.setCenterLeftTextString("不选");
            mivSelectAll.getLeftCb().setChecked(true);
        } else {
            mivSelectAll.setCenterLeftTextString("全选");
            mivSelectAll.getLeftCb().setChecked(false);
        }
        mivSelectAll.getLeftCb().setOnCheckedChangeListener(mCheckedChangeListener);
    }

    void intoSave() {

        StringBuilder builder = new StringBuilder();
        Iterator iterator = mSelectedList.iterator();
        while (iterator.hasNext()) {
            builder.append(((FuncsSettingBean) iterator.next()).getFuncId());
            builder.append(",");
        }
        FuncsSettingBean bean = new FuncsSettingBean();
        // No ids gives "none"; otherwise the trailing comma is cut. Example: ids 1 then 3 build
        // "1,3," and save as "1,3". The order follows the order in which the ids were selected.
        if (builder.length() == 0) {
            bean.setCodes(NONE);
        } else {
            bean.setCodes(builder.substring(0, builder.length() - 1));
        }
        bean.setModule(mEntity.getModuleCode());
        Intent intent = new Intent();
        intent.putExtra("data", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Own is passed empty because toggleState reads it only for partial statuses.
            // Unchecking clears the editable rows but keeps the locked ones.
            if (isChecked) {
                toggleState("", ALL);
                mivSelectAll.setCenterLeftTextString("不选");
            } else {
                mivSelectAll.setCenterLeftTextString("全选");
                toggleState("", NONE);
            }
        }
    };

}
