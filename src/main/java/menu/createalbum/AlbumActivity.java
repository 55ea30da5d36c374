/*
 * Shows the signed-in user's albums in a list read from ModuleAlbum, and asks the module to sync
 * from the server when nothing is stored locally. Tapping a row opens AlbumCreateActivity for that
 * album. A long press asks for confirmation and then deletes through the module. The floating
 * button opens AlbumAssignDetail to start a new album. onComplete reacts to successful results
 * with codes 4, 7, 8 or 6 by re-reading the albums into the same albumsList and rebuilding the
 * adapter, so the list on screen changes only there.
 */
package menu.createalbum;

import adapter.AlbumMasterListAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AlbumMasterBean;

import bussinesslogic.ModuleAlbum;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvanex.R;

import common.Common;

import java.util.List;

import org.json.JSONException;

import zentato.DownloadUtility;

public class AlbumActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, DownloadUtility {

    ListView listview;
    ModuleAlbum moduleAlbum;
    AlbumMasterListAdapter adapter;
    /**
     * Holds AlbumMasterBean rows. Both click handlers index it by list position, and onComplete
     * clears and refills this same instance instead of replacing it.
     */
    List albumsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle( Common.getLangString( "Album List" ));
        getSupportActionBar().setTitle( Common.getLangString( "Album List" ));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AlbumActivity.this, AlbumAssignDetail.class);
                startActivity(intent);
            }
        });
            listview = (ListView)findViewById(R.id.albumList);
            moduleAlbum = new ModuleAlbum(this);
           albumsList = moduleAlbum.getAlbumListOfUser();
           // With no local albums a sync is requested. The adapter below starts over the empty
           // list until onComplete refills it.
           if(albumsList.size() == 0)
           {
               try {
                   moduleAlbum.syncAllAlbumWithDetailsAndAssignDetails();
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
            adapter = new AlbumMasterListAdapter(this, android.R.layout.simple_list_item_1, albumsList);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(this);

            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // The row position indexes albumsList directly; this holds while the adapter shows the
            // same list contents.
            final AlbumMasterBean selected = (AlbumMasterBean) albumsList.get(position);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(AlbumActivity.this);
            alertDialog.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
            alertDialog.setMessage(Common. getLangString( "Do you want to delete ?" ));
            alertDialog.setPositiveButton(Common.getLangString( "Delete" ), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The album is captured when the dialog is built, so a refill of the list while
                // the dialog is open does not change which album is deleted.
                AlbumMasterBean bean = selected;
                // The list is not touched here. The row disappears only when onComplete sees
                // response code 6 with "Success".
                moduleAlbum.deleteAlbum(bean.albumId);
            }
        });
            alertDialog.setNegativeButton( Common.getLangString( "Cancel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
            alertDialog.show();

            // Returning true consumes the long press, so onItemClick does not also open the album.
            return true;
        }
    });

        Common.checkPermission(this);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed(); // if a back arrow is available in action bar.
        }
        if(item.getItemId() == R.id.action_refresh)
        {
            try {
                // Refresh re-runs the full sync whether or not albums exist; the refreshed rows
                // appear through onComplete.
                moduleAlbum.syncAllAlbumWithDetailsAndAssignDetails();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

          AlbumMasterBean bean = (AlbumMasterBean) albumsList.get(position);

        Intent intent = new Intent(this, AlbumCreateActivity.class);
        intent.putExtra("albumId", bean.albumId);
        intent.putExtra("isEditTextActive", false);
        // The album opens read-only, with text editing off and action 2, keyed by albumId.
        intent.putExtra("action", 2);
        startActivity(intent);
    }

    @Override
    public void onComplete(String result, int responseCode, int errorCode) {

        // Codes 4, 7 and 8 reload the list silently. Any other code, or a result other than
        // "Success", leaves the list as it is.
        if((responseCode == 4 || responseCode==  7 || responseCode == 8) && result.equals("Success"))
        {
            albumsList.clear();
            // Re-querying after clear keeps the positions used by the click handlers in step with
            // the rows just loaded.
            albumsList.addAll(moduleAlbum.getAlbumListOfUser());
            adapter = new AlbumMasterListAdapter(this, android.R.layout.simple_list_item_1, albumsList);
            listview.setAdapter(adapter);
        }
      else if(responseCode == 6 && result.equals("Success"))
        {
            // Code 6 follows a delete. It shows a toast, then reloads the same way as the branch
            // above.
            Toast.makeText(this, Common.getLangString("Album Deleted"), Toast.LENGTH_LONG).show();
            albumsList.clear();
            albumsList.addAll(moduleAlbum.getAlbumListOfUser());
            adapter = new AlbumMasterListAdapter(this, android.R.layout.simple_list_item_1, albumsList);
            listview.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
