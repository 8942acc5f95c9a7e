/*
 * A row linking to a related goods document. setValue shows the document number, titles the row by
 * bizType, and stores the type and id. A click opens GoodsCheckActivity for that type and id
 * through the launcher given to init. An empty number hides the row.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.bean.common.Staff;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.ui.activity.business.goods.GoodsCheckActivity;

public class ItemRelateGoodsView extends SuperMenuItemView {

    private String mBizType;

    private String mGoodId;

    private ActivityResultLauncher<Intent> mLauncher;

    public MutableLiveData<Staff> mLiveData = new MutableLiveData<>();

    public ItemRelateGoodsView(Context context) {
        super(context);
        initEvent();
    }

    public ItemRelateGoodsView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initEvent();
    }

    public void init(ActivityResultLauncher<Intent> launcher) {
        mLauncher = launcher;
    }

    public void onActivityResult(ActivityResult result) {
        if (result != null) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                result.getData();
            }
        }
    }

    private void initEvent() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent uses the latest type and id given to setValue. Without a launcher
                // from init, the click does nothing.
                Intent intent = GoodsCheckActivity.newIndexIntent(getContext(), IntentBean.getInstance(mBizType, mGoodId));
                if (mLauncher != null) {
                    mLauncher.launch(intent);
                }
            }
        });
    }

    public void setValue(String goodNo, String bizType, String goodId) {
        mBizType = bizType;
        mGoodId = goodId;
        // Type and id are stored even when the row ends up hidden.
        if (!TextUtils.isEmpty(goodNo)) {
            setVisibility(VISIBLE);
            setCenterLeftTextString(goodNo);
            // bizType must be non-null whenever goodNo is non-empty, because a switch on a null
            // String throws NullPointerException. Codes 371–374 get the titles sales order, sales
            // return, purchase order and purchase return. Any other code keeps the title the row
            // already had.
            switch (bizType) {
                case "371":
                    setTopLeftTextString("销货单");
                    break;
                case "372":
                    setTopLeftTextString("退销货单");
                    break;
                case "373":
                    setTopLeftTextString("购货单");
                    break;
                case "374":
                    setTopLeftTextString("退购货单");
                    break;
            }
        } else {
            setVisibility(GONE);
        }


    }
}
