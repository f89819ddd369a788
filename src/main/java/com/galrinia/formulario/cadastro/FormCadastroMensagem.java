/*
 * Provides a dialog for writing, editing, listing and removing short messages between users, each
 * with a recipient and an alert date and time. getInstancia hands out one shared instance, and
 * fecharFormulario clears it again. The constructor builds the table and loads the message list
 * through listar and the recipient combo through listarUsuarios. listar also creates the
 * repository that salvar and remover use later. Clicking a row copies that message into the form
 * through setMensagem. Saving rebuilds a Mensagem from the form in getMensagem, where
 * mensagemSelecionada decides whether it is a new message or an edit of the selected one.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Mensagem;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.MensagemRepository;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.ChamarDialog;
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
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

/**
 * The dialog is undecorated, so its visible frame and title come from the internal frame built in
 * initComponents. The recipient combo is filled only once, during construction, so users activated
 * later appear only after the dialog is reopened.
 */
public class FormCadastroMensagem extends javax.swing.JDialog {
    /**
     * Assigned on every listar call, which the constructor makes, so salvar and remover can use it
     * once the dialog exists.
     */
    private MensagemRepository repository;
    AnnotationResolver resolver = new AnnotationResolver(Mensagem.class);
    /**
     * Each comma-separated entry pairs a property path of Mensagem with a column header, giving
     * seven columns indexed 0 to 6. The constructor's column widths and editability depend on this
     * order, so reordering entries here also requires changing those index-based calls.
     */
    final ObjectTableModel<Mensagem> tableModel = new ObjectTableModel<Mensagem>(resolver, "id:CÓD,usuarioRemetente.funcionario.nomeFantasia:Remetente,usuarioDestinatario.funcionario.nomeFantasia:Destinatário,mensagem:Mensagem,dataHoraAlertar:Data de alerta,dataCriacao:Cadastrada,dataAlteracao:Alterado");
    /**
     * A null value means the form holds a new message. setMensagem sets it when a row is clicked,
     * limparCampos clears it, and getMensagem reads it to decide between editing and creating.
     */
    private Mensagem mensagemSelecionada;
    private javax.swing.JDialog janela;
            
    /**
     * Holds the single dialog returned by getInstancia; fecharFormulario sets it back to null so
     * the next call builds a fresh dialog.
     */
    private static FormCadastroMensagem formMensagem;    
    
   
    public FormCadastroMensagem() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape is bound with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog whichever child
        // component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // The window-closing path also goes through fecharFormulario so the static instance is
        // cleared; without this, getInstancia would keep returning a disposed dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
        
        tableModel.setData(null);
        // Auto-resize is off so the preferred widths set below are kept as given and the table
        // scrolls horizontally instead of squeezing columns.
        tbMensagem.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer rendererData = new LocalDateTimeCellRendererGrande();
        
        tbMensagem.setRowHeight(30);
        // Long and Object cells share the large-font renderer, while LocalDateTime cells get the
        // date renderer, which covers the alert, creation and alteration columns.
        tbMensagem.setDefaultRenderer(Long.class, renderer);
        tbMensagem.setDefaultRenderer(Object.class, renderer);
        tbMensagem.setDefaultRenderer(LocalDateTime.class, rendererData);
                
        
        // Column 0 is the code (id) column, so ids shown in the table cannot be edited in place.
        tableModel.setColEditable(0, false);
        tbMensagem.setModel(tableModel);
        
        // Define tamanho das colunas.
        tbMensagem.getColumnModel().getColumn(0).setPreferredWidth(70);    // id.
        tbMensagem.getColumnModel().getColumn(1).setPreferredWidth(250);   // usuario Remetente.
        tbMensagem.getColumnModel().getColumn(2).setPreferredWidth(250);   // usuario Destinatário.
        tbMensagem.getColumnModel().getColumn(3).setPreferredWidth(500);   // mensagem.
        tbMensagem.getColumnModel().getColumn(4).setPreferredWidth(250);   // Data do  alerta.
        tbMensagem.getColumnModel().getColumn(5).setPreferredWidth(250);   // data criação.
        tbMensagem.getColumnModel().getColumn(6).setPreferredWidth(250);   // data alteração.
        
