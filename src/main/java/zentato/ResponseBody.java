package zentato;

/** Status and body of an upload's reply. */
public class ResponseBody {
    private final int responseCode;
    private final String responseString;

    public ResponseBody(int responseCode, String responseString) {
        this.responseCode = responseCode;
        this.responseString = responseString;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseString() {
        return responseString;
    }
}
