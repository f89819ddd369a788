/*
 * Shows an undecorated, translucent dialog for searching cities by name and handing the picked
 * city to the NF-e detail form. Pressing Enter in the name field runs setarDados, which asks
 * listar for matching Cidade rows, loads them into the ObjectTableModel and selects the first row.
 * A single click on a row, Enter in the table, a double click or the "Selecionar cidade" button
 * each lead to setaCidade, which passes the selected Cidade to FormDetalharNFe.informarRetiradaNFe
 * and disposes the dialog. The static formulario holds the one shared instance handed out by
 * getInstancia; setaCidade and fechar set it back to null, so the next getInstancia call builds a
 * fresh dialog.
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
import com.galrinia.util.IconeSistema;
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
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class FormPesquisaMunicipioLocalRetiradaNFe extends JDialog {

    /**
     * Reads the column annotations of Cidade so that the table model below can resolve field paths
     * such as estado.sigla.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Each comma-separated entry is "fieldPath:Header", giving four columns in this order; the
     * width settings in the constructor and the "Cód." header check rely on this order.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<>(resolver, "id:Cód.,nome:Nome,codigo:Cód. Ibge,estado.sigla:Est. UF");
    List<Cidade> registros = new LinkedList<>();
    /**
     * Not used for the city search; it is only passed on to FormDetalharNFe.getInstancia when a
     * city is chosen.
     */
    private final NFeRepository repository;


    /**
     * Shared instance returned by getInstancia; it stays set until the dialog is closed through
     * fechar or a successful setaCidade.
     */
    private static FormPesquisaMunicipioLocalRetiradaNFe formulario;
    private JDialog janela;

    /**
     * Creates new form FormPesquisaMunicipioLocalRetiradaNFe
     *
     * @param repository
     */
    public FormPesquisaMunicipioLocalRetiradaNFe(NFeRepository repository) {
        this.repository = repository;
        initComponents();
        // A fully transparent window background needs an undecorated window, so this must come
        // after initComponents calls setUndecorated(true); AWT rejects a non-opaque background on
        // a decorated window.
        this.setBackground(new Color(0, 0, 0, 0));
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child component has
        // focus, including the table and the search field.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Focusing and selecting the whole text lets the user type a new query that
                // replaces the previous one.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths below (100 + 420 + 120 + 80 = 720) are kept
        // as set, and a horizontal scroll bar appears if the viewport is narrower.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        var renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty placeholder model from initComponents; it must run before the width
        // settings because the table rebuilds its columns from the new model.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100); //cod
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(420); //nome
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(120); //cod ibge
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(80); //uf
        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // A new TableHeader is built for every header cell, and only the column found for the
        // "Cód." header is centred.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "");
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Cód.")) {
                    h.setHorizontalAlignment(JLabel.CENTER);
                }
                return h;
            }
        });

        scrollTable.getVerticalScrollBar().setUI(new ModernScrollBarUI());
        scrollTable.getHorizontalScrollBar().setUI(new ModernScrollBarUI());

        //tecla enter
        final InputMap im = tbRegistros.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        final KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));

        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // getSelectedRow returns -1 when nothing is selected or the table is empty, and in
                // that case nothing is handed over.
                if (tbRegistros.getSelectedRow() != -1) {
                    setaCidade();
                }
            }
        };
        // Puts enterAction under whatever action key the input map now gives for Enter, so Enter
        // inside the table hands over the selected city instead of running the table's default
        // action for that key.
        tbRegistros.getActionMap().put(im.get(enter), enterAction);

        //duplo clique
        tbRegistros.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {
                    if (e.getClickCount() == 2) {
                        if (tbRegistros.getSelectedRow() != -1) {
                            setaCidade();
                        }

                    }
                }
            }
        });

        // Deferred to the event queue so that the focus request runs after the dialog has been
        // realised; if it ran during construction it would have no window to focus in.
        SwingUtilities.invokeLater(txtPesquisaNome::grabFocus);

    }

    /**
     * Lazily creates the shared dialog. When an instance already exists, the repository argument
     * is ignored and the existing dialog is returned unchanged.
     */
    public static FormPesquisaMunicipioLocalRetiradaNFe getInstancia(NFeRepository repository) {
        if (formulario == null) {
            formulario = new FormPesquisaMunicipioLocalRetiradaNFe(repository);
        }
        return formulario;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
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

        // The window has no decorations, so closing happens only through Escape, the two close
        // buttons, or a successful city selection.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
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

        // The icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and the ImageIcon constructor fails.
        btFechar.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new Dimension(50, 50));
        btFechar.addActionListener(new ActionListener() {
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
        // An empty placeholder model that the constructor replaces with tableModel.
        tbRegistros.setModel(new DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        // Single selection ensures getSelectedRow identifies exactly one city.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new MouseAdapter() {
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
            public void actionPerformed(ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Fixed size of 771x523 placed at the screen origin; nothing shown here re-centres it.
        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // The search runs only on Enter, not on every keystroke, so each query reaches the
        // repository once.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // A single click on a selected row already hands the city over and closes the dialog.
        if (evt.getClickCount() == 1) {
            if (tbRegistros.getSelectedRow() != -1) {
                setaCidade();
            }
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void botaoLink1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    /**
     * The "Selecionar cidade" button; it does nothing while no row is selected.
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
     * Builds a new CidadeRepository on each call and filters only by the current text of the name
     * field; the result list comes entirely from filtrados.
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
     * After loading, the table gets focus and row 0 is selected and scrolled into view, so
     * pressing Enter or clicking right after a search picks the first match.
     */
    public void setarDados() {
        tableModel.setData(this.listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbRegistros, 0);
    }

    public JTable getTbCidades() {
        return tbRegistros;
    }

    /**
     * Only reassigns the field. The table shown in scrollTable and the listeners added in the
     * constructor stay attached to the earlier table instance.
     */
    public void setTbCidades(JTable tbCidades) {
        this.tbRegistros = tbCidades;
    }

    private void setaCidade() {
        try {
            // The view row index is used directly as the model index; no sorter is installed, so
            // the two match.
            int vwSelected = tbRegistros.getSelectedRow();
            if (vwSelected > -1) {
                var objeto = tableModel.getValue(vwSelected);
                // Hands the chosen Cidade to the detail form obtained through its own
                // getInstancia, using the same NFeRepository this dialog received.
                FormDetalharNFe.getInstancia(repository).informarRetiradaNFe(objeto);
                janela = null;
                // Clears the shared instance so that the next getInstancia call creates a new
                // dialog instead of returning this disposed one.
                formulario = null;
            }
            // Runs even when no row is selected, so the dialog closes in that case too, but
            // formulario keeps pointing at it.
            this.dispose();
        } catch (Exception e) {
            // On failure, the exception is recorded through ErroERPUtil and the dialog stays open
            // with focus back in the search field; formulario is not cleared.
            var erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    //fecha o formulario
    public void fechar() {
        // Resets the shared reference before disposing, so a later getInstancia builds a fresh
        // dialog.
        janela = null;
        formulario = null;
        this.dispose();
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
    private JScrollPane scrollTable;
    private JTable tbRegistros;
    private PanelRound titulo;
    /**
     * Static and public, so it is shared by all instances; each new dialog overwrites it in
     * initComponents, and the F5 action and listar of any instance use the most recently created
     * field.
     */
    public static JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
