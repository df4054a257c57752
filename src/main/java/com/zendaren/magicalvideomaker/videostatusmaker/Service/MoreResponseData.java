/*
 * Wrapper for the more-apps reply: a typed payload plus a nested Update record. Both are read-only
 * holders that are filled by deserialization. Any field missing from the reply stays null, or 0
 * for the int fields.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Service;

/**
 * The more-apps answer: the apps under "data" and the latest release under "update".
 */
public class MoreResponseData<T> {
    private T data;
    private Update update;

    public T getData() {
        return this.data;
    }

    public Update getUpdate() {
        return this.update;
    }

    public static class Update {
        private String url;
        private int status;
        private String message;
        /**
         * The snake_case name is mirrored by the getter below.
         */
        private int version_code;

        public String getUrl() {
            return this.url;
        }

        public int getStatus() {
            return this.status;
        }

        public String getMessage() {
            return this.message;
        }

        public int getVersion_code() {
            return this.version_code;
        }
    }
}
