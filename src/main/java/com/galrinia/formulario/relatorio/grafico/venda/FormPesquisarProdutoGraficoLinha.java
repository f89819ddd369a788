/*
 * A product search dialog, reached through getInstancia, that hands the chosen product to
 * FormGraficoProdutoVendidoMensalPorAnoLinha. Pressing Enter in the description field runs
 * setarDados, which loads matches through listar and a ProdutoFiltro query and selects the first
 * row. Enter or a double click on the table runs pegarProduto, which reloads the product by the
 * code in column 0 and assigns it to that form. A static field holds the shared instance; Escape
 * and a successful pick set it to null before disposing, so the next getInstancia call starts
 * over. The static text fields are reassigned by every construction.
 */
package com.galrinia.formulario.relatorio.grafico.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisarProdutoGraficoLinha extends javax.swing.JDialog {


    AnnotationResolver resolver = new AnnotationResolver(Produto.class);

    /**
     * Each entry is a Produto property path and its header, with produtoEstoque.estoque read
     * through the nested object. Column 0 has to remain codigo, since pegarProduto takes the code
     * from it, and the constructor sizes columns 0 to 2 by position.
     */
    final ObjectTableModel<Produto> tableModel = new ObjectTableModel<Produto>(resolver,
            "codigo:CÓDIGO,"
            + "descricao:DESCRIÇÃO,"
            + "produtoEstoque.estoque:ESTOQUE,"
            + "precoVenda:R$ VENDA,"
            + "precoCusto:R$ CUSTO");
    List<Produto> produtos = new LinkedList<Produto>();

    private ProdutoRepository repositorio;

    /**
     * Shared dialog handed out by getInstancia; it is reset to null on every dispose through
     * Escape or a pick, so callers never receive a closed window.
     */
    private static FormPesquisarProdutoGraficoLinha formPesquisarProdutoGraficoLinha;

    private JDialog janela;

    public FormPesquisarProdutoGraficoLinha() {
        // Has to come first: it creates tbProdutos and the text fields that the remaining
        // constructor steps configure.
        initComponents();
        this.repositorio = new ProdutoRepository();

        setIconImage(new IconeSistema().iconeDoSistema());

        // WHEN_IN_FOCUSED_WINDOW bindings make Escape and F5 respond no matter which child
        // component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Nulling the static instance before dispose stops getInstancia from returning the
                // closed dialog.
                janela = null;
                formPesquisarProdutoGraficoLinha = null;
                dispose();
            }
        };
        // Put the key binding into the root pane
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                
                // Moves back to the description field and selects all of its text, so typing a new
                // search overwrites the previous one.
                FormPesquisarProdutoGraficoLinha.txtPesquisa.grabFocus();
                FormPesquisarProdutoGraficoLinha.txtPesquisa.selectAll();

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        this.tbProdutos.setRowHeight(25);
        // Auto-resize off keeps the preferred widths: 200 + 450 + 90 plus two price columns at the
        // default 75 gives 890 pixels, more than the 750-pixel scroll pane, so a horizontal scroll
        // appears.
        this.tbProdutos.setAutoResizeMode(tbProdutos.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();

        // One renderer registered for Long, Object and BigDecimal, so cells reporting any of these
        // classes get the same large-font look.
        tbProdutos.setDefaultRenderer(Long.class, renderer);
        tbProdutos.setDefaultRenderer(Object.class, renderer);
        tbProdutos.setDefaultRenderer(BigDecimal.class, renderer);

        // Swaps out the placeholder model from initComponents; the column widths are set
        // afterwards because setModel rebuilds the column model and would discard earlier widths.
        tbProdutos.setModel(tableModel);

        this.tbProdutos.getColumnModel().getColumn(0).setPreferredWidth(200);
        this.tbProdutos.getColumnModel().getColumn(1).setPreferredWidth(450);
        this.tbProdutos.getColumnModel().getColumn(2).setPreferredWidth(90);

        // Queued on the event thread so the focus request happens after construction, giving the
        // caller time to show the dialog.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                FormPesquisarProdutoGraficoLinha.this.txtPesquisa.requestFocus();
            }
        });
    }

    /**
     * Creates the shared dialog on first use; only then is an extra focus request for the
     * description field queued, through the static field.
     */
    public static FormPesquisarProdutoGraficoLinha getInstancia() {

        if (formPesquisarProdutoGraficoLinha == null) {

            formPesquisarProdutoGraficoLinha = new FormPesquisarProdutoGraficoLinha();

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    FormPesquisarProdutoGraficoLinha.txtPesquisa.requestFocus();
                }
            });
        }
        return formPesquisarProdutoGraficoLinha;
    }
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        painelPrincipal = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbProdutos = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtPesquisa = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();

        // Close requests from the window system are ignored and the window is undecorated, so
        // Escape and a completed pick are the only ways this code disposes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelPrincipal.setBackground(new java.awt.Color(255, 255, 255));
        painelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbProdutos.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        tbProdutos.setFont(new java.awt.Font("Tahoma Condensed", 1, 16)); // NOI18N
        // Placeholder of four empty rows and no columns, replaced by tableModel in the
        // constructor.
        tbProdutos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbProdutos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbProdutosMouseClicked(evt);
            }
        });
        tbProdutos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbProdutosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbProdutos);

        painelPrincipal.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 53, 750, 430));

        jLabel1.setFont(new java.awt.Font("Tahoma Cn", 0, 14)); // NOI18N
        jLabel1.setText("Código");
        painelPrincipal.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(8, 10, 50, -1));

        txtCodigo.setFont(new java.awt.Font("Tahoma Condensed", 1, 17)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigo.setOpaque(false);
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 27, 136, 25));

        txtPesquisa.setFont(new java.awt.Font("Tahoma Condensed", 1, 17)); // NOI18N
        txtPesquisa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 27, 613, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma Cn", 0, 14)); // NOI18N
        jLabel2.setText("Descrição do produto");
        painelPrincipal.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(138, 10, 220, -1));

        jInternalFrame1.getContentPane().add(painelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 764, 497));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        setBounds(0, 0, 775, 531);
    }// </editor-fold>//GEN-END:initComponents

    private void tbProdutosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbProdutosMouseClicked
        // A double click is required to pick; a single click only changes the selected row.
        if (evt.getClickCount() == 2) {
            this.pegarProduto();
        }
    }//GEN-LAST:event_tbProdutosMouseClicked

    private void tbProdutosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbProdutosKeyPressed
        // Enter picks the current row; F5 here just moves focus, whereas the root-pane F5 action
        // also selects the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.pegarProduto();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            this.txtPesquisa.grabFocus();
        }
    }//GEN-LAST:event_tbProdutosKeyPressed

    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        // Enter in the code field only jumps to the description field; searching starts from
        // there, since listar requires a description.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.txtPesquisa.grabFocus();
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

  private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
      if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          this.setarDados();
      }
  }//GEN-LAST:event_txtPesquisaKeyPressed

    /**
     * Fills a ProdutoFiltro from both fields and asks a new ProdutoRepository for matches. If the
     * description is blank after trimming, a message appears and the empty list is returned even
     * with a code typed, so code 789 alone yields no rows. The code is passed as typed, and any
     * exception is logged through ErroERPUtil, leaving the empty list as the result.
     */
    private List<Produto> listar() {
        List<Produto> list = new LinkedList<Produto>();
        try {
            if (this.txtPesquisa.getText().trim().length() > 0) {

                ProdutoFiltro filtro = new ProdutoFiltro();
                filtro.setCodigoBarras(this.txtCodigo.getText());

                // The system parameter decides whether the description text is set through
                // setDescricaoInicio or setDescricao.
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPesquisarProdutoPeloInicio()) {
                    filtro.setDescricaoInicio(this.txtPesquisa.getText());
                } else {
                    filtro.setDescricao(this.txtPesquisa.getText());
                }
                list = new ProdutoRepository().filtrados(filtro);
            } else {
                MensagemUtil.mensagemGrande("Informe a descrição do produto a ser pesquisado! :) ");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e); //Metodo gravar
            }
        return list;
    }

    /**
     * Loads listar's result into the table, focuses the table and selects row 0, so an immediate
     * Enter picks the first match.
     */
    public void setarDados() {

        tableModel.setData(this.listar());
        tbProdutos.requestFocus();
        tbProdutos.getSelectionModel().clearSelection();
        tbProdutos.getSelectionModel().setSelectionInterval(0, 0);
    }

    public javax.swing.JTable getTbProdutos() {
        return tbProdutos;
    }

    public void setTbProdutos(javax.swing.JTable tbProdutos) {
        this.tbProdutos = tbProdutos;
    }

    public javax.swing.JTextField getTxtPesquisa() {
        return txtPesquisa;
    }

    public void setTxtPesquisa(javax.swing.JTextField txtPesquisa) {
        this.txtPesquisa = txtPesquisa;
    }

    /**
     * Takes the code from column 0 of the selected row and reloads the full Produto with
     * buscarPorCodidoBarras. The result is assigned to the produto field of
     * FormGraficoProdutoVendidoMensalPorAnoLinha's shared instance. If any step throws, the
     * exception is logged through ErroERPUtil and dispose is skipped, keeping the dialog open.
     */
    private void pegarProduto() {
        try {
            
            Produto p = new Produto();

            String valor = tbProdutos.getValueAt(tbProdutos.getSelectedRow(), 0).toString();
            valor.trim();

            p = repositorio.buscarPorCodidoBarras(valor);

            FormGraficoProdutoVendidoMensalPorAnoLinha.getInstancia().produto = p;
            
            // Same order as the Escape action: clear the static instance, then dispose, so
            // getInstancia builds a fresh dialog next time.
            janela = null;
            formPesquisarProdutoGraficoLinha = null;
            dispose();
        } catch (Exception erro) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(erro); //Metodo gravar
            }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel painelPrincipal;
    private javax.swing.JTable tbProdutos;
    /**
     * Static, so every new dialog overwrites these; the F5 action and getInstancia address the
     * latest ones through the class name.
     */
    public static javax.swing.JTextField txtCodigo;
    public static javax.swing.JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
