/*
 * Opens the device camera app and passes back only whether a photo was taken; no image data is
 * read or returned.
 */
package menu.camcapture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * Takes a photo with the device's camera app and answers RESULT_OK once one is taken, else
 * RESULT_CANCELED.
 */
public class CameraCapture extends Activity {
    static final int TAKE_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start: after the activity is recreated, the pending camera request still
        // answers onActivityResult, so launching again would open a second capture.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No camera found", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode == RESULT_OK ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
