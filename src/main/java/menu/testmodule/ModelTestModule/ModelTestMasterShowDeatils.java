package menu.testmodule.ModelTestModule;

/**
 * A test's settings as CheckTestStatus returns them; ListActivity keeps a list of this type.
 */
public class ModelTestMasterShowDeatils {
}
