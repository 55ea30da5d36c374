// Stand-in for the progress-views library (not served by a registry): where a ring's progress starts.
package com.natasa.progressviews.utils;

public enum ProgressStartPoint {
    DEFAULT(270), LEFT(180), RIGHT(0), BOTTOM(90);

    public final int degrees;

    ProgressStartPoint(int degrees) {
        this.degrees = degrees;
    }
}
