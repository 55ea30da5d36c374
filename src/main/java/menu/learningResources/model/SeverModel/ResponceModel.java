package menu.learningResources.model.SeverModel;

/** An upload's reply (Gson): where the server keeps the file. */
public class ResponceModel {
    private String serverpath;

    public String getServerpath() {
        return serverpath;
    }
}
