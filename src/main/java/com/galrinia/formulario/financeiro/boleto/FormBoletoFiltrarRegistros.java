/*
 * An undecorated dialog collects one boleto search criterion at a time and passes it to the
 * matching pesquisarPelo... method on FormBoletoGerenciador.getInstancia(). Nosso número, document
 * number and CPF/CNPJ are read from text fields and trimmed. Cliente, contaReceber and venda are
 * objects stored through setarCliente, setarConta and setarVenda, and the fields only show their
 * ids. One instance is kept in a static field by getInstancia, and fechar empties that field
 * before disposing, so the next getInstancia builds a fresh form. F5 clears every filter after a
 * confirmation, and both Escape and the window-closing event go through fechar.
 */
package com.galrinia.formulario.financeiro.boleto;

import com.galrinia.enumerador.EstadoBoleto;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.apache.commons.lang.StringUtils;

public class FormBoletoFiltrarRegistros extends JDialog {
 private BoletoACBrTitulo boletoTitulo ;
 /**
  * Shared instance returned by getInstancia; fechar sets it back to null so a closed form is never
  * handed out again.
  */
 private static FormBoletoFiltrarRegistros formBoletoACBr;
 /**
  * Last lookup dialog opened by pressing Enter in the cliente, conta or venda field; it is
  * replaced on each Enter and cleared by fechar.
  */
 private JDialog janela;
 /**
  * Object filters stay null until a setar... method fills them, and the matching Buscar handler
  * refuses to search while they are null.
  */
 public Cliente cliente;
 public ContaReceber contaReceber;
 public Venda venda;
 /**
  * initComponents runs first because the key bindings and listeners below act on components and
  * the root pane of the built form.
  */
 public FormBoletoFiltrarRegistros() {
  initComponents();
  this.setIconImage(new IconeSistema().iconeDoSistema());
  // Escape is registered with WHEN_IN_FOCUSED_WINDOW, so it fires whichever field or button has
  // focus inside the dialog.
  KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
  AbstractAction action = new AbstractAction() {
   @Override
   public void actionPerformed(ActionEvent e) {
    fechar();
   }
  };
  // The action key "ESCAPE" must be identical on this line and the next; if the strings differed,
  // the key would map to no action and nothing would happen.
  this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "ESCAPE");
  this.getRootPane().getActionMap().put("ESCAPE", action);
  //////////////////////////////////////////////////////////////////////////////////------------FECHAR
   KeyStroke stroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
  AbstractAction action2 = new AbstractAction() {
   @Override
   public void actionPerformed(ActionEvent e) {
    // Only YES_OPTION from the confirmation clears the filters. Any other answer leaves them as
    // they are.
    if (MensagemUtil.mensagemConfirmacao("Limpar filtros ?") == JOptionPane.YES_OPTION) {
     limparFiltros();
    }
   }
  };
  this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke2, "VK_F5");
  this.getRootPane().getActionMap().put("VK_F5", action2);
  // Closing through the window system also reaches fechar, so the static instance is cleared no
  // matter how the dialog is dismissed.
  this.addWindowListener(new WindowAdapter() {
   @Override
   public void windowClosing(WindowEvent winEvt) {
    fechar();
   }
  });
 }
 /**
  * Writing null to the static formBoletoACBr through this changes the shared field, so the next
  * getInstancia call creates a new form; cliente, contaReceber and venda are left as they are, but
  * the discarded instance is not handed out again.
  */
 private void fechar(){
  this.boletoTitulo =null;
  this.formBoletoACBr =null;
  this.janela =null;
  this.dispose();
 }
 /**
  * Lazy creation: the first call constructs the form, later calls return that same object until
  * fechar runs, after which the next call builds a new one with empty filters.
  */
 public static FormBoletoFiltrarRegistros getInstancia(){
  if (formBoletoACBr ==null){
      formBoletoACBr = new FormBoletoFiltrarRegistros();
  }
  return formBoletoACBr;
 }
 /**
  * This method is called from within the constructor to initialize the form.
  */
 @SuppressWarnings("unchecked")
 // <editor-fold defaultstate="collapsed" desc="Generated Code">
 private void initComponents() {
  // Builds every component and places it in the internal frame with absolute coordinates; the
  // popup menus and button groups created here are not added to any visible component in this
  // method.
  jPopupMenu1 = new javax.swing.JPopupMenu();
  jMenuItem1 = new javax.swing.JMenuItem();
  jPopupMenu2 = new javax.swing.JPopupMenu();
  menuItemRemoverNota = new javax.swing.JMenuItem();
  buttonGroup1 = new javax.swing.ButtonGroup();
  buttonGroup2 = new javax.swing.ButtonGroup();
  buttonGroup3 = new javax.swing.ButtonGroup();
  buttonGroup4 = new javax.swing.ButtonGroup();
  buttonGroup5 = new javax.swing.ButtonGroup();
  jInternalFrame1 = new javax.swing.JInternalFrame();
  txtClienteSacado = new javax.swing.JTextField();
  txtFiltroNossoNumero = new javax.swing.JTextField();
  txtFiltroNumeroDoDocumento = new javax.swing.JTextField();
  txtFiltroCPFCNPJSacado = new javax.swing.JTextField();
  txtFiltroEstado = new javax.swing.JComboBox<>();
  jButton1 = new javax.swing.JButton();
  jButton2 = new javax.swing.JButton();
  jButton3 = new javax.swing.JButton();
  jButton4 = new javax.swing.JButton();
  jButton5 = new javax.swing.JButton();
  txtFiltroContaReceber = new javax.swing.JTextField();
  jButton6 = new javax.swing.JButton();
  jButton7 = new javax.swing.JButton();
  txtFiltroVenda = new javax.swing.JTextField();

  jMenuItem1.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
  jMenuItem1.setText("Excluir registro selecionada");
  jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jMenuItem1ActionPerformed(evt);
   }
  });
  jPopupMenu1.add(jMenuItem1);

  menuItemRemoverNota.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
  menuItemRemoverNota.setText("Excluir registro selecionada");
  menuItemRemoverNota.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    menuItemRemoverNotaActionPerformed(evt);
   }
  });
  jPopupMenu2.add(menuItemRemoverNota);

  // With the dialog undecorated, the only title bar shown is the internal frame's, whose title
  // tells the user about F5.
  setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
  setTitle("TIPOS DE PAGAMENTOS");
  setUndecorated(true);

  jInternalFrame1.setTitle("Filtro de boletos - F5 limpar os filtros");
  jInternalFrame1.setVisible(true);
  jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

  txtClienteSacado.setBackground(UIManager.getDefaults().getColor ( "Button.background" ));
  txtClienteSacado.setFont(new java.awt.Font("Segoe UI", 1, 15)); // NOI18N
  txtClienteSacado.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Cliente/Sacado [Enter pesquisar]", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 0, 14)));
  txtClienteSacado.addKeyListener(new java.awt.event.KeyAdapter() {
   public void keyPressed(java.awt.event.KeyEvent evt) {
    txtClienteSacadoKeyPressed(evt);
   }
  });
  // Fields sit at x=0, width 230, and each Buscar button sits at x=230, width 110, a few pixels
  // below its field's top; for example the cliente field at y=150 pairs with jButton2 at y=158.
  jInternalFrame1.getContentPane().add(txtClienteSacado, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 230, 50));

  txtFiltroNossoNumero.setBackground(UIManager.getDefaults().getColor ( "Button.background" ));
  txtFiltroNossoNumero.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
  txtFiltroNossoNumero.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Nosso Número", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 0, 14)));
  txtFiltroNossoNumero.addKeyListener(new java.awt.event.KeyAdapter() {
   public void keyPressed(java.awt.event.KeyEvent evt) {
    txtFiltroNossoNumeroKeyPressed(evt);
   }
  });
  jInternalFrame1.getContentPane().add(txtFiltroNossoNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 230, 50));

  txtFiltroNumeroDoDocumento.setBackground(UIManager.getDefaults().getColor ( "Button.background" ));
  txtFiltroNumeroDoDocumento.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
  txtFiltroNumeroDoDocumento.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Número do Documento", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 0, 14)));
  txtFiltroNumeroDoDocumento.addKeyListener(new java.awt.event.KeyAdapter() {
   public void keyPressed(java.awt.event.KeyEvent evt) {
    txtFiltroNumeroDoDocumentoKeyPressed(evt);
   }
  });
  jInternalFrame1.getContentPane().add(txtFiltroNumeroDoDocumento, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, 230, 50));

  txtFiltroCPFCNPJSacado.setBackground(UIManager.getDefaults().getColor ( "Button.background" ));
  txtFiltroCPFCNPJSacado.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
  txtFiltroCPFCNPJSacado.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "CPF_CNPJ Sacado", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 0, 14)));
  txtFiltroCPFCNPJSacado.addKeyListener(new java.awt.event.KeyAdapter() {
   public void keyPressed(java.awt.event.KeyEvent evt) {
    txtFiltroCPFCNPJSacadoKeyPressed(evt);
   }
  });
  jInternalFrame1.getContentPane().add(txtFiltroCPFCNPJSacado, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 100, 230, 50));

  txtFiltroEstado.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
  // The model holds only EstadoBoleto values, which is why jButton3ActionPerformed can cast the
  // selected item to EstadoBoleto.
  txtFiltroEstado.setModel(new javax.swing.DefaultComboBoxModel<>(EstadoBoleto.values()));
  txtFiltroEstado.setSelectedItem("");
  txtFiltroEstado.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Estado do boleto", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 0, 14)));
  jInternalFrame1.getContentPane().add(txtFiltroEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 230, 60));

  jButton1.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
  jButton1.setText("Buscar");
  jButton1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
  jButton1.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jButton1ActionPerformed(evt);
   }
  });
  // jButton1 at y=107 lines up with the CPF/CNPJ field at y=100, so its handler searches by
  // CPF/CNPJ; button numbers do not follow the field order.
  jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 107, 110, 40));

  jButton2.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
  jButton2.setText("Buscar");
  jButton2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
  jButton2.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jButton2ActionPerformed(evt);
   }
  });
  jInternalFrame1.getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 158, 110, 40));

  jButton3.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
  jButton3.setText("Buscar");
  jButton3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
  jButton3.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jButton3ActionPerformed(evt);
   }
  });
  jInternalFrame1.getContentPane().add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 208, 110, 50));

  jButton4.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
  jButton4.setText("Buscar");
  jButton4.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
  jButton4.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jButton4ActionPerformed(evt);
   }
  });
  // jButton4 at y=7 is the top button and pairs with the nosso número field at y=0.
  jInternalFrame1.getContentPane().add(jButton4, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 7, 110, 40));

  jButton5.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
  jButton5.setText("Buscar");
  jButton5.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
  jButton5.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jButton5ActionPerformed(evt);
   }
  });
  jInternalFrame1.getContentPane().add(jButton5, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 57, 110, 40));

  txtFiltroContaReceber.setBackground(UIManager.getDefaults().getColor ( "Button.background" ));
  txtFiltroContaReceber.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
  txtFiltroContaReceber.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Conta Receber [Enter pesquisar]", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 0, 14)));
  txtFiltroContaReceber.addKeyListener(new java.awt.event.KeyAdapter() {
   public void keyPressed(java.awt.event.KeyEvent evt) {
    txtFiltroContaReceberKeyPressed(evt);
   }
  });
  // The conta receber field at y=260 pairs with jButton6 at y=267, and the venda field at y=310
  // pairs with jButton7 at y=317.
  jInternalFrame1.getContentPane().add(txtFiltroContaReceber, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 260, 230, 50));

  jButton6.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
  jButton6.setText("Buscar");
  jButton6.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
  jButton6.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jButton6ActionPerformed(evt);
   }
  });
  jInternalFrame1.getContentPane().add(jButton6, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 267, 110, 40));

  jButton7.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
  jButton7.setText("Buscar");
  jButton7.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
  jButton7.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jButton7ActionPerformed(evt);
   }
  });
  jInternalFrame1.getContentPane().add(jButton7, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 317, 110, 40));

  txtFiltroVenda.setBackground(UIManager.getDefaults().getColor ( "Button.background" ));
  txtFiltroVenda.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
  txtFiltroVenda.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Venda - [Enter pesquisar]", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 0, 14)));
  txtFiltroVenda.addKeyListener(new java.awt.event.KeyAdapter() {
   public void keyPressed(java.awt.event.KeyEvent evt) {
    txtFiltroVendaKeyPressed(evt);
   }
  });
  jInternalFrame1.getContentPane().add(txtFiltroVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 310, 230, 50));

  getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

  // A size of 353 by 393 leaves room for the 340-pixel-wide column of fields and buttons plus the
  // internal frame's border and title.
  setSize(new java.awt.Dimension(353, 393));
  setLocationRelativeTo(null);
 }// </editor-fold>

 private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
 }

 private void menuItemRemoverNotaActionPerformed(java.awt.event.ActionEvent evt) {
 }

 private void txtFiltroNossoNumeroKeyPressed(java.awt.event.KeyEvent evt) {
 }

 /**
  * Enter searches immediately with the trimmed text and no blank check, unlike jButton5, so an
  * empty field sends "" to pesquisarPeloNumeroDocumento.
  */
 private void txtFiltroNumeroDoDocumentoKeyPressed(java.awt.event.KeyEvent evt) {
  if (evt.getKeyCode() ==KeyEvent.VK_ENTER){
   FormBoletoGerenciador.getInstancia().pesquisarPeloNumeroDocumento(txtFiltroNumeroDoDocumento.getText().trim());
  }
 }

 /**
  * As with the document field, Enter skips the blank check that jButton1 performs and passes the
  * trimmed text straight through.
  */
 private void txtFiltroCPFCNPJSacadoKeyPressed(java.awt.event.KeyEvent evt) {
  if (evt.getKeyCode() ==KeyEvent.VK_ENTER){
    FormBoletoGerenciador.getInstancia().pesquisarPeloCPFCNPJ(txtFiltroCPFCNPJSacado.getText().trim());
  }
 }

