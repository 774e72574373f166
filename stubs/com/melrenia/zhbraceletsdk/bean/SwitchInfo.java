// Stand-in for the melrenia bracelet SDK's switch states bean, which no package registry serves.
// Eight switches, 0 or 1, the first one the high bit; the bracelet service reads them back to send them.
package com.melrenia.zhbraceletsdk.bean;

public class SwitchInfo {
    private int[] switchStates;

    public void setSwitchStates(int[] switchStates) {
        this.switchStates = switchStates;
    }

    public int[] getSwitchStates() {
        return switchStates;
    }
}
