/*
 * Shows a record's operation history and its copy-to recipients, loaded through an
 * OperLogContract.P presenter that init creates and attaches to this view. A call to getOperLog
 * fills the shared params map and asks the presenter to load. The result comes back through
 * onGetgetOperLogSuccess, which splits it into two lists. Each list is rendered into its own
 * container by inflating one child layout per entry, and the section and its title are hidden when
 * the list is null or empty. History rows also get a horizontal attachment strip whose icons open
 * an image viewer.
 */
package cn.selvolix.puma.ui.widget.menuItem.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.common.OperLogBean;
import cn.selvolix.commonbiz.ui.adapter.base.QuickAdapter;
import cn.selvolix.commonbiz.ui.contract.OperLogContract;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.helper.XPopupHelper;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.puma.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

import java.util.HashMap;
import java.util.List;

public class _ItemOperLogView extends FrameLayout implements OperLogContract.View {

	private LinearLayout mLlHistory;
	private FlexboxLayout mLlChaoSong;
	private TextView mTvCaoZuoTitle;
	private LinearLayout mLlChaoSongTitle;
	private OperLogContract.P mPresenter;
	/**
	 * One map instance is reused for every request: each getOperLog call overwrites the same three
	 * keys, so it never holds more than bizType, bizId and workflowType.
	 */
	private HashMap<String, Object> params=new HashMap<>();
	private Context mContext;

