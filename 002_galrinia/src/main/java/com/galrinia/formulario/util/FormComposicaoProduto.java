/*
 * Shows the component items of one sale product in a checkbox table and lets the user delete the
 * ticked items. The table model is static, so setarProdutosVenda can load a product's composition
 * list before or after the dialog exists, and all instances show the same data. getInstancia hands
 * out one shared dialog until fechar clears that reference, and the next call then builds a fresh
 * dialog bound to the same model. Removal works straight on the model's list, which is the list
 * returned by getComposicao, and it always leaves at least one item in place.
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormComposicaoProduto extends JDialog {

    private JDialog janela;
    /**
     * The one cached dialog that getInstancia returns; fechar sets it to null so the next
     * getInstancia builds a new window.
     */
    private static FormComposicaoProduto formDadosCliente;
    private static VendaProdutoRepository vendaProdutoRepository;
    private static  AnnotationResolver resolverVendaProduto = new AnnotationResolver(VendaProdutoComposicao.class);
    /**
     * Static, so it outlives each dialog and keeps the last loaded composition after fechar; the
     * mapping string sets the column order that the width and editable-column code below depends
     * on: 0 selecionado, 1 produto id, 2 produto description, 3 quantity.
     */
    final static ObjectTableModel<VendaProdutoComposicao> tableModelVendaProduto = new ObjectTableModel<>( resolverVendaProduto, "selecionado:#,produto.id:ID,produto.descricao:DESCRIÇÃO,quantidade:QTDE");
        
    private JButton jButton2;
    private JButton jButton3;
    private JInternalFrame jInternalFrame1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JPanel jpProdutosVenda;
    private JTable tbProdutosVenda;

    /**
     * Creates new form FormComposicaoProduto
     */
    public FormComposicaoProduto() {
        // initComponents must run first because every later step configures tbProdutosVenda, which
        // it creates.
        initComponents();
        
        vendaProdutoRepository = new VendaProdutoRepository();
        
        TableCellRenderer rendererMedio = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderMedia();
                   
        // With auto-resize off, the widths set below are kept as set: 30+100+500+150 = 780 pixels,
        // which fits inside the 846-pixel panel.
        tbProdutosVenda.setAutoResizeMode(tbProdutosVenda.AUTO_RESIZE_OFF);
        tbProdutosVenda.setRowHeight(20);
        // Renderers are matched by column class; the Object.class entry covers any column type
        // without its own renderer, and BigDecimal columns get the money renderer.
        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);
        
        // Only column 0 (the selecionado checkbox) is made editable; ticking it is how rows are
        // chosen for removal, since removerComposicao reads the flag and not the table selection.
        tableModelVendaProduto.setColEditable(0, true);
        tbProdutosVenda.setModel(tableModelVendaProduto);
        
        tbProdutosVenda.getColumnModel().getColumn(0).setPreferredWidth(30);
        tbProdutosVenda.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbProdutosVenda.getColumnModel().getColumn(2).setPreferredWidth(500);
        tbProdutosVenda.getColumnModel().getColumn(3).setPreferredWidth(150);
        
        setIconImage(new IconeSistema().iconeDoSistema());
        
            // ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape anywhere in the window goes through fechar, so the static instance is cleared
        // exactly as with the Fechar button.
        Action escapeAction = new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {
                fechar();
            } };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Also routes window-close requests through fechar, so the cached static reference is
        // never left pointing at a disposed dialog.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent windowEvent) {
                 fechar();
            }         
        
        });
        
    }
    
    /**
     * Lazily creates the shared dialog; it is not synchronized and relies on being called from the
     * Swing event thread.
     */
    public static FormComposicaoProduto getInstancia() {
        if (formDadosCliente == null) {
            formDadosCliente = new FormComposicaoProduto();
        }
        return formDadosCliente;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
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

        // The content sits at a fixed 846x459 absolute size inside the internal frame, so it does
        // not stretch when the dialog is resized.
        jInternalFrame1.getContentPane().add(jpProdutosVenda, new AbsoluteConstraints(0, 0, 846, 459));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    private void jButton2ActionPerformed(ActionEvent evt) {                                         
        // Only a return of 0 from the confirmation goes on to removal; any other answer leaves the
        // table unchanged.
        int confimacao = MensagemUtil.mensagemConfirmacao("Confirma a remoção do item ?");
        if (confimacao == 0) {
            removerComposicao();
        }
    }                                        


    private void jButton3ActionPerformed(ActionEvent evt) {                                         
        fechar();
    }
    
    private boolean registroSelecionado() {
        ListSelectionModel selecao = tbProdutosVenda.getSelectionModel();
        return selecao.isSelectionEmpty();
    }
    
    
    /**
     * True when at least one row has its selecionado checkbox ticked, e.g. 0 of 3 ticked gives
     * false.
     */
    private boolean registroSelecionados() {
        if (tableModelVendaProduto.getData().stream().filter((item) -> item.getSelecionado()).count() > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
    
    
    /**
     * Binds the shared model to the product's own composition list, so removals in this dialog act
     * on that list.
     */
    public static void setarProdutosVenda(VendaProduto vendaProduto) {
        tableModelVendaProduto.setData(vendaProduto.getComposicao());
    }
    
    /**
     * Clears both references before dispose so getInstancia creates a new dialog next time; the
     * static table model and its data are not cleared.
     */
    public void fechar() {
        formDadosCliente = null;
        janela = null;
        dispose();
    }
    
    /**
     * Checks in order: nothing ticked gives a prompt, everything ticked is refused, otherwise the
     * ticked rows are removed.
     */
    private void removerComposicao() {
        if (registroSelecionados()) {
            // Proceeds only when fewer rows are ticked than exist: with 3 items, ticking 2 removes
            // them and leaves 1, while ticking all 3 shows the refusal message.
            if (tableModelVendaProduto.getData().stream().filter(p -> p.getSelecionado()).count() < tableModelVendaProduto.getData().size()) {
                // collected first so the model's list is not changed while it is being streamed
                tableModelVendaProduto.getData().stream().filter(p -> p.getSelecionado()).collect(Collectors.toList()).forEach(
                p -> tableModelVendaProduto.remove(p));
                // Tells the table to repaint all rows after the removals.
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
