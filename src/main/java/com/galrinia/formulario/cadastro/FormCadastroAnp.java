/*
 * A Swing dialog for registering and searching ANP code records: a form row (id, code,
 * authorization code, description), a filter row, and a table filled from AnpRepository. The
 * constructor loads the table through listarAnps, and pressing Enter in either filter field
 * reloads it. Clicking a row copies that record into the form through setarANP. Salvar validates
 * the three editable fields and calls cadastrar, which inserts when the id field is empty and
 * updates otherwise, then reloads the table. One shared instance lives in the static formANP;
 * Escape, the window close and Fechar each reset it to null and dispose, so the next getInstancia
 * builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.AnpController;
import com.galrinia.modelo.Anp;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.AnpRepository;
import com.galrinia.repositorio.filtro.AnpFiltro;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * CADASTRO E PESQUISA DE CÓDIGOS ANP
 *
 */
public class FormCadastroAnp extends javax.swing.JDialog {

    /**
     * Set to null together with formANP on each of the three closing paths.
     */
    private JDialog janela;
    
    Empresa empresaSelecionada;
    /**
     * Shared dialog returned by getInstancia; null means the next call constructs a new one.
     */
    private static FormCadastroAnp formANP;
   
    /**
     * Reads the Anp properties named in the column spec below.
     */
    AnnotationResolver resolver = new AnnotationResolver(Anp.class);
    /**
     * Each "property:Header" pair becomes one column in this order, so Id is column 0 and
     * Descrição is column 3; the width settings and deletar depend on these indexes.
     */
    final ObjectTableModel<Anp> tableModel = new ObjectTableModel<Anp>(resolver, 
            "id:Id,codigo:Código,codigoAutorizacao:Cód. aut.,"
            + "descricao:Descrição");

    /**
     * Replaced with a new instance on each listarAnps call; the controller below is likewise
     * recreated in cadastrar and deletar.
     */
    AnpRepository anpRepository;
    AnpController anpController;
    
