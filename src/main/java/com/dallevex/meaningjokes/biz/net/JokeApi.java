package com.dallevex.meaningjokes.biz.net;

import io.reactivex.w;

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

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;

public interface JokeApi {

    @o(a = "/content/page/list")
    w<HttpResult<FeedListInfo>> getFeedList();

    @e
    @o(a = "/user/oauth/login")
    w<HttpResult<LoginUserInfo>> login(@d Map<String, Object> params);

    @o(a = "/user/global/list")
    w<HttpResult<GlobalConfig>> getGlobalConfig();

    @e
    @o(a = "/content/joke/info")
    w<HttpResult<FeedInfo>> getJokeInfo(@d Map<String, Object> params);

    @o(a = "/user/msg/count")
    w<HttpResult<MsgCount>> getMsgCount();

    @e
    @o(a = "/content/comment/list")
    w<HttpResult<List<CommentInfo>>> getCommentList(@d Map<String, Object> params);

    @e
    @o(a = "/content/comment/add")
    w<HttpResult<AddComment>> addComment(@d Map<String, Object> params);

    @e
    @o(a = "/content/joke/addOpt")
    w<HttpResult<Object>> addJokeOpt(@d Map<String, Object> params);

    @e
    @o(a = "/content/joke/opt")
    w<HttpResult<Object>> jokeOpt(@d Map<String, Object> params);

    @e
    @o(a = "/content/joke/delOpt")
    w<HttpResult<Object>> delJokeOpt(@d Map<String, Object> params);

    @e
    @o(a = "/content/comment/addOpt")
    w<HttpResult<Object>> addCommentOpt(@d Map<String, Object> params);

    @e
    @o(a = "/content/comment/delOpt")
    w<HttpResult<Object>> delCommentOpt(@d Map<String, Object> params);

    @e
    @o(a = "/user/msg/list")
    w<HttpResult<MsgList>> getMsgList(@d Map<String, Object> params);

    @e
    @o(a = "/user/info/update")
    w<HttpResult<Object>> updateUserInfo(@d Map<String, Object> params);


    @e
    @o(a = "/user/info/detail")
    w<HttpResult<UserInfo>> getUserInfo(@d Map<String, Object> params);

    @e
    @o(a = "/user/opt/detail")
    w<HttpResult<UserJoke>> getUserJoke(@d Map<String, Object> params);


    @e
    @o(a = "/user/global/expose")
    w<HttpResult<Object>> exposeGlobal(@d Map<String, Object> params);

    @e
    @o(a = "/user/joke/del")
    w<HttpResult<Object>> deleteUserJoke(@d Map<String, Object> params);

    @e
    @o(a = "/user/joke/add")
    w<HttpResult<Object>> addUserJoke(@d Map<String, Object> params);
}
