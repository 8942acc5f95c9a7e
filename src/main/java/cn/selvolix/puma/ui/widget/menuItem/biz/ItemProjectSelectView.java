/*
 * A form row for choosing a project on another screen; it shows the chosen project's name. init
 * stores the request parameters and the launcher. It also uses the bizType to look up a shared
 * config entry that marks the row required or hides it. A click opens PickProjectFragment through
 * the launcher, unless an outside listener was set. The host must pass the result to
 * onActivityResult, which reads the Project, stores it and posts it to mLiveData. The right icon
 * clears the value the same way unless a delete listener replaces that. isIntercept blocks
 * submission while the row is visible, required and empty.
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
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.support.listener.IActivityResult;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.proxy.ClickProxy;
import cn.selvolix.puma.bean.common.config.IndexItemConfig;
import cn.selvolix.puma.bean.common.config.RequiredConfigs;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectFragment;
import cn.selvolix.puma.ui.widget.menuItem.ItemTextView;

public class ItemProjectSelectView extends ItemTextView implements IActivityResult {


    /**
     * The current choice. It is set by setValue, onActivityResult and the default clear action,
     * and copied into the ParamsBean sent to the picker on each click.
     */
    private Project mProject;

    private ParamsBean mParamsBean;

    private View.OnClickListener mListener;

    private CustomOnClickListener mDeleteListener;

    /**
     * Null until init runs. A click before that passes a null launcher to IntentUtil.launch.
     */
    private ActivityResultLauncher<Intent> mLauncher;

    /**
     * Receives each picked project, and null after a clear through the default delete path, so
     * code outside the view can observe the choice.
     */
    public MutableLiveData<Project> mLiveData = new MutableLiveData<>();

    public ItemProjectSelectView(Context context) {
        super(context);
    }

    public ItemProjectSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Click and delete handlers are wired here, when the view is built from XML attributes.
        event();
    }

    /**
     * Must run before the row is clicked, because it supplies the launcher the picker starts with.
     * A null paramsBean skips the required/visibility setup and leaves the layout defaults.
     */
    @Override
    public void init(ParamsBean paramsBean, ActivityResultLauncher<Intent> launcher) {
        mParamsBean = paramsBean;
        if (mParamsBean != null) {
            setItemIsMust(mParamsBean.getBizType());
        }
        mLauncher = launcher;
    }


    //根据单据类型设置项目是否必填
    private void setItemIsMust(String bizType) {
        // Required settings come from the shared BizConfigHelper singleton, and each case picks
        // one IndexItemConfig. Three groups check isOpen first and hide the whole row when it is
        // off, which makes isIntercept return false. In those groups a null config leaves the row
        // untouched; in the other groups a null config marks the row not required.
        RequiredConfigs requiredConfigs = BizConfigHelper.getInstance().getIndexConfigsBean().getRequiredConfigs();
        // String.valueOf turns a null bizType into "null". That matches no case, so the switch
        // cannot throw, and any unlisted code leaves the row as it was.
        String bizTypeStr = String.valueOf(bizType);
        IndexItemConfig itemConfig = null;
        switch (bizTypeStr) {
            // Example: "516" with isOpen true and isRequired true marks the row required; with
            // isOpen false the row becomes GONE.
            case "516":
            case "533":
                itemConfig = requiredConfigs.getFinished_goods_project();
                if (itemConfig != null) {
                    if (itemConfig.isOpen()) {
                        setTvItemIsMust(itemConfig.isRequired());
                    } else {
                        this.setVisibility(View.GONE);
                    }
                }
                break;
            case "514":
            case "515":
            case "531":
            case "532":
                itemConfig = requiredConfigs.getMeterial_project();
                setTvItemIsMust(itemConfig != null && itemConfig.isRequired());
                break;
            case "511":
                itemConfig = requiredConfigs.getSplit_project();
                setTvItemIsMust(itemConfig != null && itemConfig.isRequired());
                break;
            case "510":
                itemConfig = requiredConfigs.getAssembly_project();
                setTvItemIsMust(itemConfig != null && itemConfig.isRequired());
                break;
            case "373":
            case "374":
                itemConfig = requiredConfigs.getPurchase_good_project();
                if (itemConfig != null) {
                    if (itemConfig.isOpen()) {
                        setTvItemIsMust(itemConfig.isRequired());
                    } else {
                        this.setVisibility(View.GONE);
                    }
                }
                break;
            case "507":
            case "535":
                itemConfig = requiredConfigs.getOther_stock_in_project();
                setTvItemIsMust(itemConfig != null && itemConfig.isRequired());
                break;
            case "503":
            case "536":
                itemConfig = requiredConfigs.getOther_stock_out_project();
                setTvItemIsMust(itemConfig != null && itemConfig.isRequired());
                break;
            case "512":
            case "537":
            case "538":
                itemConfig = requiredConfigs.getStock_taking_project();
                if (itemConfig != null) {
                    if (itemConfig.isOpen()) {
                        setTvItemIsMust(itemConfig.isRequired());
                    } else {
                        this.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * The host must call this with the result from mLauncher. Only RESULT_OK with non-null data is
     * used. The "data" extra is cast to Project, so another serializable type there throws
     * ClassCastException. A missing extra gives null, which is stored and posted.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        if (result != null) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    mProject = (Project) data.getSerializableExtra("data");
                    mLiveData.setValue(mProject);
                    setValue(mProject);
                }
            }
        }
    }

    private void event() {
        // An mListener set through setListener fully replaces the default picker launch.
        setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                } else {
                    // A fresh ParamsBean carries only the current project to PickProjectFragment,
                    // not the bean given to init.
                    ParamsBean paramsBean = new ParamsBean();
                    paramsBean.setProject(mProject);
                    IntentUtil.launch(getContext(), mLauncher, IntentUtil.getTransFragmentIntent(getContext(), PickProjectFragment.class, paramsBean));
                }
            }
        }));
        setRightIconClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View view, int what) {
                if (mDeleteListener != null) {
                    mDeleteListener.onClick(ItemProjectSelectView.this, what);
                } else {
                    // A custom mDeleteListener receives this view and the what code instead, and
                    // then owns clearing the value.
                    setValue(null);
                    mLiveData.setValue(null);
                }
            }
        });
    }


    public void setListener(View.OnClickListener onClickListener, CustomOnClickListener deleteListener) {
        mListener = onClickListener;
        mDeleteListener = deleteListener;
    }

    /**
     * Stores any project, null included. With null the displayed text is left untouched.
     */
    public void setValue(Project project) {
        mProject = project;
        if (mProject != null)
            setCenterLeftTextString(project.getProjectName());
    }

    /**
     * The text is emptied first so the hint can show. Nothing happens when the center text view is
     * absent.
     */
    public void setHint(CharSequence text) {
        if (getTvCenterLeft() != null) {
            getTvCenterLeft().setText("");
            getTvCenterLeft().setHint(text);
        }
    }

    public Project getValue() {
        return mProject;
    }

    @Override
    public boolean isIntercept() {
        // required is an inherited field. A hidden row never blocks, whatever its required state.
        return this.getVisibility() == VISIBLE && required && mProject == null;
    }

    @Override
    public String emptyTip() {
        return super.emptyTip();
    }
}
