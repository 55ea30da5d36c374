package menu.vocab;

/** A word found by the search, shown as "word (type): meaning". */
public class VocabSearch {
    public String Word;
    public String Type;
    public String Meaning;

    @Override
    public String toString() {
        return Word + " (" + Type + "): " + Meaning;
    }
}
