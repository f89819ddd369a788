/*
 * Swing dialog for browsing and editing CEST records. The table is filled from the repository
 * using three filter fields, and a search runs when Enter is pressed in any of them. A click on a
 * row copies that record into the read-only fields at the top. SALVAR validates those fields and
 * then inserts or updates, depending on whether the id field is empty. Afterwards the table is
 * reloaded. One instance is shared through the static formCEST, and every close path sets it back
 * to null, so the next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.CestController;
import com.galrinia.modelo.CEST;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.CestRepository;
import com.galrinia.repositorio.filtro.CestFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * The top fields are never typed into: txtCodigo and the two short fields are not editable, and
 * the description area is disabled. Their content therefore comes only from setarCEST or is
 * cleared by limparCampos.
 */
public class FormCadastroCEST extends JDialog {

    private JDialog janela;
    Empresa empresaSelecionada;
    /**
     * Shared instance returned by getInstancia. Escape, the window close event and FECHAR all
     * reset it to null before dispose, so a closed dialog is never handed out again.
     */
    private static FormCadastroCEST formCEST;
    AnnotationResolver resolver = new AnnotationResolver(CEST.class);

    /**
     * Each entry is property:header, and the order fixes the column indexes. Column 0 is the id,
     * which deletar reads back, and the constructor's width settings use indexes 0 to 3 in this
     * same order.
     */
    final ObjectTableModel<CEST> tableModel = new ObjectTableModel<CEST>(resolver, "id:Id,codigo:Código,ncm:NCM,descricao:Descrição");

    CestRepository cestRepository;
    CestController cestController;

    private JButton btCancelar;
    private JButton btFechar;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTable tbNcm;
    private JTextField txtCodigo;
    private JTextField txtCodigoCEST;
    private JTextArea txtDescricaoCEST;
    private JTextField txtFiltro;
    private JTextField txtFiltroDescricao;
    private JTextField txtFiltroNCM;
    private JTextField txtNcmCEST;

