/*
 * Lets the user search cities by name and hands the chosen one to FormCadastroEmpresa, using the
 * same flow as the accountant search. Enter in the name field calls setarDados, which filters
 * CidadeRepository by the typed text and fills a five-column ObjectTableModel. A double-click or
 * Enter on a row calls setaCidade, which parses the ID in column 0, reloads the city, sets the
 * company form's city name field and its cidadeSelecionada, then drops the shared static instance
 * and disposes. Escape disposes without resetting that instance, so the next getInstancia returns
 * the same dialog with its last results.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.cadastro.FormCadastroEmpresa;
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

public class FormPesquisaCidadeEmpresa extends javax.swing.JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);

    /**
     * The column spec "path:header" defines both the headers and the order, and setaCidade depends
     * on the ID being at index 0.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<>(resolver, "id:ID,estado.sigla:UF,codigo:COD_IBGE,nome:NOME,estado.pais.nome:PAIS");

    List<Cidade> cidades = new LinkedList();

    /**
     * Shared dialog. It is set to null only after a successful selection.
     */
    private static FormPesquisaCidadeEmpresa formPesquisaCidadeEmpresa;

    private javax.swing.JDialog janela;

    public FormPesquisaCidadeEmpresa(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Registered with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whichever child has
        // focus. No city is written back when it is used.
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

        // Disables automatic resizing so the preferred widths set below are kept instead of being
        // fitted to the 611-pixel scroll pane.
        this.tbCidades.setAutoResizeMode(tbCidades.AUTO_RESIZE_OFF);
        
        // Renderers are chosen by column class, so one instance is registered for the numeric
        // classes and the Object fallback.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        this.tbCidades.setDefaultRenderer(Long.class, renderer);
        this.tbCidades.setDefaultRenderer(Integer.class, renderer);
        this.tbCidades.setDefaultRenderer(Object.class, renderer);
        this.tbCidades.setDefaultRenderer(BigDecimal.class, renderer);

        // Swaps out the generated placeholder model. Widths must be set afterwards because setting
        // a model rebuilds the columns: ID 100, UF 75, COD_IBGE 100, NOME 320, PAIS 100, for a
        // total of 695.
        this.tbCidades.setModel(tableModel);
        this.tbCidades.getColumnModel().getColumn(0).setPreferredWidth(100);
        this.tbCidades.getColumnModel().getColumn(1).setPreferredWidth(75);
        this.tbCidades.getColumnModel().getColumn(2).setPreferredWidth(100);
        this.tbCidades.getColumnModel().getColumn(3).setPreferredWidth(320);
        this.tbCidades.getColumnModel().getColumn(4).setPreferredWidth(100);

        // The table is still empty here, since rows are loaded only by setarDados.
        this.tbCidades.changeSelection(tbCidades.getRowCount() - 1, 0, false, false);
        this.tbCidades.grabFocus();

    }

    /**
     * Lazily builds a modal dialog with no owner. invokeLater delays the focus request until after
     * the current event, so it applies once the caller shows the dialog.
     */
    public static FormPesquisaCidadeEmpresa getInstancia() {
        if (formPesquisaCidadeEmpresa == null) {
            formPesquisaCidadeEmpresa = new FormPesquisaCidadeEmpresa(null, true);
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }

        return formPesquisaCidadeEmpresa;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbCidades = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        txtPesquisaNome = new javax.swing.JTextField();

        // The dialog has no title bar and ignores the window close request, so it closes only
        // through Escape or a selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CIDADES");
        setUndecorated(true);
        setResizable(false);
        // Unlike the accountant dialog, the components sit in an inner panel with a one-pixel
        // empty border, inside the internal frame.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de cidade");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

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

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 40, 611, 344));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("NOME DA CIDADE");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 0, 610, 20));

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 20, 610, -1));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        setBounds(0, 0, 625, 418);
    }// </editor-fold>//GEN-END:initComponents

    private void tbCidadesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbCidadesMouseClicked
        // A double-click confirms the selected row.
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
        // The repository is queried only when Enter is pressed in the name field.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * If the repository throws, the error is recorded through ErroERPUtil and an empty list comes
     * back, which blanks the table.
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
     * Reloads the model and drops any selection left from the previous result set.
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
     * Any exception from reading the cell, parsing or the lookup is caught and recorded. dispose
     * follows those steps inside the try, so the dialog remains open on failure.
     */
    private void setaCidade() {
        try {
            Cidade cidade = new Cidade();

            // Optional.of rejects null by throwing, so a null cell goes straight to the catch
            // block.
            Optional<String> valorOptional = Optional.of(tbCidades.getValueAt(tbCidades.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent()) {
                valorOptional.get().trim();

                // Parses the row's ID text, for example "7" to 7L, and fetches the full city again
                // by that id.
                cidade = new CidadeRepository().peloId(Long.parseLong(valorOptional.get()));

                // Makes sure the company form's instance exists before its city fields are set.
                FormCadastroEmpresa.getInstancia();
                FormCadastroEmpresa.txtNomeCidade.setText(cidade.getNome());
                FormCadastroEmpresa.getInstancia().cidadeSelecionada = cidade;

                // Clearing the static reference forces a fresh dialog on the next getInstancia
                // call.
                janela = null;
                formPesquisaCidadeEmpresa = null;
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
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbCidades;
    /**
     * Public and static so the static getInstancia Runnable can focus it. Constructing another
     * dialog replaces it.
     */
    public static javax.swing.JTextField txtPesquisaNome;

    // End of variables declaration//GEN-END:variables
}
