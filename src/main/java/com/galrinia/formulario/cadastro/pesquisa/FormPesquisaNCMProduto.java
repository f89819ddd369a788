/*
 * Provides a singleton, undecorated search dialog for NCM codes. The user types at least three
 * characters in the description field and presses Enter. That query goes through NcmRepository
 * into an ObjectTableModel shown in the table. Selecting a row with Enter or the "Selecionar"
 * button passes the NCM to the InserirNCM callback set through informarTela, then closes the
 * dialog. fechar clears the static instance, so the next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.interfaces.InserirNCM;
import com.galrinia.modelo.NCM;
import com.galrinia.repositorio.NcmRepository;
import com.galrinia.repositorio.filtro.NcmFiltro;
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
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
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

public class FormPesquisaNCMProduto extends JDialog {

    /**
     * Receiver of the chosen NCM; it must be set through informarTela before a row is confirmed,
     * because setarNCM calls it directly.
     */
    private InserirNCM tela;
    /**
     * Reads the NCM bean properties named in the column spec below.
     */
    AnnotationResolver resolver = new AnnotationResolver(NCM.class);
    //Definição das colunas da tabela
    final ObjectTableModel<NCM> tableModel = new ObjectTableModel<>(resolver, "id:#,codigo:NCM,descricao:Descrição");

    /**
     * Shared instance returned by getInstancia; it stays non-null until fechar resets it.
     */
    private static FormPesquisaNCMProduto formPesquisaNCM = null;
    private JDialog janela;

    /**
     * Runs initComponents first so the components exist before they are styled. The dialog is
     * already undecorated at that point, which Window.setBackground requires before it accepts the
     * translucent colour set next.
     */
    public FormPesquisaNCMProduto() {
        initComponents();
        setBackground(new Color(0, 0, 0, 0));//Transparente
        // With auto-resize off, the preferred widths below are kept as set (100 + 100 + 650 = 850
        // px), and any overflow scrolls horizontally instead of squeezing columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        // Cor de fundo das colunas
        StripedCellRenderer renderer = new StripedCellRenderer(14);
        // As the default renderer for Object, the striped renderer draws every cell whose column
        // has no renderer of its own.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        // Replaces the empty placeholder model from initComponents. The columns now follow the
        // tableModel spec "field:header": 0 = id "#", 1 = codigo "NCM", 2 = descricao "Descrição".
        tbRegistros.setModel(tableModel);

        // Indexes 0, 1 and 2 rely on the column order of that spec; changing the spec means
        // updating these widths.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(650);
        tbRegistros.getTableHeader().setReorderingAllowed(false);

        // Every header cell is built as a TableHeader at font size 14. Only the column
        // PegaColunaTabela finds for the "NCM" title is switched to left alignment; the others
        // keep TableHeader's own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int col) {
                TableHeader header = new TableHeader(value + "", 14);
                // Alinha à esquerda o título da coluna "NCM"
                if (col == PegaColunaTabela.pegar(tbRegistros, "NCM")) {
                    header.setHorizontalAlignment(JLabel.LEFT);
                }
                return header;
            }

        });
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // Fechar a janela com a tecla "ESC"
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // ESC only disposes the dialog; unlike fechar it leaves formPesquisaNCM pointing at this
        // instance.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose(); // Fecha a janela atual
            }
        };
        // Associar o KeyStroke à ação e ao RootPane
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // WHEN_IN_FOCUSED_WINDOW lets ESC fire whether focus is in the text field, the table or
        // elsewhere in the dialog.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Builds the dialog only on the first call or after fechar has cleared it; otherwise the
     * existing one is returned with its current results and text. Focus is requested later on the
     * event queue so it applies once the dialog can receive it, and only for a newly built
     * instance.
     */
    public static FormPesquisaNCMProduto getInstancia() {
        if (formPesquisaNCM == null) {
            formPesquisaNCM = new FormPesquisaNCMProduto();
            // Coloca o cursor no campo de pesquisa
            SwingUtilities.invokeLater(txtPesquisa::requestFocus);
        }
        return formPesquisaNCM;
    }

    /**
     * Builds the layout: principal holds the yellow rounded title bar (NORTH), the search field
     * and results table (CENTER) and the rounded footer with the two buttons (SOUTH).
     */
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

        // The window-system close is ignored; the dialog closes only through the close icon, the
        // footer button, ESC or a confirmed selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE NCM");
        setMaximumSize(new java.awt.Dimension(913, 425));
        setMinimumSize(new java.awt.Dimension(913, 425));
        // No native frame is drawn; the rounded panels act as the window border, and the size is
        // pinned at 913x425 by the minimum, maximum and preferred sizes.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(913, 425));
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
        jLabel7.setText("PESQUISA DE CÓDIGOS NCM");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        // The close icon and the "Fechar janela" button both end in fechar, so either one clears
        // the singleton.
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
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new java.awt.Dimension(80, 80));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
        jLabel8.setForeground(new java.awt.Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText("   DESCRIÇÃO");
        jPanel5.add(jLabel8, java.awt.BorderLayout.NORTH);

        panelNome3.setBackground(new java.awt.Color(255, 255, 204));
        panelNome3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new java.awt.Color(255, 255, 204));
        panelNome3.setLayout(new java.awt.BorderLayout());

        txtPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 17));
        txtPesquisa.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisa.setOpaque(false);
        // Enter in this field triggers the search; see txtPesquisaKeyPressed.
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        panelNome3.add(txtPesquisa, java.awt.BorderLayout.CENTER);

        jPanel5.add(panelNome3, java.awt.BorderLayout.CENTER);

        centro.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Zero-column placeholder that the constructor swaps for tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{

                }
        ));
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        // Enter on the table confirms the selected row.
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        centro.add(panelTabela, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Centres the footer buttons with 15 px horizontal and 5 px vertical gaps.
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
        // The "Selecionar" button acts only when a row is selected.
        btImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 913, 425);
    }

    /**
     * The length check uses the trimmed text. For example, "  ab " trims to "ab" (2 characters)
     * and shows the warning with the text selected for retyping, while "café" (4) runs the search.
     * The query itself sends the untrimmed text.
     */
    private void txtPesquisaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtPesquisa.getText().trim().length() >= 3) {
                setarDados();

            } else {
                NotifyManager.aviso("Informe pelo menos uma descrição de 3 letras");
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        }

    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btImportarActionPerformed(java.awt.event.ActionEvent evt) {

        // getSelectedRow returns -1 when nothing is selected, so a click without a selection is
        // silently ignored here. The Enter path in tbRegistrosKeyPressed shows a warning instead.
        if (tbRegistros.getSelectedRow() != -1) {
            setarNCM();
        }
    }

    private void tbRegistrosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarNCM();
        }
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Must be called before the user confirms a row, because setarNCM hands the result to this
     * receiver.
     */
    public void informarTela(InserirNCM tela) {
        this.tela = tela;
    }

    /**
     * Filters only by description. Any exception from the repository is recorded through
     * ErroERPUtil, and the empty LinkedList created beforehand is returned, so the table is simply
     * cleared rather than left with old rows.
     */
    private List<NCM> listar() {
        NcmFiltro filtro = new NcmFiltro();
        filtro.setDescricao(txtPesquisa.getText());
        NcmRepository repository = new NcmRepository();
        List<NCM> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Replaces all rows with the new query result. Clearing the selection afterwards stops a
     * previously selected index from pointing at an unrelated row in the new list.
     */
    public void setarDados() {
        tableModel.setData(listar());
        //limpa a seleção da tabela
        tbRegistros.clearSelection();
    }

    /**
     * Exposes the results table under this accessor name.
     */
    public JTable getTbCidades() {
        return tbRegistros;
    }

    /**
     * Swaps only the field that setarDados and setarNCM read.
     */
    public void setTbCidades(JTable tbCidades) {
        this.tbRegistros = tbCidades;
    }

    /**
     * No row sorter is installed, so the view index from getSelectedRow equals the model index
     * that getValue expects. With a selection, the NCM goes to tela and the dialog closes. With no
     * selection, the user is warned and the dialog stays open. Any exception from the lookup or
     * from inserirNcm is recorded and leaves the dialog open.
     */
    private void setarNCM() {
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            NCM objeto = vwSelected != -1 ? tableModel.getValue(vwSelected) : null;
            if (objeto != null) {
                tela.inserirNcm(objeto);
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
     * Clearing formPesquisaNCM before dispose makes the next getInstancia call build a new dialog
     * with an empty search and table.
     */
    public void fechar() {
        janela = null;
        formPesquisaNCM = null;
        dispose();
    }

    private BotaoLink botaoLink1;
    private BotaoLink btImportar;
    private JPanel centro;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel5;
    private JScrollPane scrollPane;
    private EPanelShadow panelNome3;
    private EPanelShadow panelTabela;
    /**
     * Static so getInstancia can queue the focus request from a static context. Each new instance
     * overwrites it with its own field.
     */
    public static JTextField txtPesquisa;
    private JTable tbRegistros;
    private EPanelShadow principal;
    private PanelRound rodape;
    private JButton btFechar;
    private PanelRound titulo;

}
