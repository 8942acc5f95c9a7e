/*
 * Lets the user choose one of three deletions for a corporation. Each choice opens
 * CorpDeleteConfirmFragment with its own tip text and type "1", "2" or "3", all under request code
 * 1. Before any choice, mobileIsValid checks the stored mobile, and if it fails the bind-mobile
 * activity opens instead, whichever button was tapped. When the confirm screen returns RESULT_OK,
 * this screen also returns RESULT_OK and finishes, so the whole flow closes.
 */
package cn.selvolix.puma.ui.setting.corp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.CorpInfo;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.ui.fragment.BaseFragment;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.puma.R;

public class CorpDeleteFragment extends BaseFragment implements View.OnClickListener {
    private RoundTextView mTvDeleteAll;
    private RoundTextView mTvDeleteData;
    private RoundTextView mTvDeleteBizData;
    private CorpInfo mCorpInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ParamsBean bean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (bean != null) {
                mCorpInfo = bean.getCorpInfo();
            }
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mActivity.setTitle("温馨提示");

        ((TextView) findViewById(R.id.tv_corp_del_tip)).setText(getString(R.string.tip_corp_del, mCorpInfo.getCorpName()));
        mTvDeleteAll = (RoundTextView) findViewById(R.id.tv_delete_all);
        mTvDeleteAll.setOnClickListener(this);
        mTvDeleteData = (RoundTextView) findViewById(R.id.tv_delete_data);
        mTvDeleteData.setOnClickListener(this);
        mTvDeleteBizData = (RoundTextView) findViewById(R.id.tv_delete_biz_data);
        mTvDeleteBizData.setOnClickListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_corp_delete;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A fresh ParamsBean is made per click, and its setters chain so desc, corp and type go
        // into one bean.
        ParamsBean param = new ParamsBean();
        // The mobile check runs before the id dispatch, so all three buttons lead to binding while
        // the mobile is not usable.
        if(mobileIsValid()){
            if(id == R.id.tv_delete_all){
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity, CorpDeleteConfirmFragment.class,
                        param.setDesc(getString(R.string.tip_corp_del_all, mCorpInfo.getCorpName()))
                                .setCorpInfo(mCorpInfo)
                                .setType("1")), 1);

            }else if(id == R.id.tv_delete_data){
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity, CorpDeleteConfirmFragment.class,
                        param.setDesc(getString(R.string.tip_corp_del_data, mCorpInfo.getCorpName()))
                                .setCorpInfo(mCorpInfo)
                                .setType("2")), 1);
            }else if(id == R.id.tv_delete_biz_data){
                startActivityForResult(IntentUtil.getFragmentIntent(mActivity, CorpDeleteConfirmFragment.class,
                        param.setDesc(getString(R.string.tip_corp_del_biz_data, mCorpInfo.getCorpName()))
                                .setCorpInfo(mCorpInfo)
                                .setType("3")), 1);
            }
        }else{
            //弹出绑定手机号的UI
            startActivity(CorpDeleteBindMobileActivity.Companion.newIntentIndex(mActivity, new ParamsBean().setCorpInfo(mCorpInfo)));
        }
    }

    /**
     * Returns true only for a non-empty mobile that does not start with
     * Constants.Config.INVALID_PHONE; an empty string, for example, gives false.
     */
    private boolean mobileIsValid(){
        String mobile = UserInfo.getInstance().getMobile();
        if(!TextUtils.isEmpty(mobile) && !mobile.startsWith(Constants.Config.INVALID_PHONE)){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // All three delete types share request code 1, so any confirmed deletion closes
                // this screen with RESULT_OK.
                case 1:
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                    break;
            }
        } else {
            // Non-OK results go to the base class, while OK results with other request codes are
            // not passed on.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
