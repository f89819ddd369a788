/*
 * A Swing dialog for listing, creating, editing and deleting Tamanho records through
 * TamanhoRepository. The grid is filled by listar, which builds a TamanhoFiltro from the filter
 * field, queries the repository and then empties that field. A single click copies the chosen row
 * into the detail fields via setTamanho. salvar rebuilds an entity from those fields with
 * getTamanho, saves it and reloads the grid. Whether a save creates or updates depends only on
 * whether the read-only code field holds text. One dialog is shared through a static reference
 * that every close path clears, so the next getInstancia call builds a fresh one.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.Tamanho;
import com.galrinia.repositorio.TamanhoRepository;
import com.galrinia.repositorio.filtro.TamanhoFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormCadastroTamanho extends javax.swing.JDialog {

     /**
      * Rebuilt on every getFiltro call, so it only holds the last filter built.
      */
     private TamanhoFiltro filtro;
     /**
      * Assigned only in listar, which the constructor calls. salvar and removerTamanho therefore
      * rely on that first load having run before they use it.
      */
     private TamanhoRepository repository;
     AnnotationResolver resolver = new  AnnotationResolver(Tamanho.class);
     /**
      * Each "property:Header" pair maps a Tamanho property, resolved through the annotation
      * resolver, to a column in this order: column 0 is the id, 1 the name, 2 and 3 the creation
      * and change timestamps. The read-only flag and the widths set in the constructor index these
      * same positions.
      */
     final ObjectTableModel<Tamanho> tableModel = new ObjectTableModel<>(resolver,"id:CÓD,nome:NOME,dataCadastro:Cadastrada,dataAlteracao:Alterado");

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia and reset to null by fecharFormulario.
     */
    private static FormCadastroTamanho formTamanho;
    
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btEditar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JPanel panelFiltroDescricao;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabela;
    private javax.swing.JPanel panelTabelaFiltro;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtCodigo;
    private com.toedter.calendar.JDateChooser txtDataAlteracao;
    private com.toedter.calendar.JDateChooser txtDataCadastro;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtFiltroDescricao;


    /**
     * Builds the widgets, wires every close path to fecharFormulario, configures the grid and
     * loads the first list. That load uses an empty name filter, because the filter field is
     * cleared just before.
     */
    public FormCadastroTamanho() {
        initComponents();
        
        this.setIconImage(new IconeSistema().iconeDoSistema());
        //Ao pressionar a tecla ESC o formulário será fechado sem que seja preciso o uso do mouse;
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
	Action escapeAction = new AbstractAction()
	{
            @Override
            public void actionPerformed(ActionEvent e){
                fecharFormulario();
            }
        };
        //Ao pressionar o X da janela, apenas o formulário é fechado
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,"ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing through the window system also goes through fecharFormulario, so the static
        // instance is released on this path as well as on Sair and Escape.
        this.addWindowListener(new WindowAdapter(){
            @Override
            public void windowClosing(WindowEvent e){
                fecharFormulario();
            }
	});
        tableModel.setData(null);
        // With auto-resize off, the preferred widths below are kept as given. They total
        // 70+520+150+150 = 890 pixels, wider than the 710-pixel table panel, so the scroll pane
        // scrolls sideways instead of squeezing the columns.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer check = new LocalDateTimeCellRendererGrande();
        tbRegistros.setRowHeight(20);
        // Renderers are picked by the column class the model reports. Long and any otherwise
        // unmatched class get the large-font renderer, and LocalDateTime gets the date renderer.
        tbRegistros.setDefaultRenderer(Long.class,renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer); 
        tbRegistros.setDefaultRenderer(LocalDateTime.class, check);
        // Column 0 is the id column in the column spec, so codes cannot be typed into the grid.
        tableModel.setColEditable(0, false);
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(520);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        // The filter must be empty before listar reads it. limparCampos leaves the detail fields
        // blank and the name field disabled until Novo or Editar.
        limparFiltros();
        limparCampos();
        tableModel.setData(listar());
        
    }
    /**
     * Lazily creates the dialog and returns that same object on later calls, until
     * fecharFormulario clears the static reference.
     */
    public static FormCadastroTamanho getInstancia(){
         if(formTamanho == null) {
            formTamanho = new FormCadastroTamanho();
        }
        return formTamanho;
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        panelPrincipal = new javax.swing.JPanel();
        panelDetalhes = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtDescricao = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtDataAlteracao = new com.toedter.calendar.JDateChooser();
        txtDataCadastro = new com.toedter.calendar.JDateChooser();
        panelTabelaFiltro = new javax.swing.JPanel();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();

        jMenuItem1.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
        jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/104.png"))); // NOI18N
        jMenuItem1.setText("Remover registro");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        // The popup is attached to the grid further down, so right-clicking a row offers "Remover
        // registro", which acts on the selected row.
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // The dialog has no native frame; the internal frame added below supplies the visible
        // title bar.
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de tamanhos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Five rows by one column, one cell per action button in the order they are added.
        panelBotoes.setLayout(new java.awt.GridLayout(5, 1));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        btEditar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btEditar.gif"))); // NOI18N
        btEditar.setText("Editar");
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 0, 160, 100));

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Data alteracao");
        panelDetalhes.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(165, 60, -1, -1));

        // The user cannot type here; only setTamanho fills it. Whether it is empty tells
        // getTamanho to insert or update.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 40, 137, 20));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Enter in the name field saves directly through salvar, the same as the Salvar button.
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 40, 400, 20));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Nome");
        panelDetalhes.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 25, 400, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Código");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 25, -1, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Data cadastro");
        panelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, -1, -1));

        txtDataAlteracao.setBackground(new java.awt.Color(255, 255, 255));
        txtDataAlteracao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Both date choosers stay disabled and only display the selected record's timestamps.
        // getTamanho still reads the creation date back from txtDataCadastro.
        txtDataAlteracao.setEnabled(false);
        panelDetalhes.add(txtDataAlteracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(165, 75, 170, -1));

        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 255));
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataCadastro.setEnabled(false);
        panelDetalhes.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 75, 160, -1));

        panelPrincipal.add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 550, 110));

        panelTabelaFiltro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelTabela.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        panelTabela.setLayout(new java.awt.BorderLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model; the constructor replaces it with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        // Single selection keeps getSelectedRow tied to the one row that loading and removal act
        // on.
        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelFiltroDescricao.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        panelFiltroDescricao.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // Enter in the filter field runs the search.
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelFiltroDescricao, java.awt.BorderLayout.PAGE_START);

        panelTabelaFiltro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 710, 210));

        panelPrincipal.add(panelTabelaFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 110, -1, 220));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 320));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clearing the code field is what makes the next save an insert. habilitarCampos then
     * re-enables the name field that limparCampos disabled.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        this.limparCampos();
        this.habilitarCampos();
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * Also empties the filter text, though the grid keeps its current rows until the next search.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        this.limparCampos();
        this.limparFiltros();
        this.desabilitarCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.pesquisarTamanhos();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Only a click count of 1 loads the row, so the second event of a double-click, which
        // reports 2, does not reload it.
        if (evt.getClickCount() == 1) {
            this.pegaTamanhoSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
         fecharFormulario();
    }//GEN-LAST:event_btSairActionPerformed

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    /**
     * Only re-enables the name field. The code and dates stay as loaded by the row click, so a
     * following save updates that record. If no row was loaded, the code is empty and the save
     * inserts.
     */
    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEditarActionPerformed
        habilitarCampos();
    }//GEN-LAST:event_btEditarActionPerformed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        this.removerTamanho();
    }//GEN-LAST:event_jMenuItem1ActionPerformed
        
        /**
         * Reloads the grid using the current filter text; listar empties the filter afterwards,
         * and focus returns to it for the next search.
         */
        public void pesquisarTamanhos(){
            tableModel.setData(this.listar());
            txtFiltroDescricao.grabFocus();
        }
    
        /**
         * Creates a new repository on every call and stores it in the field that salvar and
         * removerTamanho reuse. The filter field is cleared only after the query succeeds. On any
         * exception the error is recorded through ErroERPUtil and the empty list created below is
         * returned, so the grid shows no rows instead of the error propagating.
         */
        public List<Tamanho> listar(){
            repository = new TamanhoRepository();
            List<Tamanho> lista = new ArrayList<>();
            TamanhoFiltro filtro = this.getFiltro();
            try {
                lista = repository.filtrados(filtro);
                limparFiltros();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
            return lista;
        }
        /**
         * Copies a record into the detail fields. String.valueOf turns the id into the text that
         * getTamanho parses back with Long.parseLong; for example, 12 becomes "12" and then 12L
         * again.
         */
        public void setTamanho(Tamanho objeto){
            txtCodigo.setText(String.valueOf(objeto.getId()));
            txtDescricao.setText(objeto.getNome());
            
            txtDataAlteracao.setDate(DataUtil.asDate(objeto.getDataAlteracao()));
            txtDataCadastro.setDate(DataUtil.asDate(objeto.getDataCadastro()));
            
        }
        /**
         * Builds a new entity from the fields rather than changing the loaded one. With code "12"
         * it keeps id 12 and the displayed creation date, and stamps the change time now. With an
         * empty code the id stays unset and both timestamps are now. The name is upper-cased, so
         * "medio" is stored as "MEDIO".
         */
        public Tamanho getTamanho(){
            Tamanho objeto = new Tamanho();
        
            if (txtCodigo.getText().length() > 0) {
                objeto.setId(Long.parseLong(txtCodigo.getText()));
                objeto.setDataCadastro(DataUtil.asLocalDateTime(txtDataCadastro.getDate()));
                objeto.setDataAlteracao(LocalDateTime.now());
            } else {
                objeto.setDataCadastro(LocalDateTime.now());
                objeto.setDataAlteracao(LocalDateTime.now());
        }
            objeto.setNome(txtDescricao.getText().toUpperCase());

            return objeto;
        }
        /**
         * Only the name is filtered; an empty filter field gives an empty name.
         */
        public TamanhoFiltro getFiltro(){
            filtro = new TamanhoFiltro();
            filtro.setNome(txtFiltroDescricao.getText());
            return filtro;
        }
    
        /**
         * JTextField.setText(null) leaves empty text, so a following getFiltro reads an empty
         * string.
         */
        private void limparFiltros(){
            txtFiltroDescricao.setText(null);
        }
        public void habilitarCampos() {
        txtDescricao.setEnabled(true);
        txtDescricao.grabFocus();
    }
        public void desabilitarCampos() {
        txtDescricao.setEnabled(false);
    }
        /**
         * Setting the code to null leaves it empty, which getTamanho takes as an insert. The
         * method ends with the name field disabled, so Novo or Editar must re-enable it.
         */
        private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtDataCadastro.setDate(null);
        txtDataAlteracao.setDate(null);
        txtDescricao.grabFocus();
        desabilitarCampos();
    }
      /**
       * Exceptions from repository.salvar are not caught here. On failure, the success message,
       * clearing and reload below are skipped and the typed data stays in the fields.
       */
      public void salvar() {
        Tamanho objeto = this.getTamanho();

            repository.salvar(objeto);
        MensagemUtil.mensagemGrande("Tamanho registrado com sucesso!", "Registro de objetos", JOptionPane.INFORMATION_MESSAGE);
        this.limparCampos();
        this.desabilitarCampos();
        this.pesquisarTamanhos();
    }
      /**
       * getSelectedRow returns a view index, or -1 with nothing selected. No row sorter is set on
       * this grid, so the index is used directly as the position in tableModel.
       */
      public void pegaTamanhoSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected == -1) {
            return;
        }
        Tamanho objeto = tableModel.getValue(vwSelected);
        this.setTamanho(objeto);
    }
    /**
     * Same as the Cancelar button, except that the filter text is left as it is.
     */
    public void cancelar() {
        this.limparCampos();
        this.desabilitarCampos();
    }
    /**
     * The static reference is nulled before dispose so that the next getInstancia builds a new
     * dialog instead of returning this disposed one.
     */
    public void fecharFormulario() {
        formTamanho = null;
        this.janela = null;
        dispose();
    }
    /**
     * With a row selected, deletes it at once through the repository set by listar, shows the
     * confirmation and reloads the grid with the current filter text. With no selection (-1), it
     * only asks the user to pick a row.
     */
    public void removerTamanho() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected != -1) {
            Tamanho objeto = tableModel.getValue(vwSelected);
            repository.excluir(objeto);
            MensagemUtil.mensagemGrande("<html><h1>Tamanho removido com sucesso</h1></html>");
            this.pesquisarTamanhos();
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um registro</h1></html>");
        }
    }
}
