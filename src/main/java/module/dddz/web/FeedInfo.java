/*
 * Serializable feed item that bundles one joke with its list of comments and an int feed type.
 * Plain getters and setters, with no validation or copying.
 */
package module.dddz.web;

import java.io.Serializable;
import java.util.List;

public class FeedInfo implements Serializable {

    private List<CommentInfo> comments;
    private JokeInfo joke;

    /**
     * A raw int. No constants for its values are defined here.
     */
    private int feedType;

    public List<CommentInfo> getComments() {
        return comments;
    }

    public void setComments(List<CommentInfo> comments) {
        this.comments = comments;
    }

    public JokeInfo getJoke() {
        return joke;
    }

    public void setJoke(JokeInfo joke) {
        this.joke = joke;
    }

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }
}
