// Stand-in for the Huya/YY login SDK proxy (com.hysdkproxysingle.LoginProxy): a plain in-memory
// sign-in service. It holds a few accounts (name + SHA-1 password, same users as the joke server
// stand-in's data), refuses others, asks some accounts for one verification step, hands out the
// token the joke server's /user/oauth/login accepts ("tok-<uid>") and keeps the session in the
// app's SharedPreferences so an auto login after a restart finds it.
package com.hysdkproxysingle;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.udbauth.AuthEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginProxy {

    /** Receives every event of a sign-in attempt. */
    public interface AuthListener {
        void onAuthEvent(AuthEvent.AuthBaseEvent event);
    }

    /** The session token for an app id. */
    public static class DefaultToken {
        private final String token;
        private final int tokenType;

        DefaultToken(String token, int tokenType) {
            this.token = token;
            this.tokenType = tokenType;
        }

        public String getToken() {
            return token;
        }

        public int getTokenType() {
            return tokenType;
        }
    }

    static class Account {
        final long uid;
        final String name;
        String sha1Password;
        /** 0: none, else the AuthEvent.NextVerify strategy asked for once per sign-in. */
        final int verifyStrategy;

        Account(long uid, String name, String sha1Password, int verifyStrategy) {
            this.uid = uid;
            this.name = name;
            this.sha1Password = sha1Password;
            this.verifyStrategy = verifyStrategy;
        }
    }

    public static final int TOKEN_TYPE = 1;
    /** The code every verification step accepts. */
    public static final String VERIFY_CODE = "1234";
    private static final String PREFS = "hysdk_login_proxy";
    /** SHA-1 of "123456". */
    private static final String PWD_123456 = "7c4a8d09ca3762af61e59520943dc26494f8941b";

    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, Account> THIRD_ACCOUNTS = new LinkedHashMap<>();

    static {
        add(new Account(1001, "joker", PWD_123456, 0));
        add(new Account(1002, "imgverify", PWD_123456, 1));
        add(new Account(1003, "mobtoken", PWD_123456, 2));
        add(new Account(1004, "hwtoken", PWD_123456, 4));
        add(new Account(1005, "smsverify", PWD_123456, 8));
        THIRD_ACCOUNTS.put("wechat", new Account(1006, "wx_joker", "", 0));
        THIRD_ACCOUNTS.put("qq", new Account(1007, "qq_joker", "", 0));
    }

    private static void add(Account account) {
        ACCOUNTS.put(account.name, account);
    }

    private static LoginProxy instance;

    private Context context;
    private AuthListener listener;
    private long uid;
    private boolean login;

    public static synchronized LoginProxy getInstance() {
        if (instance == null) {
            instance = new LoginProxy();
        }
        return instance;
    }

    public static boolean isLogin() {
        return getInstance().login;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAuthListener(AuthListener listener) {
        this.listener = listener;
    }

    public long getUid() {
        return login ? uid : 0;
    }

    /** Signs in with account name and SHA-1 password; accounts with a verify strategy ask for it first. */
    public void login(String name, String sha1Password) {
        Account account = ACCOUNTS.get(name);
        if (account == null || !account.sha1Password.equalsIgnoreCase(sha1Password == null ? "" : sha1Password)) {
            post(new AuthEvent.LoginEvent(1, "账号或密码错误", "0"));
            return;
        }
        if (account.verifyStrategy != 0) {
            AuthEvent.LoginEvent event = new AuthEvent.LoginEvent(2, "需要验证", String.valueOf(account.uid));
            event.nextVerifies.add(new AuthEvent.NextVerify(account.verifyStrategy, promptFor(account.verifyStrategy)));
            post(event);
            return;
        }
        signIn(account);
    }

    /** Answers a verification step: the account, its password and the strategy's code must match. */
    public void verify(String name, String sha1Password, int strategy, String code) {
        Account account = ACCOUNTS.get(name);
        if (account == null || !account.sha1Password.equalsIgnoreCase(sha1Password == null ? "" : sha1Password)) {
            post(new AuthEvent.LoginEvent(1, "账号或密码错误", "0"));
        } else if (account.verifyStrategy != strategy || !VERIFY_CODE.equals(code)) {
            post(new AuthEvent.LoginEvent(3, "验证码错误", String.valueOf(account.uid)));
        } else {
            signIn(account);
        }
    }

    /** Signs in the account linked to a third-party platform ("wechat" or "qq") once it granted access. */
    public void thirdLogin(String platform, String openId) {
        Account account = THIRD_ACCOUNTS.get(platform);
        if (account == null || openId == null || openId.length() == 0) {
            post(new AuthEvent.LoginEvent(1, "第三方登录失败", "0"));
            return;
        }
        signIn(account);
    }

    /** Registers a new account; returns an empty string on success, else the reason. */
    public String register(String name, String sha1Password) {
        if (name == null || name.length() == 0 || sha1Password == null || sha1Password.length() == 0) {
            return "账号或密码为空";
        }
        if (ACCOUNTS.containsKey(name)) {
            return "账号已存在";
        }
        long uid = 1100 + ACCOUNTS.size();
        add(new Account(uid, name, sha1Password, 0));
        return "";
    }

    /** Sets a new password once the SMS code matches; returns an empty string on success, else the reason. */
    public String resetPassword(String name, String smsCode, String sha1Password) {
        Account account = ACCOUNTS.get(name);
        if (account == null) {
            return "账号不存在";
        }
        if (!VERIFY_CODE.equals(smsCode)) {
            return "验证码错误";
        }
        if (sha1Password == null || sha1Password.length() == 0) {
            return "密码为空";
        }
        account.sha1Password = sha1Password;
        return "";
    }

    /** Restores the session saved by the last sign-in; false when there is none. */
    public boolean autoLogin() {
        if (context == null) {
            return false;
        }
        long saved = prefs().getLong("uid", 0);
        if (saved > 0) {
            uid = saved;
            login = true;
        }
        return login;
    }

    public void logout() {
        login = false;
        uid = 0;
        if (context != null) {
            prefs().edit().clear().apply();
        }
    }

    public DefaultToken getDefaultToken(String appId) {
        return new DefaultToken(login ? "tok-" + uid : "", TOKEN_TYPE);
    }

    private void signIn(Account account) {
        uid = account.uid;
        login = true;
        if (context != null) {
            prefs().edit().putLong("uid", uid).apply();
        }
        post(new AuthEvent.LoginEvent(0, "", String.valueOf(account.uid)));
    }

    private String promptFor(int strategy) {
        switch (strategy) {
            case 1:
                return "请输入图片验证码";
            case 2:
                return "请输入手机令牌";
            case 4:
                return "请输入硬件令牌";
            default:
                return "请输入短信验证码";
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void post(AuthEvent.AuthBaseEvent event) {
        if (listener != null) {
            listener.onAuthEvent(event);
        }
    }
}
