/*
 * Carries one fee register's totals for a student in one year, set only through the constructor.
 * Each amount, including Pending, is kept as text exactly as given, so any arithmetic on them
 * needs parsing first.
 */
package bean;

/** One fee register's totals of a student in a year (table FeeRegisterWiseSummary). */
public class FeeRegisterwiseBean {
    public int YearId;
    public int StudentId;
    public String FeeRegisterId;
    public String FeeRegisterName;
    public String StudentName;
    public String RefundableAmount;
    public String PayableAmount;
    public String PaidAmount;
    public String ConcessionAmount;
    public String RefundAmount;
    public String Pending;

    /**
     * Nine of the eleven parameters are Strings in a row, so a caller passing them in the wrong
     * order still compiles; keep the order FeeRegisterId, FeeRegisterName, StudentName, then the
     * six amounts.
     */
    public FeeRegisterwiseBean(int YearId, int StudentId, String FeeRegisterId, String FeeRegisterName,
                               String StudentName, String RefundableAmount, String PayableAmount, String PaidAmount,
                               String ConcessionAmount, String RefundAmount, String Pending) {
        this.YearId = YearId;
        this.StudentId = StudentId;
        this.FeeRegisterId = FeeRegisterId;
        this.FeeRegisterName = FeeRegisterName;
        this.StudentName = StudentName;
        this.RefundableAmount = RefundableAmount;
        this.PayableAmount = PayableAmount;
        this.PaidAmount = PaidAmount;
        this.ConcessionAmount = ConcessionAmount;
        this.RefundAmount = RefundAmount;
        this.Pending = Pending;
    }
}
