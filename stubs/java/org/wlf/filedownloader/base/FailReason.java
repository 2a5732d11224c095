// Part of the FileDownloader replacement (org.wlf.filedownloader, wlfcolin; not served here): why
// an operation failed, as a type string plus message and cause.
package org.wlf.filedownloader.base;

public class FailReason extends Exception {
    public static final String TYPE_UNKNOWN = FailReason.class.getName() + "_TYPE_UNKNOWN";

    private final String type;

    public FailReason(String detailMessage, String type) {
        super(detailMessage);
        this.type = type;
    }

    public FailReason(Throwable cause, String type) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
