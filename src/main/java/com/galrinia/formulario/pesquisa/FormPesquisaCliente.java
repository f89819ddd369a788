/*
 * A modal dialog for searching and picking a client. The user types a trade name or CPF/CNPJ and
 * presses Enter, which starts a SwingWorker that queries the repository off the event thread and
 * loads the results into the table. A click, Enter on a row, or the select button stores that row
 * in a static field and disposes the dialog. getInstancia shows the dialog and blocks until it
 * closes, because the dialog is modal, then returns the stored client. Closing clears the shared
 * instance, so each call builds a fresh dialog.
 */
package com.galrinia.formulario.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.GuiUtils;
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
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class FormPesquisaCliente extends JDialog {

    /**
     * The most recently started search, kept so that pressing Enter again can cancel a search that
     * is still running before the next one starts.
     */
    private SwingWorker worker;
    /**
     * Static so that the static getInstancia can read, after the dialog is disposed, the row the
     * instance picked; null means the dialog closed without a selection.
     */
    private static Cliente registroSelecinado;
    private ClienteRepository repository;
    private AnnotationResolver resolver = new AnnotationResolver(Cliente.class);
    /**
     * Each comma-separated entry pairs a Cliente field with its HTML header, giving four columns
     * in the order id, nomeFantasia, razaoSocial, cpfCnpj; the constructor sets widths by these
     * indexes 0 to 3.
     */
    private final ObjectTableModel<Cliente> tableModel
            = new ObjectTableModel(resolver, "id:<html>Código</html>,nomeFantasia:<html>Nome fantasia<br/>do fornecedor</html>,razaoSocial:<html>Razão social<br/>nome do fornecedor</html>,cpfCnpj:<html>Doc. Cpf/Cnpj<br/>identificação</html>");
    /**
     * Shared dialog reused by getInstancia; formWindowClosed sets it back to null.
     */
    private static FormPesquisaCliente formTela;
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
    public static JTextField txtPesquisaNome;

    /**
     * Modal to the given owner, so setVisible(true) blocks its caller until the dialog is
     * disposed.
     */
    public FormPesquisaCliente(Dialog tela) {
        super(tela, true);
        // Must run first, since every step below uses components that initComponents creates.
        initComponents();
        // A fully transparent window background; with the undecorated frame set in initComponents,
        // only the painted panels are visible.
        setBackground(new Color(0, 0, 0, 0));
        repository = new ClienteRepository();

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
                false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape close the dialog whichever child has focus,
        // including the table and the filter field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0,
                false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selecting the existing text lets the next typed term replace the previous one
                // instead of appending to it.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // Auto-resize is off so the preferred widths set below are kept; together they come to 850
        // pixels, and the scroll pane handles anything wider than the view.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty placeholder model from initComponents; the column widths must be set
        // after this, because the columns are rebuilt from the new model.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Every header cell is rendered by a fresh TableHeader. Only the column whose index
        // PegaColunaTabela.pegar returns for "Código" is centered, and that lookup runs on each
        // header paint.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "");
                if (column == (PegaColunaTabela.pegar(tbRegistros, "Código"))) {
                    h.setHorizontalAlignment(JLabel.CENTER);
                }
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrollTable);

    }

    /**
     * Returns an empty Optional when the dialog is closed through Escape, either close button or a
     * failed selection, because the stored selection is reset before showing.
     */
    public static Optional<Cliente> getInstancia(JDialog tela) {
        if (formTela == null) {
            formTela = new FormPesquisaCliente(tela);
        }
        // a seleção de uma pesquisa anterior não deve ser devolvida de novo
        registroSelecinado = null;
        formTela.setLocationRelativeTo(tela);
        // Blocks here until fechar disposes the dialog, so the return line reads the selection
        // made during this showing.
        formTela.setVisible(true);
        return Optional.ofNullable(registroSelecinado);
    }

    /**
     * Builds the component tree: a title bar with its own close icon, a filter field above the
     * results table, and a footer holding the close and select buttons.
     */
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
        txtPesquisaNome = new javax.swing.JTextField();
        rodape = new PanelRound();
        btFechar = new BotaoLink();
        btSelecionar = new BotaoLink();

        // The window system cannot close the dialog; it closes only through fechar, which every
        // close path calls.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new Dimension(938, 532));
        // Undecorated must be set before the dialog becomes displayable; the yellow title panel
        // stands in for the native title bar.
        setUndecorated(true);
        setResizable(false);
        // windowClosed fires on dispose and drops the shared instance; windowOpened puts focus in
        // the filter field.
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

        jlTituloJanela.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jlTituloJanela.setHorizontalAlignment(SwingConstants.CENTER);
        jlTituloJanela.setText("PESQUISA DE CLIENTE");
        titulo.add(jlTituloJanela, BorderLayout.CENTER);

        btFechar1.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new Dimension(50, 50));
        btFechar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });
        titulo.add(btFechar1, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new BorderLayout());

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        scrollTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model, replaced by the ObjectTableModel in the constructor.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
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

        panelTabela.add(scrollTable, BorderLayout.CENTER);

        centro.add(panelTabela, BorderLayout.CENTER);

        panelFiltro.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelFiltro.setOpaque(false);
        panelFiltro.setPreferredSize(new Dimension(80, 80));
        panelFiltro.setLayout(new BorderLayout());

        jlTitulo.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jlTitulo.setForeground(new Color(102, 102, 102));
        jlTitulo.setHorizontalAlignment(SwingConstants.LEFT);
        jlTitulo.setText("   Nome fantasia / Cpf / Cnpj");
        panelFiltro.add(jlTitulo, BorderLayout.NORTH);

        panelTxtFiltro.setBackground(new Color(255, 255, 204));
        panelTxtFiltro.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTxtFiltro.setForeground(new Color(255, 255, 204));
        panelTxtFiltro.setLayout(new BorderLayout());

        txtPesquisaNome.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelTxtFiltro.add(txtPesquisaNome, BorderLayout.CENTER);

        panelFiltro.add(panelTxtFiltro, BorderLayout.CENTER);

        centro.add(panelFiltro, BorderLayout.PAGE_START);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setPreferredSize(new Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        btFechar.setBackground(new Color(204, 204, 204));
        btFechar.setForeground(new Color(131, 149, 167));
        btFechar.setText("Fechar janela");
        btFechar.setPreferredSize(new Dimension(150, 40));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        btSelecionar.setBackground(new Color(255, 102, 102));
        btSelecionar.setForeground(new Color(255, 102, 102));
        btSelecionar.setText("Selecionar registro");
        btSelecionar.setPreferredSize(new Dimension(250, 40));
        btSelecionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSelecionarActionPerformed(evt);
            }
        });
        rodape.add(btSelecionar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Positions at the origin only for now; getInstancia recenters the dialog over its owner
        // on each showing.
        setBounds(0, 0, 938, 532);
    }

    private void tbRegistrosMouseClicked(MouseEvent evt) {
		// A single click already picks the row and closes the dialog, so a double click never
		// reaches its second click here.
		if (evt.getClickCount() == 1) {
			if (tbRegistros.getSelectedRow() != -1) {
				selecionarRegistro();
			}
		}
    }
    
    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {
		// Only Enter starts a query; typing alone does not search.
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
    
    private void formWindowClosed(WindowEvent evt) {
        // Runs after every dispose, so the next getInstancia call constructs a new dialog rather
        // than reusing this one.
        formTela = null;
    } 
    
    private void formWindowOpened(WindowEvent evt) {
        txtPesquisaNome.grabFocus();
        txtPesquisaNome.selectAll();
    }
    
    
    /**
     * Enter on a selected row picks it; with no row selected, Enter does nothing here.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
            selecionarRegistro();
            }
        }else if(evt.getKeyCode() == KeyEvent.VK_F5){
            // Unlike the root-pane F5 binding, this path only moves focus and does not select the
            // filter text.
            txtPesquisaNome.grabFocus();
        }
    }

    
    private void btFechar1ActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Starts with an empty list, so if the repository throws, the error is recorded and the table
     * is cleared rather than keeping stale rows.
     */
    private List<Cliente> listar() {
        List<Cliente> list = new LinkedList<>();
        try {
            list = repository.byNomeFantasiaCpfCnpj(txtPesquisaNome.getText());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        
        return list;
    }
    
    private void setarDados() {        
        // cancel(true) interrupts the earlier worker's thread. Its queued table update checks
        // isCancelled, so slower, older results cannot overwrite newer ones.
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }
        
        worker = new SwingWorker<Void, Void>() {
            
            // Obtained when the worker is created on the event thread, before any background work
            // starts.
            FormRotina rotina = FormRotina.getInstancia();
            
            @Override
            protected Void doInBackground(){
                try {
                    rotina.setarFrase("Pesquisando...");
                    List<Cliente> lista = listar();
                    // Table and focus changes are handed back to the event thread, because Swing
                    // components must not be touched from the worker thread.
                    SwingUtilities.invokeLater(() -> {
                        // Checked when the queued task runs, so a search cancelled after its query
                        // finished still drops its results.
                        if (isCancelled()) {
                            return;
                        }
                        tableModel.setData(lista);
                        tbRegistros.requestFocus();
                        // Clearing first makes sure the selection of row 0 below replaces any
                        // leftover selection from an earlier result set.
                        tbRegistros.getSelectionModel().clearSelection();
                        GuiUtils.selectAndScroll(tbRegistros, 0);
                    });
                    // Runs right after the update is queued, so the progress notice can close
                    // before the table is refilled.
                    rotina.fechar();
                } catch(CancellationException ex) {
                    rotina.fechar();
                    // A cancellation that surfaces as this exception is only reported on the
                    // console, with no error recorded or shown.
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    // Any other failure closes the progress notice, records the error and shows
                    // its message as a warning.
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(e.getMessage());
                }
                return null;                          
            }          
        };
        worker.execute();
    }
    
    /**
     * Stores the highlighted row and closes the dialog; the static field then carries the result
     * back to getInstancia.
     */
    private void selecionarRegistro() {
        try {
            // The view row is passed straight to the model; no row sorter is installed, so view
            // and model indexes match.
            int vwSelected = tbRegistros.getSelectedRow();
            registroSelecinado = tableModel.getValue(vwSelected);
            fechar();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }        
    }

    public void fechar() {
        // Disposing fires windowClosed, which clears formTela, and it releases the blocked
        // setVisible call in getInstancia.
        this.dispose();

    }

}
