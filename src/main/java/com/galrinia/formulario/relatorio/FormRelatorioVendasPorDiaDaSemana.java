/*
 * Shows an undecorated dialog in which the user picks a start and an end date on two calendars
 * preset to today, then builds a RelatorioVendasPorDiaDaSemanaMesSQL for that range and hands it
 * to ExecutorRelatorio.executar. getInstancia keeps one instance in a static field and creates it
 * only when that field is null. The Escape action disposes the dialog and nulls the field, so the
 * following getInstancia call builds a new one.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioVendasPorDiaDaSemanaMesSQL;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;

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
 * Demonstra o relatorio <i>RelatorioVendasPorDiaDaSemanaMesSQL</i>
 * 
 *
 */
public class FormRelatorioVendasPorDiaDaSemana extends JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia until the Escape action sets it back to null.
     */
    private static FormRelatorioVendasPorDiaDaSemana formRelatorioVendasPorDiaDaSemana;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    private JButton btProcessar;
    private ButtonGroup buttonGroup1;
    /**
     * Selected end date, the second argument of the report constructor.
     */
    private JCalendar dtFinal;
    /**
     * Selected start date, the first argument of the report constructor.
     */
    private JCalendar dtInicio;
    private ButtonGroup grupoTxtModeloImpressao;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel4;

    /**
     * Cria uma instancia de {@link FormRelatorioVendasPorDiaDaSemana}
     */
    public FormRelatorioVendasPorDiaDaSemana() {
        // Creates the calendars and packs the dialog; the date presets further down rely on the
        // calendars already existing.
        initComponents();
        //ATRIBUINDO O ICONE DO SISTEMA AO FORMULARIO
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Without this reset, getInstancia would keep returning the disposed dialog.
                FormRelatorioVendasPorDiaDaSemana.formRelatorioVendasPorDiaDaSemana = null;
                dispose();
            }
        };
        // The window-wide condition lets Escape work from any focused child; the input map names
        // the keystroke and the action map resolves that name, so removing either entry breaks the
        // binding.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Presets both calendars to today; since only the constructor does this, a reused instance
        // keeps the user's last choice.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
    }

    /**
     * Builds the dialog on first call and returns the same object on later calls.
     */
    public static FormRelatorioVendasPorDiaDaSemana getInstancia() {
        if (formRelatorioVendasPorDiaDaSemana == null) {
            formRelatorioVendasPorDiaDaSemana = new FormRelatorioVendasPorDiaDaSemana();
        }
        return formRelatorioVendasPorDiaDaSemana;
    }

    private void initComponents() {

        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        jLabel7 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // Has to precede pack, which makes the dialog displayable and locks the decoration
        // setting.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        // With AbsoluteConstraints, a width or height of -1 uses the preferred size.
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Tahoma", 0, 24));
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // Placed at y 350, just below the calendars, which span y 95 to 345, and 680 pixels wide
        // from x 0 so it covers the whole frame.
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 350, 680, 40));

        jLabel5.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(350, 70, 210, -1));

        jLabel6.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de vendas por dia da semana");
        // Centered title at the top, 650 pixels wide starting at x 10.
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 0, 650, 50));

        dtInicio.setFont(new Font("Dialog", 0, 18));
        // The calendars are 250 pixels high; start is at x 10 and end at x 350, each at its
        // preferred width.
        jInternalFrame1.getContentPane().add(dtInicio, new AbsoluteConstraints(10, 95, -1, 250));

        dtFinal.setFont(new Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(dtFinal, new AbsoluteConstraints(350, 95, -1, 250));

        jLabel7.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 70, 210, -1));

        // CENTER in the dialog's default BorderLayout stretches the internal frame over the whole
        // content pane.
        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Forwards the click to chamarRelatorio, which outside callers can also invoke.
     */
    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    public void chamarRelatorio() {        
        // Reads both calendars when the button is clicked and passes their Date values, including
        // time of day, directly to the report constructor.
        RelatorioVendasPorDiaDaSemanaMesSQL relatorio = new RelatorioVendasPorDiaDaSemanaMesSQL(dtInicio.getDate(), dtFinal.getDate());
        ExecutorRelatorio.executar(relatorio);        
    }
}
