/*
 * Client picker: the user types a name, CPF or CNPJ in the search field and presses Enter. That
 * runs a ClienteRepository query and loads the matches into the table through an ObjectTableModel.
 * A row can be confirmed by double-click, by Enter in the table or by the Confirmar button.
 * Confirming hands the chosen Cliente to the TelaComPesquisaCliente given through passarTela and
 * disposes the dialog. One instance is shared through getInstancia, and every closing path sets
 * that static field back to null, so the next call builds a fresh, empty dialog. passarTela has to
 * be called before a row is confirmed.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.cadastro.cliente.FormCadastroCliente;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormPesquisaCliente extends javax.swing.JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormPesquisaCliente.class);
    /**
     * Receiver of the confirmed client. It is null until passarTela is called; until then
     * setaCliente fails inside its try and only logs.
     */
    private TelaComPesquisaCliente tela;
    private AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Each comma-separated entry pairs a Cliente property with its column header, giving four
     * columns in this order. The widths set in the constructor and the "Código" lookup in the
     * header renderer depend on that order and that text.
     */
    private final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver, "id:Código,nomeFantasia:Nome fantasia,razaoSocial:Razão social,cpfCnpj:Cpf / Cnpj");
    private final ClienteRepository repository;

    /**
     * Builds the widgets first, then swaps in the real table model, column widths, renderers and
     * key bindings. These later steps use fields that initComponents creates, so they must come
     * after it.
     */
    public FormPesquisaCliente() {
        initComponents();
        // Alpha 0 leaves the undecorated window itself unpainted, so only the shadowed and rounded
        // panels show.
        setBackground(new Color(0, 0, 0, 0));
        repository = new ClienteRepository();
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Esc closes the dialog whichever
        // child holds focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke F5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action F53Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 jumps back to the search field and selects its text, so the next typed query
                // replaces the old one instead of appending to it.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(F5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", F53Action);
        // With auto-resize off the columns keep the widths set below: 100 + 325 + 325 + 200 = 950
        // pixels. That is more than the 911-pixel dialog, so the scroll pane scrolls sideways
        // instead of squeezing columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(35);
        // Replaces the empty placeholder model set in initComponents. This must come before the
        // width calls, because the four columns only exist once this model is installed.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(325);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(325);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        // Set as the default and also on each column. In JTable a column's own renderer wins over
        // the default, so every cell paints through this one renderer.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                // Each header cell is rebuilt from its header text whenever it is painted. Only
                // the column whose header reads "Código" is left-aligned.
                TableHeader h = new TableHeader(o + "", 12);
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        tbRegistros.changeSelection(tbRegistros.getRowCount() - 1, 0, false, false);
        tbRegistros.grabFocus();
        // Queued on the event thread, so it runs after the constructor and after the table focus
        // just above. This leaves the search field focused, ready for typing.
        SwingUtilities.invokeLater(() -> txtPesquisaNome.requestFocus());
    }

    // ===== SINGLETON INSTANCE =====
    private static FormPesquisaCliente formPesquisaCliente;
    /**
     * Holds the client-registration dialog opened from here; every close path clears it.
     */
    private JDialog janela;

    /**
     * Creates the shared dialog lazily. Because closing nulls the field, a call after a close
     * yields a new dialog with an empty search and table, not the disposed one.
     */
    public static FormPesquisaCliente getInstancia() {
        if (formPesquisaCliente == null) {
            formPesquisaCliente = new FormPesquisaCliente();
        }
        return formPesquisaCliente;
    }

    /**
     * Builds the layout: a title bar with a close button, the search field above the results table
     * in the middle, and the footer buttons. Each listener only forwards to a handler method
     * below.
     */
    private void initComponents() {
        principal1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel8 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro1 = new javax.swing.JPanel();
        txtDados = new javax.swing.JLabel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jPanel9 = new javax.swing.JPanel();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtPesquisaNome = new com.galrinia.formulario.componente.textfield.ETextField();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jPanel1 = new javax.swing.JPanel();
        btCadastrarCliente = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();

        // Window-close requests do nothing. The dialog closes only through fechar or setaCliente,
        // which also reset the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CLIENTES");
        setMaximumSize(new java.awt.Dimension(911, 575));
        setMinimumSize(new java.awt.Dimension(911, 575));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(911, 575));
        setResizable(false);
        // The height of 500 given here is overridden by setBounds at the end of this method, which
        // leaves the dialog at 911 by 575.
        setSize(new java.awt.Dimension(911, 500));

        principal1.setBackground(new java.awt.Color(204, 204, 204));
        principal1.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal1.setForeground(new java.awt.Color(204, 204, 204));
        principal1.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("Pesquisa de cliente");
        titulo1.add(jLabel8, java.awt.BorderLayout.CENTER);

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
        titulo1.add(btFechar, java.awt.BorderLayout.EAST);

        principal1.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro1.setLayout(new java.awt.BorderLayout());

        txtDados.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtDados.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDados.setForeground(new java.awt.Color(102, 102, 102));
        centro1.add(txtDados, java.awt.BorderLayout.CENTER);

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        jPanel9.setOpaque(false);
        jPanel9.setLayout(new java.awt.BorderLayout());

        panelTabela2.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelTabela2.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela2.setOpaque(true);
        panelTabela2.setPreferredSize(new java.awt.Dimension(70, 70));

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(800, 65));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        jLabel125.setText("Nome do cliente | Cpf | Cnpj");
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtPesquisaNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtPesquisaNome.setOpaque(false);
        // Enter here runs the search; other keys just edit the text.
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo208);

        jPanel9.add(panelTabela2, java.awt.BorderLayout.PAGE_START);

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{}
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

        jPanel9.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelTabela.add(jPanel9, java.awt.BorderLayout.CENTER);

        // panelTabela takes the CENTER region that txtDados was given. BorderLayout lays out only
        // the last component added to a region.
        centro1.add(panelTabela, java.awt.BorderLayout.CENTER);

        principal1.add(centro1, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(400, 50));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btCadastrarCliente.setBackground(new java.awt.Color(234, 181, 67));
        btCadastrarCliente.setText("Novo cliente");
        btCadastrarCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCadastrarCliente.setPreferredSize(new java.awt.Dimension(200, 40));
        btCadastrarCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCadastrarClienteActionPerformed(evt);
            }
        });
        jPanel1.add(btCadastrarCliente);

        rodape.add(jPanel1);

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setText("Confirmar");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink3);

        principal1.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 911, 575);
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Confirmar takes the same path as double-click and Enter in the table.
     */
    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {
        setaCliente();
    }

    /**
     * Only Enter triggers a query, so typing does not hit the repository on every keystroke.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        // Needs a double click of the left button; a single click only changes the selection.
        if (evt.getButton() == java.awt.event.MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
            setaCliente();
        }
    }

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        // Key listeners run before JTable's own Enter binding, which moves the selection down. The
        // row confirmed is therefore the one highlighted when Enter was pressed.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setaCliente();
        }
    }

    private void btCadastrarClienteActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens the registration dialog through ChamarDialog. Nothing here reloads the table
        // afterwards, so a newly saved client appears only after another search.
        janela = FormCadastroCliente.getInstancia();
        ChamarDialog.chamar(janela);
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Sets who receives the chosen client. Call it after getInstancia and before the user confirms
     * a row.
     */
    public void passarTela(TelaComPesquisaCliente tela) {
        this.tela = tela;
    }

    /**
     * Passes the raw search text to the repository. On any exception it logs and returns the empty
     * list created first, so the table is cleared rather than left showing old rows.
     */
    private List<Cliente> listar() {
        List<Cliente> list = new LinkedList<Cliente>();
        try {
            list = repository.byNomeFantasiaCpfCnpj(txtPesquisaNome.getText());
        } catch (Exception e) {
            log.error("Erro ao listar clientes", e);
        }
        return list;
    }

    /**
     * Loads the results, moves focus to the table and selects the first row. The user can then
     * confirm the top match with Enter straight away, or move to another with the arrow keys.
     */
    private void setarDados() {
        tableModel.setData(listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

    private void setaCliente() {
        try {
            // getSelectedRow returns -1 when nothing is selected; the dialog then stays open and
            // nothing is sent.
            int vwSelected = tbRegistros.getSelectedRow();
            if (vwSelected > -1) {
                // The view index is used directly as the model index. No row sorter is set on this
                // table, so the two match.
                Cliente cliente = tableModel.getValue(vwSelected);
                // Throws if passarTela was never called. The catch below then logs the error, and
                // the dialog stays open because the resets and dispose are skipped.
                tela.setarCliente(cliente);
                // Same reset as fechar, so the next getInstancia builds a fresh dialog.
                janela = null;
                formPesquisaCliente = null;
                dispose();
            }
        } catch (Exception e) {
            log.error("Erro ao setar cliente", e);
        }
    }

    /**
     * Shared close path for Esc, the title-bar button and Fechar janela. Nulling the static field
     * before dispose keeps getInstancia from returning the disposed dialog.
     */
    private void fechar() {
        formPesquisaCliente = null;
        janela = null;
        dispose();
    }

    // Variables declaration - do not modify
    private com.galrinia.formulario.componente.botao.BotaoLink btCadastrarCliente;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro1;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel9;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo208;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo1;
    private javax.swing.JLabel txtDados;
    private com.galrinia.formulario.componente.textfield.ETextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables

}
