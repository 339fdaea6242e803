/*
 * Replacement for AnyLayer 2.x (per.goweii.anylayer): the ready-made content animators.
 */
package per.goweii.anylayer;

import android.animation.ObjectAnimator;
import android.view.View;

public final class AnimHelper {

    private AnimHelper() {
    }

    public static ObjectAnimator createAlphaInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
    }

    public static ObjectAnimator createAlphaOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
    }

    // Slides up from just below its own place.
    public static ObjectAnimator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", target.getHeight(), 0f);
    }

    public static ObjectAnimator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", 0f, target.getHeight());
    }
}
