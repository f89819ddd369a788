/*
 * Lets the user search workstations by name and hand the chosen one to a caller. Enter in the
 * search field runs setarDados, which filters by the typed name through listar and loads the
 * matches into an object table model whose first column holds the id. A double-click, Enter on a
 * selected row or the button calls setaEstacaoDeTrabalho, which reloads the workstation by that id
 * and passes it to the SelecionaEstacaoTrabalho registered through informarJanela, so
 * informarJanela must run before a selection. The dialog lives as a lazily built static instance
 * that fechar and a successful selection set back to null, so the next getInstancia builds a new
 * dialog.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.interfaces.SelecionaEstacaoTrabalho;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.repositorio.EstacaoDeTrabalhoRepository;
import com.galrinia.repositorio.filtro.EstacaoDeTrabalhoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaEstacaoDeTrabalho extends javax.swing.JDialog {

    /**
     * Receives the chosen workstation and is read only in setaEstacaoDeTrabalho, so it has to be
     * set through informarJanela before the user picks a row.
     */
    SelecionaEstacaoTrabalho selecionaEstacaoTrabalho;

    AnnotationResolver resolver = new AnnotationResolver(EstacaoDeTrabalho.class);
     /**
      * Each property:Header pair becomes one column in that order, so column 0 holds the id that
      * setaEstacaoDeTrabalho reads and parses back into a Long.
      */
     final ObjectTableModel<EstacaoDeTrabalho> tableModel = new ObjectTableModel(resolver, "id:ID,nome:Estação,identificador:Identificador");
    List<EstacaoDeTrabalho> estacoes = new LinkedList<>();

    /**
     * Shared instance returned by getInstancia; fechar and a successful selection set it to null,
     * so the next getInstancia builds a new dialog instead of returning a disposed one.
     */
    private static FormPesquisaEstacaoDeTrabalho formPesquisaEstacaoDeTrabalhoConfiguracaoEstacaoDeTrabalhoNFCe;
    private JDialog janela;

    public FormPesquisaEstacaoDeTrabalho() {
        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

//      tecla ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so ESC closes the dialog whichever
        // child has focus, the search field or the table.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

//      tecla F5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selecting the text after moving focus lets a newly typed name replace the old
                // one instead of being appended to it.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off the fixed preferred widths set below hold, and the table scrolls
        // horizontally instead of squeezing its columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        // Renderers are chosen by column class: Long and every other class fall to the large-font
        // renderer, except BigDecimal, which gets the currency renderer.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);

        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Replaces the placeholder model from initComponents; the width calls below index columns
        // 0 to 2 of this model, so they must come after setModel.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);

    }

    /**
     * Builds the dialog on the first call or after it was cleared, and otherwise returns the
     * existing one. The focus request is queued with invokeLater so it runs after the current
     * event finishes rather than while the dialog is being built; txtPesquisaNome being static is
     * what lets this static method's Runnable reach it.
     */
    public static FormPesquisaEstacaoDeTrabalho getInstancia() {

        if (formPesquisaEstacaoDeTrabalhoConfiguracaoEstacaoDeTrabalhoNFCe == null) {
            formPesquisaEstacaoDeTrabalhoConfiguracaoEstacaoDeTrabalhoNFCe = new FormPesquisaEstacaoDeTrabalho();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();

                }
            });
        }
        return formPesquisaEstacaoDeTrabalhoConfiguracaoEstacaoDeTrabalhoNFCe;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jButton2 = new JButton();

        // Undecorated and ignoring the window close request, the dialog closes only through fechar
        // on ESC or through a selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de estação de trabalho");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        tbRegistros.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor replaces it with
        // tableModel.
        tbRegistros.setModel(new DefaultTableModel(new Object [][] {{}, {}, {}, {}}, new String[] {}));
        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(4, 60, 525, 390));

        txtPesquisaNome.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPesquisaNome, new AbsoluteConstraints(4, 30, 525, 30));

        jLabel2.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome da estação de trabalho");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(4, 10, 350, -1));

        jButton2.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jButton2.setText("Selecionar estação de trabalho");
        jButton2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton2, new AbsoluteConstraints(4, 456, 525, 30));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        setBounds(0, 0, 545, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // A single click only moves the selection; the second click of a double-click confirms it.
        if (evt.getClickCount() == 2) {
            setaEstacaoDeTrabalho();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void tbRegistrosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // getSelectedRow returns -1 when no row is selected, and Enter then does nothing.
            if(tbRegistros.getSelectedRow()!=-1){
                setaEstacaoDeTrabalho();
            }
        }else if(evt.getKeyCode() == KeyEvent.VK_F5){
         
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Enter here runs the query; any other key just edits the search text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if(tbRegistros.getSelectedRow()!=-1){
                setaEstacaoDeTrabalho();
            }
    }//GEN-LAST:event_jButton2ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;
    public static JTextField txtPesquisaNome;

    // End of variables declaration//GEN-END:variables
    public void informarJanela(SelecionaEstacaoTrabalho janela) {
        this.selecionaEstacaoTrabalho = janela;
    }

    /**
     * Builds a filter holding the search text as the name and asks the repository for matches. Any
     * exception is recorded through ErroERPUtil and the empty list is returned, so a failed query
     * clears the table rather than keeping the old rows.
     */
    private List<EstacaoDeTrabalho> listar() {
      
        EstacaoDeTrabalhoFiltro filtro = new EstacaoDeTrabalhoFiltro();
        filtro.setNome(txtPesquisaNome.getText());

        EstacaoDeTrabalhoRepository objetoRepository = new EstacaoDeTrabalhoRepository();
        List<EstacaoDeTrabalho> list = new LinkedList<>();
        try {

            list = objetoRepository.filtrados(filtro);
        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Loads the query result, moves focus to the table and selects row 0, so pressing Enter at
     * once picks the first match.
     */
    public void setarDados() {
        tableModel.setData(listar());
        tbRegistros.requestFocus();
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }

    public JTable getTbEstacaoDeTrabalhos() {
        return tbRegistros;
    }

    /**
     * Only swaps the field; later calls such as setarDados and setaEstacaoDeTrabalho then act on
     * the given table, which does not receive this dialog's model, renderers or listeners.
     */
    public void setTbEstacaoDeTrabalhos(JTable tbEstacaoDeTrabalhos) {
        this.tbRegistros = tbEstacaoDeTrabalhos;
    }

    /**
     * Reads column 0 of the selected row, for example the Long 7 shown as "7", turns it into a
     * string and parses it back to 7L for peloId, then passes the loaded entity to the callback.
     * Any exception from the read, the lookup or the callback is recorded, focus returns to the
     * search field, and the dialog stays open.
     */
    private void setaEstacaoDeTrabalho() {

        EstacaoDeTrabalhoRepository repository = new EstacaoDeTrabalhoRepository();

        try {
            EstacaoDeTrabalho objeto = new EstacaoDeTrabalho();
            Optional<String> valorOptional = Optional.of(tbRegistros.getValueAt(tbRegistros.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get();
                objeto = repository.peloId(Long.parseLong(valorOptional.get()));

                selecionaEstacaoTrabalho.selecionarEstacao(objeto);
               
                // Clearing the static instance before dispose makes the next getInstancia
                // construct a new dialog.
                janela = null;
                formPesquisaEstacaoDeTrabalhoConfiguracaoEstacaoDeTrabalhoNFCe = null;

            }
            dispose();
        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Used by the ESC binding: clears the shared instance and the window reference before
     * disposing, so getInstancia will construct again.
     */
    public void fechar() {
        janela = null;
        formPesquisaEstacaoDeTrabalhoConfiguracaoEstacaoDeTrabalhoNFCe = null;
        dispose();
    }

}
