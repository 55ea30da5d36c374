/*
 * Demo screen that inflates five labelled rows into a LinearLayout and shows a toast with a row's
 * index when it is tapped.
 */
package menu.searchperson;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torvanex.R;

public class demo extends AppCompatActivity {
    LinearLayout linearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_form);
        linearLayout = (LinearLayout) findViewById(R.id.demoLL);

        // Each pass inflates a separate view, so the five rows are independent views with labels
        // "position0" to "position4".
        for (int i = 0; i < 5; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v1 = layoutInflater.inflate(R.layout.demo_layout, null);
            TextView textView = (TextView) v1.findViewById(R.id.demoId);
            textView.setText("position" + i);
            // The loop index is stored as the view's tag so the shared click logic can read which
            // row was tapped.
            v1.setTag(i);

            linearLayout.addView(v1);
            v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instanceof check guards the unboxing cast in case a view without an
                    // Integer tag reaches this listener.
                    if (v.getTag() instanceof Integer) {
                        int clickedPosition = (int) v.getTag();
                        Toast.makeText(getApplicationContext(), clickedPosition+"", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
