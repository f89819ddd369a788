/*
 * Lists delivery records in a Swing dialog. The user can filter them, open one for detail, print
 * it, mark it as departed or delivered, or delete it. The constructor builds the widgets, binds a
 * reflective table model to the JTable and loads a first listing. After that, every search, status
 * change or removal reads the selected row from that same model and goes through the repository.
 * getInstancia keeps one instance in a static field. Each closing path (Sair button, ESC, window
 * closing) clears that field and disposes the dialog, so the next call builds a fresh one.
 */
package com.galrinia.formulario.estoque.entrega;

import com.galrinia.enumerador.SituacaoRegistroDeEntrega;
import com.galrinia.helpers.entrega.RegistroDeEntregaImpressao;
import com.galrinia.modelo.CFOP;
import com.galrinia.modelo.NotaFiscalReferenciada;
import com.galrinia.modelo.RegistroDeEntrega;
import com.galrinia.repositorio.RegistroDeEntregaRepository;
import com.galrinia.repositorio.filtro.RegistroDeEntregaFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogInformacao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererNormal;
import com.galrinia.util.cellrenderer.MoedaCellRenderNormal;
import com.galrinia.util.cellrenderer.MyCellRendererLetraNormal;
import com.galrinia.util.cellrenderer.SituacaoRegistroDeEntregaCellRender;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class FormGerenciadorDeRegistroDeEntrega extends javax.swing.JDialog {
    public static CFOP cfopDevolucao;
    /**
     * Holds the single instance handed out by getInstancia. It stays set until a closing path
     * assigns null; after that, getInstancia creates a new dialog, which runs a new listing.
     */
    private static FormGerenciadorDeRegistroDeEntrega formRegistroDeEntregas;
    /**
     * Last dialog opened from here, always the shared FormRegistroDeEntrega instance. Every
     * closing path sets it back to null along with the singleton.
     */
    private JDialog janela;
    private RegistroDeEntregaRepository repository;
    /**
     * Replaced by a new filter on every listing call, so it only reflects the most recent search.
     * The repository is given plain values read back from it, not the filter object itself.
     */
    private RegistroDeEntregaFiltro filtro;
    AnnotationResolver resolver = new AnnotationResolver(RegistroDeEntrega.class);
    /**
     * Each "path:Header" pair maps a property of RegistroDeEntrega to one column; dotted paths
     * such as cliente.nomeFantasia follow nested objects. The order of the pairs fixes the column
     * indexes 0 to 12 that the constructor sizes, so adding, removing or reordering a pair shifts
     * every width assignment after it.
     */
    final ObjectTableModel<RegistroDeEntrega> tableModel = new ObjectTableModel<>(resolver, "situacao:#,id:ID,dataCadastro:DT_CRICAO,valor:R$ TOTAL,numeroNota:Nota,pedido:Pedido," +
            "idvenda:Venda,cliente.nomeFantasia:Cliente,motorista.nome:Motorista,observacao:Observação,descricao:Descrição,informativo:Informativo,usuario.username:Usuário");
    public List<NotaFiscalReferenciada> notasFiscaisReferenciadas = new ArrayList<NotaFiscalReferenciada>();

    public FormGerenciadorDeRegistroDeEntrega() {
        // Must run first, because every widget field used below is null until initComponents has
        // built it.
        initComponents();
        repository = new RegistroDeEntregaRepository();
        setIconImage(new IconeSistema().iconeDoSistema());

        // With auto-resize off, the widths set below are kept as given. They add up to 1955 pixels
        // against a 980-pixel scroll pane, so the table scrolls sideways instead of squeezing its
        // columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraNormal();
        TableCellRenderer moedaRenderer = new MoedaCellRenderNormal();
        TableCellRenderer localDateRenderer = new LocalDateTimeCellRendererNormal();
        TableCellRenderer situacaoRenderer = new SituacaoRegistroDeEntregaCellRender();
        //Definir altura das linhas
        tbRegistros.setRowHeight(20);
        // Renderers are chosen by the class each column reports. The situation, ID, creation
        // timestamp and total columns each get their own formatting, and every other column falls
        // back to the Object renderer.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDateTime.class, localDateRenderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbRegistros.setDefaultRenderer(SituacaoRegistroDeEntrega.class, situacaoRenderer);
        // The model has to be installed before the widths are set. The placeholder model from
        // initComponents has only four columns, so getColumn(4) and later would fail against it.
        tbRegistros.setModel(tableModel);
        this.tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(30);
        this.tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(40);
        this.tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        this.tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(75);
        this.tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(70);
        this.tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(70);
        this.tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(70);
        // Widths follow the pair order of the tableModel specification. For example, index 0 is
        // the narrow situation column, index 7 is cliente.nomeFantasia at 300 pixels, and index 12
        // is the username.
        this.tbRegistros.getColumnModel().getColumn(7).setPreferredWidth(300);
        this.tbRegistros.getColumnModel().getColumn(8).setPreferredWidth(250);
        this.tbRegistros.getColumnModel().getColumn(9).setPreferredWidth(300);
        this.tbRegistros.getColumnModel().getColumn(10).setPreferredWidth(250);
        this.tbRegistros.getColumnModel().getColumn(11).setPreferredWidth(200);
        this.tbRegistros.getColumnModel().getColumn(12).setPreferredWidth(150);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Cria uma ação para ser executada quando a tecla ESC é pressionada
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                
                // Same teardown as fecharJanela. Dropping the static reference is what makes
                // getInstancia build a new dialog next time instead of returning this disposed
                // one.
                janela = null;
                formRegistroDeEntregas = null;

                dispose(); // fecha a janela
            }
        };

        // Associa a tecla ESC com a ação
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // The key is bound in the WHEN_IN_FOCUSED_WINDOW map, so ESC closes the dialog whichever
        // child has focus, such as a search field or the table.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Adiciona um ouvinte de janela para liberar a instância ao fechar
        addWindowListener(new WindowAdapter() {
            // Covers closing through the window system. Clearing the static field here keeps
            // getInstancia from handing back the dialog that DISPOSE_ON_CLOSE and this dispose
            // call release.
            public void windowClosing(WindowEvent e) {
                janela = null;
                formRegistroDeEntregas = null;

                dispose();
            }
        });

        // Define o atalho de teclado para a tecla F5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);

        // Ação da tecla F5 (sem efeito)
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };

        // Associa a tecla F5 com a ação
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        // F5 is bound to an action with an empty body, so pressing it while the dialog has focus
        // runs no code of this class.
        getRootPane().getActionMap().put("VK_F5", f5Action);
        // limparCampos empties the description field before the first query. listar then searches
        // with empty text and both status boxes checked, as set in initComponents, so the first
        // load goes through likeDescricaoPendenteEmTransitoAsc.
        limparCampos();
        listar();
    }

    /**
     * Creates the dialog on first call and returns that same object until a closing path clears
     * formRegistroDeEntregas. Because the constructor lists records, the first call also queries
     * the repository.
     */
    public static FormGerenciadorDeRegistroDeEntrega getInstancia() {
        if (formRegistroDeEntregas == null) {
            formRegistroDeEntregas = new FormGerenciadorDeRegistroDeEntrega();
        }

        return formRegistroDeEntregas;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuItemDetalhar = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        menuItemConfirmarSaidaParaEntrega = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        menuItemConfirmarRecebimento = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        menuItemImprimir = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        menuItemRemover = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        txtDescricao = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btConfirmar = new javax.swing.JButton();
        btRegistrar = new javax.swing.JButton();
        btSair1 = new javax.swing.JButton();
        btEditar = new javax.swing.JButton();
        btDetalhar = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtVenda = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtNota = new javax.swing.JTextField();
        txtPedido = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtPendente = new javax.swing.JCheckBox();
        txtEmTransito = new javax.swing.JCheckBox();

        menuItemDetalhar.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // getResource returns null for a path that is not on the classpath, and ImageIcon then
        // fails on the null URL. Every icon path used in initComponents must therefore exist for
        // the dialog to be built at all.
        menuItemDetalhar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/compra.png"))); // NOI18N
        menuItemDetalhar.setText("Abrir detalhes da entrega");
        menuItemDetalhar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemDetalharActionPerformed(evt);
            }
        });
        // Popup entries are added with separators between them. The menu is attached to the table
        // below, and each entry acts on whatever row is currently selected.
        jPopupMenu1.add(menuItemDetalhar);
        jPopupMenu1.add(jSeparator2);

        menuItemConfirmarSaidaParaEntrega.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemConfirmarSaidaParaEntrega.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aviao.png"))); // NOI18N
        menuItemConfirmarSaidaParaEntrega.setText("Confirmar saída para entrega");
        menuItemConfirmarSaidaParaEntrega.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemConfirmarSaidaParaEntregaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemConfirmarSaidaParaEntrega);
        jPopupMenu1.add(jSeparator3);

        menuItemConfirmarRecebimento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemConfirmarRecebimento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        menuItemConfirmarRecebimento.setText("Confirmar entrega");
        menuItemConfirmarRecebimento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemConfirmarRecebimentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemConfirmarRecebimento);
        jPopupMenu1.add(jSeparator4);

        menuItemImprimir.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemImprimir.setText("Imprimir registro");
        menuItemImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemImprimirActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemImprimir);
        jPopupMenu1.add(jSeparator5);

        menuItemRemover.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuItemRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemover.setText("Remover registro");
        menuItemRemover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemRemover);
        jPopupMenu1.add(jSeparator1);

        // Closing disposes the dialog; the window listener added in the constructor also clears
        // the singleton at that moment.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Recebimento de produtos");
        // Without native decoration the dialog has no title bar of its own. The visible title
        // comes from the internal frame below.
        setUndecorated(true);

        jInternalFrame1.setTitle("Gerenciador de Registro de Entregas");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each child at the fixed x, y, width and height given in its
        // AbsoluteConstraints.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Placeholder four-column model; the constructor replaces it with tableModel before sizing
        // any column.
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
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        // Double-clicking a row opens its details through tbRegistrosMouseClicked.
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        // Placed at y 140, below the button bar (y 0 to 50), the black title strip (50 to 80) and
        // the search row (80 to 130).
        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 140, 980, 420));

        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 100, 310, 30));

        // One row of six equal cells, filled with the buttons in the order they are added below.
        jPanel2.setLayout(new java.awt.GridLayout(1, 6));

        btConfirmar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/anexar.png"))); // NOI18N
        btConfirmar.setText("Confirmar");
        btConfirmar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        jPanel2.add(btConfirmar);

        btRegistrar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btRegistrar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/devolver.png"))); // NOI18N
        btRegistrar.setText("Registrar");
        btRegistrar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btRegistrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRegistrarActionPerformed(evt);
            }
        });
        jPanel2.add(btRegistrar);

        btSair1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btSair1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/imprimir.png"))); // NOI18N
        btSair1.setText("Imprimir");
        btSair1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSair1ActionPerformed(evt);
            }
        });
        jPanel2.add(btSair1);

        btEditar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/processo.png"))); // NOI18N
        btEditar.setText("Atualizar");
        btEditar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        jPanel2.add(btEditar);

        btDetalhar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btDetalhar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/visualizar.png"))); // NOI18N
        btDetalhar.setText("Detalhar");
        btDetalhar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btDetalhar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btDetalharActionPerformed(evt);
            }
        });
        jPanel2.add(btDetalhar);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/importar.png"))); // NOI18N
        btSair.setText("Sair");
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

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("GERENCIADOR DE REGISTRO DE ENTREGA");
        jPanel1.add(jLabel1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, 980, 30));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel4.setText("Cliente/Descrição");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 80, 310, 18));

        txtVenda.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtVendaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 100, 122, 30));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Venda");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 80, 122, 18));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel6.setText("Nº Nota");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(442, 80, 122, 18));

        txtNota.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtNota.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNota.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNotaKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNota, new org.netbeans.lib.awtextra.AbsoluteConstraints(442, 100, 122, 30));

        txtPedido.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtPedido.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPedido.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPedidoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPedido, new org.netbeans.lib.awtextra.AbsoluteConstraints(565, 100, 122, 30));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel7.setText("Nº Pedido");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(565, 80, 122, 18));

        txtPendente.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        // Both status boxes start checked, which decides the branch of the first listing. Toggling
        // a box does not reload anything by itself; the next Enter in the description field or a
        // click on Atualizar uses the new state.
        txtPendente.setSelected(true);
        txtPendente.setText("Pendente");
        jInternalFrame1.getContentPane().add(txtPendente, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 100, 100, -1));

        txtEmTransito.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtEmTransito.setSelected(true);
        txtEmTransito.setText("Em transito");
        jInternalFrame1.getContentPane().add(txtEmTransito, new org.netbeans.lib.awtextra.AbsoluteConstraints(790, 100, 180, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        // Only Enter runs the description search; other keys just edit the text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listar();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        // Same path as the popup's "Confirmar entrega" item.
        confirmarRecebimento();
    }//GEN-LAST:event_btConfirmarActionPerformed

    private void btRegistrarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btRegistrarActionPerformed
        // Opens the shared registration form without calling setRegistro on it, unlike
        // pegarObjetoSelecionado, which loads the selected record first.
        janela = FormRegistroDeEntrega.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btRegistrarActionPerformed

    private void btEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEditarActionPerformed
        // Labelled "Atualizar": reruns the description listing with the current field and checkbox
        // values.
        listar();
    }//GEN-LAST:event_btEditarActionPerformed

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSairActionPerformed
        fecharJanela();
    }//GEN-LAST:event_btSairActionPerformed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Only a double-click opens details; a single click only selects the row.
        if (evt.getClickCount() == 2) {
            pegarObjetoSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void menuItemDetalharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemDetalharActionPerformed
        // Detail can be opened three ways (popup item, Detalhar button, double-click), all through
        // pegarObjetoSelecionado.
        pegarObjetoSelecionado();
    }//GEN-LAST:event_menuItemDetalharActionPerformed

    private void menuItemConfirmarRecebimentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemConfirmarRecebimentoActionPerformed
        confirmarRecebimento();
    }//GEN-LAST:event_menuItemConfirmarRecebimentoActionPerformed

    private void btDetalharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btDetalharActionPerformed
        pegarObjetoSelecionado();
    }//GEN-LAST:event_btDetalharActionPerformed

    private void menuItemRemoverActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverActionPerformed
        // Removal is reachable only from the popup menu.
        remover();
    }//GEN-LAST:event_menuItemRemoverActionPerformed

    private void txtVendaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtVendaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Searches by sale number. Only the Pendente box is passed on; Em transito is not
            // consulted on this path.
            listarPorVenda();
        }
    }//GEN-LAST:event_txtVendaKeyPressed

    private void txtNotaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNotaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarPorNota();
        }
    }//GEN-LAST:event_txtNotaKeyPressed

    private void txtPedidoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPedidoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarPorPedido();
        }
    }//GEN-LAST:event_txtPedidoKeyPressed

    private void menuItemImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemImprimirActionPerformed
        imprimir();
    }//GEN-LAST:event_menuItemImprimirActionPerformed

    private void btSair1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSair1ActionPerformed
        // Labelled "Imprimir" on screen; runs the same print action as the popup's "Imprimir
        // registro" item.
        imprimir();
    }//GEN-LAST:event_btSair1ActionPerformed

    private void menuItemConfirmarSaidaParaEntregaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemConfirmarSaidaParaEntregaActionPerformed
        // Departure confirmation is reachable only from the popup menu.
        confirmarSaidaEntrega();
    }//GEN-LAST:event_menuItemConfirmarSaidaParaEntregaActionPerformed

    public void listar() {
        filtro = new RegistroDeEntregaFiltro();

        // The pendente flag is stored on the filter, but the description queries below receive
        // either true or no flag. It is the pair of checkboxes that decides which repository query
        // runs.
        filtro.setPendente(txtPendente.isSelected());
        filtro.setDescricao(txtDescricao.getText());
        // Four combinations. Both boxes checked runs the pending-plus-in-transit query. Only Em
        // transito runs the in-transit query. Only Pendente runs likeDescricaoAsc(descricao,
        // true). Neither runs the one-argument likeDescricaoAsc overload.
        if (txtEmTransito.isSelected() && txtPendente.isSelected()) {
            tableModel.setData(repository.likeDescricaoPendenteEmTransitoAsc(filtro.getDescricao(), true));
        } else if (txtEmTransito.isSelected() && !txtPendente.isSelected()) {
            tableModel.setData(repository.likeDescricaoEmTransitoAsc(filtro.getDescricao(), true));
        } else if (!txtEmTransito.isSelected() && txtPendente.isSelected()) {
            tableModel.setData(repository.likeDescricaoAsc(filtro.getDescricao(), true));
        } else {
            tableModel.setData(repository.likeDescricaoAsc(filtro.getDescricao()));
        }

    }

    /**
     * Does nothing without a selection. It first shows the record's informativo when that text is
     * non-blank (null, empty and whitespace-only are skipped), then loads the record into the
     * shared FormRegistroDeEntrega and opens it.
     */
    public void pegarObjetoSelecionado() {
        if (!objetoSelecionado()) {
            // getSelectedRow gives a view index, which is passed to the model unchanged. The two
            // match as long as the table is neither sorted nor filtered; the same holds in every
            // row action below.
            int vwSelected = tbRegistros.getSelectedRow();
            RegistroDeEntrega objeto = tableModel.getValue(vwSelected);
            if (StringUtils.isNotBlank(objeto.getInformativo())){
                DialogInformacao.show(objeto.getInformativo());
            }
            janela = FormRegistroDeEntrega.getInstancia();
            FormRegistroDeEntrega.getInstancia().setRegistro(objeto);
            // A record whose receipt is already confirmed opens with the form's fields disabled.
            if (objeto.getConfirmarRecebimento()) {
                FormRegistroDeEntrega.getInstancia().desabilitarCampos();
            }
            ChamarDialog.chamar(janela, true);
        }
    }

    /**
     * Same shape as listarPorPedido and listarPorNota: a new filter takes the Pendente flag and
     * one field's raw text, and both are passed to a like query on that field.
     */
    public void listarPorVenda() {
        filtro = new RegistroDeEntregaFiltro();
        filtro.setPendente(txtPendente.isSelected());
        filtro.setIdvenda(txtVenda.getText());
        tableModel.setData(repository.likeIdvenda(filtro.getIdvenda(), filtro.getPendente()));
    }

    public void listarPorPedido() {
        filtro = new RegistroDeEntregaFiltro();
        filtro.setPendente(txtPendente.isSelected());
        filtro.setPedido(txtPedido.getText());
        tableModel.setData(repository.likePedido(filtro.getPedido(), filtro.getPendente()));
    }

    public void listarPorNota() {
        filtro = new RegistroDeEntregaFiltro();
        filtro.setPendente(txtPendente.isSelected());
        filtro.setNumeroNota(txtNota.getText());
        tableModel.setData(repository.likeNumeroNota(filtro.getNumeroNota(), filtro.getPendente()));
    }

    private void limparCampos() {
        // setText(null) leaves the field empty, so the listar call that follows in the constructor
        // searches with an empty string.
        txtDescricao.setText(null);
        // Puts the cursor in the description field, so the user can type and press Enter straight
        // away.
        txtDescricao.grabFocus();
    }

    // Retorna true quando nenhuma linha está selecionada
    private boolean objetoSelecionado() {
        // Callers invert the result: each action runs under !objetoSelecionado(), which means only
        // when a row is selected.
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Checks that the row is pending before asking for authorization, so a non-pending row gets a
     * message with no prompt. On approval, the record is marked delivered, saved, and the list is
     * reloaded.
     */
    private void confirmarRecebimento() {
        if (!objetoSelecionado()) {
            int vwSelected = tbRegistros.getSelectedRow();
            RegistroDeEntrega objeto = tableModel.getValue(vwSelected);
            if (objeto.getPendente()) {
                if (ChamarDialog.confirmarAutorizacao()) {
                    objeto.confirmarEntrega();
                    repository.salvarRegistroDeEntrega(objeto);
                    // fireTableDataChanged redraws the edited object at once. listar then
                    // re-queries with the current search text and checkboxes, so the list shows
                    // the stored state under those filters.
                    tableModel.fireTableDataChanged();
                    listar();
                    MensagemUtil.mensagemGrande("Entrega confirmada..");
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione uma entrega pendente");
            }

        }
    }

    /**
     * Previews the selected record for printing; with no selection, nothing happens.
     */
    private void imprimir() {
        if (!objetoSelecionado()) {
            int vwSelected = tbRegistros.getSelectedRow();
            RegistroDeEntrega objeto = tableModel.getValue(vwSelected);
            RegistroDeEntregaImpressao.visualizar(objeto);
        }
    }

    /**
     * Asks for authorization before reading the row, so the prompt appears even for a record that
     * turns out not to be PENDENTE. Only PENDENTE records move to transit; any other record gets a
     * message instead.
     */
    private void confirmarSaidaEntrega() {
        if (!objetoSelecionado()) {
            if (ChamarDialog.confirmarAutorizacao()) {
                int vwSelected = tbRegistros.getSelectedRow();
                RegistroDeEntrega objeto = tableModel.getValue(vwSelected);
                if (objeto.getSituacao().equals(SituacaoRegistroDeEntrega.PENDENTE)) {
                    objeto.confirmarEmTransito();
                    repository.salvarRegistroDeEntrega(objeto);
                    // No re-query here. The same object, now changed by confirmarEmTransito, is
                    // redrawn in place and stays in the list until the next listing.
                    tableModel.fireTableDataChanged();
                    MensagemUtil.mensagemGrande("Entregada confirmada saída com sucesso");
                } else {
                    MensagemUtil.mensagemGrande("Só é possivel confirmar saída de entrega de registros pendentes");
                }
            }

        }
    }

    /**
     * Teardown for the Sair button; the ESC action and the window listener repeat the same three
     * steps.
     */
    private void fecharJanela() {
        janela = null;
        formRegistroDeEntregas = null;

        dispose();
    }
    
    /**
     * Requires a selection and an approved authorization before it looks at the record's
     * situation.
     */
    private void remover(){
        if (!objetoSelecionado()) {
            if(ChamarDialog.confirmarAutorizacao()){
            int vwSelected = tbRegistros.getSelectedRow();
            RegistroDeEntrega objeto = tableModel.getValue(vwSelected);
            // Only PENDENTE records are deleted: the repository deletes the record, and the same
            // object is then taken out of the model without a re-query. ENTREGUE and TRANSITO
            // records get a refusal message, and any other situation ends with no message at all.
            if (objeto.getSituacao().equals(SituacaoRegistroDeEntrega.PENDENTE)) {
                repository.excluir(objeto);
                tableModel.remove(objeto);
                tableModel.fireTableDataChanged();
                MensagemUtil.mensagemGrande("Objeto removido com sucesso");
            } else if (objeto.getSituacao().equals(SituacaoRegistroDeEntrega.ENTREGUE) || objeto.getSituacao().equals(SituacaoRegistroDeEntrega.TRANSITO)) {
                MensagemUtil.mensagemGrande("Não é possível remover entrega realizada");
            }
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btConfirmar;
    private JButton btDetalhar;
    private JButton btEditar;
    private JButton btRegistrar;
    private JButton btSair;
    private JButton btSair1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator3;
    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator5;
    private JMenuItem menuItemConfirmarRecebimento;
    private JMenuItem menuItemConfirmarSaidaParaEntrega;
    private JMenuItem menuItemDetalhar;
    private JMenuItem menuItemImprimir;
    private JMenuItem menuItemRemover;
    /**
     * The single table; its current selection is the input to every row action in this dialog.
     */
    private JTable tbRegistros;
    private JTextField txtDescricao;
    /**
     * Despite the txt prefix, txtEmTransito and txtPendente are checkboxes. Their state chooses
     * the query in listar, and txtPendente also supplies the pendente flag for the sale, order and
     * invoice searches.
     */
    private JCheckBox txtEmTransito;
    private JTextField txtNota;
    private JTextField txtPedido;
    private JCheckBox txtPendente;
    private JTextField txtVenda;
    // End of variables declaration//GEN-END:variables
}
