/*
 * A modal supplier search dialog. getInstancia reuses or builds one shared dialog, clears the last
 * result and shows it, then blocks until the dialog is disposed. Pressing Enter in the filter
 * field starts a SwingWorker that loads matching Fornecedor rows from FornecedorRepository into
 * the ObjectTableModel and highlights the first row. A click, Enter on the table or the select
 * button stores the chosen row in a static field and closes the dialog, and getInstancia returns
 * that field as an Optional. Closing clears the shared instance, so the next call builds a fresh
 * dialog.
 */
package com.galrinia.formulario.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.repositorio.FornecedorRepository;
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
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * The dialog is modal because the constructor passes true to the JDialog constructor, so the
 * setVisible call in getInstancia does not return until fechar disposes the window.
 */
public class FormPesquisaFornecedor extends JDialog {

    /**
     * Holds the latest search task so the next Enter press can cancel one still running; null
     * until the first search.
     */
    private SwingWorker worker;
    
    /**
     * Result slot shared between the static getInstancia and the instance handlers. getInstancia
     * resets it to null before showing, and only selecionarRegistro sets it, so a dialog closed
     * without a pick leaves it null.
     */
    private static Fornecedor registroSelecinado = null;

    private AnnotationResolver resolver = new AnnotationResolver(Fornecedor.class);
    /**
     * The spec string maps id, nomeFantasia, razaoSocial and cnpj to HTML headers in that order,
     * so columns 0 to 3 follow it; the widths set in the constructor depend on this order.
     */
    private final ObjectTableModel<Fornecedor> tableModel = new ObjectTableModel<>(resolver, "id:<html>Código</html>,nomeFantasia:<html>Nome fantasia<br/>do fornecedor</html>,razaoSocial:<html>Razão social<br/>nome do fornecedor</html>,cnpj:<html>Doc. Cnpj<br/>identificação</html>");

    /**
     * Single reused dialog: getInstancia creates it on demand and formWindowClosed sets it back to
     * null.
     */
    private static FormPesquisaFornecedor formTela;
    private FornecedorRepository repository;

