/*
 * Lists the institute's albums from the local album store right away. When online, it asks
 * ModuleAlbum to sync albums with their photos and reloads the list from the store once onComplete
 * reports "Success". Tapping an album swaps the list in the frame for a three-column grid of that
 * album's stored photos, which ImageLoader fetches by address. The frame holds one view at a time,
 * so after a tap the album list is gone from this fragment's view.
 */
package menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.AlbumDetailBean;
import bean.AlbumListBean;

import bussinesslogic.ModuleAlbum;

import com.nostra13.universalimageloader.core.ImageLoader;

import common.Common;

import databases.ItemDAOAlbum;

import java.util.ArrayList;
import java.util.List;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import zentato.DownloadUtility;

/**
 * The stored albums; tapping one shows its photos. When online the albums and photos are loaded as
 * AlbumActivity loads them, and the list is shown again once they come.
 */
public class Gallary extends Fragment implements AdapterView.OnItemClickListener, DownloadUtility {

    FrameLayout frame;
    /**
     * This is the adapter's backing list. showAlbums refills it in place so the adapter, which
     * holds this same list, sees the change.
     */
    List<AlbumListBean> albums = new ArrayList<AlbumListBean>();
    ArrayAdapter<AlbumListBean> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        frame = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<AlbumListBean>(getActivity(), android.R.layout.simple_list_item_1, albums);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        frame.addView(list);
        // Stored albums appear before any sync starts, so the screen is not empty while offline.
        showAlbums();
        if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            try {
                new ModuleAlbum(getActivity(), this).syncAllAlbumWithDetailsAndAssignDetails();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return frame;
    }

    private void showAlbums() {
        albums.clear();
        albums.addAll(new ItemDAOAlbum(getActivity()).getAlbumList(Common.getInstituteId(getActivity())));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        // getActivity() is null once the fragment is detached, for example when the sync finishes
        // after the user has left. The reload needs that context to open the database.
        if (getActivity() != null && "Success".equals(result)) {
            showAlbums();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final List<AlbumDetailBean> photos = new ItemDAOAlbum(getActivity()).getPhotos(albums.get(position).AlbumId);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<AlbumDetailBean>(getActivity(), 0, photos) {
            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                // Reuses a recycled ImageView when the grid hands one back, and creates a new one
                // otherwise.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Every "~" in the stored path is replaced by Common.servicedir to build the
                // address that ImageLoader loads.
                ImageLoader.getInstance().displayImage(photos.get(i).photopath.replace("~", Common.servicedir), image);
                return image;
            }
        });
        // Removes the album list from the frame. Nothing in this fragment adds it back.
        frame.removeAllViews();
        frame.addView(grid);
    }
}
