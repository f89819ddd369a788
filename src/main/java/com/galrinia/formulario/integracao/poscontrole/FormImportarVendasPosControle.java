/*
 * Shows the sales recorded by the POS Controle service for a chosen date and imports them as
 * closed Venda records into a cash register picked from this workstation's list. Pesquisar runs
 * setarDados, which fetches the sales in the background, sorts them newest first and loads them
 * into tableModel. Filtrar runs processarFiltro, which drops rows whose saleID is already
 * recorded. Registrar runs confirmarTransacao, which converts, saves and lowers stock for every
 * row and then filters again. The table model and the static singleton are shared by all of these
 * steps, and fechar clears the singleton so the next getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.integracao.poscontrole;

import com.galrinia.controller.EmpresaController;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.boleto.FormRetornoDeRemessa;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.helpers.venda.VendaBaixarEstoqueProduto;
import com.galrinia.integracao.poscontrole.PosControleUtils;
import com.galrinia.integracao.poscontrole.VisualizarImpressaoSale;
import com.galrinia.integracao.poscontrole.converter.SalePosControle4Venda;
import com.galrinia.integracao.poscontrole.dto.Sale;
import com.galrinia.integracao.poscontrole.dto.SalesResponse;
import com.galrinia.interfaces.PesquisaVendaAndamento;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.ValidadorDeVendaRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Undecorated, fixed-size dialog used as a singleton through getInstancia. It is closed only
 * through fechar, because the window close button is set to do nothing.
 */
public class FormImportarVendasPosControle extends javax.swing.JDialog {

    /**
     * Reads Sale's annotated fields so ObjectTableModel can turn each Sale into a table row.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(Sale.class);
    /**
     * Each entry is field:header, so the four columns show saleID under "Versão", then data, valor
     * and identificador. The constructor sets column widths by index 0 to 3, so those widths must
     * follow this order.
     */
    public final ObjectTableModel<Sale> tableModel = new ObjectTableModel<>(resolver, "saleID:Versão,data:Data,valor:Total,identificador:Identificador");
    private PesquisaVendaAndamento janelaDeVenda;
    /**
     * Shared instance handed out by getInstancia and set back to null by fechar.
     */
    private static FormImportarVendasPosControle formulario;
    private JDialog janela;
    private EmpresaController controller;

