package menu.paytm;

import com.google.gson.Gson;

/** A Paytm order: what the app sends for a checksum, and the server's reply with the checksum. */
public class PayTmBean {
    public String MID;
    public String ORDER_ID;
    public String CUST_ID;
    public String INDUSTRY_TYPE_ID;
    public String CHANNEL_ID;
    public String TXN_AMOUNT;
    public String WEBSITE;
    public String CALLBACK_URL;
    public String CHECKSUMHASH;
    public String EMAIL;
    public String MOBILE_NO;
    public long StudentMainId;
    public int YearId;
    public int InstituteId;

    public static PayTmBean getPaytmObject(String json) {
        return new Gson().fromJson(json, PayTmBean.class);
    }
}
