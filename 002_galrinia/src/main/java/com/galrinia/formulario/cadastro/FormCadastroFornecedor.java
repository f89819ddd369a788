/*
 * Runs a supplier registration dialog whose centre panel is a CardLayout with two cards: a
 * searchable table of suppliers and an edit form. Searches call FornecedorRepository inside a
 * SwingWorker and fill a Towel ObjectTableModel. Double-clicking a row, or pressing Enter on it,
 * copies that record into the form. Saving builds a new Fornecedor from the fields and passes it
 * to FornecedorController, which inserts it when the read-only code field is empty and updates it
 * otherwise. The chosen city arrives through the PesquisaCidade callback, a CPF/CNPJ lookup or a
 * loaded record, and is kept in one field that validation requires. The dialog is a lazily created
 * singleton, and fechar resets it before disposing.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.FornecedorController;
import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaCidade;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.nfe.ConsultaCadastroContribuinteSefaz;
import com.galrinia.interfaces.PesquisaCidade;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements PesquisaCidade so that FormPesquisaCidade can hand the chosen city back through
 * informarCidade.
 */
public class FormCadastroFornecedor extends javax.swing.JDialog implements PesquisaCidade {

    /**
     * Receives the errors from listing, saving and deleting before they are shown to the user.
     */
    private static final Logger log = LoggerFactory.getLogger(FormCadastroFornecedor.class);
    /**
     * Holds the city search dialog that btBuscarCidadeActionPerformed opened most recently; only
     * that handler sets it.
     */
    private javax.swing.JDialog janela;
    /**
     * Singleton slot used by getInstancia. fechar sets it back to null, so the next getInstancia
     * builds a fresh dialog instead of returning a disposed one. The search worker also passes it
     * as the owner of its failure notice.
     */
    private static FormCadastroFornecedor formulario;
    /**
     * The city that will be saved with the supplier. It is set by informarCidade, setarFornecedor
     * or consultarCadastro, and limparCampos clears it. validaCampos refuses to save while it is
     * null, so typing in txtNomeCidade cannot stand in for it; that field is read-only anyway.
     */
    private Cidade cidadeSelecionada;
    /**
     * Used only for reads: both the synchronous listarRegistros and the background
     * pesquisarRegistros call byNomeFantasiaCpfCnpj with the same trimmed, uppercased filter.
     */
    private final FornecedorRepository repository;
    /**
     * Performs every write the dialog makes: salvar for new records, alterar for existing ones and
     * excluir for deletion by id.
     */
    private final FornecedorController controller;
    /**
     * Resolves the Fornecedor property paths named in the column specification below so the table
     * model can read each cell from the bean.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(Fornecedor.class);
    /**
     * Each comma-separated entry is property:header, and the entry's position is its column index.
     * The constructor's setPreferredWidth calls depend on that order: index 0 is id (COD), 1 cnpj,
     * 2 nomeFantasia, 3 razaoSocial, 4 tipoPessoa, 5 fone and 6 email. deletar reads the id from
     * column 0, so reordering these entries would change what gets deleted.
     */
    private final ObjectTableModel<Fornecedor> tableModel
            = new ObjectTableModel<>(resolver, "id:COD,cnpj:CNPJ,nomeFantasia:NOME_FANTASIA,razaoSocial:RAZÃO_SOCIAL,tipoPessoa:Tipo,fone:TELEFONE,email:E-MAIL");

