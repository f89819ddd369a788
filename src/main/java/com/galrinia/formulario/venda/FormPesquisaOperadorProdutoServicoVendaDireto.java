package com.galrinia.formulario.venda;

import com.galrinia.helpers.venda.VendaSetarDadosItemPreVenda;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.IconeSistema;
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

/**
 * Undecorated dialog that searches active users by name and picks one by double-click or by Enter
 * on the table. The chosen user is written to VendaSetarDadosItemPreVenda.operador, the operator
 * of the next item launched in the pre-sale, rather than passed back through a callback.
 */
public class FormPesquisaOperadorProdutoServicoVendaDireto extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
    final ObjectTableModel<Usuario> tableModel = new ObjectTableModel(resolver, "id:ID,username:Usuário,funcionario.nomeFantasia:Nome fantasia");
    List<Usuario> produtos = new LinkedList<>();
    private UsuarioRepository repository;
    
    /**
     * Single shared instance. ESC sets it back to null, and so does a pick that reaches the
     * repository lookup, so getInstancia then builds a new dialog.
     */
    private static FormPesquisaOperadorProdutoServicoVendaDireto formPesquisaOperadorProdutoServicoVendaDireto;
    private JDialog janela;

    /**
     * Creates new form FormPesquisaOperadorProdutoServicoVendaDireto
     */
    public FormPesquisaOperadorProdutoServicoVendaDireto() {

        initComponents();
        repository = new UsuarioRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Cria o KeyStroke para a tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);

        // Define a ação que será executada quando a tecla ESC for pressionada
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Clear the shared references before dispose, so getInstancia does not return this
                // closed dialog.
                janela = null;
                formPesquisaOperadorProdutoServicoVendaDireto = null;
                dispose();
            }
        };

        // Adiciona a ação ao mapeamento de entrada do painel principal
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //ação para tecla de atalhho F5 colocar foco e selecionar tudo no campo txtPesquisaNome
        // Cria o KeyStroke para a tecla F5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

        // Define a ação que será executada quando a tecla F5 for pressionada
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };

        // Adiciona a ação ao mapeamento de entrada do painel principal
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // Auto-resize is off, so the widths below hold: 100 + 150 + 350 = 600 pixels inside a
        // 670-pixel-wide scroll pane.
        tbFuncioario.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbFuncioario.setRowHeight(25);
         //FONTE DA TABELA
        TableCellRenderer renderer = new MyCellRendererLetraMedia();
        TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();

        tbFuncioario.setDefaultRenderer(Long.class, renderer);
        tbFuncioario.setDefaultRenderer(Object.class, renderer);
        tbFuncioario.setDefaultRenderer(BigDecimal.class, moedaRenderer); //modifica para valores em bigdecimal

        // Widths must be set after setModel, because installing the model rebuilds the columns.
        // Index 0 is the "id" column read by setarOperador.
        tbFuncioario.setModel(tableModel);

        tbFuncioario.getColumnModel().getColumn(0).setPreferredWidth(100);

        tbFuncioario.getColumnModel().getColumn(1).setPreferredWidth(150);

        tbFuncioario.getColumnModel().getColumn(2).setPreferredWidth(350);
        
        
    }

    /**
     * Creates the dialog on first use. The focus request is queued so it runs after the current
     * event, once the caller has had a chance to show the dialog.
     */
    public static FormPesquisaOperadorProdutoServicoVendaDireto getInstancia() {
        if (formPesquisaOperadorProdutoServicoVendaDireto == null) {
            formPesquisaOperadorProdutoServicoVendaDireto = new FormPesquisaOperadorProdutoServicoVendaDireto();
             SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                txtPesquisaNome.requestFocus();
            } 
        });
         
        }

        return formPesquisaOperadorProdutoServicoVendaDireto;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbFuncioario = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();

        // The close button is disabled. The dialog ends only through ESC or a pick.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        // AbsoluteLayout places every component at fixed coordinates. Resizing or moving a
        // component means editing its constraints below.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Busca de operadores/mecânicos/técnicos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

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
        jScrollPane1.setViewportView(tbFuncioario);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 50, 670, 210));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 670, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome do operador do produto ou serviço");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 660, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 680, 270));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 690, 300));

        setBounds(0, 0, 690, 299);
    }// </editor-fold>//GEN-END:initComponents

    private void tbFuncioarioMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbFuncioarioMouseClicked
        if(evt.getClickCount() ==2){
            setarOperador();
        }
    }//GEN-LAST:event_tbFuncioarioMouseClicked

    private void tbFuncioarioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbFuncioarioKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            // Enter with no selected row does nothing.
            if(tbFuncioario.getSelectedRow()!= -1){
                setarOperador();
            }else
                return;
        }else if(evt.getKeyCode() == KeyEvent.VK_F5){
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbFuncioarioKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed
    /**
     * Searches only active users whose name matches the typed text, using a fresh repository on
     * each call. If the search throws, the error is recorded and an empty list is returned, so the
     * table is cleared.
     */
    private List<Usuario> listar(){
        UsuarioFiltro filtro = new UsuarioFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        filtro.setAtivo(Boolean.TRUE);

        UsuarioRepository usuarioRepository = new UsuarioRepository();
        List<Usuario> list = new LinkedList<>();
        try {
            list = usuarioRepository.filtrados(filtro);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }
    /**
     * Public, so other code can trigger a search with whatever text is already in txtPesquisaNome.
     * Row 0 is preselected so Enter on the table picks the first result.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbFuncioario.requestFocus();
        tbFuncioario.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbFuncioario, 0);
    }

    public JTable getTbFuncionarios() {
        return tbFuncioario;
    }

    /**
     * Replaces only the field read by this class's handlers. The table placed in the scroll pane
     * by initComponents is the one that stays on screen.
     */
    public void setTbFuncionarios(JTable tbFuncionarios) {
        this.tbFuncioario = tbFuncionarios;
    }

    /**
     * Looks up the user whose ID is in column 0 of the selected row and stores it in
     * VendaSetarDadosItemPreVenda.operador, then closes. If anything throws, the error is only
     * recorded: no message is shown, and the dialog stays open because dispose is skipped.
     */
    private void setarOperador(){
        try {
            Usuario operador = null;

            Optional<String> valorOptional = Optional.of(tbFuncioario.getValueAt(tbFuncioario.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()){
                String valor = valorOptional.get();
            operador = repository.comUsuarioVendedor(Long.parseLong(valorOptional.get()));
            // The hand-off is through a static field, so whichever dialog picks last wins.
            VendaSetarDadosItemPreVenda.operador = operador;
               
            janela = null;
                formPesquisaOperadorProdutoServicoVendaDireto = null;
            }
            this.dispose();
            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbFuncioario;
    /**
     * Public static: getInstancia queues its focus request through it, and code outside this class
     * can reach it. Each new dialog replaces it.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables

}
