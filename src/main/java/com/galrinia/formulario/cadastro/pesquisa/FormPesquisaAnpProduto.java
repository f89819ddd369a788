/*
 * Shows a modal, undecorated dialog where the user types at least three characters of a
 * description, presses Enter to load matching ANP records from AnpRepository into a table, and
 * then picks one row to hand back to the InserirCodigoANP screen registered through informarTela.
 * Callers normally get the dialog from getInstancia, which keeps one instance in a static field
 * until fechar clears it. Typical order: getInstancia, then informarTela, then show the dialog,
 * then the search and the selection. Repository and selection errors are logged through
 * ErroERPUtil rather than thrown.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.interfaces.InserirCodigoANP;
import com.galrinia.modelo.Anp;
import com.galrinia.repositorio.AnpRepository;
import com.galrinia.repositorio.filtro.AnpFiltro;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class FormPesquisaAnpProduto extends JDialog {

    /**
     * Receiver of the chosen record; setar calls it without a null check, so informarTela must run
     * before the user clicks Selecionar.
     */
    private InserirCodigoANP tela;

    AnnotationResolver resolver = new AnnotationResolver(Anp.class);
    /**
     * The column spec lists four columns in order (id, codigo, codigoAutorizacao, descricao); the
     * constructor's width settings for indexes 0 to 3 rely on this order.
     */
    final ObjectTableModel<Anp> tableModel = new ObjectTableModel<>(resolver, "id:#,codigo:Código,codigoAutorizacao:Cód. autorização.,descricao:Descrição");

    /**
     * Shared instance returned by getInstancia; fechar resets it to null so the next call builds a
     * fresh dialog.
     */
    private static FormPesquisaAnpProduto formPesquisaAnp;
    private JDialog janela;

    /**
     * Builds the layout first, then replaces the empty placeholder model from initComponents with
     * tableModel and sets up rendering and the Escape key.
     */
    public FormPesquisaAnpProduto(java.awt.Frame parent, boolean modal) {

        super(parent, modal);
        initComponents();

        // A fully transparent background (alpha 0) on the undecorated window lets the rounded
        // corners of the inner panels show without a rectangular frame behind them.
        this.setBackground(new Color(0, 0, 0, 0));

        // With auto resize off, the preferred widths below are used as they are and the table
        // scrolls horizontally, since they add up to 850 pixels.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        StripedCellRenderer renderer = new StripedCellRenderer(14);
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        // Widths must be set after setModel, because JTable rebuilds its columns from the new
        // model and would discard widths set earlier.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(500);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Each header cell is drawn by a new TableHeader built from the column name at font size
        // 14.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "", 14);
                if (column == PegaColunaTabela.pegar(tbRegistros, "Tipo")) {
                    h.setHorizontalAlignment(JLabel.LEFT);
                }
                return h;
            }
        });

        // <-- aplica o scrollbar customizado no scrollPanne -->
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // pega a tecla esc
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape calls dispose directly instead of fechar, so the static instance and janela are
        // not cleared on this path.
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        // jogar o evendo para o jdialog
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    /**
     * Lazily creates the dialog with no parent frame and modal set to true; later calls return the
     * same object until fechar runs.
     */
    public static FormPesquisaAnpProduto getInstancia() {

        if (formPesquisaAnp == null) {
            formPesquisaAnp = new FormPesquisaAnpProduto(null, true);
            // The focus request is queued on the event thread so that it runs after the current
            // event finishes, when the dialog may already be displayed.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisa.requestFocus();
                }

            });
        }
        return formPesquisaAnp;

    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        jPanel5 = new JPanel();
        jLabel8 = new JLabel();
        panelNome3 = new EPanelShadow();
        txtPesquisa = new JTextField();
        panelTabela = new EPanelShadow();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btImportar = new BotaoLink();

        // The window's own close request is ignored; the dialog closes only through btFechar, the
        // footer link or Escape.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CEST");
        setMaximumSize(new java.awt.Dimension(908, 421));
        setMinimumSize(new java.awt.Dimension(908, 421));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(908, 421));
        setResizable(false);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("PESQUISA DE CÓDIGOS ANP");
        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));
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
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        jPanel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setPreferredSize(new java.awt.Dimension(80, 80));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));  // NOI18N
        jLabel8.setForeground(new java.awt.Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText("   DESCRIÇÃO");
        jPanel5.add(jLabel8, java.awt.BorderLayout.NORTH);

        panelNome3.setBackground(new java.awt.Color(255, 255, 204));
        panelNome3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new java.awt.Color(255, 255, 204));
        panelNome3.setLayout(new java.awt.BorderLayout());

        txtPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 17));  // NOI18N
        txtPesquisa.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        panelNome3.add(txtPesquisa, java.awt.BorderLayout.CENTER);

        jPanel5.add(panelNome3, java.awt.BorderLayout.CENTER);

        centro.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12));  // NOI18N
        // Placeholder model with no rows or columns, replaced by tableModel in the constructor.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        centro.add(panelTabela, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new java.awt.Dimension(150, 40));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btImportar.setBackground(new java.awt.Color(255, 102, 102));
        btImportar.setForeground(new java.awt.Color(255, 102, 102));
        btImportar.setText("Selecionar");
        btImportar.setPreferredSize(new java.awt.Dimension(150, 40));
        btImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 908, 421);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The search runs only on Enter, not on every keystroke.
     */
    private void txtPesquisaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The length check uses trimmed text, so "  ab " counts as 2 and is rejected, while
            // the filter in listar receives the untrimmed text.
            if (txtPesquisa.getText().trim().length() >= 3) {
                setarDados();
            } else {
                NotifyManager.aviso("Informe pelo menos uma descrição de 3 letras");
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        }
    }

    private void botaoLink1ActionPerformed(ActionEvent evt) {
        // <-- fechar a tela -->
        fechar();
    }

    private void btImportarActionPerformed(ActionEvent evt) {
        // getSelectedRow returns -1 when no row is selected, so the click does nothing in that
        // case.
        if (tbRegistros.getSelectedRow() != -1) {
            setar();
        }
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        // <-- fechar a tela -->
        fechar();
    }

    /**
     * Builds a description filter from the search field and asks a new AnpRepository for matches.
     */
    private List<Anp> listar() {

        AnpFiltro filtro = new AnpFiltro();
        filtro.setDescricao(txtPesquisa.getText());

        AnpRepository repository = new AnpRepository();
        // Starts as an empty list so that a failed query leaves the table empty rather than
        // passing null to setData.
        List<Anp> list = new LinkedList<>();

        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Public so a caller can refresh the results with the text already in the field; clearing the
     * selection keeps an old row index from pointing into the new data.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbRegistros.clearSelection();
    }

    /**
     * Stores the screen that receives the selected Anp; calling it again replaces the previous
     * receiver.
     */
    public void informarTela(InserirCodigoANP tela) {
        this.tela = tela;
    }

    /**
     * Passes the selected record to the registered screen and closes the dialog. If the model
     * returns null for the row, the user is warned instead.
     */
    private void setar() {
        try {
            int selectedRow = tbRegistros.getSelectedRow();
            // No row sorter is set on the table, so the view row index from getSelectedRow is used
            // directly as the model index.
            Anp objeto = tableModel.getValue(selectedRow);
            if (objeto != null) {
                tela.inserirCodigoANP(objeto);
                fechar();
            } else {
                NotifyManager.aviso("Selecione um registro");
                txtPesquisa.grabFocus();
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Clearing the static field before dispose means the next getInstancia call creates a new
     * dialog with an empty search and table.
     */
    private void fechar() {
        janela = null;
        formPesquisaAnp = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BotaoLink botaoLink1;
    private JButton btFechar;
    private BotaoLink btImportar;
    private JPanel centro;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel5;
    private EPanelShadow panelNome3;
    private EPanelShadow panelTabela;
    private EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo;
    /**
     * Public and static so the static getInstancia can reach it from its queued Runnable; each new
     * dialog reassigns it in initComponents.
     */
    public static JTextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