    public FormCadastroAnp() {

        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Runs after initComponents because listarAnps reads the filter fields; both are empty at
        // this point, so the filter carries no criteria.
        tableModel.setData(listarAnps());
        // With auto-resize off the preferred widths below are kept as set and the table scrolls
        // horizontally instead of squeezing columns.
        tbAnp.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        tbAnp.setDefaultRenderer(Long.class, renderer);
        tbAnp.setDefaultRenderer(Object.class, renderer);
        // Setting the model rebuilds the column model from tableModel, so the widths must be
        // applied after this line or they would be lost.
        tbAnp.setModel(tableModel);

        // 70 + 70 + 100 + 800 = 1040 pixels, wider than the 820-pixel table panel, so a horizontal
        // scrollbar appears.
        tbAnp.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbAnp.getColumnModel().getColumn(1).setPreferredWidth(70);
        tbAnp.getColumnModel().getColumn(2).setPreferredWidth(100);
        tbAnp.getColumnModel().getColumn(3).setPreferredWidth(800);
        //COMANDO ESCAPE
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Shares its close logic with windowClosing and btFecharActionPerformed: clearing formANP
        // before dispose keeps getInstancia from returning a disposed dialog.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formANP = null;
                janela = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has the focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // FECHAMENTO DA JANELA
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formANP = null;
                janela = null;
                dispose();
            }
        });
        
        // Leaves the form empty with the cursor in the code field.
        limparCampos();
    }
    // SINGLETON
    public static FormCadastroAnp getInstancia() {
        // Creates the dialog lazily; while it is open, repeated calls return the same window with
        // its current field contents.
        if (formANP == null) {
            formANP = new FormCadastroAnp();
        }
        return formANP;
    }

   
    /**
     * Builds the layout: an internal frame in absolute layout holding a 110-pixel top panel
     * (button bar, form row, filter row) and, below it, an 820x380 panel with the scrollable
     * table.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        txtId = new JTextField();
        txtCodigo = new JTextField();
        jPanel2 = new JPanel();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btFechar = new JButton();
        btNovo = new JButton();
        txtDescrica = new JTextField();
        jLabel4 = new JLabel();
        jLabel8 = new JLabel();
        jLabel10 = new JLabel();
        txtCodigoAutoriazao = new JTextField();
        jLabel11 = new JLabel();
        txtFiltro = new JTextField();
        jLabel2 = new JLabel();
        txtFiltroDescricao = new JTextField();
        jLabel7 = new JLabel();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbAnp = new JTable();
        jLabel5 = new JLabel();
        jLabel9 = new JLabel();

        // The dialog has no native title bar; the internal frame below supplies the visible title.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de código ANP");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Id");
        jPanel1.add(jLabel1, new AbsoluteConstraints(10, 30, -1, -1));

        // Not editable; it is filled only from a selected row, and whether it is empty decides
        // between insert and update in cadastrar.
        txtId.setEditable(false);
        txtId.setBackground(new Color(0, 0, 0));
        txtId.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtId.setForeground(new Color(255, 255, 0));
        jPanel1.add(txtId, new AbsoluteConstraints(10, 45, 80, -1));

        txtCodigo.setBackground(new Color(255, 255, 255));
        txtCodigo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jPanel1.add(txtCodigo, new AbsoluteConstraints(90, 45, 80, -1));

        // One row of four equal-width cells, so each button takes a quarter of the 825-pixel bar.
        jPanel2.setLayout(new GridLayout(1, 4));

        btSalvar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btSalvar.setText("Salvar");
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
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btFechar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btFechar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/sair.png"))); // NOI18N
        btFechar.setText("Fechar");
        btFechar.setHorizontalAlignment(SwingConstants.LEFT);
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        btNovo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo.png"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        jPanel1.add(jPanel2, new AbsoluteConstraints(0, 0, 825, 25));

        txtDescrica.setBackground(new Color(255, 255, 255));
        txtDescrica.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jPanel1.add(txtDescrica, new AbsoluteConstraints(250, 45, 570, -1));

        jLabel4.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Código");
        jPanel1.add(jLabel4, new AbsoluteConstraints(90, 30, -1, -1));

        jLabel8.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("CÓDIGO CEST");
        jPanel1.add(jLabel8, new AbsoluteConstraints(10, 170, -1, -1));

        jLabel10.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel10.setText("Descrição");
        jPanel1.add(jLabel10, new AbsoluteConstraints(310, 30, -1, -1));

        txtCodigoAutoriazao.setBackground(new Color(255, 255, 255));
        txtCodigoAutoriazao.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jPanel1.add(txtCodigoAutoriazao, new AbsoluteConstraints(170, 45, 80, -1));

        jLabel11.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel11.setText("Código de aut.");
        jPanel1.add(jLabel11, new AbsoluteConstraints(170, 30, -1, -1));

        // Only the Enter key starts a search; other keys just edit the filter text.
        txtFiltro.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroKeyPressed(evt);
            }
        });
        jPanel1.add(txtFiltro, new AbsoluteConstraints(10, 90, 140, -1));

        jLabel2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Código");
        jPanel1.add(jLabel2, new AbsoluteConstraints(10, 70, -1, 20));

        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jPanel1.add(txtFiltroDescricao, new AbsoluteConstraints(150, 90, 670, -1));

        jLabel7.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Descrição");
        jPanel1.add(jLabel7, new AbsoluteConstraints(146, 70, 240, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, -1, 110));

        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new BorderLayout());

        // Placeholder model; the constructor replaces it with tableModel.
        tbAnp.setModel(new DefaultTableModel(new Object [][] {},
                new String [] {

                }
                                           ));
        tbAnp.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbAnpMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbAnp);

        jPanel3.add(jScrollPane1, "Center");

        jInternalFrame1.getContentPane().add(jPanel3, new AbsoluteConstraints(0, 110, 820, 380));

        jLabel5.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("CÓDIGO CEST");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(90, 20, -1, -1));

        jLabel9.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel9.setText("CÓDIGO CEST");
        jInternalFrame1.getContentPane().add(jLabel9, new AbsoluteConstraints(90, 22, -1, -1));

        getContentPane().add(jInternalFrame1, "Center");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void tbAnpMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbAnpMouseClicked
        // A double click sends a count-1 event and then a count-2 event; only the first loads the
        // row, so the form is not filled twice.
        if (evt.getClickCount() == 1) {
            pegaAnpSlecionado();
        }
    }//GEN-LAST:event_tbAnpMouseClicked

    private void btCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        // Same close sequence as the Escape action and windowClosing.
        formANP = null;
        janela = null;
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    private void txtFiltroKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesqusiarAnps();
        }
    }//GEN-LAST:event_txtFiltroKeyPressed

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesqusiarAnps();
        }
    }//GEN-LAST:event_txtFiltroDescricaoKeyPressed

    private void btNovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
       limparCampos();
    }//GEN-LAST:event_btNovoActionPerformed

    public void pesqusiarAnps() {
      
        // Replaces the table contents with a new query that uses the current filter text.
        tableModel.setData(listarAnps());

    }

    /**
     * Builds an AnpFiltro from the filter fields and asks the repository for the matching records.
     */
    public List<Anp> listarAnps() {

        anpRepository = new AnpRepository();

        List<Anp> list = new ArrayList<Anp>();

        AnpFiltro filtro = new AnpFiltro();

        // The emptiness test trims the text, but the untrimmed text is stored, so "  12 " sets the
        // code criterion to "  12 "; blank fields add no criterion.
        if (txtFiltro.getText().trim().length() > 0) {
            filtro.setCodigo(txtFiltro.getText());
        }
        if (txtFiltroDescricao.getText().trim().length() > 0) {
            filtro.setDescricao(txtFiltroDescricao.getText());
        }
        
        // On any exception the error is recorded and the empty list created above is returned,
        // which leaves the table empty.
        try {
            list = anpRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * INJETA ANP SELECIONADO NO FORM
     *
     * @param anp
     */
    public void setarANP(Anp anp) {
        // Clears all fields first; limparCampos also moves the focus back to the code field.
        this.limparCampos();
        this.txtDescrica.setText(anp.getDescricao());
        this.txtCodigo.setText(String.valueOf(anp.getCodigo()));
        this.txtId.setText(String.valueOf(anp.getId()));
        this.txtCodigoAutoriazao.setText(anp.getCodigoAutorizacao());

    }

    /**
     * METODO VALIDA OS CAMPOS DO FORM - RETORNANDO (TRUE) SE NÃO ESTIVER NULO
     * E (FALSE) SE EXISTIR CAMPOS VAZIO
     *
     * @return
     */
    public boolean validaCampos() {
        // Returns true only when description, code and authorization code all hold text; the id is
        // not checked, and whitespace counts as text, so a description of a single space passes.
        Boolean retorno = true;

        if (this.txtDescrica.getText().equals(null)
                || this.txtDescrica.getText().length() < 1) {
            retorno = false;
         
        }

        if ((this.txtCodigo.getText().equals(null)) || (this.txtCodigo.getText().length() < 1)) {
            retorno = false;
         
        }
 
        if ((this.txtCodigoAutoriazao.getText().equals(null)) || (this.txtCodigoAutoriazao.getText().length() < 1)) {
            retorno = false;
          
        }
        return retorno;
    }

    /**
     * INJETA FORMULARIO NO OBJECT
     *
     * @return
     */
    public Anp getANP() {
        // The id is set only when the field holds text; it comes from a loaded record, which keeps
        // parseLong working on digits.
        Anp anp = new Anp();
        if ((this.txtId.getText().length() > 0)) {
            anp.setId(Long.parseLong(this.txtId.getText()));
        }
         // The description alone is trimmed and upper-cased: "  óleo diesel " is saved as "ÓLEO
         // DIESEL"; code and authorization code are kept as typed.
         anp.setDescricao(this.txtDescrica.getText().trim().toUpperCase());
        anp.setCodigo(this.txtCodigo.getText());
        anp.setCodigoAutorizacao(this.txtCodigoAutoriazao.getText());

        return anp;
    }


    /**
     * METODO limparcampos() LIMPA OS CAMPOS DO FORM
     */
    private void limparCampos() {
        // Passing null to setText empties each field; an empty id marks the next save as an
        // insert.
        this.txtId.setText(null);
        this.txtCodigoAutoriazao.setText(null);
        this.txtCodigo.setText(null);
        this.txtDescrica.setText(null);

        // Focuses the code field and selects any text in it, so typing replaces it.
        this.txtCodigo.grabFocus();
        this.txtCodigo.selectAll();

    }

    /**
     * INJETA NO FORM O ANP SELECIONADO
     */
    public void pegaAnpSlecionado() {
        // A return of -1 means no row is selected, and nothing changes in that case; otherwise the
        // index is used directly as the model row.
        int vwSelected = tbAnp.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        Anp anp = tableModel.getValue(vwSelected);
        setarANP(anp);

    }

    /**
     * CADASTRA OU ALTERA ANP
     */
    public void cadastrar() {

        // Chooses the controller call by the id field: empty means salvar (insert), filled means
        // alterar (update).
        try {

            anpController = new AnpController();
            Anp objeto = new Anp();
            objeto = getANP();
            if (this.txtId.getText().length() <= 0) {
                anpController.salvar(objeto);

            } else {
                anpController.alterar(objeto);
            }
            // Shown only when the controller call returns normally; afterwards the form is cleared
            // for the next entry.
            MensagemUtil.mensagemGrande("ANP cadastrado com sucesso..");
            limparCampos();

        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }

    }

    /**
     * EXCLUI ANP SELECIONADO
     */
    public void deletar() {

        // Takes the id from column 0 of the selected row and turns it into a Long for excluir.
        int linhaSelecionada = tbAnp.getSelectedRow();
        // With no row selected the Optional is empty and the else branch below shows a warning
        // instead of deleting.
        Optional<String> codigo = linhaSelecionada < 0
                ? Optional.<String>empty()
                : Optional.ofNullable(tbAnp.getValueAt(linhaSelecionada, 0).toString());
        if (codigo.isPresent()) {
            String valor = codigo.get();
            Long id = Long.parseLong(valor);
            try {
                anpController = new AnpController();
                anpController.excluir(id);
                MensagemUtil.mensagemGrande("ANP excluido com sucesso...");
                limparCampos();
                id = null;
                // Reloads the table so that the deleted row disappears.
                pesqusiarAnps();

            } catch (Exception ex) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }

    }

    /**
     * SALVA CASO (TRUE) E INFORMA SOBRE INCONSISTENCIA NO FORM CASO (FALSE)
     */
    public void salvar() {
        // Validates before saving; cadastrar catches its own exceptions, so pesqusiarAnps still
        // runs after a failed save.
        try {
            if (validaCampos() == true) {
                cadastrar();
                pesqusiarAnps();
            } else {
                // Shown as an error dialog when any of the three required fields is empty.
                MensagemUtil.mensagemGrande("Existem campos não preenchidos",
                        "Validação de formulário",
                        JOptionPane.ERROR_MESSAGE);
            }

        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }

    }

    /**
     * Follows the same validate, save and reload path as salvar, but shows no message when
     * validation fails.
     */
    public void confirmacao() {

        if (validaCampos() == true) {
            try {
                cadastrar();
                pesqusiarAnps();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }

    }

    /**
     * Centers the given dialog on the screen, makes it modal and shows it; modality is set before
     * setVisible, and for a modal dialog that call blocks until the dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btCancelar;
    private JButton btFechar;
    private JButton btNovo;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    /**
     * Filled through tableModel; its selected row drives pegaAnpSlecionado and deletar.
     */
    private JTable tbAnp;
    private JTextField txtCodigo;
    private JTextField txtCodigoAutoriazao;
    private JTextField txtDescrica;
    private JTextField txtFiltro;
    private JTextField txtFiltroDescricao;
    /**
     * Holds the id of the record being edited; empty means a new record.
     */
    private JTextField txtId;

    // End of variables declaration//GEN-END:variables
}
