/*
 * Base for bottom sheet dialogs whose content comes from the layout returned by getLayoutRes. The
 * dialog is built in onCreateDialog: setContent takes the dialog from the superclass, inflates the
 * layout into it and finds the BottomSheetBehavior from the content view's parent. That parent is
 * then made transparent. onCreateView runs after the dialog exists, so the initView, initData and
 * initEvent hooks can already reach the content through findViewById. A loading dialog can be
 * shown and hidden over the sheet.
 */
package cn.selvolix.commonbiz.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.selvolix.commonbiz.support.helper.LoadingDialogHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    protected Context mContext;
    protected BottomSheetBehavior mBehavior;
    protected BottomSheetDialog mDialog;
    protected View mContentView;
    protected BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback;
    protected LoadingDialogHelper mDialogHelper;
    protected DialogInterface.OnDismissListener mOnDismissListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The behavior comes from the parent that setContentView wraps around the layout, so it can be
     * found only after that call. The callback from setBottomSheetCallback is attached here, so it
     * must be set before the dialog is created.
     */
    protected void setContent(int contentId, Bundle savedInstanceState) {
        mDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        mContentView = View.inflate(getContext(), contentId, null);
        mDialog.setContentView(mContentView);
        mBehavior = BottomSheetBehavior.from((View) mContentView.getParent());
        if (mBottomSheetCallback != null) {
            mBehavior.addBottomSheetCallback(mBottomSheetCallback);
        }
    }

    protected void initView(View rootView) {

    }

    protected void initData(View rootView) {

    }

    protected void initEvent(View rootView) {

    }

    /**
     * Subclasses override this. The default 0 names no layout, so inflating it fails.
     */
    protected int getLayoutRes() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is whatever the superclass returns, not mContentView. The inflated layout is
        // reached through findViewById.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initView(rootView);
        initData(rootView);
        initEvent(rootView);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setContent(getLayoutRes(), savedInstanceState);
        ViewParent parent = mContentView.getParent();
        if (parent != null) {
            ((View) parent).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        return mDialog;
    }

    public BottomSheetBehavior getBehavior() {
        return mBehavior;
    }

    public void setBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        this.mBottomSheetCallback = callback;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    public void showDialog(String msg) {
        // Created on first use with the context stored in onAttach.
        if (mDialogHelper == null) {
            mDialogHelper = new LoadingDialogHelper(mContext);
        }
        mDialogHelper.showDialog(msg);
    }

    public void hideDialog() {
        if (mDialogHelper != null) {
            mDialogHelper.dismissDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the callback added in setContent, which is the one still in the field unless
        // setBottomSheetCallback was called again.
        if (mBottomSheetCallback != null) {
            mBehavior.removeBottomSheetCallback(mBottomSheetCallback);
        }
    }
}
