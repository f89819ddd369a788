/*
 * Lets the user review the composition of one sale item and remove some of its components. A
 * caller gets the dialog through getInstancia, then loads an item with the static
 * setarProdutosVenda, which puts that item's composition list into the static table model, and
 * shows the dialog. Rows are marked in the editable first column. The Remover button asks for
 * confirmation, and removerComposicao then deletes every marked row, provided at least one is
 * marked and at least one stays. Fechar, Escape and a window close request all go through
 * fecharFormulario, which clears the cached instance so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.util;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.VendaProdutoComposicao;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

@SuppressWarnings("serial")
public class FormComposicaoProduto extends JDialog {
    
    private JDialog janela;
    /**
     * Cached instance for getInstancia; it is null before first use and after fecharFormulario.
     */
    private static FormComposicaoProduto formComposicaoProduto;
    private static VendaProdutoRepository vendaProdutoRepository;
    
    private static AnnotationResolver resolverVendaProduto
            = new AnnotationResolver(VendaProdutoComposicao.class);

    /**
     * The first entry, selecionado, is the mark read by registroSelecionados and
     * removerComposicao. The entry order fixes the column indexes 0 to 3 that the constructor
     * makes editable and sizes.
     */
    static final ObjectTableModel<VendaProdutoComposicao> tableModelVendaProduto
            = new ObjectTableModel<>(resolverVendaProduto,
                    "selecionado:#,"
                    + "produto.id:ID,"
                    + "produto.descricao:DESCRIÇÃO,"
                    + "quantidade:QTDE");

    public FormComposicaoProduto() {

        initComponents();

        vendaProdutoRepository = new VendaProdutoRepository();

        TableCellRenderer rendererMedio = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderMedia();

        // With auto-resize off the widths below stay as set: 30+100+500+150 = 780 pixels, which
        // fits inside the 846-pixel panel.
        tbProdutosVenda.setAutoResizeMode(tbProdutosVenda.AUTO_RESIZE_OFF);
        tbProdutosVenda.setRowHeight(20);
        // Renderers are picked by column class, so ids and text use the medium-font renderer and
        // money values the currency renderer.
        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);

        // Makes the mark column editable, which is how the user ticks rows for removal. The
        // setting lives on the shared static model, so it carries over to later dialogs.
        tableModelVendaProduto.setColEditable(0, true);

        // Widths are set after setModel because setModel rebuilds the column model from the new
        // columns.
        tbProdutosVenda.setModel(tableModelVendaProduto);
        tbProdutosVenda.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbProdutosVenda.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbProdutosVenda.getColumnModel().getColumn(2).setPreferredWidth(500);
        tbProdutosVenda.getColumnModel().getColumn(3).setPreferredWidth(150);

        setIconImage(new IconeSistema().iconeDoSistema());

        //---- instrução para teclas de atalho ----
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog from any focused component
        // inside it.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Routes a window close request through fecharFormulario so the cached instance is cleared
        // too.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });

    }

    /**
     * Creates the dialog on first use and reuses it until fecharFormulario clears the field.
     */
    public static FormComposicaoProduto getInstancia() {
        if (formComposicaoProduto == null) {
            formComposicaoProduto = new FormComposicaoProduto();
        }
        return formComposicaoProduto;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jpProdutosVenda = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbProdutosVenda = new JTable();
        jPanel1 = new JPanel();
        jButton2 = new JButton();
        jButton3 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Composição de produtos");
        // The dialog has no title bar; the internal frame provides the visible title.
        setUndecorated(true);

        jInternalFrame1.setTitle("Composição do item da venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jpProdutosVenda.setBorder(BorderFactory.createCompoundBorder());
        jpProdutosVenda.setLayout(new BorderLayout());

        tbProdutosVenda.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutosVenda.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tbProdutosVenda);

        jpProdutosVenda.add(jScrollPane1, BorderLayout.CENTER);

        // Because the row count is nonzero, GridLayout derives the column count from the number of
        // components, so the two buttons split the width evenly.
        jPanel1.setLayout(new GridLayout(1, 4));

        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        jButton2.setText("Remover");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/sair.png"))); // NOI18N
        jButton3.setText("Fechar");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton3);

        jpProdutosVenda.add(jPanel1, BorderLayout.PAGE_END);

        jInternalFrame1.getContentPane().add(jpProdutosVenda, new AbsoluteConstraints(0, 0, 846, 459));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Removal runs only after the user confirms in the dialog box.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        int confimacao = MensagemUtil.mensagemConfirmacao("Confirma a remoção do item ?");
        // Only a confirmation result of YES_OPTION leads to removal; any other answer leaves the rows
        // untouched.
        if (confimacao == JOptionPane.YES_OPTION) {
           removerComposicao();
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        fecharFormulario();
    }//GEN-LAST:event_jButton3ActionPerformed

    private boolean registroSelecionado() {
        ListSelectionModel selecao = tbProdutosVenda.getSelectionModel();
        return (selecao.isSelectionEmpty());
    }

    /**
     * True when at least one row of the shared model has its mark set; an empty model gives false.
     */
    private boolean registroSelecionados() {
        if (tableModelVendaProduto.getData().stream().filter(item -> item.getSelecionado()).count() > 0L) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Static, so it can load rows before or after the dialog is shown. The model receives the list
     * returned by getComposicao for the given item.
     */
    public static void setarProdutosVenda(VendaProduto vendaProduto) {
        tableModelVendaProduto.setData(vendaProduto.getComposicao());
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton2;
    private JButton jButton3;
    private JInternalFrame jInternalFrame1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JPanel jpProdutosVenda;
    private JTable tbProdutosVenda;
    // End of variables declaration//GEN-END:variables

    public void fecharFormulario() {
        // Clearing the cached instance before dispose makes the next getInstancia build a new
        // dialog.
        formComposicaoProduto = null;
        this.janela = null;
        this.dispose();
    }

    /**
     * Example with three rows: two marked gives 2 < 3, so both are removed and one remains. Three
     * marked gives 3 < 3, which is false, so the removal is refused. None marked fails
     * registroSelecionados, and the user is asked to select rows.
     */
    private void removerComposicao() {
        if (registroSelecionados()) {
            
            // Comparing the marked count with the total guarantees the composition keeps at least
            // one item.
            if (tableModelVendaProduto.getData()
                    .stream()
                    .filter(p -> p.getSelecionado())
                    .count() < tableModelVendaProduto.getData().size()) {
                
              // copia os selecionados antes de remover, para não alterar a lista durante a iteração
              tableModelVendaProduto.getData()
                      .stream()
                      .filter(p -> p.getSelecionado())
                      .collect(Collectors.toList())
                      .forEach(p -> tableModelVendaProduto.remove(p));
                            
              // Tells the table that the rows changed so it repaints after the removals.
              tableModelVendaProduto.fireTableDataChanged();  
              
              MensagemUtil.mensagemGrande("Composição removida com sucesso...");
              
            } else {
              MensagemUtil.mensagemGrande("Não é possível remover todos os itens da composição, é obrigatório deixar ao menos um item na composição.");
            }
            

        } else {
            MensagemUtil.mensagemGrande("Selecione os produtos para serem removidos");
        }
    }

}
