// Stand-in for jfreechart 1.5's org.jfree.chart.ChartUtils, which the jfreechart 1.0.19 on the classpath
// lacks: hands on to 1.0.19's ChartUtilities.
package org.jfree.chart;

public final class ChartUtils {

    private ChartUtils() {
    }

    public static void applyCurrentTheme(JFreeChart chart) {
        ChartUtilities.applyCurrentTheme(chart);
    }
}
