/*
 * Swing dialog that lists purchase orders in a table and runs actions on the selected row: opening
 * it for editing, finalizing, printing, removing, e-mailing and exporting to Excel. One instance
 * is kept in a static field and handed out by getInstancia. Escape, the window-close event and the
 * Sair button all dispose it and clear that field, so the next call builds a fresh dialog that
 * reloads the list. Rows come from PedidoCompraRepository queries and are held in a towel
 * ObjectTableModel whose nine columns map PedidoCompra properties. Every row action first checks
 * that a row is selected, and finalizing, removing and e-mailing also ask
 * ChamarDialog.confirmarAutorizacao before doing anything.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.enumerador.TipoPedidoCompra;
import com.galrinia.helpers.estoque.EnviarPedidoCompraEmail;
import com.galrinia.helpers.fornecedor.CriarPedidoDeCompraEmExcel;
import com.galrinia.modelo.CFOP;
import com.galrinia.modelo.NotaFiscalReferenciada;
import com.galrinia.modelo.PedidoCompra;
import com.galrinia.relatorio.estoque.ImpressaoPedidoCompra;
import com.galrinia.relatorio.estoque.VisualizarImpressaoPedidoCompra;
import com.galrinia.repositorio.PedidoCompraRepository;
import com.galrinia.repositorio.filtro.PedidoCompraFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererNormal;
import com.galrinia.util.cellrenderer.MoedaCellRenderNormal;
import com.galrinia.util.cellrenderer.MyCellRendererLetraNormal;
import com.galrinia.util.cellrenderer.TipoPedidoCompraCellRender;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

/**
 * Extends JDialog directly, but all visible content sits inside jInternalFrame1, which
 * initComponents adds to the center of the dialog's content pane.
 */
public class FormGerenciadorDePedidoDeCompra extends JDialog {

    /**
     * Holds the child dialog most recently opened from here, which is always the shared
     * FormPedidoCompra instance. It is set to null on every teardown path together with the static
     * singleton.
     */
    private JDialog janela;

    /**
     * Created in the constructor after initComponents and used by every listing, save and delete
     * in this dialog.
     */
    private PedidoCompraRepository repository;
    /**
     * Rebuilt from scratch on each listar call, so criteria from an earlier search never carry
     * over.
     */
    private PedidoCompraFiltro filtro;

    /**
     * Reads PedidoCompra's annotations so the table model below can resolve property paths,
     * including nested ones such as fornecedor.nomeFantasia.
     */
    AnnotationResolver resolver = new AnnotationResolver(PedidoCompra.class);
    /**
     * Each comma-separated entry is "propertyPath:Header". The order here fixes the column indices
     * 0 to 8 that the constructor uses when it sets widths, so adding or reordering entries means
     * updating those width lines too.
     */
    final ObjectTableModel<PedidoCompra> tableModel = new ObjectTableModel<PedidoCompra>(resolver, "tipo:#,id:ID,dataCriacao:DT_CRIACAO,codigoPedido:Código,fornecedor.nomeFantasia:Fornecedor,valorTotal:R$ TOTAL,descricao:Descricao,usuario.username:Comprador,observacao:Observação");

    /**
     * Lazily filled by getInstancia and reset to null on Escape, window closing and Sair. While it
     * is non-null, getInstancia returns the same dialog with its current table contents.
     */
    private static FormGerenciadorDePedidoDeCompra formPedidoCompras;

    /**
     * Public and starts as an empty list for each new dialog instance.
     */
    public List<NotaFiscalReferenciada> notasFiscaisReferenciadas = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance of this dialog and survives when the
     * singleton is discarded and rebuilt.
     */
    public static CFOP cfopDevolucao;

    /**
     * Creates new form FormGerenciadorDePedidoDeCompra
     */
    public FormGerenciadorDePedidoDeCompra() {
        // Must run first: it creates tbRegistros, the text fields and the buttons that the rest of
        // the constructor configures.
        initComponents();
        repository = new PedidoCompraRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // With auto-resize off, the preferred widths set below are kept as given:
        // 30+40+150+150+300+100+350+250+350 = 1720 px against a 980 px scroll pane, so the table
        // scrolls horizontally instead of squeezing columns.
        this.tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);

        // Renderers are chosen by the class each column reports. Long, LocalDateTime, BigDecimal
        // and TipoPedidoCompra get dedicated ones, and the Object entry catches every other
        // column, such as text.
        TableCellRenderer renderer = new MyCellRendererLetraNormal();
        TableCellRenderer moedaRenderer = new MoedaCellRenderNormal();
        TableCellRenderer localDateRenderer = new LocalDateTimeCellRendererNormal();
        TableCellRenderer tipoRenderer = new TipoPedidoCompraCellRender();