    /**
     * initComponents must run first, because every Swing field used below is created there. The
     * hint for btPesquisar reads txtData's text at this point, before txtData.setDate further
     * down, and that text is never refreshed afterwards.
     */
    public FormImportarVendasPosControle() {
        initComponents();
        controller = new EmpresaController();
        PopMessage.build("Filtrar Vendas, validar se já foi importada", 1, btFiltrar, true);
        PopMessage.build("Buscar registros com a Data " + txtData.getText(), 1, btPesquisar, true);
        PopMessage.build("Registrar no sistema as vendas", 1, btRegistrar, true);
        PopMessage.build("Visualizar pré-impressão", 1, btVisualizar, true);
        // Alpha 0 makes the window background transparent, which an undecorated dialog allows.
        setBackground(new Color(0, 0, 0, 0));

        scroolTable.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        scroolTable.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        setIconImage(new IconeSistema().iconeDoSistema());
        // WHEN_IN_FOCUSED_WINDOW makes ESC close the dialog whichever child has focus. Unlike the
        // FECHAR JANELA button, it asks for no confirmation.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        new FormRetornoDeRemessa();
        tbRegistros.setRowHeight(40);
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the placeholder DefaultTableModel set in initComponents. Column widths are set
        // after this line because the column model is rebuilt from the new model.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(220);
        if (tbRegistros.getRowCount() > 0) {
            tbRegistros.changeSelection(0, 0, false, false);
        }
        ScrollUIUtil.aplicarScrollBarUI(scroolTable);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds each header cell as a TableHeader and centers only the headers that getColumn
        // finds by name. getColumn returns -1 for a missing name, and a real column index is never
        // -1, so an absent header is never centered.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "");
                if (i1 == getColumn("Código") || i1 == getColumn("Cliente")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });
        // The search date starts at today. setarDados also falls back to today if the picker
        // returns null.
        txtData.setDate(LocalDate.now());
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Load the registers before the first count. With the model still empty, contar shows
        // "Nenhum".
        verificaCaixas();
        contar();
    }

    /**
     * Refills the register combo with what CaixaRepository returns for this machine's name.
     * confirmarTransacao refuses to import while the combo is empty.
     */
    private void verificaCaixas() {
        CaixaRepository caixaRepository = new CaixaRepository();
        txtCaixa.removeAllItems();
        caixaRepository.caixaPorEstacaoTrabalho(DadosEstacao.NOME_MAQUINA, true).forEach((item) -> {
            txtCaixa.addItem(item);
        });

    }

    /**
     * Creates the dialog on the first call, or again after fechar has cleared the shared field.
     * Every other call returns the existing one.
     */
    public static FormImportarVendasPosControle getInstancia() {
        if (formulario == null) {
            formulario = new FormImportarVendasPosControle();
        }
        return formulario;
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        menuTabela = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel2 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        panelQuantidadeLancada1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jPanel4 = new javax.swing.JPanel();
        panelCaixa = new javax.swing.JPanel();
        txtCaixa = new javax.swing.JComboBox<>();
        jLabel77 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jLabel78 = new javax.swing.JLabel();
        txtQuantidade = new javax.swing.JLabel();
        panelTituloFilltro = new javax.swing.JPanel();
        btPesquisar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btFiltrar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btRegistrar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jPanel1 = new javax.swing.JPanel();
        txtData = new com.galrinia.formulario.componente.datepiker.D2DatePicker();
        jLabel76 = new javax.swing.JLabel();
        scroolTable = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btVisualizar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        menuTabela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N

        jMenuItem1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jMenuItem1.setText("Marcar pedido como CANCELADO");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        menuTabela.add(jMenuItem1);

        // The close button does nothing, so the window closes only through fechar, called by ESC
        // or by btNao after confirmation.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(887, 656));
        setMinimumSize(new java.awt.Dimension(887, 656));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(887, 656));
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
        jLabel2.setText("Lista de vendas externas POS");
        titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        centro.setLayout(new java.awt.BorderLayout());

        panelQuantidadeLancada1.setBackground(new java.awt.Color(237, 235, 235));
        panelQuantidadeLancada1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new java.awt.Color(237, 235, 235));
        panelQuantidadeLancada1.setLayout(new java.awt.BorderLayout());

        jPanel4.setLayout(new java.awt.BorderLayout(0, 10));

        panelCaixa.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 2, 0, new java.awt.Color(0, 0, 0)));
        panelCaixa.setOpaque(false);
        panelCaixa.setLayout(new java.awt.BorderLayout());

        txtCaixa.setUI(new SJComboboxUI());
        txtCaixa.setBackground(new java.awt.Color(237, 235, 235));
        txtCaixa.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtCaixa.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        txtCaixa.setOpaque(false);
        txtCaixa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCaixaKeyPressed(evt);
            }
        });
        panelCaixa.add(txtCaixa, java.awt.BorderLayout.CENTER);

        jLabel77.setText("CAIXA PARA IMPORTAR AS VENDAS");
        jLabel77.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        panelCaixa.add(jLabel77, java.awt.BorderLayout.PAGE_START);

        jPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.GridLayout(2, 0));

        jLabel78.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel78.setText("QUANTIDADE DE REGISTROS");
        jPanel3.add(jLabel78);

        txtQuantidade.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtQuantidade.setText("0");
        txtQuantidade.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jPanel3.add(txtQuantidade);

        panelCaixa.add(jPanel3, java.awt.BorderLayout.EAST);

        jPanel4.add(panelCaixa, java.awt.BorderLayout.NORTH);

        panelTituloFilltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));

        btPesquisar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/icons8_search_in_list_48px.png"))); // NOI18N
        btPesquisar.setBackground(new java.awt.Color(249, 127, 81));
        btPesquisar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btPesquisar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btPesquisar.setForeground(new java.awt.Color(255, 255, 255));
        btPesquisar.setPreferredSize(new java.awt.Dimension(75, 54));
        btPesquisar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPesquisarActionPerformed(evt);
            }
        });
        panelTituloFilltro.add(btPesquisar);

        btFiltrar.setBackground(new java.awt.Color(59, 59, 152));
        btFiltrar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFiltrar.setForeground(new java.awt.Color(255, 255, 255));
        btFiltrar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/icons8_clear_filters_48px.png"))); // NOI18N
        btFiltrar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btFiltrar.setPreferredSize(new java.awt.Dimension(75, 54));
        btFiltrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFiltrarActionPerformed(evt);
            }
        });
        panelTituloFilltro.add(btFiltrar);

        btRegistrar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btRegistrar.setText("REGISTRAR VENDAS");
        btRegistrar.setBackground(new java.awt.Color(43, 131, 201));
        btRegistrar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btRegistrar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btRegistrar.setForeground(new java.awt.Color(255, 255, 255));
        btRegistrar.setPreferredSize(new java.awt.Dimension(300, 54));
        btRegistrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRegistrarActionPerformed(evt);
            }
        });
        panelTituloFilltro.add(btRegistrar);

        jPanel4.add(panelTituloFilltro, java.awt.BorderLayout.CENTER);

        jPanel1.setPreferredSize(new java.awt.Dimension(200, 50));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.add(txtData, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 180, -1));

        jLabel76.setText("DATA DAS VENDAS");
        jLabel76.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jPanel1.add(jLabel76, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 0, 150, -1));

        jPanel4.add(jPanel1, java.awt.BorderLayout.WEST);

        panelQuantidadeLancada1.add(jPanel4, java.awt.BorderLayout.NORTH);

        scroolTable.setAutoscrolls(true);
        scroolTable.setBackground(new java.awt.Color(255, 255, 204));
        scroolTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scroolTable.setOpaque(false);

        // Placeholder model with four empty rows and no columns. The constructor replaces it with
        // tableModel.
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
        tbRegistros.setBackground(new java.awt.Color(204, 204, 204));
        // Right-clicking the table opens menuTabela, whose single item is wired to
        // jMenuItem1ActionPerformed.
        tbRegistros.setComponentPopupMenu(menuTabela);
        tbRegistros.setFont(new java.awt.Font("Segoe UI", 0, 16)); // NOI18N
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
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 40, 5));

        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("FECHAR JANELA");
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btNao.setForeground(new java.awt.Color(102, 102, 102));
        btNao.setPreferredSize(new java.awt.Dimension(250, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        btVisualizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_print_36px.png"))); // NOI18N
        btVisualizar.setText("VISUALIZAR");
        btVisualizar.setBackground(new java.awt.Color(252, 66, 123));
        btVisualizar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btVisualizar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btVisualizar.setForeground(new java.awt.Color(255, 255, 255));
        btVisualizar.setPreferredSize(new java.awt.Dimension(200, 54));
        btVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVisualizarActionPerformed(evt);
            }
        });
        rodape.add(btVisualizar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 887, 656);
    }

    private void btRegistrarActionPerformed(java.awt.event.ActionEvent evt) {
        confirmarTransacao();
    }

    /**
     * Asks before closing, then clears the singleton through fechar.
     */
    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
        if (MensagemUtil.confirmacao("Fechar janela ?")) {
            fechar();
        }
    }

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void btPesquisarActionPerformed(java.awt.event.ActionEvent evt) {
        setarDados();

    }

    private void btVisualizarActionPerformed(java.awt.event.ActionEvent evt) {
        imprimir();
    }

    private void txtCaixaKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void btFiltrarActionPerformed(java.awt.event.ActionEvent evt) {
        filtrarNovas();
    }

    private SJButtonFlat btFiltrar;
    private SJButtonFlat btNao;
    private SJButtonFlat btPesquisar;
    private SJButtonFlat btRegistrar;
    private SJButtonFlat btVisualizar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel76;
    private javax.swing.JLabel jLabel77;
    private javax.swing.JLabel jLabel78;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPopupMenu menuTabela;
    private javax.swing.JPanel panelCaixa;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelQuantidadeLancada1;
    private javax.swing.JPanel panelTituloFilltro;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scroolTable;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private javax.swing.JComboBox<Caixa> txtCaixa;
    private com.galrinia.formulario.componente.datepiker.D2DatePicker txtData;
    private javax.swing.JLabel txtQuantidade;

    /**
     * Returns the sales table tbRegistros, whatever the method name says.
     */
    public JTable getTbBoletoACBrRetornos() {
        return tbRegistros;
    }

    /**
     * Replaces only the field. The table already placed in scroolTable stays on screen, while
     * later reads such as selecionarRegistro use the new table.
     */
    public void setTbBoletoACBrRetornos(JTable tbBoletoACBrRetornos) {
        this.tbRegistros = tbBoletoACBrRetornos;
    }

    /**
     * Clearing the static field makes the next getInstancia build a new dialog, with the registers
     * read again and an empty table.
     */
    public void fechar() {
        this.janela = null;
        formulario = null;
        this.dispose();
    }

    /**
     * Uses the view row as the model index. This holds because no sorter or filter is installed on
     * tbRegistros. It returns null and shows a message when no row is selected (index -1).
     */
    private Sale selecionarRegistro() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            ProcessandoRotina.exibir();
            return tableModel.getValue(vwSelected);
        } else {
            MensagemUtil.mensagemGrande("Não existem retorno selecionado");
        }
        return null;
    }

    /**
     * Searches in a SwingWorker so the HTTP calls do not block the event thread. Each search asks
     * for a fresh JWT before fetching the sales.
     */
    private void setarDados() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    rotina.setarFrase("Consultando pedidos..");
                    final String token = PosControleUtils.retornarToken().getJwt();
                    final LocalDate data = txtData.getDate();
                    // A null date from the picker falls back to today.
                    final SalesResponse response = PosControleUtils.retornarVendas(token, data == null ? LocalDate.now() : data);
                    List<Sale> registros = response.getSales();
                    // When the response has no sales list, the table keeps its previous rows, but
                    // the count is still refreshed below.
                    if (registros != null) {
                        // Comparing p2 to p1 sorts newest first. For example, sales at 10:00 and
                        // 14:30 appear as 14:30, then 10:00.
                        registros = registros.stream().sorted((p1, p2) -> p2.getDatetimeSale().compareTo(p1.getDatetimeSale())).collect(Collectors.toList());
                        registros.forEach(r -> r.validar());
                        // Copy into a final variable so the lambda can capture the sorted list.
                        final List<Sale> ordenados = registros;
                        // Model changes are posted to the event thread because doInBackground runs
                        // on a worker thread.
                        SwingUtilities.invokeLater(() -> tableModel.setData(ordenados));
                    }
                    SwingUtilities.invokeLater(() -> contar());
                } catch (Exception ex) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                    return null;
                } finally {
                    rotina.fechar();
                }
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread after doInBackground. It closes the progress
                // window a second time, after the finally block has already closed it.
                rotina.fechar();
            }
        };
        worker.execute();
    }

    /**
     * Needs a non-empty table and at least one register. The register check comes first, so when
     * both are missing the user sees the "Abra um caixa" message.
     */
    private void confirmarTransacao() {
        if (!tableModel.isEmpty() && txtCaixa.getItemCount() > 0) {
            if (MensagemUtil.confirmacao("Registrar vendas ? ")) {
                // Import and filter run in order on one worker thread. Once the import finishes,
                // processarFiltro removes the rows the validator now finds recorded.
                SwingWorker worker = new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() {
                        registrarVenda();
                        processarFiltro();
                        return null;
                    }
                };
                worker.execute();
            }
        } else if (txtCaixa.getItemCount() <= 0) {
            MensagemUtil.mensagemGrande("Abra um caixa nessa máquina para poder importar os pedidos");
        } else if (tableModel.isEmpty()) {
            MensagemUtil.mensagemGrande("Não existe vendas para importar..");
        }
    }

    /**
     * Imports every row in the table. Each sale has its own try, so one failed conversion or save
     * is recorded and the loop carries on with the next sale. When some sales failed, a message
     * with their count is shown instead of the success notification.
     */
    private void registrarVenda() {
        FormRotina rotina = FormRotina.getInstancia();
        try {
            rotina.setarFrase("Importando registro..");
            // Single-element array so the lambda below can increment a counter that must be
            // effectively final.
            final int[] falhas = {0};
            // Every row in the model is processed. The check for sales already imported lives in
            // processarFiltro, which confirmarTransacao runs only after this loop.
            tableModel.getData().forEach((venda) -> {
                try {
                    processarRotinaDeConfirmacao(venda);
                } catch (Exception ex) {
                    falhas[0]++;
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                }
            });
            contar();
            if (falhas[0] > 0) {
                // Copied into a final local so the invokeLater lambda can capture the failure
                // count.
                final int total = falhas[0];
                SwingUtilities.invokeLater(() -> MensagemUtil.mensagemGrande(total + " venda(s) não foram importadas"));
            } else {
                NotifyManager.sucesso("Rotina finalizada...");
            }
            tableModel.fireTableDataChanged();
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        } finally {
            rotina.fechar();
        }
    }

    /**
     * When the converter returns null, the sale is skipped silently and is not counted as a
     * failure by registrarVenda.
     */
    private void processarRotinaDeConfirmacao(final Sale sale) {
        final SalePosControle4Venda conversor = new SalePosControle4Venda();
        Venda venda = conversor.converter(sale);
        if (venda != null) {
            VendaRepository repository = new VendaRepository();
            venda.setDescricao("VENDA POS");
            // The sale date and the closing date both come from the POS sale's timestamp, not the
            // import time.
            venda.setDtVenda(DataUtil.asDate(sale.getDatetimeSale()));
            venda.setDataFechamento(DataUtil.asDate(sale.getDatetimeSale()));
            // Uses whichever register is selected in the combo when the sale is processed.
            venda.setCaixa((Caixa) txtCaixa.getSelectedItem());
            venda.setEstadoVenda(EEstadoVendaEnun.FECHADA);
            venda.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
            venda.setarVendedorDaVenda(FormPrincipal.USUARIO_AUTENTICADO);
            venda.setLocalVenda(ELocalVenda.MOBILE);
            // Marks the Venda as coming from a POS Controle conversion.
            venda.setPosControleConvertido(true);
            // Totals and cost are computed before salvar so the stored record reflects the
            // converted items.
            venda.calculaTotal();
            venda.calculaCustoDaVenda();
            repository.salvar(venda);
            // Stock is lowered after the save. If baixar throws, the Venda stays saved, but
            // registrarVenda counts the sale as a failure.
            VendaBaixarEstoqueProduto.baixar(venda.getVendaProdutoListOrdenada());
        }
    }

    /**
     * Stores the caller's sale window in janelaDeVenda.
     */
    public void informarJanela(PesquisaVendaAndamento janela) {
        this.janelaDeVenda = janela;
    }

    /**
     * JTable column models throw IllegalArgumentException for an unknown header. This method
     * catches it and returns -1 instead.
     */
    private int getColumn(String columnName) {
        int index = -1;
        try {
            index = tbRegistros.getColumnModel().getColumnIndex(columnName);
        } catch (Exception ex) {
        }
        return index;
    }

    /**
     * Opens the print preview for the selected sale. It does nothing beyond selecionarRegistro's
     * message when no row is selected.
     */
    private void imprimir() {
        Sale registro = selecionarRegistro();
        if (registro != null) {
            VisualizarImpressaoSale.visualizar(registro);
        }
    }

    /**
     * Asks first, then filters on a worker thread. done closes the progress window on the event
     * thread.
     */
    private void filtrarNovas() {
        if (MensagemUtil.confirmacao("Filtrar vendas novas dos registros ?")) {
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    processarFiltro();
                    return null;
                }

                @Override
                protected void done() {
                    FormRotina.getInstancia().fechar();
                }
            };
            worker.execute();
        }
    }

    /**
     * Removes every row whose saleID the validator repository reports as already recorded.
     */
    private void processarFiltro() {
        FormRotina rotina = FormRotina.getInstancia();
        rotina.setarFrase("Filtrando...");
        try {
            ValidadorDeVendaRepository validadorRepository = new ValidadorDeVendaRepository();
            // Iterating over a copy keeps the loop independent of the removals made on the model's
            // own list.
            new ArrayList<>(tableModel.getData()).forEach((venda) -> {
                if (validadorRepository.consultaVendaPosControle(venda.getSaleID())) {
                    tableModel.remove(venda);
                }
            });
            // Repaints the whole table once, after all removals are done.
            tableModel.fireTableDataChanged();
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        } finally {
            rotina.fechar();
        }
    }

    /**
     * Shows the row count, or "Nenhum" when there are no rows. For example, 3 rows shows "3" and 0
     * rows shows "Nenhum".
     */
    private void contar() {
        final int total = tableModel.getData().size();
        txtQuantidade.setText(total > 0 ? "" + total : "Nenhum");
    }
}
