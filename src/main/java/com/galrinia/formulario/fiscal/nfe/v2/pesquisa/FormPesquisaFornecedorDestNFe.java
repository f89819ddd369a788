/*
 * Lets the user search suppliers by text and pick one to pass to an EmissaoNFe screen. Pressing
 * Enter in the search field runs setarDados. That queries FornecedorRepository with the trimmed
 * text and loads the results into an ObjectTableModel. Enter on the table, a left double click or
 * the Selecionar button then hand the selected Fornecedor to the screen given through
 * informarTela. One dialog is shared through the static field behind getInstancia; fechar and a
 * successful selection clear that field and dispose the window, so the next getInstancia call
 * builds a new dialog.
 */
package com.galrinia.formulario.fiscal.nfe.v2.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ModernScrollBarUI;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.interfaces.EmissaoNFe;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.GuiUtils;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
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

public class FormPesquisaFornecedorDestNFe extends JDialog {

    /**
     * Receiving screen for the chosen supplier. It must be set through informarTela before any
     * selection, because setaFornecedor calls it without a null check; if it is missing, the
     * resulting exception is logged and the dialog stays open.
     */
    private EmissaoNFe tela;
    AnnotationResolver resolver = new AnnotationResolver(Fornecedor.class);
    /**
     * Each "field:Header" pair maps a Fornecedor property to a column in order, so columns 0 to 3
     * are the ones the constructor sizes. Adding or reordering pairs shifts those widths, and the
     * header renderer finds its centred column by the "ID" title.
     */
    final ObjectTableModel<Fornecedor> tableModel = new ObjectTableModel<>(resolver, "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cnpj:Cpf/CNPJ");
    List<Fornecedor> registros = new LinkedList<>();
    /**
     * Shared instance returned by getInstancia. fechar and setaFornecedor reset it to null so the
     * next call builds a fresh dialog rather than reusing a disposed one.
     */
    private static FormPesquisaFornecedorDestNFe formPesquisaFornecedorDestNFe;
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
    private JScrollPane scrollTable;
    private JTable tbRegistros;
    private PanelRound titulo;
    /**
     * Static and reassigned by every constructor call, so it points at the search field of the
     * most recently built dialog, which the F5 action and the deferred focus request both use.
     */
    public static JTextField txtPesquisaNome;

