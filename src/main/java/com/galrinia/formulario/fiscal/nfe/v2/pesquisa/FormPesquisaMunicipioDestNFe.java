/*
 * Lets the user look up a city by name and hands the chosen Cidade to the form reached through
 * FormDetalharNFe.getInstancia. Typing in the search field and pressing Enter runs setarDados,
 * which queries a new CidadeRepository with a CidadeFiltro holding the typed text and loads the
 * result into an ObjectTableModel. A click on a selected row, Enter on the table, or the
 * "Selecionar cidade" button all go through setaCidade, which delivers the row and disposes the
 * dialog. getInstancia shares one dialog through the static formulario field. setaCidade and
 * fechar both clear that field, so the next call builds a fresh dialog with an empty search.
 */
package com.galrinia.formulario.fiscal.nfe.v2.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.fiscal.nfe.v2.FormDetalharNFe;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.GuiUtils;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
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
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class FormPesquisaMunicipioDestNFe extends javax.swing.JDialog {

    // =====================================================
// DADOS / ESTADO
// =====================================================
    AnnotationResolver annotationResolver = new AnnotationResolver(Cidade.class);
    /**
     * Each entry pairs a Cidade property path with a header, so column indexes 0 to 3 are id,
     * nome, codigo and estado.sigla in that order. The constructor's column widths depend on this
     * order.
     */
    final ObjectTableModel<Cidade> cidadeTableModel =
            new ObjectTableModel<>(annotationResolver, "id:Cód.,nome:Nome,codigo:Cód. Ibge,estado.sigla:Est. UF");

    List<Cidade> listaDeRegistros = new LinkedList<Cidade>();

    // =====================================================
// JANELA (SINGLETON)
// =====================================================
    private final NFeRepository repository  ;
    /**
     * Holds the shared instance. Only getInstancia sets it, and setaCidade and fechar reset it to
     * null.
     */
    private static FormPesquisaMunicipioDestNFe formulario;
    private JDialog janela;

    // =====================================================
// CONSTRUTOR
// =====================================================
    public FormPesquisaMunicipioDestNFe(NFeRepository repository) {
        this.repository = repository;
        initComponents();
        // A translucent background is only accepted on an undecorated window. initComponents has
        // already called setUndecorated(true), so it must run first or this call throws
        // IllegalComponentStateException.
        setBackground(new Color(0, 0, 0, 0));

        // ESCAPE
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // The dialog uses DO_NOTHING_ON_CLOSE, so this binding and the two close buttons are the
        // ways to close it. All of them go through fechar, which also clears the singleton.
        Action escAction = new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) { fechar(); }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escAction);

        // F5
        final KeyStroke keyF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5,0,false);
        Action actionF5 = new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {
                // F5 is bound at window level, so it works from the table too. It puts the caret
                // back in the search field with the old text selected, ready to be overwritten.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyF5,"F5");
        getRootPane().getActionMap().put("F5",actionF5);
        // ============ Config tabela ============
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer striped = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, striped);  // aplica no JTable inteiro

        // Setting the model rebuilds the column model, so the width settings below must come after
        // this call. With AUTO_RESIZE_OFF they are the real widths: 100 + 420 + 120 + 80 = 720
        // pixels.
        tbRegistros.setModel(cidadeTableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(420);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(120);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(80);
        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);

        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // A new TableHeader is built for every header cell each time it is rendered. The
                // column index is looked up by its text, so it still matches if the column set
                // changes.
                TableHeader tableHeader = new TableHeader(value + "");
                // Only the "Cód." column header is centered. Other headers keep the TableHeader
                // default alignment.
                int colunaCodigo = PegaColunaTabela.pegar(tbRegistros, "Cód.");
                if (column == colunaCodigo) {
                    tableHeader.setHorizontalAlignment(JLabel.CENTER);
                }
                return tableHeader;
            }
        });

        // ============ Scrollbar estilizada ============
        ScrollUIUtil.aplicarScrollBarUI(scrollTable);

        // ============ Atalhos Enter/DblClick ============
        InputMap im = tbRegistros.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        // Enter takes over the binding of VK_GREATER in this map. Line 125 then registers
        // enterAction under whatever action name Enter now resolves to, so Enter picks the city.
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
        // The -1 guard makes Enter do nothing when no row is selected, such as after a search that
        // returned nothing.
        Action enterAction = new AbstractAction() {
            @Override public void actionPerformed(ActionEvent e) {
                if (tbRegistros.getSelectedRow() != -1) setaCidade();
            }
        };
        tbRegistros.getActionMap().put(im.get(enter), enterAction);

        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mouseEvent) {
                // Only a left-button double click counts here. The single-click handler set in
                // initComponents also reacts to the first click of the pair.
                if (mouseEvent.getButton() == MouseEvent.BUTTON1 && mouseEvent.getClickCount() == 2) {
                    if (tbRegistros.getSelectedRow() != -1) setaCidade();
                }
            }
        });

        // foco inicial
        SwingUtilities.invokeLater(txtPesquisaNome::grabFocus);
    }

    /**
     * The repository argument is only used when a new dialog is built. While an instance exists,
     * later calls return it with the repository it was created with.
     */
    public static FormPesquisaMunicipioDestNFe getInstancia(NFeRepository repository) {
        if (formulario == null) {
            formulario = new FormPesquisaMunicipioDestNFe(repository);
        }
        return formulario;
    }

    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new JLabel();
        btFechar = new JButton();
        centro = new JPanel();
        panelTabela = new EPanelShadow();
        scrollTable = new JScrollPane();
        tbRegistros = new JTable();
        jPanel5 = new JPanel();
        jLabel8 = new JLabel();
        panelNome3 = new EPanelShadow();
        txtPesquisaNome = new JTextField();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btImportar = new BotaoLink();

        // Closing from the window system is ignored so every close path runs fechar and resets the
        // static reference.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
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
        jLabel7.setText("PESQUISA DE CIDADES");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        // getResource returns null if the image is not on the classpath, and ImageIcon would then
        // fail while building the dialog.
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

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // This empty placeholder model is replaced by cidadeTableModel in the constructor. Column
        // setup must not be done here.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        // Single selection keeps getSelectedRow meaningful, because setaCidade delivers exactly
        // one Cidade.
        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        scrollTable.setViewportView(tbRegistros);

        panelTabela.add(scrollTable, java.awt.BorderLayout.CENTER);

        centro.add(panelTabela, java.awt.BorderLayout.CENTER);

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setPreferredSize(new java.awt.Dimension(80, 80));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setText("   NOME DA CIDADE");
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
        btImportar.setText("Selecionar cidade");
        btImportar.setPreferredSize(new java.awt.Dimension(150, 40));
        btImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Fixed size of 771 by 523 at the screen origin. The dialog is not resizable, so the table
        // columns, 720 pixels in all, fit inside it.
        setBounds(0, 0, 771, 523);
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        // Searching is triggered only by Enter. Typing alone never queries the repository.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        // Any mouse button's first click counts, as long as it leaves a row selected. That click
        // delivers the city and closes the dialog at once.
        if (evt.getClickCount() == 1) {
            if (tbRegistros.getSelectedRow() != -1) {
                setaCidade();
            }
        }
    }

     private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

     private void btImportarActionPerformed(java.awt.event.ActionEvent evt) {
        // With no row selected the button does nothing and the dialog stays open.
        if (tbRegistros.getSelectedRow() != -1) {
            setaCidade();
        }
    }

     private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    // =====================================================
    // LISTAR DADOS
    // =====================================================
    private List<Cidade> listar() {
        // A new repository is created on every search. It is separate from the NFeRepository
        // field, which is only passed on to FormDetalharNFe.
        CidadeRepository repository = new CidadeRepository();
        List<Cidade> cidades = new ArrayList<>();
        CidadeFiltro filtro = new CidadeFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        // The empty ArrayList created above is discarded. The list returned by filtrados is what
        // gets shown.
        cidades = repository.filtrados(filtro);
        return cidades;
    }

    public void setarDados() {
        // The whole table contents are replaced on each search, and earlier results are not kept.
        cidadeTableModel.setData(listar());
        // Focus moves to the table so Enter, now handled by the table, selects the city instead of
        // searching again.
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        // The selection is cleared before asking GuiUtils to select and scroll to row 0. The
        // result never starts from a stale selection left by the previous search.
        GuiUtils.selectAndScroll(tbRegistros, 0);
    }

    public JTable getTbCidades() {
        return tbRegistros;
    }

    public void setTbCidades(JTable tbCidades) {
        // Only the field changes. The table shown in scrollTable, with its model, renderers and
        // listeners, stays as the constructor set it up, while setarDados and setaCidade then work
        // on the new reference.
        this.tbRegistros = tbCidades;
    }

    // =====================================================
