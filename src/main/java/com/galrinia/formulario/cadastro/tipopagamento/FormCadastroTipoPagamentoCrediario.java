/*
 * Shows a fixed-size, undecorated Swing dialog for the installment-credit settings of one
 * TipoPagamento record, and writes the edited values back to that record. A caller gets the dialog
 * through getInstancia, loads a record with setarTipoPagamento, and shows it. Pressing SALVAR runs
 * cadastrar, which copies every control into the same record through getTipoPagamento, passes it
 * to the shared repository, and closes on success. The static formulario field holds the one
 * cached dialog. Every close path (both buttons, the link, the title icon, Escape and the
 * window-close event) clears it, so the next getInstancia call builds a fresh dialog.
 * setarTipoPagamento must run before saving, because saving writes into the loaded record.
 */
package com.galrinia.formulario.cadastro.tipopagamento;

import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Holds the loaded record in registro and keeps all form state in its Swing controls; nothing is
 * copied back to the record until save is pressed.
 */
public class FormCadastroTipoPagamentoCrediario extends JDialog {

    /**
     * The record being edited, kept by reference; getTipoPagamento changes this object in place,
     * so the caller's instance sees the edits even when the save later fails.
     */
    private TipoPagamento registro;
    /**
     * Cached dialog used by getInstancia; every close path sets it back to null so the next
     * request builds a fresh dialog.
     */
    private static FormCadastroTipoPagamentoCrediario formulario;
    private JDialog janela;
    /**
     * Created once when the class loads and shared by every dialog instance, since it is static.
     */
    private static TipoPagamentoRepository repository = new TipoPagamentoRepository();

    /**
     * Lazily creates the cached dialog on first use and returns that same object until it is
     * closed. After fechar or the window-close event resets formulario, the next call constructs a
     * new dialog with default field values.
     */
    public static FormCadastroTipoPagamentoCrediario getInstancia() {
        if (formulario == null) {
            formulario = new FormCadastroTipoPagamentoCrediario();
        }
        return formulario;
    }

