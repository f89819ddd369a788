/*
 * Shows a borderless search dialog: the user types a description and presses Enter, matching CEST
 * records are loaded from CestRepository into a four-column table, and the confirmed row is handed
 * to the InserirCEST receiver registered through informarTela. getInstancia keeps one shared
 * dialog in a static field, and fechar clears it so the next request builds a fresh one. The
 * search field is also static and is replaced each time a dialog is constructed. Repository and
 * hand-off failures are recorded through ErroERPUtil and are not shown as dialog errors.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.interfaces.InserirCEST;
import com.galrinia.modelo.CEST;
import com.galrinia.repositorio.CestRepository;
import com.galrinia.repositorio.filtro.CestFiltro;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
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
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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

public class FormPesquisaCESTProduto extends JDialog {

    /**
     * Receiver of the chosen CEST. It is null until informarTela is called, and setarCEST calls it
     * directly, so it must be set before a row is confirmed.
     */
    private InserirCEST tela;

    AnnotationResolver resolver = new AnnotationResolver(CEST.class);
    /**
     * Each entry is property:header, and their order fixes the model column indices 0 to 3. The
     * widths set in the constructor and the header lookup of "Código" depend on this order.
     */
    final ObjectTableModel<CEST> tableModel = new ObjectTableModel<CEST>(resolver, "id:#,codigo:Código,ncm:Ncm,descricao:Descrição");

    /**
     * The shared instance returned by getInstancia. Only fechar resets it to null.
     */
    private static FormPesquisaCESTProduto formPesquisaCEST;
    private JDialog janela;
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
     * Static, so it is reassigned by initComponents each time a dialog is built. getInstancia
     * refers to it through the class, not through an instance.
     */
    public static JTextField txtPesquisa;

    public FormPesquisaCESTProduto() {
        initComponents();
        // A fully transparent colour (alpha 0) on the undecorated window, so the area outside the
        // rounded title and footer panels is not painted.
        setBackground(new Color(0, 0, 0, 0));

        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);

        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        StripedCellRenderer renderer = new StripedCellRenderer(14);
        // Registers the striped renderer for cells whose column class is Object.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        // Setting the model rebuilds the table's column model from it, so the widths below must
        // come after this line or they would be lost.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        // With AUTO_RESIZE_OFF these widths are kept as given, 950 pixels in total, and the scroll
        // pane scrolls horizontally if the viewport is narrower.
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(700);

        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // A new header component is built on every render call. Concatenating with ""
                // turns a null header value into the text "null".
                TableHeader h = new TableHeader(value + "", 14);
                // The "Código" column is found by its header text on each render, so renaming that
                // header in the column spec silently drops the left alignment.
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // The binding is placed in WHEN_IN_FOCUSED_WINDOW so Escape works whichever child has
        // focus. It only disposes the dialog; unlike fechar it leaves formPesquisaCEST set, so
        // getInstancia goes on returning this same dialog with its old text and rows.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormPesquisaCESTProduto.this.dispose();  // Fecha a janela
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Builds the dialog lazily. A reused instance keeps its previous search text and results, and
     * the focus request is only queued when a new instance is created.
     */
    public static FormPesquisaCESTProduto getInstancia() {
        if (formPesquisaCEST == null) {
            formPesquisaCEST = new FormPesquisaCESTProduto();
            // Deferred with invokeLater, so the focus request runs after the current event
            // finishes, giving the caller time to show the dialog.
            SwingUtilities.invokeLater(txtPesquisa::requestFocus);
        }
        return formPesquisaCEST;
    }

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

        // The window is undecorated, so it can only be closed through the two close buttons,
        // Escape, or a confirmed selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CEST");
        setMinimumSize(new Dimension(1034, 421));
        setUndecorated(true);
        setResizable(false);

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("PESQUISA DE CÓDIGOS CEST");
        titulo.add(jLabel7, BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        jPanel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new Dimension(80, 80));
        jPanel5.setLayout(new BorderLayout());

        jLabel8.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setForeground(new Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText("   DESCRIÇÃO");
        jPanel5.add(jLabel8, BorderLayout.NORTH);

        panelNome3.setBackground(new Color(255, 255, 204));
        panelNome3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new Color(255, 255, 204));
        panelNome3.setLayout(new BorderLayout());

        txtPesquisa.setFont(new Font("Segoe UI Semibold", 0, 17)); // NOI18N
        txtPesquisa.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisa.setOpaque(false);
        // Enter in this field starts the search. Other keys only edit the text.
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        panelNome3.add(txtPesquisa, BorderLayout.CENTER);

        jPanel5.add(panelNome3, BorderLayout.CENTER);

        centro.add(jPanel5, BorderLayout.PAGE_START);

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // A placeholder with no columns. The constructor replaces it with tableModel after
        // initComponents returns.
        tbRegistros.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        // Enter on the table confirms the selected row, the same as the Selecionar button.
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, BorderLayout.CENTER);

        centro.add(panelTabela, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setForeground(new Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new Dimension(150, 40));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btImportar.setBackground(new Color(255, 102, 102));
        btImportar.setForeground(new Color(255, 102, 102));
        btImportar.setText("Selecionar");
        btImportar.setPreferredSize(new Dimension(150, 40));
        btImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 1034, 421);
    }

    private void txtPesquisaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The length check uses the trimmed text, but listar sends the untrimmed text to the
            // filter. For example, "  ab " trims to length 2 and shows the warning, while " abc"
            // passes and is sent with its leading space.
            if (txtPesquisa.getText().trim().length() >= 3) {
                setarDados();
            } else {
                NotifyManager.aviso("Informe pelo menos uma descrição de 3 letras");
                // Refocusing and selecting all lets the next keystrokes replace the short text.
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        }
    }

    private void botaoLink1ActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btImportarActionPerformed(ActionEvent evt) {
        // The button does nothing without a selection, whereas Enter on the table goes through
        // setarCEST and shows the "Selecione um registro!" warning.
        if (tbRegistros.getSelectedRow() != -1) {
            setarCEST();
        }
    }

    private void tbRegistrosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarCEST();
        }
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    public void informarTela(InserirCEST tela) {
        this.tela = tela;
    }

    /**
     * Creates a new filter and repository on each search. If the repository throws, the error is
     * logged and the empty list is returned, so the table is simply emptied.
     */
    private List<CEST> listar() {
        CestFiltro filtro = new CestFiltro();
        filtro.setDescricao(txtPesquisa.getText());
        CestRepository repository = new CestRepository();
        List<CEST> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Public, so a caller can fill txtPesquisa and run the search without the Enter key. The
     * selection is cleared so an old row index does not point into the new results.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbRegistros.clearSelection();
    }

    private void setarCEST() {
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            // getSelectedRow returns a view index. No sorter is set on this table, so it equals
            // the model index passed to getValue.
            CEST objeto = vwSelected == -1 ? null : tableModel.getValue(vwSelected);
            if (objeto != null) {
                // The CEST is handed over before closing. If inserirCEST throws, fechar is
                // skipped, the dialog stays open, and the error is only logged.
                tela.inserirCEST(objeto);
                fechar();
            } else {
                NotifyManager.aviso("Selecione um registro!");
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Clearing the static reference makes the next getInstancia build a new dialog with an empty
     * search, rather than reuse this disposed one.
     */
    private void fechar() {
        janela = null;
        formPesquisaCEST = null;
        dispose();
    }

}
