/*
 * Lets the user pick a city by name and hands it to FormMdfeEmissao as a CTe unloading city.
 * Pressing Enter in the search field queries CidadeRepository through a CidadeFiltro and loads the
 * results into a four-column ObjectTableModel. A double click, Enter on the table or the Confirmar
 * button then passes the selected Cidade on and disposes the dialog. Callers get the dialog
 * through getInstancia, which keeps one instance in a static field until setaCidade or fechar sets
 * it to null, so the next call builds a fresh dialog with an empty table.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Undecorated lookup dialog that searches Cidade by name and passes the chosen one to
 * FormMdfeEmissao as a CTe unloading city. One dialog is cached in formPesquisaMunicipioDescargaMDFeCTe until a pick
 * or Esc clears it.
 */
public class FormPesquisaMunicipioDescargaMDFeCTe extends javax.swing.JDialog {

    /**
     * Resolves the column expressions against Cidade, including the nested path estado.sigla that
     * fills the UF column from the city's estado.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Four columns in this order: id, nome, codigo and UF. The constructor sets widths by index 0
     * to 3, so adding or reordering columns here means updating those widths too.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<>(resolver, "id:ID,nome:Nome,codigo:codigo,estado.sigla:UF");
    List<Cidade> registros = new LinkedList<>();
    /**
     * Returned by getInstancia. setaCidade, after a pick, and fechar set it back to null.
     */
    private static FormPesquisaMunicipioDescargaMDFeCTe formPesquisaMunicipioDescargaMDFeCTe;
    private JDialog janela;

    public FormPesquisaMunicipioDescargaMDFeCTe() {

        // Must run first, because the key bindings, renderers and model below all work on
        // components it creates.
        initComponents();
        
        setIconImage( new IconeSistema().iconeDoSistema());
        
        // Esc anywhere in the window closes through fechar, which also drops the cached instance.
        // With DO_NOTHING_ON_CLOSE and no title bar, Esc and a pick are the ways the user can
        // close it.
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action acaoTecla;

        acaoTecla = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", acaoTecla);

        // F5 returns to the search field and selects its text, so typing a new name replaces the
        // old one.
        KeyStroke key2 = KeyStroke.getKeyStroke("F5");

        Action acaoTecla2;

        acaoTecla2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();                
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key2, "F5");
        getRootPane().getActionMap().put("F5", acaoTecla2);

        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);

        tbRegistros.setRowHeight(25);        
        
        TableCellRenderer cellRendererPadrao = new MyCellRendererLetraGrande();
        TableCellRenderer cellRendererValor = new MoedaCellRenderGrande();
      
        // Long, Integer and any other type use the large-letter renderer, while BigDecimal cells
        // get the currency renderer.
        tbRegistros.setDefaultRenderer(Long.class, cellRendererPadrao);
        tbRegistros.setDefaultRenderer(Integer.class, cellRendererPadrao);
        tbRegistros.setDefaultRenderer(Object.class, cellRendererPadrao);
        tbRegistros.setDefaultRenderer(BigDecimal.class, cellRendererValor);


        // Replaces the placeholder DefaultTableModel from initComponents. The JTable rebuilds its
        // columns from the new model, so the width settings must come after this call.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);

    }

    /**
     * Builds the dialog only when none is cached. The focus request is queued on the event thread,
     * so it runs after the current task rather than during construction. A cached dialog gets no
     * new focus request.
     */
    public static FormPesquisaMunicipioDescargaMDFeCTe getInstancia() {
        if (formPesquisaMunicipioDescargaMDFeCTe == null) {
            formPesquisaMunicipioDescargaMDFeCTe = new FormPesquisaMunicipioDescargaMDFeCTe();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaMunicipioDescargaMDFeCTe;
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

        // There is no window close action, so closing has to go through fechar or setaCidade,
        // which clear the static cache.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cidade");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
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

        // The scroll pane is added before jPanel1, which covers the same area. The component added
        // first sits on top, so the table stays visible over the panel.
        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 760, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Nome da cidade");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The first click of a double click selects the row, so setaCidade finds a selection when the
     * second click arrives.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 2) {
            setaCidade();
        }
}//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * This listener runs before the table's own Enter binding, which moves the selection down a
     * row, so setaCidade reads the row the user was on.
     */
    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if( tbRegistros.getSelectedRow() != -1) {
                setaCidade();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    /**
     * Only Enter runs the query; typing alone does not filter the table.
     */
    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
}//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * Acts only when a row is selected, so after an empty result the button does nothing.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if (tbRegistros.getSelectedRow() != -1) {
                setaCidade();
            }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Sends the search text as it stands, empty included, as the name filter. How names are
     * matched is decided by CidadeRepository.filtrados.
     */
    private List<Cidade> listar() {

        CidadeRepository repository = new CidadeRepository();
        List<Cidade> cidades = new ArrayList();

        CidadeFiltro filtro = new CidadeFiltro();

        filtro.setNome(txtPesquisaNome.getText());

        cidades = repository.filtrados(filtro);

        return cidades;

    }

    /**
     * Reloads the table from a fresh query, moves focus to the table and selects row 0, so an
     * immediate Enter confirms the first match. Example: a search returning three cities selects
     * the first of them. A search returning none leaves no selection, and Enter or Confirmar then
     * does nothing.
     */
    public void setarDados() {

        tableModel.setData(listar());

        tbRegistros.requestFocus();

        tbRegistros.getSelectionModel().clearSelection();
        if (tableModel.getRowCount() > 0) {
            tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
        }

    }

    public JTable getTbCidades() {
        return tbRegistros;
    }

    /**
     * Only swaps the field. The scroll pane and listeners stay with the table built in
     * initComponents, while setarDados and setaCidade then work with the selection of the new
     * table.
     */
    public void setTbCidades(JTable tbCidades) {
        this.tbRegistros = tbCidades;
    }

    /**
     * Sends the selected city to FormMdfeEmissao and closes the dialog. The table's row index goes
     * straight to tableModel; no row sorter is set here, so view and model rows match. The cache
     * is cleared only when a row was selected, but the dialog is disposed either way. If anything
     * throws, ErroERPUtil records the error, the dialog stays open and focus returns to the search
     * field.
     */
    private void setaCidade() {

        try {

            int vwSelected = this.tbRegistros.getSelectedRow();

            if (vwSelected > -1) {

                Cidade objeto = tableModel.getValue(vwSelected);

                FormMdfeEmissao.getInstancia().setarDadosDoCidadeDescargaCte(objeto);;

                janela = null;
                formPesquisaMunicipioDescargaMDFeCTe = null;

            }

            this.dispose();

        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();

        }

    }

    /**
     * Drops the cached instance before disposing, so the next getInstancia builds a new dialog
     * with an empty search field and table.
     */
    public void fechar() {
        this.janela = null;
        this.formPesquisaMunicipioDescargaMDFeCTe = null;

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
     * Static and public, so each constructor replaces it. Every reference, including the focus
     * request queued in getInstancia, reaches the field of the newest dialog.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
