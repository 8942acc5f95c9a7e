/*
 * Lets the user pick a company industry: a tap opens PickCorpIndustryFragment through the launcher
 * given to init, the host passes the returned ActivityResult to setResult, and the chosen
 * CorpIndustry's name is shown on the right. init must run before the first tap, and an industry
 * must be set before getIndustryCode is read.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.puma.bean.setting.CorpIndustry;
import cn.selvolix.puma.bean.setting.CorpStaffNum;
import cn.selvolix.puma.ui.fragment.component.pick.PickCorpIndustryFragment;
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView;

import java.util.ArrayList;
import java.util.List;

public class ItemCorpIndustryView extends ItemTextView {
    private CorpIndustry corpIndustry;
    private final List<CorpStaffNum> list = new ArrayList<>();

    protected ActivityResultLauncher<Intent> mAddProdLauncher;


    public ItemCorpIndustryView(Context context) {
        this(context, null);
    }

    public ItemCorpIndustryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        event();
    }

    public void init(ActivityResultLauncher<Intent> activityResultLauncher) {
        mAddProdLauncher = activityResultLauncher;
    }

    private void event() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = IntentUtil.getTransFragmentIntent(mContext,
                        PickCorpIndustryFragment.class, new ParamsBean().setTitle("选择行业"));
                IntentUtil.launch(mContext, mAddProdLauncher, intent);
            }
        });
    }

    /**
     * Only a RESULT_OK result with data is used, and the pick is read from the serializable extra
     * named data; a cancelled or data-less result leaves the current industry in place.
     */
    public void setResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                corpIndustry = (CorpIndustry) data.getSerializableExtra("data");
                setCorpIndustry(corpIndustry);
            }
        }
    }

    /**
     * Can also be called directly to prefill the item; a null argument throws when its name is
     * read.
     */
    public void setCorpIndustry(CorpIndustry corpIndustry) {
        this.corpIndustry = corpIndustry;
        setCenterRightTextString(corpIndustry.getIndustryName());
    }

    /**
     * Throws NullPointerException if no industry has been set yet.
     */
    public String getIndustryCode() {
        return corpIndustry.getIndustryCode();
    }
}
