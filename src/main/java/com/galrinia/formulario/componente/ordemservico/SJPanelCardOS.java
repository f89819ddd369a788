/*
 * Shows one service order, held as a Venda record, as a colored Swing card with a popup menu and
 * buttons to view its details, approve, conclude, reopen, cancel or reprint it. The constructor
 * fills the labels from the record, then atualizarCorCardOS picks colors and the main button text
 * from the order's state. The order moves ORCAMENTO to APROVADA through aprovar, APROVADA to
 * CONCLUIDA through concluir, CONCLUIDA back to APROVADA through reabrirOS, and to CANCELADA
 * through cancelar. Each of these four saves the record through the repository and then runs the
 * finalizar callback. The adicionar callback opens the details. Both callbacks must be set before
 * the user touches the card.
 */
package com.galrinia.formulario.componente.ordemservico;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.OsEstado;
import com.galrinia.formulario.ordemservico.FormOrdemServico;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.time.DateUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.time.LocalDate;
import java.util.Optional;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance holds one record; the state methods change and save that same Venda object, so the
 * card and its caller share it.
 */
public class SJPanelCardOS extends JPanel {

    private static final Logger log = LoggerFactory.getLogger(SJPanelCardOS.class);
    /**
     * Copy of the order number, kept so getMesa can return it and fall back to 0 when it is null.
     */
    private Integer numeroOS;
    /**
     * Callback run to open the order's details and to move a CRIADA order forward; menu actions
     * call it without a null check, so it must be set before the menu is used.
     */
    private Command adicionar;
    /**
     * Callback run after every saved state change; none of the state methods check it for null.
     */
    private Command finalizar;
    /**
     * Text from registro.tempo(), kept because atualizarCorCardOS rebuilds the top label as titulo
     * plus " | " plus the current state.
     */
    private String titulo;
    private VendaRepository repository;
    private Venda registro;
    /**
     * Owner window passed to NotifyManager, so warnings and success messages are shown against it.
     */
    private Window window;

    /**
     * initComponents must run first, because every label set below is created there.
     */
    public SJPanelCardOS(Window window, Venda registro, VendaRepository repo) {
        initComponents();
        this.window = window;
        this.repository = repo;
        this.registro = registro;
        this.titulo = registro.tempo();
        String mensagem = titulo + " | " + registro.getOsEstado();
        String osCliente = registro.getOsCliente();
        // Keeps only the first word of the client name, so "Maria Silva" becomes "Maria"; a name
        // with no space is shown whole.
        if (osCliente != null && osCliente.contains(" ")) {
            osCliente = osCliente.substring(0, osCliente.indexOf(" "));
        }
        // With a positive total, the label becomes two HTML lines, the first name above the
        // formatted total. The font drops from the designer's 20 to 14 so both lines fit in the
        // label.
        if (CalculosUtils.isPositivo(registro.retornaTotalOS())) {
            // A null client name leaves the first line empty instead of printing "null".
            osCliente = "<html>" + (osCliente != null ? osCliente : "") + "<br/>" + CampoUtil.converteBigDecimal2StringMoedaReal(registro.retornaTotalOS()) + "</html>";
            txtOrdemServico.setFont(new Font("Segoe UI Semibold", Font.BOLD, 14));
        }
        // Builds the hover text as HTML lines joined by <br/>: creation time, defect,
        // equipment/brand/model, notes, total and technician. The technician caption is read from
        // the FormOrdemServico singleton.
        String mensagemTootop = "Ordem de Serviço Criada em " + DateUtils.format(registro.getDtVenda(), "dd-MM-yyyy HH:mm:ss")
                + "<br/>Defeito : " + registro.getOsDefeito()
                + "<br/>" + registro.getOsEquipamento() + " - " + registro.getOsMarca() + " - " + registro.getOsModelo()
                + "<br/>Obs: " + registro.retornaObsOS()
                + "<br/>Valor da O.S: " + CampoUtil.converteBigDecimal2StringMoedaReal(registro.retornaTotalOS())
                + "<br/>" + FormOrdemServico.getInstancia().nomeTecnico + " : " + registro.getOsNomeTecnico();
        // The hover text is tied to txtDias, the top label, and not to the whole card.
        PopMessage.build(mensagemTootop, 1, txtDias, true);
        this.txtOrdemServico.setText(osCliente);
        // atualizarCorCardOS writes this same title-and-state text again a few lines below.
        this.txtDias.setText(mensagem);
        this.txtNumeroOS.setText("OS Nº " + registro.getOsNumero());
        this.numeroOS = registro.getOsNumero();
        // Colors and the main button text can only be chosen here, once the record is known.
        atualizarCorCardOS();
    }

