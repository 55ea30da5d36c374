/*
 * Holds one drawer module's id, two names, icon text and sequence number, all set once by the
 * constructor.
 */
package bean;

/** One drawer module (table UserModule). */
public class UserModuleBean {
    public int ModuleId;
    public String ModuleName;
    public String ModuleName2;
    public String ModuleIcon;
    /**
     * Position of the module among the others.
     */
    public int SequenceNo;

    public UserModuleBean(int ModuleId, String ModuleName, String ModuleName2, String ModuleIcon, int SequenceNo) {
        this.ModuleId = ModuleId;
        this.ModuleName = ModuleName;
        this.ModuleName2 = ModuleName2;
        this.ModuleIcon = ModuleIcon;
        this.SequenceNo = SequenceNo;
    }
}
