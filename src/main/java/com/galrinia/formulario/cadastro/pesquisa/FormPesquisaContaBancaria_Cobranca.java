/*
 * Searches bank accounts by the text typed in the search field, lists the matches in a table and
 * hands the chosen account to the FormCadastroCobranca instance. Enter in the field runs
 * setarDados, which fills the table through listar and the repository. Enter on a row, a
 * double-click or Confirmar then runs setaContaBancaria, which reloads the account by its id,
 * passes it on and disposes the dialog. getInstancia returns a dialog cached in a static field,
 * and both closing paths clear that field.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroCobranca;
import com.galrinia.modelo.ContaBancaria;
import com.galrinia.repositorio.ContaBancariaRepository;
import com.galrinia.repositorio.filtro.ContaBancariaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.GuiUtils;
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

public class FormPesquisaContaBancaria_Cobranca extends JDialog {
    AnnotationResolver resolver = new AnnotationResolver(ContaBancaria.class);
    /**
     * Columns follow the property paths in this spec, so column 0 holds the id that
     * setaContaBancaria parses, and banco.nome reads the name of the nested bank; reordering the
     * spec changes what that lookup reads.
     */
    final ObjectTableModel<ContaBancaria> tableModel = new ObjectTableModel<>(resolver, "id:ID,nome:Nome,descricao:Descri\u00e7\u00e3o,banco.nome:Banco");
    List<ContaBancaria> contasBancarias = new LinkedList<>();

    
    /**
     * Set back to null on confirmation and on ESC, so the next getInstancia call builds a new
     * dialog instead of returning a disposed one.
     */
    private static FormPesquisaContaBancaria_Cobranca formPesquisaContaBancaria;
    private JDialog janela;
    
    public FormPesquisaContaBancaria_Cobranca() {
        
        // Must run first: it creates the table and search field that the bindings and table setup
        // below use.
        initComponents();
        
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        //fechar a tela ao apertar ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so ESC works whichever component has
        // focus; apart from confirming a row, it is the only way to close the undecorated dialog.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);        

        
        // F5 volta o foco para o campo de pesquisa
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            txtPesquisaNome.grabFocus();
            txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);        
        
                
        // With auto-resize off the preferred widths below are kept; they add up to 900 pixels,
        // wider than the 752-pixel scroll pane, so the table scrolls sideways.
        btRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        btRegistros.setRowHeight(25);
        
        TableCellRenderer renderer = new MyCellRendererLetraGrande();        
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        
        
        // Renderers are looked up by column class: Long for the id column, BigDecimal for currency
        // values, and Object as the fallback for text columns such as the names.
        this.btRegistros.setDefaultRenderer(Long.class, renderer);
        this.btRegistros.setDefaultRenderer(Object.class, renderer);
        this.btRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);        

        
        // Replaces the placeholder model from initComponents; widths are set only afterwards
        // because a new model rebuilds the column model.
        btRegistros.setModel(tableModel);

        btRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        btRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        btRegistros.getColumnModel().getColumn(2).setPreferredWidth(300);
        btRegistros.getColumnModel().getColumn(3).setPreferredWidth(250);

    }
    
    /**
     * The focus request is queued with invokeLater so it runs after the caller's current event
     * work, typically once the dialog is shown; a cached instance gets no new request.
     */
    public static FormPesquisaContaBancaria_Cobranca getInstancia(){
        if(formPesquisaContaBancaria == null){
            formPesquisaContaBancaria = new FormPesquisaContaBancaria_Cobranca();
            
            SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        txtPesquisaNome.requestFocus();
                    }
            });
            
        }
        return formPesquisaContaBancaria;
    }           
    
/**
 * The four-row, column-less table model set here is only a placeholder that the constructor
 * replaces.
 */
@SuppressWarnings("unchecked")

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        btRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        // Close requests are ignored, so the dialog ends only through fechar or a confirmed
        // selection, which also clear the cached instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa conta banc\u00e1ria");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        btRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btRegistrosMouseClicked(evt);
            }
        });
        btRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                btRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(btRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 760, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel2.setText("Descri\u00e7\u00e3o da conta");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    /**
     * No selection check happens here, unlike the Enter and Confirmar paths; any failure is left
     * to the exception handling in setaContaBancaria.
     */
    private void btRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if(evt.getClickCount() == 2){
            setaContaBancaria();
        }
    }

    /**
     * Enter confirms only with a selected row; F5 returns focus to the search field.
     */
    private void btRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if( evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if(btRegistros.getSelectedRow() != -1){
                setaContaBancaria();
            }            
        }else if( evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if( evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
        
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        if(btRegistros.getSelectedRow() != -1){
            setaContaBancaria();
        }
    }

    
    /**
     * Any exception is logged and the empty list created above is returned, so a failed query
     * clears the table instead of reaching the key handler.
     */
    private List<ContaBancaria> listar(){
        ContaBancariaFiltro filtro = new ContaBancariaFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        ContaBancariaRepository ContaBancariaRepository = new ContaBancariaRepository();
        List<ContaBancaria> list = new LinkedList<>();
        try{
            list = ContaBancariaRepository.filtrados(filtro);
        }catch (Exception e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }
    
    public void setarDados(){
        tableModel.setData(listar());
        // Focus moves to the table and, when there are results, row 0 is selected, so pressing
        // Enter right after a search confirms the first match.
        btRegistros.requestFocus();
        // Drops any selection left from the previous result set before row 0 is selected.
        btRegistros.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(btRegistros, 0);
    }

    public JTable getTbContaBancarias() {
        return btRegistros;
    }

    /**
     * Replaces only the field reference; listeners, model and renderers were attached in the
     * constructor to the table built by initComponents.
     */
    public void setTbContaBancarias(JTable tbContaBancarias) {
        this.btRegistros = tbContaBancarias;
    }

    /**
     * Reads column 0 of the selected row as text and loads the full account through the
     * repository; for example an ID cell of 42 gives "42", then 42L, then peloId(42). An
     * exception, such as a non-numeric id or a repository failure, skips dispose, is logged and
     * returns focus to the search field with the dialog still open.
     */
    private void setaContaBancaria(){
        ContaBancariaRepository ContaBancariaRepository = new ContaBancariaRepository();
        try {
            ContaBancaria ContaBancaria = new ContaBancaria();
            Optional<String> valorOptional = Optional.of(btRegistros.getValueAt(btRegistros.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                ContaBancaria = ContaBancariaRepository.peloId(Long.parseLong(valorOptional.get()));
               FormCadastroCobranca.getInstancia().setarDadosDaContaBancaria(ContaBancaria);
               this.janela = null;
               formPesquisaContaBancaria = null;
            }
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Clearing the cached instance before dispose lets the next getInstancia build a new dialog.
     */
    public void fechar(){
        this.janela = null;
        formPesquisaContaBancaria = null;
        dispose();
    }    
    // Variables declaration - do not modify
    private javax.swing.JTable btRegistros;
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Static, so each new dialog's initComponents reassigns it; it refers to the field of the most
     * recently built dialog, and the static Runnable in getInstancia can reach it.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration

}
