/*
 * Lists one project's other expense records, with the project id taken from the serialized
 * ParamsBean argument. The title is set on the host activity once the view exists, and each load
 * adds the project id and a fixed showAll value to the request parameters. onSuccess merges each
 * page into mList and redraws it. Tapping a row opens that record by its business type and record
 * id for a result, and an OK result reloads the list.
 */
package cn.selvolix.puma.ui.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.common.IntentBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.puma.R;
import cn.selvolix.puma.ui.project.bean.ProjectOtherExListBean;
import cn.selvolix.puma.ui.project.contract.ProjectOtherExListContract;
import cn.selvolix.puma.util.BizIntentUtil;
import cn.selvolix.puma.util.FmtUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 其他支出
 */

public class ProjectOtherExListFragment extends BaseMvpListFragment<ProjectOtherExListContract.P,
		ProjectOtherExListBean.ProjectOtherExItem>
		implements ProjectOtherExListContract.View {
	/**
	 * Stays null when the arguments or the ParamsBean are missing, and is then sent as is on each
	 * load.
	 */
	private String mProjectId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			ParamsBean paramsBean = (ParamsBean) bundle.getSerializable("paramsBean");
			if (paramsBean != null) mProjectId = paramsBean.getBizId();
		}
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.layout_list_view;
	}

	@Override
	protected void initView(View contentView) {
		super.initView(contentView);
		// Sets the title on the host activity, not on the fragment, so it replaces whatever title
		// that activity had.
		mActivity.setTitle("其他支出");
	}

	@Override
	protected void loadData(int type) {
		mParams.put("projectId", mProjectId);
		// The showAll value is fixed and sent again with every page request, after the project id,
		// before the base class loads.
		mParams.put("showAll", "0");
		super.loadData(type);
	}

	@Override
	protected BaseQuickAdapter<ProjectOtherExListBean.ProjectOtherExItem, BaseViewHolder>
	getAdapter() {
		return new QuickAdapter<ProjectOtherExListBean.ProjectOtherExItem>(mList, R.layout.item_line_two_arrow) {
			@Override
			protected void convert(BaseViewHolder helper, ProjectOtherExListBean.ProjectOtherExItem item) {
				SuperMenuItemView itemView = (SuperMenuItemView) helper.itemView;
				itemView.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
				// The same amount fills both right-hand slots of the row.
				itemView.setTopRightTextString(FmtUtil.fmtAmount(item.getAmount()));
				itemView.setCenterLeftTextString(item.getRpNo());
				itemView.setCenterRightTextString(FmtUtil.fmtAmount(item.getAmount()));
			}
		};
	}

	@Override
	protected void initEvent(View rootView) {
		super.initEvent(rootView);
		mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ProjectOtherExListBean.ProjectOtherExItem item = mList.get(position);
				// The record id, not a business id, is what the detail screen receives, along with
				// the row's business type.
				BizIntentUtil.Companion.doCheck(mActivity, IntentBean.getInstance(item.getBizType(), item.getRpId()), new CustomOnClickCallBack<Intent>() {
					@Override
					public void callBack(Intent intent) {
						startActivityForResult(intent, Constants.Request.REFRESH);
					}
				});
			}
		});
	}

	@Override
	public void onSuccess(ProjectOtherExListBean response, int type, int page) {
		// handleData receives whether this page ends the data and the page size, and merges the
		// rows into mList.
		handleData(mList, response.list, type, response.getPageInfo().loadFinish(page),
				response.getPageInfo().getPageSize());
		mQuickAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK REFRESH result triggers a reload and sets the host activity's result to OK;
		// other OK results stop here.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Constants.Request.REFRESH) {
				onRefresh();
				mActivity.setResult(Activity.RESULT_OK);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
