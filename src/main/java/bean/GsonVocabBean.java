package bean;

/** A word as GetAllVocab sends it (read with Gson). */
public class GsonVocabBean {
    public long VocabId;
    public String Type;
    public String Word;
    public String Meaning;

    public VocabBean toVocabBean() {
        VocabBean vb = new VocabBean();
        vb.VocabId = VocabId;
        vb.Type = Type;
        vb.Word = Word;
        vb.Meaning = Meaning;
        return vb;
    }
}
