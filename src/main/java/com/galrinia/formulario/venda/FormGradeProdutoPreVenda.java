/*
 * A modal, borderless dialog that attaches payment types to the sale held by the FormPreVenda
 * singleton and then saves that sale as a proposal. Pressing Enter in the combo box or clicking
 * the confirm button sends the selected TipoPagamento to registrarPagamento. That method drops any
 * equal payment already on the sale, asks the sale to total itself and process the new payment,
 * then reloads the table through setarPagamentos. The table's popup menu removes the selected
 * payment. F5 or the finish button calls finalizarProposta, which saves only when the sale holds
 * at least one payment. One static instance is reused until closing clears it, so the next
 * getInstancia call builds a new dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.RemoveTipoPagamentoVenda;
import com.galrinia.util.ValidaPagamentoExistenteVenda;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MudaCorTituloTabela;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormGradeProdutoPreVenda extends javax.swing.JDialog {

   
    public Boolean osPrisma = false;
    public static BigDecimal VALOR_TROCO = BigDecimal.ZERO;
    /**
     * Used by registrarPagamento to find a payment on the sale equal to the new one and to remove
     * the old one by its type before the new one is processed.
     */
    ValidaPagamentoExistenteVenda validaPagamentoExistenteVenda ;
    RemoveTipoPagamentoVenda removeTipoPagamentoVenda ;
    /**
     * Reads VendaPagamento properties, including nested ones such as tipoPagamento.nome, for the
     * table model's columns.
     */
    AnnotationResolver resolver;
    ObjectTableModel<VendaPagamento> tableModel;

    private JDialog janela;
    /**
     * Cached single instance returned by getInstancia; Escape and fecharFormulario set it back to
     * null.
     */
    private static FormGradeProdutoPreVenda formGradeProdutoPreVenda;

    public FormGradeProdutoPreVenda() {
        
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
     
        validaPagamentoExistenteVenda = new ValidaPagamentoExistenteVenda();
        removeTipoPagamentoVenda = new RemoveTipoPagamentoVenda ();
        resolver = new AnnotationResolver(VendaPagamento.class);
        // Each comma-separated entry is "property path:header", giving four columns in the order
        // type id, name, value and rate. The column widths set below follow this same order.
        tableModel = new ObjectTableModel(resolver, "tipoPagamento.id:TIPO," +
                "tipoPagamento.nome:DESCRIÇÃO,valor:VALOR R$,taxaDividida:TAXA %");
       
        // Reloads the sale and receiving settings on the shared system parameters each time a new
        // dialog is built.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // With auto-resize off, the preferred widths set below are kept as given and the table
        // scrolls sideways instead of squeezing its columns.
        txtItemGrade.setAutoResizeMode(txtItemGrade.AUTO_RESIZE_OFF);

        txtItemGrade.setRowHeight(30);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // Renderers are chosen by column class: BigDecimal columns get the currency renderer, and
        // Long and all other columns get the large-letter renderer.
        txtItemGrade.setDefaultRenderer(Long.class, renderer);
        txtItemGrade.setDefaultRenderer(Object.class, renderer);
        txtItemGrade.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Replaces the placeholder model installed by initComponents, so it must run after
        // initComponents. Setting the model rebuilds the column model, so the four widths must be
        // set after this line.
        txtItemGrade.setModel(tableModel);
        
        txtItemGrade.getColumnModel().getColumn(0).setPreferredWidth(70);
        txtItemGrade.getColumnModel().getColumn(1).setPreferredWidth(350);
        txtItemGrade.getColumnModel().getColumn(2).setPreferredWidth(100);
        txtItemGrade.getColumnModel().getColumn(3).setPreferredWidth(100);
        // The table's parent is the scroll pane viewport, so the empty area below the rows is
        // painted white.
        txtItemGrade.getParent().setBackground(new java.awt.Color(255, 255, 255));

        MudaCorTituloTabela mudaCor = new MudaCorTituloTabela();
        mudaCor.mudar(txtItemGrade, null, null, 14, false);

        //atalho para fechar formulario
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               
                // Clears the instance reference before disposing, the same as fecharFormulario, so
                // getInstancia creates a new dialog next time.
                janela = null;
                formGradeProdutoPreVenda = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape and F5 work whichever child component has the focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
         //atalho para finalizar a venda
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                
                // F5 follows the same path as the Finalizar button.
                FormGradeProdutoPreVenda.this.finalizarProposta();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);
        
          // Fills the table from the current sale's payments and then puts the focus on the combo
          // box. This requires FormPreVenda's instance to already hold a sale.
          setarPagamentos();
          pesquisarTiposPagamento();
  
    }

    /**
     * Creates the dialog on first use and returns the same object on later calls until Escape or
     * fecharFormulario resets the field.
     */
    public static FormGradeProdutoPreVenda getInstancia() {
        if (formGradeProdutoPreVenda == null) {
            formGradeProdutoPreVenda = new FormGradeProdutoPreVenda();
        }
        return formGradeProdutoPreVenda;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuPagamento = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        txtGradeProduto = new javax.swing.JComboBox<>();
        btConfirmar = new javax.swing.JButton();
        scrollPanelPagamentos = new javax.swing.JScrollPane();
        txtItemGrade = new javax.swing.JTable();
        btFinalizar = new javax.swing.JButton();
        txtQuantidade = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();

        menuPagamento.setText("Remover pagamento");
        menuPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuPagamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuPagamento);

        // The dialog is modal and undecorated, so the internal frame's title bar is the only title
        // shown.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setUndecorated(true);
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.LINE_AXIS));

        jInternalFrame1.setTitle("Seleção de grade do item");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtGradeProduto.setFont(new java.awt.Font("Tahoma Condensed", 0, 24)); // NOI18N
        txtGradeProduto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtGradeProduto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtGradeProdutoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtGradeProduto, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 45, 260, 28));

        btConfirmar.setText("Confirmar quantidade da grade");
        btConfirmar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btConfirmar, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 45, 240, 30));

        txtItemGrade.setFont(new java.awt.Font("Tahoma Mono", 1, 18)); // NOI18N
        // Placeholder four-by-four model, replaced by the ObjectTableModel in the constructor.
        txtItemGrade.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // This popup menu is the only path in the dialog for removing a payment.
        txtItemGrade.setComponentPopupMenu(jPopupMenu1);
        scrollPanelPagamentos.setViewportView(txtItemGrade);

        jInternalFrame1.getContentPane().add(scrollPanelPagamentos, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 73, 630, 210));

        btFinalizar.setText("Finalizar");
        btFinalizar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btFinalizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFinalizarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btFinalizar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 285, 630, 30));

        txtQuantidade.setFont(new java.awt.Font("Tahoma Light", 1, 18)); // NOI18N
        txtQuantidade.setForeground(new java.awt.Color(0, 0, 0));
        txtQuantidade.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // The initial text uses a comma as the decimal separator.
        txtQuantidade.setText("0,0");
        txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidade.setCaretColor(new java.awt.Color(0, 0, 0));
        txtQuantidade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeFocusGained(evt);
            }
        });
        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 45, 128, 30));

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setLayout(new java.awt.GridLayout(1, 2));

        jPanel3.setBackground(new java.awt.Color(0, 0, 0));
        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Consolas", 0, 12)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel1.setText("Quantidade vendida");
        jPanel3.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 130, 20));

        jLabel2.setFont(new java.awt.Font("Consolas", 0, 12)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel2.setText("0,00");
        jPanel3.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 0, 130, 20));

        jLabel3.setFont(new java.awt.Font("Consolas", 0, 12)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel3.setText("Quantidade grades");
        jPanel3.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 130, 20));

        jLabel4.setFont(new java.awt.Font("Consolas", 0, 12)); // NOI18N
        jLabel4.setForeground(new java.awt.Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel4.setText("0,00");
        jPanel3.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 20, 130, 20));

        jPanel1.add(jPanel3);

        jPanel2.setBackground(new java.awt.Color(0, 0, 0));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel5.setFont(new java.awt.Font("Consolas", 0, 24)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Restam 0,00 ");
        jPanel2.add(jLabel5, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 630, 40));

        getContentPane().add(jInternalFrame1);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtGradeProdutoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtGradeProdutoKeyPressed
        
        // The selected item is cast to TipoPagamento, so the combo box must be filled with
        // TipoPagamento objects. If nothing is selected, null is passed to registrarPagamento.
        if(evt.getKeyCode() == evt.VK_ENTER){
           registrarPagamento((TipoPagamento) txtGradeProduto.getSelectedItem());
        }
    }//GEN-LAST:event_txtGradeProdutoKeyPressed

    private void menuPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuPagamentoActionPerformed
       removerPagamento();
    }//GEN-LAST:event_menuPagamentoActionPerformed

    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        registrarPagamento((TipoPagamento) txtGradeProduto.getSelectedItem());
    }//GEN-LAST:event_btConfirmarActionPerformed

    private void btFinalizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFinalizarActionPerformed
        finalizarProposta();
    }//GEN-LAST:event_btFinalizarActionPerformed

    private void txtQuantidadeFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtQuantidadeFocusGained
        // Selecting all the text on focus lets new typing replace the old value.
        txtQuantidade.selectAll();
    }//GEN-LAST:event_txtQuantidadeFocusGained

    private void txtQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeKeyPressed
        if(evt.getKeyCode() == evt.VK_ENTER){
            
        }
    }//GEN-LAST:event_txtQuantidadeKeyPressed

    /**
     * Static access to the payments table, which is held in a static field.
     */
    public static JTable getTbPagamentos() {
        return txtItemGrade;
    }

    public static void setTbPagamentos(JTable tbPagamentos) {
        FormGradeProdutoPreVenda.txtItemGrade = tbPagamentos;
    }

    /**
     * Returns the combo box selection cast to TipoPagamento. If the cast fails, the error message
     * is shown and the new empty TipoPagamento is returned instead. An empty selection returns
     * null, because casting null does not throw.
     */
    public TipoPagamento pegaPagamentoSelecionado() {
        TipoPagamento tp = new TipoPagamento();

        try {

            tp = (TipoPagamento) txtGradeProduto.getSelectedItem();

        } catch (Exception ex) {

            MensagemUtil.mensagemGrande(ex.getMessage());

        }

        return tp;

    }

    /**
     * Only moves keyboard focus to the combo box; this method loads no options.
     */
    public void pesquisarTiposPagamento() {

        txtGradeProduto.grabFocus();

    }

    /**
     * Centers the given dialog on screen and makes it modal. Because it is modal, setVisible
     * blocks until that dialog is closed.
     */
    public void chamarFormDialog(JDialog formulario) {

        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);

    }
    

    public void finalizarProposta() {

        try {

             // An empty payment list shows a warning and leaves this dialog open.
             if (FormPreVenda.getInstancia().vendaOperacao.getVendaPagamentoList().size() > 0) {
                // This dialog is disposed before salvarProposta runs, so the save happens with
                // this window already closed. Any exception is shown both as a message and in the
                // detailed exception dialog.
                fecharFormulario();
                FormPreVenda.getInstancia().salvarProposta();
             }else{
                 
              MensagemUtil.mensagemGrande( "<html><h1>Informe no mínimo uma forma de pagamento :) </h1></html>" ,"Fechamento de venda", JOptionPane.WARNING_MESSAGE);
             }

        } catch (Exception ex) {

            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);

        }

    }

    /**
     * Turns comma-decimal text into dot form. For example, " 1,5" becomes "1.5". Empty text gives
     * "0.0", while text made only of spaces gives an empty string, because the length check runs
     * before trim.
     */
    public String retornaValorCampo(JFormattedTextField text) {

        if (text.getText().length() > 0) {

            return text.getText().replace(",", ".").trim();

        } else {

            return "0.0";

        }
    }
 

    public void registrarPagamento(TipoPagamento tipoPagamento) {

        VendaPagamento vp = new VendaPagamento();
        // The new payment points back to the sale before the duplicate check, since
        // existePagamentoIgual compares it against that sale.
        vp.setVenda(FormPreVenda.getInstancia().vendaOperacao);
        vp.setTipoPagamento(tipoPagamento);

        // When a payment equal to the new one already exists, the old one of the same type is
        // removed first, so registering the same type again replaces the old payment instead of
        // adding a second one.
        if (validaPagamentoExistenteVenda.existePagamentoIgual(FormPreVenda.getInstancia().vendaOperacao, vp)) {

            removeTipoPagamentoVenda.remover(FormPreVenda.getInstancia().vendaOperacao, tipoPagamento);

        }

        try {

            vp.setTipoPagamento(tipoPagamento);
            
            try {
                
                // The sale total is recalculated before processaPagamentoProposta receives the new
                // payment. A failure in either call is recorded through ErroERPUtil, and the table
                // is still refreshed afterward.
                FormPreVenda.getInstancia().vendaOperacao.totalizaVenda();
                FormPreVenda.getInstancia().vendaOperacao.processaPagamentoProposta(vp);
            } catch (Exception e) {

                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }

             setarPagamentos();

        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        }

    }

    public static void setJlTotalVenda(JLabel jlTotalVenda) {

        // Stores the given label in FormFormaPagamentoPDV's static lbTotal field, not in this
        // dialog.
        com.galrinia.formulario.venda.FormFormaPagamentoPDV.lbTotal = jlTotalVenda;
    }

 
    public void setarPagamentos() {

        List<VendaPagamento> pagamentos = new ArrayList();

        // The table is given the sale's own payment list, not the empty ArrayList created just
        // above.
        pagamentos = FormPreVenda.getInstancia().vendaOperacao.getVendaPagamentoList();

        // calcularTaxaPagamento runs on each payment in name order. The sorted stream does not
        // change the list, so the table shows the payments in the sale's stored order. A payment
        // with no type or type name would fail inside the comparator.
        pagamentos.stream().sorted((p1, p2) -> p1.getTipoPagamento().getNome().compareTo(p2.getTipoPagamento().getNome())).forEach((p) -> {p.calcularTaxaPagamento();});

        tableModel.setData(pagamentos);

    }

    public void fecharFormulario() {

        // Clearing both references before dispose lets getInstancia build a new dialog on its next
        // call.
        janela = null;
        formGradeProdutoPreVenda = null;
        dispose();

    }
    
    
    private void removerPagamento() {

        // The confirmation is asked only when a row is selected, because && short-circuits. With
        // no selection, nothing happens.
        if (txtItemGrade.getSelectedRow() >= 0 && MensagemUtil.confirmacao("Remover o pagamento selecionado ?")) {

            // The view row index is used directly as the model index, which holds because no row
            // sorter is set on this table.
            VendaPagamento vendaPagamento = tableModel.getValue(txtItemGrade.getSelectedRow());
           
            FormPreVenda.getInstancia().vendaOperacao.removerPagamento(vendaPagamento);
            
            // Reloads the table so the removed payment disappears and the rates are recalculated.
            setarPagamentos();

        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btConfirmar;
    private javax.swing.JButton btFinalizar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JMenuItem menuPagamento;
    private javax.swing.JScrollPane scrollPanelPagamentos;
    /**
     * These components are public static, so every new dialog's initComponents overwrites them.
     * Other classes reaching them through the static fields always see the most recently built
     * dialog.
     */
    public static javax.swing.JComboBox<String> txtGradeProduto;
    public static javax.swing.JTable txtItemGrade;
    public static javax.swing.JTextField txtQuantidade;
    // End of variables declaration//GEN-END:variables
}
