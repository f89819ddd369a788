/*
 * Lets the user search cities by name and send one of them to the clients-by-city report. Pressing
 * Enter in the search box filters CidadeRepository by the typed name and fills the table. A
 * double-click or Enter on the table then reloads the chosen city by its ID and writes both its
 * name and the city object into FormRelatorioClientePorCidade. getInstancia keeps one modal dialog
 * with no owner in a static field. Confirming a city clears that field before disposing, but
 * Escape only disposes, so the next getInstancia returns the same dialog with its last search
 * still shown.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * City search of the clients-by-city report: the chosen city becomes the report's filter.
 */
public class FormPesquisaCidadeRelatorioCliente extends javax.swing.JDialog {
    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Columns are property:header pairs. Dotted paths such as estado.sigla read through the city's
     * state, and id comes first because setaCidade parses column 0.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel(resolver, "id:ID,codigo:COD_IBGE,nome:NOME,estado.sigla:UF,estado.pais.nome:PAIS");
    List<Cidade> cidades = new LinkedList<Cidade>();
    private JTextField campoDados;

    /**
     * Shared instance handed out by getInstancia; only setaCidade resets it to null.
     */
    private static FormPesquisaCidadeRelatorioCliente formPesquisaCidadeRelatorioCliente;
    private JDialog janela;


    public FormPesquisaCidadeRelatorioCliente(Frame parent, boolean modal) {
        super(parent, modal);

        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Escape disposes the dialog but leaves the static instance set, so a later getInstancia
        // shows this same window again.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                dispose();
            }
        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // One renderer serves every listed column class, numbers included, so all cells share the
        // same large-font look.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();

        tbCidades.setDefaultRenderer(Long.class, renderer);
        tbCidades.setDefaultRenderer(Integer.class, renderer);
        tbCidades.setDefaultRenderer(Object.class, renderer);
        tbCidades.setDefaultRenderer(BigDecimal.class, renderer);
        tbCidades.setModel(tableModel);
        // The widths 100, 100, 320, 75 and 100 add up to 695 pixels, which fits inside the
        // 825-pixel scroll pane. They are set after setModel because setting a model rebuilds the
        // columns.
        tbCidades.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbCidades.getColumnModel().getColumn(1).setPreferredWidth(100);
        tbCidades.getColumnModel().getColumn(2).setPreferredWidth(320);
        tbCidades.getColumnModel().getColumn(3).setPreferredWidth(75);
        tbCidades.getColumnModel().getColumn(4).setPreferredWidth(100);
        tbCidades.setRowHeight(25);


        // Turning auto-resize off keeps those widths instead of stretching the columns to fill the
        // pane.
        tbCidades.setAutoResizeMode(this.tbCidades.AUTO_RESIZE_OFF);

        tbCidades.changeSelection(tbCidades.getRowCount()-1, 0, false, false);
        tbCidades.grabFocus();

    }

    public static FormPesquisaCidadeRelatorioCliente getInstancia() {
        if (formPesquisaCidadeRelatorioCliente == null) {
            // With no owner and modal set to true, the dialog blocks input to other windows while
            // it is shown. The focus request is queued so it runs after the current event rather
            // than during construction.
            formPesquisaCidadeRelatorioCliente = new FormPesquisaCidadeRelatorioCliente(null, true);


            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaCidadeRelatorioCliente;
    }
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbCidades = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();

        // Frame closing is ignored; Escape and choosing a city are the ways to close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CIDADES");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de cidade");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbCidades.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Placeholder model, replaced by tableModel in the constructor.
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

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 55, 825, 260));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 820, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome da cidade");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 0, 500, 20));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 825, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        setBounds(0, 0, 835, 348);
    }// </editor-fold>//GEN-END:initComponents

    private void tbCidadesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbCidadesMouseClicked
        // A double-click confirms the row under the pointer; a single click only selects it.
        if (evt.getClickCount()==2){
            setaCidade();
        }
    }//GEN-LAST:event_tbCidadesMouseClicked

    private void tbCidadesKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbCidadesKeyPressed
        // The key listener runs before the table's own Enter binding moves the selection down, so
        // setaCidade reads the row that was selected when Enter was pressed.
        if (evt.getKeyCode()==KeyEvent.VK_ENTER){
            setaCidade();
        }
    }//GEN-LAST:event_tbCidadesKeyPressed

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // The search runs only on Enter, not on each keystroke.
        if (evt.getKeyCode()== KeyEvent.VK_ENTER){
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    /**
     * Builds a name filter from the search text as typed, without trimming, and asks the
     * repository for matching cities. On any exception the error is recorded and an empty list is
     * returned, which empties the table.
     */
    private List<Cidade> listar(){
        CidadeFiltro filtro = new CidadeFiltro();
        filtro.setNome(txtPesquisaNome.getText());

        CidadeRepository repository = new CidadeRepository();
        List<Cidade> list= new LinkedList<Cidade>();
        try {
            list = repository.filtrados(filtro);
        }catch (Exception e){
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Loads the results and clears any selection, so a row must be picked before Enter or a
     * double-click confirms it.
     */
    public void setarDados(){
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
     * Parses the ID in column 0 of the selected row and reloads that city; an ID cell of 7 becomes
     * "7", then 7L for peloId. Both the report's name field and its cidadeFiltro are set from the
     * loaded city. Then the shared instance is cleared and the dialog disposed. Any exception is
     * recorded and leaves the dialog open, because dispose is inside the try.
     */
    private void setaCidade(){
        try {
            Cidade cidade = new Cidade();
            Optional<String> valorOptional= Optional.of(tbCidades.getValueAt(tbCidades.getSelectedRow(),0).toString());
            if(valorOptional.isPresent()){
                valorOptional.get().trim();
                cidade = new CidadeRepository().peloId(Long.parseLong(valorOptional.get()));
                // Both writes go through FormRelatorioClientePorCidade.getInstancia, so they reach
                // that form's shared instance rather than a new form.
                FormRelatorioClientePorCidade.getInstancia().txtNomeCidade.setText(cidade.getNome());
                FormRelatorioClientePorCidade.getInstancia().cidadeFiltro = cidade;
                this.janela = null;
                formPesquisaCidadeRelatorioCliente = null;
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
     * Static, so the focus request queued in static getInstancia can reach it; each new dialog
     * reassigns it in initComponents.
     */
    public static javax.swing.JTextField txtPesquisaNome;
    // End of variables declaration//GEN-END:variables
}