	public _ItemOperLogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflate(context, R.layout._item_oper_log_view, this);
	      // init must follow inflate, because its findViewById lookups only find views once the
	      // layout has been inflated into this frame.
	      init();
	}

	private void init() {
        this.mLlHistory = (LinearLayout) findViewById(R.id.ll_history);
        this.mLlChaoSong = (FlexboxLayout) findViewById(R.id.ll_chaosong);
        this.mTvCaoZuoTitle = (TextView) findViewById(R.id.tv_cao_zuo_title);
        this.mLlChaoSongTitle = (LinearLayout) findViewById(R.id.ll_chaosong_title);
        mPresenter=new OperLogContract.P();
		// Attaching this view lets the presenter deliver results through the OperLogContract.View
		// callback implemented below.
		mPresenter.attachView(mContext,this);
    }

	/**
	 * Relies on mPresenter, so it only works after the constructor has run init.
	 */
	public void getOperLog(String bizType,String workflowType,String bizId) {
		params.put("bizType",bizType);
		params.put("bizId",bizId);
		params.put("workflowType",workflowType);
		mPresenter.getOperLog(params);
	}

	@Override
	public void onGetgetOperLogSuccess(OperLogBean data) {
		List<OperLogBean.BizOperLogListBean> bizOperLogList = data.getBizOperLogList();   //操作记录
		List<OperLogBean.CopytoListBean> copytoList = data.getCopytoList();   //抄送
		// Both setters handle a null or empty list themselves by hiding their section, but data
		// itself must be non-null here.
		setOperLogData(bizOperLogList);
		setCopyToData(copytoList);
	}

	/**
	 * 设置 操作记录 数据
	 */
	private void setOperLogData(List<OperLogBean.BizOperLogListBean> bizOperLogList) {
		if (bizOperLogList == null || bizOperLogList.isEmpty()) {
			mTvCaoZuoTitle.setVisibility(View.GONE);
			mLlHistory.setVisibility(View.GONE);
		} else {
			mTvCaoZuoTitle.setVisibility(View.VISIBLE);
			mLlHistory.setVisibility(View.VISIBLE);
			// Clearing first makes a repeated load replace the earlier rows instead of appending
			// to them.
			mLlHistory.removeAllViews();
			for (int i = 0; i < bizOperLogList.size(); i++) {
				final OperLogBean.BizOperLogListBean bean = bizOperLogList.get(i);
				View view = ViewUtil.getContentView(mContext,R.layout.item_oper_log_child_view);
				TextView mTvName = (TextView) view.findViewById(R.id.tv_name);
				TextView mTvYijian = (TextView) view.findViewById(R.id.tv_yijian);
				TextView mTvTime = (TextView) view.findViewById(R.id.tv_time);
				TextView mTvNameBg = (TextView) view.findViewById(R.id.tv_name_bg);
				LinearLayout mLlPointDown = (LinearLayout) view.findViewById(R.id.ll_point_down);


				String handlerName = bean.getHandlerName();
				// handlerName must be non-null here. A 13-character name such as "Administrator"
				// is cut to its first six characters, so it shows "Admini..." followed by the
				// operation name; names of six characters or fewer are followed by two spaces and
				// the operation name.
				if (handlerName.length() > 6) {
					mTvName.setText(handlerName.substring(0, 6) + "..." + bean.getOperName());
				} else {
					mTvName.setText(handlerName + "  " + bean.getOperName());
				}
				mTvNameBg.setText(getRealName(bean.getHandlerName()));
				// The time is only set when createTime is non-empty; otherwise the row keeps the
				// text from its inflated layout.
				if (!TextUtils.isEmpty(bean.getCreateTime())) {
					mTvTime.setText(DateUtil.fmtTextDate(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
				}
				mTvYijian.setText(bean.getRemark());
				RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_attachment);
				mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
				// Each history row gets its own adapter over that entry's attachment list. The
				// list is also captured by the click handler below for the image viewer.
				QuickAdapter<ImageItem> mAdapter = new QuickAdapter<ImageItem>(bean.getAttachmentList(), R.layout.item_operlog_attachment) {
					@Override
					protected void convert(BaseViewHolder helper, ImageItem item) {
						ImageView mIvIcon = helper.getView(R.id.iv_attachment_icon);
						// Registering the icon as a child click is what routes taps to the
						// OnItemChildClickListener set after the adapter.
						helper.addOnClickListener(R.id.iv_attachment_icon);
						if (item.isImg()) {
							ImageUtils.loadImage(mContext, item.attachmentUrl, mIvIcon);
						} else if (item.isPdf()) {
							mIvIcon.setImageResource(R.drawable.icon_attachment_pdf);
						} else if (item.isZip()) {
							mIvIcon.setImageResource(R.drawable.icon_attachment_zip);
						} else {
							mIvIcon.setImageResource(R.drawable.icon_attachment_file);
						}
					}
				};
				mRecyclerView.setAdapter(mAdapter);
				mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
					@Override
					public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
						switch (view.getId()) {
							case R.id.iv_attachment_icon:
								// The viewer gets the tapped icon, its position and the whole
								// attachment list. The listener maps the viewer's current page
								// back to the matching icon in this row's RecyclerView, so the
								// popup can update its source view.
								XPopupHelper.getInstance().showImages(mContext, (ImageView) view, position, bean.getAttachmentList(), new OnSrcViewUpdateListener() {
									@Override
									public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
										popupView.updateSrcView((ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.iv_attachment_icon));
									}
								});
								break;
						}
					}
				});
				// The last row hides its downward connector. INVISIBLE keeps the space, so the
				// row's layout matches the others.
				if (i == bizOperLogList.size() - 1) {
					mLlPointDown.setVisibility(View.INVISIBLE);
				}
				mLlHistory.addView(view);
			}
		}
	}

	/**
	 * 抄送数据
	 */
	private void setCopyToData(List<OperLogBean.CopytoListBean> copytoList) {
		if (copytoList == null || copytoList.size() == 0) {
			mLlChaoSongTitle.setVisibility(View.GONE);
			mLlChaoSong.setVisibility(View.GONE);
		} else {
			mLlChaoSongTitle.setVisibility(View.VISIBLE);
			mLlChaoSong.setVisibility(View.VISIBLE);
			// As with the history list, old chips are removed so a reload does not duplicate
			// recipients.
			mLlChaoSong.removeAllViews();
			for (int i = 0; i < copytoList.size(); i++) {
				OperLogBean.CopytoListBean bean = copytoList.get(i);
				View view = ViewUtil.getContentView(mContext,R.layout.item_oper_log_chao_song_view);
				TextView mTvName = (TextView) view.findViewById(R.id.tv_name);
				TextView mTvNameBg = (TextView) view.findViewById(R.id.tv_name_bg);
				mTvName.setText(bean.getRealName());
				mTvNameBg.setText(getRealName(bean.getRealName()));
				mLlChaoSong.addView(view);
			}
		}
	}

	/**
	 * Builds the two-character badge text. Strings longer than two characters keep their last two
	 * characters when RegularUtil.isChinese is true, and their first two otherwise; for example
	 * "Robert" gives "Ro". Null, empty and short strings are returned unchanged.
	 */
	public CharSequence getRealName(String realName) {
		if (!TextUtils.isEmpty(realName) && realName.length() > 2) {
			if (RegularUtil.isChinese(realName)) {
				realName = realName.substring(realName.length() - 2);
			} else {
				realName = realName.substring(0, 2);
			}
		}
		return realName;
	}
}
