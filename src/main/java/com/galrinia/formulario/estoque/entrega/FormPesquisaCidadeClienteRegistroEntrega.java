/*
 * Modal lookup dialog that lets the user search cities by name and pick one for the
 * delivery-record customer form. Pressing Enter in the name field calls setarDados, which runs
 * listar (a CidadeRepository query built from a CidadeFiltro) and loads the rows into tableModel.
 * A double click or Enter on a row calls setaCidade, which reloads that city by its ID, writes it
 * into the FormCadastraClienteRegistroEntrega singleton and closes this dialog. One instance is
 * shared through getInstancia and a static field; setaCidade clears that field, while Escape only
 * disposes and leaves it set.
 */
package com.galrinia.formulario.estoque.entrega;

import com.galrinia.formulario.estoque.FormCadastraClienteRegistroEntrega;
import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.cellrenderer.MyCellRendererLetraPequena;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaCidadeClienteRegistroEntrega extends javax.swing.JDialog {

    /**
     * The resolver reads Cidade's annotations so the column spec below can use nested paths such
     * as estado.pais.nome.
     */
    AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Each "path:HEADER" pair becomes one column in this order; column 0 holds the ID that
     * setaCidade reads back, so it has to stay first.
     */
    final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<Cidade>(resolver, "id:ID,estado.sigla:UF,codigo:COD_IBGE,nome:NOME,estado.pais.nome:PAIS");
    List<Cidade> cidades = new LinkedList<>();

    public FormPesquisaCidadeClienteRegistroEntrega(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Binding Escape on the root pane with WHEN_IN_FOCUSED_WINDOW closes the dialog whichever
        // child has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // With auto-resize off, the table keeps the widths set below: 100+75+100+320+100 = 695
        // pixels, wider than the 521-pixel dialog, so the scroll pane scrolls sideways.
        tbCidades.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // One renderer is registered for Long, Integer, BigDecimal and Object so every cell is
        // drawn the same way instead of by JTable's per-type defaults.
        TableCellRenderer renderer = new MyCellRendererLetraPequena();
        tbCidades.setDefaultRenderer(Long.class, renderer);
        tbCidades.setDefaultRenderer(Integer.class, renderer);
        tbCidades.setDefaultRenderer(Object.class, renderer);
        tbCidades.setDefaultRenderer(BigDecimal.class, renderer);

        // This replaces the placeholder model from initComponents; the widths must come after it
        // because setModel rebuilds the column model.
        tbCidades.setModel(tableModel);
        tbCidades.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbCidades.getColumnModel().getColumn(1).setPreferredWidth(75);
        tbCidades.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbCidades.getColumnModel().getColumn(3).setPreferredWidth(320);
        tbCidades.getColumnModel().getColumn(4).setPreferredWidth(100);

        tbCidades.changeSelection(tbCidades.getRowCount() - 1, 0, false, false);
        tbCidades.grabFocus();
    }

    private static FormPesquisaCidadeClienteRegistroEntrega formPesquisaCidadeClienteRegistroEntrega;

    /**
     * Lazily creates the shared, ownerless modal dialog. The focus request is deferred with
     * invokeLater so it runs on a later event-dispatch turn, after the caller has had the chance
     * to show the dialog.
     */
    public static FormPesquisaCidadeClienteRegistroEntrega getInstancia() {
        if (formPesquisaCidadeClienteRegistroEntrega == null) {
            formPesquisaCidadeClienteRegistroEntrega = new FormPesquisaCidadeClienteRegistroEntrega(null, true);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // txtPesquisaNome is static, so this static context can reach it without an
                    // instance.
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaCidadeClienteRegistroEntrega;
    }

    private javax.swing.JTextField campoDados;
    private JDialog janela;

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbCidades = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        txtPesquisaNome = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();

        // Closing relies on Escape or a selection, since the dialog is undecorated and ignores the
        // close request.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("PESQUISA DE CIDADES");
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de cidade venda PDV");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);

        tbCidades.setFont(new java.awt.Font("Tahoma", 0, 14)); 
        // Placeholder model with four empty rows and no columns; the constructor swaps in
        // tableModel.
        tbCidades.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

                }
        ));
        tbCidades.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbCidadesMouseClicked(evt);
            }
        });
        tbCidades.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbCidadesKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbCidades);

        jInternalFrame1.getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 12)); 
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 20, 511, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 11)); 
        jLabel2.setText("Nome da cidade");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 0, 500, 20));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 521, 251);
    }

    private void tbCidadesMouseClicked(java.awt.event.MouseEvent evt) {
        // Only a double click chooses a city; a single click just moves the selection.
        if (evt.getClickCount() == 2) {
            setaCidade();
        }
    }

    private void tbCidadesKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter on the table chooses the selected row, the same as a double click.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setaCidade();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        // The search runs only on Enter, not on every keystroke, so each search is a single
        // repository query.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }

    /**
     * The current name text, which may be empty, goes into the filter. On any exception the error
     * is recorded through ErroERPUtil and the empty list created below is returned, so the table
     * ends up cleared.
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

    public void setarDados() {
        // Selection is cleared after reloading so no row index from the previous results stays
        // selected.
        tableModel.setData(listar());
        tbCidades.clearSelection();
    }

    public javax.swing.JTable getTbCidades() {
        return tbCidades;
    }

    public void setTbCidades(javax.swing.JTable tbCidades) {
        this.tbCidades = tbCidades;
    }

    private void setaCidade() {
        try {
            Cidade cidade = new Cidade();
            // Reads the ID from column 0 of the selected row. With no selection, getSelectedRow
            // gives -1 and getValueAt throws, which falls into the catch below.
            Optional<String> valorOptional = Optional.of(tbCidades.getValueAt(tbCidades.getSelectedRow(), 0).toString());
            if (valorOptional.isPresent()) {
                valorOptional.get().trim();
                // The full Cidade is reloaded by ID: the cell text is parsed as a long, e.g.
                // "3550308" becomes 3550308L.
                cidade = new CidadeRepository().peloId(Long.parseLong(valorOptional.get()));
                // Fills the customer form's city text and its cidade field, then moves focus to
                // its CEP field.
                FormCadastraClienteRegistroEntrega.getInstancia().txtCidade.setText(cidade.getNome());
                FormCadastraClienteRegistroEntrega.getInstancia().cidade = cidade;
                FormCadastraClienteRegistroEntrega.getInstancia().txtCep.grabFocus();
                janela = null;
                // Clearing the shared field before dispose makes the next getInstancia call build
                // a new dialog.
                formPesquisaCidadeClienteRegistroEntrega = null;
                dispose();
            }
        } catch (Exception e) {
            // Any failure (no selection, unparsable ID, repository error) is only logged, and the
            // dialog stays open.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JTable tbCidades;
    /**
     * Static so getInstancia's deferred focus request can reach it; each new dialog's
     * initComponents overwrites it.
     */
    public static javax.swing.JTextField txtPesquisaNome;

}
