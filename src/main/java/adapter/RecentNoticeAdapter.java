package adapter;

import android.content.Context;

import java.util.List;

import talnotra.ONoticeBean;

/** The notices the user created, with Saved/Pending/Deleting and a tick each: VerifyNoticeAdapter. */
public class RecentNoticeAdapter extends VerifyNoticeAdapter {
	public RecentNoticeAdapter(Context context, int resource, List<ONoticeBean> list) {
		super(context, resource, list);
	}
}
