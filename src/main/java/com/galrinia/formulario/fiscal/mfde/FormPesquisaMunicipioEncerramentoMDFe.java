/*
 * Lets the user search cities by name and hand one of them to FormMDFeEncerrante. Pressing Enter
 * in the name field runs setarDados, which queries CidadeRepository through listar, fills
 * tableModel and preselects the first row. A double click, Enter on the table or Confirmar then
 * runs setaCidade, which passes the chosen Cidade on and disposes the dialog. getInstancia builds
 * the dialog lazily and reuses it until fechar or a completed setaCidade resets the static field.
 * The search field is static and shared by the whole class, so getInstancia and the key actions
 * reach it without an instance.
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

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Search dialog for a Cidade. The chosen row goes to FormMDFeEncerrante through
 * setarDadosDoCidadeDescarga. Only one open instance is kept, in formPesquisaMunicipioEncerramentoMDFe, and that
 * field is cleared whenever the dialog closes.
 */
public class FormPesquisaMunicipioEncerramentoMDFe extends JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Columns come from this mapping in order, giving four columns (id, nome, codigo,
     * estado.sigla). The constructor sets widths for indexes 0 to 3, so adding or removing a
     * mapping here must be matched there.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<Cidade>(resolver, "id:ID,nome:Nome,codigo:codigo,estado.sigla:UF");
    List<Cidade> registros = new LinkedList<Cidade>();
    private static FormPesquisaMunicipioEncerramentoMDFe formPesquisaMunicipioEncerramentoMDFe;
    private JDialog janela;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;
    /**
     * Static and reassigned by every initComponents call, so it refers to the field of the dialog
     * built last. The deferred focus call in getInstancia and the F5 action both depend on that.
     */
    public static JTextField txtPesquisaNome;

    public FormPesquisaMunicipioEncerramentoMDFe() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whether the
        // table or the text field has focus. It is the keyboard way out, because the window is
        // undecorated and ignores close requests.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 returns to the search field and selects its text, so typing replaces the previous
        // query.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        // With auto resize off, the columns keep their preferred widths: 100 + 250 + 150 + 200 =
        // 700 pixels, which fits inside the 752-pixel-wide scroll pane.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Integer.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // This must come before the width calls. setModel replaces the placeholder
        // DefaultTableModel from initComponents and rebuilds the column model from tableModel's
        // four columns. The placeholder has no columns, so getColumn(3) would fail against it.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(150);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);

    }

    /**
     * Builds a dialog only when none is held. Otherwise it returns the same dialog, with its last
     * results and selection. It does not make the dialog visible.
     */
    public static FormPesquisaMunicipioEncerramentoMDFe getInstancia() {
        if (formPesquisaMunicipioEncerramentoMDFe == null) {
            formPesquisaMunicipioEncerramentoMDFe = new FormPesquisaMunicipioEncerramentoMDFe();
            // The focus request is queued on the event thread, so it runs after the current event
            // finishes. It is queued only for a newly built dialog.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaMunicipioEncerramentoMDFe;

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();

        // Close requests from the window system are ignored. The dialog goes away only through
        // fechar or setaCidade, both of which call dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        // The dialog itself is undecorated, so this internal frame supplies the visible title bar.
        jInternalFrame1.setTitle("Cidade");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbRegistros.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder model with four empty rows and no columns; the constructor swaps it for
        // tableModel right after initComponents.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        // Absolute layout: the search field spans y 30 to 60, and the table starts at 60 and is
        // 390 tall. It ends at 450, where the button row begins; that row is 40 tall and ends at
        // 490, the height of jPanel1.
        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 760, 30));

        jLabel2.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("Nome da cidade");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        // With one fixed row, GridLayout computes the columns as (1 + 1 - 1) / 1 = 1 for the
        // single button. The 2 is therefore ignored and Confirmar spans all 760 pixels.
        jPanel2.setLayout(new GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
     * A double click calls setaCidade without checking the selection here; setaCidade checks the
     * row itself.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        if (evt.getClickCount() == 2) {
            setaCidade();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    /**
     * Enter acts only when a row is selected. setarDados arranges this by preselecting row 0 after
     * a search that finds results.
     */
    private void tbRegistrosKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbRegistrosKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbRegistros.getSelectedRow() != -1) {
                setaCidade();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }
    }//GEN-LAST:event_tbRegistrosKeyPressed

    /**
     * Enter in the search field runs the query and moves focus to the table. A second Enter, now
     * on the table, confirms the first row.
     */
    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if (tbRegistros.getSelectedRow() != -1) {
            setaCidade();
        }
    }//GEN-LAST:event_jButton2ActionPerformed
    /**
     * The filter carries only the raw text of the search field; how names are matched is up to
     * CidadeRepository.filtrados.
     */
    private List<Cidade> listar() {
        CidadeRepository repository = new CidadeRepository();
        List<Cidade> cidades = new ArrayList<Cidade>();
        CidadeFiltro filtro = new CidadeFiltro();
        filtro.setNome(txtPesquisaNome.getText());
        cidades = repository.filtrados(filtro);
        return cidades;
    }

    /**
     * Replaces all rows with the new result. The selection is cleared first, so no row from the
     * previous result stays selected. On an empty result nothing is selected, and Enter or
     * Confirmar do nothing.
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
     * Swaps only the field, so setaCidade and setarDados then read the selection of the given
     * table. The table shown in the scroll pane keeps the listeners and model set up in the
     * constructor.
     */
    public void setTbCidades(JTable tbCidades) {
        this.tbRegistros = tbCidades;
    }

    /**
     * Order matters: the Cidade is handed to FormMDFeEncerrante before the static is reset and
     * dispose runs. If that call throws, the catch records the error, the dialog stays open with
     * its instance still held, and focus returns to the search field.
     */
    private void setaCidade() {
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            if (vwSelected > -1) {
                // The view row index is used directly as the model index; no sorter is set on this
                // table, so the two match.
                Cidade objeto = tableModel.getValue(vwSelected);
                FormMDFeEncerrante.getInstancia().setarDadosDoCidadeDescarga(objeto);
                janela = null;
                formPesquisaMunicipioEncerramentoMDFe = null;

            }
            // Reached even when no row is selected, but in that case formPesquisaMunicipioEncerramentoMDFe is left as
            // it was.
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Resets the held instance before disposing, so the next getInstancia builds a fresh dialog
     * with an empty table and field.
     */
    public void fechar() {
        janela = null;
        formPesquisaMunicipioEncerramentoMDFe = null;
        dispose();
    }
}
