/*
 * Loads an existing goods document for editing and saves the changes back. onCreate takes the biz
 * type and document id from the launching intent. initData asks the presenter for that record.
 * onGetSuccess keeps the returned bean, takes its enableField and binds it into the inherited form
 * views. Both bottom buttons go through save, which checks the form, builds the request map and
 * sends the edit only after the project/department dialog returns a value. onEditSuccess then
 * reports RESULT_OK and closes the screen.
 */
package cn.selvolix.puma.ui.activity.business.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.BaseBusinessCheckBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;
import cn.selvolix.puma.bean.GoodCheckBean;
import cn.selvolix.puma.contract.GoodsEditContract;
import cn.selvolix.puma.support.helper.BizDialogHelper;
import cn.selvolix.puma.ui.activity.base.BaseBusinessTallyProductPlanEditCheckActivity;
import cn.selvolix.puma.ui.fragment.component.pick.PickWarehouseFragment;

import java.util.HashMap;
import java.util.Map;

public class GoodsGhdEditActivity
		extends BaseBusinessTallyProductPlanEditCheckActivity<GoodsEditContract.P>
		implements GoodsEditContract.View {

	/**
	 * Record from the last successful load; it stays null until onGetSuccess gets a non-null bean,
	 * and save reads its status to pick the draft status code.
	 */
	private BaseBusinessCheckBean mBean;

	/**
	 * The extra keys "bizType" and "goodId" must match the ones onCreate reads back.
	 */
	public static Intent newIndexIntent(Context context, String bizType, String goodId) {
		Intent intent = new Intent(context, GoodsGhdEditActivity.class);
		intent.putExtra("bizType", bizType);
		intent.putExtra("goodId", goodId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBizType = getIntent().getStringExtra("bizType");
		// mBizId is the id that both initData and save send under the "goodId" key.
		mBizId = getIntent().getStringExtra("goodId");
		setContent(R.layout.activity_goods_xhd_ghd_add_edit);
	}

	@Override
	protected void initData() {
		super.initData();

		// The load request carries the id plus "isEdit" set to "1", so the presenter fetches the
		// record in its edit form.
		HashMap<String, Object> params = new HashMap<>();
		params.put("goodId", mBizId);
		params.put("isEdit", "1");

		mPresenter.getGoods(params);
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("编辑购货单");
		mivTradeTime.setTopLeftTextString("日期");
		mivWarehouse.setTopLeftTextString("入库仓库");
		mivCustomer.setTopLeftTextString("供应商");
		mivCustomer.setPayeeType("1");
		itemMoreProductView.mivOriginalAmount.setCenterLeftTextString("金额小计");
		itemMoreProductView.mivNumTotal.setVisibility(View.VISIBLE);
		// Expands the product summary block so the subtotal and quantity total are visible from
		// the start.
		AnimationUtil.expandVertical(itemMoreProductView);
		// The goods link and delivery address fields are hidden on this screen and are not among
		// the fields save checks.
		mivGoods.setVisibility(View.GONE);
		mivDeliveryAddress.setVisibility(View.GONE);
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		// The left button saves a draft (true) and the right one submits (false); only the status
		// code in save differs between them.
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
		// The approval container's status is first set from the draft flag. When itemIsIntercept
		// returns true for any listed field, save stops and no request is sent.
		if(ViewUtil.itemIsIntercept(mivNo,mivCustomer,mivRelatedContract,itemProject,mivUser,mAttachmentContainer,
				mApprovalRecipientContainer.setStatus(isSaveDraft))){
			return;
		}
		HashMap<String, Object> params = getParamsMap();
		params.put("goodId", mBizId);
		params.put("bizType", mBizType);
		// Submitting always sends "2". A draft keeps "4" if the loaded record already has status
		// "4" and otherwise sends "0". For example, a record loaded with "4" and saved with the
		// left button goes out as "4", while a record with no loaded bean goes out as "0".
		if (mBean != null && TextUtils.equals(mBean.getStatus(), "4")) {
			params.put("status", isSaveDraft ? "4" : "2");
		} else {
			params.put("status", isSaveDraft ? "0" : "2");
		}
		// The edit is sent from inside the dialog callback, so "enableField" holds the dialog's
		// result. If the callback never fires, nothing is saved.
		BizDialogHelper.setMoreProjectDeptDialog(mActivity, mListProduct,  mProject, mDepartment ,mBizType, mEnableField,new CustomOnClickCallBack<String>() {
			@Override
			public void callBack(String s) {
				params.put("enableField", s);
				mPresenter.editGoods(params);
			}
		});

	}


	@Override
	public void onEditSuccess() {
		// Before closing, this tells the screen that started this one that the edit succeeded.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onGetSuccess(GoodCheckBean goods) {
		mBean = goods.getGood();
		// If the response carries no bean, the form stays unbound and mEnableField keeps its
		// earlier value.
		if (mBean != null) {
			mEnableField = mBean.getEnableField();
			bindView(mBean);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.miv_warehouse:
				// Opens the warehouse picker with the current selection passed in, under request
				// code 0x43. Every other click falls through to the base class.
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
}
