/*
 * Shows the attachments passed in the launching intent as a swipeable pager above a horizontal
 * thumbnail strip, with both adapters built over one shared list. initData() reads the intent
 * extras, creates both adapters over the empty mList, fills it, and then jumps to the starting
 * page. Page swipes and thumbnail taps both go through initData(int), which refills mList from the
 * uploaded list and marks only the item at that position as selected. A long press on a page
 * offers to save that image locally, and a tap fades the thumbnail strip and toolbar in or out.
 * The page-change callback registered in initEvent() is removed again in detachView().
 */
package cn.selvolix.commonbiz.ui.activity.imagepick;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.ui.activity.BaseActivity;
import cn.selvolix.commonbiz.ui.adapter.imagepick.AttachmentPreviewPagerAdapter;
import cn.selvolix.commonbiz.ui.adapter.imagepick.AttachmentPreviewRecycleAdapter;
import cn.selvolix.commonbiz.util.imageloader.ImageDownLoadCallBack;
import cn.selvolix.commonbiz.util.imageloader.ImageUtils;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 附件预览的基页面
 * 可以继承，实现其他的功能
 *
 */

public class BaseAttachmentPreviewActivity extends BaseActivity implements CustomOnItemClickListener{
    /**
     * Read from the "operateType" extra, defaulting to Constants.Operate.CHECK, and handed to both
     * adapters.
     */
    protected int mOperateType;
    /**
     * Source list from the "data" extra; initData(int) copies it into mList each time and never
     * changes the list itself.
     */
    protected ArrayList<ImageItem> mUploadedList;
    /**
     * Both adapters are built over this instance, so initData(int) refills it in place with
     * clear/addAll instead of assigning a new list.
     */
    protected ArrayList<ImageItem> mList;
    protected int defaultPosition;
    protected ViewPager2 mViewPager;
    protected RecyclerView mRecyclerView;
    protected AttachmentPreviewPagerAdapter mViewPagerAdapter;
    protected AttachmentPreviewRecycleAdapter mRecycleAdapter;
    protected PermissionHelper mPermissionHelper;

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, ViewUtil.getColor(R.color.gray_11));
        setSwipeBackEnable(false);
        mViewPager = findViewById(R.id.view_pager);
        mRecyclerView = findViewById(R.id.recycler_view);
        setTitle("");
    }

    @Override
    protected void initData() {
        super.initData();
        // The launching intent must carry a serializable ArrayList of ImageItem under "data",
        // because initData(int) passes this list to addAll.
        mUploadedList = (ArrayList) getIntent().getSerializableExtra("data");
        defaultPosition = getIntent().getIntExtra("position", 0);
        mOperateType = getIntent().getIntExtra("operateType", Constants.Operate.CHECK);

        // Must exist before initViewPager() and initRecyclerView() run, because both adapters
        // receive this list.
        mList = new ArrayList<>();

        initViewPager();
        initRecyclerView();

        // The adapters must already be set, because initData(int) notifies mRecycleAdapter.
        initData(defaultPosition);
        // initData(int) only notifies the thumbnail adapter, so the pager adapter is refreshed
        // here.
        mViewPagerAdapter.notifyDataSetChanged();
        // The jump in initViewPager() happened while mList was still empty, so it is repeated here
        // without a smooth scroll now that the pages exist.
        mViewPager.setCurrentItem(defaultPosition, false);
    }


    protected void initViewPager() {
        mViewPager.setBackgroundColor(getResources().getColor(R.color.gray_10));
        mViewPagerAdapter = new AttachmentPreviewPagerAdapter(mList, mOperateType);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(defaultPosition);
    }

    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(layoutManager);

        // Passing this makes thumbnail taps arrive in onItemClick().
        mRecycleAdapter = new AttachmentPreviewRecycleAdapter(mActivity, mList, mOperateType, this);
        mRecyclerView.setAdapter(mRecycleAdapter);
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        // The callback is kept in a field so detachView() can unregister it.
        mViewPager.registerOnPageChangeCallback(this.mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                initData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // A long press on a pager page opens the save dialog for that page's item.
        mViewPagerAdapter.setLongClickCallBack(new CustomOnClickCallBack<ImageItem>() {
            @Override
            public void callBack(ImageItem t) {
                showSaveDialog(t);
            }
        });
    }

    protected ViewPager2.OnPageChangeCallback mOnPageChangeCallback;


    private void showSaveDialog(final ImageItem item) {
        // The dialog has a single entry, so any click on it starts the save without looking at
        // position.
        DialogUtil.show(mActivity, new String[]{"保存到本地"}, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, int what) {
                showDialog(getString(R.string.saving));

                // Writes the image to FileUtil.getLocalPicPath() under the item's fileName, and
                // the progress dialog is hidden on both success and failure.
                ImageUtils.saveImage(mActivity, item.attachmentUrl, new File(FileUtil.getLocalPicPath(), item.fileName), new ImageDownLoadCallBack() {
                    @Override
                    public void onSuccess(File file) {
                        hideDialog();
                        ToastUtil.toastLong("图片已保存至：" + file.getAbsolutePath());
                    }

                    @Override
                    public void onFail(Throwable e) {
                        hideDialog();
                        ToastUtil.toastLong("图片保存失败," + e.getMessage());
                    }
                });

            }
        });
    }

    @Override
    protected void detachView() {
        super.detachView();
        // The null check covers a detach that happens before initEvent() has registered the
        // callback.
        if (mOnPageChangeCallback != null) {
            mViewPager.unregisterOnPageChangeCallback(this.mOnPageChangeCallback);
        }
    }

    /**
     * Toggles the thumbnail strip and the toolbar. The strip is shown as its fade-in starts and
     * hidden when its fade-out ends. Only the strip is animated; the toolbar
     * switches at the end.
     */
    public void onViewTap(View view, float x, float y) {
        AlphaAnimation animation = null;
        // Current visibility decides the direction: a GONE strip fades in from alpha 0 to 1, and
        // any other state fades out.
        if (mRecyclerView.getVisibility() == View.GONE) {
            animation = AnimationUtil.getAlphaAnimation(0, 1, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mToolbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Made visible before the fade-in starts because a GONE view draws nothing, so without
            // this the animation would not be seen.
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // On fade-out the strip stays visible until the animation ends, and only then are the
            // strip and toolbar set to GONE.
            animation = AnimationUtil.getHiddenAlphaAnimation(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRecyclerView.setVisibility(View.GONE);
                    mToolbar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        mRecyclerView.startAnimation(animation);
    }

    /**
     * Refills mList from mUploadedList and sets isSelected on each item. For example, with three
     * items and position 1, the flags become false, true, false. The flags are set on the same
     * ImageItem objects that mUploadedList holds.
     */
    protected void initData(int position) {
        mList.clear();
        mList.addAll(mUploadedList);
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelected = i == position;
        }
        mRecycleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, View v, int what) {
        // Scrolls the pager smoothly to the tapped thumbnail's page.
        mViewPager.setCurrentItem(position, true);
        initData(position);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Nothing in this class assigns mPermissionHelper, so it must be set before any permission
        // result arrives here.
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
