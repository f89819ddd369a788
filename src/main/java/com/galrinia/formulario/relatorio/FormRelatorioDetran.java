/*
 * Asks for a month and a year and runs the DETRAN plate request report for that period. A single
 * shared dialog is reached through getInstancia, and Escape clears the shared reference and closes
 * it. Processing builds a RelatorioDetran from the chooser values and hands it to
 * ExecutorRelatorio. No input is checked first, because both choosers always hold a value.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.Cliente;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.detran.RelatorioDetran;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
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

/**
 * Undecorated dialog; the embedded JInternalFrame supplies the visible title, and Escape closes
 * it.
 */
public class FormRelatorioDetran extends JDialog {

    /**
     * Declared for a secondary dialog but never assigned here except to null on Escape.
     */
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; null before first use and after Escape.
     */
    private static FormRelatorioDetran formRelatorioDetran;
    private VendaRepository repository;

    /**
     * Cleared on Escape alongside the singleton.
     */
    private Cliente clienteFiltro;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioDetran() {

        initComponents();
        repository = new VendaRepository();

        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Resetting the fields and the static reference means the next getInstancia call
                // creates a new dialog rather than reusing this disposed one.
                clienteFiltro = null;
                janela = null;
                formRelatorioDetran = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work while a chooser's spinner or combo box has
        // focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Lazily creates the instance on first call; the chosen month and year persist across
     * reopenings until Escape.
     */
    public static FormRelatorioDetran getInstancia() {
        if (formRelatorioDetran == null) {
            formRelatorioDetran = new FormRelatorioDetran();
        }
        return formRelatorioDetran;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        grupoTxtModeloImpressao = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtMes = new JMonthChooser();
        txtAno = new JYearChooser();
        jLabel8 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relação Administrativa de Solicitação de Placas");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        // Width and height of -1 in AbsoluteConstraints mean the component's preferred size is
        // used.
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar Relatório de solicitação de placas - DETRAN");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 150, 670, 40));

        jLabel6.setFont(new Font("Tahoma", 0, 24));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Solicitação de Placas - DETRAN");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 0, 650, 50));

        jLabel7.setFont(new Font("Tahoma", 0, 24));
        jLabel7.setText("Ano");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(150, 70, 140, -1));

        txtMes.setFont(new Font("Tahoma", 0, 24));
        // Placed under the "Mês" label at x 10; the year chooser sits to its right under "Ano".
        jInternalFrame1.getContentPane().add(txtMes, new AbsoluteConstraints(10, 100, -1, 40));

        txtAno.setFont(new Font("Tahoma", 0, 24));
        jInternalFrame1.getContentPane().add(txtAno, new AbsoluteConstraints(160, 100, 150, 40));

        jLabel8.setFont(new Font("Tahoma", 0, 24));
        jLabel8.setText("Mês");
        jInternalFrame1.getContentPane().add(jLabel8, new AbsoluteConstraints(10, 70, 140, -1));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Runs the report directly with whatever month and year are currently selected.
     */
    private void btProcessarActionPerformed(ActionEvent evt) {

        chamarRelatorio();

    }

    public void chamarRelatorio() {

        // JMonthChooser counts months from 0, so 1 is added to pass 1 to 12; choosing March gives
        // getMonth() 2, so the report receives month 3 with the selected year.
        RelatorioDetran relatorio = new RelatorioDetran(txtMes.getMonth() + 1, txtAno.getYear());
        ExecutorRelatorio.executar(relatorio);

    }

    private ButtonGroup grupoTxtModeloImpressao;
    private JButton btProcessar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel4;

    private com.toedter.calendar.JMonthChooser txtMes;
    private com.toedter.calendar.JYearChooser txtAno;

}
