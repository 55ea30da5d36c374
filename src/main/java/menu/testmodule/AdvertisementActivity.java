/*
 * Shows a full-screen advertisement screen with an image view and an ExoPlayer view. The
 * fullscreen window flag is set only below Android Q. getExtension builds one new
 * GsonAdvertiseModel and branches on its media type. Only the "Image" branch does work,
 * prefetching the attachment URL with Picasso, while the audio and video branches are empty.
 * Whatever the branch, the player view ends hidden and the image view shows the launcher drawable.
 */
package menu.testmodule;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import talnotra.GsonAdvertiseModel;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.torvanex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementActivity extends AppCompatActivity {

    ImageView imageView;
    SimpleExoPlayerView simpleExoPlayerView_audio;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Q and later the window keeps its default flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_advertisement);

        imageView=findViewById(R.id.image_view);
        simpleExoPlayerView_audio=findViewById(R.id.sim_exoplayer);

        getExtension();
    }

    private void getExtension() {

        List<GsonAdvertiseModel> gsonAdvertiseModelList=new ArrayList<>();
        GsonAdvertiseModel gsonAdvertiseModel= new GsonAdvertiseModel();
        gsonAdvertiseModelList.add(gsonAdvertiseModel);

        if (gsonAdvertiseModel.getMediaType().equalsIgnoreCase("Image")){
         String imageUrl=gsonAdvertiseModel.getAttachment();
         // fetch() only loads the image into Picasso's cache and does not put it in imageView.
         Picasso.get().load(imageUrl).fetch();



     }else if (gsonAdvertiseModel.getMediaType().equalsIgnoreCase("Audio")){

         }else if (gsonAdvertiseModel.getMediaType().equalsIgnoreCase("Video")){




         };
        // These steps run after every branch, so the shown image is always the launcher drawable
        // with the player hidden.
        simpleExoPlayerView_audio.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.ic_launcher);

    }
}
