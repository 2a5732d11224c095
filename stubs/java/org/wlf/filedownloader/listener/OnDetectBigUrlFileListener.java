// Part of the FileDownloader replacement (org.wlf.filedownloader, wlfcolin; not served here): only
// the fail reason type the app compares against (this replacement detects no URLs on its own).
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.base.FailReason;

public interface OnDetectBigUrlFileListener {
    class DetectBigUrlFileFailReason extends FailReason {
        public static final String TYPE_URL_FILE_NOT_EXIST = DetectBigUrlFileFailReason.class.getName() + "_TYPE_URL_FILE_NOT_EXIST";

        public DetectBigUrlFileFailReason(String detailMessage, String type) {
            super(detailMessage, type);
        }
    }
}
