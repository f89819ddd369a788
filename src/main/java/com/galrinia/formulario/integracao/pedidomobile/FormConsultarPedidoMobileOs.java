/*
 * A Swing dialog for picking one order that was entered on a mobile device and turning it into a
 * local order, printing it, or marking it cancelled. The "CONSULTAR PEDIDOS" button fetches orders
 * from the remote service in a background worker. It keeps only those whose situation is "Em
 * carteira", sorts them by id and loads them into the table model. Import and cancel both refuse
 * any order while another listed order has a lower sync version, so orders are processed in
 * sequence. The dialog is shared through a static instance that fechar clears. The conversion
 * target has to be supplied through informarJanela before CONVERTER is used.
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
import com.galrinia.integracao.pedidomobile.service.job.pedido.PedidoAtualizarSituacao;
import com.galrinia.interfaces.ConvertePedidoEmOs;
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Undecorated modal-style window. The static field formulario and fechar() together control how
 * long one instance lives.
 */
public class FormConsultarPedidoMobileOs extends JDialog {

    private ImportadorDeVendaRepository repository = new ImportadorDeVendaRepository();

    /**
     * The resolver reads Pedido properties by name, so each column in the spec below must match a
     * Pedido property.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(Pedido.class);
    /**
     * Each "property:Header" pair becomes one column, in this order (indexes 0 to 5). The width
     * settings in the constructor depend on this order, so reordering here shifts them.
     */
    public final ObjectTableModel<Pedido> tableModel = new ObjectTableModel<>(resolver, "pedidoVersaoSync:Versão,pedidoEmissao:Emissão,pedidoNumero:Número,clienteFantasia:Cliente,pedidoTotalLiquido:Vlr. Total,pedidoVendedor:Vendedor");

    /**
     * Receives the selected Pedido on conversion. It stays null until informarJanela is called.
     */
    private ConvertePedidoEmOs janelaDeVenda;
    /**
     * Shared instance returned by getInstancia. fechar resets it to null, so the next request
     * builds a new dialog.
     */
    private static FormConsultarPedidoMobileOs formulario = null;
    private JDialog janela;

