/*
 * Serializable holder for three fields: hyid, regOrigin and banTime. Each setter returns this so
 * the values can be chained.
 */
package module.dddz.web;

import java.io.Serializable;

public class TestInfo implements Serializable {

    private int hyid;
    private int regOrigin;
    private long banTime;

    public TestInfo setHyid(int hyid) {
        this.hyid = hyid;
        return this;
    }

    public int getHyid() {
        return hyid;
    }

    public TestInfo setRegOrigin(int regOrigin) {
        this.regOrigin = regOrigin;
        return this;
    }

    public int getRegOrigin() {
        return regOrigin;
    }

    public TestInfo setBanTime(long banTime) {
        this.banTime = banTime;
        return this;
    }

    public long getBanTime() {
        return banTime;
    }
}
