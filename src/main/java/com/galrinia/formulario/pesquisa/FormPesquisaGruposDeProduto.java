/*
 * Shows a modal, undecorated dialog for finding product groups by name and returns the one the
 * user picks. getInstancia builds or reuses one static dialog, clears the static selection, and
 * blocks in setVisible until the dialog is disposed. Pressing Enter in the name field runs
 * setarDados, whose SwingWorker fills the table from the repository through listar and selects the
 * first row. A single click, Enter on the table, or the select button stores that row's group in
 * the static field and closes the dialog. getInstancia then returns it as an Optional.
 */
package com.galrinia.formulario.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.ProdutoGrupo;
import com.galrinia.repositorio.ProdutoGrupoRepository;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;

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
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class FormPesquisaGruposDeProduto extends JDialog {

    /**
     * The search started most recently; setarDados checks whether it is still running before
     * replacing it.
     */
    private SwingWorker worker;
    /**
     * Static, so it outlives the dialog. selecionarRegistro writes it, getInstancia clears it
     * before showing and reads it after the modal call returns.
     */
    private static ProdutoGrupo registroSelecinado;
    private ProdutoGrupoRepository repository;
    private AnnotationResolver resolver = new AnnotationResolver(ProdutoGrupo.class);
    /**
     * Column 0 comes from the id property and column 1 from nome; the widths set in the
     * constructor rely on this order. The br tag splits the second header over two lines.
     */
    private final ObjectTableModel<ProdutoGrupo> tableModel = new ObjectTableModel(resolver, "id:<html>Código</html>,nome:<html>Nome<br/>do grupo</html>");
    /**
     * Shared instance; formWindowClosed sets it back to null.
     */
    private static FormPesquisaGruposDeProduto formTela;
    
    /**
     * Passing true makes the dialog modal to its owner. initComponents must run first: it creates
     * every component used below and makes the window undecorated, which Swing requires before a
     * translucent background can be set.
     */
    public FormPesquisaGruposDeProduto(Dialog tela) {
        super(tela, true);
        initComponents();
        // An alpha of 0 makes the window background transparent, so the rounded panels show
        // without square corners.
        setBackground(new Color(0, 0, 0, 0));
        repository = new ProdutoGrupoRepository();
                
        // Binding in the root pane's WHEN_IN_FOCUSED_WINDOW map makes Escape close the dialog
        // whichever component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // F5 sends focus back to the name field and selects its text, so new typing replaces the
        // previous term.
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
        
        // With auto-resize off, the widths of 100 and 500 below are kept as set instead of being
        // squeezed to the viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty placeholder model from initComponents; it has no columns, so the
        // getColumn calls below must come after this.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(500);
        tbRegistros.setRowHeight(40);
        
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // A new TableHeader is built for each header cell. Only the column that
        // PegaColunaTabela.pegar finds for "Código" is centred; the others keep TableHeader's
        // default alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "");
                if(column == PegaColunaTabela.pegar(tbRegistros, "Código")){
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrollTable);
    }

    /**
     * The selection is reset on every call so that a choice from an earlier search is never
     * returned. Because fechar disposes the dialog, windowClosed clears formTela, and a later call
     * after that event builds a new dialog.
     */
    public static Optional<ProdutoGrupo> getInstancia(JDialog tela) {
        if (formTela == null) {
            formTela = new FormPesquisaGruposDeProduto(tela);
        }
        formTela.setLocationRelativeTo(tela);
        registroSelecinado = null;
        formTela.setVisible(true);
        // Holds the group assigned in selecionarRegistro, or empty if none was chosen in this
        // search.
        return Optional.ofNullable(registroSelecinado);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jlTituloJanela = new JLabel();
        btFechar1 = new JButton();
        centro = new JPanel();
        panelTabela = new EPanelShadow();
        scrollTable = new JScrollPane();
        tbRegistros = new JTable();
        panelFiltro = new JPanel();
        jlTitulo = new JLabel();
        panelTxtFiltro = new EPanelShadow();
        txtPesquisaNome = new JTextField();
        rodape = new PanelRound();
        btFechar = new BotaoLink();
        btSelecionar = new BotaoLink();

        // The window has no title bar, and the system close does nothing; the dialog closes only
        // through fechar (Escape or either close button) or after a selection.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setMaximumSize(new Dimension(639, 450));
        setMinimumSize(new Dimension(639, 450));
        setUndecorated(true);
        setPreferredSize(new Dimension(639, 450));
        setResizable(false);
        // windowOpened puts the cursor in the name field; windowClosed releases the shared
        // instance.
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jlTituloJanela.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 24)); 
        jlTituloJanela.setHorizontalAlignment(SwingConstants.CENTER);
        jlTituloJanela.setText("PESQUISA DE GRUPOS");

        titulo.add(jlTituloJanela, "Center");

        btFechar1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png")));

        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        // Not focusable, so clicking the close icon does not take focus from the field or the
        // table.
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new Dimension(50, 50));
        btFechar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });

        titulo.add(btFechar1, "East");

        principal.add(titulo, "North");

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new BorderLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        scrollTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // Placeholder only; the constructor swaps in tableModel.
        tbRegistros.setModel(new DefaultTableModel(new Object [][] {}, new String []{}));
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollTable.setViewportView(tbRegistros);

        panelTabela.add(scrollTable, "Center");

        centro.add(panelTabela, "Center");

        panelFiltro.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelFiltro.setOpaque(false);
        panelFiltro.setPreferredSize(new Dimension(80, 80));
        panelFiltro.setLayout(new BorderLayout());

        jlTitulo.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18));
        jlTitulo.setForeground(new Color(102, 102, 102));
        jlTitulo.setHorizontalAlignment(SwingConstants.LEFT);
        jlTitulo.setText("Nome do grupo");
        panelFiltro.add(jlTitulo, "North");

        panelTxtFiltro.setBackground(new Color(255, 255, 204));
        panelTxtFiltro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTxtFiltro.setForeground(new Color(255, 255, 204));
        panelTxtFiltro.setLayout(new BorderLayout());

        txtPesquisaNome.setFont(new Font("Tahoma", Font.PLAIN, 17));
        txtPesquisaNome.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelTxtFiltro.add(txtPesquisaNome, "Center");

        panelFiltro.add(panelTxtFiltro, "Center");

        // "First" is BorderLayout's page-start position, so the name filter sits above the table.
        centro.add(panelFiltro, "First");

        principal.add(centro, "Center");

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        btFechar.setBackground(new Color(204, 204, 204));
        btFechar.setForeground(new Color(131, 149, 167));
        btFechar.setText("Fechar janela");
        btFechar.setPreferredSize(new Dimension(150, 40));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        btSelecionar.setBackground(new Color(255, 102, 102));
        btSelecionar.setForeground(new Color(255, 102, 102));
        btSelecionar.setText("Selecionar registro");
        btSelecionar.setPreferredSize(new Dimension(250, 40));
        btSelecionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSelecionarActionPerformed(evt);
            }
        });
        rodape.add(btSelecionar);

        principal.add(rodape, "South");

        getContentPane().add(principal, "Center");
        // Placed at the origin here; getInstancia centres it on the owner each time it is shown.
        setBounds(0, 0, 639, 450);
    }

    /**
     * A single click is enough. A double click also closes on its first click, because that click
     * already reports a count of 1.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {

        if (evt.getClickCount() == 1 && tbRegistros.getSelectedRow() != -1) {
            selecionarRegistro();
        }
    }

    /**
     * Only Enter runs a search. Other keys just edit the text, so the table keeps its rows until
     * Enter is pressed again.
     */
    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void btFecharActionPerformed(ActionEvent evt) {

        fechar();
    }

    private void btSelecionarActionPerformed(ActionEvent evt) {

        if (tbRegistros.getSelectedRow() != -1) {
            selecionarRegistro();
        }
    }

    /**
     * Lets the next getInstancia call build a new dialog instead of reusing the disposed one.
     */
    private void formWindowClosed(WindowEvent evt) {
        formTela = null;
    }

    private void formWindowOpened(WindowEvent evt) {

        txtPesquisaNome.grabFocus();
        txtPesquisaNome.selectAll();
    }

    /**
     * Key listeners run before the table's own Enter binding, so the row read here is the one
     * highlighted when Enter was pressed. F5 here only moves focus; the root-pane F5 action also
     * selects the text.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            if (tbRegistros.getSelectedRow() != -1) {
                selecionarRegistro();
            }

        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {

            txtPesquisaNome.grabFocus();
        }
    }

    private void btFechar1ActionPerformed(ActionEvent evt) {

        fechar();
    }

    /**
     * If the repository throws, the error is logged and an empty list is returned, so the table is
     * emptied rather than left with the previous results.
     */
    private List<ProdutoGrupo> listar() {
        
        List<ProdutoGrupo> list = new LinkedList<>();
        try {
            list = repository.findAllByNome(txtPesquisaNome.getText());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Each call replaces worker with a new SwingWorker. When cancel(true) is called on the
     * previous worker, its thread is interrupted if it is still in doInBackground.
     */
    private void setarDados() {

        // a new search cancels the one still running
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }

        worker = new SwingWorker<Void, Void>() {
            
            // Taken when the worker is created. Every path through doInBackground closes it, so
            // the "Pesquisando..." notice does not stay open.
            FormRotina rotina = FormRotina.getInstancia();
            
            @Override
            protected Void doInBackground() {
                try {
                    rotina.setarFrase("Pesquisando...");
                    tableModel.setData(listar());
                    tbRegistros.requestFocus();
                    tbRegistros.getSelectionModel().clearSelection();
                    // Selects row 0 so that Enter or the select button can pick the first result
                    // straight away.
                    tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    rotina.fechar();
                } catch (CancellationException ex) {
                    rotina.fechar();
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(e.getMessage());
                }
                return null;
            }
        };
        // execute runs doInBackground on a SwingWorker thread; setarDados returns at once.
        worker.execute();
    }

    /**
     * No row sorter is set, so the view row from getSelectedRow is also the model row passed to
     * getValue. If getValue throws, the error is logged, focus returns to the name field and the
     * dialog stays open with no selection stored.
     */
    private void selecionarRegistro() {

        try {

            int vwSelected = tbRegistros.getSelectedRow();
            // Stored before fechar, because disposing the dialog lets setVisible in getInstancia
            // return, and getInstancia reads this field next.
            registroSelecinado = tableModel.getValue(vwSelected);
            fechar();
            
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * dispose ends the modal wait in getInstancia and fires windowClosed, which clears formTela.
     */
    public void fechar() {
        dispose();
    }

    private BotaoLink btFechar;
    private JButton btFechar1;
    private BotaoLink btSelecionar;
    private JPanel centro;
    private JLabel jlTitulo;
    private JLabel jlTituloJanela;
    private JPanel panelFiltro;
    private EPanelShadow panelTabela;
    private EPanelShadow panelTxtFiltro;
    private EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollTable;
    private JTable tbRegistros;
    private PanelRound titulo;
    /**
     * Static, so it points at the name field of the dialog built most recently. Each
     * initComponents call reassigns it.
     */
    public static JTextField txtPesquisaNome;
}
