/*
 * Carries one int, tar, through a plain getter and setter; it is 0 until set.
 */
package zj.health.remote.trans.event;

/**
 * 转入转出切换
 */

public class TransSwitchEvent {

    private int tar;

    public int getTar() {
        return tar;
    }

    public void setTar(int tar) {
        this.tar = tar;
    }
}
