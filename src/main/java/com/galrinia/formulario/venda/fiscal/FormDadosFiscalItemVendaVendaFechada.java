/*
 * Modal, borderless dialog that edits the ICMS ST tax fields of one sale item and writes them
 * back. A caller gets the shared instance from getInstancia, assigns the public item field, then
 * calls setarDados to fill the checkbox and six text fields from that item. Pressing Enter moves
 * focus down the fields in a fixed chain. The confirm button runs getDados, which copies the form
 * into item, saves it through VendaProdutoRepository and refreshes the product table model, and
 * then closes the dialog. Closing by the button or by Escape clears the static instance, so the
 * next getInstancia call builds a new dialog.
 */
package com.galrinia.formulario.venda.fiscal;

import com.galrinia.formulario.util.FormVendaProdutos;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormDadosFiscalItemVendaVendaFechada extends javax.swing.JDialog {

    /**
     * Item being edited. It must be assigned before setarDados or getDados runs, because both read
     * it directly and a null item ends in a NullPointerException.
     */
    public VendaProduto item;
    private javax.swing.JDialog janela;
    /**
     * Created lazily by getInstancia. fecharFormulario and the Escape action set it back to null,
     * so after either close path getInstancia builds a fresh dialog instead of returning the
     * disposed one.
     */
    private static FormDadosFiscalItemVendaVendaFechada formDadosFiscalItemVendaVendaFechada;

    public FormDadosFiscalItemVendaVendaFechada() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // field has focus. It closes without calling getDados, so anything typed is discarded.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formDadosFiscalItemVendaVendaFechada = null;
                dispose();
            }
        };
        getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,
                        "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Puts focus on the first field and selects its text so typing replaces it. setarDados
        // repeats this after loading the item, once the fields hold real values.
        txtmodBCST.grabFocus();
        txtmodBCST.selectAll();
    }

    /**
     * Returns the existing dialog or builds one. The instance lives until fecharFormulario or
     * Escape clears the static reference.
     */
    public static FormDadosFiscalItemVendaVendaFechada getInstancia() {
        if (formDadosFiscalItemVendaVendaFechada == null) {
            formDadosFiscalItemVendaVendaFechada = new FormDadosFiscalItemVendaVendaFechada();
        }
        return formDadosFiscalItemVendaVendaFechada;
    }

    /**
     * Lays out every control at fixed pixel positions with AbsoluteLayout inside a single internal
     * frame. Each text field gets the same colours, font and border, plus a key listener that
     * forwards to its own handler.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jInternalFrame1 = new javax.swing.JInternalFrame();
        btConfirmar = new javax.swing.JButton();
        txtmodBCST = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        txtpMVAST = new javax.swing.JTextField();
        txtpRedBCST = new javax.swing.JTextField();
        txtvBCST = new javax.swing.JTextField();
        txtpICMSST = new javax.swing.JTextField();
        txtvICMSST = new javax.swing.JTextField();
        txtDestacarICMSSt = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Modal: once the caller shows the dialog, that call blocks until the dialog is disposed.
        // Nothing in this method makes it visible; the caller has to do that.
        setModal(true);
        setUndecorated(true);
        jInternalFrame1.setTitle("Alterar dados do item");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btConfirmar.setFont(new java.awt.Font("Dialog", 2, 36)); // NOI18N
        btConfirmar.setText("Finalizar edição do produto");
        btConfirmar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btConfirmar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });

        jInternalFrame1.getContentPane().add(btConfirmar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 410, 890, 50));

        txtmodBCST.setBackground(new java.awt.Color(255, 255, 204));
        txtmodBCST.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtmodBCST.setForeground(new java.awt.Color(0, 0, 0));
        txtmodBCST.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtmodBCST.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtmodBCST.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtmodBCSTKeyPressed(evt);
            }
        });

        jInternalFrame1.getContentPane().add(txtmodBCST, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 60, 180, 45));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Mod. BC ST");
        jLabel6.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 150, 30));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("% Red. BC ST");
        jLabel11.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 150, 20));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("ICMS ST");
        jLabel14.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 150, 30));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Val. BC ST");
        jLabel12.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 150, 20));

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Valor ICMS ST");
        jLabel13.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 320, 150, 20));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("% ICMS ST");
        jLabel17.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 150, 20));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("% MVA ST");
        jLabel16.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 150, 20));

        txtpMVAST.setBackground(new java.awt.Color(255, 255, 204));
        txtpMVAST.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtpMVAST.setForeground(new java.awt.Color(0, 0, 0));
        txtpMVAST.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtpMVAST.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtpMVAST.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtpMVASTKeyPressed(evt);
            }
        });

        jInternalFrame1.getContentPane().add(txtpMVAST, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 110, 180, 45));

        txtpRedBCST.setBackground(new java.awt.Color(255, 255, 204));
        txtpRedBCST.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtpRedBCST.setForeground(new java.awt.Color(0, 0, 0));
        txtpRedBCST.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtpRedBCST.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtpRedBCST.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtpRedBCSTKeyPressed(evt);
            }
        });

        jInternalFrame1.getContentPane().add(txtpRedBCST, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 160, 180, 45));

        txtvBCST.setBackground(new java.awt.Color(255, 255, 204));
        txtvBCST.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtvBCST.setForeground(new java.awt.Color(0, 0, 0));
        txtvBCST.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtvBCST.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtvBCST.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtvBCSTKeyPressed(evt);
            }
        });

        jInternalFrame1.getContentPane().add(txtvBCST, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 210, 180, 45));

        txtpICMSST.setBackground(new java.awt.Color(255, 255, 204));
        txtpICMSST.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtpICMSST.setForeground(new java.awt.Color(0, 0, 0));
        txtpICMSST.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtpICMSST.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtpICMSST.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtpICMSSTKeyPressed(evt);
            }
        });

        jInternalFrame1.getContentPane().add(txtpICMSST, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 260, 180, 45));

        txtvICMSST.setBackground(new java.awt.Color(255, 255, 204));
        txtvICMSST.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtvICMSST.setForeground(new java.awt.Color(0, 0, 0));
        txtvICMSST.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtvICMSST.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtvICMSST.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtvICMSSTKeyPressed(evt);
            }
        });

        jInternalFrame1.getContentPane().add(txtvICMSST, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 310, 180, 45));

        txtDestacarICMSSt.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtDestacarICMSSt.setText("Destacar Icms ST");
        // Width and height of -1 make AbsoluteLayout use the checkbox's preferred size, unlike the
        // fixed 180x45 text fields.
        jInternalFrame1.getContentPane().add(txtDestacarICMSSt, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 20, -1, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the preferred size of the internal frame and its absolutely
        // placed children.
        pack();
    }//GEN-END:initComponents

    /**
     * The button is the only path that saves. Escape and fecharFormulario close the dialog without
     * writing anything to the item.
     */
    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        finalizarEdicao();
    }//GEN-LAST:event_btConfirmarActionPerformed

    /**
     * Enter advances only when the field holds non-blank text: "  " trims to length 0 and keeps
     * focus here, while "1" moves focus to % MVA ST. The handlers chain the fields in the order
     * modBCST, pMVAST, pRedBCST, vBCST, pICMSST, vICMSST, and each one selects the next field's
     * text.
     */
    private void txtmodBCSTKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtmodBCSTKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER
                && txtmodBCST.getText().trim().length() > 0) {
            txtpMVAST.grabFocus();
            txtpMVAST.selectAll();
        }
    }//GEN-LAST:event_txtmodBCSTKeyPressed

    private void txtpMVASTKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtpMVASTKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER
                && txtpMVAST.getText().trim().length() > 0) {
            txtpRedBCST.grabFocus();
            txtpRedBCST.selectAll();
        }
    }//GEN-LAST:event_txtpMVASTKeyPressed

    private void txtpRedBCSTKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtpRedBCSTKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER
                && txtpRedBCST.getText().trim().length() > 0) {
            txtvBCST.grabFocus();
            txtvBCST.selectAll();
        }
    }//GEN-LAST:event_txtpRedBCSTKeyPressed

    private void txtvBCSTKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtvBCSTKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER
                && txtvBCST.getText().trim().length() > 0) {
            txtpICMSST.grabFocus();
            txtpICMSST.selectAll();
        }
    }//GEN-LAST:event_txtvBCSTKeyPressed

    private void txtpICMSSTKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtpICMSSTKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER
                && txtpICMSST.getText().trim().length() > 0) {
            txtvICMSST.grabFocus();
            txtvICMSST.selectAll();
        }
    }//GEN-LAST:event_txtpICMSSTKeyPressed

    /**
     * Last field in the Enter chain. Pressing Enter here neither moves focus nor saves, so the
     * user has to press the confirm button.
     */
    private void txtvICMSSTKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtvICMSSTKeyPressed
    }//GEN-LAST:event_txtvICMSSTKeyPressed

    /**
     * Public close path for callers. It drops the static instance before dispose so that
     * getInstancia cannot hand out the disposed dialog.
     */
    public void fecharFormulario() {
        janela = null;
        formDadosFiscalItemVendaVendaFechada = null;
        dispose();
    }

    /**
     * limparCampos runs first, then each setText replaces the cleared value. A null getter result
     * therefore leaves that field empty instead of showing the previous item's value.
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
     * Despite its name, this method writes the form into item; it does not read from the item.
     */
    public void getDados() {
        item.setDestacarIcmsSt(txtDestacarICMSSt.isSelected());
        // Each text is upper-cased with the default locale before it is stored, so "abc" becomes
        // "ABC" while digits such as "12,5" stay as they are. All values stay strings.
        item.setModBCST(txtmodBCST.getText().toUpperCase());
        item.setpMVAST(txtpMVAST.getText().toUpperCase());
        item.setpRedBCST(txtpRedBCST.getText().toUpperCase());
        item.setvBCST(txtvBCST.getText().toUpperCase());
        item.setpICMSST(txtpICMSST.getText().toUpperCase());
        item.setvICMSST(txtvICMSST.getText().toUpperCase());

        // Saving comes before the table refresh and the success message. If salvar throws, neither
        // of those runs, and finalizarEdicao never reaches fecharFormulario, so the dialog stays
        // open with the user's input.
        VendaProdutoRepository repository = new VendaProdutoRepository();
        repository.salvar(item);
        // Notifies the static table model held by FormVendaProdutos, so any table bound to that
        // model repaints from its data.
        FormVendaProdutos.tableModelVendaProduto.fireTableDataChanged();
        MensagemUtil.mensagemGrande("Item alterado com sucesso.");
    }

    /**
     * Empties every text field, since setText(null) leaves a JTextField empty. The checkbox is
     * left alone because setarDados sets it explicitly right after this runs.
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
     * Writes and saves before closing, so an exception in getDados leaves the dialog showing
     * rather than closing it with the edit lost.
     */
    private void finalizarEdicao() {
        getDados();
        fecharFormulario();
    }

    //GEN-BEGIN:variables
    private javax.swing.JButton btConfirmar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JCheckBox txtDestacarICMSSt;
    /**
     * These text fields are public static, so all instances share them, and each newly constructed
     * dialog replaces them in initComponents.
     */
    public static javax.swing.JTextField txtmodBCST;
    public static javax.swing.JTextField txtpICMSST;
    public static javax.swing.JTextField txtpMVAST;
    public static javax.swing.JTextField txtpRedBCST;
    public static javax.swing.JTextField txtvBCST;
    public static javax.swing.JTextField txtvICMSST;

}
