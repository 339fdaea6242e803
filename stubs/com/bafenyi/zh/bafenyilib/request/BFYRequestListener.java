/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib): the request callbacks.
 */
package com.bafenyi.zh.bafenyilib.request;

import java.util.ArrayList;

public interface BFYRequestListener {

    interface getMoreAppPicResult {
        void onResult(boolean success, ArrayList<String> images);
    }
}
