package cn.selvolix.puma.bean.common;

/**
 * State of a background job polled through /job/check (docId, status). Status "2" means the job
 * failed; any other status means it is still running or done.
 */
public class GlobalJobCheck {

    public static final String STATUS_FAIL = "2";

    public String docId;
    public String status;

    public boolean isFail() {
        return STATUS_FAIL.equals(status);
    }
}
