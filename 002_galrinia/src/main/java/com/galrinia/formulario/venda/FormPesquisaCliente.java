/*
 * Shows a fixed-size, undecorated dialog where the user types a client name, CPF or CNPJ and gets
 * matching Cliente rows in a table. Pressing Enter in the text field starts a SwingWorker that
 * queries ClienteRepository off the event thread and then loads the rows into the table on the
 * event thread. Double-clicking a row, pressing Enter on it or pressing Confirmar hands the chosen
 * Cliente to the RecebeClientePesquisa registered through getInstancia. One dialog is shared
 * through a static field until it is closed; closing or confirming clears that field, so the next
 * getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.modelo.Cliente;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class FormPesquisaCliente extends javax.swing.JDialog {

    /**
     * Holds the most recent search worker so that a new search can cancel one that is still
     * running.
     */
    private SwingWorker swingTrabalho;
    private ClienteRepository repository;
    /**
     * Static receiver of the chosen client, shared by every dialog; each getInstancia call
     * replaces it, so the most recent caller gets the result.
     */
    private static RecebeClientePesquisa janelaSetar;
    private AnnotationResolver resolver = new AnnotationResolver(Cliente.class);

    /**
     * Each comma-separated entry pairs a Cliente property with its header text, and their order
     * sets the column indexes 0 to 3 that the width and renderer code relies on.
     */
    private final ObjectTableModel<Cliente> tableModel = new ObjectTableModel<Cliente>(resolver, "id:Código,nomeFantasia:Nome fantasia,"
            + "razaoSocial:Razão social,cpfCnpj:Cpf / Cnpj");

    /**
     * Shared dialog returned by getInstancia; fechar and finalizarProcessamento reset it to null.
     */
    private static FormPesquisaCliente formPesquisaCliente;
    private JDialog janela;

    public FormPesquisaCliente() {

        initComponents();

        repository = new ClienteRepository();

        // A fully transparent window background lets the rounded panels show without a rectangular
        // frame; Window.setBackground accepts a translucent colour only on an undecorated window,
        // so initComponents must run first.
        this.setBackground(new Color(0, 0, 0, 0));

        // The Escape binding on the root pane works in any focused child, so the dialog closes
        // through fechar and the shared instance is reset.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 brings focus back to the search field and selects its text so a new query overwrites
        // the old one.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisa.grabFocus();
                txtPesquisa.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the preferred widths below are kept: 100 + 325 + 325 + 200 = 950
        // pixels, which is wider than the 861-pixel dialog, so the scroll pane scrolls sideways.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(35);

        // Swaps out the empty DefaultTableModel set in initComponents; column widths can only be
        // set after this, since the column model is rebuilt from tableModel.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(325);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(325);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);

        StripedCellRenderer renderer = new StripedCellRenderer(14);

        // The renderer is also set on each column so it applies whatever column class the model
        // reports, not only columns typed as Object.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new header component for each call from the column text; the Código column is
        // the one aligned left.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {

                TableHeader h = new TableHeader(o + "", 12);

                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }

                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        // Tries to select the last row and give the table focus; the model has no data yet at this
        // point.
        tbRegistros.changeSelection(tbRegistros.getRowCount() - 1, 0, false, false);
        tbRegistros.grabFocus();
    }

    /**
     * Creates the dialog only when none is shared, but always records the caller as receiver, so
     * reopening a dialog that is still open redirects its result to the new caller.
     */
    public static FormPesquisaCliente getInstancia(RecebeClientePesquisa janela) {
        if (formPesquisaCliente == null) {
            formPesquisaCliente = new FormPesquisaCliente();
        }
        janelaSetar = janela;
        return formPesquisaCliente;
    }

    private void initComponents() {
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel8 = new javax.swing.JLabel();
        centro1 = new javax.swing.JPanel();
        txtDados = new javax.swing.JLabel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jPanel9 = new javax.swing.JPanel();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCodigo208 = new EPanelShadow();
        jLabel125 = new javax.swing.JLabel();
        txtPesquisa = new ETextField();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        rodape1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();

        // Clicking the window's close control does nothing; the dialog closes only through fechar
        // or a confirmed selection, both of which reset the shared instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(861, 558));
        setMinimumSize(new java.awt.Dimension(861, 558));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(861, 558));
        setResizable(false);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo1.setBackground(new java.awt.Color(255, 204, 0));
        titulo1.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo1.setRoundTopLeft(20);
        titulo1.setRoundTopRight(20);
        titulo1.setLayout(new java.awt.BorderLayout());

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("Pesquisa de cliente");
        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
        jLabel8.setForeground(new java.awt.Color(255, 255, 255));
        titulo1.add(jLabel8, java.awt.BorderLayout.CENTER);

        principal.add(titulo1, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro1.setLayout(new java.awt.BorderLayout());

        txtDados.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtDados.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        txtDados.setForeground(new java.awt.Color(102, 102, 102));
        centro1.add(txtDados, java.awt.BorderLayout.CENTER);

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        jPanel9.setOpaque(false);
        jPanel9.setLayout(new java.awt.BorderLayout());

        panelTabela2.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        panelTabela2.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela2.setOpaque(true);
        panelTabela2.setPreferredSize(new java.awt.Dimension(70, 70));

        panelCodigo208.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo208.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo208.setPreferredSize(new java.awt.Dimension(800, 65));
        panelCodigo208.setLayout(new java.awt.BorderLayout());

        jLabel125.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));
        jLabel125.setForeground(new java.awt.Color(102, 102, 102));
        jLabel125.setText("Nome do cliente | Cpf | Cnpj");
        panelCodigo208.add(jLabel125, java.awt.BorderLayout.PAGE_START);

        txtPesquisa.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        txtPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
        txtPesquisa.setOpaque(false);
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        panelCodigo208.add(txtPesquisa, java.awt.BorderLayout.CENTER);

        panelTabela2.add(panelCodigo208);

        jPanel9.add(panelTabela2, java.awt.BorderLayout.PAGE_START);

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // This placeholder model with no columns is replaced by tableModel in the constructor.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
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
        scrollPane.setViewportView(tbRegistros);

        jPanel9.add(scrollPane, java.awt.BorderLayout.CENTER);

        panelTabela.add(jPanel9, java.awt.BorderLayout.CENTER);

        centro1.add(panelTabela, java.awt.BorderLayout.CENTER);

        principal.add(centro1, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);
        rodape1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink1);

        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setForeground(new java.awt.Color(255, 204, 0));
        botaoLink3.setText("Confirmar");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16));
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink3);

        principal.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 861, 558);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaKeyPressed
        // Key code 10 is KeyEvent.VK_ENTER: Enter in the search field runs the query, and typing
        // alone does not.
        if (evt.getKeyCode() == 10) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaKeyPressed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Reacts only to a double click of MouseEvent.BUTTON1 (value 1); a single click just
        // changes the selection.
        if (evt.getButton() == 1 && evt.getClickCount() == 2) {
            selecionarCliente();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        // Enter on the table confirms only when a row is selected, and 116 (KeyEvent.VK_F5)
        // returns focus to the search field.
        if (evt.getKeyCode() == 10) {
            if (tbRegistros.getSelectedRow() != -1) {
                selecionarCliente();
            }
        } else if (evt.getKeyCode() == 116) {
            txtPesquisa.grabFocus();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink3ActionPerformed
        // Without a selected row, Confirmar does nothing.
        if (tbRegistros.getSelectedRow() != -1) {
            selecionarCliente();
        }
    }//GEN-LAST:event_botaoLink3ActionPerformed

    private void selecionarCliente() {

        try {

            // No row sorter is installed in this class, so the view row index is used directly as
            // the index into tableModel.
            int vwSelected = tbRegistros.getSelectedRow();

            if (vwSelected > -1) {

                Cliente cliente = (Cliente) tableModel.getValue(vwSelected);

                finalizarProcessamento(cliente);
            }

        } catch (Exception e) {
            // Any failure while reading or handing over the client is recorded, and focus goes
            // back to the search field so the user can try again.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisa.grabFocus();
        }
    }

    private void finalizarProcessamento(Cliente cliente) {
        // The receiver is notified before dispose, so it gets the client while this dialog still
        // exists.
        janelaSetar.setarDadosDoCliente(cliente);
        this.janela = null;
        // Resetting the static field makes the next getInstancia call build a new dialog instead
        // of reusing the disposed one.
        this.formPesquisaCliente = null;
        dispose();
    }

    /**
     * Closes the dialog without notifying the receiver.
     */
    public void fechar() {
        this.janela = null;
        this.formPesquisaCliente = null;
        dispose();
    }

    private List<Cliente> listar() {

        // The empty list is the result when the repository throws, so a failed query clears the
        // table instead of leaving old rows.
        List<Cliente> list = new LinkedList<>();

        try {
            // The whole field text goes to the repository as it is, so a single query matches on
            // name or on CPF/CNPJ.
            list = repository.byNomeFantasiaCpfCnpj(txtPesquisa.getText());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    private void setarDados() {

        // Cancelling with interruption stops a search still in progress, so a quick second Enter
        // does not leave two workers filling the table.
        if (swingTrabalho != null && !swingTrabalho.isDone()) {
            swingTrabalho.cancel(true);
        }

        // The same FormRotina instance is closed in finally, in done and in handleException, so it
        // is closed whichever way the worker ends.
        FormRotina rotina = FormRotina.getInstancia();

        // The query runs on the worker thread to keep the dialog responsive; all table changes are
        // sent back to the event thread.
        swingTrabalho = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {

                    // Runs the query through listar, which records errors itself and returns an
                    // empty list instead of throwing.
                    List<Cliente> clientes = listar();
                    // Swing components may only be changed on the event dispatch thread, so the
                    // table update is queued there rather than run in doInBackground.
                    SwingUtilities.invokeLater(() -> {
                        // Checked again on the event thread because a newer search may have
                        // cancelled this worker between the query finishing and this code running;
                        // such stale results are dropped.
                        if (isCancelled()) {
                            return;
                        }
                        // Replaces all rows with the new result.
                        tableModel.setData(clientes);
                        tbRegistros.requestFocus();
                        tbRegistros.getSelectionModel().clearSelection();
                        // Selects the first row and gives the table focus, so Enter or Confirmar
                        // can accept the top match at once.
                        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
                    });

                } catch (CancellationException ex) {
                    // Reached when this worker is cancelled by a newer search; only a console
                    // message is printed.
                    System.out.println("Processo reiniciado pelo usuário!");
                    return null;
                } catch (Exception e) {
                    handleException(rotina, e);
                    return null;
                } finally {
                    // Runs on every path out of doInBackground, including cancellation and errors.
                    rotina.fechar();
                }
                return null;
            }

            // Runs on the event thread after the worker finishes or is cancelled, closing the
            // rotina again from that thread.
            @Override
            protected void done() {
                rotina.fechar();
            }

        };

        swingTrabalho.execute();
    }

    /**
     * Closes the rotina, records the exception and shows its message to the user, using the shared
     * dialog as the notice's parent.
     */
    private void handleException(FormRotina rotina, Exception e) {
        rotina.fechar();
        ErroERPUtil erroERPUtil = new ErroERPUtil();
        erroERPUtil.gravar(e);
        NotifyManager.aviso(this.formPesquisaCliente, e.getMessage());
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;
    private javax.swing.JPanel centro1;
    private javax.swing.JLabel jLabel125;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel9;
    private EPanelShadow panelCodigo208;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape1;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo1;
    private javax.swing.JLabel txtDados;
    private ETextField txtPesquisa;
    // End of variables declaration//GEN-END:variables
}
