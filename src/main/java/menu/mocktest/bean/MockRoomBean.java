package menu.mocktest.bean;

/** An exam room and the students it seats; Mode 1 adds it, 2 updates it. */
public class MockRoomBean {
    public int RoomId;
    public int InstituteId;
    public String RoomName;
    public int Strength;
    public boolean DeleteStatus;
    public int Mode;

    public void setMode(int mode) {
        Mode = mode;
    }

    @Override
    public String toString() {
        return RoomName + " (" + Strength + ")";
    }
}
