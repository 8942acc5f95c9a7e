/*
 * Lists the tax items handed over by the caller. newIndexIntent puts the list into the intent as a
 * Serializable extra, and onCreate reads it back into mList. initView gives mList to a
 * TaxMXAdapter on a vertical RecyclerView, with this activity as the click listener. Row clicks
 * reach onItemClick, which ignores them.
 */
package cn.selvolix.puma.ui.activity.business.gbfhsf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.TaxItemListBean;
import cn.selvolix.commonbiz.ui.activity.BaseActivity;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.adapter.TaxMXAdapter;

import java.io.Serializable;
import java.util.List;

public class TaxMXActivity extends BaseActivity implements CustomOnItemClickListener {

    private RecyclerView mRv;
    private List<TaxItemListBean> mList;


    public static Intent newIndexIntent(Context context, List<TaxItemListBean> list) {
        Intent intent = new Intent(context, TaxMXActivity.class);
        // The cast throws ClassCastException unless the passed List implementation is
        // Serializable.
        intent.putExtra("list",(Serializable) list);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The element type is unchecked here; a missing extra leaves mList null, and that null is
        // passed straight to the adapter.
        mList = (List<TaxItemListBean>) getIntent().getSerializableExtra("list");
        setTitle("税费明细");
        setContent(R.layout.activity_bouns_mx_check);

    }

    @Override
    protected void initView() {
        super.initView();
        mRv = (RecyclerView)findViewById(R.id.recycler_view);
        mRv.setLayoutManager(new LinearLayoutManager(mActivity));
        TaxMXAdapter adapter = new TaxMXAdapter(mActivity,mList,this);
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
    public void onItemClick(int position, View v, int what) {

    }
}
