/*
 * Collects the details of a third-party cheque during checkout and attaches it to a sale. The
 * dialog is a lazily built singleton. The constructor pre-fills the value with the total of the
 * sale held by FormFormaPagamentoPDV, so that form must already have a sale in progress. Enter
 * moves focus field by field from bank code to observation. buscarBanco resolves the typed code
 * into bancoTemp, and confirmarCheque turns the fields into a Cheque with its own ContaReceber,
 * validates it, rejects a repeated cheque number and adds it to venda. Callers set the public
 * venda and tipoPagamento fields before confirming, since getCheque copies both into every cheque.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EstadoCheque;
import com.galrinia.enumerador.TipoCheque;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Banco;
import com.galrinia.modelo.Cheque;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.BancoRepository;
import com.galrinia.repositorio.filtro.BancoFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.validador.ValidadorCheque;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.util.Date;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRegistroCheque extends JDialog {

    /**
     * Bank found by the last buscarBanco call, or null if there was no lookup or it failed.
     * getCheque copies it as is, so the validator sees null when no bank was resolved.
     */
    Banco bancoTemp;
    BancoRepository bancoRepository;
    /**
     * Sale that receives the confirmed cheque, set from outside. getCheque also stores it on the
     * cheque as its owning sale.
     */
    public Venda venda;
    public TipoPagamento tipoPagamento;
    private JDialog janela;
    /**
     * Cached instance for getInstancia. Every path that closes the dialog sets it to null, so the
     * next getInstancia builds a new dialog with the current sale total.
     */
    private static FormRegistroCheque formCheque;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel12;
    private JPanel jPanel1;
    private JScrollPane jScrollPane2;
    private JLabel lbNomeCliente;
    private JTextField txtAgencia;
    private JTextField txtC1;
    private JTextField txtC2;
    private JTextField txtC3;
    private JTextField txtCodigo;
    private JTextField txtCodigoBanco;
    private JTextField txtComp;
    private JTextField txtDataAlteracao;
    private JTextField txtDataCadastro;
    private JTextField txtDataCompensacao;
    private JTextField txtNomeBanco;
    private JTextField txtNumeroCheque;
    private JTextField txtNumeroConta;
    private JTextArea txtObservacao;
    private JFormattedTextField txtTaxa;
    private JTextField txtTipo;
    private JTextField txtUsuario;
    /**
     * Static, so it is replaced each time initComponents runs. Code outside this class always
     * reaches the field of the most recently built dialog.
     */
    public static JFormattedTextField txtValor;
    public static JDateChooser txtVencimento;

    public FormRegistroCheque() {
        initComponents();

        bancoRepository = new BancoRepository();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Bound in the root pane's WHEN_IN_FOCUSED_WINDOW map so Escape closes the dialog
        // whichever field has focus. It goes through fecharFormulario, which also clears the
        // cached instance.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, Boolean.FALSE);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing the window by the system goes through the same cleanup as Escape. Without it,
        // the stale disposed dialog would stay cached and getInstancia would return it.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }

        });

        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosPagamento();

        txtCodigoBanco.grabFocus();

        // setScale(2) has no rounding mode, so the sale total must have at most two decimal places
        // or an ArithmeticException is thrown. For example, 150.5 becomes "150.50".
        txtValor.setText(FormFormaPagamentoPDV.getInstancia().vendaFechamento.getValorTotal().setScale(2).toString());

        // The label tells the operator whether the sale already carries a client, and names it by
        // its trade name if so.
        if (FormFormaPagamentoPDV.getInstancia().vendaFechamento.getVendaComCliente()) {
            lbNomeCliente.setText("CLIENTE DA VENDA " + FormFormaPagamentoPDV.getInstancia().vendaFechamento.getCliente().getNomeFantasia());
        } else {
            lbNomeCliente.setText("NÃO EXISTE NENHUM CLIENTE INFORMADO NA VENDA ATÉ O MOMENTO");
        }

    }

    /**
     * Builds the dialog on the first call, or on the next call after a close or confirm has set
     * formCheque to null. The check is not synchronized, so it relies on being called from one
     * thread.
     */
    public static FormRegistroCheque getInstancia() {
        if (formCheque == null) {
            formCheque = new FormRegistroCheque();
        }
        return formCheque;
    }

    /**
     * Places every widget at fixed pixel positions over a background image inside an internal
     * frame. Read-only fields are non-editable with a white background. Each editable field gets a
     * focus listener for the colour change and a key listener for the Enter chain.
     */
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        txtCodigo = new JTextField();
        txtUsuario = new JTextField();
        txtCodigoBanco = new JTextField();
        txtNomeBanco = new JTextField();
        txtTipo = new JTextField();
        txtComp = new JTextField();
        txtAgencia = new JTextField();
        txtC1 = new JTextField();
        txtNumeroConta = new JTextField();
        txtC2 = new JTextField();
        txtNumeroCheque = new JTextField();
        txtC3 = new JTextField();
        txtTaxa = new JFormattedTextField();
        txtVencimento = new JDateChooser();
        txtDataCompensacao = new JTextField();
        txtDataCadastro = new JTextField();
        txtDataAlteracao = new JTextField();
        txtValor = new JFormattedTextField();
        jScrollPane2 = new JScrollPane();
        txtObservacao = new JTextArea();
        jPanel1 = new JPanel();
        lbNomeCliente = new JLabel();
        jLabel12 = new JLabel();
        jButton1 = new JButton();

        // Disposal on close is paired with the windowClosing listener set in the constructor,
        // which clears the cached instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("INCLUSÃO DE CHEQUES");
        setUndecorated(true);

        jInternalFrame1.setTitle("Registro de cheques");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 255));
        txtCodigo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jInternalFrame1.getContentPane().add(txtCodigo, new AbsoluteConstraints(16, 141, 118, -1));

        txtUsuario.setEditable(false);
        txtUsuario.setBackground(new Color(255, 255, 255));
        txtUsuario.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtUsuario.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jInternalFrame1.getContentPane().add(txtUsuario, new AbsoluteConstraints(142, 141, 110, -1));

        txtCodigoBanco.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtCodigoBanco.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtCodigoBanco.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCodigoBancoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtCodigoBancoFocusLost(evt);
            }
        });
        txtCodigoBanco.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoBancoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigoBanco, new AbsoluteConstraints(270, 141, 80, -1));

        txtNomeBanco.setEditable(false);
        txtNomeBanco.setBackground(new Color(255, 255, 255));
        txtNomeBanco.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtNomeBanco.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jInternalFrame1.getContentPane().add(txtNomeBanco, new AbsoluteConstraints(360, 141, 420, -1));

        txtTipo.setEditable(false);
        txtTipo.setBackground(new Color(255, 255, 255));
        txtTipo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtTipo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jInternalFrame1.getContentPane().add(txtTipo, new AbsoluteConstraints(16, 183, 120, -1));

        txtComp.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtComp.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtComp.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCompFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtCompFocusLost(evt);
            }
        });
        txtComp.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCompKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtComp, new AbsoluteConstraints(142, 183, 120, -1));

        txtAgencia.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtAgencia.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtAgencia.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtAgenciaFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtAgenciaFocusLost(evt);
            }
        });
        txtAgencia.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtAgenciaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtAgencia, new AbsoluteConstraints(270, 183, 120, -1));

        txtC1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtC1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtC1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtC1FocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtC1FocusLost(evt);
            }
        });
        txtC1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtC1KeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtC1, new AbsoluteConstraints(400, 183, 20, -1));

        txtNumeroConta.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtNumeroConta.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtNumeroConta.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtNumeroContaFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtNumeroContaFocusLost(evt);
            }
        });
        txtNumeroConta.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNumeroContaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNumeroConta, new AbsoluteConstraints(430, 183, 115, -1));

        txtC2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtC2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtC2.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtC2FocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtC2FocusLost(evt);
            }
        });
        txtC2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtC2KeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtC2, new AbsoluteConstraints(560, 183, 20, -1));

        txtNumeroCheque.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtNumeroCheque.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtNumeroCheque.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtNumeroChequeFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtNumeroChequeFocusLost(evt);
            }
        });
        txtNumeroCheque.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNumeroChequeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNumeroCheque, new AbsoluteConstraints(590, 183, 180, -1));

        txtC3.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtC3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtC3.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtC3FocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtC3FocusLost(evt);
            }
        });
        txtC3.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtC3KeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtC3, new AbsoluteConstraints(16, 225, 20, -1));

        txtTaxa.setBackground(new Color(255, 255, 204));
        txtTaxa.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The value field uses the same "#0.00" formatter. getCheque reads the raw text of both
        // fields rather than the formatter's value.
        txtTaxa.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        txtTaxa.setText("0,00");
        txtTaxa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtTaxa.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtTaxaFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtTaxaFocusLost(evt);
            }
        });
        txtTaxa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtTaxaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtTaxa, new AbsoluteConstraints(145, 225, 50, -1));

        txtVencimento.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtVencimento.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtVencimentoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtVencimentoFocusLost(evt);
            }
        });
        // The key listener goes on the date editor's inner UI component because that text
        // component is what receives the typed keys, not the chooser wrapper.
        txtVencimento.getDateEditor().getUiComponent().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtVencimentoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtVencimento, new AbsoluteConstraints(210, 225, 120, 20));

        txtDataCompensacao.setEditable(false);
        txtDataCompensacao.setBackground(new Color(255, 255, 255));
        txtDataCompensacao.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtDataCompensacao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jInternalFrame1.getContentPane().add(txtDataCompensacao, new AbsoluteConstraints(340, 225, 110, -1));

        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBackground(new Color(255, 255, 255));
        txtDataCadastro.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtDataCadastro.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jInternalFrame1.getContentPane().add(txtDataCadastro, new AbsoluteConstraints(460, 225, 150, -1));

        txtDataAlteracao.setEditable(false);
        txtDataAlteracao.setBackground(new Color(255, 255, 255));
        txtDataAlteracao.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtDataAlteracao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jInternalFrame1.getContentPane().add(txtDataAlteracao, new AbsoluteConstraints(620, 225, 160, -1));

        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setBorder(null);
        txtValor.setForeground(new Color(0, 0, 204));
        txtValor.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        txtValor.setText("0,00");
        txtValor.setCaretColor(new Color(0, 0, 204));
        txtValor.setFont(new Font("Tahoma", 3, 14)); // NOI18N
        txtValor.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtValorFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtValorFocusLost(evt);
            }
        });
        txtValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValor, new AbsoluteConstraints(42, 225, 94, 20));

        jScrollPane2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtObservacao.setColumns(20);
        txtObservacao.setRows(2);
        txtObservacao.setWrapStyleWord(true);
        txtObservacao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtObservacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtObservacaoKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(txtObservacao);

        jInternalFrame1.getContentPane().add(jScrollPane2, new AbsoluteConstraints(16, 265, 760, 40));

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setLayout(new BorderLayout());

        lbNomeCliente.setFont(new Font("Consolas", 0, 16)); // NOI18N
        lbNomeCliente.setForeground(new Color(0, 102, 204));
        jPanel1.add(lbNomeCliente, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(15, 87, 760, 30));

        // Added after all the fields. Swing paints earlier-added children on top, so this image
        // lies beneath the inputs.
        jLabel12.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/formulario_cheque.png"))); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel12, new AbsoluteConstraints(0, 0, 800, 320));

        jButton1.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jButton1.setText("Registrar cheque");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        // The button sits below the 320-pixel-high image area and spans the full 800-pixel width.
        jInternalFrame1.getContentPane().add(jButton1, new AbsoluteConstraints(0, 320, 800, 32));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Enter on the due date jumps to the observation area, the last stop before confirmation.
     */
    private void txtVencimentoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtObservacao.grabFocus();
        }
    }

    private void txtTaxaFocusGained(FocusEvent evt) {
        ganhaFoco(txtTaxa);
    }

    private void txtTaxaFocusLost(FocusEvent evt) {
        perdeFoco(txtTaxa);
    }

    private void txtTaxaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtVencimento.requestFocus();
        }
    }

    /**
     * Enter on the bank code does not just move focus. It triggers the lookup, and buscarBanco
     * decides whether focus goes on to Comp or stays here.
     */
    private void txtCodigoBancoKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarBanco();
        }
    }

    private void txtCodigoBancoFocusLost(FocusEvent evt) {
        perdeFoco(txtCodigoBanco);
    }

    private void txtCodigoBancoFocusGained(FocusEvent evt) {
        ganhaFoco(txtCodigoBanco);
    }

    /**
     * Enter in the observation area ends the chain by confirming. A line break cannot be typed
     * with Enter alone in this field.
     */
    private void txtObservacaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmarCheque();
        }
    }

    private void txtVencimentoFocusGained(FocusEvent evt) {
        ganhaFoco(txtVencimento);
    }

    private void txtVencimentoFocusLost(FocusEvent evt) {
        perdeFoco(txtVencimento);
    }

    private void txtCompFocusGained(FocusEvent evt) {
        ganhaFoco(txtComp);
    }

    private void txtCompFocusLost(FocusEvent evt) {
        perdeFoco(txtComp);
    }

    private void txtAgenciaFocusGained(FocusEvent evt) {
        ganhaFoco(txtAgencia);
    }

    private void txtAgenciaFocusLost(FocusEvent evt) {
        perdeFoco(txtAgencia);
    }

    private void txtC1FocusGained(FocusEvent evt) {
        ganhaFoco(txtC1);
    }

    private void txtC1FocusLost(FocusEvent evt) {
        perdeFoco(txtC1);
    }

    private void txtNumeroContaFocusGained(FocusEvent evt) {
        ganhaFoco(txtNumeroConta);
    }

    private void txtNumeroContaFocusLost(FocusEvent evt) {
        perdeFoco(txtNumeroConta);
    }

    private void txtC2FocusGained(FocusEvent evt) {
        ganhaFoco(txtC2);
    }

    private void txtC2FocusLost(FocusEvent evt) {
        perdeFoco(txtC2);
    }

    private void txtNumeroChequeFocusGained(FocusEvent evt) {
        ganhaFoco(txtNumeroCheque);
    }

    private void txtNumeroChequeFocusLost(FocusEvent evt) {
        perdeFoco(txtNumeroCheque);
    }

    private void txtC3FocusGained(FocusEvent evt) {
        ganhaFoco(txtC3);
    }

    private void txtC3FocusLost(FocusEvent evt) {
        perdeFoco(txtC3);
    }

    /**
     * Each Enter handler from here on moves to the next field in the visual order: Comp, agency,
     * C1, account, C2, cheque number, C3, value, fee.
     */
    private void txtCompKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtAgencia.grabFocus();
        }
    }

    private void txtAgenciaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtC1.grabFocus();
        }
    }

    private void txtC1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumeroConta.grabFocus();
        }
    }

    private void txtNumeroContaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtC2.grabFocus();
        }
    }

    private void txtC2KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumeroCheque.grabFocus();
        }
    }

    private void txtNumeroChequeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtC3.grabFocus();
        }
    }

    /**
     * selectAll after the focus jump lets the pre-filled total be overwritten by typing, without
     * deleting it first.
     */
    private void txtC3KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValor.grabFocus();
            txtValor.selectAll();
        }
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        confirmarCheque();
    }

    /**
     * Selecting on focus gain also covers focus arriving by mouse or Tab, not only by the Enter
     * chain.
     */
    private void txtValorFocusGained(FocusEvent evt) {
        ganhaFoco(txtValor);
        txtValor.selectAll();
    }

    private void txtValorFocusLost(FocusEvent evt) {
        perdeFoco(txtValor);
    }

    private void txtValorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTaxa.grabFocus();
            txtTaxa.selectAll();
        }
    }

    /**
     * validaCampos builds and checks one cheque, then a second is built here, so the two carry
     * slightly different timestamps. Numbers are compared after trim and upper-casing with equals,
     * so "123" and "000123" count as different cheques. The check reads the cheques of
     * FormFormaPagamentoPDV's sale, while the new cheque is added to venda.
     */
    private void confirmarCheque() {
        if (validaCampos()) {
            Cheque cheque = getCheque();
            if (FormFormaPagamentoPDV.getInstancia().vendaFechamento.getCheques().stream().filter(c -> c.getNumeroCheque().equals(cheque.getNumeroCheque())).count() > 0) {
                MensagemUtil.mensagemGrande("Já existe um cheque registrado com esse número");
            } else {
                venda.adicionaCheque(cheque);
                bancoTemp = null;
                janela = null;
                // Clearing the cached instance before dispose makes the next getInstancia start
                // from a fresh form.
                formCheque = null;
                dispose();
            }
        }
    }

    /**
     * Reads each field anew on every call and builds a cheque with state PENDENTE and type
     * TERCEIRO. Text fields are trimmed and upper-cased. The fee is parsed locally and the value
     * through CampoUtil. The receivable is created only after every cheque field is set, since
     * criarFaturaCheque receives the filled cheque.
     */
    public Cheque getCheque() {
        Cheque chequeTemp = new Cheque();
        chequeTemp.setEstado(EstadoCheque.PENDENTE);
        chequeTemp.setAgencia(txtAgencia.getText().trim().toUpperCase());
        chequeTemp.setBanco(bancoTemp);
        chequeTemp.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        chequeTemp.setC1(txtC1.getText().trim().toUpperCase());
        chequeTemp.setC2(txtC2.getText().trim().toUpperCase());
        chequeTemp.setC3(txtC3.getText().trim().toUpperCase());
        chequeTemp.setComp(txtComp.getText().trim().toUpperCase());
        // Registration and change timestamps both come from separate now() calls, so they can
        // differ by a few nanoseconds.
        chequeTemp.setDataAlteracao(LocalDateTime.now());
        chequeTemp.setDataCadastro(LocalDateTime.now());
        chequeTemp.setDataVencimento(DataUtil.asLocalDate(txtVencimento.getDate()));
        chequeTemp.setNumeroCheque(txtNumeroCheque.getText().trim().toUpperCase());
        chequeTemp.setNumeroConta(txtNumeroConta.getText().trim().toUpperCase());
        chequeTemp.setObservacao(txtObservacao.getText().trim().toUpperCase());
        chequeTemp.setTaxa(retornaBigDecimalFormatado(txtTaxa.getText()));
        chequeTemp.setValor(CampoUtil.retornaBigDecimalFormatado2Casas(txtValor.getText()));
        chequeTemp.setTipo(TipoCheque.TERCEIRO);
        chequeTemp.setVenda(venda);
        chequeTemp.setTipoPagamento(tipoPagamento);

        ContaReceber contaReceberTemp = new ContaReceber();
        contaReceberTemp.criarFaturaCheque(chequeTemp);
        chequeTemp.setContaReceber(contaReceberTemp);
        return chequeTemp;
    }

    /**
     * All rules live in ValidadorCheque. On failure it shows its own error messages, and this
     * method only reports the outcome. The boxed Boolean constants are unboxed to the primitive
     * return type.
     */
    public boolean validaCampos() {
        Cheque cheque = getCheque();
        ValidadorCheque validadorCheque = new ValidadorCheque();
        if (validadorCheque.validar(cheque)) {
            return Boolean.TRUE;
        } else {
            validadorCheque.exibirErros();
            return Boolean.FALSE;
        }
    }

    /**
     * Parses Brazilian-style text by removing dots as thousands separators, then turning the comma
     * into the decimal point. For example, "1.234,567" becomes "1234.567", and ROUND_UP, which
     * rounds away from zero, gives 1234.57. Text that is not a number, such as an empty string,
     * gives zero rather than an error.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(2, BigDecimal.ROUND_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Turns the plain decimal string into comma notation. For example, 12.50 gives "12,50", and a
     * null argument gives "null".
     */
    public String converteBigDecimal4String(BigDecimal valor) {
        return String.valueOf(valor).replace(".", ",");
    }

    /**
     * Resets every field and sets the due date to today. The fee and value are set to "0.0", which
     * retornaBigDecimalFormatado reads as 0.00 because the dot is removed. The user field is then
     * filled with the authenticated user's name, and focus returns to the bank code.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtAgencia.setText(null);
        txtC1.setText(null);
        txtC2.setText(null);
        txtC3.setText(null);
        txtCodigo.setText(null);
        txtComp.setText(null);
        txtDataAlteracao.setText(null);
        txtDataCadastro.setText(null);
        txtDataCompensacao.setText(null);
        txtVencimento.setDate(new Date());
        txtNomeBanco.setText(null);
        txtCodigoBanco.setText(null);
        txtNumeroCheque.setText(null);
        txtNumeroConta.setText(null);
        txtObservacao.setText(null);
        txtTaxa.setText("0.0");
        txtUsuario.setText(null);
        txtValor.setText("0.0");

        txtUsuario.setText(FormPrincipal.USUARIO_AUTENTICADO.getUsername());

        bancoTemp = null;
        txtCodigoBanco.grabFocus();
    }

    /**
     * Same outcome as confirmarCheque, but with no check for a cheque number already present on
     * the sale.
     */
    public void salvar() {

        if (validaCampos()) {
            venda.adicionaCheque(getCheque());
            bancoTemp = null;
            janela = null;
            formCheque = null;
            dispose();
        }

    }

    /**
     * Together with perdeFoco, this gives every field it is used on a white background while
     * focused and a light yellow one otherwise.
     */
    public void ganhaFoco(JComponent campo) {
        campo.setBackground(new java.awt.Color(255, 255, 255));
    }

    public void perdeFoco(JComponent campo) {
        campo.setBackground(new java.awt.Color(255, 255, 204));
    }

    /**
     * Leaves venda untouched. Only the chosen bank and the cached instance are cleared, so a
     * cancelled dialog adds nothing to the sale.
     */
    public void fecharFormulario() {
        bancoTemp = null;
        formCheque = null;
        janela = null;
        dispose();
    }

    /**
     * Sends the raw field text, without trimming, as the bank code filter. A null result from the
     * repository counts as not found. On success the bank name is shown and focus moves to Comp.
     * On failure the stored bank and name are cleared and focus stays on the code, so Enter can
     * retry.
     */
    public void buscarBanco() {
        BancoFiltro filtroBanco = new BancoFiltro();
        filtroBanco.setCodigo(txtCodigoBanco.getText());
        Optional<Banco> bancoDB = Optional.ofNullable(bancoRepository.getBanco(filtroBanco));
        if (bancoDB.isPresent()) {
            bancoTemp = bancoDB.get();
            txtNomeBanco.setText(bancoDB.get().getNome());
            txtComp.grabFocus();
        } else {
            bancoTemp = null;
            txtNomeBanco.setText(null);
            txtCodigoBanco.grabFocus();
            MensagemUtil.mensagemGrande("Banco não localizado!");
        }
    }

}
