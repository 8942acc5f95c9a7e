/*
 * Shows each item of a list as a checkbox inside an inflated container, with every box forced
 * checked and locked. When a box's state changes, the item's isChecked is updated and the whole
 * list is posted to checkStatusLiveData. An empty list hides the view instead. collapse and expand
 * animate the view vertically, depending on its current visibility.
 */
package cn.selvolix.puma.ui.widget.pay

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.lifecycle.MutableLiveData

import cn.selvolix.customlib.util.AnimationUtil
import cn.selvolix.customlib.util.DimensionUtility
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.puma.R

/**
 * @description 增值服务订单额外功能
 */
class OrderExtView : FrameLayout {

    /**
     * Container from the inflated layout; setValues appends one checkbox per item here.
     */
    private val mLlRoot: LinearLayout
    /**
     * Receives the same list object passed to setValues each time any box changes state.
     */
    var checkStatusLiveData=MutableLiveData<List<BuildDialogItem>>()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.widget_value_added_service_view, this)
        mLlRoot = findViewById(R.id.ll_root)

    }

    fun setValues(args: List<BuildDialogItem>) {
        // An empty list only sets GONE; a later non-empty call does not set the view visible
        // again.
        if (args.isEmpty()){
            visibility = View.GONE
            return
        }

        // Boxes are appended without clearing, so each call adds to the boxes from earlier calls.
        args.forEach {
            val checkBox = CheckBox(context)
            checkBox.setButtonDrawable(R.drawable.selector_check_box_reg)
            checkBox.text = it.name.toString()

            val textColor = ViewUtil.getColor(R.color.tv_color_main_text)
            checkBox.setTextColor(textColor)

            // The caller's item is marked checked first, so the list itself reports every item as
            // checked even before any change is posted.
            it.isChecked=true
            checkBox.isChecked=it.isChecked
            checkBox.isEnabled=false


            val padding = DimensionUtility.dip2px(context, 10)
            checkBox.apply {
                setPadding(padding, padding, padding, padding)
            }
            // Registered after the initial isChecked assignment, so building the boxes posts
            // nothing to the LiveData.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                it.isChecked = isChecked
                checkStatusLiveData.value=   args

            }
            mLlRoot.addView(checkBox)

        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    fun collapse() {
        // Only a VISIBLE view collapses and only a GONE view expands, so an INVISIBLE view is left
        // as is by both.
        if (visibility==View.VISIBLE)
            AnimationUtil.collapseVertical(this)
    }

    fun expand() {
        if (visibility==View.GONE) {
            AnimationUtil.expandVertical(this)
        }
    }

}
