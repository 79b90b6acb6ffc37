/*
 * Builds the form-field maps that ApiRequests passes to JokeApi, so every key here must match a
 * server field name. Most builders start from createParams and put literal keys with boxed values.
 * oauthLoginParams, reportParams and objectParams instead convert an object with
 * ObjectMapUtils.toMap. sessionParams reads the current login state from LoginHelper at call time.
 */
package com.dallevex.meaningjokes.biz.net;

import com.dallevex.keke.common.utils.ObjectMapUtils;
import com.dallevex.meaningjokes.biz.constant.PermissionCodes;
import com.dallevex.meaningjokes.biz.pojo.requestbody.UserOauthLoginBody;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.report.ReportInfo;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    public static Map<String, Object> createParams() {
        return new HashMap<>();
    }

    /**
     * Preloaded with three constant entries, including a fixed hyid, instead of reading
     * LoginHelper as sessionParams does.
     */
    public static Map<String, Object> baseParams() {
        Map<String, Object> params = createParams();
        params.put("bb", "bb");
        params.put("aa", "aa");
        params.put("hyid", "122");
        return params;
    }

    /**
     * The keys come from ObjectMapUtils.toMap's conversion of the body, not from literals here.
     */
    public static Map<String, Object> oauthLoginParams(UserOauthLoginBody body) {
        return ObjectMapUtils.toMap(body, false);
    }

    /**
     * All four values are read from LoginHelper at call time, so they reflect the current login
     * state.
     */
    public static Map<String, Object> sessionParams() {
        Map<String, Object> params = createParams();
        params.put("hyid", LoginHelper.getHyidString());
        params.put("token", LoginHelper.getToken());
        params.put("tokenType", LoginHelper.getTokenTypeString());
        params.put("regOrigin", LoginHelper.getLoginTypeString());
        return params;
    }

    /**
     * Example: (42, ActionTypes.ACTION_ADD_DIGG) gives {jokeId=42L, action="add_digg"}.
     */
    public static Map<String, Object> jokeActionParams(long jokeId, String action) {
        Map<String, Object> params = createParams();
        params.put("jokeId", jokeId);
        params.put("action", action);
        return params;
    }

    public static Map<String, Object> jokeIdParams(long jokeId) {
        Map<String, Object> params = createParams();
        params.put("jokeId", jokeId);
        return params;
    }

    /**
     * page is forwarded as given, with no lower bound applied.
     */
    public static Map<String, Object> commentPageParams(long jokeId, int page) {
        Map<String, Object> params = createParams();
        params.put("jokeId", jokeId);
        params.put("page", page);
        return params;
    }

    public static Map<String, Object> jokeTextParams(long jokeId, String text) {
        Map<String, Object> params = createParams();
        params.put("jokeId", jokeId);
        params.put("text", text);
        return params;
    }

    public static Map<String, Object> commentActionParams(long commentId, String action) {
        Map<String, Object> params = createParams();
        params.put("commentId", commentId);
        params.put("action", action);
        return params;
    }

    public static Map<String, Object> msgListParams(int offset, int size, int type) {
        Map<String, Object> params = createParams();
        params.put("offset", offset);
        params.put("size", size);
        params.put("type", type);
        return params;
    }

    /**
     * Always carries all four keys, so none of the four fields may be null when the request is
     * sent.
     */
    public static Map<String, Object> userInfoParams(int birthday, int gender, String nick, String avatar) {
        Map<String, Object> params = createParams();
        params.put("nick", nick);
        params.put("avatar", avatar);
        params.put("gender", gender);
        params.put("birthday", birthday);
        return params;
    }

    public static Map<String, Object> userIdParams(long userId) {
        Map<String, Object> params = createParams();
        params.put("userId", userId);
        return params;
    }

    /**
     * Example: userJokeParams(7, 2, 1, 5) gives {userId=7, page=2, pageSize=20, type=1,
     * showNum=5}; the caller cannot change pageSize.
     */
    public static Map<String, Object> userJokeParams(long userId, int page, int type, int showNum) {
        Map<String, Object> params = createParams();
        params.put("userId", userId);
        params.put("page", page);
        params.put("pageSize", PermissionCodes.PAGE_SIZE_LARGE);
        params.put("type", type);
        params.put("showNum", showNum);// 显示的个数字段
        return params;
    }

    public static Map<String, Object> nickParams(String nick) {
        Map<String, Object> params = createParams();
        params.put("nick", nick);
        return params;
    }

    public static Map<String, Object> avatarParams(String avatar) {
        Map<String, Object> params = createParams();
        params.put("avatar", avatar);
        return params;
    }

    public static Map<String, Object> genderParams(int gender) {
        Map<String, Object> params = createParams();
        params.put("gender", gender);
        return params;
    }

    public static Map<String, Object> signParams(String sign) {
        Map<String, Object> params = createParams();
        params.put("sign", sign);
        return params;
    }

    public static Map<String, Object> birthdayParams(int birthday) {
        Map<String, Object> params = createParams();
        params.put("birthday", birthday);
        return params;
    }

    public static Map<String, Object> cityParams(String city) {
        Map<String, Object> params = createParams();
        params.put("city", city);
        return params;
    }

    /**
     * Both keys are set even when only one value changes.
     */
    public static Map<String, Object> locationParams(String city, String country) {
        Map<String, Object> params = createParams();
        params.put("city", city);
        params.put("country", country);
        return params;
    }

    public static Map<String, Object> reportParams(ReportInfo reportInfo) {
        return ObjectMapUtils.toMap(reportInfo);
    }

    /**
     * The ids go comma-separated under jokeId, e.g. "3,5". With no ids, the returned map is empty.
     */
    public static Map<String, Object> jokeIdsParams(long... jokeIds) {
        Map<String, Object> params = createParams();
        for (long id : jokeIds) {
            // Each pass re-reads and replaces the whole string, so the ids keep their order and
            // duplicates stay.
            Object ids = params.get("jokeId");
            params.put("jokeId", ids == null ? String.valueOf(id) : ids + "," + id);
        }
        return params;
    }

    /**
     * A generic form of reportParams for any object; the map's contents depend entirely on
     * ObjectMapUtils.toMap.
     */
    public static Map<String, Object> objectParams(Object object) {
        return ObjectMapUtils.toMap(object);
    }
}