    public FormConsultarPedidoMobileOs() {
        initComponents();

        // An alpha of 0 gives the undecorated window a fully transparent background, so only the
        // rounded title and footer panels are painted.
        setBackground(new Color(0, 0, 0, 0));

        scroolTable.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        scroolTable.getHorizontalScrollBar().setUI(new SJScrollBarUI());

        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the
        // dialog from any focused child. Unlike the FECHAR JANELA button, it asks no confirmation.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // With auto-resize off, the preferred widths set below are kept as given and a horizontal
        // scroll bar appears when they exceed the viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        new FormRetornoDeRemessa();
        tbRegistros.setRowHeight(40);
        TableCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        // Replaces the placeholder model from initComponents. This must happen before the width
        // calls, because those columns come from this model.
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
        // Builds a fresh TableHeader for each header cell. getColumn returns -1 for a heading that
        // does not exist, and no real column has index -1, so only headings actually present are
        // centred; for example "Cliente" at index 3 is centred.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "");
                if (column == getColumn("Código") || column == getColumn("Cliente")) {
                    h.setHorizontalAlignment(CENTER);
                }
                return h;
            }
        });

        // Every action reads a single Pedido through getSelectedRow, so only one row may be
        // selected at a time.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Returns the shared dialog, creating it on the first call or after fechar has cleared it.
     */
    public static FormConsultarPedidoMobileOs getInstancia() {
        if (formulario == null) {
            formulario = new FormConsultarPedidoMobileOs();
        }
        return formulario;
    }

    /**
     * Lays out the title at the north, the query button and order table in the centre, and the
     * close, convert and print buttons at the south.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        menuTabela = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        centro = new JPanel();
        panelQuantidadeLancada1 = new EPanelShadow();
        jPanel4 = new JPanel();
        panelTituloFilltro = new JPanel();
        btSim1 = new SJButtonFlat();
        scroolTable = new JScrollPane();
        tbRegistros = new JTable();
        rodape = new PanelRound();
        btNao = new SJButtonFlat();
        btConverter = new SJButtonFlat();
        btImprimir = new SJButtonFlat();

        menuTabela.setFont(new Font("Segoe UI Semibold", 0, 14));

        jMenuItem1.setFont(new Font("Segoe UI Semibold", 0, 14));
        jMenuItem1.setText("Marcar pedido como CANCELADO");
        // The popup item on the table routes to marcarComoCancelado, which acts on the selected
        // row.
        jMenuItem1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        menuTabela.add(jMenuItem1);

        // The window close button does nothing, so the dialog closes only through fechar, reached
        // by Escape, the close button or a successful import.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new Dimension(887, 559));
        setUndecorated(true);
        setResizable(false);

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(43, 131, 201));
        titulo.setMinimumSize(new Dimension(792, 50));
        titulo.setPreferredSize(new Dimension(792, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 24));
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Lista de pedidos externos lançados para importação");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        centro.setLayout(new BorderLayout());

        panelQuantidadeLancada1.setBackground(new Color(237, 235, 235));
        panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new Color(237, 235, 235));
        panelQuantidadeLancada1.setLayout(new BorderLayout());

        jPanel4.setLayout(new BorderLayout());

        panelTituloFilltro.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelTituloFilltro.setLayout(new BorderLayout());

        btSim1.setBackground(new Color(249, 127, 81));
        btSim1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim1.setForeground(new Color(255, 255, 255));
        btSim1.setText("CONSULTAR PEDIDOS");
        btSim1.setFont(new Font("Segoe UI Semibold", 1, 18));
        btSim1.setPreferredSize(new Dimension(250, 54));
        btSim1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSim1ActionPerformed(evt);
            }
        });
        panelTituloFilltro.add(btSim1, BorderLayout.PAGE_START);

        jPanel4.add(panelTituloFilltro, BorderLayout.NORTH);

        panelQuantidadeLancada1.add(jPanel4, BorderLayout.NORTH);

        scroolTable.setBackground(new Color(255, 255, 204));
        scroolTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroolTable.setAutoscrolls(true);
        scroolTable.setOpaque(false);

        tbRegistros.setBackground(new Color(204, 204, 204));
        tbRegistros.setFont(new Font("Segoe UI", 0, 16));
        // Placeholder model with four empty rows and no columns. The constructor replaces it with
        // tableModel.
        tbRegistros.setModel(new DefaultTableModel(
            new Object[][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbRegistros.setComponentPopupMenu(menuTabela);
        tbRegistros.setOpaque(false);
        tbRegistros.setSelectionBackground(new Color(234, 243, 255));
        tbRegistros.setSelectionForeground(new Color(51, 153, 255));
        tbRegistros.getTableHeader().setResizingAllowed(false);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        scroolTable.setViewportView(tbRegistros);

        panelQuantidadeLancada1.add(scroolTable, BorderLayout.CENTER);

        centro.add(panelQuantidadeLancada1, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 5));

        btNao.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btNao.setForeground(new Color(102, 102, 102));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png")));
        btNao.setText("FECHAR JANELA");
        btNao.setFont(new Font("Segoe UI Semibold", 0, 18));
        btNao.setPreferredSize(new Dimension(250, 54));
        btNao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        btConverter.setBackground(new Color(43, 131, 201));
        btConverter.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btConverter.setForeground(new Color(255, 255, 255));
        btConverter.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png")));
        btConverter.setText("CONVERTER");
        btConverter.setFont(new Font("Segoe UI Semibold", 1, 18));
        btConverter.setPreferredSize(new Dimension(200, 54));
        btConverter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btConverterActionPerformed(evt);
            }
        });
        rodape.add(btConverter);

        btImprimir.setBackground(new Color(252, 66, 123));
        btImprimir.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btImprimir.setForeground(new Color(255, 255, 255));
        btImprimir.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_print_36px.png")));
        btImprimir.setText("IMPRIMIR");
        btImprimir.setFont(new Font("Segoe UI Semibold", 1, 18));
        btImprimir.setPreferredSize(new Dimension(200, 54));
        btImprimir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        rodape.add(btImprimir);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        setBounds(0, 0, 887, 559);
    }

    private void btConverterActionPerformed(ActionEvent evt) {
        confirmarTransacao();
    }

    /**
     * Asks for confirmation first; Escape skips this prompt.
     */
    private void btNaoActionPerformed(ActionEvent evt) {
        if (MensagemUtil.confirmacao("Fechar janela ?")) {
            fechar();
        }
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        marcarComoCancelado();
    }

    private void btSim1ActionPerformed(ActionEvent evt) {
        setarDados();
    }

    private void btImprimirActionPerformed(ActionEvent evt) {
        imprimir();
    }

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

    /**
     * Exposes the order table under this accessor name.
     */
    public JTable getTbBoletoACBrRetornos() {
        return tbRegistros;
    }

    /**
     * Only reassigns the field that the selection and header helpers read; the scroll pane view is
     * not changed.
     */
    public void setTbBoletoACBrRetornos(JTable tbBoletoACBrRetornos) {
        this.tbRegistros = tbBoletoACBrRetornos;
    }

    /**
     * Clearing formulario makes getInstancia build a new dialog next time. dispose releases the
     * window's native resources.
     */
    public void fechar() {
        janela = null;
        formulario = null;
        dispose();
    }

    /**
     * No row sorter is installed, so the view row index is used directly as the model index. On
     * success it shows the processing indicator, so every caller that gets a non-null result
     * closes it with ProcessandoRotina.fechar. With no selection it shows a message and returns
     * null.
     */
    private Pedido selecionarRegistro() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            ProcessandoRotina.exibir();
            return tableModel.getValue(vwSelected);
        } else {
            MensagemUtil.mensagemGrande("Não existem retorno selecionado");
            return null;
        }
    }

    /**
     * Runs the remote query off the event thread so the dialog stays responsive. Any exception
     * goes to DialogExcecao instead of loading data.
     */
    private void setarDados() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    ProcessandoRotina.exibir("Consultando pedidos..");
                    String token = PedidoMobileUtils.criarToken();
                    // A token is created for each query. The stored sync version from the
                    // company's mobile-order configuration is passed to the service as text.
                    List<Pedido> registros = PedidoMobileConsultarPedido.consultar(token, String.valueOf(FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().getPedidoMobileVersaoSinc()));
                    // Example: ids 7, 3 and 5 with situations "Em carteira", "Cancelado" and "EM
                    // CARTEIRA" leave ids 5 and 7, in that order, because the comparison ignores
                    // case and the sort is ascending by id.
                    registros = registros.stream().filter(p -> "Em carteira".equalsIgnoreCase(p.getPedidoSituacao())).sorted((p1, p2) -> p1.getPedidoId().compareTo(p2.getPedidoId())).collect(Collectors.toList());
                    final List<Pedido> filtrados = registros;
                    // Swing models must change on the event dispatch thread, so the filtered list
                    // is handed over with invokeLater; the lambda captures the effectively final
                    // copy.
                    SwingUtilities.invokeLater(() -> tableModel.setData(filtrados));
                    ProcessandoRotina.fechar();
                } catch (Exception ex) {
                    DialogExcecao.show(ex);
                }
                return null;
            }

            @Override
            protected void done() {
                // done() runs on the event thread after the background work, whether or not it
                // failed, and closes the FormRotina instance.
                FormRotina.getInstancia().fechar();
            }
        };

        worker.execute();

    }

    /**
     * Closes the indicator that selecionarRegistro opened. It then blocks the import if an
     * earlier-version order is still listed; otherwise it asks for confirmation and starts the
     * import.
     */
    private void confirmarTransacao() {
        Pedido registro = selecionarRegistro();
        if (registro != null) {
            ProcessandoRotina.fechar();
        }
        if (registro != null && maiorRegistro(registro)) {
            MensagemUtil.mensagemGrande("O existem pedidos anteriores ainda não importado.\nImporte os pedidos em sequência...");
        } else if (registro != null && MensagemUtil.confirmacao("Importar registro Pedido " + registro.getPedidoNumero() + " ? ")) {
            processarRotinaDeConfirmacao(registro);
        }
    }

    /**
     * Returns true when any listed order has a strictly lower pedidoVersaoSync. Example: with
     * versions 10, 11 and 12, picking 11 returns true because 10 is lower, while picking 10
     * returns false. The selected row never counts against itself, and equal versions do not block
     * each other.
     */
    private boolean maiorRegistro(Pedido registro) {

        return tableModel.getData().stream().filter(r -> r.getPedidoVersaoSync() < registro.getPedidoVersaoSync()).count() > 0;

    }

    /**
     * Converts in a background worker through janelaDeVenda. On success it shows a notification
     * and closes the dialog. On failure it records the exception with ErroERPUtil, shows its
     * message and leaves the dialog open so the user can retry.
     */
    private void processarRotinaDeConfirmacao(Pedido registro) {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    ProcessandoRotina.exibir("Importando registro..");

                    janelaDeVenda.converter(registro);
                    NotifyManager.sucesso("Pedido importado...");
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
     * Sets the object that processarRotinaDeConfirmacao hands the chosen Pedido to; it has to be
     * called before CONVERTER is pressed.
     */
    public void informarJanela(ConvertePedidoEmOs janela) {
        this.janelaDeVenda = janela;
    }

    /**
     * Applies the same sequence rule as import. After confirmation it removes the row from the
     * table and moves the stored sync pointer one past this order's version, so version 41 becomes
     * 42. It then starts PedidoAtualizarSituacao to set the remote situation to "Cancelado".
     */
    private void marcarComoCancelado() {
        Pedido registro = selecionarRegistro();
        if (registro != null) {
            ProcessandoRotina.fechar();
            if (maiorRegistro(registro)) {
                MensagemUtil.mensagemGrande("O existem pedidos anteriores ainda não importado.\nRealize o processo em sequência...");
            } else {
                if (MensagemUtil.confirmacao("Marcar como cancelado o pedido " + registro.getPedidoNumero() + "\n" + "Cliente : " + registro.getClienteFantasia())) {
                    tableModel.remove(registro);
                    AtualizaPonteiroPedidoMobile.atualizar(registro.getPedidoVersaoSync() + 1);
                    PedidoAtualizarSituacao atualizador = new PedidoAtualizarSituacao(registro.getPedidoId(), "Cancelado");
                    atualizador.execute();
                    NotifyManager.sucesso(getInstancia(), "Pedido cancalado...");
                }
            }
        }
    }

    /**
     * Looks up a column by its header identifier. JTable's column model throws when the identifier
     * is absent, and that case is turned into -1.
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
     * Closes the indicator opened by selecionarRegistro before opening the print preview for the
     * selected order.
     */
    private void imprimir() {
        Pedido registro = selecionarRegistro();
        if (registro != null) {
            ProcessandoRotina.fechar();
            VisualizarImpressaoPedido.visualizar(registro);
        }
    }
}
