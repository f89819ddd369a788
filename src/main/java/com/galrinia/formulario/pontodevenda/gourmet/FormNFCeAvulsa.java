/*
 * Swing dialog that issues a standalone NFC-e for one free-text item, based on the most recent
 * point-of-sale sale. The constructor starts a background load of that sale into the `venda`
 * field. The user then fills in description, quantity and total, and can optionally identify a
 * customer through a separate dialog that edits the same `venda`. The emit button checks the input
 * off the event thread, builds a new sale from a fresh copy of the loaded one, closes this dialog,
 * and passes the new sale to `emitirNFCe`. A static instance is reused until `fecharJanela` clears
 * it, so the next `getInstancia` call builds a new dialog and reloads the sale.
 */
package com.galrinia.formulario.pontodevenda.gourmet;

import com.galrinia.builder.nfe.NFCeBuilder;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.FormIdentificacaoClienteVenda;
import com.galrinia.helpers.nfe.nfce.EmissorNFCe;
import com.galrinia.helpers.venda.VendaBuscarPorId;
import com.galrinia.helpers.venda.VendaCriarCupomRefeicao;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated modal-style dialog kept as a lazily created singleton; each new instance reloads the
 * last sale, so data from a previous emission does not carry over.
 */
public class FormNFCeAvulsa extends JDialog {

    /**
     * Last sale loaded by the constructor's worker. It is null until that worker finishes, null if
     * no sale exists, and set to null again when the window closes; both identification and
     * emission check for null first.
     */
    private Venda venda;
    /**
     * Identification dialog currently in use, set by `chamarIdentificadorDaVenda` and cleared by
     * `fecharJanela`.
     */
    private JDialog janela;

    /**
     * Cached instance returned by `getInstancia`; `fecharJanela` nulls it so a disposed dialog is
     * never handed out again.
     */
    private static FormNFCeAvulsa formEmissaoNotaFiscal;
    private VendaRepository repository = new VendaRepository();

