package common;

/** Receives a text from a module, e.g. the student name of a loaded report. */
public interface SetStringListner {
    void setString(String value);
}
