/*
 * Serializable holder for a comment's id, creation time and text. Its setters return this so the
 * fields can be chained in one expression.
 */
package module.dddz.web;

import java.io.Serializable;

/**
 * The fields default to 0 and null until set.
 */
public class AddComment implements Serializable{
    private long id;
    private long createTime;

    public String getText() {
        return text;
    }

    public AddComment setText(String text) {
        this.text = text;
        return this;
    }

    private String text;

    public AddComment setId(long id) {
        this.id = id;
        return this;
    }

    public AddComment setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public long getId() {

        return id;
    }

    public long getCreateTime() {
        return createTime;
    }



}
