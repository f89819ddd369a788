/*
 * Lets the user pick a start and an end date on two calendars plus one invoice status, then runs
 * the NFe/NFCe-by-date report. The constructor builds the layout, binds Escape to close the
 * dialog, sets both calendars to today and replaces the combo's placeholder items with every
 * EStatusNotaFiscal value. Pressing "Processar relatório" closes the dialog, clears the shared
 * instance and only then runs RelatorioNFeEmitidasPorData with the selected dates and status.
 * getInstancia keeps one dialog alive until Escape or the report run clears it.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.relatorio.fiscal.RelatorioNFeEmitidasPorData;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioNFeNFCePorData extends JDialog {

    private JDialog janela;
    /**
     * Shared instance for getInstancia; set to null by both the Escape action and chamarRelatorio,
     * so the next request builds a new dialog with today's dates.
     */
    private static FormRelatorioNFeNFCePorData formRelatorioNFeNFCePorData;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioNFeNFCePorData() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioNFeNFCePorData = null;
                FormRelatorioNFeNFCePorData.this.dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Both calendars start on the current date, so a report run with no changes covers only
        // today.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
        // Must run after initComponents, because it swaps the "Item 1".."Item 4" placeholder model
        // for enum values; without it the cast in chamarRelatorio would get a String.
        listarEstados();
    }

    /**
     * Lazily creates the dialog on first call and returns that instance until it is cleared.
     */
    public static FormRelatorioNFeNFCePorData getInstancia() {
        if (formRelatorioNFeNFCePorData == null) {
            formRelatorioNFeNFCePorData = new FormRelatorioNFeNFCePorData();
        }
        return formRelatorioNFeNFCePorData;
    }

    private void initComponents() {

        grupoSelecaoStatus = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        txtEstadoNFE = new JComboBox<>();
        jLabel8 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);
        // The internal frame is placed at fixed size 780x501 in an absolute layout; pack then
        // sizes the dialog around it.
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Emissão de NFe/NFCe por data");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());

        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Dialog", 0, 24)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(10, 410, 750, 50));

        jLabel5.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel5.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(370, 0, 210, -1));

        jLabel6.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setText("Data inicial");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 0, 210, -1));

        dtInicio.setFont(new Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(dtInicio, new AbsoluteConstraints(10, 30, 350, 320));

        dtFinal.setFont(new Font("Dialog", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(dtFinal, new AbsoluteConstraints(370, 30, 370, 320));

        txtEstadoNFE.setFont(new Font("Tahoma Light", 0, 16)); // NOI18N
        txtEstadoNFE.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        txtEstadoNFE.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtEstadoNFEKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtEstadoNFE, new AbsoluteConstraints(10, 370, 750, 30));

        jLabel8.setFont(new Font("Dialog", 0, 14)); // NOI18N
        jLabel8.setText("Selecione o estado da NF-e");
        jInternalFrame1.getContentPane().add(jLabel8, new AbsoluteConstraints(10, 350, 220, -1));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, 780, 501));

        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    private void txtEstadoNFEKeyPressed(KeyEvent evt) {

    }

    /**
     * Disposes the dialog and clears the static reference before running the report, so the form
     * is gone while the report runs and a later getInstancia creates a new one. The status cast
     * holds because listarEstados fills the combo only with EStatusNotaFiscal values.
     */
    public void chamarRelatorio() {
        janela = null;
        formRelatorioNFeNFCePorData = null;
        dispose();
        RelatorioNFeEmitidasPorData relatorio = new RelatorioNFeEmitidasPorData(dtInicio.getDate(), dtFinal.getDate(), (EStatusNotaFiscal) txtEstadoNFE.getSelectedItem());
        relatorio.executar();
    }

    /**
     * Centers the given dialog on screen and makes it modal before showing it; with a modal
     * dialog, setVisible(true) blocks the caller until that dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Clears the combo and adds each EStatusNotaFiscal constant in declaration order; the first
     * one added becomes the default selection.
     */
    private void listarEstados() {
        txtEstadoNFE.removeAllItems();
        List<EStatusNotaFiscal> estados = Arrays.asList(EStatusNotaFiscal.values());
        estados.stream().forEach(cat -> {
            txtEstadoNFE.addItem(cat);
        });
    }

    private ButtonGroup grupoSelecaoStatus;
    private JButton btProcessar;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JPanel jPanel4;
    private JComboBox txtEstadoNFE;

}