// ENTREGA A CIDADE NO FORM DET
// =====================================================
    private void setaCidade() {
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            if (vwSelected > -1) {
                // No row sorter is installed, so the view row index can be used directly as the
                // model index.
                Cidade objeto = cidadeTableModel.getValue(vwSelected);
                // The detail form is obtained with this dialog's repository, and receives the
                // Cidade object exactly as it came from the search.
                FormDetalharNFe.getInstancia(repository).informarCidadeDet(objeto);
                janela = null;
                // The static reference is cleared before disposing, so the next getInstancia
                // builds a new dialog instead of returning a disposed one.
                formulario = null;
            }
            // Dispose runs even when no row is selected. Callers check the selection before
            // getting here.
            dispose();
        } catch (Exception e) {
            // On failure the error is recorded, focus goes back to the search field and the dialog
            // stays open. The singleton may already have been cleared if the failure happened
            // after the delivery step.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    public void fechar() {
        // Clearing both references lets the next getInstancia create a fresh dialog after this one
        // is disposed.
        janela = null;
        formulario = null;
        dispose();
    }

    // =====================================================
// COMPONENTES
// =====================================================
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
     * Being static, there is only one field for all instances. Each construction replaces it with
     * that dialog's new text field, so outside code always reaches the most recently built
     * dialog's search box.
     */
    public static JTextField txtPesquisaNome;
}
