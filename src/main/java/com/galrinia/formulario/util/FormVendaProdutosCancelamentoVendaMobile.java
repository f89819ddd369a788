/*
 * Lists the still-active items of one sale with a tick box per row and cancels the ticked items,
 * or cancels the whole sale when every active item is ticked. getInstancia must run before the
 * static setarProdutosVenda, because the constructor is what creates the shared repository that
 * method reads. The button goes through cancelar, which checks the logged-in user's group
 * permission and then either opens the justification dialog or calls processarCancelamentoProdutos
 * with a null justification. Rows and ticks are kept in a static table model shared by every
 * instance, and closing only drops the singleton and disposes the window.
 */
package com.galrinia.formulario.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormJustificativaCancelamentoProdutosVendaSemCredito;
import com.galrinia.formulario.venda.FormVendasRealizadas;
import com.galrinia.helpers.venda.CancelarItemVendaComJustificativaCriandoSangria;
import com.galrinia.helpers.venda.CancelarVendaComJustificativa;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.cellrenderer.SelecionaSomenteAtivoCellRender;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormVendaProdutosCancelamentoVendaMobile extends JDialog {

    /**
     * Holds the justification dialog opened by cancelar, released in fecharFormulario.
     */
    private JDialog janela;
    
    /**
     * Singleton slot filled by getInstancia and emptied by fecharFormulario, so reopening after a
     * close constructs a new dialog.
     */
    private static FormVendaProdutosCancelamentoVendaMobile formVendaProdutosCancelamentoVendaMobile;
    /**
     * Set by each constructor call and read by the static setarProdutosVenda, which therefore
     * needs an instance to have been built first.
     */
    private static VendaProdutoRepository vendaProdutoRepository;
    
    private static AnnotationResolver resolverVendaProduto = new AnnotationResolver(VendaProduto.class);

    /**
     * Fourteen property:header columns; column 0 is the cancelado flag and the only editable
     * column, and the cancel logic selects rows whose cancelado is true. The model is static
     * final, so its rows survive closing the dialog. The constructor sets widths for indexes 0 to
     * 13 in this order, so a new or moved column needs its width line changed as well.
     */
    static final ObjectTableModel<VendaProduto> tableModelVendaProduto = new ObjectTableModel<>(resolverVendaProduto, "cancelado:#,sequenciaCupom:Seq.,descricaoCancelamento:Cancelado,produto.codigo:CODIGO,descricao:DESCRIÇÃO,"
            + "valorTotalAcrescimosDesconto:VLR R$,valorComDescontoAcrescimosItem:VLR_UN,quantidade:QTDE,"
            + "valorDesconto:Desconto,valorAcrescimos:Acréscimos,"
            + "valorTotal:VLR_T R$,valorDescontoPorcentagem:%Descontos,"
            + "valorAcrescimoPorcentagem:%Acréscimos,operador.username:Operador");
    
        
    private JButton btCancelarItens;
    private JScrollPane jScrollPane1;
    private JPanel jpProdutosVenda;
    private JTable tbProdutosVenda;
    

    public FormVendaProdutosCancelamentoVendaMobile() {
        initComponents();
        
        vendaProdutoRepository = new VendaProdutoRepository();
        
        TableCellRenderer rendererMedio = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderMedia();
        TableCellRenderer selecionaRenderer = new SelecionaSomenteAtivoCellRender();        

        // Turning auto resize off keeps the preferred widths below and lets the scroll pane scroll
        // horizontally.
        tbProdutosVenda.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbProdutosVenda.setRowHeight(20);
        // Renderers are chosen by column class, and the Boolean renderer draws the tick column.
        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);
        tbProdutosVenda.setDefaultRenderer(Boolean.class, selecionaRenderer);
        
        tableModelVendaProduto.setColEditable(0, true);
        
        // Swaps in the real model; width setting has to come after it because the column model is
        // recreated from the new model's columns.
        tbProdutosVenda.setModel(tableModelVendaProduto);
        tbProdutosVenda.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbProdutosVenda.getColumnModel().getColumn(1).setPreferredWidth(50);
        tbProdutosVenda.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbProdutosVenda.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbProdutosVenda.getColumnModel().getColumn(4).setPreferredWidth(325);
        tbProdutosVenda.getColumnModel().getColumn(5).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(6).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(7).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(8).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(9).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(10).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(11).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(12).setPreferredWidth(70);
        tbProdutosVenda.getColumnModel().getColumn(13).setPreferredWidth(150);
        
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        
        // Binds ESC for the whole focused window to fecharFormulario, the same cleanup the window
        // close event triggers below.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent windowEvent) {
                fecharFormulario();
            }
        });
    }
    
    /**
     * Gives back the current dialog or builds one, which also recreates the static repository.
     */
    public static FormVendaProdutosCancelamentoVendaMobile getInstancia() {
        if (formVendaProdutosCancelamentoVendaMobile == null) {
            formVendaProdutosCancelamentoVendaMobile = new FormVendaProdutosCancelamentoVendaMobile();
        }

        return formVendaProdutosCancelamentoVendaMobile;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpProdutosVenda = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbProdutosVenda = new JTable();
        btCancelarItens = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jpProdutosVenda.setBorder(BorderFactory.createCompoundBorder());
        jpProdutosVenda.setLayout(new javax.swing.BoxLayout(jpProdutosVenda, javax.swing.BoxLayout.LINE_AXIS));

        tbProdutosVenda.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutosVenda.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tbProdutosVenda);

        jpProdutosVenda.add(jScrollPane1);

        // The table panel occupies the top 846 by 420 pixels and the button sits directly below it
        // at y 420.
        getContentPane().add(jpProdutosVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 846, 420));

        btCancelarItens.setText("Cancelar produtos selecionados");
        btCancelarItens.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarItensActionPerformed(evt);
            }
        });
        getContentPane().add(btCancelarItens, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 420, 845, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btCancelarItensActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarItensActionPerformed
        cancelar();
    }//GEN-LAST:event_btCancelarItensActionPerformed

    /**
     * Loads the sale's items again, runs the three discount and surcharge calculations on each,
     * and gives the model only those not already cancelled, so every row shown afterwards starts
     * unticked.
     */
    public static void setarProdutosVenda(Venda venda) {
        List<VendaProduto> produtos = vendaProdutoRepository.porVenda(venda);
        
        // Sorting affects only the order of the calculation pass; the list set into the model
        // keeps the repository's order.
        produtos
            .stream()
            .sorted((p1, p2) -> p1.getSequenciaCupom().compareTo(p2.getSequenciaCupom()))
            .forEach(produto -> {
                produto.calcaularPorcentagemDescontoAcrescimo();
                produto.processarDescontoAcrescimos();
                produto.calculaDesconto();
            });

        tableModelVendaProduto.setData(produtos
            .stream()
            .filter(item -> item.getCancelado() == false)
            .collect(Collectors.toList()));
    }
    
    /**
     * Nulls the singleton and the justification reference before disposing so the next
     * getInstancia builds a new dialog; the static model's rows are left in place.
     */
    public void fecharFormulario(){
        formVendaProdutosCancelamentoVendaMobile = null;
        janela = null;
        this.dispose();
    }
    
    /**
     * Whichever branch runs, the day's sales list is refreshed once it returns, including after
     * only opening the justification dialog.
     */
    private void cancelar(){
        if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaCancelar()){ 
            if(FormPrincipal.PARAMETRO_SISTEMA.getVendaSolicitarJustificativaNoCancelamento()){
                //Solicitar justificativa para "cancelar" os produtos selecionados
                janela = FormJustificativaCancelamentoProdutosVendaSemCredito.getInstancia();
                ChamarDialog.chamar(janela, Boolean.TRUE);
            }else{
                //Faz o cancelamento do(s) item(ns) selecionado(s)
                processarCancelamentoProdutos(null); 
            }

            //Atualiza a lista de vendas do dia
            FormVendasRealizadas.getInstancia().setarVendasDia(); 
        }else{
        // Users whose group lacks the cancel permission get this error dialog naming them, and
        // nothing is cancelled.
        MensagemUtil.mensagemGrande("Usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername() + " não é administrador\nSó é permitido o cancelamento de vendas por um usuário de perfíl administrador", "Cancelamento de vendas", JOptionPane.ERROR_MESSAGE);
        }        
    }
    
    /**
     * Cancels the ticked rows of the displayed sale; justificativa is null when cancelar skips the
     * justification step.
     */
    public void processarCancelamentoProdutos(String justificativa){
        try {
            // Only the sale is taken from the selected row, and the items to cancel come from the
            // ticks; with nothing selected this is -1 and the failing lookup is reported by the
            // catch below.
            int vwSelected = tbProdutosVenda.getSelectedRow(); // obtendo a linha ativa na tabela, que esta sendo selecionada.
            VendaProduto vendaProduto = tableModelVendaProduto.getValue(vwSelected);
            
            List<VendaProduto> produtos = vendaProdutoRepository.porVenda(vendaProduto.getVenda());
            
            // Compares the ticked rows with the active items in a fresh load: 4 active and 4
            // ticked cancels the whole sale, while 4 active and 1 ticked cancels just that item
            // below.
            if(tableModelVendaProduto.getData().stream().filter(item -> item.getCancelado() == true).count() == produtos.stream().filter(item-> item.getCancelado() == false).count()){
                /**Está sendo cancelado todos os itens entao cancela a venda*/
                CancelarVendaComJustificativa cancelarVendaComJustificativa = new CancelarVendaComJustificativa();
                // The justification is passed unchanged, even null; success only shows a message,
                // without reloading the table.
                if(cancelarVendaComJustificativa.cancelar(vendaProduto.getVenda(), justificativa)){
                    MensagemUtil.mensagemGrande("Venda cancelada com sucesso\n"); 
                }
            }else{
                //Cancela os produtos da venda
                CancelarItemVendaComJustificativaCriandoSangria cancelarItemVendaComJustificativaCriandoSangria = new CancelarItemVendaComJustificativaCriandoSangria();
                // Falls back to a default justification text when none was given; on success the
                // table is reloaded with the remaining active items, all unticked.
                if(cancelarItemVendaComJustificativaCriandoSangria.cancelar(vendaProduto.getVenda(), justificativa != null  ? justificativa : "Cancelamento de produtos da venda", tableModelVendaProduto.getData().stream().filter(item -> item.getCancelado() == true).collect(Collectors.toList()))){
                    MensagemUtil.mensagemGrande("Produtos cancelados com sucesso da venda\n");  
                    setarProdutosVenda(vendaProduto.getVenda());
                }
            }
        } catch (Exception ex) {
            // Errors from the row lookup, the repository or either canceller all land here, and
            // the user sees only the exception message.
            MensagemUtil.mensagemGrande("Erro ao cancelar a venda\n" + ex.getMessage());
        }         
    }
}
