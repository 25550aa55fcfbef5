/*
 * Serializable description of one update offer: its version code and name, download URL, expected
 * MD5 and size, release notes, a forced flag and a report URL for checksum failures. UpdateHandler
 * compares the version code with the installed one and uses the forced flag to choose the update
 * level. DownloadCallback verifies the downloaded file against the MD5 only while valid is true
 * and the MD5 is non-empty.
 */
package unnamed;

import java.io.Serializable;

public final class UpdateInfo implements Serializable {
    private boolean forced;
    private int latestVersionCode;
    private int mode;
    private String md5;
    private long size;
    private String url;
    private String versionName;
    private String content;
    private boolean silent;
    /**
     * Defaults to true, so the MD5 check applies unless setValid(false) is called.
     */
    private boolean valid = true;
    /**
     * Target of a report request when a downloaded file fails the MD5 check; if it is null or
     * empty, nothing is reported.
     */
    private String reportUrl;

    public final String getVersionName() {
        return versionName;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final int getLatestVersionCode() {
        return latestVersionCode;
    }

    public final void setLatestVersionCode(int latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public final boolean isForced() {
        return forced;
    }

    public final void setForced(boolean forced) {
        this.forced = forced;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final boolean isSilent() {
        return silent;
    }

    public final void setSilent(boolean silent) {
        this.silent = silent;
    }

    public final String getMd5() {
        return md5;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final boolean isValid() {
        return valid;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    public final String getReportUrl() {
        return reportUrl;
    }

    public final void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
