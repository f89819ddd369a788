/*
 * Provides a Swing dialog for registering, editing and deleting cobrança records, with every
 * stored record listed in a table below the entry form. One shared instance is reached through
 * getInstancia and discarded on close, so the next call builds a fresh one that reloads its data.
 * The contract, bank account and receivable chosen for a record are kept in three public fields,
 * filled by code lookups, by the setarDados methods or by loading a table row. getCobranca
 * combines them with the text fields into a new Cobranca. Saving and deleting go through a
 * CobrancaRepository created in listarRegistro, then reload the table and clear the form; pressing
 * Enter walks focus from description to type, contract, bank account and value, where it saves.
 */
package com.galrinia.formulario.cadastro;

import com.github.lgooddatepicker.components.DatePicker;
import com.galrinia.enumerador.TipoCobranca;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaContaBancaria_Cobranca;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaContaReceber_Cobranca;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaContratoCliente_Cobranca;
import com.galrinia.helpers.cadastro.BuscarClienteContrato;
import com.galrinia.helpers.cadastro.BuscarContaBancaria;
import com.galrinia.modelo.ClienteContrato;
import com.galrinia.modelo.Cobranca;
import com.galrinia.modelo.ContaBancaria;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.repositorio.CobrancaRepository;
import com.galrinia.repositorio.filtro.CobrancaFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.LocalDateCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.validador.ValidadorCobranca;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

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
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated dialog whose visible frame and title come from the JInternalFrame that
 * initComponents places inside it.
 */
public class FormCadastroCobranca extends javax.swing.JDialog {

    /**
     * Shared instance returned by getInstancia; Escape, the window close event and Sair all set it
     * back to null, so the next request constructs a new dialog with freshly loaded records.
     */
    private static FormCadastroCobranca formCobranca;
    /**
     * Holds the search dialog most recently opened from this form; cleared together with
     * formCobranca on every close path.
     */
    private JDialog janela;

    /**
     * Current selections read by getCobranca; set by setarCobranca, the setarDados methods and
     * successful code lookups, and reset to null by limparCampos. A lookup that finds nothing
     * leaves the earlier selection in place.
     */
    public ContaBancaria contaBancariaSelecionada;
    public ClienteContrato clienteContratoSelecionado;
    public ContaReceber contaReceberSelecionado;

    AnnotationResolver resolver = new AnnotationResolver(Cobranca.class);
    /**
     * The resolver string lists field:header pairs in column order (id, descricao, dataCadastro);
     * the constructor sets widths by column index, so reordering the pairs here shifts which
     * column gets which width.
     */
    final ObjectTableModel<Cobranca> tableModel = new ObjectTableModel<Cobranca>(resolver,
            "id:Código,descricao:Descrição,dataCadastro:Dt_cadastro");
    /**
     * Assigned in listarRegistro rather than at declaration; cadastrar and deletar use it, so they
     * depend on the constructor's listarRegistro call having already run.
     */
    CobrancaRepository objetoRepository;

    public FormCadastroCobranca() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Loads every record through listarRegistro, which also creates objetoRepository as a side
        // effect.
        tableModel.setData(listarRegistro());

        // With auto-resize off the widths below are kept as given, and the table scrolls
        // horizontally when their total exceeds the view.
        tbRegistros.setAutoResizeMode(tbRegistros.AUTO_RESIZE_OFF);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer rendererLocalDate = new LocalDateCellRendererGrande();

        // Renderers are chosen by each column's class; Object acts as the fallback for any column
        // class not registered here.
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(LocalDate.class, rendererLocalDate);

        // Replaces the placeholder DefaultTableModel from initComponents; the width calls must
        // come after this, because installing a model rebuilds the column model and would discard
        // earlier widths.
        tbRegistros.setModel(tableModel);

        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(300);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(250);
        tbRegistros.setRowHeight(20);

