/*
 * Shows an undecorated dialog for finding sellers and handing one back to whoever opened it. Enter
 * in the text field runs setarDados, which loads the results of UsuarioRepository.vendedores into
 * the table. Picking a row by double-click or by Enter looks the user up again by the ID in column
 * 0 and passes it to the PesquisaOperador given through informarTela. getInstancia keeps one
 * dialog in a static field, and both Escape and a successful pick clear that field and dispose the
 * dialog, so the next call builds a fresh one.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.interfaces.PesquisaOperador;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.cellrenderer.MoedaCellRenderMedia;
import com.galrinia.util.cellrenderer.MyCellRendererLetraMedia;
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
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaOperador extends javax.swing.JDialog {

   private AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
   /**
    * Each comma-separated entry maps a property path of Usuario to a column header, so column 0
    * holds the id that setaFuncionario reads back, and column 2 follows the nested path
    * funcionario.nomeFantasia.
    */
   private ObjectTableModel<Usuario> tableModel = new ObjectTableModel(resolver, "id:ID,username:Usuário,funcionario.nomeFantasia:Nome fantasia");
   private List<Usuario> produtos = new LinkedList<>();
   private UsuarioRepository repository;

   /**
    * Holds the single open dialog. It is null before the first getInstancia call and again after
    * Escape or a pick, which is what makes getInstancia build a new dialog.
    */
   private static FormPesquisaOperador formPesquisaOperador;
   private JDialog janela;
   private PesquisaOperador tela;

   public FormPesquisaOperador() {
      // This must run first, because every step below works on components it creates.
      initComponents();
      repository = new UsuarioRepository();
      setIconImage(new IconeSistema().iconeDoSistema());
      // Cria o KeyStroke para a tecla ESC
      KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
              KeyEvent.VK_ESCAPE, 0, false);

      // Define a ação que será executada quando a tecla ESC for pressionada
      Action escapeAction = new AbstractAction() {
         public void actionPerformed(ActionEvent e) {

            // Clearing the static instance before disposing means a disposed dialog is never
            // handed out again by getInstancia.
            janela = null;
            formPesquisaOperador = null;
            dispose();
         }
      };

      // Adiciona a ação ao mapeamento de entrada do painel principal
      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
      getRootPane().getActionMap().put("ESCAPE", escapeAction);

      //ação para tecla de atalhho F5 colocar foco e selecionar tudo no campo txtPesquisaNome
      // Cria o KeyStroke para a tecla F5
      KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

      // Define a ação que será executada quando a tecla F5 for pressionada
      Action f5Action = new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            txtPesquisaNome.grabFocus();
            txtPesquisaNome.selectAll();
         }
      };

      // Adiciona a ação ao mapeamento de entrada do painel principal
      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
      getRootPane().getActionMap().put("F5", f5Action);

      // With auto-resize off, the widths set below (100 + 150 + 600 = 850 pixels) are kept even
      // though the dialog is 690 pixels wide, so the horizontal scroll bar comes into play.
      tbFuncioario.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      tbFuncioario.setRowHeight(25);
      //FONTE DA TABELA
      TableCellRenderer renderer = new MyCellRendererLetraMedia();
      TableCellRenderer moedaRenderer = new MoedaCellRenderMedia();

      tbFuncioario.setDefaultRenderer(Long.class, renderer);
      tbFuncioario.setDefaultRenderer(Object.class, renderer);
      tbFuncioario.setDefaultRenderer(BigDecimal.class, moedaRenderer); //modifica para valores em bigdecimal

      // This must come before the getColumn calls. The generated placeholder model has no columns,
      // and setting tableModel rebuilds the column model with its three columns.
      tbFuncioario.setModel(tableModel);

      tbFuncioario.getColumnModel().getColumn(0).setPreferredWidth(100);

      tbFuncioario.getColumnModel().getColumn(1).setPreferredWidth(150);

      tbFuncioario.getColumnModel().getColumn(2).setPreferredWidth(600);
      //SCROLLBAR PERSONALIZADA
      SJScrollBarUI barUI = new SJScrollBarUI();
      scrolPane.getVerticalScrollBar().setUI(barUI);
      //Scroolbar horizontal
      SJScrollBarUI barUIH = new SJScrollBarUI();
      scrolPane.getHorizontalScrollBar().setUI(barUIH);
   }

   /**
    * Reuses the open dialog if there is one. The focus request is scheduled only when a new dialog
    * is built, so a reused dialog keeps whatever focus it had.
    */
   public static FormPesquisaOperador getInstancia() {

      if (formPesquisaOperador == null) {
         formPesquisaOperador = new FormPesquisaOperador();
         // The request is deferred to a later event so the caller can show the dialog first,
         // because a focus request on a window that is not yet showing has no effect.
         SwingUtilities.invokeLater(txtPesquisaNome::requestFocus);
      }

      return formPesquisaOperador;
   }

   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      principal = new javax.swing.JPanel();
      titulo = new javax.swing.JPanel();
      titulo1 = new javax.swing.JPanel();
      jLabel3 = new javax.swing.JLabel();
      titulo2 = new javax.swing.JPanel();
      txtPesquisaNome = new javax.swing.JTextField();
      jLabel2 = new javax.swing.JLabel();
      centro = new javax.swing.JPanel();
      scrolPane = new javax.swing.JScrollPane();
      tbFuncioario = new javax.swing.JTable();
      rodape = new javax.swing.JPanel();

      // The close button does nothing, and the dialog has no decorations anyway, so it closes only
      // through Escape or a successful pick, both of which reset the static instance.
      setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      setMinimumSize(new java.awt.Dimension(690, 355));
      setUndecorated(true);
      setResizable(false);
      setSize(new java.awt.Dimension(690, 355));

      principal.setBackground(new java.awt.Color(255, 255, 255));
      principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
      principal.setLayout(new java.awt.BorderLayout());

      titulo.setBackground(new java.awt.Color(255, 255, 255));
      titulo.setLayout(new java.awt.BorderLayout());

      titulo1.setBackground(new java.awt.Color(51, 153, 255));
      titulo1.setPreferredSize(new java.awt.Dimension(40, 40));
      titulo1.setLayout(new java.awt.BorderLayout());

      jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
      jLabel3.setForeground(new java.awt.Color(255, 255, 255));
      jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      jLabel3.setText("PESQUISA DE VENDEDORES");
      titulo1.add(jLabel3, java.awt.BorderLayout.CENTER);

      titulo.add(titulo1, java.awt.BorderLayout.NORTH);

      titulo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
      titulo2.setOpaque(false);
      titulo2.setPreferredSize(new java.awt.Dimension(60, 60));
      titulo2.setLayout(new java.awt.BorderLayout());

      txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
      txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
      txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
      txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyPressed(java.awt.event.KeyEvent evt) {
            txtPesquisaNomeKeyPressed(evt);
         }
      });
      titulo2.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);

      jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
      jLabel2.setText("NOME OU CÓDIGO DO VENDEDOR");
      titulo2.add(jLabel2, java.awt.BorderLayout.PAGE_START);

      titulo.add(titulo2, java.awt.BorderLayout.CENTER);

      principal.add(titulo, java.awt.BorderLayout.NORTH);

      centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
      centro.setOpaque(false);
      centro.setLayout(new java.awt.BorderLayout());

      scrolPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

      tbFuncioario.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
      tbFuncioario.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
      // Four empty rows and no columns; the constructor replaces this model with tableModel.
      tbFuncioario.setModel(new javax.swing.table.DefaultTableModel(
         new Object [][] {
            {},
            {},
            {},
            {}
         },
         new String [] {

         }
      ));
      tbFuncioario.addMouseListener(new java.awt.event.MouseAdapter() {
         public void mouseClicked(java.awt.event.MouseEvent evt) {
            tbFuncioarioMouseClicked(evt);
         }
      });
      tbFuncioario.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyPressed(java.awt.event.KeyEvent evt) {
            tbFuncioarioKeyPressed(evt);
         }
      });
      scrolPane.setViewportView(tbFuncioario);

      centro.add(scrolPane, java.awt.BorderLayout.CENTER);

      principal.add(centro, java.awt.BorderLayout.CENTER);

      rodape.setOpaque(false);
      principal.add(rodape, java.awt.BorderLayout.SOUTH);

      getContentPane().add(principal, java.awt.BorderLayout.CENTER);

      setBounds(0, 0, 690, 355);
   }// </editor-fold>//GEN-END:initComponents

   private void tbFuncioarioMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbFuncioarioMouseClicked
      // Only a double-click picks a row; a single click just moves the selection.
      if(evt.getClickCount() ==2){
         setaFuncionario();
      }
   }//GEN-LAST:event_tbFuncioarioMouseClicked

   private void tbFuncioarioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbFuncioarioKeyPressed
      if(evt.getKeyCode() == KeyEvent.VK_ENTER){
         // Enter with no row selected does nothing, for example when the last search returned no
         // rows.
         if(tbFuncioario.getSelectedRow()!= -1){
            setaFuncionario();
         }else
            return;
      }else if(evt.getKeyCode() == KeyEvent.VK_F5){
         txtPesquisaNome.grabFocus();
      }
   }//GEN-LAST:event_tbFuncioarioKeyPressed

   private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
      if(evt.getKeyCode() == KeyEvent.VK_ENTER){
         setarDados();
      }
   }//GEN-LAST:event_txtPesquisaNomeKeyPressed

   private List<Usuario> listar(){
      List<Usuario> list = new LinkedList<>();
      try {
         // The raw text of the field is passed as is, whether it is a name or a code.
         list = repository.vendedores(txtPesquisaNome.getText());

      } catch (Exception e) {
         // When the search throws, the error is recorded and the empty list from above is
         // returned, so the table is cleared rather than left showing the earlier results.
         ErroERPUtil erroERPUtil = new ErroERPUtil();
         erroERPUtil.gravar(e);
      }
      return list;
   }
   /**
    * Loads results, moves focus to the table and preselects row 0 when there are results, so a
    * second Enter picks the first result straight away.
    */
   private void setarDados() {
      tableModel.setData(listar());
      tbFuncioario.requestFocus();
      // This drops any selection left from an earlier search before row 0 is selected.
      tbFuncioario.getSelectionModel().clearSelection();
      GuiUtils.selectAndScroll(tbFuncioario, 0);
   }
   private void setaFuncionario(){
      try {
         Usuario usuario = new Usuario();
         // The view row is converted to a model row so the right Usuario is read even if the table
         // view is ever sorted. The id in column 0 is read as text and parsed below.
         Optional<String> valorOptional = Optional.of(tableModel.getValueAt(tbFuncioario.convertRowIndexToModel(tbFuncioario.getSelectedRow()), 0).toString());
         if (valorOptional.isPresent()){
            String valor = valorOptional.get();
         // A value that does not parse as a long throws NumberFormatException, which goes to the
         // catch below.
         usuario = repository.comUsuarioVendedor(Long.parseLong(valorOptional.get()));


          // informarTela must have been called before a row is picked. If tela is null this
          // throws, the error is recorded and shown, and the dialog stays open because dispose is
          // skipped.
          tela.informarOperador(usuario);
         // This mirrors the Escape action, so the next getInstancia builds a new dialog.
         janela = null;
         formPesquisaOperador = null;
         dispose();
         }

      } catch (Exception e) {
         ErroERPUtil erroERPUtil = new ErroERPUtil();
         erroERPUtil.gravar(e);
         MensagemUtil.mensagemGrande(e.getMessage());
      }
   }

   /**
    * This sets the receiver of the chosen user, and it must be done before the user picks a row.
    */
   public void informarTela(PesquisaOperador tela){
     this.tela = tela;
   }
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JPanel centro;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel3;
   private javax.swing.JPanel principal;
   private javax.swing.JPanel rodape;
   private javax.swing.JScrollPane scrolPane;
   /**
    * The table is static so that static code can reach it. Each new dialog overwrites it in
    * initComponents, so it always refers to the most recently built dialog.
    */
   private static javax.swing.JTable tbFuncioario;
   private javax.swing.JPanel titulo;
   private javax.swing.JPanel titulo1;
   private javax.swing.JPanel titulo2;
   /**
    * This field is static so that getInstancia can schedule focus on it, and each construction
    * replaces it with that dialog's field.
    */
   private static javax.swing.JTextField txtPesquisaNome;
   // End of variables declaration//GEN-END:variables
}
