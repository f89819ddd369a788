/*
 * Looks up clients for the pre-sale screen. Each of the four search fields reacts to Enter by
 * querying ClienteRepository with its trimmed text, and the returned list replaces the rows of the
 * ObjectTableModel shown in tbClientes. Picking a row by double click, Enter or the Confirmar
 * button reloads that client by ID, applies the optional blocked-client check and hands the client
 * to FormPreVenda, which may also open the points dialog. getInstancia builds the dialog lazily.
 * fechar and finalizarProcessamento clear the static instance before dispose, so the next call
 * builds a new dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.configuracoes.RetornaConfiguracaoPontoCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Client search dialog for the pre-sale: looks clients up by code, name, CPF/CNPJ or plate and
 * hands the chosen one to FormPreVenda. One shared instance is kept in formPesquisaClientePreVenda until
 * the dialog closes.
 */
public class FormPesquisaClientePreVenda extends javax.swing.JDialog {

  /**
   * Reads the annotations of Cliente so that tableModel can map each column to a field.
   */
  AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
  /**
   * The column string is a list of field:header pairs. Model column 0 is id, and setaCliente reads
   * the selected client's ID from that column.
   */
  final ObjectTableModel<Cliente> tableModel = new ObjectTableModel(resolver, "id:ID,cpfCnpj:Cpf/CNPJ,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL");
  List<Cliente> produtos = new LinkedList<>();

  /**
   * Holds the lazily created dialog between getInstancia calls. It is set back to null on every
   * close path, so a closed dialog is never handed out again.
   */
  private static FormPesquisaClientePreVenda formPesquisaClientePreVenda;
  /**
   * Holds the points dialog while finalizarProcessamento shows it. It is nulled on close together
   * with the static instance.
   */
  private javax.swing.JDialog janela;

