/*
 * Modal, undecorated dialog for finding a city by name and passing the chosen one to
 * FormCadastroTransportadora. Pressing Enter in txtPesquisaNome runs setarDados, which uses listar
 * to query CidadeRepository with a CidadeFiltro and loads the result into the ObjectTableModel. A
 * double-click or Enter on a row runs setaCidade. setaCidade reloads the city by the id in column
 * 0, writes its name into FormCadastroTransportadora.txtNomeCidade, stores it as
 * cidadeSelecionada, clears the shared instance and disposes the dialog. A failed query or lookup
 * is logged through ErroERPUtil instead of being thrown.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroTransportadora;
import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRenderer;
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
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaCidadeTransportadora extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Each "property:HEADER" pair becomes one column, in this order. Column 0 is the id that
     * setaCidade reads back, and the five widths set in the constructor assume exactly these five
     * columns.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel(resolver, "id:ID,estado.sigla:UF,codigo:COD_IBGE,nome:NOME,estado.pais.nome:PAIS");

    List<Cidade> cidades = new LinkedList<>();

    /**
     * Shared instance handed out by getInstancia. It is reset to null only after a successful
     * selection, so the next getInstancia call then builds a dialog with an empty table.
     */
    private static FormPesquisaCidadeTransportadora formPesquisaCidadeTransportadora;
    private JDialog janela;

    public FormPesquisaCidadeTransportadora(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        /*Icone para janela*/
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Escape only disposes the dialog. formPesquisaCidadeTransportadora keeps pointing at it, so
        // getInstancia returns this same dialog afterwards.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // With auto-resize off, the preferred widths below are kept as set. Columns wider than the
        // viewport scroll horizontally instead of being squeezed.
        tbCidades.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // A single renderer instance serves Long, Integer and BigDecimal cells, with Object as the
        // fallback for every other column class.
        TableCellRenderer renderer = new MyCellRenderer();
        tbCidades.setDefaultRenderer(Long.class, renderer);
        tbCidades.setDefaultRenderer(Integer.class, renderer);
        tbCidades.setDefaultRenderer(Object.class, renderer);
        tbCidades.setDefaultRenderer(BigDecimal.class, renderer);

        // The model must be set before the widths are adjusted. setModel rebuilds the column model
        // from the ObjectTableModel, and the design-time model from initComponents has no columns,
        // so getColumn(0) would fail on it.
        tbCidades.setModel(tableModel);
        tbCidades.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbCidades.getColumnModel().getColumn(1).setPreferredWidth(75);
        tbCidades.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbCidades.getColumnModel().getColumn(3).setPreferredWidth(320);
        tbCidades.getColumnModel().getColumn(4).setPreferredWidth(100);

        // The model is still empty at this point, so the row passed here is 0 - 1 = -1.
        tbCidades.changeSelection(tbCidades.getRowCount() - 1, 0, false, false);
        tbCidades.grabFocus();

    }

    /**
     * Creates the dialog lazily with no owner frame and modal set to true. The focus request is
     * queued on the event thread because the new dialog is not yet visible when it is created
     * here.
     */
    public static FormPesquisaCidadeTransportadora getInstancia() {
        if (formPesquisaCidadeTransportadora == null) {
            formPesquisaCidadeTransportadora = new FormPesquisaCidadeTransportadora(null, true);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaCidadeTransportadora;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbCidades = new javax.swing.JTable();

        // The window's close action does nothing, so Escape and a completed selection are the ways
        // the dialog goes away.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CIDADES");
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa cidade");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 20, 611, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("NOME DA CIDADE");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 0, 611, 20));

        tbCidades.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor replaces it with
        // tableModel.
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

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 40, 611, 335));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 620, 380));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        setBounds(0, 0, 630, 412);
    }// </editor-fold>//GEN-END:initComponents

    private void tbCidadesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbCidadesMouseClicked
        // Only a double-click picks a city; a single click just moves the selection.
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
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * The field text goes into the filter untrimmed. If the repository throws, the exception is
     * logged and the empty LinkedList is returned, so the table is cleared rather than keeping the
     * previous results.
     */
    private List<Cidade> listar() {

        final CidadeFiltro filtro = new CidadeFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        final CidadeRepository repository = new CidadeRepository();
        List<Cidade> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);

        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;

    }

    public void setarDados() {

        tableModel.setData(listar());
        // After every reload, no row is left selected.
        tbCidades.clearSelection();
    }

    public JTable getTbCidades() {
        return tbCidades;
    }

    public void setTbCidades(JTable tbCidades) {
        this.tbCidades = tbCidades;
    }

    /*tratar nullpointer*/
    private void setaCidade() {

        try {
            Cidade cidade = new Cidade();
            // Reads the ID column (index 0) of the selected row as text. That text is what gets
            // parsed into the lookup key.
            Optional<String> valorOptional = Optional.of(tbCidades.getValueAt(tbCidades.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent()) {

                String id = valorOptional.get().trim();

                // The city is fetched again by id rather than taken from the table row.
                // Long.parseLong throws NumberFormatException for non-numeric text, which ends in
                // the catch block below.
                cidade = new CidadeRepository().peloId(Long.parseLong(valorOptional.get()));

                FormCadastroTransportadora.getInstancia();
                FormCadastroTransportadora.txtNomeCidade.setText(cidade.getNome());
                FormCadastroTransportadora.getInstancia().cidadeSelecionada = cidade;

                janela = null;
                // Dropping the static reference makes the next getInstancia build a new dialog
                // rather than reuse this one.
                FormPesquisaCidadeTransportadora.formPesquisaCidadeTransportadora = null;
            }

            // dispose is reached only when every step above succeeded. Any exception jumps past it
            // and leaves the dialog open.
            this.dispose();

        } catch (Exception e) {
            // Errors are logged only; nothing is shown to the user and the dialog stays as it was.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbCidades;
    /**
     * Public and static, so the Runnable in getInstancia and code outside the class can reach it.
     * All instances share this one field, and the most recently constructed dialog's field wins.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables

}
