/*
 * Swing dialog for registering tanks, kept as PostoTanque records: a detail panel holds name,
 * number, capacity and an active flag, and below it a grid lists saved records filtered by name.
 * Records come from the repository through listar() into tableModel. A single click copies the
 * selected row into the fields through setPostoTanque, and salvar() reads them back with
 * getPostoTanque, stores the object and reloads the grid. objetoSelecionado is the shared edit
 * state: when it is null the next save builds a new record, and otherwise the grid's own object is
 * updated. The repository field is first assigned inside listar(), which the constructor calls
 * before any button can be pressed.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.PostoTanque;
import com.galrinia.repositorio.PostoTanqueRepository;
import com.galrinia.repositorio.filtro.PostoTanqueFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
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
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormCadastroPostoTanque extends JDialog {
    
    /**
     * Rebuilt by every getFiltro() call, while listar() works on its own local variable, so this
     * field only keeps the last filter built.
     */
    private PostoTanqueFiltro filtro;
    /**
     * Gets a new PostoTanqueRepository on every listar() call. salvar() and remover() use it
     * without assigning it, so they depend on listar() having run first; the constructor makes
     * sure it has.
     */
    private PostoTanqueRepository repository;
    /**
     * Record being edited. limparCampos() sets it to null, so getPostoTanque() then creates a new
     * object. After a row click it is the very object stored in tableModel.
     */
    private PostoTanque objetoSelecionado;
    AnnotationResolver resolver = new AnnotationResolver(PostoTanque.class);
    /**
     * Each "property:Header" entry becomes one column in order, so the indexes 0 to 3 used below
     * for editability and widths are id, nome, numero and capacidade.
     */
    final ObjectTableModel<PostoTanque> tableModel = new ObjectTableModel<PostoTanque>(resolver, "id:CÓD,nome:Nome,numero:Número,capacidade:Capacidade");
    private JDialog janela;
    /**
     * Shared instance for getInstancia(); fecharFormulario() sets it back to null so the next call
     * builds a fresh dialog.
     */
    private static FormCadastroPostoTanque formPostoTanque;
    /**
     * Creates new form FormCadastroPostoTanque
     */
    public FormCadastroPostoTanque() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema()); // Altera o ícone da janela
        
        /* Teclas de atalho para os botões */
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever child component has focus.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Closing through the window takes the same path as Escape, so the static instance is
        // cleared either way; DISPOSE_ON_CLOSE alone would leave the field pointing at a disposed
        // dialog.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
        /* Fim teclas de atalho para os botões */
        
        tableModel.setData(null);

        // Ajustar o comportamento da tabela
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer dataRenderer = new LocalDateCellRendererGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();

        // Atribuir os renderers para cada tipo de coluna
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        // JTable picks a default renderer by the class the model reports for each column, with
        // Object as the fallback for any class not listed here.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(Integer.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDate.class, dataRenderer);
        tbRegistros.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        // Tamanho da linha
        tbRegistros.setRowHeight(20);

        tableModel.setColEditable(0, false);
        // The model has to be installed before getColumnModel() is read, because JTable builds its
        // columns from the model at this point; the width calls below would otherwise find no
        // columns.
        tbRegistros.setModel(tableModel);

        // Definir larguras personalizadas para as 4 colunas usando indexação
        TableColumnModel columnModel = tbRegistros.getColumnModel();
        columnModel.getColumn(0).setPreferredWidth(70);   // id
        columnModel.getColumn(1).setPreferredWidth(325);  // nome
        columnModel.getColumn(2).setPreferredWidth(150);  // numero
        columnModel.getColumn(3).setPreferredWidth(150);  // capacidade

        // The first load is also what assigns repository; the filter field is still empty at this
        // point.
        tableModel.setData(listar());
        limparFiltros();
        limparCampos();
    }
    
    /**
     * Creates the dialog lazily on first use and returns that same object until fecharFormulario()
     * resets the field.
     */
    public static FormCadastroPostoTanque getInstancia() {
        if (formPostoTanque == null) {
            formPostoTanque = new FormCadastroPostoTanque();
        }
        return formPostoTanque;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        panelBotoes = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btEditar = new JButton();
        panelPrincipal = new JPanel();
        panelDetalhes = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        txtNome = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        txtCapacidade = new JFormattedTextField();
        txtAtivo = new JCheckBox();
        jLabel5 = new JLabel();
        txtNumero = new JTextField();
        panelTabelaFiltro = new JPanel();
        panelFiltroDescricao = new JPanel();
        txtFiltroNome = new JTextField();
        panelTabela = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE CATEGORIAS DE PRODUTOS");
        // The dialog has no decorations of its own; the internal frame added below draws the
        // visible title bar inside it.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de tanques");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // Because the row count is non-zero, GridLayout ignores the 5: the column count comes from
        // 4 buttons over 1 row, so each button gets about 690 / 4 = 172 pixels.
        panelBotoes.setLayout(new GridLayout(1, 5));

        btNovo.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo_tabela.png"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aprovado.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/cancelar.png"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        // btEditar carries the Remover text and icon, and its handler calls remover().
        btEditar.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btEditar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        btEditar.setText("Remover");
        btEditar.setHorizontalAlignment(SwingConstants.LEFT);
        btEditar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btEditarActionPerformed(evt);
            }
        });
        panelBotoes.add(btEditar);

        jInternalFrame1.getContentPane().add(panelBotoes, new AbsoluteConstraints(0, 0, 690, 30));

        panelPrincipal.setLayout(new AbsoluteLayout());

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Dialog", 0, 14)); // NOI18N
        jLabel1.setText("Código");
        panelDetalhes.add(jLabel1, new AbsoluteConstraints(2, 21, -1, 20));

        // Read-only and filled only from a selected row; getPostoTanque() sets an id only when
        // this field is not empty.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setFont(new Font("Dialog", 1, 14));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new AbsoluteConstraints(2, 40, 137, 30));

        txtNome.setBackground(new Color(255, 255, 204));
        txtNome.setFont(new Font("Dialog", 1, 14));
        txtNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNome.setDisabledTextColor(new Color(0, 0, 0));
        // Enter moves focus from Nome to Número, and from there to Capacidade, where Enter saves
        // the record.
        txtNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtNome, new AbsoluteConstraints(139, 40, 320, 30));

        jLabel3.setFont(new Font("Dialog", 0, 14)); // NOI18N
        jLabel3.setText("Nome");
        panelDetalhes.add(jLabel3, new AbsoluteConstraints(139, 21, 310, 20));

        jLabel4.setFont(new Font("Dialog", 0, 14)); // NOI18N
        jLabel4.setText("Capacidade");
        panelDetalhes.add(jLabel4, new AbsoluteConstraints(0, 70, 130, 20));

        txtCapacidade.setBackground(new Color(255, 255, 204));
        txtCapacidade.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The pattern "#####0.##" shows at least one integer digit and at most two decimals, so
        // 2500 shows as 2500 and 0.5 as 0.5. getPostoTanque() reads getText(), not the formatter's
        // parsed value.
        txtCapacidade.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtCapacidade.setToolTipText("");
        txtCapacidade.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtCapacidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCapacidadeKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCapacidade, new AbsoluteConstraints(0, 90, 140, 30));

        txtAtivo.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        txtAtivo.setText("Ativo");
        // limparCampos() unticks this box, so a new record is stored as inactive unless the user
        // ticks it.
        panelDetalhes.add(txtAtivo, new AbsoluteConstraints(142, 90, 190, 30));

        jLabel5.setFont(new Font("Dialog", 0, 14)); // NOI18N
        jLabel5.setText("Número");
        panelDetalhes.add(jLabel5, new AbsoluteConstraints(459, 21, 230, 20));

        txtNumero.setBackground(new Color(255, 255, 204));
        txtNumero.setFont(new Font("Dialog", 1, 14));
        txtNumero.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNumero.setDisabledTextColor(new Color(0, 0, 0));
        txtNumero.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtNumero, new AbsoluteConstraints(459, 40, 230, 30));

        panelPrincipal.add(panelDetalhes, new AbsoluteConstraints(0, 10, 690, 130));

        panelTabelaFiltro.setLayout(new AbsoluteLayout());

        panelFiltroDescricao.setLayout(new BorderLayout());

        txtFiltroNome.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Enter runs the search; listar() clears this text once the repository query succeeds.
        txtFiltroNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroNomeKeyPressed(evt);
            }
        });
        panelFiltroDescricao.add(txtFiltroNome, BorderLayout.CENTER);

        panelTabelaFiltro.add(panelFiltroDescricao, new AbsoluteConstraints(3, 2, 686, 25));

        panelTabela.setLayout(new BorderLayout());

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbRegistros.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model; the constructor replaces it with tableModel once
        // initComponents() returns.
        tbRegistros.setModel(new DefaultTableModel(new Object [][] {

            }, new String [] {

            }));
        // Single selection means getSelectedRow() points at the one row that
        // pegaPostoTanqueSelecionado() and remover() act on.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        panelTabela.add(jScrollPane1, BorderLayout.CENTER);

        panelTabelaFiltro.add(panelTabela, new AbsoluteConstraints(2, 30, 688, 260));

        panelPrincipal.add(panelTabelaFiltro, new AbsoluteConstraints(0, 140, 700, 300));

        jInternalFrame1.getContentPane().add(panelPrincipal, new AbsoluteConstraints(0, 0, 710, 440));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        jInternalFrame1.getAccessibleContext().setAccessibleDescription("");

        pack();
    }// </editor-fold>//GEN-END:initComponents
       
    /**
     * Blank fields are all a new record needs, because limparCampos() also drops objetoSelecionado
     * and the next save then creates an object instead of updating the row last clicked.
     */
    private void btNovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        limparCampos();       
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * Clears the fields and the filter text but does not reload the grid, which keeps the rows of
     * the last search.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCancelarActionPerformed
        limparCampos();
        limparFiltros();
    }//GEN-LAST:event_btCancelarActionPerformed

    private void btSalvarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void txtFiltroNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltroNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarPostoTanques();
        }
    }//GEN-LAST:event_txtFiltroNomeKeyPressed

    private void tbRegistrosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
        // Only the first click of a sequence loads the row. A double click's second event has
        // count 2 and is ignored, since the row is already loaded.
        if (evt.getClickCount() == 1) {
            pegaPostoTanqueSelecionado();
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void txtNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumero.grabFocus();
            txtNumero.selectAll();
        }
    }//GEN-LAST:event_txtNomeKeyPressed

    private void btEditarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btEditarActionPerformed
        remover();
    }//GEN-LAST:event_btEditarActionPerformed

    /**
     * Enter here ends the keyboard flow through Nome and Número by saving straight away.
     */
    private void txtCapacidadeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCapacidadeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }//GEN-LAST:event_txtCapacidadeKeyPressed

    private void txtNumeroKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCapacidade.grabFocus();
            txtCapacidade.selectAll();
        }
    }//GEN-LAST:event_txtNumeroKeyPressed

    /**
     * Reloads the grid with the current filter text and puts focus back in the filter field for
     * the next search.
     */
    public void pesquisarPostoTanques() {
        tableModel.setData(listar());
        txtFiltroNome.grabFocus();
    }
            
    /**
     * Builds the filter from the text field, queries the repository and clears the filter text
     * only if the query succeeds. On any exception the error is recorded through ErroERPUtil and
     * an empty list is returned, so the grid then shows no rows instead of the earlier ones.
     */
    public List<PostoTanque> listar() {
        this.repository = new PostoTanqueRepository();
        List<PostoTanque> lista = new ArrayList<>();
        PostoTanqueFiltro filtro = getFiltro();
        try {
            lista = repository.filtrados(filtro);
            limparFiltros();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);

        }
        return lista;
    }

    /**
     * Keeps the same reference as objetoSelecionado, so a later save updates this object rather
     * than a copy. Capacity is turned into text through CampoUtil before it is shown.
     */
    public void setPostoTanque(PostoTanque objeto) {
        objetoSelecionado = objeto;
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtNome.setText(objeto.getNome());
        txtNumero.setText(objeto.getNumero());
        txtCapacidade.setText(CampoUtil.converteBigDecimal4String(objeto.getCapacidade()));
        txtAtivo.setSelected(objeto.getAtivo());
    }

    /**
     * Fills objetoSelecionado in place. After a row click it is the very object held by
     * tableModel, so the grid row takes the typed values even before the repository call. The
     * catch covers both parses. When one fails, the message is shown and null is returned, though
     * fields set before the failure already hold the new values.
     */
    public PostoTanque getPostoTanque() {
        if (objetoSelecionado == null) {
            objetoSelecionado = new PostoTanque();
        }
        try {
            // An empty code means the record has not been saved yet, so no id is set on the
            // object.
            if (txtCodigo.getText().length() > 0) {
                objetoSelecionado.setId(Long.parseLong(txtCodigo.getText()));
            }
            // Name and number are trimmed and upper-cased, so " tanque a " is stored as "TANQUE
            // A"; a name made only of spaces becomes empty, and salvar() rejects it.
            objetoSelecionado.setNome(txtNome.getText().trim().toUpperCase());
            objetoSelecionado.setNumero(txtNumero.getText().trim().toUpperCase());
            objetoSelecionado.setCapacidade(CampoUtil.retornaBigDecimalFormatado4Casas(txtCapacidade.getText().trim()));
            objetoSelecionado.setAtivo(txtAtivo.isSelected());
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe um valor válido para a capacidade!");
            txtCapacidade.grabFocus();
            txtCapacidade.selectAll();
            return null;
        } 
        return objetoSelecionado;
    }

    /**
     * Returns a new filter holding the filter text as typed, without trimming, and also keeps it
     * in the filtro field.
     */
    public PostoTanqueFiltro getFiltro() {
        this.filtro = new PostoTanqueFiltro();
        filtro.setNome(txtFiltroNome.getText());
        return filtro;
    }
    
    private void limparFiltros() {
        txtFiltroNome.setText(null);
    }

    private void limparCampos() {
        txtCodigo.setText(null);
        txtNome.setText(null);
        txtNumero.setText(null);
        txtCapacidade.setText(null);
        // Without this reset, a save after Novo would overwrite the record last clicked, because
        // getPostoTanque() reuses any non-null objetoSelecionado.
        objetoSelecionado = null;
        txtAtivo.setSelected(false);
    }

    /**
     * Stops quietly when getPostoTanque() returns null, since that method has already shown the
     * message. Otherwise a non-empty name is required before storing. After storing, the fields
     * are cleared and the grid is reloaded, so the list shows what the repository returns.
     */
    public void salvar() {
        PostoTanque objeto = getPostoTanque();
        if (objeto == null) {
            return;
        }
        if (objeto.getNome().length() > 0) {
            repository.salvar(objeto);
            MensagemUtil.mensagemGrande("Tanque registrado com sucesso!");
            limparCampos();
            pesquisarPostoTanques();
        } else {
            MensagemUtil.mensagemGrande("Informe o nome do tanque");
        }
    }

    /**
     * Passes the view row index straight to the model; the two agree while the table rows are
     * neither sorted nor filtered. A result of -1 means no selection and leaves the fields
     * unchanged.
     */
    public void pegaPostoTanqueSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        PostoTanque objeto = tableModel.getValue(vwSelected);
        setPostoTanque(objeto);

    }

    /**
     * Clears only the detail fields, while the Cancelar button also clears the filter text.
     */
    public void cancelar() {
        limparCampos();
    }

    /**
     * Clearing the static field lets getInstancia() build a fresh dialog next time instead of
     * returning this disposed one.
     */
    public void fecharFormulario() {
        formPostoTanque = null;
        janela = null;
        this.dispose();
    }

    /**
     * Deletes the selected row's record only when ChamarDialog.confirmarAutorizacao() returns
     * true, then reloads the grid. The detail fields are not cleared here.
     */
    private void remover() {
        int vwSelected = tbRegistros.getSelectedRow();
        // Nenhuma linha selecionada
        if (vwSelected < 0) {
            return;
        }
        PostoTanque objeto = tableModel.getValue(vwSelected);
        if (objeto != null) {
            if (ChamarDialog.confirmarAutorizacao()) {
                repository.excluir(objeto);
                MensagemUtil.mensagemGrande("Registro removido com sucesso...");
                pesquisarPostoTanques();
            }
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btCancelar;
    private JButton btEditar;
    private JButton btNovo;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    private JPanel panelBotoes;
    private JPanel panelDetalhes;
    private JPanel panelFiltroDescricao;
    private JPanel panelPrincipal;
    private JPanel panelTabela;
    private JPanel panelTabelaFiltro;
    private JTable tbRegistros;
    private JCheckBox txtAtivo;
    private JFormattedTextField txtCapacidade;
    private JTextField txtCodigo;
    private JTextField txtFiltroNome;
    private JTextField txtNome;
    private JTextField txtNumero;
    // End of variables declaration//GEN-END:variables
}