        tbRegistros.setRowHeight(20);
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDateTime.class, localDateRenderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbRegistros.setDefaultRenderer(TipoPedidoCompra.class, tipoRenderer);
        // Replaces the placeholder 4x4 model from initComponents. JTable rebuilds its columns from
        // the new model here, so the width settings below only stick because they come after this
        // call.
        tbRegistros.setModel(tableModel);

        // Indices follow the order of the property spec in tableModel: 0 tipo, 1 id, 2
        // dataCriacao, 3 codigoPedido, 4 fornecedor, 5 valorTotal, 6 descricao, 7 usuario, 8
        // observacao.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(30); // TIPO
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(40); // ID
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150); // DT-CRIACAO
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150); // CÓDIGO
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(300); // FORNECEDOR
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(100); // TOTAL
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(350); // DESCRICAO
        tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(250); // COMPRADOR
        tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(350); // OBSERVACAO

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape does the same teardown as windowClosing and fecharJanela: clear janela, clear the
        // static singleton, then dispose. Keep the three in step, or a later getInstancia could
        // hand back a disposed dialog.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPedidoCompras = null;
                FormGerenciadorDePedidoDeCompra.this.dispose();
            }
        };

        JRootPane rootPane = this.getRootPane();
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape work
        // whichever child component currently has focus, such as the table or a text field.
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(escapeKeyStroke, "ESCAPE");
        rootPane.getActionMap().put("ESCAPE", escapeAction);
        // Runs when a close is requested. It clears the singleton before disposal, which
        // DISPOSE_ON_CLOSE alone would not do.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                janela = null;
                formPedidoCompras = null;
                FormGerenciadorDePedidoDeCompra.this.dispose();
            }
        });

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 registrado sem ação associada
            }
        };

        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(f5KeyStroke, "VK_F5");
        rootPane.getActionMap().put("VK_F5", f5Action);

        // Clears the description and focuses it, then loads the first list with an empty
        // description and the Finalizado box unchecked. As a result, the dialog opens showing
        // whatever the repository returns for non-finalized orders.
        limparCampos();

        listar();

    }

    /**
     * Builds the dialog only when none is held. Because every close path nulls the field, a
     * reopened dialog is a new one that runs listar again, while an open one keeps its current
     * rows.
     */
    public static FormGerenciadorDePedidoDeCompra getInstancia() {
        if (formPedidoCompras == null) {
            formPedidoCompras = new FormGerenciadorDePedidoDeCompra();
        }
        return formPedidoCompras;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuItemDetalhar = new javax.swing.JMenuItem();
        menuItemConfirmarRecebimento = new javax.swing.JMenuItem();
        menuItemImprimir = new javax.swing.JMenuItem();
        menuItemRemover = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        txtDescricao = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btConfirmar = new javax.swing.JButton();
        btRegistrar = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        btDetalhar = new javax.swing.JButton();
        txtExportarExcel = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtFinalizado = new javax.swing.JCheckBox();
        txtDataInicial = new com.github.lgooddatepicker.components.DatePicker();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        txtDataFinal = new com.github.lgooddatepicker.components.DatePicker();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();

        menuItemDetalhar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        menuItemDetalhar.setText("Abrir pedido");
        menuItemDetalhar.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemDetalhar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemDetalharActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemDetalhar);

        menuItemConfirmarRecebimento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        menuItemConfirmarRecebimento.setText("Finalizar pedido");
        menuItemConfirmarRecebimento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemConfirmarRecebimento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemConfirmarRecebimentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemConfirmarRecebimento);

        menuItemImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemImprimir.setText("Imprimir registro");
        menuItemImprimir.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemImprimirActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemImprimir);

        menuItemRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemover.setText("Remover registro");
        menuItemRemover.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemRemover);

        // The window listener added in the constructor still receives windowClosing under this
        // setting, which is where the static reference gets cleared.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Recebimento de produtos");
        // The dialog has no native frame. The title the user sees comes from jInternalFrame1, and
        // closing relies on Escape, Sair or a programmatic close.
        setUndecorated(true);

        jInternalFrame1.setTitle("Gerenciador de pedidos de compra");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Placeholder model only; the constructor swaps in tableModel right after initComponents
        // returns.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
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
        // A JTable popup menu does not change the selection under the cursor. Each menu item
        // therefore acts on the row already selected, not necessarily the row that was
        // right-clicked.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        // Absolute positions in pixels: the table starts at y=140, below the button bar (0-50),
        // the title strip (50-80) and the filter labels and fields (80-135).
        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 140, 980, 400));

        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 105, 310, 30));

        // One row of six equal cells, one for each of the six buttons added below in left-to-right
        // order.
        jPanel2.setLayout(new java.awt.GridLayout(1, 6));

        btConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/anexar.png"))); // NOI18N
        btConfirmar.setText("Finalizar");
        btConfirmar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btConfirmar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        jPanel2.add(btConfirmar);

        btRegistrar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/devolver.png"))); // NOI18N
        btRegistrar.setText("Novo (+)");
        btRegistrar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btRegistrar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btRegistrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRegistrarActionPerformed(evt);
            }
        });
        jPanel2.add(btRegistrar);

        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/processo.png"))); // NOI18N
        btEditar.setText("Atualizar");
        btEditar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        jPanel2.add(btEditar);

        btDetalhar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/visualizar.png"))); // NOI18N
        btDetalhar.setText("Detalhar");
        btDetalhar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btDetalhar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btDetalhar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btDetalharActionPerformed(evt);
            }
        });
        jPanel2.add(btDetalhar);

        txtExportarExcel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtExportarExcel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/excel.png"))); // NOI18N
        txtExportarExcel.setText("Excel");
        txtExportarExcel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtExportarExcel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtExportarExcelActionPerformed(evt);
            }
        });
        jPanel2.add(txtExportarExcel);

        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/importar.png"))); // NOI18N
        btSair.setText("Sair");
        btSair.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel2.add(btSair);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 980, 50));

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("PEDIDOS DE COMPRAS PARA FORNECEDORES");
        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jPanel1.add(jLabel1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, 980, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel4.setText("Descrição");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 80, 310, 25));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel6.setText("Data de inicial");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(460, 80, 140, 25));

        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(312, 105, 140, 30));

        txtFinalizado.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtFinalizado.setText("Finalizado");
        jInternalFrame1.getContentPane().add(txtFinalizado, new org.netbeans.lib.awtextra.AbsoluteConstraints(855, 80, 120, 20));

        txtDataInicial.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataInicial.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDataInicial, new org.netbeans.lib.awtextra.AbsoluteConstraints(456, 105, 200, 30));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(314, 80, 140, 25));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel8.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 80, 140, 25));

        txtDataFinal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDataFinal.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDataFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(660, 105, 200, 30));

        // Filtrar calls listar, which rebuilds the filter from the description text and the
        // Finalizado box.
        jButton1.setText("Filtrar");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(860, 105, 120, 30));

        jButton2.setText("Enviar por e-mail");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        // Height -1 in AbsoluteConstraints makes the button use its preferred height.
        jInternalFrame1.getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 540, 150, -1));

        jButton3.setText("Imprimir");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 540, 170, -1));

        // These three icon labels are static text along the bottom edge and are not tied to any
        // table data in this class.
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/clPago.gif"))); // NOI18N
        jLabel2.setText("Compra");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(890, 540, 90, 25));

        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/clNaoVencido.gif"))); // NOI18N
        jLabel3.setText("Orçamento");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(800, 540, 90, 25));

        jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/clVencido.gif"))); // NOI18N
        jLabel5.setText("Proposta");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, 540, 90, 25));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the description field runs the same listar used by Filtrar and Atualizar. Other
     * keys only edit the text.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listar();
        }

    }

    private void btConfirmarActionPerformed(ActionEvent evt) {
        finalizar();
    }

    /**
     * Opens the shared FormPedidoCompra without calling setarPedido on it. Nothing here reloads
     * the table afterwards; the list refreshes only through Atualizar, Filtrar or Enter.
     */
    private void btRegistrarActionPerformed(ActionEvent evt) {
        janela = FormPedidoCompra.getInstancia();
        ChamarDialog.chamar(janela, true);
    }

    /**
     * Atualizar simply repeats listar with whatever is currently in the description field and the
     * checkbox.
     */
    private void btEditarActionPerformed(ActionEvent evt) {
        listar();
    }

    private void btSairActionPerformed(ActionEvent evt) {
        fecharJanela();
    }

    private void tbRegistrosMouseClicked(MouseEvent evt) {
        // Only a double click opens the order; single clicks just change the selection.
        if (evt.getClickCount() == 2) {
            pegarObjetoSelecionado();
        }
    }

    private void menuItemDetalharActionPerformed(ActionEvent evt) {
        pegarObjetoSelecionado();
    }

    private void menuItemConfirmarRecebimentoActionPerformed(ActionEvent evt) {
        finalizar();
    }

    private void btDetalharActionPerformed(ActionEvent evt) {
        pegarObjetoSelecionado();
    }

    private void menuItemRemoverActionPerformed(ActionEvent evt) {
        remover();
    }

    /**
     * Enter in the code field runs listarPorCodigo. That method ignores the description text and
     * uses the Finalizado box only alongside the trimmed code.
     */
    private void txtCodigoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarPorCodigo();
        }
    }

    private void menuItemImprimirActionPerformed(ActionEvent evt) {
        imprimir();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        listar();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        enviarPorEmail();
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        imprimir();
    }

    private void txtExportarExcelActionPerformed(ActionEvent evt) {
        exportarParaExcel();
    }

    /**
     * A new filter gets only the Finalizado state and the raw description text. The code and date
     * pickers are not read here; the table is replaced wholesale with the repository result.
     */
    public void listar() {
        filtro = new PedidoCompraFiltro();
        filtro.setFinalizado(txtFinalizado.isSelected());
        filtro.setDescricao(txtDescricao.getText());
        tableModel.setData(repository.filtrados(filtro));
    }

    /**
     * Opens the selected order for editing. Finalized orders are refused with a message, and with
     * no selection nothing happens.
     */
    public void pegarObjetoSelecionado() {

        if (objetoSelecionado() == false) {

            // The view row index is passed straight to the model. That only holds while view and
            // model order match; adding a row sorter would require convertRowIndexToModel here and
            // in every other row action.
            int vwSelected = tbRegistros.getSelectedRow();
            PedidoCompra objeto = tableModel.getValue(vwSelected);

            if (objeto.getFinalizada() == false) {
                janela = FormPedidoCompra.getInstancia();
                // Loads the order into the same shared instance that janela points to, before it
                // is shown, so the opened form displays this order.
                FormPedidoCompra.getInstancia().setarPedido(objeto);
                ChamarDialog.chamar(janela, true);
            } else {

                MensagemUtil.mensagemGrande("Pedido de Compra já finalizado, não é permitido alteração");
            }
        }

    }

    /**
     * Whitespace around the typed code is removed before the query. The result replaces the whole
     * table, just as listar does.
     */
    public void listarPorCodigo() {
        tableModel.setData(repository.findByCodigoPedido(txtCodigo.getText().trim(), txtFinalizado.isSelected()));
    }

    /**
     * Trims the description, unlike listar, which passes it untrimmed through the filter object.
     */
    public void listarPorDescricao() {
        tableModel.setData(repository.findByDescricao(txtDescricao.getText().trim(), txtFinalizado.isSelected()));
    }

    /**
     * Each DatePicker date is converted by DataUtil.asLocalDateTime before the range query. The
     * Finalizado box restricts the query just as in the other listings.
     */
    public void listarPorData() {
        tableModel.setData(repository.findBetweenDataCriacao(DataUtil.asLocalDateTime(txtDataInicial.getDate()), DataUtil.asLocalDateTime(txtDataFinal.getDate()), txtFinalizado.isSelected()));
    }

    /**
     * setText(null) empties the field. grabFocus puts the cursor there so the user can type a
     * description and press Enter straight away.
     */
    private void limparCampos() {
        txtDescricao.setText(null);
        txtDescricao.grabFocus();
    }

    /**
     * Returns true when no row is selected. Callers compare the result with false to mean "a row
     * is selected, go on".
     */
    private boolean objetoSelecionado() {

        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Finalizes the selected pending order after authorization. An already-finalized order gets a
     * warning, and declining the authorization leaves everything unchanged.
     */
    private void finalizar() {

        if (objetoSelecionado() == false) {
            int vwSelected = tbRegistros.getSelectedRow();
            PedidoCompra objeto = tableModel.getValue(vwSelected);

            if (objeto.getFinalizada() == false) {

                if (ChamarDialog.confirmarAutorizacao()) {

                    // The order is marked on the entity first and then persisted. Swapping these
                    // would save it still unfinalized.
                    objeto.confirmarFinalizacao();
                    repository.salvar(objeto);

                    // The row is dropped locally instead of re-querying. Since only pending orders
                    // reach this branch, the finalized order would no longer match the
                    // unchecked-box listing anyway.
                    tableModel.remove(objeto);
                    tableModel.fireTableDataChanged();

                    MensagemUtil.mensagemGrande("Pedido finalizado..");
                }//fim do IF - confirmar autorizacao do usuario
            } else {

                MensagemUtil.mensagemGrande("Selecione um pedido pendente");

            }//fim do if - finalizado

        }//fim do if - objeto está seelcionado

    }//fim do método

    /**
     * Printing asks for no authorization. It builds the report from the selected PedidoCompra as
     * it currently sits in the table model and hands it to the preview.
     */
    private void imprimir() {

        if (objetoSelecionado() == false) {

            int vwSelected = tbRegistros.getSelectedRow();
            PedidoCompra objeto = tableModel.getValue(vwSelected);

            ImpressaoPedidoCompra impressao = new ImpressaoPedidoCompra(objeto);
            VisualizarImpressaoPedidoCompra.visualizar(impressao);
        }

    }

    /**
     * Same teardown as Escape and windowClosing; used by the Sair button.
     */
    private void fecharJanela() {

        janela = null;
        formPedidoCompras = null;
        FormGerenciadorDePedidoDeCompra.this.dispose();

    }

    /**
     * Deletes the selected order after authorization. Unlike finalizar, there is no check on
     * whether the order is finalized.
     */
    private void remover() {

        if (objetoSelecionado() == false) {

            if (ChamarDialog.confirmarAutorizacao()) {

                int vwSelected = tbRegistros.getSelectedRow();
                PedidoCompra objeto = tableModel.getValue(vwSelected);
                // The repository delete comes first. If excluir throws, the lines after it do not
                // run, so the row stays in the table and no success message is shown.
                repository.excluir(objeto);
                tableModel.remove(objeto);
                // Tells the table to repaint all rows after the removal, in addition to whatever
                // notification remove itself sends.
                tableModel.fireTableDataChanged();
                MensagemUtil.mensagemGrande("Objeto removido com sucesso");
            }//fim do IF

        }//fim do IF

    }

    /**
     * Authorization is asked before the e-mail is checked. A user can therefore confirm and still
     * be told the order has no e-mail.
     */
    private void enviarPorEmail() {

        if (objetoSelecionado() == false) {

            if (ChamarDialog.confirmarAutorizacao()) {

                int vwSelected = tbRegistros.getSelectedRow();
                PedidoCompra objeto = tableModel.getValue(vwSelected);

                // isNotBlank rejects null, "" and whitespace-only values such as "  ", so only
                // orders with a real e-mail text go to the sender.
                if (StringUtils.isNotBlank(objeto.getEmail())) {
                    
                    EnviarPedidoCompraEmail enviarPedidoCompraEmail = new EnviarPedidoCompraEmail(objeto);
                    // The helper is created with the selected order and started. No result or
                    // failure is checked in this method, and no success message is shown.
                    enviarPedidoCompraEmail.start();
                    
                } else {
                    MensagemUtil.mensagemGrande("Pedido de compras sem e-mail vinculado, verificar o e-mail do fornecedor.");
                }

            }//fim do IF

        }//fim do IF

    }

    /**
     * Passes the selected order to CriarPedidoDeCompraEmExcel with no authorization step. With no
     * selection it does nothing.
     */
    private void exportarParaExcel() {

        if (objetoSelecionado() == false) {

            int vwSelected = tbRegistros.getSelectedRow();
            PedidoCompra objeto = tableModel.getValue(vwSelected);

            CriarPedidoDeCompraEmExcel.emitirPedido(objeto);

        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btConfirmar;
    private javax.swing.JButton btDetalhar;
    private javax.swing.JButton btEditar;
    private javax.swing.JButton btRegistrar;
    private javax.swing.JButton btSair;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JMenuItem menuItemConfirmarRecebimento;
    private javax.swing.JMenuItem menuItemDetalhar;
    private javax.swing.JMenuItem menuItemImprimir;
    private javax.swing.JMenuItem menuItemRemover;
    /**
     * Its model is tableModel from the constructor on. Every row action reads its current
     * selection through objetoSelecionado and getSelectedRow.
     */
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtCodigo;
    private com.github.lgooddatepicker.components.DatePicker txtDataFinal;
    private com.github.lgooddatepicker.components.DatePicker txtDataInicial;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JButton txtExportarExcel;
    /**
     * A checkbox whose state is passed to every listing query, so the table shows either finalized
     * or pending orders depending on whether it is ticked.
     */
    private javax.swing.JCheckBox txtFinalizado;
    // End of variables declaration//GEN-END:variables
}
