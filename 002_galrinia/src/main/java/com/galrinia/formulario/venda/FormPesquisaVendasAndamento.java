/*
 * Shows an undecorated search dialog that lists pending sales (quotes) and lets the user pick one,
 * reprint it or finalize it. Pressing Enter in the search field calls setarDados, which fills the
 * table from listar; listar picks one of two repository queries by the Delivery checkbox and drops
 * service orders that are not concluded. A double-click, Enter on the table or the select button
 * passes the chosen Venda to the PesquisaVendaAndamento set by informarTela and then closes the
 * dialog. The static formulario reference makes the dialog a singleton. Every close path goes
 * through fechar, which clears that reference so getInstancia builds a fresh dialog next time.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.OsEstado;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each close clears the static instance, so all state below lives only as long as one opening of
 * the dialog.
 */
public class FormPesquisaVendasAndamento extends JDialog {

  private static final Logger log = LoggerFactory.getLogger(FormPesquisaVendasAndamento.class);
  /**
   * Receives the selected sale in setarOrcamento; it stays null until informarTela is called.
   */
  private PesquisaVendaAndamento tela;
  private final VendaRepository repository;
  AnnotationResolver resolver = new AnnotationResolver(Venda.class);

  /**
   * Each "property:header" entry maps a Venda property to one column, in order, giving columns 0
   * to 5. The width settings in the constructor index these same positions, so adding or moving an
   * entry shifts which width each column gets.
   */
  final ObjectTableModel<Venda> tableModel = new ObjectTableModel<>(resolver,
    "id:<html>Código</html>,"
    + "nomeCliente:<html>Cliente</html>,"
    + "valorTotalProcessado:<html>Valor</html>,"
    + "observacao:<html>Observação</html>,"
    + "dtVenda:<html>Data</html>,"
    + "osNumero:<html>O.S</html>");

  List<Venda> produtos = new LinkedList<>();
  /**
   * Holds the instance that getInstancia returns; fechar sets it back to null, so a closed dialog
   * is never handed out again.
   */
  private static FormPesquisaVendasAndamento formulario; // Singleton
  private JDialog janela;

  public FormPesquisaVendasAndamento() {
    initComponents();
    setBackground(new Color(0, 0, 0, 0));
    repository = new VendaRepository();
    // The binding goes on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
    // whichever child has focus. It goes through fechar, not a bare dispose, so the singleton
    // reference is cleared too.
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    Action escapeAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        fechar();
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);
    StripedCellRenderer renderer = new StripedCellRenderer(18);
    tbRegistros.setDefaultRenderer(Object.class, renderer);
    // Replaces the empty placeholder model set in initComponents. The JTable rebuilds its columns
    // from the new model, so the widths below have to be set after this call.
    tbRegistros.setModel(tableModel);
    tbRegistros.setModel(tableModel);
    // The widths are set by column index and follow the order of the tableModel spec: 0 is the
    // code, 1 the client, and 5 the O.S number.
    tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(75);
    tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
    tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
    tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(250);
    tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(240);
    tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(60);
    tbRegistros.setRowHeight(40);
    tbRegistros.getTableHeader().setReorderingAllowed(false);

