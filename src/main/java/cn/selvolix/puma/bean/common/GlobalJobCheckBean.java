/*
 * Wraps the job status record in the public field job.
 */
package cn.selvolix.puma.bean.common;

public class GlobalJobCheckBean {
    /**
     * docId : 20170613-todgyWE7
     * status : 0
     */

    public GlobalJobCheck job;

}
