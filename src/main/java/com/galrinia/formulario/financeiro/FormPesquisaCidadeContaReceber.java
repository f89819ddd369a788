/*
 * Shows an undecorated modal dialog for picking a city for the receivables screen. The user types
 * part of a name and presses Enter, and the matching cities from CidadeRepository fill a
 * five-column table. Double-clicking a row, or pressing Enter on it, reloads that city by its ID
 * and hands it to FormContasReceber, both as the text of its city field and as its cidadeFiltro
 * value. getInstancia caches one dialog in a static field. A successful pick clears that cache,
 * while Escape only disposes the dialog, so the cached one keeps its last results.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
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
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormPesquisaCidadeContaReceber extends JDialog {

    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Each entry pairs a Cidade property path with its header, so column 0 holds the id that
     * setaCidade parses back into a Long; nested paths such as estado.pais.nome are read through
     * the state and country objects.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel(resolver, "id:ID,estado.sigla:UF,codigo:COD_IBGE,nome:NOME,estado.pais.nome:PAIS");

    List<Cidade> cidades = new LinkedList<Cidade>();

    private JTextField campoDados;

    /**
     * Instance handed out by getInstancia; set back to null only after a successful pick in
     * setaCidade.
     */
    private static FormPesquisaCidadeContaReceber formPesquisaCidadeContaReceber;
    private JDialog janela;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable tbCidades;
    /**
     * Static, so each newly built dialog rebinds it, and the focus request queued by getInstancia
     * reaches the field of the latest dialog.
     */
    public static JTextField txtPesquisaNome;

    public FormPesquisaCidadeContaReceber(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape closes the dialog whether
        // focus is in the text field or the table; with no title bar and the close request
        // ignored, this and a pick are the ways out.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // With auto-resize off the widths below hold as given: 100+75+100+320+100 = 695 pixels,
        // wider than the 626-pixel dialog, so the table scrolls sideways.
        tbCidades.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableCellRenderer renderer = new MyCellRenderer();
        tbCidades.setDefaultRenderer(Long.class, renderer);
        tbCidades.setDefaultRenderer(Integer.class, renderer);
        tbCidades.setDefaultRenderer(Object.class, renderer);
        tbCidades.setDefaultRenderer(BigDecimal.class, renderer);
        // The object model must be installed before the width calls, because the model set in
        // initComponents has no columns to index.
        tbCidades.setModel(tableModel);

        tbCidades.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbCidades.getColumnModel().getColumn(1).setPreferredWidth(75);
        tbCidades.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbCidades.getColumnModel().getColumn(3).setPreferredWidth(320);
        tbCidades.getColumnModel().getColumn(4).setPreferredWidth(100);

        tbCidades.changeSelection(tbCidades.getRowCount() - 1, 0, false, false);
        tbCidades.grabFocus();
    }

    /**
     * Builds the dialog on first use with no owner and modal; the focus request is queued with
     * invokeLater so it runs on a later pass of the event queue rather than during construction.
     */
    public static FormPesquisaCidadeContaReceber getInstancia() {
        if (formPesquisaCidadeContaReceber == null) {
            formPesquisaCidadeContaReceber = new FormPesquisaCidadeContaReceber(null, true);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();
                }
            });

        }
        return formPesquisaCidadeContaReceber;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbCidades = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();

        // The window system's close request is ignored; the Escape binding and setaCidade's
        // dispose close the dialog instead.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CIDADES");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa cidade");
        jInternalFrame1.setVisible(true);

        tbCidades.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // Four empty rows and no columns; the constructor swaps in tableModel before the dialog
        // can be shown.
        tbCidades.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {

            }
        ));
        tbCidades.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbCidadesMouseClicked(evt);
            }
        });
        tbCidades.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tbCidadesKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbCidades);

        jInternalFrame1.getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        txtPesquisaNome.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtPesquisaNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        // Absolute positions: the label spans y 0 to 20 and the field starts right below it at y
        // 20, both 611 pixels wide from x 4; height -1 lets the field take its preferred height.
        jPanel1.add(txtPesquisaNome, new AbsoluteConstraints(4, 20, 611, -1));

        jLabel2.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Nome da cidade");
        jPanel1.add(jLabel2, new AbsoluteConstraints(4, 0, 611, 20));

        jInternalFrame1.getContentPane().add(jPanel1, BorderLayout.PAGE_START);

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        setBounds(0, 0, 626, 476);
    }

    private void tbCidadesMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            setaCidade();
        }
    }

    private void tbCidadesKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setaCidade();
        }
    }

    private void txtPesquisaNomeKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * Filters by the name field only. On any failure the error is recorded and the empty list
     * initialised above is returned, so the table is emptied rather than left with old rows.
     */
    private List<Cidade> listar() {

        CidadeFiltro filtro = new CidadeFiltro();
        filtro.setNome(txtPesquisaNome.getText());

        CidadeRepository repository = new CidadeRepository();

        List<Cidade> list = new LinkedList<>();

        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Replaces every table row with the result of listar and drops the previous selection.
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
     * Reads the ID from column 0 of the selected row, reloads the full Cidade by that ID and
     * writes both its name and the object into FormContasReceber's instance. A non-numeric ID
     * makes Long.parseLong throw; that and any lookup failure land in the catch and are recorded,
     * and because dispose comes after them in the try, the dialog stays open.
     */
    private void setaCidade() {

        try {

            Cidade cidade = new Cidade();

            Optional<String> valorOptional = Optional.of(tbCidades.getValueAt(tbCidades.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get().trim();
                cidade = new CidadeRepository().peloId(Long.parseLong(valorOptional.get()));
                FormContasReceber.getInstancia().txtNomeCidadeCliente.setText(cidade.getNome());
                FormContasReceber.getInstancia().cidadeFiltro = cidade;

                // Clearing the static cache here means the next getInstancia builds a new, empty
                // dialog.
                janela = null;
                formPesquisaCidadeContaReceber = null;
                FormContasReceber.getInstancia().txtNomeCidadeCliente.requestFocus();
                FormContasReceber.getInstancia().txtNomeCidadeCliente.selectAll();

            }
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

}
