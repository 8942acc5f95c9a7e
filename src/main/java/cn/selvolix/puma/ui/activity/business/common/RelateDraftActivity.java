/*
 * Related-drafts screen that picks which RelateDraftFragment tabs to show from the bizType of the
 * ParamsBean passed in the intent. Each group of bizType codes maps to a fixed set of fragment
 * kinds with matching titles, and all tabs share the same ParamsBean. A bizType outside every
 * listed case leaves the pager uninitialised.
 */
package cn.selvolix.puma.ui.activity.business.common;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.BaseViewPagerActivity;
import cn.selvolix.puma.ui.fragment.business.common.RelateDraftFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RelateDraftActivity extends BaseViewPagerActivity {

    /**
     * Read from the intent in initView and passed unchanged to every tab.
     */
    private ParamsBean mParamsBean;
    private List<String> mTitles;

    /**
     * The ParamsBean travels as a Serializable extra and is read back with getSerializableExtra
     * under the same key.
     */
    public static Intent newIndexIntent(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, RelateDraftActivity.class);
        intent.putExtra("paramsBean",paramsBean);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        mParamsBean= (ParamsBean) getIntent().getSerializableExtra("paramsBean");
        setTitle("相关草稿");
        List<Fragment> fragmentList = new ArrayList<>();
        // Must be non-null, since a switch on a null String throws.
        String bizType = mParamsBean.getBizType();
        // the draft tabs shown depend on the biz type
        switch (bizType) {
            case "102":
            case "106":
            case "113":
            case "114":
            case "207":
            case "301":
            case "304":
            case "308":
            case "309":
            case "313":
            case "314":
            case "316":
            case "322":
            case "323":
            case "336":
            case "361":
            case "363":
                fragmentList.add(RelateDraftFragment.newInstance(mParamsBean,"2"));
                mTitles = Collections.singletonList("收/付款申请");
                break;
            case "201":
            case "202":
            case "340":
            case "371":
            case "372":
            case "373":
            case "374":
            case "404":
            case "408":
            case "409":
            case "410":
            case "415":
            case "418":
            case "422":
            case "423":
            case "424":
            case "425":
            case "426":
            case "427":
            case "428":
            case "429":
            case "430":
            case "431":
            case "432":
            case "501":
            case "502":
            case "503":
            case "505":
            case "506":
            case "507":
            case "508":
            case "509":
            case "510":
            case "511":
            case "512":
            case "514":
            case "515":
            case "516":
            case "539":
                // Kind "1" appears alone. In every case the title list holds one entry per
                // fragment, in the same order, so tabs and titles line up.
                fragmentList.add(RelateDraftFragment.newInstance(mParamsBean,"1"));
                mTitles = Collections.singletonList("普通单据");
                break;
            // This is the only code that adds kind "3", placed after the kind "2" tab.
            case "302":
                fragmentList.add(RelateDraftFragment.newInstance(mParamsBean,"2"));
                fragmentList.add(RelateDraftFragment.newInstance(mParamsBean,"3"));
                mTitles = Arrays.asList("收/付款申请","开票申请");
                break;
            // These two codes pair kind "2" with kind "4", in that order, matching the two titles.
            case "305":
            case "352":
                fragmentList.add(RelateDraftFragment.newInstance(mParamsBean,"2"));
                fragmentList.add(RelateDraftFragment.newInstance(mParamsBean,"4"));
                mTitles = Arrays.asList("收/付款申请","发票记录");
                break;
            // Unlisted codes add no fragment and leave mTitles null.
            default:
                break;
        }
        // initViewPager runs only when a case added fragments, so an unknown bizType never reaches
        // it with a null title list.
        if (fragmentList.size()!=0) {
            initViewPager(mTitles, fragmentList);
        }
    }

}
