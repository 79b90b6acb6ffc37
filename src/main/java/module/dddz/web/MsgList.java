/*
 * Serializable message inbox that holds read and unread messages in separate lists, along with an
 * unread count and a total count.
 */
package module.dddz.web;

import java.io.Serializable;
import java.util.List;

public class MsgList implements Serializable {

    private List<MsgInfo> readList;
    private List<MsgInfo> unReadList;
    /**
     * The two counts are stored separately from the lists. Nothing here keeps them equal to the
     * list sizes, so a list may hold only one page while the counts cover all messages.
     */
    private int unReadCount;
    private int count;

    public List<MsgInfo> getReadList() {
        return readList;
    }

    public void setReadList(List<MsgInfo> readList) {
        this.readList = readList;
    }

    public List<MsgInfo> getUnReadList() {
        return unReadList;
    }

    public void setUnReadList(List<MsgInfo> unReadList) {
        this.unReadList = unReadList;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
