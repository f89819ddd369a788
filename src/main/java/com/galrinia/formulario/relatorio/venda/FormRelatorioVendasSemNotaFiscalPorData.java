/*
 * Shows an undecorated dialog with two calendars, one for a start date and one for an end date,
 * and a button that builds a RelatorioVendasSemNotaFiscalPorData from the two chosen dates and
 * hands it to ExecutorRelatorio. One shared instance is kept in a static field. getInstancia
 * creates it on first use and returns the same dialog after that. Pressing Escape clears that
 * field and disposes the dialog, so the next getInstancia call builds a fresh one.
 * chamarFormDialog shows any given dialog centered on screen and modal.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioVendasSemNotaFiscalPorData;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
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

public class FormRelatorioVendasSemNotaFiscalPorData extends JDialog {

    private JDialog janela;
    /**
     * Cached instance returned by getInstancia; only the Escape action sets it back to null.
     */
    private static FormRelatorioVendasSemNotaFiscalPorData formRelatorioVendasSemNotaFiscalPorData;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioVendasSemNotaFiscalPorData() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child has focus, including either calendar.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Both references are cleared before dispose so getInstancia does not hand out the
                // disposed dialog and instead builds a new one.
                janela = null;
                formRelatorioVendasSemNotaFiscalPorData = null;
                dispose();
            }
        };

        this.getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Returns the cached dialog, so the dates selected in both calendars persist between showings
     * until Escape clears the cache.
     */
    public static FormRelatorioVendasSemNotaFiscalPorData getInstancia() {
        if (formRelatorioVendasSemNotaFiscalPorData == null) {
            formRelatorioVendasSemNotaFiscalPorData = new FormRelatorioVendasSemNotaFiscalPorData();
        }
        return formRelatorioVendasSemNotaFiscalPorData;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        dtInicio = new com.toedter.calendar.JCalendar();
        dtFinal = new com.toedter.calendar.JCalendar();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA"); // NOI18N
        setUndecorated(true);

        jInternalFrame1.setTitle("Vendas sem nota fiscal"); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        // Width and height of -1 make AbsoluteLayout use the panel's preferred size; no components
        // are added to this panel.
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        dtInicio.setFont(new Font("Dialog", 0, 14)); 
        // The two calendars are 300x300 each, side by side at x 10 and x 380, starting at y 30
        // below their labels.
        jInternalFrame1.getContentPane().add(dtInicio, new AbsoluteConstraints(10, 30, 300, 300));

        dtFinal.setFont(new Font("Dialog", 0, 14)); 
        jInternalFrame1.getContentPane().add(dtFinal, new AbsoluteConstraints(380, 30, 300, 300));

        btProcessar.setFont(new Font("Arial", 0, 36)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório"); // NOI18N
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // The button starts at y 340, just under the calendars, which end at 30 + 300 = 330. Its
        // width of 690 spans both calendars.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 340, 690, 50));

        jLabel5.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel5.setText("Data final"); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(380, 0, 210, 30));

        jLabel6.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel6.setText("Data inicial"); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, -4, 210, 30));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // pack sizes the dialog to its content. No location is set here, so the caller positions
        // it, for example through chamarFormDialog.
        pack();
    }// </editor-fold>                        

    private void btProcessarActionPerformed(ActionEvent evt) {                                            
       chamarRelatorio();
    }                                           

    public void chamarRelatorio() {
        // The range is read from both calendars at click time and passed in start, end order
        // exactly as chosen.
        RelatorioVendasSemNotaFiscalPorData relatorio = new RelatorioVendasSemNotaFiscalPorData(dtInicio.getDate(),
                dtFinal.getDate());
        ExecutorRelatorio.executar(relatorio);
    }
    
    /**
     * Modality is set before setVisible because it takes effect when the dialog is shown.
     * setVisible on a modal dialog blocks the caller until the dialog is hidden or disposed.
     * setLocationRelativeTo(null) centers it on the screen.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
    // Variables declaration
    private JButton btProcessar;
    private com.toedter.calendar.JCalendar dtFinal;
    private com.toedter.calendar.JCalendar dtInicio;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel4;
    // End of variables declaration                   
}
