/*
 * Retrofit service interface for the joke server. Each method is a POST to a path that begins with
 * "/", so Retrofit resolves it against the host root of the base URL and drops any path segment in
 * BASE_URL. Methods that take a map are @FormUrlEncoded and send each entry as a form field. The
 * three without parameters post no fields. Every response is wrapped in HttpResult, which
 * ApiRequests unwraps or passes on.
 */
package com.dallevex.meaningjokes.biz.net;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import module.dddz.web.AddComment;
import module.dddz.web.CommentInfo;
import module.dddz.web.FeedInfo;
import module.dddz.web.FeedListInfo;
import module.dddz.web.GlobalConfig;
import module.dddz.web.HttpResult;
import module.dddz.web.LoginUserInfo;
import module.dddz.web.MsgCount;
import module.dddz.web.MsgList;
import module.dddz.web.UserInfo;
import module.dddz.web.response.UserJoke;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JokeApi {

    @POST("/content/page/list")
    Observable<HttpResult<FeedListInfo>> getFeedList();

    /**
     * Receives either the OAuth body fields or the stored session fields, depending on how
     * ApiRequests.login was called.
     */
    @FormUrlEncoded
    @POST("/user/oauth/login")
    Observable<HttpResult<LoginUserInfo>> login(@FieldMap Map<String, Object> params);

    @POST("/user/global/list")
    Observable<HttpResult<GlobalConfig>> getGlobalConfig();

    @FormUrlEncoded
    @POST("/content/joke/info")
    Observable<HttpResult<FeedInfo>> getJokeInfo(@FieldMap Map<String, Object> params);

    @POST("/user/msg/count")
    Observable<HttpResult<MsgCount>> getMsgCount();

    /**
     * The payload is the comment list itself, not a wrapper object.
     */
    @FormUrlEncoded
    @POST("/content/comment/list")
    Observable<HttpResult<List<CommentInfo>>> getCommentList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/content/comment/add")
    Observable<HttpResult<AddComment>> addComment(@FieldMap Map<String, Object> params);

    /**
     * addOpt, opt and delOpt all take the same jokeId/action fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("/content/joke/addOpt")
    Observable<HttpResult<Object>> addJokeOpt(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/content/joke/opt")
    Observable<HttpResult<Object>> jokeOpt(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/content/joke/delOpt")
    Observable<HttpResult<Object>> delJokeOpt(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/content/comment/addOpt")
    Observable<HttpResult<Object>> addCommentOpt(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/content/comment/delOpt")
    Observable<HttpResult<Object>> delCommentOpt(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/user/msg/list")
    Observable<HttpResult<MsgList>> getMsgList(@FieldMap Map<String, Object> params);

    /**
     * Shared by every profile update in ApiRequests; keys missing from the map are simply not
     * sent.
     */
    @FormUrlEncoded
    @POST("/user/info/update")
    Observable<HttpResult<Object>> updateUserInfo(@FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("/user/info/detail")
    Observable<HttpResult<UserInfo>> getUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/user/opt/detail")
    Observable<HttpResult<UserJoke>> getUserJoke(@FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("/user/global/expose")
    Observable<HttpResult<Object>> exposeGlobal(@FieldMap Map<String, Object> params);

    /**
     * Expects jokeId as one comma-joined string, e.g. "3,5".
     */
    @FormUrlEncoded
    @POST("/user/joke/del")
    Observable<HttpResult<Object>> deleteUserJoke(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/user/joke/add")
    Observable<HttpResult<Object>> addUserJoke(@FieldMap Map<String, Object> params);
}
