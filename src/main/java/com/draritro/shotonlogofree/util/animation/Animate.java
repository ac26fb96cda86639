/*
 * Builds and starts a property animation on a view in one chain. with(technique) returns a
 * Composer, and each of its setters stores a value and returns the same Composer. playOn asks the
 * technique for its animator, applies the repeat count, duration and listener, then starts it.
 * Values left unset stay at 1000 ms, no repeat and no listener.
 */
package com.draritro.shotonlogofree.util.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Plays one of the Techniques on a view: Animate.with(technique) gives a Composer that takes the
 * duration, the number of repeats and a listener before playOn starts it.
 */
public class Animate {

    public static Composer with(Techniques technique) {
        return new Composer(technique);
    }

    public static class Composer {
        private final Techniques technique;
        private long duration = 1000;
        private int repeat = 0;
        private Animator.AnimatorListener listener;

        private Composer(Techniques technique) {
            this.technique = technique;
        }

        public Composer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Composer repeat(int times) {
            this.repeat = times;
            return this;
        }

        public Composer withListener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        public void playOn(View target) {
            Animator animator = technique.animatorFor(target);
            setRepeat(animator);
            // On an AnimatorSet this sets each child's duration too, so the parts of a combined
            // technique run over the same length.
            animator.setDuration(duration);
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        }

        /**
         * Walks AnimatorSets recursively so that the repeat count reaches every ObjectAnimator
         * inside them; any other animator type is left as it is.
         */
        private void setRepeat(Animator animator) {
            if (animator instanceof ObjectAnimator) {
                ((ObjectAnimator) animator).setRepeatCount(repeat);
            } else if (animator instanceof AnimatorSet) {
                for (Animator child : ((AnimatorSet) animator).getChildAnimations()) {
                    setRepeat(child);
                }
            }
        }
    }
}
