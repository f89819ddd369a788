/*
 * Keeps one shared dialog for maintaining AgenteVenda records, with a details panel of text fields
 * above a table filled from AgenteVendaRepository. Swing listeners wired in initComponents call
 * small handlers. These refill the table through listar and listarRegistros, copy a clicked row
 * into the fields with setarAgenteVenda, rebuild an entity from the fields with getAgenteVenda,
 * and write through the repository in cadastrar or deletar. The text fields and tableModel are the
 * state all these methods share. Saving reads the fields, while deleting reads the selected table
 * row. The static instance is cleared on Escape or window close, so getInstancia builds a fresh
 * dialog after either.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.enumerador.EstadoContratoCliente;
import com.galrinia.enumerador.TipoContratoCliente;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.AgenteVenda;
import com.galrinia.repositorio.AgenteVendaRepository;
import com.galrinia.repositorio.filtro.AgenteVendaFiltro;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateTimeCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTitledPanel;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * When created through getInstancia, at most one live instance is kept in formAgenteVenda, but the
 * public constructor can still create others directly.
 */
public class FormCadastroAgenteVenda extends JDialog {

    /**
     * Shared instance returned by getInstancia. Both close paths in the constructor reset it to
     * null, so a dialog closed that way is not handed out again.
     */
    private static FormCadastroAgenteVenda formAgenteVenda;

    private JDialog janela;

    /**
     * The column spec below is a comma list of property:header pairs resolved against AgenteVenda,
     * giving four columns in this order. The constructor sets widths by these same four positions,
     * so reordering or adding pairs means updating those calls too. email and dataAlteracao are
     * not shown in the table.
     */
    private AnnotationResolver resolver = new AnnotationResolver(AgenteVenda.class);
    private final ObjectTableModel<AgenteVenda> tableModel = new ObjectTableModel(resolver,
            "id:Código,nome:Nome,cpfCnpj:Cpf_Cnpj,dataCriacao:Cadastrado");

    /**
     * Created in the constructor right after initComponents. Every load, save and delete in this
     * dialog goes through it.
     */
    private AgenteVendaRepository objetoRepository = null;

    private JButton btCancelar;
    private JButton btNovo;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JMenuItem jMenuItem1;
    private JPanel jPanel2;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JXTitledPanel jXTitledPanel1;
    private JXTitledPanel jXTitledPanel2;
    private JTable tbRegistros;
    private JTextField txtCodigo;
    private JTextField txtCpfCnpj;
    private JTextField txtDataAtualizado;
    private JTextField txtDataCadastro;
    private JTextField txtEmail;
    private JTextField txtFiltroNome;
    private JTextField txtNome;

