// Stand-in for Umeng push's message (see com.umeng.message.PushAgent): the raw JSON message, with
// title and text read from its "body".
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public final String title;
    public final String text;
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        JSONObject body = raw == null ? null : raw.optJSONObject("body");
        this.title = body == null ? "" : body.optString("title");
        this.text = body == null ? "" : body.optString("text");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
