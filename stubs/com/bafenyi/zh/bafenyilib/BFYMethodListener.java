/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib): the callbacks of BFYMethod.
 */
package com.bafenyi.zh.bafenyilib;

import com.bafenyi.zh.bafenyilib.util.Enum.ShowActiveWindowType;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;

public interface BFYMethodListener {

    interface GetUpdateResult {
        void onResult(ShowUpdateType showUpdateType);
    }

    interface GetActiveWindowResult {
        void onResult(ShowActiveWindowType showActiveWindowType);
    }
}
