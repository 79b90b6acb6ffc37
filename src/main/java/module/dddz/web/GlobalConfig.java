/*
 * Global configuration holding the share text list, upgrade info and the udbByPass flag. Only
 * setShareContent returns this for chaining; the other setters are void.
 */
package module.dddz.web;

import java.util.List;

public class GlobalConfig {


    private List<String> shareContent;
    private UpgradeInfo upgrade;
    private int udbByPass;
    {
        udbByPass = 2;
    }

    public List<String> getShareContent() {
        return shareContent;
    }

    public GlobalConfig setShareContent(List<String> shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public UpgradeInfo getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(UpgradeInfo upgrade) {
        this.upgrade = upgrade;
    }

    public int getUdbByPass() {
        return udbByPass;
    }

    public void setUdbByPass(int udbByPass) {
        this.udbByPass = udbByPass;
    }
}
