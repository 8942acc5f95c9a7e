/*
 * Lists the detail lines of one dividend, passed in through the intent, and opens the detail
 * screen for a tapped line. The list is read in onCreate before setContent, then handed to the
 * adapter in initView with this activity as the click listener.
 */
package cn.selvolix.puma.ui.activity.business.gbfhsf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.BonusItemMapListBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.activity.BaseActivity;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.adapter.BonusMXAdapter;

import java.io.Serializable;
import java.util.List;

public class BonusMXActivity extends BaseActivity implements CustomOnItemClickListener {

    private List<BonusItemMapListBean> mList;
    private RecyclerView mRv;

    public static Intent newIndexIntent(Context context, List<BonusItemMapListBean> list){
        Intent intent = new Intent(context, BonusMXActivity.class);
        // Because of the cast, the list's runtime class must be Serializable, or this throws
        // ClassCastException. A null list passes and arrives as null.
        intent.putExtra("list", (Serializable) list);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the extra back to the list type. A null extra leaves mList null, and
        // the adapter receives null.
        mList = (List<BonusItemMapListBean>) getIntent().getSerializableExtra("list");
        setTitle("分红明细");
        setContent(R.layout.activity_bouns_mx_check);
    }

    @Override
    protected void initView() {
        super.initView();
        mRv = findViewById(R.id.recycler_view);
        mRv.setLayoutManager(new LinearLayoutManager(mActivity));

        BonusMXAdapter adapter = new BonusMXAdapter(mActivity,mList, this);

        mRv.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        // position indexes mList directly, so it must match the adapter's order. The what argument
        // is ignored, and the line's bonusItemId becomes the id inside the IntentBean for the
        // detail screen.
        BonusItemMapListBean machine = mList.get(position);

        startActivity(BounsDetailActivity.newIndexIntent(mActivity, IntentBean.getInstance(machine.getBonusItemId())));

    }
}
