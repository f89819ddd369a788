/*
 * Lets the user choose one of the sale client's vehicles and attach it to a VendaProduto. Creating
 * the dialog asks ClienteVeiculoRepository for the vehicles of the client in FormPreVenda's
 * current sale operation and fills a non-editable combo box with them. After setarVenda supplies
 * the item, the confirm button stores the vehicle id on the item, appends the vehicle's text to
 * its description, and closes both this dialog and the FormVendaProdutoCnhVeiculo dialog. A single
 * instance is kept in a static field and cleared on every close, so the next opening rebuilds the
 * dialog and queries the vehicles again.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.ClienteVeiculo;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ClienteVeiculoRepository;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Vehicle selection dialog shared through a static instance, with static combo box and label
 * fields.
 */
public class FormVendaProdutoSelecionarVeiculo extends javax.swing.JDialog {

    /**
     * Target item for the selected vehicle; setarVenda must assign it before the confirm button is
     * pressed.
     */
    public VendaProduto vendaProduto;

    /**
     * The vehicle query runs here, so an open dialog keeps the list from its creation until it is
     * closed and recreated.
     */
    public FormVendaProdutoSelecionarVeiculo() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Adiciona o atalho ESC para fechar a tela.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // ESC discards the choice: vendaProduto is left untouched and the static instance
                // is cleared before disposing.
                janela = null;
                formVendaProdutoSelecionarVeiculo = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Reads the client from FormPreVenda's current vendaOperacao, which must already hold one
        // when the dialog is first built.
        listar();
        
