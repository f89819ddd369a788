/*
 * Shows one shared dialog where the user picks a supplier from a combo box filled from the
 * supplier repository, then runs the products-by-supplier report for that supplier. getInstancia
 * hands out the shared instance. The constructor builds the widgets, binds Escape and then loads
 * the suppliers. The button calls chamarRelatorio, which builds a
 * RelatorioProdutosPorFornecedorSQL from the selected Fornecedor and passes it to
 * ExecutorRelatorio.
 */
package com.galrinia.formulario.relatorio.produto;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.cadastro.RelatorioProdutosPorFornecedorSQL;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.filtro.FornecedorFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioProdutosPorFornecedor extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance behind getInstancia; it stays set until the Escape action clears it, so
     * repeated calls reuse the same dialog and its already loaded supplier list.
     */
    private static FormRelatorioProdutosPorFornecedor formRelatorioProdutosPorFornecedor;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioProdutosPorFornecedor() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        //FUNÇÃO DE ESCAPE 
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape disposes the dialog and clears the static instance, so the next getInstancia call
        // builds a fresh dialog, with suppliers reloaded, instead of returning the disposed one.
        Action escapeAction = new javax.swing.AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioProdutosPorFornecedor = null;
                // Fecha o formulário atual
                dispose();
            }
        };

        // ATIVAR ESCAPE 
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child component holds focus; the
        // ESCAPE key string links the input map entry to this action.
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Runs after initComponents because it fills txtFornecedor, which initComponents creates.
        listarFornecedores();
    }

    /**
     *
     * @return MANTE A INSTÂNCIA DA CLASSE PARA EVITAR QUE ELA SEJA ABERTA
     * VÁRIAS VEZES
     */
    public static FormRelatorioProdutosPorFornecedor getInstancia() {
        // The first call, or the first call after Escape has cleared the field, constructs the
        // dialog; later calls return the same object.
        if (formRelatorioProdutosPorFornecedor == null) {
            formRelatorioProdutosPorFornecedor = new FormRelatorioProdutosPorFornecedor();

        }
        return formRelatorioProdutosPorFornecedor;
    }

    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        txtFornecedor = new javax.swing.JComboBox();
        jLabel45 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each child by AbsoluteConstraints(x, y, width, height); a width or
        // height of -1 uses the component's preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 1040, 60));

        txtFornecedor.setBackground(new java.awt.Color(255, 255, 204));
        txtFornecedor.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        // These String entries never stay as choices, because the constructor always calls
        // listarFornecedores, which removes them and adds Fornecedor objects; chamarRelatorio's
        // cast depends on that.
        txtFornecedor.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"ITEM", "TESTE"}));
        txtFornecedor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtFornecedor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 1020, 60));

        jLabel45.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Fornecedor");
        jInternalFrame1.getContentPane().add(jLabel45, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 460, 50));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 48)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de produtos por Fornecedor");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 1030, 80));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btProcessarActionPerformed(ActionEvent evt) {
       chamarRelatorio();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JComboBox txtFornecedor;

    // End of variables declaration                   
    
    
    private void listarFornecedores() {
        // A newly built filter is passed unchanged, so the combo receives whatever filtrados
        // returns for default criteria.
        FornecedorFiltro filtro = new FornecedorFiltro();
        FornecedorRepository repository = new FornecedorRepository();
        // Starts as an empty list so that, if filtrados throws, the exception is logged and the
        // stream below adds nothing, leaving the combo box empty.
        List<Fornecedor> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        
        // Clears the entries before adding. If no suppliers come back, the combo has no selection
        // and chamarRelatorio shows its message.
        txtFornecedor.removeAllItems();
        list.stream().forEach(grupo -> {
            txtFornecedor.addItem(grupo);
        });

    }    
    
   public void chamarRelatorio() {
        // getSelectedItem is null when the combo is empty, for example after a failed load, so
        // that case shows a message instead of building a report.
        if ((Fornecedor) txtFornecedor.getSelectedItem() != null) {

            // ProcessandoRotina.exibir is called first; then the report is built from the selected
            // supplier and handed to ExecutorRelatorio.executar.
            ProcessandoRotina.exibir();
            RelatorioProdutosPorFornecedorSQL relatorio = new RelatorioProdutosPorFornecedorSQL((Fornecedor) txtFornecedor.getSelectedItem());
            ExecutorRelatorio.executar(relatorio);

        } else {
            MensagemUtil.mensagemGrande("Selecione a categoria");
        }

    }
    
}
