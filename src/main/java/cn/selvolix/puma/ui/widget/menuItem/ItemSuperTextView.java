/*
 * A text row that receives a value back from another screen. The caller calls init with parameters
 * and a launcher, observes mLiveData, and forwards the launcher's result to onActivityResult. That
 * method stores the Serializable extra "data" and publishes it. initEvent is overridden as empty,
 * so the clear-text watcher and right-icon click from the parent are never registered.
 */
package cn.selvolix.puma.ui.widget.menuItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.MutableLiveData;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.customlib.helper.SingleLiveData;

import java.io.Serializable;

/**
 * 方便 拓展 带有返回值 的view
 * 1.init 初始化
 * 2.LiveData监听
 * 3.onActivityResult 响应结果
 *
 * @param <DATA> T
 */
public class ItemSuperTextView<DATA> extends ItemTextView {
    public MutableLiveData<DATA> mLiveData = new SingleLiveData<>();
    public ActivityResultLauncher<Intent> mLauncher;
    public ParamsBean mParamsBean;
    public DATA mDATA;

    public ItemSuperTextView(Context context) {
        this(context, null);
    }

    public ItemSuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void init(ParamsBean paramsBean, ActivityResultLauncher<Intent> launcher) {
        mParamsBean = paramsBean;
        mLauncher = launcher;
    }

    public void onActivityResult(ActivityResult result) {
        // A cancelled result, a null result, or a result without an Intent leaves mDATA unchanged.
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Serializable extra = data.getSerializableExtra("data");
                DATA o = (DATA) extra;
                // mDATA is overwritten even when the extra is absent, but observers only receive
                // non-null values. After such a result, getValue returns null while observers hear
                // nothing.
                mDATA = o;
                if (o != null) {
                    mLiveData.setValue(o);
                }
            }
        }
    }

    public void setValue(DATA data) {

    }

    public DATA getValue() {
        return mDATA;
    }

    @Override
    protected void initEvent() {

    }
}
