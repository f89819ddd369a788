/*
 * A modal, undecorated dialog for searching and picking a city while a sale customer is
 * registered. Pressing Enter in the name field runs setarDados, which asks CidadeRepository for
 * cities matching a CidadeFiltro and loads them into the table. A double click or Enter on a row
 * runs setaCidade, which reloads that city by its id and writes it into FormCadastraClienteVenda.
 * getInstancia shares one static dialog, which is cleared only after a city has been picked.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRendererLetraPequena;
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
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaCidadeClienteVendaPreVenda extends javax.swing.JDialog {

 AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
 /**
  * Each "path:HEADER" pair binds a Cidade property to a column, and dotted paths such as
  * estado.pais.nome follow nested objects; column 0 holds the id that setaCidade reads back.
  */
 final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<Cidade>(resolver, "id:ID,estado.sigla:UF,codigo:COD_IBGE,nome:NOME,estado.pais.nome:PAIS");
 List<Cidade> cidades = new LinkedList<Cidade>();
 private javax.swing.JTextField campoDados;

 public FormPesquisaCidadeClienteVendaPreVenda(java.awt.Frame parent, boolean modal) {
  super(parent, modal);
  initComponents();
  setIconImage(new IconeSistema().iconeDoSistema());

  // Bound at WHEN_IN_FOCUSED_WINDOW so Escape works whichever component has focus; it only
  // disposes, leaving the static instance set, so getInstancia later returns this same dialog with
  // its last results.
  KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
  Action escapeAction = new AbstractAction() {
   public void actionPerformed(ActionEvent e) {
    dispose();
   }
  };
  this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
  this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

  // With auto resize off, the preferred widths set below are kept as given: 100+75+100+320+100 =
  // 695 px, wider than the 521 px dialog, so the table scrolls sideways.
  tbCidades.setAutoResizeMode(tbCidades.AUTO_RESIZE_OFF);

  TableCellRenderer renderer = new MyCellRendererLetraPequena();

  // JTable picks a default renderer by column class, so registering the same renderer for these
  // classes and Object gives every column the small-font look.
  tbCidades.setDefaultRenderer(Long.class, renderer);
  tbCidades.setDefaultRenderer(Integer.class, renderer);
  tbCidades.setDefaultRenderer(Object.class, renderer);
  tbCidades.setDefaultRenderer(BigDecimal.class, renderer);

  // Set before the widths because a new model rebuilds the column model, which would discard
  // widths set earlier.
  tbCidades.setModel(tableModel);

  tbCidades.getColumnModel().getColumn(0).setPreferredWidth(100);
  tbCidades.getColumnModel().getColumn(1).setPreferredWidth(75);
  tbCidades.getColumnModel().getColumn(2).setPreferredWidth(100);
  tbCidades.getColumnModel().getColumn(3).setPreferredWidth(320);
  tbCidades.getColumnModel().getColumn(4).setPreferredWidth(100);
  tbCidades.changeSelection(tbCidades.getRowCount() - 1, 0, false, false);

  tbCidades.grabFocus();

 }
 private static FormPesquisaCidadeClienteVendaPreVenda formPesquisaCidadeClienteVendaPreVenda;

 /**
  * Built lazily as a modal dialog with no parent; the focus request is queued with invokeLater so
  * it runs after the current event, and it only happens when a new instance is created.
  */
 public static FormPesquisaCidadeClienteVendaPreVenda getInstancia() {
  if (formPesquisaCidadeClienteVendaPreVenda == null) {
   formPesquisaCidadeClienteVendaPreVenda = new FormPesquisaCidadeClienteVendaPreVenda(null, true);
   SwingUtilities.invokeLater(new Runnable() {

    public void run() {
     FormPesquisaCidadeClienteVendaPreVenda.txtPesquisaNome.requestFocus();
    }

   });

  }
  return formPesquisaCidadeClienteVendaPreVenda;
 }
 private JDialog janela;

 private void initComponents() {

  jInternalFrame1 = new javax.swing.JInternalFrame();
  jScrollPane1 = new javax.swing.JScrollPane();
  tbCidades = new javax.swing.JTable();
  jPanel1 = new javax.swing.JPanel();
  txtPesquisaNome = new javax.swing.JTextField();
  jLabel2 = new javax.swing.JLabel();

  // Undecorated and ignoring the close button, so the dialog only closes through Escape or a
  // successful pick.
  setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
  setTitle("PESQUISA DE CIDADES");
  setUndecorated(true);
  setResizable(false);

  jInternalFrame1.setTitle("Pesquisa de cidade");
  jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12));
  jInternalFrame1.setVisible(true);

  tbCidades.setFont(new java.awt.Font("Tahoma", 0, 14));
  // Placeholder with four empty rows; the constructor replaces it with tableModel.
  tbCidades.setModel(new javax.swing.table.DefaultTableModel(
          new Object[][]{
           {},
           {},
           {},
           {}
          },
          new String[]{}));
  tbCidades.addMouseListener(new java.awt.event.MouseAdapter() {
   public void mouseClicked(java.awt.event.MouseEvent evt) {
    tbCidadesMouseClicked(evt);
   }
  });
  tbCidades.addKeyListener(new java.awt.event.KeyAdapter() {
   public void keyPressed(java.awt.event.KeyEvent evt) {
    tbCidadesKeyPressed(evt);
   }
  });
  jScrollPane1.setViewportView(tbCidades);

  jInternalFrame1.getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

  jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
  jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

  txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 12));
  txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
   public void keyPressed(java.awt.event.KeyEvent evt) {
    txtPesquisaNomeKeyPressed(evt);
   }
  });
  jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 511, -1));

  jLabel2.setFont(new java.awt.Font("Tahoma", 0, 11));
  jLabel2.setText("Nome da cidade");
  jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 0, 500, 20));

  jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

  getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

  setBounds(0, 0, 521, 251);
 }

 private void tbCidadesMouseClicked(java.awt.event.MouseEvent evt) {
  // Only double clicks pick a city; single clicks just move the selection.
  if (evt.getClickCount() == 2) {
   setaCidade();
  }
 }

 private void tbCidadesKeyPressed(java.awt.event.KeyEvent evt) {
  if (evt.getKeyCode() == evt.VK_ENTER) {
   setaCidade();
  }
 }

 private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
  if (evt.getKeyCode() == evt.VK_ENTER) {
   setarDados();
  }
 }

 /**
  * On any repository exception the error is recorded through ErroERPUtil and the empty list is
  * returned, so the table is emptied instead of the failure reaching the event handler.
  */
 private List<Cidade> listar() {
  CidadeFiltro filtro = new CidadeFiltro();
  filtro.setNome(txtPesquisaNome.getText());
  CidadeRepository repository = new CidadeRepository();
  List<Cidade> list = new LinkedList<Cidade>();
  try {
   list = repository.filtrados(filtro);
  } catch (Exception e) {
   ErroERPUtil erroERPUtil = new ErroERPUtil();
   erroERPUtil.gravar(e);
  }
  return list;
 }

 public void setarDados() {
  tableModel.setData(listar());
  // Clearing the selection means a row must be chosen before Enter or a double click can pick a
  // city.
  tbCidades.clearSelection();
 }

 public javax.swing.JTable getTbCidades() {
  return tbCidades;
 }

 public void setTbCidades(javax.swing.JTable tbCidades) {
  this.tbCidades = tbCidades;
 }

 /**
  * Reads column 0 of the selected row as text and parses it as a Long id, e.g. "42" becomes 42L
  * for peloId. With no row selected, getSelectedRow gives -1 and getValueAt throws; the catch
  * records it and the dialog stays open, since dispose is inside the try.
  */
 private void setaCidade() {
  try {
   Cidade cidade = new Cidade();
   Optional<String> valorOptional = Optional.of(tbCidades.getValueAt(tbCidades.getSelectedRow(), 0).toString());
   if (valorOptional.isPresent()) {
    valorOptional.get().trim();
    cidade = new CidadeRepository().peloId(Long.parseLong(valorOptional.get()));
    // Fills the customer form's city field and cidade reference, then moves focus to its CEP
    // field.
    FormCadastraClienteVenda.getInstancia().txtCidade.setText(cidade.getNome());
    FormCadastraClienteVenda.getInstancia().cidade = cidade;
    FormCadastraClienteVenda.getInstancia().txtCep.grabFocus();
    this.janela = null;
    // Clearing the static instance makes the next getInstancia build a fresh dialog with an empty
    // table.
    formPesquisaCidadeClienteVendaPreVenda = null;
   }
   this.dispose();
  } catch (Exception e) {
   ErroERPUtil erroERPUtil = new ErroERPUtil();
   erroERPUtil.gravar(e);
  }
 }
 private javax.swing.JInternalFrame jInternalFrame1;
 private javax.swing.JLabel jLabel2;
 private javax.swing.JPanel jPanel1;
 private javax.swing.JScrollPane jScrollPane1;
 private javax.swing.JTable tbCidades;
 /**
  * Static so the runnable in getInstancia can reach it without an instance; each newly built
  * dialog reassigns it.
  */
 public static javax.swing.JTextField txtPesquisaNome;
}
