/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib): requests to its server, which can't be
 * had, so they answer at once as failed.
 */
package com.bafenyi.zh.bafenyilib.request;

import java.util.ArrayList;

public class BFYRequest {

    public static void getMoreAppPic(BFYRequestListener.getMoreAppPicResult listener) {
        listener.onResult(false, new ArrayList<>());
    }
}