    public Venda getRegistro() {
        return registro;
    }

    public Command getAdicionar() {
        return adicionar;
    }

    public void setAdicionar(Command adicionar) {
        this.adicionar = adicionar;
    }

    public Command getFinalizar() {
        return finalizar;
    }

    public void setFinalizar(Command finalizar) {
        this.finalizar = finalizar;
    }

    /**
     * Scales the given icon, or the bundled book icon when null, to the panel's current size and
     * puts it on the top label.
     */
    public void setImagem(ImageIcon imageIcon) {
        int width = this.getSize().width;
        int height = this.getSize().height;
        // Before the panel is laid out its size is 0, so the fallbacks are used; a card not yet
        // shown gets 110x99.
        if (width == 0) {
            width = 110;
        }
        if (height == 0) {
            height = 99;
        }
        if (imageIcon != null) {
            Image image = imageIcon.getImage();
            imageIcon = new ImageIcon(image.getScaledInstance(width, height, Image.SCALE_SMOOTH));
        } else {
            URL url = getClass().getResource("/com/galrinia/imagens/pichon/x16/icons8_book_16px.png");
            Image image = new ImageIcon(url).getImage();
            imageIcon = new ImageIcon(image.getScaledInstance(width, height, Image.SCALE_SMOOTH));
        }
        txtDias.setIcon(imageIcon);
    }

