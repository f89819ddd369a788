/*
 * Edits the options of one TipoPagamento record in a fixed-size, undecorated Swing dialog made of
 * checkboxes plus two text fields, a numeric code and a monetary value. A caller gets the dialog
 * from getInstancia, loads a record with setarTipoPagamento and then shows it. SALVAR copies every
 * control back into that same record object, hands it to the shared repository and closes the
 * dialog if the save succeeds. Every close path ends by setting the static instance back to null
 * and disposing the dialog, so the next getInstancia call builds a fresh one. The close paths are
 * Escape, the header X, CANCELAR, the "Fechar janela" link and the window-closing event.
 */
package com.galrinia.formulario.cadastro.tipopagamento;

import com.galrinia.modelo.TipoPagamento;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Only one dialog is kept at a time: the static formulario field holds the current one and every
 * close path clears it.
 */
public class FormCadastroTipoPagamentoVenda extends JDialog{
    
    /**
     * The record being edited, kept by reference. setarTipoPagamento sets it and getTipoPagamento
     * writes into it in place, so a record must be loaded before SALVAR is pressed; otherwise the
     * exception raised while filling it is caught in cadastrar and only its message is shown.
     */
    private TipoPagamento registro;
     /**
      * Static so that getInstancia can return the dialog that is already open. fechar and the
      * window listener reset it to null, which makes the next getInstancia call create a new
      * dialog.
      */
     private static FormCadastroTipoPagamentoVenda formulario;
     private JDialog janela;
     /**
      * Created once when the class loads and shared by every dialog instance; cadastrar is its
      * only caller here.
      */
     private static TipoPagamentoRepository repository = new TipoPagamentoRepository();
    
    
    
    /**
     * Builds the component tree first, then configures the code field and routes Escape and window
     * closing to the same cleanup that the close buttons use.
     */
    public FormCadastroTipoPagamentoVenda(){
        initComponents();
        
        // The dialog is undecorated (set in initComponents), so a fully transparent window
        // background lets the rounded corners of the header and footer panels show without a
        // square frame behind them. This call must come after initComponents, because AWT throws
        // IllegalComponentStateException when a decorated dialog gets a non-opaque background.
        setBackground(new Color(0, 0, 0, 0)); 
        
        // somenteNumeros is applied to the field whose text getTipoPagamento later parses into a
        // Long with CampoUtil.converteLong.
        txtCodigoScanntech.somenteNumeros();

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // child has focus, not only when the dialog itself is focused. The "ESCAPE" key string
        // links the InputMap entry to the ActionMap entry and must be the same in both put calls.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               fechar();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // A close from the window system does not pass through fechar, so this listener repeats
        // its cleanup. Without clearing formulario here, getInstancia would keep returning a
        // disposed dialog.
        this.addWindowListener(new WindowAdapter(){
            @Override
            public void windowClosing(WindowEvent e) {
                formulario = null;
                janela = null;
                dispose();
            }
        });
        
    }
    
