// Stand-in for Huawei HMS Push's message (HMS is served by no registry here): the data payload a push would carry.
package com.huawei.hms.push;

public class RemoteMessage {

    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    /** The payload, a JSON string. */
    public String getData() {
        return data;
    }
}
