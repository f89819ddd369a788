/*
 * Lets the user pick one city from a search dialog and hands it back to the caller. getInstancia
 * reuses or builds the single modal instance and shows it. setVisible blocks until the dialog is
 * disposed, and the result is then read from the static cidadeSelecionada. Enter in the name field
 * runs setarDados, whose SwingWorker calls listar off the event thread and loads the table on it;
 * a row click, Enter on the table or the select button calls setaCidade, which stores the city and
 * disposes the dialog, and windowClosed then clears formTela.
 */
package com.galrinia.formulario.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

public class FormPesquisaMunicipio extends JDialog {

    /**
     * Most recent search task, kept so a new search can cancel one that is still running before
     * starting its own.
     */
    private SwingWorker worker;
    /**
     * Result slot shared with the static getInstancia, which clears it before showing the dialog
     * and reads it after the modal call returns; it stays null when the dialog closes without a
     * choice.
     */
    private static Cidade cidadeSelecionada = null;
    private AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Each comma-separated entry pairs a Cidade property path with its header text; the HTML br
     * tags split titles over two lines, and estado.sigla reads the abbreviation through the nested
     * estado object.
     */
    private final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<Cidade>(resolver,
            "id:<html>Código</html>,"
            + "nome:<html>Nome da<br/>cidade</html>,codigo:<html>Código<br/>IBGE</html>,estado.sigla:<html>Sigla<br/>UF</html>");

    /**
     * Single live dialog, set by getInstancia and reset to null in formWindowClosed, so a disposed
     * dialog is never shown again.
     */
    private static FormPesquisaMunicipio formTela;

    private javax.swing.JDialog janela;

    private BotaoLink botaoLink1;
    private javax.swing.JButton btFechar;
    private BotaoLink btImportar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel5;
    private EPanelShadow panelNome3;
    private EPanelShadow panelTabela;
    private EPanelShadow principal;
    private PanelRound rodape;
    private javax.swing.JScrollPane scrollTable;
    private javax.swing.JTable tbRegistros;
    private PanelRound titulo;
    /**
     * Static and public, so each newly built dialog replaces it and code outside this class
     * reaches the current search field through it.
     */
    public static javax.swing.JTextField txtPesquisaNome;

