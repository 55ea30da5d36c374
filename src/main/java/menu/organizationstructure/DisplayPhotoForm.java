/*
 * Shows one image in a TouchImageView, taking its location from the "ImagePath" intent extra, with
 * a toolbar up arrow that returns to the previous screen.
 */
package menu.organizationstructure;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;
import com.squareup.picasso.Picasso;

public class DisplayPhotoForm extends AppCompatActivity {

     private Toolbar toolbar;
      TouchImageView imageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_photo_form);
        toolbar= findViewById(R.id.tt);
        toolbar.setTitle("Photo");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageView=findViewById(R.id.img_view);

        try {
            String photoPath= getIntent().getStringExtra("ImagePath");

            // Empty text or the literal text "null" counts as no photo, so the bundled placeholder
            // drawable is shown instead of asking Picasso to load anything.
            if (photoPath.equals("")||photoPath.equals("null")||photoPath.equals(null)||photoPath.equalsIgnoreCase(null)||photoPath.equalsIgnoreCase("null")){

                imageView.setImageResource(R.drawable.bramedex_technologies);

            }else {

                Picasso.get().load(photoPath).placeholder(R.drawable.bramedex_technologies).into(imageView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press.
        if(item.getItemId()==android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }
}
