/*
 * Shows a product search dialog. Pressing Enter in the text field queries ProdutoRepository by
 * code or description and fills a two-column table. A double-click or Enter on a row hands that
 * row to the screen registered through passarTela, then closes the dialog. getInstancia keeps one
 * instance in the static formulario field, and a selection clears that field so the next call
 * builds a fresh dialog, while Escape only disposes it. passarTela must be called before any row
 * is chosen, because setarProduto forwards to that screen directly.
 */
package com.galrinia.formulario.relatorio.util;

import com.galrinia.interfaces.TelaComPesquisaViewProdutoBuscarCadastro;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaViewProdutoBuscarCadastro extends javax.swing.JDialog {

    private final ProdutoRepository repository = new ProdutoRepository();

    /**
     * Callback target set by passarTela and used only by setarProduto.
     */
    private TelaComPesquisaViewProdutoBuscarCadastro tela;
        
    AnnotationResolver resolver = new AnnotationResolver(ViewProdutoBuscarCadastro.class);
    /**
     * The spec lists property:header pairs, so column 0 shows codigo and column 1 shows descricao;
     * the width settings in the constructor rely on this order.
     */
    final ObjectTableModel<ViewProdutoBuscarCadastro> tableModel = new ObjectTableModel<>(resolver, "codigo:CÓDIGO,descricao:DESCRIÇÃO");
    
    List<ViewProdutoBuscarCadastro> produtos = new LinkedList<>();
        
    /**
     * Shared instance handed out by getInstancia; setarProduto resets it to null so a dialog
     * closed by a selection is not returned again.
     */
    private static FormPesquisaViewProdutoBuscarCadastro formulario;
    private JDialog janela;

        /**
     * Creates new form FormPesquisaViewProdutoBuscarCadastro
     */
    public FormPesquisaViewProdutoBuscarCadastro() {
        initComponents();        
        //Definir a icona do sistema
        IconeSistema imagemIcone = new IconeSistema();
        setIconImage(imagemIcone.iconeDoSistema());
        
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW so it fires whether the
        // field or the table has focus; it only disposes, leaving formulario set.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // F5 returns to the search field and selects its text, so a newly typed term replaces the
        // old one.
        KeyStroke F5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action F53Action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(F5KeyStroke, "VK_F5");
        this.getRootPane().getActionMap().put("VK_F5", F53Action);
        
        //Usar para exibir a tabela
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        

        // Replaces the placeholder model built in initComponents; setModel rebuilds the column
        // model, so the widths below must be set after this call.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(650);
        tbRegistros.setRowHeight(30);
       
        // With auto-resize off, the preferred widths of 200 and 650 (850 in all) are kept as set
        // instead of being stretched to fill the 890-pixel scroll pane.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tbRegistros.changeSelection(tbRegistros.getRowCount() - 1, 0, false, false);
        tbRegistros.grabFocus();
        // Queued on the event thread so it runs after the table's grabFocus above, leaving the
        // search field as the last focus request.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                txtPesquisaNome.requestFocus();
            }
        });
    }
    
    /**
     * Builds the dialog lazily; the same instance is returned until setarProduto clears
     * formulario.
     */
    public static FormPesquisaViewProdutoBuscarCadastro getInstancia() {
        if (formulario == null) {
            formulario = new FormPesquisaViewProdutoBuscarCadastro();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formulario;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();

        // The close button does nothing and the window is undecorated, so the dialog closes only
        // through Escape or a row selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CLIENTES");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor swaps in
        // tableModel right after this method returns.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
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

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 65, 890, 320));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Descrição ou código do produto");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, -3, 350, 30));

        txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(3, 25, 890, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 900, 390));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 910, -1));

        setBounds(0, 0, 911, 422);
    }// </editor-fold>//GEN-END:initComponents

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Only a double-click selects; a single click just moves the highlighted row.
        if (evt.getClickCount() == 2) {
            selecionarProduto();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        // Key listeners run before the table's own Enter binding moves the selection down, so
        // selecionarProduto reads the row that was highlighted when Enter was pressed.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selecionarProduto();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    public void passarTela(TelaComPesquisaViewProdutoBuscarCadastro tela) {
        this.tela = tela;
    }

    /**
     * Starts from an empty list and replaces it only if the query succeeds. When the repository
     * throws, the error is logged and the empty list is returned, so the table is cleared rather
     * than left with the previous rows.
     */
    private List<ViewProdutoBuscarCadastro> listar() {
        List<ViewProdutoBuscarCadastro> list = new LinkedList<ViewProdutoBuscarCadastro>();
        try {
            list = repository.filtradosPorCodigoOrDescricao(txtPesquisaNome.getText().trim());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }
    //Método para fazer a busca dos registros

    public void setarDados() {
        // Focus moves to the table and the old selection is cleared before row index 0 is handed
        // to GuiUtils.selectAndScroll, so keyboard selection continues in the table.
        tableModel.setData(listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbRegistros, 0);
     
    }
    
    /**
     * Forwards the row to the registered screen first. It then clears formulario so getInstancia
     * builds a new dialog next time, and disposes this one.
     */
    public void setarProduto(ViewProdutoBuscarCadastro produto) {
        tela.setarProduto(produto);
        janela = null;
        formulario = null;
        dispose();
    }

   private void selecionarProduto() {
        // getSelectedRow returns -1 when nothing is selected, for example after an empty search,
        // and the guard then skips the call. No row sorter is set, so the view index is used as
        // the model index.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            ViewProdutoBuscarCadastro registro =  tableModel.getValue(vwSelected);
            setarProduto(registro);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    /**
     * Static so the Runnable in the static getInstancia can reach it; each new dialog's
     * initComponents assigns its own text field here.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
