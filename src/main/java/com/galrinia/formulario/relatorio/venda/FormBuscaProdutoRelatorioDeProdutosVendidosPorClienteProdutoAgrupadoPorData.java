/*
 * Shows a product search dialog for a sales report. Enter in the text field or the search button
 * runs listarRegistros, which queries ProdutoRepository with the upper-cased term and fills a
 * three-column table of code, description and sale price. A double-click or Enter on a row passes
 * the selected ProdutoPesquisaRelatorioDTO to the shared report form and closes this dialog; with
 * no row selected, a message is shown instead. getInstancia keeps one dialog in a static field.
 * fecharFormulario, reached from both a selection and Escape, clears that field so the next call
 * builds a new dialog.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.dto.relatorio.ProdutoPesquisaRelatorioDTO;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class FormBuscaProdutoRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData extends javax.swing.JDialog {
    
    private JDialog janela;

    /**
     * Shared instance for getInstancia; fecharFormulario resets it to null both after a selection
     * and on Escape.
     */
    private static FormBuscaProdutoRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData formBuscaProdutoRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData;
        
    AnnotationResolver resolver = new AnnotationResolver(ProdutoPesquisaRelatorioDTO.class);
    /**
     * Three property:header pairs give column 0 codigo, column 1 descricao and column 2 valor; the
     * widths set in the constructor follow this order.
     */
    final ObjectTableModel<ProdutoPesquisaRelatorioDTO> tableModel = new ObjectTableModel<>(resolver, "codigo:Código,descricao:Descrição,valor:R$ Venda");
    
    List<ProdutoPesquisaRelatorioDTO> produtos = new LinkedList<>();
    
    private ProdutoRepository pRepository = new ProdutoRepository();    
    
    
    /**
     * Creates new form FormBuscaProdutoRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData
     */
    public FormBuscaProdutoRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData() {
        initComponents();
        
        //Definir a icona do sistema
        IconeSistema imagemIcone = new IconeSistema();
        setIconImage(imagemIcone.iconeDoSistema());
        
        // With auto-resize off, the widths set below (200 + 550 + 150 = 900) exceed the 830-pixel
        // scroll pane, so the table scrolls sideways instead of squeezing its columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(30);
        
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        
        // JTable picks a renderer by the column class the model reports. Object and BigInteger
        // cells get the large-font renderer, and BigDecimal cells get the currency renderer.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigInteger.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // Swapping in tableModel rebuilds the columns, so the widths can only be set after this
        // call.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(550);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);

        

        
        // Escape is bound for the whole window and goes through fecharFormulario, so the static
        // instance is cleared just as it is after a selection.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Leaves the caret in the search field with any text selected once the dialog is built.
        limparFormulario();
    }

    /**
     * Creates the dialog lazily; the same one is returned until fecharFormulario clears the static
     * field.
     */
    public static FormBuscaProdutoRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData getInstancia() {
        if (formBuscaProdutoRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData == null) {
            formBuscaProdutoRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData = new FormBuscaProdutoRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData();
        }
        return formBuscaProdutoRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel7 = new javax.swing.JPanel();
        txtPesquisar = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new java.awt.Color(204, 255, 255));
        setUndecorated(true);

        jInternalFrame1.setTitle("Busca de produtos");
        jInternalFrame1.setVisible(true);

        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisar.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisar.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtPesquisar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisarKeyPressed(evt);
            }
        });
        jPanel7.add(txtPesquisar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 650, 40));

        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);
        if (tbRegistros.getColumnModel().getColumnCount() > 0) {
            tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(150);
            tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(400);
        }

        jPanel7.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 63, 830, 340));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Descrição do produto");
        jPanel7.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 550, 20));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jButton1.setText("Pesquisar (F5)");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(661, 20, 160, 40));

        jInternalFrame1.getContentPane().add(jPanel7, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the bounds its components request, not from a fixed size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisarKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisarKeyPressed
        // Enter in the field and the search button both run the same listarRegistros search.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
        }
    }//GEN-LAST:event_txtPesquisarKeyPressed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Only a double-click picks a row; a single click just changes the selection.
        if (evt.getClickCount() == 2) {
            adicinarProdutoPesquisaRelatorioDTO();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        listarRegistros();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        // Key listeners run before the table's own Enter binding moves the selection, so the row
        // picked is the one highlighted when Enter was pressed.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            adicinarProdutoPesquisaRelatorioDTO();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    public void limparFormulario() {        
        // grabFocus plus selectAll lets a newly typed term replace the previous one.
        txtPesquisar.grabFocus();
        txtPesquisar.selectAll();       
    }
    
    /*
    Método para listar produtos.
    */
    public List<ProdutoPesquisaRelatorioDTO> listar()  {
        // A blank or all-space term skips the query and returns this empty list, which clears the
        // table. Otherwise the text is upper-cased, then trimmed, so "  tv " is sent as "TV".
        List<ProdutoPesquisaRelatorioDTO> list = new ArrayList<ProdutoPesquisaRelatorioDTO>();
        try {
            if (txtPesquisar.getText().trim().length() > 0) {
                list = pRepository.produtoRelatorioPesquisa(txtPesquisar.getText().toUpperCase().trim());
            }
        } catch (Exception e) {
            // On any failure the error is logged and the empty list is kept, so the table shows no
            // rows rather than stale results.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            //Método para adicionar logar os erros
            erroERPUtil.gravar(e);
        }
        return list;
    }

    public void listarRegistros() {
        // Replaces all table rows with the result of listar, including the empty list returned for
        // blank input or a failed query.
        tableModel.setData(listar());
    }

    /**
     * Verificar se tem algum registro selecionado
     * 
     * @return true - registrado não selecionado
     */
    private boolean registroSelecionado() {
        // The result is true when no row is selected, so callers act on its negation to go ahead
        // with a selected row.
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private void adicinarProdutoPesquisaRelatorioDTO() {
        if (!registroSelecionado()) {
            // getSelectedRow is a view index used directly on the model; no row sorter is set, so
            // the two indexes match.
            ProdutoPesquisaRelatorioDTO produtosSelecionado = tableModel.getValue(tbRegistros.getSelectedRow());
            // The row goes to the report form's shared instance first, and only then is this
            // dialog closed and its static reference cleared.
            FormRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData.getInstancia().setarProduto(produtosSelecionado);
            
            fecharFormulario();
        }else{
            // With nothing selected, the dialog stays open and only shows the message.
            MensagemUtil.mensagemGrande("Selecione o produto para ser gerada o gráfico!");
        }

    }
    
    private void fecharFormulario() {
        // Clearing the static reference before dispose makes the next getInstancia build a fresh
        // dialog rather than return this disposed one.
        janela = null;        
        formBuscaProdutoRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtPesquisar;
    // End of variables declaration//GEN-END:variables
}
