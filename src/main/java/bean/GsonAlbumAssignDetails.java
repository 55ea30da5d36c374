package bean;

import java.util.List;

/** The classes an album is for, passed between screens as JSON ("str"). */
public class GsonAlbumAssignDetails {
    public List<AlbumAssignDetailBean> list;
}