    /**
     * Creates the dialog on first use and returns that same object on later calls, until a close
     * path sets formulario back to null.
     */
    public static FormCadastroTipoPagamentoVenda getInstancia(){
        if(formulario == null){
            formulario = new FormCadastroTipoPagamentoVenda();
        }
        return formulario;
    }

    
    /**
     * Builds the tree inside panelPrincipal: a 70-pixel yellow header at NORTH, a white CardLayout
     * centre holding one absolutely positioned card, and a 60-pixel footer with the buttons at
     * SOUTH.
     */
    private void initComponents() {

        panelPrincipal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel49 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelDados = new javax.swing.JPanel();
        panelCodigo197 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtValorTotalVendaVerificar = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo193 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel111 = new javax.swing.JLabel();
        txtAbrirGaveta = new javax.swing.JCheckBox();
        txtExibirPdvGourmet = new javax.swing.JCheckBox();
        txtTipoPagamentoTrocaDevolucao = new javax.swing.JCheckBox();
        txtEmitirNFCePDV = new javax.swing.JCheckBox();
        txtEmitirNFCePreVenda = new javax.swing.JCheckBox();
        txtValorTotalVendaExibir = new javax.swing.JCheckBox();
        txtAplicarAcrescimo = new javax.swing.JCheckBox();
        txtAplicarDesconto = new javax.swing.JCheckBox();
        txtUsarCreditoCliente1 = new javax.swing.JCheckBox();
        cbInformarReferencia = new javax.swing.JCheckBox();
        txtUsarPontoCliente = new javax.swing.JCheckBox();
        txtPermitirValorMaiorQueTotalDaVenda = new javax.swing.JCheckBox();
        txtImprimirCupomParaTroca = new javax.swing.JCheckBox();
        panelCodigo191 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel107 = new javax.swing.JLabel();
        txtCodigoScanntech = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo194 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel112 = new javax.swing.JLabel();
        txtConfirmarPagamento = new javax.swing.JCheckBox();
        txtPixEstatico = new javax.swing.JCheckBox();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btSalvar1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCancelar1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        botaoLink4 = new com.galrinia.formulario.componente.botao.BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // Giving the same 758x570 size as minimum, maximum and preferred size fixes the dialog's
        // size, which the absolute pixel positions below depend on.
        setMaximumSize(new java.awt.Dimension(758, 570));
        setMinimumSize(new java.awt.Dimension(758, 570));
        // With no native title bar, the header X, the footer buttons and Escape provide the
        // visible ways to close the dialog.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(758, 570));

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

        // The icon is loaded from the classpath at build time, so the resource must be on the
        // classpath whenever the dialog is built.
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        // Not focusable, so clicking the X does not take focus away from the field being edited.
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
        // A CardLayout with a single card ("cardDados", added below), so panelDados always fills
        // the whole centre area.
        centro.setLayout(new java.awt.CardLayout());

        panelDados.setOpaque(false);
        // AbsoluteLayout places each section at fixed (x, y, width, height) bounds: the value
        // field at (0,0,350,70), "Ativações" at (0,70,350,330), "Configurações" at
        // (350,70,220,330) and the code field at (570,70,150,70). Together they cover a band 720
        // pixels wide with no overlap.
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo197.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo197.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo197.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("Valor total verificar");
        panelCodigo197.add(jLabel108, java.awt.BorderLayout.NORTH);

        txtValorTotalVendaVerificar.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtValorTotalVendaVerificar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtValorTotalVendaVerificar.setOpaque(false);
        panelCodigo197.add(txtValorTotalVendaVerificar, java.awt.BorderLayout.CENTER);

        // Top-left block: the label sits at NORTH and the value field fills CENTER.
        // getTipoPagamento reads the field's text as a BigDecimal.
        panelDados.add(panelCodigo197, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 350, 70));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        // GridLayout(15, 0) fixes the row count at 15 and derives the column count. This panel
        // holds 14 components (one label and 13 checkboxes), so columns = (14 + 15 - 1) / 15 = 1.
        // Each row is about (330 - 20) / 15 ≈ 20 pixels tall and the fifteenth row stays empty. A
        // sixteenth component would start a second column.
        panelCodigo193.setLayout(new java.awt.GridLayout(15, 0));

        jLabel111.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel111.setForeground(new java.awt.Color(102, 102, 102));
        jLabel111.setText("Ativações");
        panelCodigo193.add(jLabel111);

        txtAbrirGaveta.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtAbrirGaveta.setText("Abrir gaveta");
        txtAbrirGaveta.setOpaque(false);
        panelCodigo193.add(txtAbrirGaveta);

        txtExibirPdvGourmet.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtExibirPdvGourmet.setText("<html>Exibir pdv gourmet</html>");
        txtExibirPdvGourmet.setOpaque(false);
        panelCodigo193.add(txtExibirPdvGourmet);