    public FormNFCeAvulsa() {
        initComponents();

        // Each virtual keyboard's completion callback moves focus to the next field. The cycle is
        // description, then quantity, then total, then back to description, the same cycle the
        // Enter-key handlers below follow.
        SJTecladoAbntVirtual.build(new JFrame(), txtDescricao, 1, btTecladoDescricao, true, () -> {
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        });

        SJTecladoVirtual.build(new JFrame(), txtQuantidade, 1, btTecladoQuantidade, true, () -> {
            txtTotal.grabFocus();
            txtTotal.selectAll();
        });

        SJTecladoVirtual.build(new JFrame(), txtTotal, 1, btTecladoValor, true, () -> {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        });

        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever field has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharJanela();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Only a window-closing event clears the loaded sale and the customer name and document
        // held in FormPrincipal. Escape and the exit button go straight to `fecharJanela` and
        // leave those global values set.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                venda = null;
                FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = null;
                FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = null;
                fecharJanela();
            }
        });
        // Prefills the description with the company's default text for standalone items and
        // selects it, so typing replaces it at once.
        txtDescricao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getDescricaoItemNotaAvulsa());
        txtDescricao.requestFocus();
        txtDescricao.selectAll();
        // Loads the latest point-of-sale sale off the event thread. Until it finishes, `venda` is
        // still null, so an early click on identify or emit shows the no-sale message. If no sale
        // exists, the user is told and the dialog closes.
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                venda = repository.ultimaVendaPDV();
                if (venda == null) {
                    MensagemUtil.mensagemGrande("Não existe vendas pelo pdv, realize ao menos 1 venda!");
                    fecharJanela();
                }
                return null;
            }

        };
        worker.execute();
    }

    /**
     * Lazily creates the dialog. After `fecharJanela` has run, the next call builds a fresh one,
     * which runs the sale lookup again.
     */
    public static FormNFCeAvulsa getInstancia() {
        if (formEmissaoNotaFiscal == null) {
            formEmissaoNotaFiscal = new FormNFCeAvulsa();
        }
        return formEmissaoNotaFiscal;
    }

    /**
     * Builds a blue title bar, a centre panel with fixed-position fields and keyboard buttons, and
     * a footer with the emit and exit buttons, then packs the dialog to the 751x362 size set
     * below.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        principal = new JPanel();
        titulo = new JPanel();
        jLabel2 = new JLabel();
        centro = new JPanel();
        jPanel3 = new JPanel();
        txtDescricao = new JTextField();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        txtQuantidade = new JFormattedTextField();
        jLabel6 = new JLabel();
        txtTotal = new JFormattedTextField();
        txtCliente = new JTextField();
        jLabel4 = new JLabel();
        txtCPFCNPJ = new JTextField();
        jLabel7 = new JLabel();
        btSim2 = new SJButtonFlat();
        btTecladoDescricao = new SJButtonFlat();
        btTecladoQuantidade = new SJButtonFlat();
        btTecladoValor = new SJButtonFlat();
        rodape = new JPanel();
        btNao = new SJButtonFlat();
        btFechar = new SJButtonFlat();

        // With DISPOSE_ON_CLOSE the window-closing listener registered in the constructor still
        // runs before the dialog is disposed.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setMinimumSize(new Dimension(751, 362));
        // Undecorated means there is no window close box, so the user leaves through Escape or the
        // exit button, both of which call `fecharJanela`.
        setUndecorated(true);
        setPreferredSize(new Dimension(751, 362));
        setSize(new Dimension(751, 362));

        principal.setBackground(new Color(255, 255, 255));
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(51, 153, 255));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setLayout(new BorderLayout());

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("CUPOM FISCAL AVULSO");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new AbsoluteLayout());

        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setFont(new Font("SansSerif", 0, 24)); // NOI18N
        txtDescricao.setForeground(new Color(0, 0, 153));
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jPanel3.add(txtDescricao, new AbsoluteConstraints(20, 35, 580, 40));

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel3.setText("Descrição do produto/serviço");
        jPanel3.add(jLabel3, new AbsoluteConstraints(20, 10, -1, -1));

        jLabel5.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel5.setText("Quantidade");
        jPanel3.add(jLabel5, new AbsoluteConstraints(19, 76, 220, -1));

        txtQuantidade.setBackground(new Color(255, 255, 204));
        txtQuantidade.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        txtQuantidade.setForeground(new Color(0, 0, 204));
        // Shows the value with two decimals. Emission reads `getText()` and parses it with
        // CampoUtil, so the text as typed decides the quantity, not the formatter's value object.
        txtQuantidade.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        txtQuantidade.setText("0,00");
        txtQuantidade.setCaretColor(new Color(0, 0, 204));
        txtQuantidade.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtQuantidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        jPanel3.add(txtQuantidade, new AbsoluteConstraints(19, 100, 210, 40));

        jLabel6.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel6.setText("Valor Total");
        jPanel3.add(jLabel6, new AbsoluteConstraints(365, 76, 150, -1));

        txtTotal.setBackground(new Color(255, 255, 204));
        txtTotal.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        txtTotal.setForeground(new Color(0, 0, 204));
        txtTotal.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // Starts at zero, which the emission checks reject, so the user must enter a positive
        // total.
        txtTotal.setText("0,00");
        txtTotal.setCaretColor(new Color(0, 0, 204));
        txtTotal.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTotal.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtTotalKeyPressed(evt);
            }
        });
        jPanel3.add(txtTotal, new AbsoluteConstraints(365, 100, 150, 40));

        // Read-only: this field and the CPF/CNPJ field are filled only after identification, and
        // emission copies their text into the sale's customer record.
        txtCliente.setEditable(false);
        txtCliente.setBackground(new Color(255, 255, 204));
        txtCliente.setFont(new Font("SansSerif", 0, 24)); // NOI18N
        txtCliente.setForeground(new Color(0, 0, 0));
        txtCliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        txtCliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
        });
        jPanel3.add(txtCliente, new AbsoluteConstraints(20, 170, 340, 40));

        jLabel4.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel4.setText("Cliente");
        jPanel3.add(jLabel4, new AbsoluteConstraints(20, 140, -1, 30));

        txtCPFCNPJ.setEditable(false);
        txtCPFCNPJ.setBackground(new Color(255, 255, 204));
        txtCPFCNPJ.setFont(new Font("SansSerif", 0, 24)); // NOI18N
        txtCPFCNPJ.setForeground(new Color(0, 0, 0));
        txtCPFCNPJ.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        txtCPFCNPJ.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCPFCNPJKeyPressed(evt);
            }
        });
        jPanel3.add(txtCPFCNPJ, new AbsoluteConstraints(370, 170, 230, 40));

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setText("CPF / CNPJ");
        jPanel3.add(jLabel7, new AbsoluteConstraints(371, 140, 160, 30));

        btSim2.setBackground(new Color(43, 131, 201));
        btSim2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim2.setForeground(new Color(255, 255, 255));
        btSim2.setText("1- IDENTIFICAR");
        btSim2.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btSim2.setPreferredSize(new Dimension(200, 35));
        // Opens customer identification for the loaded sale.
        btSim2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSim2ActionPerformed(evt);
            }
        });
        jPanel3.add(btSim2, new AbsoluteConstraints(610, 170, 130, 40));

        btTecladoDescricao.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btTecladoDescricao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoDescricao.setMaximumSize(new Dimension(52, 52));
        btTecladoDescricao.setMinimumSize(new Dimension(52, 52));
        btTecladoDescricao.setPreferredSize(new Dimension(52, 52));
        btTecladoDescricao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTecladoDescricaoActionPerformed(evt);
            }
        });
        jPanel3.add(btTecladoDescricao, new AbsoluteConstraints(602, 35, 80, 40));

        btTecladoQuantidade.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btTecladoQuantidade.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoQuantidade.setMaximumSize(new Dimension(52, 52));
        btTecladoQuantidade.setMinimumSize(new Dimension(52, 52));
        btTecladoQuantidade.setPreferredSize(new Dimension(52, 52));
        btTecladoQuantidade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTecladoQuantidadeActionPerformed(evt);
            }
        });
        jPanel3.add(btTecladoQuantidade, new AbsoluteConstraints(230, 100, 90, 40));

        btTecladoValor.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btTecladoValor.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoValor.setMaximumSize(new Dimension(52, 52));
        btTecladoValor.setMinimumSize(new Dimension(52, 52));
        btTecladoValor.setPreferredSize(new Dimension(52, 52));
        btTecladoValor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btTecladoValorActionPerformed(evt);
            }
        });
        jPanel3.add(btTecladoValor, new AbsoluteConstraints(520, 100, 90, 40));

        centro.add(jPanel3, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(515, 60));

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setText("EMITIR CUPOM FISCAL AVULSO");
        btNao.setFont(new Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btNao.setPreferredSize(new Dimension(400, 50));
        // The large footer button starts emission through `gerarNotaFiscal`.
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        btFechar.setBackground(new Color(102, 102, 102));
        btFechar.setForeground(new Color(255, 255, 255));
        btFechar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btFechar.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btFechar.setPreferredSize(new Dimension(75, 46));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    /**
     * Enter moves on to the total field, matching the keyboard callback set for quantity.
     */
    private void txtQuantidadeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTotal.grabFocus();
            txtTotal.selectAll();
        }
    }//GEN-LAST:event_txtQuantidadeKeyPressed

    /**
     * Enter wraps focus back to the description, closing the three-field cycle.
     */
    private void txtTotalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtTotalKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }
    }//GEN-LAST:event_txtTotalKeyPressed

    /**
     * Enter moves from the description to the quantity field.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void btSim2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSim2ActionPerformed
        chamarIdentificadorDaVenda();
    }//GEN-LAST:event_btSim2ActionPerformed

    private void btNaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        gerarNotaFiscal();
    }//GEN-LAST:event_btNaoActionPerformed

    private void txtClienteKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtClienteKeyPressed

    }//GEN-LAST:event_txtClienteKeyPressed

    private void txtCPFCNPJKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCPFCNPJKeyPressed

    }//GEN-LAST:event_txtCPFCNPJKeyPressed

    /**
     * The exit button closes without clearing the loaded sale or the global customer values.
     */
    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fecharJanela();
    }//GEN-LAST:event_btFecharActionPerformed

    private void btTecladoDescricaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btTecladoDescricaoActionPerformed
    }//GEN-LAST:event_btTecladoDescricaoActionPerformed

    private void btTecladoQuantidadeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btTecladoQuantidadeActionPerformed
    }//GEN-LAST:event_btTecladoQuantidadeActionPerformed

    private void btTecladoValorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btTecladoValorActionPerformed
    }//GEN-LAST:event_btTecladoValorActionPerformed

    /**
     * Shows the shared progress dialog and runs validation and sale building on a SwingWorker.
     * Checks run in order (description, quantity, total, then a confirmation prompt), and the
     * first failure shows a message and stops. On success the dialog closes and the new sale is
     * emitted from the same background thread. `done()` closes the progress dialog.
     */
    private void gerarNotaFiscal() {
        FormRotina rotina = FormRotina.getInstancia();
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                rotina.setarFrase("ENVIANDO NFC-e AVULSA...");
                if (venda != null) {
                    String descricao = txtDescricao.getText().trim();
                    BigDecimal quantidade = CampoUtil.retornaBigDecimalFormatado2Casas(txtQuantidade.getText());
                    BigDecimal total = CampoUtil.retornaBigDecimalFormatado2Casas(txtTotal.getText());

                    // The description is trimmed first, so a value made only of spaces counts as
                    // empty.
                    if (descricao.length() <= 0) {
                        MensagemUtil.mensagemGrande("Informe a descrição do item");
                    } else if (quantidade.compareTo(BigDecimal.ZERO) < 1) {
                        MensagemUtil.mensagemGrande("Informe um valor correto para a quantidade");
                    } else if (total.compareTo(BigDecimal.ZERO) < 1) {
                        MensagemUtil.mensagemGrande("Informe um valor correto para o total");
                    } else if (MensagemUtil.mensagemConfirmacao("Confirma emissão da nota fiscal ?") == JOptionPane.YES_OPTION) {
                        rotina.setarFrase("Montando dados da nota....");
                        VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
                        // Reloads the sale by id instead of using the object loaded at startup, so
                        // the new sale is built from current stored data.
                        Venda registro = vendaBuscarPorId.buscar(venda.getId()).get();

                        VendaCriarCupomRefeicao vendaCriarCupomRefeicao = new VendaCriarCupomRefeicao();
                        // Builds the sale that will actually be emitted, carrying the typed
                        // description, quantity and total.
                        Venda vendaCriada = vendaCriarCupomRefeicao.criar(registro, descricao, quantidade, total);

                        // If nobody was identified, the text fields are empty, so an empty name
                        // and document are attached. An existing customer record is overwritten
                        // with whatever the fields contain.
                        if (vendaCriada.getClienteVenda() == null) {
                            ClienteVenda clienteVenda = new ClienteVenda();
                            clienteVenda.setNome(txtCliente.getText().toUpperCase().trim());
                            clienteVenda.setCpfCnpj(txtCPFCNPJ.getText().toUpperCase().trim());

                            vendaCriada.setClienteVenda(clienteVenda);
                        } else {
                            vendaCriada.getClienteVenda().setNome(txtCliente.getText().toUpperCase().trim());
                            vendaCriada.getClienteVenda().setCpfCnpj(txtCPFCNPJ.getText().toUpperCase().trim());
                        }

                        // These two setters change the originally loaded `venda`, not
                        // `vendaCriada`, which is the sale handed to the emitter.
                        venda.setNomeCliente(txtCliente.getText().toUpperCase().trim());
                        venda.setDescricao(txtCliente.getText().toUpperCase().trim());

                        // The dialog closes and the singleton resets before emission starts.
                        // Emission keeps running inside this worker.
                        fecharJanela();
                        enviarNotaFiscal(vendaCriada);
                    }
                } else {
                    MensagemUtil.mensagemGrande("Não foi localizado nenhuma venda, realize a primeira venda no sistema!");
                }
                return null;
            }

            // Runs on the event thread after the background work. The progress dialog is always
            // closed, and `get()` rethrows any background failure so it can be shown to the user.
            @Override
            protected void done() {
                rotina.fechar();
                try {
                    get();
                } catch (InterruptedException | ExecutionException e) {
                    // An ExecutionException is unwrapped so the message comes from the real
                    // failure. An InterruptedException, which normally has no cause, reports its
                    // own message.
                    Throwable causa = e.getCause() != null ? e.getCause() : e;
                    MensagemUtil.mensagemGrande("Erro ao emitir a NFC-e avulsa: " + causa.getMessage());
                }
            }

        };
        worker.execute();
    }

    /**
     * Thin wrapper that passes the built sale to `emitirNFCe`.
     */
    private void enviarNotaFiscal(Venda vendaCriada) throws HeadlessException {
        emitirNFCe(vendaCriada);
    }

    /**
     * Drops the identification dialog reference and the static instance, then disposes this
     * dialog. A later `getInstancia` therefore builds a new form.
     */
    private void fecharJanela() {
        janela = null;
        formEmissaoNotaFiscal = null;
        dispose();
    }

    /**
     * Emits only for sales in state FECHADA; any other state shows a message. The builder uses the
     * configured default CFOP and adds the recipient only when the sale is flagged as having a
     * customer. The built NotaFiscal is checked for items: with items, an EmissorNFCe is created
     * for the sale and emits; without items, the user is warned.
     */
    private void emitirNFCe(Venda venda) throws HeadlessException {
        FormRotina rotina = FormRotina.getInstancia();
        if (venda.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
            NFCeBuilder nfeBuilder = new NFCeBuilder(FormPrincipal.EMPRESA_CONFIGURACAO.getCfopPadraoEmissaoNFCe());
            rotina.setarFrase("Montando NFC-e para emissão...");
            if (venda.getVendaComCliente()) {
                nfeBuilder.destinatarioCliente(venda.getCliente());
            }
            nfeBuilder.comVenda(venda);
            NotaFiscal nfe = nfeBuilder.montarNFe();
            // The progress dialog closes here, before emission; `done()` in `gerarNotaFiscal`
            // closes it again afterwards.
            rotina.fechar();
            if (!nfe.getItensNotaFiscal().isEmpty()) {
                nfe.setModeloDocumento("NFCe");
                EmissorNFCe emissorNFe = new EmissorNFCe(venda);
                emissorNFe.emitir();
            } else {
                MensagemUtil.mensagemGrande("NFe/NFCe sem produtos, verifique se o sistema está configurado para emissão somente fiscal");
            }
        } else {
            MensagemUtil.mensagemGrande("Selecione uma venda fechada!");
        }
    }

    /**
     * Passes the loaded sale to the identification dialog through its public field and opens it
     * through ChamarDialog. The code below reads `venda.getClienteVenda()` straight away, so it
     * relies on the identification dialog having updated the sale when `chamar` returns.
     */
    public void chamarIdentificadorDaVenda() {
        if (venda == null) {
            MensagemUtil.mensagemGrande("Não foi localizado nenhuma venda, realize a primeira venda no sistema!");
            return;
        }
        janela = FormIdentificacaoClienteVenda.getInstancia();
        FormIdentificacaoClienteVenda.getInstancia().venda = venda;
        ChamarDialog.chamar(janela, true);
        if (venda.getClienteVenda() != null) {
            // Both text fields are filled only when a name is present. The document is copied to
            // FormPrincipal on its own check, so a document with a blank name updates the global
            // value but leaves the fields empty.
            if (StringUtils.isNotBlank(venda.getClienteVenda().getNome())) {
                FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = venda.getClienteVenda().getNome();
                txtCliente.setText(venda.getClienteVenda().getNome());
                txtCPFCNPJ.setText(venda.getClienteVenda().getCpfCnpj());
            }
            if (StringUtils.isNotBlank(venda.getClienteVenda().getCpfCnpj())) {
                FormPrincipal.CLIENTE_NFCE_CPF_CNPJ = venda.getClienteVenda().getCpfCnpj();
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SJButtonFlat btFechar;
    /**
     * Emit button, handled by `btNaoActionPerformed`.
     */
    private SJButtonFlat btNao;
    /**
     * Identification button, handled by `btSim2ActionPerformed`.
     */
    private SJButtonFlat btSim2;
    private SJButtonFlat btTecladoDescricao;
    private SJButtonFlat btTecladoQuantidade;
    private SJButtonFlat btTecladoValor;
    private ButtonGroup buttonGroup1;
    private JPanel centro;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel3;
    private JPanel principal;
    private JPanel rodape;
    private JPanel titulo;
    private JTextField txtCPFCNPJ;
    private JTextField txtCliente;
    private JTextField txtDescricao;
    /**
     * Quantity text, parsed to two decimal places when the note is emitted.
     */
    private JFormattedTextField txtQuantidade;
    /**
     * Total value text, parsed the same way and required to be greater than zero.
     */
    private JFormattedTextField txtTotal;
    // End of variables declaration//GEN-END:variables
}
