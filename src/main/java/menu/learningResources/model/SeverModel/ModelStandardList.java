/*
 * Gson target for a reply's "stds" array; getStds returns null when that key is absent from the
 * JSON.
 */
package menu.learningResources.model.SeverModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The standards of a GetStreamStdSemDivDetail reply.
 */
public class ModelStandardList {

    @SerializedName("stds")
    @Expose
    private List<Std> stds = null;

    public List<Std> getStds() {
        return stds;
    }
}
