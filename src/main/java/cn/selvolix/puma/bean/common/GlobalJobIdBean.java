/*
 * Carries a single job identifier string in the public field jobId.
 */
package cn.selvolix.puma.bean.common;

public class GlobalJobIdBean {

    public String jobId;

}
