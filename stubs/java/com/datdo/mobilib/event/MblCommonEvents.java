// Stand-in for mobilib (com.datdo.mobilib), which no registry serves: the events it posts itself.
package com.datdo.mobilib.event;

public final class MblCommonEvents {
    public static final String NETWORK_ON = "NETWORK_ON";
    public static final String ORIENTATION_CHANGED = "ORIENTATION_CHANGED";
    public static final String GO_TO_FOREGROUND = "GO_TO_FOREGROUND";

    private MblCommonEvents() {
    }
}
