/*
 * A borderless dialog for a report over a date range, optionally narrowed to one product category.
 * The constructor fills the category combo from ProdutoCategoriaRepository.findAll, with a blank
 * null entry at the top. Either the button or Enter in the combo runs chamarRelatorio. That method
 * closes the dialog and clears the shared static instance, then builds a
 * RelatorioProdutosVendidosPorData from the two dates and the chosen category and calls executar
 * on it. chamarFormDialog is a separate helper that shows any given dialog centred and modal.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.relatorio.venda.RelatorioProdutosVendidosPorData;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioProdutosVendidosPorData extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance behind getInstancia; both the Escape action and chamarRelatorio reset it to
     * null, so every reopen after either one builds a new form and reloads categories.
     */
    private static FormRelatorioProdutosVendidosPorData formRelatorioProdutosVendidosPorData;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Creates new form FormRelatorioProdutosVendidosPorData
     */
    public FormRelatorioProdutosVendidosPorData() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Same reset as in chamarRelatorio, so the next getInstancia call constructs a new
                // dialog. Unlike the profit form, this one does not pass focus back to the main
                // window.
                formRelatorioProdutosVendidosPorData = null;
                dispose();
            }

        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Must follow initComponents, because cbCategoria only exists after it. Categories are
        // loaded once per instance, so ones added later appear only after the form is closed and
        // rebuilt.
        listarCategorias();

    }

    /**
     * Lazily creates the dialog on first use or after it was closed through Escape or
     * chamarRelatorio; showing it is left to the caller.
     */
    public static FormRelatorioProdutosVendidosPorData getInstancia() {
        if (formRelatorioProdutosVendidosPorData == null) {
            formRelatorioProdutosVendidosPorData = new FormRelatorioProdutosVendidosPorData();
        }
        return formRelatorioProdutosVendidosPorData;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grupoSelecaoStatus = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        dtInicio = new com.toedter.calendar.JCalendar();
        dtFinal = new com.toedter.calendar.JCalendar();
        btProcessar = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        cbCategoria = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Produtos vendidos por data");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 210, -1));
        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 30, -1, -1));

        btProcessar.setFont(new java.awt.Font("Arial", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 260, 440, 50));

        jLabel5.setText("DATA DE FINAL");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 10, 210, -1));

        jLabel6.setText("DATA DE INICIO");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 210, -1));

        cbCategoria.setFont(new java.awt.Font("Tahoma Light", 0, 16)); // NOI18N
        // Placeholder model only; listarCategorias, called from the constructor, removes these
        // four strings and puts the real categories in their place.
        cbCategoria.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbCategoria.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbCategoriaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 440, 30));

        jLabel7.setText("Selecione uma categoria");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 210, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed

        chamarRelatorio();
    }//GEN-LAST:event_btProcessarActionPerformed

    private void cbCategoriaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbCategoriaKeyPressed
        // Pressing Enter on the category list runs the report just like
        // the button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            chamarRelatorio();
        }
    }//GEN-LAST:event_cbCategoriaKeyPressed

    /**
     * Closes the form and clears the static instance before the report is built, so the next
     * getInstancia call starts fresh. Reading dtInicio, dtFinal and cbCategoria after dispose
     * still works, because dispose releases the native window but keeps each Swing component's
     * selected state.
     */
    public void chamarRelatorio() {
        janela = null;
        formRelatorioProdutosVendidosPorData = null;
        dispose();
        // The combo holds only ProdutoCategoria objects and the leading null, so the cast holds
        // for every entry. Picking the blank first entry passes a null category. The fourth
        // constructor argument is always null from this form.
        RelatorioProdutosVendidosPorData relatorio = new RelatorioProdutosVendidosPorData(dtInicio.getDate(), dtFinal.getDate(), (ProdutoCategoria) cbCategoria.getSelectedItem(), null);
        relatorio.executar();
    }

    /**
     * Centres the given dialog on the screen (null reference component) and makes it modal. The
     * setVisible(true) call on a modal dialog blocks until that dialog is closed, so code after a
     * call to this method runs only once the user leaves it.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Clears the combo, including the generated placeholders, then adds a null entry followed by
     * the categories in the order findAll returns them. The blank entry is index 0, so it sits
     * above every real category.
     */
    private void listarCategorias() {
        cbCategoria.removeAllItems();
        ProdutoCategoriaRepository repositoryCategorias = new ProdutoCategoriaRepository();
        List<ProdutoCategoria> categorias = repositoryCategorias.findAll();
        // Blank entry that stands for "no category"; choosing it makes chamarRelatorio pass null
        // as the category.
        cbCategoria.addItem(null);
        categorias.stream().forEach(cat -> {
            cbCategoria.addItem(cat);
        });

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btProcessar;
    private javax.swing.JComboBox cbCategoria;
    private com.toedter.calendar.JCalendar dtFinal;
    private com.toedter.calendar.JCalendar dtInicio;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel4;
    // End of variables declaration//GEN-END:variables
}