        //Ação para o botão Fechar
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                0, false);
        // Escape closes the dialog the same way the window close event does: both references are
        // cleared so getInstancia rebuilds the form next time.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                formCobranca = null;
                janela = null;
                dispose();
            }
        };
        // Bound with WHEN_IN_FOCUSED_WINDOW so Escape works whichever field currently holds focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                formCobranca = null;
                janela = null;
                dispose();
            }
        });//fim da ação para o botão fechar

        // Fills the type combo and resets fields and selections; without this call the type combo
        // would stay empty until the user pressed Novo or Cancelar.
        limparCampos();
        
        // Buttons follow the logged-in user's group permissions, so
        // FormPrincipal.USUARIO_AUTENTICADO and its group must be set before this dialog is built.
        btCancelar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCobrancaCancelarBaixar());
        btNovo.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCobrancaIncluir());
        btSalvar.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCobrancaIncluir());
    }

    /**
     * Returns the shared dialog, constructing it on the first call or after a close has cleared
     * formCobranca.
     */
    public static FormCadastroCobranca getInstancia() {
        if (formCobranca == null) {
            formCobranca = new FormCadastroCobranca();
        }
        return formCobranca;
    }

    /**
     * Builds the form on an AbsoluteLayout inside a JInternalFrame; each AbsoluteConstraints is a
     * fixed x, y, width, height in pixels, where -1 means the component's preferred size.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        jPanel2 = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btCancelar = new JButton();
        btSair = new JButton();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        jLabel2 = new JLabel();
        txtDescricao = new JTextField();
        jLabel3 = new JLabel();
        txtContratoNome = new JTextField();
        btBuscarContrato = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtDataAtualizado = new JTextField();
        txtDataCadastro = new JTextField();
        btBuscarConta = new JButton();
        txtContaBancariaNome = new JTextField();
        jLabel5 = new JLabel();
        txtValor = new JFormattedTextField();
        jLabel8 = new JLabel();
        jLabel11 = new JLabel();
        txtVencimento = new DatePicker();
        jScrollPane1 = new JScrollPane();
        tbRegistros = new JTable();
        txtDescricao1 = new JTextField();
        jSeparator1 = new JSeparator();
        txtCodigoContrato = new JTextField();
        txtContaBancariaCodigo = new JTextField();
        txtContaReceberNome = new JTextField();
        jLabel9 = new JLabel();
        btBuscarContaReceber = new JButton();
        jLabel4 = new JLabel();
        txtTipo = new JComboBox<>();

        jMenuItem1.setText("Excluir registro selecionado");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("TIPOS DE PAGAMENTOS");
        // Undecorated, so the title bar the user sees belongs to the internal frame, not to the
        // dialog.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de cobrança");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // One row of four equal cells, filled left to right with Novo, Salvar, Cancelar and Sair.
        jPanel2.setLayout(new GridLayout(1, 4));

        btNovo.setFont(new Font("Tahoma", 0, 12));
        btNovo.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif")));
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(SwingConstants.LEFT);
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btSalvar.setFont(new Font("Tahoma", 0, 12));
        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif")));
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(SwingConstants.LEFT);
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btCancelar.setFont(new Font("Tahoma", 0, 12));
        btCancelar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif")));
        btCancelar.setText("Cancelar");
        btCancelar.setHorizontalAlignment(SwingConstants.LEFT);
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel2.add(btCancelar);

        btSair.setFont(new Font("Tahoma", 0, 12));
        btSair.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif")));
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(SwingConstants.LEFT);
        btSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel2.add(btSair);

        jInternalFrame1.getContentPane().add(jPanel2, new AbsoluteConstraints(0, 0, 600, 30));

        jLabel1.setFont(new Font("Tahoma", 0, 12));
        jLabel1.setText("Código");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(10, 35, -1, -1));

        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 255));
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCodigo.setFont(new Font("Tahoma", 1, 14));
        jInternalFrame1.getContentPane().add(txtCodigo, new AbsoluteConstraints(10, 50, 101, 25));

        jLabel2.setFont(new Font("Tahoma", 0, 12));
        jLabel2.setText("Descrição da cobrança");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(110, 35, -1, -1));

        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.setFont(new Font("Tahoma", 1, 14));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDescricao, new AbsoluteConstraints(110, 50, 341, 25));

        jLabel3.setText("Contrato da cobrança");
        jLabel3.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(10, 75, -1, -1));

        txtContratoNome.setEditable(false);
        txtContratoNome.setBackground(new Color(255, 255, 255));
        txtContratoNome.setFont(new Font("Tahoma", 1, 14));
        txtContratoNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtContratoNome, new AbsoluteConstraints(70, 90, 431, 25));

        btBuscarContrato.setText("Buscar");
        btBuscarContrato.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btBuscarContrato.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarContratoActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btBuscarContrato, new AbsoluteConstraints(500, 90, 90, 25));

        jLabel6.setText("Data cadastro");
        jLabel6.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(460, 195, 130, -1));

        jLabel7.setText("Data alteração");
        jLabel7.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(320, 195, 150, -1));

        txtDataAtualizado.setEditable(false);
        txtDataAtualizado.setBackground(new Color(255, 255, 204));
        txtDataAtualizado.setFont(new Font("Tahoma", 1, 14));
        txtDataAtualizado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataAtualizado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDataAtualizadoActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDataAtualizado, new AbsoluteConstraints(320, 212, 141, 30));

        txtDataCadastro.setEditable(false);
        txtDataCadastro.setBackground(new Color(255, 255, 204));
        txtDataCadastro.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataCadastro.setFont(new Font("Tahoma", 1, 14));
        jInternalFrame1.getContentPane().add(txtDataCadastro, new AbsoluteConstraints(460, 212, 130, 30));

        btBuscarConta.setText("Buscar");
        btBuscarConta.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btBuscarConta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarContaActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btBuscarConta, new AbsoluteConstraints(500, 170, 90, 25));

        txtContaBancariaNome.setEditable(false);
        txtContaBancariaNome.setBackground(new Color(255, 255, 255));
        txtContaBancariaNome.setFont(new Font("Tahoma", 1, 14));
        txtContaBancariaNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtContaBancariaNome, new AbsoluteConstraints(70, 170, 431, 25));

        jLabel5.setText("Conta receber da cobrança");
        jLabel5.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(10, 115, -1, -1));

        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The formatter accepts up to two fraction digits; the text is turned into a BigDecimal by
        // CampoUtil in getCobranca, and values are written back through CampoUtil in setarCobranca
        // and setarDadosDaContaReceber.
        txtValor.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtValor.setText("0,00");
        txtValor.setToolTipText("");
        txtValor.setFont(new Font("Tahoma", 1, 14));
        txtValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValor, new AbsoluteConstraints(10, 212, 111, 30));

        jLabel8.setText("Valor da cobrança");
        jLabel8.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.getContentPane().add(jLabel8, new AbsoluteConstraints(10, 195, -1, -1));

        jLabel11.setText("Vencimento");
        jLabel11.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.getContentPane().add(jLabel11, new AbsoluteConstraints(120, 195, -1, -1));

        txtVencimento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtVencimento.setFont(new Font("Tahoma", 1, 14));
        jInternalFrame1.getContentPane().add(txtVencimento, new AbsoluteConstraints(120, 212, 201, 30));

        jScrollPane1.setViewportBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        tbRegistros.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Placeholder model with four empty rows and no columns; the constructor swaps in
        // tableModel right after initComponents returns.
        tbRegistros.setModel(new DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{}
        ));
        // Right-clicking the table opens the popup whose single item deletes the selected row.
        tbRegistros.setComponentPopupMenu(jPopupMenu1);
        tbRegistros.setFont(new Font("Monospaced", 0, 16));
        tbRegistros.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(jScrollPane1, new AbsoluteConstraints(0, 280, 600, 220));

        txtDescricao1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao1.setFont(new Font("Tahoma", 1, 14));
        txtDescricao1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricao1KeyPressed(evt);
            }
        });
        // Search box above the table; Enter in it calls pesquisarRegistro.
        jInternalFrame1.getContentPane().add(txtDescricao1, new AbsoluteConstraints(0, 250, 600, 30));

        jSeparator1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(jSeparator1, new AbsoluteConstraints(0, 245, 600, 1));

        txtCodigoContrato.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCodigoContrato.setFont(new Font("Tahoma", 1, 14));
        txtCodigoContrato.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoContratoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigoContrato, new AbsoluteConstraints(10, 90, 61, 25));

        txtContaBancariaCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtContaBancariaCodigo.setFont(new Font("Tahoma", 1, 14));
        txtContaBancariaCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtContaBancariaCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtContaBancariaCodigo, new AbsoluteConstraints(10, 170, 61, 25));

        txtContaReceberNome.setEditable(false);
        txtContaReceberNome.setBackground(new Color(255, 255, 255));
        txtContaReceberNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtContaReceberNome.setFont(new Font("Tahoma", 1, 14));
        jInternalFrame1.getContentPane().add(txtContaReceberNome, new AbsoluteConstraints(11, 130, 490, 25));

        jLabel9.setFont(new Font("Tahoma", 0, 12));
        jLabel9.setText("Conta bancária da cobrança");
        jInternalFrame1.getContentPane().add(jLabel9, new AbsoluteConstraints(10, 155, 190, -1));

        btBuscarContaReceber.setText("Buscar");
        btBuscarContaReceber.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btBuscarContaReceber.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarContaReceberActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btBuscarContaReceber, new AbsoluteConstraints(500, 130, 90, 25));

        jLabel4.setFont(new Font("Tahoma", 0, 12));
        jLabel4.setText("Tipo");
        jInternalFrame1.getContentPane().add(jLabel4, new AbsoluteConstraints(450, 35, -1, -1));

        txtTipo.setFont(new Font("Tahoma", 1, 14));
        txtTipo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtTipo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtTipoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtTipo, new AbsoluteConstraints(450, 50, 140, 25));

        // "Before" is BorderLayout's line-start constraint, placing the internal frame in the
        // dialog's content pane.
        getContentPane().add(jInternalFrame1, "Before");

        // The 610 x 533 size wraps the internal frame, whose 600-wide contents end with the table
        // at y = 500.
        setSize(new Dimension(610, 533));
        setLocationRelativeTo(null);
    }

    /**
     * Goes straight to deletar, which acts on whichever row is selected at that moment.
     */
    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        deletar();
    }

    /**
     * Second step of the Enter chain: moves from the type to the contract code and selects its
     * text so typing replaces it.
     */
    private void txtTipoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCodigoContrato.grabFocus();
            txtCodigoContrato.selectAll();
        }
    }

    /**
     * Opens the receivable search; the receivable has no code field, so it is not part of the
     * Enter chain.
     */
    private void btBuscarContaReceberActionPerformed(ActionEvent evt) {
        janela = FormPesquisaContaReceber_Cobranca.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    /**
     * Enter looks up the typed bank-account code; F5 opens the bank-account search dialog instead.
     */
    private void txtContaBancariaCodigoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarConta(txtContaBancariaCodigo.getText());
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            janela = FormPesquisaContaBancaria_Cobranca.getInstancia();
            ChamarDialog.chamar(janela, Boolean.TRUE);
        }
    }

    /**
     * Enter looks up the typed contract code; F5 opens the contract search dialog instead.
     */
    private void txtCodigoContratoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            buscarContrato(txtCodigoContrato.getText());
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            janela = FormPesquisaContratoCliente_Cobranca.getInstancia();
            ChamarDialog.chamar(janela, Boolean.TRUE);
        }
    }

    private void txtDescricao1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            pesquisarRegistro();
        }
    }

    /**
     * Loads the row on the first click; a double-click loads it too, because its first click
     * arrives with a count of 1.
     */
    private void tbRegistrosMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            pegaCobrancaSelecionado();
        }
    }

    /**
     * Last step of the Enter chain: saves by calling cadastrar directly.
     */
    private void txtValorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cadastrar();
        }
    }

    private void btBuscarContaActionPerformed(ActionEvent evt) {
        janela = FormPesquisaContaBancaria_Cobranca.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    private void txtDataAtualizadoActionPerformed(ActionEvent evt) {
    }

    private void btBuscarContratoActionPerformed(ActionEvent evt) {
        janela = FormPesquisaContratoCliente_Cobranca.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    /**
     * First step of the Enter chain: from description to type.
     */
    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTipo.grabFocus();
        }
    }

    /**
     * Same cleanup as Escape and the window close event, so getInstancia builds a new dialog next
     * time.
     */
    private void btSairActionPerformed(ActionEvent evt) {
        janela = null;
        formCobranca = null;
        dispose();
    }

    /**
     * Only clears the form; nothing is written to or removed from the repository.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {
        limparCampos();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        cadastrar();
    }

    /**
     * Clears the form and puts the cursor on the description to start a new record.
     */
    private void btNovoActionPerformed(ActionEvent evt) {
        limparCampos();
        txtDescricao.grabFocus();
    }

    /**
     * Refills the combo with every TipoCobranca constant in declaration order; removing first
     * keeps repeated limparCampos calls from duplicating items. Adding to an empty combo selects
     * the first item, so a cleared form defaults to the first type.
     */
    private void buscarTipos() {
        txtTipo.removeAllItems();
        List<TipoCobranca> tipos = Arrays.asList(TipoCobranca.values());
        tipos.forEach(tipo -> {
            txtTipo.addItem(tipo);
        });
    }

    /**
     * Creates a fresh repository on each call and queries with a newly built CobrancaFiltro that
     * has nothing set on it here. On failure the error is recorded through ErroERPUtil and the
     * empty list made before the try is returned, so the table shows no rows instead of the
     * exception reaching the caller.
     */
    public List<Cobranca> listarRegistro() {
        objetoRepository = new CobrancaRepository();
        List<Cobranca> list = new ArrayList<Cobranca>();
        CobrancaFiltro filtro = new CobrancaFiltro();
        try {
            list = objetoRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }

    /**
     * Rebuilds the table from listarRegistro; no search text is read here.
     */
    public void pesquisarRegistro() {
        tableModel.setData(listarRegistro());
    }

    public void setarCobranca(Cobranca objeto) {
        // Clears first so a record without a contract or receivable shows those fields empty
        // instead of keeping values from the previously shown record.
        limparCampos();
        txtCodigo.setText(String.valueOf(objeto.getId()));
        txtDescricao.setText(objeto.getDescricao());
        if (Optional.ofNullable(objeto.getContrato()).isPresent()) {
            txtContratoNome.setText(objeto.getContrato().getNome());
            txtCodigoContrato.setText(String.valueOf(objeto.getContrato().getId()));
        }
        // No null check here: the record must carry a bank account that has a bank, or this line
        // throws NullPointerException. The name is shown as account-bank, unlike
        // setarDadosDaContaBancaria, which shows the account name only.
        txtContaBancariaNome.setText(objeto.getContaBancaria().getNome() + "-" + objeto.getContaBancaria().getBanco().getNome());
        txtContaBancariaCodigo.setText(String.valueOf(objeto.getContaBancaria().getId()));
        if (Optional.ofNullable(objeto.getContaReceber()).isPresent()) {
            txtContaReceberNome.setText(objeto.getContaReceber().getReferencia() + " - " + objeto.getContaReceber().getDescricao());
        }
        txtValor.setText(CampoUtil.converteBigDecimal2String(objeto.getValor()));
        txtVencimento.setDate(objeto.getDataVencimento());
        txtDataAtualizado.setText(DataUtil.asString(objeto.getDataAlteracao()));
        txtDataCadastro.setText(DataUtil.asString(objeto.getDataCadastro()));
        // A non-editable JComboBox ignores a value that is not among its items, so the type must
        // be one that buscarTipos added.
        txtTipo.setSelectedItem(objeto.getTipo());

        // Stored after the fields are filled so that getCobranca rebuilds the same associations
        // when an edited record is saved again.
        contaBancariaSelecionada = objeto.getContaBancaria();
        clienteContratoSelecionado = objeto.getContrato();
        contaReceberSelecionado = objeto.getContaReceber();
    }

    public Cobranca getCobranca() {
        Cobranca objeto = new Cobranca();
        // The id is set only when txtCodigo has text; after limparCampos it is empty, so the
        // object goes out without an id.
        if (txtCodigo.getText().length() > 0) {
            objeto.setId(Long.parseLong(txtCodigo.getText()));
        }
        // The registration and change dates are not copied from the form into the object.
        objeto.setTipo((TipoCobranca) txtTipo.getSelectedItem());
        objeto.setContaBancaria(contaBancariaSelecionada);
        objeto.setContrato(clienteContratoSelecionado);
        objeto.setContaReceber(contaReceberSelecionado);
        objeto.setDataVencimento(txtVencimento.getDate());
        objeto.setValor(CampoUtil.retornaBigDecimalFormatado(txtValor.getText()));
        // Trimmed and upper-cased, for example "  taxa mensal " becomes "TAXA MENSAL".
        objeto.setDescricao(txtDescricao.getText().trim().toUpperCase());

        return objeto;
    }

    /**
     * Resets the texts, the due date and the three selections, then rebuilds the type list and
     * focuses the description. The search box and the table are left as they are.
     */
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        txtContratoNome.setText(null);
        txtCodigoContrato.setText(null);
        txtContaBancariaCodigo.setText(null);
        txtContaReceberNome.setText(null);
        txtValor.setText("0,00");
        txtVencimento.setDate(null);
        txtDataAtualizado.setText(null);
        txtDataCadastro.setText(null);
        txtContaBancariaNome.setText(null);
        contaBancariaSelecionada = null;
        clienteContratoSelecionado = null;
        contaReceberSelecionado = null;

        buscarTipos();

        txtDescricao.grabFocus();
    }

    public void pegaCobrancaSelecionado() {
        // The view row index is passed straight to tableModel; a negative index means no row is
        // selected and nothing is loaded.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected < 0) {
            return;
        }
        Cobranca objeto = tableModel.getValue(vwSelected);
        setarCobranca(objeto);
    }

    /**
     * A validation failure is reported through exibirErros and leaves the form as typed. On
     * success the table is reloaded before the form is cleared. Any exception, including one
     * raised while getCobranca reads the id or the value, is shown as a message with its text.
     */
    public void cadastrar() {
        try {
            ValidadorCobranca validador = new ValidadorCobranca();
            Cobranca objeto = new Cobranca();
            objeto = getCobranca();
            if (validador.validar(objeto)) {
                objetoRepository.salvar(objeto);
                pesquisarRegistro();
                MensagemUtil.mensagemGrande("Registro gravado com sucesso..");
                limparCampos();
            } else {
                validador.exibirErros();
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

    public void deletar() {
        // Works on the selected row only. On success the form is cleared and the table reloaded;
        // on failure the exception message is shown and the row stays in the table.
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected > -1) {
            Cobranca objeto = tableModel.getValue(vwSelected);
            try {
                objetoRepository.excluir(objeto);
                MensagemUtil.mensagemGrande("Registro removido com sucesso...");
                limparCampos();
                pesquisarRegistro();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }
    }

    /**
     * Fills the code and name fields and stores the contract that getCobranca will attach.
     */
    public void setarDadosDoClienteContrato(ClienteContrato objeto) {
        txtCodigoContrato.setText(String.valueOf(objeto.getId()));
        txtContratoNome.setText(objeto.getNome());
        clienteContratoSelecionado = objeto;
    }

    /**
     * Fills the code and the account name only, and stores the account that getCobranca will
     * attach.
     */
    public void setarDadosDaContaBancaria(ContaBancaria objeto) {
        txtContaBancariaCodigo.setText(String.valueOf(objeto.getId()));
        txtContaBancariaNome.setText(objeto.getNome());
        contaBancariaSelecionada = objeto;
    }

    /**
     * Focus moves on to the bank-account code whether or not a contract was found; when none is
     * found, the earlier selection and field texts stay.
     */
    private void buscarContrato(String codigo) {
        BuscarClienteContrato buscador = new BuscarClienteContrato();
        Optional<ClienteContrato> objeto = buscador.peloCodigo(codigo);
        if (objeto.isPresent()) {
            setarDadosDoClienteContrato(objeto.get());
        }
        txtContaBancariaCodigo.grabFocus();
        txtContaBancariaCodigo.selectAll();
    }

    /**
     * Focus moves on to the value whether or not an account was found; when none is found, the
     * earlier selection and field texts stay.
     */
    private void buscarConta(String codigo) {
        BuscarContaBancaria buscador = new BuscarContaBancaria();
        Optional<ContaBancaria> objeto = buscador.peloCodigo(codigo);
        if (objeto.isPresent()) {
            setarDadosDaContaBancaria(objeto.get());
        }
        txtValor.grabFocus();
        txtValor.selectAll();
    }

    /**
     * Picking a receivable also overwrites the value and due date with the receivable's own,
     * replacing anything typed before.
     */
    public void setarDadosDaContaReceber(ContaReceber objeto) {
        txtContaReceberNome.setText(objeto.getReferencia() + "-" + objeto.getDescricao());
        contaReceberSelecionado = objeto;
        txtValor.setText(CampoUtil.converteBigDecimal2String(objeto.getValor()));
        txtVencimento.setDate(objeto.getDataVencimento());
    }

    private JButton btBuscarConta;
    private JButton btBuscarContaReceber;
    private JButton btBuscarContrato;
    private JButton btCancelar;
    private JButton btNovo;
    private JButton btSair;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenuItem jMenuItem1;
    private JPanel jPanel2;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JTable tbRegistros;
    private JTextField txtCodigo;
    public JTextField txtCodigoContrato;
    public JTextField txtContaBancariaCodigo;
    public JTextField txtContaBancariaNome;
    public JTextField txtContaReceberNome;
    public JTextField txtContratoNome;
    private JTextField txtDataAtualizado;
    private JTextField txtDataCadastro;
    private JTextField txtDescricao;
    private JTextField txtDescricao1;
    private JComboBox txtTipo;
    private JFormattedTextField txtValor;
    private DatePicker txtVencimento;
}