  /**
   * Creates new form FormPesquisaClientePreVenda
   */
  public FormPesquisaClientePreVenda() {
    initComponents();
    setIconImage(new IconeSistema().iconeDoSistema());

    //KEY ESCAPE para fechar o formulario
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    // Escape runs fechar, the same close path used elsewhere. This key binding is the keyboard way
    // to close, because the window's close operation is DO_NOTHING_ON_CLOSE.
    Action escapeAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        fechar();
      }
    };
    // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever field or the table currently has focus.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);

    KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
    // F5 sends focus back to the name field and selects its text, so a new name can be typed over
    // the old one straight away.
    Action f5Action = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        txtPesquisaNome.grabFocus();
        txtPesquisaNome.selectAll();
      }
    };
    // This binding lives on the root pane, so F5 works from any component. tbClientesKeyPressed
    // also handles F5 through its own key listener.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
    getRootPane().getActionMap().put("F5", f5Action);

    //config table
    tbClientes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    tbClientes.setRowHeight(25);
    TableCellRenderer renderer = new MyCellRendererLetraGrande();
    TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
    // Renderers are registered per column class, so Long IDs and text columns share the large-font
    // renderer and BigDecimal values use the currency renderer.
    tbClientes.setDefaultRenderer(Long.class, renderer);
    tbClientes.setDefaultRenderer(Object.class, renderer);
    tbClientes.setDefaultRenderer(BigDecimal.class, moedaRenderer);
    // Replaces the placeholder DefaultTableModel set in initComponents. The column widths below
    // must be set after this call, because setting a model rebuilds the column model and would
    // discard them.
    tbClientes.setModel(tableModel);

    // With AUTO_RESIZE_OFF these preferred widths are kept as they are: 100 + 200 + 300 + 300 =
    // 900 px. That is wider than the 768 px dialog, so the scroll pane shows a horizontal bar.
    tbClientes.getColumnModel().getColumn(0).setPreferredWidth(100);
    tbClientes.getColumnModel().getColumn(1).setPreferredWidth(200);
    tbClientes.getColumnModel().getColumn(2).setPreferredWidth(300);
    tbClientes.getColumnModel().getColumn(3).setPreferredWidth(300);
  }

  /**
   * Returns the single open dialog, creating it on first use.
   */
  public static FormPesquisaClientePreVenda getInstancia() {
    if (formPesquisaClientePreVenda == null) {
      formPesquisaClientePreVenda = new FormPesquisaClientePreVenda();
      // Focus is requested in a later event-queue pass, after the caller has had a chance to show
      // the dialog. The static txtPesquisaNome points to the field just built by the constructor.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          txtPesquisaNome.requestFocus();
        }
      });
    }
    return formPesquisaClientePreVenda;
  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Builds the undecorated dialog. An internal frame supplies the visible title, with the search
    // fields on top, the table in the centre and two buttons at the bottom.
    jInternalFrame1 = new javax.swing.JInternalFrame();
    jPanel1 = new javax.swing.JPanel();
    txtPesquisaCpf = new javax.swing.JTextField();
    jLabel1 = new javax.swing.JLabel();
    txtPesquisaNome = new javax.swing.JTextField();
    jLabel2 = new javax.swing.JLabel();
    txtPesquisaCodigo = new javax.swing.JTextField();
    jLabel4 = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    txtPesquisaPlaca = new javax.swing.JTextField();
    jPanel2 = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    tbClientes = new javax.swing.JTable();
    jPanel3 = new javax.swing.JPanel();
    jButton2 = new javax.swing.JButton();
    jButton1 = new javax.swing.JButton();

    // Clicking the window close control does nothing. The dialog only closes through fechar
    // (Escape) or after a client is chosen.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    setUndecorated(true);
    setResizable(false);

    jInternalFrame1.setTitle("Pesquisa de clientes");
    jInternalFrame1.setVisible(true);

    jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
    jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    // Swaps the field's document for a TextFieldLimit built with 50 and true.
    txtPesquisaCpf.setDocument(new TextFieldLimit(50, true));
    txtPesquisaCpf.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
    txtPesquisaCpf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    txtPesquisaCpf.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        txtPesquisaCpfKeyPressed(evt);
      }
    });
    jPanel1.add(txtPesquisaCpf, new org.netbeans.lib.awtextra.AbsoluteConstraints(472, 32, 171, 30));

    jLabel1.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
    jLabel1.setText("Cpf do cliente");
    jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(472, 10, 170, -1));

    txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
    txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        txtPesquisaNomeKeyPressed(evt);
      }
    });
    jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(129, 32, 344, 30));

    jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
    jLabel2.setText("Nome do cliente da venda");
    jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(129, 10, 227, -1));

    // The code field gets a TextFieldLimit built with 8 and true. Its text is later parsed with
    // Long.parseLong in listarPorCodigo.
    txtPesquisaCodigo.setDocument(new TextFieldLimit(8, true));
    txtPesquisaCodigo.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
    txtPesquisaCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    txtPesquisaCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        txtPesquisaCodigoKeyPressed(evt);
      }
    });
    jPanel1.add(txtPesquisaCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 32, 130, 30));

    jLabel4.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
    jLabel4.setText("Código");
    jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 10, 133, -1));

    jLabel3.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
    jLabel3.setText("Placa Veículo");
    jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(642, 10, 115, -1));

    txtPesquisaCpf.setDocument(new TextFieldLimit(50, true));

    txtPesquisaPlaca.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
    txtPesquisaPlaca.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
    txtPesquisaPlaca.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        txtPesquisaPlacaKeyPressed(evt);
      }
    });
    jPanel1.add(txtPesquisaPlaca, new org.netbeans.lib.awtextra.AbsoluteConstraints(642, 32, 115, 30));

    jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

    jPanel2.setLayout(new java.awt.BorderLayout());

    tbClientes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
    // This four-row, column-less model is only a placeholder. The constructor replaces it with
    // tableModel right after initComponents returns.
    tbClientes.setModel(new javax.swing.table.DefaultTableModel(
      new Object[][]{
        {},
        {},
        {},
        {}
      },
      new String[]{

      }
    ));
    tbClientes.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        tbClientesMouseClicked(evt);
      }
    });
    tbClientes.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        tbClientesKeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(tbClientes);

    jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

    jInternalFrame1.getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

    jPanel3.setLayout(new java.awt.GridLayout(1, 2));

    jButton2.setText("Confirmar");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton2ActionPerformed(evt);
      }
    });
    jPanel3.add(jButton2);

    jButton1.setText("Cadastrar novo cliente");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });
    jPanel3.add(jButton1);

    jInternalFrame1.getContentPane().add(jPanel3, java.awt.BorderLayout.PAGE_END);

    getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

    // Fixes the dialog at 768 x 457 at the screen origin. Any later centring is left to the code
    // that shows it.
    setBounds(0, 0, 768, 457);
  }// </editor-fold>//GEN-END:initComponents
  private void txtPesquisaCpfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCpfKeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      setarDadosPorCpfCnpj();
    }
  }//GEN-LAST:event_txtPesquisaCpfKeyPressed

  /**
   * Only a double click picks a client. A single click just changes the selection.
   */
  private void tbClientesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbClientesMouseClicked
    if (evt.getClickCount() == 2) {
      setaCliente();
    }
  }//GEN-LAST:event_tbClientesMouseClicked

  /**
   * Enter picks a client only when a row is selected (getSelectedRow is -1 when none is). F5
   * returns focus to the name field.
   */
  private void tbClientesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbClientesKeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      if (tbClientes.getSelectedRow() != -1) {
        setaCliente();
      }
    } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
      txtPesquisaNome.grabFocus();
    }
  }//GEN-LAST:event_tbClientesKeyPressed

  private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      setarDadosPorNome();
    }
  }//GEN-LAST:event_txtPesquisaNomeKeyPressed

  /**
   * With no selected row, Confirmar does nothing.
   */
  private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
    if (tbClientes.getSelectedRow() != -1) {
      setaCliente();
    }
  }//GEN-LAST:event_jButton2ActionPerformed

  private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
    // Uses a local variable, not the janela field, and opens the client registration dialog
    // through ChamarDialog with true as the second argument.
    javax.swing.JDialog janela = FormCadastraClienteVenda.getInstancia();
    ChamarDialog.chamar(janela, true);
  }//GEN-LAST:event_jButton1ActionPerformed

  private void txtPesquisaCodigoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaCodigoKeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      setarDadosPorCodigo();
    }
  }//GEN-LAST:event_txtPesquisaCodigoKeyPressed

  private void txtPesquisaPlacaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaPlacaKeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      setarDadosPorPlaca();
    }
  }//GEN-LAST:event_txtPesquisaPlacaKeyPressed

  /**
   * Searches by the trimmed name text through byNomeFantasiaCpfCnpjPlaca. If the query throws, the
   * processing indicator is closed, the error is recorded with ErroERPUtil, and the empty list is
   * returned, which clears the table.
   */
  private List<Cliente> listarPorNome() {
    ClienteRepository clienteRepository = new ClienteRepository();
    List<Cliente> list = new LinkedList<>();
    try {
      list = clienteRepository.byNomeFantasiaCpfCnpjPlaca(txtPesquisaNome.getText().trim());
    } catch (Exception e) {
      ProcessandoRotina.fechar();
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
    }
    return list;
  }

  /**
   * Shows the processing indicator, replaces the table rows with the search result, moves focus to
   * the table, clears the selection and asks GuiUtils to select and scroll to row 0. The indicator
   * is closed at the end even when listarPorNome already closed it in its catch.
   */
  public void setarDadosPorNome() {
    ProcessandoRotina.exibir();
    tableModel.setData(listarPorNome());
    tbClientes.requestFocus();
    tbClientes.getSelectionModel().clearSelection();
    GuiUtils.selectAndScroll(tbClientes, 0);
    ProcessandoRotina.fechar();
  }

  /**
   * Same lookup as listarPorNome, but it sends the trimmed CPF/CNPJ field text to
   * byNomeFantasiaCpfCnpjPlaca.
   */
  private List<Cliente> listarPorCpfCnpj() {
    ClienteRepository clienteRepository = new ClienteRepository();
    List<Cliente> list = new LinkedList<>();
    try {
      list = clienteRepository.byNomeFantasiaCpfCnpjPlaca(txtPesquisaCpf.getText().trim());
    } catch (Exception e) {
      ProcessandoRotina.fechar();
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
    }
    return list;
  }

  /**
   * Same sequence as setarDadosPorNome, fed by the CPF/CNPJ search.
   */
  public void setarDadosPorCpfCnpj() {
    ProcessandoRotina.exibir();
    tableModel.setData(listarPorCpfCnpj());
    tbClientes.requestFocus();
    tbClientes.getSelectionModel().clearSelection();
    GuiUtils.selectAndScroll(tbClientes, 0);
    ProcessandoRotina.fechar();
  }

  /**
   * Same lookup, with the trimmed plate text.
   */
  private List<Cliente> listarPorPlaca() {
ClienteRepository clienteRepository = new ClienteRepository();
    List<Cliente> list = new LinkedList<>();
    try {
      list = clienteRepository.byNomeFantasiaCpfCnpjPlaca(txtPesquisaPlaca.getText().trim());
    } catch (Exception e) {
      ProcessandoRotina.fechar();
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
    }
    return list;
  }

  /**
   * Same sequence as setarDadosPorNome, fed by the plate search.
   */
  public void setarDadosPorPlaca() {
    ProcessandoRotina.exibir();
    tableModel.setData(listarPorPlaca());
    tbClientes.requestFocus();
    tbClientes.getSelectionModel().clearSelection();
    GuiUtils.selectAndScroll(tbClientes, 0);
    ProcessandoRotina.fechar();
  }

  /**
   * Parses the code as a long before querying. Text such as "12a", or an empty field, makes
   * parseLong throw, so the error is recorded and an empty list is returned. For example, "  42 "
   * is trimmed to "42" and byCodigo(42) is called.
   */
  private List<Cliente> listarPorCodigo() {
    ClienteRepository clienteRepository = new ClienteRepository();
    List<Cliente> list = new LinkedList<>();
    try {
      list = clienteRepository.byCodigo(Long.parseLong(txtPesquisaCodigo.getText().trim()));
    } catch (Exception e) {
      ProcessandoRotina.fechar();
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
    }
    return list;
  }

  /**
   * Same sequence as setarDadosPorNome, fed by the code search.
   */
  public void setarDadosPorCodigo() {
    ProcessandoRotina.exibir();
    tableModel.setData(listarPorCodigo());
    tbClientes.requestFocus();
    tbClientes.getSelectionModel().clearSelection();
    GuiUtils.selectAndScroll(tbClientes, 0);
    ProcessandoRotina.fechar();
  }

  public JTable getTbClientes() {
    return tbClientes;
  }

  public void setTbClientes(JTable tbClientes) {
    this.tbClientes = tbClientes;
  }

  /**
   * Despite its name, this returns the CPF/CNPJ search field.
   */
  public JTextField getTxtPesquisa() {
    return txtPesquisaCpf;
  }

  /**
   * The assignment goes to the static field, so it changes what every instance sees as
   * txtPesquisaCpf.
   */
  public void setTxtPesquisa(JTextField txtPesquisa) {
    txtPesquisaCpf = txtPesquisa;
  }

  /**
   * Reloads the selected client from the repository by ID, not from the table row, so the blocked
   * flag, reason and points are read fresh. Any failure, including having no selected row, is
   * caught and recorded with ErroERPUtil, and the dialog stays open.
   */
  private void setaCliente() {
    ClienteRepository repository = new ClienteRepository();
    try {
      Cliente cliente = new Cliente();

      //retornar o id cliente
      Optional<String> valorOptional = Optional.of(tbClientes.getValueAt(tbClientes.getSelectedRow(), tbClientes.convertColumnIndexToView(0)).toString());
      if (valorOptional.isPresent()) {
        String ValorRetorno = valorOptional.get();
        cliente = repository.peloId(Long.parseLong(valorOptional.get()));
        // When the company setting enables the blocked-client check and the client is blocked, the
        // reason is shown. Processing goes on only if
        // ChamarDialog.confirmarAutorizacaoUsuarioMaximo returns true. Otherwise the dialog stays
        // open for another choice.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendasAtivarValidacaoBloqueioOperacaoCliente()) {
          if (cliente.getBloqueadoOperacao()) {
            MensagemUtil.mensagemGrande("Cliente bloqueado, motivo.<br/>" + cliente.getMotivoBloqueioOperacao());
            if (ChamarDialog.confirmarAutorizacaoUsuarioMaximo()) {
              finalizarProcessamento(cliente);
            }
          } else { //nao bloquado
            finalizarProcessamento(cliente);
          }
        } else { //desativado a opçao
          finalizarProcessamento(cliente);
        }
      }
    } catch (Exception e) {
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
    }
  }

  /**
   * Sends the client to the pre-sale form first, then may show the points dialog, and only then
   * closes this search dialog.
   */
  private void finalizarProcessamento(Cliente cliente) {
    FormPreVenda.getInstancia().setarDadosDoCliente(cliente);

    // The points dialog opens only when the points module is on and the client's points, truncated
    // by intValue, are strictly greater than the configured real-points quantity. For example,
    // 150.7 points against a threshold of 100 gives 150 > 100, so it opens; exactly 100 against
    // 100 does not.
    if (FormPrincipal.PARAMETRO_SISTEMA.getAtivarModuloPontoNaVenda()) {
      RetornaConfiguracaoPontoCliente retorno = new RetornaConfiguracaoPontoCliente();
      if (cliente.getPontos().intValue() > retorno.configPonto().getQuantidadePontosReal().intValue()) {
        janela = FormPontosCliente.getInstancia();
        FormPontosCliente.getInstancia().setarDadosCliente(cliente);
        ChamarDialog.chamar(janela, true);
      }
    }
    // Clearing the static instance before dispose makes the next getInstancia build a new dialog
    // instead of returning this disposed one.
    janela = null;
    formPesquisaClientePreVenda = null;
    dispose();
  }

  /**
   * Close path used by Escape. It clears the same state as finalizarProcessamento without passing
   * any client to FormPreVenda.
   */
  void fechar() {
    janela = null;
    formPesquisaClientePreVenda = null;
    dispose();
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton jButton1;
  private javax.swing.JButton jButton2;
  private javax.swing.JInternalFrame jInternalFrame1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JTable tbClientes;
  /**
   * These four search fields are public static and are reassigned in initComponents, so they
   * always refer to the fields of the most recently built dialog.
   */
  public static javax.swing.JTextField txtPesquisaCodigo;
  public static javax.swing.JTextField txtPesquisaCpf;
  public static javax.swing.JTextField txtPesquisaNome;
  public static javax.swing.JTextField txtPesquisaPlaca;
  // End of variables declaration//GEN-END:variables
}
