package bean;

/** One vocabulary word of a type; Answer is the user's last answer, ChangedDate when it was given. */
public class VocabBean {
    public long VocabId;
    public String Type;
    public String Word;
    public String Meaning;
    public String Answer;
    public long ChangedDate;
}
