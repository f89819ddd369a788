/*
 * Swing dialog that lists product audits, edits their description, creates new ones, and passes a
 * selected audit to helper classes that finalize it or open it in detail mode. The constructor
 * builds the widgets, then sets up the renderers, the object-backed table model and the close
 * shortcuts, and loads the state combos and the first list from ProdutoAuditoriaRepository. A
 * single row click copies the stored record into the detail fields. Saving reads those fields back
 * into a new ProdutoAuditoria, validates it, inserts or updates it depending on whether the code
 * field holds an id, and reloads the list. getInstancia reuses one cached instance until Escape or
 * closing the window clears it.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.enumerador.EEstadoAuditoria;
import com.galrinia.helpers.estoque.ProdutoAuditoriaDetalharAuditoria;
import com.galrinia.helpers.estoque.ProdutoAuditoriaFinalizarAuditoria;
import com.galrinia.modelo.ProdutoAuditoria;
import com.galrinia.repositorio.ProdutoAuditoriaRepository;
import com.galrinia.repositorio.filtro.ProdutoAuditoriaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TocaAudio;
import com.galrinia.util.cellrenderer.DateCellRenderer;
import com.galrinia.util.cellrenderer.EstadoAuditoriaCellRender;
import com.galrinia.util.cellrenderer.MyCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorAuditoria;
import com.toedter.calendar.JDateChooser;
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
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Modal-capable dialog whose detail fields (code, description, dates, state) act as the editing
 * buffer: whatever is in them when saving becomes the entity that is validated and persisted.
 */
public class FormAuditoria extends JDialog {

    //Classes Auxiliares
    public static ProdutoAuditoria auditoriaDetalhada;
    /**
     * Plays the validation sound when confirmacao rejects the form.
     */
    private TocaAudio tocaAudio = new TocaAudio();
    private ValidadorAuditoria validador;
    private JDialog janela;

    //Instância para evitar duplicidade
    private static FormAuditoria formAuditoria;

    // Repositórios e classes comuns ao sistema
    private ProdutoAuditoriaRepository repository;
    /**
     * Rebuilt from scratch on every listar call, so it only ever holds the criteria of the latest
     * search.
     */
    private ProdutoAuditoriaFiltro filtro;

    //Resolvedor de anotações para exibição dos campos na tabela
    AnnotationResolver resolver = new AnnotationResolver(ProdutoAuditoria.class);

    /**
     * Column order matters elsewhere: index 0 is the state and index 1 is the id, which
     * pegaRegistroTable reads back as text to look the record up again.
     */
    final ObjectTableModel<ProdutoAuditoria> tableModel = new ObjectTableModel<>(resolver,
            "estadoAuditoria,"
            + "id:Código,"
            + "descricao:Descrição,"
            + "dataCriacao:Dt criação,"
            + "dataAlteracao:Alteração");

