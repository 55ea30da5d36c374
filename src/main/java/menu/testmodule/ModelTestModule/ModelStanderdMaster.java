package menu.testmodule.ModelTestModule;

/**
 * One standard of GetStreamStdSemDivDetail's "stds"; a spinner shows its name.
 */
public class ModelStanderdMaster {
    public String StandardName;
    public int StandardId;

    @Override
    public String toString() {
        return StandardName;
    }
}
