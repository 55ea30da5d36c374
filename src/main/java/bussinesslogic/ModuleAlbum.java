/*
 * Reads albums and photos from the local ItemDAOAlbum store and posts create, sync and delete
 * requests whose bodies all start from the institute, user and year. onComplete brings the local
 * store in line with a successful reply and then forwards "Success" or a failure text with the
 * same request code, to the listener if one was given, else to the context, which must then be a
 * DownloadUtility. albumId carries the target of a delete from deleteAlbum to its reply, so the
 * local row removed is whichever id was set last.
 */
package bussinesslogic;

import android.content.Context;

import bean.AlbumAssignDetailBean;
import bean.AlbumDetailBean;
import bean.AlbumMasterBean;

import com.google.gson.Gson;

import common.Common;

import databases.ItemDAOAlbum;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Albums: the stored albums and photos, and their sync with the server. Replies go to the listener,
 * or else to the Context as a DownloadUtility, "Success" when stored: create 1, sync 4, delete 6.
 */
public class ModuleAlbum implements DownloadUtility {

    private final Context context;
    /**
     * Null means replies are forwarded to the context instead.
     */
    private final DownloadUtility listener;
    /** The album last created or deleted. */
    public long albumId;

    public ModuleAlbum(Context context) {
        this(context, null);
    }

    public ModuleAlbum(Context context, DownloadUtility listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<AlbumMasterBean> getAlbumListOfUser() {
        // Only albums stored under the current institute id are returned.
        return new ItemDAOAlbum(context).getAlbumList(Common.getInstituteId(context));
    }

    public List<AlbumDetailBean> getPhotos(long albumId) {
        return new ItemDAOAlbum(context).getPhotos(albumId);
    }

    /** Fetches the institute's albums with their photos; the stored ones are replaced. */
    public void syncAllAlbumWithDetailsAndAssignDetails() throws JSONException {
        // Request code 4; onComplete clears both local tables and refills them from the reply.
        post("GetAlbumsWithDetails", request(), 4);
    }

    public void deleteAlbum(long albumId) {
        // Must be set before posting because the reply only carries the request code, and
        // onComplete removes this id locally.
        this.albumId = albumId;
        try {
            // A JSONException can only come from building the body; then nothing is sent and no
            // reply is forwarded.
            post("DeleteAlbum", request().put("AlbumId", albumId), 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Creates an album for everyone (1), employees (2) or the given classes (3). */
    public void createAlbum(String albumName, int assignFlag, List<AlbumAssignDetailBean> classes) throws JSONException {
        // assignFlag 3 sends DisplayToStudent true and the other two false, and a flag outside 1
        // to 3 sends all three false. The class list is serialised by Gson and parsed back into a
        // JSONArray, so the body holds a real array, or an empty one when classes is null.
        JSONObject body = request().put("AlbumName", albumName)
                .put("DisplayToInstitute", assignFlag == 1).put("DisplayToEmployee", assignFlag == 2)
                .put("DisplayToStudent", assignFlag == 3)
                .put("AssignDetails", new JSONArray(classes == null ? "[]" : new Gson().toJson(classes)));
        // Request code 1 is handled by the final branch of onComplete.
        post("CreateAlbum", body, 1);
    }

    private JSONObject request() throws JSONException {
        // The three values every request body starts with; callers add their own keys with further
        // put calls.
        return new JSONObject().put("InstituteId", Common.getInstituteId(context))
                .put("UserId", Common.getUserId(context)).put("YearId", Common.getYearId(context));
    }

    private void post(String endpoint, JSONObject body, int requestCode) {
        // The reply reaches this object's onComplete first, never the listener directly.
        new AsyncUtilities(context, true, Common.url + endpoint, body.toString(), requestCode, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        // Kept unless a branch finishes without a JSONException.
        String answer = "Server Communication Failed";
        ItemDAOAlbum dao = new ItemDAOAlbum(context);
        int instituteId = Common.getInstituteId(context);
        // A non-200 status skips every store change and forwards the failure text.
        if (httpStatus == 200) {
            try {
                if (requestCode == 4) {
                    JSONObject reply = new JSONObject(result);
                    // Both arrays are read before anything is deleted, so a reply missing either
                    // key throws while the stored albums and photos are still intact.
                    JSONArray albums = reply.getJSONArray("Albums");
                    JSONArray photos = reply.getJSONArray("Photos");
                    // Clears albums and photos before reinserting; an error in a later row leaves
                    // only the rows inserted so far.
                    dao.deleteRecord();
                    new databases.ItemDAOAlbumPhoto(context).deleteRecord();
                    for (int i = 0; i < albums.length(); i++) {
                        JSONObject a = albums.getJSONObject(i);
                        // Each album is stored under the current institute, which
                        // getAlbumListOfUser later filters on.
                        dao.insertAlbum(a.getLong("AlbumId"), a.getString("AlbumName"), instituteId);
                    }
                    for (int i = 0; i < photos.length(); i++) {
                        dao.insert(photo(photos.getJSONObject(i)));
                    }
                } else if (requestCode == 6) {
                    // Removes locally the id that deleteAlbum set before posting.
                    dao.deleteAlbum(albumId);
                } else {
                    // Any code other than 4 or 6 is read as a create reply holding the new AlbumId
                    // and AlbumName.
                    JSONObject album = new JSONObject(result);
                    albumId = album.getLong("AlbumId");
                    dao.insertAlbum(albumId, album.getString("AlbumName"), instituteId);
                }
                // Reached only when the whole branch above ran without a JSONException.
                answer = "Success";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        (listener != null ? listener : (DownloadUtility) context).onComplete(answer, requestCode, httpStatus);
    }

    /**
     * Maps one photo object by exact, case-sensitive keys, for example "photodate" in lower case
     * but "Photopath" capitalised; a missing key throws and aborts the whole sync.
     */
    private static AlbumDetailBean photo(JSONObject o) throws JSONException {
        AlbumDetailBean photo = new AlbumDetailBean();
        // The date text is turned into the stored value by Common.parseDate.
        photo.photodate = Common.parseDate(o.getString("photodate"));
        photo.albumId = o.getLong("AlbumId");
        photo.photoId = o.getLong("PhotoId");
        photo.photopath = o.getString("Photopath");
        photo.SequenceNo = o.getLong("SequenceNo");
        photo.photoDetail = o.getString("PhotoDetail");
        photo.deleteStatus = o.getString("DeleteStatus");
        return photo;
    }
}
