// Stand-in for jfreechart 1.5's org.jfree.chart.ui.ApplicationFrame, which the jfreechart 1.0.19 on the
// classpath lacks: it is jcommon's org.jfree.ui.ApplicationFrame under the 1.5 name.
package org.jfree.chart.ui;

public class ApplicationFrame extends org.jfree.ui.ApplicationFrame {

    public ApplicationFrame(String title) {
        super(title);
    }
}
