/*
 * Lets the user search cities by name and hand the chosen one to the MDF-e emission form as the
 * loading city. Pressing Enter in the search field runs setarDados, which queries CidadeRepository
 * with a name filter, fills the table and selects the first row. A double click, Enter on a
 * selected row, or the Confirmar button calls setaCidade, which passes that row's Cidade to
 * FormMdfeEmissao.getInstancia() and disposes the dialog. One shared instance lives in a static
 * field reached through getInstancia, and both setaCidade and fechar clear it so the next call
 * builds a new dialog.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaMunicipioCarregamentoMDFe extends javax.swing.JDialog {

  AnnotationResolver resolver = new AnnotationResolver(Cidade.class);

  /**
   * Each entry maps a Cidade property path to a column header, and their order fixes column
   * indexes 0 to 3, which the constructor uses to set widths; "estado.sigla" reads the state's
   * abbreviation through the nested object.
   */
  final ObjectTableModel<Cidade> tableModel = new ObjectTableModel(resolver,
          "id:ID," +
                  "nome:Nome," +
                  "codigo:codigo," +
                  "estado.sigla:UF");
  List<Cidade> registros = new LinkedList<Cidade>();
  /**
   * Holds the shared dialog; while it is null, the next getInstancia call creates a new one.
   */
  private static FormPesquisaMunicipioCarregamentoMDFe formPesquisaMunicipioCarregamentoMDFe;
  private JDialog janela;

  /**
   * Creates new form FormPesquisaMunicipioCarregamentoMDFe
   */
  public FormPesquisaMunicipioCarregamentoMDFe() {
    initComponents();
    this.setIconImage(new IconeSistema().iconeDoSistema());
    // Escape is bound with WHEN_IN_FOCUSED_WINDOW so it works whichever child has focus, and it
    // goes through fechar so the static instance is cleared as well as the window disposed.
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

    Action escapeAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        fechar();
      }
    };

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", escapeAction);

    KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

    // F5 returns to the search field and selects its text, so typing replaces the previous query
    // instead of appending to it.
    Action f5Action = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        txtPesquisaNome.grabFocus();
        txtPesquisaNome.selectAll();
      }
    };

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
    getRootPane().getActionMap().put("F5", f5Action);

    // With auto-resize off the preferred widths below are kept as set; they add up to
    // 100+250+150+200 = 700 pixels, inside the 752-pixel scroll pane.
    tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    tbRegistros.setRowHeight(25);

    TableCellRenderer renderer = new MyCellRendererLetraGrande();
    TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

    tbRegistros.setDefaultRenderer(Long.class, renderer);
    tbRegistros.setDefaultRenderer(Integer.class, renderer);
    tbRegistros.setDefaultRenderer(Object.class, renderer);
    tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
    // The model has to be set before the getColumn calls below, because the placeholder model from
    // initComponents has no column names and so no columns, and getColumn(0) would throw.
    tbRegistros.setModel(tableModel);
    tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
    tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
    tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
    tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);

  }

  /**
   * Creates the dialog only on first use or after it was cleared; the focus request is queued with
   * invokeLater so it runs after the current event, and it is queued only when a new dialog is
   * built.
   */
  public static FormPesquisaMunicipioCarregamentoMDFe getInstancia() {
    if (formPesquisaMunicipioCarregamentoMDFe == null) {

      formPesquisaMunicipioCarregamentoMDFe = new FormPesquisaMunicipioCarregamentoMDFe();
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          txtPesquisaNome.requestFocus();
        }
      });

    }
    return formPesquisaMunicipioCarregamentoMDFe;
  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this
   * code. The content of this method is always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jInternalFrame1 = new javax.swing.JInternalFrame();
    jScrollPane1 = new javax.swing.JScrollPane();
    tbRegistros = new javax.swing.JTable();
    jPanel1 = new javax.swing.JPanel();
    txtPesquisaNome = new javax.swing.JTextField();
    jLabel2 = new javax.swing.JLabel();
    jPanel2 = new javax.swing.JPanel();
    jButton2 = new javax.swing.JButton();

    // Together with the undecorated frame, the window has no title-bar close, so it closes only
    // through Escape, fechar or a confirmed selection.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    setUndecorated(true);
    setResizable(false);
    getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    jInternalFrame1.setTitle("Cidade");
    jInternalFrame1.setToolTipText("");
    jInternalFrame1.setVisible(true);
    jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
    tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
            },
            new String[]{

            }
    ));
    tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        tbRegistrosMouseClicked(evt);
      }
    });
    tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        tbRegistrosKeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(tbRegistros);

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

    jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
    jLabel2.setText("Nome da cidade");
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
  }// </editor-fold>//GEN-END:initComponents

  private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
    // A double click on any row goes to setaCidade, which checks itself whether a row is selected.
    if (evt.getClickCount() == 2) {
      setaCidade();
    }
  }//GEN-LAST:event_tbRegistrosMouseClicked

  private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      // getSelectedRow returns -1 when nothing is selected, for example after a search with no
      // results, and then Enter does nothing.
      if (tbRegistros.getSelectedRow() != -1) {
        setaCidade();
      }
    } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
      txtPesquisaNome.grabFocus();
    }
  }//GEN-LAST:event_tbRegistrosKeyPressed

  private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      // The query runs only when Enter is pressed, not while typing.
      setarDados();
    }
  }//GEN-LAST:event_txtPesquisaNomeKeyPressed

  private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
    if (tbRegistros.getSelectedRow() != -1) {
      setaCidade();
    }
  }//GEN-LAST:event_jButton2ActionPerformed

  private List<Cidade> listar() {

    CidadeRepository repository = new CidadeRepository();

    List<Cidade> cidades = new ArrayList<Cidade>();

    CidadeFiltro filtro = new CidadeFiltro();

    // Only the typed name goes into the filter; whatever the repository returns becomes the
    // table's full contents.
    filtro.setNome(txtPesquisaNome.getText());

    cidades = repository.filtrados(filtro);

    return cidades;

  }

  public void setarDados() {

    tableModel.setData(listar());

    // Focus moves to the table so a second Enter confirms the highlighted row; the old selection
    // is cleared first, so on an empty result nothing stays selected and confirming does nothing.
    tbRegistros.requestFocus();
    tbRegistros.getSelectionModel().clearSelection();
    if (tableModel.getRowCount() > 0) {
      tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton jButton2;
  private javax.swing.JInternalFrame jInternalFrame1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JTable tbRegistros;
  /**
   * Static so the Runnable queued in the static getInstancia can reach it; it holds the field of
   * whichever dialog was built last.
   */
  public static javax.swing.JTextField txtPesquisaNome;
  // End of variables declaration//GEN-END:variables

  public JTable getTbCidades() {
    return tbRegistros;
  }

  public void setTbCidades(JTable tbCidades) {
    this.tbRegistros = tbCidades;
  }

  /**
   * Sends the selected city to the emission form and closes this dialog; errors are logged and the
   * dialog stays open.
   */
  private void setaCidade() {
    try {

      int vwSelected = tbRegistros.getSelectedRow();

      if (vwSelected > -1) {
        // The selected row index of the table is used directly as the index into the model's data.
        Cidade objeto = tableModel.getValue(vwSelected);
        FormMdfeEmissao.getInstancia().setarDadosDoCidadeCarregamento(objeto);
        this.janela = null;
        // Clearing the static instance after a successful hand-off makes the next getInstancia
        // build a new, empty dialog.
        this.formPesquisaMunicipioCarregamentoMDFe = null;
      }
      // Dispose runs even when no row is selected, but then the static instance is kept and is
      // reused by the next getInstancia.
      this.dispose();

    } catch (Exception e) {
      // On any exception, such as a failure inside the emission form, the error is recorded by
      // ErroERPUtil and focus returns to the search field so the user can try again.
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
      txtPesquisaNome.grabFocus();
    }
  }

  /**
   * Used by the Escape key; clears the shared instance before disposing so a reopened search
   * starts from scratch.
   */
  public void fechar() {
    this.janela = null;
    this.formPesquisaMunicipioCarregamentoMDFe = null;
    this.dispose();
  }
}