    public FormCadastroCEST() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // initComponents must already have run because listarNcms reads the filter fields. Here
        // they are still empty, so the first load is whatever the repository returns for an
        // all-empty filter.
        tableModel.setData(listarNcms());
        // With auto-resize off, the preferred widths set below are kept as given and a wide table
        // scrolls horizontally instead of being squeezed.
        tbNcm.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer r = new MyCellRenderer();
        // The same renderer is registered for Long and Object so that the id column and the text
        // columns look alike.
        tbNcm.setDefaultRenderer(Long.class, r);
        tbNcm.setDefaultRenderer(Object.class, r);
        tbNcm.setModel(tableModel);
        // Widths go on the column model built from tableModel, so they must come after setModel.
        // In order: id 70, code 70, NCM 100, description 800.
        tbNcm.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbNcm.getColumnModel().getColumn(1).setPreferredWidth(70);
        tbNcm.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbNcm.getColumnModel().getColumn(3).setPreferredWidth(800);

        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child
        // component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formCEST = null;
                janela = null;
                dispose();
            }
        };

        // The input map links the key to the name "ESCAPE", and the action map links that name to
        // the action. Both entries are needed for the key to do anything.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Covers closing through the window system, doing the same reset as Escape and FECHAR.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formCEST = null;
                janela = null;
                dispose();

            }
        });
        // Starts with the four top fields empty, so the form is in insert mode: an empty txtCodigo
        // makes cadastrar call salvar.
        limparCampos();
    }

    /**
     * Lazily creates the dialog. While it is open, repeated calls return the same object with its
     * current filters and table contents.
     */
    public static FormCadastroCEST getInstancia() {
        if (formCEST == null) {
            formCEST = new FormCadastroCEST();
        }
        return formCEST;
    }

    /**
     * Places every component at absolute coordinates with AbsoluteLayout. The dialog is
     * undecorated, so the internal frame supplies the visible title bar. The table gets an empty
     * placeholder model that the constructor replaces.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        jLabel3 = new JLabel();
        txtCodigoCEST = new JTextField();
        jPanel2 = new JPanel();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btFechar = new JButton();
        jScrollPane2 = new JScrollPane();
        txtDescricaoCEST = new JTextArea();
        txtNcmCEST = new JTextField();
        jLabel4 = new JLabel();
        jLabel8 = new JLabel();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbNcm = new JTable();
        txtFiltro = new JTextField();
        jLabel5 = new JLabel();
        txtFiltroNCM = new JTextField();
        jLabel6 = new JLabel();
        txtFiltroDescricao = new JTextField();
        jLabel7 = new JLabel();
        jLabel9 = new JLabel();
        jLabel2 = new JLabel();

        // DISPOSE_ON_CLOSE releases the window. The listener added in the constructor also clears
        // the static reference.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de cest");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel1.setText("CÓDIGO");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 22, -1, -1));

        // Holds the record id. An empty value means a new record; a number means the record being
        // edited.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(0, 0, 0));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCodigo.setForeground(new java.awt.Color(255, 255, 0));
        jPanel1.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 80, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel3.setText("DESCRIÇÃO DO CEST SELECIONADO");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 370, -1));

        txtCodigoCEST.setEditable(false);
        txtCodigoCEST.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigoCEST.setFont(new java.awt.Font("Tahoma", 0, 12));
        jPanel1.add(txtCodigoCEST, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 41, 160, -1));

        jPanel2.setLayout(new java.awt.GridLayout(3, 1));

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("SALVAR");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("CANC.");
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btFechar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("FECHAR");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(825, 3, 140, 70));

        txtDescricaoCEST.setColumns(20);
        txtDescricaoCEST.setRows(5);
        // The area is disabled to block typing. A black disabled text colour keeps the description
        // readable instead of greyed out.
        txtDescricaoCEST.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtDescricaoCEST.setEnabled(false);
        jScrollPane2.setViewportView(txtDescricaoCEST);

        jPanel1.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 950, 90));

        txtNcmCEST.setEditable(false);
        txtNcmCEST.setBackground(new java.awt.Color(255, 255, 255));
        txtNcmCEST.setFont(new java.awt.Font("Tahoma", 0, 12));
        jPanel1.add(txtNcmCEST, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 41, 160, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel4.setText("CÓDIGO NCM");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 22, -1, -1));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel8.setText("CÓDIGO CEST");
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, -1, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 970, 170));

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Placeholder only; the constructor swaps in tableModel before the dialog is shown.
        tbNcm.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{}));
        // Every mouse click is forwarded, and tbNcmMouseClicked keeps only single clicks.
        tbNcm.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbNcmMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbNcm);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 970, 280));

        // The three filter fields act only on Enter. Typing alone does not requery.
        txtFiltro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltro, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 140, 20));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel5.setText("CÓDIGO CEST");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, -1));

        txtFiltroNCM.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroNCMKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroNCM, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 190, 140, 20));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel6.setText("NCM CEST");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 170, -1, -1));

        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 190, 670, 20));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel7.setText("DESCRIÇÃO CEST");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 170, -1, -1));

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel9.setText("CÓDIGO CEST");
        jInternalFrame1.getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 22, -1, -1));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel2.setText("CÓDIGO CEST");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, -1, 20));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        salvar();
    }

    private void tbNcmMouseClicked(MouseEvent evt) {
        // A double click also counts as a single click on its first press, so the row is loaded at
        // that point. The table has already moved its selection on mouse press, so getSelectedRow
        // reflects the clicked row.
        if (evt.getClickCount() == 1) {
            pegaNcmSlecionado();
        }
    }

    private void btCancelarActionPerformed(ActionEvent evt) {
        limparCampos();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        formCEST = null;
        janela = null;
        dispose();
    }

    private void txtFiltroKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesqusiarCests();
        }
    }

    private void txtFiltroNCMKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesqusiarCests();
        }
    }

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesqusiarCests();
        }

    }

    /**
     * Replaces every row with a fresh query. salvar, confirmacao and deletar call it so the table
     * shows the change just made.
     */
    public void pesqusiarCests() {
        tableModel.setData(listarNcms());
    }

    /**
     * Builds a CestFiltro from the current text of the description, code and NCM filter fields,
     * and uses a new repository on each call. If the query throws, the error is logged through
     * ErroERPUtil and the empty list is returned, so the table shows no rows instead of an error
     * dialog.
     */
    public List<CEST> listarNcms() {
        cestRepository = new CestRepository();
        List<CEST> list = new ArrayList<>();

        CestFiltro filtro = new CestFiltro();

        filtro.setDescricao(txtFiltroDescricao.getText());
        filtro.setCodigo(txtFiltro.getText());
        filtro.setNcm(txtFiltroNCM.getText());

        try {
            list = cestRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    public void setarCEST(CEST cest) {
        // Clearing first ensures no value from an earlier selection is left behind.
        limparCampos();
        txtDescricaoCEST.setText(cest.getDescricao());
        txtCodigoCEST.setText(String.valueOf(cest.getCodigo()));
        txtCodigo.setText(String.valueOf(cest.getId()));
        txtNcmCEST.setText(cest.getNcm());
    }

    /**
     * All three of description, CEST code and NCM must be non-empty. txtCodigo is not checked,
     * because an empty id is the normal state for a new record.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.TRUE;

        if (txtDescricaoCEST.getText().equals(null) || txtDescricaoCEST.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }

        if (txtCodigoCEST.getText().equals(null) || txtCodigoCEST.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }

        if (txtNcmCEST.getText().equals(null) || txtNcmCEST.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }

        return retorno;

    }

    /**
     * Copies the form into a new CEST. The id is parsed only when txtCodigo has text, so a new
     * record keeps the id the CEST constructor gives it; Long.parseLong throws on non-numeric
     * text.
     */
    public CEST getCEST() {
        CEST cest = new CEST();
        if (txtCodigo.getText().length() > 0) {
            cest.setId(Long.parseLong(txtCodigo.getText()));
        }
        // The description is normalised before saving, for example " bebidas frias " becomes
        // "BEBIDAS FRIAS". The code and NCM are passed exactly as shown.
        cest.setDescricao(txtDescricaoCEST.getText().trim().toUpperCase());
        cest.setCodigo(txtCodigoCEST.getText());
        cest.setNcm(txtNcmCEST.getText());
        return cest;
    }

    /**
     * setText(null) leaves each field empty. Filters, table rows and the table selection are left
     * unchanged.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricaoCEST.setText(null);
        txtCodigoCEST.setText(null);
        txtNcmCEST.setText(null);
    }

    public void pegaNcmSlecionado() {
        // The view row is used directly as the tableModel index. No sorter is installed, so view
        // and model rows match; getSelectedRow returns -1 when nothing is selected.
        int vwSelected = tbNcm.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        CEST cest = tableModel.getValue(vwSelected);
        setarCEST(cest);
    }

    /**
     * Sends the form to a new CestController. On success it shows a message and clears the form,
     * returning it to insert mode. Any exception is shown as a message and not rethrown, so
     * callers such as salvar still go on to refresh the table.
     */
    public void cadastrar() {
        try {
            cestController = new CestController();
            CEST c = new CEST();
            c = getCEST();
            // For example, after clicking the row with id 15, txtCodigo holds "15" and alterar
            // updates it. After CANC. the field is empty and salvar inserts.
            if (txtCodigo.getText().length() <= 0) {
                cestController.salvar(c);
            } else {
                cestController.alterar(c);

            }
            MensagemUtil.mensagemGrande("CEST cadastrado com sucesso..");
            limparCampos();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Takes the id from column 0 of the selected row. With no selection it only reports "Nenhum
     * registro selecionado!". Otherwise it parses the id, deletes it, clears the form and reloads
     * the table. Controller errors are shown as a message.
     */
    public void deletar() {
        int linhaSelecionada = tbNcm.getSelectedRow();
        // A negative selected row becomes an empty Optional, which routes to the no-selection
        // message below.
        Optional<String> codigo = linhaSelecionada < 0 ? Optional.<String>empty()
                : Optional.ofNullable(tbNcm.getValueAt(linhaSelecionada, 0).toString());
        if (codigo.isPresent()) {
            String valor = codigo.get();
            Long id = Long.parseLong(valor);
            try {
                cestController = new CestController();
                cestController.excluir(id);
                MensagemUtil.mensagemGrande("CEST excluido com sucesso...");
                limparCampos();
                id = null;
                pesqusiarCests();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Validation gates the whole save. When it fails, only an error dialog is shown and neither
     * the controller nor the table is touched.
     */
    public void salvar() {
        try {
            if (validaCampos()) {
                cadastrar();
                pesqusiarCests();
            } else {
                MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Same sequence as salvar, but a failed validation does nothing visible and exceptions are
     * logged instead of displayed.
     */
    public void confirmacao() {

        if (validaCampos() == true) {
            try {
                cadastrar();
                pesqusiarCests();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * Centres the given dialog on the screen by passing null to setLocationRelativeTo. Because
     * setModal is called before setVisible, the setVisible(true) call blocks the caller until that
     * dialog is closed.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
}
