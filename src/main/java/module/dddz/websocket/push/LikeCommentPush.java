/*
 * Holds the title and content text of a comment-like notification. It has the same two fields as
 * CommentJokePush and LikeJokePush, so only the class tells the kinds apart.
 */
package module.dddz.websocket.push;

import java.io.Serializable;

/**
 * Websocket push: someone liked the user's comment.
 */
public class LikeCommentPush implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
