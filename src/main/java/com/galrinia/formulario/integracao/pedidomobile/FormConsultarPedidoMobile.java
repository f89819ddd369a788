/*
 * A Swing dialog that fetches orders from the mobile order service, lists only those whose
 * situation is "Em carteira" in ascending order of id, and lets the user import one into the sales
 * window, print it or mark it cancelled. Fetching and importing run in SwingWorkers; the fetched
 * list is pushed into tableModel on the event thread, and every later action reads its order back
 * from that model. Import and cancel both refuse an order while any listed order has a lower sync
 * version, so orders are handled strictly in version order. One dialog is kept in the static
 * formulario: getInstancia creates it lazily and fechar clears it. informarJanela must be called
 * before an import, because the import hands the new sale to that window.
 */
package com.galrinia.formulario.integracao.pedidomobile;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.boleto.FormRetornoDeRemessa;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.configuracoes.AtualizaPonteiroPedidoMobile;
import com.galrinia.integracao.pedidomobile.PedidoMobileUtils;
import com.galrinia.integracao.pedidomobile.dto.Pedido;
import com.galrinia.integracao.pedidomobile.service.VisualizarImpressaoPedido;
import com.galrinia.integracao.pedidomobile.service.api.pedido.PedidoMobileConsultarPedido;
import com.galrinia.integracao.pedidomobile.service.converter.PedidoMobile4Venda;
import com.galrinia.integracao.pedidomobile.service.job.pedido.PedidoAtualizarSituacao;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ImportadorDeVendaRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

public class FormConsultarPedidoMobile extends javax.swing.JDialog {
    
    private ImportadorDeVendaRepository repository = new ImportadorDeVendaRepository();
    /**
     * Reads Pedido properties by name for the table model below.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(Pedido.class);
    /**
     * Each "property:header" pair becomes one column, in this order, so indexes 0 to 5 used in the
     * constructor are Versão, Emissão, Número, Cliente, Vlr. Total and Vendedor.
     */
    public final ObjectTableModel<Pedido> tableModel = new ObjectTableModel<Pedido>(resolver,
            "pedidoVersaoSync:Versão,pedidoEmissao:Emissão,pedidoNumero:Número,clienteFantasia:Cliente,pedidoTotalLiquido:Vlr. Total,pedidoVendedor:Vendedor");
    
    /**
     * Set by informarJanela; receives the Venda built from an imported order through
     * setarOrcamento.
     */
    private PesquisaVendaAndamento janelaDeVenda;
    /**
     * Shared instance returned by getInstancia; fechar sets it back to null so the next call
     * builds a fresh dialog.
     */
    private static FormConsultarPedidoMobile formulario;
    private JDialog janela;
    private SJButtonFlat btConverter;
    private SJButtonFlat btImprimir;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim1;
    private JPanel centro;
    private JLabel jLabel2;
    private JMenuItem jMenuItem1;
    private JPanel jPanel4;
    private JPopupMenu menuTabela;
    private EPanelShadow panelQuantidadeLancada1;
    private JPanel panelTituloFilltro;
    private EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scroolTable;
    private JTable tbRegistros;
    private PanelRound titulo;