    /**
     * initComponents has to run first because every component field used below is created there.
     * The repository and controller are then built before limparCampos and pesquisarRegistros,
     * which both depend on them.
     */
    public FormCadastroFornecedor() {
        initComponents();
        repository = new FornecedorRepository();
        controller = new FornecedorController();
        // Sets a fully transparent background on the undecorated dialog, so only the painted
        // panels are visible.
        this.setBackground(new Color(0, 0, 0, 0));
        // Replaces the empty placeholder model that initComponents installs. The column widths
        // below only apply once this seven-column model is in place.
        tbRegistros.setModel(tableModel);
        // The widths add up to 80+200+350+350+110+300+110 = 1500 pixels, well beyond the 830-pixel
        // dialog. Because auto-resize is switched off below, the columns keep these widths and the
        // scroll pane scrolls horizontally.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(110);

        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        // A single renderer instance is shared by every column. Setting it as the Object default
        // alone would not cover columns whose class maps to another default renderer, which is why
        // the loop below also assigns it to each column.
        StripedCellRenderer renderer = new StripedCellRenderer(16);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Aplica em todas as colunas
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // Column reordering is disabled because deletar reads the id with getValueAt on column 0.
        // That is a view index, so if columns could be dragged, column 0 might no longer hold the
        // id.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader()
                .setDefaultRenderer(
                        new DefaultTableCellRenderer() {
                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                        TableHeader h = new TableHeader(value + "", 14);
                        if (column == PegaColunaTabela.pegar(tbRegistros, "COD")) {
                            h.setHorizontalAlignment(JLabel.LEFT);

                        }
                        return h;
                    }
                });
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // Registrar tecla ESC para fechar a janela
        javax.swing.KeyStroke escapeKeyStroke = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        javax.swing.Action escapeAction = new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                fechar();
            }
        };
        // Mapeia tecla ESC no InputMap e ActionMap da janela
        this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Adiciona WindowListener para ação ao fechar com “X”
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fechar();
            }
        });

        // Fills both combo boxes, which initComponents leaves empty, and wipes the sample text
        // from the designer in txtCpfCnpj. It also empties the filter, so the first search below
        // runs with an empty filter string.
        limparCampos();
        // Runs asynchronously, so the table can be empty for a short time after the dialog
        // appears, until the worker's done method sets the rows.
        pesquisarRegistros();
        txtFiltroFornecedor.grabFocus();

    }

    /**
     * Creates the dialog on the first call and returns that same instance on every later call,
     * until fechar resets the static slot. After that, the next call builds a new dialog, which
     * reloads its data through the constructor.
     */
    public static FormCadastroFornecedor getInstancia() {
        if (formulario == null) {
            formulario = new FormCadastroFornecedor();
        }
        return formulario;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelPrincipal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelTopo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel49 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtFiltroFornecedor = new com.galrinia.formulario.componente.textfield.ETextField();
        panelRodapeTabela = new javax.swing.JPanel();
        btExcluir1 = new BotaoLink();
        panelBotoesOperacores = new javax.swing.JPanel();
        btNovoClienteTabela = new BotaoLink();
        panelDados = new javax.swing.JPanel();
        panelCodigo185 = new EPanelShadow();
        jLabel102 = new javax.swing.JLabel();
        panelCpfCnpj = new javax.swing.JPanel();
        txtCpfCnpj = new com.galrinia.formulario.componente.textfield.ETextField();
        btConsultaNaApi = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        panelCodigo187 = new EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        txtCodigo = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo188 = new EPanelShadow();
        jLabel106 = new javax.swing.JLabel();
        txtTipoPessoa = new javax.swing.JComboBox<>();
        panelCodigo191 = new EPanelShadow();
        jLabel107 = new javax.swing.JLabel();
        txtRazaoSocial = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo193 = new EPanelShadow();
        jLabel110 = new javax.swing.JLabel();
        txtRgIe = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo194 = new EPanelShadow();
        jLabel111 = new javax.swing.JLabel();
        txtTelefone = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo196 = new EPanelShadow();
        jLabel113 = new javax.swing.JLabel();
        txtEmail = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo198 = new EPanelShadow();
        jLabel115 = new javax.swing.JLabel();
        txtNomeCidade = new com.galrinia.formulario.componente.textfield.ETextField();
        btBuscarCidade = new com.galrinia.formulario.componente.botao.SJButtonFlat();
        panelCodigo203 = new EPanelShadow();
        jLabel120 = new javax.swing.JLabel();
        txtRua = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo206 = new EPanelShadow();
        jLabel123 = new javax.swing.JLabel();
        txtNumero = new com.galrinia.formulario.componente.textfield.ETextField();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        btNovo = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btSalvar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCancelar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelCodigo209 = new EPanelShadow();
        jLabel126 = new javax.swing.JLabel();
        txtNomeFantasia = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo189 = new EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtSituacaoTributaria = new javax.swing.JComboBox<>();
        panelCodigo210 = new EPanelShadow();
        jLabel127 = new javax.swing.JLabel();
        txtCep = new com.galrinia.formulario.componente.textfield.ETextField();
        panelCodigo211 = new EPanelShadow();
        jLabel128 = new javax.swing.JLabel();
        txtBairro = new com.galrinia.formulario.componente.textfield.ETextField();
        jLabel82 = new javax.swing.JLabel();
        cbIsento = new com.galrinia.formulario.componente.botao.SwitchButton();
        txtContribuinteICMS = new com.galrinia.formulario.componente.botao.SwitchButton();
        jLabel83 = new javax.swing.JLabel();
        btVoltarPesquisa = new BotaoLink();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink4 = new BotaoLink();

        // The dialog has a fixed 830x581 size: minimum, maximum and preferred are all equal, and
        // it is undecorated. The absolute coordinates used below assume that size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE FORNECEDORES");
        setMaximumSize(new java.awt.Dimension(830, 581));
        setMinimumSize(new java.awt.Dimension(830, 581));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(830, 581));

        panelPrincipal.setBackground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        panelPrincipal.setForeground(new java.awt.Color(204, 204, 204));
        panelPrincipal.setLayout(new java.awt.BorderLayout());

        panelTopo.setBackground(new java.awt.Color(255, 204, 0));
        panelTopo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 1, 1, 1));
        panelTopo.setPreferredSize(new java.awt.Dimension(50, 50));
        panelTopo.setRoundTopLeft(20);
        panelTopo.setRoundTopRight(20);
        panelTopo.setLayout(new java.awt.BorderLayout());

        jLabel49.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel49.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel49.setText("CADASTRO DE FORNECEDORES");
        panelTopo.add(jLabel49, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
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
        // The two cards are added below under the names cardTabela and cardDados. showCard
        // switches between them by those exact strings, so renaming a card here means changing
        // every showCard call as well.
        centro.setLayout(new java.awt.CardLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // This empty model only satisfies the designer. The constructor replaces it with
        // tableModel.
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

        panelTabela2.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelTabela2.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela2.setPreferredSize(new java.awt.Dimension(70, 70));
        panelTabela2.setOpaque(true);
        // Child components here are placed with AbsoluteLayout at fixed pixel coordinates. The
        // filter panel below spans 770 pixels starting at x=5.
        panelTabela2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(550, 65));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setText("Nome do fornecedor");
        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtFiltroFornecedor.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtFiltroFornecedor.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroFornecedor.setOpaque(false);
        txtFiltroFornecedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroFornecedorKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtFiltroFornecedor, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo208, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 5, 770, -1));

        panelTabela.add(panelTabela2, java.awt.BorderLayout.PAGE_START);

        panelRodapeTabela.setLayout(new java.awt.BorderLayout());

        btExcluir1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/delete.png"))); // NOI18N
        btExcluir1.setText("Remover");
        btExcluir1.setBackground(new java.awt.Color(204, 204, 204));
        btExcluir1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
        btExcluir1.setForeground(new java.awt.Color(102, 102, 102));
        btExcluir1.setPreferredSize(new java.awt.Dimension(120, 20));
        btExcluir1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluir1ActionPerformed(evt);
            }
        });
        panelRodapeTabela.add(btExcluir1, java.awt.BorderLayout.EAST);

        panelBotoesOperacores.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btNovoClienteTabela.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/novo.png"))); // NOI18N
        btNovoClienteTabela.setText("Novo");
        btNovoClienteTabela.setBackground(new java.awt.Color(204, 204, 204));
        btNovoClienteTabela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
        btNovoClienteTabela.setForeground(new java.awt.Color(102, 102, 102));
        btNovoClienteTabela.setPreferredSize(new java.awt.Dimension(120, 30));
        btNovoClienteTabela.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoClienteTabelaActionPerformed(evt);
            }
        });
        panelBotoesOperacores.add(btNovoClienteTabela);

        panelRodapeTabela.add(panelBotoesOperacores, java.awt.BorderLayout.CENTER);

        panelTabela.add(panelRodapeTabela, java.awt.BorderLayout.SOUTH);

        // The first card added to a CardLayout is the one shown first, so the dialog opens on the
        // supplier list.
        centro.add(panelTabela, "cardTabela");

        panelDados.setOpaque(false);
        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo185.setBackground(new java.awt.Color(44, 62, 80));
        panelCodigo185.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo185.setForeground(new java.awt.Color(44, 62, 80));
        panelCodigo185.setLayout(new java.awt.BorderLayout());

        jLabel102.setText("Cpf / Cnpj");
        jLabel102.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel102.setForeground(new java.awt.Color(241, 242, 246));
        panelCodigo185.add(jLabel102, java.awt.BorderLayout.PAGE_START);

        panelCpfCnpj.setOpaque(false);
        panelCpfCnpj.setPreferredSize(new java.awt.Dimension(200, 25));
        panelCpfCnpj.setLayout(new java.awt.BorderLayout());

        txtCpfCnpj.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 2, 0, new java.awt.Color(241, 242, 246)));
        txtCpfCnpj.setForeground(new java.awt.Color(241, 242, 246));
        // This sample value from the designer never reaches the user, because the constructor
        // calls limparCampos and that empties the field.
        txtCpfCnpj.setText("11111111000111");
        txtCpfCnpj.setCaretColor(new java.awt.Color(255, 255, 255));
        txtCpfCnpj.setFont(new java.awt.Font("Segoe UI Semibold", 1, 20)); // NOI18N
        txtCpfCnpj.setOpaque(false);
        txtCpfCnpj.setPreferredSize(new java.awt.Dimension(180, 25));
        txtCpfCnpj.setSelectionColor(new java.awt.Color(102, 102, 102));
        txtCpfCnpj.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCpfCnpjFocusGained(evt);
            }
        });
        txtCpfCnpj.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCpfCnpjKeyPressed(evt);
            }
        });
        panelCpfCnpj.add(txtCpfCnpj, java.awt.BorderLayout.CENTER);

        btConsultaNaApi.setBackground(new java.awt.Color(44, 62, 80));
        btConsultaNaApi.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btConsultaNaApi.setForeground(new java.awt.Color(255, 255, 255));
        btConsultaNaApi.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_Azure_Api_Manager_24px.png"))); // NOI18N
        btConsultaNaApi.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btConsultaNaApi.setPreferredSize(new java.awt.Dimension(40, 24));
        btConsultaNaApi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConsultaNaApiActionPerformed(evt);
            }
        });
        panelCpfCnpj.add(btConsultaNaApi, java.awt.BorderLayout.EAST);

        panelCodigo185.add(panelCpfCnpj, java.awt.BorderLayout.WEST);

        panelDados.add(panelCodigo185, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 5, 220, 70));

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Código");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        // The code field cannot be edited. Only setarFornecedor fills it, with the loaded record's
        // id. Whether it is empty or not is what makes cadastrar insert or update, and what
        // decides whether getFornecedor sets an id.
        txtCodigo.setEditable(false);
        txtCodigo.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCodigo.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtCodigo.setOpaque(false);
        panelCodigo187.add(txtCodigo, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 120, 70));

        panelCodigo188.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo188.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo188.setLayout(new java.awt.BorderLayout());

        jLabel106.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel106.setForeground(new java.awt.Color(102, 102, 102));
        jLabel106.setText("Tipo");
        panelCodigo188.add(jLabel106, java.awt.BorderLayout.NORTH);

        // Both combo boxes start empty here. limparCampos fills them from the ETipoPessoa and
        // ERegimeTributario values, and getFornecedor casts their selected items back to those
        // enum types.
        txtTipoPessoa.setUI(new SJComboboxUI());
        txtTipoPessoa.setBackground(new java.awt.Color(255, 255, 204));
        txtTipoPessoa.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtTipoPessoa.setOpaque(false);
        panelCodigo188.add(txtTipoPessoa, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo188, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 5, 240, 70));

        panelCodigo191.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo191.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo191.setLayout(new java.awt.BorderLayout());

        jLabel107.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel107.setForeground(new java.awt.Color(102, 102, 102));
        jLabel107.setText("Razão social");
        panelCodigo191.add(jLabel107, java.awt.BorderLayout.NORTH);

        txtRazaoSocial.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtRazaoSocial.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtRazaoSocial.setOpaque(false);
        txtRazaoSocial.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRazaoSocialKeyPressed(evt);
            }
        });
        panelCodigo191.add(txtRazaoSocial, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo191, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 75, 370, 70));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setLayout(new java.awt.BorderLayout());

        jLabel110.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel110.setForeground(new java.awt.Color(102, 102, 102));
        jLabel110.setText("RG/Inscrição estadual ");
        panelCodigo193.add(jLabel110, java.awt.BorderLayout.PAGE_START);

        txtRgIe.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtRgIe.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtRgIe.setOpaque(false);
        txtRgIe.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRgIeKeyPressed(evt);
            }
        });
        panelCodigo193.add(txtRgIe, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 170, 70));

        panelCodigo194.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo194.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo194.setLayout(new java.awt.BorderLayout());

        jLabel111.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel111.setForeground(new java.awt.Color(102, 102, 102));
        jLabel111.setText("Telefone");
        panelCodigo194.add(jLabel111, java.awt.BorderLayout.PAGE_START);

        txtTelefone.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtTelefone.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtTelefone.setOpaque(false);
        txtTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneKeyPressed(evt);
            }
        });
        panelCodigo194.add(txtTelefone, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo194, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 140, 130, 70));

        panelCodigo196.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo196.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo196.setLayout(new java.awt.BorderLayout());

        jLabel113.setText("E-mail");
        jLabel113.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel113.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo196.add(jLabel113, java.awt.BorderLayout.PAGE_START);

        txtEmail.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtEmail.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtEmail.setOpaque(false);
        txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });
        panelCodigo196.add(txtEmail, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo196, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 140, 230, 70));

        panelCodigo198.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo198.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo198.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo198.setLayout(new java.awt.BorderLayout());

        jLabel115.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel115.setForeground(new java.awt.Color(102, 102, 102));
        jLabel115.setText("Cidade / Municipio do cliente");
        panelCodigo198.add(jLabel115, java.awt.BorderLayout.PAGE_START);

        // Read-only: the user cannot type a city. Its text is only a label for cidadeSelecionada,
        // which is set by the search button, the CPF/CNPJ lookup or a loaded record.
        txtNomeCidade.setEditable(false);
        txtNomeCidade.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNomeCidade.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtNomeCidade.setOpaque(false);
        panelCodigo198.add(txtNomeCidade, java.awt.BorderLayout.CENTER);

        btBuscarCidade.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x24/icons8_search_in_list_24px.png"))); // NOI18N
        btBuscarCidade.setBackground(new java.awt.Color(43, 131, 201));
        btBuscarCidade.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btBuscarCidade.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btBuscarCidade.setForeground(new java.awt.Color(255, 255, 255));
        btBuscarCidade.setPreferredSize(new java.awt.Dimension(40, 24));
        btBuscarCidade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarCidadeActionPerformed(evt);
            }
        });
        panelCodigo198.add(btBuscarCidade, java.awt.BorderLayout.EAST);

        panelDados.add(panelCodigo198, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 140, 250, 70));

        panelCodigo203.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo203.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo203.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo203.setLayout(new java.awt.BorderLayout());

        jLabel120.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel120.setForeground(new java.awt.Color(102, 102, 102));
        jLabel120.setText("Rua");
        panelCodigo203.add(jLabel120, java.awt.BorderLayout.PAGE_START);

        txtRua.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtRua.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtRua.setOpaque(false);
        txtRua.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRuaKeyPressed(evt);
            }
        });
        panelCodigo203.add(txtRua, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo203, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 215, 290, 70));

        panelCodigo206.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo206.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo206.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo206.setLayout(new java.awt.BorderLayout());

        jLabel123.setText("Número");
        jLabel123.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel123.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo206.add(jLabel123, java.awt.BorderLayout.PAGE_START);

        txtNumero.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNumero.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtNumero.setOpaque(false);
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        panelCodigo206.add(txtNumero, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo206, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 215, 120, 70));

        panelTabela1.setBackground(new java.awt.Color(255, 255, 255));
        panelTabela1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new java.awt.Color(255, 255, 255));
        panelTabela1.setOpaque(true);
        panelTabela1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        btNovo.setText("NOVO");
        btNovo.setBackground(new java.awt.Color(0, 148, 50));
        btNovo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNovo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btNovo.setForeground(new java.awt.Color(255, 255, 255));
        btNovo.setPreferredSize(new java.awt.Dimension(200, 35));
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelTabela1.add(btNovo);

        btSalvar.setText("SALVAR");
        btSalvar.setBackground(new java.awt.Color(43, 131, 201));
        btSalvar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSalvar.setForeground(new java.awt.Color(255, 255, 255));
        btSalvar.setPreferredSize(new java.awt.Dimension(200, 35));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelTabela1.add(btSalvar);

        btCancelar.setText("CANCELAR");
        btCancelar.setBackground(new java.awt.Color(255, 71, 87));
        btCancelar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCancelar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btCancelar.setPreferredSize(new java.awt.Dimension(200, 35));
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelTabela1.add(btCancelar);

        panelDados.add(panelTabela1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 350, 670, 50));

        panelCodigo209.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo209.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo209.setLayout(new java.awt.BorderLayout());

        jLabel126.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel126.setForeground(new java.awt.Color(102, 102, 102));
        jLabel126.setText("Nome fantasia");
        panelCodigo209.add(jLabel126, java.awt.BorderLayout.NORTH);

        txtNomeFantasia.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtNomeFantasia.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtNomeFantasia.setOpaque(false);
        txtNomeFantasia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeFantasiaKeyPressed(evt);
            }
        });
        panelCodigo209.add(txtNomeFantasia, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo209, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 75, 410, 70));

        panelCodigo189.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo189.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo189.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo189.setLayout(new java.awt.BorderLayout());

        jLabel108.setText("Situação tributária");
        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        panelCodigo189.add(jLabel108, java.awt.BorderLayout.NORTH);

        txtSituacaoTributaria.setUI(new SJComboboxUI());
        txtSituacaoTributaria.setBackground(new java.awt.Color(255, 255, 204));
        txtSituacaoTributaria.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtSituacaoTributaria.setOpaque(false);
        panelCodigo189.add(txtSituacaoTributaria, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo189, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 5, 190, 70));

        panelCodigo210.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo210.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo210.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo210.setLayout(new java.awt.BorderLayout());

        jLabel127.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel127.setForeground(new java.awt.Color(102, 102, 102));
        jLabel127.setText("Cep");
        panelCodigo210.add(jLabel127, java.awt.BorderLayout.PAGE_START);

        txtCep.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtCep.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        txtCep.setOpaque(false);
        // Enter in the CEP field is the last step of the Enter chain that starts at Rua. It
        // triggers the same validation and save as the SALVAR button.
        txtCep.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCepKeyPressed(evt);
            }
        });
        panelCodigo210.add(txtCep, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo210, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 215, 150, 70));

        panelCodigo211.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo211.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo211.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo211.setLayout(new java.awt.BorderLayout());

        jLabel128.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel128.setForeground(new java.awt.Color(102, 102, 102));
        jLabel128.setText("Bairro");
        panelCodigo211.add(jLabel128, java.awt.BorderLayout.PAGE_START);

        txtBairro.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtBairro.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        txtBairro.setOpaque(false);
        txtBairro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBairroKeyPressed(evt);
            }
        });
        panelCodigo211.add(txtBairro, java.awt.BorderLayout.CENTER);

        panelDados.add(panelCodigo211, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 215, 210, 70));

        jLabel82.setText("Isento de icms");
        jLabel82.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        panelDados.add(jLabel82, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 290, 110, -1));
        // Both switches are added without labels of their own. The labels are separate components
        // placed above them at x=30 and x=150.
        panelDados.add(cbIsento, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 310, 100, 30));
        panelDados.add(txtContribuinteICMS, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 310, 100, 30));

        jLabel83.setText("Cont. de icms");
        jLabel83.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        panelDados.add(jLabel83, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 290, 110, 10));

        btVoltarPesquisa.setText("Voltar para lista");
        btVoltarPesquisa.setBackground(new java.awt.Color(204, 204, 204));
        btVoltarPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
        btVoltarPesquisa.setForeground(new java.awt.Color(43, 131, 201));
        btVoltarPesquisa.setPreferredSize(new java.awt.Dimension(120, 30));
        btVoltarPesquisa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btVoltarPesquisaActionPerformed(evt);
            }
        });
        panelDados.add(btVoltarPesquisa, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 410, 140, 30));

        // The form card is named cardDados; showCard moves focus to the razão social field
        // whenever this card is shown.
        centro.add(panelDados, "cardDados");

        panelPrincipal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(40, 40));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(30);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 15, 5));

        botaoLink4.setText("Fechar janela");
        botaoLink4.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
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

        // pack sizes the dialog from the fixed preferred size set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Loads the row only on a double click with the left button. The name isRegistroSelecionado
     * does not match what it returns: it is true when the selection is empty. So the negated check
     * here means at least one row is selected.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
            if (!isRegistroSelecionado()) {
                pegaFornecedorSelecionado();
            }
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * Key listeners run before JTable's own Enter binding. The row read here is therefore the one
     * that was selected when Enter was pressed, before the table moves to the next row.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (!isRegistroSelecionado()) {
                pegaFornecedorSelecionado();
            }
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    /**
     * Only Enter starts a search, so typing does not run a query on every keystroke. While the
     * worker runs, the field is disabled, which blocks a second Enter until the results arrive.
     */
    private void txtFiltroFornecedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroFornecedorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarRegistros();
        }
    }//GEN-LAST:event_txtFiltroFornecedorKeyPressed

    /**
     * Deletes only after the user confirms. deletar already starts a search when it succeeds, and
     * this handler starts another one afterwards. After a successful delete two workers run; after
     * a failed one, the list is still refreshed once.
     */
    private void btExcluir1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btExcluir1ActionPerformed
        if (MensagemUtil.confirmacao("Deseja realmente excluir este cliente ? ")) {
            deletar();
            pesquisarRegistros();
        }
    }//GEN-LAST:event_btExcluir1ActionPerformed

    /**
     * Switches to the form and then clears it. Clearing empties txtCodigo, so the next save
     * inserts a new supplier instead of updating the last record loaded.
     */
    private void btNovoClienteTabelaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoClienteTabelaActionPerformed
        showCard("cardDados");
        limparCampos();
    }//GEN-LAST:event_btNovoClienteTabelaActionPerformed

    /**
     * Selects the whole CPF/CNPJ text when the field gains focus, so typing replaces the old
     * value.
     */
    private void txtCpfCnpjFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCpfCnpjFocusGained
        txtCpfCnpj.selectAll();
        txtCpfCnpj.setSelectionStart(0);
    }//GEN-LAST:event_txtCpfCnpjFocusGained

    /**
     * Enter moves focus from CPF/CNPJ to razão social. Pressing Enter in each field moves on in
     * this order: CPF/CNPJ, razão social, nome fantasia, RG/IE, telefone, e-mail, then cidade.
     * txtNomeCidade has no key listener, so the chain stops there.
     */
    private void txtCpfCnpjKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCpfCnpjKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtRazaoSocial);
        }
    }//GEN-LAST:event_txtCpfCnpjKeyPressed

    /**
     * The lookup runs synchronously on the event thread inside consultarCadastro, so the dialog
     * does not respond until it returns.
     */
    private void btConsultaNaApiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConsultaNaApiActionPerformed
        consultarCadastro();
    }//GEN-LAST:event_btConsultaNaApiActionPerformed

    /**
     * When nome fantasia is still blank, Enter copies the trimmed, uppercased razão social into
     * it. For example, "  loja centro " becomes "LOJA CENTRO". A nome fantasia that is already
     * filled in is never overwritten.
     */
    private void txtRazaoSocialKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRazaoSocialKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtNomeFantasia.getText().trim().length() == 00) {
                txtNomeFantasia.setText(txtRazaoSocial.getText().trim().toUpperCase());
            }
            focoNoCampo(txtNomeFantasia);
        }
    }//GEN-LAST:event_txtRazaoSocialKeyPressed

    private void txtRgIeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRgIeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtTelefone);
        }
    }//GEN-LAST:event_txtRgIeKeyPressed

    private void txtTelefoneKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTelefoneKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtEmail);
        }
    }//GEN-LAST:event_txtTelefoneKeyPressed

    private void txtEmailKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEmailKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtNomeCidade);
        }
    }//GEN-LAST:event_txtEmailKeyPressed

    /**
     * The search dialog is a singleton of its own. This form registers itself as the receiver
     * through informarTela before the dialog is opened, so the chosen city comes back through
     * informarCidade.
     */
    private void btBuscarCidadeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarCidadeActionPerformed
        janela = FormPesquisaCidade.getInstancia();
        FormPesquisaCidade.getInstancia().informarTela(this);
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btBuscarCidadeActionPerformed

    /**
     * Second Enter chain, over the address fields: rua, número, bairro, then CEP, where Enter
     * saves.
     */
    private void txtRuaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRuaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtNumero);
        }
    }//GEN-LAST:event_txtRuaKeyPressed

    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtBairro);
        }
    }//GEN-LAST:event_txtNumeroKeyPressed

    /**
     * Clears the form but stays on the form card, so a new supplier can be typed straight away.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * The button and Enter in the CEP field both go through confirmacao, so both apply the same
     * validation.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        confirmacao();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Throws away unsaved edits and returns to the list. The list itself is not searched again.
     */
    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
        showCard("cardTabela");
    }//GEN-LAST:event_btCancelarActionPerformed

    private void txtNomeFantasiaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeFantasiaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtRgIe);
        }
    }//GEN-LAST:event_txtNomeFantasiaKeyPressed

    private void txtCepKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCepKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmacao();
        }
    }//GEN-LAST:event_txtCepKeyPressed

    private void txtBairroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtBairroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            focoNoCampo(txtCep);
        }
    }//GEN-LAST:event_txtBairroKeyPressed

    /**
     * Returns to the list without clearing the form. If the user comes back through a row,
     * setarFornecedor clears the fields first; the Novo button also clears them.
     */
    private void btVoltarPesquisaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btVoltarPesquisaActionPerformed
        showCard("cardTabela");
    }//GEN-LAST:event_btVoltarPesquisaActionPerformed

    /**
     * The footer link, the top X button, ESC and the window-closing event all go through fechar.
     */
    private void botaoLink4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink4ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink4ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Runs the query on the calling thread and replaces the table rows straight away. Only
     * cadastrar uses it, right after a save and before limparCampos empties the filter, so it uses
     * the filter text the user had entered.
     */
    private void listarRegistros() {
        List<Fornecedor> registros = repository.byNomeFantasiaCpfCnpj(txtFiltroFornecedor.getText().trim().toUpperCase());
        tableModel.setData(registros);

    }

    /**
     * Runs the same query as listarRegistros in a SwingWorker, off the event dispatch thread, and
     * sets the rows back on that thread. The filter field is disabled while it runs and
     * re-enabled in done, also after a failure. If the query throws,
     * the error is logged and shown, setData is not reached, and the table keeps its previous
     * rows.
     */
    private void pesquisarRegistros() {
        txtFiltroFornecedor.setEnabled(false);
        // The filter is read here, on the event thread, before the worker starts. The background
        // thread therefore never touches the text field. It is the same trimmed, uppercased filter
        // that listarRegistros builds.
        final String filtro = txtFiltroFornecedor.getText().trim().toUpperCase();
        SwingWorker<List<Fornecedor>, Void> worker = new SwingWorker<List<Fornecedor>, Void>() {
            // The progress routine is obtained when the worker is created, so both doInBackground
            // and its finally block refer to the same instance.
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected List<Fornecedor> doInBackground() {
                try {
                    rotina.setarFrase("Pesquisando fornecedores...");
                    return repository.byNomeFantasiaCpfCnpj(filtro);
                } catch (Exception ex) {
                    log.error("Erro ao listar fornecedores", ex);
                    // Shows the error message as a notice. Returning null here is what tells done
                    // to keep the current rows.
                    NotifyManager.aviso(formulario, ex.getMessage());
                    return null;
                } finally {
                    // The progress routine is closed in finally, after a successful query and
                    // after a failed one.
                    rotina.fechar();
                }
            }

            @Override
            protected void done() {
                try {
                    // get() rethrows anything that escaped doInBackground, wrapped in an
                    // exception. That is only logged, and the finally block still enables the
                    // filter field again.
                    List<Fornecedor> registros = get();
                    if (registros != null) {
                        tableModel.setData(registros);
                    }
                } catch (Exception ex) {
                    log.error("Erro ao listar fornecedores", ex);
                } finally {
                    txtFiltroFornecedor.setEnabled(true);
                }
            }
        };
        worker.execute();
    }

    /**
     * Adds the tipo de pessoa values in enum declaration order. Only limparCampos calls this,
     * right after removeAllItems, so the combo never holds duplicates.
     */
    private void populaCombobox() {
        Arrays.asList(ETipoPessoa.values()).forEach(t -> txtTipoPessoa.addItem(t));
    }

    /**
     * Adds the regime tributário values in declaration order. Like populaCombobox, it relies on
     * limparCampos emptying the combo first.
     */
    private void populaComboboxRegime() {
        Arrays.asList(ERegimeTributario.values()).forEach(t -> txtSituacaoTributaria.addItem(t));
    }

    /**
     * Clears the form first, which refills both combo boxes so setSelectedItem can find the
     * record's enum values. Clearing also resets cidadeSelecionada. A supplier with no city
     * therefore keeps it null and cannot be saved again until a city is chosen. Clearing empties
     * the list filter too.
     */
    private void setarFornecedor(Fornecedor fornecedor) {
        limparCampos();
        txtBairro.setText(fornecedor.getBairro());
        // CEP and número go through Objects.toString with an empty default, so a null value shows
        // as an empty field instead of the text "null".
        txtCep.setText(Objects.toString(fornecedor.getCep(), ""));
        txtCodigo.setText(String.valueOf(fornecedor.getId()));
        txtCpfCnpj.setText(fornecedor.getCnpj());
        txtEmail.setText(fornecedor.getEmail());
        txtNomeFantasia.setText(fornecedor.getNomeFantasia());
        txtNumero.setText(Objects.toString(fornecedor.getNumero(), ""));
        txtRazaoSocial.setText(fornecedor.getRazaoSocial());
        txtRgIe.setText(fornecedor.getIe());
        txtRua.setText(fornecedor.getEndereco());
        txtTelefone.setText(fornecedor.getFone());
        txtTipoPessoa.setSelectedItem(fornecedor.getTipoPessoa());
        txtSituacaoTributaria.setSelectedItem(fornecedor.getCRT());
        cbIsento.setSelected(fornecedor.getIsento());
        txtContribuinteICMS.setSelected(fornecedor.getContribuinteIcms());
        // The city label uses the "name - UF" format here, while informarCidade uses "name/UF".
        // Either way, the city that gets saved is cidadeSelecionada, not the label text.
        Optional<Cidade> cidadeFornecedor = Optional.ofNullable(fornecedor.getCidade());
        if (cidadeFornecedor.isPresent()) {
            txtNomeCidade.setText(fornecedor.getCidade().getNome() + " - " + fornecedor.getCidade().siglaUF());
            cidadeSelecionada = fornecedor.getCidade();
        }
        // Shows the form last, after every field is filled; showCard then puts focus on razão
        // social.
        showCard("cardDados");
    }

    /**
     * All five checks always run, and any one failing makes the result false. Nome fantasia, razão
     * social, CPF/CNPJ and RG/IE each need at least one character, and a city must be selected.
     * Text is not trimmed, so a field holding only "  " (length 2) passes. Telefone, e-mail, rua,
     * número, bairro and CEP are optional.
     */
    private boolean validaCampos() {
        Boolean retorno = Boolean.TRUE;

        if (txtNomeFantasia.getText() == null || txtNomeFantasia.getText().length() < 01) {
            retorno = Boolean.FALSE;
        }

        if (txtRazaoSocial.getText().equals(null) || txtRazaoSocial.getText().length() < 01) {
            retorno = Boolean.FALSE;
        }

        if (txtCpfCnpj.getText().equals(null) || txtCpfCnpj.getText().length() < 01) {

            retorno = Boolean.FALSE;
        }

        if (txtRgIe.getText().equals(null) || txtRgIe.getText().length() < 01) {

            retorno = Boolean.FALSE;
        }
        if (cidadeSelecionada == null) {
            retorno = Boolean.FALSE;
        }
        return retorno;

    }

    /**
     * Always builds a new bean from the current fields, not the loaded record. A non-empty code
     * such as "42" becomes id 42, which is the update case. Text fields are uppercased except CEP
     * and número, which are stored as typed. Long.parseLong only sees text that setarFornecedor
     * wrote, because txtCodigo cannot be edited.
     */
    private Fornecedor getFornecedor() {
        Fornecedor fornecedor = new Fornecedor();
        if (!txtCodigo.getText().isEmpty()) {
            fornecedor.setId(Long.parseLong(txtCodigo.getText()));
        }
        fornecedor.setFone(txtTelefone.getText().toUpperCase());
        fornecedor.setCnpj(txtCpfCnpj.getText().toUpperCase());
        fornecedor.setEmail(txtEmail.getText().toUpperCase());
        fornecedor.setNomeFantasia(txtNomeFantasia.getText().toUpperCase());
        fornecedor.setRazaoSocial(txtRazaoSocial.getText().toUpperCase());
        fornecedor.setIe(txtRgIe.getText().toUpperCase());
        fornecedor.setBairro(txtBairro.getText().toUpperCase());
        fornecedor.setCep(txtCep.getText());
        fornecedor.setNumero(txtNumero.getText());
        fornecedor.setEndereco(txtRua.getText().toUpperCase());
        fornecedor.setCidade(cidadeSelecionada);
        // The casts succeed because limparCampos fills these combo boxes with the matching enum
        // types only.
        fornecedor.setTipoPessoa((ETipoPessoa) txtTipoPessoa.getSelectedItem());
        fornecedor.setCRT((ERegimeTributario) txtSituacaoTributaria.getSelectedItem());
        fornecedor.setIsento(cbIsento.isSelected());
        fornecedor.setContribuinteIcms(txtContribuinteICMS.isSelected());
        return fornecedor;
    }

    /**
     * Resets the whole form, including the list filter and the selected city. Both combo boxes are
     * emptied and refilled. A JComboBox whose model is empty selects the first item added to it,
     * so each combo ends up on its enum's first constant. Because the combos are rebuilt on every
     * call, a selection that depends on them has to be set after this call, as setarFornecedor
     * does.
     */
    private void limparCampos() {
        txtFiltroFornecedor.setText(null);
        txtBairro.setText(null);
        txtCep.setText(null);
        txtNomeCidade.setText(null);
        cidadeSelecionada = null;
        txtCodigo.setText(null);
        txtCpfCnpj.setText(null);
        txtEmail.setText(null);
        txtNomeFantasia.setText(null);
        txtNumero.setText(null);
        txtRazaoSocial.setText(null);
        txtRgIe.setText(null);
        txtRua.setText(null);
        txtTelefone.setText(null);
        cbIsento.setSelected(false);
        txtContribuinteICMS.setSelected(false);
        txtTipoPessoa.removeAllItems();
        txtSituacaoTributaria.removeAllItems();
        txtNomeFantasia.grabFocus();
        populaCombobox();
        populaComboboxRegime();
    }

    /**
     * Callers only reach this with a selection, so the index is not -1. The table has no row
     * sorter, so the view row index is also the model index that getValue expects.
     */
    private void pegaFornecedorSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        Fornecedor fornecedor = tableModel.getValue(vwSelected);
        setarFornecedor(fornecedor);
    }

    /**
     * An empty code means the supplier is new and goes to salvar; otherwise it goes to alterar
     * with the parsed id. After a save the list is reloaded with the current filter, and the form
     * is cleared, which empties both the filter and the code. Exceptions are caught here and shown
     * to the user, so the form keeps its values when a save fails.
     */
    private void cadastrar() {
        try {
            Fornecedor c = getFornecedor();
            if (txtCodigo.getText().length() <= 0) {
                controller.salvar(c);
            } else {
                controller.alterar(c);
            }
            listarRegistros();
            NotifyManager.sucesso(this, "Fornecedor cadastrado com sucesso..");
            limparCampos();
        } catch (Exception ex) {
            log.error("Erro ao salvar fornecedor", ex);
            NotifyManager.aviso(this, ex.getMessage());
        }

    }

    /**
     * The id is read as the text of column 0 of the selected view row, which is COD in the model
     * specification, and then parsed to a Long. With nothing selected, getSelectedRow returns -1
     * and only a warning is shown. On success the form is cleared and the list searched again; on
     * failure the error is logged and shown.
     */
    private void deletar() {

        int linhaSelecionada = tbRegistros.getSelectedRow();
        Optional<String> codigo = linhaSelecionada < 0 ? Optional.empty()
                : Optional.ofNullable(tbRegistros.getValueAt(linhaSelecionada, 0).toString());
        if (codigo.isPresent()) {
            String valor = codigo.get();
            Long id = Long.parseLong(valor);
            try {
                controller.excluir(id);
                NotifyManager.sucesso(this, "Fornecedor excluido com sucesso...");
                limparCampos();
                id = null;
                pesquisarRegistros();
            } catch (Exception ex) {
                log.error("Erro ao excluir fornecedor", ex);
                NotifyManager.aviso(this, ex.getMessage());
            }
        } else {
            NotifyManager.aviso(this, "Nenhum registro selecionado!");
        }

    }

    /**
     * When validation fails, nothing is saved and the user stays on the form with a warning. When
     * it passes, the save and a fresh background search run, then the finally block switches to
     * the list. Save errors are already handled inside cadastrar, so the list is shown whether the
     * save succeeded or not. Because the filter was cleared before this search starts, the search
     * runs with an empty filter.
     */
    private void confirmacao() {
        if (validaCampos()) {
            try {
                cadastrar();
                pesquisarRegistros();

            } catch (Exception e) {
                log.error("Erro ao salvar fornecedor", e);
            } finally {
                showCard("cardTabela");
            }

        } else {
            NotifyManager.aviso(this, "Existem campos obrigatórios que não foram preenchidos");
        }
    }

    /**
     * Fills the form from the record the lookup returns for the typed CPF/CNPJ. The code field is
     * left as it is, so a lookup done while editing a loaded record still saves as an update of
     * that record. Tipo de pessoa, telefone and the two ICMS switches are not filled from the
     * result. A null result changes nothing.
     */
    private void consultarCadastro() {
        if (StringUtils.isNotBlank(txtCpfCnpj.getText())) {
            // The person type comes from the number of digits in the text: more than 11 digits
            // means JURIDICA. So 14 CNPJ digits give JURIDICA, and 11 CPF digits give FISICA.
            Fornecedor fornecedor = ConsultaCadastroContribuinteSefaz.consultarRetornoFornecedor(txtCpfCnpj.getText().trim(),
                    txtCpfCnpj.getText().replaceAll("\\D", "").length() > 11 ? ETipoPessoa.JURIDICA : ETipoPessoa.FISICA);
            if (fornecedor != null) {
                txtBairro.setText(fornecedor.getBairro());
                txtCep.setText(Objects.toString(fornecedor.getCep(), ""));
                if (fornecedor.getCidade() != null) {
                    txtNomeCidade.setText(fornecedor.getCidade().getNome() + "/" + fornecedor.getCidade().siglaUF());
                }
                txtCpfCnpj.setText(fornecedor.getCnpj());
                // Falls back to the razão social when the result has no nome fantasia.
                txtNomeFantasia.setText(fornecedor.getNomeFantasia() != null ? fornecedor.getNomeFantasia() : fornecedor.getRazaoSocial());
                txtRazaoSocial.setText(fornecedor.getRazaoSocial());
                txtNumero.setText(Objects.toString(fornecedor.getNumero(), ""));
                txtRazaoSocial.setText(fornecedor.getRazaoSocial());
                txtRgIe.setText(fornecedor.getIe());
                txtRua.setText(fornecedor.getEndereco());
                txtEmail.setText(fornecedor.getEmail());
                Optional<Cidade> cidadeFornecedor = Optional.ofNullable(fornecedor.getCidade());
                if (cidadeFornecedor.isPresent()) {
                    // This sets the city label again, this time to the name only, replacing the
                    // "name/UF" text written above. It also stores the city so that validaCampos
                    // accepts it.
                    txtNomeCidade.setText(fornecedor.getCidade().getNome());
                    cidadeSelecionada = fornecedor.getCidade();
                }
            }
        } else {
            // A blank or whitespace-only CPF/CNPJ never reaches the lookup.
            NotifyManager.aviso(this, "Informe o CNPJ/CPF");
        }
    }

    /**
     * Gives the component focus and, if it is a JTextField, selects its whole text so that typing
     * replaces the previous value. Other components, such as the combo boxes, only receive focus.
     */
    private void focoNoCampo(JComponent campo) {
        campo.grabFocus();

        if (campo instanceof JTextField) {
            JTextField campoSelecionar = (JTextField) campo;
            campoSelecionar.selectAll();
            campoSelecionar.setSelectionStart(0);
        }

    }

    /**
     * Assumes that centro uses the CardLayout set in initComponents; the cast would fail with any
     * other layout. The card name has to match one of the two names given to centro.add.
     */
    private void showCard(String card) {
        CardLayout cl = (CardLayout) (centro.getLayout());
        cl.show(centro, card);
        if ("cardDados".equals(card)) {
            txtRazaoSocial.grabFocus();
            txtRazaoSocial.selectAll();
        }

    }

    /**
     * Called by FormPesquisaCidade once the user picks a city. It stores the city that
     * validaCampos and getFornecedor read, and shows it as "name/UF".
     */
    @Override
    public void informarCidade(Cidade cidade) {
        cidadeSelecionada = cidade;
        txtNomeCidade.setText(cidadeSelecionada.getNome() + "/" + cidadeSelecionada.siglaUF());
    }

    /**
     * Returns true when no row is selected. Both callers negate it, so they act only when a row is
     * selected.
     */
    private boolean isRegistroSelecionado() {
        ListSelectionModel selecao = tbRegistros.getSelectionModel();;
        return selecao.isSelectionEmpty();
    }

    /**
     * Resetting the static slot before dispose is what makes getInstancia build a new dialog next
     * time, rather than hand back this disposed one.
     */
    private void fechar() {
        formulario = null;
        this.dispose();

    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BotaoLink botaoLink4;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btBuscarCidade;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCancelar;
    private com.galrinia.formulario.componente.botao.SJButtonFlat btConsultaNaApi;
    private BotaoLink btExcluir1;
    private javax.swing.JButton btFechar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNovo;
    private BotaoLink btNovoClienteTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSalvar;
    private BotaoLink btVoltarPesquisa;
    private com.galrinia.formulario.componente.botao.SwitchButton cbIsento;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel102;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel106;
    private javax.swing.JLabel jLabel107;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel110;
    private javax.swing.JLabel jLabel111;
    private javax.swing.JLabel jLabel113;
    private javax.swing.JLabel jLabel115;
    private javax.swing.JLabel jLabel120;
    private javax.swing.JLabel jLabel123;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JLabel jLabel126;
    private javax.swing.JLabel jLabel127;
    private javax.swing.JLabel jLabel128;
    private javax.swing.JLabel jLabel49;
    private javax.swing.JLabel jLabel82;
    private javax.swing.JLabel jLabel83;
    private javax.swing.JPanel panelBotoesOperacores;
    private EPanelShadow panelCodigo185;
    private EPanelShadow panelCodigo187;
    private EPanelShadow panelCodigo188;
    private EPanelShadow panelCodigo189;
    private EPanelShadow panelCodigo191;
    private EPanelShadow panelCodigo193;
    private EPanelShadow panelCodigo194;
    private EPanelShadow panelCodigo196;
    private EPanelShadow panelCodigo198;
    private EPanelShadow panelCodigo203;
    private EPanelShadow panelCodigo206;
    private EPanelShadow panelCodigo208;
    private EPanelShadow panelCodigo209;
    private EPanelShadow panelCodigo210;
    private EPanelShadow panelCodigo211;
    private javax.swing.JPanel panelCpfCnpj;
    private javax.swing.JPanel panelDados;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPrincipal;
    private javax.swing.JPanel panelRodapeTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound panelTopo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.componente.textfield.ETextField txtBairro;
    private com.galrinia.formulario.componente.textfield.ETextField txtCep;
    private com.galrinia.formulario.componente.textfield.ETextField txtCodigo;
    private com.galrinia.formulario.componente.botao.SwitchButton txtContribuinteICMS;
    /**
     * Unlike the other components, this field is public, so code outside the class can read or set
     * the CPF/CNPJ text directly.
     */
    public com.galrinia.formulario.componente.textfield.ETextField txtCpfCnpj;
    private com.galrinia.formulario.componente.textfield.ETextField txtEmail;
    private com.galrinia.formulario.componente.textfield.ETextField txtFiltroFornecedor;
    private com.galrinia.formulario.componente.textfield.ETextField txtNomeCidade;
    private com.galrinia.formulario.componente.textfield.ETextField txtNomeFantasia;
    private com.galrinia.formulario.componente.textfield.ETextField txtNumero;
    private com.galrinia.formulario.componente.textfield.ETextField txtRazaoSocial;
    private com.galrinia.formulario.componente.textfield.ETextField txtRgIe;
    private com.galrinia.formulario.componente.textfield.ETextField txtRua;
    /**
     * The regime tributário combo. getFornecedor stores its selected value through setCRT.
     */
    private javax.swing.JComboBox<ERegimeTributario> txtSituacaoTributaria;
    private com.galrinia.formulario.componente.textfield.ETextField txtTelefone;
    /**
     * The tipo de pessoa combo. Its element type matches the cast in getFornecedor and the values
     * that populaCombobox adds.
     */
    private javax.swing.JComboBox<ETipoPessoa> txtTipoPessoa;
    // End of variables declaration//GEN-END:variables
}
