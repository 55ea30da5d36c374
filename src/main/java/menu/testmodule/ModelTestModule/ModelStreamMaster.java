package menu.testmodule.ModelTestModule;

/**
 * One stream of GetStreamStdSemDivDetail's "streams"; a spinner shows its name.
 */
public class ModelStreamMaster {
    public String StreamName;
    public int StreamId;

    @Override
    public String toString() {
        return StreamName;
    }
}