    public FormConsultarPedidoMobile() {
        initComponents();
        // An alpha of 0 makes the undecorated dialog fully transparent, so only the rounded,
        // shadowed panels are painted.
        setBackground(new java.awt.Color(0, 0, 0, 0));
        scroolTable.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        scroolTable.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound on the root pane for the whole focused window and closes at once,
        // without the confirmation that the FECHAR JANELA button asks for.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // With auto-resize off, the preferred widths below are kept as given and the table scrolls
        // horizontally when their sum is wider than the view.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        new FormRetornoDeRemessa();
        
        tbRegistros.setRowHeight(40);
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty placeholder model from initComponents; the widths must be set after
        // this call, because setting a model rebuilds the column model from its column list.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(90);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(90);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(90);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(130);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(150);

        if (tbRegistros.getRowCount() > 0) {
            tbRegistros.changeSelection(0, 0, false, false);
        }
        ScrollUIUtil.aplicarScrollBarUI(scroolTable);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Every header cell is drawn by a new TableHeader; only columns whose header is "Código"
        // or "Cliente" are centred, and getColumn gives -1 for a header the model lacks, which
        // matches no real column.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "");
                if ((column == getColumn("Código")) || (column == getColumn("Cliente"))) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });
        // Single selection makes selecionarRegistro always act on exactly one order.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
    }

    /**
     * Builds the dialog on the first call and hands back the same one until fechar discards it.
     */
    public static FormConsultarPedidoMobile getInstancia() {
        if (formulario == null) {
            formulario = new FormConsultarPedidoMobile();
        }
        return formulario;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        menuTabela = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        panelQuantidadeLancada1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jPanel4 = new javax.swing.JPanel();
        panelTituloFilltro = new javax.swing.JPanel();
        btSim1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        scroolTable = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        rodape = new PanelRound();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btConverter = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btImprimir = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        menuTabela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N

        jMenuItem1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jMenuItem1.setText("Marcar pedido como CANCELADO");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        menuTabela.add(jMenuItem1);

        // Closing through the window system is ignored; the dialog closes only through Escape,
        // FECHAR JANELA or a successful import, all of which go through fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(887, 559));
        setUndecorated(true);
        setResizable(false);

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setMinimumSize(new java.awt.Dimension(792, 50));
        titulo.setPreferredSize(new java.awt.Dimension(792, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Lista de pedidos externos lançados para importação");
        titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        centro.setLayout(new java.awt.BorderLayout());

        panelQuantidadeLancada1.setBackground(new java.awt.Color(237, 235, 235));
        panelQuantidadeLancada1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new java.awt.Color(237, 235, 235));
        panelQuantidadeLancada1.setLayout(new java.awt.BorderLayout());

        jPanel4.setLayout(new java.awt.BorderLayout());

        panelTituloFilltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelTituloFilltro.setLayout(new java.awt.BorderLayout());

        btSim1.setBackground(new java.awt.Color(249, 127, 81));
        btSim1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim1.setForeground(new java.awt.Color(255, 255, 255));
        btSim1.setText("CONSULTAR PEDIDOS");
        btSim1.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btSim1.setPreferredSize(new java.awt.Dimension(250, 54));
        btSim1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim1ActionPerformed(evt);
            }
        });
        panelTituloFilltro.add(btSim1, java.awt.BorderLayout.PAGE_START);

        jPanel4.add(panelTituloFilltro, java.awt.BorderLayout.NORTH);

        panelQuantidadeLancada1.add(jPanel4, java.awt.BorderLayout.NORTH);

        scroolTable.setBackground(new java.awt.Color(255, 255, 204));
        scroolTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroolTable.setAutoscrolls(true);
        scroolTable.setOpaque(false);

        tbRegistros.setBackground(new java.awt.Color(204, 204, 204));
        tbRegistros.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns, replaced by tableModel in the
        // constructor.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {},
                    {},
                    {},
                    {}
                },
                new String [] {

                }
        ));
        // Right-clicking the table opens the menu holding the cancel action.
        tbRegistros.setComponentPopupMenu(menuTabela);
        tbRegistros.setOpaque(false);
        tbRegistros.setSelectionBackground(new java.awt.Color(234, 243, 255));
        tbRegistros.setSelectionForeground(new java.awt.Color(51, 153, 255));
        tbRegistros.getTableHeader().setResizingAllowed(false);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        scroolTable.setViewportView(tbRegistros);

        panelQuantidadeLancada1.add(scroolTable, java.awt.BorderLayout.CENTER);

        centro.add(panelQuantidadeLancada1, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // The three footer buttons are centred with 40 pixels between them.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 40, 5));

        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btNao.setForeground(new java.awt.Color(102, 102, 102));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("FECHAR JANELA");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(250, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        btConverter.setBackground(new java.awt.Color(43, 131, 201));
        btConverter.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btConverter.setForeground(new java.awt.Color(255, 255, 255));
        btConverter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btConverter.setText("CONVERTER");
        btConverter.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btConverter.setPreferredSize(new java.awt.Dimension(200, 54));
        btConverter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConverterActionPerformed(evt);
            }
        });
        rodape.add(btConverter);

        btImprimir.setBackground(new java.awt.Color(252, 66, 123));
        btImprimir.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btImprimir.setForeground(new java.awt.Color(255, 255, 255));
        btImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_print_36px.png"))); // NOI18N
        btImprimir.setText("IMPRIMIR");
        btImprimir.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btImprimir.setPreferredSize(new java.awt.Dimension(200, 54));
        btImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        rodape.add(btImprimir);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Only fixes the size here; nothing in this class moves the dialog from the origin.
        setBounds(0, 0, 887, 559);
    }

    /**
     * CONVERTER starts the import of the selected order.
     */
    private void btConverterActionPerformed(java.awt.event.ActionEvent evt) {
        confirmarTransacao();
    }

    /**
     * FECHAR JANELA asks first and closes only on a yes.
     */
    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
        if (MensagemUtil.confirmacao("Fechar janela ?")) {
            fechar();
        }
    }

    /**
     * The popup item marks the selected order as cancelled.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        marcarComoCancelado();
    }

    /**
     * CONSULTAR PEDIDOS reloads the list from the service.
     */
    private void btSim1ActionPerformed(java.awt.event.ActionEvent evt) {
        setarDados();
    }

    private void btImprimirActionPerformed(java.awt.event.ActionEvent evt) {
        imprimir();
    }

    /**
     * Despite its name, returns the order table of this dialog.
     */
    public JTable getTbBoletoACBrRetornos() {
        return tbRegistros;
    }

    /**
     * Replaces only the field; the table shown in the scroll pane stays the one built in
     * initComponents.
     */
    public void setTbBoletoACBrRetornos(JTable tbBoletoACBrRetornos) {
        this.tbRegistros = tbBoletoACBrRetornos;
    }

    /**
     * Clearing the static reference before dispose means a later getInstancia builds a new dialog
     * instead of returning this disposed one.
     */
    public void fechar() {
        this.janela = null;
        formulario = null;
        this.dispose();

    }

    /**
     * Returns the order at the selected row, or null after a message when nothing is selected. The
     * view row is used directly as a model index, which holds because no sorter is installed. On
     * success it opens the ProcessandoRotina display, so each caller that gets an order must close
     * it.
     */
    private Pedido selecionarRegistro() {

        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            ProcessandoRotina.exibir();
            return tableModel.getValue(vwSelected);
        }
        MensagemUtil.mensagemGrande("Não existem retorno selecionado");
        return null;
    }

    private void setarDados() {

        // The remote query runs off the event thread so the dialog stays responsive while it
        // waits.
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    ProcessandoRotina.exibir("Consultando pedidos..");
                    // A new token is created for every query.
                    String token = PedidoMobileUtils.criarToken();
                    // The sync version stored in the company's mobile order settings is sent as a
                    // string with the query.
                    List<Pedido>registros = PedidoMobileConsultarPedido.consultar(token, 
                        String.valueOf(FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().getPedidoMobileVersaoSinc()));
                    // Keeps only orders whose situation equals "Em carteira", ignoring case, and
                    // sorts them by id ascending; for example ids 7, 3 and 5 are listed as 3, 5,
                    // 7.
                    registros = registros.stream().filter(p->"Em carteira".equalsIgnoreCase(p.getPedidoSituacao())).sorted((p1,p2)->{
                        return p1.getPedidoId().compareTo(p2.getPedidoId());
                    }).collect(Collectors.toList());
                    // A final copy is needed for the lambda, and setData runs through invokeLater
                    // because the table model feeds a Swing component.
                    final List<Pedido> filtrados = registros;
                    SwingUtilities.invokeLater(() -> tableModel.setData(filtrados));
                    ProcessandoRotina.fechar();
                } catch (Exception ex) {
                    // A failure shows the error dialog, and the progress display opened above is
                    // not closed in this path.
                    DialogExcecao.show(ex);
                }
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread after doInBackground finishes, whether it
                // succeeded or not.
                FormRotina.getInstancia().fechar();
            }
        };
        worker.execute();
    }
    
    private void confirmarTransacao() {
        Pedido registro = selecionarRegistro();
        if (registro != null) {
            // Closes the progress display that selecionarRegistro opened, before any message or
            // confirmation appears.
            ProcessandoRotina.fechar();
        }
        // Enforces order: if the table holds versions 10, 11 and 12, choosing 11 is refused
        // because 10 is lower, while choosing 10 passes.
        if(registro != null && maiorRegistro(registro)){
             MensagemUtil.mensagemGrande("O existem pedidos anteriores ainda não importado.\nImporte os pedidos em sequência...");
             return;
        }
        if (registro != null
                && MensagemUtil.confirmacao("Importar registro Pedido " + registro.getPedidoNumero() + " ? ")) {
            processarRotinaDeConfirmacao(registro);
        }
    }
    
    // Verifica se existe pedido com versão de sincronização anterior ainda pendente
    private boolean maiorRegistro(Pedido registro){
        // Counts listed orders with a strictly lower sync version; the selected order never counts
        // against itself, and an empty table gives false.
        return this.tableModel.getData().stream().filter(r->(r.getPedidoVersaoSync() < registro.getPedidoVersaoSync())).count() > 0L;
    }

    /**
     * Converts the order into a Venda with PedidoMobile4Venda and hands it to the sales window in
     * the background. On failure the exception is recorded through ErroERPUtil, its message is
     * shown, and the dialog stays open so the order can be tried again.
     */
    private void processarRotinaDeConfirmacao(Pedido registro) {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    ProcessandoRotina.exibir("Importando registro..");
                    PedidoMobile4Venda conversor = new PedidoMobile4Venda();
                    Venda venda = conversor.converter(registro);
                    janelaDeVenda.setarOrcamento(venda);
                    NotifyManager.sucesso("Pedido importado...");
                    // Reached only when conversion and hand-over both succeed, so the dialog
                    // closes only after a successful import.
                    fechar();
                } catch (Exception ex) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                    MensagemUtil.mensagemGrande(ex.getMessage());
                }
                return null;
            }

            @Override
            protected void done() {
                FormRotina.getInstancia().fechar();
            }
        };
        worker.execute();
    }

    /**
     * Must be called before CONVERTER is used, otherwise the import has no window to receive the
     * sale.
     */
    public void informarJanela(PesquisaVendaAndamento janelaAnterior) {
        this.janelaDeVenda = janelaAnterior;
    }

    /**
     * Shares the selection and sequence checks of the import, then asks for confirmation showing
     * the order number and customer before cancelling.
     */
    private void marcarComoCancelado() {
        Pedido registro = selecionarRegistro();
        if (registro != null) {
            ProcessandoRotina.fechar();
            if(maiorRegistro(registro)){
                MensagemUtil.mensagemGrande("O existem pedidos anteriores ainda não importado.\nRealize o processo em sequência...");
                return;
            }
            if (MensagemUtil.confirmacao("Marcar como cancelado o pedido " + registro.getPedidoNumero()
                    + "\nCliente : " + registro.getClienteFantasia())) {
                // The row is removed locally before the remote situation update starts, so it
                // leaves the list whatever that update later does.
                tableModel.remove(registro);
                // Passes the next version to AtualizaPonteiroPedidoMobile; an order with version
                // 10 gives 11.
                AtualizaPonteiroPedidoMobile.atualizar(registro.getPedidoVersaoSync() + 1);
                // Requests that the service set this order's situation to "Cancelado".
                PedidoAtualizarSituacao atualizador = new PedidoAtualizarSituacao(registro.getPedidoId(), "Cancelado");
                atualizador.execute();
                // getInstancia still returns this dialog here, since formulario is cleared only by
                // fechar.
                NotifyManager.sucesso(FormConsultarPedidoMobile.getInstancia(), "Pedido cancalado...");
            }
        }
    }

    /**
     * getColumnIndex throws when no column has that identifier; the exception is swallowed and -1
     * is returned, so "Código" yields -1 with the columns of this table.
     */
    private int getColumn(String columnName) {
        int index = -1;
        try {
            index = tbRegistros.getColumnModel().getColumnIndex(columnName);
        } catch (Exception e) {
        }
        return index;
    }

    /**
     * Opens the print preview for the selected order; the finally block closes the progress
     * display even when the preview throws, and the exception still propagates.
     */
    private void imprimir() {
        Pedido registro = selecionarRegistro();
        if (registro != null) {
            try {
                VisualizarImpressaoPedido.visualizar(registro);
            } finally {
                ProcessandoRotina.fechar();
            }
        }
    }

}
