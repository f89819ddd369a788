/*
 * Shows the correction letters (CC-e) of one outgoing electronic invoice, whose id is read from
 * FormNotaFiscalSaida.ID_NOTA_FISCAL. The invoice is loaded with its header and letters through
 * NotaFiscalRepository, and its letters fill an ObjectTableModel. Buttons and a popup item act on
 * the one selected row: they view the letter from its Base64 XML, write a PDF into a directory the
 * user picks, or export its XML. A static field holds the instance handed out by getInstancia.
 * Escape disposes the dialog, and the windowClosed handler then refreshes the invoice list in
 * FormNotaFiscalSaida and clears that field, so the next call starts fresh.
 */
package com.galrinia.formulario.fiscal.nfe;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.helpers.nfe.ExportaXMLCCe;
import com.galrinia.helpers.nfe.GravarPDFCCe;
import com.galrinia.helpers.nfe.GravarXMLCCe;
import com.galrinia.helpers.nfe.NotaFiscalVisualizarDACCeSefaz;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalCartaCorrecao;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.IconeStatusNFeCellRender;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRenderer;
import com.galrinia.util.cellrenderer.MoedaCellRender;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class FormNotaFiscalSaidaCCe extends javax.swing.JDialog {

  private GravarXMLCCe gravarXMLCCe;
  private GravarPDFCCe gravarPDFCCe;
  private CapturarDiretorio capturarDiretorio;
  private NotaFiscalRepository repository;
  public static String CORRECAO_CCe_NFe;
  private AnnotationResolver resolverNotaFiscal = new AnnotationResolver(NotaFiscalCartaCorrecao.class);
  /**
   * Each entry maps a property path to a header. notaFiscal.cabecalho.nNF reaches the invoice
   * number through the letter's parent invoice and its header. The five entries set the column
   * indexes 0 to 4 that the width calls use.
   */
  final ObjectTableModel<NotaFiscalCartaCorrecao> tableModel = new ObjectTableModel<>(resolverNotaFiscal,
          "id:ID,"
          + "justificativa:Justificativa,"
          + "notaFiscal.cabecalho.nNF:NÚMERO NF-e,"
          + "retorno:Retorno,"
          + "dataCriacao:DATA_CRIACAO");
  private JDialog janela;
  /**
   * Holds the instance returned by getInstancia. The Escape action and fechar set it back to null.
   */
  private static FormNotaFiscalSaidaCCe formNotaFiscalSaidaCCe;
  // Declaration of variables
  private javax.swing.JButton jButton2;
  private javax.swing.JButton jButton3;
  private javax.swing.JButton jButton8;
  private javax.swing.JInternalFrame jInternalFrame1;
  private javax.swing.JMenuItem jMenuItem1;
  private javax.swing.JPanel jPanel7;
  private javax.swing.JPopupMenu jPopupMenu1;
  private javax.swing.JScrollPane jScrollPane3;
  private javax.swing.JPanel painelNotasFiscaisEletronicas;
  private javax.swing.JTable tbNotaFiscal;
  // End of variables declaration//GEN-END:variables

  public FormNotaFiscalSaidaCCe() {
    // The helpers and the repository are created before anything else, because exibirCCes at the
    // end of the constructor needs the repository.
    this.gravarPDFCCe                   = new GravarPDFCCe();
    this.gravarXMLCCe                   = new GravarXMLCCe();
    this.capturarDiretorio              = new CapturarDiretorio();
    this.repository                     = new NotaFiscalRepository();    
    initComponents();
    setIconImage(new IconeSistema().iconeDoSistema());
    tbNotaFiscal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    TableCellRenderer renderer          = new MyCellRenderer();
    TableCellRenderer dataRenderer      = new LocalDateTimeCellRenderer();
    TableCellRenderer moedaRenderer     = new MoedaCellRender();
    TableCellRenderer statusRenderer    = new IconeStatusNFeCellRender();
    tbNotaFiscal.setDefaultRenderer(Long.class, renderer);
    tbNotaFiscal.setDefaultRenderer(Object.class, renderer);
    tbNotaFiscal.setDefaultRenderer(LocalDateTime.class, dataRenderer);
    tbNotaFiscal.setDefaultRenderer(BigDecimal.class, moedaRenderer);
    tbNotaFiscal.setDefaultRenderer(EStatusNotaFiscal.class, statusRenderer);
    // Column 0 (id) is not editable.
    tableModel.setColEditable(0, false);
    // The model must be installed before the getColumn calls below. The designer model has no
    // columns, so getColumn(4) would throw.
    tbNotaFiscal.setModel(tableModel);
    tbNotaFiscal.getColumnModel().getColumn(0).setPreferredWidth(100);
    tbNotaFiscal.getColumnModel().getColumn(1).setPreferredWidth(250);
    tbNotaFiscal.getColumnModel().getColumn(2).setPreferredWidth(100);
    tbNotaFiscal.getColumnModel().getColumn(3).setPreferredWidth(250);
    tbNotaFiscal.getColumnModel().getColumn(4).setPreferredWidth(150);
    tbNotaFiscal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Rows are loaded only here and when exibirCCes is called again. An existing instance returned
    // by getInstancia keeps the letters of the invoice id that was current when it was built.
    exibirCCes();
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    // Disposing an undecorated dialog fires windowClosed, so after this action fechar also runs
    // and refreshes the invoice list.
    Action escapeAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        janela = null;
        formNotaFiscalSaidaCCe = null;
        dispose();
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);
  }
  
  public static FormNotaFiscalSaidaCCe getInstancia() {
    if (formNotaFiscalSaidaCCe == null) {
      formNotaFiscalSaidaCCe = new FormNotaFiscalSaidaCCe();
    }
    return formNotaFiscalSaidaCCe;
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {
    jPopupMenu1 = new javax.swing.JPopupMenu();
    jMenuItem1 = new javax.swing.JMenuItem();
    jInternalFrame1 = new javax.swing.JInternalFrame();
    painelNotasFiscaisEletronicas = new javax.swing.JPanel();
    jScrollPane3 = new javax.swing.JScrollPane();
    tbNotaFiscal = new javax.swing.JTable();
    jPanel7 = new javax.swing.JPanel();
    jButton8 = new javax.swing.JButton();
    jButton2 = new javax.swing.JButton();
    jButton3 = new javax.swing.JButton();

    jMenuItem1.setText("Visualizar Nota Fiscal Eletrônica");
    jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenuItem1ActionPerformed(evt);
      }
    });
    jPopupMenu1.add(jMenuItem1);

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("CARTAS DE CORREÇÃO DA NOTA FISCAL ELETRÔNICA");
    setUndecorated(true);
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosed(java.awt.event.WindowEvent evt) {
        formWindowClosed(evt);
      }
    });
    getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    jInternalFrame1.setTitle("Cartas de correções");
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
    // Right-clicking the table offers the same view action as the print button.
    tbNotaFiscal.setComponentPopupMenu(jPopupMenu1);
    jScrollPane3.setViewportView(tbNotaFiscal);

    painelNotasFiscaisEletronicas.add(jScrollPane3, java.awt.BorderLayout.CENTER);

    jInternalFrame1.getContentPane().add(painelNotasFiscaisEletronicas, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 890, 120));

    jPanel7.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
    jPanel7.setLayout(new java.awt.GridLayout(1, 3));

    jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btAtualMenu.gif"))); // NOI18N
    jButton8.setText("Imprimir Carta de correção da CC-e");
    jButton8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    jButton8.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton8ActionPerformed(evt);
      }
    });
    jPanel7.add(jButton8);

    jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btPdf.gif"))); // NOI18N
    jButton2.setText("Exportar PDF da CC-e selecionada");
    jButton2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton2ActionPerformed(evt);
      }
    });
    jPanel7.add(jButton2);

    jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btPdvLeituraXPq.gif"))); // NOI18N
    jButton3.setText("Exportar XML da CC-e selecionada");
    jButton3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton3ActionPerformed(evt);
      }
    });
    jPanel7.add(jButton3);

    jInternalFrame1.getContentPane().add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 890, 30));

    // -1 width and height let the internal frame take its preferred size inside the absolute
    // layout.
    getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

    setSize(new java.awt.Dimension(899, 183));
    setLocationRelativeTo(null);
  }// </editor-fold>//GEN-END:initComponents

  private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
    visualizarCCe();
  }//GEN-LAST:event_jMenuItem1ActionPerformed

  private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
    // Runs after any dispose, including the one from the Escape action, so the invoice list is
    // refreshed however the dialog closes.
    fechar();
  }//GEN-LAST:event_formWindowClosed

  private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
    visualizarCCe();
  }//GEN-LAST:event_jButton8ActionPerformed

  private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
    exportarPDF();
  }//GEN-LAST:event_jButton2ActionPerformed

  private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
    exportarXML();
  }//GEN-LAST:event_jButton3ActionPerformed

  /**
   * Returns true when no row is selected, so callers proceed only when it is false.
   */
  private boolean nfeSelecionada() {
    ListSelectionModel selecao = tbNotaFiscal.getSelectionModel();
    return selecao.isSelectionEmpty();
  }

  /**
   * Without a selection, it shows an error message instead of opening anything.
   */
  private void abrirCCeSelecionada() {
    if (!cceSelecionada()) {
      NotaFiscalCartaCorrecao selecionada = tableModel.getValue(tbNotaFiscal.getSelectedRow());
      // The letter's stored Base64 XML is handed to the DACCe viewer; no file is read here.
      NotaFiscalVisualizarDACCeSefaz.ImprimeCartaDeCorreca(selecionada.getXmlBase64());
    } else {
      // Always-on-top is turned off so the message box is not covered by the dialog. It is then
      // set back to true whatever its earlier value.
      getInstancia().setAlwaysOnTop(false);
        MensagemUtil.mensagemGrande("<html><h1>Selecione um registro para detalhar!</h1></html>", "Tabela sem seleção", JOptionPane.ERROR_MESSAGE);
      getInstancia().setAlwaysOnTop(true);  
    }
  }
  
  /**
   * Returns the same value as nfeSelecionada: true when the table has no selection.
   */
  private boolean cceSelecionada() {
    ListSelectionModel selecao = tbNotaFiscal.getSelectionModel();
    return selecao.isSelectionEmpty();
  }  
  
    private void visualizarCCe() {
        abrirCCeSelecionada();
    }
    
  public void exibirCCes() {
      // Loads the invoice by the id currently held in FormNotaFiscalSaida.ID_NOTA_FISCAL. The
      // letters table then shows that invoice's list of correction letters.
      final NotaFiscal nfe = repository.peloIdComCabecalhoECCe(FormNotaFiscalSaida.ID_NOTA_FISCAL);
    tableModel.setData(nfe.getCartasCorrecao());
  }
  
  private void fechar() {
      // Does not call dispose, because it runs from windowClosed after the dialog is already
      // disposed; it only refreshes the parent list and clears references.
      FormNotaFiscalSaida.getInstancia().exibirNFes();
      janela = null;
      formNotaFiscalSaidaCCe = null;
  }
  
  private void exportarPDF() {
    // nothing to export without a selected row
    if (nfeSelecionada()) {
      return;
    }
    // If the directory comes back null, nothing is written and no message is shown.
    final String diretorio = capturarDiretorio.capturar();
    if (diretorio != null) {
      // The selected row index is used directly as the model index; no sorter is installed on this
      // table.
      int vwSelected = tbNotaFiscal.getSelectedRow();
      NotaFiscalCartaCorrecao cce = tableModel.getValue(vwSelected);
      gravarPDFCCe.exportarCCe(cce, diretorio);
    }
  }
  
  private void exportarXML() {
    // With no selection it returns quietly, unlike viewing, which shows an error. Unlike
    // exportarPDF, no directory is asked for here; the letter goes straight to ExportaXMLCCe.
    if (!nfeSelecionada()) {
      int vwSelected = tbNotaFiscal.getSelectedRow();
      NotaFiscalCartaCorrecao cce = tableModel.getValue(vwSelected);
      ExportaXMLCCe.exportar(cce);
    }
  }    
}
