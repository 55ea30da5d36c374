package menu.assignment;

/** The student's assignments under the name the menus open: AssignmentList. */
public class Ass_Detail extends AssignmentList {
}
