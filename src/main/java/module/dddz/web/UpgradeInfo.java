/*
 * Serializable upgrade notice that carries a force flag, tips text and a download URL.
 */
package module.dddz.web;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {

    /**
     * Stored as an int rather than a boolean; no values are defined here.
     */
    private int force;
    private String tips;
    private String downloadUrl;

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
