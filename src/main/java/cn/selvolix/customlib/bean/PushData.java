/*
 * Serializable holder for a push message: its id, module, text, url, action id and adTipcombId,
 * each with a plain getter and setter.
 */
package cn.selvolix.customlib.bean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public class PushData implements Serializable {
    /**
     * Module name constants; nothing in this class compares msgModule with them, so any string can
     * be stored.
     */
    public static final String MESSAGE_MODULE_MESSAGE = "message";
    public static final String MESSAGE_MODULE_NOTE = "note";
    public static final String MESSAGE_MODULE_QUESTION = "question";
    public static final String MESSAGE_MODULE_VIP = "vip";
    public static final String MESSAGE_MODULE_OPEN = "open";
    public static final String MESSAGE_MODULE_SERVICE = "service";
    public static final String MESSAGE_MODULE_INDEX = "index";
    public static final String MESSAGE_MODULE_PRESENT = "present";

    public static final String MESSAGE_MODULE_PUSH = "push";

    private String messageId;
    private String msgModule;
    private String msg;
    private String adTipcombId;
    /**
     * Package-private, unlike the other fields, and 0 until set.
     */
    int actionid;
    private String url;

    public String getAdTipcombId() {
        return adTipcombId;
    }

    public void setAdTipcombId(String adTipcombId) {
        this.adTipcombId = adTipcombId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getActionid() {
        return actionid;
    }

    public void setActionid(int actionid) {
        this.actionid = actionid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsgModule() {
        return msgModule;
    }

    public void setMsgModule(String msgModule) {
        this.msgModule = msgModule;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time; its int fields are
     * implicitly public static final, so they can be read as PushData.EventType.NOTIFY_CLICK.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
        int NOTIFY_CLICK = 90002;
        int NOTIFY_SHOW = 90003;
    }
}
