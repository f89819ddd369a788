/*
 * Shows, in an undecorated dialog, the receivable accounts recorded against a cash register, one
 * row per link record between a register receipt and an account. A caller gets the dialog through
 * getInstancia, fills it with setarProdutosVenda or setarRegistros, and then shows it. Both
 * methods run a repository query and hand the resulting list to the table model. That model is
 * static and shared by every instance, so each new dialog binds to the same model and starts with
 * the rows last loaded. Escape, a window close request or a direct call to fecharFormulario all
 * run the same teardown, which clears the cached instance so the next getInstancia builds a new
 * dialog.
 */
package com.galrinia.formulario.util;

import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaContaReceberContaReceber;
import com.galrinia.repositorio.CaixaContaReceberContaReceberRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRenderer;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormCaixaContasRecebidas extends javax.swing.JDialog {

    
    private JDialog janela;
    /**
     * Cached instance returned by getInstancia; it is null until the first call and again after
     * fecharFormulario.
     */
    private static FormCaixaContasRecebidas formCaixaContasRecebidas;
    /**
     * Static and reassigned by every constructor call, so the query methods use the repository
     * created by the most recently built dialog.
     */
    private static CaixaContaReceberContaReceberRepository repository;
    
    
    private static AnnotationResolver resolverVendaProduto = new AnnotationResolver(CaixaContaReceberContaReceber.class);

    /**
     * Each entry maps a property path on the link record to a column title. The entry order fixes
     * the column indexes 0 to 4 that the constructor sizes, so adding or moving an entry shifts
     * those widths.
     */
    static final ObjectTableModel<CaixaContaReceberContaReceber> tableModelContasRecebidas
            = new ObjectTableModel<>(resolverVendaProduto,
                    "contaReceber.id:ID_CONTA_RECEBER,"
                    + "caixaContaReceber.tipoPagamento.nome:TIPO_PG,"
                    + "contaReceber.valorRecebido:VALOR,"
                    + "contaReceber.cliente.nomeFantasia:Cliente,"
                    + "caixaContaReceber.dataCriacao:Data criação");

    
    public FormCaixaContasRecebidas() {

        initComponents();
  
        // Created after initComponents and before either query method can run, since both read
        // this field.
        repository = new CaixaContaReceberContaReceberRepository();

        
        TableCellRenderer rendererMedio = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRendererMedio = new MoedaCellRenderMedia();
        TableCellRenderer dataRenderer = new LocalDateTimeCellRenderer();

        // With auto-resize off the preferred widths below are kept as set: 100+250+100+300+200 =
        // 950 pixels, wider than the 846-pixel panel, so the scroll pane scrolls horizontally.
        tbProdutosVenda.setAutoResizeMode(tbProdutosVenda.AUTO_RESIZE_OFF);
        tbProdutosVenda.setRowHeight(20);
        // Renderers are picked by each column's class: ids and text get the medium-font renderer,
        // dates the date-time renderer and money values the currency renderer.
        tbProdutosVenda.setDefaultRenderer(Long.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Integer.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(Object.class, rendererMedio);
        tbProdutosVenda.setDefaultRenderer(LocalDateTime.class, dataRenderer);
        tbProdutosVenda.setDefaultRenderer(BigDecimal.class, moedaRendererMedio);

        

        // Replaces the empty placeholder model from initComponents. The widths must be set after
        // this call because setModel rebuilds the column model.
        tbProdutosVenda.setModel(tableModelContasRecebidas);
        tbProdutosVenda.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbProdutosVenda.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbProdutosVenda.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbProdutosVenda.getColumnModel().getColumn(3).setPreferredWidth(300);
        tbProdutosVenda.getColumnModel().getColumn(4).setPreferredWidth(200);
        
        setIconImage(new IconeSistema().iconeDoSistema());

        //---- instrução para teclas de atalho ----
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever component inside
        // it has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Routes a window close request through fecharFormulario so the cached instance is cleared
        // as well as the window disposed.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });        
        

    }

    /**
     * Creates the dialog on first use; the same instance is returned until fecharFormulario sets
     * the field back to null.
     */
    public static FormCaixaContasRecebidas getInstancia() {
        if (formCaixaContasRecebidas == null) {
            formCaixaContasRecebidas = new FormCaixaContasRecebidas();
        }
        return formCaixaContasRecebidas;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpProdutosVenda = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbProdutosVenda = new JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        // Undecorated, so the window has no title bar and closes through Escape or
        // fecharFormulario.
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jpProdutosVenda.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        jpProdutosVenda.setLayout(new BoxLayout(jpProdutosVenda, BoxLayout.LINE_AXIS));

        tbProdutosVenda.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbProdutosVenda.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tbProdutosVenda);

        jpProdutosVenda.add(jScrollPane1);

        getContentPane().add(jpProdutosVenda, new AbsoluteConstraints(0, 0, 846, 459));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane jScrollPane1;
    private JPanel jpProdutosVenda;
    private JTable tbProdutosVenda;
    // End of variables declaration//GEN-END:variables

    public void setarProdutosVenda(CaixaContaReceber caixa) {
        // Replaces all rows with the link records of the given register receipt; an empty result
        // leaves the table empty.
        List<CaixaContaReceberContaReceber> registros = repository.findAllByCaixaContaReceber(caixa);
        tableModelContasRecebidas.setData(registros);
    }

    public void setarRegistros(Caixa caixa) {
        // Works like setarProdutosVenda but queries by the given main cash register instead of a
        // single receipt.
        List<CaixaContaReceberContaReceber> registros = repository.findAllByCaixaPrincipalContaReceber(caixa);
        tableModelContasRecebidas.setData(registros);
    }

    
    public void fecharFormulario() {
        formCaixaContasRecebidas = null;
        this.janela = null;
        // A JTable registers itself as a listener on the model it is given. Removing it stops the
        // shared static model from notifying this disposed table when a later dialog loads new
        // rows.
        tableModelContasRecebidas.removeTableModelListener(tbProdutosVenda);
        this.dispose();
    }
}
