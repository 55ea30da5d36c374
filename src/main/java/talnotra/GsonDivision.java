package talnotra;

/** A division of the institute, as the server's "division_list" gives it. */
public class GsonDivision {
    private int DivisionId;
    private String DivisionName;
    private int InstituteId;

    public int getDivisionId() {
        return DivisionId;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public int getInstituteId() {
        return InstituteId;
    }

    @Override
    public String toString() {
        return DivisionName;
    }
}
