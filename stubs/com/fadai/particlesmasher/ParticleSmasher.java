/*
 * Stand-in for the ParticleSmasher effect (com.fadai.particlesmasher): no particles are drawn;
 * start() leaves the view hidden, as the effect ends, and reShowView shows it again.
 */
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

public class ParticleSmasher {

    public ParticleSmasher(Activity activity) {
    }

    public Smash with(View view) {
        return new Smash(view);
    }

    public void reShowView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static class Smash {

        private final View view;

        Smash(View view) {
            this.view = view;
        }

        public Smash setStyle(int style) {
            return this;
        }

        public Smash setHorizontalMultiple(float multiple) {
            return this;
        }

        public Smash setVerticalMultiple(float multiple) {
            return this;
        }

        public void start() {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
