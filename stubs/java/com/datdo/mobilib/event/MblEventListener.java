// Stand-in for mobilib (com.datdo.mobilib), which no registry serves: the listener of MblEventCenter.
package com.datdo.mobilib.event;

public interface MblEventListener {
    void onEvent(Object sender, String event, Object... data);
}
