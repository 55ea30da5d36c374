/*
 * Runs a student's test area in one activity. The subject list is filled by
 * SubjectListActivity.showSubjects. Picking a subject, or pressing the summary button, swaps a
 * fragment into frameLayoutReplaceContent through show(). Each swap goes on the back stack, and
 * the back-stack listener brings the subject list back once the frame is empty again.
 */
package menu.testmodule;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torvanex.R;

import menu.testmodule.ModelTestModule.ModelSubjectMaster;

/**
 * Student: the subjects; a subject's tests (TestDashBoardModuleFragment) or the test-wise summary
 * with ranks (TestwiseSummeryDeatilsFragment) replace them in frameLayoutReplaceContent.
 */
public class StudentTestDashBoard extends AppCompatActivity {
    LinearLayout linearLayoutSubjects;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_test_dash_board);
        toolbar = findViewById(R.id.toolbarStudentTestDashBoard);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Test Module");
        linearLayoutSubjects = findViewById(R.id.linearLayoutSubjects);
        ListView listViewSubjects = findViewById(R.id.listViewSubjects);
        // Items are the ModelSubjectMaster objects that showSubjects puts in the adapter, so the
        // cast holds. The subject's id reaches TestDashBoardModuleFragment as its "SubjectId"
        // argument.
        listViewSubjects.setOnItemClickListener((parent, view, position, id) -> {
            ModelSubjectMaster subject = (ModelSubjectMaster) parent.getItemAtPosition(position);
            Fragment fragment = new TestDashBoardModuleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("SubjectId", subject.SubjectId);
            fragment.setArguments(bundle);
            show(fragment);
        });
        findViewById(R.id.buttonTestwiseSummery).setOnClickListener(v -> show(new TestwiseSummeryDeatilsFragment()));
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // This checks the frame rather than the back-stack count. After Back pops the last
                // fragment, the frame holds nothing, so the subjects reappear and this activity's
                // toolbar is installed as the action bar again.
                boolean empty = getSupportFragmentManager().findFragmentById(R.id.frameLayoutReplaceContent) == null;
                linearLayoutSubjects.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (empty) {
                    setSupportActionBar(toolbar);
                }
            }
        });
        SubjectListActivity.showSubjects(this, listViewSubjects);
    }

    /**
     * Hides the subjects first, then replaces whatever fragment is in the frame. addToBackStack
     * lets Back undo the replace, which fires the listener set in onCreate.
     */
    void show(Fragment fragment) {
        linearLayoutSubjects.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutReplaceContent, fragment)
                .addToBackStack(null).commit();
    }
}
