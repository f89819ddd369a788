/*
 * Searches sellers by the text typed into a search field, lists them in a table and passes the
 * chosen one to a PesquisaVendedor callback. Enter in the field runs setarDados, which calls
 * listar (backed by UsuarioRepository.vendedores) and loads the rows into an ObjectTableModel. A
 * double click, or Enter on a selected row, runs setaFuncionario: it reads the id from the first
 * column, loads that user with comUsuarioVendedor, hands it to the callback and closes the dialog.
 * getInstancia keeps one dialog in a static field until Escape or a selection clears it, and
 * informarTela must be called before a row is picked.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.interfaces.PesquisaVendedor;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaVendedor extends javax.swing.JDialog {
        
    private AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
    
    /**
     * Each entry maps a Usuario property path to a column header, so column 0 holds the id that
     * setaFuncionario later parses; funcionario.nomeFantasia is read through the nested
     * funcionario object.
     */
    private ObjectTableModel<Usuario> tableModel = new ObjectTableModel<Usuario>(resolver, "id:ID,username:Usuário,funcionario.nomeFantasia:Nome fantasia");
    
    private List<Usuario> produtos = new LinkedList<>();        

    private UsuarioRepository repository;
    
    /**
     * Creates new form FormPesquisaVendedor
     */
    public FormPesquisaVendedor() {
        // Must run first, because the rest of the constructor configures tbFuncioario and
        // scrolPane, which initComponents creates.
        initComponents();
        
        repository = new UsuarioRepository();
        
        setIconImage(new IconeSistema().iconeDoSistema());      
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction()
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
              // Clearing the static instance makes the next getInstancia call build a fresh dialog
              // instead of returning this disposed one.
              janela = null;     
              formPesquisaVendedor = null;
            dispose();
          }
        };
        
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child has focus, which
        // matters because the window is undecorated and ignores the close button.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction()
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            // Selecting the old text lets a new query typed after F5 replace it instead of being
            // appended.
            txtPesquisaNome.grabFocus();
            txtPesquisaNome.selectAll();
          }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        
        // With auto-resize off the preferred widths below are kept as given; 100 + 150 + 600 = 850
        // pixels is wider than the 690-pixel dialog, so the horizontal scroll bar comes into play.
        tbFuncioario.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbFuncioario.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();
        
        // Renderers are chosen by column class: Long and any other type use the letter renderer,
        // and BigDecimal columns use the currency renderer.
        tbFuncioario.setDefaultRenderer(Long.class,renderer);
        tbFuncioario.setDefaultRenderer(Object.class, renderer); 
        tbFuncioario.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        
        
        // Replaces the empty placeholder model from initComponents; the widths are set after this
        // because the table builds new columns from the new model.
        tbFuncioario.setModel(tableModel);
        tbFuncioario.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbFuncioario.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbFuncioario.getColumnModel().getColumn(2).setPreferredWidth(600);
        scrolPane.getVerticalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getHorizontalScrollBar().setUI(new SJScrollBarUI());
    }
    

    /**
     * Lazily creates the single shared dialog; later calls return the same instance until it is
     * disposed through Escape or a selection.
     */
    public static FormPesquisaVendedor getInstancia() {
             
        if(formPesquisaVendedor == null){   
           
            formPesquisaVendedor = new FormPesquisaVendedor();
            // The focus request is queued on the event thread so it runs after the current event,
            // giving the caller time to show the dialog first.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // Reachable from this static context only because txtPesquisaNome is declared
                    // static.
                    txtPesquisaNome.requestFocus();
                }
            });

        }
        return formPesquisaVendedor;
    }
    
    private static FormPesquisaVendedor formPesquisaVendedor;
    private JDialog janela;
    
    private PesquisaVendedor tela;
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        titulo1 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        titulo2 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        scrolPane = new javax.swing.JScrollPane();
        tbFuncioario = new javax.swing.JTable();
        rodape = new javax.swing.JPanel();

        // Together with setUndecorated, this leaves Escape and choosing a seller as the only ways
        // to close the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(690, 355));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(690, 355));
        setResizable(false);
        setSize(new java.awt.Dimension(690, 355));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 255, 255));
        titulo.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(51, 153, 255));
        titulo1.setPreferredSize(new java.awt.Dimension(40, 40));
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("PESQUISA DE VENDEDORES");
        titulo1.add(jLabel3, java.awt.BorderLayout.CENTER);

        titulo.add(titulo1, java.awt.BorderLayout.NORTH);

        titulo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        titulo2.setOpaque(false);
        titulo2.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo2.setLayout(new java.awt.BorderLayout());

        txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        titulo2.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel2.setText("NOME OU CÓDIGO DO VENDEDOR");
        titulo2.add(jLabel2, java.awt.BorderLayout.PAGE_START);

        titulo.add(titulo2, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout());

        scrolPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbFuncioario.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbFuncioario.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        tbFuncioario.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbFuncioario.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbFuncioarioMouseClicked(evt);
            }
        });
        tbFuncioario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbFuncioarioKeyPressed(evt);
            }
        });
        scrolPane.setViewportView(tbFuncioario);

        centro.add(scrolPane, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setOpaque(false);
        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 690, 355);
    }// </editor-fold>//GEN-END:initComponents

    private void tbFuncioarioMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbFuncioarioMouseClicked
       
        // Only a double click picks the seller; a single click just moves the selection.
        if(evt.getClickCount() == 2){
            
            setaFuncionario();             
        }
    }//GEN-LAST:event_tbFuncioarioMouseClicked

    private void tbFuncioarioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbFuncioarioKeyPressed
      
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            
            // getSelectedRow returns -1 when nothing is selected, so Enter on an empty or
            // unselected table does nothing.
            if(tbFuncioario.getSelectedRow() != -1){
                
                setaFuncionario();
            }
            
        } 
        else if(evt.getKeyCode() == KeyEvent.VK_F5){
            
            // Unlike the window-wide F5 binding, this only moves focus and leaves the previous
            // text unselected.
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbFuncioarioKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
             
        // The field text is passed to the repository exactly as typed, including an empty string.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private List<Usuario> listar(){
        
        // Starts empty so that, when the query fails, the table is cleared instead of keeping
        // stale rows.
        List<Usuario> list = new LinkedList<>();
        
        try {
            
            list = repository.vendedores(txtPesquisaNome.getText());
        } catch (Exception e) {
            
            // The exception is recorded and its message shown, and the empty list is returned so
            // setarDados still completes.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            
            MensagemUtil.mensagemGrande(e.getMessage());
        }
        
        return list;
    }
    
    private void setarDados(){
        
        // setData replaces all rows, and focus moves to the table so arrow keys and Enter act on
        // the results at once.
        tableModel.setData(listar());
        tbFuncioario.requestFocus();
        // Selection is cleared and then set on row 0, so Enter right after a search picks the
        // first result.
        tbFuncioario.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbFuncioario, 0);
    }
    
    private void setaFuncionario(){
        
        try {
            
            Usuario usuario = new Usuario();
            // Optional.of never yields an empty Optional here; with no selected row, or a null
            // cell, the call throws and control goes to the catch block below.
            Optional<String> valorOptional = Optional.of(tbFuncioario.getValueAt(tbFuncioario.getSelectedRow(), 0).toString()); 

            if (valorOptional.isPresent()) {
                
               valorOptional.get();        
               
               // The id text from column 0 is parsed to a long, and the full seller is loaded from
               // the repository rather than taken from the table row.
               usuario = repository.comUsuarioVendedor(Long.parseLong(valorOptional.get()));
               
               // The callback receives the seller before the dialog is disposed; tela comes from
               // informarTela.
               tela.informarVendedor(usuario);

                // Resets the shared instance as the Escape action does, so reopening gives a new,
                // empty search.
                janela = null;            
                formPesquisaVendedor = null;
                dispose();                
            }            
        } catch (Exception e) {
            
            // Any failure here (lookup, parsing or the callback) is recorded and shown, and the
            // dialog stays open so the user can try again.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            
            MensagemUtil.mensagemGrande(e.getMessage());
        }
        
    }
    
    /**
     * Registers the receiver of the chosen seller; setaFuncionario calls it directly, so it must
     * be set before a row is chosen.
     */
    public void informarTela(PesquisaVendedor tela){
     
        this.tela = tela;
    }    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JScrollPane scrolPane;
    /**
     * Static, like txtPesquisaNome, so it is shared by every instance and is reassigned whenever a
     * new dialog is built.
     */
    private static javax.swing.JTable tbFuncioario;
    private javax.swing.JPanel titulo;
    private javax.swing.JPanel titulo1;
    private javax.swing.JPanel titulo2;
    private static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