    /**
     * Builds the controls, then adds input filters, the Escape binding and the close listener, and
     * finally fills default values with limparCampos. A dialog built directly with new is not
     * stored in formulario, so getInstancia will not return it.
     */
    public FormCadastroTipoPagamentoCrediario() {
        initComponents();
        // Alpha 0 makes the window background fully transparent so the rounded panels drawn inside
        // show their shape. This must come after initComponents, because a translucent background
        // is only accepted on a window that is already undecorated.
        setBackground(new Color(0, 0, 0, 0));

        // The three day and count fields take only whole numbers, and the percentage and fee
        // fields take decimals.
        txtDiasFaturaUnica.somenteNumeros();
        txtIntervaloDias.somenteNumeros();
        txtNumeroParcelas.somenteNumeros();
        txtPorcentagemVenda.somenteNumerosDecimais();
        txtTaxaCobrarNaVenda.somenteNumerosDecimais();

        // fechar com ESCAPE
        KeyStroke escapeKeyStroke
                = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape closes through fechar, the same path the close buttons use, so the static
        // instance is cleared as well.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child control has focus. The key
        // "ESCAPE" links this input-map entry to the action registered on the next line.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // fim fechar com ESCAPE  

        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                // Mirrors fechar for the window-close event, clearing the cached instance so a
                // closed dialog is never handed out again.
                formulario = null;
                janela = null;
                FormCadastroTipoPagamentoCrediario.this.dispose();
            }
        });

        // Starts with defaults so a new dialog never shows empty checkboxes with leftover layout
        // values.
        limparCampos();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

    panelPrincipal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
    panelTopo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
    jLabel49 = new javax.swing.JLabel();
    btFechar = new javax.swing.JButton();
    centro = new javax.swing.JPanel();
    panelDados = new javax.swing.JPanel();
    panelCodigo187 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
    jLabel103 = new javax.swing.JLabel();
    txtIntervaloDias = new com.galrinia.formulario.componente.textfield.ETextField();
    panelCodigo191 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
    jLabel107 = new javax.swing.JLabel();
    txtPorcentagemVenda = new com.galrinia.formulario.componente.textfield.ETextField();
    panelCodigo197 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
    jLabel108 = new javax.swing.JLabel();
    txtNumeroParcelas = new com.galrinia.formulario.componente.textfield.ETextField();
    panelCodigo192 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
    jLabel109 = new javax.swing.JLabel();
    txtTaxaCobrarNaVenda = new com.galrinia.formulario.componente.textfield.ETextField();
    panelCodigo199 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
    jLabel114 = new javax.swing.JLabel();
    txtDiasFaturaUnica = new com.galrinia.formulario.componente.textfield.ETextField();
    panelCodigo193 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
    jLabel111 = new javax.swing.JLabel();
    txtGerarContasReceber = new javax.swing.JCheckBox();
    txtImprimirComprovantes = new javax.swing.JCheckBox();
    txtUsarCreditoCliente = new javax.swing.JCheckBox();
    txtVerificarSaldoCliente = new javax.swing.JCheckBox();
    txtTipoPagamentoTrocaDevolucao = new javax.swing.JCheckBox();
    txtCobrarTaxaValor = new javax.swing.JCheckBox();
    txtCobrarTaxaNoTotal = new javax.swing.JCheckBox();
    txtCobrarTaxaDiretoNoTotal = new javax.swing.JCheckBox();
    txtSolicitarLiberacao = new javax.swing.JCheckBox();
    txtGerarFaturaUnica = new javax.swing.JCheckBox();
    panelCodigo200 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
    jLabel115 = new javax.swing.JLabel();
    txtDiasPrimeiraParcela = new com.galrinia.formulario.componente.textfield.ETextField();
    rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
    panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
    btSalvar1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
    btCancelar1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
    botaoLink4 = new com.galrinia.formulario.componente.botao.BotaoLink();

    // Disposing on close frees the window, and the listener above still resets the static cache
    // first.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("TIPOS DE PAGAMENTOS");
    setMaximumSize(new java.awt.Dimension(771, 471));
    setMinimumSize(new java.awt.Dimension(771, 471));
    // With no title bar the top panel and its close icon act as the header, and the transparent
    // background set in the constructor depends on this setting.
    setUndecorated(true);
    // Minimum, maximum and preferred sizes are all 771 by 471, so the absolute-positioned layout
    // below always has the same area to work with.
    setPreferredSize(new java.awt.Dimension(771, 471));

    panelPrincipal.setBackground(new java.awt.Color(204, 204, 204));
    panelPrincipal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
    panelPrincipal.setForeground(new java.awt.Color(204, 204, 204));
    panelPrincipal.setLayout(new java.awt.BorderLayout());

    panelTopo.setBackground(new java.awt.Color(255, 204, 0));
    panelTopo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 1, 1));
    panelTopo.setPreferredSize(new java.awt.Dimension(70, 70));
    panelTopo.setRoundTopLeft(20);
    panelTopo.setRoundTopRight(20);
    panelTopo.setLayout(new java.awt.BorderLayout());

    jLabel49.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
    jLabel49.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jLabel49.setText("DADOS DE CREDIÁRIO (Tipo de Pagamento)");
    panelTopo.add(jLabel49, java.awt.BorderLayout.CENTER);

    btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
    btFechar.setBorder(null);
    btFechar.setBorderPainted(false);
    btFechar.setContentAreaFilled(false);
    btFechar.setFocusable(false);
    btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
    btFechar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btFecharActionPerformed(evt);
      }
    });
    panelTopo.add(btFechar, java.awt.BorderLayout.EAST);

    panelPrincipal.add(panelTopo, java.awt.BorderLayout.NORTH);

    centro.setBackground(new java.awt.Color(255, 255, 255));
    centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    // The centre uses a CardLayout with a single card, "cardDados", so the data panel fills all of
    // it.
    centro.setLayout(new java.awt.CardLayout());

    panelDados.setOpaque(false);
    // AbsoluteLayout places each field panel by x, y, width and height. For example, the
    // "Intervalo de dias" box sits at x 10, y 5, 160 wide and 70 high, so moving a field means
    // changing its constraints by hand.
    panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
    panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
    panelCodigo187.setLayout(new java.awt.BorderLayout());

    jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    jLabel103.setForeground(new java.awt.Color(102, 102, 102));
    jLabel103.setText("Intervalo de dias");
    panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

    txtIntervaloDias.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
    txtIntervaloDias.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
    txtIntervaloDias.setOpaque(false);
    panelCodigo187.add(txtIntervaloDias, java.awt.BorderLayout.CENTER);

    // Top-left cell; the "% Pagamento venda" panel sits directly below it at y 75, one 70-pixel
    // row down.
    panelDados.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 160, 70));

    panelCodigo191.setBackground(new java.awt.Color(255, 255, 204));
    panelCodigo191.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panelCodigo191.setForeground(new java.awt.Color(255, 255, 204));
    panelCodigo191.setLayout(new java.awt.BorderLayout());

    jLabel107.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    jLabel107.setForeground(new java.awt.Color(102, 102, 102));
    jLabel107.setText("% Pagamento venda");
    panelCodigo191.add(jLabel107, java.awt.BorderLayout.NORTH);

    txtPorcentagemVenda.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
    txtPorcentagemVenda.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
    txtPorcentagemVenda.setOpaque(false);
    panelCodigo191.add(txtPorcentagemVenda, java.awt.BorderLayout.CENTER);

    panelDados.add(panelCodigo191, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 75, 160, 70));

    panelCodigo197.setBackground(new java.awt.Color(255, 255, 204));
    panelCodigo197.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panelCodigo197.setForeground(new java.awt.Color(255, 255, 204));
    panelCodigo197.setLayout(new java.awt.BorderLayout());

    jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    jLabel108.setForeground(new java.awt.Color(102, 102, 102));
    jLabel108.setText("Número de parcelas");
    panelCodigo197.add(jLabel108, java.awt.BorderLayout.NORTH);

    txtNumeroParcelas.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
    txtNumeroParcelas.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
    txtNumeroParcelas.setOpaque(false);
    panelCodigo197.add(txtNumeroParcelas, java.awt.BorderLayout.CENTER);

    panelDados.add(panelCodigo197, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 5, 200, 70));

    panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
    panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
    panelCodigo192.setLayout(new java.awt.BorderLayout());

    jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    jLabel109.setForeground(new java.awt.Color(102, 102, 102));
    jLabel109.setText("Taxa cobrar na venda");
    panelCodigo192.add(jLabel109, java.awt.BorderLayout.NORTH);

    txtTaxaCobrarNaVenda.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
    txtTaxaCobrarNaVenda.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
    txtTaxaCobrarNaVenda.setOpaque(false);
    panelCodigo192.add(txtTaxaCobrarNaVenda, java.awt.BorderLayout.CENTER);

    panelDados.add(panelCodigo192, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 75, 190, 70));

    panelCodigo199.setBackground(new java.awt.Color(255, 255, 204));
    panelCodigo199.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panelCodigo199.setForeground(new java.awt.Color(255, 255, 204));
    panelCodigo199.setLayout(new java.awt.BorderLayout());

    jLabel114.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    jLabel114.setForeground(new java.awt.Color(102, 102, 102));
    jLabel114.setText("Dias Fat. Única");
    panelCodigo199.add(jLabel114, java.awt.BorderLayout.NORTH);

    txtDiasFaturaUnica.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
    txtDiasFaturaUnica.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
    txtDiasFaturaUnica.setOpaque(false);
    panelCodigo199.add(txtDiasFaturaUnica, java.awt.BorderLayout.CENTER);

    panelDados.add(panelCodigo199, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 5, 140, 70));

    panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
    panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
    // Eleven fixed rows with columns computed: one title label plus ten checkboxes gives 11
    // components, so one column. Adding a twelfth component would make GridLayout use two columns,
    // because ceil(12/11) is 2.
    panelCodigo193.setLayout(new java.awt.GridLayout(11, 0));

    jLabel111.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    jLabel111.setForeground(new java.awt.Color(102, 102, 102));
    jLabel111.setText("Ativações");
    panelCodigo193.add(jLabel111);

    txtGerarContasReceber.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
    txtGerarContasReceber.setText("Gerar contas a receber");
    txtGerarContasReceber.setOpaque(false);
    panelCodigo193.add(txtGerarContasReceber);

    txtImprimirComprovantes.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
    txtImprimirComprovantes.setText("Imprimir comprovante para assinatura do cliente ?");
    txtImprimirComprovantes.setOpaque(false);
    panelCodigo193.add(txtImprimirComprovantes);

    txtUsarCreditoCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
    txtUsarCreditoCliente.setText("Usar crédito do cliente durante pagamento");
    txtUsarCreditoCliente.setOpaque(false);
    panelCodigo193.add(txtUsarCreditoCliente);

    txtVerificarSaldoCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
    txtVerificarSaldoCliente.setText("Verificar saldo do cliente na operação de venda ?");
    txtVerificarSaldoCliente.setOpaque(false);
    panelCodigo193.add(txtVerificarSaldoCliente);

    txtTipoPagamentoTrocaDevolucao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
    txtTipoPagamentoTrocaDevolucao.setText("Tipo de pagamento para Troca/Devolução");
    txtTipoPagamentoTrocaDevolucao.setOpaque(false);
    panelCodigo193.add(txtTipoPagamentoTrocaDevolucao);

    txtCobrarTaxaValor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
    txtCobrarTaxaValor.setText("Cobrar taxa valor");
    txtCobrarTaxaValor.setOpaque(false);
    panelCodigo193.add(txtCobrarTaxaValor);

    txtCobrarTaxaNoTotal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
    txtCobrarTaxaNoTotal.setText("Cobrar taxa no total da venda");
    txtCobrarTaxaNoTotal.setOpaque(false);
    panelCodigo193.add(txtCobrarTaxaNoTotal);

    txtCobrarTaxaDiretoNoTotal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
    txtCobrarTaxaDiretoNoTotal.setText("Cobrar taxa direto no total da venda");
    txtCobrarTaxaDiretoNoTotal.setOpaque(false);
    panelCodigo193.add(txtCobrarTaxaDiretoNoTotal);

    txtSolicitarLiberacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
    txtSolicitarLiberacao.setText("Solicitar liberação de uso");
    txtSolicitarLiberacao.setOpaque(false);
    panelCodigo193.add(txtSolicitarLiberacao);

    txtGerarFaturaUnica.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
    txtGerarFaturaUnica.setText("Gerar fatura única");
    txtGerarFaturaUnica.setOpaque(false);
    panelCodigo193.add(txtGerarFaturaUnica);

    // Right-hand block at x 370, y 75, 350 by 230, directly under "Dias Fat. Única", holding the
    // title and all ten option checkboxes.
    panelDados.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 75, 350, 230));

    panelCodigo200.setBackground(new java.awt.Color(255, 255, 204));
    panelCodigo200.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panelCodigo200.setForeground(new java.awt.Color(255, 255, 204));
    panelCodigo200.setLayout(new java.awt.BorderLayout());

    jLabel115.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
    jLabel115.setForeground(new java.awt.Color(102, 102, 102));
    jLabel115.setText("Dias primeira parcela");
    panelCodigo200.add(jLabel115, java.awt.BorderLayout.NORTH);

    txtDiasPrimeiraParcela.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
    txtDiasPrimeiraParcela.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
    txtDiasPrimeiraParcela.setOpaque(false);
    panelCodigo200.add(txtDiasPrimeiraParcela, java.awt.BorderLayout.CENTER);

    // Fourth box in the top row at x 510, holding the days until the first installment.
    panelDados.add(panelCodigo200, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 5, 160, 70));

    // Registered under the card name "cardDados"; as the only card it is the one shown.
    centro.add(panelDados, "cardDados");

    panelPrincipal.add(centro, java.awt.BorderLayout.CENTER);

    rodape.setBackground(new java.awt.Color(255, 255, 255));
    rodape.setPreferredSize(new java.awt.Dimension(60, 60));
    rodape.setRoundBottomLeft(20);
    rodape.setRoundBottomRight(30);
    // Right-aligned flow keeps the button strip and the close link against the right edge, with 15
    // pixels between them.
    rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 15, 5));

    panelTabela1.setBackground(new java.awt.Color(255, 255, 255));
    panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panelTabela1.setForeground(new java.awt.Color(255, 255, 255));
    panelTabela1.setOpaque(true);
    panelTabela1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

    btSalvar1.setBackground(new java.awt.Color(43, 131, 201));
    btSalvar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    btSalvar1.setForeground(new java.awt.Color(255, 255, 255));
    btSalvar1.setText("SALVAR");
    btSalvar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
    btSalvar1.setPreferredSize(new java.awt.Dimension(200, 35));
    btSalvar1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btSalvar1ActionPerformed(evt);
      }
    });
    panelTabela1.add(btSalvar1);

    btCancelar1.setBackground(new java.awt.Color(255, 71, 87));
    btCancelar1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
    btCancelar1.setForeground(new java.awt.Color(255, 255, 255));
    btCancelar1.setText("CANCELAR");
    btCancelar1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
    btCancelar1.setPreferredSize(new java.awt.Dimension(200, 35));
    btCancelar1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btCancelar1ActionPerformed(evt);
      }
    });
    panelTabela1.add(btCancelar1);

    rodape.add(panelTabela1);

    botaoLink4.setText("Fechar janela");
    botaoLink4.setBackground(new java.awt.Color(204, 204, 204));
    botaoLink4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
    botaoLink4.setForeground(new java.awt.Color(245, 59, 87));
    botaoLink4.setPreferredSize(new java.awt.Dimension(120, 30));
    botaoLink4.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        botaoLink4ActionPerformed(evt);
      }
    });
    rodape.add(botaoLink4);

    panelPrincipal.add(rodape, java.awt.BorderLayout.SOUTH);

    getContentPane().add(panelPrincipal, java.awt.BorderLayout.CENTER);

    // The size is set before centring, because setLocationRelativeTo(null) uses the current size
    // to centre the dialog on the screen.
    setSize(new java.awt.Dimension(771, 471));
    setLocationRelativeTo(null);
  }// </editor-fold>//GEN-END:initComponents

    /**
     * The only path that saves; it delegates to cadastrar.
     */
    private void btSalvar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvar1ActionPerformed
        cadastrar();
    }//GEN-LAST:event_btSalvar1ActionPerformed

    /**
     * Cancel discards edits by closing without calling getTipoPagamento, so the record is left
     * untouched.
     */
    private void btCancelar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelar1ActionPerformed
        fechar();
    }//GEN-LAST:event_btCancelar1ActionPerformed

    /**
     * The "Fechar janela" link closes the same way as Cancel.
     */
    private void botaoLink4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink4ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink4ActionPerformed

    /**
     * The close icon in the header acts like Cancel.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Resets the form, stores the record reference, then fills every checkbox and text field from
     * it. A null record throws a NullPointerException at the first getter, after registro has
     * already been set to null.
     */
    public void setarTipoPagamento(TipoPagamento registro) {
        this.limparCampos();

        this.registro = registro;
        // The troca/devolução checkbox is stored in the pagamentoVendaDevolucao property.
        this.txtTipoPagamentoTrocaDevolucao.setSelected(registro.getPagamentoVendaDevolucao());
        this.txtUsarCreditoCliente.setSelected(registro.getUsarCreditoCliente());
        this.txtVerificarSaldoCliente.setSelected(registro.isVerificaSaldoCliente());
        this.txtGerarContasReceber.setSelected(registro.isGeraContaReceber());
        this.txtImprimirComprovantes.setSelected(registro.isImprimeComprovanteAssinatura());
        this.txtIntervaloDias.setText(String.valueOf(registro.getIntervaloDias()));
        this.txtNumeroParcelas.setText(String.valueOf(registro.getParcelas()));
        // Monetary and percentage values go through CampoUtil so they are shown in the same text
        // format that getTipoPagamento parses back.
        this.txtPorcentagemVenda.setText(CampoUtil.converteBigDecimal2String(registro.getValorPorcentagemVenda()));

        this.txtCobrarTaxaDiretoNoTotal.setSelected(registro.getCobrarTaxaDiretoNoTotalDaVenda());
        this.txtCobrarTaxaNoTotal.setSelected(registro.getCobrarTaxaNoTotalDaVenda());
        // The "Solicitar liberação de uso" checkbox is backed by the solicitarSenhaAoSelecionar
        // property.
        this.txtSolicitarLiberacao.setSelected(registro.getSolicitarSenhaAoSelecionar());
        this.txtCobrarTaxaValor.setSelected(registro.getCobrarTaxaValor());
        this.txtGerarFaturaUnica.setSelected(registro.getGerarFaturaUnica());
        this.txtDiasFaturaUnica.setText(String.valueOf(registro.getDiasFaturaUnica()));
        // The "Dias primeira parcela" field shows the diasPrimeiroVencimento property.
        this.txtDiasPrimeiraParcela.setText(String.valueOf(registro.getDiasPrimeiroVencimento()));
        this.txtTaxaCobrarNaVenda.setText(CampoUtil.converteBigDecimal2String(registro.getValorTaxaCobrar()));
    }

    /**
     * Copies every control into the stored record and returns that same reference, not a new
     * object. If no record was loaded, the first setter throws a NullPointerException, which
     * cadastrar's catch turns into a warning notification.
     */
    private TipoPagamento getTipoPagamento() {
        this.registro.setPagamentoVendaDevolucao(txtTipoPagamentoTrocaDevolucao.isSelected());
        this.registro.setUsarCreditoCliente(txtUsarCreditoCliente.isSelected());
        this.registro.setImprimeComprovanteAssinatura(txtImprimirComprovantes.isSelected());
        this.registro.setVerificaSaldoCliente(txtVerificarSaldoCliente.isSelected());
        this.registro.setGeraContaReceber(txtGerarContasReceber.isSelected());
        // Whole-number fields are parsed with CampoUtil.converteInt, and the two decimal fields
        // with retornaBigDecimalFormatado.
        this.registro.setParcelas(CampoUtil.converteInt(txtNumeroParcelas.getText()));
        this.registro.setIntervaloDias(CampoUtil.converteInt(txtIntervaloDias.getText()));
        this.registro.setValorPorcentagemVenda(CampoUtil.retornaBigDecimalFormatado(txtPorcentagemVenda.getText()));

        this.registro.setCobrarTaxaDiretoNoTotalDaVenda(txtCobrarTaxaDiretoNoTotal.isSelected());
        this.registro.setCobrarTaxaNoTotalDaVenda(txtCobrarTaxaNoTotal.isSelected());
        // Writes the liberação checkbox back to solicitarSenhaAoSelecionar, the reverse of the
        // mapping in setarTipoPagamento.
        this.registro.setSolicitarSenhaAoSelecionar(txtSolicitarLiberacao.isSelected());
        this.registro.setCobrarTaxaValor(txtCobrarTaxaValor.isSelected());
        this.registro.setValorTaxaCobrar(CampoUtil.retornaBigDecimalFormatado(txtTaxaCobrarNaVenda.getText()));
        this.registro.setGerarFaturaUnica(txtGerarFaturaUnica.isSelected());
        this.registro.setDiasFaturaUnica(CampoUtil.converteInt(txtDiasFaturaUnica.getText()));
        this.registro.setDiasPrimeiroVencimento(CampoUtil.converteInt(txtDiasPrimeiraParcela.getText()));
        this.registro.setValorTaxaCobrar(CampoUtil.retornaBigDecimalFormatado(txtTaxaCobrarNaVenda.getText()));

        return registro;
    }

    /**
     * Resets all six text fields and all ten checkboxes. Interval and installment count become
     * empty, the day and percentage fields become "0", the fee becomes "0,00", and every option is
     * unchecked.
     */
    private void limparCampos() {
        this.txtDiasFaturaUnica.setText("0");
        this.txtTipoPagamentoTrocaDevolucao.setSelected(Boolean.FALSE);
        this.txtGerarFaturaUnica.setSelected(Boolean.FALSE);
        this.txtVerificarSaldoCliente.setSelected(Boolean.FALSE);
        this.txtImprimirComprovantes.setSelected(Boolean.FALSE);
        this.txtGerarContasReceber.setSelected(Boolean.FALSE);
        this.txtUsarCreditoCliente.setSelected(Boolean.FALSE);

        this.txtCobrarTaxaDiretoNoTotal.setSelected(Boolean.FALSE);
        this.txtCobrarTaxaNoTotal.setSelected(Boolean.FALSE);
        this.txtSolicitarLiberacao.setSelected(Boolean.FALSE);

        // A null text clears the field to an empty string.
        this.txtIntervaloDias.setText(null);
        this.txtNumeroParcelas.setText(null);
        this.txtPorcentagemVenda.setText("0");
        this.txtDiasPrimeiraParcela.setText("0");
        this.txtCobrarTaxaValor.setSelected(false);
        this.txtTaxaCobrarNaVenda.setText("0,00");
    }

    /**
     * Collects, saves, shows a success notice, then closes, in that order, so the dialog closes
     * only when saving did not throw. Any exception from parsing or from the repository shows its
     * message as a warning and leaves the dialog open with the user's input, although the record
     * has already been changed in memory.
     */
    private void cadastrar() {
        try {
            this.registro = getTipoPagamento();
            repository.salvar(registro);
            NotifyManager.sucesso(this, "Registrado com sucesso..");
            fechar();
        } catch (Exception ex) {
            NotifyManager.aviso(this, ex.getMessage());
        }
    }

    /**
     * Clears the static cache before disposing. dispose fires windowClosed but not windowClosing,
     * so the listener in the constructor would not reset formulario on this path.
     */
    private void fechar() {
        formulario = null;
        janela = null;
        this.dispose();
    }
    // Variables declaration//GEN-BEGIN:variables
  private com.galrinia.formulario.componente.botao.BotaoLink botaoLink4;
  private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCancelar1;
  private javax.swing.JButton btFechar;
  private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar1;
  private javax.swing.JPanel centro;
  private javax.swing.JLabel jLabel103;
  private javax.swing.JLabel jLabel107;
  private javax.swing.JLabel jLabel108;
  private javax.swing.JLabel jLabel109;
  private javax.swing.JLabel jLabel111;
  private javax.swing.JLabel jLabel114;
  private javax.swing.JLabel jLabel115;
  private javax.swing.JLabel jLabel49;
  private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo187;
  private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo191;
  private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo192;
  private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo193;
  private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo197;
  private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo199;
  private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo200;
  private javax.swing.JPanel panelDados;
  private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal;
  private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
  private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound panelTopo;
  private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
  /**
   * Despite the txt prefix these are checkboxes; each selected state maps to one boolean property
   * of the record.
   */
  private javax.swing.JCheckBox txtCobrarTaxaDiretoNoTotal;
  private javax.swing.JCheckBox txtCobrarTaxaNoTotal;
  private javax.swing.JCheckBox txtCobrarTaxaValor;
  private com.galrinia.formulario.componente.textfield.ETextField txtDiasFaturaUnica;
  private com.galrinia.formulario.componente.textfield.ETextField txtDiasPrimeiraParcela;
  private javax.swing.JCheckBox txtGerarContasReceber;
  private javax.swing.JCheckBox txtGerarFaturaUnica;
  private javax.swing.JCheckBox txtImprimirComprovantes;
  /**
   * Text inputs whose allowed characters are set in the constructor, integer-only or decimal,
   * before any value is loaded.
   */
  private com.galrinia.formulario.componente.textfield.ETextField txtIntervaloDias;
  private com.galrinia.formulario.componente.textfield.ETextField txtNumeroParcelas;
  private com.galrinia.formulario.componente.textfield.ETextField txtPorcentagemVenda;
  private javax.swing.JCheckBox txtSolicitarLiberacao;
  private com.galrinia.formulario.componente.textfield.ETextField txtTaxaCobrarNaVenda;
  private javax.swing.JCheckBox txtTipoPagamentoTrocaDevolucao;
  private javax.swing.JCheckBox txtUsarCreditoCliente;
  private javax.swing.JCheckBox txtVerificarSaldoCliente;
  // End of variables declaration//GEN-END:variables
}
