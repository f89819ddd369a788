/*
 * Lets the user search drivers by name and attach the chosen Motorista to a RegistroDeEntrega.
 * Typing a name and pressing Enter queries MotoristaRepository through a MotoristaFiltro and loads
 * the result into an ObjectTableModel. A double click, Enter on the table or the Confirmar button
 * then reads the selected row and passes it to registro.setMotorista. One dialog is kept in a
 * static field and handed out by getInstancia, and both closing paths clear that field so the next
 * call builds a new dialog. The target record must be supplied with setarRegistro before a driver
 * is chosen.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Motorista;
import com.galrinia.modelo.RegistroDeEntrega;
import com.galrinia.repositorio.MotoristaRepository;
import com.galrinia.repositorio.filtro.MotoristaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.GuiUtils;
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
 *
 * Usado para pesquisar um Motorista e defini-lo no registro de entrega
 */
public class FormPesquisaMotoristaRegistraEntrega extends JDialog {

    /**
     * Target record written by setaMotorista; it stays null until setarRegistro is called.
     */
    private RegistroDeEntrega registro;
    AnnotationResolver resolver = new AnnotationResolver(Motorista.class);
    /**
     * Each comma-separated entry pairs a Motorista property with its column header, giving three
     * columns in this order: id, nome, cpf. The width settings in the constructor index these
     * columns by position.
     */
    final ObjectTableModel<Motorista> tableModel = new ObjectTableModel(resolver, "id:ID,nome:NOme,cpf:Cpf");
    List<Motorista> registros = new LinkedList<Motorista>();

    /**
     * Shared instance returned by getInstancia; it is set back to null on close or on a successful
     * pick so a disposed dialog is not handed out again.
     */
    private static FormPesquisaMotoristaRegistraEntrega formPesquisaMotorista;

    private JDialog janela;

    /**
     * Creates the dialog lazily. Focus is requested on the search field only on creation, deferred
     * with invokeLater so it runs after the current event finishes. An existing instance is
     * returned as is, with whatever text and rows it still holds.
     */
    public static FormPesquisaMotoristaRegistraEntrega getInstancia() {
        if (formPesquisaMotorista == null) {
            formPesquisaMotorista = new FormPesquisaMotoristaRegistraEntrega();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // txtPesquisaNome is static, so this reaches the field of the instance just
                    // built.
                    txtPesquisaNome.requestFocus();
                }
            });
        }
        return formPesquisaMotorista;
    }

    public FormPesquisaMotoristaRegistraEntrega() {
        // Must run first, because the key bindings and table setup below use components created
        // there.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is undecorated and ignores the window close button, so Escape and a
                // successful pick are the ways it closes.
                fechar();
            }
        };
        // Registered on the root pane with WHEN_IN_FOCUSED_WINDOW so Escape works whether focus is
        // on the search field or on the table.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ação para a tecla F5
                txtPesquisaNome.grabFocus();
                // Selecting the current text lets the next typed name replace it.
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);

        // With auto-resize off, the columns keep their preferred widths (100 + 300 + 250 = 650
        // pixels) instead of stretching to fill the 752-pixel scroll pane.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // Long and other values get the large-font renderer, and BigDecimal values get the
        // currency renderer.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Replaces the empty placeholder model set in initComponents. Column widths can only be
        // set after this, since the placeholder has no columns.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);//ID
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);//NOME 
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(250);//CPF 

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();

        // Together with setUndecorated, the window has no title-bar close, so closing goes through
        // fechar or setaMotorista.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Motorista");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        tbRegistros.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder with four empty rows and no columns, swapped for tableModel by the
        // constructor.
        tbRegistros.setModel(new DefaultTableModel(
                new Object[][]{
                    new Object[0], new Object[0], new Object[0], new Object[0]
                },
                new String[]{

                }));
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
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

        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        txtPesquisaNome.setFont(new Font("Tahoma", 0, 17));
        txtPesquisaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new AbsoluteConstraints(4, 30, 750, 30));

        jLabel2.setFont(new Font("Tahoma", 0, 18));
        jLabel2.setText("Nome do motorista");
        jPanel1.add(jLabel2, new AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 760, 490));

        // Sizes are absolute pixel positions; the dialog bounds set below match the 523-pixel
        // height given here.
        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        // Only double clicks pick a driver; single clicks just select the row.
        if (evt.getClickCount() == 2) {
            setaMotorista();
        }
    }

    private void tbRegistrosKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // getSelectedRow returns -1 when no row is selected, and in that case Enter does
            // nothing.
            if (tbRegistros.getSelectedRow() != -1) {
                setaMotorista();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            // Same as the window-wide F5 binding, but without selecting the text.
            txtPesquisaNome.grabFocus();
        }
    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Only Enter runs the search; typing alone does not filter the table.
            setarDados();
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        if (tbRegistros.getSelectedRow() != -1) {
            setaMotorista();
        }
    }

    /**
     * Builds a filter from the current search text and returns the repository's result unchanged.
     * An empty field is passed to the filter as is.
     */
    private List<Motorista> listar() {

        MotoristaRepository repository = new MotoristaRepository();
        List<Motorista> notas = new ArrayList<>();

        MotoristaFiltro filtro = new MotoristaFiltro();
        filtro.setNome(txtPesquisaNome.getText());

        notas = repository.filtrados(filtro);

        return notas;
    }

    public void setarDados() {
        // Replaces all rows with the new result, then moves focus to the table and asks for row 0
        // to be selected, so Enter or Confirmar can pick it at once.
        tableModel.setData(listar());
        tbRegistros.requestFocus();
        // Clearing first means row 0 ends up as the only selected row.
        tbRegistros.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbRegistros, 0);
    }

    // Variables declaration
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbRegistros;
    public static JTextField txtPesquisaNome;

    /**
     * Exposes the results table. setTbMotoristas only reassigns the field; it does not place the
     * new table in this dialog's layout.
     */
    public JTable getTbMotoristas() {
        return tbRegistros;
    }

    public void setTbMotoristas(JTable tbMotoristas) {
        this.tbRegistros = tbMotoristas;
    }

    /**
     * Reads the selected view row, and since no row sorter is installed it indexes tableModel
     * directly. If registro is null or setMotorista throws, the error is recorded through
     * ErroERPUtil, the dialog stays open and focus returns to the search field.
     */
    private void setaMotorista() {
        try {
            int vwSelected = tbRegistros.getSelectedRow();
            if (vwSelected > -1) {
                Motorista objeto = tableModel.getValue(vwSelected);

                registro.setMotorista(objeto);

                // Clearing the static instance here means the next getInstancia builds a fresh
                // dialog, since this one is disposed just below.
                janela = null;
                formPesquisaMotorista = null;
            }
            dispose();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Must be called on the instance before a driver is picked, because the choice is written
     * straight into this record.
     */
    public void setarRegistro(RegistroDeEntrega registro) {
        this.registro = registro;
    }

    /**
     * Escape path: drops the shared instance and disposes the dialog without touching registro.
     */
    public void fechar() {
        janela = null;
        formPesquisaMotorista = null;
        dispose();
    }
}
