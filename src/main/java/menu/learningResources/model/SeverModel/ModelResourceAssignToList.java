/*
 * Gson target for a reply's "streams" array; getStreams returns null when that key is missing,
 * because the field starts as null.
 */
package menu.learningResources.model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The streams of a GetStreamStdSemDivDetail reply.
 */
public class ModelResourceAssignToList {

    @SerializedName("streams")
    @Expose
    private List<Stream> streams = null;

    public List<Stream> getStreams() {
        return streams;
    }
}