    //Construtor
    public FormAuditoria() {

        // Must run first, because every widget field used below (the table, the combos, the text
        // fields) is only created inside initComponents.
        initComponents();

        // The repository is created before listarEstadosAuditoria and listar run at the end of the
        // constructor, since both query it.
        repository = new ProdutoAuditoriaRepository();
        validador = new ValidadorAuditoria();

        setIconImage(new IconeSistema().iconeDoSistema());

        //Desabilitando o auto redimensionamento da JTable para exibir barra de rolagem
        tbAuditorias.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        //Configurando Renderers
        TableCellRenderer renderer = new MyCellRenderer();
        TableCellRenderer estadoRenderer = new EstadoAuditoriaCellRender();
        TableCellRenderer dataRenderer = new DateCellRenderer();

        // JTable picks a renderer by the class reported for each column, so ids, dates and audit
        // states get their own renderers and every other column falls back to the Object renderer.
        tbAuditorias.setDefaultRenderer(Long.class, renderer);
        tbAuditorias.setDefaultRenderer(Object.class, renderer);
        tbAuditorias.setDefaultRenderer(Date.class, dataRenderer);
        tbAuditorias.setDefaultRenderer(EEstadoAuditoria.class, estadoRenderer);

        //Configurando o tableModel na tabela de auditorias
        tbAuditorias.setModel(tableModel);

        //Configurando a largura de cada coluna
        tbAuditorias.getColumnModel().getColumn(0).setPreferredWidth(30);
        // The widths add up to 30+70+475+130+130 = 835 pixels, wider than the 584-pixel scroll
        // panel, so with auto-resize off a horizontal scrollbar appears instead of the columns
        // being squeezed.
        tbAuditorias.getColumnModel().getColumn(1).setPreferredWidth(70);
        tbAuditorias.getColumnModel().getColumn(2).setPreferredWidth(475);
        tbAuditorias.getColumnModel().getColumn(3).setPreferredWidth(130);
        tbAuditorias.getColumnModel().getColumn(4).setPreferredWidth(130);

        //Configurando o atalho de fechar a janela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape and the window-closing handler below do the same three things; clearing the
        // static formAuditoria makes the next getInstancia call build a new dialog instead of
        // returning this disposed one.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formAuditoria = null;
                FormAuditoria.this.dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever child component has focus, not only
        // the root pane.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Covers closing through the window system, mirroring the Escape action so both paths
        // reset the cached instance.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                janela = null;
                formAuditoria = null;
                FormAuditoria.this.dispose();
            }
        });

        // Order matters: the fields are cleared, then the combos are filled (the first state added
        // becomes the selected one), and only then does listar run, so the first list uses an
        // empty description and that first state as its filter.
        limparCampos();
        listarEstadosAuditoria();
        listar();
    }

    //Obtendo a instância da janela
    public static FormAuditoria getInstancia() {
        // Lazily creates the dialog on first use; later calls return the same object until a close
        // path sets the field back to null.
        if (formAuditoria == null) {
            formAuditoria = new FormAuditoria();
        }
        return formAuditoria;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        menuTabela = new JPopupMenu();
        menuItemDetalhar = new JMenuItem();
        menuItemFinalizar = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        painelPrincipal = new JPanel();
        jPanel3 = new JPanel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        txtCodigo = new JTextField();
        txtDescricao = new JTextField();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jPanel4 = new JPanel();
        lbEstadoAuditoria = new JLabel();
        txtDataAlteracao = new JDateChooser();
        txtDataCadastro = new JDateChooser();
        cbEstado = new JComboBox<EEstadoAuditoria>();
        jPanel5 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbAuditorias = new JTable();
        panelBotoes = new JPanel();
        jLabel4 = new JLabel();
        txtFiltroDescricao = new JTextField();
        cbFiltroEstado = new JComboBox<EEstadoAuditoria>();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jButton1 = new JButton();
        btSalvar = new JButton();
        btNovo = new JButton();

        menuItemDetalhar.setText("ABRIR AUDITORIA EM MODO DETALHE (INCLUIR/REMOVER ITENS)");
        menuItemDetalhar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemDetalharActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemDetalhar);

        menuItemFinalizar.setText("Finalizar a auditoria selecionada");
        menuItemFinalizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemFinalizarActionPerformed(evt);
            }
        });
        menuTabela.add(menuItemFinalizar);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("AUDITORIAS DE PRODUTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Auditoria de produtos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        painelPrincipal.setBorder(BorderFactory.createEtchedBorder());
        painelPrincipal.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setBorder(BorderFactory.createTitledBorder(null, "Detalhes da auditoria", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 12))); // NOI18N
        jPanel3.setLayout(null);

        jLabel5.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Código");
        jPanel3.add(jLabel5);
        jLabel5.setBounds(5, 18, 160, 19);

        jLabel6.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Descrição");
        jPanel3.add(jLabel6);
        jLabel6.setBounds(165, 18, 160, 19);

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 255));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCodigo.setDisabledTextColor(new Color(0, 0, 0));
        jPanel3.add(txtCodigo);
        txtCodigo.setBounds(5, 37, 160, 19);

        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel3.add(txtDescricao);
        txtDescricao.setBounds(165, 37, 290, 19);

        jLabel7.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Data de cadastro");
        jPanel3.add(jLabel7);
        jLabel7.setBounds(5, 56, 160, 19);

        jLabel8.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel8.setText("Data de alteração");
        jPanel3.add(jLabel8);
        jLabel8.setBounds(165, 56, 160, 19);

        jPanel4.setBackground(new Color(0, 0, 0));
        jPanel4.setLayout(new BorderLayout());

        lbEstadoAuditoria.setFont(new Font("Dialog", 1, 14)); // NOI18N
        lbEstadoAuditoria.setForeground(new Color(255, 255, 255));
        lbEstadoAuditoria.setHorizontalAlignment(SwingConstants.CENTER);
        lbEstadoAuditoria.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel4.add(lbEstadoAuditoria, BorderLayout.CENTER);

        jPanel3.add(jPanel4);
        jPanel4.setBounds(325, 74, 250, 20);

        txtDataAlteracao.setBackground(new Color(255, 255, 255));
        txtDataAlteracao.setEnabled(false);
        jPanel3.add(txtDataAlteracao);
        txtDataAlteracao.setBounds(165, 75, 160, 19);

        txtDataCadastro.setBackground(new Color(255, 255, 255));
        txtDataCadastro.setEnabled(false);
        jPanel3.add(txtDataCadastro);
        txtDataCadastro.setBounds(5, 75, 160, 19);

        cbEstado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        cbEstado.setEnabled(false);
        jPanel3.add(cbEstado);
        cbEstado.setBounds(455, 36, 120, 20);

        painelPrincipal.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 2, 590, 110));

        jPanel5.setBorder(BorderFactory.createEtchedBorder());
        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        tbAuditorias.setModel(new DefaultTableModel(
                new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String [] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // Right-clicking the table shows the detail and finalize actions, which both act on the
        // currently selected row.
        tbAuditorias.setComponentPopupMenu(menuTabela);
        // Single selection keeps getSelectedRow unambiguous for the lookup, finalize and detail
        // handlers.
        tbAuditorias.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A double click delivers two mouseClicked events, one with count 1 and one with count 2,
        // so tbAuditoriasMouseClicked first loads the record and then opens the detail view.
        tbAuditorias.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbAuditoriasMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbAuditorias);

        jPanel5.add(jScrollPane1);

        painelPrincipal.add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 180, 584, 240));

        panelBotoes.setLayout(new GridLayout(2, 1));
        painelPrincipal.add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 10, 270, 100));

        jLabel4.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Descrição para filtrar");
        painelPrincipal.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 126, 190, 20));

        txtFiltroDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Pressing Enter in this field runs the search; see txtFiltroDescricaoKeyPressed.
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        painelPrincipal.add(txtFiltroDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 143, 290, 20));

        cbFiltroEstado.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // Choosing a state does not query anything by itself; it only moves focus to the
        // description field so Enter or the search button applies both criteria.
        cbFiltroEstado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbFiltroEstadoActionPerformed(evt);
            }
        });
        painelPrincipal.add(cbFiltroEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 143, 260, 20));

        jLabel1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setForeground(new Color(0, 153, 0));
        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setText("Registro de auditorias realizadas no sistema");
        painelPrincipal.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 320, 15));

        jLabel2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("Estado da auditoria");
        painelPrincipal.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 125, 260, -1));

        // Search button: reruns listar with the current description and state filters.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btPesquisa.gif"))); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        painelPrincipal.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 143, 30, 20));

        btSalvar.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btOk.gif"))); // NOI18N
        btSalvar.setText("Salvar auditoria");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        painelPrincipal.add(btSalvar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 162, 290, 20));

        btNovo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Criar uma nova auditoria");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        painelPrincipal.add(btNovo, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 162, 290, 20));

        jInternalFrame1.getContentPane().add(painelPrincipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 590, 420));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void btNovoActionPerformed(ActionEvent evt) {
        novaAuditoria();
    }

    /**
     * listar runs whether or not validation passed, so the table is refreshed after every save
     * attempt.
     */
    private void btSalvarActionPerformed(ActionEvent evt) {
        confirmacao();
        listar();
    }

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        // Only Enter triggers a search; other keys just edit the filter text.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listar();
        }
    }

    private void tbAuditoriasMouseClicked(MouseEvent evt) {
        // Count 1 fills the detail fields from the clicked row.
        if (evt.getClickCount() == 1) {
            pegaRegistroTable(evt);
        }
        // Count 2 arrives after the count-1 event of the same double click, so the record is
        // already loaded when the detail view opens.
        if (evt.getClickCount() == 2) {
            abrirAuditoriaSelecionada();
        }
    }

    /**
     * Focus moves so the user can press Enter right away; the table keeps showing the previous
     * results until then.
     */
    private void cbFiltroEstadoActionPerformed(ActionEvent evt) {
        txtFiltroDescricao.grabFocus();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        listar();
    }

    private void menuItemFinalizarActionPerformed(ActionEvent evt) {
        finalizar();
    }

    private void menuItemDetalharActionPerformed(ActionEvent evt) {
        abrirAuditoriaSelecionada();
    }

    // </editor-fold>                        
    // Variables declaration - do not modify                     
    private JButton btNovo;
    private JButton btSalvar;
    private JComboBox cbEstado;
    private JComboBox cbFiltroEstado;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JLabel lbEstadoAuditoria;
    private JMenuItem menuItemDetalhar;
    private JMenuItem menuItemFinalizar;
    private JPopupMenu menuTabela;
    private JPanel painelPrincipal;
    private JPanel panelBotoes;
    private JTable tbAuditorias;
    private JTextField txtCodigo;
    private JDateChooser txtDataAlteracao;
    private JDateChooser txtDataCadastro;
    private JTextField txtDescricao;
    private JTextField txtFiltroDescricao;
    // End of variables declaration             

    /**
     * Atualiza o table model com as auditorias solicitadas em filtro
     */
    private void listar() {
        // A fresh filter per call means no criterion from an earlier search can leak into this
        // one.
        filtro = new ProdutoAuditoriaFiltro();
        filtro.setDescricao(txtFiltroDescricao.getText());
        // The combo holds EEstadoAuditoria values added by listarEstadosAuditoria; if the
        // repository returned no states the selection is null and that null goes into the filter.
        filtro.setEstadoAuditoria((EEstadoAuditoria) cbFiltroEstado.getSelectedItem());
        // Replaces the whole table content with the repository result, which also drops the
        // current row selection.
        tableModel.setData(repository.filtrados(filtro));
    }

    /**
     * Adiciona os estados das auditorias nos combos da tela
     */
    private void listarEstadosAuditoria() {
        // Both combos receive the same states in the same order, so setDados can select a record's
        // state in cbEstado by value.
        repository.getEstadosAuditorias().stream().forEach((item) -> {
            cbFiltroEstado.addItem(item);
            cbEstado.addItem(item);
        });
    }

    /**
     * Prepara o formulário para novos registros
     */
    private void limparCampos() {
        // The state combo and the state banner label are not reset here, so they keep showing the
        // last loaded record until another record or a new audit is set.
        txtCodigo.setText(null);
        txtDataAlteracao.setDate(null);
        txtDataCadastro.setDate(null);
        txtDescricao.setText(null);
        txtFiltroDescricao.setText(null);
        // Putting focus in the filter field after clearing makes the screen ready for a new
        // search.
        txtFiltroDescricao.grabFocus();
    }

    /**
     * Pega os dados do formulário e transforma em uma entidade
     */
    private ProdutoAuditoria getDados() {
        // A new entity is built on every call, so the validation in confirmacao and the
        // persistence in salvar each work on their own copy read from the same fields.
        ProdutoAuditoria produtoAuditoria = new ProdutoAuditoria();
        txtDescricao.getText().toUpperCase();
        // An empty code field means a record not yet stored: only then is the state forced to
        // PENDENTE and the id left unset. Otherwise the id is parsed back from the text setDados
        // wrote, for example "42" becomes 42L.
        if (txtCodigo.getText().length() > 0) {
            produtoAuditoria.setId(Long.parseLong(txtCodigo.getText().toUpperCase()));
            produtoAuditoria.setEstadoAuditoria((EEstadoAuditoria) cbEstado.getSelectedItem());
        } else {
            // A new audit always starts as PENDENTE, whatever cbEstado shows.
            produtoAuditoria.setEstadoAuditoria(EEstadoAuditoria.PENDENTE);
        }
        System.out.println(txtDataAlteracao.getDate());
        // The description is stored upper-cased, so typing "audit a" saves "AUDIT A".
        produtoAuditoria.setDescricao(txtDescricao.getText().toUpperCase());
        // The date choosers are disabled for the user, so these dates come only from novaAuditoria
        // (today) or from setDados (the stored values).
        produtoAuditoria.setDataCriacao(txtDataCadastro.getDate());
        produtoAuditoria.setDataAlteracao(txtDataAlteracao.getDate());
        return produtoAuditoria;
    }

    /**
     * Preenche os campos do formulário de acordo com uma entidade pesquisada na
     * tabela
     */
    private void setDados(ProdutoAuditoria produtoAuditoria) {
        // Writing the id into the code field is what later makes getDados and salvar treat the
        // form as an existing record to update.
        txtCodigo.setText(String.valueOf(produtoAuditoria.getId()));
        txtDataAlteracao.setDate(produtoAuditoria.getDataAlteracao());
        txtDataCadastro.setDate(produtoAuditoria.getDataCriacao());
        txtDescricao.setText(produtoAuditoria.getDescricao());
        cbEstado.setSelectedItem(produtoAuditoria.getEstadoAuditoria());
        // The banner shows the state through its string form, next to the fixed prefix used for
        // new audits in novaAuditoria.
        lbEstadoAuditoria.setText("SITUAÇÃO DA AUDITORIA -> " + produtoAuditoria.getEstadoAuditoria());
    }

    /**
     * Salva ou altera uma auditoria
     */
    private void salvar() {
        // The same empty-code test as in getDados picks update or insert, so both methods agree on
        // whether the record is new.
        if (txtCodigo.getText().length() > 0) {
            repository.atualizar(getDados());
        } else {
            repository.salvar(getDados());
        }
        MensagemUtil.mensagemGrande("Auditoria salva com sucesso, será exibida a tela de inclusão de itens!");
    }

    /**
     * Se todos os campos do formulário forem válidos, salva os dados e limpa os
     * campos
     */
    private void confirmacao() {
        // Validation runs on a snapshot of the fields; on success salvar reads them again, which
        // gives the same values because nothing changes in between.
        if (validador.validar(getDados())) {
            salvar();
            // Clearing after a save empties the code field, so the next save through this form
            // inserts a new audit rather than updating the last one.
            limparCampos();
        } else {
            // On failure the fields stay as typed so the user can correct them after the validator
            // shows its messages.
            tocaAudio.validacao();
            validador.exibirErros();
        }
    }

    /**
     * Habilita a tela para uma nova auditoria
     */
    private void novaAuditoria() {
        // Clearing first empties the code field, which makes the next save an insert with state
        // PENDENTE.
        limparCampos();
        txtDescricao.requestFocus();
        // Both dates start as the current moment, so a new audit has equal creation and change
        // dates until it is edited.
        txtDataAlteracao.setDate(new Date());
        txtDataCadastro.setDate(new Date());
        lbEstadoAuditoria.setText("SITUAÇÃO DA AUDITORIA -> PENDENTE");
    }

    /**
     * Pega o registro selecionado na tabela e popula o formulário para edição
     */
    private void pegaRegistroTable(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
        } else if (evt.getClickCount() == 1) {
            // The id is read from view column 1 of the selected row and the full record is fetched
            // again from the repository rather than taken from the table model.
            try {
                ProdutoAuditoria pa = new ProdutoAuditoria();
                String valor = tbAuditorias.getValueAt(tbAuditorias.getSelectedRow(), 1).toString();
                Long id = Long.parseLong(valor);
                pa = repository.peloId(id);
                setDados(pa);
            } catch (Exception e) {
                // Any failure in the lookup, such as getSelectedRow returning -1 when no row is
                // selected or an id that does not parse, is recorded through ErroERPUtil and the
                // form keeps its current contents.
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * Finaliza a auditoria selecionada
     */
    private void finalizar() {
        // auditoriaSelecionada returns true when the selection is empty, so the negation here
        // means a row is selected.
        if (!auditoriaSelecionada()) {
            // The view row index is passed straight to tableModel.getValue, and the list is
            // reloaded afterwards so the finalized audit shows its new state.
            ProdutoAuditoriaFinalizarAuditoria.finalizar(tableModel.getValue(tbAuditorias.getSelectedRow()));
            listar();
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um registro para finalizar!</h1></html>", "Tabela sem seleção", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Abre a auditoria selecionada em modo detalhe.
     */
    private void abrirAuditoriaSelecionada() {
        // Same selection test as finalizar: proceed only when a row is selected, otherwise show an
        // error message.
        if (!auditoriaSelecionada()) {
            ProdutoAuditoriaDetalharAuditoria.detalhar(tableModel.getValue(tbAuditorias.getSelectedRow()));
        } else {
            MensagemUtil.mensagemGrande("<html><h1>Selecione um registro para detalhar!</h1></html>", "Tabela sem seleção", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Retorna true quando não há nenhum item selecionado na tabela principal
     * da tela.
     */
    private boolean auditoriaSelecionada() {
        // Despite what the name suggests, the result is true when nothing is selected, which is
        // why both callers negate it.
        ListSelectionModel selecao = tbAuditorias.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

}
