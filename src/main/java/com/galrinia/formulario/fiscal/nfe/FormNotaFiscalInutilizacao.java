/*
 * Lists recorded number-range invalidations of fiscal notes, loaded from
 * NotaFiscalInutilizacaoRepository through a filter built from the justification text box. The
 * constructor builds the Swing layout, sets renderers and column widths on a static
 * ObjectTableModel, and runs a first query. Pressing Enter in the text box runs the query again.
 * One instance is kept in a static field and handed out by getInstancia. The Escape key clears
 * that field and disposes the dialog, so the next call builds a new one. The repository and the
 * table are static as well, so each construction replaces them for all code that reads them.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.galrinia.modelo.NotaFiscalInutilizacao;
import com.galrinia.repositorio.NotaFiscalInutilizacaoRepository;
import com.galrinia.repositorio.filtro.NotaFiscalInutilizacaoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRenderer;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDateTime;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class FormNotaFiscalInutilizacao extends javax.swing.JDialog {

  /**
   * Static, so each constructor call replaces it, and filtrar always queries through the instance
   * created most recently.
   */
  private static NotaFiscalInutilizacaoRepository repository;
  private static AnnotationResolver resolverNotaFiscal = new AnnotationResolver(NotaFiscalInutilizacao.class);
  /**
   * Each comma-separated entry maps a property path to a column header, and dotted paths such as
   * usuario.username reach into the related object. The order of the entries fixes the column
   * indexes 0 to 7 that the constructor uses for widths.
   */
  private static final ObjectTableModel<NotaFiscalInutilizacao> tableModel = new ObjectTableModel<>(resolverNotaFiscal,
          "id:ID,"
          + "dataCriacao:Data,"
          + "usuario.username:Usuário,"          
          + "numeroInicial:Número inicial,"  
          + "numeroFinal:Número final,"                              
          + "justificativa:Justificatica,"
          + "codigoRetorno:Cód. retorno,"
          + "motivoRetorno:Motivo retorno");

  private JDialog janela;
  /**
   * Holds the single dialog returned by getInstancia. Only the Escape action and fecharForm set it
   * back to null.
   */
  private static FormNotaFiscalInutilizacao formNotaFiscalInutilizacao;
  // Declaration of variables
  private javax.swing.JInternalFrame jInternalFrame1;

  private javax.swing.JLabel jLabel1;
  private javax.swing.JPanel jPanel1;

  private javax.swing.JScrollPane jScrollPane3;
  private javax.swing.JPanel painelNotasFiscaisEletronicas;
  /**
   * Public and static, and initComponents assigns a new JTable to it on every construction.
   */
  public static javax.swing.JTable tbNotaFiscal;
  private javax.swing.JTextField txtFiltroNomeFantasia;
  // End of variables declaration//GEN-END:variables

  public FormNotaFiscalInutilizacao() {
    initComponents();
    repository = new NotaFiscalInutilizacaoRepository();
    setIconImage(new IconeSistema().iconeDoSistema());
    tbNotaFiscal.setRowHeight(20);
    // With auto-resize off, the preferred widths below are kept as set. They total
    // 50+150+100+100+100+300+100+400 = 1300 px, which is wider than the 890 px panel, so the
    // scroll pane shows a horizontal bar.
    tbNotaFiscal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    TableCellRenderer renderer = new MyCellRenderer();
    TableCellRenderer localDateTimerRenderer = new LocalDateTimeCellRenderer();
    tbNotaFiscal.setDefaultRenderer(Long.class, renderer);
    tbNotaFiscal.setDefaultRenderer(Object.class, renderer);
    tbNotaFiscal.setDefaultRenderer(LocalDateTime.class, localDateTimerRenderer);
    tableModel.setColEditable(0, true);
    // The model must be installed before the getColumn calls. The designer model from
    // initComponents has no columns, so getColumn(7) would throw ArrayIndexOutOfBoundsException.
    tbNotaFiscal.setModel(tableModel);
    tbNotaFiscal.getColumnModel().getColumn(0).setPreferredWidth(50);
    tbNotaFiscal.getColumnModel().getColumn(1).setPreferredWidth(150);
    tbNotaFiscal.getColumnModel().getColumn(2).setPreferredWidth(100);
    tbNotaFiscal.getColumnModel().getColumn(3).setPreferredWidth(100);
    tbNotaFiscal.getColumnModel().getColumn(4).setPreferredWidth(100);
    tbNotaFiscal.getColumnModel().getColumn(5).setPreferredWidth(300);
    tbNotaFiscal.getColumnModel().getColumn(6).setPreferredWidth(100);
    tbNotaFiscal.getColumnModel().getColumn(7).setPreferredWidth(400);
    tbNotaFiscal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The first load runs while the text box is still empty, so the filter carries an empty
    // justification.
    filtrar();
    // The binding is made on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape fires whichever
    // child has focus. The dialog is undecorated and has no close button, so this is the only way
    // shown to close it.
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    Action escapeAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The static instance is cleared before dispose, so a later getInstancia builds a new
        // dialog instead of returning the disposed one.
        janela = null;
        formNotaFiscalInutilizacao = null;
        dispose();
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);
  }
  
  public static FormNotaFiscalInutilizacao getInstancia() {
    if (formNotaFiscalInutilizacao == null) {
      formNotaFiscalInutilizacao = new FormNotaFiscalInutilizacao();
    }
    return formNotaFiscalInutilizacao;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {
    jInternalFrame1 = new javax.swing.JInternalFrame();
    painelNotasFiscaisEletronicas = new javax.swing.JPanel();
    jScrollPane3 = new javax.swing.JScrollPane();
    tbNotaFiscal = new javax.swing.JTable();
    jPanel1 = new javax.swing.JPanel();
    txtFiltroNomeFantasia = new javax.swing.JTextField();
    jLabel1 = new javax.swing.JLabel();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("GESTÃO DE DOCUMENTOS FISCAIS - NFC-e, NF-e");
    setUndecorated(true);
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosed(java.awt.event.WindowEvent evt) {
        formWindowClosed(evt);
      }
    });

    jInternalFrame1.setTitle("Numeração de notas fiscais inutilizadas");
    // If the icon resource is missing, getResource returns null, and the ImageIcon constructor
    // throws a NullPointerException while the form is being built.
    jInternalFrame1.setFrameIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNFCe.png"))); // NOI18N
    jInternalFrame1.setVisible(true);
    jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    painelNotasFiscaisEletronicas.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    painelNotasFiscaisEletronicas.setLayout(new java.awt.BorderLayout());

    tbNotaFiscal.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {

      },
      new String [] {

      }
    ));
    jScrollPane3.setViewportView(tbNotaFiscal);

    painelNotasFiscaisEletronicas.add(jScrollPane3, java.awt.BorderLayout.CENTER);

    // The filter panel takes y 0 to 40 at the top, and the table panel fills y 40 to 570 under it
    // at the same 890 px width.
    jInternalFrame1.getContentPane().add(painelNotasFiscaisEletronicas, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 890, 530));

    jPanel1.setLayout(new java.awt.BorderLayout());

    txtFiltroNomeFantasia.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        txtFiltroNomeFantasiaKeyPressed(evt);
      }
    });
    jPanel1.add(txtFiltroNomeFantasia, java.awt.BorderLayout.CENTER);

    jLabel1.setText("Justificativa");
    jPanel1.add(jLabel1, java.awt.BorderLayout.PAGE_START);

    jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 890, 40));

    getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

    setSize(new java.awt.Dimension(898, 601));
    setLocationRelativeTo(null);
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Does nothing, so closing the window by this path leaves the static instance set.
   */
  private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
  }//GEN-LAST:event_formWindowClosed

  private void txtFiltroNomeFantasiaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroNomeFantasiaKeyPressed
    // Only Enter starts a query; typing alone does not refresh the table.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      filtrar();
    }
  }//GEN-LAST:event_txtFiltroNomeFantasiaKeyPressed

  /**
   * Returns true when no row is selected.
   */
  private boolean nfeSelecionada() {
    ListSelectionModel selecao = tbNotaFiscal.getSelectionModel();
    return selecao.isSelectionEmpty();
  }
  
  private NotaFiscalInutilizacaoFiltro getFiltro() {
    NotaFiscalInutilizacaoFiltro filtro = new NotaFiscalInutilizacaoFiltro();
    // The whole text of the box, even when blank, becomes the justification criterion.
    filtro.setJustificatica(txtFiltroNomeFantasia.getText());
    return filtro;
  }  
  
  private void filtrar() {
    // Replaces the model's rows with the repository result for the current filter text.
    tableModel.setData(repository.filtrados(getFiltro()));
    tbNotaFiscal.setModel(tableModel);
  }  

  /**
   * Queries again with whatever text is in the box; the box itself is not emptied.
   */
  private void limparFiltro() {
    filtrar();
  }
  
  /**
   * Performs the same teardown as the Escape action.
   */
  private void fecharForm() {
    janela = null;
    formNotaFiscalInutilizacao = null;
    dispose();
  }  
}
