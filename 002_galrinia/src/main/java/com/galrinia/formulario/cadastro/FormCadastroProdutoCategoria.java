/*
 * Provides a fixed-size undecorated dialog for listing, creating, editing and deleting product
 * categories, using a CardLayout that swaps between a search-table card and a data-entry card.
 * Searches run on a SwingWorker that queries ProdutoCategoriaRepository with the uppercased
 * description filter, then push the result into an ObjectTableModel on the event thread. The field
 * registroSelecionado is the shared state between screens: setProdutoCategoria fills the form from
 * a record, getProdutoCategoria copies the form back into it (creating one when null), and
 * limparCampos sets it back to null. Saving and removing both reload the list, and closing
 * disposes the dialog and clears the static instance held for getInstancia.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.EstadoCategoria;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.ConverteByteToImageIcon;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.ImageResizerService;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.io.FileUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog whose constructor must run initComponents first, because every later step uses the
 * components it creates.
 */
public class FormCadastroProdutoCategoria extends JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormCadastroProdutoCategoria.class);

    /**
     * Single repository instance used for the search, save and delete calls made from this dialog.
     */
    private final ProdutoCategoriaRepository repository = new ProdutoCategoriaRepository();

    /**
     * Record being edited; null means the form describes a new category, so getProdutoCategoria
     * creates a fresh ProdutoCategoria on the next save.
     */
    private ProdutoCategoria registroSelecionado;
    
    private final AnnotationResolver resolver = new AnnotationResolver(ProdutoCategoria.class);
    /**
     * Column spec pairs a field with a header title, separated by a colon: "id" is shown as Código
     * and "descricao" as Descrição, giving exactly two columns, which the width settings in the
     * constructor rely on.
     */
    private final ObjectTableModel<ProdutoCategoria> tableModel = new ObjectTableModel(resolver, "id:Código,descricao:Descrição");
    
    private JDialog janela;
    
    /**
     * Lazily created shared instance returned by getInstancia; fechar sets it back to null so that
     * a disposed dialog is never handed out again.
     */
    private static FormCadastroProdutoCategoria formulario;    
    
    public FormCadastroProdutoCategoria() {
        initComponents();
        // A fully transparent background on a window is only accepted because initComponents made
        // the dialog undecorated; it lets the rounded and shadowed panels show their own shape.
        setBackground(new Color(0, 0, 0, 0));
        
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child component has focus.
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        final Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing through the window system also goes through fechar, so the static instance is
        // cleared and not just the window disposed.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });        
        
        // Replaces the empty placeholder DefaultTableModel set in initComponents; this must happen
        // before the column setup below, because the placeholder model has no columns to size.
        tbRegistros.setModel(tableModel);
        // Widths are 70 for the code column and 500 for the description; AUTO_RESIZE_OFF keeps
        // these fixed widths instead of stretching the columns to fill the viewport.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(500);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        StripedCellRenderer renderer = new StripedCellRenderer(16);
        // The renderer is registered both as the table default and on each column, so every cell
        // gets the striped rendering even when a column-level renderer would otherwise take
        // precedence.
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader component for every header cell at font size 14, left-aligning
        // only the column whose index PegaColunaTabela.pegar returns for the title Código.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                TableHeader h = new TableHeader(value + "", 14);

                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // Filling the combo box must come before limparCampos, since limparCampos calls
        // setSelectedIndex(0), which throws IllegalArgumentException on an empty combo box.
        populaEstados();
        limparCampos();        
    }

    /**
     * Rebuilds the combo box from all EstadoCategoria constants in declaration order; removing
     * existing items first keeps a second call from adding duplicates.
     */
    private void populaEstados() {
        List<EstadoCategoria> estados = Arrays.asList(EstadoCategoria.values());
        txtEstado.removeAllItems();
        estados.forEach(estado -> {
            txtEstado.addItem(estado);
        });
    }

    /**
     * Returns the same dialog for every call until fechar clears it; after a close, the next call
     * builds a brand-new dialog with fresh components and state.
     */
    public static FormCadastroProdutoCategoria getInstancia() {
        
        if(formulario == null){
            formulario = new FormCadastroProdutoCategoria();
        }
        return formulario;
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        lbEnderecoImagem = new JLabel();
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar1 = new JButton();
        centro = new JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelFiltro = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new JLabel();
        txtFiltroDescricao = new ETextField();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        panelRodapeTabela = new JPanel();
        btExcluir = new BotaoLink();
        panelBotoesOperacores = new JPanel();
        btNovo = new BotaoLink();
        panelDados = new PanelRound();
        panelCodigo187 = new EPanelShadow();
        jLabel103 = new JLabel();
        txtCodigo = new JTextField();
        btVoltarPesquisa = new BotaoLink();
        panelCodigo188 = new EPanelShadow();
        jLabel104 = new JLabel();
        txtDescricao = new JTextField();
        btNovo1 = new SJButtonFlat();
        btSalvar = new SJButtonFlat();
        btCancelar = new SJButtonFlat();
        panelImagem = new EPanelShadow();
        jLabel105 = new JLabel();
        lbImagem = new JLabel();
        btBuscarImg = new BotaoLink();
        panelCodigo189 = new EPanelShadow();
        jLabel106 = new JLabel();
        txtSequenciaExibirNoPdv = new JTextField();
        panelCodigo190 = new EPanelShadow();
        jLabel108 = new JLabel();
        txtEstado = new JComboBox<>();
        txtExibirAdicionais = new JCheckBox();
        txtExibirNoPDV = new JCheckBox();
        txtImprimirPedidoAgrupado = new JCheckBox();
        txtImprimirNaCozinha = new JCheckBox();
        txtImprimirNoBar = new JCheckBox();
        txtImprimirNoDelivery = new JCheckBox();
        txtImprimirNoPdv = new JCheckBox();
        txtExibirPdvLanchonete = new JCheckBox();
        rodape = new PanelRound();
        btFechar = new BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        // Minimum, maximum and preferred size are all 685 by 502, so pack() yields that exact size
        // and the absolute coordinates used in panelDados stay inside the visible area.
        setMaximumSize(new Dimension(685, 502));
        setMinimumSize(new Dimension(685, 502));
        setUndecorated(true);
        setPreferredSize(new Dimension(685, 502));
        // The list is first loaded when the window opens rather than in the constructor, so the
        // search runs each time a new instance is shown.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("CADASTRO DE CATEGORIAS");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png") ));
        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new Dimension(50, 50));
        btFechar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });
        titulo.add(btFechar1, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // CardLayout shows the first card added, so the table card "cardTabela" is what the user
        // sees when the dialog opens.
        centro.setLayout(new java.awt.CardLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        panelFiltro.setBackground(new Color(237, 235, 235));
        panelFiltro.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelFiltro.setForeground(new Color(237, 235, 235));
        panelFiltro.setOpaque(true);
        panelFiltro.setPreferredSize(new Dimension(70, 70));

        panelCodigo208.setBackground(new Color(255, 255, 204));
        panelCodigo208.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new Dimension(550, 65));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new Color(102, 102, 102));
        jLabel125.setText("Nome da categoria");
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtFiltroDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroDescricao.setOpaque(false);
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelFiltro.add(panelCodigo208);

        panelTabela.add(panelFiltro, java.awt.BorderLayout.PAGE_START);

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no rows and no columns; the constructor swaps in the
        // ObjectTableModel right after this method returns.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        // Double-click and Enter on the table both open the selected row in the data card; see
        // tbRegistrosMouseClicked and tbRegistrosKeyPressed for the selection check.
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelRodapeTabela.setLayout(new java.awt.BorderLayout());

        btExcluir.setBackground(new Color(204, 204, 204));
        btExcluir.setForeground(new Color(102, 102, 102));
        btExcluir.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/delete.png"))); 
        btExcluir.setText("Remover");
        btExcluir.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btExcluir.setPreferredSize(new Dimension(120, 20));
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelRodapeTabela.add(btExcluir, java.awt.BorderLayout.EAST);

        panelBotoesOperacores.setLayout(new FlowLayout(FlowLayout.LEFT));

        btNovo.setBackground(new Color(204, 204, 204));
        btNovo.setForeground(new Color(102, 102, 102));
        btNovo.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); 
        btNovo.setText("Novo");
        btNovo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo.setPreferredSize(new Dimension(120, 30));
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovo);

        panelRodapeTabela.add(panelBotoesOperacores, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, java.awt.BorderLayout.SOUTH);

        // The string passed to add() is the card name that showCard later uses to bring this panel
        // to the front.
        centro.add(panelTabela, "cardTabela");

        panelDados.setBackground(new Color(255, 255, 255));
        panelDados.setPreferredSize(new Dimension(470, 75));
        panelDados.setRoundBottomLeft(20);
        panelDados.setRoundBottomRight(20);
        // AbsoluteLayout places every child at the fixed x, y, width and height given in its
        // AbsoluteConstraints; a width or height of -1 means the component's preferred size is
        // used.
        panelDados.setLayout(new AbsoluteLayout());

        panelCodigo187.setBackground(new Color(255, 255, 204));
        panelCodigo187.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        panelCodigo187.add(txtCodigo, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo187, new AbsoluteConstraints(0, 0, 170, 70));

        btVoltarPesquisa.setBackground(new Color(204, 204, 204));
        btVoltarPesquisa.setForeground(new Color(43, 131, 201));
        btVoltarPesquisa.setText("Voltar para lista");
        btVoltarPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVoltarPesquisa.setPreferredSize(new Dimension(120, 30));
        btVoltarPesquisa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVoltarPesquisaActionPerformed(evt);
            }
        });
        panelDados.add(btVoltarPesquisa, new AbsoluteConstraints(10, 360, 130, 20));

        panelCodigo188.setBackground(new Color(255, 255, 204));
        panelCodigo188.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo188.setForeground(new Color(255, 255, 204));
        panelCodigo188.setLayout(new java.awt.BorderLayout());

        jLabel104.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel104.setForeground(new Color(102, 102, 102));
        jLabel104.setText("Nome");
        panelCodigo188.add(jLabel104, java.awt.BorderLayout.NORTH);

        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDescricao.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelCodigo188.add(txtDescricao, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo188, new AbsoluteConstraints(170, 0, 320, 70));

        btNovo1.setBackground(new Color(0, 148, 50));
        btNovo1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovo1.setForeground(new Color(255, 255, 255));
        btNovo1.setText("NOVO");
        btNovo1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo1.setPreferredSize(new Dimension(200, 35));
        btNovo1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovo1ActionPerformed(evt);
            }
        });
        // This NOVO button only clears the form and stays on the data card, unlike the Novo link
        // on the table card, which also switches cards.
        panelDados.add(btNovo1, new AbsoluteConstraints(10, 300, 140, -1));

        btSalvar.setBackground(new Color(43, 131, 201));
        btSalvar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setForeground(new Color(255, 255, 255));
        btSalvar.setText("SALVAR");
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar.setPreferredSize(new Dimension(200, 35));
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelDados.add(btSalvar, new AbsoluteConstraints(160, 300, 130, -1));

        btCancelar.setBackground(new Color(255, 71, 87));
        btCancelar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar.setForeground(new Color(255, 255, 255));
        btCancelar.setText("CANCELAR");
        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar.setPreferredSize(new Dimension(200, 35));
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelDados.add(btCancelar, new AbsoluteConstraints(290, 300, 140, -1));

        panelImagem.setBackground(new Color(255, 255, 204));
        panelImagem.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelImagem.setForeground(new Color(255, 255, 204));
        panelImagem.setLayout(new java.awt.BorderLayout());

        jLabel105.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel105.setForeground(new Color(102, 102, 102));
        jLabel105.setText("Foto");
        panelImagem.add(jLabel105, java.awt.BorderLayout.NORTH);

        lbImagem.setHorizontalAlignment(SwingConstants.CENTER);
        panelImagem.add(lbImagem, java.awt.BorderLayout.CENTER);

        btBuscarImg.setBackground(new Color(204, 204, 204));
        btBuscarImg.setForeground(new Color(43, 131, 201));
        btBuscarImg.setText("Pesquisar");
        btBuscarImg.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btBuscarImg.setPreferredSize(new Dimension(120, 30));
        btBuscarImg.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarImgActionPerformed(evt);
            }
        });
        panelImagem.add(btBuscarImg, java.awt.BorderLayout.PAGE_END);

        panelDados.add(panelImagem, new AbsoluteConstraints(490, 0, 150, 210));

        panelCodigo189.setBackground(new Color(255, 255, 204));
        panelCodigo189.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo189.setForeground(new Color(255, 255, 204));
        panelCodigo189.setLayout(new java.awt.BorderLayout());

        jLabel106.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel106.setForeground(new Color(102, 102, 102));
        jLabel106.setText("Seq. pdv gourmet");
        panelCodigo189.add(jLabel106, java.awt.BorderLayout.NORTH);

        txtSequenciaExibirNoPdv.setBackground(new Color(255, 255, 204));
        txtSequenciaExibirNoPdv.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtSequenciaExibirNoPdv.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(102, 102, 102)));
        panelCodigo189.add(txtSequenciaExibirNoPdv, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo189, new AbsoluteConstraints(0, 70, 170, 70));

        panelCodigo190.setBackground(new Color(255, 255, 204));
        panelCodigo190.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo190.setForeground(new Color(255, 255, 204));
        panelCodigo190.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new Color(102, 102, 102));
        jLabel108.setText("Estado");
        panelCodigo190.add(jLabel108, java.awt.BorderLayout.PAGE_START);

        txtEstado.setUI(new SJComboboxUI());
        txtEstado.setBackground(new Color(255, 255, 204));
        txtEstado.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
        txtEstado.setOpaque(false);
        panelCodigo190.add(txtEstado, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo190, new AbsoluteConstraints(170, 70, 140, 70));

        txtExibirAdicionais.setText("Exibir adicionais");
        txtExibirAdicionais.setOpaque(false);
        panelDados.add(txtExibirAdicionais, new AbsoluteConstraints(10, 160, 120, 15));

        txtExibirNoPDV.setText("Exibir no PDV");
        txtExibirNoPDV.setOpaque(false);
        panelDados.add(txtExibirNoPDV, new AbsoluteConstraints(10, 140, 110, 15));

        txtImprimirPedidoAgrupado.setText("Imprimir pedido agrupado");
        txtImprimirPedidoAgrupado.setOpaque(false);
        panelDados.add(txtImprimirPedidoAgrupado, new AbsoluteConstraints(10, 180, 180, 15));

        txtImprimirNaCozinha.setText("Imprimir na cozinha");
        txtImprimirNaCozinha.setOpaque(false);
        panelDados.add(txtImprimirNaCozinha, new AbsoluteConstraints(10, 200, 160, 15));

        txtImprimirNoBar.setText("Imprimir no bar");
        txtImprimirNoBar.setOpaque(false);
        panelDados.add(txtImprimirNoBar, new AbsoluteConstraints(10, 220, 160, 15));

        txtImprimirNoDelivery.setText("Imprimir delivery");
        txtImprimirNoDelivery.setOpaque(false);
        panelDados.add(txtImprimirNoDelivery, new AbsoluteConstraints(310, 140, 190, 15));

        txtImprimirNoPdv.setText("Imprimir no pdv");
        txtImprimirNoPdv.setOpaque(false);
        panelDados.add(txtImprimirNoPdv, new AbsoluteConstraints(10, 240, 150, 15));

        txtExibirPdvLanchonete.setText("Exibir no PDV lanchonete");
        txtExibirPdvLanchonete.setOpaque(false);
        panelDados.add(txtExibirPdvLanchonete, new AbsoluteConstraints(130, 140, 180, 15));

        // Second card of the centre panel; showCard("cardDados") brings it to the front.
        centro.add(panelDados, "cardDados");

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(470, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 5));

        btFechar.setBackground(new Color(204, 204, 204));
        btFechar.setForeground(new Color(131, 149, 167));
        btFechar.setText("Fechar janela");
        btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFechar.setPreferredSize(new Dimension(120, 30));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Enter in the filter field starts a new background search with the current text.
     */
    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarProdutoCategorias();
        }
    }

    /**
     * Opens the record only on a left-button double click when isRegistroSelecionado returns
     * false, that is, when the table selection is not empty.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && evt.getButton() == MouseEvent.BUTTON1 && !isRegistroSelecionado()) {
            pegaProdutoCategoriaSelecionado();
            showCard("cardDados");
        }
    }

    /**
     * Enter on the table follows the same rule as the double click: it proceeds only when some row
     * is selected.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && !isRegistroSelecionado()) {
            pegaProdutoCategoriaSelecionado();
            showCard("cardDados");
        }
    }

    private void btExcluirActionPerformed(ActionEvent evt) {
        remover();
    }

    /**
     * Switches to the data card and then clears the form, which also sets registroSelecionado to
     * null so the next save creates a new record.
     */
    private void btNovoActionPerformed(ActionEvent evt) {
        showCard("cardDados");
        limparCampos();
    }

    /**
     * Goes back to the list without clearing, so the form fields and registroSelecionado keep what
     * was loaded or typed.
     */
    private void btVoltarPesquisaActionPerformed(ActionEvent evt) {
        showCard("cardTabela");
    }

    /**
     * Enter in the name field saves straight away, calling the same path as the SALVAR button.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    private void btNovo1ActionPerformed(ActionEvent evt) {
        limparCampos();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        salvar();
    }

    /**
     * Discards the form contents and the selected record, then shows the list card.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {
        limparCampos();
        showCard("cardTabela");
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btBuscarImgActionPerformed(ActionEvent evt) {
        buscarEnderecoImagem();
    }

    private void formWindowOpened(WindowEvent evt) {
        pesquisarProdutoCategorias();
    }

    private void btFechar1ActionPerformed(ActionEvent evt) {
        fechar();
    } 

    /**
     * Search runs off the event thread: FormRotina shows a progress message, the repository is
     * queried with the filter trimmed and uppercased (for example "  bebida " becomes "BEBIDA"),
     * and the table update is posted back to the event thread with invokeLater.
     */
    private void pesquisarProdutoCategorias() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                FormRotina formRotina = new FormRotina();
                try {
                    formRotina.setarFrase("Pesquisando categorias de produtos");
                    List<ProdutoCategoria> lista = repository.findAllByDescricaoLike(txtFiltroDescricao.getText().trim().toUpperCase());
                    // Table model changes, focus and selection touch Swing components, so they are
                    // queued on the event dispatch thread instead of running in the worker thread.
                    SwingUtilities.invokeLater(() -> {
                        tableModel.setData(lista);
                        txtFiltroDescricao.grabFocus();
                        // After each load, row 0 is passed to GuiUtils.selectAndScroll, which
                        // makes the table non-empty-selected so Enter and double click can open a
                        // record right away.
                        GuiUtils.selectAndScroll(tbRegistros, 0);
                    });
                } catch (Exception e) {
                    log.error("Erro ao listar categorias de produtos", e);
                    return null;
                } finally {
                    // Runs on both success and failure, so the progress window opened by
                    // FormRotina is always closed.
                    formRotina.fechar();
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Copies one record into every form field and keeps the object as registroSelecionado, so a
     * later save updates this same instance, then shows the data card.
     */
    private void setProdutoCategoria(ProdutoCategoria produtoCategoria) {
        this.registroSelecionado = produtoCategoria;
        txtCodigo.setText(String.valueOf(produtoCategoria.getId()));
        txtDescricao.setText(produtoCategoria.getDescricao());
        txtSequenciaExibirNoPdv.setText(String.valueOf(produtoCategoria.getSequencia()));
        txtImprimirPedidoAgrupado.setSelected(produtoCategoria.getImprimirPedidoAgruado());
        txtImprimirNaCozinha.setSelected(produtoCategoria.getImprimirPedidoAgruadoNaCozinha());
        txtImprimirNoBar.setSelected(produtoCategoria.getImprimirPedidoAgruadoNoBar());
        txtImprimirNoPdv.setSelected(produtoCategoria.getImprimirPedidoAgruadoNoCaixa());
        txtImprimirNoDelivery.setSelected(produtoCategoria.getImprimirPedidoAgruadoNoDelivery());
        txtExibirPdvLanchonete.setSelected(produtoCategoria.getExibirPdvBuscaLanchonente());
        txtEstado.setSelectedItem(produtoCategoria.getEstado());
        // A null photo shows the "Sem imagem" text; a non-null one goes to setarImagem, which also
        // handles a zero-length array the same way.
        if (produtoCategoria.getFoto() != null) {
            setarImagem(produtoCategoria.getFoto());
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
        txtExibirAdicionais.setSelected(produtoCategoria.getExibirAdicionais());
        txtExibirNoPDV.setSelected(produtoCategoria.getExibirNoPdv());
        showCard("cardDados");
    }

    /**
     * Writes the form back into registroSelecionado, creating a new ProdutoCategoria when none is
     * loaded, and returns that same object.
     */
    private ProdutoCategoria getProdutoCategoria() {
        if (registroSelecionado == null) {
            registroSelecionado = new ProdutoCategoria();
        }
        try {
            // The code field is filled only from a loaded record, so an empty field leaves the id
            // untouched, which is the state a new record is saved in.
            if(!txtCodigo.getText().isEmpty()){
                registroSelecionado.setId(Long.parseLong(txtCodigo.getText()));
            }
            // The name is stored in upper case, matching the uppercased filter that
            // pesquisarProdutoCategorias sends to the repository.
            registroSelecionado.setDescricao(txtDescricao.getText().toUpperCase());
            registroSelecionado.setEstado((EstadoCategoria) txtEstado.getSelectedItem());
            registroSelecionado.setExibirNoPdv(txtExibirNoPDV.isSelected());
            registroSelecionado.setExibirAdicionais(txtExibirAdicionais.isSelected());
            registroSelecionado.setSequencia(CampoUtil.converteInt(txtSequenciaExibirNoPdv));
            registroSelecionado.setImprimirPedidoAgruado(txtImprimirPedidoAgrupado.isSelected());
            registroSelecionado.setImprimirPedidoAgruadoNaCozinha(txtImprimirNaCozinha.isSelected());
            registroSelecionado.setImprimirPedidoAgruadoNoBar(txtImprimirNoBar.isSelected());
            registroSelecionado.setImprimirPedidoAgruadoNoCaixa(txtImprimirNoPdv.isSelected());
            registroSelecionado.setImprimirPedidoAgruadoNoDelivery(txtImprimirNoDelivery.isSelected());
            registroSelecionado.setExibirPdvBuscaLanchonente(txtExibirPdvLanchonete.isSelected());
            // Every save sets validadeTaxa to today's date, whatever its earlier value was.
            registroSelecionado.setValidadeTaxa(LocalDate.now());
            // limparCampos sets this label's text to null, so the photo is replaced only after
            // buscarEnderecoImagem has stored a chosen path; otherwise the record keeps its
            // current photo.
            if (lbEnderecoImagem.getText() != null) {
                try {
                    ImageResizerService redimecionador = new ImageResizerService();
                    // The file at the chosen path is read through ImageResizerService with width
                    // and height arguments of 56.0, and the resulting bytes become the stored
                    // photo.
                    registroSelecionado.setFoto(redimecionador.read(lbEnderecoImagem.getText(), 56.0, 56.0));
                } catch (IOException ex) {
                    NotifyManager.aviso(this, "Erro ao carregar imagem");
                }
            }
        } catch (NumberFormatException e) {
            NotifyManager.aviso(this, "Informe um valor para taxa que seja válido!");
        }
        return registroSelecionado;
    }

    /**
     * Resets every field to its empty state and sets registroSelecionado to null; the sequence
     * field becomes "0" and the state combo its first item, so a new record starts from these
     * defaults.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtImprimirPedidoAgrupado.setSelected(false);
        txtExibirPdvLanchonete.setSelected(false);
        txtSequenciaExibirNoPdv.setText("0");
        this.registroSelecionado = null;
        lbEnderecoImagem.setText(null);
        lbImagem.setIcon(null);
        lbImagem.setText(null);
        txtImprimirNaCozinha.setSelected(false);
        txtImprimirNoBar.setSelected(false);
        txtImprimirNoPdv.setSelected(false);
        txtImprimirNoDelivery.setSelected(false);
        txtExibirAdicionais.setSelected(false);
        txtExibirNoPDV.setSelected(false);
        txtEstado.setSelectedIndex(0);
        // The search filter is also emptied, so the reload that follows a save runs with an empty
        // filter string.
        txtFiltroDescricao.setText("");
    }

    /**
     * Order matters: the form is read before limparCampos wipes it, and the list is reloaded last
     * so the saved record appears in the table.
     */
    private void salvar() {
        ProdutoCategoria produtoCategoria = getProdutoCategoria();
        repository.salvarProdutoCategoria(produtoCategoria);
        NotifyManager.sucesso(this, "Produto Categoria registrado com sucesso!");
        limparCampos();
        pesquisarProdutoCategorias();
    }

    /**
     * No row sorter is installed in this class, so the view row from getSelectedRow is used
     * directly as the model index.
     */
    private void pegaProdutoCategoriaSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        ProdutoCategoria produtoCategoria = tableModel.getValue(vwSelected);
        setProdutoCategoria(produtoCategoria);
    }

    /**
     * Clearing the static reference before dispose makes the next getInstancia call build a new
     * dialog instead of returning this disposed one.
     */
    private void fechar() {
        formulario = null;
        janela = null;
        dispose();
    }

    /**
     * Asks CapturarDiretorio for a file path; a path is stored in lbEnderecoImagem and its bytes
     * are shown as a preview, while no path clears the label so getProdutoCategoria leaves the
     * photo unchanged.
     */
    private void buscarEnderecoImagem() {
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop(this));
        if (enderecoImg.isPresent()) {
            lbEnderecoImagem.setText(enderecoImg.get());
            try {
                setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagem.getText())));
            } catch (IOException ex) {
                // A read failure is logged through java.util.logging, and the path stays in
                // lbEnderecoImagem, so a later save still tries to read that file.
                java.util.logging.Logger.getLogger(FormCadastroProdutoCategoria.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            lbEnderecoImagem.setText(null);
        }
    }

    /**
     * Shows the bytes as an icon; a zero-length array shows "Sem imagem" instead.
     */
    private void setarImagem(byte[] foto) {
        if (foto.length > 0) {
            ImageIcon image = ConverteByteToImageIcon.convert(foto);
            lbImagem.setText(null);
            // Scales to a fixed 70 by 70, ignoring aspect ratio, only when the image is both
            // taller and wider than the label's current size; for example a 300 by 200 image on a
            // 130 by 150 label is scaled, while a 300 by 100 one is shown at full size because 100
            // is not greater than 150.
            if (image.getIconHeight() > lbImagem.getHeight() && image.getIconWidth() > lbImagem.getWidth()) {
                lbImagem.setIcon(new ImageIcon(image.getImage().getScaledInstance(70, 70, Image.SCALE_DEFAULT)));
            } else {
                lbImagem.setIcon(image);
            }
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem imagem");
        }
    }

    /**
     * Deletes the selected row's record at once, with no confirmation, then reloads the list with
     * the current filter; getSelectedRow returns -1 when nothing is selected, which returns early.
     */
    private void remover() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        ProdutoCategoria objeto = tableModel.getValue(vwSelected);
        if (objeto != null) {            
            repository.excluirProdutoCategoria(objeto);
            pesquisarProdutoCategorias();
        }
    }
    
    /**
     * The card names accepted are the ones registered in initComponents: "cardTabela" and
     * "cardDados".
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout)(centro.getLayout());
        cl.show(centro, card);
    }

    /**
     * Returns true when the table selection is empty, so callers that need a selected row test for
     * false.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    private BotaoLink btBuscarImg;
    private SJButtonFlat btCancelar;
    private BotaoLink btExcluir;
    private BotaoLink btFechar;
    private JButton btFechar1;
    private BotaoLink btNovo;
    private SJButtonFlat btNovo1;
    private SJButtonFlat btSalvar;
    private BotaoLink btVoltarPesquisa;
    private JPanel centro;
    private JLabel jLabel103;
    private JLabel jLabel104;
    private JLabel jLabel105;
    private JLabel jLabel106;
    private JLabel jLabel108;
    private JLabel jLabel125;
    private JLabel jLabel7;
    /**
     * Created in initComponents but never added to a panel; it only holds the image path chosen in
     * buscarEnderecoImagem, or null when none has been chosen.
     */
    private JLabel lbEnderecoImagem;
    private JLabel lbImagem;
    private JPanel panelBotoesOperacores;
    private EPanelShadow panelCodigo187;
    private EPanelShadow panelCodigo188;
    private EPanelShadow panelCodigo189;
    private EPanelShadow panelCodigo190;
    private EPanelShadow panelCodigo208;
    private PanelRound panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelFiltro;
    private EPanelShadow panelImagem;
    private JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo;
    private JTextField txtCodigo;
    private JTextField txtDescricao;
    /**
     * Holds EstadoCategoria constants added by populaEstados; getProdutoCategoria casts the
     * selected item back to EstadoCategoria.
     */
    private JComboBox<EstadoCategoria> txtEstado;
    private JCheckBox txtExibirAdicionais;
    private JCheckBox txtExibirNoPDV;
    private JCheckBox txtExibirPdvLanchonete;
    private ETextField txtFiltroDescricao;
    private JCheckBox txtImprimirNaCozinha;
    private JCheckBox txtImprimirNoBar;
    private JCheckBox txtImprimirNoDelivery;
    private JCheckBox txtImprimirNoPdv;
    private JCheckBox txtImprimirPedidoAgrupado;
    /**
     * Text field read through CampoUtil.converteInt when saving and reset to "0" by limparCampos.
     */
    private JTextField txtSequenciaExibirNoPdv;   
    
}
