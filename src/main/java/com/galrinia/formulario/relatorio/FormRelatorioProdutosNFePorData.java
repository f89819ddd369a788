/*
 * Shows an undecorated dialog where the user picks a start date, an end date, an optional product
 * category and a note status, then runs RelatorioProdutosEmissaoNFe with those four values. The
 * constructor fills the category box from ProdutoCategoriaRepository, with a leading null entry,
 * and fills the status box with every EStatusNotaFiscal constant. Both replace the strings set in
 * initComponents. The report runs from the button or from Enter in the category box. Either way,
 * chamarRelatorio first clears the static instance and disposes the dialog, so the next
 * getInstancia builds a fresh form with reloaded lists.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.relatorio.fiscal.RelatorioProdutosEmissaoNFe;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioProdutosNFePorData extends JDialog {

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia. Both the Escape action and chamarRelatorio set
     * it back to null, so a later request rebuilds the form.
     */
    private static FormRelatorioProdutosNFePorData formRelatorioProdutosNFePorData;
    private ProdutoRepository repository;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btProcessar;
    private javax.swing.JComboBox cbCategoria;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JComboBox txtEstadoNFE;
    // End of variables declaration//GEN-END:variables

    public FormRelatorioProdutosNFePorData() {
        // Must run before listarCategorias, listarEstados and the setDate calls, which all use the
        // components it creates.
        initComponents();
        repository = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Configura a tecla ESCAPE para fechar o dialog
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clears the static instance before disposing, so getInstancia never hands back a dialog
        // that Escape already closed.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioProdutosNFePorData = null;
                dispose();
            }
        };

        // Adiciona a ação ao InputMap e ActionMap
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // These calls run after initComponents, so they replace the strings it put in both boxes
        // before the user sees the form.
        listarCategorias();
        listarEstados();
        // Both pickers default to the moment the form is built, giving a one-day range on today
        // unless the user changes them.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
    }

    /**
     * Lazily builds the form on first call and returns that same object until Escape or a report
     * run clears the field. It does not show the dialog.
     */
    public static FormRelatorioProdutosNFePorData getInstancia() {
        if (formRelatorioProdutosNFePorData == null) {
            formRelatorioProdutosNFePorData = new FormRelatorioProdutosNFePorData();
        }
        return formRelatorioProdutosNFePorData;
    }

    /**
     * NOTE: Modifying this code will likely break the visual editor's
     * functionality. Do not modify.//GEN-BEGIN:initComponents
     */
    private void initComponents() {
        grupoSelecaoStatus = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        cbCategoria = new javax.swing.JComboBox<>();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        txtEstadoNFE = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        // With no title bar, the JInternalFrame carries the visible title and Escape is the
        // keyboard way to close the dialog.
        setUndecorated(true);

        jInternalFrame1.setTitle("Produtos com emissão de NFe/NFCe");
        jInternalFrame1.setVisible(true);
        // Each component is placed at the fixed x, y, width and height of its AbsoluteConstraints;
        // -1 means the component's preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // Sits at y 420, directly under the status box, which starts at y 390 with height 30.
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 420, 900, 50));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 0, 210, 40));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel6.setText("Data inicial");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 210, 40));

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
        jLabel7.setText("Selecione uma categoria");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 320, 210, -1));

        cbCategoria.setFont(new java.awt.Font("Tahoma Light", 0, 16)); // NOI18N
        // listarCategorias removes these four strings when the constructor runs, leaving null plus
        // ProdutoCategoria objects, which chamarRelatorio casts.
        cbCategoria.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbCategoria.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbCategoriaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 340, 900, 30));

        dtInicio.setFont(new Font("Dialog", Font.PLAIN, 20));
        jInternalFrame1.getContentPane().add(dtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 410, 330));

        dtFinal.setFont(new Font("Dialog", Font.PLAIN, 20));
        jInternalFrame1.getContentPane().add(dtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 30, 460, 340));

        txtEstadoNFE.setFont(new java.awt.Font("Tahoma Light", 0, 16)); // NOI18N
        // listarEstados removes these strings in the constructor and loads EStatusNotaFiscal
        // constants, matching the cast in chamarRelatorio.
        txtEstadoNFE.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        txtEstadoNFE.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEstadoNFEKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtEstadoNFE, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 390, 900, 30));

        jLabel8.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
        jLabel8.setText("Selecione o estado da NF-e");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 210, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProcessarActionPerformed
        chamarRelatorio();
    }//GEN-LAST:event_btProcessarActionPerformed

    private void cbCategoriaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbCategoriaKeyPressed
        // Only Enter triggers the report. The event is not consumed, so other keys keep their
        // usual combo box behaviour.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            chamarRelatorio();
        }
    }//GEN-LAST:event_cbCategoriaKeyPressed

    private void txtEstadoNFEKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEstadoNFEKeyPressed
    }//GEN-LAST:event_txtEstadoNFEKeyPressed

    /**
     * Clears the static instance and disposes the dialog before reading the inputs. Disposing
     * releases the window, but the component objects keep their selections, so the values read
     * below are the ones the user chose.
     */
    public void chamarRelatorio() {
        janela = null;
        formRelatorioProdutosNFePorData = null;
        this.dispose();

        // The category cast accepts the leading null entry, which reaches the report as null when
        // no category is picked. Both combo boxes are raw types, so a wrong item type would appear
        // here as a ClassCastException.
        RelatorioProdutosEmissaoNFe relatorio = new RelatorioProdutosEmissaoNFe(
            dtInicio.getDate(),
            dtFinal.getDate(),
            (ProdutoCategoria) cbCategoria.getSelectedItem(),
            (EStatusNotaFiscal) txtEstadoNFE.getSelectedItem()
        );
        // Runs the report through its own executar method, not through ExecutorRelatorio.
        relatorio.executar();
    }
    
    /**
     * Empties the box first so repeated calls do not duplicate entries. The null added first
     * leaves the selection null, since the default model auto-selects only a non-null first item.
     * The box therefore starts with no category chosen, and holds only null if findAll returns an
     * empty list.
     */
    private void listarCategorias() {
        cbCategoria.removeAllItems();
        ProdutoCategoriaRepository repositoryCategorias = new ProdutoCategoriaRepository();
        List<ProdutoCategoria> categorias = repositoryCategorias.findAll();
        cbCategoria.addItem(null);
        categorias.stream().forEach(cat -> {
            cbCategoria.addItem(cat);
        });
    }
    
    /**
     * Adds constants in declaration order. On the emptied box, the first constant added becomes
     * the selection, so the status is never null while the enum has constants.
     */
    private void listarEstados() {
        txtEstadoNFE.removeAllItems();
        List<EStatusNotaFiscal> estados = Arrays.asList(EStatusNotaFiscal.values());
        estados.stream().forEach(cat -> {
            txtEstadoNFE.addItem(cat);
        });
    }
}
