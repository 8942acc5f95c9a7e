/*
 * Serializable holder of an auth token, a long time value and a string flag, all public fields.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class AuthTokenBean implements Serializable{
    public String authToken;
    public long lastTime;
    public String isSpeedUp;
}
