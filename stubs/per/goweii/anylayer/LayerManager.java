/*
 * Replacement for AnyLayer 2.x (per.goweii.anylayer): the listener and animation interfaces that
 * AnyLayer takes.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerManager {

    private LayerManager() {
    }

    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }

    public interface OnVisibleChangeListener {
        void onShow(AnyLayer anyLayer);

        void onDismiss(AnyLayer anyLayer);
    }

    public interface IAnim {
        Animator inAnim(View content);

        Animator outAnim(View content);
    }
}
