/*
 * Shows, in an undecorated dialog, the partial payments recorded for one ContaPagar as rows of
 * code, payment date and amount, with their total below the table. A caller gets the shared dialog
 * from getInstancia and calls listarPagamentos, or setarPagamentos, which only delegates, to load
 * the rows from ContaPagarRepository. The ObjectTableModel maps each PagamentoParcial's fields to
 * the three columns. A right-click menu on the table passes the selected payment to
 * ExcluirPagamentoParcialContaPagar. Each close path shown goes through fechar, which clears the
 * static instance so the next getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.financeiro.conta.pagar.ExcluirPagamentoParcialContaPagar;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.modelo.PagamentoParcial;
import com.galrinia.repositorio.ContaPagarRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class FormPagamentosRealizadosConta extends javax.swing.JDialog {
    
    /**
     * Static, yet replaced by a new ContaPagarRepository in each constructor, so every dialog uses
     * the most recently created one.
     */
    private static ContaPagarRepository repository;
    private JDialog janela;
    /**
     * Shared instance created lazily by getInstancia and cleared by fechar.
     */
    private static FormPagamentosRealizadosConta formPagamentosRealizadosConta;
    /**
     * Public and writable by other classes; fechar resets it to null when the dialog closes.
     */
    public ContaPagar contaPagarSelecionada;
    
    /**
     * Resolves the field names in the column spec below against PagamentoParcial.
     */
    AnnotationResolver resolver = new AnnotationResolver(PagamentoParcial.class);
    
    /**
     * Each comma-separated entry is field:header, so the model has three columns in this order:
     * id, dataPagamento, valorPagamento. The HTML headers allow line breaks, as in Data do /
     * pagamento. The column widths set in the constructor rely on this order.
     */
    public final ObjectTableModel<PagamentoParcial> tableModel = new ObjectTableModel(
            resolver,
            "id:<html>Código</html>,"
            + "dataPagamento:<html>Data do<br/>pagamento</html>,"
            + "valorPagamento:<html>Valor do<br/>pagamento</html>"
    );
    
    /**
     * Creates new form FormPagamentosRealizadosConta
     */
    public FormPagamentosRealizadosConta() {
        // Components must exist before the table setup below, and the dialog must be undecorated
        // before the transparent background is set.
        initComponents();
        
        repository = new ContaPagarRepository();
        
        // Transparent background for the undecorated dialog, so the rounded corners of titulo and
        // rodape show through.
        setBackground(new java.awt.Color(0, 0, 0, 0));
        
        // With auto-resize off, columns keep the preferred widths set below, and the scroll pane
        // scrolls horizontally when they exceed the view.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(35);
        
        // One striped renderer instance, built with 14, becomes the default renderer for Object
        // cells.
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for(int i=0; i<tbRegistros.getColumnCount(); i++){
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        // Remove que campos do head sejam reordenados
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader with the column's header text and size 12 each time a header
        // cell is painted. Only the column whose index PegaColunaTabela.pegar returns for Código
        // is left aligned.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer(){
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "", 12);
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });
        
        // From here the table has the three columns defined by tableModel, which the width
        // settings below index by position.
        tbRegistros.setModel(tableModel);
        
        // Indexes 0, 1 and 2 are code, payment date and amount, 425 pixels in total.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        
        {
            // Escape fires on key press and is bound at window level, so it closes the dialog
            // whichever component has focus.
            KeyStroke escapeKeyStroke=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false );
            Action escapeAction =new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    fechar();
                }
            };
            getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( escapeKeyStroke, "ESCAPE" );
            getRootPane().getActionMap().put("ESCAPE", escapeAction );
        }
        
        // A window-closing request also goes through fechar, so the static instance is cleared as
        // well as the dialog being disposed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fechar();
            }
        });
        
        
    }
    
    /**
     * Gets uma instancia da classe FormPagamentosRealizadosConta.
     */
    public static FormPagamentosRealizadosConta getInstancia(){
        // The first call, or the first after fechar, builds a dialog. Otherwise the same one is
        // returned, with its current rows.
        if(formPagamentosRealizadosConta==null){
            formPagamentosRealizadosConta=new FormPagamentosRealizadosConta();
        }
        
        return formPagamentosRealizadosConta;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings({"unchecked", "Convert2Diamond"})
    private void initComponents() {

        menuPagamentosParciais = new javax.swing.JPopupMenu();
        menuItemRemoverPagamento = new javax.swing.JMenuItem();
        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        txtTotalDosPagamentos = new javax.swing.JLabel();
        rodape = new PanelRound();
        botaoLink4 = new com.galrinia.formulario.componente.botao.BotaoLink();

        menuItemRemoverPagamento.setText("Remover pagamento parcial selecionado");
        menuItemRemoverPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverPagamentoActionPerformed(evt);
            }
        });
        menuPagamentosParciais.add(menuItemRemoverPagamento);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Pagamentos realizados a conta selecionada");
        // Equal size limits fix the dialog at 470 by 472 after pack.
        setMaximumSize(new java.awt.Dimension(470, 472));
        setMinimumSize(new java.awt.Dimension(470, 472));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(470, 472));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("PAGAMENTOS PARCIAIS");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no columns; the constructor replaces it with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Right-clicking the table opens the menu whose single item removes the selected payment.
        tbRegistros.setComponentPopupMenu(menuPagamentosParciais);
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        scrollPane.setViewportView(tbRegistros);

        centro.add(scrollPane, java.awt.BorderLayout.CENTER);

        txtTotalDosPagamentos.setBackground(new java.awt.Color(102, 102, 102));
        txtTotalDosPagamentos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtTotalDosPagamentos.setForeground(new java.awt.Color(102, 102, 102));
        txtTotalDosPagamentos.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtTotalDosPagamentos.setText("PAGAMENTOS PARCIAIS");
        centro.add(txtTotalDosPagamentos, java.awt.BorderLayout.SOUTH);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink4.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink4.setForeground(new java.awt.Color(245, 59, 87));
        botaoLink4.setText("Fechar janela");
        botaoLink4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink4.setPreferredSize(new java.awt.Dimension(120, 30));
        botaoLink4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink4ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink4);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void menuItemRemoverPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverPagamentoActionPerformed
        
        // Row index in the view, or -1 when nothing is selected.
        int vwSelected = tbRegistros.getSelectedRow();
        
        if(vwSelected>-1){
          // The view row is read straight from the model. This matches the model row because no
          // row sorter is set in this class.
          PagamentoParcial pagamento = tableModel.getValue(vwSelected);

          // The removal itself is carried out by ExcluirPagamentoParcialContaPagar.
          ExcluirPagamentoParcialContaPagar excluidor = new ExcluirPagamentoParcialContaPagar();

          excluidor.excluir(
              pagamento
          );
        }else{
            // With no selection, only a message is shown and nothing is removed.
            MensagemUtil.mensagemGrande("Selecione um registro!");
        }
        
    }//GEN-LAST:event_menuItemRemoverPagamentoActionPerformed

    private void botaoLink4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink4ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink4ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed
    
    public void listarPagamentos(ContaPagar conta){
        // Rows come from the repository for the given account.
        List<PagamentoParcial> pagamentos = repository.pagamentos(conta);

        // Sums valorPagamento starting from zero, so an empty list gives 0, shown as 0.00.
        // setScale(2) without a rounding mode throws ArithmeticException when a value needs
        // rounding. For example, 10.5 plus 2.25 gives 12.75 and 10 plus 5.5 gives 15.50, but a sum
        // of 1.005 would throw. A null valorPagamento makes add throw.
        BigDecimal total = pagamentos
            .stream()
            .map(PagamentoParcial::getValorPagamento)
            .reduce(BigDecimal.ZERO, BigDecimal::add)
        .setScale(2);

        // The total is formatted as currency by CampoUtil for the label below the table.
        txtTotalDosPagamentos.setText("Vlr. total " + CampoUtil.converteBigDecimal2StringMoedaReal(total));

        // Old rows are cleared before the new list is set, so reloading the same dialog for
        // another account shows only that account's payments.
        tableModel.clear();
        tableModel.setData(pagamentos);
    }
    
    /**
     * Same effect as listarPagamentos.
     */
    public void setarPagamentos(ContaPagar conta){
        listarPagamentos(conta);
    }
    
    /**
     * Shared close path for Escape, the close request, btFechar and the Fechar janela link. It
     * also drops contaPagarSelecionada. Clearing the static field before dispose makes the next
     * getInstancia create a new dialog instead of returning this disposed one.
     */
    public void fechar(){
        this.formPagamentosRealizadosConta = null;
        this.janela = null;
        contaPagarSelecionada=null;
        this.dispose();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink4;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JMenuItem menuItemRemoverPagamento;
    private javax.swing.JPopupMenu menuPagamentosParciais;
    private EPanelShadow principal;
    private PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tbRegistros;
    private PanelRound titulo;
    private javax.swing.JLabel txtTotalDosPagamentos;
    // End of variables declaration//GEN-END:variables
}
