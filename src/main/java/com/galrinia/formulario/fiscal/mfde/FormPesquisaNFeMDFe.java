/*
 * Lets the user pick an issued NotaFiscal for the MDF-e emission form. Construction fills the
 * table with a starting list of issued notes from the repository. A non-empty recipient search,
 * run with Enter, replaces that list with the notes issued to matching recipients and preselects
 * the first row. A double click, Enter on a selected row or Confirmar hands the selected note to
 * FormMdfeEmissao and disposes the dialog. getInstancia reuses one dialog until a successful pick
 * or fechar clears the static reference.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Follows the same layout and selection flow as the city search, but adds a date column and an
 * initial listing so the table is not empty on opening.
 */
public class FormPesquisaNFeMDFe extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(NotaFiscal.class);
    /**
     * The column order fixes the indexes 0 to 4 used for widths. Each column's renderer follows
     * the class the model reports for its field.
     */
    final ObjectTableModel<NotaFiscal> tableModel = new ObjectTableModel<NotaFiscal>(resolver, "id:ID,destinatarioNomeFantasia:Fantasia,total:Total,nNF:Número,dataCriacao:Data");

    List<NotaFiscal> registros = new LinkedList<NotaFiscal>();

    /**
     * Holds the single open dialog. It is cleared only by a successful setaNotaFiscal or by
     * fechar, and getInstancia then builds a new one.
     */
    private static FormPesquisaNFeMDFe formPesquisaNotaFiscal;
    private JDialog janela;

    public FormPesquisaNFeMDFe() {
        
        // Components must exist before the bindings, renderers, widths and initial data below
        // touch them.
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        TableCellRenderer renderer;

        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action action = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Esc close the dialog from any
        // focused child of this undecorated window.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", action);

        // F5 returns to the search field and selects its text, so a newly typed name replaces the
        // old one.
        KeyStroke stroke1 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action action1 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {

                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke1, "F5");
        getRootPane().getActionMap().put("F5", action1);

        // With auto resize off, the preferred widths below are kept and the table scrolls
        // horizontally when they exceed the viewport.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();

        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        
        // LocalDate values, such as the creation date column, get a date renderer. BigDecimal
        // totals get the currency renderer.
        tbRegistros.setDefaultRenderer(LocalDate.class, dataRenderer);

        // Replaces the placeholder model from initComponents. Widths must come after this because
        // the column model is rebuilt with the new five columns.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(200);
        
        
        // Loads the starting list during construction, so the repository is queried each time a
        // new dialog is built, before any search is typed.
        tableModel.setData(listarInicio());

    }

    /**
     * Lazily creates the dialog. The focus request is deferred with invokeLater so that it runs
     * after the caller can show the window.
     */
    public static FormPesquisaNFeMDFe getInstancia() {
        if (null == formPesquisaNotaFiscal) {
            formPesquisaNotaFiscal = new FormPesquisaNFeMDFe();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // txtPesquisaNome is static and each initComponents call reassigns it, so this
                    // targets the field of the newest dialog.
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaNotaFiscal;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        // The window system's close request is ignored. Esc through fechar is the close path that
        // also clears the static instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de nota fiscal");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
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
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 870, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 870, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Destinatário");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 875, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 880, 490));

        // This content pane keeps the JDialog default BorderLayout, so the internal frame fills
        // the window.
        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 885, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked

        // Only a double click confirms; a single click just moves the selection.
        if (evt.getClickCount() == 2) {
            setaNotaFiscal();
        }

    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed

        // Enter confirms only when a row is selected.
        if (evt.getKeyCode() == evt.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                setaNotaFiscal();
            }
        } else if (evt.getKeyCode() == evt.VK_F5) {
            txtPesquisaNome.grabFocus();
        }

    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Enter in the search field triggers setarDados, which ignores an empty field.
        if (evt.getKeyCode() == evt.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        if (tbRegistros.getSelectedRow() != -1) {
            setaNotaFiscal();
        }

    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Returns the repository's ultimas5NotasEmitidas result unchanged. The constructor puts it
     * straight into the table.
     */
    private List<NotaFiscal> listarInicio() {

        NotaFiscalRepository repository = new NotaFiscalRepository();
        List<NotaFiscal> notas = new ArrayList<NotaFiscal>();

        notas = repository.ultimas5NotasEmitidas();

        return notas;
    }

    /**
     * Queries issued notes by recipient name using the raw search text. setarDados calls this only
     * when that text is non-empty.
     */
    private List<NotaFiscal> listar() {

        NotaFiscalRepository repository = new NotaFiscalRepository();
        List<NotaFiscal> notas = new ArrayList<NotaFiscal>();

        notas = repository.notasEmitidasPorNomeDestinatario(txtPesquisaNome.getText());

        return notas;
    }

    public void setarDados() {
        // An empty search keeps the current rows and sends the user back to the field instead of
        // querying.
        if (txtPesquisaNome.getText().length() > 0) {
            tableModel.setData(listar());
            tbRegistros.requestFocus();
            // Clearing first means an empty result leaves nothing selected, so Enter and Confirmar
            // do nothing until a search returns rows.
            tbRegistros.getSelectionModel().clearSelection();
            // When there are results, row 0 is preselected so Enter or Confirmar pick the first
            // result right away.
            if (tableModel.getRowCount() > 0) {
                tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
            }
        } else {
            txtPesquisaNome.grabFocus();
            txtPesquisaNome.selectAll();
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Getter and Setter ">
    /**
     * @return the tbNotaFiscals
     */
    public javax.swing.JTable getTbNotaFiscals() {
        return tbRegistros;
    }

    /**
     * @param tbNotaFiscals the tbNotaFiscals to set
     */
    public void setTbNotaFiscals(javax.swing.JTable tbNotaFiscals) {
        // Only the field is replaced. The model, listeners and renderers from the constructor stay
        // on the table instance they were attached to.
        this.tbRegistros = tbNotaFiscals;
    }
    // </editor-fold>

    private void setaNotaFiscal() {

        // A view index passed to the model unchanged. It matches the model row while the table is
        // neither sorted nor filtered. With no selection the method does nothing and the dialog
        // stays open.
        int vwSelected = tbRegistros.getSelectedRow();

        if (vwSelected > -1) {
            NotaFiscalRepository repository = new NotaFiscalRepository();
            try {
                NotaFiscal registro = tableModel.getValue(vwSelected);
                // Passes the note to the shared emission form. The static reference is cleared and
                // the dialog disposed only after this succeeds, so a failure leaves the dialog
                // open.
                FormMdfeEmissao.getInstancia().setarDadosDoNotaFiscal(registro);
                janela = null;
                formPesquisaNotaFiscal = null;
                this.dispose();

            } catch (Exception e) {

                // The error is logged through ErroERPUtil rather than reaching the Swing event
                // thread, and focus returns to the search field for another attempt.
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
                txtPesquisaNome.grabFocus();
            }
        }
    }

    /**
     * Closes without choosing a note. The emission form is left untouched, and the static instance
     * is cleared so the next open reloads the starting list.
     */
    public void fechar() {
        formPesquisaNotaFiscal = null;
        janela = null;
        this.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    /**
     * Being static lets getInstancia's deferred focus request reach it. Each new dialog overwrites
     * it with its own text field.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