    public FormPesquisaFornecedorDestNFe() {
        initComponents();
        // A fully transparent background on the undecorated dialog lets the rounded corners of the
        // title and footer panels show without a rectangular frame behind them.
        setBackground(new Color(0, 0, 0, 0));
        setIconImage(new IconeSistema().iconeDoSistema());
        // Bound at window level on the root pane, so Escape closes the dialog whichever child has
        // focus, including the table.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 jumps back to the search field and selects its text, so a new search term replaces
        // the old one while typing.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Código a ser executado quando a tecla F5 é pressionada
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the widths set below are kept as given. They sum to 75+325+325+200
        // = 925 pixels, wider than the 909-pixel dialog, so the horizontal scroll bar styled below
        // is needed.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        // Must come before the getColumn calls: the placeholder model set in initComponents has no
        // columns, so getColumn(0) would fail on it.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(325);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(325);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // A new TableHeader is built for every header cell paint. Only the column whose index
        // matches the one titled ID is centred; the rest keep the header's own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "");
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "ID")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });

        scrollTable.getVerticalScrollBar().setUI(new ModernScrollBarUI());
        scrollTable.getHorizontalScrollBar().setUI(new ModernScrollBarUI());

        // This is the table's own map for keys pressed while focus is inside the table, so the
        // Enter rebinding below only affects the table, not the search field.
        InputMap im = tbRegistros.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT); // Pega o InputMap para o JTable
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        // Enter in the table takes over the action name bound to VK_GREATER in the same map, and
        // line 132 installs the Enter action under that name, so these two lines must change
        // together.
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));

        // Does nothing when no row is selected, so Enter on an empty result list is ignored.
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Lógica personalizada ao pressionar Enter
                if (tbRegistros.getSelectedRow() != -1)
                    setaFornecedor(); // Chama sua função personalizada
            }
        };

        tbRegistros.getActionMap().put(im.get(enter), enterAction);

        // Only a left-button double click selects; single clicks just change the row selection.
        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Detecta duplo clique
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    // Lógica a ser executada no duplo clique
                    if (tbRegistros.getSelectedRow()!=-1)
                        setaFornecedor(); // Chama sua função personalizada
                }
            }
        });

        // Deferred to the event queue because the dialog is not yet displayable while the
        // constructor runs, so focusing the field directly here would have no effect.
        SwingUtilities.invokeLater(txtPesquisaNome::grabFocus);
    }

    /**
     * Builds the shared dialog on first call and returns the same one until fechar or a successful
     * selection clears it. This method does not show the dialog or set the receiving screen.
     */
    public static FormPesquisaFornecedorDestNFe getInstancia() {
        if (formPesquisaFornecedorDestNFe == null) {
            formPesquisaFornecedorDestNFe = new FormPesquisaFornecedorDestNFe();
        }
        return formPesquisaFornecedorDestNFe;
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
        txtPesquisaNome = new JTextField();
        panelTabela = new EPanelShadow();
        scrollTable = new JScrollPane();
        tbRegistros = new JTable();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btImportar = new BotaoLink();

        // Window close requests are ignored; closing goes through fechar, from the two close
        // buttons or Escape, so the shared instance is always reset.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(909, 523));
        setUndecorated(true);
        setResizable(false);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("PESQUISA DE FORNECEDORES");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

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
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setPreferredSize(new java.awt.Dimension(80, 80));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setText("   NOME DO FORNECEDOR");
        jPanel5.add(jLabel8, java.awt.BorderLayout.NORTH);

        panelNome3.setBackground(new java.awt.Color(255, 255, 204));
        panelNome3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new java.awt.Color(255, 255, 204));
        panelNome3.setLayout(new java.awt.BorderLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelNome3.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);

        jPanel5.add(panelNome3, java.awt.BorderLayout.CENTER);

        centro.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model. The constructor replaces it with tableModel right after
        // initComponents returns.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][] {

                },
                new String [] {

                }
        ));
        // Single selection ensures getSelectedRow identifies the one supplier that setaFornecedor
        // passes on.
        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        scrollTable.setViewportView(tbRegistros);

        panelTabela.add(scrollTable, java.awt.BorderLayout.CENTER);

        centro.add(panelTabela, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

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

        // Same 909 by 523 size as the minimum set above, placed at the screen origin.
        setBounds(0, 0, 909, 523);
    }// </editor-fold>//GEN-END:initComponents


    /**
     * Only Enter starts a search; other keys simply edit the text.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed

        //Enter do teclado
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    /**
     * Same guard as the Enter and double-click paths: with no selected row the button does
     * nothing.
     */
    private void btImportarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImportarActionPerformed
        if(tbRegistros.getSelectedRow()!=-1)
            setaFornecedor();
    }//GEN-LAST:event_btImportarActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    public void informarTela(EmissaoNFe tela) {
        this.tela = tela;
    }

    /**
     * Queries by the trimmed field text. On any exception the error is recorded through
     * ErroERPUtil and the empty list is returned, so a failed search empties the table instead of
     * leaving old rows.
     */
    private List<Fornecedor> listar() {
        FornecedorRepository fornecedorRepository = new FornecedorRepository();
        List<Fornecedor> list = new LinkedList<>();
        try {
            list = fornecedorRepository.byNomeFantasiaCpfCnpj(txtPesquisaNome.getText().trim());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * The order matters. The new rows are loaded first, then focus moves to the table so the next
     * Enter reaches the table's Enter action rather than starting another search. Finally the old
     * selection is cleared and row 0 is passed to GuiUtils.selectAndScroll.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbRegistros, 0);
    }

    /**
     * Exposes the results table to callers.
     */
    public JTable getTbFornecedors() {
        return tbRegistros;
    }

    /**
     * Swaps only the field reference. The scroll pane keeps showing the table built in
     * initComponents, while setaFornecedor and the other handlers that read the field use the new
     * one.
     */
    public void setTbFornecedors(JTable tbFornecedors) {
        this.tbRegistros = tbFornecedors;
    }

    /**
     * The selected view row is used directly as a model index, which matches because no sorter or
     * filter is installed on the table. On success the supplier goes to tela and the shared
     * instance is cleared before dispose. On failure the error is logged, the dialog stays open
     * and focus returns to the search field.
     */
    private void setaFornecedor() {
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            Fornecedor objeto = tableModel.getValue(vwSelected);
            if (objeto != null) {
                tela.setarDadosDoFornecedor(objeto);
                janela = null;
                formPesquisaFornecedorDestNFe = null;
            }
            dispose();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Clears the shared instance before disposing, so getInstancia will not return this window
     * again.
     */
    public void fechar() {
        janela = null;
        formPesquisaFornecedorDestNFe = null;
        dispose();
    }
}
