/*
 * Swing dialog for maintaining payment methods: a form at the top edits one record, and a table
 * below lists the records returned by a repository query with an empty filter. Clicking a row
 * copies that record into the form through setarFormaPagamento. Salvar runs validaCampos, then
 * cadastrar builds a FormaPagamento from the fields, calls the controller's alterar when the code
 * field holds an id or salvar when it is empty, and reloads the table. A single instance is shared
 * through the static formFormaPagamento, which getInstancia creates on demand; Escape, a
 * window-close request and Sair set it back to null before disposing, so the next call rebuilds
 * the dialog with freshly loaded data. The table's popup menu hands the selected record to the
 * acquirer dialog.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.FormaPagamentoController;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.modelo.Cheque;
import com.galrinia.modelo.FormaPagamento;
import com.galrinia.repositorio.FormaPagamentoRepository;
import com.galrinia.repositorio.filtro.FormaPagamentoFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormCadastroFormaPagamento extends JDialog {

    /**
     * Shared instance returned by getInstancia; every close path nulls it, so a disposed dialog is
     * not handed out again.
     */
    private static FormCadastroFormaPagamento formFormaPagamento;
    public static Cheque chequeVenda;
    /**
     * Holds the acquirer dialog opened from the popup menu; it is cleared on every close path
     * along with the shared instance.
     */
    private JDialog janela;
    /**
     * Outcome of the last cadastrar call: set to false on entry, left false on any exception, and
     * set to true only after the record was stored and the table reloaded. salvar reads it to
     * decide whether to clear the form.
     */
    private boolean cadastroRealizado;
    AnnotationResolver resolver = new AnnotationResolver(FormaPagamento.class);
    /**
     * The spec maps FormaPagamento properties to headers in order, so id becomes column 0, nome
     * column 1 and formaNFe column 2; deletar relies on the id being in column 0.
     */
    final ObjectTableModel<FormaPagamento> tableModel = new ObjectTableModel(resolver, "id:Código,nome:Nome,formaNFe:Forma NFe");

    FormaPagamentoController formaPagamentoController;
    FormaPagamentoRepository formaPagamentoRepository;

    public FormCadastroFormaPagamento() {
        this.initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Rows are loaded before the model is attached; a repository failure leaves the table
        // empty rather than stopping the dialog from opening.
        this.tableModel.setData(listarFormasPagamento());
        this.tbPagamento.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRenderer();
        // The same renderer is registered for the Long, enum and generic column classes, so all
        // three columns are drawn by it.
        this.tbPagamento.setDefaultRenderer(Long.class, renderer);
        this.tbPagamento.setDefaultRenderer(Object.class, renderer);
        this.tbPagamento.setDefaultRenderer(EFormaPagamento.class, renderer);
        // Replaces the placeholder DefaultTableModel set in initComponents; the width settings
        // below must follow this call, because setting a model rebuilds the table's columns.
        this.tbPagamento.setModel(tableModel);
        // With auto-resize off, these widths (70 + 300 + 200 = 570 pixels) are kept as given, and
        // content wider than the view scrolls horizontally inside the scroll pane.
        this.tbPagamento.getColumnModel().getColumn(0).setPreferredWidth(70);
        this.tbPagamento.getColumnModel().getColumn(1).setPreferredWidth(300);
        this.tbPagamento.getColumnModel().getColumn(2).setPreferredWidth(200);

        // Bound at WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog whichever field has focus;
        // the action performs the same reset as Sair and windowClosing.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                formFormaPagamento = null;
                janela = null;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // A window-close request also resets the shared instance; DISPOSE_ON_CLOSE alone would
        // dispose the dialog but leave getInstancia returning it.
        this.addWindowListener(new WindowAdapter() {

            @Override

            public void windowClosing(WindowEvent e) {
                formFormaPagamento = null;
                janela = null;
                dispose();
            }
        });
        // Runs last because it also fills the NFe combo with the enum values, replacing the
        // placeholder items, and sets carência to 0 so that a new record parses.
        this.limparCampos();
    }

    /**
     * Creates the dialog, with its table already loaded, only when no live instance is stored;
     * otherwise it returns the existing one with whatever the form currently holds.
     */
    public static FormCadastroFormaPagamento getInstancia() {
        if (formFormaPagamento == null) {
            formFormaPagamento = new FormCadastroFormaPagamento();
        }

        return formFormaPagamento;
    }

    /**
     * Builds a fixed-position layout: an undecorated dialog whose whole content is an internal
     * frame, with the buttons and form at the top (700x130) and the table below (700x270).
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btSair = new JButton();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        jLabel2 = new JLabel();
        txtNome = new JTextField();
        jLabel3 = new JLabel();
        cbFormasPagamentoNFe = new JComboBox<Object>();
        cbExibirPDV = new JCheckBox();
        cbExibirRetaguarda = new JCheckBox();
        jLabel4 = new JLabel();
        txtTaxa = new JTextField();
        txtTaxaAtraso = new JTextField();
        jLabel5 = new JLabel();
        txtGerarMovimentoCarteira = new JCheckBox();
        txtAoDia = new JCheckBox();
        txtAoMes = new JCheckBox();
        txtCarencia = new JTextField();
        jLabel6 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tbPagamento = new JTable();

        jMenuItem1.setFont(new Font("Segoe UI Semilight", 0, 14)); // NOI18N
        jMenuItem1.setText("Informar adiquirente");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        // Closing by default only disposes the dialog; the window listener added in the
        // constructor clears the static references.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("FORMA DE PAGAMENTO");
        // Without native decorations, the internal frame's title bar serves as the visible header.
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Formas de pagamentos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new AbsoluteLayout());

        // Four rows and any number of columns: the four buttons stack vertically, one per row.
        jPanel2.setLayout(new GridLayout(4, 0));

        btNovo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btSalvar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btSair.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btSair.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(SwingConstants.LEFT);
        btSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel2.add(btSair);

        jPanel1.add(jPanel2, new AbsoluteConstraints(586, 27, 110, 100));

        jPanel3.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        jPanel3.add(jLabel1, new AbsoluteConstraints(10, 10, -1, -1));

        // Display-only: it is filled from a selected row, and whether it holds text decides
        // whether cadastrar updates or inserts.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 255));
        txtCodigo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel3.add(txtCodigo, new AbsoluteConstraints(10, 27, 100, 25));

        jLabel2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Nome da forma de pagamento(Nome deve ser único)");
        jPanel3.add(jLabel2, new AbsoluteConstraints(110, 10, -1, -1));

        txtNome.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel3.add(txtNome, new AbsoluteConstraints(110, 27, 340, 25));

        jLabel3.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Forma NFe(Código que será exibido na NFe)");
        jPanel3.add(jLabel3, new AbsoluteConstraints(10, 53, -1, -1));

        cbFormasPagamentoNFe.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Placeholder items only; limparCampos replaces them with the EFormaPagamento constants,
        // and getFormaPagamento casts the selection to that enum.
        cbFormasPagamentoNFe.setModel(new DefaultComboBoxModel<Object>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel3.add(cbFormasPagamentoNFe, new AbsoluteConstraints(10, 70, 290, -1));

        cbExibirPDV.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        cbExibirPDV.setText("Exibir no PDV");
        jPanel3.add(cbExibirPDV, new AbsoluteConstraints(150, 95, -1, -1));

        cbExibirRetaguarda.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        cbExibirRetaguarda.setText("Exibir na retaguarda");
        jPanel3.add(cbExibirRetaguarda, new AbsoluteConstraints(10, 95, -1, -1));

        jLabel4.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Taxa %");
        jPanel3.add(jLabel4, new AbsoluteConstraints(450, 10, 120, -1));

        txtTaxa.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtTaxa.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel3.add(txtTaxa, new AbsoluteConstraints(450, 27, 120, 25));

        txtTaxaAtraso.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtTaxaAtraso.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel3.add(txtTaxaAtraso, new AbsoluteConstraints(300, 70, 80, 25));

        jLabel5.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Taxa atraso %");
        jPanel3.add(jLabel5, new AbsoluteConstraints(300, 53, 80, -1));

        txtGerarMovimentoCarteira.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtGerarMovimentoCarteira.setText("Criar movimentação de carteira");
        jPanel3.add(txtGerarMovimentoCarteira, new AbsoluteConstraints(250, 95, 270, -1));

        txtAoDia.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtAoDia.setText("Ao dia");
        jPanel3.add(txtAoDia, new AbsoluteConstraints(450, 70, 60, -1));

        txtAoMes.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtAoMes.setText("Ao mês");
        jPanel3.add(txtAoMes, new AbsoluteConstraints(380, 70, 70, -1));

        // The field uses a TextFieldLimit document; its text must still parse as an int when
        // saving, which is why limparCampos sets it to 0.
        txtCarencia.setDocument(new TextFieldLimit(10, true));
        txtCarencia.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtCarencia.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel3.add(txtCarencia, new AbsoluteConstraints(510, 70, 60, 25));

        jLabel6.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Carência");
        jPanel3.add(jLabel6, new AbsoluteConstraints(510, 53, 60, -1));

        jPanel1.add(jPanel3, new AbsoluteConstraints(5, 5, 580, 120));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 700, 130));

        tbPagamento.setFont(new Font("Monospaced", 0, 16)); // NOI18N
        // Design-time placeholder model with two read-only columns; the constructor swaps in
        // tableModel after this method returns.
        tbPagamento.setModel(new DefaultTableModel(new Object[][] {{null, null}, {null, null}, {null, null}, {null, null}}, new String[] {"Title 1", "Title 2"}) {
            boolean[] canEdit = new boolean[] {false, false};

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // Right-clicking the table shows the menu whose single item opens the acquirer dialog for
        // the selected row.
        tbPagamento.setComponentPopupMenu(this.jPopupMenu1);
        tbPagamento.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbPagamentoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbPagamento);

        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(0, 130, 700, 270));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, -1));

        setSize(new Dimension(710, 433));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clears the form, which empties the code so the next save inserts, and puts the cursor on the
     * name.
     */
    private void btNovoActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btNovoActionPerformed
        limparCampos();
        txtNome.grabFocus();

    }// GEN-LAST:event_btNovoActionPerformed

    private void btSalvarActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btSalvarActionPerformed
        this.salvar();
    }// GEN-LAST:event_btSalvarActionPerformed

    private void btCancelarActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
    }// GEN-LAST:event_btCancelarActionPerformed

    /**
     * Same reset as Escape and window closing; both statics are cleared before dispose so that
     * getInstancia builds a new dialog next time.
     */
    private void btSairActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btSairActionPerformed
        janela = null;
        formFormaPagamento = null;
        dispose();

    }// GEN-LAST:event_btSairActionPerformed

    private void tbPagamentoMouseClicked(MouseEvent evt) {// GEN-FIRST:event_tbPagamentoMouseClicked
        // Acts on a single click; the first click of a double click also arrives with count 1, so
        // a double click loads the row as well.
        if (evt.getClickCount() == 1) {
            pegaFormaPagamentoSelecionado();
        }
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jMenuItem1ActionPerformed
        informarAdiquirente();
    }// GEN-LAST:event_jMenuItem1ActionPerformed

    public void pesquisarFormasNFe() {
        // Fills the combo from EFormaPagamento.values() in declaration order; after removeAllItems
        // the combo model selects the first item added, so a cleared form defaults to the first
        // constant.
        List<EFormaPagamento> modelos = Arrays.asList(EFormaPagamento.values());
        this.cbFormasPagamentoNFe.removeAllItems();
        modelos.stream().forEach((m) -> {
            this.cbFormasPagamentoNFe.addItem(m);
        });

    }

    public List<FormaPagamento> listarFormasPagamento() {
        // A new repository is created on each call and kept in the field; the empty
        // FormaPagamentoFiltro is passed as the query filter.
        formaPagamentoRepository = new FormaPagamentoRepository();
        List<FormaPagamento> list = new ArrayList<FormaPagamento>();
        FormaPagamentoFiltro filtro = new FormaPagamentoFiltro();
        try {
            list = formaPagamentoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    public void pesquisarFormasPagamento() {

        // Called after each successful insert, update and delete, so the table reflects the stored
        // data.
        this.tableModel.setData(listarFormasPagamento());

    }

    public void setarFormaPagamento(FormaPagamento formaPagamento) {
        // Clearing first also refills the NFe combo; this must happen before setSelectedItem
        // below, or the enum value would not be among the items.
        this.limparCampos();
        this.txtNome.setText(formaPagamento.getNome());
        // If the record's formaNFe is null or not in the list, the non-editable combo keeps its
        // current selection, the first constant.
        this.cbFormasPagamentoNFe.setSelectedItem(formaPagamento.getFormaNFe());
        this.txtCodigo.setText(String.valueOf(formaPagamento.getId()));
        this.txtCarencia.setText(String.valueOf(formaPagamento.getCarencia()));
        this.cbExibirPDV.setSelected(formaPagamento.getExibirPDV());
        this.txtAoDia.setSelected(formaPagamento.getJurosAoDia());
        this.txtAoMes.setSelected(formaPagamento.getJurosAoMes());
        this.cbExibirRetaguarda.setSelected(formaPagamento.getExibirRetaguarda());
        // Rates are shown with two decimals using HALF_DOWN: 2.345 shows as 2.34 and 2.346 as
        // 2.35; saving the form then stores the displayed, rounded value.
        this.txtTaxa.setText(formaPagamento.getTaxa().setScale(2, RoundingMode.HALF_DOWN).toString());
        this.txtTaxaAtraso.setText(formaPagamento.getTaxaAtraso().setScale(2, RoundingMode.HALF_DOWN).toString());
        this.txtGerarMovimentoCarteira.setSelected(formaPagamento.getGerarMovimentoCarteira());
    }

    /**
     * Passes when the name has at least one character; no other field is checked here, so numeric
     * errors surface later in getFormaPagamento.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.FALSE;
        if ((!txtNome.getText().equals(null)) && (txtNome.getText().length() >= 1)) {
            retorno = Boolean.TRUE;
        } else {
            retorno = Boolean.FALSE;
        }
        return retorno;
    }

    /**
     * *
     * Retorna um objeto tipo pagamento populado com os valores digitados na
     * tela
     */
    public FormaPagamento getFormaPagamento() {
        FormaPagamento formaPagamento = new FormaPagamento();
        // An empty code leaves the id unset, and cadastrar treats that as a new record.
        if (txtCodigo.getText().length() > 0) {
            formaPagamento.setId(Long.parseLong(txtCodigo.getText()));
        }
        // Names are stored trimmed and upper-cased: " cartão " becomes "CARTÃO".
        formaPagamento.setNome(txtNome.getText().trim().toUpperCase());
        formaPagamento.setFormaNFe((EFormaPagamento) cbFormasPagamentoNFe.getSelectedItem());
        formaPagamento.setExibirPDV(cbExibirPDV.isSelected());
        formaPagamento.setExibirRetaguarda(cbExibirRetaguarda.isSelected());
        formaPagamento.setGerarMovimentoCarteira(txtGerarMovimentoCarteira.isSelected());
        formaPagamento.setJurosAoDia(txtAoDia.isSelected());
        formaPagamento.setJurosAoMes(txtAoMes.isSelected());
        // Parsed before the rates; text such as "" or "abc" throws NumberFormatException with
        // Java's own message, which cadastrar shows.
        formaPagamento.setCarencia(Integer.parseInt(txtCarencia.getText().trim()));
        // Each rate is read on its own. Empty text, as after limparCampos(), is saved as zero.
        // Non-numeric text throws NumberFormatException to the caller, which shows the message.
        try {
            formaPagamento.setTaxa(lerTaxa(txtTaxa));
            formaPagamento.setTaxaAtraso(lerTaxa(txtTaxaAtraso));
        } catch (NumberFormatException e) {
            // Replaces the parser's message with a fixed one, so the user sees the same text
            // whichever rate failed.
            throw new NumberFormatException("Taxa inválida");
        }
        return formaPagamento;
    }

    /**
     * Trims the text and returns zero when nothing is left; otherwise BigDecimal's parser applies,
     * so "2.5" gives 2.5 while "2,5" is rejected.
     */
    private BigDecimal lerTaxa(JTextField campo) {
        String texto = campo.getText().trim();
        return texto.isEmpty() ? BigDecimal.ZERO : new BigDecimal(texto);
    }

    private void limparCampos() {
        // Nulling the code makes the next save an insert.
        txtCodigo.setText(null);
        txtNome.setText(null);
        cbExibirPDV.setSelected(Boolean.FALSE);
        cbExibirRetaguarda.setSelected(Boolean.FALSE);
        txtGerarMovimentoCarteira.setSelected(Boolean.FALSE);
        txtAoDia.setSelected(Boolean.FALSE);
        txtAoMes.setSelected(Boolean.FALSE);
        txtTaxa.setText(null);
        txtTaxaAtraso.setText(null);
        // Reset to 0 rather than left empty, because getFormaPagamento parses this field with
        // Integer.parseInt.
        txtCarencia.setText("0");
        // Also refills the NFe combo, which resets its selection to the first constant.
        pesquisarFormasNFe();
    }

    public void pegaFormaPagamentoSelecionado() {
        // The view row is used directly as the model index; no row sorter is installed, so the two
        // agree.
        int vwSelected = tbPagamento.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        FormaPagamento formaPagamento = this.tableModel.getValue(vwSelected);
        setarFormaPagamento(formaPagamento);
    }

    /**
     * **
     * Cadastra forma de pagamento
     */
    public void cadastrar() {
        // Reset before any work, so a failure anywhere below leaves it false.
        cadastroRealizado = false;
        try {
            formaPagamentoController = new FormaPagamentoController();
            FormaPagamento formaPagamento = new FormaPagamento();
            formaPagamento = this.getFormaPagamento();
            // The choice between update and insert follows the code field's text, the same text
            // getFormaPagamento used to set the id, so both agree.
            if (txtCodigo.getText().length() > 0) {
                formaPagamentoController.alterar(formaPagamento);
            } else {
                formaPagamentoController.salvar(formaPagamento);
            }
            pesquisarFormasPagamento();
            // Reached only if the controller call did not throw; on any exception the catch shows
            // the exception's message instead, and the table is not reloaded.
            MensagemUtil.mensagemGrande("Forma Pagamento cadastrado com sucesso..");
            cadastroRealizado = true;
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * *
     * Deleta forma de pagamento
     */
    public void deletar() {

        // Reads column 0 of the selected view row, which holds the id under the column spec of
        // tableModel.
        int linhaSelecionada = tbPagamento.getSelectedRow();
        // No selection and a null cell both yield an empty Optional, and both end in the "nothing
        // selected" message.
        Optional<String> codigo = linhaSelecionada > -1
                ? Optional.ofNullable(tbPagamento.getValueAt(linhaSelecionada, 0)).map(Object::toString)
                : Optional.empty();
        if (codigo.isPresent()) {
            String valor = codigo.get();
            // Parsed outside the try, so the id text must be a valid long to reach the controller.
            Long id = Long.parseLong(valor);
            try {
                formaPagamentoController = new FormaPagamentoController();
                // Deletes without asking for confirmation; on success the form is cleared and the
                // table reloaded, and on failure the controller's message is shown and nothing
                // else changes.
                formaPagamentoController.excluir(id);
                MensagemUtil.mensagemGrande("Forma Pagamento excluido com sucesso...");
                this.limparCampos();
                id = null;
                pesquisarFormasPagamento();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    public void salvar() {
        try {
            // cadastrar() reports its own errors and returns normally. The form is cleared here
            // only when the record was stored.
            if (validaCampos()) {

                cadastrar();
                if (cadastroRealizado) {
                    limparCampos();
                }
            } else {
                MensagemUtil.mensagemGrande("Existem campos não preenchidos" , "Validação de formulário" , JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    /**
     * Saves like salvar but leaves the form filled and, when validation fails, returns without
     * showing any message.
     */
    public void confirmacao() {
        if (validaCampos()) {
            try {

                cadastrar();
                // Reloads the table a second time; cadastrar already reloads it after a successful
                // save.
                this.pesquisarFormasPagamento();

            } catch (Exception e) {
                // Only exceptions escaping cadastrar reach here, and they are logged rather than
                // shown.
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * Both dialogs are singletons: the acquirer dialog's shared instance receives the selected
     * record and is then shown through ChamarDialog, with its reference also kept in janela.
     */
    private void informarAdiquirente() {
        int vwSelected = tbPagamento.getSelectedRow();
        if (vwSelected > -1) {
            FormaPagamento formaPagamento = this.tableModel.getValue(vwSelected);
            janela = FormCadastrarAdquirentePOS.getInstancia();
            FormCadastrarAdquirentePOS.getInstancia().informarAdiquirente(formaPagamento);
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemGrande("Selecione um registro!");
        }
    }

    /**
     * **** visual **
     */
    private JButton btCancelar;
    private JButton btNovo;
    private JButton btSair;
    private JButton btSalvar;
    private JCheckBox cbExibirPDV;
    private JCheckBox cbExibirRetaguarda;
    private JComboBox cbFormasPagamentoNFe;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JMenuItem jMenuItem1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JTable tbPagamento;
    private JCheckBox txtAoDia;
    private JCheckBox txtAoMes;
    private JTextField txtCarencia;
    private JTextField txtCodigo;
    private JCheckBox txtGerarMovimentoCarteira;
    private JTextField txtNome;
    private JTextField txtTaxa;
    private JTextField txtTaxaAtraso;

}
