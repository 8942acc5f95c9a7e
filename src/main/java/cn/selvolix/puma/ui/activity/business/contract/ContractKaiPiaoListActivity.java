/*
 * Shows the invoice records of one contract in two tabs, "已开票" and "已申请". Each tab is a
 * ContractKaiPiaoListFragment given the biz type, the contract id and its tab number, 1 or 2. A
 * custom title is set only for type "201".
 */
package cn.selvolix.puma.ui.activity.business.contract;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.ui.fragment.business.contract.ContractKaiPiaoListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContractKaiPiaoListActivity extends BaseViewPagerActivity {
    private String mBizType;
    private String mContractId;
    private List<String> mTitles = Arrays.asList("已开票", "已申请");

    public static Intent newIndexIntent(Context context, String bizType, String contractId) {
        Intent intent = new Intent(context, ContractKaiPiaoListActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("contractId", contractId);
        return intent;
    }

    @Override
    protected void initView() {
        // The extras are read first, so the fields are filled before the base setup and before the
        // fragments below are built.
        mBizType = getIntent().getStringExtra("bizType");
        mContractId = getIntent().getStringExtra("contractId");
        super.initView();
        // For any other type, the title is left as the base class set it.
        if (TextUtils.equals(mBizType, "201")) {
            setTitle("开票记录");
        }
        List<Fragment> fragments = new ArrayList<>();
        // The third argument, 1 or 2, matches the tab's position in mTitles.
        fragments.add(ContractKaiPiaoListFragment.newInstance(mBizType, mContractId, 1));
        fragments.add(ContractKaiPiaoListFragment.newInstance(mBizType, mContractId, 2));
        initViewPager(mTitles, fragments);
    }
}
