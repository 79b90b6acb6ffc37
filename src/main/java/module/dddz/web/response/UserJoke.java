/*
 * Serializable page of a user's feed items, with its page size and type. It also carries the
 * user's publish, digg and comment counts. The items live in one list that can be read or replaced
 * through either getData/setData or getList/setList.
 */
package module.dddz.web.response;

import java.io.Serializable;
import java.util.List;

import module.dddz.web.FeedInfo;

public class UserJoke implements Serializable {

    private int pageSize;
    private int publishCount;
    private int diggCount;
    private int commentCount;
    private int type;
    /**
     * The one field behind both accessor pairs. A list set through setList is what getData
     * returns, and the other way round.
     */
    private List<FeedInfo> data;

    public int getPageSize() {
        return pageSize;
    }

    public UserJoke setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public List<FeedInfo> getData() {
        return data;
    }

    public UserJoke setData(List<FeedInfo> list) {
        this.data = list;
        return this;
    }

    /**
     * These counts are stored separately and are not derived from the size of data.
     */
    public int getPublishCount() {
        return publishCount;
    }

    public UserJoke setPublishCount(int publishCount) {
        this.publishCount = publishCount;
        return this;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public UserJoke setDiggCount(int diggCount) {
        this.diggCount = diggCount;
        return this;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public UserJoke setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        return this;
    }

    public int getType() {
        return type;
    }

    public UserJoke setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Alias for getData that returns the same list reference.
     */
    public List<FeedInfo> getList() {
        return data;
    }

    /**
     * Alias for setData. It replaces the same field rather than adding to it.
     */
    public UserJoke setList(List<FeedInfo> list) {
        this.data = list;
        return this;
    }

}
