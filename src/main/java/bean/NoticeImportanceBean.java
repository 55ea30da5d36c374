package bean;

/** An importance: the value stored ("High") and the one shown (translated). */
public class NoticeImportanceBean {
    public String actualValue, displayValue;

    @Override
    public String toString() {
        return displayValue;
    }
}
