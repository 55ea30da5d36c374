package bean;

/** One academic year the user can pick (table UserYearDropDown). */
public class UserYearDropDown {
    public int YearId;
    public String DisplayYear;

    public UserYearDropDown(int YearId, String DisplayYear) {
        this.YearId = YearId;
        this.DisplayYear = DisplayYear;
    }

    @Override
    public String toString() {
        return DisplayYear;
    }
}