        txtTipoPagamentoTrocaDevolucao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtTipoPagamentoTrocaDevolucao.setText("Tipo de pagamento para Troca/Devolução");
        txtTipoPagamentoTrocaDevolucao.setOpaque(false);
        panelCodigo193.add(txtTipoPagamentoTrocaDevolucao);

        txtEmitirNFCePDV.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtEmitirNFCePDV.setText("Emitir NFC-e no PDV");
        txtEmitirNFCePDV.setOpaque(false);
        panelCodigo193.add(txtEmitirNFCePDV);

        txtEmitirNFCePreVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtEmitirNFCePreVenda.setText("Emitir NFC-e na Pré-Venda");
        txtEmitirNFCePreVenda.setOpaque(false);
        panelCodigo193.add(txtEmitirNFCePreVenda);

        txtValorTotalVendaExibir.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtValorTotalVendaExibir.setText("Exibir baseado em valor total");
        txtValorTotalVendaExibir.setOpaque(false);
        panelCodigo193.add(txtValorTotalVendaExibir);

        txtAplicarAcrescimo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtAplicarAcrescimo.setText("Acréscimos quando valor pago for > total da operação");
        txtAplicarAcrescimo.setOpaque(false);
        panelCodigo193.add(txtAplicarAcrescimo);

        txtAplicarDesconto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtAplicarDesconto.setText("Desconto quando valor pago for < total da operação");
        txtAplicarDesconto.setOpaque(false);
        panelCodigo193.add(txtAplicarDesconto);

        txtUsarCreditoCliente1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtUsarCreditoCliente1.setText("Usar crédito do cliente durante pagamento");
        txtUsarCreditoCliente1.setOpaque(false);
        panelCodigo193.add(txtUsarCreditoCliente1);

        cbInformarReferencia.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        cbInformarReferencia.setText("Informar referência");
        cbInformarReferencia.setOpaque(false);
        panelCodigo193.add(cbInformarReferencia);

        txtUsarPontoCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtUsarPontoCliente.setText("Resgatar pontos do cliente");
        txtUsarPontoCliente.setOpaque(false);
        panelCodigo193.add(txtUsarPontoCliente);

        txtPermitirValorMaiorQueTotalDaVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtPermitirValorMaiorQueTotalDaVenda.setText("Permitir valor maior que o total da venda");
        txtPermitirValorMaiorQueTotalDaVenda.setOpaque(false);
        panelCodigo193.add(txtPermitirValorMaiorQueTotalDaVenda);

        txtImprimirCupomParaTroca.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtImprimirCupomParaTroca.setText("Imprimir cupom para troca");
        txtImprimirCupomParaTroca.setOpaque(false);
        panelCodigo193.add(txtImprimirCupomParaTroca);

