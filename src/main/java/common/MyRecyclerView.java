package common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The notice list's RecyclerView; isAnim tells whether rows animate in (cleared on a reload). */
public class MyRecyclerView extends RecyclerView {
	public boolean isAnim = true;

	public MyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
