/*
 * Runs a four-page image walkthrough in a ViewPager whose page views are built once and kept in
 * mListPages. Page changes record the position and swap the bottom controls: Next and a counting
 * skip label on pages 0 to 2, a pass button on the last one. Every touch first goes through a
 * gesture detector at the activity level, so a leftward fling on the last page closes the screen.
 * Each call to finish posts RxEventNoviceGuidance when the launching ParamsBean has type "1".
 */
package cn.selvolix.puma.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.selvolix.commonbiz.bean.ParamsBean
import cn.selvolix.commonbiz.ui.activity.BaseMvpActivity
import cn.selvolix.customlib.bean.rx.RxEventNoviceGuidance
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.DimensionUtility
import cn.selvolix.customlib.util.RxBus
import cn.selvolix.customlib.util.StatusBarUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.puma.R
import cn.selvolix.puma.contract.setting.NoviceGuidanceContract
import kotlin.math.abs

class NoviceGuidanceActivity : BaseMvpActivity<NoviceGuidanceContract.P>(), View.OnClickListener,
    NoviceGuidanceContract.View {

    private lateinit var mViewPager: ViewPager
    private lateinit var mBtnNext: Button
    private lateinit var mBtnPass: Button
    private lateinit var mTvPass: TextView
    private var mParamsBean: ParamsBean? = null
    /**
     * Holds the page views for the adapter; the adapter adds and removes these same instances
     * instead of inflating new ones.
     */
    private val mListPages: MutableList<View> = mutableListOf()
    //触摸相关
    private lateinit var mGestureDetector: GestureDetector
    /**
     * Set to 10dp in pixels in initEvent; until then it is 0.
     */
    private var mFlaggingWidth: Int = 0// 滑动最小距离
    /**
     * Mirrors the pager's selected page and is updated only in onPageSelected; Next advances from
     * this value.
     */
    private var mCurrentPos: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.acitivity_novice_guidance)
        // Reads the extra under the same "data" key that newInstance writes. A missing extra or
        // one of another type gives null, and then finish posts no event.
        mParamsBean = intent.getSerializableExtra("data") as? ParamsBean
        setSwipeBackEnable(false)
        mBtnNext = findViewById(R.id.btn_next)
        mBtnNext.setOnClickListener(ClickProxy(this))
        mBtnPass = findViewById(R.id.btn_pass)
        mBtnPass.setOnClickListener(ClickProxy(this))
        mTvPass = findViewById(R.id.tv_pass)
        mTvPass.setOnClickListener(ClickProxy(this))
        mViewPager = findViewById(R.id.view_pager)
        // Exactly four pages are added in this order; the checks for position 3 and the "/4" label
        // depend on this count.
        mListPages.add(page(R.drawable.novice_cuidance_1))
        mListPages.add(page(R.drawable.novice_cuidance_2))
        mListPages.add(page(R.drawable.novice_cuidance_3))
        mListPages.add(page(R.drawable.novice_cuidance_4))
        mViewPager.adapter = MyAdapter()
        mViewPager.addOnPageChangeListener(changeListener)
    }

    override fun initEvent() {
        super.initEvent()
        // dispatchTouchEvent uses this lateinit detector, so it must be set before the first touch
        // reaches the activity.
        mGestureDetector = GestureDetector(mActivity, GuideViewTouch())
        mFlaggingWidth = DimensionUtility.dip2px(mActivity, 10)
    }

    override fun setDarkStatus() {
        StatusBarUtil.setTransparentForImageView(this, null)
    }

    private fun page(resId: Int): View {
        val view = ViewUtil.getContentView(mActivity, R.layout.weight_novice_guidance_img)
        val imageView: ImageView = view.findViewById(R.id.iv)
        imageView.setImageResource(resId)
        return view
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_next -> {
                // Next is visible only on pages 0 to 2, so this moves at most to the last page.
                mViewPager.currentItem = mCurrentPos + 1
            }
            R.id.tv_pass, R.id.btn_pass -> {
                finish()
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // With this listener, only a fling that finishes the screen reports handled. The event is
        // then turned into ACTION_CANCEL before normal dispatch, so the pager and the buttons drop
        // the gesture instead of acting on it.
        if (mGestureDetector.onTouchEvent(event)) {
            // 手势已处理，取消该事件
            event.action = MotionEvent.ACTION_CANCEL
        }
        return super.dispatchTouchEvent(event)
    }

    override fun finish() {
        // Only type "1" posts the event, and it does so on every path that ends here: skip, pass
        // and the closing fling.
        if (mParamsBean != null && TextUtils.equals("1", mParamsBean!!.type)) {
            RxBus.getInstance().send(RxEventNoviceGuidance())
        }
        super.finish()
    }

    private inner class GuideViewTouch : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // The fling must be on the last page, mostly horizontal, and at least mFlaggingWidth
            // long in either direction. Example: e1.x=500 and e2.x=200 with a 40px vertical change
            // gives 300 > 40 and 300 >= the width, so the screen finishes. A rightward fling
            // passes this test but returns false, so the pager handles it normally.
            if (mViewPager.currentItem == 3 && abs(e1.x - e2.x) > abs(e1.y - e2.y)
                && (e1.x - e2.x <= -mFlaggingWidth || e1.x - e2.x >= mFlaggingWidth)
            ) {
                if (e1.x - e2.x >= mFlaggingWidth) {
                    finish()
                    return true
                }
            }
            return false
        }
    }

    inner class MyAdapter : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The cached view itself is the page key, which isViewFromObject then matches by
            // identity.
            container.addView(mListPages[position])
            return mListPages[position]
        }

        override fun getCount(): Int {
            return mListPages.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(mListPages[position])
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    private val changeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageSelected(position: Int) {
            mCurrentPos = position
            // The label is 1-based, e.g. position 2 shows "(3/4)".
            mTvPass.text = "跳过（${position + 1}/4）"
            if (position == 3) {
                mBtnNext.visibility = View.GONE
                mBtnPass.visibility = View.VISIBLE
                // INVISIBLE keeps the skip label's layout space on the last page, while Next is
                // set to GONE.
                mTvPass.visibility = View.INVISIBLE

            } else {
                mBtnNext.visibility = View.VISIBLE
                mBtnPass.visibility = View.GONE
                mTvPass.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        fun newInstance(context: Context): Intent {
            // No params means no "data" extra, so leaving this screen posts no event.
            return newInstance(context, null)
        }

        fun newInstance(context: Context, params: ParamsBean?): Intent {
            val intent = Intent(context, NoviceGuidanceActivity::class.java)
            // A null params adds no extra.
            params?.let {
                intent.putExtra("data", params)
            }
            return intent
        }
    }
}
