/*
 * Swing dialog that lists product receipts from RecebimentoProdutoRepository in a filterable table
 * and drives their life cycle: creating new ones, finalizing, cancelling, deleting, showing
 * details and building a return NF-e for a cancelled receipt. The filter fields feed listar, which
 * rebuilds a RecebimentoProdutoFiltro and replaces the table data, and most actions read the
 * selected row from tableModel and relist afterwards. A single click on a row sets the footer
 * buttons from the receipt's state, enabling FINALIZAR for pending and CANCELAR for finalized
 * receipts. One instance is kept in a static field by getInstancia and cleared when the window
 * closes. processarNFe reads the static cfopDevolucao and the public notasFiscaisReferenciadas
 * after it shows the CFOP and related-notes dialogs.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.builder.nfe.NotaFiscalDevolucaoBuilder;
import com.galrinia.controller.NotaFiscalController;
import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.enumerador.TipoNotaFiscal;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.helpers.estoque.ProcessadorXMLPastaNFeEntrada;
import com.galrinia.helpers.estoque.RecebimentoProdutoDetalhar;
import com.galrinia.helpers.nfe.TransmiteDFeDevolucaoSefaz;
import com.galrinia.modelo.CFOP;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.modelo.NotaFiscalReferenciada;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.NotaFiscalDownloadRepository;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.repositorio.filtro.RecebimentoProdutoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.cellrenderer.EstadoRecebimentoProdutoCellRender;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererNormal;
import com.galrinia.util.cellrenderer.MoedaCellRenderNormal;
import com.galrinia.util.cellrenderer.MyCellRendererLetraNormal;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

public class FormRecebimentoProduto extends javax.swing.JDialog {
    /**
     * Public and static, so it is not tied to one instance; this class never assigns it and only
     * reads it in processarNFe, right after showing FormCFOPDevolucao, where null means no CFOP
     * was picked and stops the return NF-e.
     */
    public static CFOP cfopDevolucao;
    /**
     * Singleton slot used by getInstancia; the Escape action and windowClosing both set it back to
     * null, so the next getInstancia call builds a new dialog and reruns the constructor with its
     * initial listing.
     */
    private static FormRecebimentoProduto formRecebimentoProdutos;
    /**
     * Last child dialog opened from here, the items form in chamarRecebimentoProdutoItens or the
     * related-notes form in processarNFe; cleared together with the singleton when this window
     * closes.
     */
    private JDialog janela;
    private RecebimentoProdutoRepository repository;
    /**
     * Rebuilt on every listar call from the current field values, so no criteria from an earlier
     * search are kept.
     */
    private RecebimentoProdutoFiltro filtro;
    /**
     * Resolver for RecebimentoProduto that tableModel uses to read each column's property,
     * including the nested fornecedor.nomeFantasia path.
     */
    AnnotationResolver resolver = new AnnotationResolver(RecebimentoProduto.class);
    /**
     * Six columns in this order: estadoRecebimento with no header text, id, dataRecebimento,
     * valorTotal, chaveNotaFiscal and fornecedor.nomeFantasia; the constructor sets widths by
     * index in this same order, so adding or reordering a column here means updating those indexes
     * too.
     */
    final ObjectTableModel<RecebimentoProduto> tableModel = new
            ObjectTableModel<>(resolver, "estadoRecebimento,id:ID,dataRecebimento:Dt. Criação,valorTotal:Vlr. Total,"
            + "chaveNotaFiscal:Chave,fornecedor.nomeFantasia:Fornecedor");
    /**
     * Keys added to the return NF-e in processarNFe after the related-notes dialog; processarNFe
     * replaces it with a new empty list once used, so keys do not carry into the next NF-e.
     */
    public List<NotaFiscalReferenciada> notasFiscaisReferenciadas = new ArrayList<>();
    
    public FormRecebimentoProduto() {
        initComponents();
        // Must be set before limparCampos, which calls repository.getEstados to fill the state
        // combo, and before listar runs the first query.
        repository = new RecebimentoProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());        
        // With auto-resize off the preferred widths below are kept as set; they sum to
        // 20+70+150+70+375+330 = 1015 px, and the scroll pane scrolls sideways when the viewport
        // is narrower.
        tbRecebimentos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRendererLetraNormal();
        TableCellRenderer estadoRenderer = new EstadoRecebimentoProdutoCellRender();
        TableCellRenderer moedaRenderer = new MoedaCellRenderNormal();
        TableCellRenderer localDateRenderer = new LocalDateTimeCellRendererNormal();

        tbRecebimentos.setRowHeight(20);
        // JTable picks a default renderer by the class each column reports, so the state column
        // gets the state renderer, BigDecimal values the currency renderer and LocalDateTime the
        // date renderer; Object.class covers any other column.
        tbRecebimentos.setDefaultRenderer(Long.class, renderer);
        tbRecebimentos.setDefaultRenderer(LocalDateTime.class, localDateRenderer);
        tbRecebimentos.setDefaultRenderer(Object.class, renderer);
        tbRecebimentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbRecebimentos.setDefaultRenderer(EEstadoRecebimentoProduto.class, estadoRenderer);
        // Replaces the four-column placeholder model from initComponents; it must come before the
        // getColumn calls below, because columns 4 and 5 only exist once this six-column model is
        // installed.
        tbRecebimentos.setModel(tableModel);
        
        // Index 0 is the narrow state column, 4 the NF-e key and 5 the supplier name, matching the
        // column string of tableModel.
        tbRecebimentos.getColumnModel().getColumn(0).setPreferredWidth(20);
        tbRecebimentos.getColumnModel().getColumn(1).setPreferredWidth(70);
        tbRecebimentos.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRecebimentos.getColumnModel().getColumn(3).setPreferredWidth(70);
        tbRecebimentos.getColumnModel().getColumn(4).setPreferredWidth(375);
        tbRecebimentos.getColumnModel().getColumn(5).setPreferredWidth(330);

        // The dialog is undecorated, so this binding and windowClosing are the ways to close it;
        // both clear janela and the singleton before dispose, otherwise getInstancia would keep
        // returning the disposed dialog.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRecebimentoProdutos = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //Fecha esta janela com o evento windowClosing
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                janela = null;
                formRecebimentoProdutos = null;
                dispose();
            }
        });
        
        // F5 opens a new receipt exactly as the NOVO (F5) button does, from anywhere while this
        // window has focus.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarRecebimentoProdutoItens();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);
        
        limparCampos();
        txtEstado.setSelectedItem(EEstadoRecebimentoProduto.PENDENTE);
        listar();
    }
    
    /**
     * Returns the existing dialog when there is one; otherwise builds a new one, whose constructor
     * already queries the repository.
     */
    public static FormRecebimentoProduto getInstancia() {
        if (formRecebimentoProdutos == null) {
            formRecebimentoProdutos = new FormRecebimentoProduto();
        }
        return formRecebimentoProdutos;
    }

    /**
     * Builds the widget tree: a title bar, a filter panel with fixed positions, the receipts table
     * with its popup menu, and the footer buttons. FINALIZAR and CANCELAR start disabled and are
     * only enabled by a single click on a row.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuItemDetalhar = new javax.swing.JMenuItem();
        menuItemCriarNFeDevolucao = new javax.swing.JMenuItem();
        menuItemDeletar = new javax.swing.JMenuItem();
        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jPanel38 = new javax.swing.JPanel();
        jPanel39 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jPanel40 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        txtFiltroDescricao = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtChave = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        txtEstado = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jPanel35 = new javax.swing.JPanel();
        jPanel36 = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        jPanel37 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRecebimentos = new javax.swing.JTable();
        rodape = new javax.swing.JPanel();
        btFinalizar = new javax.swing.JButton();
        btNovo = new javax.swing.JButton();
        btExcluir = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();

        menuItemDetalhar.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        menuItemDetalhar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        menuItemDetalhar.setText("Detalhar");
        menuItemDetalhar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemDetalharActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemDetalhar);

        menuItemCriarNFeDevolucao.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        menuItemCriarNFeDevolucao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aviao.png"))); // NOI18N
        menuItemCriarNFeDevolucao.setText("Criar NFe de devolução do recebimento");
        menuItemCriarNFeDevolucao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemCriarNFeDevolucaoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemCriarNFeDevolucao);

        menuItemDeletar.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        menuItemDeletar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemDeletar.setText("Excluir recebimento");
        menuItemDeletar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemDeletarActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemDeletar);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Recebimento de produtos");
        setMinimumSize(new java.awt.Dimension(1010, 570));
        // No native title bar or close button, which is why Escape is bound to close the dialog.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1010, 570));
        setSize(new java.awt.Dimension(1010, 570));

        principal.setBackground(new java.awt.Color(255, 255, 255));
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(51, 153, 255));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("ENTRADA DE NOTA /  RECEBIMENTO DE PRODUTOS");
        titulo.add(jLabel1, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setOpaque(false);
        centro.setLayout(new java.awt.BorderLayout(5, 5));

        jPanel38.setBackground(new java.awt.Color(255, 255, 255));
        jPanel38.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel38.setOpaque(false);
        jPanel38.setLayout(new java.awt.BorderLayout());

        jPanel39.setBackground(new java.awt.Color(255, 102, 102));
        jPanel39.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel39.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel39.setLayout(new java.awt.BorderLayout());

        jLabel19.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel19.setForeground(new java.awt.Color(255, 255, 255));
        jLabel19.setText(" FILTRO DE REGISTROS");
        jLabel19.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel39.add(jLabel19, java.awt.BorderLayout.CENTER);

        jPanel38.add(jPanel39, java.awt.BorderLayout.PAGE_START);

        jPanel40.setBackground(new java.awt.Color(255, 255, 255));
        jPanel40.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel40.setOpaque(false);
        // Absolute layout with fixed pixel bounds: the text fields span 730 px from x=10, and the
        // combo and search button sit at x=745 with 250 px width, ending at 995 inside the 1010 px
        // dialog.
        jPanel40.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel4.setText("Descrição do recebimento");
        jPanel40.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 440, 19));

        txtFiltroDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroDescricao.setForeground(new java.awt.Color(153, 0, 51));
        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jPanel40.add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 18, 730, 30));

        jLabel5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel5.setText("Chave da nota Fiscal eletrônica importada");
        jPanel40.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 48, 440, 19));

        txtChave.setBackground(new java.awt.Color(255, 255, 204));
        txtChave.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtChave.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        txtChave.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtChaveKeyPressed(evt);
            }
        });
        jPanel40.add(txtChave, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 69, 730, 30));

        jButton1.setBackground(new java.awt.Color(51, 153, 255));
        jButton1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_search_in_browser_24px.png"))); // NOI18N
        jButton1.setText("PESQUISAR NOVA DE ENTRADA");
        jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButton1.setHorizontalAlignment(SwingConstants.LEFT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel40.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(745, 69, 250, 30));

        txtEstado.setUI(new SJComboboxUI());
        txtEstado.setBackground(new java.awt.Color(255, 255, 255));
        txtEstado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtEstado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        txtEstado.setOpaque(false);
        txtEstado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtEstadoActionPerformed(evt);
            }
        });
        jPanel40.add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(745, 18, 250, 30));

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel2.setText("Estado do recebimento");
        jPanel40.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(745, 0, 250, 19));

        jPanel38.add(jPanel40, java.awt.BorderLayout.CENTER);

        centro.add(jPanel38, java.awt.BorderLayout.NORTH);

        jPanel35.setBackground(new java.awt.Color(255, 255, 255));
        jPanel35.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel35.setOpaque(false);
        jPanel35.setLayout(new java.awt.BorderLayout());

        jPanel36.setBackground(new java.awt.Color(255, 102, 102));
        jPanel36.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel36.setPreferredSize(new java.awt.Dimension(20, 20));
        jPanel36.setLayout(new java.awt.BorderLayout());

        jLabel18.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel18.setForeground(new java.awt.Color(255, 255, 255));
        jLabel18.setText("  LISTA DE RECEBIMENTOS DE PRODUTOS");
        jLabel18.setPreferredSize(new java.awt.Dimension(50, 50));
        jPanel36.add(jLabel18, java.awt.BorderLayout.CENTER);

        jPanel35.add(jPanel36, java.awt.BorderLayout.PAGE_START);

        jPanel37.setBackground(new java.awt.Color(255, 255, 255));
        jPanel37.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jPanel37.setOpaque(false);
        jPanel37.setLayout(new java.awt.BorderLayout(10, 10));

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));

        tbRecebimentos.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Placeholder model; the constructor swaps in tableModel right after initComponents
        // returns.
        tbRecebimentos.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String [] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // Right-click menu for details, return NF-e and delete; each item works on whichever row
        // is selected at that moment.
        tbRecebimentos.setComponentPopupMenu(jPopupMenu1);
        tbRecebimentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRecebimentosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRecebimentos);

        jPanel37.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel35.add(jPanel37, java.awt.BorderLayout.CENTER);

        centro.add(jPanel35, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setOpaque(false);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        btFinalizar.setBackground(new java.awt.Color(255, 102, 102));
        btFinalizar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btFinalizar.setForeground(new java.awt.Color(255, 255, 255));
        btFinalizar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btFinalizar.setText("FINALIZAR");
        btFinalizar.setBorderPainted(false);
        btFinalizar.setEnabled(false);
        btFinalizar.setHorizontalAlignment(SwingConstants.LEFT);
        btFinalizar.setPreferredSize(new java.awt.Dimension(200, 40));
        btFinalizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFinalizarActionPerformed(evt);
            }
        });
        rodape.add(btFinalizar);

        btNovo.setBackground(new java.awt.Color(255, 102, 102));
        btNovo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btNovo.setForeground(new java.awt.Color(255, 255, 255));
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_Plus_36px.png"))); // NOI18N
        btNovo.setText(" NOVO (F5)");
        btNovo.setBorderPainted(false);
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.setPreferredSize(new java.awt.Dimension(200, 40));
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        rodape.add(btNovo);

        btExcluir.setBackground(new java.awt.Color(255, 102, 102));
        btExcluir.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btExcluir.setForeground(new java.awt.Color(255, 255, 255));
        btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_delete_36px.png"))); // NOI18N
        btExcluir.setText("REMOVER");
        btExcluir.setBorderPainted(false);
        btExcluir.setHorizontalAlignment(SwingConstants.LEFT);
        btExcluir.setPreferredSize(new java.awt.Dimension(200, 40));
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        rodape.add(btExcluir);

        btCancelar.setBackground(new java.awt.Color(255, 102, 102));
        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_unavailable_36px.png"))); // NOI18N
        btCancelar.setText("CANCELAR");
        btCancelar.setBorderPainted(false);
        btCancelar.setEnabled(false);
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.setPreferredSize(new java.awt.Dimension(200, 40));
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        rodape.add(btCancelar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

        
    /**
     * Changing the state only moves focus to the description field; the list is not refreshed
     * until Enter is pressed in a text field or the search button is clicked.
     */
    private void txtEstadoActionPerformed(ActionEvent evt) {
        this.txtFiltroDescricao.grabFocus();
    }


    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listar();
        }
    }

    /**
     * Runs the same search as pressing Enter in the description or key field.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        listar();
    }


    /**
     * Runs the finalization off the event thread: finalizar with the logged-in company, save the
     * receipt, register the matching downloaded NF-e as received, and scan the XML inbox folder
     * when the company setting enables it.
     */
    private void btFinalizarActionPerformed(ActionEvent evt) {
        
        // recebimentoSelecionado returns true when nothing is selected, so the negation means a
        // row is selected; with no selection the click does nothing.
        if (!recebimentoSelecionado()) {
            // The row is read before the worker starts, so it is the row selected at the click.
            // The button stays disabled until the worker is done, so a second click cannot
            // finalize the same receipt again.
            RecebimentoProduto recebimento = tableModel.getValue(tbRecebimentos.getSelectedRow());
            btFinalizar.setEnabled(false);
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    ProcessandoRotina.exibir("Finalizando recebimento...");
                    recebimento.finalizar(FormPrincipal.EMPRESA);
                    repository.atualizar(recebimento);
                    NotaFiscalDownloadRepository notaFiscalDownloadRepository = new NotaFiscalDownloadRepository();
                    // A null from porChave is treated as no downloaded NF-e for this receipt's
                    // key, and registration is skipped.
                    Optional<NotaFiscalDownload> notaFiscalDownalod = Optional.ofNullable(notaFiscalDownloadRepository.porChave(recebimento.getChaveNotaFiscal())) ;
                    if(notaFiscalDownalod.isPresent()){
                        notaFiscalDownloadRepository.registrarRecebimento(notaFiscalDownalod.get());
                    }
                    // Runs only when the company configuration enables the XML entry folder, and
                    // only after the receipt has been saved.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalEntradaAtivarPastaXMLEntrada()) {
                        ProcessadorXMLPastaNFeEntrada.processarXMLs();
                    }
                    return null;
                }

                @Override
                protected void done() {
                    // get rethrows any exception from doInBackground wrapped in an
                    // ExecutionException, so a failure at any step lands in the catch and skips
                    // listar and the success notice.
                    try {
                        get();
                        listar();
                        NotifyManager.sucesso("Recebimento finalizado..");
                    } catch (Exception e) {
                        MensagemUtil.mensagemGrande("Erro ao finalizar recebimento: " + e.getMessage());
                    } finally {
                        // Runs on success and failure alike, closing the busy indicator and
                        // enabling the button again.
                        ProcessandoRotina.fechar();
                        btFinalizar.setEnabled(true);
                    }
                }
            };
            worker.execute();
        }
    }
    
    
    private void btNovoActionPerformed(ActionEvent evt) {
        chamarRecebimentoProdutoItens();
    }


    private void btCancelarActionPerformed(ActionEvent evt) {
        
        if (!recebimentoSelecionado()) {
            // Uses the object already loaded into the table, not a fresh copy from the repository,
            // for both the state check and the save.
            RecebimentoProduto recebimento = tableModel.getValue(tbRecebimentos.getSelectedRow());
           
            // Only a FINALIZADO receipt can be cancelled; any other state gets an error dialog and
            // nothing is saved.
            if (recebimento.getEstadoRecebimento().equals(EEstadoRecebimentoProduto.FINALIZADO)) {
                recebimento.cancelar();
                repository.atualizar(recebimento);                
                // Relisting after the save drops the receipt from view when it no longer matches
                // the state filter, e.g. with FINALIZADO selected the cancelled receipt
                // disappears.
                listar();
                MensagemUtil.mensagemGrande("Recebimento de produtos cancelado com sucesso.");
                
            } else {
                MensagemUtil.mensagemGrande("Só é possível cancelar recebimentos finalizadas","Cancelamento de recebimentos de produtos",JOptionPane.ERROR_MESSAGE);
            }
        }
    }


    private void tbRecebimentosMouseClicked(MouseEvent evt) {
      
        if (recebimentoSelecionado()) {
            return;
        }
        // Every click reloads the row's receipt with its items by id; when comItens gives null,
        // the Optional is empty and neither branch acts.
        Optional<RecebimentoProduto> recebimento = Optional.ofNullable(repository.comItens(tableModel.getValue(tbRecebimentos.getSelectedRow()).getId()));
        
        // A double click is preceded by a click event with count 1 on the same row, so the buttons
        // were already set by that first event before the details open.
        if (evt.getClickCount() == 2) {
            if (recebimento.isPresent()) {
                RecebimentoProduto recebimentoBanco = recebimento.get();
                RecebimentoProdutoDetalhar.detalhar(recebimentoBanco);
            }
        } else if ((evt.getClickCount() == 1) && (recebimento.isPresent())) {
            // PENDENTE enables only FINALIZAR, FINALIZADO enables only CANCELAR, and any other
            // state, such as CANCELADO, disables both.
            if (recebimento.get().getEstadoRecebimento().equals(EEstadoRecebimentoProduto.PENDENTE)) {
                this.btFinalizar.setEnabled(Boolean.TRUE);
                this.btCancelar.setEnabled(Boolean.FALSE);
            } else if (recebimento.get().getEstadoRecebimento().equals(EEstadoRecebimentoProduto.FINALIZADO)) {
                this.btCancelar.setEnabled(Boolean.TRUE);
                this.btFinalizar.setEnabled(Boolean.FALSE);
            } else {
                this.btCancelar.setEnabled(Boolean.FALSE);
                this.btFinalizar.setEnabled(Boolean.FALSE);
            }
        }
    }


    private void menuItemDetalharActionPerformed(ActionEvent evt) {
        if (recebimentoSelecionado()) {
            return;
        }
        // Same reload as a double click, but calcularValorTotal runs before the details are shown,
        // so the total is recalculated first.
        Optional<RecebimentoProduto> recebimento = Optional.ofNullable(repository.comItens(tableModel.getValue(tbRecebimentos.getSelectedRow()).getId()));
        if (recebimento.isPresent()) {
            RecebimentoProduto recebimentoBanco = recebimento.get();
            recebimentoBanco.calcularValorTotal();
            RecebimentoProdutoDetalhar.detalhar(recebimentoBanco);
        }

    }


    private void menuItemCriarNFeDevolucaoActionPerformed(ActionEvent evt) {
        this.processarNFe();
    }

  
    private void menuItemDeletarActionPerformed(ActionEvent evt) {
        excluirRecebimento();
    }


    private void txtChaveKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listar();
        }
    }

    private void btExcluirActionPerformed(ActionEvent evt) {
        this.excluirRecebimento();
    }
        

    public void listar() {
        ProcessandoRotina.exibir();
        filtro = new RecebimentoProdutoFiltro();
        filtro.setDescricao(this.txtFiltroDescricao.getText());
        filtro.setChaveNFe(this.txtChave.getText().trim());
        filtro.setEstado(this.txtEstado.getSelectedItem() instanceof EEstadoRecebimentoProduto
                ? (EEstadoRecebimentoProduto) this.txtEstado.getSelectedItem() : null);
        tableModel.setData(repository.filtrados(filtro));
        ProcessandoRotina.fechar();
    }
    
    private void listarEstadosRecebimentoProduto() {
        txtEstado.removeAllItems();
        this.txtEstado.addItem("Todos");
        repository.getEstados().stream().forEach((EEstadoRecebimentoProduto estado) -> {
            this.txtEstado.addItem(estado);
        });
    }
    
    private void limparCampos() {
        this.txtFiltroDescricao.setText(null);                
        this.txtChave.setText(null);     
        this.txtFiltroDescricao.grabFocus();   
        listarEstadosRecebimentoProduto();
    }

    /**
     * Reloads the selected receipt with its items, recalculates its total and opens the details;
     * with no selection it shows an error dialog instead of doing nothing.
     */
    private void abrirRecebimentoProdutoSelecionado() {
        //Verifica se tem item selecionado na tabela

        if (!recebimentoSelecionado()) {
            RecebimentoProduto selecionada = repository.comItens(tableModel.getValue(tbRecebimentos.getSelectedRow()).getId());
            selecionada.calcularValorTotal();
            RecebimentoProdutoDetalhar.detalhar(selecionada);

        } else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um registro para detalhar!</h1></html>", "Tabela sem seleção", JOptionPane.ERROR_MESSAGE);

        }
    }    

    /**
     * Returns true when the selection is empty, so callers negate it to mean a row is selected.
     */
    private boolean recebimentoSelecionado() {
        ListSelectionModel selecao = tbRecebimentos.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Builds and sends a return NF-e for the selected receipt. Steps run in order on the calling
     * thread: reload the NF-e parameters, ask for the CFOP, reload the receipt, require CANCELADO,
     * build the note, collect referenced keys, then hand the transmission to a new thread.
     */
    public void processarNFe() {
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosNFe();
        int vwSelected =  tbRecebimentos.getSelectedRow();
        
        if(vwSelected > -1){
            JDialog janelaCfop = FormCFOPDevolucao.getInstancia();
            ChamarDialog.chamar(janelaCfop, Boolean.TRUE);
            // Read after ChamarDialog.chamar returns from the CFOP dialog; null stops here with a
            // message.
            if (cfopDevolucao != null) {
                // peloId reloads the receipt by id, so the state checked below is the stored one,
                // not the table copy.
                RecebimentoProduto recebimento = repository.peloId(tableModel.getValue(vwSelected).getId());

                if (recebimento.getEstadoRecebimento().equals(EEstadoRecebimentoProduto.CANCELADO)) {
                    NotaFiscalDevolucaoBuilder nfeBuilder = new NotaFiscalDevolucaoBuilder(cfopDevolucao.getCodigo(), cfopDevolucao.getDescricao());
                    nfeBuilder.destinatarioFornecedor(recebimento.getFornecedor());
                    nfeBuilder.comRecebimentoProduto(recebimento);
                    NotaFiscal nfe = nfeBuilder.montarNFe();

                    // The related-notes dialog is shown only when the builder produced no
                    // referenced notes; any keys left in notasFiscaisReferenciadas are added in
                    // the next step.
                    if (nfe.getNotasReferenciadas().size() == 0) {
                        janela = FormNotasFiscaisRelacionadas.getInstancia();
                        ChamarDialog.chamar(janela, Boolean.TRUE);
                    }

                    // Keys in the list are added even when the builder already referenced notes;
                    // the list is then replaced so the next NF-e starts empty.
                    if (notasFiscaisReferenciadas.size() > 0) {
                        notasFiscaisReferenciadas.stream().forEach((nfeReferenciada) -> {
                            nfe.adicionarNFeReferenciada(nfeReferenciada.getChave());
                        });
                        notasFiscaisReferenciadas = new ArrayList<>();
                    }

                    //Verifica se nota fiscal possui produtos
                    if (nfe.getItensNotaFiscal().size() > 0) {
                        // A note without items is not sent; with items, the model is set and the
                        // transmission runs on its own Thread, so this method returns without
                        // waiting and gets no result back.
                        nfe.setModeloDocumento("NFe");
                        TransmiteDFeDevolucaoSefaz transmiteNFeDevolucaoSefaz = new TransmiteDFeDevolucaoSefaz(FormPrincipal.EMPRESA, nfe);
                        Thread threadDoDB = new Thread(transmiteNFeDevolucaoSefaz);
                        threadDoDB.start();
                    } else {
                        MensagemUtil.mensagemGrande("NFe/NFCe sem produtos, verifique se o sistema está configurado para emissão somente fiscal");
                    }

                } else {
                    MensagemUtil.mensagemGrande("Só é possível criar NFe de devolução de recebimentos cancelados.\nCancele o recebimento e depois monte a NFe de devolução dos produtos.");                    
                }
            } else {
                MensagemUtil.mensagemGrande("Informe uma CFOP para criar uma NFe de devolução");                
            }
        } else{
            MensagemUtil.mensagemGrande("Selecione um recebimento!\n","Erro de comunicacao com o servidor de dados", JOptionPane.ERROR_MESSAGE);
        }
    }

    
    /**
     * Deletes the selected receipt when it is PENDENTE or CANCELADO and confirmarAutorizacao
     * succeeds; any other state is refused with a message.
     */
    private void excluirRecebimento() {
        
        if (!recebimentoSelecionado()) {
            RecebimentoProduto recebimento = tableModel.getValue(tbRecebimentos.getSelectedRow());
            
            // Only a warning, shown before the state check, so it also appears when deletion is
            // then refused.
            if(!recebimento.getNotasFiscais().isEmpty()){
                MensagemUtil.mensagemGrande("Recebimento com registro de NF-e ao excluir será removido a NF-e de Entrada");
            }

            // PENDENTE and CANCELADO run the same steps; CANCELADO only shows an extra notice
            // first.
            switch (recebimento.getEstadoRecebimento()) {
                case PENDENTE:
                    if (ChamarDialog.confirmarAutorizacao()) {
                        // Each note goes through excluirNFe, which removes only ENTRADA notes; the
                        // receipt is removed after its notes.
                        recebimento.getNotasFiscais().forEach(nota -> excluirNFe(nota));
                        repository.excluir(recebimento);
                        listar();
                        MensagemUtil.mensagemGrande("Recebimento removido...");
                    }
                    break;
                    
                case CANCELADO:
                    
                MensagemUtil.mensagemGrande("Recebimento cancelado");
                    if (ChamarDialog.confirmarAutorizacao()) {
                        recebimento.getNotasFiscais().forEach(nota -> excluirNFe(nota));
                        repository.excluir(recebimento);
                        listar();
                        MensagemUtil.mensagemGrande("Recebimento removido...");
                    }
                    break;

                default:
                    MensagemUtil.mensagemGrande("Só é possível remover recebimentos pendentes :)");
                    break;
            }
        }
    }

    /**
     * Shared by the NOVO button and F5. The group flag getTelasReceberProduto gates access; when
     * it is set, a new receipt is created, tagged with the logged-in user and handed to the items
     * form before that form is shown.
     */
    private void chamarRecebimentoProdutoItens() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getTelasReceberProduto()) {
            RecebimentoProduto recebimento = new RecebimentoProduto();
            recebimento.criarNovoRecebimento();
            recebimento.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
            janela = FormRecebimentoProdutoItens.getInstancia();
            // Data is set before chamar shows the form, so the form opens with this new receipt.
            FormRecebimentoProdutoItens.getInstancia().setarDados(recebimento);
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * Only ENTRADA notes are deleted, through NotaFiscalController by id; notes of other types are
     * left in place.
     */
    private void excluirNFe(NotaFiscal nota){
        NotaFiscalController controller = new NotaFiscalController();
        if(nota.getTipoNotaFiscal().equals(TipoNotaFiscal.ENTRADA))
            controller.excluir(nota.getId());
    }
    
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btFinalizar;
    private javax.swing.JButton btNovo;
    private javax.swing.JPanel centro;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel35;
    private javax.swing.JPanel jPanel36;
    private javax.swing.JPanel jPanel37;
    private javax.swing.JPanel jPanel38;
    private javax.swing.JPanel jPanel39;
    private javax.swing.JPanel jPanel40;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JMenuItem menuItemCriarNFeDevolucao;
    private javax.swing.JMenuItem menuItemDeletar;
    private javax.swing.JMenuItem menuItemDetalhar;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JTable tbRecebimentos;
    private javax.swing.JPanel titulo;
    private javax.swing.JTextField txtChave;
    private javax.swing.JComboBox txtEstado;
    private javax.swing.JTextField txtFiltroDescricao;
    
}
