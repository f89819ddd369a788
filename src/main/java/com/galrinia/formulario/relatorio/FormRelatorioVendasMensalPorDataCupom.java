/*
 * Shows an undecorated dialog where the user picks a start and an end date in two calendars, then
 * builds a RelatorioVendasMensalCupom for that period and passes it to ExecutorRelatorio.executar.
 * getInstancia lazily creates one instance and caches it in a static field. The Escape action
 * disposes the dialog and clears that field, so the next getInstancia call builds a fresh dialog.
 * chamarFormDialog is a separate helper that centers and modally shows any dialog passed to it.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioVendasMensalCupom;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Demonstra o relatorio <i>RelatorioVendasMensalCupom</i>
 * 
 *
 */
public class FormRelatorioVendasMensalPorDataCupom extends JDialog {

    private JDialog janela;
    /**
     * Single dialog handed out by getInstancia; it stays set until the Escape action clears it, so
     * repeated calls reuse one window along with its selected dates.
     */
    private static FormRelatorioVendasMensalPorDataCupom formRelatorioVendasMensalPorDataCupom;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private JButton btProcessar;
    /**
     * End of the report period; its date becomes the second constructor argument in
     * chamarRelatorio.
     */
    private JCalendar dtFinal;
    /**
     * Start of the report period; its date becomes the first constructor argument in
     * chamarRelatorio.
     */
    private JCalendar dtInicio;
    private ButtonGroup grupoSelecaoStatus;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel4;

    /**
     * Cria uma instancia de {@link FormRelatorioVendasMensalPorDataCupom}
     */
    public FormRelatorioVendasMensalPorDataCupom() {
        // Builds and packs the layout, which makes the dialog displayable before the icon and the
        // Escape binding are added.
        initComponents();
        //ATRIBUINDO O ICONE DO SISTEMA AO FORMULARIO
        setIconImage(new IconeSistema().iconeDoSistema());
        // The false argument binds the key press rather than its release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Clearing the static reference before disposing makes the next getInstancia
                // create a new dialog instead of returning this disposed one.
                FormRelatorioVendasMensalPorDataCupom.formRelatorioVendasMensalPorDataCupom = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW fires the binding whichever child has focus; the input map only
        // links the keystroke to the name "ESCAPE" and the action map links that name to the
        // action, so both entries are needed.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog on the first call and returns the cached one afterwards; it does not show
     * the dialog.
     */
    public static FormRelatorioVendasMensalPorDataCupom getInstancia() {
        if (formRelatorioVendasMensalPorDataCupom == null) {
            formRelatorioVendasMensalPorDataCupom = new FormRelatorioVendasMensalPorDataCupom();
        }
        return formRelatorioVendasMensalPorDataCupom;
    }

    private void initComponents() {

        grupoSelecaoStatus = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // Must run before pack, because pack makes the dialog displayable and Swing refuses
        // decoration changes after that; with no title bar, Escape is the closing path this class
        // sets up.
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Venda por data");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        // AbsoluteConstraints take x, y, width and height; -1 keeps the component's preferred
        // size.
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));
        // The start calendar at x 10 with width 210 ends at x 220, leaving a 10-pixel gap before
        // the end calendar at x 230; both sit at y 80, below their labels at y 60.
        jInternalFrame1.getContentPane().add(dtInicio, new AbsoluteConstraints(10, 80, 210, -1));
        jInternalFrame1.getContentPane().add(dtFinal, new AbsoluteConstraints(230, 80, -1, -1));

        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("PROCESSAR RELATÓRIO");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // Full-width bar at y 250 under both calendars, 440 pixels wide from x 10.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(10, 250, 440, 24));

        jLabel5.setText("DATA DE FINAL");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(230, 60, 210, -1));

        jLabel6.setText("DATA DE INICIO");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 60, 210, -1));

        // Three rows by one column, one row per instruction label, stacked inside the
        // 40-pixel-high slot this panel gets below.
        jPanel1.setLayout(new GridLayout(3, 1));

        jLabel2.setForeground(new Color(0, 0, 255));
        jLabel2.setText("Selecione a data de inicio e fim para realizar o processamento do relatório");
        jPanel1.add(jLabel2);

        jLabel3.setForeground(new Color(0, 0, 255));
        jLabel3.setText("Caso queira mudar o mês selecione o mês desejado no combo abaixo da data");
        jPanel1.add(jLabel3);

        jLabel1.setForeground(new Color(0, 0, 255));
        jLabel1.setText("Clique no botão processar relatório e aguarde o processamento...");
        jPanel1.add(jLabel1);

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(10, 10, 430, 40));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    /**
     * Delegates so the button and outside callers of the public chamarRelatorio take the same
     * path.
     */
    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    public void chamarRelatorio() {    
        new DataUtil();
        // Reads both calendars at call time and converts each Date to LocalDateTime through
        // DataUtil before building the report.
        RelatorioVendasMensalCupom relatorio = new RelatorioVendasMensalCupom(DataUtil.asLocalDateTime(dtInicio.getDate()), DataUtil.asLocalDateTime(dtFinal.getDate()));
        ExecutorRelatorio.executar(relatorio);        
    }

    /**
     * Works on any dialog passed in: a null argument to setLocationRelativeTo centers it on
     * screen, and modality is set before setVisible because setVisible(true) on a modal dialog
     * blocks the caller until the dialog is hidden or disposed.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
}
