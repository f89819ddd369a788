/*
 * A Swing dialog that lists SPED fiscal records from a repository in a table, filtered by a name
 * typed into a text field, and lets the user open the creation form or email the selected record.
 * The constructor builds the components, loads the list once, installs renderers and the table
 * model, and ties Escape and window closing to one reset of the shared static instance.
 * getInstancia hands out that single dialog until a close path clears the field, so the next call
 * builds a fresh one. Pressing Enter reruns the query on a SwingWorker, showing a progress routine
 * and pushing results into the table model on the event thread.
 */
package com.galrinia.formulario.fiscal.efd;

import com.galrinia.controller.SpedFiscalController;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.SpedFiscal;
import com.galrinia.repositorio.SpedFiscalRepository;
import com.galrinia.repositorio.filtro.SpedFiscalFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.cellrenderer.DateCellRenderer;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormSpedFiscalGerenciador extends JDialog {

    /**
     * Last search worker, kept so a new search can cancel one that is still running.
     */
    private SwingWorker worker;
    /**
     * Reference to the creation dialog opened from the footer button; every close path drops it
     * along with the static instance.
     */
    private JDialog janela;
    Empresa empresaSelecionada;
    /**
     * Single shared dialog returned by getInstancia; set back to null on Escape, window closing
     * and the close button.
     */
    private static FormSpedFiscalGerenciador formSpedFiscalGerenciador;


    AnnotationResolver resolver = new AnnotationResolver(SpedFiscal.class);
    /**
     * Each "property:Header" pair maps a SpedFiscal property to a column, giving six columns in
     * this order; the width settings in the constructor address them by index 0 to 5, so
     * reordering here changes which column gets which width.
     */
    final ObjectTableModel<SpedFiscal> tableModel = new ObjectTableModel<>(resolver, "id:Id,nome:Nome,localArquivo:Local arquivo,dataCriacao:Criado,dataInicio:Inicio,dataFinal:Final");
    SpedFiscalRepository spedFiscalRepository;

    SpedFiscalController spedFiscalController;
    SpedFiscalFiltro filtro;

    public FormSpedFiscalGerenciador() {
        initComponents();
        // A fully transparent window background is only allowed on an undecorated dialog, which
        // initComponents sets before pack; it lets the rounded corners of the title and footer
        // panels show through.
        setBackground(new Color(0, 0, 0, 0));

        // Runs synchronously while constructing; the filter field has no text yet, so the first
        // load uses an empty name.
        this.tableModel.setData(listarSpedFiscais());


        // With auto-resize off the preferred widths below are kept and the scroll pane scrolls
        // horizontally instead of squeezing columns.
        tbSpedFiscal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer rendererData = new DateCellRenderer();

        // JTable picks a renderer by the model's column class, falling back through superclasses
        // to Object, so date columns get the date renderer and everything else the general one.
        tbSpedFiscal.setDefaultRenderer(Long.class, renderer);
        tbSpedFiscal.setDefaultRenderer(Object.class, renderer);
        tbSpedFiscal.setDefaultRenderer(Date.class, rendererData);

        // Replaces the empty placeholder model from initComponents; this rebuilds the table's
        // columns, so the widths must be set after it.
        tbSpedFiscal.setModel(this.tableModel);



        // The six widths add up to 970 pixels (70 + 250 + 350 + 3 × 100), wider than the 940-pixel
        // panel holding the table, so a horizontal scrollbar appears.
        this.tbSpedFiscal.getColumnModel().getColumn(0).setPreferredWidth(70);
        this.tbSpedFiscal.getColumnModel().getColumn(1).setPreferredWidth(250);
        this.tbSpedFiscal.getColumnModel().getColumn(2).setPreferredWidth(350);
        this.tbSpedFiscal.getColumnModel().getColumn(3).setPreferredWidth(100);
        this.tbSpedFiscal.getColumnModel().getColumn(4).setPreferredWidth(100);
        this.tbSpedFiscal.getColumnModel().getColumn(5).setPreferredWidth(100);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field makes the next getInstancia build a new dialog, which
                // reloads the list.
                formSpedFiscalGerenciador = null;
                janela = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape fire no matter which child component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // DISPOSE_ON_CLOSE disposes on its own; this listener is what clears the static instance
        // and window reference on that path.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {

                formSpedFiscalGerenciador = null;
                janela = null;

                dispose();
            }
        });

        // Empties the filter and puts the cursor in it so the user can type a name straight away.
        limparCampos();


    }


    /**
     * Lazily creates the dialog; while one is open every call returns the same object, even if it
     * is hidden.
     */
    public static FormSpedFiscalGerenciador getInstancia() {

        if (formSpedFiscalGerenciador == null) {
            formSpedFiscalGerenciador = new FormSpedFiscalGerenciador();
        }

        return formSpedFiscalGerenciador;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        menuItemEnviarEmail = new JMenuItem();
        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel8 = new JLabel();
        centro = new JPanel();
        panelTabela = new EPanelShadow();
        panelNome2 = new EPanelShadow();
        jPanel1 = new JPanel();
        jLabel10 = new JLabel();
        txtFiltroNome = new JTextField();
        scrollPane = new JScrollPane();
        tbSpedFiscal = new JTable();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        btSim = new SJButtonFlat();

        menuItemEnviarEmail.setText("Enviar sped fiscal selecionado por e-mail");
        menuItemEnviarEmail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemEnviarEmailActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemEnviarEmail);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setMaximumSize(new java.awt.Dimension(972, 648));
        setMinimumSize(new java.awt.Dimension(972, 648));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(972, 648));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(255, 255, 255));
        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel8.setText("Registros de Sped Fiscal");
        titulo.add(jLabel8, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new AbsoluteLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        panelNome2.setBackground(new java.awt.Color(255, 255, 204));
        panelNome2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome2.setForeground(new java.awt.Color(255, 255, 204));
        panelNome2.setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel10.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel10.setText("Filtrar Sped (Por nome)");
        jPanel1.add(jLabel10, BorderLayout.NORTH);

        txtFiltroNome.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroNome.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtFiltroNome.setBorder(null);
        txtFiltroNome.setMinimumSize(new java.awt.Dimension(50, 50));
        txtFiltroNome.setPreferredSize(new java.awt.Dimension(40, 40));
        txtFiltroNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtFiltroNome, BorderLayout.CENTER);

        panelNome2.add(jPanel1, BorderLayout.CENTER);

        panelTabela.add(panelNome2, BorderLayout.NORTH);

        // Empty placeholder model with no columns; the constructor swaps in the object model after
        // initComponents returns.
        tbSpedFiscal.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        // Right-clicking the table opens the menu whose only item emails the selected record.
        tbSpedFiscal.setComponentPopupMenu(jPopupMenu1);
        scrollPane.setViewportView(tbSpedFiscal);

        panelTabela.add(scrollPane, BorderLayout.CENTER);

        // Absolute placement at x 10, y 12 with a fixed 940 × 480 size inside the center panel.
        centro.add(panelTabela, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 12, 940, 480));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new java.awt.Dimension(150, 60));
        botaoLink1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btSim.setBackground(new java.awt.Color(88, 177, 159));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setText("Criar Sped Fiscal");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(250, 60));
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void menuItemEnviarEmailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemEnviarEmailActionPerformed

        enviarSpedPorEmail();

    }//GEN-LAST:event_menuItemEnviarEmailActionPerformed

    private void txtFiltroNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltroNomeKeyPressed

        // Only Enter starts a search; any other key is left to the text field.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            pesqusiarSpedFiscals();

        }
    }//GEN-LAST:event_txtFiltroNomeKeyPressed

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed

        fecharFormulario();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed

        // Opens the creation form as a modal dialog through its own shared instance.
        janela = FormSpedFiscal.getInstancia();
        ChamarDialog.chamar(janela, true);

    }//GEN-LAST:event_btSimActionPerformed

    /**
     * Replaces the table contents with the records matching the current filter text, off the event
     * thread.
     */
    public void pesqusiarSpedFiscals() {

        // cancels a search still running before starting a new one
        if (worker != null && !worker.isDone()) {
            worker.cancel(true);
        }

        FormRotina rotina = FormRotina.getInstancia();

        worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                try {

                    // invokeAndWait shows the progress routine on the event thread and blocks the
                    // worker until it is visible, so the query never starts before the indicator
                    // appears.
                    SwingUtilities.invokeAndWait(() -> rotina.setVisible(true));

                    // The query runs on the worker thread, keeping the dialog responsive while the
                    // repository works.
                    List<SpedFiscal> registros = listarSpedFiscais();
                    // Table model changes must happen on the event thread; the local list is
                    // effectively final, so the lambda can capture it.
                    SwingUtilities.invokeAndWait(() -> tableModel.setData(registros));

                } catch (CancellationException | InterruptedException ex) {
                    SwingUtilities.invokeLater(rotina::fechar);
                    System.out.println("Busca registros novamente!");
                } catch (Exception e) {
                    SwingUtilities.invokeLater(rotina::fechar);
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);

                }
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread after doInBackground finishes or the worker is
                // cancelled, so the indicator is closed on every path, sometimes after the catch
                // blocks already closed it.
                rotina.fechar();
            }
        };
        worker.execute();
    }

    /**
     * Builds a new repository and filter on each call and passes the field text as the name; if
     * the repository throws, the error is recorded and an empty list comes back, so the table is
     * cleared rather than left stale.
     */
    public List<SpedFiscal> listarSpedFiscais() {
        spedFiscalRepository = new SpedFiscalRepository();
        List<SpedFiscal> list = new ArrayList<>();

        filtro = new SpedFiscalFiltro();


        filtro.setNome(txtFiltroNome.getText());

        try {
            list = spedFiscalRepository.filtrados(filtro);

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }


    private void limparCampos() {
        // A null text leaves the field empty; focus is then requested so typing goes straight into
        // it.
        txtFiltroNome.setText(null);
        txtFiltroNome.grabFocus();
        txtFiltroNome.selectAll();
    }

    public void enviarSpedPorEmail(){

        // Returns -1 when no row is selected, and then nothing happens; no row sorter is
        // installed, so the view index equals the model index used below.
        int vwSelected = tbSpedFiscal.getSelectedRow();

        if (vwSelected > -1) {
            SpedFiscal spedFiscal = this.tableModel.getValue(vwSelected);
            // Sending the email is handled entirely by the record itself.
            spedFiscal.enviarSpedPorEmail();

        }

    }


    /**
     * Centers the dialog on the screen and makes it modal before showing it, so setVisible blocks
     * the caller until the dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Same reset as Escape and window closing: drop the shared instance and window reference, then
     * release the dialog.
     */
    private void fecharFormulario() {

        formSpedFiscalGerenciador = null;
        janela = null;
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BotaoLink botaoLink1;
    private SJButtonFlat btSim;
    private JPanel centro;
    private JLabel jLabel10;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPopupMenu jPopupMenu1;
    private JMenuItem menuItemEnviarEmail;
    private EPanelShadow panelNome2;
    private EPanelShadow panelTabela;
    private EPanelShadow principal;
    private PanelRound rodape;
    private JScrollPane scrollPane;
    private JTable tbSpedFiscal;
    private PanelRound titulo;
    private JTextField txtFiltroNome;
    // End of variables declaration//GEN-END:variables
}
