/*
 * Shows a dialog for choosing a custom month range and writes the range back into the caller's
 * BuildDialogItem. showCustomDateDialog fills the from and to rows from the item's value and
 * value1 as yyyy-MM. Tapping either row opens a year-month picker through onClick, which writes
 * the chosen month into that row. Confirm converts the rows into the first day of the from month
 * and the last day of the to month, then hands the item to the callback. The content view and
 * dialog are created once and reused, so state persists between calls.
 */
package cn.selvolix.puma.ui.widget.home

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.selvolix.customlib.helper.PickViewHelper
import cn.selvolix.customlib.listener.CustomOnClickCallBack
import cn.selvolix.customlib.util.DateUtil
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.util.ViewUtil
import cn.selvolix.customlib.widget.SuperMenuItemView
import cn.selvolix.customlib.widget.dialog.BuildDialogItem
import cn.selvolix.customlib.widget.dialog.BuilderDialog
import cn.selvolix.puma.R

class HomeDateCustomHelper : View.OnClickListener {

    private var mDateContentView: View? = null
    private var context: Context? = null
    private var mMivDateFrom: SuperMenuItemView? = null
    private var mMivDateTo: SuperMenuItemView? = null
    private var mDateBuilderDialog: BuilderDialog? = null
    /**
     * Holds the caller's own object, so setting value and value1 on confirm changes the item the
     * caller passed in.
     */
    private var mDateType: BuildDialogItem? = null
    private var mCallback: CustomOnClickCallBack<BuildDialogItem>? = null


    fun showCustomDateDialog(context: Context, dateType: BuildDialogItem?, callback: CustomOnClickCallBack<BuildDialogItem>?) {
        this.context = context
        mDateType = dateType
        mCallback = callback
        // The content view is inflated once. Rows are looked up again on each call, but they
        // resolve to the same views inside the cached layout.
        if (mDateContentView == null) mDateContentView = ViewUtil.getContentView(context, R.layout.layout_home_pick_custom_date)
        mMivDateFrom = mDateContentView?.findViewById<View>(R.id.miv_date_from) as SuperMenuItemView
        mMivDateFrom?.setOnClickListener(this)
        mMivDateTo = mDateContentView?.findViewById<View>(R.id.miv_date_to) as SuperMenuItemView
        mMivDateTo?.setOnClickListener(this)
        // A null dateType or null value leaves the row showing whatever fmtTextDate returns for a
        // null input.
        mMivDateFrom?.setCenterLeftTextString(DateUtil.fmtTextDate(dateType?.value?.toString(), "yyyy-MM"))
        mMivDateTo?.setCenterLeftTextString(DateUtil.fmtTextDate(dateType?.value1?.toString(), "yyyy-MM"))
        // The dialog, including the confirm handler, is built on the first call only. The handler
        // reads the dateType and callback of the latest call. Later calls just show it again.
        if (mDateBuilderDialog == null) mDateBuilderDialog =
                BuilderDialog.Builder(context)
                        .setCancelable(true)
                        .setTitle("请选择日期")
                        .setDialogType(2)
                        .setContentView(mDateContentView)
                        .isAutoDismiss(false)
                        .setConfirmClickListener { _, _ ->

                            val dateFromStr = mMivDateFrom?.centerLeftTextString
                            val dateToStr = mMivDateTo?.centerLeftTextString
                            // itemIsEmpty returns error text when a row is blank. A non-empty
                            // result stops the confirm, and because the dialog is not
                            // auto-dismissed it stays open for correction.
                            val errorTxt = ViewUtil.itemIsEmpty(mMivDateFrom, mMivDateTo)
                            if (!TextUtils.isEmpty(errorTxt)) {
                                ToastUtil.toast(errorTxt)
                                return@setConfirmClickListener
                            }

                            val dateFrom = DateUtil.getYearMonth(DateUtil.strToDate("yyyy-MM", dateFromStr))
                            // A from month of year Y, month M becomes the first day of M. A to
                            // month becomes the last day of its month, so the range covers both
                            // months in full.
                            mDateType?.value = DateUtil.getFirstDayOfMonth(dateFrom[0], dateFrom[1])

                            val dateTo = DateUtil.getYearMonth(DateUtil.strToDate("yyyy-MM", dateToStr))
                            mDateType?.value1 = DateUtil.getLastDayOfMonth(dateTo[0], dateTo[1])

                            // This handler never dismisses the dialog; closing it after a
                            // successful pick is left to dismissDialog.
                            mCallback?.callBack(mDateType)
                        }
                        .create()
                        .setDialogStyle(Gravity.CENTER)
        mDateBuilderDialog?.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The picker is attached to the dialog's decor view. After a month is chosen, the row
            // is updated and the dialog is shown again.
            R.id.miv_date_from -> PickViewHelper.showYearMonth(context, mDateBuilderDialog?.window?.decorView as? ViewGroup?) { time, _ ->
                mMivDateFrom?.setCenterLeftTextString(DateUtil.fmtDate(time, "yyyy-MM"))
                mDateBuilderDialog?.show()
            }
            R.id.miv_date_to -> PickViewHelper.showYearMonth(context, mDateBuilderDialog?.window?.decorView as? ViewGroup?) { time, _ ->
                mMivDateTo?.setCenterLeftTextString(DateUtil.fmtDate(time, "yyyy-MM"))
                mDateBuilderDialog?.show()
            }
        }

    }

    /**
     * Has no effect if showCustomDateDialog has never built the dialog.
     */
    fun dismissDialog() {
        mDateBuilderDialog?.dismiss()
    }
}
