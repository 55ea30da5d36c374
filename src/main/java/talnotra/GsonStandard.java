package talnotra;

/** A standard (class year) of the institute, as the server's "standard_list" gives it. */
public class GsonStandard {
    private int StandardId;
    private String StandardName;
    private int InstituteId;

    public int getStandardId() {
        return StandardId;
    }

    public String getStandardName() {
        return StandardName;
    }

    public void setStandardName(String name) {
        StandardName = name;
    }

    public int getInstituteId() {
        return InstituteId;
    }

    @Override
    public String toString() {
        return StandardName;
    }
}
