// Stand-in for the ACProgress dialog library (not served by any registry): a plain progress
// dialog showing a spinner and the given text.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {

    ACProgressFlower(Context context, int themeColor, String text, int fadeColor) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 48, 48, 48);
        box.setBackgroundColor(fadeColor);
        box.addView(new ProgressBar(context));
        if (text != null) {
            TextView label = new TextView(context);
            label.setText(text);
            label.setTextColor(themeColor);
            box.addView(label);
        }
        setContentView(box);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public static class Builder {
        private final Context context;
        private int themeColor = 0xFFFFFFFF;
        private int fadeColor = 0xFF444444;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The direction is ignored in this stub, while the ACProgress library uses it to set which
         * way the flower's petals turn.
         */
        public Builder direction(int direction) {
            return this;
        }

        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder fadeColor(int color) {
            fadeColor = color;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(context, themeColor, text, fadeColor);
        }
    }
}
