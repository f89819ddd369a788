/*
 * A search dialog that finds employees by name and returns the one the user picks. The static
 * getInstancia builds one shared dialog, clears the last choice and shows it. When the dialog is
 * modal, getInstancia then waits until it is disposed and returns what selecionarDados stored in
 * the static field. Enter in the search field runs pesquisarDados, whose SwingWorker loads matches
 * from FuncionarioRepository into the ObjectTableModel behind the table. A row click, Enter on the
 * table or the select button stores that row's Funcionario and disposes the dialog. Escape, the
 * close icon and the footer link dispose it without storing anything.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Funcionario;
import com.galrinia.repositorio.FuncionarioRepository;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Optional;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormPesquisaFuncionarioUsuario extends JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormPesquisaFuncionarioUsuario.class);
    /**
     * Reads Funcionario's properties by name so the table model can build its columns from the
     * spec string below.
     */
    final AnnotationResolver resolver = new AnnotationResolver(Funcionario.class);
    /**
     * Each "property:header" pair becomes one column, in this order: id, nomeFantasia, cpf. The
     * constructor's widths for indexes 0, 1 and 2 rely on this order.
     */
    private final ObjectTableModel<Funcionario> tableModel = new ObjectTableModel<>(resolver, "id:código,nomeFantasia:Nome,cpf:Documento");

    /**
     * Created lazily by getInstancia and never set back to null in this class, so disposing the
     * dialog does not discard it and later calls show the same object again.
     */
    private static FormPesquisaFuncionarioUsuario formulario;
    private JDialog janela;

    /**
     * Static so that the static getInstancia can read it after the dialog has been disposed. It is
     * cleared by getInstancia before the dialog shows and assigned only in selecionarDados.
     */
    private static Funcionario funcionarioSelecionado = null;
    /**
     * Holds the most recent search so that starting a new one can cancel it while it is still
     * running.
     */
    private SwingWorker worker;
    /**
     * Assigned after initComponents; used only by the background search.
     */
    private final FuncionarioRepository repository;

    /**
     * With modal true the dialog is APPLICATION_MODAL, so setVisible(true) in getInstancia blocks
     * until dispose. With false it is MODELESS and setVisible returns at once.
     */
    public FormPesquisaFuncionarioUsuario(Window parent, boolean modal) {
        super(parent);
        super.setModalityType(modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);

        // Must run first, because tbRegistros and scrollTable are null until initComponents
        // creates them.
        initComponents();
        repository = new FuncionarioRepository();

        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setRowHeight(30);
        // Replaces the empty placeholder model set in initComponents. The column model is rebuilt
        // from this model's three columns, so the getColumn(0..2) calls below have to come after
        // this line.
        tbRegistros.setModel(tableModel);

        // The widths add up to 70 + 400 + 225 = 695 px. Because AUTO_RESIZE_OFF is set above, they
        // are not stretched to fit the viewport.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(400);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(225);

        // The same striped renderer is registered as the default and on each column, so every cell
        // uses it.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        tbRegistros.getTableHeader().setReorderingAllowed(false);

        // A new TableHeader is built for each header cell. Only the column whose index
        // PegaColunaTabela returns for "Código" is centered.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "");
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrollTable);

        //Fecha por ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Disposes without setting funcionarioSelecionado, so getInstancia returns empty.
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component has focus, the search field
        // and the table included.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    /**
     * The dialog is built once, and the parent and modality of the first call are kept. Later
     * calls only re-center it on the new parent. When the dialog is modeless, this returns at once,
     * empty.
     */
    public static Optional<Funcionario> getInstancia(Window parent, boolean modal) {
        if (formulario == null) {
            formulario = new FormPesquisaFuncionarioUsuario(parent, modal);
            // Runs after the events already queued, once the dialog is on screen. txtPesquisa is
            // static, so this static method can reach it.
            SwingUtilities.invokeLater(() -> txtPesquisa.requestFocus());
        }
        formulario.setLocationRelativeTo(parent);
        // Clearing the field here keeps a dialog closed without a choice from returning the
        // employee picked the previous time.
        funcionarioSelecionado = null;
        // For a modal dialog, this call returns only after fechar or the Escape action disposes
        // the window.
        formulario.setVisible(true);

        // A null selection comes back as Optional.empty().
        return Optional.ofNullable(funcionarioSelecionado);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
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
        txtPesquisa = new JTextField();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btImportar = new BotaoLink();

        // The window is undecorated and ignores the system close request. It closes only through
        // Escape, the two close controls or a selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CEST");
        setMaximumSize(new java.awt.Dimension(746, 507));
        setMinimumSize(new java.awt.Dimension(746, 507));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(746, 507));
        setResizable(false);
        // Each time the window opens, formWindowOpened resets the search text and the rows.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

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
        jLabel7.setText("PESQUISA DE FUNCIONÁRIOS");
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

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model, replaced by tableModel in the constructor.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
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
        scrollTable.setViewportView(tbRegistros);

        panelTabela.add(scrollTable, java.awt.BorderLayout.CENTER);

        centro.add(panelTabela, java.awt.BorderLayout.CENTER);

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setPreferredSize(new java.awt.Dimension(80, 80));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setText("    NOME DO FUNCIONÁRIO");
        jPanel5.add(jLabel8, java.awt.BorderLayout.NORTH);

        panelNome3.setBackground(new java.awt.Color(255, 255, 204));
        panelNome3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new java.awt.Color(255, 255, 204));
        panelNome3.setLayout(new java.awt.BorderLayout());

        txtPesquisa.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisa.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisa.setOpaque(false);
        // Searching runs only on Enter here, not on every keystroke.
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        panelNome3.add(txtPesquisa, java.awt.BorderLayout.CENTER);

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
        btImportar.setText("Selecionar motorista");
        btImportar.setPreferredSize(new java.awt.Dimension(250, 40));
        btImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 746, 507);
    }// </editor-fold>                        

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {                                         
        // A single click on a row selects it and closes the dialog. The -1 check ignores clicks
        // that leave no row selected.
        if (evt.getClickCount() == 1 && tbRegistros.getSelectedRow() != -1) {
            selecionarDados();
        }
    }                                        

    private void tbRegistrosKeyPressed(KeyEvent evt) {                                       
        // Enter on a selected row picks it. F5 moves focus back to the search field for a new
        // query.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                selecionarDados();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisa.grabFocus();
        }
    }                                      

    private void txtPesquisaKeyPressed(KeyEvent evt) {                                       
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarDados();
        }
    }                                      

    private void botaoLink1ActionPerformed(ActionEvent evt) {                                           
        fechar();
    }                                          

    private void btImportarActionPerformed(ActionEvent evt) {                                           
        // Without a selected row the button does nothing.
        if (tbRegistros.getSelectedRow() != -1) {
            selecionarDados();
        }
    }                                          

    private void formWindowOpened(WindowEvent evt) {                                  
        // Clears the text and rows left from an earlier use of the shared dialog, so each opening
        // starts empty.
        txtPesquisa.setText(null);
        tableModel.clear();
        txtPesquisa.requestFocus();
    }                                 

    private void btFecharActionPerformed(ActionEvent evt) {                                         
        fechar();
    }                                        

    private void pesquisarDados() {
        // cancel(true) also interrupts the worker thread, so a slow earlier query does not keep
        // running next to the new one.
        if (worker != null && !worker.isDone()) {
            worker.cancel(true); // cancela a busca anterior, se estiver em andamento
        }
        worker = new SwingWorker<Void, Void>() {
            // Fetched when the worker is created, on the thread that calls pesquisarDados; every
            // path through doInBackground closes it.
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    rotina.setarFrase("Pesquisando...");
                    // The field text is read when the worker runs, and the results replace every
                    // row in the model.
                    tableModel.setData(repository.findAllByNomeFantasia(txtPesquisa.getText()));

                    tbRegistros.requestFocus();
                    tbRegistros.getSelectionModel().clearSelection();
                    // Selects the first row and gives the table focus, so pressing Enter picks the
                    // top match without touching the mouse.
                    tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    rotina.fechar();

                } catch (CancellationException ex) {
                    rotina.fechar();
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao listar dados", e);
                    NotifyManager.aviso(e.getMessage());

                }
                // The worker has no result; its effect is the table model update above.
                return null;
            }
        };
        // Runs doInBackground on a SwingWorker background thread; pesquisarDados returns at once.
        worker.execute();
    }

    private void selecionarDados() {
        try {
            // This view index is used directly as the model index. The two match here because no
            // row sorter is installed in this class.
            int vwSelected = tbRegistros.getSelectedRow();
            // Stored in the static field that getInstancia reads after the dialog has been
            // disposed.
            funcionarioSelecionado = tableModel.getValue(vwSelected);
            fechar();

        } catch (Exception e) {
            log.error("Erro ao selecionar funcionario", e);
            txtPesquisa.grabFocus();
        }
    }

    /**
     * Disposing is what lets a modal getInstancia call return.
     */
    public void fechar() {
        dispose();
    }

    // Variables declaration - do not modify                     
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
     * Public and static so that static getInstancia can focus it. Building another instance
     * replaces it with that instance's field.
     */
    public static JTextField txtPesquisa;
    // End of variables declaration                   
}
