/*
 * Shows a three-tab statement screen for one counterparty type, with a strip of three totals above
 * the pager. payeeType "1" or "2" sets the screen title, the tab titles and the strip labels, and
 * each tab is an ArApCreditLogsListFragment for page "1" to "3". ArapTotalBean objects posted on
 * RxBus update the strip and are cached by page in totalMap. When the user changes tab, the cached
 * totals for the newly selected page are shown again. The bus subscription is taken in initEvent
 * and released in detachView.
 */
package cn.selvolix.puma.ui.activity.business.wanglai;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.arap.ArApCreditLogsListBean.ArapTotalBean;
import cn.selvolix.puma.ui.fragment.wanglai.ArApCreditLogsListFragment;
import cn.selvolix.puma.util.FmtUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ArApCreditLogsListActivity extends BaseViewPagerActivity {

    public static Intent newInstance(Context context, String payeeType) {
        Intent intent = new Intent(context, ArApCreditLogsListActivity.class);
        intent.putExtra("payeeType", payeeType);
        return intent;
    }

    private String payeeType;
    private List<String> mTitles;
    private List<Fragment> mFragments;

    private TextView tvLeftTitle, tvLeftAmount, tvMiddleTitle, tvMiddleAmount, tvRightTitle, tvRightAmount;
    private Disposable mDisposable;
    /**
     * Keyed by the page string from ArapTotalBean.getPage(); each new bean for a page replaces the
     * old one.
     */
    private HashMap<String, ArapTotalBean> totalMap = new HashMap<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_arap_credit_logs_list;
    }

    @Override
    protected void initView() {
        super.initView();
        payeeType = getIntent().getStringExtra("payeeType");
        tvLeftTitle = (TextView) findViewById(R.id.tv_left_title);
        tvLeftAmount = (TextView) findViewById(R.id.tv_left_amount);
        tvMiddleTitle = (TextView) findViewById(R.id.tv_middle_title);
        tvMiddleAmount = (TextView) findViewById(R.id.tv_middle_amount);
        tvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        tvRightAmount = (TextView) findViewById(R.id.tv_right_amount);

        // String.valueOf turns a missing extra into "null", so the switch does not throw. Any
        // value other than "1" or "2" leaves mTitles null and the titles unset.
        switch (String.valueOf(payeeType)) {
            case "1":
                setTitle("供应商对账");
                mTitles = Arrays.asList("应付明细", "付款明细", "汇总");
                tvLeftTitle.setText("应付金额");
                tvMiddleTitle.setText("付款金额");
                tvRightTitle.setText("应付余额");
                break;
            case "2":
                setTitle("客户对账");
                mTitles = Arrays.asList("应收明细", "收款明细", "汇总");
                tvLeftTitle.setText("应收金额");
                tvMiddleTitle.setText("收款金额");
                tvRightTitle.setText("应收余额");
                break;
        }


        mFragments = new ArrayList<>();
        // The page codes "1" to "3" line up with the keys onPageSelected looks up, position + 1.
        mFragments.add(ArApCreditLogsListFragment.newInstance(payeeType, "1"));
        mFragments.add(ArApCreditLogsListFragment.newInstance(payeeType, "2"));
        mFragments.add(ArApCreditLogsListFragment.newInstance(payeeType, "3"));
        initViewPager(mTitles, mFragments);


    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Every bean on the bus updates the strip at once, whichever tab posted it. The amounts
        // are parsed with Double.valueOf, so each amount string must be numeric.
        mDisposable = RxBus.getInstance().toObservable(ArapTotalBean.class)
                .subscribe(new Consumer<ArapTotalBean>() {
                    @Override
                    public void accept(ArapTotalBean bean) throws Exception {
                        if (bean != null) {
                            tvLeftAmount.setText(FmtUtil.fmtAmount(Double.valueOf(bean.getAmount())));
                            tvMiddleAmount.setText(FmtUtil.fmtAmount(Double.valueOf(bean.getPaidAmount())));
                            tvRightAmount.setText(FmtUtil.fmtAmount(Double.valueOf(bean.getBalAmount())));
                            totalMap.put(bean.getPage(), bean);
                        }
                    }
                });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, selecting the second tab (position 1) looks up key "2". If that
                // page has not posted totals yet, the strip keeps its previous values.
                ArapTotalBean bean = totalMap.get("" + (position + 1));
                if (bean != null) {
                    tvLeftAmount.setText(FmtUtil.fmtAmount(Double.valueOf(bean.getAmount())));
                    tvMiddleAmount.setText(FmtUtil.fmtAmount(Double.valueOf(bean.getPaidAmount())));
                    tvRightAmount.setText(FmtUtil.fmtAmount(Double.valueOf(bean.getBalAmount())));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Releases the bus subscription taken in initEvent, so bus events stop updating this
        // screen's views once it is detached.
        RxBus.unRegister(mDisposable);
    }

    /**
     * Sets onResumeLoadData on each fragment the adapter has already created; positions that still
     * return null are skipped.
     */
    public void setData() {
        for (int i = 0; i < mFragments.size(); i++) {
            if (mAdapter.getFragment(i, ArApCreditLogsListFragment.class) != null) {
                mAdapter.getFragment(i, ArApCreditLogsListFragment.class).onResumeLoadData = true;
            }
        }
    }

}
