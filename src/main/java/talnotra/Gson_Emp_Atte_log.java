/*
 * Holds one employee attendance entry in public fields, and uses only the employee id for equality
 * and hashing.
 */
package talnotra;

import android.os.Build;

public class Gson_Emp_Atte_log {

    public int EmployeeMainId;
    public String EmployeeName;
    public String DesignationName;
    public int DempartMentId;
    public String Department;
    public String InDate;
    public String InTime;
    public long InDatelong;
    public long InTimelong;
    public String OutDate;
    public long OutDatelong;
    public String OutTime;
    public long OutTimelong;
    public String Status;
    public String TAtte;
    public float empMasterIntime;
    public float EmpMasterOutTime;
    public float transAttendanceInTime;
    public float TransAttendanceOutTime;

    @Override
    public boolean equals(Object obj) {
        // Two entries are equal whenever their EmployeeMainId values match, whatever their dates
        // or times, so a hash set keeps one entry per employee.
        return ((Gson_Emp_Atte_log)obj).EmployeeMainId==(this.EmployeeMainId);
    }

    @Override
    public int hashCode() {
        // Below API 19, every instance hashes to 0, which still agrees with equals.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return this.EmployeeMainId;
        else
            return 0;
    }
}
