/*
 * Shows the CT-e number-range voiding records of the company in FormPrincipal.EMPRESA in a table,
 * and lets the user void a pending record or delete one. The constructor builds the widgets, binds
 * Escape to fechar, sets renderers and column widths for the ObjectTableModel, and loads data
 * through setarDados, which calls listar. The Inutilizar button leads to emitirCartaDeCorracao and
 * the popup menu item leads to deletar; both read the selected row and reload the table
 * afterwards. getInstancia keeps one dialog in a static field until fechar clears it.
 */
package com.galrinia.formulario.fiscal.cte;

import com.galrinia.enumerador.EstadoEventoCTe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cte.CteInutilizador;
import com.galrinia.helpers.cte.GravarCteInutilizacao;
import com.galrinia.modelo.CteInutilizacao;
import com.galrinia.modelo.CteObj;
import com.galrinia.repositorio.CteInutilizacaoRepository;
import com.galrinia.repositorio.filtro.CteInutilizacaoFiltro;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.ButtonColumn;
import com.galrinia.util.cellrenderer.IconeCteInutilizacaoCellRender;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class FormCteInutilizacao extends javax.swing.JDialog {
    AnnotationResolver resolver = new AnnotationResolver(CteInutilizacao.class);
    /**
     * Columns come from the spec string in order, as property:header, so index 0 is id, 1 estado,
     * 2 justificativa, 3 nctInicial, 4 nctFinal, 5 xMotivo and 6 protocolo; the width and button
     * calls in the constructor rely on this order.
     */
    final ObjectTableModel<CteInutilizacao> tableModel = new ObjectTableModel(resolver, "id:ID,estado:#,justificativa:Justificativa,nctInicial:Nct inicial,nctFinal:Nct final,xMotivo:Motivo,protocolo:N. Protocolo");
    List<CteInutilizacao> inutilizacoes = new LinkedList<>();
    /**
     * Shared instance returned by getInstancia; fechar sets it back to null so the next request
     * builds and loads a new dialog.
     */
    private static FormCteInutilizacao formPesquisaCteInutilizacao;
    private JDialog janela;
    public CteObj cte;

    public FormCteInutilizacao() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever child has focus;
        // the window is undecorated and ignores the close button, so this binding and fechar are
        // the ways to close it.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        TableCellRenderer estadoRenderer = new IconeCteInutilizacaoCellRender();

        // JTable picks a renderer by the class the model reports for each column, so the estado
        // column, of type EstadoEventoCTe, gets the icon renderer and the other columns get the
        // large-font one.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbRegistros.setDefaultRenderer(EstadoEventoCTe.class, estadoRenderer);
        // Replaces the placeholder DefaultTableModel set in initComponents; it must come before
        // the column-model calls below, which need the seven columns of this model.
        tbRegistros.setModel(this.tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(50);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(200);

        // Puts a button labelled Ret. sefaz in column 5 (Motivo). The model must also report that
        // column as editable, because JTable only passes clicks to a cell editor for editable
        // cells.
        new ButtonColumn(tbRegistros, 5, "Ret. sefaz");
        this.tableModel.setColEditable(5, true);
        // Loads the records last, after the model and renderers are in place.
        setarDados();

    }

    public static FormCteInutilizacao getInstancia() {
        // Lazy creation: the dialog is built once and reused until fechar resets the field.
        if (formPesquisaCteInutilizacao == null) {
            formPesquisaCteInutilizacao = new FormCteInutilizacao();
        }
        return formPesquisaCteInutilizacao;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();

        jMenuItem1.setText("Excluir registro");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Cte Inutilizações");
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
        // Right-click on the table opens the popup, whose only item deletes the selected record.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 0, 870, 180));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jButton2.setText("Inutilizar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 180, 865, 50));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 880, 490));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 885, 266);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        emitirCartaDeCorracao();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        deletar();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    /**
     * Queries records for the company in FormPrincipal.EMPRESA. If the repository throws, the
     * error is shown and the empty list created above is returned, so the table simply clears.
     */
    private List<CteInutilizacao> listar() {
        CteInutilizacaoFiltro filtro = new CteInutilizacaoFiltro();
        filtro.setEmpresa(FormPrincipal.EMPRESA);
        List<CteInutilizacao> list = new LinkedList<>();

        try {
            CteInutilizacaoRepository registroRepository = new CteInutilizacaoRepository();
            list = registroRepository.filtrados(filtro);
        } catch (Exception e) {
            DialogExcecao.show(e);
        }

        return list;
    }

    public void setarDados() {
        tableModel.setData(this.listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        // Selects the first row so the button works without the user clicking a row first.
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

    private void emitirCartaDeCorracao() {
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            // getSelectedRow gives -1 when nothing is selected, and then nothing happens.
            if (vwSelected > -1) {
                CteInutilizacao objeto = tableModel.getValue(vwSelected);
                // Only PENDENTE records are voided; any other state shows a message naming that
                // state and leaves the record as it is. A null state throws here and ends in the
                // catch below.
                if (objeto.getEstado().equals(EstadoEventoCTe.PENDENTE)) {
                    CteInutilizador cteInutilizador = new CteInutilizador();
                    // Voiding runs first and the same object is then passed to gravar, so gravar
                    // receives it as inutilizar left it. If inutilizar throws, gravar is skipped
                    // and the catch shows the error.
                    cteInutilizador.inutilizar(objeto);

                    GravarCteInutilizacao cteInutilizacao = new GravarCteInutilizacao();
                    cteInutilizacao.gravar(objeto);
                    // Reloads the list and then closes the dialog, which also clears the shared
                    // instance.
                    setarDados();
                    fechar();
                } else {
                    MensagemUtil.mensagemGrande("<html><h2>Evento de inutilização já encontra-se " + objeto.getEstado() + " </h2></html>");
                }

            }
        } catch (Exception e) {
            DialogExcecao.show(e);
        }
    }

    /**
     * Clears the static instance before dispose so that getInstancia will not hand back a disposed
     * dialog.
     */
    public void fechar() {
        janela = null;
        formPesquisaCteInutilizacao = null;
        dispose();
    }

    public void deletar() {
        int vwSelected = tbRegistros.getSelectedRow();
        // Checks the index against the row count as well as against -1, so a selection past the
        // end of a shorter list shows the no-selection message instead of failing.
        if (vwSelected > -1 && vwSelected < tableModel.getRowCount()) {
            CteInutilizacao objeto = tableModel.getValue(vwSelected);
            try {
                CteInutilizacaoRepository registroRepository = new CteInutilizacaoRepository();
                // Deletes without confirmation and without checking the state; on success the
                // table is reloaded, and on failure the error is shown and the list stays as it
                // was.
                registroRepository.excluir(objeto);
                MensagemUtil.mensagemGrande("Registro removido com sucesso...");

                this.setarDados();

            } catch (Exception e) {
                DialogExcecao.show(e);
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton2;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbRegistros;
    // End of variables declaration//GEN-END:variables
}
