/*
 * Uploads the chosen gallery images one after another to the album upload endpoint, stores each
 * returned photo record in the local album database, and reports the outcome to the
 * AlbumCreateActivity that started it. onPreExecute shows a progress dialog at 0 of n.
 * doInBackground sends each image and bumps value before publishProgress, and onProgressUpdate
 * rewrites the dialog message from value. onPostExecute closes the dialog and calls onComplete.
 * The uploader is shared with the dialog's cancel listener, which runs on the UI thread while an
 * upload may still be running in the background.
 */
package zentato;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import bean.AlbumDetailBean;

import common.Common;

import databases1.ItemDAOAlbum;

import java.util.ArrayList;
import java.util.List;

import menu.createalbum.AlbumCreateActivity;
import menu.custgallary.CustomGallery;

import netrequest.FileUploadClass1;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncMultiPhotoUpload extends AsyncTask<Void, Void, String> {

	Context context;
	long albumId;
	String path, uu;
	FileUploadClass1 uploader = new FileUploadClass1();
	List<String> imagepaths = new ArrayList<String>();
	/**
	 * Count of images uploaded so far; it is written in the background and read in
	 * onProgressUpdate.
	 */
	int value = 0;
	List<CustomGallery> list;
	ProgressDialog dialog;

	public AsyncMultiPhotoUpload(Context context, long albumId, String path,
			List<CustomGallery> list) {
		this.context = context;
		this.albumId = albumId;
		this.path = path;
		this.list = list;
		dialog = new ProgressDialog(context);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				AsyncMultiPhotoUpload.this.cancel(true);
				uploader.cancleUpload();
				// A cancelled AsyncTask does not reach onPostExecute by itself, so it is called
				// here to close the dialog and notify the activity; the empty result is not null,
				// so onComplete receives the success message.
				AsyncMultiPhotoUpload.this.onPostExecute("");
			}
		});

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		dialog.setMessage(Common.getLangString("Uploading") + " ... (0/"
				+ list.size() + ")");
		dialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		String res = null;
		boolean failed = false;
		// A failed image is skipped and the later images are still sent. res holds the last
		// response received, or null when any image failed.
		for (int k = 0; k < list.size(); k++) {
			try {
				res = uploader
						.seveImageWithAlbumId(
								null,
								list.get(k).sdcardPath,
								Common.Entryurl2 + "UploadImageWithAlbumId",
								Common.getInstituteId(context), "album",
								albumId);
				JSONObject json = new JSONObject(res);
				String ImagePath = json.getString("Photopath");
				Log.e("ImagePath", ImagePath);
				// A Photopath of ten characters or fewer still counts as uploaded but is not saved
				// locally; a response without Photopath throws and marks the run as failed.
				if (ImagePath.length() > 10) {
					parseAlbumDetail(res);
					Log.e("Image Path :", ImagePath);
				}
				// value advances only on success; after the second of five images, k is 1 and the
				// dialog reads (2/5).
				value = k + 1;
				publishProgress();
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
		}

		return failed ? null : res;
	}

	@Override
	protected void onProgressUpdate(Void... v) {
		super.onProgressUpdate(v);
		dialog.setMessage(Common.getLangString("Uploading") + " ... ("
				+ value + "/" + list.size() + ")");
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// The context must be an AlbumCreateActivity. A null result means an image failed.
		if (dialog.isShowing())
			dialog.dismiss();
		((AlbumCreateActivity) context).onComplete(result == null ? "Server Communication Failed" : "Success",
				2,
				200);
		value = 0;
	}

	private boolean parseAlbumDetail(String pageName) throws JSONException {
		JSONObject object = new JSONObject(pageName);
		AlbumDetailBean pojo = new AlbumDetailBean();

		pojo.photodate = Common.parseDate(object.getString("photodate"));
		pojo.albumId = object.getLong("AlbumId");
		pojo.photoId = object.getLong("PhotoId");
		pojo.photopath = object.getString("Photopath");
		pojo.SequenceNo = object.getLong("SequenceNo");
		pojo.photoDetail = object.getString("PhotoDetail");
		pojo.deleteStatus = object.getString("DeleteStatus");

		// delete is called before insert with the same bean, so the row is written afresh from
		// this response.
		ItemDAOAlbum db2 = new ItemDAOAlbum(context);
		db2.delete(pojo);
		db2.insert(pojo);
		return true;
	}
}
