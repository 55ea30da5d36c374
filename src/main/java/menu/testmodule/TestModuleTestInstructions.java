/*
 * Shows a test's details and instructions before the student starts it, then launches the test
 * screen. The hosting code passes the subject, topic, pass mark and duration in the arguments
 * bundle. getSubjectwiseInstructions reads them and requests the student's subject rows, and
 * onComplete shows only the row whose TopicId matches. Start first opens CameraCapture, and only
 * an OK result from it leads to startTest, which forwards the same argument values to
 * StartTestModuleActivity.
 */
package menu.testmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvanex.R;

import common.Common;

import menu.camcapture.CameraCapture;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class TestModuleTestInstructions extends Fragment implements DownloadUtility {
    TextView textViewTestName, textViewDuration, textViewTotalMarks, textViewMinMarks, textViewSubjectName, textViewTotalQuestions, tvInstructions, tvTestFor;
    LinearLayout ll_marks;
    Button buttonStartTest;
    /**
     * Static, so its value is visible to other classes without a fragment reference; it is reset
     * to 0 and then set from the arguments each time the view is created.
     */
    public static int TestId;
    JSONObject jsonObject;
    int subjectId, topicId, minMarks, testDuration;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_test_module_test_instructions, container, false);
        textViewTestName = view.findViewById(R.id.tvShowTestName);
        TestId = 0;
        textViewDuration = view.findViewById(R.id.tvShowTotalDuration);
        textViewTotalMarks = view.findViewById(R.id.tvShowTotalMarks);
        textViewMinMarks = view.findViewById(R.id.tvShowPassingMarks);
        textViewSubjectName = view.findViewById(R.id.tvDispSubjectName);
        textViewTotalQuestions = view.findViewById(R.id.tvShowTotalQuestions);
        tvInstructions = view.findViewById(R.id.tvShowInstructions);
        tvTestFor = view.findViewById(R.id.tvDispTestFor);
        ll_marks = view.findViewById(R.id.ll_total_marks);
        buttonStartTest = view.findViewById(R.id.buttonStartTest);


        // Called from onCreateView, so the request is sent again whenever the view is rebuilt, and
        // its reply arrives after the view has been returned.
        getSubjectwiseInstructions();


        buttonStartTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 1 is matched in onActivityResult; the test starts only when the
                // camera screen returns RESULT_OK.
                startActivityForResult(new Intent(getActivity(), CameraCapture.class), 1);

            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                switch (resultCode) {
                    // A cancelled or failed capture falls through with no action, leaving the
                    // student on this screen.
                    case Activity.RESULT_OK:
                        startTest();

                        break;
                }
                break;
            }

        }
    }

    /**
     * Passes on the values read from this fragment's arguments rather than values from the server
     * reply.
     */
    void startTest(){

        Intent intent = new Intent(getContext(), StartTestModuleActivity.class);
        Bundle b = new Bundle();
        b.putInt("TopicId", topicId);
        b.putInt("testDuration",testDuration);
        b.putInt("SubjectId", subjectId);
        b.putInt("minMarksToPass", minMarks);
        intent.putExtras(b);
        startActivity(intent);
    }
    public void getSubjectwiseInstructions() {

        // getArguments returns null if the fragment was created without a bundle, so the fragment
        // must always be given one. Keys missing from the bundle read as 0.
        Bundle bundle = this.getArguments();
        subjectId = bundle.getInt("SubjectId");

        TestId = bundle.getInt("TopicId");
        // The topic id is the test id here, and onComplete uses it to pick the matching row.
        topicId = TestId;
        minMarks = bundle.getInt("minMarksToPass");
        testDuration = bundle.getInt("testDuration");
        String url = Common.Entryurl + "GetStudentMasterDetailsFromStudentMainId?InstituteId=" + Common.getInstituteId(getContext()) + "&YearId=" + Common.getYearId(getContext()) +
                "&StudentMainId=" + Common.getStudenMainId(getContext()) + "&SubjectId=" + subjectId;
        new AsyncUtilities(getContext(), false, url, "", 1, this).execute();

    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {

        if (responseCode == 200) {
            if (requestCode == 1) {
                try {
                    JSONArray jA = new JSONArray(result);
                    // Only the tapped test's row is shown. If a required key is missing, the
                    // outer catch logs it and skips the rest.
                    for (int i = 0; i < jA.length(); i++) {
                        jsonObject = jA.getJSONObject(i);
                        if (jsonObject.getInt("TopicId") != topicId) {
                            continue;
                        }

                        textViewTestName.setText(jsonObject.getString("TestName"));
                        textViewMinMarks.setText(String.valueOf(jsonObject.getInt("MinimumMark")));
                        textViewSubjectName.setText(jsonObject.getString("SubjectName"));
                        textViewTotalQuestions.setText(String.valueOf(jsonObject.getInt("TotalQuestion")));
                        textViewDuration.setText(String.valueOf(jsonObject.getInt("Duration")));
                        tvTestFor.setText(jsonObject.getString("TestFor"));
                        // TotalMarks has its own try, so a row without it still shows its other
                        // fields and leaves the marks label as it was.
                        try {
                            int totalMarks = jsonObject.getInt("TotalMarks");
                            textViewTotalMarks.setText(Integer.toString(totalMarks));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                            if (!jsonObject.getString("Instructions").equalsIgnoreCase(null) && !jsonObject.getString("Instructions").equalsIgnoreCase("")) {
                                tvInstructions.setText(jsonObject.getString("Instructions"));

                            } else {
                                // A dash marks instructions that came back empty, so the label is
                                // never blank.
                                tvInstructions.setText("-");

                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

}
