/*
 * Shows a dialog for choosing an inventory date and launches the date-based product inventory
 * report. The Processar button calls chamarRelatorio. That method passes the chosen date to
 * RelatorioIventarioProdutosPorData both as dd-MM-yyyy text and as the raw Date. It then hands the
 * report to ExecutorRelatorio.executar. Unlike the plain inventory dialog, it has no NCM option.
 * The dialog is a lazily created static instance that the Escape action clears before disposing.
 */
package com.galrinia.formulario.relatorio.produto;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.estoque.RelatorioIventarioProdutosPorData;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.towel.time.DateUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormRelatorioInventarioPorData extends javax.swing.JDialog {
    
   
    private javax.swing.JDialog janela;
    /**
     * Cached dialog returned by getInstancia; Escape resets it to null.
     */
    private static FormRelatorioInventarioPorData formRelatorioInventarioPorData;
    private ProdutoRepository repository;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioInventarioPorData() {
        initComponents();
        repository = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose makes the next getInstancia call
                // build a fresh dialog instead of returning the disposed one.
                janela = null;
                formRelatorioInventarioPorData = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog on the first call, or after Escape has cleared the cached one, and
     * otherwise returns the existing dialog.
     */
    public static FormRelatorioInventarioPorData getInstancia() {
        if (formRelatorioInventarioPorData == null) {
            formRelatorioInventarioPorData = new FormRelatorioInventarioPorData();
        }
        return formRelatorioInventarioPorData;
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        grupoSelecaoStatus = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        dtInicio = new com.toedter.calendar.JCalendar();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        // There is no native frame, so the inner JInternalFrame provides the visible title bar,
        // and pack at the end sizes the dialog around it.
        setUndecorated(true);

        jInternalFrame1.setTitle("Inventário de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btProcessar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 255, 330, 40));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabel6.setText("Data do inventário");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 2, 290, -1));

        dtInicio.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        // A width of -1 lets the calendar take its preferred width, while its height is fixed at
        // 220. That fixed height ends just above the button, which starts at y 255.
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, -1, 220));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    /**
     * The date is read twice from the calendar, once to format the display text in the dd-MM-yyyy
     * pattern (two-digit day and month, four-digit year) and once as the Date object. Both reads
     * come from the same selection.
     */
    public void chamarRelatorio() {
        RelatorioIventarioProdutosPorData relatorio = new RelatorioIventarioProdutosPorData(DateUtils.format(dtInicio.getDate(), "dd-MM-yyyy"),dtInicio.getDate());
       // The report is handed over as an object, so ExecutorRelatorio decides how it is run and
       // shown.
       ExecutorRelatorio.executar(relatorio);
    }
    

    private javax.swing.JButton btProcessar;
    private com.toedter.calendar.JCalendar dtInicio;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;

}
