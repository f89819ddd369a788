/*
 * A modal, undecorated dialog for editing the ICMS ST tax fields of one sale item held in the
 * public item field. The caller assigns item, calls setarDados to copy its values into the text
 * fields and checkbox, then shows the dialog. Pressing Enter in a non-empty field moves focus down
 * a fixed chain of fields. The confirm button calls getDados, which writes the fields back into
 * the same item in upper case, and then closes the dialog. One shared instance is cached in a
 * static field; closing it by Escape or by confirming sets the cache to null, so the next
 * getInstancia call builds a new dialog.
 */
package com.galrinia.formulario.venda.fiscal;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormDadosFiscalItemVenda extends JDialog {

     /**
      * Must be set before setarDados or getDados, which dereference it directly and would throw
      * NullPointerException on null. getDados writes into this same object, so the caller sees the
      * edits through its own reference.
      */
     public VendaProduto item;
     private JDialog janela;
     /**
      * Holds the shared dialog handed out by getInstancia. fecharFormulario and the Escape action
      * both set it back to null.
      */
     private static FormDadosFiscalItemVenda formDadosFiscalItemVenda;

     /**
      * Builds the dialog lazily on the first call, and again after a close has set the cache back
      * to null. Otherwise it returns the existing instance with its current field contents.
      */
     public static FormDadosFiscalItemVenda getInstancia() {
          if (formDadosFiscalItemVenda == null) {
               formDadosFiscalItemVenda = new FormDadosFiscalItemVenda();
          }
          return formDadosFiscalItemVenda;
     }

     public FormDadosFiscalItemVenda() {
          initComponents();
          this.setIconImage(new IconeSistema().iconeDoSistema());

          this.setIconImage(new IconeSistema().iconeDoSistema());
          // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child
          // has focus. The action clears the cache and disposes the dialog without calling
          // getDados, so edits made since setarDados are not written to item.
          KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
          Action escapeAction = new AbstractAction() {
               public void actionPerformed(ActionEvent e) {
                    janela = null;
                    formDadosFiscalItemVenda = null;
                    dispose();
               }
          };
          this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
          this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
          // Requests focus on the first field of the Enter chain at construction. setarDados
          // requests it again after loading values.
          txtmodBCST.grabFocus();
          txtmodBCST.selectAll();

     }

     @SuppressWarnings("unchecked")
     private void initComponents() {

          jInternalFrame1 = new JInternalFrame();
          btConfirmar = new JButton();
          txtmodBCST = new JTextField();
          jLabel6 = new JLabel();
          jLabel11 = new JLabel();
          jLabel14 = new JLabel();
          jLabel12 = new JLabel();
          jLabel13 = new JLabel();
          jLabel17 = new JLabel();
          jLabel16 = new JLabel();
          txtpMVAST = new JTextField();
          txtpRedBCST = new JTextField();
          txtvBCST = new JTextField();
          txtpICMSST = new JTextField();
          txtvICMSST = new JTextField();
          txtDestacarICMSSt = new JCheckBox();
          txtInformarValoresTributoIBPT = new JCheckBox();

          // Modal, so setVisible(true) blocks the caller until the dialog is hidden or disposed.
          // Undecorated, so there is no native title bar: the dialog is closed by Escape or by the
          // confirm button.
          setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
          setModal(true);
          setUndecorated(true);

          // The internal frame supplies the visible title and hosts every control. Its content
          // pane uses absolute x, y, width, height coordinates.
          jInternalFrame1.setTitle("Alterar dados do item");
          jInternalFrame1.setVisible(true);
          jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

          btConfirmar.setFont(new Font("Dialog", Font.ITALIC, 36));
          btConfirmar.setText("Finalizar edição do produto");
          btConfirmar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
          btConfirmar.setHorizontalAlignment(SwingConstants.LEFT);
          btConfirmar.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
                    btConfirmarActionPerformed(evt);
               }
          });
          // The button spans the bottom of the form at y 410, below the last field, which ends at
          // y 355 (310 + 45).
          jInternalFrame1.getContentPane().add(btConfirmar, new AbsoluteConstraints(10, 410, 890, 50));

          txtmodBCST.setBackground(new Color(255, 255, 204));
          txtmodBCST.setFont(new Font("Tahoma", 0, 20));
          txtmodBCST.setForeground(new Color(0, 0, 0));
          txtmodBCST.setHorizontalAlignment(SwingConstants.LEFT);
          txtmodBCST.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
          txtmodBCST.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(java.awt.event.KeyEvent evt) {
                    txtmodBCSTKeyPressed(evt);
               }
          });
          // Fields sit in one column at x 170, 45 px tall, at 50 px steps: 60, 110, 160, 210, 260,
          // 310. Labels at x 10 are right-aligned into a 150 px box so their text ends next to the
          // field column.
          jInternalFrame1.getContentPane().add(txtmodBCST, new AbsoluteConstraints(170, 60, 180, 45));

          jLabel6.setFont(new Font("Tahoma", 0, 18));
          jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel6.setText("Mod. BC ST");
          jLabel6.setHorizontalTextPosition(SwingConstants.LEFT);
          jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 70, 150, 30));

          jLabel11.setFont(new Font("Tahoma", 0, 18));
          jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel11.setText("% Red. BC ST");
          jLabel11.setHorizontalTextPosition(SwingConstants.LEFT);
          jInternalFrame1.getContentPane().add(jLabel11, new AbsoluteConstraints(10, 170, 150, 20));

          jLabel14.setFont(new Font("Tahoma", 0, 18));
          jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel14.setText("ICMS ST");
          jLabel14.setHorizontalTextPosition(SwingConstants.LEFT);
          jInternalFrame1.getContentPane().add(jLabel14, new AbsoluteConstraints(10, 20, 150, 30));

          jLabel12.setFont(new Font("Tahoma", 0, 18));
          jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel12.setText("Val. BC ST");
          jLabel12.setHorizontalTextPosition(SwingConstants.LEFT);
          jInternalFrame1.getContentPane().add(jLabel12, new AbsoluteConstraints(10, 220, 150, 20));

          jLabel13.setFont(new Font("Tahoma", 0, 18));
          jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel13.setText("Valor ICMS ST");
          jLabel13.setHorizontalTextPosition(SwingConstants.LEFT);
          jInternalFrame1.getContentPane().add(jLabel13, new AbsoluteConstraints(10, 320, 150, 20));

          jLabel17.setFont(new Font("Tahoma", 0, 18));
          jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel17.setText("% ICMS ST");
          jLabel17.setHorizontalTextPosition(SwingConstants.LEFT);
          jInternalFrame1.getContentPane().add(jLabel17, new AbsoluteConstraints(10, 270, 150, 20));

          jLabel16.setFont(new Font("Tahoma", 0, 18));
          jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
          jLabel16.setText("% MVA ST");
          jLabel16.setHorizontalTextPosition(SwingConstants.LEFT);
          jInternalFrame1.getContentPane().add(jLabel16, new AbsoluteConstraints(10, 120, 150, 20));

          txtpMVAST.setBackground(new Color(255, 255, 204));
          txtpMVAST.setFont(new Font("Tahoma", 0, 20));
          txtpMVAST.setForeground(new Color(0, 0, 0));
          txtpMVAST.setHorizontalAlignment(SwingConstants.LEFT);
          txtpMVAST.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
          txtpMVAST.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(java.awt.event.KeyEvent evt) {
                    txtpMVASTKeyPressed(evt);
               }
          });
          jInternalFrame1.getContentPane().add(txtpMVAST, new AbsoluteConstraints(170, 110, 180, 45));

          txtpRedBCST.setBackground(new Color(255, 255, 204));
          txtpRedBCST.setFont(new Font("Tahoma", 0, 20));
          txtpRedBCST.setForeground(new Color(0, 0, 0));
          txtpRedBCST.setHorizontalAlignment(SwingConstants.LEFT);
          txtpRedBCST.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
          txtpRedBCST.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(java.awt.event.KeyEvent evt) {
                    txtpRedBCSTKeyPressed(evt);
               }
          });
          jInternalFrame1.getContentPane().add(txtpRedBCST, new AbsoluteConstraints(170, 160, 180, 45));

          txtvBCST.setBackground(new Color(255, 255, 204));
          txtvBCST.setFont(new Font("Tahoma", 0, 20));
          txtvBCST.setForeground(new Color(0, 0, 0));
          txtvBCST.setHorizontalAlignment(SwingConstants.LEFT);
          txtvBCST.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
          txtvBCST.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(java.awt.event.KeyEvent evt) {
                    txtvBCSTKeyPressed(evt);
               }
          });
          jInternalFrame1.getContentPane().add(txtvBCST, new AbsoluteConstraints(170, 210, 180, 45));

          txtpICMSST.setBackground(new Color(255, 255, 204));
          txtpICMSST.setFont(new Font("Tahoma", 0, 20));
          txtpICMSST.setForeground(new Color(0, 0, 0));
          txtpICMSST.setHorizontalAlignment(SwingConstants.LEFT);
          txtpICMSST.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
          txtpICMSST.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(java.awt.event.KeyEvent evt) {
                    txtpICMSSTKeyPressed(evt);
               }
          });
          jInternalFrame1.getContentPane().add(txtpICMSST, new AbsoluteConstraints(170, 260, 180, 45));

          txtvICMSST.setBackground(new Color(255, 255, 204));
          txtvICMSST.setFont(new Font("Tahoma", 0, 20));
          txtvICMSST.setForeground(new Color(0, 0, 0));
          txtvICMSST.setHorizontalAlignment(SwingConstants.LEFT);
          txtvICMSST.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
          txtvICMSST.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(java.awt.event.KeyEvent evt) {
                    txtvICMSSTKeyPressed(evt);
               }
          });
          jInternalFrame1.getContentPane().add(txtvICMSST, new AbsoluteConstraints(170, 310, 180, 45));

          txtDestacarICMSSt.setFont(new Font("Tahoma", 0, 18));
          txtDestacarICMSSt.setText("Destacar Icms ST");
          // Width and height of -1 let the layout use the checkbox's preferred size, so the long
          // text is not cut off.
          jInternalFrame1.getContentPane().add(txtDestacarICMSSt, new AbsoluteConstraints(170, 20, -1, -1));

          txtInformarValoresTributoIBPT.setFont(new Font("Tahoma", 0, 18));
          txtInformarValoresTributoIBPT.setText("Informar valores dos Tributos IBPT");
          jInternalFrame1.getContentPane().add(txtInformarValoresTributoIBPT, new AbsoluteConstraints(360, 20, -1, -1));

          getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

          // Sizes the dialog from the internal frame's preferred size, which the absolute layout
          // derives from the furthest extent of its constraints.
          pack();
     }

     /**
      * The confirm button's only action: save the fields to item and close.
      */
     private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {
          finalizarEdicao();
     }

     /**
      * Enter advances only when the trimmed text is non-empty. For example "  " stays in place,
      * while "4" moves to % MVA ST and selects its text so typing replaces it. The chain runs Mod.
      * BC ST, % MVA ST, % Red. BC ST, Val. BC ST, % ICMS ST, Valor ICMS ST.
      */
     private void txtmodBCSTKeyPressed(java.awt.event.KeyEvent evt) {
          if (evt.getKeyCode() == KeyEvent.VK_ENTER && txtmodBCST.getText().trim().length() > 0) {
               txtpMVAST.grabFocus();
               txtpMVAST.selectAll();
          }
     }

     /**
      * Same rule as the previous handler: a non-empty % MVA ST sends focus to % Red. BC ST.
      */
     private void txtpMVASTKeyPressed(java.awt.event.KeyEvent evt) {
          if (evt.getKeyCode() == KeyEvent.VK_ENTER && txtpMVAST.getText().trim().length() > 0) {
               txtpRedBCST.grabFocus();
               txtpRedBCST.selectAll();
          }
     }

     /**
      * A non-empty % Red. BC ST sends focus to Val. BC ST.
      */
     private void txtpRedBCSTKeyPressed(java.awt.event.KeyEvent evt) {
          if (evt.getKeyCode() == KeyEvent.VK_ENTER && txtpRedBCST.getText().trim().length() > 0) {
               txtvBCST.grabFocus();
               txtvBCST.selectAll();
          }
     }

     /**
      * A non-empty Val. BC ST sends focus to % ICMS ST.
      */
     private void txtvBCSTKeyPressed(java.awt.event.KeyEvent evt) {
          if (evt.getKeyCode() == KeyEvent.VK_ENTER && txtvBCST.getText().trim().length() > 0) {
               txtpICMSST.grabFocus();
               txtpICMSST.selectAll();
          }
     }

     /**
      * A non-empty % ICMS ST sends focus to Valor ICMS ST, the last field in the chain.
      */
     private void txtpICMSSTKeyPressed(java.awt.event.KeyEvent evt) {
          if (evt.getKeyCode() == KeyEvent.VK_ENTER && txtpICMSST.getText().trim().length() > 0) {
               txtvICMSST.grabFocus();
               txtvICMSST.selectAll();
          }
     }

     /**
      * The end of the Enter chain; Enter here does nothing, so finishing needs the button or
      * Escape.
      */
     private void txtvICMSSTKeyPressed(java.awt.event.KeyEvent evt) {

     }

     /**
      * Public close path that clears the static cache before disposing, like the Escape action. It
      * does not save, so a caller wanting the edits must call getDados first.
      */
     public void fecharFormulario() {
          janela = null;
          formDadosFiscalItemVenda = null;
          this.dispose();
     }

     /**
      * Loads item into the form. The fields are emptied first, then each one is set from its
      * getter; a null getter value leaves the field empty. Focus and selection then go to Mod. BC
      * ST so the user can overwrite it at once.
      */
     public void setarDados() {
          limparCampos();
          txtDestacarICMSSt.setSelected(item.getDestacarIcmsSt());
          txtmodBCST.setText(item.getModBCST());
          txtpICMSST.setText(item.getpICMSST());
          txtpMVAST.setText(item.getpMVAST());
          txtpRedBCST.setText(item.getpRedBCST());
          txtvBCST.setText(item.getvBCST());
          txtvICMSST.setText(item.getvICMSST());

          txtmodBCST.grabFocus();
          txtmodBCST.selectAll();
     }

     /**
      * Copies the form into item. Text is upper-cased, so "st" is stored as "ST". An empty field
      * is stored as "" rather than null, because getText returns an empty string. Only the
      * Destacar checkbox state is copied.
      */
     public void getDados() {
          item.setDestacarIcmsSt(txtDestacarICMSSt.isSelected());
          item.setModBCST(txtmodBCST.getText().toUpperCase());
          item.setpMVAST(txtpMVAST.getText().toUpperCase());
          item.setpRedBCST(txtpRedBCST.getText().toUpperCase());
          item.setvBCST(txtvBCST.getText().toUpperCase());
          item.setpICMSST(txtpICMSST.getText().toUpperCase());
          item.setvICMSST(txtvICMSST.getText().toUpperCase());
     }

     /**
      * Empties the text fields before a load. The checkbox is not reset here because setarDados
      * always sets it from item.
      */
     private void limparCampos() {
          txtmodBCST.setText(null);
          txtpICMSST.setText(null);
          txtpMVAST.setText(null);
          txtpRedBCST.setText(null);
          txtmodBCST.setText(null);
          txtvBCST.setText(null);
          txtvICMSST.setText(null);
     }

     /**
      * getDados runs before fecharFormulario so the values are read while the components still
      * exist and before the cache is cleared.
      */
     private void finalizarEdicao() {
          getDados();
          fecharFormulario();
     }

     private JButton btConfirmar;
     private JInternalFrame jInternalFrame1;
     private JLabel jLabel11;
     private JLabel jLabel12;
     private JLabel jLabel13;
     private JLabel jLabel14;
     private JLabel jLabel16;
     private JLabel jLabel17;
     private JLabel jLabel6;
     private JCheckBox txtDestacarICMSSt;
     private JCheckBox txtInformarValoresTributoIBPT;
     /**
      * The text fields are static, so they always refer to the components of the most recently
      * constructed dialog. Building a new instance reassigns them.
      */
     public static JTextField txtmodBCST;
     public static JTextField txtpICMSST;
     public static JTextField txtpMVAST;
     public static JTextField txtpRedBCST;
     public static JTextField txtvBCST;
     public static JTextField txtvICMSST;

}
