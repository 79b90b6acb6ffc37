/*
 * Wraps the data list of one feed page. The list is whatever was set or filled in, and it may be
 * null.
 */
package module.dddz.web;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the home feed.
 */
public class FeedListInfo implements Serializable {

    private List<FeedInfo> data;

    public List<FeedInfo> getData() {
        return data;
    }

    public void setData(List<FeedInfo> data) {
        this.data = data;
    }
}
