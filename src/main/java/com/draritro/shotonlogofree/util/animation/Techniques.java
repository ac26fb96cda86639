package com.draritro.shotonlogofree.util.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The property animations that Animate plays on a view.
 */
public enum Techniques {
    /** Rocks the view on its bottom edge and settles it upright. */
    StandUp {
        @Override
        Animator animatorFor(View target) {
            target.setPivotX(target.getWidth() / 2f);
            target.setPivotY(target.getHeight());
            return ObjectAnimator.ofFloat(target, View.ROTATION_X, 55, -30, 15, -15, 0);
        }
    },
    /** Fades the view out while it slides off to the right. */
    SlideOutRight {
        @Override
        Animator animatorFor(View target) {
            int distance = target.getRootView().getWidth() - target.getLeft();
            return together(ObjectAnimator.ofFloat(target, View.ALPHA, 1, 0),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_X, 0, distance));
        }
    },
    /** Slides the view in from the left, overshoots and bounces back into place. */
    BounceInLeft {
        @Override
        Animator animatorFor(View target) {
            int distance = target.getWidth() + target.getLeft();
            return together(ObjectAnimator.ofFloat(target, View.ALPHA, 0, 1, 1, 1),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_X, -distance, 30, -10, 0));
        }
    };

    abstract Animator animatorFor(View target);

    private static Animator together(ObjectAnimator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }
}
