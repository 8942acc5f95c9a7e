/*
 * Sets up a project picker row for document detail lines and opens a project chooser when it is
 * tapped. init passes its arguments to the superclass and then runs initProjectStatus. That method
 * reads the business type from the inherited mParamsBean and the index configuration from
 * BizConfigHelper. From these it decides whether the row is visible and whether it is marked
 * required. A tap packs the currently held Project into a new ParamsBean and launches
 * PickProjectFragment through the inherited mLauncher.
 */
package cn.selvolix.puma.ui.widget.menuItem.product;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.Project;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.puma.bean.common.IndexConfigsBean;
import cn.selvolix.puma.bean.common.config.IndexItemConfig;
import cn.selvolix.puma.bean.common.config.RequiredConfigs;
import cn.selvolix.puma.support.helper.BizConfigHelper;
import cn.selvolix.puma.ui.fragment.component.pick.PickProjectFragment;
import cn.selvolix.puma.ui.widget.menuItem.ItemSuperTextView;

/**
 * 明细中选择项目
 */
public class ItemDetailBaseFieldsPickProject extends ItemSuperTextView<Project> {

    public ItemDetailBaseFieldsPickProject(Context context) {
        super(context);
    }

    public ItemDetailBaseFieldsPickProject(Context context, AttributeSet arrts) {
        super(context, arrts);
    }


    @Override
    public void init(ParamsBean paramsBean, ActivityResultLauncher<Intent> launcher) {
        // The status rules run only after super.init returns, and they read the inherited
        // mParamsBean, not the paramsBean argument.
        super.init(paramsBean, launcher);

        initProjectStatus(mParamsBean);
    }

    /**
     * 根据业务类型和配置设置项目是否显示及是否必填
     */
    private void initProjectStatus(ParamsBean bean) {
        if (bean == null) {
            return;
        }
        IndexConfigsBean indexConfigsBean = BizConfigHelper.getInstance().getIndexConfigsBean();
        switch (String.valueOf(bean.getBizType())) {
            // These four business types always hide the row and leave its required mark alone.
            case "302":
            case "304":
            case "371":
            case "372":
                setVisibility(View.GONE);
                break;
            case "305":
            case "309":
                if (indexConfigsBean != null) {
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig field = requiredConfigs.getPurchase_stmt_detail_project();
                        // Here the required mark is applied before visibility is decided, so a
                        // hidden row can still carry it.
                        if (field != null) {
                            setTvItemIsMust(field.isRequired());

                            // An enableField of -1 sends edit mode to the config's isOpen, the
                            // same path as any non-edit operation.
                            if (Constants.Operate.EDIT ==bean.getOperateType() && bean.getEnableField() != -1) {
                                if (bean.isOpenProject()) {
                                    setVisibility(View.VISIBLE);
                                } else {
                                    setVisibility(View.GONE);
                                }
                            } else {
                                if (field.isOpen()) {
                                    setVisibility(View.VISIBLE);
                                } else {
                                    setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                break;
            case "352":
                // Same rules as the 305/309 branch, using the other-expense detail project entry.
                if (indexConfigsBean != null) {
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig field = requiredConfigs.getOther_expense_detail_project();
                        if (field != null) {
                            setTvItemIsMust(field.isRequired());

                            if (Constants.Operate.EDIT ==bean.getOperateType() && bean.getEnableField() != -1) {
                                if (bean.isOpenProject()) {
                                    setVisibility(View.VISIBLE);
                                } else {
                                    setVisibility(View.GONE);
                                }
                            } else {
                                if (field.isOpen()) {
                                    setVisibility(View.VISIBLE);
                                } else {
                                    setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                break;
            case "360":
                if (indexConfigsBean != null) {
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig field = requiredConfigs.getGd_direct_detail_project();
                        if (field != null) {
                            // Unlike the branches above, this type applies the required mark only
                            // in the branches that show the row. For example, EDIT mode with
                            // enableField 0 and isOpenProject false hides the row and leaves any
                            // earlier required mark in place.
                            if (Constants.Operate.EDIT ==bean.getOperateType() && bean.getEnableField() != -1) {
                                if (bean.isOpenProject()) {
                                    setVisibility(View.VISIBLE);
                                    setTvItemIsMust(field.isRequired());
                                } else {
                                    setVisibility(View.GONE);
                                }
                            } else {
                                if (field.isOpen()) {
                                    setVisibility(View.VISIBLE);
                                    setTvItemIsMust(field.isRequired());
                                } else {
                                    setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                break;
            case "373":
            case "374":
                // The edit-mode check comes before any config lookup. So in edit mode with
                // enableField not -1, isOpenProject sets visibility even when indexConfigsBean is
                // null.
                if (Constants.Operate.EDIT ==bean.getOperateType() && bean.getEnableField() != -1) {
                    if (bean.isOpenProject()) {
                        setVisibility(View.VISIBLE);
                    } else {
                        setVisibility(View.GONE);
                    }
                } else {
                    if (indexConfigsBean != null) {
                        RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                        if (requiredConfigs != null) {
                            if (requiredConfigs.getPurchase_good_detail_project().isOpen()) {
                                setVisibility(View.VISIBLE);
                            } else {
                                setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // 配置是否必填
                if (indexConfigsBean != null) {
                    // The required mark is set in a separate pass after visibility, so it applies
                    // in both edit and non-edit modes and even when the row is hidden.
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        setTvItemIsMust(requiredConfigs.getPurchase_good_detail_project().isRequired());
                    }
                }
                break;
            case "404":
                if (indexConfigsBean != null) {
                    RequiredConfigs requiredConfigs = indexConfigsBean.getRequiredConfigs();
                    if (requiredConfigs != null) {
                        IndexItemConfig field = requiredConfigs.getPayroll_detail_project();
                        if (field != null) {
                            // The payroll entry controls both properties here. When it is closed,
                            // the row is hidden and the required mark is not touched. When it is
                            // open, the row is shown and isRequired is applied. No edit-mode
                            // override exists for this type.
                            if (field.isOpen()) {
                                setVisibility(View.VISIBLE);
                                setTvItemIsMust(field.isRequired());
                            } else {
                                setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvent() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a fresh ParamsBean that carries only the project currently in
                // mLiveData, which is null until a value has been set.
                ParamsBean paramsBean = new ParamsBean();
                paramsBean.setProject(mLiveData.getValue());
                Intent intent = IntentUtil.getTransFragmentIntent(getContext(), PickProjectFragment.class, paramsBean);
                // The launch goes through mLauncher, so the picked result is delivered to whatever
                // callback was registered with that ActivityResultLauncher.
                IntentUtil.launch(getContext(), mLauncher, intent);
            }
        });
        setRightIconClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View view, int type) {
            }
        });
    }
}
