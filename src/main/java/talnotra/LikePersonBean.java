/*
 * Parses a person entry from JSON with Gson and renders it as a role-and-name line followed by the
 * student names.
 */
package talnotra;

import com.google.gson.Gson;

public class LikePersonBean {

    public String Name;
    public String RoleName;
    public String EmployeeName;
    public String studentnames;

    /**
     * Returns a new instance of the runtime class; on any parse exception it returns this,
     * unchanged, instead of throwing.
     */
    public LikePersonBean parse(String json) {
        try {
            Gson gson = new Gson();
            LikePersonBean upr = gson.fromJson(json, getClass());
            return upr;
        } catch (Exception e) {
            return this;
        }
    }

    @Override
    public String toString() {
        // toString writes back into Name and studentnames, so a blank or literal null value is
        // replaced for good. For example, RoleName Teacher, EmployeeName null and an empty Name
        // give Teacher-- followed by a newline.
        if(Name==null || Name.equalsIgnoreCase("null") || Name.equalsIgnoreCase(""))
        {
            Name="-";
        }

        String s=null;

        String strehead=null;

        if(EmployeeName==null || EmployeeName.equalsIgnoreCase("null") || EmployeeName.equalsIgnoreCase(""))
         strehead=RoleName+"-"+Name;
        else
        {
            strehead=RoleName+"-"+EmployeeName;
        }

        if(studentnames==null || studentnames.equalsIgnoreCase("null")  || studentnames.equalsIgnoreCase(""))
         studentnames="";

        s=strehead+"\n"+studentnames;
        return s;
    }
}
