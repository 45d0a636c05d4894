/*
 * Creates a GraphView in one build call. The graph type selects the title, the two series are
 * added in fixed blue and orange, and the horizontal axis gets one label for each step of the
 * longer series.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;

import graph.view.GraphView;

import java.util.ArrayList;

/**
 * Builds the line graph of a history page from two series of period values and their labels.
 * Graph types 1-3 are the customer/supplier graphs (turnover, balance, actual vs budget) and 4-6
 * the product graphs (turnover, quantity, actual vs budget). Step i is period i + 1.
 */
public class HistoryGraphBuilder {

    /**
     * Indexed by graphType - 1, so build works only for graph types 1 to 6.
     */
    private static final String[] TITLES = {"Turnover", "Balance", "Actual v Budget", "Turnover", "Quantity", "Actual v Budget"};

    public final ArrayList<Double> series1;
    public final ArrayList<Double> series2;
    public final String label1;
    public final String label2;
    public final int graphType;

    public HistoryGraphBuilder(ArrayList<Double> series1, ArrayList<Double> series2, String label1, String label2, int graphType, Context context) {
        this.series1 = series1;
        this.series2 = series2;
        this.label1 = label1;
        this.label2 = label2;
        this.graphType = graphType;
    }

    public GraphView build(Context context) {
        GraphView graph = new GraphView(context);
        graph.setTitle(TITLES[graphType - 1]);
        graph.addSeries(label1, series1, Color.rgb(0x33, 0x66, 0xcc));
        graph.addSeries(label2, series2, Color.rgb(0xff, 0xa0, 0x35));
        // Sized to the longer series so every point has a label; series of 12 and 9 values get 12
        // labels.
        String[] periods = new String[Math.max(series1.size(), series2.size())];
        for (int i = 0; i < periods.length; i++) {
            String month = AppUtils.monthName(i + 1);
            // When AppUtils.monthName returns an empty name for a period, the period number is
            // used as the label instead.
            periods[i] = month.isEmpty() ? String.valueOf(i + 1) : month;
        }
        graph.setHorizontalLabels(periods);
        return graph;
    }
}
