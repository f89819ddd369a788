/*
 * Lets the user search cities by name in a modal, undecorated dialog and hands the chosen one to
 * FormCadastroContabilista. Pressing Enter in the name field runs setarDados, which builds a
 * CidadeFiltro from the typed text, queries CidadeRepository and loads the result into a
 * five-column ObjectTableModel. A double-click or Enter on a row runs setaCidade, which reads the
 * ID from column 0, reloads that city by id, writes its name and object into the registration
 * form, then clears the shared static instance and disposes. Escape only disposes, so getInstancia
 * hands back the same dialog afterwards.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroContabilista;
import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaCidadeContabilista extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);

    /**
     * Each entry is "property path:header", and dotted paths reach nested objects. The order fixes
     * the column indexes, so id must stay first because setaCidade reads column 0.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<Cidade>(resolver, "id:ID,estado.sigla:UF,codigo:COD_IBGE,nome:NOME,estado.pais.nome:PAIS");

    List<Cidade> cidades = new LinkedList();

    /**
     * Shared instance returned by getInstancia. setaCidade resets it to null after a pick, so the
     * next search starts from a new dialog with an empty table.
     */
    private static FormPesquisaCidadeContabilista formPesquisaCidadeContabilista;

    private javax.swing.JDialog janela;

    public FormPesquisaCidadeContabilista(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW so it fires whether the
        // text field or the table has focus. It closes the dialog without choosing a city.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // JTable picks a renderer by column class, so one renderer is registered for Long,
        // Integer, BigDecimal and the Object fallback to cover every column.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        this.tbCidades.setDefaultRenderer(Long.class, renderer);
        this.tbCidades.setDefaultRenderer(Integer.class, renderer);
        this.tbCidades.setDefaultRenderer(Object.class, renderer);
        this.tbCidades.setDefaultRenderer(BigDecimal.class, renderer);

        // Replaces the empty placeholder model from initComponents. The width calls must come
        // after this because the column model is rebuilt from the new model.
        this.tbCidades.setModel(tableModel);
        // The widths follow the column order: ID 100, UF 75, COD_IBGE 100, NOME 320, PAIS 100.
        // Their sum of 695 exceeds the 600-pixel scroll pane, and AUTO_RESIZE_OFF keeps them from
        // being squeezed, so the table scrolls sideways.
        this.tbCidades.getColumnModel().getColumn(0).setPreferredWidth(100);
        this.tbCidades.getColumnModel().getColumn(1).setPreferredWidth(75);
        this.tbCidades.getColumnModel().getColumn(2).setPreferredWidth(100);
        this.tbCidades.getColumnModel().getColumn(3).setPreferredWidth(320);
        this.tbCidades.getColumnModel().getColumn(4).setPreferredWidth(100);
        this.tbCidades.setRowHeight(25);
        this.tbCidades.setAutoResizeMode(tbCidades.AUTO_RESIZE_OFF);

        // The model has no rows yet at this point, because data arrives only through setarDados.
        this.tbCidades.changeSelection(tbCidades.getRowCount() - 1, 0, false, false);
        this.tbCidades.grabFocus();

    }

    /**
     * Creates the dialog lazily with no parent and as modal. The focus request is queued with
     * invokeLater so it runs on a later event pass, after the caller has shown the dialog, and
     * only when a new instance is built.
     */
    public static FormPesquisaCidadeContabilista getInstancia() {
        if (formPesquisaCidadeContabilista == null) {
            formPesquisaCidadeContabilista = new FormPesquisaCidadeContabilista(null, true);
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }

        return formPesquisaCidadeContabilista;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbCidades = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();

        // With no decorations and DO_NOTHING_ON_CLOSE, the dialog closes only through Escape or a
        // selection. The inner frame carries the visible title.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CIDADES");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de cidade para o contabilista");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbCidades.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        tbCidades.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbCidades.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbCidadesMouseClicked(evt);
            }
        });
        tbCidades.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbCidadesKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbCidades);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 40, 600, 310));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome da cidade do contabilista");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 0, 610, 20));

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 20, 610, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 622, 390);
    }// </editor-fold>//GEN-END:initComponents

    private void tbCidadesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbCidadesMouseClicked
        // Single clicks only move the selection, while a double-click confirms it.
        if (evt.getClickCount() == 2) {
            setaCidade();
        }
    }//GEN-LAST:event_tbCidadesMouseClicked

    private void tbCidadesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbCidadesKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setaCidade();
        }
    }//GEN-LAST:event_tbCidadesKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // The search runs only on Enter, not on each keystroke.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * Passes the raw text to the filter. If the query throws, the error is recorded through
     * ErroERPUtil and the empty list is returned, so the table is cleared rather than left with
     * old rows.
     */
    private List<Cidade> listar() {
        CidadeFiltro filtro = new CidadeFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        CidadeRepository repository = new CidadeRepository();
        List<Cidade> list = new LinkedList();

        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Clearing the selection after reloading leaves no row chosen from the previous result set.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbCidades.clearSelection();
    }

    public JTable getTbCidades() {
        return tbCidades;
    }

    public void setTbCidades(JTable tbCidades) {
        this.tbCidades = tbCidades;
    }

    /**
     * Every step sits inside the try, so a failure in the lookup, the ID parse or the form update
     * is recorded and the dialog stays open, because dispose is never reached.
     */
    private void setaCidade() {
        try {
            Cidade cidade = new Cidade();

            // Optional.of throws on a null cell instead of giving an empty Optional, so that case
            // ends in the catch block.
            Optional<String> valorOptional = Optional.of(tbCidades.getValueAt(tbCidades.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent()) {
                valorOptional.get().trim();

                // The ID text, for example "42", is parsed to 42L. The city is then fetched again
                // from the repository instead of taken from the table row.
                cidade = new CidadeRepository().peloId(Long.parseLong(valorOptional.get()));

                // Makes sure the registration form's instance exists before its fields are
                // written.
                FormCadastroContabilista.getInstancia();
                FormCadastroContabilista.txtNomeCidade.setText(cidade.getNome());
                FormCadastroContabilista.getInstancia().cidadeSelecionada = cidade;

                // Nulling the static field makes getInstancia build a new dialog next time.
                janela = null;
                formPesquisaCidadeContabilista = null;
            }

            dispose();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbCidades;
    /**
     * Static so the Runnable inside the static getInstancia can reach it. Each new dialog
     * reassigns it.
     */
    public static javax.swing.JTextField txtPesquisaNome;

    // End of variables declaration//GEN-END:variables
}
