/*
 * Field for choosing a DbckItem, shown by its podoNo. With no external listener, a click opens
 * PickDbckItemFragment through IntentUtil's transfer-fragment intent, passing the bizId from
 * mParamsBean and the current item. The picked item returns through onActivityResult. The right
 * icon clears the selection unless a delete listener was supplied. isIntercept reports the field
 * as blocking when it is visible, required and empty. mParamsBean (from init or setParamsBean) and
 * the launcher from init must be set before the default click path runs.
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

import cn.selvolix.commonbiz.bean.DbckItem;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.support.listener.IActivityResult;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.puma.ui.fragment.component.pick.PickDbckItemFragment;
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView;

public class ItemDbckSelectView extends ItemTextView implements IActivityResult {

    /**
     * Observers are notified on a pick and on the default clear; setValue alone does not notify
     * them.
     */
    public MutableLiveData<DbckItem> mLiveData = new MutableLiveData<>();

    private ActivityResultLauncher<Intent> mLauncher;
    private ParamsBean mParamsBean;
    private OnClickListener mListener;
    private CustomOnClickListener mDeleteListener;
    private DbckItem mDbckItem;

    public ItemDbckSelectView(Context context) {
        this(context, null);
    }

    public ItemDbckSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        event();
    }

    @Override
    public void init(ParamsBean paramsBean, ActivityResultLauncher<Intent> launcher) {
        this.mParamsBean = paramsBean;
        this.mLauncher = launcher;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data == null) {
                return;
            }
            // A missing "data" extra yields null, which is stored and published, while the
            // displayed text stays unchanged.
            mDbckItem = (DbckItem) data.getSerializableExtra("data");
            mLiveData.setValue(mDbckItem);
            setValue(mDbckItem);
        }
    }

    private void event() {
        this.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick(view);
                } else {
                    ParamsBean bean = new ParamsBean();
                    // bizId is read from mParamsBean, so init or setParamsBean must have supplied
                    // one.
                    bean.setBizId(mParamsBean.getBizId());
                    // The current selection is passed along with the request to the picker
                    // fragment.
                    bean.setDbckItem(mDbckItem);

                    Intent intent = IntentUtil.getTransFragmentIntent(getContext(), PickDbckItemFragment.class, bean);
                    IntentUtil.launch(getContext(), mLauncher, intent);
                }
            }
        }));
        this.setRightIconClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View view, int pos) {
                if (mDeleteListener != null) {
                    // The delete listener receives this view and the icon callback's pos, not the
                    // clicked icon view.
                    mDeleteListener.onClick(ItemDbckSelectView.this, pos);
                } else {
                    // Clears the stored item and notifies observers. setValue skips the text
                    // update for null, so the shown podoNo is not blanked here.
                    setValue(null);
                    mLiveData.setValue(null);
                }
            }
        });
    }

    /**
     * Either argument may be null, which restores the built-in behaviour for that action.
     */
    public void setListener(OnClickListener listener, CustomOnClickListener delete) {
        mListener = listener;
        this.mDeleteListener = delete;
    }

    public void setValue(DbckItem dbckItem) {
        this.mDbckItem = dbckItem;
        if (dbckItem != null) {
            setCenterLeftTextString(dbckItem.getPodoNo());
        }
    }

    public DbckItem getValue() {
        return mDbckItem;
    }

    public void setParamsBean(ParamsBean paramsBean) {
        mParamsBean = paramsBean;
    }

    @Override
    public boolean isIntercept() {
        // required is inherited from the parent view. For example, a GONE field never blocks, and
        // a visible required field blocks until an item is chosen.
        return getVisibility() == VISIBLE && required
                && mDbckItem == null;
    }

    @Override
    public String emptyTip() {
        return super.emptyTip();
    }
}
