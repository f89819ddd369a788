/*
 * Collects the fields of a receivable account in an undecorated dialog, builds a pending
 * ContaReceber of type LOJA from them, and saves it through ContaReceberController, either once or
 * as a run of installments spaced by a number of days. Enter moves focus from field to field, from
 * description to client code, client, payment type, installment, value and reference; Enter on the
 * last field saves, as the button does. A client can be chosen from the combo or by typing its
 * numeric code. One dialog is shared through a static field that getInstancia fills lazily, and
 * Escape, window closing and fecharFormulario set it back to null. After each save the
 * FormContasReceber list is reloaded and the fields return to their defaults.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.TipoContaReceber;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cliente.BuscarClientePeloId;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.repositorio.filtro.ClienteFiltro;
import com.galrinia.repositorio.filtro.TipoPagamentoFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.validador.ValidadorContaReceber;
import com.toedter.calendar.JDateChooser;

import componentes.UJComboBox;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FormCriarContaReceberAvulsa extends JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; every close path sets it to null, so the next
     * getInstancia call builds a new dialog instead of handing back a disposed one.
     */
    private static FormCriarContaReceberAvulsa formCriarContaReceberAvulsa;
    public Cliente clienteTemporario;
    /**
     * Created once per dialog in the constructor and used by salvar for every account it stores.
     */
    private ContaReceberController contaController;
    /**
     * Source of the client combo items, read by buscarClientes.
     */
    private ClienteRepository clienteRepository;
    /**
     * Source of the payment type combo items, read by buscarTipoPagamento.
     */
    private TipoPagamentoRepository tipoPagamentoRepository;

    /**
     * initComponents has to run first, because every later step (limparCampos, the key bindings,
     * the combo loading) touches components it creates.
     */
    public FormCriarContaReceberAvulsa() {
        initComponents();

        // Built after the components but before buscarTipoPagamento and buscarClientes, which read
        // the repositories at the end of the constructor.
        contaController = new ContaReceberController();
        clienteRepository = new ClienteRepository();
        tipoPagamentoRepository = new TipoPagamentoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Puts the fields in their default state: today's date, the standard description, and "0"
        // in the reference and installment fields.
        limparCampos();

        // Escape with no modifiers, fired on key press rather than release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Criação da ação
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Same cleanup as windowClosing and fecharFormulario, so the static instance never
                // points at a disposed dialog.
                janela = null;
                formCriarContaReceberAvulsa = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever field has focus; the "ESCAPE" key
        // ties this input map entry to the action registered on the next line.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // criar o evento de fechar janela
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent windowEvent) {
                janela = null;
                formCriarContaReceberAvulsa = null;
                dispose();
            }
        }
        );

        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
        txtDescricao.grabFocus();
        txtDescricao.setText("CONTA A RECEBER AVULSA");
        // Default due date is today; getConta uses the chooser's date whenever one is set.
        txtDataVencimento.setDate(new Date());
        // Combos are filled last, once the repositories exist; each call clears the combo first,
        // so repeating them does not duplicate items.
        buscarTipoPagamento();
        buscarClientes();
    }

    /**
     * Lazily creates the dialog on first use, which also runs the constructor's database reads;
     * later calls return the same object until a close path resets the static field.
     */
    public static FormCriarContaReceberAvulsa getInstancia() {
        if (formCriarContaReceberAvulsa == null) {
            formCriarContaReceberAvulsa = new FormCriarContaReceberAvulsa();
        }
        return formCriarContaReceberAvulsa;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jLabel16 = new JLabel();
        jLabel23 = new JLabel();
        jLabel18 = new JLabel();
        txtDescricao = new JTextField();
        jLabel25 = new JLabel();
        txtNumeroParcela = new JTextField();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        txtNumeroDocReferencia = new JTextField();
        jLabel28 = new JLabel();
        txtDataVencimento = new JDateChooser();
        btCadastrar = new JButton();
        txtValor = new JFormattedTextField();
        cbCliente = new UJComboBox();
        cbTipoPagamento = new UJComboBox();
        jLabel29 = new JLabel();
        txtQuantidadeParcela = new JTextField();
        txtIntervaloDeDias = new JTextField();
        jLabel30 = new JLabel();
        txtPesquisaIdCliente = new JTextField();
        jLabel31 = new JLabel();

        // Disposes the dialog on close; the windowClosing listener added in the constructor also
        // clears the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CONTAS A RECEBER E RECEBIDAS");
        setLocationByPlatform(true);
        setMinimumSize(new java.awt.Dimension(685, 214));
        // Swing only accepts setUndecorated while the dialog is not yet displayable, so this call
        // must come before pack(). Without native decorations, the inner JInternalFrame supplies
        // the visible title.
        setUndecorated(true);

        jInternalFrame1.setTitle("Lançamento de contas a receber");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each component by its constraints (x, y, width, height); a width
        // or height of -1 means the preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel16.setText("Tipo de pagamento");
        jInternalFrame1.getContentPane().add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 102, 330, -1));

        jLabel23.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel23.setText("Descrição da conta a receber");
        jInternalFrame1.getContentPane().add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, 310, 20));

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel18.setText("Devedor / Cliente");
        jInternalFrame1.getContentPane().add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 50, 250, 20));

        txtDescricao.setBackground(new java.awt.Color(204, 255, 255));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtDescricao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDescricaoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDescricaoFocusLost(evt);
            }
        });
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 20, 770, 30));

        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel25.setText("Nº parcela");
        jInternalFrame1.getContentPane().add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 102, 120, 15));

        txtNumeroParcela.setBackground(new java.awt.Color(204, 255, 255));
        txtNumeroParcela.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtNumeroParcela.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNumeroParcela.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNumeroParcelaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNumeroParcelaFocusLost(evt);
            }
        });
        txtNumeroParcela.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroParcelaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNumeroParcela, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 120, 120, 30));

        jLabel26.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel26.setText("Valor da conta");
        jInternalFrame1.getContentPane().add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 152, 125, 15));

        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel27.setText("Vencimento");
        jInternalFrame1.getContentPane().add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 152, 110, 15));

        txtNumeroDocReferencia.setBackground(new java.awt.Color(255, 204, 0));
        txtNumeroDocReferencia.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtNumeroDocReferencia.setForeground(new java.awt.Color(0, 0, 0));
        txtNumeroDocReferencia.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNumeroDocReferencia.setCaretColor(new java.awt.Color(0, 0, 0));
        txtNumeroDocReferencia.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtNumeroDocReferenciaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtNumeroDocReferenciaFocusLost(evt);
            }
        });
        txtNumeroDocReferencia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroDocReferenciaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNumeroDocReferencia, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 170, 320, 30));

        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel28.setText("Nº Documento/Referência");
        jInternalFrame1.getContentPane().add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 152, 290, 15));

        txtDataVencimento.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataVencimento.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDataVencimento, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 170, 138, 30));

        btCadastrar.setFont(new java.awt.Font("Tahoma", 3, 16)); // NOI18N
        // The icon is loaded from the classpath, so the image must ship inside the application's
        // resources at this path.
        btCadastrar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btOk.gif"))); // NOI18N
        btCadastrar.setText("Finalizar processo de criação de contas a receber");
        btCadastrar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btCadastrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCadastrarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btCadastrar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 780, 50));

        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Pattern "#####0.##" always shows at least one integer digit and at most two decimals;
        // for example 7 displays as "7" and 12.456 as "12.46". The decimal separator follows the
        // default locale, which is why getConta turns commas into dots before parsing.
        txtValor.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#####0.##"))));
        txtValor.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtValor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtValorFocusLost(evt);
            }
        });
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 170, 125, 30));

        cbCliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        cbCliente.setAutocompletar(true);
        cbCliente.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        cbCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbClienteKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 70, 670, 30));

        cbTipoPagamento.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        cbTipoPagamento.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        cbTipoPagamento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbTipoPagamentoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbTipoPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 120, 465, 30));

        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel29.setText("Quantidade");
        jInternalFrame1.getContentPane().add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 102, 95, 15));

        txtQuantidadeParcela.setBackground(new java.awt.Color(204, 255, 255));
        txtQuantidadeParcela.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        // Default of one installment, the same value salvar falls back to when this field cannot
        // be parsed.
        txtQuantidadeParcela.setText("1");
        txtQuantidadeParcela.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadeParcela.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeParcelaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtQuantidadeParcelaFocusLost(evt);
            }
        });
        txtQuantidadeParcela.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeParcelaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtQuantidadeParcela, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 120, 180, 30));

        txtIntervaloDeDias.setBackground(new java.awt.Color(204, 255, 255));
        txtIntervaloDeDias.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        // Default spacing of 30 days between installments, also salvar's fallback.
        txtIntervaloDeDias.setText("30");
        txtIntervaloDeDias.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtIntervaloDeDias.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtIntervaloDeDiasFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtIntervaloDeDiasFocusLost(evt);
            }
        });
        txtIntervaloDeDias.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIntervaloDeDiasKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtIntervaloDeDias, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 170, 180, 30));

        jLabel30.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel30.setText("Int. dias");
        jInternalFrame1.getContentPane().add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 150, 80, 15));

        txtPesquisaIdCliente.setBackground(new java.awt.Color(204, 255, 255));
        txtPesquisaIdCliente.setFont(new java.awt.Font("Tahoma", 1, 16)); // NOI18N
        txtPesquisaIdCliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaIdCliente.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtPesquisaIdClienteFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPesquisaIdClienteFocusLost(evt);
            }
        });
        txtPesquisaIdCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaIdClienteKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPesquisaIdCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 70, 95, 30));

        jLabel31.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel31.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 50, 90, 20));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
        // Centers the dialog on the screen, taking precedence over the setLocationByPlatform
        // request made above.
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter jumps to the client code field and selects its contents, so a newly typed code
     * replaces the previous one.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtPesquisaIdCliente.grabFocus();
            txtPesquisaIdCliente.selectAll();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    /**
     * Enter skips the quantity field and goes straight to the value; quantity and interval are
     * reached only by mouse or Tab.
     */
    private void txtNumeroParcelaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNumeroParcelaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValor.grabFocus();
        }

    }//GEN-LAST:event_txtNumeroParcelaKeyPressed

    /**
     * Enter on the last field in the chain saves, the same path as the button.
     */
    private void txtNumeroDocReferenciaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNumeroDocReferenciaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {           
            salvar();
        }
    }//GEN-LAST:event_txtNumeroDocReferenciaKeyPressed

    /**
     * Every focus-gained handler paints its field white with ganhaFoco and selects the text, so
     * typing overwrites the old value.
     */
    private void txtValorFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtValorFocusGained

        ganhaFoco(txtValor);
        txtValor.selectAll();
    }//GEN-LAST:event_txtValorFocusGained

    /**
     * On leaving, the field turns light yellow, replacing whatever background initComponents gave
     * it.
     */
    private void txtValorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtValorFocusLost
        perdeFoco(txtValor);
    }//GEN-LAST:event_txtValorFocusLost

    private void txtValorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumeroDocReferencia.grabFocus();
        }
    }//GEN-LAST:event_txtValorKeyPressed

    private void txtDescricaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtDescricaoFocusGained
        ganhaFoco(txtDescricao);
        txtDescricao.selectAll();
    }//GEN-LAST:event_txtDescricaoFocusGained

    private void txtDescricaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDescricaoFocusLost
        perdeFoco(txtDescricao);
    }//GEN-LAST:event_txtDescricaoFocusLost

    /**
     * Enter on the client combo moves on to the payment type.
     */
    private void cbClienteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_cbClienteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cbTipoPagamento.grabFocus();
        }
    }//GEN-LAST:event_cbClienteKeyPressed

    private void cbTipoPagamentoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_cbTipoPagamentoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumeroParcela.grabFocus();
        }
    }//GEN-LAST:event_cbTipoPagamentoKeyPressed

    private void txtNumeroParcelaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtNumeroParcelaFocusGained
        ganhaFoco(txtNumeroParcela);
        txtNumeroParcela.selectAll();
    }//GEN-LAST:event_txtNumeroParcelaFocusGained

    private void txtNumeroParcelaFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtNumeroParcelaFocusLost
        perdeFoco(txtNumeroParcela);
    }//GEN-LAST:event_txtNumeroParcelaFocusLost

    private void txtNumeroDocReferenciaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtNumeroDocReferenciaFocusGained
        ganhaFoco(txtNumeroDocReferencia);
        txtNumeroDocReferencia.selectAll();
    }//GEN-LAST:event_txtNumeroDocReferenciaFocusGained

    private void txtNumeroDocReferenciaFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtNumeroDocReferenciaFocusLost
        perdeFoco(txtNumeroDocReferencia);
    }//GEN-LAST:event_txtNumeroDocReferenciaFocusLost

    /**
     * Same save path as Enter on the reference field.
     */
    private void btCadastrarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCadastrarActionPerformed
        salvar();
    }//GEN-LAST:event_btCadastrarActionPerformed

    /**
     * No behavior is attached to the quantity and interval handlers, so these fields keep the
     * default look and do not join the Enter chain.
     */
    private void txtQuantidadeParcelaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtQuantidadeParcelaFocusGained
    }//GEN-LAST:event_txtQuantidadeParcelaFocusGained

    private void txtQuantidadeParcelaFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtQuantidadeParcelaFocusLost
    }//GEN-LAST:event_txtQuantidadeParcelaFocusLost

    private void txtQuantidadeParcelaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeParcelaKeyPressed
    }//GEN-LAST:event_txtQuantidadeParcelaKeyPressed

    private void txtIntervaloDeDiasFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtIntervaloDeDiasFocusGained
    }//GEN-LAST:event_txtIntervaloDeDiasFocusGained

    private void txtIntervaloDeDiasFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtIntervaloDeDiasFocusLost
    }//GEN-LAST:event_txtIntervaloDeDiasFocusLost

    private void txtIntervaloDeDiasKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtIntervaloDeDiasKeyPressed

    }//GEN-LAST:event_txtIntervaloDeDiasKeyPressed

    private void txtPesquisaIdClienteFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtPesquisaIdClienteFocusGained
    }//GEN-LAST:event_txtPesquisaIdClienteFocusGained

    private void txtPesquisaIdClienteFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtPesquisaIdClienteFocusLost

    }//GEN-LAST:event_txtPesquisaIdClienteFocusLost

    /**
     * Enter runs the code lookup, which decides where focus goes next.
     */
    private void txtPesquisaIdClienteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaIdClienteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarClientePeloId();
        }
    }//GEN-LAST:event_txtPesquisaIdClienteKeyPressed

    /**
     * Builds a new, unsaved ContaReceber from the current field values on every call, so salvar
     * can call it once per installment and get independent objects. It throws
     * NumberFormatException when the value or installment text does not parse; validaCampos
     * catches that case.
     */
    public ContaReceber getConta() {
        ContaReceber conta = new ContaReceber();
        // Creation date is the current date in the system default time zone.
        conta.setDataCriacao(LocalDate.now());
        conta.setDescricao(txtDescricao.getText().toUpperCase());
        conta.setCliente((Cliente) cbCliente.getSelectedObject());
        // The debtor's copy that the list, the name search and a partial receipt read, as a sale's
        // accounts carry it.
        conta.criarClienteContaReceber();
        // Each account is created as PENDENTE with type LOJA, whatever the form shows.
        conta.setEstado(EEstadoConta.PENDENTE);
        conta.setTipoPagamento((TipoPagamento) cbTipoPagamento.getSelectedObject());
        // Commas become dots, so "12,50" parses as 12.50. A blank value gives "" and makes
        // BigDecimal throw NumberFormatException.
        conta.setValor(new BigDecimal(txtValor.getText().replace(",", ".")));
        conta.setTipoContaReceber(TipoContaReceber.LOJA);

        // Uppercasing has no effect on digits. With the default "0" the installment number is 0,
        // while text such as "1a" throws.
        conta.setParcela(Integer.parseInt(txtNumeroParcela.getText().toUpperCase()));
        conta.setReferencia(txtNumeroDocReferencia.getText().toUpperCase());
        // With no date chosen the account works out its own due date; otherwise the chooser's
        // java.util.Date is converted to LocalDate through DataUtil.
        if (txtDataVencimento.getDate() == null) {
            conta.calcularDataVencimento();
        } else {
            conta.setDataVencimento(DataUtil.asLocalDate(txtDataVencimento.getDate()));
        }

        return conta;
    }

    /**
     * Returns false in two cases: when getConta cannot parse the value or installment number,
     * after showing one message, or when ValidadorContaReceber rejects the account, after showing
     * the validator's own errors. The account built here is thrown away, and salvar builds a new
     * one.
     */
    public boolean validaCampos() {
        ContaReceber conta;
        try {
            conta = getConta();
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Verifique o valor da conta e o número da parcela.");
            return Boolean.FALSE;
        }
        ValidadorContaReceber validador = new ValidadorContaReceber();
        if (validador.validar(conta)) {
            return Boolean.TRUE;
        }
        validador.exibirErros();
        return Boolean.FALSE;
    }

    // Method to clear fields in the interface
    private void limparCampos() {
        txtDataVencimento.setDate(null);
        txtDescricao.setText(null);
        txtNumeroDocReferencia.setText("0");
        txtValor.setText(null);
        txtNumeroParcela.setText("0");
        txtDescricao.grabFocus();
        txtDescricao.setText("CONTA A RECEBER AVULSA");
        txtDataVencimento.setDate(new Date());
    }

    /**
     * Replaces the combo contents with the clients returned for a new, unconfigured ClienteFiltro,
     * in the order the repository returns them.
     */
    public void buscarClientes() {
        cbCliente.removeAllItems();
        List<Cliente> clientes = clienteRepository.filtrados(new ClienteFiltro());
        clientes.stream().forEach((obj) -> {
            cbCliente.addItem(obj);
        });
    }

    /**
     * Same pattern as buscarClientes, loading payment types with a new TipoPagamentoFiltro.
     */
    public void buscarTipoPagamento() {
        cbTipoPagamento.removeAllItems();
        List<TipoPagamento> tipoPagamento = tipoPagamentoRepository.filtrados(new TipoPagamentoFiltro());
        tipoPagamento.stream().forEach((obj) -> {
            cbTipoPagamento.addItem(obj);
        });
    }

    /**
     * Reads quantity and interval, then saves either a single account or one account per
     * installment. If either field fails to parse, both fall back together, so "3" with an
     * interval of "x" becomes 1 installment every 30 days. A quantity of 1, 0 or a negative number
     * takes the single-account branch.
     */
    public void salvar() {
        Integer quantidade = null;
        Integer dias = null;
        try {
            quantidade = Integer.parseInt(txtQuantidadeParcela.getText().toUpperCase());
            dias = Integer.parseInt(txtIntervaloDeDias.getText().toUpperCase());
        } catch (NumberFormatException e) {
            quantidade = 1;
            dias = 30;
        }

        // The up-front validaCampos stops the loop before anything is saved when the form is
        // invalid. Each pass then validates again and rebuilds the account from the fields.
        if (quantidade > 1) {
            if (!validaCampos()) {
                return;
            }
            for (int i = 0; i < quantidade; i++) {
                if (validaCampos() == Boolean.TRUE) {
                    ContaReceber conta = getConta();
                    // Installment i is numbered from the typed installment onward. For example,
                    // installment 1, quantity 3 and 30 days give installments 1, 2 and 3, due on
                    // D, D+30 and D+60, where D is the due date getConta returns.
                    conta.setParcela(conta.getParcela() + i);
                    conta.setDataVencimento(conta.getDataVencimento().plusDays(i * dias));
                    contaController.salvar(conta);
                    // The accounts list is refreshed after every installment, not once at the end.
                    FormContasReceber.getInstancia().setarContasReceber();
                }
            }
            MensagemUtil.mensagemGrande("Conta a receber registrada com sucesso!", "Registro de contas a pagar", 1);
            limparCampos();
        } else {
            // Single account: validated, saved and refreshed once, with the success message and
            // field reset only when validation passes.
            if (validaCampos() == Boolean.TRUE) {
                ContaReceber conta = getConta();
                contaController.salvar(conta);
                FormContasReceber.getInstancia().setarContasReceber();
                MensagemUtil.mensagemGrande("Conta a receber registrada com sucesso!", "Registro de contas a pagar", 1);
                limparCampos();
            }
        }
    }

    /**
     * White background marks the field being edited.
     */
    public void ganhaFoco(JComponent campo) {
        campo.setBackground(new Color(255, 255, 255));
    }

    /**
     * Light-yellow background for a field that has lost focus.
     */
    public void perdeFoco(JComponent campo) {
        campo.setBackground(new Color(255, 255, 204));
    }

    /**
     * Public close path with the same cleanup as Escape: it clears the shared instance before
     * disposing.
     */
    public void fecharFormulario() {
        formCriarContaReceberAvulsa = null;
        janela = null;
        dispose();
    }

    /**
     * Blank code: focus goes to the client combo so the client can be picked by name. The code
     * must be digits only; anything else is left selected so it can be retyped.
     */
    private void buscarClientePeloId() {
        if (txtPesquisaIdCliente.getText().trim().length() > 0) {
            Long id;
            try {
                // The text is trimmed before parsing, so " 42 " is read as 42, while "42a" or a
                // value beyond the Long range lands in the catch.
                id = Long.parseLong(txtPesquisaIdCliente.getText().trim());
            } catch (NumberFormatException e) {
                txtPesquisaIdCliente.grabFocus();
                txtPesquisaIdCliente.selectAll();
                return;
            }

            BuscarClientePeloId buscador = new BuscarClientePeloId();
            // Looks the client up by id; an empty Optional means no client has that code.
            Optional<Cliente> cliente = buscador.buscar(id);

            if (cliente.isPresent()) {
                // Selects the found client and skips the client combo, moving straight on to the
                // payment type.
                cbCliente.setSelectedItem(cliente.get());
                cbTipoPagamento.grabFocus();
            } else {
                // Unknown code: focus stays here with the text selected for retyping.
                txtPesquisaIdCliente.grabFocus();
                txtPesquisaIdCliente.selectAll();
            }
        } else {
            cbCliente.grabFocus();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btCadastrar;
    /**
     * Holds Cliente objects loaded by buscarClientes; getConta casts the selected object back to
     * Cliente.
     */
    private UJComboBox cbCliente;
    /**
     * Holds TipoPagamento objects loaded by buscarTipoPagamento; getConta casts the selection to
     * TipoPagamento.
     */
    private UJComboBox cbTipoPagamento;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel16;
    private JLabel jLabel18;
    private JLabel jLabel23;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JLabel jLabel31;
    /**
     * When this chooser has no date, getConta lets the account compute its own due date.
     */
    private JDateChooser txtDataVencimento;
    private JTextField txtDescricao;
    /**
     * Days between installments, parsed only in salvar.
     */
    private JTextField txtIntervaloDeDias;
    private JTextField txtNumeroDocReferencia;
    /**
     * Number of the first installment; later installments count up from it.
     */
    private JTextField txtNumeroParcela;
    private JTextField txtPesquisaIdCliente;
    /**
     * How many accounts salvar creates; values above 1 switch it to the installment loop.
     */
    private JTextField txtQuantidadeParcela;
    /**
     * Account value, parsed with commas treated as decimal points.
     */
    private JFormattedTextField txtValor;
    // End of variables declaration//GEN-END:variables

}
