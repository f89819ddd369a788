/*
 * Provides a Swing dialog for creating, editing and removing cost objects (ObjetoCusto). A form at
 * the top edits one record and a filtered table below lists the stored records. Data comes from
 * the repository through listar into tableModel. A single click on a row copies that record into
 * the fields through setObjetoCusto. salvar builds a fresh object from the fields through
 * getObjetoCusto, validates it, checks that its classification is unique, persists it, then clears
 * the form and reloads the table. One dialog is shared through the static formObjetoCusto:
 * getInstancia creates it and fecharFormulario drops it, so the next request builds a new dialog
 * with fresh state.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.enumerador.TipoObjetoCusto;
import com.galrinia.helpers.financeiro.conta.pagar.ContarObjetoCustoPorClassificacao;
import com.galrinia.modelo.Carteira;
import com.galrinia.modelo.ObjetoCusto;
import com.galrinia.repositorio.ObjetoCustoRepository;
import com.galrinia.repositorio.filtro.ObjetoCustoFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorObjetoCusto;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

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
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormObjetoCusto extends JDialog {
    
    /**
     * Checked by salvar before anything is persisted; exibirErros shows the problems found by the
     * most recent validar call.
     */
    private ValidadorObjetoCusto validador;
    private ObjetoCustoFiltro filtro;
    /**
     * Single data access point for the listing, the carteira options, saving and deleting; it is
     * also the holder that buscarCarteiras reads carteiras back from.
     */
    private ObjetoCustoRepository repository;
    AnnotationResolver resolver = new AnnotationResolver(ObjetoCusto.class);
    /**
     * Columns are resolved by property name, in the order id, classificacao, nome, tipo; the
     * constructor sets column widths by these indexes, so reordering this string also changes
     * which column gets which width.
     */
    final ObjectTableModel<ObjetoCusto> tableModel = new ObjectTableModel(resolver,"id:Cód.,classificacao:Classificação,nome:Nome,tipo:Tipo");
    /**
     * Only ever assigned null, in fecharFormulario.
     */
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; it is null before the first call and again after
     * fecharFormulario.
     */
    private static FormObjetoCusto formObjetoCusto;
    private JButton btCancelar;
    private JButton btEditar;
    private JButton btSalvar;
    private JButton btnovo;
    private JComboBox cbCarteiras;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JPanel panelBotoes;
    private JTable tbObjetoCusto;
    /**
     * Checkbox mapped to the ativo flag in both directions by setObjetoCusto and getObjetoCusto.
     */
    private JCheckBox txtAtivo;
    private JTextField txtClassificacao;
    /**
     * Read-only field whose text carries the id of the loaded record; getObjetoCusto treats empty
     * text as a new record.
     */
    private JTextField txtCodigo;
    private JTextField txtDescricao;
    private JTextField txtFiltroDescricao;
    private JCheckBox txtRegistroPai;
    /**
     * Combo filled with every TipoObjetoCusto constant by buscarTipos; getObjetoCusto casts its
     * selection back to that enum.
     */
    private JComboBox txtTipo;

    public FormObjetoCusto() {
        // Must come first, because every following line uses components that initComponents
        // creates.
        initComponents();
        validador = new ValidadorObjetoCusto();
        repository = new ObjetoCustoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
         /* Atalho de teclado para fechar janela*/
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape goes through the same close path as the window close button, so the shared
        // instance is always released.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // DISPOSE_ON_CLOSE alone would leave the static instance pointing at a disposed dialog;
        // routing the close through fecharFormulario clears it.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
        // With auto resize off, the preferred widths below are kept as given (total 920) and the
        // scroll pane scrolls horizontally instead of squeezing columns.
        tbObjetoCusto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // One renderer instance is registered for the Long id column, the enum tipo column and
        // everything else, so all cells render the same way.
        TableCellRenderer renderer = new MyCellRenderer();
        tbObjetoCusto.setDefaultRenderer(Long.class, renderer);
        tbObjetoCusto.setDefaultRenderer(Object.class, renderer);
        tbObjetoCusto.setDefaultRenderer(TipoObjetoCusto.class, renderer);
        // Replaces the empty placeholder model from initComponents; it must come before the width
        // calls because the columns only exist once this model is set.
        tbObjetoCusto.setModel(tableModel);
        tbObjetoCusto.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbObjetoCusto.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbObjetoCusto.getColumnModel().getColumn(2).setPreferredWidth(450);
        tbObjetoCusto.getColumnModel().getColumn(3).setPreferredWidth(250);
        // Besides blanking the fields, this fills both combo boxes, which are empty after
        // initComponents.
        limparCampos();
        // Initial load uses the filter text just blanked by limparCampos.
        tableModel.setData(listar());
    }
    
    /**
     * Builds the dialog on the first call or after fecharFormulario has cleared it; otherwise it
     * returns the existing dialog with whatever the fields currently hold.
     */
    public static FormObjetoCusto getInstancia() {
        if (formObjetoCusto == null) {
            formObjetoCusto = new FormObjetoCusto();    
        } 
        return formObjetoCusto;
    }               
                      
    /**
     * Builds the widgets and places them at fixed pixel coordinates inside one internal frame: a
     * button bar at y 0, the edit fields between y 65 and 267, the filter at 290 and the table
     * from 320.
     */
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        panelBotoes = new JPanel();
        btnovo = new JButton();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btEditar = new JButton();
        jScrollPane1 = new JScrollPane();
        tbObjetoCusto = new JTable();
        txtFiltroDescricao = new JTextField();
        txtTipo = new JComboBox<>();
        cbCarteiras = new JComboBox<>();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        txtDescricao = new JTextField();
        jLabel4 = new JLabel();
        txtCodigo = new JTextField();
        jLabel1 = new JLabel();
        txtClassificacao = new JTextField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jSeparator1 = new JSeparator();
        txtRegistroPai = new JCheckBox();
        txtAtivo = new JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBJETOS DE CUSTO");
        // Without native decorations, the internal frame's own title bar is the visible frame of
        // the dialog.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de objetos de custo");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        panelBotoes.setLayout(new GridLayout(1, 4));

        btnovo.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        btnovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar.png"))); // NOI18N
        btnovo.setText("Novo");
        btnovo.setHorizontalAlignment(SwingConstants.LEFT);
        btnovo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btnovo);

        btSalvar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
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

        btCancelar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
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

        // Despite its name, this button is labelled Remover and triggers remover.
        btEditar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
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

        jInternalFrame1.getContentPane().add(panelBotoes, new AbsoluteConstraints(0, 0, 920, 60));

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbObjetoCusto.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        tbObjetoCusto.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model; the constructor swaps in tableModel right after this method
        // returns.
        tbObjetoCusto.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection guarantees getSelectedRow names one record for loading and removal.
        tbObjetoCusto.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbObjetoCusto.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbObjetoCustoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbObjetoCusto);

        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(0, 320, 920, 290));

        txtFiltroDescricao.setBackground(new Color(255, 255, 204));
        txtFiltroDescricao.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtFiltroDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroDescricao, new AbsoluteConstraints(5, 290, 910, 30));

        txtTipo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtTipo, new AbsoluteConstraints(10, 242, 410, 25));

        cbCarteiras.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(cbCarteiras, new AbsoluteConstraints(10, 200, 410, 25));

        jLabel3.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Filtro de registros");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(5, 270, 890, 20));

        jLabel5.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Tipo");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(10, 225, 260, -1));

        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new Color(0, 0, 0));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDescricao, new AbsoluteConstraints(10, 160, 900, 25));

        jLabel4.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Nome");
        jInternalFrame1.getContentPane().add(jLabel4, new AbsoluteConstraints(10, 145, 400, -1));

        // Not editable, so the id can only come from a record loaded through setObjetoCusto, and
        // salvar's choice between insert and update follows from that.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCodigo, new AbsoluteConstraints(10, 80, 137, 25));

        jLabel1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(10, 65, -1, -1));

        txtClassificacao.setBackground(new Color(255, 255, 204));
        txtClassificacao.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        txtClassificacao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtClassificacao.setDisabledTextColor(new Color(0, 0, 0));
        txtClassificacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtClassificacaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtClassificacao, new AbsoluteConstraints(10, 120, 200, 25));

        jLabel6.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Classificação");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 105, 160, -1));

        jLabel7.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Carteira");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 185, 230, -1));

        jSeparator1.setForeground(new Color(0, 0, 0));
        jInternalFrame1.getContentPane().add(jSeparator1, new AbsoluteConstraints(0, 270, 925, 10));

        txtRegistroPai.setText("Registro Pai( Não é exibido para vincular registros a ele )");
        jInternalFrame1.getContentPane().add(txtRegistroPai, new AbsoluteConstraints(210, 120, 450, -1));

        txtAtivo.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        txtAtivo.setText("Ativo");
        jInternalFrame1.getContentPane().add(txtAtivo, new AbsoluteConstraints(150, 80, 180, 20));

        getContentPane().add(jInternalFrame1, "Center");

        pack();
      
    }                      

    /**
     * Clears the form so the next save takes the new-record path, because the code field ends up
     * empty.
     */
    private void btnovoActionPerformed(ActionEvent evt) {                                      
        limparCampos();
    }                                     

    /**
     * Unlike cancelar, this only clears the fields and does not reload the table.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {                                           
        limparCampos();
    }                                          

    private void btSalvarActionPerformed(ActionEvent evt) {                                         
        salvar();
    }                                        

    /**
     * Enter runs the search, so typing alone never queries the repository.
     */
    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {                                              
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarObjetoCustos();
        }
    }                                             

    /**
     * A double click also delivers a count 1 event first, so the record is loaded on the first
     * click and the count 2 event is ignored.
     */
    private void tbObjetoCustoMouseClicked(MouseEvent evt) {                                           
        if (evt.getClickCount() == 1) {
            pegaObjetoCustoSelecionado();
        }
    }                                          

    /**
     * Enter in the name field saves, completing the keyboard flow classificação, then nome, then
     * save.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {                                        
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }                                       

    /**
     * Enter moves to the name field and selects its text so typing replaces the old name.
     */
    private void txtClassificacaoKeyPressed(KeyEvent evt) {                                            
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }
    }                                           

    private void btEditarActionPerformed(ActionEvent evt) {                                         
        remover();
    }                                        

    public void pesquisarObjetoCustos() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Sends the trimmed filter text to the repository; for example "  caixa " is sent as "caixa".
     * Any exception is logged through ErroERPUtil and an empty list is returned, so the table
     * shows no rows instead of the error reaching the caller.
     */
    public List<ObjetoCusto> listar() {
        List<ObjetoCusto> lista = new ArrayList<>();
        try {
            lista = repository.listarOrderByClassificacaoAndNome(txtFiltroDescricao.getText().trim());
            // Selecting the filter text means the next typed search replaces it rather than
            // appending to it.
            txtFiltroDescricao.grabFocus();
            txtFiltroDescricao.selectAll();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return lista;
    }
    
    /**
     * Copies every edited property into the form. Selecting carteira and tipo relies on the combo
     * finding an equal item among those already loaded; for a non-editable combo, a value that is
     * not found leaves the current selection unchanged.
     */
    public void setObjetoCusto(ObjetoCusto objetoCusto) {
        txtCodigo.setText(String.valueOf(objetoCusto.getId()));
        txtAtivo.setSelected(objetoCusto.getAtivo());
        txtClassificacao.setText(objetoCusto.getClassificacao());
        txtDescricao.setText(objetoCusto.getNome());
        cbCarteiras.setSelectedItem(objetoCusto.getCarteira());
        txtTipo.setSelectedItem(objetoCusto.getTipo());
        txtRegistroPai.setSelected(objetoCusto.getRegistroPai());
        
    }
    
    /**
     * Always returns a new object built only from the form, never the row object in the table. The
     * id is set only when the code field has text, so a cleared form yields a null id and salvar
     * inserts. Classification and name are upper-cased, so "1.02.a" is stored and checked for
     * uniqueness as "1.02.A".
     */
    public ObjetoCusto getObjetoCusto() {
        ObjetoCusto objetoCusto = new ObjetoCusto();
        if (txtCodigo.getText().length() > 0 ) {
            objetoCusto.setId(Long.parseLong(txtCodigo.getText()));
        }
        objetoCusto.setAtivo(txtAtivo.isSelected());
        objetoCusto.setCarteira((Carteira)cbCarteiras.getSelectedItem());
        objetoCusto.setTipo((TipoObjetoCusto) txtTipo.getSelectedItem());
        objetoCusto.setRegistroPai(txtRegistroPai.isSelected());
        objetoCusto.setClassificacao(txtClassificacao.getText().toUpperCase());
        objetoCusto.setNome(txtDescricao.getText().toUpperCase());
        return objetoCusto;
    }
    
    /**
     * The repository first loads the carteiras into its own state and then hands them back; items
     * are appended, so callers must empty the combo first, as limparCampos does.
     */
    private void buscarCarteiras() {
        repository.buscarCarteiras();
        repository.getCarteiras().stream().forEach(carteira -> cbCarteiras.addItem(carteira));
    }

    /**
     * Adds the enum constants in declaration order.
     */
    private void buscarTipos() {
        Arrays.asList(TipoObjetoCusto.values()).stream().forEach(objeto -> txtTipo.addItem(objeto));
    }

    /**
     * Builds a new filter on each call from the raw, untrimmed filter text, unlike listar, which
     * trims.
     */
    public ObjetoCustoFiltro getFiltro() {
        filtro = new ObjetoCustoFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }

    /**
     * Resets the form to the new-record state and clears the filter text, so a following search
     * uses an empty filter.
     */
    private void limparCampos() {
        txtAtivo.setSelected(false);
        txtFiltroDescricao.setText(null);
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtClassificacao.setText(null);
        txtRegistroPai.setSelected(false);
        // Emptying both combos before refilling avoids duplicate entries; with the default combo
        // model, the first item added becomes selected, so the first type and the first carteira
        // end up preselected.
        cbCarteiras.removeAllItems();
        txtTipo.removeAllItems();
        buscarTipos();
        buscarCarteiras();
        // Focus starts on classification, the first field of the Enter-key flow.
        txtClassificacao.grabFocus();
        txtClassificacao.selectAll();
    }
    
    /**
     * Validates, then rejects a classification that is already in use before saving. Example: a
     * new record with classification "1.01" while one record already has "1.01" gets a count of 1,
     * which is greater than 0, so a message is shown, nothing is saved and the fields keep their
     * values.
     */
    public void salvar() {
        ObjetoCusto objetoCusto = getObjetoCusto();
        if (validador.validar(objetoCusto)) {
            // A null id means the form was not loaded from a row, so this is an insert.
            if ( objetoCusto.getId() == null ) {
                if ( ContarObjetoCustoPorClassificacao.quantidade(objetoCusto.getClassificacao()) > 0){
                  MensagemUtil.mensagemGrande("Já existe registros com a classificação "+objetoCusto.getClassificacao() + " cadastrada\nInforme uma classificação única");    
                } else {
                   repository.salvarObjetoCusto(objetoCusto);
                    MensagemUtil.mensagemGrande("Objeto de Custo registrado com sucesso!", "Registro de objetoCustos", 1);
                    limparCampos();
                    pesquisarObjetoCustos(); 
                }
            } else {
                // On update, the record's own id is passed along with the classification to the
                // counting overload.
                if ( ContarObjetoCustoPorClassificacao.quantidade(objetoCusto.getClassificacao(), objetoCusto.getId()) > 0){
                    MensagemUtil.mensagemGrande("Já existe registros com a classificação "+objetoCusto.getClassificacao() + " cadastrada\nInforme uma classificação única");
                } else {
                    repository.salvarObjetoCusto(objetoCusto);
                    MensagemUtil.mensagemGrande("Objeto de Custo registrado com sucesso!", "Registro de objetoCustos", 1);
                    // After a successful save in either branch, the form is cleared and the table
                    // reloaded with the now empty filter.
                    limparCampos();
                    pesquisarObjetoCustos();

                }
            }
        } else {
            // On validation failure nothing is saved and the fields are kept for correction.
            validador.exibirErros();
        }
    }
    
    /**
     * The view row index is used directly as the model index; no sorter is installed on the table,
     * so the two match.
     */
    public void pegaObjetoCustoSelecionado() {
        int vwSelected = tbObjetoCusto.getSelectedRow();
        ObjetoCusto objetoCusto = tableModel.getValue(vwSelected);
        setObjetoCusto(objetoCusto);
    }

    /**
     * Clears and reloads the table; the Cancelar button calls limparCampos directly instead of
     * this method.
     */
    public void cancelar() {
        limparCampos();
        pesquisarObjetoCustos();
    }
    public void fecharFormulario() {
        // Clearing the static reference makes the next getInstancia call build a new dialog
        // instead of returning this disposed one.
        formObjetoCusto = null;
        janela = null;        
        this.dispose();
    }

    /**
     * Deletes the selected record after confirmation, first in the repository, then from the table
     * model, without reloading the list. Fields already loaded from that record are left as they
     * are.
     */
    private void remover() {
        int vwSelected = tbObjetoCusto.getSelectedRow();
        // Sem linha selecionada, nada a remover
        ObjetoCusto objeto = vwSelected >= 0 ? tableModel.getValue(vwSelected) : null;
        if (objeto != null) {
            if (MensagemUtil.confirmacao("Remover registro ?")) {
                repository.excluirObjetoCusto(objeto);
                tableModel.remove(objeto);
                // Notifies the table that its data changed so it repaints without the removed row.
                tableModel.fireTableDataChanged();
            }
        }
    }
}
