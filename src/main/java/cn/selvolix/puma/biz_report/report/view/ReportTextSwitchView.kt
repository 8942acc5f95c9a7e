/*
 * A two-option toggle for report screens. It inflates a layout holding two RoundTextViews. It
 * highlights the chosen label with a gray background and clears the other one. It then publishes
 * the newly chosen side (LEFT = 1, RIGHT = 2) through mCategoryLiveData. Taps reach onClick
 * through ClickProxy, setDefaultType sets the starting side without posting, and setSwitchText
 * sets the two labels.
 */
package cn.selvolix.puma.biz_report.report.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import cn.selvolix.customlib.helper.SingleLiveData
import cn.selvolix.customlib.support.proxy.ClickProxy
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.round.RoundTextView
import cn.selvolix.puma.biz_report.R

class ReportTextSwitchView(context: Context, attributeSet:AttributeSet?) : FrameLayout(context, attributeSet), View.OnClickListener{

    companion object {
        const val LEFT = 1
        const val RIGHT = 2
    }
    /**
     * Starts at LEFT, but init applies no style, so both labels keep their layout styling until
     * setDefaultType runs. Until then a tap on the left label is ignored as already selected.
     */
    var mCurType = LEFT
    private var mTvTextLeft:RoundTextView
    private var mTvTextRight:RoundTextView

    /**
     * Receives 1 or 2 only when a user tap changes the side; setting the default type never posts
     * here.
     */
    var mCategoryLiveData = SingleLiveData<Int>()

    init {
        inflate(context, R.layout.report_widget_text_switch_view, this)
        mTvTextLeft = findViewById(R.id.tv_text_left)
        mTvTextLeft.setOnClickListener(ClickProxy(this))
        mTvTextRight = findViewById(R.id.tv_text_right)
        mTvTextRight.setOnClickListener(ClickProxy(this))
        initEvent()
    }

    private fun initEvent(){

    }

    override fun onClick(v: View?) {
        // A tap on the side already selected returns early, so no repeat value is posted. mCurType
        // is set before setValue, so an observer reading it sees the new side.
        when(v?.id){
            R.id.tv_text_left ->{
                if (mCurType == LEFT){
                    return
                }
                setTextViewStyle(mTvTextLeft, true)
                setTextViewStyle(mTvTextRight, false)
                mCurType = LEFT
                mCategoryLiveData.setValue(LEFT)
            }
            R.id.tv_text_right -> {
                if (mCurType == RIGHT){
                    return
                }
                setTextViewStyle(mTvTextRight, true)
                setTextViewStyle(mTvTextLeft, false)
                mCurType = RIGHT
                mCategoryLiveData.setValue(RIGHT)
            }
        }
    }


    /**
     * Only the background changes with selection; both branches set the same text color.
     */
    private fun setTextViewStyle(textView: RoundTextView,selected:Boolean){
        if (selected){
            textView.delegate.backgroundColor = ViewUtil.getColor(R.color.gray_4)
            textView.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))
        }else{
            textView.delegate.backgroundColor = ViewUtil.getColor(R.color.transparent)
            textView.setTextColor(ViewUtil.getColor(R.color.tv_color_main_text))
        }
    }

    fun setSwitchText(left:String, right:String){
        mTvTextLeft.text=left
        mTvTextRight.text = right
    }

    /**
     * Any value other than LEFT, such as 0 or 3, selects the right side, and nothing is posted to
     * mCategoryLiveData.
     */
    fun setDefaultType(type:Int){
        if (type==LEFT){
            setTextViewStyle(mTvTextLeft, true)
            setTextViewStyle(mTvTextRight, false)
            mCurType = LEFT
        }else{
            setTextViewStyle(mTvTextRight,true)
            setTextViewStyle(mTvTextLeft, false)
            mCurType = RIGHT
        }
    }
}
