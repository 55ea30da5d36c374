/*
 * Carries one fee receipt of a student, filled entirely through the constructor in parameter
 * order. Amounts and the register, receipt and transaction identifiers are kept as strings, while
 * the student and year ids are ints and the receipt date is a millisecond count.
 */
package bean;

/** One fee receipt of a student (table FeeRecieptDetails); ReceiptDate in milliseconds. */
public class FeeRecipetBean {
    public int StudentMainId;
    public long ReceiptDate;
    public String PayableAmount;
    public String PaidAmount;
    public String FeeRegisterName;
    public String FeeRegisterId;
    public String ReceiptNo;
    public String ReceiptId;
    public String TransactionType;
    public String PartyName;
    public int YearId;

    /**
     * Arguments are matched by position only; adjacent String parameters such as PayableAmount and
     * PaidAmount, or ReceiptNo and ReceiptId, can be swapped without any compile error.
     */
    public FeeRecipetBean(int StudentMainId, long ReceiptDate, String PayableAmount, String PaidAmount,
                          String FeeRegisterName, String FeeRegisterId, String ReceiptNo, String ReceiptId,
                          String TransactionType, String PartyName, int YearId) {
        this.StudentMainId = StudentMainId;
        this.ReceiptDate = ReceiptDate;
        this.PayableAmount = PayableAmount;
        this.PaidAmount = PaidAmount;
        this.FeeRegisterName = FeeRegisterName;
        this.FeeRegisterId = FeeRegisterId;
        this.ReceiptNo = ReceiptNo;
        this.ReceiptId = ReceiptId;
        this.TransactionType = TransactionType;
        this.PartyName = PartyName;
        this.YearId = YearId;
    }
}
