// Stand-in for the YY UDB auth SDK's event types (com.yy.udbauth.AuthEvent): the events the login
// stand-in (com.hysdkproxysingle.LoginProxy) hands to its listener.
package com.yy.udbauth;

import java.util.ArrayList;
import java.util.List;

public class AuthEvent {

    /** Base of every event the sign-in service reports. */
    public static class AuthBaseEvent {
    }

    /** One verification step the service asks for before it signs the account in. */
    public static class NextVerify {
        /** 1 image code, 2 mobile token, 4 hardware token, 8 SMS code. */
        public int strategy;
        public String promptContent;

        public NextVerify(int strategy, String promptContent) {
            this.strategy = strategy;
            this.promptContent = promptContent;
        }
    }

    /** Result of a sign-in attempt: uiAction 0 signed in, 2 verification needed, other values refused. */
    public static class LoginEvent extends AuthBaseEvent {
        public int uiAction;
        public String description;
        public String uid;
        public List<NextVerify> nextVerifies = new ArrayList<>();

        public LoginEvent(int uiAction, String description, String uid) {
            this.uiAction = uiAction;
            this.description = description;
            this.uid = uid;
        }
    }
}
