package bussinesslogic;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.torvanex.R;

import java.io.File;
import java.io.FileOutputStream;

import netrequest.GetServerData;

/**
 * The login screen's background: getBitmap downloads the institute's two images in the
 * background and saves them as PNG data in the app dir LaunchImg (launch1.jpg, launch2.jpg), the
 * files the login screens read. When the context is a screen with R.id.main, launch2 is shown
 * there at once, as the login screen shows it.
 */
public class ModuleLaunch {
    Context context;

    public ModuleLaunch(Context context) {
        this.context = context;
    }

    public void getBitmap(final String url1, final String url2) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                GetServerData server = new GetServerData();
                Bitmap b1 = server.getBitmap(url1);
                Bitmap b2 = server.getBitmap(url2);
                if (b1 == null || b2 == null) {
                    return null;
                }
                save(b1, "launch1.jpg");
                save(b2, "launch2.jpg");
                return b2;
            }

            @Override
            protected void onPostExecute(Bitmap background) {
                if (background != null && context instanceof Activity) {
                    View main = ((Activity) context).findViewById(R.id.main);
                    if (main != null) {
                        main.setBackground(new BitmapDrawable(context.getResources(), background));
                    }
                }
            }
        }.execute();
    }

    void save(Bitmap bitmap, String name) {
        File directory = new ContextWrapper(context).getDir("LaunchImg", Context.MODE_PRIVATE);
        try (FileOutputStream out = new FileOutputStream(new File(directory, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
