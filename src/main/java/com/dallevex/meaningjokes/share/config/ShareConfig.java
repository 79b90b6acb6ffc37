/*
 * Share request built with a builder. Builder collects the title, text, URL, image URL, listener
 * and type through chained setters. build copies those values into a ShareConfig, which has no
 * setters. type starts at -1 in both classes, so a config built without setType keeps -1, which
 * matches none of the TYPE_ constants 0 to 4. ShareType is a source-retention annotation that
 * marks int type parameters and lists no allowed values.
 */
package com.dallevex.meaningjokes.share.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareConfig {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_START = 1;
    public static final int TYPE_RESULT = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_CANCEL = 4;

    public static class Builder {

        private String title;
        private String text;
        private String url;
        private String imageUrl;

        private ShareListener listener;

        private
        @ShareConfig.ShareType
        int type = -1;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setListener(ShareListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Accepts any int; nothing checks it against the TYPE_ constants.
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }


        /**
         * One builder can produce several configs, each a snapshot of the builder's values at the
         * moment build is called.
         */
        public ShareConfig build() {
            return new ShareConfig(this);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }


    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private ShareListener listener;

    private
    @ShareType
    int type = -1;

    /**
     * Copies the builder's references, so later setter calls on the builder do not change this
     * config.
     */
    public ShareConfig(Builder builder) {
        this.title = builder.title;
        this.text = builder.text;
        this.url = builder.url;
        this.imageUrl = builder.imageUrl;
        this.listener = builder.listener;
        this.type = builder.type;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ShareListener getListener() {
        return listener;
    }
}
