/*
 * Dialog that lets the user pick one product group and generate the product catalog report for it.
 * The constructor builds the widgets, binds Escape to close the dialog, then fills the combo box
 * from the group repository. The Gerar relatório button reads the selected group and the two check
 * boxes, builds the report SQL object and hands it to ExecutorRelatorio. One instance is kept in a
 * static field and served by getInstancia until the Escape action clears it.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.ProdutoGrupo;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.cadastro.RelatorioCatalogoProdutosPorGrupoSQL;
import com.galrinia.repositorio.ProdutoGrupoRepository;
import com.galrinia.repositorio.filtro.ProdutoGrupoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioCatalogoProdutoPorGrupos extends javax.swing.JDialog {

    //SINGLETON
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; null means the next call builds a fresh dialog,
     * which also reloads the group list from the repository.
     */
    private static FormRelatorioCatalogoProdutoPorGrupos formRelatorioCatalogoProdutoPorGrupos;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Order matters here: initComponents must run before listarGrupos, because listarGrupos writes
     * into txtGrupo, which is only created inside initComponents.
     */
    public FormRelatorioCatalogoProdutoPorGrupos() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field is what lets getInstancia build a new dialog later;
                // closing the window through DISPOSE_ON_CLOSE does not touch the field, so
                // getInstancia would keep returning the disposed instance.
                janela = null;
                formRelatorioCatalogoProdutoPorGrupos = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child component holds focus, not only
        // when the root pane itself is focused.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        listarGrupos();
    }

    /**
     * Lazy creation: the first call builds the dialog, and later calls return that same object
     * until the Escape action sets the field back to null.
     */
    public static FormRelatorioCatalogoProdutoPorGrupos getInstancia() {
        if (formRelatorioCatalogoProdutoPorGrupos == null) {
            formRelatorioCatalogoProdutoPorGrupos = new FormRelatorioCatalogoProdutoPorGrupos();
        }
        return formRelatorioCatalogoProdutoPorGrupos;
    }

    //END SINGLETON   
    @SuppressWarnings("unchecked")
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtGrupo = new javax.swing.JComboBox<>();
        jLabel45 = new javax.swing.JLabel();
        txtComEstoque = new javax.swing.JCheckBox();
        txtPrecoDesconto = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        // The button sits at y 200, just below the combo box that spans y 130 to 190 (130 plus its
        // height of 60).
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 680, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Catálogo de Produtos Por Grupos");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        txtGrupo.setBackground(new java.awt.Color(255, 255, 204));
        txtGrupo.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // These placeholder strings show only until the constructor calls listarGrupos, whose
        // removeAllItems replaces them with ProdutoGrupo objects.
        txtGrupo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"ITEM", "TESTE"}));
        txtGrupo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtGrupo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 660, 60));

        jLabel45.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Grupo do produto");
        jInternalFrame1.getContentPane().add(jLabel45, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 450, 50));

        txtComEstoque.setFont(new java.awt.Font("Tahoma", 0, 24));
        txtComEstoque.setText("Com estoque");
        jInternalFrame1.getContentPane().add(txtComEstoque, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 80, 200, 40));

        txtPrecoDesconto.setFont(new java.awt.Font("Tahoma", 0, 24));
        txtPrecoDesconto.setText("Preço Desconto");
        jInternalFrame1.getContentPane().add(txtPrecoDesconto, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 50, 200, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           

    /**
     * Loads every group returned for an empty filter into the combo box. If the repository throws,
     * the exception is recorded through ErroERPUtil and list stays the empty LinkedList, so the
     * dialog still opens, just with an empty combo box.
     */
    private void listarGrupos() {
        ProdutoGrupoFiltro filtro = new ProdutoGrupoFiltro();
        ProdutoGrupoRepository repository = new ProdutoGrupoRepository();
        List<ProdutoGrupo> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // removeAllItems also drops the ITEM and TESTE placeholders, so afterwards every entry is
        // a ProdutoGrupo; the cast in chamarRelatorio depends on that.
        txtGrupo.removeAllItems();
        list.stream().forEach(grupo -> 
            txtGrupo.addItem(grupo)
        );
    }

    /**
     * Reads the selection at click time, so the report always uses whatever group and check box
     * states are showing when the button is pressed.
     */
    public void chamarRelatorio() {
        // When the combo box is empty, getSelectedItem returns null. The user is then warned and
        // no report is built.
        if (txtGrupo.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Selecione um grupo de produto.");
            return;
        }
        // Argument order is group, then txtPrecoDesconto, then txtComEstoque; swapping the two
        // isSelected calls would silently swap the report options.
        RelatorioCatalogoProdutosPorGrupoSQL relatorio = new RelatorioCatalogoProdutosPorGrupoSQL((ProdutoGrupo)txtGrupo.getSelectedItem(), txtPrecoDesconto.isSelected(), txtComEstoque.isSelected());
        ExecutorRelatorio.executar(relatorio);
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JCheckBox txtComEstoque;
    /**
     * Raw JComboBox, so it can hold both the initial placeholder strings and the ProdutoGrupo
     * items added later.
     */
    private javax.swing.JComboBox txtGrupo;
    private javax.swing.JCheckBox txtPrecoDesconto;
    // End of variables declaration                   
}
