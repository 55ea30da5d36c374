/*
 * Hosts MyPieChart in a bare FragmentActivity and reads the PieChart it inflates. Data goes in
 * through InItData before the fragment is added. The first bean's MiddleText and DataType become
 * the centre text and the data-set label.
 */
package newdesign.piechart;

import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.torvanex.R;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyPieChartTest {

    private static PieChartBean bean(String party, float per) {
        PieChartBean b = new PieChartBean();
        b.party = party;
        b.per = per;
        b.MiddleText = "Attendance";
        b.DataType = "Students";
        return b;
    }

    @Test
    public void slicesAreSharesOfTheTotalWithTheFirstBeansCentreText() {
        ArrayList<PieChartBean> list = new ArrayList<>();
        list.add(bean("Present", 30));
        list.add(bean("Absent", 10));
        MyPieChart chart = new MyPieChart();
        chart.InItData(list);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chart).commitNow();

        PieChart pie = (PieChart) chart.getView().findViewById(R.id.chart1);
        assertEquals("Attendance", pie.getCenterText().toString());
        assertEquals("Students", pie.getData().getDataSet().getLabel());
        // Slice 0 is Present, 30 of a total of 40, so it is checked as 75.
        assertEquals(75f, pie.getSliceValue(0), 0.01f);
        // X values keep the parties in list order, so index 1 is Absent.
        assertEquals("Absent", pie.getData().getXVals().get(1));
    }

    @Test
    public void aChartRestoredAfterRotationOpensWithoutItsData() {
        ArrayList<PieChartBean> list = new ArrayList<>();
        list.add(bean("Present", 30));
        MyPieChart chart = new MyPieChart();
        chart.InItData(list);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, chart).commitNow();
        // recreate rebuilds the activity, and the fragment manager creates a new MyPieChart that
        // never received InItData. The test only requires that this new fragment is back in the
        // content view.
        host.recreate();
        assertTrue(host.get().getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MyPieChart);
    }
}
