/*
 * Inflates item layouts and fills in their text for a wheel. getItem reuses the cached view when
 * one is passed, and subclasses supply the item count and each index's text. Each newly inflated
 * TextView is also collected and handed out through getTestViews.
 */
package com.melnelin.snf.pydb.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Wheel adapter that shows getItemText(index) in the TextView itemTextResource of the item layout
 * itemResource: text size maxsize for the current item, minsize for the others.
 */
public abstract class AbstractWheelTextAdapter {

    private LayoutInflater inflater;
    private int itemResourceId;
    private int itemTextResourceId;
    /**
     * Index drawn at maxsize. This class offers no way to change it after construction.
     */
    private int currentItem;
    private int maxsize;
    private int minsize;
    /**
     * Every TextView made so far, for setTextViewStyle.
     */
    private ArrayList<View> arrayList = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem, int maxsize, int minsize) {
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (cachedView == null) {
            cachedView = inflater.inflate(itemResourceId, parent, false);
            // Only freshly inflated views are added, so the list holds one entry per inflated
            // view, not one per index. A reused view is never added twice.
            arrayList.add(cachedView.findViewById(itemTextResourceId));
        }
        TextView textView = cachedView.findViewById(itemTextResourceId);
        textView.setText(getItemText(index));
        // Example: with currentItem 2, maxsize 24 and minsize 14, index 2 gets size 24 and every
        // other index gets 14.
        textView.setTextSize(index == currentItem ? maxsize : minsize);
        return cachedView;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public ArrayList<View> getTestViews() {
        return arrayList;
    }
}
