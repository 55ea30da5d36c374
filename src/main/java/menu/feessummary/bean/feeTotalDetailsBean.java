/*
 * Holds one institute's fee totals as a name plus five int amounts, with a getter and setter for
 * each. FeeSummaryDetailActivity sets only the name, paid and pending amounts, so the concession,
 * payable and refund fields stay at their default of 0 there. feeTotalDetailsAdapter reads only
 * the three values that are set.
 */
package menu.feessummary.bean;

public class feeTotalDetailsBean {

    private int ConcessionAmount;
    private String InstituteName;
    private int PaidAmount, PayableAmount, PendingAmount, RefundAmount;

    public int getRefundAmount() {
        return RefundAmount;
    }

    public void setRefundAmount(int refundAmount) {
        RefundAmount = refundAmount;
    }

    public int getConcessionAmount() {
        return ConcessionAmount;
    }

    public void setConcessionAmount(int concessionAmount) {
        ConcessionAmount = concessionAmount;
    }

    public String getInstituteName() {
        return InstituteName;
    }

    public void setInstituteName(String instituteName) {
        InstituteName = instituteName;
    }

    public int getPendingAmount() {
        return PendingAmount;
    }

    public void setPendingAmount(int pendingAmount) {
        PendingAmount = pendingAmount;
    }

    public int getPaidAmount() {
        return PaidAmount;
    }

    public void setPaidAmount(int paidAmount) {
        PaidAmount = paidAmount;
    }

    public int getPayableAmount() {
        return PayableAmount;
    }

    public void setPayableAmount(int payableAmount) {
        PayableAmount = payableAmount;
    }
}
