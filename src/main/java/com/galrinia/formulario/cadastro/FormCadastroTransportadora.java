/*
 * Swing dialog for editing carriers (Transportadora), their vehicles and each vehicle's trailers,
 * reading and writing through repositories and a controller. getInstancia hands out one shared
 * instance, and the Escape key, the window close and the Sair button all drop it. Data flows from
 * the tables into the fields: a click on a carrier fills the carrier fields and the vehicle table,
 * a click on a vehicle fills the vehicle fields and the trailer table, and a click on a trailer
 * fills the trailer fields. A carrier save goes through validaCampos, getTransportadora and the
 * controller. Vehicle and trailer saves go straight to their repositories, need a selected carrier
 * or vehicle row, and end by wiping the form with limparCampos and reloading the carrier list.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.TransportadoraController;
import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaCidadeTransportadora;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.ReboqueVeiculoTransportadora;
import com.galrinia.modelo.Transportadora;
import com.galrinia.modelo.VeiculoTransportadora;
import com.galrinia.repositorio.ReboqueVeiculoTransportadoraRepository;
import com.galrinia.repositorio.TransportadoraRepository;
import com.galrinia.repositorio.VeiculoTransportadoraRepository;
import com.galrinia.repositorio.filtro.TransportadoraFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.cellrenderer.DateCellRendererGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * Holds three ObjectTableModel tables (carriers, vehicles of the selected carrier, trailers of the
 * selected vehicle) plus edit fields for each level. The selected rows in these tables are the
 * state that vehicle and trailer saves and removals read, so clearing a table also clears what
 * those actions can act on.
 */
public class FormCadastroTransportadora extends javax.swing.JDialog {

    /**
     * Last dialog opened by the city button; it is only used to pass the city search dialog to
     * chamarFormDialog.
     */
    private javax.swing.JDialog janela;
    /**
     * Shared instance returned by getInstancia. Every close path sets it back to null before
     * dispose, so the next call builds a new dialog with freshly loaded data instead of handing
     * back a disposed one.
     */
    private static FormCadastroTransportadora formTransportadora;
    /**
     * City chosen for the carrier being edited; it is public, so code outside this class can set
     * it. validaCampos refuses the save while it is null, limparCampos resets it, and
     * setarTransportadora sets it only when the loaded carrier has a city.
     */
    public Cidade cidadeSelecionada;
    /**
     * Last filter built by getFiltro; listar works with the value that getFiltro returns, held in
     * its own local variable.
     */
    TransportadoraFiltro filtro;
    /**
     * Replaced by a new repository each time listar or populaCombobox runs.
     */
    TransportadoraRepository transportadoraRepository;
    /**
     * Replaced by a new controller inside cadastrar and deletar before each save, update or
     * delete.
     */
    TransportadoraController transportadoraController;
    
    AnnotationResolver resolver = new AnnotationResolver(Transportadora.class);
    /**
     * Comma list of property:header pairs, resolved against Transportadora by the resolver. The
     * order fixes the column indices, so any change here must be matched by the constructor's
     * widths for columns 0 to 6 and by deletar, which reads the id from column 0.
     */
    final ObjectTableModel<Transportadora> tableModel = new ObjectTableModel(resolver,
            "id:COD,cnpj:CNPJ,nomeFantasia:NOME_FANTASIA,razaoSocial:RAZÃO_SOCIAL,tipoPessoa:Tipo,fone:TELEFONE,email:E-MAIL");
    
    AnnotationResolver resolverVeiculo = new AnnotationResolver(VeiculoTransportadora.class);
    /**
     * Four columns (id, plate, state, RNTC); the constructor sets widths for indices 0 to 3 only.
     */
    final ObjectTableModel<VeiculoTransportadora> tableModelVeiculoTransportadora = new ObjectTableModel(resolverVeiculo,
            "id:Cód.,placa:Placa,uf:Uf,rntc:Rntc");
    
    AnnotationResolver resolverReboqueVeiculo = new AnnotationResolver(ReboqueVeiculoTransportadora.class);
    /**
     * Same four-column layout as the vehicle table; setarReboques fills it from the selected
     * vehicle's trailer list.
     */
    final ObjectTableModel<ReboqueVeiculoTransportadora> tableModelReboqueVeiculoTransportadora = new ObjectTableModel(resolverReboqueVeiculo,
            "id:Cód.,placa:Placa,uf:Uf,rntc:Rntc");

