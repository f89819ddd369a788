/*
 * Lets the user search cities by name and pick one as the emitter city of the CT-e being issued.
 * Pressing Enter in the name field runs setarDados, which fills the table through listar and
 * selects the first result. A double click, Enter on the table or the Confirmar button then calls
 * setaCidade, which passes the chosen Cidade to FormCteEmissao and closes the dialog. getInstancia
 * keeps one dialog in a static field, and the search field is also static so that method can focus
 * it. Escape closes the dialog and F5 returns to the search field.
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

public class FormCtePesquisaMunicipioEmitente extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Column order follows the spec: 0 id, 1 nome, 2 codigo, 3 estado.sigla, where the last value
     * is read through the nested estado property. The width calls in the constructor use these
     * indexes.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel(resolver, "id:ID,nome:Nome,codigo:codigo,estado.sigla:UF");
    List<Cidade> registros = new LinkedList<>();
    /**
     * Shared instance handed out by getInstancia; fechar and a setaCidade with a selected row
     * reset it to null.
     */
    private static FormCtePesquisaMunicipioEmitente formCtePesquisaMunicipioEmitente;
    private JDialog janela;

    public FormCtePesquisaMunicipioEmitente() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Window-wide binding, so Escape works from either the search field or the table; the
        // undecorated dialog ignores the close button.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Moves focus to the search field and selects its text, so the next typing
                // replaces the old query.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Integer.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Replaces the placeholder model from initComponents; it must come before the column-model
        // calls below, which expect the four columns of this model.
        tbRegistros.setModel(this.tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);

    }

    public static FormCtePesquisaMunicipioEmitente getInstancia() {
        if (formCtePesquisaMunicipioEmitente == null) {
            formCtePesquisaMunicipioEmitente = new FormCtePesquisaMunicipioEmitente();
            // Deferred with invokeLater so the focus request runs after the current event, once
            // the caller can have shown the dialog. It runs only when a new dialog is built and
            // reaches the field through the static txtPesquisaNome.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formCtePesquisaMunicipioEmitente;
    }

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
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {

            }
        ));
        // A double click on a row picks that city; single clicks only change the selection.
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
    }// </editor-fold>//GEN-END:initComponents

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 2) {
            setaCidade();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter picks a city only when a row is selected; F5 returns focus to the search field
            // but, unlike the window binding, does not select its text.
            if (tbRegistros.getSelectedRow() != -1) {
                setaCidade();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Only Enter runs the query; typing alone does not filter the table.
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if (tbRegistros.getSelectedRow() != -1) {
            setaCidade();
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Filters by whatever is in the search field, including empty text. Exceptions are not caught
     * here and pass to the caller.
     */
    private List<Cidade> listar() {
        CidadeRepository repository = new CidadeRepository();
        List<Cidade> cidades = new ArrayList<Cidade>();
        CidadeFiltro filtro = new CidadeFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        cidades = repository.filtrados(filtro);
        return cidades;
    }

    public void setarDados() {
        tableModel.setData(this.listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        // Selects the first row only when the search found something, so Enter or Confirmar right
        // after a search picks the top result.
        if (tableModel.getRowCount() > 0) {
            tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * Exposes the results table; setTbCidades swaps the field that every handler here reads.
     */
    public JTable getTbCidades() {
        return tbRegistros;
    }

    public void setTbCidades(JTable tbCidades) {
        this.tbRegistros = tbCidades;
    }

    private void setaCidade() {
        try {
            // Let's get selected index
            int vwSelected = tbRegistros.getSelectedRow();

            // Let's see if there was something selected
            if (vwSelected > -1) {
                // Let's get selected row
                Cidade objeto = tableModel.getValue(vwSelected);
                // Hands the chosen city to the issuing form obtained through its getInstancia.
                FormCteEmissao.getInstancia().setarDadosDaCidadeEmitente(objeto);
                janela = null;
                formCtePesquisaMunicipioEmitente = null;

            }
            // Runs whether or not a row was selected, but is skipped when the call above throws;
            // in that case the error is recorded, focus returns to the search field and the dialog
            // stays open.
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Same reset as in setaCidade: clearing the static field before dispose makes getInstancia
     * build a fresh dialog next time.
     */
    public void fechar() {
        janela = null;
        formCtePesquisaMunicipioEmitente = null;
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
     * Static so the Runnable in the static getInstancia can reach it; the initComponents of each
     * new dialog reassigns it to that dialog's field.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
