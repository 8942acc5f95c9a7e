/*
 * Turns raw HTTP response bodies into BaseData envelopes inside an RxJava chain. Each handleResult
 * transformer flatMaps every ResponseBody: it reads the body as text, copies the top-level
 * returnCode, returnMsg, subCode and optional pageInfo, then parses returnData with a lenient Gson
 * into the caller's type. The envelope is re-emitted through createData as a one-item stream, and
 * any failure on the way becomes a SystemException error item rather than a thrown exception.
 */
package cn.selvolix.commonbiz.util.web.converter;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.BaseData;
import cn.selvolix.commonbiz.bean.BasePageData;
import cn.selvolix.commonbiz.util.web.SystemException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RxHelper{
    /**
     * Use this overload when T is a plain class; for generic payloads such as a list of beans a
     * Class cannot carry the element type, so use the overload that also takes a Type.
     */
    public static <T> ObservableTransformer<ResponseBody, BaseData<T>> handleResult(final Class<T> classOfT) {
        return new ObservableTransformer<ResponseBody, BaseData<T>>() {

            @Override
            public Observable<BaseData<T>> apply(Observable<ResponseBody> tObservable) {
                return tObservable.flatMap(new Function<ResponseBody, Observable<BaseData<T>>>() {
                    @Override
                    public Observable<BaseData<T>> apply(ResponseBody responseBody) {
                        try {
                            // bytes() buffers the whole body in memory and closes it, so the body
                            // can be read only once; the text is decoded with the platform default
                            // charset.
                            String responseString = new String(responseBody.bytes());
                            // A new Gson is built for every response, so no parser state is shared
                            // between emissions; it writes nulls and installs the two tolerant
                            // adapters below.
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeHierarchyAdapter(List.class, new JsonDeserializer<List<?>>() {
                                        @Override
                                        public List<?> deserialize(com.google.gson.JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                            // A List-typed field whose JSON is not an array, such
                                            // as an object or a string, becomes an empty list
                                            // instead of failing the whole parse; arrays go to a
                                            // plain Gson without these adapters, so strings inside
                                            // them are not converted.
                                            if (json.isJsonArray()) {
                                                return new Gson().fromJson(json, typeOfT);
                                            } else {
                                                return Collections.emptyList();
                                            }
                                        }
                                    })
                                    .registerTypeHierarchyAdapter(String.class, new com.google.gson.JsonDeserializer<String>() {
                                        @Override
                                        public String deserialize(com.google.gson.JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                            // A blank JSON string such as "" is stored as Java
                                            // null, so callers should test String fields for null
                                            // rather than for emptiness.
                                            if (TextUtils.isEmpty(json.getAsString()))
                                                return null;
                                            return json.getAsString();
                                        }
                                    })
                                    .create();
                            BaseData<T> result = new BaseData<>();
                            JSONObject jsonObject = new JSONObject(responseString);
                            String returnCode = jsonObject.optString("returnCode");
                            // optString gives "" for a missing key but the text "null" for a JSON
                            // null value, so both end up as an empty string; for example
                            // {"returnCode":null} yields "".
                            result.setReturnCode(TextUtils.equals("null", returnCode)? "" : returnCode);
                            String returnMsg = jsonObject.optString("returnMsg");
                            result.setReturnMsg(TextUtils.equals("null", returnMsg)? "" : returnMsg);
                            String subCode = jsonObject.optString("subCode");
                            result.setSubCode(TextUtils.equals("null", subCode)? "" : subCode);
                            // For an object or array value optString returns its JSON text, which
                            // Gson parses again below.
                            String returnData = jsonObject.optString("returnData");
                            // pageInfo is set only when the key is present and left unset
                            // otherwise.
                            if (jsonObject.has("pageInfo")){
                                result.setPageInfo(gson.fromJson(jsonObject.optString("pageInfo"), BasePageData.PageInfo.class));
                            }
                            // A String payload is taken as the raw text without Gson, so a
                            // returnData object arrives as its JSON text rather than being
                            // converted.
                            if (!classOfT.equals(String.class)){
                                T data = gson.fromJson(returnData, classOfT);
                                result.setReturnData(data);
                            } else {
                                // The cast holds because classOfT is String.class in this branch;
                                // as above, a JSON null becomes an empty string.
                                result.setReturnData((T) (TextUtils.equals("null", returnData)? "" : returnData));
                            }
                            return createData(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Failures from reading the body, building the JSONObject or Gson
                            // parsing all land here and are emitted as a SystemException with an
                            // empty code and the exception's message, so subscribers and retry
                            // handlers see them through onError.
                            return Observable.error(new SystemException("", e.getMessage()));
                        }
                    }
                });
            }
        };
    }

    /**
     * Same pipeline as the single-argument overload, but returnData is parsed with type, which can
     * describe generic payloads; classOfT only selects the String branch.
     */
    public static <T> ObservableTransformer<ResponseBody, BaseData<T>> handleResult(final Class<T> classOfT , final Type type) {
        return new ObservableTransformer<ResponseBody, BaseData<T>>() {

            @Override
            public Observable<BaseData<T>> apply(Observable<ResponseBody> tObservable) {
                return tObservable.flatMap(new Function<ResponseBody, Observable<BaseData<T>>>() {
                    @Override
                    public Observable<BaseData<T>> apply(ResponseBody responseBody) {
                        try {
                            String responseString = new String(responseBody.bytes());
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeHierarchyAdapter(List.class, new JsonDeserializer<List<?>>() {
                                        @Override
                                        public List<?> deserialize(com.google.gson.JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                            if (json.isJsonArray()) {
                                                return new Gson().fromJson(json, typeOfT);
                                            } else {
                                                return (List<?>) Collections.emptyList();
                                            }
                                        }
                                    })
                                    .registerTypeHierarchyAdapter(String.class, new com.google.gson.JsonDeserializer<String>() {
                                        @Override
                                        public String deserialize(com.google.gson.JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                                            if (TextUtils.isEmpty(json.getAsString()))
                                                return null;
                                            return json.getAsString();
                                        }
                                    })
                                    .create();
                            BaseData<T> result = new BaseData<>();
                            JSONObject jsonObject = new JSONObject(responseString);
                            String returnCode = jsonObject.optString("returnCode");
                            result.setReturnCode(TextUtils.equals("null", returnCode)? "" : returnCode);
                            String returnMsg = jsonObject.optString("returnMsg");
                            result.setReturnMsg(TextUtils.equals("null", returnMsg)? "" : returnMsg);
                            String subCode = jsonObject.optString("subCode");
                            result.setSubCode(TextUtils.equals("null", subCode)? "" : subCode);
                            String returnData = jsonObject.optString("returnData");
                            if (jsonObject.has("pageInfo")){
                                result.setPageInfo(gson.fromJson(jsonObject.optString("pageInfo"), BasePageData.PageInfo.class));
                            }
                            if (!classOfT.equals(String.class)){
                                // Parsing by type keeps generic arguments, so a Type for a list of
                                // some bean yields bean elements rather than maps.
                                T data = gson.fromJson(returnData, type);
                                result.setReturnData(data);
                            } else {
                                result.setReturnData((T) (TextUtils.equals("null", returnData)? "" : returnData));
                            }
                            return createData(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.error(new SystemException("", e.getMessage()));
                        }
                    }
                });
            }
        };
    }


    /**
     * Wraps an already-built envelope as a stream that, for each subscriber, emits it once and
     * completes synchronously on the subscribing thread.
     */
    public static <T> Observable<BaseData<T>> createData(final BaseData<T> data) {
        return Observable.unsafeCreate(new ObservableSource<BaseData<T>>() {
            @Override
            public void subscribe(Observer<? super BaseData<T>> observer) {
                observer.onNext(data);
                observer.onComplete();
            }
        });
    }

}
