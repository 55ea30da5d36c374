package bean;

/** One photo of an album. */
public class AlbumDetailBean {
    public long photodate;
    public long albumId;
    public long photoId;
    public String photopath;
    public long SequenceNo;
    public String photoDetail;
    public String deleteStatus;
}
