package common;

import android.content.Intent;

import java.io.File;

/**
 * The app's own single-photo picker (action "galaxy.gallary.single"): a file is picked as in
 * FilePicker and handed back in the extra "single_path".
 */
public class GalleryPicker extends FilePicker {

    @Override
    void choose(File chosen) {
        setResult(RESULT_OK, new Intent().putExtra("single_path", chosen.getAbsolutePath()));
        finish();
    }
}
