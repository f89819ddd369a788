/*
 * Shows an undecorated search dialog that looks up carriers (Transportadora) by trade name and
 * passes the chosen one to the NF-e detail form. Pressing Enter in the name field runs setarDados,
 * which fetches rows through listar and loads them into the four-column table. Enter on the table,
 * a left double-click or the Selecionar button runs setaTransportadora, which sends the selected
 * carrier to FormDetalharNFe.getInstancia(repository) and disposes the dialog. A single dialog is
 * kept in a static field and created lazily by getInstancia. Both fechar and a successful
 * selection clear that field, so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.fiscal.nfe.v2.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ModernScrollBarUI;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.fiscal.nfe.v2.FormDetalharNFe;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Transportadora;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.TransportadoraRepository;
import com.galrinia.repositorio.filtro.TransportadoraFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.GuiUtils;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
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

public class FormPesquisaTransportadoraNFe extends javax.swing.JDialog {
    /**
     * Reads the annotations on Transportadora so ObjectTableModel can resolve the property names
     * in the column spec below.
     */
    private final AnnotationResolver resolver = new AnnotationResolver(Transportadora.class);
    /**
     * Each spec entry is "property:header", giving four columns in the order id, nomeFantasia,
     * razaoSocial, cnpj; the constructor sets widths by column index 0 to 3 and relies on this
     * order.
     */
    private final ObjectTableModel<Transportadora> tableModel =
            new ObjectTableModel<>(resolver, "id:ID,nomeFantasia:Fantasia,razaoSocial:RAZÃO SOCIAL,cnpj:Cpf/CNPJ");
    private       List<Transportadora>             registros  = new LinkedList<>();
    /**
     * Used only when a row is chosen, to reach the NF-e detail form through
     * FormDetalharNFe.getInstancia.
     */
    private final NFeRepository                    repository;
    /**
     * The single shared dialog returned by getInstancia; fechar and setaTransportadora reset it to
     * null so a disposed dialog is never handed out again.
     */
    private static FormPesquisaTransportadoraNFe   formPesquisaTransportadora;
    private        JDialog                         janela;
    private        BotaoLink                       botaoLink1;
    private        JButton                         btFechar;
    private        BotaoLink                       btImportar;
    private        JPanel                          centro;
    private        JLabel                          jLabel7;
    private        JLabel                          jLabel8;
    private        JPanel                          jPanel5;
    private        EPanelShadow                    panelNome3;
    private        EPanelShadow                    panelTabela;
    private        EPanelShadow                    principal;
    private        PanelRound                      rodape;
    private        JScrollPane                     scrollTable;
    private        JTable                          tbRegistros;
    private        PanelRound                      titulo;
    /**
     * Static, so every call to initComponents reassigns it and the most recently built dialog owns
     * it; the F5 action, the focus request and listar all read it through this field.
     */
    public static  JTextField                      txtPesquisaNome;
    
    public FormPesquisaTransportadoraNFe(NFeRepository repository) {
        this.repository = repository;
        initComponents();
        // A fully transparent window background lets the rounded title and footer panels show
        // without a rectangular frame; Swing accepts a translucent background only on an
        // undecorated window, which is why initComponents must run first.
        this.setBackground(new Color(0, 0, 0, 0));
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever
        // child has focus, and it goes through fechar so the static instance is cleared too.
        KeyStroke  escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action     escapeAction    = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        InputMap   inputMap        = this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap  actionMap       = this.getRootPane().getActionMap();
        inputMap.put(escapeKeyStroke, "ESCAPE");
        actionMap.put("ESCAPE", escapeAction);
        
        // F5 returns focus to the search field and selects its text, so typing a new name replaces
        // the previous query.
        KeyStroke  f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action     f5Action    = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        
        
        // With auto-resize off, the preferred widths below (75 + 325 + 325 + 200 = 925 pixels) are
        // kept even though they exceed the 909-pixel dialog, so the table scrolls horizontally
        // instead of squeezing its columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty placeholder model from initComponents; this must come before the
        // width calls, because setting the model rebuilds the column model that getColumn(0..3)
        // reads.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(75);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(325);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(325);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);
        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // The header renderer builds a new TableHeader for every header cell and centres only the
        // column whose header text is "ID", located by name through PegaColunaTabela; the other
        // headers keep TableHeader's own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new javax.swing.table.DefaultTableCellRenderer() {
            @Override
            public java.awt.Component
            getTableCellRendererComponent(JTable jtable,
                                          Object objeto,
                                          boolean bln,
                                          boolean bln1,
                                          int l,
                                          int i1) {
                TableHeader h = new TableHeader(objeto + "");
                
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "ID")) {
                    h.setHorizontalAlignment(JLabel.CENTER);
                }
                return h;
            }
        });
        scrollTable.getVerticalScrollBar().setUI(new ModernScrollBarUI());
        scrollTable.getHorizontalScrollBar().setUI(new ModernScrollBarUI());
        // ENTER on the table reuses the binding of another key so it can select the row instead of moving down
        InputMap  im    = tbRegistros.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
        // The row-selection action is registered under the same action key that ENTER now maps to
        // in the table's input map.
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // getSelectedRow returns -1 when nothing is selected, so Enter on an empty or
                // unselected table does nothing.
                if (tbRegistros.getSelectedRow() != -1) {
                    setaTransportadora();
                }
            }
        };
        
        tbRegistros.getActionMap().put(im.get(enter), enterAction);
        // Only a double-click with the left button selects a carrier; single clicks just move the
        // table selection.
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    if (e.getClickCount() == 2) {
                        if (tbRegistros.getSelectedRow() != -1) {
                            setaTransportadora();
                        }
                    }
                }
            }
        });
        
        // invokeLater defers the focus request until the dialog has been shown, because a
        // component cannot take focus before its window is visible.
        SwingUtilities.invokeLater(txtPesquisaNome::grabFocus);
    }
    
    /**
     * The repository is used only when the dialog is first created; later calls return the
     * existing dialog, which keeps the repository it was built with.
     */
    public static FormPesquisaTransportadoraNFe getInstancia(NFeRepository repository) {
        if (formPesquisaTransportadora == null) {
            formPesquisaTransportadora = new FormPesquisaTransportadoraNFe(repository);
        }
        return formPesquisaTransportadora;
    }

    
    /**
     * Builds the component tree: principal holds titulo at the top, centro in the middle (search
     * panel above the table) and rodape with the two buttons at the bottom.
     */
    private void initComponents() {
        
        principal     = new EPanelShadow();
        titulo        = new PanelRound();
        jLabel7       = new javax.swing.JLabel();
        btFechar      = new javax.swing.JButton();
        centro        = new javax.swing.JPanel();
        jPanel5       = new javax.swing.JPanel();
        jLabel8       = new javax.swing.JLabel();
        panelNome3    = new EPanelShadow();
        txtPesquisaNome = new javax.swing.JTextField();
        panelTabela   = new EPanelShadow();
        scrollTable   = new javax.swing.JScrollPane();
        tbRegistros   = new javax.swing.JTable();
        rodape        = new PanelRound();
        botaoLink1    = new com.galrinia.formulario.componente.botao.BotaoLink();
        btImportar    = new com.galrinia.formulario.componente.botao.BotaoLink();

        // The window-close button does nothing, so closing always goes through fechar (buttons or
        // Escape), which also clears the static instance.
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

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("PESQUISA DE TRANSPORTADORAS");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            @Override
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

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
        jLabel8.setForeground(new java.awt.Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setText("   NOME DA TRANSPORTADORA");
        jPanel5.add(jLabel8, java.awt.BorderLayout.NORTH);

        panelNome3.setBackground(new java.awt.Color(255, 255, 204));
        panelNome3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new java.awt.Color(255, 255, 204));
        panelNome3.setLayout(new java.awt.BorderLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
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
        // An empty placeholder model; the constructor replaces it with tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        // Single selection ensures that getSelectedRow identifies the one carrier to return.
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
            @Override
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
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 909, 523);
    }

    /**
     * Only Enter starts a search; every other key simply edits the text.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Does nothing unless a row is selected, the same guard used for Enter and double-click.
     */
    private void btImportarActionPerformed(java.awt.event.ActionEvent evt) {
        if (tbRegistros.getSelectedRow() != -1) {
            setaTransportadora();
        }
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Puts the field text into the filter's nomeFantasia and queries a new
     * TransportadoraRepository. If filtrados throws, the exception is recorded through ErroERPUtil
     * and the initial empty LinkedList is returned, so the table shows zero rows instead of the
     * error reaching the caller.
     */
    private List<Transportadora> listar() {
        TransportadoraFiltro filtro = new TransportadoraFiltro();
        filtro.setNomeFantasia(txtPesquisaNome.getText());
        
        TransportadoraRepository transportadoraRepository = new TransportadoraRepository();
        List<Transportadora> list = new LinkedList<>();
        try {
            list = transportadoraRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }
    
    /**
     * Loads the search result and moves focus to the table so Enter and the arrow keys act on it
     * at once. The selection is cleared first, then GuiUtils.selectAndScroll is asked for row 0.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbRegistros, 0);
    }
    
    /**
     * Exposes the results table to other classes.
     */
    public JTable getTbTransportadoras() {
        return tbRegistros;
    }
    
    /**
     * Swaps only the field; the model, renderers, key bindings and mouse listener were installed
     * on the table built in initComponents.
     */
    public void setTbTransportadoras(JTable tbRegistros) {
        this.tbRegistros = tbRegistros;
    }
    
    private void setaTransportadora() {
        try {
            // No row sorter is installed on the table, so the view row index can be used directly
            // as the model index.
            int        vwSelected = tbRegistros.getSelectedRow();
            Transportadora objeto     = tableModel.getValue(vwSelected);
            // The carrier is handed over and the static instance cleared only when the row yields
            // an object, but the dialog is disposed in either case.
            if (objeto != null) {
                FormDetalharNFe.getInstancia(repository).setarDadosDoTransportadora(objeto);
                janela                      = null;
                formPesquisaTransportadora = null;
            }
            
            this.dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }
    
    /**
     * Clearing the static reference before dispose makes the next getInstancia build a new dialog
     * rather than return this disposed one.
     */
    public void fechar() {
        janela                      = null;
        formPesquisaTransportadora = null;
        this.dispose();
    }
}
