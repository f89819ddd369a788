/*
 * Lets the user search cities by name and hands the chosen one to the NF-e detail form as the
 * delivery-location municipality. Pressing Enter in the search field runs setarDados, which loads
 * the CidadeRepository results for the typed name into the table through listar. Clicking,
 * double-clicking, pressing Enter on a row or using the select button sends the row to setaCidade,
 * which calls FormDetalharNFe and disposes the dialog. The dialog is kept as a static singleton,
 * and both setaCidade and fechar clear it so the next getInstancia builds a fresh one. The search
 * field is also static, so the key actions and focus calls reach it through the class.
 */
package com.galrinia.formulario.fiscal.nfe.v2.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ModernScrollBarUI;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class FormPesquisaMunicipioLocalEntregaNFe extends javax.swing.JDialog {

    /**
     * Reads the column mapping from the Cidade class so ObjectTableModel can fetch each property
     * by name.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Each "property:header" pair is one column, in this order: id, nome, codigo, estado.sigla.
     * The fourth one follows the estado reference to its sigla. The width settings in the
     * constructor index columns by this order.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<>(resolver, "id:Cód.,nome:Nome,codigo:Cód. Ibge,estado.sigla:Est. UF");
    List<Cidade> registros = new LinkedList<>();
    /**
     * Only forwarded to FormDetalharNFe.getInstancia when a city is chosen; the city search itself
     * builds its own CidadeRepository.
     */
    private final NFeRepository repository;

    /**
     * Holds the single live dialog; set to null by fechar and setaCidade so a closed dialog is
     * never returned again.
     */
    private static FormPesquisaMunicipioLocalEntregaNFe formulario;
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
     * Static, so it always points to the field of the most recently built dialog, because each
     * initComponents call assigns it.
     */
    public static JTextField txtPesquisaNome;

    /**
     * initComponents must run first, since every step below uses the components it creates.
     */
    public FormPesquisaMunicipioLocalEntregaNFe(NFeRepository repository) {
        this.repository = repository;

        initComponents();

        // A fully transparent background on the undecorated window leaves the shadowed, rounded
        // panels as the visible shape.
        setBackground(new Color(0, 0, 0, 0));
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever component has focus,
        // including the table and the search field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 moves focus back to the search field and selects its text, so the next typing
        // replaces the previous query.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths below are kept as they are (100+420+120+80 =
        // 720 pixels), and the scroll pane scrolls sideways if the view is narrower.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty DefaultTableModel installed in initComponents; this must happen
        // before the column widths are set, because columns only exist once this model is in
        // place.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(420);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(120);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(80);

        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader for each header cell. Only the column that
        // PegaColunaTabela.pegar reports for the exact header "Cód." is centered; "Cód. Ibge" is a
        // different header text.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader header = new TableHeader(value + "");

                if (column == PegaColunaTabela.pegar(tbRegistros, "Cód.")) {
                    header.setHorizontalAlignment(SwingConstants.CENTER);

                }

                return header;
            }
        });

        scrollTable.getVerticalScrollBar().setUI(new ModernScrollBarUI());
        scrollTable.getHorizontalScrollBar().setUI(new ModernScrollBarUI());

        // ENTER in the table reuses the action bound to VK_GREATER
        InputMap im = tbRegistros.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        // Points Enter at the same action key that VK_GREATER maps to in the table's ancestor
        // input map.
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));
        Action enterAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (tbRegistros.getSelectedRow() != -1) {
                    setaCidade();
                }
            }
        };
        // Registers enterAction under that shared key, so Enter on the table runs the city
        // selection when a row is selected.
        tbRegistros.getActionMap().put(im.get(enter), enterAction);

        // A left-button double click on a selected row also chooses the city. The single-click
        // listener added in initComponents fires on the first click of that gesture.
        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2 && tbRegistros.getSelectedRow() != -1) {
                    setaCidade();
                }
            }
        });

        // Deferred to the event queue so the focus request runs after construction has finished.
        SwingUtilities.invokeLater(txtPesquisaNome::grabFocus);
    }

    /**
     * Lazily creates the dialog. When an instance already exists, the repository argument is
     * ignored and the existing dialog keeps the repository it was built with.
     */
    public static FormPesquisaMunicipioLocalEntregaNFe getInstancia(NFeRepository repository) {
        if (formulario == null) {
            formulario = new FormPesquisaMunicipioLocalEntregaNFe(repository);
        }
        return formulario;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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

        // The window close button does nothing; closing only goes through fechar (Escape, the X
        // button, "Fechar janela") or through setaCidade.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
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
        jLabel7.setText("PESQUISA DE CIDADES");
        titulo.add(jLabel7, BorderLayout.CENTER);

        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        scrollTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        tbRegistros.setModel(new DefaultTableModel(
                new Object[][] {

                },
                new String [] {

                }
        ));
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        scrollTable.setViewportView(tbRegistros);

        panelTabela.add(scrollTable, BorderLayout.CENTER);

        centro.add(panelTabela, BorderLayout.CENTER);

        jPanel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setPreferredSize(new Dimension(80, 80));
        jPanel5.setLayout(new BorderLayout());

        jLabel8.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setForeground(new Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText("   NOME DA CIDADE");
        jPanel5.add(jLabel8, BorderLayout.NORTH);

        panelNome3.setBackground(new Color(255, 255, 204));
        panelNome3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new Color(255, 255, 204));
        panelNome3.setLayout(new BorderLayout());

        txtPesquisaNome.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelNome3.add(txtPesquisaNome, BorderLayout.CENTER);

        jPanel5.add(panelNome3, BorderLayout.CENTER);

        centro.add(jPanel5, BorderLayout.PAGE_START);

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
        botaoLink1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btImportar.setBackground(new Color(255, 102, 102));
        btImportar.setForeground(new Color(255, 102, 102));
        btImportar.setText("Selecionar cidade");
        btImportar.setPreferredSize(new Dimension(150, 40));
        btImportar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Places the window at the screen origin with a fixed 771 x 523 size; setResizable(false)
        // above keeps it that way.
        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Only Enter starts a search; typing alone does not reload the table.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Any single click that leaves a row selected chooses that city right away.
        if (evt.getClickCount() == 1 && tbRegistros.getSelectedRow() != -1) {
            setaCidade();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void botaoLink1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    /**
     * Does nothing when no row is selected, so the dialog stays open until the user picks one.
     */
    private void btImportarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImportarActionPerformed
        if (tbRegistros.getSelectedRow() != -1) {
            setaCidade();
        }
    }//GEN-LAST:event_btImportarActionPerformed

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Builds a new CidadeRepository and filter on each call. The filter's nome is the raw field
     * text, with no trimming or empty check here, and the repository's result list is returned as
     * it is.
     */
    private List<Cidade> listar() {
        CidadeRepository repository = new CidadeRepository();
        List<Cidade> cidades = new ArrayList<>();
        CidadeFiltro filtro = new CidadeFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        cidades = repository.filtrados(filtro);
        return cidades;
    }

    /**
     * Clears the selection before asking GuiUtils.selectAndScroll for row 0. This stops an index
     * left over from the previous result set from surviving into the new data. Focus moves to the
     * table so that Enter then acts on a row.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbRegistros, 0);
    }

    public JTable getTbCidades() {
        return tbRegistros;
    }

    /**
     * Replaces only the field reference; the model, renderers and listeners set up in the
     * constructor stay on the old table.
     */
    public void setTbCidades(JTable tbCidades) {
        this.tbRegistros = tbCidades;
    }

    /**
     * The view row is passed straight to tableModel.getValue, which is correct because no sorter
     * or filter is installed and view order equals model order. For example, selecting the third
     * visible row gives vwSelected = 2 and the third city loaded by setarDados.
     */
    private void setaCidade() {
        try {
            int vwSelected = tbRegistros.getSelectedRow();

            if (vwSelected > -1) {
                Cidade objeto = tableModel.getValue(vwSelected);
                FormDetalharNFe.getInstancia(repository).informarCidadeLocalEntregra(objeto);
                // Clearing the static instance before disposing makes the next getInstancia build
                // a new dialog with an empty search.
                janela = null;
                formulario = null;
            }
            // Runs even when nothing is selected, closing the dialog without sending a city.
            this.dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Closes without passing any city and resets the static instance, so the next getInstancia
     * starts from a fresh dialog.
     */
    public void fechar() {
        janela = null;
        formulario = null;
        this.dispose();
    }
}
