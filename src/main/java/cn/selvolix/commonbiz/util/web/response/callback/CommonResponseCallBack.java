/*
 * Ties the loading dialog to the request lifecycle: onStart shows it and onCompleted hides it. The
 * no-argument constructor uses an empty tag.
 */
package cn.selvolix.commonbiz.util.web.response.callback;

/**
 * 通用的回调,自动显示加载dialog
 */
public abstract class CommonResponseCallBack<T> extends ResponseCallBack<T> {


    public CommonResponseCallBack() {
        this("");
    }

    public CommonResponseCallBack(Object tag) {
        super(tag);
    }

    @Override
    public void onStart(Object tag) {
        showDialog();
    }

    @Override
    public void onCompleted(Object tag) {
        hideDialog();
    }

}
