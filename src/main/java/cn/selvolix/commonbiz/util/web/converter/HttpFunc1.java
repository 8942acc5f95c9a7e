/*
 * Chains a second request after a response: a successful BaseData is replaced by the stream from
 * returnObservable, and any other response fails the stream with an ApiException built from its
 * return code.
 */
package cn.selvolix.commonbiz.util.web.converter;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.util.web.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

@Deprecated
public abstract class HttpFunc1<T, R> implements Function<BaseData<T>, Observable<BaseData<R>>> {
    protected HttpFunc1(){
        super();
    }

    @Override
    public Observable<BaseData<R>> apply(BaseData<T> data) {
        if (data.isSuccess()) {
            return returnObservable();
        } else {
            return Observable.error(new ApiException(data.getReturnCode(), data.getReturnCode()));
        }
    }

    public abstract Observable<BaseData<R>> returnObservable();
}
