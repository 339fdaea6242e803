/*
 * Replacement for Banner (com.ms.banner): makes the page view for one item of the banner.
 */
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context, int position, T data);
}