    /**
     * Builds the five-item popup menu and the card layout: top label, a two-row center with client
     * and number, and a bottom row of cancel, reprint and conclude buttons.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        menuCard = new javax.swing.JPopupMenu();
        menuItemAprovar = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        menuItemEditarOS = new javax.swing.JMenuItem();
        menuItemFecharOS = new javax.swing.JMenuItem();
        menuItemCancelarOS = new javax.swing.JMenuItem();
        menuItemReabirOs = new javax.swing.JMenuItem();
        ePanelShadow2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtDias = new javax.swing.JLabel();
        panelConteudoComanda = new javax.swing.JPanel();
        txtOrdemServico = new javax.swing.JLabel();
        txtNumeroOS = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        btCancelar = new SJButtonFlat();
        btFinalizar = new SJButtonFlat();
        jPanel2 = new javax.swing.JPanel();
        btReimprimir = new SJButtonFlat();

        menuItemAprovar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemAprovar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icons8_verified_account_36px.png"))); // NOI18N
        menuItemAprovar.setText("Aprovar O.S");
        menuItemAprovar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemAprovarActionPerformed(evt);
            }
        });
        menuCard.add(menuItemAprovar);
        menuCard.add(jSeparator1);

        menuItemEditarOS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemEditarOS.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icons8_analyze_36px.png"))); // NOI18N
        menuItemEditarOS.setText("Detalhar O.S");
        menuItemEditarOS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemEditarOSActionPerformed(evt);
            }
        });
        menuCard.add(menuItemEditarOS);

        menuItemFecharOS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemFecharOS.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icons8_handshake_36px.png"))); // NOI18N
        menuItemFecharOS.setText("Fechar O.S");
        menuItemFecharOS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemFecharOSActionPerformed(evt);
            }
        });
        menuCard.add(menuItemFecharOS);

        menuItemCancelarOS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemCancelarOS.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icons8_unavailable_36px.png"))); // NOI18N
        menuItemCancelarOS.setText("Cancelar O.S");
        menuItemCancelarOS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Goes straight to cancelar, which asks for confirmation itself.
                cancelar();
            }
        });
        menuCard.add(menuItemCancelarOS);

        menuItemReabirOs.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        menuItemReabirOs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x36/icons8_open_end_wrench_36px.png"))); // NOI18N
        menuItemReabirOs.setText("Reabrir O.S");
        menuItemReabirOs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemReabirOsActionPerformed(evt);
            }
        });
        menuCard.add(menuItemReabirOs);

        setBackground(new java.awt.Color(102, 102, 102));
        // The same popup menu is set on the panel and on each label, so a right-click anywhere on
        // the card opens it.
        setComponentPopupMenu(menuCard);
        setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        setMaximumSize(new java.awt.Dimension(174, 139));
        setMinimumSize(new java.awt.Dimension(174, 139));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(174, 139));
        // A click on the bare panel is passed on unfiltered; detalharOrdemServico does the
        // single-left-click check.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        setLayout(new java.awt.BorderLayout());

        ePanelShadow2.setBackground(new java.awt.Color(255, 204, 0));
        ePanelShadow2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        ePanelShadow2.setForeground(new java.awt.Color(255, 204, 0));
        ePanelShadow2.setLayout(new java.awt.BorderLayout());

        txtDias.setBackground(new java.awt.Color(255, 204, 0));
        txtDias.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtDias.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtDias.setText("1 DIA");
        txtDias.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        txtDias.setComponentPopupMenu(menuCard);
        txtDias.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        txtDias.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        txtDias.setPreferredSize(new java.awt.Dimension(110, 20));
        txtDias.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtDiasMouseClicked(evt);
            }
        });
        ePanelShadow2.add(txtDias, java.awt.BorderLayout.NORTH);

        panelConteudoComanda.setBackground(new java.awt.Color(255, 204, 0));
        panelConteudoComanda.setPreferredSize(new java.awt.Dimension(91, 100));
        // Two rows and any number of columns: the client label goes on top and the order number
        // below.
        panelConteudoComanda.setLayout(new java.awt.GridLayout(2, 0));

        txtOrdemServico.setBackground(new java.awt.Color(51, 51, 51));
        txtOrdemServico.setFont(new java.awt.Font("Segoe UI Semibold", 1, 20)); // NOI18N
        txtOrdemServico.setForeground(new java.awt.Color(255, 255, 255));
        txtOrdemServico.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtOrdemServico.setText("FULANO");
        txtOrdemServico.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtOrdemServico.setComponentPopupMenu(menuCard);
        txtOrdemServico.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        txtOrdemServico.setOpaque(true);
        txtOrdemServico.setPreferredSize(new java.awt.Dimension(82, 32));
        txtOrdemServico.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtOrdemServicoMouseClicked(evt);
            }
        });
        panelConteudoComanda.add(txtOrdemServico);

        txtNumeroOS.setBackground(new java.awt.Color(255, 255, 51));
        txtNumeroOS.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtNumeroOS.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtNumeroOS.setText("OS Nº 5");
        txtNumeroOS.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtNumeroOS.setComponentPopupMenu(menuCard);
        txtNumeroOS.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        txtNumeroOS.setPreferredSize(new java.awt.Dimension(91, 18));
        txtNumeroOS.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtNumeroOSMouseClicked(evt);
            }
        });
        panelConteudoComanda.add(txtNumeroOS);

        ePanelShadow2.add(panelConteudoComanda, java.awt.BorderLayout.CENTER);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 0, 0, 0));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(23480, 28));
        jPanel1.setLayout(new java.awt.BorderLayout(2, 4));

        btCancelar.setBackground(new java.awt.Color(44, 58, 71));
        btCancelar.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        btCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x16/icons8_cancel_16px_1.png"))); // NOI18N
        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btCancelar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btCancelar.setPreferredSize(new java.awt.Dimension(40, 40));
        // Uses a mouse listener, not an action listener, so only a single left click cancels;
        // btFinalizar below uses an ActionListener.
        btCancelar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btCancelarMouseClicked(evt);
            }
        });
        jPanel1.add(btCancelar, java.awt.BorderLayout.WEST);

        btFinalizar.setBackground(new java.awt.Color(59, 59, 152));
        btFinalizar.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        btFinalizar.setForeground(new java.awt.Color(255, 255, 255));
        btFinalizar.setText("Concluir");
        btFinalizar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btFinalizar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btFinalizar.setPreferredSize(new java.awt.Dimension(80, 25));
        btFinalizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFinalizarActionPerformed(evt);
            }
        });
        jPanel1.add(btFinalizar, java.awt.BorderLayout.EAST);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.GridLayout(1, 0, 2, 0));

        btReimprimir.setBackground(new java.awt.Color(109, 33, 79));
        btReimprimir.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        btReimprimir.setForeground(new java.awt.Color(255, 255, 255));
        btReimprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x16/icons8_print_16px.png"))); // NOI18N
        btReimprimir.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btReimprimir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btReimprimir.setPreferredSize(new java.awt.Dimension(40, 25));
        btReimprimir.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btReimprimirMouseClicked(evt);
            }
        });
        jPanel2.add(btReimprimir);

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        ePanelShadow2.add(jPanel1, java.awt.BorderLayout.SOUTH);

        add(ePanelShadow2, java.awt.BorderLayout.CENTER);
    }//GEN-END:initComponents

    /**
     * The label stays disabled while adicionar.exec runs, because the call is synchronous, and is
     * enabled again afterwards.
     */
    private void txtDiasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtDiasMouseClicked
        if (evt.getClickCount() == 1 && evt.getButton() == MouseEvent.BUTTON1) {
            txtDias.setEnabled(false);
            detalharOrdemServico(evt);
            txtDias.setEnabled(true);
        }
    }//GEN-LAST:event_txtDiasMouseClicked

    private void txtOrdemServicoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtOrdemServicoMouseClicked
        if (evt.getClickCount() == 1 && evt.getButton() == MouseEvent.BUTTON1) {
            detalharOrdemServico(evt);
        }
    }//GEN-LAST:event_txtOrdemServicoMouseClicked

    /**
     * Passes every click on; detalharOrdemServico ignores anything but a single left click.
     */
    private void formMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
        detalharOrdemServico(evt);
    }//GEN-LAST:event_formMouseClicked

    private void txtNumeroOSMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtNumeroOSMouseClicked
        if (evt.getClickCount() == 1 && evt.getButton() == MouseEvent.BUTTON1) {
            txtNumeroOS.setEnabled(false);
            detalharOrdemServico(evt);
            txtNumeroOS.setEnabled(true);
        }
    }//GEN-LAST:event_txtNumeroOSMouseClicked

    private void btCancelarMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btCancelarMouseClicked
        if (evt.getClickCount() == 1 && evt.getButton() == MouseEvent.BUTTON1) {
            cancelar();
        }
    }//GEN-LAST:event_btCancelarMouseClicked

    private void btReimprimirMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_btReimprimirMouseClicked
        if (evt.getClickCount() == 1 && evt.getButton() == MouseEvent.BUTTON1) {
            reimprimir(btReimprimir);
        }
    }//GEN-LAST:event_btReimprimirMouseClicked

    /**
     * An ActionEvent is not a MouseEvent, so detalharOrdemServico runs adicionar with no click
     * check and no null check.
     */
    private void menuItemEditarOSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemEditarOSActionPerformed
        detalharOrdemServico(evt);
    }//GEN-LAST:event_menuItemEditarOSActionPerformed

    /**
     * Uses the same state dispatch as the main button, so what "Fechar O.S" does depends on the
     * current state and not on the menu text.
     */
    private void menuItemFecharOSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemFecharOSActionPerformed
        metodoBotaoConcluir(menuItemFecharOS);
    }//GEN-LAST:event_menuItemFecharOSActionPerformed

    /**
     * reabrirOS checks the state itself, so confirming on an order that is not concluded only
     * shows a warning.
     */
    private void menuItemReabirOsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemReabirOsActionPerformed
        if (MensagemUtil.confirmacao("Deseja reabrir a Ordem de Serviço ?")) {
            reabrirOS();
        }
    }//GEN-LAST:event_menuItemReabirOsActionPerformed

    private void btFinalizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFinalizarActionPerformed
        metodoBotaoConcluir(btFinalizar);
    }//GEN-LAST:event_btFinalizarActionPerformed

    private void menuItemAprovarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemAprovarActionPerformed
        if (MensagemUtil.confirmacao("Deseja aprovar a Ordem de Serviço ?")) {
            aprovar();
        }
    }//GEN-LAST:event_menuItemAprovarActionPerformed

    /**
     * Chooses the action by state: APROVADA concludes, CONCLUIDA reopens, ORCAMENTO approves,
     * CRIADA runs adicionar, and any other state, such as CANCELADA, only shows a warning. The
     * first three ask for confirmation first.
     */
    private void metodoBotaoConcluir(Component componente) {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // The whole body runs on the event thread through invokeAndWait, because it shows
                // confirm dialogs and changes components; the worker thread only waits for it.
                SwingUtilities.invokeAndWait(() -> {
                    try {
                        componente.setEnabled(false);
                        if (OsEstado.APROVADA.equals(registro.getOsEstado())) {
                            if (MensagemUtil.confirmacao("Deseja concluir a Ordem de Serviço ?")) {
                                concluir();
                            }
                        } else if (OsEstado.CONCLUIDA.equals(registro.getOsEstado())) {
                            if (MensagemUtil.confirmacao("Deseja reabrir a Ordem de Serviço ?")) {
                                reabrirOS();
                            }
                        } else if (OsEstado.ORCAMENTO.equals(registro.getOsEstado())) {
                            if (MensagemUtil.confirmacao("Deseja aprovar a Ordem de Serviço ?")) {
                                aprovar();
                            }
                        } else if (OsEstado.CRIADA.equals(registro.getOsEstado())) {
                            adicionar.exec();
                        } else {
                            NotifyManager.aviso(window, "A Ordem de Serviço não pode ser modificada no estado atual: " + registro.getOsEstado());
                        }
                    } catch (Exception e) {
                        log.error("Erro ao solicitar fechamento", e);
                        NotifyManager.aviso(e.getMessage());
                    }
                });
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread after the dispatch ends and re-enables the
                // component that started it.
                if (!componente.isEnabled()) {
                    componente.setEnabled(true);
                }
            }
        };
        worker.execute();
    }

    /**
     * Maps the order state to the card colors and the main button text. For example, APROVADA
     * gives a purple background, white text, black behind the client name and the button text
     * "Concluir".
     */
    private void atualizarCorCardOS() {
        Color corFundo;
        Color corTexto;
        Color corFundoTexto;
        String textoBotao;
        // A switch on a null enum throws NullPointerException, so the record must have a state
        // before the constructor runs.
        switch (registro.getOsEstado()) {
            case CONCLUIDA:
                corFundo = new Color(76, 175, 80);        // Verde suave
                corTexto = Color.WHITE;
                corFundoTexto = Color.BLACK;
                textoBotao = "Reabrir";
                break;
            case ORCAMENTO:
                corFundo = new Color(255, 235, 156);       // Amarelo suave
                corTexto = Color.BLACK;
                corFundoTexto = Color.ORANGE;
                textoBotao = "Aprovar";
                break;
            case CANCELADA:
                corFundo = new Color(158, 158, 158);     // Cinza
                corTexto = Color.WHITE;
                corFundoTexto = Color.BLACK;
                textoBotao = "Detalhar";
                break;
            case APROVADA:
                corFundo = new Color(103, 58, 183);          // Roxo
                corTexto = Color.WHITE;
                corFundoTexto = Color.BLACK;
                textoBotao = "Concluir";
                break;
            case CRIADA:
                corFundo = new Color(252, 92, 101);          // Rosa
                corTexto = Color.WHITE;
                corFundoTexto = Color.BLACK;
                textoBotao = "Orçar";
                break;
            // Any state not listed above looks like CRIADA.
            default:
                corFundo = new Color(252, 92, 101);          // Rosa (default)
                corTexto = Color.WHITE;
                corFundoTexto = Color.BLACK;
                textoBotao = "Orçar";
                break;
        }

        // Rebuilt on each call so a state change shows in the top label without rebuilding the
        // card.
        txtDias.setText(titulo + " | " + registro.getOsEstado());
        txtDias.setBackground(corFundo);
        // A JLabel paints its background only when opaque, so this is needed for corFundo to show.
        txtDias.setOpaque(true);
        txtDias.setForeground(corTexto);

        txtOrdemServico.setForeground(corTexto);
        // Only the client label gets the darker text background, which sets it apart from the rest
        // of the card.
        txtOrdemServico.setBackground(corFundoTexto);

        txtNumeroOS.setForeground(corTexto);
        txtNumeroOS.setOpaque(true);
        txtNumeroOS.setBackground(corFundo);

        panelConteudoComanda.setBackground(corFundo);

        ePanelShadow2.setForeground(corFundo);
        ePanelShadow2.setBackground(corFundo);
        btFinalizar.setText(textoBotao);
        // Repaints so the new colors show at once after a state change made from a click.
        repaint();
    }

    /**
     * Asks for confirmation, then reloads the sale by id in a background worker and passes it to
     * removerVendaEmAndamentoComMesa. The component is disabled while the worker runs.
     */
    private void removerMesaDeixandoLivre(Component componente) {
        if (MensagemUtil.confirmacao("Remover a venda ?")) {
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    componente.setEnabled(false);
                    // Reloads the sale from the repository instead of using registro, so the check
                    // below sees the stored mesa value.
                    Venda venda = repository.peloId(getRegistro().getId());
                    removerVendaEmAndamentoComMesa(venda);
                    return null;
                }

                @Override
                protected void done() {
                    componente.setEnabled(true);
                }
            };
            worker.execute();
        }
    }

    /**
     * A mesa of "0" means no table is linked: that sale is kept and only a message is shown. Any
     * other value, such as "3", deletes the sale.
     */
    private void removerVendaEmAndamentoComMesa(Venda venda) {
        if (!"0".equalsIgnoreCase(venda.getMesa())) {
            repository.excluir(venda);
            MensagemUtil.mensagemGrande("Venda com Mesa  removida");
        } else {
            MensagemUtil.mensagemGrande("Venda não possui mesa vinculada");
        }
    }

    /**
     * Returns the order number held by the card, or 0 when it is null.
     */
    public Integer getMesa() {
        return Optional.ofNullable(this.numeroOS).orElse(0);
    }

    /**
     * Menu actions reach here with an ActionEvent and run adicionar at once. Mouse events need a
     * non-null adicionar and a single left click, so a double click, with a click count of 2, does
     * nothing.
     */
    private void detalharOrdemServico(Object evt) {
        if (!(evt instanceof MouseEvent)) {
            adicionar.exec();
        } else {
            MouseEvent event = (MouseEvent) evt;
            if (adicionar != null && event.getClickCount() == 1 && event.getButton() == MouseEvent.BUTTON1) {
                adicionar.exec();
            }
        }
    }

    /**
     * Shows the routine dialog with "Imprimindo..." and sends the record to visualizarBobina on a
     * worker thread. The button is disabled until done.
     */
    private void reimprimir(Component componente) {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            // Taken once when the worker is created, so the same FormRotina instance is both given
            // the text and closed.
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    rotina.setarFrase("Imprimindo...");
                    componente.setEnabled(false);
                    VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                    impressora.visualizarBobina(registro);
                } catch (Exception e) {
                    log.error("Erro ao imprimir orçamento", e);
                    NotifyManager.aviso(window, "Erro ao imprimir orçamento: " + e.getMessage());
                } finally {
                    // Closed in finally, so the routine dialog goes away even when printing
                    // throws.
                    rotina.fechar();
                }
                return null;
            }

            @Override
            protected void done() {
                componente.setEnabled(true);
            }
        };
        worker.execute();
    }

    /**
     * Reopens only a CONCLUIDA order whose sale is still ANDAMENTO. It goes back to APROVADA with
     * its finish date cleared. For example, a concluded order whose sale is in any other billing
     * state gets a warning and nothing is saved.
     */
    private void reabrirOS() {
        if (OsEstado.CONCLUIDA.equals(registro.getOsEstado())) {
            if (!EEstadoVendaEnun.ANDAMENTO.equals(registro.getEstadoVenda())) {
                NotifyManager.aviso(this.window, "A Ordem de Serviço não pode ser mais reaberta pois ela está com estado de faturamento como " + registro.getEstadoVenda() + ".");
                return;
            }
            registro.setOsEstado(OsEstado.APROVADA);
            registro.setOsDataFinalizado(null);
            repository.salvar(registro);
            // finalizar runs before the success message here, while aprovar, cancelar and concluir
            // show the message first.
            finalizar.exec();
            NotifyManager.sucesso(this.window, "Ordem de Serviço reaberta com sucesso!");
        } else {
            NotifyManager.aviso(this.window, "A Ordem de Serviço não pode ser concluída no estado atual: " + registro.getOsEstado());
        }
    }

    /**
     * Approves only an ORCAMENTO order. It sets the approval date to today and clears any finish
     * date before saving.
     */
    private void aprovar() {
        if (registro.getOsEstado() == OsEstado.ORCAMENTO) {
            registro.setOsEstado(OsEstado.APROVADA);
            registro.setOsDataAprovado(LocalDate.now());
            registro.setOsDataFinalizado(null);
            repository.salvar(registro);
            atualizarCorCardOS();
            NotifyManager.sucesso(this.window, "Ordem de Serviço aprovada com sucesso!");
            finalizar.exec();
        } else {
            NotifyManager.aviso(this.window, "A Ordem de Serviço não pode ser aprovada no estado atual: " + registro.getOsEstado());
        }
    }

    /**
     * Rejects an order whose sale is no longer ANDAMENTO, or one already CANCELADA, before asking
     * anything. Only after confirmation is the state set, the finish date cleared and the record
     * saved.
     */
    private void cancelar() {
        if (!EEstadoVendaEnun.ANDAMENTO.equals(registro.getEstadoVenda()) || registro.getOsEstado() == OsEstado.CANCELADA) {
            NotifyManager.aviso(this.window, "A Ordem de Serviço não pode ser cancelada no estado de faturamento atual: " + registro.getEstadoVenda());
            return;
        }
        if (MensagemUtil.confirmacao("Deseja cancelar a Ordem de Serviço ?")) {
            registro.setOsEstado(OsEstado.CANCELADA);
            registro.setOsDataFinalizado(null);
            repository.salvar(registro);
            atualizarCorCardOS();
            NotifyManager.sucesso(this.window, "Ordem de Serviço cancelada com sucesso!");
            finalizar.exec();
        }
    }

    /**
     * Concludes only an APROVADA order and stamps today as the finish date.
     */
    private void concluir() {
        if (registro.getOsEstado() == OsEstado.APROVADA) {
            registro.setOsEstado(OsEstado.CONCLUIDA);
            registro.setOsDataFinalizado(LocalDate.now());
            // Runs before salvar, so whatever calculaComissaoOS sets on the record is stored in
            // the same save.
            registro.calculaComissaoOS();
            repository.salvar(registro);
            atualizarCorCardOS();
            NotifyManager.sucesso(this.window, "Ordem de Serviço concluída com sucesso!");
            finalizar.exec();
        } else {
            NotifyManager.aviso(this.window, "A Ordem de Serviço não pode ser concluída no estado atual: " + registro.getOsEstado());
        }
    }

    /**
     * Callback with no arguments and no result, used for adicionar and finalizar.
     */
    public interface Command {

        public void exec();

    }    //GEN-BEGIN:variables
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCancelar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btFinalizar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btReimprimir;
    /**
     * Outer card panel; atualizarCorCardOS sets both its foreground and its background to the
     * state color.
     */
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow ePanelShadow2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    /**
     * The one popup menu shared by the panel and all three labels.
     */
    private javax.swing.JPopupMenu menuCard;
    private javax.swing.JMenuItem menuItemAprovar;
    private javax.swing.JMenuItem menuItemCancelarOS;
    private javax.swing.JMenuItem menuItemEditarOS;
    private javax.swing.JMenuItem menuItemFecharOS;
    private javax.swing.JMenuItem menuItemReabirOs;
    /**
     * Center panel holding the client and number labels; its background follows the state color.
     */
    private javax.swing.JPanel panelConteudoComanda;
    /**
     * Top label with the title and state; it carries the hover text and any icon from setImagem.
     */
    private javax.swing.JLabel txtDias;
    private javax.swing.JLabel txtNumeroOS;
    /**
     * Client label: the first word of the client's name, plus the total on a second line when the
     * total is positive.
     */
    private javax.swing.JLabel txtOrdemServico;
    //GEN-END:variables
}
