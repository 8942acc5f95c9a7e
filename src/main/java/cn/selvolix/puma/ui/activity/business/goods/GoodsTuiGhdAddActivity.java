/*
 * Creates a new purchase return document with the biz type fixed at "374" and the operate type set
 * to ADD. On load it requests the selectable warehouses and fills in the outbound warehouse only
 * when exactly one comes back. save checks the fields, including the linked purchase order, and
 * builds the request with a status. It then runs GoodsSaveJudgeHelper on the products and
 * warehouse and then the project/department dialog. Only that dialog's callback calls addTuiGoods,
 * and success handling is left to the base class.
 */
package cn.selvolix.puma.ui.activity.business.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.UserInfo;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.web.manager.NetManager;
import cn.selvolix.commonbiz.util.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.common.WarehouseListBean;
import cn.selvolix.puma.contract.GoodsTuiAddContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.support.helper.GoodsSaveJudgeHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessProductPlanTallyAddEditActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 退购货单
 */
public class GoodsTuiGhdAddActivity
		extends BaseBusinessProductPlanTallyAddEditActivity<GoodsTuiAddContract.P>
		implements GoodsTuiAddContract.View {

	/**
	 * No extras are passed, because onCreate fixes the biz type and operate type itself.
	 */
	public static Intent newIndexIntent(Context context) {
		return new Intent(context, GoodsTuiGhdAddActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The type is set after super.onCreate and before setContent, and the same value is sent
		// as "bizType" on save.
		mBizType = "374";
		mOperateType = Constants.Operate.ADD;
		setContent(R.layout.activity_goods_xhd_ghd_add_edit);
	}

	@Override
	protected void initData() {
		super.initData();

		getDefaultWarehouse();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("新增采购退货单");
		mivTradeTime.setTopLeftTextString("日期");
		mivWarehouse.setTopLeftTextString("出库仓库");
		itemMoreProductView.mivOriginalAmount.setCenterLeftTextString("金额小计");
		itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
		AnimationUtil.expandVertical(itemMoreProductView);
		mivCustomer.setTopLeftTextString("供应商");
		mivCustomer.setPayeeType("1");
		mivGoods.setTopLeftTextString("购货单");
		// The linked purchase order field is marked required only when the user info's average
		// flag is set. mivGoods is among the fields save checks.
		if(UserInfo.getInstance().isAverageFlag()){
			mivGoods.setTvItemIsMust(true);
		}
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		mBtLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save(true);

			}
		});
		mBtRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save(false);
			}
		});
	}
	private void save(boolean isSaveDraft) {
		// Unlike the edit screen, the goods link field is included in this check.
		if(ViewUtil.itemIsIntercept(mivNo,mivCustomer,mivRelatedContract,mivGoods,itemProject,mivUser,mAttachmentContainer,
				mApprovalRecipientContainer.setStatus(isSaveDraft))){
			return;
		}

		final HashMap<String, Object> params = getParamsMap();
		params.put("bizType", mBizType);
		// A new document has no earlier status, so a draft always sends "0" and a submit always
		// sends "2".
		params.put("status", (isSaveDraft ? "0" : "2"));
		// The request is sent only if the judge helper calls back and then the dialog returns
		// enableField. If either step does not call back, nothing is added.
		new GoodsSaveJudgeHelper().judge(mActivity, mListProduct, mWarehouseItem, new CustomOnClickCallBack() {
			@Override
			public void callBack(Object o) {
				BizDialogHelper.setMoreProjectDeptDialog(mActivity, mListProduct,  mProject, mDepartment ,mBizType,mEnableField,new CustomOnClickCallBack<String>() {
					@Override
					public void callBack(String s) {
						params.put("enableField", s);
						mPresenter.addTuiGoods(params);
					}
				});
			}
		});

	}

	@Override
	public void onAddSuccess() {
		// Only delegates to the base class, so the base class decides what happens after a
		// successful add.
		super.onAddSuccess();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.miv_warehouse:
				IntentUtil.startActivityForResult(this, IntentUtil.getTransFragmentIntent(mActivity,
						PickWarehouseFragment.class, new ParamsBean().setListShowAll(false)
								.setWarehouseItem(mWarehouseItem)
								.setStatus("1")), 0x43);
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	private void getDefaultWarehouse() {
		HashMap<String, Object> params = new HashMap<>();

		NetManager.getInstance().requestGet(mActivity, "/scm/warehouses/forSelect", params, new CommonResponseCallBack<WarehouseListBean>() {
			@Override
			public void onResponse(Object tag, BaseData<WarehouseListBean> response) {
				// Fewer or more than one warehouse, a failed response or a missing list all leave
				// the field empty for the user to pick. For a single warehouse the assignment also
				// stores mWarehouseItem, which the judge helper and the picker use.
				if (response != null && response.isSuccess() && response.getReturnData() != null && response.getReturnData().warehouses != null && response.getReturnData().warehouses.size() == 1) {
					mivWarehouse.setValue(mWarehouseItem = response.getReturnData().warehouses.get(0));
				}
			}
		});
	}


}