    public FormCadastroTransportadora() {
        
        // Must run first. It creates every component that the following lines configure, and the
        // empty placeholder models it installs are replaced below.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());      
        // First load of the carrier list, made with the filter text as it is right after the
        // components are created; setarTransportadoras near the end of the constructor loads it
        // again.
        tableModel.setData(listar());

        // With automatic resizing off, the preferred widths below are kept as set:
        // 80+200+350+350+110+110+110 = 1310 pixels. That is wider than the 780-pixel scroll pane,
        // so the table scrolls sideways instead of squeezing the columns.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // One renderer of each kind is shared by all three tables.
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer dataRenderer = new DateCellRendererGrande();

        tbRegistros.setDefaultRenderer(Date.class, dataRenderer);
        tbRegistros.setDefaultRenderer(Long.class, renderer);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.setDefaultRenderer(ETipoPessoa.class, renderer);
        // Setting the model rebuilds the column model from it. The widths must therefore come
        // after this call, as they do; widths set earlier would be lost with the old columns.
        tbRegistros.setModel(tableModel);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(80);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(200);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(350);
        tbRegistros.getColumnModel().getColumn(4).setPreferredWidth(110);
        tbRegistros.getColumnModel().getColumn(5).setPreferredWidth(110);
        tbRegistros.getColumnModel().getColumn(6).setPreferredWidth(110);
        // Single selection keeps pegaTransportadoraSelecionado and deletar working on exactly one
        // row.
        tbRegistros.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.setRowHeight(25);
        
        // The model is set before the widths for the same reason as in the carrier table. This
        // table keeps the default resize mode, so its 80+100+100+100 = 380 pixels of widths are
        // fitted to the visible width rather than scrolled.
        tabelaVeiculo.setModel(tableModelVeiculoTransportadora);
        tabelaVeiculo.setDefaultRenderer(Date.class, dataRenderer);
        tabelaVeiculo.setDefaultRenderer(Long.class, renderer);
        tabelaVeiculo.setDefaultRenderer(Object.class, renderer);
        tabelaVeiculo.setDefaultRenderer(ETipoPessoa.class, renderer);
        tabelaVeiculo.getColumnModel().getColumn(0).setPreferredWidth(80);
        tabelaVeiculo.getColumnModel().getColumn(1).setPreferredWidth(100);
        tabelaVeiculo.getColumnModel().getColumn(2).setPreferredWidth(100);
        tabelaVeiculo.getColumnModel().getColumn(3).setPreferredWidth(100);
        tabelaVeiculo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tabelaVeiculo.setRowHeight(25);
        
        // Set up the same way as the vehicle table; its four widths are likewise fitted by the
        // default resize mode.
        tabelaReboque.setModel(tableModelReboqueVeiculoTransportadora);
        tabelaReboque.setDefaultRenderer(Date.class, dataRenderer);
        tabelaReboque.setDefaultRenderer(Long.class, renderer);
        tabelaReboque.setDefaultRenderer(Object.class, renderer);
        tabelaReboque.setDefaultRenderer(ETipoPessoa.class, renderer);
        tabelaReboque.getColumnModel().getColumn(0).setPreferredWidth(80);
        tabelaReboque.getColumnModel().getColumn(1).setPreferredWidth(100);
        tabelaReboque.getColumnModel().getColumn(2).setPreferredWidth(100);
        tabelaReboque.getColumnModel().getColumn(3).setPreferredWidth(100);
        tabelaReboque.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tabelaReboque.setRowHeight(25);
        
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // from whichever field has focus. The action clears the static instance first, so
        // getInstancia builds a new dialog next time.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formTransportadora = null;
                dispose();
            }
        };
        // Input map and action map are tied together by the "ESCAPE" key name; both entries must
        // use the same string.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing the window does what Escape and Sair do: it drops the shared instance and then
        // disposes the dialog.
        addWindowListener(
                new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        formTransportadora = null;
                        dispose();
                    }
                }
        );

        // limparCampos fills the person-type combo and empties the filter text. It must come
        // before setarTransportadoras, which lists carriers using that filter.
        limparCampos();
        setarTransportadoras();
        // This focus request comes after the ones limparCampos makes on other fields, so the
        // filter field is the last field asked for focus.
        txtFiltroTransportadora.grabFocus();

    }

    /**
     * Returns the existing dialog while it is open. Once a close path has reset the static field,
     * the next call builds a new dialog, which loads the carrier list again.
     */
    public static FormCadastroTransportadora getInstancia() {
        if (formTransportadora == null) {
            formTransportadora = new FormCadastroTransportadora();
        }

        return formTransportadora;
    }

    /**
     * Builds the whole component tree with absolute coordinates. An undecorated dialog holds an
     * internal frame with a button bar at the top, two tabs (carrier data; vehicles and trailers),
     * and the filter field and carrier table below. Each field's key or action listener forwards
     * to a handler method further down.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        menuVeiculo = new javax.swing.JPopupMenu();
        menuItemVeiculo = new javax.swing.JMenuItem();
        menuReboque = new javax.swing.JPopupMenu();
        menuItemReboque = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        panelDados = new javax.swing.JPanel();
        panelDadosPrincipais = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        cbTipoPessoa = new javax.swing.JComboBox<>();
        jLabel17 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        txtRazaoSocial = new javax.swing.JTextField();
        txtNomeFantasia = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        txtCpfCnpj = new javax.swing.JTextField();
        txtRgIe = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        txtRua = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtNumero = new javax.swing.JTextField();
        txtBairro = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtCep = new com.galrinia.util.NumberField(8);
        jPanel5 = new javax.swing.JPanel();
        txtNomeCidade = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel15 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        txtTelefone = new javax.swing.JTextField();
        txtEmail = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        panelVeiculo = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();
        jLabel3 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        panelTabelaVeiculo = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tabelaVeiculo = new javax.swing.JTable();
        panelTabelaReboque = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tabelaReboque = new javax.swing.JTable();
        jLabel7 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        txtPlacaVeiculo = new javax.swing.JTextField();
        txtUfVeiculo = new javax.swing.JTextField();
        txtRNTCVeiculo = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        txtPlacaReboque = new javax.swing.JTextField();
        txtUFReboque = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        txtRNTCReboque = new javax.swing.JTextField();
        btNovoVeiculo = new javax.swing.JButton();
        btNovoReboque = new javax.swing.JButton();
        btNovoVeiculo1 = new javax.swing.JButton();
        btNovoReboque1 = new javax.swing.JButton();
        txtIdVeiculo = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        txtIdReboque = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        txtRenavan = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        txtTara = new javax.swing.JTextField();
        txtCapKg = new javax.swing.JTextField();
        jLabel27 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        txtCapM3 = new javax.swing.JTextField();
        txtReboqueTara = new javax.swing.JTextField();
        jLabel29 = new javax.swing.JLabel();
        txtReboqueCapKg = new javax.swing.JTextField();
        jLabel30 = new javax.swing.JLabel();
        txtReboqueCapM3 = new javax.swing.JTextField();
        jLabel31 = new javax.swing.JLabel();
        jLabel32 = new javax.swing.JLabel();
        txtVeiculoTipoRodo = new javax.swing.JTextField();
        jLabel33 = new javax.swing.JLabel();
        txtVeiculoTipoCar = new javax.swing.JTextField();
        jLabel34 = new javax.swing.JLabel();
        txtReboqueTipoCar = new javax.swing.JTextField();
        txtReboqueTipoRodo = new javax.swing.JTextField();
        jLabel35 = new javax.swing.JLabel();
        panelBotoes = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btSalvar = new javax.swing.JButton();
        btExcluir = new javax.swing.JButton();
        btBuscarTodos = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        txtFiltroTransportadora = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        scroolTabelaTransportadora = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();

        // Right-click menus on the vehicle and trailer tables carry the remove actions. These act
        // on whatever row pegaVeiculoSelecionado or pegaReboqueSelecionado returns at that moment.
        menuItemVeiculo.setText("Remover veículo");
        menuItemVeiculo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemVeiculoActionPerformed(evt);
            }
        });
        menuVeiculo.add(menuItemVeiculo);

        menuItemReboque.setText("Remover reboque");
        menuItemReboque.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemReboqueActionPerformed(evt);
            }
        });
        menuReboque.add(menuItemReboque);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO DE TRANSPORTADORAS");
        // Undecorated, so the dialog has no native title bar; the title the user sees comes from
        // the internal frame placed in the content pane.
        setUndecorated(true);

        jInternalFrame1.setTitle("Cadastro de transportadoras");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDados.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDadosPrincipais.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelDadosPrincipais.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel16.setText("Código");
        panelDadosPrincipais.add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 20, 190, 17));

        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel21.setText("Tipo");
        panelDadosPrincipais.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 20, 190, 17));

        // Read-only. It is filled only from a loaded carrier, and an empty value is what makes
        // cadastrar insert instead of update.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCodigo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDadosPrincipais.add(txtCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 37, 190, 25));

        cbTipoPessoa.setFont(new java.awt.Font("Tahoma", 0, 12));
        cbTipoPessoa.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDadosPrincipais.add(cbTipoPessoa, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 37, 190, 25));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel17.setText("Razão social");
        panelDadosPrincipais.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 20, 190, 17));

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel19.setText("Nome fantasia");
        panelDadosPrincipais.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 62, 190, 15));

        txtRazaoSocial.setBackground(new java.awt.Color(255, 255, 204));
        txtRazaoSocial.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtRazaoSocial.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtRazaoSocial.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRazaoSocialKeyPressed(evt);
            }
        });
        panelDadosPrincipais.add(txtRazaoSocial, new org.netbeans.lib.awtextra.AbsoluteConstraints(389, 37, 380, 25));

        txtNomeFantasia.setBackground(new java.awt.Color(255, 255, 204));
        txtNomeFantasia.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtNomeFantasia.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNomeFantasia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeFantasiaKeyPressed(evt);
            }
        });
        panelDadosPrincipais.add(txtNomeFantasia, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 77, 380, 25));

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel18.setText("Cnpj");
        panelDadosPrincipais.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(385, 60, 190, 17));

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel20.setText("Ie");
        panelDadosPrincipais.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 60, 190, 17));

        txtCpfCnpj.setBackground(new java.awt.Color(255, 255, 204));
        txtCpfCnpj.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCpfCnpj.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCpfCnpj.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCpfCnpjKeyPressed(evt);
            }
        });
        panelDadosPrincipais.add(txtCpfCnpj, new org.netbeans.lib.awtextra.AbsoluteConstraints(385, 77, 195, 25));

        // The IE input gets a TextFieldLimit document with a length of 15.
        txtRgIe.setDocument(new TextFieldLimit(15, true));
        txtRgIe.setBackground(new java.awt.Color(255, 255, 204));
        txtRgIe.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtRgIe.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtRgIe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtRgIeActionPerformed(evt);
            }
        });
        txtRgIe.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRgIeKeyPressed(evt);
            }
        });
        panelDadosPrincipais.add(txtRgIe, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 77, 190, 25));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel1.setText("Logradouro");
        panelDadosPrincipais.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 100, 230, 17));

        txtRua.setBackground(new java.awt.Color(255, 255, 204));
        txtRua.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtRua.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtRua.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRuaKeyPressed(evt);
            }
        });
        panelDadosPrincipais.add(txtRua, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 116, 225, 25));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel4.setText("Número");
        panelDadosPrincipais.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 100, 140, 17));

        txtNumero.setBackground(new java.awt.Color(255, 255, 204));
        txtNumero.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        panelDadosPrincipais.add(txtNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 116, 155, 25));

        txtBairro.setBackground(new java.awt.Color(255, 255, 204));
        txtBairro.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtBairro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtBairro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBairroKeyPressed(evt);
            }
        });
        panelDadosPrincipais.add(txtBairro, new org.netbeans.lib.awtextra.AbsoluteConstraints(385, 116, 195, 25));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel2.setText("Bairro");
        panelDadosPrincipais.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(385, 100, 195, 20));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel5.setText("Cep");
        panelDadosPrincipais.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 100, 160, 17));

        // Replaces the NumberField's document with a TextFieldLimit of 8, the same length the
        // field was created with.
        txtCep.setDocument(new TextFieldLimit(8, true));
        txtCep.setBackground(new java.awt.Color(255, 255, 204));
        txtCep.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCep.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCep.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCepKeyPressed(evt);
            }
        });
        panelDadosPrincipais.add(txtCep, new org.netbeans.lib.awtextra.AbsoluteConstraints(579, 116, 190, 25));

        jPanel5.setLayout(new java.awt.BorderLayout());

        // City name box. The city itself is chosen through the button beside it, and validaCampos
        // checks cidadeSelecionada, not this text.
        txtNomeCidade.setBackground(new java.awt.Color(255, 255, 204));
        txtNomeCidade.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtNomeCidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNomeCidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeCidadeKeyPressed(evt);
            }
        });
        jPanel5.add(txtNomeCidade, java.awt.BorderLayout.CENTER);

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/16x16/bola-cadastrado.png"))); // NOI18N
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton1, java.awt.BorderLayout.LINE_END);

        panelDadosPrincipais.add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 156, 380, 25));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel15.setText("Cidade");
        panelDadosPrincipais.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 140, 230, 17));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel8.setText("Telefone");
        panelDadosPrincipais.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(385, 140, 190, 20));

        txtTelefone.setBackground(new java.awt.Color(255, 255, 204));
        txtTelefone.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtTelefone.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneKeyPressed(evt);
            }
        });
        panelDadosPrincipais.add(txtTelefone, new org.netbeans.lib.awtextra.AbsoluteConstraints(385, 156, 195, 25));

        txtEmail.setBackground(new java.awt.Color(255, 255, 204));
        txtEmail.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtEmail.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });
        panelDadosPrincipais.add(txtEmail, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 195, 575, 25));

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel10.setText("Endereço de e-mail");
        panelDadosPrincipais.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 180, 570, -1));

        // Placed at y = -20 so the inner panel's first row, laid out at y = 20, starts at the top
        // edge of the tab. Labels at 20 show at 0, and fields at 37 show at 17.
        panelDados.add(panelDadosPrincipais, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -20, -1, 260));

        jTabbedPane1.addTab("Dados da transportadora", panelDados);

        panelVeiculo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        panelVeiculo.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jSeparator1.setBackground(new java.awt.Color(0, 0, 0));
        jSeparator1.setForeground(new java.awt.Color(0, 0, 0));
        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        panelVeiculo.add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 0, 5, 240));

        jSeparator2.setBackground(new java.awt.Color(0, 0, 0));
        jSeparator2.setForeground(new java.awt.Color(0, 0, 0));
        panelVeiculo.add(jSeparator2, new org.netbeans.lib.awtextra.AbsoluteConstraints(-5, 130, 780, 5));

        jLabel3.setText("RNTC");
        panelVeiculo.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(265, 25, 60, -1));

        jLabel6.setText("Dados do reboque");
        panelVeiculo.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 2, 110, -1));

        panelTabelaVeiculo.setLayout(new java.awt.BorderLayout());

        // Empty placeholder model; the constructor swaps in the vehicle ObjectTableModel.
        tabelaVeiculo.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tabelaVeiculo.setComponentPopupMenu(menuVeiculo);
        // The handler runs on every click count and reads the current selection rather than the
        // clicked point.
        tabelaVeiculo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaVeiculoMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tabelaVeiculo);

        panelTabelaVeiculo.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        panelVeiculo.add(panelTabelaVeiculo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 145, 360, 90));

        panelTabelaReboque.setLayout(new java.awt.BorderLayout());

        // Empty placeholder; the constructor installs the trailer ObjectTableModel.
        tabelaReboque.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tabelaReboque.setComponentPopupMenu(menuReboque);
        tabelaReboque.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabelaReboqueMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(tabelaReboque);

        panelTabelaReboque.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        panelVeiculo.add(panelTabelaReboque, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 145, 390, 90));

        jLabel7.setText("Dados do veículo");
        panelVeiculo.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 2, -1, -1));

        jLabel9.setText("Placa");
        panelVeiculo.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(55, 25, 70, -1));

        jLabel12.setText("UF");
        panelVeiculo.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(184, 25, 20, -1));

        txtPlacaVeiculo.setBackground(new java.awt.Color(255, 255, 204));
        txtPlacaVeiculo.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtPlacaVeiculo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPlacaVeiculo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPlacaVeiculoKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtPlacaVeiculo, new org.netbeans.lib.awtextra.AbsoluteConstraints(55, 40, 130, 19));

        txtUfVeiculo.setBackground(new java.awt.Color(255, 255, 204));
        txtUfVeiculo.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtUfVeiculo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtUfVeiculo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUfVeiculoKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtUfVeiculo, new org.netbeans.lib.awtextra.AbsoluteConstraints(185, 40, 80, 19));

        txtRNTCVeiculo.setBackground(new java.awt.Color(255, 255, 204));
        txtRNTCVeiculo.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtRNTCVeiculo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtRNTCVeiculo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRNTCVeiculoKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtRNTCVeiculo, new org.netbeans.lib.awtextra.AbsoluteConstraints(265, 40, 100, 19));

        jLabel13.setText("Placa");
        panelVeiculo.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 25, 60, -1));

        txtPlacaReboque.setBackground(new java.awt.Color(255, 255, 204));
        txtPlacaReboque.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtPlacaReboque.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPlacaReboque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPlacaReboqueKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtPlacaReboque, new org.netbeans.lib.awtextra.AbsoluteConstraints(428, 40, 120, 19));

        txtUFReboque.setBackground(new java.awt.Color(255, 255, 204));
        txtUFReboque.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtUFReboque.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtUFReboque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUFReboqueKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtUFReboque, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 40, 90, 19));

        jLabel14.setText("UF");
        panelVeiculo.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 25, 20, -1));

        jLabel22.setText("RNTC");
        panelVeiculo.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 25, 60, -1));

        txtRNTCReboque.setBackground(new java.awt.Color(255, 255, 204));
        txtRNTCReboque.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtRNTCReboque.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtRNTCReboque.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRNTCReboqueKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtRNTCReboque, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 40, 130, 19));

        // Field names and labels differ here. btNovoVeiculo clears the vehicle fields,
        // btNovoVeiculo1 saves the vehicle, btNovoReboque saves the trailer and btNovoReboque1
        // clears the trailer fields.
        btNovoVeiculo.setText("Novo");
        btNovoVeiculo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoVeiculoActionPerformed(evt);
            }
        });
        panelVeiculo.add(btNovoVeiculo, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 3, 80, 20));

        btNovoReboque.setText("Salvar");
        btNovoReboque.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoReboqueActionPerformed(evt);
            }
        });
        panelVeiculo.add(btNovoReboque, new org.netbeans.lib.awtextra.AbsoluteConstraints(700, 3, 70, 20));

        btNovoVeiculo1.setText("Salvar");
        btNovoVeiculo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoVeiculo1ActionPerformed(evt);
            }
        });
        panelVeiculo.add(btNovoVeiculo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 3, 80, 20));

        btNovoReboque1.setText("Novo");
        btNovoReboque1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoReboque1ActionPerformed(evt);
            }
        });
        panelVeiculo.add(btNovoReboque1, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 3, 80, 20));

        // Read-only and filled only by setarVeiculo. When it is empty, getVeiculoTransportadora
        // leaves the vehicle id unset.
        txtIdVeiculo.setEditable(false);
        txtIdVeiculo.setBackground(new java.awt.Color(255, 255, 204));
        txtIdVeiculo.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtIdVeiculo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelVeiculo.add(txtIdVeiculo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 40, 50, 19));

        jLabel23.setText("Id");
        panelVeiculo.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 25, 30, -1));

        // Trailer id, read-only; it is filled by setarReboque and emptied by limparCampoReboque.
        txtIdReboque.setEditable(false);
        txtIdReboque.setBackground(new java.awt.Color(255, 255, 204));
        txtIdReboque.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtIdReboque.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelVeiculo.add(txtIdReboque, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 40, 53, 19));

        jLabel24.setText("Id");
        panelVeiculo.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 25, 40, -1));

        txtRenavan.setBackground(new java.awt.Color(255, 255, 204));
        txtRenavan.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtRenavan.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtRenavan.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRenavanKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtRenavan, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 78, 130, 19));

        jLabel25.setText("Renavan");
        panelVeiculo.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 60, 70, -1));

        jLabel26.setText("Tara");
        panelVeiculo.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(135, 60, 70, -1));

        txtTara.setBackground(new java.awt.Color(255, 255, 204));
        txtTara.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtTara.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTara.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTaraKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtTara, new org.netbeans.lib.awtextra.AbsoluteConstraints(135, 78, 90, 19));

        txtCapKg.setBackground(new java.awt.Color(255, 255, 204));
        txtCapKg.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCapKg.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCapKg.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCapKgKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtCapKg, new org.netbeans.lib.awtextra.AbsoluteConstraints(225, 78, 75, 19));

        jLabel27.setText("Cap. KG");
        panelVeiculo.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(225, 60, 75, -1));

        jLabel28.setText("Cap. M3");
        panelVeiculo.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 60, 70, -1));

        txtCapM3.setBackground(new java.awt.Color(255, 255, 204));
        txtCapM3.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtCapM3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCapM3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCapM3KeyPressed(evt);
            }
        });
        panelVeiculo.add(txtCapM3, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 78, 70, 19));

        txtReboqueTara.setBackground(new java.awt.Color(255, 255, 204));
        txtReboqueTara.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtReboqueTara.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtReboqueTara.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtReboqueTaraKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtReboqueTara, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 75, 90, 19));

        jLabel29.setText("Tara");
        panelVeiculo.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 60, 70, -1));

        txtReboqueCapKg.setBackground(new java.awt.Color(255, 255, 204));
        txtReboqueCapKg.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtReboqueCapKg.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtReboqueCapKg.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtReboqueCapKgKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtReboqueCapKg, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 75, 75, 19));

        jLabel30.setText("Cap. KG");
        panelVeiculo.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 60, 75, -1));

        txtReboqueCapM3.setBackground(new java.awt.Color(255, 255, 204));
        txtReboqueCapM3.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtReboqueCapM3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtReboqueCapM3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtReboqueCapM3KeyPressed(evt);
            }
        });
        panelVeiculo.add(txtReboqueCapM3, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 75, 70, 19));

        jLabel31.setText("Cap. M3");
        panelVeiculo.add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 60, 70, -1));

        jLabel32.setText("Tipo Rodo");
        panelVeiculo.add(jLabel32, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 70, 20));

        txtVeiculoTipoRodo.setBackground(new java.awt.Color(255, 255, 204));
        txtVeiculoTipoRodo.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtVeiculoTipoRodo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtVeiculoTipoRodo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtVeiculoTipoRodoKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtVeiculoTipoRodo, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 100, 70, 20));

        jLabel33.setText("Tipo Car");
        panelVeiculo.add(jLabel33, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 100, 70, 20));

        txtVeiculoTipoCar.setBackground(new java.awt.Color(255, 255, 204));
        txtVeiculoTipoCar.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtVeiculoTipoCar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtVeiculoTipoCar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtVeiculoTipoCarKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtVeiculoTipoCar, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 100, 70, 20));

        jLabel34.setText("Tipo Car");
        panelVeiculo.add(jLabel34, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 100, 70, 20));

        txtReboqueTipoCar.setBackground(new java.awt.Color(255, 255, 204));
        txtReboqueTipoCar.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtReboqueTipoCar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtReboqueTipoCar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtReboqueTipoCarKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtReboqueTipoCar, new org.netbeans.lib.awtextra.AbsoluteConstraints(580, 100, 70, 20));

        txtReboqueTipoRodo.setBackground(new java.awt.Color(255, 255, 204));
        txtReboqueTipoRodo.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtReboqueTipoRodo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtReboqueTipoRodo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtReboqueTipoRodoKeyPressed(evt);
            }
        });
        panelVeiculo.add(txtReboqueTipoRodo, new org.netbeans.lib.awtextra.AbsoluteConstraints(440, 100, 70, 20));

        jLabel35.setText("Tipo Rodo");
        panelVeiculo.add(jLabel35, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 100, 70, 20));

        jTabbedPane1.addTab("Veículos", panelVeiculo);

        jInternalFrame1.getContentPane().add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 28, 780, 270));

        // One row of five equal cells, for Novo, Salvar, Excluir, Pesquisar and Sair in that
        // order.
        panelBotoes.setLayout(new java.awt.GridLayout(1, 5));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 12));
        btNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btNovo.gif"))); // NOI18N
        btNovo.setText("Novo");
        btNovo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btNovo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        panelBotoes.add(btNovo);

        btSalvar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSalvar2.gif"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        panelBotoes.add(btSalvar);

        btExcluir.setFont(new java.awt.Font("Tahoma", 0, 12));
        btExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btExcluir.gif"))); // NOI18N
        btExcluir.setText("Excluir");
        btExcluir.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btExcluir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        panelBotoes.add(btExcluir);

        btBuscarTodos.setFont(new java.awt.Font("Tahoma", 0, 12));
        btBuscarTodos.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btPesquisa.gif"))); // NOI18N
        btBuscarTodos.setText("Pesquisar");
        btBuscarTodos.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btBuscarTodos.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btBuscarTodos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarTodosActionPerformed(evt);
            }
        });
        panelBotoes.add(btBuscarTodos);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 12));
        btSair.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        btSair.setText("Sair");
        btSair.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSair.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        panelBotoes.add(btSair);

        jInternalFrame1.getContentPane().add(panelBotoes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 780, 30));

        // Enter here reloads the carrier table, using this text as the nome fantasia filter.
        txtFiltroTransportadora.setBackground(new java.awt.Color(255, 255, 204));
        txtFiltroTransportadora.setFont(new java.awt.Font("Tahoma", 0, 12));
        txtFiltroTransportadora.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFiltroTransportadora.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltroTransportadoraKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtFiltroTransportadora, new org.netbeans.lib.awtextra.AbsoluteConstraints(2, 316, 780, 30));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel11.setText("Filtro da pesquisa de transportadoras");
        jInternalFrame1.getContentPane().add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 570, 20));

        // Empty placeholder; the constructor installs the carrier model, renderers and widths.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        scroolTabelaTransportadora.setViewportView(tbRegistros);

        jInternalFrame1.getContentPane().add(scroolTabelaTransportadora, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 350, 780, 180));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Searching happens only on Enter; typing alone does not reload the table.
     */
    private void txtFiltroTransportadoraKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarTransportadoras();

        }
    }

    /**
     * A double click delivers one event with count 1 and then one with count 2, so the carrier is
     * loaded once, on the first event.
     */
    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            setarTransportadoraSelecionado();
        }
    }

    /**
     * Wipes the form and both child tables. Emptying the code field returns the form to insert
     * mode for the next save.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();
    }

    /**
     * Runs the same validation and save that Enter on the e-mail field triggers.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        confirmacao();
    }

    /**
     * Asks for confirmation first; deletar itself shows the outcome and reloads the carrier table.
     */
    private void btExcluirActionPerformed(java.awt.event.ActionEvent evt) {
        if (MensagemUtil.confirmacao("Deseja realmente excluir este transportadora ? ")) {
            deletar();
            listar();
        }
    }

    private void btBuscarTodosActionPerformed(java.awt.event.ActionEvent evt) {
        setarTransportadoras();

    }

    /**
     * Same close sequence as Escape: reset the shared instance, then dispose.
     */
    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {
        formTransportadora = null;
        dispose();
    }

    /**
     * Enter moves through razão social, nome fantasia, CNPJ, IE, logradouro, número, bairro, CEP,
     * telefone and e-mail. CEP jumps over the city field, and Enter on e-mail saves.
     */
    private void txtRazaoSocialKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNomeFantasia.grabFocus();
        }
    }

    private void txtNomeFantasiaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCpfCnpj.grabFocus();
        }
    }

    private void txtCpfCnpjKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtRgIe.grabFocus();
        }
    }

    private void txtRgIeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtRua.grabFocus();
        }
    }

    private void txtRuaKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumero.grabFocus();
        }
    }

    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtBairro.grabFocus();
        }
    }

    private void txtBairroKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCep.grabFocus();
        }
    }

    private void txtCepKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTelefone.grabFocus();
        }
    }

    /**
     * Enter in the city field jumps to telefone, the same target as CEP.
     */
    private void txtNomeCidadeKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTelefone.grabFocus();
        }
    }

    private void txtTelefoneKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtEmail.grabFocus();
        }
    }

    /**
     * Last field in the chain; Enter runs confirmacao, just like the Salvar button.
     */
    private void txtEmailKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            confirmacao();
        }
    }

    /**
     * Opens the shared city search dialog modally, so this handler does not return until that
     * dialog is hidden.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        janela = FormPesquisaCidadeTransportadora.getInstancia();
        chamarFormDialog(janela);
    }

    private void txtRgIeActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * The vehicle chain runs placa, UF, RNTC. selectAll makes typing replace the old value, and
     * Enter on RNTC saves the vehicle.
     */
    private void txtPlacaVeiculoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtUfVeiculo.grabFocus();
            txtUfVeiculo.selectAll();
        }
    }

    private void txtUfVeiculoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtRNTCVeiculo.grabFocus();
            txtRNTCVeiculo.selectAll();
        }
    }

    private void txtRNTCVeiculoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvarVeiculo();
        }
    }

    /**
     * The trailer chain mirrors the vehicle one: placa, UF, RNTC, then Enter on RNTC saves the
     * trailer.
     */
    private void txtPlacaReboqueKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtUFReboque.grabFocus();
            txtUFReboque.selectAll();
        }
    }

    private void txtUFReboqueKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtRNTCReboque.grabFocus();
            txtRNTCReboque.selectAll();
        }
    }

    private void txtRNTCReboqueKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvarReboque();
        }
    }

    private void btNovoVeiculoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCamposVeiculo();
    }

    private void btNovoVeiculo1ActionPerformed(java.awt.event.ActionEvent evt) {
        salvarVeiculo();
    }

    private void btNovoReboque1ActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampoReboque();
    }

    private void btNovoReboqueActionPerformed(java.awt.event.ActionEvent evt) {
        salvarReboque();
    }

    /**
     * Ignores the click when no row is selected. Otherwise it fills the vehicle fields and shows
     * that vehicle's trailers.
     */
    private void tabelaVeiculoMouseClicked(java.awt.event.MouseEvent evt) {
        VeiculoTransportadora veiculo = pegaVeiculoSelecionado();
        if (veiculo != null) {
            setarVeiculo(veiculo);
        }
    }

    /**
     * Fills the trailer fields from the selected row of the trailer table.
     */
    private void tabelaReboqueMouseClicked(java.awt.event.MouseEvent evt) {
        setarReboque(pegaReboqueSelecionado());
    }

    /**
     * deletarVeiculo needs both a vehicle row and a carrier row selected.
     */
    private void menuItemVeiculoActionPerformed(java.awt.event.ActionEvent evt) {
        deletarVeiculo();
    }

    /**
     * deletarReboque needs both a trailer row and a vehicle row selected.
     */
    private void menuItemReboqueActionPerformed(java.awt.event.ActionEvent evt) {
        deletarReboque();
    }

    /**
     * This and the following key handlers are wired in initComponents but have empty bodies. Enter
     * in the Renavan, tara, capacity and type fields therefore neither moves focus nor saves.
     */
    private void txtRenavanKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtTaraKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtCapKgKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtCapM3KeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtReboqueTaraKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtReboqueCapKgKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtReboqueCapM3KeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtVeiculoTipoRodoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtVeiculoTipoCarKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtReboqueTipoCarKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtReboqueTipoRodoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Reloads the carrier table through listar with the current filter text, then returns focus to
     * the filter field.
     */
    public void setarTransportadoras() {
        tableModel.setData(listar());
        txtFiltroTransportadora.grabFocus();
     }


    /**
     * Appends every type the repository reports and does not clear the combo first. Callers must
     * empty it beforehand, as limparCampos does, or the items repeat.
     */
    public void populaCombobox() {
        transportadoraRepository = new TransportadoraRepository();

        transportadoraRepository.getTiposPessoas().forEach((t) -> {
            cbTipoPessoa.addItem(t);
        });

    }

    /**
     * Returns the carriers matching getFiltro. If an exception is raised, the error is recorded
     * through ErroERPUtil and the empty list is returned, so a failed query shows as an empty
     * table with no message to the user.
     */
    public List<Transportadora> listar() {

        transportadoraRepository = new TransportadoraRepository();
        List<Transportadora> list = new ArrayList<>();
        TransportadoraFiltro filtro = getFiltro();
        
        try {
            list = transportadoraRepository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Starts with limparCampos, which also empties the filter text, both child tables and
     * cidadeSelecionada, so nothing from a previously shown carrier is left. Each property is then
     * copied into its field.
     */
    public void setarTransportadora(Transportadora transportadora) {
        limparCampos();
        txtBairro.setText(transportadora.getBairro());
        txtCep.setText(String.valueOf(transportadora.getCep()));
        txtCodigo.setText(String.valueOf(transportadora.getId()));
        txtCpfCnpj.setText(transportadora.getCnpj());
        txtEmail.setText(transportadora.getEmail());
        txtNomeFantasia.setText(transportadora.getNomeFantasia());
        txtNumero.setText(String.valueOf(transportadora.getNumero()));
        txtRazaoSocial.setText(transportadora.getRazaoSocial());
        txtRgIe.setText(transportadora.getIe());
        txtRua.setText(transportadora.getEndereco());
        txtTelefone.setText(transportadora.getFone());
        // Selection only takes effect if the combo holds an item equal to the carrier's type;
        // limparCampos has just refilled the combo.
        cbTipoPessoa.setSelectedItem(transportadora.getTipoPessoa());

        // The city is optional on the loaded carrier. When it is absent, the city text and
        // cidadeSelecionada stay cleared, and validaCampos refuses the next save until a city is
        // chosen.
        Optional<Cidade> cidadeTransportadora = Optional.ofNullable(transportadora.getCidade());

        if (cidadeTransportadora.isPresent()) {
            txtNomeCidade.setText(transportadora.getCidade().getNome());
            cidadeSelecionada = transportadora.getCidade();
        }
        // Only the vehicle table is filled here; the trailer table stays empty until a vehicle row
        // is clicked.
        setarVeiculos(transportadora.getVeiculos());
    }

    /**
     * Requires nome fantasia, razão social, CNPJ, IE and a chosen city; address, CEP, phone and
     * e-mail may be empty. Every check runs, and each can only turn the result to false. For
     * example, a fully typed form with no city chosen returns false.
     */
    public boolean validaCampos() {
        Boolean retorno = Boolean.TRUE;

        if (txtNomeFantasia.getText().equals(null) || txtNomeFantasia.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }

        if (txtRazaoSocial.getText().equals(null) || txtRazaoSocial.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }

        if (txtCpfCnpj.getText().equals(null) || txtCpfCnpj.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }
        
        if (txtRgIe.getText().equals(null) || txtRgIe.getText().length() < 1) {
            retorno = Boolean.FALSE;
        }

        if (cidadeSelecionada == null) {
            retorno = Boolean.FALSE;
        }

        return retorno;
    }

    /**
     * Builds a new Transportadora from the fields rather than editing the loaded one. The id is
     * set only when the code field has text, which is what makes cadastrar update. Text is
     * upper-cased except CEP and número, and no vehicle list is set here.
     */
    public Transportadora getTransportadora() {
        Transportadora transportadora = new Transportadora();

        if (txtCodigo.getText().length() > 0) {
            transportadora.setId(Long.parseLong(txtCodigo.getText()));
        }

        transportadora.setFone(txtTelefone.getText().toUpperCase());
        transportadora.setCnpj(txtCpfCnpj.getText().toUpperCase());
        transportadora.setEmail(txtEmail.getText().toUpperCase());
        transportadora.setNomeFantasia(txtNomeFantasia.getText().toUpperCase());
        transportadora.setRazaoSocial(txtRazaoSocial.getText().toUpperCase());
        transportadora.setIe(txtRgIe.getText().toUpperCase());
        transportadora.setBairro(txtBairro.getText().toUpperCase());
        transportadora.setCep(txtCep.getText());
        transportadora.setNumero(txtNumero.getText());
        transportadora.setEndereco(txtRua.getText().toUpperCase());
        transportadora.setCidade(cidadeSelecionada);
        // The cast requires every combo item to be an ETipoPessoa; an empty selection passes
        // through as null.
        transportadora.setTipoPessoa((ETipoPessoa) cbTipoPessoa.getSelectedItem());

        return transportadora;
    }

    /**
     * Same pattern as getTransportadora: a fresh object, an id only when the read-only id field
     * has text, and every value upper-cased. The carrier link is added later by salvarVeiculo.
     */
    public VeiculoTransportadora getVeiculoTransportadora() {
        VeiculoTransportadora veiculo = new VeiculoTransportadora();

        if (txtIdVeiculo.getText().length() > 0) {
            veiculo.setId(Long.parseLong(txtIdVeiculo.getText()));
        }

        veiculo.setPlaca(txtPlacaVeiculo.getText().toUpperCase());
        veiculo.setRntc(txtRNTCVeiculo.getText().toUpperCase());
        veiculo.setUf(txtUfVeiculo.getText().toUpperCase());
        veiculo.setRenavan(txtRenavan.getText().toUpperCase());
        veiculo.setTara(txtTara.getText().toUpperCase());
        veiculo.setCapKG(txtCapKg.getText().toUpperCase());
        veiculo.setCapM3(txtCapM3.getText().toUpperCase());
        veiculo.setTipoRodo(txtVeiculoTipoRodo.getText().toUpperCase());
        veiculo.setTipoCar(txtVeiculoTipoCar.getText().toUpperCase());

        return veiculo;

    }

    /**
     * Trailer counterpart. It has no Renavan field, and the vehicle link is added by
     * salvarReboque.
     */
    public ReboqueVeiculoTransportadora getReboqueVeiculoTransportadora() {
        ReboqueVeiculoTransportadora reboque = new ReboqueVeiculoTransportadora();

        if (txtIdReboque.getText().length() > 0) {
            reboque.setId(Long.parseLong(txtIdReboque.getText()));
        }

        reboque.setPlaca(txtPlacaReboque.getText().toUpperCase());
        reboque.setRntc(txtRNTCReboque.getText().toUpperCase());
        reboque.setUf(txtUFReboque.getText().toUpperCase());
        reboque.setTara(txtReboqueTara.getText().toUpperCase());
        reboque.setCapKG(txtReboqueCapKg.getText().toUpperCase());
        reboque.setCapM3(txtReboqueCapM3.getText().toUpperCase());
        reboque.setTipoRodo(txtReboqueTipoRodo.getText().toUpperCase());
        reboque.setTipoCar(txtReboqueTipoCar.getText().toUpperCase());

        return reboque;
    }


    /**
     * Resets every field on all three levels, empties the filter text and both child tables, and
     * rebuilds the person-type combo. Focus is requested on razão social first, then on the
     * trailer plate and finally the vehicle plate through the two helper calls.
     */
    private void limparCampos() {
        txtFiltroTransportadora.setText(null);

        txtVeiculoTipoCar.setText(null);
        txtVeiculoTipoRodo.setText(null);
        txtReboqueTipoRodo.setText(null);
        txtReboqueTipoCar.setText(null);
        
        txtBairro.setText(null);
        txtCep.setText(null);
        txtNomeCidade.setText(null);
        cidadeSelecionada = null;
        txtCodigo.setText(null);
        txtCpfCnpj.setText(null);
        txtEmail.setText(null);
        txtNomeFantasia.setText(null);
        txtNumero.setText(null);
        txtRazaoSocial.setText(null);
        txtRgIe.setText(null);
        txtRua.setText(null);
        txtTelefone.setText(null);
        txtTara.setText(null);
        txtCapKg.setText(null);
        txtCapM3.setText(null);
        txtRenavan.setText(null);
        // The combo is emptied before populaCombobox, which only appends, so the types are not
        // listed twice.
        cbTipoPessoa.removeAllItems();
        txtRazaoSocial.grabFocus();

        populaCombobox();
        limparCampoReboque();
        limparCamposVeiculo();

        // Only the child tables are cleared. The carrier table keeps its rows until a caller
        // reloads it.
        tableModelReboqueVeiculoTransportadora.clear();
        tableModelVeiculoTransportadora.clear();
    }

    /**
     * Builds a fresh filter with only nome fantasia set, taken from the filter field; an empty
     * field gives an empty string.
     */
    public TransportadoraFiltro getFiltro() {
        filtro = new TransportadoraFiltro();
        filtro.setNomeFantasia(txtFiltroTransportadora.getText());

        return filtro;
    }

    public void setarTransportadoraSelecionado() {
        Transportadora transportadora = pegaTransportadoraSelecionado();
        if (transportadora != null) {
            setarTransportadora(transportadora);
        }
    }

    /**
     * Reads the model at the view row index directly. This is correct because no row sorter is
     * installed on the table. Returns null when nothing is selected.
     */
    public Transportadora pegaTransportadoraSelecionado() {
        int vwSelected = tbRegistros.getSelectedRow();
        if (vwSelected == -1) {
            return null;
        } else {
            Transportadora transportadora = tableModel.getValue(vwSelected);
            return transportadora;
        }
    }
    
     /**
      * Same lookup on the vehicle table; returns null when no vehicle row is selected.
      */
     public VeiculoTransportadora pegaVeiculoSelecionado() {
        int vwSelected = tabelaVeiculo.getSelectedRow();
        if (vwSelected == -1) {
            return null;
        } else {
            VeiculoTransportadora veiculoTransportadora = tableModelVeiculoTransportadora.getValue(vwSelected);
            return veiculoTransportadora;
        }
    }
     
      /**
       * Same lookup on the trailer table; returns null when no trailer row is selected.
       */
      public ReboqueVeiculoTransportadora pegaReboqueSelecionado() {
        int vwSelected = tabelaReboque.getSelectedRow();
        if (vwSelected == -1) {
            return null;
        } else {
            ReboqueVeiculoTransportadora reboqueVeiculoTransportadora = tableModelReboqueVeiculoTransportadora.getValue(vwSelected);
            return reboqueVeiculoTransportadora;
        }
    }

    /**
     * Inserts when the code field is empty and updates otherwise. The success message follows
     * either path, and any exception becomes a message box with its text instead of propagating,
     * so callers never see save failures.
     */
    public void cadastrar() {

        try {
            transportadoraController = new TransportadoraController();
            Transportadora c = new Transportadora();
            c = getTransportadora();

            if (txtCodigo.getText().length() <= 0) {
                transportadoraController.salvar(c);

            } else {
                transportadoraController.alterar(c);

            }
            MensagemUtil.mensagemGrande("Transportadora cadastrado com sucesso..");

        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

    }

    /**
     * Takes the id from column 0 of the selected row, the id column in the spec, and deletes
     * through the controller. On success the form is cleared and the list reloaded; on failure
     * only the exception message is shown. With no row selected, it reports that and does nothing
     * else.
     */
    public void deletar() {
        int linhaSelecionada = tbRegistros.getSelectedRow();
        Optional<String> codigo = linhaSelecionada == -1
                ? Optional.empty()
                : Optional.ofNullable(tbRegistros.getValueAt(linhaSelecionada, 0).toString());
        if (codigo.isPresent()) {
            String valor = codigo.get();
            // Expects the cell text to be a plain number: a cell showing 42 gives the id 42L.
            Long id = Long.parseLong(valor);
            
            
            try {
                transportadoraController = new TransportadoraController();
                transportadoraController.excluir(id);
                MensagemUtil.mensagemGrande("Transportadora excluido com sucesso...");
                // limparCampos runs before the reload, so the list comes back with an empty
                // filter.
                limparCampos();
                id = null;
                setarTransportadoras();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }

    }
    
    
    /**
     * Needs a vehicle row and a carrier row selected. The vehicle is removed from the carrier's
     * list in memory, deleted through the repository, and the vehicle table is redrawn from that
     * same list without reloading the carrier.
     */
    public void deletarVeiculo() {

        VeiculoTransportadoraRepository repository = new VeiculoTransportadoraRepository();

        VeiculoTransportadora veiculo = pegaVeiculoSelecionado();
        
        if (veiculo != null) {
            Transportadora transportadora = pegaTransportadoraSelecionado();
            if (transportadora == null) {
                MensagemUtil.mensagemGrande("Selecione uma transportadora antes de remover um veículo");
                return;
            }
            // The in-memory removal matters: the table refresh below reads this list, so without
            // it the deleted vehicle would still be shown.
            transportadora.removerVeiculo(veiculo);
           
            repository.excluir(veiculo);
            
            setarVeiculos(transportadora.getVeiculos());

        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }

    }
    
    /**
     * Mirrors deletarVeiculo one level down. The trailer is removed from the selected vehicle's
     * list, deleted through its repository, and the trailer table is redrawn from the vehicle's
     * list.
     */
    public void deletarReboque() {

        ReboqueVeiculoTransportadoraRepository repository = new ReboqueVeiculoTransportadoraRepository();

        ReboqueVeiculoTransportadora reboque = pegaReboqueSelecionado();
        
        if (reboque != null) {
            VeiculoTransportadora veiculo = pegaVeiculoSelecionado();
            if (veiculo == null) {
                MensagemUtil.mensagemGrande("Selecione um veículo antes de remover um reboque");
                return;
            }
            veiculo.removerReboque(reboque);
           
            repository.excluir(reboque);
            setarReboques(veiculo.getReboques());

        } else {
            MensagemUtil.mensagemGrande("Nenhum registro selecionado!");
        }

    }


    /**
     * Validates, then saves and reloads the carrier list. When validation fails, the error box
     * says only that required fields are missing, without naming them. Save errors are already
     * reported inside cadastrar, so this catch records what else is raised while saving or
     * reloading.
     */
    public void confirmacao() {
        if (validaCampos()) {
            try {
                cadastrar();
                setarTransportadoras();

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        } else {
            MensagemUtil.mensagemGrande("Existem campos obrigatórios que não foram preenchidos", "Validação de campos", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Modality is set before setVisible, so showing the dialog blocks the caller until it is
     * hidden; setLocationRelativeTo(null) centres it on the screen.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
    
    /**
     * Clears only the vehicle fields; both tables are left untouched. Emptying txtIdVeiculo makes
     * the next getVeiculoTransportadora build a vehicle without an id.
     */
    private void limparCamposVeiculo() {
        txtIdVeiculo.setText(null);
        txtPlacaVeiculo.setText(null);
        txtUfVeiculo.setText(null);
        txtRNTCVeiculo.setText(null);
        txtPlacaVeiculo.grabFocus();
        txtPlacaVeiculo.selectAll();
        txtVeiculoTipoCar.setText(null);
        txtVeiculoTipoRodo.setText(null);
        txtRenavan.setText(null);
        txtCapKg.setText(null);
        txtCapM3.setText(null);
        txtRNTCVeiculo.setText(null);
        txtTara.setText(null);
        txtPlacaVeiculo.grabFocus();
        txtPlacaVeiculo.selectAll();
    }
    
    /**
     * Clears the trailer fields, including the id, so the next save builds a trailer without an
     * id.
     */
    private void limparCampoReboque() {
        txtIdReboque.setText(null);
        txtPlacaReboque.setText(null);
        txtUFReboque.setText(null);
        txtRNTCReboque.setText(null);
        txtRNTCReboque.setText(null);
        txtReboqueTipoRodo.setText(null);
        txtReboqueTipoCar.setText(null);
        txtReboqueCapKg.setText(null);
        txtReboqueCapM3.setText(null);
        txtReboqueTara.setText(null);
        txtPlacaReboque.grabFocus();
    }
    
    /**
     * Needs a carrier selected in the top table. The vehicle built from the fields is linked to
     * that carrier and saved through the repository; afterwards the whole form is cleared and the
     * carrier list reloaded.
     */
    private void salvarVeiculo() {
        VeiculoTransportadoraRepository repository = new VeiculoTransportadoraRepository();
        
        Transportadora transportadora = pegaTransportadoraSelecionado();
        
        if (transportadora != null) {
             VeiculoTransportadora veiculo = getVeiculoTransportadora();
             // Both sides of the link are set before saving: the vehicle points to the carrier,
             // and the carrier's list gains the vehicle.
             veiculo.adcionaTransportadora(transportadora);
             transportadora.adicionarVeiculo(veiculo);
             repository.salvar(veiculo);

            MensagemUtil.mensagemGrande("Veículo Salvo com sucesso..");
            // Clearing comes first, so the filter is already empty when setarTransportadoras
            // reloads. The carrier must be selected again to see its vehicles.
            limparCampos();
            setarTransportadoras();
           
        } else {
            MensagemUtil.mensagemGrande("Selecione uma transportadora antes de cadastrar um veículo");
        }
    }
    
     /**
      * Needs a vehicle selected in the vehicle table. Only the trailer side of the link is set
      * before the repository save.
      */
     private void salvarReboque() {
        ReboqueVeiculoTransportadoraRepository repository = new ReboqueVeiculoTransportadoraRepository();

        VeiculoTransportadora veiculo = pegaVeiculoSelecionado();
        
        if (veiculo != null) {
           
             ReboqueVeiculoTransportadora reboque = getReboqueVeiculoTransportadora();
             reboque.adicionarVeiculo(veiculo);             
             repository.salvar(reboque);

            MensagemUtil.mensagemGrande("Reboque Salvo com sucesso..");
            // The order is the reverse of salvarVeiculo. The list reloads while the typed filter
            // text is still present, and limparCampos clears the form afterwards.
            setarTransportadoras();
            limparCampos();
        } else {
            MensagemUtil.mensagemGrande("Selecione um veículo antes de cadastrar um reboque");
        }
    }
     
     /**
      * Calls getId().toString(), so the vehicle passed in must have an id. After the fields, the
      * trailer table is refilled from this vehicle's trailer list.
      */
     private void setarVeiculo(VeiculoTransportadora veiculo) {
        txtIdVeiculo.setText(veiculo.getId().toString());
        txtPlacaVeiculo.setText(veiculo.getPlaca());
        txtUfVeiculo.setText(veiculo.getUf());
        txtRNTCVeiculo.setText(veiculo.getRntc());      
        txtTara.setText(veiculo.getTara());
        txtCapKg.setText(veiculo.getCapKG());
        txtCapM3.setText(veiculo.getCapM3());
        txtRenavan.setText(veiculo.getRenavan());
        txtTara.setText(veiculo.getTara());
        txtCapKg.setText(veiculo.getCapKG());
        txtCapM3.setText(veiculo.getCapM3());
        txtVeiculoTipoCar.setText(veiculo.getTipoCar());
        txtVeiculoTipoRodo.setText(veiculo.getTipoRodo());       
        setarReboques(veiculo.getReboques());
    }
     
     /**
      * Like setarVeiculo, this calls toString on the id, so it needs a non-null trailer that has
      * an id.
      */
     private void setarReboque(ReboqueVeiculoTransportadora reboque) {
         txtIdReboque.setText(reboque.getId().toString());
         txtPlacaReboque.setText(reboque.getPlaca());
         txtUFReboque.setText(reboque.getUf());
         txtRNTCReboque.setText(reboque.getRntc());
         txtReboqueTara.setText(reboque.getTara());
         txtReboqueCapKg.setText(reboque.getCapKG());
         txtReboqueCapM3.setText(reboque.getCapM3());
         txtReboqueTipoCar.setText(reboque.getTipoCar());
         txtReboqueTipoRodo.setText(reboque.getTipoRodo());
     }
     
     
     /**
      * Replaces the vehicle table's rows with the given list; the removal and load paths call it
      * after changing or fetching that list.
      */
     private void setarVeiculos(List<VeiculoTransportadora> veiculos) {
        tableModelVeiculoTransportadora.setData(veiculos);
    }
     
     /**
      * Replaces the trailer table's rows with the given list.
      */
     private void setarReboques(List<ReboqueVeiculoTransportadora> reboques) {
        tableModelReboqueVeiculoTransportadora.setData(reboques);
    }

   
    // Variables declaration - do not modify                     
    private javax.swing.JButton btBuscarTodos;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btNovoReboque;
    private javax.swing.JButton btNovoReboque1;
    private javax.swing.JButton btNovoVeiculo;
    private javax.swing.JButton btNovoVeiculo1;
    private javax.swing.JButton btSair;
    private javax.swing.JButton btSalvar;
    /**
     * Raw type. Its items come from populaCombobox, and getTransportadora casts the selection to
     * ETipoPessoa.
     */
    private javax.swing.JComboBox cbTipoPessoa;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JMenuItem menuItemReboque;
    private javax.swing.JMenuItem menuItemVeiculo;
    private javax.swing.JPopupMenu menuReboque;
    private javax.swing.JPopupMenu menuVeiculo;
    private javax.swing.JPanel panelBotoes;
    private javax.swing.JPanel panelDados;
    private javax.swing.JPanel panelDadosPrincipais;
    private javax.swing.JPanel panelTabelaReboque;
    private javax.swing.JPanel panelTabelaVeiculo;
    private javax.swing.JPanel panelVeiculo;
    private javax.swing.JScrollPane scroolTabelaTransportadora;
    private javax.swing.JTable tabelaReboque;
    private javax.swing.JTable tabelaVeiculo;
    private javax.swing.JTable tbRegistros;
    private javax.swing.JTextField txtBairro;
    private javax.swing.JTextField txtCapKg;
    private javax.swing.JTextField txtCapM3;
    private javax.swing.JTextField txtCep;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCpfCnpj;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JTextField txtFiltroTransportadora;
    private javax.swing.JTextField txtIdReboque;
    private javax.swing.JTextField txtIdVeiculo;
    /**
     * Static, so it refers to the field of the most recently built dialog: initComponents assigns
     * it again on every construction. Code outside this class can reach it without an instance.
     */
    public static javax.swing.JTextField txtNomeCidade;
    private javax.swing.JTextField txtNomeFantasia;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtPlacaReboque;
    private javax.swing.JTextField txtPlacaVeiculo;
    private javax.swing.JTextField txtRNTCReboque;
    private javax.swing.JTextField txtRNTCVeiculo;
    private javax.swing.JTextField txtRazaoSocial;
    private javax.swing.JTextField txtReboqueCapKg;
    private javax.swing.JTextField txtReboqueCapM3;
    private javax.swing.JTextField txtReboqueTara;
    private javax.swing.JTextField txtReboqueTipoCar;
    private javax.swing.JTextField txtReboqueTipoRodo;
    private javax.swing.JTextField txtRenavan;
    private javax.swing.JTextField txtRgIe;
    private javax.swing.JTextField txtRua;
    private javax.swing.JTextField txtTara;
    private javax.swing.JTextField txtTelefone;
    private javax.swing.JTextField txtUFReboque;
    private javax.swing.JTextField txtUfVeiculo;
    private javax.swing.JTextField txtVeiculoTipoCar;
    private javax.swing.JTextField txtVeiculoTipoRodo;
    // End of variables declaration                   

}
