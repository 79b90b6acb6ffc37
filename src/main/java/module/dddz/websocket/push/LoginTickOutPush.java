package module.dddz.websocket.push;

/**
 * Websocket push: the session was taken over by a login elsewhere.
 */
public class LoginTickOutPush {
}
