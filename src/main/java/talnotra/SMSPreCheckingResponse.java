package talnotra;

/** The server's answer to an SMS preview: may the user send, and is the balance enough (Gson). */
public class SMSPreCheckingResponse {
    public boolean IsValidUserForSendSms, CanDeliverdCurrentSMSList;
    public int ActualBalance, CurrentSMSRecipientCount;
}
