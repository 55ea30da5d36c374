package talnotra;

/** One installment row of GetFeeInstallmentReport; PendingAmount is the running balance set by the app. */
public class GsonFeeInstallmentBean {
    public String InstallmentName;
    public String DueDate;
    public String PayableAmount;
    public String PaidAmount;
    public String PendingAmount;
    public String PendingAmountAllYear;
}
