// Stand-in for the ACProgress dialog library (not served by any registry): a plain progress
// dialog with a spinner tinted in the ring colour.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class ACProgressPie extends Dialog {

    ACProgressPie(Context context, int ringColor) {
        super(context);
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminateTintList(ColorStateList.valueOf(ringColor));
        setContentView(bar);
    }

    public static class Builder {
        private final Context context;
        private int ringColor = 0xFFFFFFFF;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder ringColor(int color) {
            ringColor = color;
            return this;
        }

        public Builder pieColor(int color) {
            return this;
        }

        public Builder updateType(int type) {
            return this;
        }

        public ACProgressPie build() {
            return new ACProgressPie(context, ringColor);
        }
    }
}
