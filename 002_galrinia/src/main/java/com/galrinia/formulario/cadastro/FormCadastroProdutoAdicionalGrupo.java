/*
 * Shows a Swing dialog for keeping sales add-on product groups: a list card with a name filter,
 * and a detail card with code and name fields, swapped through the CardLayout on centro. Searches
 * go through pesquisar, which loads repository results into the ObjectTableModel on a SwingWorker
 * while the FormRotina window is shown. Saving and deleting call the repository and then run
 * pesquisar again, so the table reflects the change. Picking a row by double-click or Enter copies
 * it into the detail fields before the detail card appears. One instance is shared through
 * getInstancia and a static field, which fechar clears so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.VendaProdutoAdicionalGrupo;
import com.galrinia.repositorio.VendaProdutoAdicionalGrupoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class FormCadastroProdutoAdicionalGrupo extends javax.swing.JDialog {
    
    /**
     * The search currently running, kept so that a new pesquisar call can cancel an unfinished one
     * before starting its own; it is null until the first search.
     */
    private SwingWorker swingTrabalho;
    /**
     * Repository used for every search, save and delete; it is created in the constructor after
     * initComponents.
     */
    private VendaProdutoAdicionalGrupoRepository repository;
    /**
     * Resolver that reads VendaProdutoAdicionalGrupo properties by name, so the table model below
     * can fetch each row's id and nome.
     */
    private AnnotationResolver resolver = new AnnotationResolver(VendaProdutoAdicionalGrupo.class);
    /**
     * Two-column model built from the spec "id:Código,nome:Nome": property id shows under header
     * Código at index 0 and nome under Nome at index 1. The width settings and the header
     * alignment in the constructor depend on this order and on these header texts.
     */
    private final ObjectTableModel<VendaProdutoAdicionalGrupo> tableModel = new ObjectTableModel<VendaProdutoAdicionalGrupo>(resolver, "id:Código,nome:Nome");
    /**
     * Set to null in fechar and assigned nowhere else in this class.
     */
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; fechar resets it to null so a closed dialog is
     * never returned again.
     */
    private static FormCadastroProdutoAdicionalGrupo formVendaProdutoAdicionalGrupo;
    
    /**
     * Builds the components, applies the table look and key bindings, clears the filter and
     * fields, and then starts the first search. With the filter empty, that first search passes an
     * empty string to the repository.
     */
    public FormCadastroProdutoAdicionalGrupo() {
        
        initComponents();
        
        // A fully transparent background (alpha 0) on this undecorated window lets the rounded
        // corners of the inner panels show without a rectangular frame behind them.
        setBackground(new Color(0, 0, 0, 0));
      
        repository = new VendaProdutoAdicionalGrupoRepository();
        
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child has focus. A key listener on one field would miss presses made while the
        // table or a button has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Closing from the window system also goes through fechar, so the shared static instance
        // is cleared here as well as on the close buttons.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
        
        // Replaces the empty DefaultTableModel that initComponents set. It must run before the
        // column widths below, because those columns only exist once this model supplies its two.
        tbRegistros.setModel(tableModel);
        
        // With auto-resize turned off below, these widths stay fixed: 70 + 550 = 620 pixels of
        // columns.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(550);

        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        // The same renderer is set as the default for Object and on each column, so every cell
        // uses it even where a column has its own class or renderer.
        StripedCellRenderer renderer = new StripedCellRenderer(16);

        tbRegistros.setDefaultRenderer(Object.class, renderer);

        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        
        tbRegistros.getTableHeader().setReorderingAllowed(false); // não permite troca de coluna
        
        // Each header cell is drawn as a new TableHeader with font size 14. Only the column whose
        // header reads "Código" is forced to left alignment; the other columns keep TableHeader's
        // own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int row, int col) {

                TableHeader h = new TableHeader(o + "", 14); // tamanho da fonte = 14

                // The column is looked up by header text on every paint instead of by a fixed
                // index. Renaming "Código" in the model spec would silently stop the left
                // alignment.
                if (col == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(JLabel.LEFT);
                }

                return h;
            }
        });
        
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        
        // The filter is cleared before pesquisar so the first search sends empty text;
        // limparCampos also moves focus to txtNome.
        limparFiltros();
        limparCampos();
        
        pesquisar();
        
    }
    
    /**
     * Lazily creates the shared dialog on first call and returns the same object until fechar
     * resets the field. Calls are expected on the Swing event thread, since the check and the
     * assignment are not synchronized. The instance is also passed as the parent of every
     * notification this class shows.
     */
    public static FormCadastroProdutoAdicionalGrupo getInstancia(){
        if(formVendaProdutoAdicionalGrupo == null){
            formVendaProdutoAdicionalGrupo = new FormCadastroProdutoAdicionalGrupo();
        }
        return formVendaProdutoAdicionalGrupo;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar1 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelFiltro = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtFiltroDescricao = new com.galrinia.formulario.componente.textfield.ETextField();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelRodapeTabela = new javax.swing.JPanel();
        btExcluir = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelBotoesOperacores = new javax.swing.JPanel();
        btNovoClienteTabela = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelDados = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        panelCodigo187 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        panelCodigo186 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtNomeProduto = new javax.swing.JLabel();
        btVoltarPesquisa = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelCodigo188 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel104 = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        btNovo = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSalvar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCancelar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btFechar = new com.galrinia.formulario.componente.botao.BotaoLink();

        // The window is fixed at 685 x 426, with minimum, maximum and preferred sizes all equal,
        // and has no title bar. Closing is done by the two close buttons and Escape.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        setMaximumSize(new java.awt.Dimension(685, 426));
        setMinimumSize(new java.awt.Dimension(685, 426));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(685, 426));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("CADASTRO DE GRUPO DE PRODUTOS ADICIONAIS DE VENDA");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });
        titulo.add(btFechar1, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // centro holds two cards, "cardTabela" for the list and "cardDados" for the detail fields;
        // showCard switches between them by these names.
        centro.setLayout(new java.awt.CardLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        panelFiltro.setBackground(new java.awt.Color(237, 235, 235));
        panelFiltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelFiltro.setForeground(new java.awt.Color(237, 235, 235));
        panelFiltro.setOpaque(true);
        panelFiltro.setPreferredSize(new java.awt.Dimension(70, 70));

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(550, 65));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        jLabel125.setText("Nome do grupo");
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtFiltroDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroDescricao.setOpaque(false);
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroDescricao, java.awt.BorderLayout.CENTER);

        panelFiltro.add(panelCodigo208);

        panelTabela.add(panelFiltro, java.awt.BorderLayout.PAGE_START);

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Placeholder model with no rows or columns; the constructor replaces it with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelRodapeTabela.setLayout(new java.awt.BorderLayout());

        btExcluir.setBackground(new java.awt.Color(204, 204, 204));
        btExcluir.setForeground(new java.awt.Color(102, 102, 102));
        btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/delete.png"))); // NOI18N
        btExcluir.setText("Remover");
        btExcluir.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btExcluir.setPreferredSize(new java.awt.Dimension(120, 20));
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelRodapeTabela.add(btExcluir, java.awt.BorderLayout.EAST);

        panelBotoesOperacores.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btNovoClienteTabela.setBackground(new java.awt.Color(204, 204, 204));
        btNovoClienteTabela.setForeground(new java.awt.Color(102, 102, 102));
        btNovoClienteTabela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
        btNovoClienteTabela.setText("Novo");
        btNovoClienteTabela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovoClienteTabela.setPreferredSize(new java.awt.Dimension(120, 30));
        btNovoClienteTabela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoClienteTabelaActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovoClienteTabela);

        panelRodapeTabela.add(panelBotoesOperacores, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, java.awt.BorderLayout.SOUTH);

        centro.add(panelTabela, "cardTabela");

        panelDados.setBackground(new java.awt.Color(255, 255, 255));
        panelDados.setPreferredSize(new java.awt.Dimension(470, 75));
        panelDados.setRoundBottomLeft(20);
        panelDados.setRoundBottomRight(20);
        // AbsoluteLayout places each detail-card child at the x, y, width and height given in its
        // constraints. For example, the code box sits at (0, 50), 210 wide, and the name box
        // starts right after it at x = 210, 440 wide, so together they fill the 650-pixel banner
        // above them.
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCodigo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
        panelCodigo187.add(txtCodigo, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, 210, 80));

        panelCodigo186.setBackground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setLayout(new java.awt.BorderLayout());

        txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNomeProduto.setForeground(new java.awt.Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Fixed banner text; no code in this class changes it.
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 650, 50));

        btVoltarPesquisa.setText("Voltar para lista");
        btVoltarPesquisa.setBackground(new java.awt.Color(204, 204, 204));
        btVoltarPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btVoltarPesquisa.setForeground(new java.awt.Color(43, 131, 201));
        btVoltarPesquisa.setPreferredSize(new java.awt.Dimension(120, 30));
        btVoltarPesquisa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVoltarPesquisaActionPerformed(evt);
            }
        });
        panelDados.add(btVoltarPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 280, 130, 20));

        panelCodigo188.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo188.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setLayout(new java.awt.BorderLayout());

        jLabel104.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel104.setForeground(new java.awt.Color(102, 102, 102));
        jLabel104.setText("Nome");
        panelCodigo188.add(jLabel104, java.awt.BorderLayout.NORTH);

        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNome.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(102, 102, 102)));
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelCodigo188.add(txtNome, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo188, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 50, 440, 80));

        btNovo.setBackground(new java.awt.Color(0, 148, 50));
        btNovo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovo.setForeground(new java.awt.Color(255, 255, 255));
        btNovo.setText("NOVO");
        btNovo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo.setPreferredSize(new java.awt.Dimension(200, 35));
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        // A width of -1 in these constraints lets the button keep its own preferred width, 200,
        // instead of a fixed one, while x is fixed.
        panelDados.add(btNovo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 140, -1));

        btSalvar.setBackground(new java.awt.Color(43, 131, 201));
        btSalvar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar.setText("SALVAR");
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar.setPreferredSize(new java.awt.Dimension(200, 35));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelDados.add(btSalvar, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 140, 130, -1));

        btCancelar.setBackground(new java.awt.Color(255, 71, 87));
        btCancelar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar.setText("CANCELAR");
        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar.setPreferredSize(new java.awt.Dimension(200, 35));
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelDados.add(btCancelar, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 140, 140, -1));

        centro.add(panelDados, "cardDados");

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 15, 5));

        btFechar.setBackground(new java.awt.Color(204, 204, 204));
        btFechar.setForeground(new java.awt.Color(131, 149, 167));
        btFechar.setText("Fechar janela");
        btFechar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFechar.setPreferredSize(new java.awt.Dimension(120, 30));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Footer close button; like the title-bar button and Escape, it runs fechar.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Returns to the list without clearing the fields or reloading the table.
     */
    private void btVoltarPesquisaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btVoltarPesquisaActionPerformed
        showCard("cardTabela");
    }//GEN-LAST:event_btVoltarPesquisaActionPerformed

    /**
     * Only a left-button double-click opens the record. isRegistroSelecionado returns true when
     * nothing is selected, so the negated check lets through only clicks that left a row selected.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 2 && evt.getButton() == MouseEvent.BUTTON1) {
            if (!isRegistroSelecionado()) {
                pegaVendaProdutoAdicionalGrupoSelecionado();
                showCard("cardDados");
            }
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * Key code 10 is VK_ENTER. The selection check guards against an Enter press with no selected
     * row, which would leave getSelectedRow at -1.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if (evt.getKeyCode() == 10) {
            if (!isRegistroSelecionado()) {
                pegaVendaProdutoAdicionalGrupoSelecionado();
                showCard("cardDados");
            }
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    /**
     * The search runs only on Enter, not on every keystroke, and uses the field's full current
     * text.
     */
    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == 10) {
            pesquisar();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void btExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
        excluir();
    }//GEN-LAST:event_btExcluirActionPerformed

    /**
     * The card is shown before limparCampos so that its focus request lands on txtNome while that
     * field is on screen.
     */
    private void btNovoClienteTabelaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoClienteTabelaActionPerformed
        showCard("cardDados");
        limparCampos();
    }//GEN-LAST:event_btNovoClienteTabelaActionPerformed

    /**
     * Enter in the name field saves at once, going through the same blank-name check as the SALVAR
     * button.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            salvar();
        }
    }//GEN-LAST:event_txtNomeKeyPressed

    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
    }//GEN-LAST:event_btNovoActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Clears both the detail fields and the filter before returning to the list. It does not
     * search again, so the table still shows the last results even though the filter text is now
     * empty.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
        limparFiltros();
        showCard("cardTabela");
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btFechar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFechar1ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar1ActionPerformed

    /**
     * Cancels an unfinished earlier search with interruption before starting a new one, so only
     * the latest request writes into the table model. The worker disables the filter field, shows
     * FormRotina, queries by the filter text and replaces all table rows with the result. A
     * CancellationException only prints a message. Any other exception closes FormRotina, is
     * recorded through ErroERPUtil and is shown as a warning with the exception message. Whatever
     * happens, the finally block and done both re-enable the filter, and done closes FormRotina.
     */
    private void pesquisar() {
        if (swingTrabalho != null && !swingTrabalho.isDone()) {
            swingTrabalho.cancel(true);
        }

        FormRotina rotina = FormRotina.getInstancia();

        swingTrabalho = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    txtFiltroDescricao.setEnabled(false);
                    rotina.setVisible(true);
                    // setData swaps the whole row list, so rows from an earlier search never
                    // linger. An empty result leaves the table empty.
                    tableModel.setData(repository.findByDescricao(txtFiltroDescricao.getText()));
                    txtFiltroDescricao.grabFocus();
                } catch (CancellationException ex) {
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                } finally {
                    txtFiltroDescricao.setEnabled(true);
                    // Runs after every attempt, including failures, and leaves focus on the code
                    // field with its text selected.
                    txtCodigo.grabFocus();
                    txtCodigo.selectAll();
                }
                return null;
            }

            // done runs on the Swing event thread after doInBackground ends or the worker is
            // cancelled, so FormRotina is closed even when a newer search cancels this one.
            @Override
            protected void done() {
                txtFiltroDescricao.setEnabled(true);
                rotina.fechar();
            }
        };

        swingTrabalho.execute();
    }
    
    /**
     * Copies a record into the detail card: id becomes the code text through String.valueOf, and
     * nome goes into the name field as it is.
     */
    private void setVendaProdutoAdicionalGrupo(VendaProdutoAdicionalGrupo registro){
        txtCodigo.setText(String.valueOf(registro.getId()));
        txtNome.setText(registro.getNome());
    }
    
    /**
     * Builds a new record from the detail fields. A non-empty code is parsed as a long, for
     * example "42" gives id 42, while an empty code leaves id unset. The name is stored in upper
     * case, so "bebidas" becomes "BEBIDAS". If the code does not parse, a warning is shown, focus
     * goes to txtNome, and the record is returned with nothing set from the fields, because the
     * name line comes after the parse.
     */
    private VendaProdutoAdicionalGrupo getVendaProdutoAdicionalGrupo(){
        
        VendaProdutoAdicionalGrupo registro = new VendaProdutoAdicionalGrupo();
        
        try {
            
            if (txtCodigo.getText().length() > 0) {
                registro.setId(Long.parseLong(txtCodigo.getText()));
            }

            registro.setNome(txtNome.getText().toUpperCase());

        } catch (NumberFormatException e) {
            NotifyManager.aviso(getInstancia(),"Informe um valor para o registro que seja válido!");
            txtNome.grabFocus();
            txtNome.selectAll();
        }
        
        return registro;
    }
    
    /**
     * Empties only the filter text; the table rows stay until the next pesquisar.
     */
    private void limparFiltros(){
        txtFiltroDescricao.setText(null);
    }
    
    /**
     * Empties code and name and puts the cursor in txtNome. With no code text, the next
     * getVendaProdutoAdicionalGrupo call leaves id unset.
     */
    private void limparCampos(){
        txtCodigo.setText(null);
        txtNome.setText(null);
        txtNome.grabFocus();
        txtNome.selectAll();
    }
    
    /**
     * Saves only when the trimmed name is not blank, so a name of only spaces gets the warning and
     * focus returns to txtNome. After the repository call it shows a success notice, clears the
     * fields and reloads the list with the current filter. The detail card stays visible, ready
     * for another entry.
     */
    public void salvar(){
        
        if(StringUtils.isNotBlank(txtNome.getText().trim())){
        
            VendaProdutoAdicionalGrupo registro = getVendaProdutoAdicionalGrupo();
            
            repository.salvarVendaProdutoAdicionalGrupo(registro);
            
            NotifyManager.sucesso(getInstancia(), "Produto adicional registrado com sucesso!");
            
            limparCampos();
            
            pesquisar();
            
        }else{
            NotifyManager.aviso(getInstancia(), "Informe o nome do grupo");
            txtNome.grabFocus();
            txtNome.selectAll();
        }
        
    }
    
    /**
     * Reads the selected row's view index and loads that row's record into the detail fields. Both
     * callers check that a row is selected first; with no selection the index would be -1.
     */
    public void pegaVendaProdutoAdicionalGrupoSelecionado(){
        int vwSelected = tbRegistros.getSelectedRow();
        VendaProdutoAdicionalGrupo registro = tableModel.getValue(vwSelected);
        setVendaProdutoAdicionalGrupo(registro);
    }
    
    /**
     * Only clears the detail fields; unlike the CANCELAR button it keeps the filter and does not
     * switch cards.
     */
    public void cancelar(){
        limparCampos();
    }

    /**
     * Resets the static instance before dispose, so getInstancia builds a new dialog after this
     * one closes.
     */
    public void fechar() {
        formVendaProdutoAdicionalGrupo = null;
        janela = null;
        dispose();
    }
    
    /**
     * Works only when a row is selected and the user confirms. It then deletes that row's record,
     * reports success, clears the detail fields and searches again so the removed row disappears.
     * A declined confirmation changes nothing.
     */
    private void excluir() {
        if (!isRegistroSelecionado()) {
            if(MensagemUtil.confirmacao("Remover item ?")){
                VendaProdutoAdicionalGrupo registro = tableModel.getValue(tbRegistros.getSelectedRow());
                repository.excluirVendaProdutoAdicionalGrupo(registro);
                NotifyManager.sucesso(getInstancia(),"Registro removido com sucesso...");
                limparCampos();
                pesquisar();
            }
        }
    }
    
    /**
     * The cast holds because initComponents gives centro a CardLayout. An unknown card name leaves
     * the current card showing.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) (centro.getLayout());
        cl.show(centro, card);
    }
    
    /**
     * Returns true when the table selection is empty, that is, when no row is selected; every
     * caller negates it to act only on a selected row.
     */
    private boolean isRegistroSelecionado(){
        ListSelectionModel selecao = tbRegistros.getSelectionModel();
        return selecao.isSelectionEmpty();
    }


     // Variables declaration - do not modify//GEN-BEGIN:variables
     private javax.swing.JPanel centro;
     /**
      * Removes the selected row after confirmation, through excluir.
      */
     private com.galrinia.formulario.componente.botao.BotaoLink btExcluir;
     private com.galrinia.formulario.componente.botao.BotaoLink btFechar;
     /**
      * Title-bar close icon; it calls fechar like the footer button.
      */
     private javax.swing.JButton btFechar1;
     /**
      * Opens an empty detail card for a new group.
      */
     private com.galrinia.formulario.componente.botao.BotaoLink btNovoClienteTabela;
     private com.galrinia.formulario.componente.botao.BotaoLink btVoltarPesquisa;
     private javax.swing.JLabel jLabel103;
     private javax.swing.JLabel jLabel104;
     private javax.swing.JLabel jLabel125;
     private javax.swing.JLabel jLabel7;
     private javax.swing.JPanel panelBotoesOperacores;
     private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo186;
     private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo187;
     private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo188;
     private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo208;
     private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound panelDados;
     private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelFiltro;
     private javax.swing.JPanel panelRodapeTabela;
     private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
     private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
     private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
     private javax.swing.JScrollPane scrollPane;
     /**
      * Shows the search results from tableModel; double-click or Enter on a row opens it in the
      * detail card.
      */
     private javax.swing.JTable tbRegistros;
     private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
     /**
      * Holds the id of the record being edited; left empty for a new record.
      */
     private javax.swing.JTextField txtCodigo;
     /**
      * Filter text sent to the repository search when Enter is pressed; disabled while a search
      * runs.
      */
     private com.galrinia.formulario.componente.textfield.ETextField txtFiltroDescricao;
     /**
      * Group name; it must not be blank to save, and it is stored in upper case.
      */
     private javax.swing.JTextField txtNome;
     private javax.swing.JLabel txtNomeProduto;
     private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCancelar;
     private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNovo;
     private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar;
     // End of variables declaration//GEN-END:variables
}
