package bean;

/** A message (suggestion) pushed to the user. */
public class SuggestionBean {
    public long MsgId;
    public String SubjectName;
}
