package menu.exam_mark_entry;

/** Mark entry from the "Mark Entry Through Excel Sheet" menu: the same class choice and marks sheet. */
public class ExamClassSelectionView extends ExamClassSelectionViewForMobEntry {

	@Override
	String getTitleText() {
		return "Mark Entry Through Excel Sheet";
	}
}
