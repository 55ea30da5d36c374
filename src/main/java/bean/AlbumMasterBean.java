package bean;

/** An album as the album screens list it: an AlbumListBean with its id as albumId. */
public class AlbumMasterBean extends AlbumListBean {
    public long albumId;

    public AlbumMasterBean(int AlbumId, int InstituteId, String AlbumName) {
        super(AlbumId, InstituteId, AlbumName);
        this.albumId = AlbumId;
    }

    @Override
    public String toString() {
        return AlbumName;
    }
}
