/*
 * Lets the user pick a start date and an end date on two calendar panels and, when the button is
 * pressed, builds a RelatorioDeVendasSemLucratividadeAgrupadaPorMesTotalizada from those two dates
 * and hands it to ExecutorRelatorio to run. One shared dialog is kept in a static field and
 * created on demand by getInstancia. The dialog has no title bar, so the Escape binding set up in
 * the constructor is the keyboard way to close it. That binding also clears the static field, so
 * the next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.relatorio.financeiro;

import com.github.lgooddatepicker.components.CalendarPanel;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioDeVendasSemLucratividadeAgrupadaPorMesTotalizada;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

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
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioVendasFechadasAgrupadasPorMesSemLucratividade extends JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; the Escape action resets it to null so a disposed
     * dialog is not handed out again.
     */
    private static FormRelatorioVendasFechadasAgrupadasPorMesSemLucratividade formRelatorioVendasFechadasAgrupadasPorMesSemLucratividade;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    private JButton btProcessar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private CalendarPanel txtDtFinal;
    private CalendarPanel txtDtInicio;
    public FormRelatorioVendasFechadasAgrupadasPorMesSemLucratividade() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape works whichever child holds focus, including
        // the calendar panels.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioVendasFechadasAgrupadasPorMesSemLucratividade = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog on the first call and returns the same one until Escape clears the field.
     * It does not show the dialog; the caller must do that.
     */
    public static FormRelatorioVendasFechadasAgrupadasPorMesSemLucratividade getInstancia() {
        if (formRelatorioVendasFechadasAgrupadasPorMesSemLucratividade == null) {
            formRelatorioVendasFechadasAgrupadasPorMesSemLucratividade = new FormRelatorioVendasFechadasAgrupadasPorMesSemLucratividade();
        }
        return formRelatorioVendasFechadasAgrupadasPorMesSemLucratividade;
    }


    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        btProcessar = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel5 = new JLabel();
        txtDtFinal = new CalendarPanel();
        txtDtInicio = new CalendarPanel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de contas a receber");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        btProcessar.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // The button sits at y=350, just below the calendar panels, which start at y=70 and are
        // 260 high, so they end at y=330.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 350, 830, 60));

        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de vendas sem lucratividade mensal");
        jLabel6.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(0, 0, 830, 40));

        jLabel7.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Data de início [Vencimento]");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(100, 50, 280, -1));

        jLabel5.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final [Vencimento]");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(450, 50, 280, -1));

        txtDtFinal.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDtFinal, new AbsoluteConstraints(440, 70, 340, 260));

        txtDtInicio.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDtInicio, new AbsoluteConstraints(100, 70, 320, 260));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // No explicit size is set, so pack sizes the dialog from the absolute-layout bounds given
        // above.
        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    public void chamarRelatorio() {
        // Both selected dates are passed as they are, start first and end second, with no checks
        // here; what is done with them is up to the report class and ExecutorRelatorio.
        RelatorioDeVendasSemLucratividadeAgrupadaPorMesTotalizada relatorio = new RelatorioDeVendasSemLucratividadeAgrupadaPorMesTotalizada(txtDtInicio.getSelectedDate(), txtDtFinal.getSelectedDate());
        ExecutorRelatorio.executar(relatorio);
    }


}