/**
 * Enter opens the account lookup dialog and keeps a reference in janela; this field only displays
 * the chosen account's id and does not set contaReceber from typed text.
 */
private void txtFiltroContaReceberKeyPressed(java.awt.event.KeyEvent evt) {
 if (evt.getKeyCode() ==KeyEvent.VK_ENTER){
  janela = FormPesquisarContaReceberFiltroBoleto.getInstancia();
  ChamarDialog.chamar(janela,true);
 }
}

 /**
  * Same pattern as the account field: Enter opens the sale lookup dialog, and typed text alone
  * never fills venda.
  */
 private void txtFiltroVendaKeyPressed(java.awt.event.KeyEvent evt) {
  if (evt.getKeyCode() ==KeyEvent.VK_ENTER){
   janela = FormPesquisaVendaFiltroBoleto.getInstancia();
   ChamarDialog.chamar(janela,true);
  }
 }



 /**
  * isNotBlank rejects null, empty and all-whitespace text, so "   " shows the warning while " 123
  * " is trimmed and searched as "123".
  */
 private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
  if (StringUtils.isNotBlank(txtFiltroNossoNumero.getText())){
   FormBoletoGerenciador.getInstancia().pesquisarPeloNossoNumero(txtFiltroNossoNumero.getText().trim());
  }else{
   MensagemUtil.mensagemGrande("Informe o nosso número");
  }
 }

 private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
  if (StringUtils.isNotBlank(txtFiltroNumeroDoDocumento.getText())){
   FormBoletoGerenciador.getInstancia().pesquisarPeloNumeroDocumento(txtFiltroNumeroDoDocumento.getText().trim());
  }else{
   MensagemUtil.mensagemGrande("Informe o número do documento");
  }
 }

 /**
  * Buscar for CPF/CNPJ follows the same blank check and trim as the nosso número button.
  */
 private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
  if (StringUtils.isNotBlank(txtFiltroCPFCNPJSacado.getText())){
   FormBoletoGerenciador.getInstancia().pesquisarPeloCPFCNPJ(txtFiltroCPFCNPJSacado.getText().trim());
  }else{
   MensagemUtil.mensagemGrande("Informe o cnpj do sacado");
  }
 }

 /**
  * The search uses the stored cliente object, not the field text, so editing the text after a
  * selection still searches by the selected client.
  */
 private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
  if (cliente !=null){
   FormBoletoGerenciador.getInstancia().pesquisarPeloCliente(cliente);
  }else{
  MensagemUtil.mensagemGrande("Informe o cliente");
  }
 }

 /**
  * contaReceber is checked for null, so the button only works after setarConta has run.
  */
 private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
  if (contaReceber !=null){
   FormBoletoGerenciador.getInstancia().pesquisarPelaConta(contaReceber);
  }else{
   MensagemUtil.mensagemGrande("Informe a conta a receber");
  }
 }

 /**
  * venda is likewise non-null only after setarVenda has run.
  */
 private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
  if (venda !=null){
  FormBoletoGerenciador.getInstancia().pesquisarPelaVenda(venda);
  }else{
  MensagemUtil.mensagemGrande("Informe a venda");
  }
 }



 /**
  * The null check covers a combo with no selection; otherwise the selected EstadoBoleto is passed
  * as is.
  */
 private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
  if (txtFiltroEstado.getSelectedItem() !=null){
  FormBoletoGerenciador.getInstancia().pesquisarPeloEstado((EstadoBoleto) txtFiltroEstado.getSelectedItem());
  }else{
   MensagemUtil.mensagemGrande("Informe o estado");
  }
 }

 /**
  * Enter opens the client lookup dialog and stores it in janela; cliente changes only through
  * setarCliente.
  */
 private void txtClienteSacadoKeyPressed(java.awt.event.KeyEvent evt) {
  if (evt.getKeyCode() ==KeyEvent.VK_ENTER){
   janela = FormPesquisaClientaSacadoFiltroBoleto.getInstancia();
   ChamarDialog.chamar(janela,true);
  }
 }
 /**
  * Stores the account and shows its id as text, for example id 42 becomes "42"; objeto must not be
  * null, because getId is called on it.
  */
 public void setarConta(ContaReceber objeto){
  this.contaReceber =objeto;
  txtFiltroContaReceber.setText(String.valueOf(objeto.getId()));
 }
 /**
  * Same contract for the client: the object becomes the search criterion and the field shows only
  * its id.
  */
 public void setarCliente(Cliente objeto){
  this.cliente = objeto;
  txtClienteSacado.setText(String.valueOf(objeto.getId()));
 }
 /**
  * Same contract for the sale: a null objeto would fail at getId before the field is updated.
  */
 public void setarVenda(Venda objeto){
 this.venda =objeto;
  txtFiltroVenda.setText(String.valueOf(objeto.getId()));
 }
 /**
  * Nulling the three objects makes jButton2, jButton6 and jButton7 show their warnings again until
  * new selections are made; setText(null) empties each text field.
  */
 private void limparFiltros(){
  this.venda = null;
  this.contaReceber =null;
  this.cliente = null;
  txtClienteSacado.setText(null);
  txtFiltroCPFCNPJSacado.setText(null);
  txtFiltroContaReceber.setText(null);
  // Index 0 picks the first EstadoBoleto constant, so the state combo is never left empty after a
  // clear.
  txtFiltroEstado.setSelectedIndex(0);
  txtFiltroNossoNumero.setText(null);
  txtFiltroNumeroDoDocumento.setText(null);
  txtFiltroVenda.setText(null);
 }
 // Variables declaration - do not modify
 private javax.swing.ButtonGroup buttonGroup1;
 private javax.swing.ButtonGroup buttonGroup2;
 private javax.swing.ButtonGroup buttonGroup3;
 private javax.swing.ButtonGroup buttonGroup4;
 private javax.swing.ButtonGroup buttonGroup5;
 private javax.swing.JButton jButton1;
 private javax.swing.JButton jButton2;
 private javax.swing.JButton jButton3;
 private javax.swing.JButton jButton4;
 private javax.swing.JButton jButton5;
 private javax.swing.JButton jButton6;
 private javax.swing.JButton jButton7;
 private javax.swing.JInternalFrame jInternalFrame1;
 private javax.swing.JMenuItem jMenuItem1;
 private javax.swing.JPopupMenu jPopupMenu1;
 private javax.swing.JPopupMenu jPopupMenu2;
 private javax.swing.JMenuItem menuItemRemoverNota;
 private javax.swing.JTextField txtClienteSacado;
 private javax.swing.JTextField txtFiltroCPFCNPJSacado;
 private javax.swing.JTextField txtFiltroContaReceber;
 private javax.swing.JComboBox<EstadoBoleto> txtFiltroEstado;
 private javax.swing.JTextField txtFiltroNossoNumero;
 private javax.swing.JTextField txtFiltroNumeroDoDocumento;
 private javax.swing.JTextField txtFiltroVenda;
 // End of variables declaration
}