    /**
     * Creates new form FormPesquisaMunicipio
     */
    public FormPesquisaMunicipio(Dialog tela) {
        // Modal with the given owner, so setVisible(true) in getInstancia does not return until
        // this dialog is disposed.
        super(tela, true);  // "true" para modal
        initComponents();

        // A fully transparent background lets the rounded corners of the title and footer panels
        // show through; Swing accepts a translucent window color only on an undecorated window, so
        // this must follow initComponents, which calls setUndecorated(true).
        setBackground(new Color(0, 0, 0, 0));

        // Tecla de atalho para a função fechar
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Bound for the whole focused window, so Esc closes the dialog whichever component holds
        // focus; the window's own close request is set to do nothing.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 from anywhere in the window returns to the search field and selects its text, so
        // typing replaces the previous query.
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

        // With auto resize off, the preferred widths set below are kept instead of squeezing
        // columns into the viewport; any excess width scrolls horizontally.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // externaliza a alteração das cores
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        // Registered for Object.class, so it paints the cells of every column whose class is
        // reported as Object.
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        // Replaces the empty DefaultTableModel installed in initComponents; the columns only exist
        // from here on, so the width setup below must come after this line.
        tbRegistros.setModel(tableModel);

        // Indexes follow the column order in the tableModel definition: code, name, IBGE code,
        // state, 720 pixels in total.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(420);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(120);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(80);

        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a fresh TableHeader for each header cell from its value; only the column whose
        // index equals what PegaColunaTabela.pegar returns for "Código" is centered, and the rest
        // keep TableHeader's own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() { // centraliza o cabeçalho 
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "");
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollTable);
    }

    /**
     * Returns the chosen city, or an empty Optional when the dialog is closed by Esc or a close
     * button without a pick; tela is used as owner only when a new dialog has to be built.
     */
    public static Optional<Cidade> getInstancia(JDialog tela) {

        // Descarta a seleção de uma pesquisa anterior
        cidadeSelecionada = null;
        if (formTela == null) {
            formTela = new FormPesquisaMunicipio(tela);
        }
        // Centered on the caller on every call, since the owner passed here may differ from the
        // one used at construction.
        formTela.setLocationRelativeTo(tela);
        // Blocks here because the dialog is modal; control returns after fechar disposes it, by
        // which point setaCidade may have filled cidadeSelecionada.
        formTela.setVisible(true);
        return Optional.ofNullable(cidadeSelecionada);
    }

    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new EPanelShadow();
        scrollTable = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        panelNome3 = new EPanelShadow();
        txtPesquisaNome = new javax.swing.JTextField();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btImportar = new BotaoLink();

        // The window system's close request is ignored; the dialog closes only through fechar,
        // reached from Esc, the X button, the footer button, or after a city is chosen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(771, 523));
        setUndecorated(true);
        setResizable(false);
        // windowClosed fires after dispose and clears the static instance; windowOpened moves
        // focus to the search field.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }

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
        jLabel7.setText("PESQUISA DE CIDADES");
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
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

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

        setBounds(0, 0, 771, 523);
    }

    /**
     * One click is enough: as soon as a row is selected, the city is taken and the dialog closes.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1 && tbRegistros.getSelectedRow() != -1) {
            setaCidade();
        }
    }

    /**
     * Searches only on Enter, not on every keystroke, so each query reaches the repository once.
     */
    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btImportarActionPerformed(java.awt.event.ActionEvent evt) {
        // Without a selected row (getSelectedRow returns -1) the button does nothing and the
        // dialog stays open.
        if (tbRegistros.getSelectedRow() != -1) {
            setaCidade();
        }
    }

    /**
     * Key listeners run before JTable's own Enter binding, which moves the selection down one row,
     * so the row read here is the one highlighted when Enter was pressed.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                setaCidade();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            // Only moves focus; selecting the text is done by the window-level F5 action.
            txtPesquisaNome.grabFocus();
        }
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        // Deferred with invokeLater so the focus request runs after the window has finished
        // opening and Swing has assigned its initial focus.
        SwingUtilities.invokeLater(txtPesquisaNome::grabFocus);
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt) {
        // Clearing the static reference makes the next getInstancia build a new dialog instead of
        // showing this disposed one.
        formTela = null;
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Runs on the worker's background thread. The typed name goes to CidadeFiltro unchanged, so
     * matching rules, including those for an empty field, are those of CidadeRepository.filtrados,
     * whose list replaces the empty ArrayList created here.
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
     * Starts an asynchronous search; a still-running previous worker is first cancelled with
     * interruption, so only the newest query can fill the table.
     */
    private void setarDados() {
        // Cancela qualquer busca anterior que ainda não terminou
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }

        worker = new SwingWorker<Void, Void>() {
            // Obtained when the worker object is built, on the calling thread, before
            // doInBackground starts.
            FormRotina rotina = FormRotina.getInstancia();

            @Override
            protected Void doInBackground() {
                try {
                    // Inicia a thread de carregamento
                    rotina.setarFrase("Pesquisando...");
                    List<Cidade> cidades = listar();
                    // Table changes are posted to the event thread; the isCancelled check drops
                    // the results of a search that was superseded after its query finished.
                    SwingUtilities.invokeLater(() -> {
                        if (isCancelled()) {
                            return;
                        }
                        // setData swaps the whole list; focus then moves to the table and row 0 is
                        // selected, so pressing Enter right after a search picks the first city.
                        tableModel.setData(cidades);
                        // Seleção inicial

                        tbRegistros.requestFocus();

                        tbRegistros.getSelectionModel().clearSelection();
                        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    });

                    // Fecha a thread de carregamento
                    rotina.fechar();

                } catch (java.util.concurrent.CancellationException ex) {
                    // Whichever way the search ends, the FormRotina progress display is closed.
                    rotina.fechar();
                    System.out.println("Busca reiniciada pelo usuário!");
                } catch (Exception e) {
                    // Fecha a thread de carregamento
                    rotina.fechar();

                    // Other failures are recorded through ErroERPUtil and the exception message is
                    // shown as a notice; when listar fails, the table keeps its previous rows.
                    var erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    NotifyManager.aviso(e.getMessage());
                }
                // Void result; the worker's output reaches the table only through the invokeLater
                // block above.
                return null;
            }
        };

        worker.execute();
    }

    private void setaCidade() {
        try {
            // The view row index is passed straight to the model; the two agree because no row
            // sorter is set on the table.
            int vwSelected = tbRegistros.getSelectedRow();
            cidadeSelecionada = tableModel.getValue(vwSelected);

            // Closing ends the modal setVisible in getInstancia, which then returns this city.
            fechar();

        } catch (Exception e) {
            // If reading the row fails, cidadeSelecionada keeps its earlier value, the dialog
            // stays open, the error is recorded and focus returns to the search field for another
            // try.
            var erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    // Método para fechar a janela
    private void fechar() {
        // dispose releases the window, ends the modal wait in getInstancia and fires windowClosed,
        // which resets formTela.
        dispose();
    }
}
