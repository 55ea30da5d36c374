package talnotra;

/** The server's reply to a student creation: the student saved and a message. */
public class StudentCreationResponseBean {
    public Student student;
    public String msg;

    public static class Student {
        public int StudentMainId;
    }
}