    public FormCadastroAgenteVenda() {
        initComponents();
        objetoRepository = new AgenteVendaRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        // The first load uses a filter with no name set, so the table starts with whatever
        // filtrados returns for an empty filter, before anything is typed in the search box.
        tableModel.setData(objetoRepository.filtrados(new AgenteVendaFiltro()));
        this.tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Default renderers are picked by the class a column reports. Id and text columns get the
        // large-letter renderer, and the dataCriacao column, a LocalDateTime, gets the date
        // renderer. The Object.class entry covers any other column type.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer rendererData = new LocalDateTimeCellRendererGrande();
        this.tbRegistros.setDefaultRenderer(Long.class, renderer);
        this.tbRegistros.setDefaultRenderer(Object.class, renderer);
        this.tbRegistros.setDefaultRenderer(EstadoContratoCliente.class, renderer);
        this.tbRegistros.setDefaultRenderer(TipoContratoCliente.class, renderer);
        this.tbRegistros.setDefaultRenderer(LocalDateTime.class, rendererData);
        // This replaces the placeholder DefaultTableModel from initComponents. The width calls
        // below must come after it, because setting a model rebuilds the table's column model.
        this.tbRegistros.setModel(tableModel);
        // With AUTO_RESIZE_OFF the widths are kept as given: 70 + 300 + 200 + 200 = 770 pixels.
        // That is wider than the 760-pixel scroll pane, so the table scrolls sideways.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(200);
        this.tbRegistros.setRowHeight(20);

        // The key is bound under WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog from
        // whichever field has focus. Clearing formAgenteVenda before dispose makes the next
        // getInstancia call build a new dialog instead of returning this disposed one.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formAgenteVenda = null;
                janela = null;
                dispose();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Handles closes that do not come through the Escape key, with the same reset of the
        // shared instance.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formAgenteVenda = null;
                janela = null;
                dispose();
            }
        });

        // Starts with empty details and focus requested on txtNome, ready for typing a new record.
        limparCampos();
    }

    /**
     * Creates the dialog lazily on the first call, and again after each close has reset the field
     * to null.
     */
    public static FormCadastroAgenteVenda getInstancia() {
        if (formAgenteVenda == null) {
            formAgenteVenda = new FormCadastroAgenteVenda();
        }
        return formAgenteVenda;
    }

    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        jPanel2 = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btCancelar = new JButton();
        jXTitledPanel1 = new JXTitledPanel();
        txtFiltroNome = new JTextField();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        jXTitledPanel2 = new JXTitledPanel();
        jLabel1 = new JLabel();
        jLabel7 = new JLabel();
        txtDataAtualizado = new JTextField();
        txtCodigo = new JTextField();
        jLabel2 = new JLabel();
        jLabel20 = new JLabel();
        jLabel6 = new JLabel();
        txtCpfCnpj = new JTextField();
        txtDataCadastro = new JTextField();
        txtNome = new JTextField();
        txtEmail = new JTextField();
        jLabel3 = new JLabel();

        // The popup item is attached to tbRegistros below. It deletes whatever row is currently
        // selected, through deletar.
        jMenuItem1.setText("Excluir revenda selecionada");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de motoristas");
        jInternalFrame1.setVisible(true);
        // Absolute layout stacks the parts: buttons at y 0 (height 30), details at y 30 (height
        // 121) and search at y 150 (height 188). Together they end at 338 pixels inside the 770 x
        // 371 dialog set at the end of this method.
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel2.setLayout(new GridLayout(1, 4));

        btNovo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setBorderPainted(false);
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btSalvar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setBorderPainted(false);
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setBorderPainted(false);
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        jInternalFrame1.getContentPane().add(jPanel2, new AbsoluteConstraints(-1, 0, 764, 30));

        jXTitledPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jXTitledPanel1.setTitle("Pesquisa dos registros");
        jXTitledPanel1.setTitleFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jXTitledPanel1.getContentContainer().setLayout(new AbsoluteLayout());

        txtFiltroNome.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        txtFiltroNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtFiltroNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroNomeKeyPressed(evt);
            }
        });
        jXTitledPanel1.getContentContainer().add(txtFiltroNome, new AbsoluteConstraints(-1, 0, 760, 25));

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new Font("Monospaced", 0, 16)); // NOI18N
        // Placeholder model only. The constructor swaps in tableModel, so canEdit and these two
        // titles do not apply to the table once the dialog is built.
        tbRegistros.setModel(new DefaultTableModel(
                new Object [][] {
                        {null, null},
                        {null, null},
                        {null, null},
                        {null, null}
                },
                new String [] {
                        "Title 1", "Title 2"
                }
        ) {
            boolean[] canEdit = new boolean [] {
                    false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jXTitledPanel1.getContentContainer().add(jScrollPane1, new AbsoluteConstraints(-1, 24, 760, 139));

        jInternalFrame1.getContentPane().add(jXTitledPanel1, new AbsoluteConstraints(0, 150, 760, 188));

        jXTitledPanel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jXTitledPanel2.setTitle("Detalhes do registro");
        jXTitledPanel2.setTitleFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jXTitledPanel2.getContentContainer().setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        jXTitledPanel2.getContentContainer().add(jLabel1, new AbsoluteConstraints(10, 5, 80, -1));

        jLabel7.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Data alteração");
        jXTitledPanel2.getContentContainer().add(jLabel7, new AbsoluteConstraints(360, 44, 100, -1));

        // Code and both date fields are read-only. They are filled by setarAgenteVenda from a
        // stored record and cleared by limparCampos. This is what lets getAgenteVenda treat a
        // non-empty code as a loaded record.
        txtDataAtualizado.setEditable(false);
        txtDataAtualizado.setBackground(new Color(255, 255, 204));
        txtDataAtualizado.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtDataAtualizado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataAtualizado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDataAtualizadoActionPerformed(evt);
            }
        });
        jXTitledPanel2.getContentContainer().add(txtDataAtualizado, new AbsoluteConstraints(360, 60, 182, 25));

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jXTitledPanel2.getContentContainer().add(txtCodigo, new AbsoluteConstraints(10, 20, 91, 25));

        jLabel2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Nome");
        jXTitledPanel2.getContentContainer().add(jLabel2, new AbsoluteConstraints(100, 5, -1, -1));

        jLabel20.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel20.setText("Cpf/Cnpj");
        jXTitledPanel2.getContentContainer().add(jLabel20, new AbsoluteConstraints(540, 5, 200, -1));

        jLabel6.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Data cadastro");
        jXTitledPanel2.getContentContainer().add(jLabel6, new AbsoluteConstraints(540, 44, 150, -1));

        txtCpfCnpj.setBackground(new Color(255, 255, 204));
        txtCpfCnpj.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtCpfCnpj.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCpfCnpj.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCpfCnpjKeyPressed(evt);
            }
        });
        jXTitledPanel2.getContentContainer().add(txtCpfCnpj, new AbsoluteConstraints(540, 20, 200, 25));

        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBackground(new Color(255, 255, 204));
        txtDataCadastro.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtDataCadastro.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jXTitledPanel2.getContentContainer().add(txtDataCadastro, new AbsoluteConstraints(540, 60, 200, 25));

        txtNome.setBackground(new Color(255, 255, 204));
        txtNome.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        jXTitledPanel2.getContentContainer().add(txtNome, new AbsoluteConstraints(100, 20, 441, 25));

        txtEmail.setBackground(new Color(255, 255, 204));
        txtEmail.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtEmail.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtEmail.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });
        jXTitledPanel2.getContentContainer().add(txtEmail, new AbsoluteConstraints(10, 60, 351, 25));

        jLabel3.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("E-mail");
        jXTitledPanel2.getContentContainer().add(jLabel3, new AbsoluteConstraints(11, 44, 80, -1));

        jInternalFrame1.getContentPane().add(jXTitledPanel2, new AbsoluteConstraints(0, 30, 760, 121));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        setSize(new Dimension(770, 371));
        setLocationRelativeTo(null);
    }

    private void tbRegistrosMouseClicked(MouseEvent evt) {
        // Loads the row on the first click. A double click also delivers a count-1 event first, so
        // it loads the row as well. Moving the selection with the keyboard does not fill the
        // fields.
        if (evt.getClickCount() == 1) {
            pegaAgenteVendaSelecionado();
        }
    }

    private void txtDataAtualizadoActionPerformed(ActionEvent evt) {
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        deletar();
    }

    /**
     * Enter moves from txtNome to txtCpfCnpj, then to txtEmail, and Enter in txtEmail saves, so a
     * record can be typed without the mouse.
     */
    private void txtNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCpfCnpj.grabFocus();
        }
    }

    /**
     * Only Enter runs the search; typing alone leaves the table unchanged.
     */
    private void txtFiltroNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listarRegistros();
        }
    }

    /**
     * Only clears the fields. It neither closes the dialog nor undoes anything already saved.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {
        limparCampos();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        salvar();
    }

    private void btNovoActionPerformed(ActionEvent evt) {
        limparCampos();
        txtNome.grabFocus();
    }

    private void txtCpfCnpjKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtEmail.grabFocus();
        }
    }

    private void txtEmailKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }

    /**
     * Builds the filter from the search box, trimmed and upper-cased to match how getAgenteVenda
     * stores names; for example, "  ana " becomes "ANA". On a repository failure, the error is
     * recorded through ErroERPUtil and the empty list created above is returned. The table is then
     * emptied instead of showing a message.
     */
    public List<AgenteVenda> listar() {
        List<AgenteVenda> list = new ArrayList<>();
        AgenteVendaFiltro filtro = new AgenteVendaFiltro();
        filtro.setNome(txtFiltroNome.getText().trim().toUpperCase());
        try {
            list = objetoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Replaces all table rows with the current result. It reads txtFiltroNome at call time, so
     * where callers place it relative to limparCampos decides which filter is used.
     */
    public void listarRegistros() {
        tableModel.setData(listar());
    }

    /**
     * Clears first, so no value from the previously shown record survives. This also empties the
     * search box and requests focus on txtNome. The two dates are turned into text by
     * DataUtil.asString.
     */
    public void setarAgenteVenda(AgenteVenda objeto) {
        limparCampos();
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtNome.setText(objeto.getNome());
        txtEmail.setText(objeto.getEmail());
        txtCpfCnpj.setText(objeto.getCpfCnpj());
        txtDataAtualizado.setText(DataUtil.asString(objeto.getDataAlteracao()));
        txtDataCadastro.setText(DataUtil.asString(objeto.getDataCriacao()));
    }

    /**
     * Builds a new entity from the fields instead of changing the object held by the table. The id
     * is set only when txtCodigo has text. After Novo or Cancelar it is empty, so the object goes
     * out with no id, while a record loaded from the table keeps its id. Long.parseLong throws
     * NumberFormatException on non-numeric text, which cadastrar catches and shows.
     */
    public AgenteVenda getAgenteVenda() {
        AgenteVenda objeto = new AgenteVenda();
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        // Empresa comes from the shared FormPrincipal.EMPRESA value, not from any stored record.
        // The creation and change dates are not copied back from the fields.
        objeto.setEmpresa(FormPrincipal.EMPRESA);
        objeto.setNome(txtNome.getText().trim().toUpperCase());
        // E-mail is trimmed but keeps its case, unlike the name and Cpf/Cnpj, which are
        // upper-cased.
        objeto.setEmail(txtEmail.getText().trim());
        objeto.setCpfCnpj(txtCpfCnpj.getText().trim().toUpperCase());
        return objeto;
    }

    /**
     * Also clears the search text but does not reload the table. After Cancelar, the table can
     * still show the results of a search whose text is gone.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtNome.setText(null);
        txtEmail.setText(null);
        txtDataCadastro.setText(null);
        txtDataAtualizado.setText(null);
        txtCpfCnpj.setText(null);
        txtFiltroNome.setText(null);
        txtNome.grabFocus();
    }

    public void pegaAgenteVendaSelecionado() {
        // The selected view row is passed straight to tableModel.getValue. No sorter is installed
        // on tbRegistros here, so view rows and model rows line up.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            AgenteVenda objeto = tableModel.getValue(vwSelected);
            setarAgenteVenda(objeto);
        }
    }

    public void cadastrar() {
        try {
            AgenteVenda objeto = new AgenteVenda();
            // getAgenteVenda runs before the name check. A parse error from txtCodigo is therefore
            // reported through the catch below even when the name is blank.
            objeto = getAgenteVenda();
            // Checks the trimmed field length, so text made only of spaces is rejected.
            if (txtNome.getText().trim().length() > 0) {
                // The same call is made for new and loaded records; the only difference in the
                // object passed is whether an id was set.
                objetoRepository.salvar(objeto);
                MensagemUtil.mensagemGrande("Registro cadastrado com sucesso..");
                // listarRegistros runs before limparCampos, so the refresh still uses the current
                // search text. Swapping the two would reload with an emptied search box.
                listarRegistros();
                limparCampos();
            } else {
                MensagemUtil.mensagemGrande("Informe o nome");
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Deletes the object behind the selected table row, not the record shown in the fields. These
     * can differ when the selection was moved without a click.
     */
    public void deletar() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            AgenteVenda objeto = tableModel.getValue(vwSelected);
            try {
                objetoRepository.excluir(objeto);
                MensagemUtil.mensagemGrande("Registro removido com sucesso...");
                // Here limparCampos runs first, so the reload uses the cleared search text. A
                // table filtered by "ANA" is refilled as for an empty filter after a deletion.
                limparCampos();
                listarRegistros();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            // Reached when getSelectedRow returns -1, meaning no row is selected.
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Entry point for the Salvar button and for Enter in txtEmail. cadastrar catches its own
     * exceptions, so this catch only sees what escapes cadastrar's handler.
     */
    public void salvar() {
        try {
            cadastrar();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }
}