    /**
     * initComponents must run first because the key bindings, table setup and scroll styling below
     * use the components it creates.
     */
    public FormPesquisaFornecedor(Dialog tela) {
        super(tela, true);
        initComponents();
        this.repository = new FornecedorRepository();

        // A fully transparent background is accepted here only because initComponents has already
        // made the window undecorated; a decorated window rejects a non-opaque background.
        this.setBackground(new Color(0, 0, 0, 0));

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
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

        //configura evento quando pressionar f5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Focus plus select-all lets the next typed query replace the old text instead of
                // appending to it.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto resize off, the preferred widths below (100 + 300 + 300 + 150 = 850) become
        // the actual column widths, and the scroll pane scrolls sideways if its view is narrower.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //quando colocar esse comando, ira desativar o redimencionamento

        //cor para linhas zebradas
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        // Replaces the empty DefaultTableModel installed by initComponents. Widths are set only
        // after this line because setModel rebuilds the column model from the new model's four
        // columns.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
        
        tbRegistros.setRowHeight(40);
        
        tbRegistros.getTableHeader().setReorderingAllowed(false); //desabilitar reordenação das colunas

        // A new TableHeader is built for every header cell that is painted. Only the column whose
        // index matches what PegaColunaTabela.pegar returns for "Código" is centered.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "");
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(JLabel.CENTER);
                }
                return h;
            }
        });

        ScrollUIUtil.aplicarScrollBarUI(scrollTable);
    }

    /**
     * Blocks until the dialog closes because it is modal. Returns empty when no supplier was
     * selected in this search.
     */
    public static Optional<Fornecedor> getInstancia(JDialog tela) {
        // Reuses the live dialog if there is one; after a close, formWindowClosed has set this to
        // null, so a new dialog is built with tela as its parent.
        if (formTela == null) {
            formTela = new FormPesquisaFornecedor(tela);
        }
        formTela.setLocationRelativeTo(tela);
        // Cleared before showing so the result of an earlier search cannot be returned by this
        // call.
        registroSelecinado = null;
        formTela.setVisible(true);
        return Optional.ofNullable(registroSelecinado);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jlTituloJanela = new javax.swing.JLabel();
        btFechar1 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollTable = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        panelFiltro = new javax.swing.JPanel();
        jlTitulo = new javax.swing.JLabel();
        panelTxtFiltro = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtPesquisaNome = new javax.swing.JTextField();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btFechar = new com.galrinia.formulario.componente.botao.BotaoLink();
        btSelecionar = new com.galrinia.formulario.componente.botao.BotaoLink();

        // Clicks on the window close control do nothing by themselves; the dialog only closes
        // through fechar, reached by Escape, either close button or a selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(949, 565));
        setUndecorated(true);
        setResizable(false);
        // windowOpened moves focus to the filter field; windowClosed runs after dispose and clears
        // the shared instance.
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

        jlTituloJanela.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jlTituloJanela.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jlTituloJanela.setText("PESQUISA DE FORNECEDOR");
        titulo.add(jlTituloJanela, java.awt.BorderLayout.CENTER);

        btFechar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar1.setBorder(null);
        btFechar1.setBorderPainted(false);
        btFechar1.setContentAreaFilled(false);
        btFechar1.setFocusable(false);
        btFechar1.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar1ActionPerformed(evt);
            }
        });
        titulo.add(btFechar1, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new java.awt.BorderLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model; the constructor swaps in tableModel.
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

        panelFiltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelFiltro.setOpaque(false);
        panelFiltro.setPreferredSize(new java.awt.Dimension(80, 80));
        panelFiltro.setLayout(new java.awt.BorderLayout());

        jlTitulo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jlTitulo.setForeground(new java.awt.Color(102, 102, 102));
        jlTitulo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jlTitulo.setText("   Nome fantasia / Cpf / Cnpj");
        panelFiltro.add(jlTitulo, java.awt.BorderLayout.NORTH);

        panelTxtFiltro.setBackground(new java.awt.Color(255, 255, 204));
        panelTxtFiltro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTxtFiltro.setForeground(new java.awt.Color(255, 255, 204));
        panelTxtFiltro.setLayout(new java.awt.BorderLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisaNome.setOpaque(false);
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelTxtFiltro.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);

        panelFiltro.add(panelTxtFiltro, java.awt.BorderLayout.CENTER);

        centro.add(panelFiltro, java.awt.BorderLayout.PAGE_START);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        btFechar.setBackground(new java.awt.Color(204, 204, 204));
        btFechar.setForeground(new java.awt.Color(131, 149, 167));
        btFechar.setText("Fechar janela");
        btFechar.setPreferredSize(new java.awt.Dimension(150, 40));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        btSelecionar.setBackground(new java.awt.Color(255, 102, 102));
        btSelecionar.setForeground(new java.awt.Color(255, 102, 102));
        btSelecionar.setText("Selecionar registro");
        btSelecionar.setPreferredSize(new java.awt.Dimension(250, 40));
        btSelecionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSelecionarActionPerformed(evt);
            }
        });
        rodape.add(btSelecionar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 949, 568);
    }// </editor-fold>//GEN-END:initComponents

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Selection happens on the first click, so a single click both picks the row and closes
        // the dialog. The -1 check ignores clicks while no row is selected.
        if (evt.getClickCount() == 1) {
            if (tbRegistros.getSelectedRow() != -1) {
                selecionarRegistro();
            }
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Only Enter starts a search. Typing alone sends no query, so the table keeps showing the
        // results of the last Enter.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btFecharActionPerformed

    private void btSelecionarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSelecionarActionPerformed
        // getSelectedRow returns -1 when no row is selected, and the button then does nothing.
        if (tbRegistros.getSelectedRow() != -1) {
            selecionarRegistro();
        }
    }//GEN-LAST:event_btSelecionarActionPerformed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Runs each time the window opens, so the cursor is ready in the filter field.
        txtPesquisaNome.grabFocus();
        txtPesquisaNome.selectAll();
    }//GEN-LAST:event_formWindowOpened

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        // Runs after dispose. Dropping the reference makes the next getInstancia build a new
        // dialog with an empty table.
        formTela = null;
    }//GEN-LAST:event_formWindowClosed

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        // Key listeners run before the table's own Enter binding, so getSelectedRow still returns
        // the row that was highlighted when Enter was pressed, and selecionarRegistro closes the
        // dialog before that binding's move matters.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                selecionarRegistro();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void btFechar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFechar1ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar1ActionPerformed

    /**
     * Reads the query text from the filter field at call time and is called from the worker's
     * doInBackground. If the repository throws, the error is logged and an empty LinkedList is
     * returned, so the table is cleared rather than keeping the old rows.
     */
    private List<Fornecedor> listar(){
        List<Fornecedor> list = new LinkedList<>();
        try {
             list = repository.byNomeFantasiaCpfCnpj(txtPesquisaNome.getText());
        } catch (Exception e) {
             ErroERPUtil erroERPUtil = new ErroERPUtil();
             erroERPUtil.gravar(e);
        }
        return list;
    }
    
    private void setarDados() {
        //cancelar a execução se houvere uma execução 
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }

        //iniciar a classe
        worker = new SwingWorker<Void, Void>() {
           
            // Fetched when the worker is constructed, on the thread that called setarDados. Each
            // of the three paths through doInBackground ends with rotina.fechar(), whether the
            // search succeeds, is caught as a cancellation or fails.
            FormRotina rotina = FormRotina.getInstancia(); 
            
            @Override
            protected Void doInBackground() {
                // After loading, focus moves to the table and the selection is reset to row 0, so
                // Enter or the select button can take the first match straight away.
                try {
                    rotina.setarFrase("Pesquisando...");
                    tableModel.setData(listar());
                    tbRegistros.requestFocus();
                    tbRegistros.getSelectionModel().clearSelection();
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

        //iniciar a execução
        worker.execute();
    }

    /**
     * The selected view row is used directly as a model index. tbRegistros has no row sorter set
     * here, so view rows and model rows match. On success the static result is filled and the
     * dialog closes. If getValue or dispose throws, the error is logged, the result stays as it
     * was (null for this search) and focus returns to the filter field with the dialog still open.
     */
    private void selecionarRegistro() {
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            registroSelecinado = tableModel.getValue(vwSelected);
            fechar();
        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            
            txtPesquisaNome.grabFocus();
        }

    }

    /**
     * Only disposes the window, so any result must already be stored in registroSelecinado.
     * Disposing ends the modal setVisible in getInstancia and fires windowClosed.
     */
    public void fechar() {
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink btFechar;
    private javax.swing.JButton btFechar1;
    private com.galrinia.formulario.componente.botao.BotaoLink btSelecionar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jlTitulo;
    private javax.swing.JLabel jlTituloJanela;
    private javax.swing.JPanel panelFiltro;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTxtFiltro;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private javax.swing.JScrollPane scrollTable;
    private javax.swing.JTable tbRegistros;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    /**
     * Static, so each new dialog's initComponents overwrites it with that dialog's own text field.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