        // The filter is cleared before the first listar call, so the initial load runs with an
        // empty filter text.
        limparFiltros();
        limparCampos();
        
            
        // Lista mensagens.    
        tableModel.setData( this.listar() );
        listarUsuarios();
        
    }
    
    /**
     * Lazily creates the dialog on first use. Because fecharFormulario resets the field, an
     * instance is reused only while it has not been closed.
     */
    public static FormCadastroMensagem getInstancia(){        
        if(formMensagem == null) {            
            formMensagem = new FormCadastroMensagem();
        }
        return formMensagem;        
    }
   
    
    /**
     * Builds the widgets with absolute coordinates inside the internal frame and wires each
     * button, key and mouse listener to the handler methods below.
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        panelPrincipal = new javax.swing.JPanel();
        panelTabela = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbMensagem = new javax.swing.JTable();
        panelFiltroDescricao = new javax.swing.JPanel();
        txtFiltroDescricao = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtDataAlteracao = new com.toedter.calendar.JDateChooser();
        txtDataCadastro = new com.toedter.calendar.JDateChooser();
        jLabel5 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtMensagem = new javax.swing.JTextArea();
        txtDestinatario = new componentes.UJComboBox();
        txtDataHoraDoAlerta = new com.github.lgooddatepicker.components.DateTimePicker();
        jLabel6 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // Without native decorations the window's close button is absent, so closing relies on
        // Escape, the Sair button or a programmatic close event.
        setUndecorated(true);

        jInternalFrame1.setTitle("Envio de mensagem");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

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
        // Despite the field name, this button is labeled Remover and its handler calls remover,
        // which deletes the selected message.
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btExcluir.gif"))); // NOI18N
        btEditar.setText("Remover");
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 220, 770, 40));

        panelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelTabela.setLayout(new java.awt.BorderLayout());

        tbMensagem.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tbMensagem.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection matters because pegaMensagemSelecionado and remover each act on exactly
        // one selected row.
        tbMensagem.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // A single click is enough to load the clicked message into the form.
        tbMensagem.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbMensagemMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbMensagem);

        panelTabela.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelFiltroDescricao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelFiltroDescricao.setLayout(new java.awt.BorderLayout());

        txtFiltroDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelFiltroDescricao, java.awt.BorderLayout.PAGE_START);

        panelPrincipal.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 770, 360));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Data alteracao");
        panelPrincipal.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 175, -1, -1));

        // The code field is read-only and is filled only by setMensagem. getMensagem uses whether
        // it is empty to choose between the edit and the new-message branch.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPrincipal.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 30, 137, 25));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Mensagem");
        panelPrincipal.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 60, 400, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Código");
        panelPrincipal.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 15, -1, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Data cadastro");
        panelPrincipal.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 175, -1, -1));

        txtDataAlteracao.setBackground(new java.awt.Color(255, 255, 255));
        txtDataAlteracao.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // The date choosers are display-only. getMensagem still reads txtDataCadastro back to keep
        // the creation date when editing.
        txtDataAlteracao.setEnabled(false);
        panelPrincipal.add(txtDataAlteracao, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 190, 170, -1));

        txtDataCadastro.setBackground(new java.awt.Color(255, 255, 255));
        txtDataCadastro.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        txtDataCadastro.setEnabled(false);
        panelPrincipal.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 190, 160, -1));

        jLabel5.setText("Destinatário");
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        panelPrincipal.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(142, 15, 350, -1));

        jScrollPane2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtMensagem.setBackground(new java.awt.Color(255, 255, 204));
        txtMensagem.setColumns(20);
        txtMensagem.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtMensagem.setLineWrap(true);
        txtMensagem.setRows(2);
        txtMensagem.setWrapStyleWord(true);
        txtMensagem.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jScrollPane2.setViewportView(txtMensagem);

        panelPrincipal.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 78, 770, 90));

        txtDestinatario.setBackground(new java.awt.Color(255, 255, 204));
        txtDestinatario.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDestinatario.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        // Confirming the recipient moves focus to the code field and selects its text, the same as
        // pressing Enter in the key handler below.
        txtDestinatario.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDestinatarioActionPerformed(evt);
            }
        });
        txtDestinatario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDestinatarioKeyPressed(evt);
            }
        });
        panelPrincipal.add(txtDestinatario, new org.netbeans.lib.awtextra.AbsoluteConstraints(141, 30, 368, 25));

        txtDataHoraDoAlerta.setBackground(new java.awt.Color(255, 255, 204));
        txtDataHoraDoAlerta.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelPrincipal.add(txtDataHoraDoAlerta, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 30, -1, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Data e hora do alerta");
        panelPrincipal.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(512, 15, 260, -1));

        jInternalFrame1.getContentPane().add(panelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 780, 630));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Clearing the fields also drops mensagemSelecionada, so the next save creates a new message.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        this.limparCampos();
    }

    /**
     * Unlike Novo, this also empties the filter field, but the table is not reloaded.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        this.limparCampos();
        this.limparFiltros();
    }

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        // The search runs only when Enter is pressed in the filter field.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            pesquisarMensagems();
        }
    }

    /**
     * Runs on each single click; pegaMensagemSelecionado ignores the click when no row is
     * selected.
     */
    private void tbMensagemMouseClicked(java.awt.event.MouseEvent evt) {
        if(evt.getClickCount() == 1){
            pegaMensagemSelecionado();
        }
    }

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {
        this.fecharFormulario();
    }

    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {
        remover();
    }

    private void txtDestinatarioActionPerformed(java.awt.event.ActionEvent evt) {
       txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }

    private void txtDestinatarioKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }

        
    /**
     * Reloads the table with the current filter text, then returns focus to the filter field.
     * listar empties that field after a successful query, so it is blank again after each search.
     */
    public void pesquisarMensagems(){
        tableModel.setData( this.listar() );
        txtFiltroDescricao.grabFocus();
    }
    
    
  
    /**
     * Loads active users and excludes the authenticated user, so a message cannot be addressed to
     * its own sender. If the query fails, the error is recorded and the list stays empty, which
     * leaves the combo with no items.
     */
    private void listarUsuarios(){
        UsuarioFiltro filtro = new UsuarioFiltro();
        UsuarioRepository usuarioRepository = new UsuarioRepository();
        List<Usuario> list = new LinkedList<>();
        try {
            filtro.setAtivo(true);
            list = usuarioRepository.filtrados(filtro);
        }  catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        
        // Old items are removed first so that calling this again would not duplicate recipients.
        txtDestinatario.removeAllItems();
        txtDestinatario.setAutocompletar(true);
        
        list.stream()
                .filter((usuario) -> (!usuario.equals(FormPrincipal.USUARIO_AUTENTICADO)))
                .forEach((usuario) -> {
                    // Each user is passed as both arguments of addItem, and getMensagem later
                    // casts the selected item back to Usuario.
                    txtDestinatario.addItem(usuario, usuario);
                });  
    }
    
    
    /**
     * Recreates the repository on each call and returns the messages for the authenticated user
     * and the trimmed filter text. On failure it records the error and returns an empty list, so
     * the table is emptied rather than left stale.
     */
    public List<Mensagem> listar(){
        repository = new MensagemRepository();
        List<Mensagem> lista = new ArrayList<>();
        try{
            // The repository decides which messages match the user and the text. The filter field
            // is cleared only when this query succeeds, because a thrown exception skips the next
            // line.
            lista = repository.findAllByRemetenteAndDestinaraioHorarioAlertaMaiorRemetenteLikeMensagem(FormPrincipal.USUARIO_AUTENTICADO, txtFiltroDescricao.getText().trim());                                                                                                 
            limparFiltros();
        }catch(Exception e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;
    }
    
     
    /**
     * Copies the code, text, dates and alert time of the given message into the form and remembers
     * it as the one being edited. The recipient combo is not changed here, and getMensagem reads
     * whatever it currently shows.
     */
    public void setMensagem(Mensagem mensagem){
        
        this.mensagemSelecionada = mensagem;
        
        // String.valueOf turns the id into the text that getMensagem later parses back with
        // Long.parseLong.
        txtCodigo.setText( String.valueOf(mensagem.getId()) );
        txtMensagem.setText( mensagem.getMensagem() );
       
        txtDataAlteracao.setDate(DataUtil.asDate(mensagem.getDataAlteracao()));
        txtDataCadastro.setDate(DataUtil.asDate(mensagem.getDataCriacao()));
        
        txtDataHoraDoAlerta.setDateTimePermissive(mensagem.getDataHoraAlertar());
        
        
    }
    
    
    /**
     * Builds the message to save from the form. With a selected message, its own instance is
     * updated in place; otherwise a new one is created. For example, a clicked row with id 12
     * keeps id 12 and its creation date, and gets a new alteration time. An empty form gets now as
     * both its creation and alteration time.
     */
    public Mensagem getMensagem(){
        
        Mensagem mensagem = new Mensagem();
        
        // Quando é uma alteração reaproveita a mensagem selecionada.
        if(this.mensagemSelecionada != null){
            mensagem = this.mensagemSelecionada;
        }
        
        // A non-empty code field means the form shows a stored message, so the id and creation
        // date are taken from the form and only the alteration time moves to now.
        if(txtCodigo.getText().length() > 0){
            
            mensagem.setId( Long.parseLong(txtCodigo.getText() ));            
            mensagem.setDataCriacao( DataUtil.asLocalDateTime(txtDataCadastro.getDate()) );
            mensagem.setDataAlteracao( LocalDateTime.now());
            
        }else{
            
            mensagem.setDataCriacao( LocalDateTime.now() );
            mensagem.setDataAlteracao( LocalDateTime.now() );
            
        }
        
        // The alert time and recipient are always taken from the form, for both new and edited
        // messages.
        mensagem.setDataHoraAlertar(txtDataHoraDoAlerta.getDateTimePermissive());
        mensagem.setUsuarioDestinatario((Usuario) txtDestinatario.getSelectedItem());
        // The sender is set to the authenticated user only for a new message; a selected message
        // keeps its sender.
        if(this.mensagemSelecionada == null){
            mensagem.setUsuarioRemetente(FormPrincipal.USUARIO_AUTENTICADO);
        }
        // The text is trimmed here, so salvar's blank check treats whitespace-only input as empty.
        mensagem.setMensagem( txtMensagem.getText().trim() );
        
        return mensagem;
    }
    
    /**
     * Setting null text clears the field, which listar then reads as an empty filter.
     */
    private void limparFiltros(){
        this.txtFiltroDescricao.setText( null );
    }
    
    /**
     * Resets the form to a new-message state: it empties the fields, sets the alert to the current
     * date and time, forgets the selection, and puts the cursor in the message text.
     */
    private void limparCampos(){
        this.txtCodigo.setText( null );
        this.txtMensagem.setText( null );
        this.txtDataCadastro.setDate(null);
        this.txtDataAlteracao.setDate(null);
        this.txtDataHoraDoAlerta.setDateTimePermissive(LocalDateTime.now());
        this.mensagemSelecionada = null;
        this.txtMensagem.grabFocus();        
    }
    
    /**
     * Saves only when the text is not blank, the message is unread, and its sender is the
     * authenticated user. A new message always has that sender from getMensagem, so only the
     * unread check can refuse it. A received message that was clicked keeps its original sender
     * and is refused. After a successful save, the form is cleared and the table is reloaded.
     */
    public void salvar(){
        Mensagem mensagem = getMensagem();
        if(StringUtils.isNotBlank(mensagem.getMensagem())){
            
            if(!mensagem.getLida() && mensagem.getUsuarioRemetente().equals(FormPrincipal.USUARIO_AUTENTICADO)){
            
                // Uses the repository created by the last listar call, which the constructor made.
                repository.salvar(mensagem);
                MensagemUtil.mensagemGrande("Mensagem registrado com sucesso!", "Registro de mensagems", 1);
                this.limparCampos();
                // The reload also empties the filter field, so the table afterwards shows the
                // result of an empty filter.
                pesquisarMensagems();
            
            }else{
                MensagemUtil.mensagemGrande("Mensagem não pode ser alterada\nMensagem lida ou você não é o remetente", "Registro de mensagems", 1);
            }
            
        }else{
            MensagemUtil.mensagemGrande("Informe a mensagem", "Registro de mensagems", 1);
            
        }
    }
    
        
    /**
     * Uses the selected view row directly as the model index. That holds because the table shown
     * here has no sorter, so view and model rows stay aligned. A row index below 0 means no
     * selection, and nothing is loaded.
     */
    public void pegaMensagemSelecionado() {      
        int vwSelected = this.tbMensagem.getSelectedRow();        
        if (vwSelected < 0) {
            return;
        }
        Mensagem mensagem = tableModel.getValue(vwSelected);
        setMensagem(mensagem);
    }   
   
   
    /**
     * Deletes the selected message only if the authenticated user sent it and
     * ChamarDialog.confirmarAutorizacao returns true. The message is deleted in the repository
     * first and then removed from the table model. With no selection the method does nothing, and
     * if authorization is refused nothing is shown.
     */
    public void remover(){
        int vwSelected = this.tbMensagem.getSelectedRow();    
        
        Mensagem mensagem = vwSelected >= 0 ? tableModel.getValue( vwSelected ) : null;
        
        if(mensagem != null){
            if(mensagem.getUsuarioRemetente().equals(FormPrincipal.USUARIO_AUTENTICADO)){
                if(ChamarDialog.confirmarAutorizacao()){

                    repository.excluir(mensagem);
                    tableModel.remove(mensagem);
                    // Notifies the table so the removed row disappears without a full reload from
                    // the repository.
                    tableModel.fireTableDataChanged();

                }
            }else{
                MensagemUtil.mensagemGrande("Só é permitido remover mensagem pelo remetente", "Registro de mensagems", 1);
            }
        }
    }
    
    /**
     * Clears only the form and selection; the filter and table stay as they are.
     */
    public void cancelar(){
        this.limparCampos();
    }
   
    /**
     * Shared closing path for Escape, the window-closing event and the Sair button. Clearing the
     * static instance before dispose makes getInstancia build a new dialog next time.
     */
    public void fecharFormulario(){
        formMensagem = null;
        janela = null;
        dispose();
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton btCancelar;
    /**
     * Button wired to remover, even though the field is named for editing.
     */
    private javax.swing.JButton btEditar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelFiltroDescricao;
    private javax.swing.JPanel panelPrincipal;
    private javax.swing.JPanel panelTabela;
    private javax.swing.JTable tbMensagem;
    /**
     * Its empty or filled state tells getMensagem whether the form holds a new or an existing
     * message.
     */
    private javax.swing.JTextField txtCodigo;
    private com.toedter.calendar.JDateChooser txtDataAlteracao;
    private com.toedter.calendar.JDateChooser txtDataCadastro;
    /**
     * Holds the alert date and time. limparCampos defaults it to now, setMensagem loads it from a
     * message, and getMensagem reads it into the message.
     */
    private com.github.lgooddatepicker.components.DateTimePicker txtDataHoraDoAlerta;
    /**
     * Recipient combo filled by listarUsuarios with every active user except the authenticated
     * one.
     */
    private componentes.UJComboBox txtDestinatario;
    /**
     * Filter text passed to the repository by listar and cleared after each successful query.
     */
    private javax.swing.JTextField txtFiltroDescricao;
    private javax.swing.JTextArea txtMensagem;
    // End of variables declaration                   
}
