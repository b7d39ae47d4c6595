/*
 * Download failure reasons, each holding the id of the string resource with its user-facing
 * message, which DownloadException copies into errorResId.
 */
package com.gardatia.appmaster.common.report.download;

import com.gardatia.appmaster.R;

public enum DownloadError {
    DOWN_PARAM_NONE(R.string.down_param_none), DOWN_URL_ILLEGAL(R.string.down_url_illegal), DOWN_NET_BAD(
            R.string.down_net_bad), DOWN_SD_NOT_EXIST(R.string.down_sd_not_exist), DOWN_SD_NOT_WRITE(
            R.string.down_sd_not_write);

    public final int messageResId;

    DownloadError(int messageResId) {
        this.messageResId = messageResId;
    }
}
