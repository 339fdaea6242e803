package com.melnelin.snf.pydb.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ms.banner.holder.BannerViewHolder;

/**
 * One banner page per more-apps picture. The app has no image loader and fetches nothing: the
 * picture's URL is kept as the content description over a plain placeholder colour.
 */
public class MoreAppViewHolder implements BannerViewHolder<String> {

    @Override
    public View createView(Context context, int position, String data) {
        // A new view is made for every page; nothing is reused.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // data is the picture's URL. It is only kept as text; nothing loads it.
        imageView.setContentDescription(data);
        // Opaque ARGB colour (alpha FF).
        imageView.setBackgroundColor(0xFFFFE263);
        return imageView;
    }
}
