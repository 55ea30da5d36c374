// Stand-in for the MaterialBetterSpinner library (no registry serves it): a read-only text field
// that drops down its adapter's items on a tap and remembers the index that was picked.
package com.weiwangcn.betterspinner.library.material;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class MaterialBetterSpinner extends AppCompatAutoCompleteTextView implements AdapterView.OnItemClickListener {
    private int selectedIndex = -1;

    public MaterialBetterSpinner(Context context) {
        this(context, null);
    }

    public MaterialBetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_NULL);
        setFocusable(false);
        setThreshold(0);
        setOnItemClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            showDropDown();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
    }

    /** The index of the item picked, -1 while none is. */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The label colour; the stand-in shows the hint in that colour. */
    public void setFloatingLabelTextColor(int color) {
        setHintTextColor(color);
    }
}
