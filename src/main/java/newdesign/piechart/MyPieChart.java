/*
 * Fragment that draws a donut-shaped pie chart of PieChartBean values, with each slice shown as a
 * percentage of their total. onCreateView inflates the layout and calls inIT, which styles the
 * chart, builds its data from list1 through setData when a list is present, starts the animation
 * and places the legend. Because inIT runs only from onCreateView, a list passed to InItData after
 * the view exists is stored but not drawn until the view is next created.
 */
package newdesign.piechart;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.torvanex.R;

import java.util.ArrayList;

/**
 * InItData must be called before the view is created. inIT charts list1 straight away when it is
 * set, and an empty one throws at get(0).
 */
public class MyPieChart extends Fragment {

    private PieChart mChart;
    ArrayList<PieChartBean > list1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.piechart, container, false);
        inIT(view);
        return view;
    }

    void inIT(View view) {
        mChart = (PieChart) view.findViewById(R.id.chart1);
        // With percent values on, each slice shows its share of the sum: per values 30 and 10
        // display as 75% and 25%.
        mChart.setUsePercentValues(true);

        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // Hole and translucent circle radii are percentages of the chart radius; 61 against 58
        // leaves a 3% translucent ring around the hole.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // Without data the chart is styled but stays empty.
        if (list1 != null) {
            setData(list1);
        }

        // The animation is started after setData, so the slices grow in over 1400 ms along the Y
        // axis.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
    }

    public void InItData(ArrayList<PieChartBean> list) {
        this.list1 = list;
    }

    private void setData(ArrayList<PieChartBean> list1) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals1 = new ArrayList<String>();
        // IMPORTANT: In a PieChart, no values (Entry) should have the same
        // xIndex (even if from different DataSets), since no values can be
        // drawn above each other.
        for(int i=0;i<list1.size();i++) {
            // Each bean's per becomes the slice value and its list index i becomes the xIndex,
            // which keeps indices unique; party at the same index becomes the slice label.
            yVals1.add(new Entry(list1.get(i).per, i));
            xVals1.add(list1.get(i).party);
        }

        try {
            mChart.setDescription("");
        } catch (Exception e) {

        }

        // The centre text and the data set label come from the first bean only; MiddleText and
        // DataType of later beans are ignored.
        mChart.setCenterText(generateCenterSpannableText(list1.get(0).MiddleText));
        PieDataSet dataSet = new PieDataSet(yVals1, list1.get(0).DataType);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The four palettes and holo blue are appended in order; slices take colours by position
        // and repeat once the list is used up.
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(xVals1, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);
        // invalidate forces a redraw with the new data.
        mChart.invalidate();
    }

    private SpannableString generateCenterSpannableText(String val) {
        // Wraps the text with no spans, so the centre text keeps the chart's default style.
        SpannableString s = new SpannableString(val);
        return s;
    }
}
