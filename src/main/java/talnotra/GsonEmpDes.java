package talnotra;

/** An employee designation, from the masters for employee creation ("eDesList"). */
public class GsonEmpDes {
    private int DesignationId;
    private String DesignationName;

    public int getDesignationId() {
        return DesignationId;
    }

    @Override
    public String toString() {
        return DesignationName;
    }
}
