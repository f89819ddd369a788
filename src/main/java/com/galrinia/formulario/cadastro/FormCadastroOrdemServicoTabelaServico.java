/*
 * A Swing dialog for registering services, each with a name, a value and a print flag, above a
 * table of saved services that can be filtered by name. One instance is shared through
 * getInstancia until fecharFormulario drops it. The constructor builds the components, binds
 * Escape and the window-close event to fecharFormulario, configures the table and fills it through
 * listar. Clicking a row copies that record into the edit fields. Salvar builds an object from the
 * fields, sends it to the repository and reloads the table, and it relies on the repository that
 * listar assigns, which the constructor's first load provides.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.modelo.OrdemServicoTabelaServico;
import com.galrinia.repositorio.OrdemServicoTabelaServicoRepository;
import com.galrinia.repositorio.filtro.OrdemServicoTabelaServicoFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaComSimboloCellRenderMedia;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormCadastroOrdemServicoTabelaServico extends JDialog {
    private OrdemServicoTabelaServicoFiltro filtro;
    private OrdemServicoTabelaServicoRepository repository;
    /**
     * Reads the field names that the table model's column spec refers to.
     */
    AnnotationResolver resolver = new AnnotationResolver(OrdemServicoTabelaServico.class);
    /**
     * Each "field:Header" pair becomes one column, so column 0 shows id, column 1 nome and column
     * 2 valor.
     */
    final ObjectTableModel<OrdemServicoTabelaServico> tableModel = new ObjectTableModel<>(resolver, "id:CÓD,nome:NOME,valor:Valor");
    
    private JDialog janela;
    /**
     * Holds the shared instance returned by getInstancia; fecharFormulario sets it back to null.
     */
    private static FormCadastroOrdemServicoTabelaServico formOrdemServicoTabelaServico;
    private JButton btCancelar;
    private JButton btNovo;
    private JButton btSair;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JPanel panelBotoes;
    private JPanel panelDetalhes;
    private JPanel panelPrincipal;
    private JPanel panelTabelaFiltro;
    private JTable tbOrdemServicoTabelaServico;
    private JTextField txtCodigo;
    private JTextField txtDescricao;
    private JTextField txtFiltroDescricao;
    private JCheckBox txtImprimir;
    private JFormattedTextField txtValor;
    
    public FormCadastroOrdemServicoTabelaServico() {
        // Runs first because everything below configures the components it creates, including the
        // table whose placeholder model gets replaced further down.
        initComponents();
        
        setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work from any focused child, such as the text fields
        // or the table, not only from the root pane.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
        
        tableModel.setData(null);

        //Configuracoes da jTable de Itens
        //Configuracao redimensionamento de colunas da tabela.
        tbOrdemServicoTabelaServico.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        //Configuraçao modelos das colunas.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaComSimboloCellRenderMedia();
        tbOrdemServicoTabelaServico.setRowHeight(20);
        // Renderers are chosen by column class: Long ids and any other Object use the large-letter
        // renderer, while BigDecimal values in the valor column use the currency renderer.
        tbOrdemServicoTabelaServico.setDefaultRenderer(Long.class, renderer);
        tbOrdemServicoTabelaServico.setDefaultRenderer(Object.class, renderer);
        tbOrdemServicoTabelaServico.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Column 0 shows the id, which is assigned by the repository, so it cannot be edited in
        // place.
        tableModel.setColEditable(0, false);
        // Replaces the empty DefaultTableModel set in initComponents; the column widths below must
        // come after this, because setting a model rebuilds the column model.
        tbOrdemServicoTabelaServico.setModel(tableModel);
        tbOrdemServicoTabelaServico.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbOrdemServicoTabelaServico.getColumnModel().getColumn(1).setPreferredWidth(520);
        
        limparFiltros();
        limparCampos();
        // The first listar call also creates the repository that salvar later uses.
        tableModel.setData(listar());
    }

    /**
     * Builds the dialog lazily and returns the same one on every later call, until
     * fecharFormulario clears the static reference and the next call builds a new dialog.
     */
    public static FormCadastroOrdemServicoTabelaServico getInstancia() {
        if (formOrdemServicoTabelaServico == null) {
            formOrdemServicoTabelaServico = new FormCadastroOrdemServicoTabelaServico();
        }
        return formOrdemServicoTabelaServico;
    }
    
    private void initComponents() {
       
        jInternalFrame1 = new JInternalFrame();
        panelBotoes = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btSair = new JButton();
        panelPrincipal = new JPanel();
        panelDetalhes = new JPanel();
        txtCodigo = new JTextField();
        txtDescricao = new JTextField();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        txtImprimir = new JCheckBox();
        txtValor = new JFormattedTextField();
        jLabel4 = new JLabel();
        panelTabelaFiltro = new JPanel();
        jScrollPane1 = new JScrollPane();
        tbOrdemServicoTabelaServico = new JTable();
        txtFiltroDescricao = new JTextField();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // With no native title bar, the visible title comes from the internal frame below, and
        // closing is done through Sair or Escape.
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Cadastro de serviços");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // Five rows for four buttons, so the last row of the grid stays empty and each button gets
        // a fifth of the panel's 150-pixel height.
        panelBotoes.setLayout(new GridLayout(5, 1));

        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        panelBotoes.add(btCancelar);

        btSair.setFont(new Font("Tahoma", Font.BOLD, 12));
        btSair.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(SwingConstants.LEFT);
        btSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        jInternalFrame1.getContentPane().add(panelBotoes, new AbsoluteConstraints(550, 0, 160, 150));

        panelPrincipal.setLayout(new AbsoluteLayout());

        panelDetalhes.setLayout(new AbsoluteLayout());

        // Read-only because the code only comes from a loaded record; an empty code marks a new
        // record in getOrdemServicoTabelaServico.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 255));
        txtCodigo.setFont(new Font("Tahoma", Font.PLAIN, 12));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        panelDetalhes.add(txtCodigo, new AbsoluteConstraints(2, 20, 138, 25));

        txtDescricao.setFont(new Font("Tahoma", Font.PLAIN, 12));
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.setDisabledTextColor(new Color(0, 0, 0));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new AbsoluteConstraints(140, 20, 300, 25));

        jLabel3.setFont(new Font("Arial", 0, 12)); // NOI18N
        jLabel3.setText("Nome");
        panelDetalhes.add(jLabel3, new AbsoluteConstraints(140, 5, 280, -1));

        jLabel2.setFont(new Font("Arial", 0, 12)); // NOI18N
        jLabel2.setText("Código");
        panelDetalhes.add(jLabel2, new AbsoluteConstraints(2, 5, -1, -1));

        txtImprimir.setFont(new Font("Arial", 0, 12)); // NOI18N
        txtImprimir.setText("Imprimir na ficha de serviço");
        panelDetalhes.add(txtImprimir, new AbsoluteConstraints(0, 50, -1, -1));

        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The pattern needs at least one integer digit, allows up to two decimals and uses no
        // grouping, so 1234.5 is shown as 1234.5, with the default locale's decimal separator.
        txtValor.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtValor.setToolTipText("");
        txtValor.setFont(new Font("Tahoma", Font.BOLD, 14));
        panelDetalhes.add(txtValor, new AbsoluteConstraints(440, 20, 110, 25));

        jLabel4.setFont(new Font("Arial", 0, 12)); // NOI18N
        jLabel4.setText("Valor");
        panelDetalhes.add(jLabel4, new AbsoluteConstraints(440, 5, 110, -1));

        panelPrincipal.add(panelDetalhes, new AbsoluteConstraints(0, 0, 550, 90));

        panelTabelaFiltro.setLayout(new AbsoluteLayout());
        panelPrincipal.add(panelTabelaFiltro, new AbsoluteConstraints(0, 110, -1, 220));

        tbOrdemServicoTabelaServico.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // Placeholder only; the constructor swaps it for tableModel.
        tbOrdemServicoTabelaServico.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String [] {

            }
        ));
        tbOrdemServicoTabelaServico.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbOrdemServicoTabelaServico.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbOrdemServicoTabelaServicoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbOrdemServicoTabelaServico);

        panelPrincipal.add(jScrollPane1, new AbsoluteConstraints(0, 120, 550, 200));

        txtFiltroDescricao.setBackground(new Color(255, 255, 204));
        txtFiltroDescricao.setFont(new Font("Arial", 1, 14));
        txtFiltroDescricao.setForeground(new Color(0, 0, 0));
        txtFiltroDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtFiltroDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFiltroDescricaoKeyPressed(evt);
            }
        });
        panelPrincipal.add(txtFiltroDescricao, new AbsoluteConstraints(0, 90, 550, 30));

        jInternalFrame1.getContentPane().add(panelPrincipal, new AbsoluteConstraints(0, 0, -1, 320));

        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }
    
    private void btNovoActionPerformed(ActionEvent evt) {
        limparCampos();
        // Runs after limparCampos, which moves focus to the filter field, so that focus ends on
        // the name field, ready for typing.
        txtDescricao.grabFocus();
    }

    private void btCancelarActionPerformed(ActionEvent evt) {
        limparCampos();
        // Clears the inputs only; the table keeps the rows it already shows.
        limparFiltros();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        salvar();
    }

    private void txtFiltroDescricaoKeyPressed(KeyEvent evt) {
        // Enter here loads the currently selected table row into the fields; it does not run a new
        // search.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pegarObjeto();
        }
    }

    private void tbOrdemServicoTabelaServicoMouseClicked(MouseEvent evt) {
        // A double click also delivers a first event with count 1, so it loads the row as well.
        if (evt.getClickCount() == 1) {
            pegarObjeto();
        }
    }

    private void btSairActionPerformed(ActionEvent evt) {
        fecharFormulario();
    }

    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }
    
    /**
     * Reloads the table with the current filter text and returns focus to the filter field.
     */
    public void pesquisar() {
        tableModel.setData(listar());
        txtFiltroDescricao.grabFocus();
    }
    
    /**
     * Builds a filter from the filter field and queries a new repository. On success the filter
     * field is cleared, so the next search starts unfiltered. If the query throws, the error is
     * recorded through ErroERPUtil and the empty list created here is returned, so the table shows
     * no rows.
     */
    public List<OrdemServicoTabelaServico> listar() {
        repository = new OrdemServicoTabelaServicoRepository();
        List<OrdemServicoTabelaServico> lista = new ArrayList();
        OrdemServicoTabelaServicoFiltro filtro = getFiltro();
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
     * Copies a record into the edit fields; the value is formatted to text through CampoUtil
     * before it goes into the formatted field.
     */
    public void setOrdemServicoTabelaServico(OrdemServicoTabelaServico objeto){
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtDescricao.setText(objeto.getNome());
        txtValor.setText(CampoUtil.converteBigDecimal2String(objeto.getValor()));
        txtImprimir.setSelected(objeto.getImprimirNoDiagnostico());
    }
    
    /**
     * Builds a fresh object from the fields. The id is set only when the code field has text, so a
     * cleared form yields an object with no id. The name is upper-cased, so "troca de óleo" is
     * stored as "TROCA DE ÓLEO".
     */
    public OrdemServicoTabelaServico getOrdemServicoTabelaServico(){
        OrdemServicoTabelaServico objeto = new OrdemServicoTabelaServico();
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        objeto.setNome(txtDescricao.getText().toUpperCase());
        objeto.setValor(CampoUtil.retornaBigDecimalFormatado(txtValor));
        objeto.setImprimirNoDiagnostico(txtImprimir.isSelected());
        return objeto;
    }
    
    /**
     * Creates a new filter on each call and keeps it in the filtro field; an empty filter field
     * gives an empty name.
     */
    public OrdemServicoTabelaServicoFiltro getFiltro() {
        filtro = new OrdemServicoTabelaServicoFiltro();
        filtro.setNome(txtFiltroDescricao.getText());
        return filtro;
    }
    
    private void limparFiltros() {
        txtFiltroDescricao.setText(null);
    }
    
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtImprimir.setSelected(false);
        // Set as plain text, so it is read back as zero only where the default locale uses a comma
        // as decimal separator.
        txtValor.setText("0,00");
        // Leaves focus on the filter field; callers that want focus elsewhere must move it
        // afterwards.
        txtFiltroDescricao.grabFocus();
    }
    
    /**
     * Clears the fields before reloading, so the form is ready for a new record. The reload uses
     * whatever is typed in the filter field, and listar then clears it.
     */
    public void salvar(){
                        
        OrdemServicoTabelaServico objeto = getOrdemServicoTabelaServico();
        repository.salvar(objeto);       
        MensagemUtil.mensagemGrande("OrdemServicoTabelaServico registrado com sucesso!", "Registro de objetos", JOptionPane.INFORMATION_MESSAGE);
        limparCampos();
        pesquisar();
    }

    public void pegarObjeto() {
        // No row sorter is installed, so this view index is also the model index that getValue
        // expects.
        int vwSelected = tbOrdemServicoTabelaServico.getSelectedRow();
        // nenhuma linha selecionada
        if (vwSelected < 0) {
            return;
        }
        OrdemServicoTabelaServico objeto = tableModel.getValue(vwSelected);
        setOrdemServicoTabelaServico(objeto);
    }
    
    public void cancelar(){
        limparCampos();
    }
    
    /**
     * Clearing the static reference makes the next getInstancia call build a new dialog instead of
     * returning this disposed one.
     */
    public void fecharFormulario(){
        formOrdemServicoTabelaServico=null;
        janela = null;
        this.dispose();
    }
}
