/*
 * Carries one academic year's fee totals for a student; the constructor sets the ten core values,
 * while the three late-fee fields start empty and are assigned directly afterwards when needed.
 */
package bean;

/** One academic year's fee totals of a student (table FeeSummary). */
public class FeeSummaryBean {
    public int AcademicYearId;
    public int StudentId;
    public String StudentName;
    public String RefundableAmount;
    public String PayableAmount;
    public String PaidAmount;
    public String ConcessionAmount;
    public String RefundAmount;
    public String Pending;
    public String AcademicYear;
    /**
     * These three are not constructor parameters, so they stay "" rather than null unless set
     * later.
     */
    public String BusLateFee = "";
    public String LateFee = "";
    public String BusPayablewithLateFee = "";

    /**
     * Positional like the other fee beans: the seven String parameters after StudentId must follow
     * this exact order or values land in the wrong fields.
     */
    public FeeSummaryBean(int AcademicYearId, int StudentId, String StudentName, String RefundableAmount,
                          String PayableAmount, String PaidAmount, String ConcessionAmount, String RefundAmount,
                          String Pending, String AcademicYear) {
        this.AcademicYearId = AcademicYearId;
        this.StudentId = StudentId;
        this.StudentName = StudentName;
        this.RefundableAmount = RefundableAmount;
        this.PayableAmount = PayableAmount;
        this.PaidAmount = PaidAmount;
        this.ConcessionAmount = ConcessionAmount;
        this.RefundAmount = RefundAmount;
        this.Pending = Pending;
        this.AcademicYear = AcademicYear;
    }
}
