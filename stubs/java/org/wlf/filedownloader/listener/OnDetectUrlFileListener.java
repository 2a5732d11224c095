// Part of the FileDownloader replacement (org.wlf.filedownloader, wlfcolin; not served here): only
// the fail reason type the app compares against (this replacement detects no URLs on its own).
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.base.FailReason;

public interface OnDetectUrlFileListener {
    class DetectUrlFileFailReason extends FailReason {
        public static final String TYPE_URL_FILE_NOT_EXIST = DetectUrlFileFailReason.class.getName() + "_TYPE_URL_FILE_NOT_EXIST";

        public DetectUrlFileFailReason(String detailMessage, String type) {
            super(detailMessage, type);
        }
    }
}
