/*
 * Runs a dialog for registering resale records (Revenda) with a form above and a table of the
 * records below. Clicking a row loads that record into the form through pegaRevendaSelecionado and
 * setarRevenda. Salvar runs validaCampos, then cadastrar, which builds a Revenda with getRevenda,
 * saves it through RevendaRepository and reloads the table. A popup menu on the table deletes the
 * selected row. The static formRevenda keeps at most one live dialog for getInstancia, and every
 * close path resets it to null. The client for the record is held in clienteRevendaSelecioado,
 * which either setarRevenda or the public setarDadosDoCliente fills in.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.TipoRevenda;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaClienteRevenda;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Revenda;
import com.galrinia.repositorio.RevendaRepository;
import com.galrinia.repositorio.filtro.RevendaFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * An undecorated modal-capable dialog, so the window has no title bar; the ESC key and the Sair
 * button are the ways to close it from inside.
 */
public class FormCadastroRevenda extends javax.swing.JDialog {

  /**
   * Single shared instance handed out by getInstancia; ESC, windowClosing and Sair all set it back
   * to null so the next call builds a fresh dialog.
   */
  private static FormCadastroRevenda formRevenda;
  /**
   * Holds the client search dialog opened by the Buscar button; it is cleared on each close path
   * together with formRevenda.
   */
  private JDialog janela;
  /**
   * The client tied to the record on screen; null means none chosen yet, and validaCampos then
   * refuses to save.
   */
  public Cliente clienteRevendaSelecioado;

  AnnotationResolver resolver =  new AnnotationResolver(Revenda.class);
  /**
   * Columns are bound to Revenda properties by name in this order, so id, descricao and
   * dataCadastro become column indices 0, 1 and 2, which the constructor sizes to 70, 300 and 200
   * pixels.
   */
  final ObjectTableModel<Revenda> tableModel = new ObjectTableModel<>( resolver,
    "id:Código,descricao:Descrição,dataCadastro:Dt_cadastro");
  /**
   * Created inside listarFormasPagamento, not here; cadastrar and deletar use it directly, so they
   * depend on the constructor having loaded the list first.
   */
  RevendaRepository revendaRepository;
  /**
   * Result flag of the last cadastrar call, read by salvar to decide whether to clear the form; it
   * stays false when saving throws.
   */
  private boolean cadastrou;

  //construtor da classe
  public FormCadastroRevenda() {
    initComponents();
    setIconImage(new  IconeSistema().iconeDoSistema());
    // Loads the records into the model before it is attached to the table; if loading fails the
    // table simply starts empty.
    tableModel.setData(listarFormasPagamento());
    tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);


    // One renderer is registered for Long, TipoRevenda and the Object fallback, so every column of
    // this table uses the same look.
    TableCellRenderer renderer = new MyCellRendererLetraGrande() ;
    tbRegistros.setDefaultRenderer(Long.class, renderer);
    tbRegistros.setDefaultRenderer(Object.class, renderer);
    tbRegistros.setDefaultRenderer(TipoRevenda.class, renderer);

    //prepara o formulario para receber os campos
    tbRegistros.setModel(tableModel);
    tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
    tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
    tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(200);
    tbRegistros.setRowHeight(20);

    // ESC with no modifiers, fired on key press rather than release.
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

