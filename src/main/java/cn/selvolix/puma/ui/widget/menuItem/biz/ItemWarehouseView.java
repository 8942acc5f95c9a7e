/*
 * Form row for choosing a warehouse. init stores the params and launcher and sets the required
 * marker from index config by business type. A tap opens PickWarehouseFragment through the
 * launcher unless a custom listener was set. The picked WarehouseItem comes back through
 * onActivityResult, where it is stored, shown and pushed to mLiveData. The right icon clears the
 * value in the same way unless a custom delete listener was set.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.WarehouseItem;
import cn.selvolix.commonbiz.support.listener.IActivityResult;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.puma.bean.common.config.IndexItemConfig;
import cn.selvolix.puma.bean.common.config.RequiredConfigs;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView;

public class ItemWarehouseView extends ItemTextView implements IActivityResult {

    /**
     * Observers get a value only from a picker result or the built-in clear; setValue alone does
     * not post to it.
     */
    public MutableLiveData<WarehouseItem> mLiveData = new MutableLiveData<>();
    private WarehouseItem mWarehouseItem;
    private ActivityResultLauncher<Intent> mLauncher;
    private OnClickListener mListener;
    private CustomOnClickListener mDeleteListener;
    private ParamsBean mParamsBean;

    public ItemWarehouseView(Context context) {
        super(context);
    }

    public ItemWarehouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(ParamsBean paramsBean, ActivityResultLauncher<Intent> launcher) {
        mParamsBean = paramsBean;
        mLauncher = launcher;
        // With null params the required marker is left unchanged.
        if (paramsBean != null) {
            setItemIsMust(paramsBean.getBizType());
        }
    }

    /**
     * 设置仓库是否必填
     */
    private void setItemIsMust(String bizType) {
        RequiredConfigs requiredConfigsBean = BizConfigHelper.getInstance().getIndexConfigsBean().getRequiredConfigs();
        // String.valueOf turns a null type into the text null, which falls to the default case and
        // makes the field required. Types 533 and 531/532 read their own config entries, and a
        // missing entry means not required.
        switch (String.valueOf(bizType)) {
            case "533":
                IndexItemConfig finishedWarehouse = requiredConfigsBean.getFinished_goods_warehouse();
                setTvItemIsMust(finishedWarehouse == null ? false : finishedWarehouse.isRequired() == true ? true : false);
                break;
            case "531":
            case "532":
                IndexItemConfig materialWarehouse = requiredConfigsBean.getMeterial_warehouse();
                setTvItemIsMust(materialWarehouse == null ? false : materialWarehouse.isRequired() == true ? true : false);
                break;
            default:
                setTvItemIsMust(true);
                break;
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // A missing extra yields null, which is stored and posted as an empty selection.
                WarehouseItem item = (WarehouseItem) data.getSerializableExtra("data");
                setValue(item);
                mLiveData.setValue(item);
            }
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick(view);
                } else {
                    // Passes the current selection and status 1 to the picker; mLauncher comes
                    // from init, so init must run before the first tap.
                    ParamsBean paramsBean = new ParamsBean();
                    paramsBean.setWarehouseItem(mWarehouseItem);
                    paramsBean.setStatus("1");
                    IntentUtil.launch(getContext(), mLauncher, IntentUtil.getTransFragmentIntent(getContext(), PickWarehouseFragment.class, paramsBean));
                }
            }
        });
        setRightIconClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (mDeleteListener != null) {
                    mDeleteListener.onClick(ItemWarehouseView.this, position);
                } else {
                    // Default delete: clears the stored item and notifies observers with null.
                    setValue(null);
                    mLiveData.setValue(null);
                }
            }
        });
    }

    public void setListener(OnClickListener onClickListener, CustomOnClickListener deleteListener) {
        this.mListener = onClickListener;
        this.mDeleteListener = deleteListener;
    }

    public void setValue(WarehouseItem warehouseItem) {
        mWarehouseItem = warehouseItem;
        // Only a non-null item changes the centre text.
        if (warehouseItem != null) {
            setCenterLeftTextString(warehouseItem.getWarehouseName());
        }
    }

    public WarehouseItem getValue() {
        return mWarehouseItem;
    }
}
