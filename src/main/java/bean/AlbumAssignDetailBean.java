package bean;

/** A class an album is for; the same fields as an event's. */
public class AlbumAssignDetailBean extends EventAssignDetailBean {
}
