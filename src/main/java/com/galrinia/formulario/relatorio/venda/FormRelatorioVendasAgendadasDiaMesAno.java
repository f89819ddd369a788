/*
 * Lets the user pick a day on a JDayChooser, a month on a JMonthChooser and a year on a
 * JYearChooser, then runs RelatorioVendasAgendadas for that day through ExecutorRelatorio. The
 * three choosers return plain ints, so the process button goes straight to chamarRelatorio with no
 * missing-value check. The values travel to the report as decimal strings. One instance is shared
 * through getInstancia; the Escape binding nulls that static field and disposes the dialog, so the
 * next request builds a new one.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioVendasAgendadas;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JDayChooser;
import com.toedter.calendar.JMonthChooser;
import com.toedter.calendar.JYearChooser;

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
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioVendasAgendadasDiaMesAno extends JDialog {

    private JDialog janela;
    /**
     * Instance returned by getInstancia; set back to null by the Escape action.
     */
    private static FormRelatorioVendasAgendadasDiaMesAno formRelatorioVendasAgendadasDiaMesAno;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private JButton btProcessar;
    private ButtonGroup buttonGroup1;
    private ButtonGroup grupoTxtModeloImpressao;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel4;
    private JYearChooser txtAno;
    private JDayChooser txtDia;
    private JMonthChooser txtMes;

    public FormRelatorioVendasAgendadasDiaMesAno() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Registered for the whole focused window so Escape also works while a day button of
        // txtDia has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction;
        escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Nulling the static field before dispose stops getInstancia from handing out the
                // disposed dialog.
                janela = null;
                formRelatorioVendasAgendadasDiaMesAno = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog on first use or after Escape; later calls reuse it, keeping the last
     * chosen day, month and year.
     */
    public static FormRelatorioVendasAgendadasDiaMesAno getInstancia() {
        if (formRelatorioVendasAgendadasDiaMesAno == null) {
            formRelatorioVendasAgendadasDiaMesAno = new FormRelatorioVendasAgendadasDiaMesAno();
        }
        return formRelatorioVendasAgendadasDiaMesAno;
    }

    private void initComponents() {
        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtMes = new JMonthChooser();
        txtAno = new JYearChooser();
        txtDia = new JDayChooser();
        jLabel8 = new JLabel();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // setUndecorated is only allowed before the dialog becomes displayable, which the pack at
        // the end of this method does.
        setUndecorated(true);

        jInternalFrame1.setTitle("Gráfico Acme");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12));
        // The internal frame stays invisible until this call, and the form needs it to show
        // anything.
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Tahoma", 0, 24));
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(10, 320, 730, 40));

        jLabel5.setFont(new Font("Tahoma", 0, 18));
        jLabel5.setText("Ano");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(600, 40, 120, 20));

        jLabel6.setFont(new Font("Tahoma", 0, 24));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Agendamentos");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(0, 0, 750, 30));

        jLabel7.setFont(new Font("Tahoma", 0, 18));
        jLabel7.setText("Dia");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 40, 210, 20));

        txtMes.setFont(new Font("Dialog", 0, 24));
        // Month and year sit side by side at x 440 and 600, with their labels 20 pixels above at y
        // 40, to the right of the 410-wide day grid starting at x 10.
        jInternalFrame1.getContentPane().add(txtMes, new AbsoluteConstraints(440, 60, 160, 40));

        txtAno.setFont(new Font("Dialog", 0, 24));
        jInternalFrame1.getContentPane().add(txtAno, new AbsoluteConstraints(600, 60, 120, 40));

        txtDia.setFont(new Font("Dialog", 0, 18));
        jInternalFrame1.getContentPane().add(txtDia, new AbsoluteConstraints(10, 60, 410, 280));

        jLabel8.setFont(new Font("Tahoma", 0, 18));
        jLabel8.setText("Mês");
        jInternalFrame1.getContentPane().add(jLabel8, new AbsoluteConstraints(440, 40, 210, 20));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    /**
     * No validation step: every chooser yields an int, so the click goes directly to the report.
     */
    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    /**
     * Day and year go through String.valueOf unpadded, so day 5 becomes "5", not "05", and a
     * getMonth result of 2 becomes "3".
     */
    public void chamarRelatorio() {
        // JMonthChooser counts months from zero
        RelatorioVendasAgendadas relatorio = new RelatorioVendasAgendadas(
                String.valueOf(txtDia.getDay()),
                String.valueOf(txtMes.getMonth() + 1),
                String.valueOf(txtAno.getYear()));
        // No exception is caught here, so a failure while running the report reaches the Swing
        // event handler.
        ExecutorRelatorio.executar(relatorio);
    }

}
