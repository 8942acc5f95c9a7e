package cn.selvolix.commonbiz.util.web.response.callback;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.util.web.ApiException;

/**
 * 回调接口
 * 规定所有回调都要以此为基础
 * <p>
 * onStart 显示加载中 (开始请求时)
 * onSuccess 服务器返回需求数据
 * onError 异常走此错误处理
 * onCompleted 隐藏加载中 (请求结束)
 * ReturnCode ==0  正常请求
 * ReturnCode !=0  走onFail
 */
public interface IResponseCallBack<T> {

    /**
     * onFail receives data whose return code is not "0". onExceptionCallBack receives thrown
     * errors.
     */
    void onStart(Object tag);

    void onSuccess(Object tag, T response);

    void onError(Object tag, Throwable throwable);

    void onCompleted(Object tag);

    void onExceptionCallBack(Object tag, Throwable t);

    void onFail(Object tag, ApiException e, BaseData<T> baseData);
}
