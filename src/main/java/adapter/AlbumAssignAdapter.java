package adapter;

import android.content.Context;

import bean.AlbumAssignDetailBean;

import java.util.List;

/** The classes picked for an album, shown as EventAssignAdapter shows an event's. */
public class AlbumAssignAdapter extends EventAssignAdapter {

    public AlbumAssignAdapter(Context context, int resource, List<AlbumAssignDetailBean> list) {
        super(context, resource, list);
    }
}
