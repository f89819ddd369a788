/*
 * Asks for a start and end date on two calendars and opens the report of settled payables grouped
 * by cost object for that range. It keeps the same pattern as the supplier form. getInstancia
 * hands out one shared form, and Escape clears it and disposes the window. The processing button
 * checks that both dates are set before chamarRelatorio runs. chamarRelatorio turns each date into
 * a yyyy-MM-dd string and passes both to the report's static visualizar method, which opens the
 * report itself.
 */
package com.galrinia.formulario.relatorio.financeiro;

import com.galrinia.relatorio.financeiro.pagar.RelatorioDeContasPagarAgrupadoPorObjetoDeCustoQuitadaPorData;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;
import com.towel.time.DateUtils;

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

public class FormRelatorioContasPagarQuitadaAgrupadaPorObjetoPorData extends JDialog {

    private JDialog janela;
    /**
     * Shared instance behind getInstancia; reset to null only by the Escape action, which lets the
     * next call build a new form.
     */
    private static FormRelatorioContasPagarQuitadaAgrupadaPorObjetoPorData formRelatorioContasPagarQuitadaAgrupadaPorObjetoPorData;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private JButton btProcessar;
    private ButtonGroup grupoSelecaoStatus;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JCalendar txtFinal;
    private JCalendar txtInicio;

    public FormRelatorioContasPagarQuitadaAgrupadaPorObjetoPorData() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // The Escape binding uses WHEN_IN_FOCUSED_WINDOW, so it works whichever calendar or button
        // has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Clearing the static field before dispose keeps getInstancia from returning a
                // disposed dialog.
                formRelatorioContasPagarQuitadaAgrupadaPorObjetoPorData = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Lazily creates the form on first use and returns that same object until Escape resets it.
     */
    public static FormRelatorioContasPagarQuitadaAgrupadaPorObjetoPorData getInstancia() {
        if (formRelatorioContasPagarQuitadaAgrupadaPorObjetoPorData == null) {
            formRelatorioContasPagarQuitadaAgrupadaPorObjetoPorData = new FormRelatorioContasPagarQuitadaAgrupadaPorObjetoPorData();
        }
        return formRelatorioContasPagarQuitadaAgrupadaPorObjetoPorData;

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
        jLabel7 = new JLabel();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // No title bar is drawn, so the internal frame supplies the visible title and Escape
        // closes the dialog.
        setUndecorated(true);

        jInternalFrame1.setTitle("Contas a pagar");
        jInternalFrame1.setVisible(true);
        // Children are placed by fixed pixel bounds (x, y, width, height) rather than computed
        // positions.
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
        jLabel2.setText("Data de inicio");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(10, 120, 230, 20));

        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
        jLabel3.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(410, 120, 230, 20));

        btProcessar.setFont(new Font("Tahoma", Font.PLAIN, 36)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/grafico.png"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }

        });
        // The button spans the full 810-pixel width at y 410, below the calendars, which end at y
        // 380.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 410, 810, 70));

        txtInicio.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtInicio, new AbsoluteConstraints(10, 140, 390, 240));

        txtFinal.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtFinal, new AbsoluteConstraints(410, 140, 390, 240));

        jLabel6.setFont(new Font("Dialog", Font.BOLD, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Contas a Pagar");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(20, 10, 760, 40));

        jLabel7.setFont(new Font("Dialog", Font.BOLD, 36)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("Agrupado por Objeto de Custo");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(20, 50, 760, 50));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // Sizes the dialog from the internal frame's preferred size, derived from the fixed bounds
        // above.
        pack();
    }

    /**
     * Both calendars must hold a date; otherwise the user gets a message and no report is built.
     */
    private void btProcessarActionPerformed(ActionEvent evt) {
        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            chamarRelatorio();
        } else {
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }

    /**
     * Public and without its own date check, so callers other than the button handler must make
     * sure both dates are set.
     */
    public void chamarRelatorio() {
        try {
            // Each date becomes a string with a four-digit year, two-digit month and two-digit day
            // joined by hyphens; start and end are passed as chosen, with no comparison or
            // reordering.
            RelatorioDeContasPagarAgrupadoPorObjetoDeCustoQuitadaPorData.visualizar(DateUtils.format(txtInicio.getDate(), "yyyy-MM-dd"), DateUtils.format(txtFinal.getDate(), "yyyy-MM-dd"));

        } catch (NullPointerException e) {

            DialogExcecao.show(e);
            // Logs the current thread's stack at the catch point, not the trace carried by the
            // caught exception, along with the exception's message.
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
        }

    }

}
