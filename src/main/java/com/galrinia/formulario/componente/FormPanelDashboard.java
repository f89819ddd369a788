/*
 * Lays out the main dashboard area as a split pane, with a quick-access menu on the left and, on
 * the right, a scroll pane holding the central panel. The panel paints its own rounded vertical
 * gradient behind its children. adicionar picks one of two dashboard panels from the company
 * configuration, fills it and places it on the central panel's shared background panel; remover
 * takes it off again. adicionarMenuBotoes swaps the left menu for a button panel.
 */
package com.galrinia.formulario.componente;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.gui.FormPanelAcessoBotoes;
import com.galrinia.formulario.componente.gui.FormPanelCentral;
import com.galrinia.formulario.componente.gui.Menu;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.util.FormDashboard;
import com.galrinia.formulario.util.FormDashboardAtalhos;
import com.galrinia.util.AlteraCorFundo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class FormPanelDashboard extends JPanel {

    private GradientPaint g;
    public FormPanelCentral formPanelCentral;
    public Menu panelMenuAcessoRapido;
    private JScrollPane scrolPaneDashboard;
    public JSplitPane slipe;

    public FormPanelDashboard() {
        initComponents();
        // Both scroll bars get the custom look. A unit increment of 16 scrolls 16 pixels per arrow
        // click or wheel step.
        scrolPaneDashboard.getVerticalScrollBar().setUI(new SJScrollBarUI());
        scrolPaneDashboard.getVerticalScrollBar().setUnitIncrement(16);
        scrolPaneDashboard.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        scrolPaneDashboard.getHorizontalScrollBar().setUnitIncrement(16);
        this.setFocusable(true);
    }

    private void initComponents() {

        slipe = new JSplitPane();
        panelMenuAcessoRapido = new Menu();
        scrolPaneDashboard = new JScrollPane();
        formPanelCentral = new FormPanelCentral();

        setMaximumSize(new Dimension(1200, 650));
        setPreferredSize(new Dimension(1200, 500));
        setLayout(new BorderLayout());

        slipe.setBorder(null);
        slipe.setDividerLocation(275);
        // Weight 0.0 sends all extra width to the right side, so the menu keeps the 275 px set by
        // the divider.
        slipe.setResizeWeight(0.0);
        slipe.setAutoscrolls(true);
        slipe.setFont(new Font("Segoe UI Semibold", 0, 12));

        panelMenuAcessoRapido.setPreferredSize(new Dimension(238, 550));
        slipe.setLeftComponent(panelMenuAcessoRapido);

        scrolPaneDashboard.setBorder(null);
        scrolPaneDashboard.setAlignmentX(0.0F);
        scrolPaneDashboard.setAlignmentY(0.0F);
        scrolPaneDashboard.setAutoscrolls(true);
        // A zero preferred size keeps the large central panel from driving the split pane's
        // preferred size. The scroll pane takes whatever width the divider leaves and scrolls the
        // rest.
        scrolPaneDashboard.setPreferredSize(new Dimension(0, 0));
        scrolPaneDashboard.setViewportView(formPanelCentral);

        slipe.setRightComponent(scrolPaneDashboard);

        add(slipe, BorderLayout.CENTER);

    }
 
    @Override
    protected void paintChildren(Graphics graphics) {
        Graphics2D g2 = (Graphics2D) graphics;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The gradient runs from the light colour at y 0 to the darker blue at the panel's bottom
        // edge. It is rebuilt on every paint so it follows the current height after a resize.
        GradientPaint gradiente = new GradientPaint(0f, 0f, Color.decode("#F6FAFD"), 0f, this.getHeight(), Color.decode("#85C1E6"));
        // The gradient and this panel are passed to AlteraCorFundo.alterar, and the paint it
        // returns is the one used.
        gradiente = AlteraCorFundo.alterar(gradiente, this);
        g2.setPaint(gradiente);
        // The fill uses 15-pixel rounded corners. The plain rectangle over the rightmost 20 pixels
        // then squares off the two right-hand corners.
        g2.fillRoundRect(0, 0, this.getWidth(), this.getHeight(), 15, 15);
        g2.fillRect(this.getWidth() - 20, 0, this.getWidth(), this.getHeight());
        // Children are painted last so they sit on top of the gradient.
        super.paintChildren(graphics);
    }

    public void adicionar() {
        JPanel dashboard;
        // The company setting chooses between the shortcut dashboard and the standard one. In both
        // cases processarValores runs before the panel is handed over, so it arrives already
        // filled.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getEmpresaExibirDashboardAtalhos()) {
            FormDashboardAtalhos dashboardAtalhos = new FormDashboardAtalhos();
            dashboardAtalhos.processarValores();
            dashboard = dashboardAtalhos;
        } else {
            FormDashboard dashboardPadrao = new FormDashboard();
            dashboardPadrao.processarValores();
            dashboard = dashboardPadrao;
        }
        FormPanelCentral.panelImagemFundo.adicionarDashboard(dashboard);
    }

    public void adicionarMenuBotoes() {
        JPanel panelMenuPadrao = new FormPanelAcessoBotoes();
        // Each call creates a new FormPanelAcessoBotoes and puts it in place of the quick-access
        // menu, with the divider set to 275 pixels. updateUI then reinstalls the look and feel on
        // the split pane so the swap is shown.
        slipe.setDividerLocation(275);
        slipe.remove(panelMenuAcessoRapido);
        slipe.setLeftComponent(panelMenuPadrao);
        slipe.updateUI();

    }

    public void remover() {
        FormPanelCentral.panelImagemFundo.remover();
    }
}
