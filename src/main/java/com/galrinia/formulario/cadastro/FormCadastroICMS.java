/*
 * Swing dialog that lists ICMS records from IcmsRepository in a table, lets the user pick one into
 * the edit fields, and saves, updates or deletes it through IcmsController. Both filter fields
 * feed IcmsFiltro in listarCests, and pesquisarCests pushes that result into the shared
 * tableModel; salvar, confirmacao and deletar each call it again to refresh the list. A single
 * click on a row copies its id, code and description into txtCodigo, txtCodigoICMS and
 * txtDescricaoICMS, and cadastrar chooses insert or update by whether txtCodigo is empty. The
 * static formICMS holds the one instance handed out by getInstancia, and Escape, the
 * window-closing event and btFechar each reset it to null so the next call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.IcmsController;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.ICMS;
import com.galrinia.repositorio.IcmsRepository;
import com.galrinia.repositorio.filtro.IcmsFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormCadastroICMS extends javax.swing.JDialog {

    // VARIAVEIS----------------------------------------------------------------
    private JDialog janela;
    Empresa empresaSelecionada;
    /**
     * Shared instance returned by getInstancia; every close path shown sets it back to null so a
     * disposed dialog is not handed out again with its old fields and list.
     */
    private static FormCadastroICMS formICMS;
    AnnotationResolver resolver = new AnnotationResolver(ICMS.class);
    /**
     * The column spec maps the ICMS properties id, codigo and descricao to columns 0, 1 and 2;
     * deletar reads the id from column 0 and the constructor's widths follow this order.
     */
    final ObjectTableModel<ICMS> tableModel = new ObjectTableModel<ICMS>(resolver,
            "id:Id,codigo:Código,descricao:Descrição");
    /**
     * A new repository and controller are created on each use in listarCests, cadastrar and
     * deletar; these fields only keep the most recent one.
     */
    IcmsRepository icmsRepository;
    IcmsController icmsController;
    // END VARIAVEIS---------------------------------------------------------------

    // CONSTRUTOR--------------------------------------------------
    public FormCadastroICMS() {
        // initComponents must run first, since every component used below, including the filter
        // fields read by listarCests, is created there.
        initComponents();
        
            setIconImage(new IconeSistema().iconeDoSistema());
       
        
        // At this point both filter fields are empty, so the first load passes empty codigo and
        // descricao to IcmsFiltro.
        tableModel.setData(listarCests());
        // With auto-resize off the 70, 70 and 700 pixel widths below stay as set and the table
        // scrolls sideways when they exceed the viewport.
        tbNcm.setAutoResizeMode(tbNcm.AUTO_RESIZE_OFF);
        
        // The Long entry covers columns reported as Long, and the Object entry covers any other
        // column class without a more specific renderer.
        TableCellRenderer renderer = new MyCellRenderer();
        tbNcm.setDefaultRenderer(Long.class, renderer);
        tbNcm.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty placeholder model from initComponents; the widths are set after this
        // because the columns come from this model.
        tbNcm.setModel(tableModel);
        tbNcm.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbNcm.getColumnModel().getColumn(1).setPreferredWidth(70);
        tbNcm.getColumnModel().getColumn(2).setPreferredWidth(700);

        // Escape anywhere in the focused window closes the dialog the same way as btFechar,
        // clearing the shared instance before dispose.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formICMS = null;
                janela = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Handles closing by the window system; the dialog is disposed on close anyway, but
        // without this reset the static field would still point at it.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                FormCadastroICMS.formICMS = null;
                janela = null;
                dispose();
            }
        });

        // Starts with empty edit fields, so txtCodigo is blank and a save would insert until a row
        // is picked.
        limparCampos();

    }// END CONSTRUCTOR-------------------------------------------------

    //PEGA A INSTANCIA---------------------------------------
    public static FormCadastroICMS getInstancia() {//getInstance
        // Builds the dialog on the first call or after a close has reset formICMS to null;
        // otherwise returns the same instance with its current fields and list.
        if (formICMS == null) {
            formICMS = new FormCadastroICMS();
        }
        return formICMS;
    }//-------------------------------------------------------------

    /**
     * Lays everything out with absolute pixel positions: the edit panel with the code fields,
     * description area and the Salvar/Cancelar/Fechar column on top, the filter fields below it,
     * and the table at the bottom, all inside an internal frame that shows the title since the
     * dialog itself is undecorated.
     */
    @SuppressWarnings("unchecked")

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        jLabel3 = new JLabel();
        txtCodigoICMS = new JTextField();
        jPanel2 = new JPanel();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btFechar = new JButton();
        jScrollPane2 = new JScrollPane();
        txtDescricaoICMS = new JTextArea();
        jLabel6 = new JLabel();
        jLabel2 = new JLabel();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbNcm = new JTable();
        txtFiltroCodigo = new JTextField();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        txtFiltroDescricao = new JTextField();
        jLabel7 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE ICMS");
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de icms");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("CÓDIGO");
        jPanel1.add(jLabel1, new AbsoluteConstraints(10, 20, -1, -1));

        // Holds the record id and stays editable; any text here makes cadastrar update rather than
        // insert, and getICMS parses it with Long.parseLong, so non-numeric text fails inside
        // cadastrar and its message is shown.
        txtCodigo.setBackground(new Color(0, 0, 0));
        txtCodigo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtCodigo.setForeground(new Color(255, 255, 0));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(txtCodigo, new AbsoluteConstraints(10, 40, 80, -1));

        jLabel3.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("DESCRIÇÃO DO ICMS SELECIONADO");
        jPanel1.add(jLabel3, new AbsoluteConstraints(10, 60, 370, -1));

        // This field is read-only and the description area is disabled, so in the code shown their
        // text is filled only by setarICMS from a table row, and validaCampos passes only after a
        // row has been picked.
        txtCodigoICMS.setEditable(false);
        txtCodigoICMS.setBackground(new Color(255, 255, 255));
        txtCodigoICMS.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtCodigoICMS.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.add(txtCodigoICMS, new AbsoluteConstraints(90, 41, 160, -1));

        jPanel2.setLayout(new GridLayout(3, 1));

        btSalvar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("SALVAR");
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("CANC.");
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btFechar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btFechar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btFechar.setText("FECHAR");
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        jPanel1.add(jPanel2, new AbsoluteConstraints(825, 3, 140, 70));

        txtDescricaoICMS.setColumns(85);
        txtDescricaoICMS.setRows(5);
        txtDescricaoICMS.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Black disabled text keeps the description readable although the area is disabled.
        txtDescricaoICMS.setDisabledTextColor(new Color(0, 0, 0));
        txtDescricaoICMS.setEnabled(false);
        jScrollPane2.setViewportView(txtDescricaoICMS);

        jPanel1.add(jScrollPane2, new AbsoluteConstraints(10, 80, 950, 90));

        jLabel6.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("CÓDIGO CFOP");
        jPanel1.add(jLabel6, new AbsoluteConstraints(10, 180, -1, 20));

        jLabel2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("CÓDIGO ICMS");
        jPanel1.add(jLabel2, new AbsoluteConstraints(90, 20, -1, 20));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 970, 170));

        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new BorderLayout());

        // Placeholder model with no rows or columns; the constructor replaces it with tableModel.
        tbNcm.setModel(new DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        tbNcm.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbNcmMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbNcm);

        jPanel3.add(jScrollPane1, "Center");

        jInternalFrame1.getContentPane().add(jPanel3, new AbsoluteConstraints(0, 230, 970, 260));

        txtFiltroCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtFiltroCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroCodigo, new AbsoluteConstraints(10, 200, 150, 20));

        jLabel4.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("CÓDIGO NCM");
        jInternalFrame1.getContentPane().add(jLabel4, new AbsoluteConstraints(90, 20, -1, -1));

        jLabel5.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("DESCRIÇÃO DO ICMS");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(160, 180, -1, 20));

        txtFiltroDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new AbsoluteConstraints(160, 200, 800, 20));

        jLabel7.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("CÓDIGO ICMS");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 180, -1, 20));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    private void tbNcmMouseClicked(MouseEvent evt) {
        // Only a click count of 1 acts; a double click still loads the row because its first click
        // arrives with a count of 1.
        if (evt.getClickCount() == 1) {
            pegaNcmSlecionado();
        }
    }

    /**
     * Same close sequence as the Escape action: clear the shared instance, then dispose.
     */
    private void btFecharActionPerformed(ActionEvent evt) {
        formICMS = null;
        janela = null;
        dispose();
    }

    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTable tbNcm;
    private JTextField txtCodigo;
    private JTextField txtCodigoICMS;
    private JTextArea txtDescricaoICMS;
    private JTextField txtFiltroCodigo;
    private JTextField txtFiltroDescricao;

    /**
     * Enter in either filter field runs the search with the values of both filters, not only this
     * one.
     */
    private void txtFiltroCodigoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCests();
        }
    }

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCests();
        }
    }

    /**
     * Only empties the edit fields; the table contents and row selection stay as they are.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {
        limparCampos();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        salvar();
    }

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

    /**
     * Replaces the whole table contents with a fresh query; when the repository call fails the
     * table shows the empty list that listarCests falls back to.
     */
    public void pesquisarCests() {
        tableModel.setData(listarCests());
    }// --------------------------------------------------------------------------------

    /**
     * Builds IcmsFiltro from the untrimmed text of both filter fields and asks the repository for
     * matches; any exception is logged through ErroERPUtil and the empty list created beforehand
     * is returned instead.
     */
    public List<ICMS> listarCests() {
        icmsRepository = new IcmsRepository();
        List<ICMS> list = new ArrayList<ICMS>();
        IcmsFiltro filtro = new IcmsFiltro();
        filtro.setCodigo(txtFiltroCodigo.getText());
        filtro.setDescricao(txtFiltroDescricao.getText());
        try {
            list = icmsRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }//--------------------------------------------------------------------------------------

    /**
     * Clears first so nothing from the previous row survives, then fills the three edit fields;
     * ponteiro must not be null. Putting the id in txtCodigo makes the next save an update of this
     * record.
     */
    public void setarICMS(ICMS ponteiro) {
        limparCampos();
        txtDescricaoICMS.setText(ponteiro.getDescricao());
        txtCodigoICMS.setText(String.valueOf(ponteiro.getCodigo()));
        txtCodigo.setText(String.valueOf(ponteiro.getId()));
    }// --------------------------------------------------------------------------------

    /**
     * Requires a non-empty description and code; only the length is checked, so a description of a
     * single space passes. The first empty field found makes the result false.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.FALSE;

        if (txtDescricaoICMS.getText().equals(null) || txtDescricaoICMS.getText().length() < 1) {
            retorno = Boolean.FALSE;
        } else if (txtCodigoICMS.getText().equals(null) || txtCodigoICMS.getText().length() < 1) {
            retorno = Boolean.FALSE;
        } else {
            retorno = Boolean.TRUE;
        }
        return retorno;

    }// --------------------------------------------------------------------------------

    /**
     * Copies the edit fields into a new ICMS; the id is set only when txtCodigo has text, leaving
     * it unset for a new record. The description is trimmed and upper-cased, so "  icms normal "
     * becomes "ICMS NORMAL", while the code is stored as typed.
     */
    public ICMS getICMS() {
        ICMS ponteiro = new ICMS();
        if (txtCodigo.getText().length() > 0) {
            ponteiro.setId(Long.parseLong(txtCodigo.getText()));
        }
        ponteiro.setDescricao(txtDescricaoICMS.getText().trim().toUpperCase());
        ponteiro.setCodigo(txtCodigoICMS.getText());
        return ponteiro;
    }// --------------------------------------------------------------------------------

    /**
     * Setting null empties each text component; an empty txtCodigo is what turns the next save
     * into an insert.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricaoICMS.setText(null);
        txtCodigoICMS.setText(null);

    }// --------------------------------------------------------------------------------

    /**
     * Returns without change when no row is selected, where getSelectedRow gives -1; otherwise the
     * selected row index goes straight to tableModel.getValue to fetch the ICMS object behind it.
     */
    public void pegaNcmSlecionado() {
        int vwSelected = tbNcm.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        ICMS ponteiro = tableModel.getValue(vwSelected);
        setarICMS(ponteiro);
    }// ---------------------------------------------------------------------------------

    /**
     * Empty txtCodigo calls salvar, any text calls alterar with the id from getICMS. Success shows
     * a message and clears the fields; any exception, including a failure to parse the id, is
     * caught here and its message shown, so callers go on to refresh the list either way.
     */
    public void cadastrar() {//saveOrUpdate
        try {
            icmsController = new IcmsController();
            ICMS c = new ICMS();
            c = getICMS();

            if (txtCodigo.getText().length() <= 0) {
                icmsController.salvar(c);
            } else {
                icmsController.alterar(c);
            }
            MensagemUtil.mensagemGrande("ICMS cadastrado com sucesso..");
            limparCampos();

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }//----------------------------------------------------------------------------

    public void deletar() {
        // Column 0 holds the ICMS id under the table model's column spec, so its text is parsed
        // back to a Long below.
        int linhaSelecionada = tbNcm.getSelectedRow();
        // sem linha selecionada, cai na mensagem de nenhum registro
        Optional<String> codigo = linhaSelecionada < 0
                ? Optional.<String>empty()
                : Optional.ofNullable(tbNcm.getValueAt(linhaSelecionada, 0)).map(Object::toString);
        if (codigo.isPresent()) {
            String valor = codigo.get();
            Long id = Long.parseLong(valor);
            try {
                // After a successful delete the fields are cleared and the list reloaded so the
                // removed row disappears from the table.
                icmsController = new IcmsController();
                icmsController.excluir(id);
                MensagemUtil.mensagemGrande("ICMS excluido com sucesso...");
                limparCampos();
                id = null;
                pesquisarCests();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }

        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }// end deletar--------------------------------------------------------


    /**
     * Validates first; with all fields filled it saves through cadastrar and reloads the list,
     * otherwise it shows a validation message and nothing is saved.
     */
    public void salvar() {
        try {
            if (validaCampos()) {
                cadastrar();//metodo cadastrar
                pesquisarCests();
            } else {
                MensagemUtil.mensagemGrande("Existem campos não preenchidos", "Validação de formulário", 0);
            }//end IF da validação 
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }//--------------------------------------------------------------------------------         
    }// --------------------------------------------------------------------------------

    /**
     * Same save and refresh as salvar, but it does nothing when validation fails, and exceptions
     * are logged through ErroERPUtil rather than shown.
     */
    public void confirmacao() {
        if (validaCampos() ) {
            try {
                cadastrar();
                pesquisarCests();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }

    }// --------------------------------------------------------------------------------

    /**
     * Centers the given dialog on screen, since the relative component is null, makes it modal and
     * shows it; because it is modal, setVisible does not return to the caller until that dialog is
     * closed.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }


}// END CLASS--
