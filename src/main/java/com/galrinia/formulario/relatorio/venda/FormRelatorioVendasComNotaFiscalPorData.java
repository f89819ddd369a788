/*
 * Shows an undecorated dialog where the user picks a start date and an end date on two calendars.
 * The button builds a RelatorioVendasComNotaFiscalAutorizadaPorData from those dates and hands it
 * to ExecutorRelatorio. One instance is kept in a static field through getInstancia. Pressing ESC
 * disposes the dialog and clears that field, so the next getInstancia builds a fresh dialog.
 * chamarFormDialog is a helper that centers any given dialog and shows it modally.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioVendasComNotaFiscalAutorizadaPorData;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class FormRelatorioVendasComNotaFiscalPorData extends JDialog {

    private JDialog janela;
    /**
     * Filled lazily by getInstancia and set back to null only by the ESC action, so it is the one
     * place the shared dialog is remembered between openings.
     */
    private static FormRelatorioVendasComNotaFiscalPorData formRelatorioVendasComNotaFiscalPorData;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioVendasComNotaFiscalPorData() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Adicionando o KeyStroke para a tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Clearing the static instance here means a reopened form starts with new
                // calendars instead of the dates picked last time.
                janela = null;
                formRelatorioVendasComNotaFiscalPorData = null;
                dispose();
            }
        };

        // Mapeando a ação para WHEN_IN_FOCUSED_WINDOW
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction); // Mapeando o KeyStroke para a ação
    }

    /**
     * This is an unsynchronized check-then-create, so it yields a single instance only while every
     * call comes from one thread, such as the Swing event thread.
     */
    public static FormRelatorioVendasComNotaFiscalPorData getInstancia() {
        if (formRelatorioVendasComNotaFiscalPorData == null) {
            formRelatorioVendasComNotaFiscalPorData = new FormRelatorioVendasComNotaFiscalPorData();
        }
        return formRelatorioVendasComNotaFiscalPorData;
    }

    // Variables declaration - do not modify                     
    private JButton btProcessar;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel4;
    // End of variables declaration                   

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // No window title bar is drawn, so the visible title comes from jInternalFrame1 and the
        // ESC binding is the keyboard way to close the dialog.
        setUndecorated(true);

        jInternalFrame1.setTitle("Vendas com nota fiscal");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        dtInicio.setFont(new Font("Dialog", 0, 14)); // NOI18N
        // Each calendar is 300 by 300 at y 30, so both end at y 330; the start calendar spans x 10
        // to 310 and the end calendar spans x 380 to 680.
        jInternalFrame1.getContentPane().add(dtInicio, new AbsoluteConstraints(10, 30, 300, 300));

        dtFinal.setFont(new Font("Dialog", 0, 14));
        jInternalFrame1.getContentPane().add(dtFinal, new AbsoluteConstraints(380, 30, 300, 300));

        btProcessar.setFont(new Font("Arial", 0, 36));
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // The button sits at y 340, just below the calendars, and spans the full width of 690, so
        // pack() sizes the content to about 690 by 390.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 340, 690, 50));

        jLabel5.setFont(new Font("Tahoma", 0, 14));
        jLabel5.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(380, 0, 210, 30));

        jLabel6.setFont(new Font("Tahoma", 0, 14));
        jLabel6.setText("Data inicial");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, -4, 210, 30));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    public void chamarRelatorio() {
        // The dates are passed exactly as the calendars hold them, start first, and nothing here
        // compares them before the report is built.
        RelatorioVendasComNotaFiscalAutorizadaPorData relatorio = new RelatorioVendasComNotaFiscalAutorizadaPorData(dtInicio.getDate(), dtFinal.getDate());
        ExecutorRelatorio.executar(relatorio);
    }

    /**
     * setModal comes before setVisible(true) so that this showing is modal, and setVisible then
     * blocks the caller until the dialog is hidden or disposed; setLocationRelativeTo(null)
     * centers it on the screen.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
}