    // A new TableHeader is built for every header cell. Only the column that
    // PegaColunaTabela.pegar returns for "Código" is centered; the other headers keep
    // TableHeader's own alignment.
    tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        TableHeader h = new TableHeader(value + "");
        if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
          h.setHorizontalAlignment(JLabel.CENTER);
        }
        return h;
      }
    });

    ScrollUIUtil.aplicarScrollBarUI(scrollTable);

    // initComponents starts the checkbox checked. It is cleared here when the company setting is
    // off, and its state picks which repository query listar runs.
    if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvInformarModoDeliverIniciarVenda()) {
      txtDelivery.setSelected(false);
    }
  }

  /**
   * Every way of closing runs this method: Escape, the Sair button, the title-bar button and a
   * successful selection. Dropping formulario makes the next getInstancia call create and lay out
   * a new dialog.
   */
  private void fechar() {
    janela = null;
    formulario = null;
    dispose();
  }

  /**
   * The dialog is created on first use only. The focus request is queued on the event thread, so
   * it runs after the current event ends, which lets the caller show the dialog first.
   * txtPesquisaNome is static, so the static method can refer to it here.
   */
  public static FormPesquisaVendasAndamento getInstancia() { // Código do Singleton
    if (formulario == null) {
      formulario = new FormPesquisaVendasAndamento();
      SwingUtilities.invokeLater(txtPesquisaNome::requestFocus);
    }
    return formulario;
  }

  /**
   * Builds and nests the panels and wires the listeners; no data is loaded here. The table stays
   * empty until setarDados runs.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
  private void initComponents() {

    menuTable = new JPopupMenu();
    jMenuItem1 = new JMenuItem();
    jMenuItem2 = new JMenuItem();
    principal1 = new EPanelShadow();
    titulo1 = new PanelRound();
    jLabel7 = new JLabel();
    btFecharJanela = new JButton();
    centro1 = new JPanel();
    panelTabela = new EPanelShadow();
    scrollTable = new JScrollPane();
    tbRegistros = new JTable();
    jPanel5 = new JPanel();
    jLabel8 = new JLabel();
    panelNome3 = new EPanelShadow();
    txtPesquisaNome = new JTextField();
    txtDelivery = new JCheckBox();
    rodape = new PanelRound();
    btFechar = new BotaoLink();
    btLancar = new BotaoLink();
    btReimprimir = new BotaoLink();
    
    jMenuItem1.setFont(new Font("Tahoma", 0, 24));
    jMenuItem1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png")));
    jMenuItem1.setText("Imprimir orçamento");
    jMenuItem1.addActionListener(this::jMenuItem1ActionPerformed);
    menuTable.add(jMenuItem1);
    
    jMenuItem2.setFont(new Font("Tahoma", 0, 24));
    jMenuItem2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/finalizado.png")));
    jMenuItem2.setText("Finalizar Orçamento");
    jMenuItem2.addActionListener(this::jMenuItem2ActionPerformed);
    menuTable.add(jMenuItem2);
    
    // The window-close button does nothing, so the dialog can only be closed through fechar, which
    // resets the singleton.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    setTitle("BUSCA DE ORÇAMENTOS");
    setMinimumSize(new Dimension(930, 529));
    setUndecorated(true);
    setResizable(false);
    
    principal1.setBackground(new Color(204, 204, 204));
    principal1.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    principal1.setForeground(new Color(204, 204, 204));
    principal1.setLayout(new BorderLayout());
    
    titulo1.setBackground(new Color(255, 204, 0));
    titulo1.setPreferredSize(new Dimension(60, 60));
    titulo1.setRoundTopLeft(20);
    titulo1.setRoundTopRight(20);
    titulo1.setLayout(new BorderLayout());
    
    jLabel7.setFont(new Font("Segoe UI Semibold", 0, 24));
    jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel7.setText("PESQUISA DE ORÇAMENTOS/COTAÇÕES");
    titulo1.add(jLabel7, BorderLayout.CENTER);
    
    btFecharJanela.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
    btFecharJanela.setBorder(null);
    btFecharJanela.setBorderPainted(false);
    btFecharJanela.setContentAreaFilled(false);
    btFecharJanela.setFocusable(false);
    btFecharJanela.setPreferredSize(new Dimension(50, 50));
    btFecharJanela.addActionListener(this::btFecharJanelaActionPerformed);
    titulo1.add(btFecharJanela, BorderLayout.EAST);
    
    principal1.add(titulo1, BorderLayout.NORTH);
    
    centro1.setBackground(new Color(255, 255, 255));
    centro1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    centro1.setLayout(new BorderLayout());
    
    panelTabela.setBackground(new Color(237, 235, 235));
    panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panelTabela.setForeground(new Color(237, 235, 235));
    panelTabela.setLayout(new BorderLayout(10, 10));
    
    scrollTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    
    tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    tbRegistros.setFont(new Font("Tahoma", 0, 12));
    // This placeholder model has no columns; the constructor replaces it with tableModel.
    tbRegistros.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
    // The popup offers print and finalize, and both act on the currently selected row.
    tbRegistros.setComponentPopupMenu(menuTable);
    tbRegistros.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        tbRegistrosMouseClicked(evt);
      }
    });
    tbRegistros.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        tbRegistrosKeyPressed(evt);
      }
    });
    scrollTable.setViewportView(tbRegistros);
    
    panelTabela.add(scrollTable, BorderLayout.CENTER);
    
    centro1.add(panelTabela, BorderLayout.CENTER);
    
    jPanel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    jPanel5.setOpaque(false);
    jPanel5.setPreferredSize(new Dimension(80, 80));
    jPanel5.setLayout(new BorderLayout());
    
    jLabel8.setFont(new Font("Segoe UI Semibold", 0, 18));
    jLabel8.setForeground(new Color(102, 102, 102));
    jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel8.setText("   Descrição / Cliente / O.S / Observação");
    jPanel5.add(jLabel8, BorderLayout.NORTH);
    
    panelNome3.setBackground(new Color(255, 255, 204));
    panelNome3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panelNome3.setForeground(new Color(255, 255, 204));
    panelNome3.setLayout(new BorderLayout());
    
    txtPesquisaNome.setFont(new Font("Tahoma", 0, 17));
    txtPesquisaNome.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    txtPesquisaNome.setOpaque(false);
    txtPesquisaNome.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        txtPesquisaNomeKeyPressed(evt);
      }
    });
    panelNome3.add(txtPesquisaNome, BorderLayout.CENTER);
    
    jPanel5.add(panelNome3, BorderLayout.CENTER);
    
    txtDelivery.setBackground(new Color(255, 255, 255));
    txtDelivery.setFont(new Font("Segoe UI Semibold", 0, 14));
    txtDelivery.setForeground(new Color(0, 0, 0));
    txtDelivery.setSelected(true);
    txtDelivery.setText("Delivery");
    txtDelivery.setOpaque(false);
    jPanel5.add(txtDelivery, BorderLayout.LINE_END);
    
    centro1.add(jPanel5, BorderLayout.PAGE_START);
    
    principal1.add(centro1, BorderLayout.CENTER);
    
    rodape.setBackground(new Color(255, 255, 255));
    rodape.setPreferredSize(new Dimension(50, 50));
    rodape.setRoundBottomLeft(20);
    rodape.setRoundBottomRight(20);
    rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));
    
    btFechar.setBackground(new Color(204, 204, 204));
    btFechar.setForeground(new Color(131, 149, 167));
    btFechar.setText("Sair");
    btFechar.setPreferredSize(new Dimension(150, 40));
    btFechar.addActionListener(this::btFecharActionPerformed);
    rodape.add(btFechar);
    
    btLancar.setBackground(new Color(102, 204, 255));
    btLancar.setForeground(new Color(102, 102, 102));
    btLancar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x32/adicional.png")));
    btLancar.setText("Selecionar registro");
    btLancar.setPreferredSize(new Dimension(250, 40));
    btLancar.addActionListener(this::btLancarActionPerformed);
    rodape.add(btLancar);
    
    btReimprimir.setBackground(new Color(255, 204, 102));
    btReimprimir.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x32/cupom.png")));
    btReimprimir.setText("Reimprimir");
    btReimprimir.setPreferredSize(new Dimension(250, 40));
    btReimprimir.addActionListener(this::btReimprimirActionPerformed);
    rodape.add(btReimprimir);
    
    principal1.add(rodape, BorderLayout.SOUTH);
    
    getContentPane().add(principal1, BorderLayout.CENTER);
    
    // Matches the minimum size set above, so the fixed-size dialog opens at exactly that size.
    setBounds(0, 0, 930, 529);
  }// </editor-fold>                        

  private void jMenuItem1ActionPerformed(ActionEvent evt) {
    imprimir();
  }

  private void jMenuItem2ActionPerformed(ActionEvent evt) {
    finalizarOrcamento();
  }

  /**
   * A single click only selects a row; a double-click selects the row and confirms it as the
   * chosen quote.
   */
  private void tbRegistrosMouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      setarOrcamento();
    }
  }

  /**
   * The search runs only on Enter, not on every keystroke, so each search costs one repository
   * query.
   */
  private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      setarDados();
    }
  }

  private void btFecharActionPerformed(ActionEvent evt) {
    fechar();
  }

  /**
   * getSelectedRow returns -1 when no row is selected; in that case the click is ignored without
   * any notice.
   */
  private void btLancarActionPerformed(ActionEvent evt) {
    if (tbRegistros.getSelectedRow() != -1) {
      setarOrcamento();
    }
  }

  private void btReimprimirActionPerformed(ActionEvent evt) {
    imprimir();
  }

  /**
   * Enter confirms the row only when one is selected. setarDados selects row 0 after each search,
   * so Enter right after a search picks the first result.
   */
  private void tbRegistrosKeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER && tbRegistros.getSelectedRow() != -1) {
      setarOrcamento();
    }
  }

  private void btFecharJanelaActionPerformed(ActionEvent evt) {
    fechar();
  }

  /**
   * The query uses the trimmed search text, so "  ana " searches for "ana". If the query throws,
   * registros stays the empty LinkedList created above, a notice is shown and the table ends up
   * empty. The filter keeps every sale that is not a service order whatever its state; a service
   * order is kept only when its state is CONCLUIDA.
   */
  private List<Venda> listar() {
    List<Venda> registros = new LinkedList<>();
    try {
      if (txtDelivery.isSelected()) {
        registros = repository.vendasPendentesModoDelivery(txtPesquisaNome.getText().trim());
      } else {
        registros = repository.vendasPendentes(txtPesquisaNome.getText().trim());
      }
    } catch (Exception e) {
      log.error("Erro ao listar vendas pendentes", e);
      NotifyManager.aviso(formulario, "Erro ao listar vendas pendentes: " + e.getMessage());
    }
    // Remove ordens de serviço cujo estado não seja 'concluída'
    registros.removeIf(venda -> venda.isOrdemDeServico() && !OsEstado.CONCLUIDA.equals(venda.getOsEstado()));
    return registros;
  }

  /**
   * The table's rows are replaced by the new search result. Focus moves to the table and row 0 is
   * selected, so Enter or the select button can act right away without a click.
   */
  public void setarDados() {
    tableModel.setData(listar());
    tbRegistros.requestFocus();
    tbRegistros.getSelectionModel().clearSelection();
    tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
  }

  /**
   * isItemSelecionado returns true when the selection is empty, so the negated test means a row is
   * selected. The row's Venda goes to tela before the dialog closes. Any exception here, for
   * example when informarTela was never called, is only logged: no notice is shown and the dialog
   * stays open.
   */
  private void setarOrcamento() {
    try {
      if (!isItemSelecionado()) {
        Venda registro = tableModel.getValue(tbRegistros.getSelectedRow());
        tela.setarOrcamento(registro);
        fechar();
      } else {
        NotifyManager.aviso(formulario, "Selecione um registro por gentileza :)");
      }
    } catch (Exception e) {
      log.error("Erro ao setar orçamento", e);
    }
  }

  /**
   * Both guards test the same selection-model emptiness; printing goes ahead only when a row is
   * selected. The row's sale is shown through VendaImprimirCupomPDV.visualizarBobina. Errors are
   * logged and also shown to the user, unlike in setarOrcamento.
   */
  private void imprimir() {
    if (!isRegistroSelecionado()) {
      try {
        if (!isItemSelecionado()) {
          Venda registro = tableModel.getValue(tbRegistros.getSelectedRow());
          if (registro != null) {
            VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
            impressora.visualizarBobina(registro);
          } else {
            NotifyManager.aviso(formulario, "Orçamento não localizado para impressão [ Não encontrado no banco ]");
          }
        } else {
          NotifyManager.aviso(formulario, "SELECIONE UM REGISTRO");
        }
      } catch (Exception e) {
        log.error("Erro ao imprimir orçamento", e);
        NotifyManager.aviso(formulario, "Erro ao imprimir orçamento: " + e.getMessage());
      }
    } else {
      NotifyManager.aviso(formulario, "Selecione algum registro por gentileza :)");
    }
  }

  /**
   * Returns true when nothing is selected, despite its name; callers negate it to mean "a row is
   * selected".
   */
  private boolean isRegistroSelecionado() {
    ListSelectionModel selecao = tbRegistros.getSelectionModel();
    return selecao.isSelectionEmpty();
  }

  /**
   * The busy window is shown, and the row index and its Venda are read on the event thread before
   * the worker starts, so later selection changes do not affect which sale is deleted.
   */
  private void finalizarOrcamento() {
    FormRotina rotina = FormRotina.getInstancia();

    if (!isRegistroSelecionado()) {
      rotina.setVisible(true);

      int vwSelected = tbRegistros.getSelectedRow();

      Venda registro = tableModel.getValue(vwSelected);

      // The repository delete runs on a SwingWorker thread, so the dialog keeps painting while it
      // runs; the table, the busy window and the notices are touched on the event thread.
      SwingWorker worker = new SwingWorker<Void, Void>() {
        @Override
        protected Void doInBackground() throws Exception {
          if (registro != null) {
            // The row's removal from the model is queued before the repository delete, and the
            // table is refreshed only after that delete returns.
            SwingUtilities.invokeLater(() -> tableModel.remove(registro));
            repository.excluir(registro);
            SwingUtilities.invokeLater(() -> {
              tableModel.fireTableDataChanged();
              rotina.setVisible(false);
              NotifyManager.sucesso(getInstancia(), "Orçamento finalizado com sucesso..");
            });
          } else {
            SwingUtilities.invokeLater(() -> {
              rotina.fechar();
              NotifyManager.aviso(getInstancia(), "Registro não localizado para finalização de orçamento ");
            });
          }

          return null;
        }
      };
      worker.execute();
    } else {
      // When nothing is selected, the busy window obtained above was never shown; it is closed and
      // the user is warned.
      rotina.fechar();
      NotifyManager.aviso(formulario, "Selecione algum registro por gentileza :)");
    }
  }

    /**
     * Must be called before the user confirms a row, since setarOrcamento passes the chosen sale
     * to this target.
     */
    public void informarTela(PesquisaVendaAndamento tela) {
    this.tela = tela;
  }
  
  
  // Variables declaration - do not modify                     
  private BotaoLink btFechar;
  private JButton btFecharJanela;
  private BotaoLink btLancar;
  private BotaoLink btReimprimir;
  private JPanel centro1;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JMenuItem jMenuItem1;
  private JMenuItem jMenuItem2;
  private JPanel jPanel5;
  private JPopupMenu menuTable;
  private EPanelShadow panelNome3;
  private EPanelShadow panelTabela;
  private EPanelShadow principal1;
  private PanelRound rodape;
  private JScrollPane scrollTable;
  private JTable tbRegistros;
  private PanelRound titulo1;
  /**
   * Public so other code can read or set the delivery filter that listar checks.
   */
  public JCheckBox txtDelivery;
  /**
   * Static, so it is shared by every instance; each new dialog's initComponents assigns a new
   * field, and getInstancia focuses whichever field was assigned last.
   */
  public static JTextField txtPesquisaNome;
  // End of variables declaration                   

  private boolean isItemSelecionado() {
    ListSelectionModel selecao = tbRegistros.getSelectionModel();
    return selecao.isSelectionEmpty();
  }
}
