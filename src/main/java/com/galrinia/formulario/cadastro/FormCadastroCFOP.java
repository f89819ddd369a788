/*
 * A Swing dialog for keeping CFOP records. It lists the records that CfopRepository returns for
 * the two filter fields, copies a clicked row into the edit fields, and saves or deletes through
 * CfopController. The static formCFOP field holds one shared dialog that getInstancia hands out.
 * The Escape key, the window-close event and the Fechar button each clear that field and dispose,
 * so the next getInstancia call builds a new dialog. The read-only id field decides between insert
 * and update, and each save or delete reloads the table with the current filter text.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.CfopController;
import com.galrinia.modelo.CFOP;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.CfopRepository;
import com.galrinia.repositorio.filtro.CfopFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/**
 * A modal-capable dialog built on an absolute layout. All data access happens on the event thread,
 * inside button, key and mouse handlers.
 */
public class FormCadastroCFOP extends javax.swing.JDialog {

    private JDialog janela;
    Empresa empresaSelecionada;
    /**
     * The shared instance that getInstancia hands out. Each close path sets it back to null so
     * that a closed, disposed dialog is never handed out again.
     */
    private static FormCadastroCFOP formCFOP;
    AnnotationResolver resolver = new AnnotationResolver(CFOP.class);
    /**
     * The resolver maps the CFOP properties id, codigo and descricao to columns titled Id, Código
     * and Descrição, in that order. Column 0 must stay the id, because deletar parses the selected
     * row's column 0 as the Long key to delete.
     */
    final ObjectTableModel<CFOP> tableModel = new ObjectTableModel<CFOP>(resolver, "id:Id,codigo:Código,descricao:Descrição");
    /**
     * Both collaborators are replaced with a new instance on each use (in listarCests, cadastrar
     * and deletar), so no state carries over between calls.
     */
    CfopRepository cfopRepository;
    CfopController cfopController;
    /**
     * initComponents must run first. listarCests reads the filter text fields, which are still
     * blank at this point, so the first load uses empty filter values.
     */
    public FormCadastroCFOP() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        tableModel.setData(listarCests());
        // With auto-resize off, the table keeps the preferred widths set below (70, 70 and 700
        // pixels) and does not stretch the columns to fill the viewport.
        tbNcm.setAutoResizeMode(tbNcm.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();

        // JTable looks up renderers by walking up the column class. Without this entry, a column
        // the model reports as Long would get JTable's built-in Number renderer before it ever
        // reaches the Object entry.
        tbNcm.setDefaultRenderer(Long.class, renderer);
        tbNcm.setDefaultRenderer(Object.class, renderer);
        // This replaces the empty placeholder model from initComponents. The width settings must
        // come after this line, because setting a model rebuilds the column model, and widths set
        // earlier would be lost.
        tbNcm.setModel(tableModel);
        tbNcm.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbNcm.getColumnModel().getColumn(1).setPreferredWidth(70);
        tbNcm.getColumnModel().getColumn(2).setPreferredWidth(700);

        // Cria um atalho para o teclado (tecla ESC)
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Cria uma ação para o atalho do teclado
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // This matches the cleanup in windowClosing and btFecharActionPerformed. If the
                // shared field were not cleared, getInstancia would keep returning a disposed
                // dialog.
                formCFOP = null;
                janela = null;
                dispose();  // Fecha a janela
            }
        };

        // Mapeia o atalho do teclado para a ação
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Listener para capturar o evento de fechamento da janela
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formCFOP = null;
                janela = null;
                dispose();  // Fecha a janela
            }
        });
        // Starts with empty edit fields. An empty txtCodigo means the next save inserts a new
        // record.
        limparCampos();
    }

    /**
     * Instanciando a tela de CFOP
     *
     * @return instância do FormCadastroCFOP
     */
    public static FormCadastroCFOP getInstancia() {
        // This is a lazy check. The same dialog comes back on every call until one of the close
        // paths resets formCFOP to null.
        if (formCFOP == null) {
            formCFOP = new FormCadastroCFOP();
        }
        return formCFOP;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtCodigoCFOP = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        btSalvar1 = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btCancelar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtDescricaoCFOP = new javax.swing.JTextArea();
        jLabel6 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbNcm = new javax.swing.JTable();
        txtFiltroCodigo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtFiltroDescricao = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CFOP");
        // With no window decorations there is no title-bar close button, so users close the dialog
        // with Escape or the Fechar button.
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de cfop");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("CÓDIGO");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 35, -1, 15));

        // The user cannot type here; only setarCFOP fills it, with the id of the clicked row.
        // getCFOP parses it as a Long, and cadastrar uses its emptiness to choose insert or
        // update.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 255));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(0, 0, 0));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 80, -1));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("DESCRIÇÃO DO CFOP SELECIONADO");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 370, -1));

        txtCodigoCFOP.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCodigoCFOP.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigoCFOP, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 50, 160, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 3));

        btSalvar1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // The "Novo" button only clears the edit fields, through btSalvar1ActionPerformed. Nothing
        // is saved until Salvar is pressed.
        btSalvar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo.png"))); // NOI18N
        btSalvar1.setText("Novo");
        btSalvar1.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvar1ActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar1);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        btCancelar.setText("Excluir");
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btFechar.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/sair.png"))); // NOI18N
        btFechar.setText("Fechar");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 970, 30));

        txtDescricaoCFOP.setColumns(85);
        txtDescricaoCFOP.setRows(5);
        txtDescricaoCFOP.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricaoCFOP.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        jScrollPane2.setViewportView(txtDescricaoCFOP);

        jPanel1.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 950, 90));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("CÓDIGO CFOP");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, -1, 20));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("CÓDIGO CFOP");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 35, -1, 15));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 970, 180));

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.BorderLayout());

        // A throwaway model with no columns. The constructor swaps in tableModel right after
        // initComponents returns.
        tbNcm.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // A mouse click, not a selection-change event, loads the row. Selecting a row with the
        // arrow keys does not fill the edit fields.
        tbNcm.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbNcmMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbNcm);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 230, 970, 260));

        txtFiltroCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Both filter fields react to the Enter key only. Typing alone never re-queries the
        // repository.
        txtFiltroCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 150, 20));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("CÓDIGO NCM");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 20, -1, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("DESCRIÇÃO DO CFOP");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 180, -1, 20));

        txtFiltroDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 200, 800, 20));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("CÓDIGO CFOP");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, -1, 20));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }// </editor-fold>                                               

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        salvar();
    }

    private void tbNcmMouseClicked(java.awt.event.MouseEvent evt) {
        // A double click sends one event with click count 1 and then one with count 2. Only the
        // first loads the row, so the fields are filled once.
        if (evt.getClickCount() == 1) {
        pegaNcmSlecionado();
        }
    }

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        deletar();
        
    }

    /**
     * The same cleanup as the Escape action and the windowClosing listener.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        formCFOP = null;
        janela = null;
        this.dispose();
    }

    private void txtFiltroCodigoKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCests();
        }
    }

    private void txtFiltroDescricaoKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarCests();
        }

    }

    /**
     * Clearing txtCodigo switches the form into insert mode for the next save.
     */
    private void btSalvar1ActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    /**
     * Carregando lista de CFOP
     */
    public void pesquisarCests() {
        tableModel.setData(listarCests());
    }

    /**
     * Listando CFOP
     *
     * @return Lista de CFOP
     */
    public List<CFOP> listarCests() {
        cfopRepository = new CfopRepository();
        List<CFOP> list = new ArrayList<CFOP>();
        CfopFiltro filtro = new CfopFiltro();
        filtro.setCodigo(txtFiltroCodigo.getText());
        filtro.setDescricao(txtFiltroDescricao.getText());
        try {
            list = cfopRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Clears first so that no value from an earlier row is left behind. It then fills the
     * description, the CFOP code and the id from the given record.
     */
    public void setarCFOP(CFOP ponteiro) {
        limparCampos();
        txtDescricaoCFOP.setText(ponteiro.getDescricao());
        txtCodigoCFOP.setText(String.valueOf(ponteiro.getCodigo()));
        txtCodigo.setText(String.valueOf(ponteiro.getId()));
    }

    /**
     * Returns true only when both the description and the CFOP code contain at least one
     * character. Whitespace counts as content. For example, a description of "  " with code "5102"
     * passes this check, and getCFOP then trims that description to "".
     */
    public boolean validaCampos() {
        Boolean retorno = false;

        if (txtDescricaoCFOP.getText().equals(null) || txtDescricaoCFOP.getText().length() < 1) {
            return false;
        }
        if (!txtCodigoCFOP.getText().equals(null) && txtCodigoCFOP.getText().length() >= 1) {
            retorno = true;
        } else {
            retorno = false;
        }

        return retorno;
    }

    /**
     * Builds an entity from the edit fields. The id is set only when txtCodigo is non-empty. The
     * description is trimmed and upper-cased, so " venda de mercadoria " becomes "VENDA DE
     * MERCADORIA". The code is stored exactly as typed, without trimming.
     */
    public CFOP getCFOP() {
        CFOP ponteiro = new CFOP();

        if (txtCodigo.getText().length() > 0) {
            ponteiro.setId(Long.parseLong(txtCodigo.getText()));
        }

        ponteiro.setDescricao(txtDescricaoCFOP.getText().trim().toUpperCase());
        ponteiro.setCodigo(txtCodigoCFOP.getText());
        return ponteiro;
    }

    /**
     * Passing null to setText empties each component. Leaving txtCodigo empty is what puts the
     * form back into insert mode.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricaoCFOP.setText(null);
        txtCodigoCFOP.setText(null);
    }

    /**
     * Returns quietly when no row is selected (getSelectedRow gives -1). Otherwise it copies the
     * model object for that row into the edit fields.
     */
    public void pegaNcmSlecionado() {
        int vwSelected = tbNcm.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        CFOP ponteiro = tableModel.getValue(vwSelected);
        setarCFOP(ponteiro);
    }

    /**
     * Chooses the controller call from the id field. After clicking a row with id 12, txtCodigo
     * holds "12", so alterar runs with id 12. After Novo it is empty, so salvar runs with no id.
     * Any failure is shown as a message and the fields are kept, so the user can correct them and
     * retry.
     */
    public void cadastrar() {
        try {
            cfopController = new CfopController();
            CFOP c = new CFOP();
            c = getCFOP();
            if (txtCodigo.getText().length() <= 0) {
                cfopController.salvar(c);
            } else {
                cfopController.alterar(c);
            }

            // Fields are cleared only after the controller call returns without throwing.
            MensagemUtil.mensagemGrande("CFOP cadastrado com sucesso..");
            limparCampos();
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Reads column 0 (the id) of the selected row and deletes that record at once, with no
     * confirmation prompt. For example, a selected row whose id is 7 gives "7", which parses to 7L
     * and is passed to excluir. With no selection, only the warning message appears.
     */
    public void deletar() {
        int linhaSelecionada = tbNcm.getSelectedRow();
        Optional<String> codigo = linhaSelecionada < 0 ? Optional.<String>empty()
                : Optional.ofNullable(tableModel.getValueAt(linhaSelecionada, 0).toString());
        if (codigo.isPresent()) {
            String valor = codigo.get();
            Long id = Long.parseLong(valor);
            try {
                cfopController = new CfopController();
                cfopController.excluir(id);
                MensagemUtil.mensagemGrande("CFOP excluido com sucesso...");
                limparCampos();
                id = null;
                // Reloading with the current filters removes the deleted row from the table.
                pesquisarCests();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Validates, then saves and reloads. cadastrar catches its own exceptions, so the table is
     * reloaded even when the save failed.
     */
    public void salvar() {
        try {
            if (validaCampos()) {
                cadastrar();
                pesquisarCests();
            } else {
                MensagemUtil.mensagemGrande("Existem campos não preenchidos");
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Performs the same validate, save and reload steps as salvar. The difference is that it stays
     * silent when fields are missing and sends exceptions to ErroERPUtil instead of showing them.
     */
    public void confirmacao() {
        if (validaCampos()) {
            try {
                cadastrar();
                pesquisarCests();

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }

        }
    }

    /**
     * setModal must come before setVisible(true). On a modal dialog, that call blocks until the
     * dialog closes. setLocationRelativeTo(null) centers the dialog on the screen.
     */
    public void chamarFormDialog(JDialog formulario) {

        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();

        formulario.setVisible(true);
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton btCancelar;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btSalvar;
    private javax.swing.JButton btSalvar1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * The list table. Its model is tableModel, and its selected row drives both pegaNcmSlecionado
     * and deletar.
     */
    private javax.swing.JTable tbNcm;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCodigoCFOP;
    private javax.swing.JTextArea txtDescricaoCFOP;
    /**
     * The two filter fields below are read only by listarCests, when Enter is pressed in either of
     * them or after a save or delete.
     */
    private javax.swing.JTextField txtFiltroCodigo;
    private javax.swing.JTextField txtFiltroDescricao;
    // End of variables declaration                   
}
