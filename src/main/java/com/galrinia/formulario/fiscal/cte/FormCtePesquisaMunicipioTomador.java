/*
 * Loads cities matching the typed name into a four-column table and hands the picked Cidade to
 * FormCteEmissao. Pressing Enter in the search field calls setarDados, which queries
 * CidadeRepository through listar and selects the first row. Enter on the table, a double-click or
 * Confirmar then go through setaCidade. Escape calls fechar, and F5 returns focus to the search
 * field from anywhere in the window. Both a successful setaCidade and fechar clear the static
 * instance before dispose, so the next getInstancia builds a new, empty dialog.
 */
package com.galrinia.formulario.fiscal.cte;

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
 * Search dialog that lists cities filtered by name and passes the chosen one to FormCteEmissao as
 * the tomador's city. One shared instance is kept in formCtePesquisaMunicipioTomador until a city is chosen or
 * the dialog is closed.
 */
public class FormCtePesquisaMunicipioTomador extends JDialog {

    /**
     * Reads Cidade properties by the names in the model spec below; "estado.sigla" is a nested
     * path, so each row shows the sigla of the city's estado.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Defines four columns in this order: id, nome, codigo and UF. The constructor sets widths for
     * columns 0 to 3 by position, so adding or reordering entries means updating those widths too.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<Cidade>(resolver, "id:ID,nome:Nome,codigo:codigo,estado.sigla:UF");
    List<com.galrinia.modelo.Cidade> registros = new LinkedList<>();
    /**
     * Single shared dialog handed out by getInstancia. It is set back to null by fechar and by
     * setaCidade when a row was picked.
     */
    private static FormCtePesquisaMunicipioTomador formCtePesquisaMunicipioTomador;
    private JDialog janela;

    public FormCtePesquisaMunicipioTomador() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape and F5 are bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so they fire
        // whether the search field, the table or the button has focus.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action actionListener = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", actionListener);

        KeyStroke keyStrokeF5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action actionListenerF5 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStrokeF5, "F5");
        getRootPane().getActionMap().put("F5", actionListenerF5);
        // With auto-resize off, the preferred widths set below are kept as given (100+250+150+200
        // = 700 pixels) instead of being stretched to fill the viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer rRenderer = new MoedaCellRenderGrande();

        // Renderers are chosen by column class: Long, Integer and any other Object use the
        // large-font renderer, and BigDecimal values use the money renderer.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Integer.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class,rRenderer);
        // Replaces the placeholder model from initComponents. The width settings must come after
        // this call, because JTable rebuilds its column model from the new model and would drop
        // widths set earlier.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);

    }

    /**
     * Creates the dialog only when no instance is held. Later calls return the same window with
     * its current table contents and search text.
     */
    public static FormCtePesquisaMunicipioTomador getInstancia() {
        if (formCtePesquisaMunicipioTomador == null) {
            formCtePesquisaMunicipioTomador = new FormCtePesquisaMunicipioTomador();
            // Queued with invokeLater so the focus request runs after the current event is
            // handled. This static method can reach the field only because txtPesquisaNome is
            // static.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });

        }
        return formCtePesquisaMunicipioTomador;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        // The close request does nothing and the dialog is undecorated, so it is closed through
        // fechar (Escape) or setaCidade.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cidade");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder four-row model; the constructor swaps in tableModel right after
        // initComponents returns.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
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
        jScrollPane1.setViewportView(tbRegistros);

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
    }

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Only a double-click picks a city; a single click just selects the row. setaCidade reads
        // the selection itself.
        if (evt.getClickCount() == 2) {
            setaCidade();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        // Enter picks the selected row. With no selection, for example after a search that found
        // nothing, the key is ignored.
        if (evt.getKeyCode() == evt.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                setaCidade();
            }
        } else if (evt.getKeyCode() == evt.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Only Enter starts a query; typing alone does not refresh the table.
        if (evt.getKeyCode() == evt.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if (tbRegistros.getSelectedRow() != -1) {
            setaCidade();
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Builds a CidadeFiltro from the current search text and returns whatever
     * CidadeRepository.filtrados yields for it. The ArrayList created first is replaced by that
     * result.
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
     * Reloads the table, moves focus to it and selects row 0 when there is at least one result, so
     * a following Enter picks the first city at once. Example: 3 matches leave row 0 selected,
     * while 0 matches leave no selection and Enter or Confirmar do nothing.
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

    public void setTbCidades(JTable tbCidades) {
        this.tbRegistros = tbCidades;
    }

    /**
     * Passes the selected row index straight to tableModel.getValue. This matches the model row
     * because no sorter is installed on the table here. The chosen Cidade goes to
     * FormCteEmissao.setarDadosDaCidadeTomador, and the shared instance is cleared before dispose.
     */
    private void setaCidade() {
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            if (vwSelected > -1) {
                Cidade objeto = tableModel.getValue(vwSelected);
                FormCteEmissao.getInstancia().setarDadosDaCidadeTomador(objeto);
                janela = null;
                formCtePesquisaMunicipioTomador = null;
            }
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }

    }

    /**
     * Clearing the static reference makes the next getInstancia build a fresh dialog instead of
     * returning this disposed one.
     */
    public void fechar() {
        janela = null;
        formCtePesquisaMunicipioTomador = null;
        dispose();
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
     * Static, so one field is shared by every instance and rebound each time the constructor runs;
     * the Runnable in getInstancia relies on this to reach it.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
