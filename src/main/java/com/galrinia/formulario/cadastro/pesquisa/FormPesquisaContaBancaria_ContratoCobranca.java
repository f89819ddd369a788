/*
 * Lets the user find a bank account by the text in the search field and passes the chosen one to
 * the FormCadastroContratoCobranca instance. Pressing Enter in the field calls setarDados, which
 * loads rows through listar and the repository and moves focus to the table. Confirming a row by
 * Enter, double-click or Confirmar calls setaContaBancaria, which fetches the account by id,
 * delivers it and disposes the dialog. A static field caches the dialog handed out by getInstancia
 * and is cleared whenever the dialog closes through this code.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroContratoCobranca;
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

public class FormPesquisaContaBancaria_ContratoCobranca extends JDialog {
    AnnotationResolver resolver = new AnnotationResolver(ContaBancaria.class);
    /**
     * Column order comes from this spec: column 0 is the id read by setaContaBancaria, and
     * banco.nome follows the nested bank to its name, so changing the order changes the value that
     * lookup parses.
     */
    final ObjectTableModel<ContaBancaria> tableModel = new ObjectTableModel<>(resolver, "id:ID,nome:Nome,descricao:Descri\u00e7\u00e3o,banco.nome:Banco");
    List<ContaBancaria> contasBancarias = new LinkedList<>();

    
    /**
     * Cleared in setaContaBancaria and fechar so a disposed dialog is not returned again by
     * getInstancia.
     */
    private static FormPesquisaContaBancaria_ContratoCobranca formPesquisaContaBancaria;
    private JDialog janela;
    
    public FormPesquisaContaBancaria_ContratoCobranca() {
        
        // The components used by the bindings and table setup below exist only after this call.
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
        // WHEN_IN_FOCUSED_WINDOW makes ESC close the dialog no matter which component has focus;
        // it is the way out without picking an account, since the window is undecorated and
        // ignores close requests.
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
        
                
        // Auto-resize off keeps the widths set below; their 900-pixel total exceeds the 752-pixel
        // scroll pane, giving a horizontal scroll bar.
        btRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        btRegistros.setRowHeight(25);
        
        TableCellRenderer renderer = new MyCellRendererLetraGrande();        
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        
        
        // Lookup is by column class, with Long covering the id column, BigDecimal currency cells
        // and Object every other text column.
        this.btRegistros.setDefaultRenderer(Long.class, renderer);
        this.btRegistros.setDefaultRenderer(Object.class, renderer);
        this.btRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);        

        
        // Swaps out the placeholder model; the widths follow because installing a model recreates
        // the columns and would drop earlier widths.
        btRegistros.setModel(tableModel);

        btRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        btRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        btRegistros.getColumnModel().getColumn(2).setPreferredWidth(300);
        btRegistros.getColumnModel().getColumn(3).setPreferredWidth(250);

    }
    
    public static FormPesquisaContaBancaria_ContratoCobranca getInstancia(){
        if(formPesquisaContaBancaria == null){
            formPesquisaContaBancaria = new FormPesquisaContaBancaria_ContratoCobranca();
            
            // Deferred with invokeLater so focus is requested after the current event work,
            // usually after the caller shows the dialog; this happens only when a new instance is
            // built.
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
 * The empty four-row table model created here is a placeholder until the constructor installs the
 * real model.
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

        // Ignoring close requests means the dialog ends only through fechar or a confirmed row,
        // both of which reset the cached instance.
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
     * This path skips the selected-row check used by Enter and Confirmar, leaving any failure to
     * the catch in setaContaBancaria.
     */
    private void btRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if(evt.getClickCount() == 2){
            setaContaBancaria();
        }
    }

    /**
     * Enter acts only with a selected row; F5 sends focus back to the search field.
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
     * A fresh filter and repository are built per search; on any exception the error is logged and
     * the empty list is returned, which clears the table.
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
        // Clearing first removes a selection kept from the previous results.
        btRegistros.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(btRegistros, 0);
    }

    public JTable getTbContaBancarias() {
        return btRegistros;
    }

    /**
     * Changes only the reference; listeners, model and renderers stay on the table created in
     * initComponents.
     */
    public void setTbContaBancarias(JTable tbContaBancarias) {
        this.btRegistros = tbContaBancarias;
    }

    /**
     * Parses the id in column 0 of the selected row and loads the account through peloId, so the
     * receiving form gets the repository entity, not the table row; an ID cell of 7 becomes "7",
     * then 7L. Any exception, for example from parsing or the repository, is logged before dispose
     * runs, so the dialog stays open and focus returns to the search field.
     */
    private void setaContaBancaria(){
        ContaBancariaRepository ContaBancariaRepository = new ContaBancariaRepository();
        try {
            ContaBancaria ContaBancaria = new ContaBancaria();
            Optional<String> valorOptional = Optional.of(btRegistros.getValueAt(btRegistros.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                ContaBancaria = ContaBancariaRepository.peloId(Long.parseLong(valorOptional.get()));
               FormCadastroContratoCobranca.getInstancia().setarDadosDaContaBancaria(ContaBancaria);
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
     * Resetting the cached instance first makes the next getInstancia create a new dialog.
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
     * Static, so every newly built dialog reassigns it and it then points at that dialog's field;
     * the static Runnable in getInstancia relies on this.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration

}
