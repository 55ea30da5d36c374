package talnotra;

/** A student's mark for a mock test, sent as JSON to MockStudentMarkEntry. */
public class MockStudentMarkEntryBean {
}
