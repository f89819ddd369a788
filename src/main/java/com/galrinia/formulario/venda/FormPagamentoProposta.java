/*
 * Shows a modal, borderless dialog for editing the payments of the proposal held in FormPreVenda's
 * vendaOperacao. The constructor builds a table model over VendaPagamento, binds Esc to close and
 * F5 to finish, then loads the current payments and the payment types. Adding a payment, by button
 * or by Enter in the combo, first drops any payment of the same type, then hands the new one to
 * processaPagamentoProposta and refreshes the table. The popup menu removes the selected row.
 * Finishing needs at least one payment; it disposes the dialog and then asks FormPreVenda to save.
 * getInstancia keeps one instance in a static field, and closing clears that field so the next
 * call builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.helpers.venda.VendaTipoPagamentoPreVenda;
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

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormPagamentoProposta extends javax.swing.JDialog 
{
    public java.lang.Boolean osPrisma = Boolean.FALSE;
    
    public static BigDecimal VALOR_TROCO = BigDecimal.ZERO;
    /**
     * Used by registrarPagamento to find and drop an earlier payment of the same type before the
     * new one is processed.
     */
    ValidaPagamentoExistenteVenda validaPagamentoExistenteVenda;
    RemoveTipoPagamentoVenda removeTipoPagamentoVenda; 

    AnnotationResolver resolver;
    /**
     * Rows are the sale's own payment list, passed in by setarPagamentos, so row indexes match
     * positions in that list.
     */
    ObjectTableModel<VendaPagamento> tableModel;
        
    private JDialog janela;
    /**
     * Cached instance for getInstancia. Both the Esc action and fecharFormulario set it to null,
     * so the next getInstancia call runs the constructor again and reloads payments and types.
     */
    private static FormPagamentoProposta formPagamentoProposta; 
    
    /** Creates new form FormPagamentoProposta */
    public FormPagamentoProposta() 
    {
        // Must run first: every component touched below, including tbPagamentos and txtPagamentos,
        // is created there.
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
                
        validaPagamentoExistenteVenda = new ValidaPagamentoExistenteVenda();
        removeTipoPagamentoVenda = new RemoveTipoPagamentoVenda();

        resolver = new AnnotationResolver(com.galrinia.modelo.VendaPagamento.class);
        
        // Each entry is "property path:header", giving four columns in this order. The width
        // settings further down address these columns by index 0 to 3, so adding or reordering
        // entries means adjusting those indexes too.
        tableModel = new ObjectTableModel<VendaPagamento>(resolver, "tipoPagamento.id:TIPO,tipoPagamento.nome:DESCRIÇÃO,valor:VALOR R$,taxaDividida:TAXA %");

        // Reloads the sale and receipt settings into the shared FormPrincipal.PARAMETRO_SISTEMA
        // each time a dialog is built.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
        
        this.setIconImage(new IconeSistema().iconeDoSistema());        
        // With auto-resize off, the preferred widths set below (70+350+100+100 = 620 px) are used
        // as given, and a wider table scrolls horizontally instead of being squeezed.
        this.tbPagamentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);  
        this.tbPagamentos.setRowHeight(30);  
        
        TableCellRenderer r = new MyCellRendererLetraGrande();
        TableCellRenderer dollarR = new MoedaCellRenderGrande();
        
        // Renderers are chosen by the column class the model reports: BigDecimal columns get the
        // money renderer, while Long and every other type fall back to the large-font renderer.
        tbPagamentos.setDefaultRenderer(Long.class, r);
        tbPagamentos.setDefaultRenderer(Object.class, r);
        tbPagamentos.setDefaultRenderer(BigDecimal.class, dollarR);
        
        // Replaces the placeholder DefaultTableModel from initComponents. The column model is
        // rebuilt from the new model, so the getColumn calls must come after this line.
        tbPagamentos.setModel(tableModel);        
        tbPagamentos.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbPagamentos.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbPagamentos.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbPagamentos.getColumnModel().getColumn(3).setPreferredWidth(100);
                
        // The table sits in scrolPane, so its parent is the viewport; painting it white hides the
        // gray area below the last row.
        tbPagamentos.getParent().setBackground( new Color(255,255,255));
        
        MudaCorTituloTabela mudaCor = new MudaCorTituloTabela();
        mudaCor.mudar(this.tbPagamentos, null, null, 14, Boolean.FALSE);
        
        // Registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so Esc works whichever
        // component has focus. The action does the same as fecharFormulario.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
            Action action = new AbstractAction() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    janela = null;  
                    formPagamentoProposta = null;  
                    FormPagamentoProposta.this.dispose();
                }      
            };   
                
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", action);

        // F5 does the same as the FINALIZAR LANÇAMENTO button.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
            Action f5Action = new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    finalizarProposta();
                }
            };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        this.getRootPane().getActionMap().put("VK_F5", f5Action);
        
        scrolPane.getVerticalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        
        // The table is filled first. pesquisarTiposPagamento then loads the combo and gives it
        // focus, so Enter can register a payment at once.
        setarPagamentos();
                
        pesquisarTiposPagamento();

    }

    /**
     * Returns the cached dialog and creates it only when the field is null, that is, on first use
     * or after the dialog closed itself through Esc or fecharFormulario.
     */
    public static FormPagamentoProposta getInstancia() 
    {
        if (formPagamentoProposta == null) 
        {
            formPagamentoProposta = new FormPagamentoProposta();
        }
        return formPagamentoProposta;
    }    
       
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuPagamento = new javax.swing.JMenuItem();
        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        titulo3 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        txtPagamentos = new javax.swing.JComboBox<>();
        scrolPane = new javax.swing.JScrollPane();
        tbPagamentos = new javax.swing.JTable();
        rodape = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        menuPagamento.setText("Remover pagamento");
        menuPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuPagamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuPagamento);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(639, 381));
        // Being modal, setVisible(true) blocks the caller until the dialog is disposed.
        setModal(true);
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(639, 381));
        setSize(new java.awt.Dimension(639, 381));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setPreferredSize(new java.awt.Dimension(40, 40));
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("PAGAMENTOS DA PROPOSTA");
        titulo.add(jLabel1, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout(5, 5));

        titulo3.setLayout(new java.awt.BorderLayout(5, 5));

        jButton1.setBackground(new java.awt.Color(255, 102, 102));
        jButton1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_Plus_36px.png"))); // NOI18N
        jButton1.setText("ADICIONAR");
        jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton1.setPreferredSize(new java.awt.Dimension(170, 40));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        titulo3.add(jButton1, java.awt.BorderLayout.EAST);

        txtPagamentos.setUI(new SJComboboxUI());
        txtPagamentos.setBackground(new java.awt.Color(255, 255, 204));
        txtPagamentos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtPagamentos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPagamentos.setPreferredSize(new java.awt.Dimension(445, 40));
        txtPagamentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPagamentosKeyPressed(evt);
            }
        });
        titulo3.add(txtPagamentos, java.awt.BorderLayout.WEST);

        centro.add(titulo3, java.awt.BorderLayout.NORTH);

        tbPagamentos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        tbPagamentos.setModel(new javax.swing.table.DefaultTableModel(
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
        tbPagamentos.setComponentPopupMenu(jPopupMenu1);
        scrolPane.setViewportView(tbPagamentos);

        centro.add(scrolPane, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setOpaque(false);

        jButton2.setBackground(new java.awt.Color(255, 102, 102));
        jButton2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton2.setForeground(new java.awt.Color(255, 255, 255));
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        jButton2.setText("FINALIZAR LANÇAMENTO");
        jButton2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButton2.setPreferredSize(new java.awt.Dimension(400, 40));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        rodape.add(jButton2);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtPagamentosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPagamentosKeyPressed
        
        // Enter in the combo registers the selected type, like the
        // ADICIONAR button.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
            registrarPagamento((TipoPagamento)txtPagamentos.getSelectedItem());
    }//GEN-LAST:event_txtPagamentosKeyPressed

    private void menuPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuPagamentoActionPerformed

        removerPagamento();
    }//GEN-LAST:event_menuPagamentoActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        registrarPagamento((TipoPagamento)txtPagamentos.getSelectedItem());
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        finalizarProposta();
    }//GEN-LAST:event_jButton2ActionPerformed
   
    /**
     * tbPagamentos is static, so every instance shares one field, and each new instance's
     * initComponents overwrites it.
     */
    public static JTable getTbPagamentos() 
    {
        return tbPagamentos;
    }

    public static void setTbPagamentos(JTable tbPagamentos) 
    {
        FormPagamentoProposta.tbPagamentos = tbPagamentos;
    }
    
    /**
     * If nothing is selected, getSelectedItem gives null and null is returned. The fresh empty
     * TipoPagamento is returned only when the cast throws, after the error text is shown.
     */
    public TipoPagamento pegaPagamentoSelecionado(){
        TipoPagamento tp = new TipoPagamento();
        try{
            tp = (TipoPagamento)txtPagamentos.getSelectedItem();
        }catch(Exception ex){
            MensagemUtil.mensagemGrande((ex.getMessage()));
        }
        return tp;
    }
    
    public void pesquisarTiposPagamento(){
        
        // The combo is typed as String, but the casts in this class expect the items placed here
        // to be TipoPagamento objects; anything else throws ClassCastException when a payment is
        // added.
        VendaTipoPagamentoPreVenda.pesquisarTiposPagamento(txtPagamentos);
        txtPagamentos.grabFocus();
    }
    
    /**
     * Centres the dialog on screen and makes it modal. setVisible comes last because, on a modal
     * dialog, it blocks until that dialog closes.
     */
    public void chamarFormDialog(javax.swing.JDialog formulario) 
    {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
        
    public void finalizarProposta() 
    {
        try
        {
            // The dialog is disposed before salvarProposta runs, so if saving throws, the message
            // and DialogExcecao appear with this dialog already closed.
            if(!FormPreVenda.getInstancia().vendaOperacao.getVendaPagamentoList().isEmpty()){
                fecharFormulario();
                FormPreVenda.getInstancia().salvarProposta();
            }
            else
            {
                MensagemUtil.mensagemGrande("<html><h1>Informe no mínimo uma forma de pagamento :) </h1></html>","Fechamento de venda",javax.swing.JOptionPane.WARNING_MESSAGE);
            }
        }
        catch(Exception ex)
        {
            MensagemUtil.mensagemGrande(ex.getMessage());
            DialogExcecao.show(ex);
        }
    }
    
    /**
     * Turns a decimal comma into a point and trims, so " 12,5" becomes "12.5", and empty text
     * gives "0.0". Length is tested before trimming, so text made only of spaces gives an empty
     * string.
     */
    public String retornaValorCampo(javax.swing.JFormattedTextField text)
    {
        if(text.getText().length() > 0 )
            return text.getText().replace(",", ".").trim();
        return "0.0";
    }
    
    public void registrarPagamento(TipoPagamento tipoPagamento)
    {
        // Only the sale and the type are set here; the amount and the remaining fields are left to
        // processaPagamentoProposta.
        VendaPagamento vp = new VendaPagamento();
        vp.setVenda(FormPreVenda.getInstancia().vendaOperacao); 
        vp.setTipoPagamento(tipoPagamento);        
        
        //Remove o pagamento do mesmo tipo já lançado antes de lançar o novo
        if(validaPagamentoExistenteVenda.existePagamentoIgual(FormPreVenda.getInstancia().vendaOperacao, vp))
            removeTipoPagamentoVenda.remover(FormPreVenda.getInstancia().vendaOperacao, tipoPagamento);
        
        // Errors from processing are written through ErroERPUtil and are not shown to the user.
        // The table refreshes in either case, so if a same-type payment was removed above and
        // processing then fails, the list is shown without it.
        try
        {         
            vp.setTipoPagamento(tipoPagamento);  
            
            try
            {
                FormPreVenda.getInstancia().vendaOperacao.processaPagamentoProposta(vp); 
            }
            catch(Exception e)
            {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
            
            setarPagamentos();
            
        } catch (Exception e) 
        {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);    
        } 
    }
       
    /**
     * Stores the label in FormFormaPagamentoPDV's static lbTotal, not in this dialog.
     */
    public static void setJlTotalVenda(JLabel jlTotalVenda) 
    {
        FormFormaPagamentoPDV.lbTotal = jlTotalVenda;
    }
    
    public void setarPagamentos()
    {
        List<VendaPagamento> pagamentos = new ArrayList<VendaPagamento>();        
        pagamentos = FormPreVenda.getInstancia().vendaOperacao.getVendaPagamentoList();
        
        // The sort only orders the calcularTaxaPagamento calls by type name. The list itself is
        // not reordered, so the table keeps the sale's list order, and the rates are recalculated
        // on every refresh.
        pagamentos.stream()
                .sorted((p1, p2) -> p1.getTipoPagamento().getNome().compareTo(p2.getTipoPagamento().getNome()))
                .forEach(p -> p.calcularTaxaPagamento());
        
        // The model is given the sale's own list, so removerPagamento can map a selected row
        // straight to the payment to remove.
        tableModel.setData(pagamentos);
    }
    
    /**
     * Clearing the static reference makes the next getInstancia build a new dialog with freshly
     * loaded payments and types.
     */
    public void fecharFormulario() 
    {
        janela = null;  
        formPagamentoProposta = null;  
        this.dispose();
    }

    /**
     * The confirmation comes before the selection check: with no row selected, the user confirms
     * and nothing is removed. The view row is used as the model index directly, which holds while
     * the table has no sorter.
     */
    private void removerPagamento()
    {
        if(MensagemUtil.confirmacao("Remover o pagamento selecionado ?"))
        {
            int linha = tbPagamentos.getSelectedRow();
            //Nenhuma linha selecionada
            if(linha < 0)
                return;
            VendaPagamento vendaPagamento = tableModel.getValue(linha); 
            FormPreVenda.getInstancia().vendaOperacao.removerPagamento(vendaPagamento);                        
            setarPagamentos();
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel centro;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JMenuItem menuPagamento;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JScrollPane scrolPane;
    /**
     * Public and static, so other classes reach the table of whichever instance was built last.
     */
    public static javax.swing.JTable tbPagamentos;
    private javax.swing.JPanel titulo;
    private javax.swing.JPanel titulo3;
    /**
     * Also static and shared across instances; registrarPagamento and pegaPagamentoSelecionado
     * read its selected item as a TipoPagamento.
     */
    public static javax.swing.JComboBox<String> txtPagamentos;
    // End of variables declaration//GEN-END:variables
}