        // Asks for focus on the combo box while the dialog is still being built, before any
        // display.
        txtObjeto.requestFocus();

    }
    /**
     * Static holder for the latest query; reassigned on each listar and possibly null after it.
     */
    private static List<ClienteVeiculo> registros = new ArrayList<>();

    private static FormVendaProdutoSelecionarVeiculo formVendaProdutoSelecionarVeiculo;

    /**
     * Reuses the open dialog or constructs a new one, which triggers a new vehicle query.
     */
    public static FormVendaProdutoSelecionarVeiculo getInstancia() {
        if (formVendaProdutoSelecionarVeiculo == null) {
            FormVendaProdutoSelecionarVeiculo.formVendaProdutoSelecionarVeiculo = new FormVendaProdutoSelecionarVeiculo();
        }
        return FormVendaProdutoSelecionarVeiculo.formVendaProdutoSelecionarVeiculo;
    }

    private JDialog janela;

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        menuGrade = new javax.swing.JPopupMenu();
        menuItemRemoverGrade = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelPrincipal = new javax.swing.JPanel();
        panelDescricao = new javax.swing.JPanel();
        txtDescricao = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jPanel19 = new javax.swing.JPanel();
        btRemoverGrade1 = new javax.swing.JButton();
        txtQuantidadeEstoqueLote4 = new javax.swing.JLabel();
        txtObjeto = new componentes.UJComboBox();

        menuItemRemoverGrade.setText("Remover Grade");
        menuItemRemoverGrade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverGradeActionPerformed(evt);
            }
        });
        menuGrade.add(menuItemRemoverGrade);

        // Without a title bar and with close requests ignored, ESC and confirm are the only ways
        // out.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Seleção do Veículo");
        jInternalFrame1.setVisible(true);

        painelPrincipal.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        painelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDescricao.setBackground(new java.awt.Color(0, 0, 0));
        panelDescricao.setLayout(new java.awt.BorderLayout());

        txtDescricao.setFont(new java.awt.Font("Consolas", 1, 24)); // NOI18N
        txtDescricao.setForeground(new java.awt.Color(255, 255, 255));
        txtDescricao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtDescricao.setText("Selecione o veículo da operação");
        txtDescricao.setAlignmentX(2.0F);
        txtDescricao.setAlignmentY(2.0F);
        panelDescricao.add(txtDescricao, java.awt.BorderLayout.CENTER);

        painelPrincipal.add(panelDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 5, 745, 30));

        jButton1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jButton1.setText("Confirmar Veículo");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        painelPrincipal.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 116, 755, 40));

        jPanel19.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btRemoverGrade1.setText("Remover grade selecionada");
        btRemoverGrade1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btRemoverGrade1.setHideActionText(true);
        btRemoverGrade1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btRemoverGrade1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btRemoverGrade1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRemoverGrade1ActionPerformed(evt);
            }
        });
        jPanel19.add(btRemoverGrade1, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 245, 610, 25));

        txtQuantidadeEstoqueLote4.setFont(new java.awt.Font("Consolas", 1, 18)); // NOI18N
        txtQuantidadeEstoqueLote4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtQuantidadeEstoqueLote4.setText("Veículo ");
        txtQuantidadeEstoqueLote4.setAlignmentX(2.0F);
        txtQuantidadeEstoqueLote4.setAlignmentY(2.0F);
        jPanel19.add(txtQuantidadeEstoqueLote4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 20, 90, 40));

        txtObjeto.setBackground(new java.awt.Color(255, 255, 255));
        txtObjeto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtObjeto.setFont(new java.awt.Font("SansSerif", 1, 24)); // NOI18N
        txtObjeto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObjetoKeyPressed(evt);
            }
        });
        jPanel19.add(txtObjeto, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, 650, 40));

        painelPrincipal.add(jPanel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 35, 742, 70));

        jInternalFrame1.getContentPane().add(painelPrincipal, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // Absolute layout at a fixed 764 by 188 size, so positions above are pixel offsets inside
        // that area.
        setBounds(0, 0, 764, 188);
    }// </editor-fold>                        

    private void menuItemRemoverGradeActionPerformed(java.awt.event.ActionEvent evt) {                                                     
    }                                                    

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        confirmar();
    }                                        

    private void btRemoverGrade1ActionPerformed(java.awt.event.ActionEvent evt) {                                                
    }                                               

    private void txtObjetoKeyPressed(java.awt.event.KeyEvent evt) {                                    
    }                                   

    /**
     * Replaces the combo box contents with the client's active vehicles from the repository.
     */
    private void listar () {
        registros = new ArrayList<>();
        ClienteVeiculoRepository repository = new ClienteVeiculoRepository();
        // The repository result overwrites the empty list created above, so a null return leaves
        // registros null.
        registros = repository.byClienteAtivo(FormPreVenda.getInstancia().vendaOperacao.getCliente());
        
        // Selection is restricted to the listed objects, which keeps the cast in confirmar to
        // ClienteVeiculo valid.
        txtObjeto.setEditable(Boolean.FALSE);
        // Removing old entries first prevents duplicates if the list is loaded more than once.
        txtObjeto.removeAllItems();
        
        // With a null result nothing is added and the combo box stays empty, leaving no selection
        // to confirm.
        if (registros != null) {
            registros.stream().forEach(objeto -> {
                txtObjeto.addItem(objeto);
            });
            
        }
    }
    
    /**
     * Common close path used by confirm: clears the static reference so getInstancia starts over,
     * then disposes.
     */
    private void fechar() {
        janela = null;
        formVendaProdutoSelecionarVeiculo = null;
        dispose();
    }
    
    /**
     * Stores the item only; the vehicle list does not depend on it and was loaded at construction.
     */
    public void setarVenda(VendaProduto venda ) {
         vendaProduto = venda;
    }
    
    /**
     * Requires a selected vehicle and an item from setarVenda; without either, the calls below run
     * on null and throw.
     */
    private void confirmar() {
        ClienteVeiculo registro = (ClienteVeiculo)this.txtObjeto.getSelectedItem();
        
        // The vehicle's id is saved on the item through setVeiculoCliente.
        vendaProduto.setVeiculoCliente(registro.getId());
        
        // The vehicle's toString is added after " - ", e.g. "Troca de oleo" becomes "Troca de oleo
        // - " plus that text; each confirm appends again.
        vendaProduto.setDescricao(vendaProduto.getDescricao ()+ " - " + registro.toString());
        
        // Closes itself before closing the dialog returned by
        // FormVendaProdutoCnhVeiculo.getInstancia().
        fechar();
        FormVendaProdutoCnhVeiculo.getInstancia().fechar();
    }
    
    private javax.swing.JButton btRemoverGrade1;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPopupMenu menuGrade;
    private javax.swing.JMenuItem menuItemRemoverGrade;
    private javax.swing.JPanel painelPrincipal;
    /**
     * These component fields are static, so a newly built dialog replaces them and the methods
     * work on the latest components.
     */
    private static javax.swing.JPanel panelDescricao;
    private static javax.swing.JLabel txtDescricao;
    private static componentes.UJComboBox txtObjeto;
    private javax.swing.JLabel txtQuantidadeEstoqueLote4;
    // End of variables declaration                   

}
