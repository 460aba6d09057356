/*
 * Serializable description of an installable app: name, version name, package name, download url,
 * icon, briefing, version code and a download id, all kept as strings. WorkDao stores and restores
 * six of them and leaves version and briefing out of the Work table.
 */
package com.zy.locker.domain;

import java.io.Serializable;

public class ProductInfo implements Serializable {

    private static final long serialVersionUID = 5762925621539392078L;
    /**应用的名字**/
    private String name;
    /**应用的版本名字**/
    private String version;
    /**
     * Not set by either multi-argument constructor; only setPackageName fills it.
     */
    private String packageName;
    /**应用的url**/
    private String apkurl;
    /**应用的icon**/
    private String icon;
    /**简介**/
    private String briefing;
    /**版本号**/
    private String versionCode;
    /**
     * Kept as a String like versionCode and saved by WorkDao next to it.
     */
    private String downloadId;

    public ProductInfo() {
    }

    /**
     * Three-value form; every other field stays null.
     */
    public ProductInfo(String icon, String name, String apkurl) {
        this.icon = icon;
        this.name = name;
        this.apkurl = apkurl;
    }

    /**
     * packageName is not among the parameters, so it stays null after this constructor.
     */
    public ProductInfo(String name, String version, String tag, String apkurl, String icon, String briefing, String versionCode, String downloadId) {
        this.name = name;
        this.version = version;
        this.apkurl = apkurl;
        this.icon = icon;
        this.briefing = briefing;
        this.versionCode = versionCode;
        this.downloadId = downloadId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getApkurl() {
        return apkurl;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBriefing() {
        return briefing;
    }

    public void setBriefing(String briefing) {
        this.briefing = briefing;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * Lists every field except downloadId; null fields print as the text null.
     */
    @Override
    public String toString() {
        return "ProductInfo [name=" + name + ", version=" + version
                + ", packageName=" + packageName + ", apkurl=" + apkurl
                + ", icon=" + icon + ", briefing=" + briefing
                + ", versionCode=" + versionCode + "]";
    }
}
