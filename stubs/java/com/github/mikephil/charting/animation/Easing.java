// Stand-in for MPAndroidChart 2.x (not served by any registry): only the members the app calls,
// the easing curves named for an animation.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad
    }
}