        // Placed just below the value field (y = 70) and as wide as it, so the left column lines
        // up.
        panelDados.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 70, 350, 330));

        panelCodigo191.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo191.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setLayout(new java.awt.BorderLayout());

        jLabel107.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel107.setForeground(new java.awt.Color(102, 102, 102));
        jLabel107.setText("Código scanntech");
        panelCodigo191.add(jLabel107, java.awt.BorderLayout.NORTH);

        txtCodigoScanntech.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCodigoScanntech.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtCodigoScanntech.setOpaque(false);
        txtCodigoScanntech.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoScanntechKeyPressed(evt);
            }
        });
        panelCodigo191.add(txtCodigoScanntech, java.awt.BorderLayout.CENTER);

        // The code field sits to the right of the "Configurações" column, at the same y = 70 as
        // the two checkbox lists.
        panelDados.add(panelCodigo191, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 70, 150, 70));

        panelCodigo194.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo194.setForeground(new java.awt.Color(255, 255, 204));
        // Same 15-row grid as the left list but with only 3 components. The label and the two
        // checkboxes therefore get the same ≈20-pixel row height as on the left, the other 12 rows
        // stay empty, and both columns' rows line up.
        panelCodigo194.setLayout(new java.awt.GridLayout(15, 0));

        jLabel112.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel112.setForeground(new java.awt.Color(102, 102, 102));
        jLabel112.setText("Configurações");
        panelCodigo194.add(jLabel112);

        txtConfirmarPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtConfirmarPagamento.setText("Confirmar Pagamento");
        txtConfirmarPagamento.setOpaque(false);
        panelCodigo194.add(txtConfirmarPagamento);

        txtPixEstatico.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtPixEstatico.setText("Pix estático");
        txtPixEstatico.setOpaque(false);
        panelCodigo194.add(txtPixEstatico);

        panelDados.add(panelCodigo194, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 70, 220, 330));

        // CardLayout identifies this panel by the "cardDados" name; it is the only card.
        centro.add(panelDados, "cardDados");

        panelPrincipal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(60, 60));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        // FlowLayout.RIGHT with a 15-pixel horizontal gap packs the button panel and then the
        // "Fechar janela" link against the right edge in the order they are added, so the link
        // ends up rightmost.
        rodape.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT, 15, 5));

        panelTabela1.setBackground(new java.awt.Color(255, 255, 255));
        panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new java.awt.Color(255, 255, 255));
        panelTabela1.setOpaque(true);
        // Left alignment, so SALVAR comes before CANCELAR inside this panel.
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

        // Added before botaoLink4, so in the right-aligned footer the two buttons sit to the left
        // of the link.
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

        setSize(new java.awt.Dimension(758, 570));
        // Centres the dialog on the screen; it runs after setSize so the centring uses the final
        // 758x570 size.
        setLocationRelativeTo(null);
    }

    /**
     * SALVAR delegates to cadastrar; the dialog closes only if the save completes without an
     * exception.
     */
    private void btSalvar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvar1ActionPerformed
       
        cadastrar();
        
    }//GEN-LAST:event_btSalvar1ActionPerformed

    /**
     * Discards the edits: values reach registro only through getTipoPagamento, and only SALVAR
     * calls that, so the record is left untouched.
     */
    private void btCancelar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelar1ActionPerformed
       
        fechar();
       
    }//GEN-LAST:event_btCancelar1ActionPerformed

    /**
     * The footer link runs the same cleanup as CANCELAR and the header X.
     */
    private void botaoLink4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink4ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink4ActionPerformed

    private void txtCodigoScanntechKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodigoScanntechKeyPressed
    }//GEN-LAST:event_txtCodigoScanntechKeyPressed

    /**
     * The header X closes without saving, like CANCELAR.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Loads a record into the controls. limparCampos runs first so every control starts from its
     * default, and then each control is overwritten from the record. The reference is kept so that
     * SALVAR writes back into the same object. Any new option needs a line here, in
     * getTipoPagamento and in limparCampos.
     */
    public void setarTipoPagamento(TipoPagamento registro){
        limparCampos();
        this.registro = registro;
        
        txtAplicarDesconto.setSelected(registro.getAplicarDescontoValorInferiorTotal());
        txtAplicarAcrescimo.setSelected(registro.getAplicarAcrescimoValorSuperiorTotal());
        txtUsarPontoCliente.setSelected(registro.getUsarPontoCliente());
        txtUsarCreditoCliente1.setSelected(registro.getUsarCreditoCliente());
        cbInformarReferencia.setSelected(registro.getInformar_referencia());
        txtPermitirValorMaiorQueTotalDaVenda.setSelected(registro.getPermitirValorMaiorQueTotalDaVenda());
        txtAbrirGaveta.setSelected(registro.getAbrirGaveta());
        txtTipoPagamentoTrocaDevolucao.setSelected(registro.getPagamentoVendaDevolucao());
        txtValorTotalVendaExibir.setSelected(registro.getExibirPorValorVotal());
        // The numeric code and the monetary value are shown as text through CampoUtil converters.
        // Their reverse conversions are in getTipoPagamento.
        txtCodigoScanntech.setText(CampoUtil.converterParaString(registro.getScanntechIdPagamento()));
        txtValorTotalVendaVerificar.setText(CampoUtil.converteBigDecimal2String(registro.getValorTotalVendaExibir()));
        txtEmitirNFCePDV.setSelected(registro.getGerarNFCeNoPDV());
        txtEmitirNFCePreVenda.setSelected(registro.getGerarNFCeNaPreVenda());
        txtExibirPdvGourmet.setSelected(registro.getExibirPdvGourmet());
        txtImprimirCupomParaTroca.setSelected(registro.isImprimir_ticket_vale_troca());
        txtConfirmarPagamento.setSelected(registro.isConfirmarPagamento());
        txtPixEstatico.setSelected(registro.isPixEstatico());
    }
    
    /**
     * Copies every control into registro, the object passed to setarTipoPagamento, and returns
     * that same reference rather than a new record. If CampoUtil.converteLong or
     * retornaBigDecimalFormatado throws on the field text, the exception propagates to cadastrar,
     * which shows it and skips the save. Setters that ran before the throw have already changed
     * the record.
     */
    private TipoPagamento getTipoPagamento(){
        registro.setExibirPdvGourmet(txtExibirPdvGourmet.isSelected());
        registro.setAbrirGaveta(txtAbrirGaveta.isSelected());
        registro.setAplicarAcrescimoValorSuperiorTotal(txtAplicarAcrescimo.isSelected());
        registro.setAplicarDescontoValorInferiorTotal(txtAplicarDesconto.isSelected());
        registro.setUsarPontoCliente(txtUsarPontoCliente.isSelected());
        registro.setUsarCreditoCliente(txtUsarCreditoCliente1.isSelected());
        registro.setPagamentoVendaDevolucao(txtTipoPagamentoTrocaDevolucao.isSelected());
        // Parses the code field's text into a Long for the record; limparCampos puts "9" in this
        // field as its default.
        registro.setScanntechIdPagamento(CampoUtil.converteLong(txtCodigoScanntech));
        registro.setInformar_referencia(cbInformarReferencia.isSelected());
        registro.setPermitirValorMaiorQueTotalDaVenda(txtPermitirValorMaiorQueTotalDaVenda.isSelected());
        registro.setExibirPorValorVotal(txtValorTotalVendaExibir.isSelected());
        // Converts the value field's text into a BigDecimal; limparCampos puts "0,00" in this
        // field as its default.
        registro.setValorTotalVendaExibir(CampoUtil.retornaBigDecimalFormatado(txtValorTotalVendaVerificar.getText()));
        registro.setGerarNFCeNoPDV(txtEmitirNFCePDV.isSelected());
        registro.setGerarNFCeNaPreVenda(txtEmitirNFCePreVenda.isSelected());
        registro.setImprimir_ticket_vale_troca(txtImprimirCupomParaTroca.isSelected());  
        registro.setConfirmarPagamento(txtConfirmarPagamento.isSelected());
        registro.setPixEstatico(txtPixEstatico.isSelected());
        return registro;
    }
    
    
    

    /**
     * Resets every control to its default: all checkboxes unchecked, the value field set to "0,00"
     * and the code field set to "9". setarTipoPagamento calls it before filling the controls, so
     * options the record does not set start from these values.
     */
    private void limparCampos(){
        txtAplicarDesconto.setSelected(Boolean.FALSE);
        txtAplicarAcrescimo.setSelected(Boolean.FALSE);
        cbInformarReferencia.setSelected(Boolean.FALSE);
        txtUsarPontoCliente.setSelected(Boolean.FALSE);
        txtUsarCreditoCliente1.setSelected(Boolean.FALSE);
        txtExibirPdvGourmet.setSelected(Boolean.FALSE);
        txtTipoPagamentoTrocaDevolucao.setSelected(Boolean.FALSE);
        txtImprimirCupomParaTroca.setSelected(Boolean.FALSE);
        txtValorTotalVendaVerificar.setText(null);
        txtPermitirValorMaiorQueTotalDaVenda.setSelected(false);
        txtAbrirGaveta.setSelected(false);
        txtValorTotalVendaExibir.setSelected(false);
        txtConfirmarPagamento.setSelected(false);
        txtPixEstatico.setSelected(false);
        txtValorTotalVendaVerificar.setText("0,00");
        txtCodigoScanntech.setText("9");
        txtEmitirNFCePDV.setSelected(false);
        txtEmitirNFCePreVenda.setSelected(false);
    }  
    
    
      /**
       * The steps run in order: fill the record from the controls, save it, announce success,
       * close. Any exception (from parsing a field, from a missing record or from the repository)
       * skips the remaining steps, shows its message as a warning and leaves the dialog open with
       * the user's input intact. Changes already copied into the record object stay in it even
       * when the save fails.
       */
      private void cadastrar() {
        
        try {
            registro = getTipoPagamento();
            // The save happens before the success notice, so the notice appears only after salvar
            // returns normally.
            repository.salvar(registro);
            NotifyManager.sucesso(this, "Registrado com sucesso..");
            fechar();

        } catch (Exception ex) {
            // The warning shows only ex.getMessage(), so an exception without a message produces a
            // warning with no detail.
            NotifyManager.aviso(this, ex.getMessage());
        }

    }

    /**
     * Shared cleanup for every close path. Clearing formulario lets getInstancia build a new
     * dialog next time, and dispose releases the window's native resources. The record object is
     * left as it is.
     */
    private void fechar(){
        formulario = null;
        janela = null;
        dispose();
    }
    
    /**
     * Component fields created in initComponents. The checkboxes and the two text fields are read
     * in getTipoPagamento and written in setarTipoPagamento and limparCampos.
     */
    private javax.swing.JCheckBox txtImprimirCupomParaTroca;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink4;
    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCancelar1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar1;
    private javax.swing.JCheckBox cbInformarReferencia;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel107;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel111;
    private javax.swing.JLabel jLabel112;
    private javax.swing.JLabel jLabel49;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo191;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo193;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo194;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo197;
    private javax.swing.JPanel panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound panelTopo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JCheckBox txtAbrirGaveta;
    private javax.swing.JCheckBox txtAplicarAcrescimo;
    private javax.swing.JCheckBox txtAplicarDesconto;
    /**
     * Its text becomes a Long on save through CampoUtil.converteLong; limparCampos defaults it to
     * "9".
     */
    private com.galrinia.formulario.componente.textfield.ETextField txtCodigoScanntech;
    private javax.swing.JCheckBox txtConfirmarPagamento;
    private javax.swing.JCheckBox txtEmitirNFCePDV;
    private javax.swing.JCheckBox txtEmitirNFCePreVenda;
    private javax.swing.JCheckBox txtExibirPdvGourmet;
    private javax.swing.JCheckBox txtPermitirValorMaiorQueTotalDaVenda;
    private javax.swing.JCheckBox txtPixEstatico;
    private javax.swing.JCheckBox txtTipoPagamentoTrocaDevolucao;
    private javax.swing.JCheckBox txtUsarCreditoCliente1;
    private javax.swing.JCheckBox txtUsarPontoCliente;
    private javax.swing.JCheckBox txtValorTotalVendaExibir;
    /**
     * Its text becomes a BigDecimal on save through CampoUtil.retornaBigDecimalFormatado;
     * limparCampos defaults it to "0,00".
     */
    private com.galrinia.formulario.componente.textfield.ETextField txtValorTotalVendaVerificar;

}
