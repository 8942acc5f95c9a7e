/*
 * Declares the Retrofit endpoints the request helpers call. Every method takes its target through
 * @Url, so one interface serves any path, and each returns the raw ResponseBody as an RxJava
 * Observable for the caller to parse. Parameters travel as a query map for GET and plain DELETE,
 * as form fields for form POST and PUT, as a converter-serialized body for the Json variants, and
 * as multipart parts for uploads.
 */
package cn.selvolix.commonbiz.util.web.manager;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Methods are grouped by HTTP verb; a Json suffix means the map is sent as the request body
 * instead of as query or form fields.
 */
public interface ApiService {

    /*************************************** GET请求 ****************************************/

    @GET
    Observable<ResponseBody> executeGet(@Url String url, @QueryMap() Map<String, Object> params);

    /**
     * A GET has no body, so this Content-Type header only labels the request; the parameters still
     * go into the query string.
     */
    @GET
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> executeGetJson(@Url String url, @QueryMap() Map<String, Object> params);

    /*************************************** POST请求 ****************************************/

    @POST
    @FormUrlEncoded
    Observable<ResponseBody> executePost(@Url String url, @FieldMap() Map<String, Object> params);

    /**
     * Same form-encoded POST as executePost; the two differ only in name.
     */
    @POST
    @FormUrlEncoded
    Observable<ResponseBody> executePost2(@Url String url, @FieldMap() Map<String, Object> params);

    /**
     * The map is serialized as the request body by whichever converter the Retrofit instance was
     * built with.
     */
    @POST
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> executePostJson(@Url String url, @Body() Map<String, Object> params);

    /*************************************** PUT请求 ****************************************/

    @PUT
    @FormUrlEncoded
    Observable<ResponseBody> executePut(@Url String url, @FieldMap() Map<String, Object> params);

    /**
     * JSON-body PUT, used by the Json helpers for method code 2.
     */
    @PUT
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> executePutJson(@Url String url, @Body() Map<String, Object> params);

    /*************************************** DELETE请求 ****************************************/

    @DELETE
    Observable<ResponseBody> executeDelete(@Url String url, @QueryMap() Map<String, Object> params);

    @HTTP(method = "DELETE", hasBody = true)
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> executeDeleteJson(@Url String url, @Body() Map<String, Object> params);

    /*************************************** 文件上传 ****************************************/

    @POST
    Observable<ResponseBody> uploadFile(@Url String url, @QueryMap() Map<String, Object> params, @Body() RequestBody requestBody);

    /**
     * Each map entry becomes one part, named by its key.
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFileWithPartMap(@Url String url, @PartMap() Map<String, RequestBody> partMap);

    /**
     * Parts are prebuilt by the caller, so names, file names and media types are already set.
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFileWithPartList(@Url String url, @Part() List<MultipartBody.Part> partList);

    /**
     * Single-part form of the list upload above.
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFileWithPart(@Url String url, @Part() MultipartBody.Part part);

    /*************************************** 文件下载 ****************************************/

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

}
