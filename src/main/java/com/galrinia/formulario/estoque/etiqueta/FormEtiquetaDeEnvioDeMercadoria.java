/*
 * A modal, undecorated Swing dialog that gathers a recipient, delivery address, description and
 * note for a shipping label, then hands a filled EtiquetaDeEnvioDeProduto to a validator and, if
 * it passes, to an A4 preview. The recipient comes from one of three sources: a Cliente pushed in
 * through setarCliente, a Fornecedor pushed in through setarFornecedor, or fields typed by hand
 * when neither record is held. The cliente and fornecedor fields record which source is current,
 * and imprimirEtiqueta reads that state at click time. One instance lives in a static field and is
 * reused by getInstancia until Escape or fecharFormulario drops it, so the next call builds a
 * fresh, empty dialog. Enter moves focus through the fields in a fixed ring.
 */
package com.galrinia.formulario.estoque.etiqueta;

import com.galrinia.helpers.estoque.etiqueta.ImprimirEtiquetaDeEnvioDeMercadoria;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.EtiquetaDeEnvioDeProduto;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.validador.ValidarEtiquetaEnvioMercadoria;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormEtiquetaDeEnvioDeMercadoria extends JDialog {

    /**
     * Client chosen as recipient. When it is set and fornecedor is null, the label is built from
     * this record rather than from the typed fields. Set by setarCliente and cleared by Limpar and
     * fecharFormulario.
     */
    private Cliente cliente;
    /**
     * Supplier chosen as recipient, checked before cliente in imprimirEtiqueta. Set by
     * setarFornecedor and cleared by setarCliente and Limpar.
     */
    private Fornecedor fornecedor;

    /**
     * Last search dialog opened from the Cliente or Fornecedor button. Both close paths of this
     * dialog reset it to null.
     */
    private JDialog janela;

    /**
     * Shared instance handed out by getInstancia. Escape and fecharFormulario both null it, so a
     * reopened form starts with empty fields and no selection instead of the previous label's
     * data.
     */
    private static FormEtiquetaDeEnvioDeMercadoria formEtiquetaDeEnvioDeMercadoria;

    /**
     * Builds the widgets first, because the icon and key bindings below act on the root pane those
     * widgets live in.
     */
    public FormEtiquetaDeEnvioDeMercadoria() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        setIconImage(new IconeSistema().iconeDoSistema());
        // The stroke is bound with WHEN_IN_FOCUSED_WINDOW, so Escape fires whichever field has
        // focus. The false argument matches the key press, not the release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Drops the search-dialog reference and the shared instance before disposing, so
                // the next getInstancia call constructs a new dialog.
                janela = null;
                formEtiquetaDeEnvioDeMercadoria = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Lazily creates the dialog on the first call or after a close. Otherwise it returns the same
     * dialog, which still holds whatever fields and selection it had.
     */
    public static FormEtiquetaDeEnvioDeMercadoria getInstancia() {
        if (formEtiquetaDeEnvioDeMercadoria == null) {
            formEtiquetaDeEnvioDeMercadoria = new FormEtiquetaDeEnvioDeMercadoria();
        }
        return formEtiquetaDeEnvioDeMercadoria;
    }

    /**
     * Creates every widget and places it at absolute pixel positions (x, y, width, height) inside
     * one internal frame, wiring the key listeners and button handlers to the methods below. The
     * constructor runs it before anything else, since every text field is null until it has run.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel2 = new javax.swing.JLabel();
        btConfirmar = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtDescricao = new javax.swing.JTextArea();
        jScrollPane3 = new javax.swing.JScrollPane();
        txtObservacao = new javax.swing.JTextArea();
        jLabel13 = new javax.swing.JLabel();
        txtDestinatario = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        txtCpf = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();
        txtRg = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        txtTelefone = new javax.swing.JTextField();
        txtMunicipio = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        txtEstado = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        txtEndereco = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        txtCampo1 = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        txtCampo2 = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();

        // Modal, so showing the dialog blocks the caller until the dialog is hidden or disposed.
        // Undecorated, so there is no title bar with a close button; this class closes itself on
        // Escape or through fecharFormulario.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setUndecorated(true);

        jInternalFrame1.setTitle("Etiqueta de envio de mercadorias");
        jInternalFrame1.setVisible(true);
        // Children of the internal frame use AbsoluteConstraints, so moving or resizing a field
        // means editing its four numbers in the add call.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Descrição");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 412, 210, 30));

        btConfirmar.setFont(new java.awt.Font("Dialog", 0, 24)); // NOI18N
        btConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        btConfirmar.setText("Imprimir etiqueta de envio de mercadorias");
        btConfirmar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        // The print button spans the full 880-pixel width below the Descrição and Observação
        // areas. Clicking it is the one way to reach imprimirEtiqueta.
        jInternalFrame1.getContentPane().add(btConfirmar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 550, 880, 60));

        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        txtDescricao.setColumns(10);
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        // Word wrapping keeps long text inside the 420-pixel-wide area instead of widening it.
        // Text beyond the visible rows scrolls vertically in jScrollPane1.
        txtDescricao.setLineWrap(true);
        txtDescricao.setRows(4);
        txtDescricao.setTabSize(1);
        txtDescricao.setWrapStyleWord(true);
        txtDescricao.setAutoscrolls(false);
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(txtDescricao);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 440, 420, 110));

        jScrollPane3.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        txtObservacao.setColumns(10);
        txtObservacao.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtObservacao.setLineWrap(true);
        txtObservacao.setRows(4);
        txtObservacao.setTabSize(1);
        txtObservacao.setWrapStyleWord(true);
        txtObservacao.setAutoscrolls(false);
        txtObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(txtObservacao);

        jInternalFrame1.getContentPane().add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 440, 450, 110));

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel13.setText("Observação");
        jInternalFrame1.getContentPane().add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 410, 260, 30));

        // The pale yellow background and two-pixel black border mark an editable recipient field.
        // Each JTextField below repeats the same styling.
        txtDestinatario.setBackground(new java.awt.Color(255, 255, 204));
        txtDestinatario.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtDestinatario.setForeground(new java.awt.Color(0, 0, 0));
        txtDestinatario.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtDestinatario.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtDestinatario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDestinatarioKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDestinatario, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 542, 45));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel14.setText("Destinatário");
        jInternalFrame1.getContentPane().add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 230, 20));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton1.setText("Cliente");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 20, 120, 45));

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton2.setText("Fornecedor");
        jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(668, 20, 120, 45));

        txtCpf.setBackground(new java.awt.Color(255, 255, 204));
        txtCpf.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtCpf.setForeground(new java.awt.Color(0, 0, 0));
        txtCpf.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtCpf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtCpf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCpfKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCpf, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 274, 45));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel15.setText("Cpf/Cnpj");
        jInternalFrame1.getContentPane().add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 136, 230, 24));

        jButton3.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton3.setText("Limpar");
        jButton3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(786, 20, 100, 45));

        txtRg.setBackground(new java.awt.Color(255, 255, 204));
        txtRg.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtRg.setForeground(new java.awt.Color(0, 0, 0));
        txtRg.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtRg.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtRg.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRgKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtRg, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 160, 275, 45));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel16.setText("Rg/Ie");
        jInternalFrame1.getContentPane().add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 136, 230, 24));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel17.setText("Telefone");
        jInternalFrame1.getContentPane().add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 230, 20));

        txtTelefone.setBackground(new java.awt.Color(255, 255, 204));
        txtTelefone.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtTelefone.setForeground(new java.awt.Color(0, 0, 0));
        txtTelefone.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtTelefone.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtTelefone, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, 270, 45));

        txtMunicipio.setBackground(new java.awt.Color(255, 255, 204));
        txtMunicipio.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtMunicipio.setForeground(new java.awt.Color(0, 0, 0));
        txtMunicipio.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtMunicipio.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtMunicipio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMunicipioKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtMunicipio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, 272, 45));

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel18.setText("Município");
        jInternalFrame1.getContentPane().add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 230, 20));

        txtEstado.setBackground(new java.awt.Color(255, 255, 204));
        txtEstado.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtEstado.setForeground(new java.awt.Color(0, 0, 0));
        txtEstado.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtEstado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtEstado.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEstadoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 270, 45));

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel19.setText("Estado UF");
        jInternalFrame1.getContentPane().add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 350, 230, 20));

        txtEndereco.setBackground(new java.awt.Color(255, 255, 204));
        txtEndereco.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtEndereco.setForeground(new java.awt.Color(0, 0, 0));
        txtEndereco.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtEndereco.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtEndereco.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEnderecoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtEndereco, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 880, 45));

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel20.setText("Endereço de entrega");
        // A height of -1 lets the label take its preferred height rather than a fixed one.
        jInternalFrame1.getContentPane().add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 68, 230, -1));

        txtCampo1.setBackground(new java.awt.Color(255, 255, 204));
        txtCampo1.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtCampo1.setForeground(new java.awt.Color(0, 0, 0));
        txtCampo1.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtCampo1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtCampo1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCampo1KeyPressed(evt);
            }
        });
        // Campo 1 and Campo 2 sit to the right of Rg/Ie. imprimirEtiqueta copies their text onto
        // the label trimmed, but without upper-casing it.
        jInternalFrame1.getContentPane().add(txtCampo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 160, 110, 45));

        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel21.setText("Campo 1");
        jInternalFrame1.getContentPane().add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 135, 110, 24));

        txtCampo2.setBackground(new java.awt.Color(255, 255, 204));
        txtCampo2.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtCampo2.setForeground(new java.awt.Color(0, 0, 0));
        txtCampo2.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtCampo2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtCampo2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCampo2KeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCampo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(685, 160, 110, 45));

        jLabel22.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel22.setText("Campo 2");
        jInternalFrame1.getContentPane().add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(685, 135, 110, 24));

        // The internal frame fills the dialog horizontally, starting at 912 pixels and free to
        // grow, while its height stays fixed at 645.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jInternalFrame1, javax.swing.GroupLayout.DEFAULT_SIZE, 912, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jInternalFrame1, javax.swing.GroupLayout.PREFERRED_SIZE, 645, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the dialog to the preferred size of the layout above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * All label building, validation and preview happen in imprimirEtiqueta.
     */
    private void btConfirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        imprimirEtiqueta();
    }//GEN-LAST:event_btConfirmarActionPerformed

    /**
     * Enter walks a focus ring: Destinatário, Endereço, Cpf/Cnpj, Rg/Ie, Telefone, Município,
     * Estado, Descrição, Observação, then back to Destinatário. Text fields gain focus with their
     * content selected, so typing replaces it. The two text areas only gain focus.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtObservacao.grabFocus();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void txtObservacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtObservacaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Closes the ring, returning to Destinatário with its text selected so a new name can
            // be typed straight over it.
            txtDestinatario.grabFocus();
            txtDestinatario.selectAll();
        }
    }//GEN-LAST:event_txtObservacaoKeyPressed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Keeps the client search dialog in janela and shows it through ChamarDialog. Filling this
        // form from a chosen client is the job of setarCliente.
        janela = FormBuscarClienteEtiquetaEnvioDeMercadoria.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Same as the Cliente button, but for the supplier search; a chosen supplier is loaded
        // through setarFornecedor.
        janela = FormBuscaFornecedorEtiquetaEnvioMercadoria.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Limpar empties only the recipient name and both selections; address, documents, phone and
     * the text areas keep their contents. With both selections null, the next print builds the
     * label from the typed fields, so values left over from a loaded record are used as if typed.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        txtDestinatario.setText(null);
        cliente = null;
        fornecedor = null;
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Each text field handler below follows one pattern: on Enter, focus the next field in the
     * ring and select its text.
     */
    private void txtDestinatarioKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDestinatarioKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtEndereco.grabFocus();
            txtEndereco.selectAll();
        }
    }//GEN-LAST:event_txtDestinatarioKeyPressed

    private void txtEnderecoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtEnderecoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCpf.grabFocus();
            txtCpf.selectAll();
        }
    }//GEN-LAST:event_txtEnderecoKeyPressed

    private void txtCpfKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCpfKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtRg.grabFocus();
            txtRg.selectAll();
        }
    }//GEN-LAST:event_txtCpfKeyPressed

    private void txtRgKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtRgKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTelefone.grabFocus();
            txtTelefone.selectAll();
        }
    }//GEN-LAST:event_txtRgKeyPressed

    private void txtTelefoneKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtTelefoneKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtMunicipio.grabFocus();
            txtMunicipio.selectAll();
        }
    }//GEN-LAST:event_txtTelefoneKeyPressed

    private void txtMunicipioKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtMunicipioKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtEstado.grabFocus();
            txtEstado.selectAll();
        }
    }//GEN-LAST:event_txtMunicipioKeyPressed

    /**
     * Estado hands focus to Descrição, so Campo 1 and Campo 2 are not part of the Enter ring.
     */
    private void txtEstadoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtEstadoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDescricao.grabFocus();
        }
    }//GEN-LAST:event_txtEstadoKeyPressed

    private void txtCampo1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCampo1KeyPressed
    }//GEN-LAST:event_txtCampo1KeyPressed

    private void txtCampo2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCampo2KeyPressed
    }//GEN-LAST:event_txtCampo2KeyPressed

    /**
     * Clears cliente, the search-dialog reference and the shared instance, then disposes, so the
     * next getInstancia call returns a new, empty dialog. fornecedor stays set on this instance,
     * but getInstancia never returns this instance again once the static field is null.
     */
    public void fecharFormulario() {
        cliente = null;
        janela = null;
        formEtiquetaDeEnvioDeMercadoria = null;
        dispose();
    }

    /**
     * Loads a client as recipient and clears fornecedor, so imprimirEtiqueta picks the client.
     * Rg/Ie takes getRgIe and Estado takes only the sigla. If registro, its cidade or that
     * cidade's estado is null, a NullPointerException stops the method partway, with cliente
     * already set and the form half filled.
     */
    public void setarCliente(Cliente registro) {
        cliente = registro;
        fornecedor = null;
        txtDestinatario.setText(registro.getNomeFantasia());
        txtCpf.setText(registro.getCpfCnpj());
        txtRg.setText(registro.getRgIe());
        // Joins four parts as "rua, Nº numero, Bairro : bairro, Cep : cep". A null part appears as
        // the word null, because string concatenation turns null into that text.
        txtEndereco.setText(registro.getEnderecoRua() + ", Nº "
                + registro.getEnderecoNumero() + ", Bairro : "
                + registro.getEnderecoBairro() + ", Cep : "
                + registro.getEnderecoCep());
        txtMunicipio.setText(registro.getCidade().getNome());
        txtEstado.setText(registro.getCidade().getEstado().getSigla());
        txtTelefone.setText(registro.getTelefone());
        // Moves focus to Descrição, the first field that still needs input once the recipient data
        // is in place.
        txtDescricao.grabFocus();
        txtDescricao.selectAll();
    }

    /**
     * Loads a supplier as recipient: Cpf/Cnpj takes the CNPJ and Rg/Ie takes the razão social.
     * cliente is left unchanged, which has no effect on printing because fornecedor is checked
     * first.
     */
    public void setarFornecedor(Fornecedor registro) {
        fornecedor = registro;

        txtDestinatario.setText(registro.getNomeFantasia());

        txtDestinatario.setText(registro.getNomeFantasia());
        txtCpf.setText(registro.getCnpj());
        txtRg.setText(registro.getRazaoSocial());
        txtEndereco.setText(registro.getEndereco() + ", Nº "
                + registro.getNumero() + ", Bairro : "
                + registro.getBairro() + ", Cep : "
                + registro.getCep());
        txtMunicipio.setText(registro.getCidade().getNome());
        // Estado shows "nome-sigla", e.g. a state named Bahia with sigla BA gives "Bahia-BA",
        // unlike the sigla-only text from setarCliente.
        txtEstado.setText(registro.getCidade().getEstado().getNome() + "-"
                + registro.getCidade().getEstado().getSigla());
        txtTelefone.setText(registro.getFone());

        txtDescricao.grabFocus();
        txtDescricao.selectAll();
    }

    /**
     * Builds the label from one of three sources, attaches the two free fields, then validates. On
     * success it opens the A4 preview; on failure it shows the validator's errors, and nothing is
     * previewed.
     */
    private void imprimirEtiqueta() {

        EtiquetaDeEnvioDeProduto etiqueta;

        // A chosen supplier takes priority over a chosen client. Choosing a client clears the
        // supplier selection, so after picking a supplier and then a client, the client is the one
        // printed.
        if (fornecedor != null) {
            // With a record selected, only Descrição and Observação are read from the form. Edits
            // made to the recipient fields after loading the record do not reach the label.
            etiqueta = new EtiquetaDeEnvioDeProduto(fornecedor,
                    txtDescricao.getText().toUpperCase().trim(),
                    txtObservacao.getText().toUpperCase().trim());
        } else if (cliente != null) {
            etiqueta = new EtiquetaDeEnvioDeProduto(cliente,
                    txtDescricao.getText().toUpperCase().trim(),
                    txtObservacao.getText().toUpperCase().trim());
        } else {
            // Typed path: each value is upper-cased and then trimmed, so "  centro " becomes
            // "CENTRO". The arguments go in this order: name, Cpf/Cnpj, Rg/Ie, address, Município,
            // Estado, Telefone, Descrição, Observação.
            etiqueta = new EtiquetaDeEnvioDeProduto(
                    txtDestinatario.getText().toUpperCase().trim(),
                    txtCpf.getText().toUpperCase().trim(),
                    txtRg.getText().toUpperCase().trim(),
                    txtEndereco.getText().toUpperCase().trim(),
                    txtMunicipio.getText().toUpperCase().trim(),
                    txtEstado.getText().toUpperCase().trim(),
                    txtTelefone.getText().toUpperCase().trim(),
                    txtDescricao.getText().toUpperCase().trim(),
                    txtObservacao.getText().toUpperCase().trim());
        }

        // These are set after the label is built, so they apply on all three paths, trimmed but
        // keeping their original case.
        etiqueta.setCampo1(txtCampo1.getText().trim());
        etiqueta.setCampo2(txtCampo2.getText().trim());

        // A new validator is built on each click. Its validar result alone decides between the
        // preview and exibirErros.
        ValidarEtiquetaEnvioMercadoria validador = new ValidarEtiquetaEnvioMercadoria();
        if (validador.validar(etiqueta)) {
            ImprimirEtiquetaDeEnvioDeMercadoria.visualizarA4(etiqueta);
        } else {
            validador.exibirErros();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btConfirmar;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    /**
     * These public static text fields are reassigned whenever a new instance runs initComponents,
     * so they always refer to the most recently built dialog's fields.
     */
    public static javax.swing.JTextField txtCampo1;
    public static javax.swing.JTextField txtCampo2;
    public static javax.swing.JTextField txtCpf;
    private javax.swing.JTextArea txtDescricao;
    public static javax.swing.JTextField txtDestinatario;
    public static javax.swing.JTextField txtEndereco;
    public static javax.swing.JTextField txtEstado;
    public static javax.swing.JTextField txtMunicipio;
    private javax.swing.JTextArea txtObservacao;
    public static javax.swing.JTextField txtRg;
    public static javax.swing.JTextField txtTelefone;
    // End of variables declaration//GEN-END:variables
}