    //fecha a janela ao pressionar ESC
    Action escapeAction = new AbstractAction() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
          // Clearing the static reference before dispose lets getInstancia create a new dialog
          // next time instead of returning a disposed one.
          formRevenda = null;
          janela = null;
          dispose();
      }
    };

    // WHEN_IN_FOCUSED_WINDOW makes ESC work whichever field currently has focus inside the dialog.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);

    //help para fechar a janela qdo foi dado um close
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
          // DISPOSE_ON_CLOSE already disposes the window; this listener is what also clears the
          // static and search-dialog references.
          formRevenda = null;
          janela = null;
          dispose();
      }
    });

    // Besides blanking the fields, this fills the type combo with the TipoRevenda values,
    // replacing its placeholder items.
    limparCampos();


  }

  // Singleton
  public static FormCadastroRevenda getInstancia() {
    // A new dialog is built only when no live one exists; after any close the reference is null
    // and the next call starts over with a reloaded table.
    if (formRevenda == null) {
    formRevenda = new  FormCadastroRevenda();
    }
    return formRevenda;
  }

  /**
   * Builds the whole widget tree on AbsoluteLayout, so every component's position and size are
   * fixed pixel values given in each add call.
   */
  @SuppressWarnings("unchecked")
  // //GEN-BEGIN:initComponents
  private void initComponents() {

    jPopupMenu1 = new javax.swing.JPopupMenu();
    jMenuItem1 = new javax.swing.JMenuItem();
    jInternalFrame1 = new javax.swing.JInternalFrame();
    jPanel1 = new javax.swing.JPanel();
    jPanel2 = new javax.swing.JPanel();
    btNovo = new javax.swing.JButton();
    btSalvar = new javax.swing.JButton();
    btCancelar = new javax.swing.JButton();
    btSair = new javax.swing.JButton();
    jPanel3 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    txtCodigo = new javax.swing.JTextField();
    jLabel2 = new javax.swing.JLabel();
    txtDescricao = new javax.swing.JTextField();
    jLabel3 = new javax.swing.JLabel();
    jLabel4 = new javax.swing.JLabel();
    txtClienteRevendaNome = new javax.swing.JTextField();
    btBuscarFormaPagamento = new javax.swing.JButton();
    txtTipo = new javax.swing.JComboBox<>();
    jLabel6 = new javax.swing.JLabel();
    jLabel7 = new javax.swing.JLabel();
    txtDataAtualizado = new javax.swing.JTextField();
    txtDataCadastro = new javax.swing.JTextField();
    jScrollPane1 = new javax.swing.JScrollPane();
    tbRegistros = new javax.swing.JTable();

    jMenuItem1.setText("Excluir revenda selecionada");
    jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenuItem1ActionPerformed(evt);
      }
    });
    jPopupMenu1.add(jMenuItem1);

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("TIPOS DE PAGAMENTOS");
    // With no decorations the dialog shows only the internal frame's title bar, and the window
    // cannot be dragged or closed by the system controls.
    setUndecorated(true);
    getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    jInternalFrame1.setTitle("Cadastro de revendas");
    jInternalFrame1.setVisible(true);
    jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    jPanel2.setLayout(new java.awt.GridLayout(1, 4));

    btNovo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
    btNovo.setText("Novo");
    btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    btNovo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btNovoActionPerformed(evt);
      }
    });
    jPanel2.add(btNovo);

    btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
    btSalvar.setText("Salvar");
    btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    btSalvar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btSalvarActionPerformed(evt);
      }
    });
    jPanel2.add(btSalvar);

    btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
    btCancelar.setText("Cancelar");
    btCancelar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    btCancelar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btCancelarActionPerformed(evt);
      }
    });
    jPanel2.add(btCancelar);

    btSair.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
    btSair.setText("Sair");
    btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    btSair.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btSairActionPerformed(evt);
      }
    });
    jPanel2.add(btSair);

    // The button bar sits slightly outside the panel at x -4 and y -3, so it covers the panel's
    // etched border.
    jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(-4, -3, 588, 30));

    jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jLabel1.setText("Código");
    jPanel3.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

    txtCodigo.setEditable(false);
    txtCodigo.setBackground(new java.awt.Color(255, 255, 255));
    txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
    jPanel3.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 101, 30));

    jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jLabel2.setText("Descrição");
    jPanel3.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 10, -1, -1));

    txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    txtDescricao.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
    jPanel3.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 30, 470, 30));

    jLabel3.setText("Cliente representante da revenda");
    jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jPanel3.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 65, 240, -1));

    jLabel4.setText("Tipo da revenda");
    jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jPanel3.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 115, -1, -1));

    txtClienteRevendaNome.setEditable(false);
    txtClienteRevendaNome.setBackground(new java.awt.Color(255, 255, 255));
    txtClienteRevendaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    txtClienteRevendaNome.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
    jPanel3.add(txtClienteRevendaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 85, 490, 30));

    btBuscarFormaPagamento.setText("Buscar");
    btBuscarFormaPagamento.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    btBuscarFormaPagamento.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btBuscarFormaPagamentoActionPerformed(evt);
      }
    });
    jPanel3.add(btBuscarFormaPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(499, 85, 80, 30));

    // These string items are only placeholders: buscarTiposRevenda removes them and adds
    // TipoRevenda values, which the raw JComboBox type allows.
    txtTipo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    txtTipo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    txtTipo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
    jPanel3.add(txtTipo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 230, 30));

    jLabel6.setText("Data cadastro");
    jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jPanel3.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 160, 100, -1));

    jLabel7.setText("Data alteração");
    jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    jPanel3.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 100, -1));

    txtDataAtualizado.setEditable(false);
    txtDataAtualizado.setBackground(new java.awt.Color(255, 255, 204));
    txtDataAtualizado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    txtDataAtualizado.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
    txtDataAtualizado.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        txtDataAtualizadoActionPerformed(evt);
      }
    });
    jPanel3.add(txtDataAtualizado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 175, 141, 30));

    txtDataCadastro.setEditable(false);
    txtDataCadastro.setBackground(new java.awt.Color(255, 255, 204));
    txtDataCadastro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    txtDataCadastro.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
    jPanel3.add(txtDataCadastro, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 175, 150, 30));

    jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 580, 210));

    jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 588, 240));

    // Placeholder model with two read-only columns; the constructor swaps it for tableModel, so
    // these titles never show.
    tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {
        {null, null},
        {null, null},
        {null, null},
        {null, null}
      },
      new String [] {
        "Title 1", "Title 2"
      }
    ) {
      boolean[] canEdit = new boolean [] {
        false, false
      };

      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit [columnIndex];
      }
    });
    // The popup's delete item acts on the table's current selection, not necessarily on the row
    // under the pointer when the menu opens.
    tbRegistros.setComponentPopupMenu(jPopupMenu1);
    tbRegistros.setFont(new java.awt.Font("Monospaced", 0, 16)); // NOI18N
    tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        tbRegistrosMouseClicked(evt);
      }
    });
    jScrollPane1.setViewportView(tbRegistros);

    jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 590, 160));

    getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

    setSize(new java.awt.Dimension(599, 434));
    setLocationRelativeTo(null);
  }// </editor-fold>//GEN-END:initComponents

  //Botão novo
  private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
    // Clearing empties txtCodigo, so the next save builds a Revenda without an id.
    limparCampos();
    txtDescricao.grabFocus();
  }//GEN-LAST:event_btNovoActionPerformed

  //Botão salvar
  private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
    salvar();
  }//GEN-LAST:event_btSalvarActionPerformed

  //Botão Cancelar
  private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
    limparCampos();
  }//GEN-LAST:event_btCancelarActionPerformed

  //Botão Sair
  private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
    // Same cleanup as the ESC action and windowClosing, so the three ways out leave the static
    // state alike.
    janela = null;
    formRevenda = null;
    dispose();
  }//GEN-LAST:event_btSairActionPerformed

  private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
    // getSelectedRow is -1 when no row is selected; the view index is passed straight to the
    // model, which matches here because no sorter is installed.
    if (evt.getClickCount() == 1 && tbRegistros.getSelectedRow() > -1){
      pegaRevendaSelecionado();
    }
  }//GEN-LAST:event_tbRegistrosMouseClicked

  private void btBuscarFormaPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarFormaPagamentoActionPerformed
    // chama a janela de pesquisa do cliente da revenda
    janela = FormPesquisaClienteRevenda.getInstancia();
    ChamarDialog.chamar(janela, Boolean.TRUE);
  }//GEN-LAST:event_btBuscarFormaPagamentoActionPerformed

  private void txtDataAtualizadoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtDataAtualizadoActionPerformed
  }//GEN-LAST:event_txtDataAtualizadoActionPerformed

  private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
    deletar();
  }//GEN-LAST:event_jMenuItem1ActionPerformed

  /**
   * Creates a new repository on each call and queries with a fresh, unset RevendaFiltro; on any
   * exception the error is recorded through ErroERPUtil and an empty list is returned, so callers
   * never get null.
   */
  public List<Revenda> listarFormasPagamento() {

    revendaRepository = new RevendaRepository();
    List<Revenda> list = new ArrayList<>();
    RevendaFiltro filtro = new RevendaFiltro();
    try {
        list = revendaRepository.filtrados(filtro);
    } catch (Exception e) {
        ErroERPUtil erroERPUtil = new ErroERPUtil();
        erroERPUtil.gravar(e);
    }

    return list;
  }


  /**
   * Reloads the table from the repository; cadastrar and deletar call it so the table reflects the
   * change just made.
   */
  public void pesquisarFormasPagamento() {
    tableModel.setData(listarFormasPagamento());

  }

  /**
   * Clears first, which also rebuilds the combo with the enum values, so setSelectedItem can find
   * revenda.getTipo(); the record must have a non-null cliente, since its nome fantasia is read
   * directly.
   */
  public void setarRevenda(Revenda revenda) {
    limparCampos();
    txtCodigo.setText(String.valueOf(revenda.getId()));
    txtDescricao.setText(revenda.getDescricao());
    txtClienteRevendaNome.setText(revenda.getCliente().getNomeFantasia());
    clienteRevendaSelecioado = revenda.getCliente();
    txtTipo.setSelectedItem(revenda.getTipo());
    // Both dates are turned into text with DataUtil.asString; getRevenda never reads these two
    // fields back.
    txtDataAtualizado.setText(DataUtil.asString(revenda.getDataAlteracao()));
    txtDataCadastro.setText(DataUtil.asString(revenda.getDataCadastro()));
  }

  public boolean validaCampos(){
    // Passes only when the description has at least one character and a client has been chosen;
    // otherwise it returns false.
    Boolean retorno = Boolean.FALSE;

  // The emptiness test rests on the length check: a description of two spaces has length 2 and
  // passes, and getRevenda then trims it to an empty string.
  if (txtDescricao.getText().equals(null) ||
        txtDescricao.getText().length()<1)
    {
      retorno = Boolean.FALSE;
    }else {
      if (clienteRevendaSelecioado == null) {
        retorno = Boolean.FALSE;
      } else {
        retorno = Boolean.TRUE;
      }
    }

  return retorno;
  }

  /**
   * Builds a new Revenda from the form instead of editing the loaded one, so fields without a form
   * input, such as the dates, are left unset.
   */
  public Revenda getRevenda(){
    Revenda revenda = new Revenda();

    // An empty code field leaves the id unset, as for a new record; a code of "12" becomes id 12L.
    if (txtCodigo.getText().length()>0) {
      revenda.setId(Long.parseLong(txtCodigo.getText()));
    }
      revenda.setCliente(clienteRevendaSelecioado);
      // Normalises the description, so " loja centro " is stored as "LOJA CENTRO".
      revenda.setDescricao(txtDescricao.getText().trim().toUpperCase());
      // The cast holds only because buscarTiposRevenda has replaced the placeholder strings with
      // TipoRevenda constants.
      revenda.setTipo((TipoRevenda) txtTipo.getSelectedItem());

    return revenda;
  }

  /**
   * Rebuilds the combo in enum declaration order; once removeAllItems leaves no selection, the
   * first item added becomes selected.
   */
  private void buscarTiposRevenda(){
    txtTipo.removeAllItems();
    List<TipoRevenda> tipos = Arrays.asList(TipoRevenda.values());
    tipos.forEach(tipo -> {
      txtTipo.addItem(tipo);
    });

  }

  /**
   * Blanks every field and forgets the chosen client; setSelectedIndex(0) needs the combo to be
   * non-empty at that moment, which the placeholders meet on the first call and the enum values
   * meet after that.
   */
  private void limparCampos(){
    txtCodigo.setText(null);
    txtDescricao.setText(null);
    txtClienteRevendaNome.setText(null);
    txtDataAtualizado.setText(null);
    txtDataCadastro.setText(null);
    txtTipo.setSelectedIndex(0);
    clienteRevendaSelecioado = null;
    // Rebuilding the items last leaves the first TipoRevenda constant selected.
    buscarTiposRevenda();
  }

  /**
   * Reads the selected row's Revenda from the model and copies it into the form; callers check
   * first that a row is selected.
   */
  public void pegaRevendaSelecionado(){
      //verifia qual linha foi selecionada
      int vwSelected = tbRegistros.getSelectedRow();

      //passar para objeto a linha selecionada
      Revenda revenda = tableModel.getValue(vwSelected);

      setarRevenda(revenda);
    }

  /**
   * Resets the flag first so a failed save reports false; any exception is shown to the user as a
   * message rather than thrown.
   */
  public void cadastrar(){
    cadastrou = false;
    try {
        Revenda revenda = new Revenda();
        // The Revenda is built from the form's current fields, so the code field decides whether
        // an existing id goes to the repository.
        revenda = getRevenda();

        //faz o insert ou update
        revendaRepository.salvar(revenda);
        // Set before the table reload and the message, so a save that succeeded still counts even
        // if a later step throws.
        cadastrou = true;
        // Reloading after the save shows the stored record, including an id the repository may
        // have assigned.
        pesquisarFormasPagamento();
        MensagemUtil.mensagemGrande("Revenda cadastrado com sucesso..");
    }
    catch (Exception ex) {
        MensagemUtil.mensagemGrande(ex.getMessage());
    }
  }

  /**
   * Deletes the row selected in the table, which may differ from the record shown in the form
   * fields.
   */
  public void deletar(){
    int vwSelected = tbRegistros.getSelectedRow();
    if (vwSelected > -1) {
      Revenda revenda =tableModel.getValue(vwSelected);
        try {
          revendaRepository.excluir(revenda);
          MensagemUtil.mensagemGrande("Revenda removida com sucesso...");
          // The form is cleared before the table reloads, so it no longer shows the removed
          // record.
          limparCampos();
          pesquisarFormasPagamento();
        } catch (Exception ex) {
          MensagemUtil.mensagemGrande(ex.getMessage());
        }
    } else
        MensagemUtil.mensagemGrande("Nenhum registro selecionado!");

  }

  /**
   * Entry point for the Salvar button: shows a validation error dialog when fields are missing,
   * and clears the form only after a successful cadastrar.
   */
  public void salvar(){
    try {
      if (validaCampos()) {
        cadastrar();
        // When saving fails, the form keeps its values so the user can correct them and try again.
        if (cadastrou) {
          limparCampos();
        }
      } else {
        MensagemUtil.mensagemGrande("Existem campos não preenchidos",
                "Validação de formulário", JOptionPane.ERROR_MESSAGE);
      }
    } catch (Exception ex) {
      MensagemUtil.mensagemGrande(ex.getMessage());
    }
  }

  /**
   * Unlike salvar, invalid input is ignored without any message and the form is not cleared after
   * saving.
   */
  public void confirmacao(){
    if (validaCampos()) {
      try {
        cadastrar();
        pesquisarFormasPagamento();
      } catch (Exception e) {
        ErroERPUtil erroERPUtil = new ErroERPUtil();
        erroERPUtil.gravar(e);
      }
    }
  }

  /**
   * Stores the given client and shows its nome fantasia upper-cased; the client and its nome
   * fantasia must be non-null.
   */
  public void setarDadosDoCliente(Cliente cliente){
    txtClienteRevendaNome.setText(cliente.getNomeFantasia().toUpperCase());
    clienteRevendaSelecioado = cliente;
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton btBuscarFormaPagamento;
  private javax.swing.JButton btCancelar;
  private javax.swing.JButton btNovo;
  private javax.swing.JButton btSair;
  private javax.swing.JButton btSalvar;
  private javax.swing.JInternalFrame jInternalFrame1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JMenuItem jMenuItem1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPopupMenu jPopupMenu1;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JTable tbRegistros;
  /**
   * Public, unlike the other fields, so code outside this class can read or set the client name
   * shown here.
   */
  public javax.swing.JTextField txtClienteRevendaNome;
  private javax.swing.JTextField txtCodigo;
  private javax.swing.JTextField txtDataAtualizado;
  private javax.swing.JTextField txtDataCadastro;
  private javax.swing.JTextField txtDescricao;
  /**
   * Declared raw so it can hold both the placeholder strings and TipoRevenda constants.
   */
  private javax.swing.JComboBox txtTipo;
  // End of variables declaration//GEN-END:variables
}
