package menu.learningResources.model.SeverModel;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.IOException;

/** Uploads one file (a video) while a progress dialog shows; "" when the upload fails. */
public class FileUploadClass1 {
    private ProgressDialog progress;

    public void setProgress(ProgressDialog progress) {
        this.progress = progress;
    }

    public String saveFileToServer(String path, String url, int instituteId, String folder, Context context)
            throws IOException {
        String reply = new netrequest.FileUploadClass1().checkinstream(progress, path, url, instituteId, folder);
        return reply.contains("serverpath") ? reply : "";
    }
}
