/*
 * Supplier search dialog for goods receiving. The user types a name into the search field and
 * presses Enter, and the matching suppliers fill the table. Enter on the table or a double-click
 * on a row loads that supplier again by its ID and writes it into FormRecebimentoProdutoItens,
 * both its supplier text field and its recebimento. One shared dialog is kept in a static field:
 * getInstancia creates it lazily, and it is reset to null when a supplier is picked. Escape
 * disposes the dialog through the root pane's key bindings.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.filtro.FornecedorFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaFornecedorRecebimento extends  javax.swing.JDialog {
    /**
     * The resolver reads Fornecedor properties for the table model; each "property:HEADER" pair in
     * the spec becomes one column, so column 0 holds the ID that setarFornecedor reads back.
     */
    AnnotationResolver resolver = new AnnotationResolver(Fornecedor.class);
    final ObjectTableModel<Fornecedor> tableModel = new ObjectTableModel<>(resolver, "id:ID,nomeFantasia:NOME,razaoSocial:RAZAO SOCIAL");
    /**
     * Shared dialog returned by getInstancia; setting it to null makes the next call build a new
     * one.
     */
    private static FormPesquisaFornecedorRecebimento formPesquisaFornecedorRecebimento;
    private JDialog janela;  
    public FormPesquisaFornecedorRecebimento(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());     
        // With auto-resize off, the preferred widths below (70, 400, 400) are kept as set, and the
        // table scrolls sideways instead of squeezing the columns.
        tbFornecedor.setAutoResizeMode(tbFornecedor.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        tbFornecedor.setRowHeight(25);
        // The same large-font renderer is registered for Long, the ID column, and for Object,
        // which covers the rest.
        tbFornecedor.setDefaultRenderer(Long.class,renderer);
        tbFornecedor.setDefaultRenderer(Object.class,renderer);
        // This replaces the empty placeholder model from initComponents; the width calls must
        // follow it because the column model is rebuilt from these three columns.
        tbFornecedor.setModel(tableModel);
        tbFornecedor.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbFornecedor.getColumnModel().getColumn(1).setPreferredWidth(400);
        tbFornecedor.getColumnModel().getColumn(2).setPreferredWidth(400);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };    
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whether focus is in the search field or in the
        // table.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }
       public static FormPesquisaFornecedorRecebimento getInstancia(){   
        if (formPesquisaFornecedorRecebimento== null){
            formPesquisaFornecedorRecebimento= new FormPesquisaFornecedorRecebimento(null,true);  
             // The focus request is queued on the Swing event thread rather than run now, so it
             // happens after the caller's current event has been handled. It is queued only when
             // the dialog is first created.
             SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                   txtPesquisa.requestFocus();
                  }
             });

        }
        return formPesquisaFornecedorRecebimento;
    }

    
  @SuppressWarnings("unchecked")        
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbFornecedor = new JTable();
        jLabel2 = new JLabel();
        txtPesquisa = new JTextField();

        // The window close action does nothing here; the dialog closes through Escape or a
        // selection.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE FORNECEDOR");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de fornecedores");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        tbFornecedor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        tbFornecedor.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder model with no columns; the constructor swaps in tableModel.
        tbFornecedor.setModel(new DefaultTableModel(
            new Object[][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbFornecedor.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbFornecedorMouseClicked(evt);
            }
        });
        tbFornecedor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbFornecedorKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbFornecedor);

        jPanel1.add(jScrollPane1, new AbsoluteConstraints(3, 60, 940, 290));

        jLabel2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Fornecedor");
        jPanel1.add(jLabel2, new AbsoluteConstraints(5, 5, 350, -1));

        txtPesquisa.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        txtPesquisa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisa, new AbsoluteConstraints(3, 20, 940, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 950, 350));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        setBounds(0, 0, 956, 384);
    }

    private void tbFornecedorMouseClicked(MouseEvent evt) {
        // A single click only selects the row; it takes two clicks to confirm it.
        if (evt.getClickCount()==2){
         setarFornecedor();   
        }
    }

    private void tbFornecedorKeyPressed(KeyEvent evt) {
        // Key listeners run before the table's own Enter binding, so the row read here is the one
        // selected when Enter was pressed.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
        setarFornecedor();    
        }
    }
     
    private void txtPesquisaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
          setarDados();
        }
    }
 /**
  * Filters by nomeFantasia using the raw search text. If the repository throws, the error is
  * logged and an empty list is returned, so the table is cleared instead of the exception reaching
  * the key handler.
  */
 private List<Fornecedor> listar(){
        FornecedorFiltro filtro = new FornecedorFiltro();
         filtro.setNomeFantasia(txtPesquisa.getText());
        FornecedorRepository repository = new FornecedorRepository();
        List<Fornecedor> list = new LinkedList<Fornecedor>();
        try { 
         list = repository.filtrados(filtro);   
        } catch (Exception e){
          ErroERPUtil erroERPUtil = new ErroERPUtil();
          erroERPUtil.gravar(e);
        }
       return list;
  }  

    /**
     * Selects row 0 and moves focus to the table, so a second Enter confirms the first match.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbFornecedor.requestFocus();
        tbFornecedor.getSelectionModel().clearSelection();
        tbFornecedor.getSelectionModel().setSelectionInterval(0, 0);
         tbFornecedor.grabFocus();
    }
 
 
    public JTable getTbCidades() {
        return tbFornecedor;
    }

    /**
     * Only the field reference changes; the new table is not placed into the scroll pane.
     */
    public void setTbCidades(JTable tbCidades) {
        this.tbFornecedor = tbCidades;
    } 
    /**
     * Takes the ID in column 0 of the selected row, parses it as a long and loads the supplier
     * from the repository. dispose sits inside the try, so any failure is logged and the dialog
     * stays open.
     */
    private void setarFornecedor(){
  try{
      Fornecedor fornecedor = new Fornecedor();
       Optional<String>  valorOptional = Optional.of(tbFornecedor.getValueAt(tbFornecedor.getSelectedRow(), 0).toString());
       if(valorOptional.isPresent()){
       valorOptional.get().trim();
        fornecedor = new FornecedorRepository().peloId(Long.parseLong(valorOptional.get()));
       // Called before the static fields below are used; its return value is ignored.
       FormRecebimentoProdutoItens.getInstancia();
       FormRecebimentoProdutoItens.txtFornecedor.setText(fornecedor.getNomeFantasia());
       FormRecebimentoProdutoItens.recebimento.setFornecedor(fornecedor);
        janela = null;
        formPesquisaFornecedorRecebimento = null;
       }
      dispose();
  } catch (Exception e){
       ErroERPUtil erroERPUtil = new ErroERPUtil();
       erroERPUtil.gravar(e); 
  }
 }  
    
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable tbFornecedor;
    /**
     * Static so the static getInstancia can queue focus on it; all instances share this one field.
     */
    public static JTextField txtPesquisa;   
    
}
