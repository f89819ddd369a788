/*
 * Shows an undecorated dialog where the user picks a start and an end date on two JCalendar
 * widgets, then runs RelatorioVendasAgrupadoPorCliente over that range through ExecutorRelatorio.
 * Callers reach one shared instance through getInstancia. The Escape binding clears that static
 * reference and disposes the window, so the next getInstancia call builds a fresh dialog. A click
 * on the process button first checks that both calendars hold a date. Only then does
 * chamarRelatorio build and execute the report; a NullPointerException there is shown to the user
 * and written to the error log.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.modelo.Cliente;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioVendasAgrupadoPorCliente;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Font;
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
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioVendaAgrupadaPorClienteFiltradoData extends JDialog {

    private JDialog janela;
    /**
     * Holds the instance handed out by getInstancia; the Escape action sets it back to null so a
     * disposed dialog is not reused.
     */
    private static FormRelatorioVendaAgrupadaPorClienteFiltradoData formRelatorioVendaAgrupadaPorClienteFiltradoData;
    private Cliente clientefiltro;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private JButton btProcessar;
    private ButtonGroup grupoSelecaoStatus;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JCalendar txtFinal;
    private JCalendar txtInicio;

    public FormRelatorioVendaAgrupadaPorClienteFiltradoData() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus, including the
        // calendar day buttons.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction;
        escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The static field is cleared before dispose, otherwise getInstancia would keep
                // returning this disposed dialog with its old dates.
                janela = null;
                formRelatorioVendaAgrupadaPorClienteFiltradoData = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog on the first call or after Escape cleared the field; every other call
     * returns the same object, so dates picked earlier are still selected.
     */
    public static FormRelatorioVendaAgrupadaPorClienteFiltradoData getInstancia() {
        if (FormRelatorioVendaAgrupadaPorClienteFiltradoData.formRelatorioVendaAgrupadaPorClienteFiltradoData == null) {
            FormRelatorioVendaAgrupadaPorClienteFiltradoData.formRelatorioVendaAgrupadaPorClienteFiltradoData = new FormRelatorioVendaAgrupadaPorClienteFiltradoData();
        }
        return FormRelatorioVendaAgrupadaPorClienteFiltradoData.formRelatorioVendaAgrupadaPorClienteFiltradoData;
    }

    private void initComponents() {
        grupoSelecaoStatus = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        btProcessar = new JButton();
        txtInicio = new JCalendar();
        txtFinal = new JCalendar();
        jLabel6 = new JLabel();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // setUndecorated throws once the dialog is displayable, so it has to run before the pack
        // below, which makes it displayable.
        setUndecorated(true);

        jInternalFrame1.setTitle("Gerador de relatórios");
        // A JInternalFrame starts invisible, so without this the form would render empty.
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jLabel2.setFont(new Font("Tahoma", 1, 18));
        jLabel2.setText("Data de inicio");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(10, 70, 230, 20));

        jLabel3.setFont(new Font("Tahoma", 1, 18));
        jLabel3.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(410, 70, 230, 20));

        btProcessar.setFont(new Font("Tahoma", 0, 18));
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // The calendars span y 90 to 330 (90 plus a height of 240), so the full-width button at y
        // 350 sits just below them.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 350, 810, 50));

        txtInicio.setFont(new Font("Tahoma", 0, 18));
        jInternalFrame1.getContentPane().add(txtInicio, new AbsoluteConstraints(10, 90, 390, 240));

        txtFinal.setFont(new Font("Tahoma", 0, 18));
        jInternalFrame1.getContentPane().add(txtFinal, new AbsoluteConstraints(410, 90, 390, 240));

        jLabel6.setFont(new Font("Dialog", 1, 24));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Vendas agrupadas por cliente");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(20, 10, 760, 30));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Only with both dates present does the report run; otherwise a message asks for both.
     */
    private void btProcessarActionPerformed(ActionEvent evt) {
        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            chamarRelatorio();
        } else {
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }

    /**
     * The order of the two dates is not checked here; a start later than the end is passed to the
     * report unchanged.
     */
    public void chamarRelatorio() {
        try {
            RelatorioVendasAgrupadoPorCliente relatorio = new RelatorioVendasAgrupadoPorCliente(txtInicio.getDate(), txtFinal.getDate());
            ExecutorRelatorio.executar(relatorio);
        } catch (NullPointerException e) {
            DialogExcecao.show(e);

            // Logs the stack of the current thread at this catch point, which differs from the
            // exception's own stack trace.
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }
    }

}
