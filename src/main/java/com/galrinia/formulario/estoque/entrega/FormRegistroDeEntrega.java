/*
 * Implements a modal, undecorated Swing dialog for entering or viewing one delivery record. The
 * record ties together a sale, a driver, a client, a contact and phone, a value, a date and three
 * free-text notes. Pressing Enter moves focus along a fixed chain of fields that ends by saving,
 * and F1 on the client or driver field opens a lookup dialog. The chosen client and driver live in
 * the fields cliente and motoristaSelecionado until getRegistro copies them and the screen text
 * into a RegistroDeEntrega. salvar validates that record, persists it, clears the screen and
 * refreshes the manager list. One shared instance is kept in a static field, which Escape and
 * fecharFormulario set to null so the next getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.estoque.entrega;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormPesquisaClienteRegistroEntrega;
import com.galrinia.formulario.estoque.FormPesquisaMotoristaEntrega;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Motorista;
import com.galrinia.modelo.RegistroDeEntrega;
import com.galrinia.repositorio.RegistroDeEntregaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorRegistroDeEntrega;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.time.LocalDateTime;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class FormRegistroDeEntrega extends javax.swing.JDialog {

    /**
     * Selected client. It is written only by setarDadosDoCliente, copied into the record by
     * getRegistro, and reset to null by limparCampos, desabilitarCampos and fecharFormulario.
     * While it is null the record goes to the validator with no client.
     */
    private Cliente cliente;
    /**
     * Selected driver. It is written only by setarDadosDoMotorista, read by getRegistro, and reset
     * to null by limparCampos and desabilitarCampos.
     */
    private Motorista motoristaSelecionado;
    /**
     * Created once per dialog instance in the constructor. Each save made through this instance
     * goes through it.
     */
    private final RegistroDeEntregaRepository repository;
    /**
     * Holds the last lookup dialog opened with F1 from the client or driver field. It is reset to
     * null whenever this dialog closes.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. The Escape action and fecharFormulario set it to
     * null, so the next call builds a new dialog with empty fields.
     */
    private static FormRegistroDeEntrega formRegistroDeEntrega;

    public FormRegistroDeEntrega() {
        // Has to run first, because every statement after it uses components that initComponents
        // creates.
        initComponents();
        repository = new RegistroDeEntregaRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        setIconImage(new IconeSistema().iconeDoSistema());
        // The final argument false binds the key press rather than the release, so Escape closes
        // the dialog as soon as the key goes down.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        // Closes the same way fecharFormulario does, releasing the shared instance and the lookup
        // reference. It does not reset cliente.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRegistroDeEntrega = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus. This
        // matters because the dialog is undecorated and has no title-bar close button.
        getRootPane()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Editing starts on the sale field, which is the first link in the Enter chain.
        txtIdVenda.grabFocus();
        txtIdVenda.selectAll();
        // A new record defaults its delivery date to the moment the dialog is built. limparCampos
        // resets it the same way.
        txtDataEntrega.setDateTimePermissive(LocalDateTime.now());
    }

    /**
     * Creates the dialog lazily on first use. It then returns that same object, keeping its field
     * contents, until Escape or fecharFormulario sets the static reference to null.
     */
    public static FormRegistroDeEntrega getInstancia() {
        if (formRegistroDeEntrega == null) {
            formRegistroDeEntrega = new FormRegistroDeEntrega();
        }
        return formRegistroDeEntrega;
    }

    /**
     * Builds every component and places it on a JInternalFrame with AbsoluteLayout, using fixed
     * pixel constraints (x, y, width, height). A -1 width or height means the component keeps its
     * preferred size. Moving a field means editing these coordinates, because no layout manager
     * will reflow neighbouring fields.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        txtIdVenda = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtCliente = new javax.swing.JTextField();
        btConfirmar = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtMotorista = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtDescricao = new javax.swing.JTextArea();
        jLabel7 = new javax.swing.JLabel();
        txtContatoEntrega = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        txtTelefoneEntrega = new javax.swing.JTextField();
        txtPedido = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtNumeroNota = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtInformativo = new javax.swing.JTextArea();
        txtDataEntrega = new com.github.lgooddatepicker.components.DateTimePicker();
        jScrollPane3 = new javax.swing.JScrollPane();
        txtObservacao = new javax.swing.JTextArea();
        jLabel13 = new javax.swing.JLabel();
        txtReceberNaEntrega = new javax.swing.JCheckBox();
        txtId = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        txtValor = new javax.swing.JFormattedTextField();
        txtSituacao = new javax.swing.JLabel();

        // Disposing on close frees the window. The static instance is released only by the Escape
        // action or fecharFormulario.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Modal, so code that shows this dialog waits until it closes. Undecorated, so the Escape
        // binding and fecharFormulario are the ways to close it.
        setModal(true);
        setUndecorated(true);

        jInternalFrame1.setTitle("Registro de Entrega");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The TextFieldLimit document is installed before any text is typed, so whatever input
        // rules it applies hold from the first keystroke.
        txtIdVenda.setDocument(new TextFieldLimit(10, true));
        txtIdVenda.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtIdVenda.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtIdVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtIdVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtIdVenda.setForeground(new java.awt.Color(0, 0, 0));
        txtIdVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdVendaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtIdVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 20, 121, 45));

        jLabel2.setText("Descrição");
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 210, 20));

        txtCliente.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtCliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtCliente.setBackground(new java.awt.Color(255, 255, 204));
        txtCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtCliente.setCaretColor(new java.awt.Color(0, 0, 0));
        txtCliente.setForeground(new java.awt.Color(0, 0, 0));
        txtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
        });
        // Client name field. F1 on it opens the client lookup, and its text is normally filled by
        // setarDadosDoCliente rather than typed.
        jInternalFrame1.getContentPane().add(txtCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 88, 501, 45));

        btConfirmar.setText("Confirmar operação");
        btConfirmar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btConfirmar.setFont(new java.awt.Font("Dialog", 2, 36)); // NOI18N
        btConfirmar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btConfirmar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 460, 900, 50));

        jLabel4.setText("Venda");
        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 0, 80, 20));

        jLabel3.setText("Cliente");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 65, -1, 20));

        txtMotorista.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtMotorista.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtMotorista.setBackground(new java.awt.Color(255, 255, 204));
        txtMotorista.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtMotorista.setForeground(new java.awt.Color(0, 0, 0));
        txtMotorista.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMotoristaKeyPressed(evt);
            }
        });
        // Driver name field. Its text is shown only; getRegistro takes the driver from
        // motoristaSelecionado, not from this text.
        jInternalFrame1.getContentPane().add(txtMotorista, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 20, 361, 45));

        jLabel6.setText("Motorista");
        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 0, 150, 20));

        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        txtDescricao.setColumns(10);
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtDescricao.setLineWrap(true);
        txtDescricao.setRows(5);
        txtDescricao.setTabSize(1);
        txtDescricao.setWrapStyleWord(true);
        txtDescricao.setAutoscrolls(false);
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(txtDescricao);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 230, 314, 200));

        jLabel7.setText("Data da entrega");
        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 135, -1, -1));

        txtContatoEntrega.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtContatoEntrega.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtContatoEntrega.setBackground(new java.awt.Color(255, 255, 204));
        txtContatoEntrega.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtContatoEntrega.setCaretColor(new java.awt.Color(0, 0, 0));
        txtContatoEntrega.setForeground(new java.awt.Color(0, 0, 0));
        txtContatoEntrega.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtContatoEntregaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtContatoEntrega, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 88, 390, 45));

        jLabel8.setText("Contato da entrega");
        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 65, 270, 20));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel9.setText("Telefone da entrega");
        jInternalFrame1.getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 135, 230, 20));

        // Delivery phone. setarDadosDoCliente pre-fills it with the client's phone, and it stays
        // editable afterwards.
        txtTelefoneEntrega.setDocument(new TextFieldLimit(11,true));
        txtTelefoneEntrega.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtTelefoneEntrega.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtTelefoneEntrega.setBackground(new java.awt.Color(255, 255, 204));
        txtTelefoneEntrega.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtTelefoneEntrega.setCaretColor(new java.awt.Color(0, 0, 0));
        txtTelefoneEntrega.setForeground(new java.awt.Color(0, 0, 0));
        txtTelefoneEntrega.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneEntregaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtTelefoneEntrega, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 231, 45));

        txtPedido.setDocument(new TextFieldLimit(10,true));
        txtPedido.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPedido.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtPedido.setBackground(new java.awt.Color(255, 255, 204));
        txtPedido.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtPedido.setForeground(new java.awt.Color(0, 0, 0));
        txtPedido.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPedidoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPedido, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 20, 153, 45));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Nº do pedido");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 0, -1, 20));

        txtNumeroNota.setDocument(new TextFieldLimit(10,true));
        txtNumeroNota.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtNumeroNota.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtNumeroNota.setBackground(new java.awt.Color(255, 255, 204));
        txtNumeroNota.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtNumeroNota.setForeground(new java.awt.Color(0, 0, 0));
        txtNumeroNota.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroNotaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNumeroNota, new org.netbeans.lib.awtextra.AbsoluteConstraints(742, 20, 160, 45));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel10.setText("Nº da nota");
        jInternalFrame1.getContentPane().add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(742, 0, -1, 20));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel11.setText("Valor R$");
        jInternalFrame1.getContentPane().add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 135, 180, 20));

        jLabel12.setText("Informativo");
        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 210, 250, 20));

        jScrollPane2.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        txtInformativo.setColumns(10);
        txtInformativo.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtInformativo.setLineWrap(true);
        txtInformativo.setRows(5);
        txtInformativo.setTabSize(1);
        txtInformativo.setWrapStyleWord(true);
        txtInformativo.setAutoscrolls(false);
        txtInformativo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtInformativoKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(txtInformativo);

        jInternalFrame1.getContentPane().add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 230, 284, 200));

        // The DateTimePicker holds a date and a time. getRegistro reads both through
        // getDateTimePermissive.
        txtDataEntrega.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtDataEntrega.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDataEntrega, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 160, 480, 45));

        jScrollPane3.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));

        txtObservacao.setColumns(10);
        txtObservacao.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtObservacao.setLineWrap(true);
        txtObservacao.setRows(5);
        txtObservacao.setTabSize(1);
        txtObservacao.setWrapStyleWord(true);
        txtObservacao.setAutoscrolls(false);
        txtObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(txtObservacao);

        jInternalFrame1.getContentPane().add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 230, 300, 200));

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel13.setText("Observação");
        jInternalFrame1.getContentPane().add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 210, 250, 20));

        // Despite its name this is a check box. Its state maps to the record's receberNaEntrega
        // flag.
        txtReceberNaEntrega.setText("Receber na entrega");
        txtReceberNaEntrega.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtReceberNaEntrega, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 430, -1, -1));

        txtIdVenda.setDocument(new TextFieldLimit(10,true));
        // Read-only code field. It is filled only by setRegistro when the record has an id, and
        // getRegistro parses it back into the record id.
        txtId.setEditable(false);
        txtId.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtId.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtId.setBackground(new java.awt.Color(255, 255, 204));
        txtId.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtId.setForeground(new java.awt.Color(0, 0, 0));
        jInternalFrame1.getContentPane().add(txtId, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 101, 45));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel14.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 60, 20));

        // The pattern "#####0.#####" shows at least one integer digit, up to five fraction digits
        // and no grouping separator. For example, 12.5 shows as "12.5", 0 shows as "0", and
        // 3.1234567 rounds to "3.12346".
        txtValor.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(
            new DecimalFormat("#####0.#####"))));
        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtValor.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 160, 180, 45));

        // Status label that only setRegistro fills, with the pending or done text. limparCampos
        // clears it.
        txtSituacao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtSituacao.setFont(new java.awt.Font("Tahoma", 2, 20)); // NOI18N
        txtSituacao.setForeground(new java.awt.Color(153, 0, 0));
        jInternalFrame1.getContentPane().add(txtSituacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(471, 430, 430, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * The button and the Enter key in the observation area both lead to salvar.
     */
    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    /**
     * F1 opens the client lookup through ChamarDialog with true and keeps a reference to it in
     * janela. Enter instead moves on to the delivery contact.
     */
    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            janela = FormPesquisaClienteRegistroEntrega.getInstancia();
            ChamarDialog.chamar(janela, true);

        } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtContatoEntrega.grabFocus();
            txtContatoEntrega.selectAll();
        }
    }

    /**
     * The Enter chain runs sale → driver → order → invoice → client → contact → phone → value →
     * description → information → observation. Enter on the observation field then saves.
     */
    private void txtContatoEntregaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTelefoneEntrega.grabFocus();
            txtTelefoneEntrega.selectAll();
        }
    }

    private void txtTelefoneEntregaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValor.grabFocus();
            txtValor.selectAll();
        }
    }

    /**
     * F1 opens the driver lookup. Enter continues to the order number, the same field
     * setarDadosDoMotorista focuses after a driver is chosen.
     */
    private void txtMotoristaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            janela = FormPesquisaMotoristaEntrega.getInstancia();
            ChamarDialog.chamar(janela, true);

        } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPedido.grabFocus();
            txtPedido.selectAll();
        }
    }

    /**
     * Moves into the first text area. The text areas receive focus without selectAll, so their
     * existing text stays unselected.
     */
    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDescricao.grabFocus();
        }
    }

    private void txtIdVendaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtMotorista.grabFocus();
            txtMotorista.selectAll();
        }
    }

    private void txtPedidoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumeroNota.grabFocus();
            txtNumeroNota.selectAll();
        }
    }

    /**
     * Focus moves to the client field without selecting its text. The user is expected to press F1
     * there or Enter to continue.
     */
    private void txtNumeroNotaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCliente.grabFocus();
        }
    }

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtInformativo.grabFocus();
        }
    }

    private void txtInformativoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtObservacao.grabFocus();
        }
    }

    /**
     * The isEnabled check ties keyboard saving to the button. After desabilitarCampos disables it,
     * Enter here no longer saves.
     */
    private void txtObservacaoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && btConfirmar.isEnabled()) {
            salvar();
        }
    }

    /**
     * Clears the selected client, the lookup reference and the shared instance, then disposes. The
     * next getInstancia call therefore builds a fresh dialog instead of reusing this one.
     */
    public void fecharFormulario() {
        cliente = null;
        janela = null;
        formRegistroDeEntrega = null;
        dispose();
    }

    /**
     * Metodo responsavel por criar um objeto RegistroDeEntrega e setar os
     * dados da tela
     */
    private RegistroDeEntrega getRegistro() {
        RegistroDeEntrega objeto = new RegistroDeEntrega();
        // The id is set only when the code field has text, so a new record leaves the id unset. A
        // filled field must hold digits for Long.parseLong.
        if (txtId.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtId.getText()));
        }
        objeto.setCliente(cliente);
        objeto.setMotorista(motoristaSelecionado);
        // The author of the change is the user stored in FormPrincipal.USUARIO_AUTENTICADO at the
        // time of the call.
        objeto.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        objeto.setReceberNaEntrega(txtReceberNaEntrega.isSelected());
        // Each call stamps a new time. salvar builds the record twice (once in validaCampos, once
        // to save), and the saved record carries the second stamp.
        objeto.setDataAlteracao(LocalDateTime.now());
        objeto.setDataEntrega(txtDataEntrega.getDateTimePermissive());
        // Free text is trimmed and upper-cased before storage. For example, "  rua b fundos "
        // becomes "RUA B FUNDOS".
        objeto.setDescricao(txtDescricao.getText().trim().toUpperCase());
        objeto.setContatoEntrega(txtContatoEntrega.getText().trim().toUpperCase());
        objeto.setContatoEntregaTelefone(txtTelefoneEntrega.getText().trim().toUpperCase());
        // A blank sale field leaves idvenda at whatever the new RegistroDeEntrega holds, rather
        // than setting an empty string.
        if (txtIdVenda.getText().trim().length() > 0) {
            objeto.setIdvenda(txtIdVenda.getText().trim());
        }
        objeto.setInformativo(txtInformativo.getText().trim().toUpperCase());
        // The invoice and order numbers are trimmed but keep their letter case.
        objeto.setNumeroNota(txtNumeroNota.getText().trim());
        objeto.setObservacao(txtObservacao.getText().trim().toUpperCase());
        objeto.setPedido(txtPedido.getText().trim());
        // The value is converted from the formatted field by CampoUtil.retornaBigDecimalFormatado.
        objeto.setValor(CampoUtil.retornaBigDecimalFormatado(txtValor));
        return objeto;
    }

    /**
     * Loads an existing record into the screen for viewing or editing. The record is expected to
     * carry a client and a driver, because both setters call methods on them. A null id leaves the
     * code field as it was.
     */
    public void setRegistro(RegistroDeEntrega objeto) {
        if (objeto.getId() != null) {
            txtId.setText(String.valueOf(objeto.getId()));
        }
        txtReceberNaEntrega.setSelected(objeto.getReceberNaEntrega());
        // getPendente true shows "ENTREGA PENDENTE"; false shows "ENTREGA REALIZADA".
        txtSituacao.setText(objeto.getPendente() ? "ENTREGA PENDENTE" : "ENTREGA REALIZADA");
        txtDataEntrega.setDateTimePermissive(objeto.getDataEntrega());
        txtDescricao.setText(objeto.getDescricao());
        txtContatoEntrega.setText(objeto.getContatoEntrega());
        txtTelefoneEntrega.setText(objeto.getContatoEntregaTelefone());
        // A null sale id writes null, which empties the field, instead of the text "null".
        txtIdVenda.setText(objeto.getIdvenda() == null ? null : String.valueOf(objeto.getIdvenda()));
        txtInformativo.setText(objeto.getInformativo());
        txtNumeroNota.setText(objeto.getNumeroNota());
        txtPedido.setText(objeto.getPedido());
        txtObservacao.setText(objeto.getObservacao());
        txtValor.setText(CampoUtil.converteBigDecimal2String(objeto.getValor()));
        // setarDadosDoCliente overwrites txtTelefoneEntrega with the client's telephone, so the
        // stored delivery telephone is written back right after it.
        setarDadosDoCliente(objeto.getCliente());
        txtTelefoneEntrega.setText(objeto.getContatoEntregaTelefone());
        // setarDadosDoMotorista moves focus to the order field. The two lines after it move focus
        // back to the sale field, so loading a record always ends with focus there.
        setarDadosDoMotorista(objeto.getMotorista());
        txtIdVenda.grabFocus();
        txtIdVenda.selectAll();
    }

    /**
     * Metodo para salvar o objeto que esta sendo exibido na tela...
     */
    private void salvar() {
        // Validation runs before anything is saved. If it fails, the validator shows its errors
        // and the screen keeps its contents.
        if (validaCampos()) {
            try {
                RegistroDeEntrega registroDeEntrega = getRegistro();
                // The save comes before clearing the screen, so a failed save leaves the user's
                // input in place for a retry.
                repository.salvarRegistroDeEntrega(registroDeEntrega);
                MensagemUtil.mensagemGrande("Objeto salvo com sucesso...");
                limparCampos();
                // Refreshes the manager form's list so it shows the new or changed record. If this
                // step throws, the record is already saved, yet the error path below still runs.
                FormGerenciadorDeRegistroDeEntrega.getInstancia().listar();
            } catch (Exception e) {

                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);

                DialogExcecao.show(e);
            }
        }
    }

    /**
     * Stores the client used by getRegistro, shows its trade name, and pre-fills the delivery
     * phone with the client's phone. Focus then moves to the contact field, the next link after
     * the client in the Enter chain.
     */
    public void setarDadosDoCliente(Cliente clienteSelecionado) {
        cliente = clienteSelecionado;
        txtCliente.setText(clienteSelecionado.getNomeFantasia());
        txtTelefoneEntrega.setText(clienteSelecionado.getTelefone());
        txtContatoEntrega.grabFocus();
        txtContatoEntrega.selectAll();
    }

    /**
     * Stores the driver used by getRegistro, shows its name, and focuses the order field, the same
     * field Enter on the driver field reaches.
     */
    public void setarDadosDoMotorista(Motorista objeto) {
        txtMotorista.setText(objeto.getNome());
        motoristaSelecionado = objeto;
        txtPedido.grabFocus();
        txtPedido.selectAll();
    }

    /**
     * Metodo para validar os campos via validador
     */
    public boolean validaCampos() {
        boolean valido = false;
        RegistroDeEntrega objeto = getRegistro();
        ValidadorRegistroDeEntrega validador = new ValidadorRegistroDeEntrega();
        if (validador.validar(objeto)) {
            valido = true;
        } else {
            validador.exibirErros();
            valido = false;
        }
        return valido;
    }

    /**
     * Metodo para limpar todos os campos da tela
     */
    private void limparCampos() {
        txtId.setText(null);
        txtCliente.setText(null);
        txtMotorista.setText(null);
        txtSituacao.setText(null);
        txtDataEntrega.setDateTimePermissive(LocalDateTime.now());
        txtDescricao.setText(null);
        txtContatoEntrega.setText(null);
        txtTelefoneEntrega.setText(null);
        txtIdVenda.setText(null);
        txtInformativo.setText(null);
        txtNumeroNota.setText(null);
        txtPedido.setText(null);
        txtReceberNaEntrega.setSelected(false);
        txtObservacao.setText(null);
        // The value is set to "0" rather than cleared, so the formatted field starts from a
        // number.
        txtValor.setText("0");
        txtIdVenda.grabFocus();
        txtIdVenda.selectAll();
        motoristaSelecionado = null;
        cliente = null;
    }

    /**
     * Switches the dialog to read-only viewing. The date picker and check box have no editable
     * flag, so they are disabled instead. Disabling the button also stops the Enter save in the
     * observation field.
     */
    public void desabilitarCampos() {
        txtId.setEditable(false);
        txtCliente.setEditable(false);
        txtMotorista.setEditable(false);
        txtDataEntrega.setEnabled(false);
        txtDescricao.setEditable(false);
        txtContatoEntrega.setEditable(false);
        txtTelefoneEntrega.setEditable(false);
        txtIdVenda.setEditable(false);
        txtInformativo.setEditable(false);
        txtNumeroNota.setEditable(false);
        txtPedido.setEditable(false);
        txtReceberNaEntrega.setEnabled(false);
        txtObservacao.setEditable(false);
        txtValor.setEditable(false);
        btConfirmar.setEnabled(false);
        // The selected client and driver are reset to null, but the text already shown for them
        // stays on screen.
        motoristaSelecionado = null;
        cliente = null;
    }

    /**
     * Components created by initComponents.
     */
    private javax.swing.JButton btConfirmar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    /**
     * These text fields are static, so every new dialog reassigns them in initComponents. They
     * always point at the components of the most recently built instance.
     */
    public static javax.swing.JTextField txtCliente;
    public static javax.swing.JTextField txtContatoEntrega;
    private com.github.lgooddatepicker.components.DateTimePicker txtDataEntrega;
    private javax.swing.JTextArea txtDescricao;
    public static javax.swing.JTextField txtId;
    public static javax.swing.JTextField txtIdVenda;
    private javax.swing.JTextArea txtInformativo;
    public static javax.swing.JTextField txtMotorista;
    public static javax.swing.JTextField txtNumeroNota;
    private javax.swing.JTextArea txtObservacao;
    public static javax.swing.JTextField txtPedido;
    private javax.swing.JCheckBox txtReceberNaEntrega;
    private javax.swing.JLabel txtSituacao;
    public static javax.swing.JTextField txtTelefoneEntrega;
    private javax.swing.JFormattedTextField txtValor;

}
