/*
 * Builds a two-tab check-entry screen from the values passed in the launching intent.
 * newIndexIntent writes payee, relBiz, isFromBiz and invoiceType under fixed keys, and initView
 * reads the same keys back, so the two must stay in step. initView builds both tab fragments from
 * those same values, feeds them to a ViewPager, and binds a MagicIndicator whose titles are
 * OrcCheckPagerTitleView instances. titles sets the tab count, the offscreen limit and the
 * navigator count, so it must stay the same length and order as fragments.
 */
package cn.selvolix.puma.ui.activity.business.invoice.jinxiang.check

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.selvolix.commonbiz.bean.common.Payee
import cn.selvolix.commonbiz.ui.activity.BaseActivity
import cn.selvolix.commonbiz.ui.adapter.FragmentAdapter
import cn.selvolix.puma.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class OcrCheckActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun newIndexIntent(
            context: Context, relBiz: String?, isFromBiz: String?, payee: Payee?, invoiceType: Int?
        ): Intent {
            val intent = Intent(
                context,
                OcrCheckActivity::class.java
            )
            // initView reads this back with getSerializableExtra and a safe cast, so an absent or
            // mismatched payee arrives as null.
            intent.putExtra("data", payee)
            intent.putExtra("relBiz", relBiz)
            intent.putExtra("isFromBiz", isFromBiz)
            // A null invoiceType stores no usable Int, so initView's getIntExtra falls back to its
            // default of 1.
            intent.putExtra("invoiceType", invoiceType)
            return intent
        }
    }

    private lateinit var mMagicIndicator: MagicIndicator
    private lateinit var mViewPager: ViewPager
    /**
     * Order must match fragments: index 0 is the VAT fragment and index 1 is
     * OrcCheckAreaEtFragment.
     */
    private val titles = mutableListOf("增值税发票", "区块链电子普通发票")
    private lateinit var fragments: List<Fragment>
    private lateinit var mAdapter: FragmentAdapter

    override fun getLayoutRes(): Int {
        return R.layout.acitivity_ocr_check
    }

    override fun initView() {
        super.initView()
        setTitle("查验录入")
        mMagicIndicator = findViewById(R.id.magic_indicator)
        mViewPager = findViewById(R.id.view_pager)
        val payee = intent.getSerializableExtra("data") as? Payee?
        val isFromBiz = intent.getStringExtra("isFromBiz")
        val relBiz = intent.getStringExtra("relBiz")
        // A missing extra defaults to 1.
        val invoiceType = intent.getIntExtra("invoiceType", 1)
        fragments = mutableListOf(
            OrcCheckVATFragment.newInstance(relBiz, isFromBiz, payee, invoiceType),
            OrcCheckAreaEtFragment.newInstance(relBiz, isFromBiz, payee, invoiceType)
        )
        mAdapter = FragmentAdapter(supportFragmentManager, fragments, titles)
        mViewPager.adapter = mAdapter
        // With two titles this is 1, which keeps the other page alive so switching tabs does not
        // rebuild its fragment.
        mViewPager.offscreenPageLimit = titles.size - 1
        val commonNavigator = CommonNavigator(mActivity)
        // Adjust mode spreads the titles across the navigator's width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = OrcCheckPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                // Tapping a title only moves the pager; the selected style then follows through
                // the binding below.
                simplePagerTitleView.setOnClickListener { mViewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // No indicator line is drawn, so the selection shows only through the title's
                // colors and backgrounds.
                return null
            }

        }
        mMagicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator, which then calls
        // onSelected and onDeselected on each title.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }
}
