/*
 * Collects sale search criteria and turns them into a VendaFiltro. The criteria are sale code,
 * sale state, sale type, a chosen client, five company-configurable text fields and a day range.
 * The filter is sent to VendaRepository.filtradosViewRegistradas, and the resulting rows go to
 * FormVendasRealizadas.getInstancia().filtrarVendas before the dialog closes. The dialog is kept
 * as one shared instance in a static field: getInstancia creates it on demand, and
 * fecharFormulario clears it, so each reopening builds fresh inputs. Clicking "Filtrar vendas"
 * runs the full filter, while pressing Enter in the code field runs a search by sale code alone.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.repositorio.filtro.VendaFiltro;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Undecorated dialog whose visible frame and title come from the JInternalFrame placed inside it.
 * A client is chosen outside this class and handed in through setarDadosDoCliente.
 */
public class FormFiltrarVendasPorData extends javax.swing.JDialog {

    /**
     * Shared instance returned by getInstancia. It stays null until first use and goes back to
     * null in fecharFormulario, so a disposed dialog is never handed out again.
     */
    private static FormFiltrarVendasPorData formFiltrarVendasPorData;
    private ContaReceberRepository repository;
    /**
     * Client restriction copied into the filter by filtarVendas. It is null until
     * setarDadosDoCliente runs, and the X button sets it back to null.
     */
    private Cliente clienteFiltro;

    public FormFiltrarVendasPorData() {
        initComponents();
        
        // Each of the five custom fields follows the same pattern. The label shows the configured
        // name from FormPrincipal.EMPRESA_CONFIGURACAO, falling back to "Campo N" when that name
        // is empty, and the text field is enabled only when the matching configuration flag is
        // true.
        txtNomeCampo1.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo1().length() > 0 ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo1() : "Campo 1");
        txtCampo1.setEnabled(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo1());
        txtNomeCampo2.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo2().length() > 0 ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo2() : "Campo 2");
        txtCampo2.setEnabled(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo2());
        txtNomeCampo3.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo3().length() > 0 ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo3() : "Campo 3");
        txtCampo3.setEnabled(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo3());
        txtNomeCampo4.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo4().length() > 0 ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo4() : "Campo 4");
        txtCampo4.setEnabled(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo4());
        txtNomeCampo5.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo5().length() > 0 ? FormPrincipal.EMPRESA_CONFIGURACAO.getVendaNomeCampo5() : "Campo 5");
        txtCampo5.setEnabled(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCampo5());

        repository = new ContaReceberRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Escape is registered on the root pane with WHEN_IN_FOCUSED_WINDOW so it fires whichever
        // child holds focus. It goes through fecharFormulario, so the static instance is cleared
        // exactly as it is on a normal close.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Window closing is also routed to fecharFormulario. DISPOSE_ON_CLOSE alone would dispose
        // the window but leave the static field pointing at it.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                fecharFormulario();
            }
        });

        // The combos are filled only after initComponents has created them. Index 0 of each holds
        // a placeholder that filtarVendas treats as "no restriction".
        popularEstados();
        popularTipos();

    }

    /**
     * Lazily builds the dialog. The general parameters are re-read through
     * FormPrincipal.PARAMETRO_SISTEMA only when a new instance is created, not on every call that
     * returns the existing one.
     */
    public static FormFiltrarVendasPorData getInstancia() {
        if (formFiltrarVendasPorData == null) {
            formFiltrarVendasPorData = new FormFiltrarVendasPorData();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }
        return formFiltrarVendasPorData;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelDetalhes = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        txtEstadoRegistro = new componentes.UJComboBox();
        jLabel25 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        txtCliente = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();
        txtDataFinal = new com.toedter.calendar.JCalendar();
        txtDataInicial = new com.toedter.calendar.JCalendar();
        txtTipoRegistro = new componentes.UJComboBox();
        jLabel28 = new javax.swing.JLabel();
        txtCodigoDaVenda = new javax.swing.JTextField();
        jLabel29 = new javax.swing.JLabel();
        txtCampo1 = new javax.swing.JTextField();
        txtNomeCampo1 = new javax.swing.JLabel();
        txtNomeCampo2 = new javax.swing.JLabel();
        txtCampo2 = new javax.swing.JTextField();
        txtCampo3 = new javax.swing.JTextField();
        txtNomeCampo3 = new javax.swing.JLabel();
        txtCampo4 = new javax.swing.JTextField();
        txtNomeCampo4 = new javax.swing.JLabel();
        txtCampo5 = new javax.swing.JTextField();
        txtNomeCampo5 = new javax.swing.JLabel();

        // Because the dialog is undecorated, the title set here never appears in a title bar. The
        // caption the user sees is the internal frame's "Filtro de vendas".
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Filtro de vendas");
        jInternalFrame1.setVisible(true);

        // AbsoluteLayout places each component at fixed x, y, width and height. A width or height
        // of -1 means the component's preferred size.
        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel2.setText("Informe as datas para filtrar os registros");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 1, 440, 20));

        jButton1.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jButton1.setText("Filtrar vendas");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        // Full-width button along the bottom edge that runs the full filter through
        // jButton1ActionPerformed.
        panelDetalhes.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 400, 850, 50));

        txtEstadoRegistro.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        panelDetalhes.add(txtEstadoRegistro, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 50, 210, -1));

        jLabel25.setText("Data final");
        jLabel25.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        panelDetalhes.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 150, -1, -1));

        jLabel26.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabel26.setText("Estado dos registros");
        panelDetalhes.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 24, 210, -1));

        jLabel27.setText("Data inicial");
        jLabel27.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        panelDetalhes.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 150, 100, -1));

        // Read-only display of the chosen client's name. It is written only by setarDadosDoCliente
        // and emptied by the X button, so it always mirrors clienteFiltro.
        txtCliente.setEditable(false);
        txtCliente.setBackground(new java.awt.Color(255, 255, 255));
        txtCliente.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        txtCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDetalhes.add(txtCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(55, 110, 485, 40));

        jButton2.setFont(new java.awt.Font("Dialog", 1, 36)); // NOI18N
        jButton2.setText("X");
        jButton2.setToolTipText("Limpar cliente selecionado");
        jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, 37, 40));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabel6.setText("Cliente selecionado");
        panelDetalhes.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 590, 30));

        jButton3.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jButton3.setText("Buscar");
        jButton3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        panelDetalhes.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(540, 110, 90, 40));
        panelDetalhes.add(txtDataFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 180, 290, 220));
        panelDetalhes.add(txtDataInicial, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 180, 310, 220));

        txtTipoRegistro.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        panelDetalhes.add(txtTipoRegistro, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 50, 210, -1));

        jLabel28.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabel28.setText("Tipo dos registros");
        panelDetalhes.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 24, 210, -1));

        // The sale code field uses a TextFieldLimit document with a limit of 10.
        txtCodigoDaVenda.setDocument(new TextFieldLimit(10, true));
        txtCodigoDaVenda.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        txtCodigoDaVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCodigoDaVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoDaVendaKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCodigoDaVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 50, 190, 32));

        jLabel29.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        jLabel29.setText("Código da venda");
        panelDetalhes.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 24, 190, -1));

        txtCodigoDaVenda.setDocument(new TextFieldLimit(10, true));
        txtCampo1.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        txtCampo1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCampo1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCampo1KeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCampo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 50, 190, 32));

        txtNomeCampo1.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        txtNomeCampo1.setText("Campo 1");
        panelDetalhes.add(txtNomeCampo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 24, 190, -1));

        txtNomeCampo2.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        txtNomeCampo2.setText("Campo 2");
        panelDetalhes.add(txtNomeCampo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 80, 190, -1));

        txtCodigoDaVenda.setDocument(new TextFieldLimit(10, true));
        txtCampo2.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        txtCampo2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCampo2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCampo2KeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCampo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 110, 190, 32));

        txtCodigoDaVenda.setDocument(new TextFieldLimit(10, true));
        txtCampo3.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        txtCampo3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCampo3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCampo3KeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCampo3, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 170, 190, 32));

        txtNomeCampo3.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        txtNomeCampo3.setText("Campo 3");
        panelDetalhes.add(txtNomeCampo3, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 140, 190, -1));

        txtCodigoDaVenda.setDocument(new TextFieldLimit(10, true));
        txtCampo4.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        txtCampo4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCampo4.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCampo4KeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCampo4, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 230, 190, 32));

        txtNomeCampo4.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        txtNomeCampo4.setText("Campo 4");
        panelDetalhes.add(txtNomeCampo4, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 200, 190, -1));

        txtCodigoDaVenda.setDocument(new TextFieldLimit(10, true));
        txtCampo5.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        txtCampo5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCampo5.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCampo5KeyPressed(evt);
            }
        });
        panelDetalhes.add(txtCampo5, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 290, 190, 32));

        txtNomeCampo5.setFont(new java.awt.Font("Dialog", 1, 18)); // NOI18N
        txtNomeCampo5.setText("Campo 5");
        panelDetalhes.add(txtNomeCampo5, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 260, 190, -1));

        jInternalFrame1.getContentPane().add(panelDetalhes, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Runs the complete filter, which also closes the dialog.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        filtarVendas();
    }                                        

    /**
     * Clears both the stored client and its displayed name, so the next filter carries a null
     * client.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        clienteFiltro = null;
        txtCliente.setText(null);
    }                                        

    /**
     * Opens the client search dialog through ChamarDialog.chamar with false as its second
     * argument. This dialog stays open while the search runs.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        JDialog janela = FormPesquisaClienteVendaFiltroPorData.getInstancia();
        ChamarDialog.chamar(janela, false);
    }                                        

    private void txtCodigoDaVendaKeyPressed(java.awt.event.KeyEvent evt) {                                            
        // Pressing Enter in the code field starts the code-only
        // search instead of the full filter.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            filtrarSoPorCodigoDaVenda();
        }
    }                                           

    private void txtCampo1KeyPressed(java.awt.event.KeyEvent evt) {                                    
        
    }                                   

    private void txtCampo2KeyPressed(java.awt.event.KeyEvent evt) {                                    
        
    }                                   

    private void txtCampo3KeyPressed(java.awt.event.KeyEvent evt) {                                    
        
    }                                   

    private void txtCampo4KeyPressed(java.awt.event.KeyEvent evt) {                                    
        
    }                                   

    private void txtCampo5KeyPressed(java.awt.event.KeyEvent evt) {                                    
        
    }

    /**
     * The static reference is cleared before dispose so that the next getInstancia call builds a
     * new dialog instead of returning this disposed one.
     */
    public void fecharFormulario() {
        formFiltrarVendasPorData = null;
        this.dispose();
    }

    /**
     * Builds a filter from every input, queries the repository, passes the rows to the sales list
     * form and closes this dialog.
     */
    public void filtarVendas() {
        VendaRepository vendaRepository = new VendaRepository();
        List<ViewVendasRegistradas> list = new ArrayList();
        VendaFiltro filtro = new VendaFiltro();
        
        // A blank code leaves the id as a new VendaFiltro holds it. Input that Long.parseLong
        // rejects, such as "12a", sets the id to null, so the search still runs without an id
        // restriction.
        if (txtCodigoDaVenda.getText().trim().length() > 0) {
            try {
                filtro.setId(Long.parseLong(txtCodigoDaVenda.getText().trim()));
            } catch (Exception e) {
                filtro.setId(null);
            }
        }
        
        // Index 0 is the placeholder, so only a real EEstadoVendaEnun selection is copied into the
        // filter.
        if (txtEstadoRegistro.getSelectedIndex() > 0) {
            filtro.setEstadoVenda((EEstadoVendaEnun) txtEstadoRegistro.getSelectedItem());
        }
        
        // The same placeholder rule applies to the sale type combo.
        if (txtTipoRegistro.getSelectedIndex() > 0) {
            filtro.setTipoVenda((ETipoVenda) txtTipoRegistro.getSelectedItem());
        }
        
        // All five custom field texts are copied as typed, empty strings included. Disabled fields
        // still contribute whatever text they hold.
        filtro.setCliente(clienteFiltro);
        filtro.setCampo1(txtCampo1.getText());
        filtro.setCampo2(txtCampo2.getText());
        filtro.setCampo3(txtCampo3.getText());
        filtro.setCampo4(txtCampo4.getText());
        filtro.setCampo5(txtCampo5.getText());
        
        // Calendar.getTime returns a new Date, so the hour changes below alter only the filter's
        // dates and not the date held by the JCalendar widgets. The start (dataMaior) is moved to
        // 00:00:00 and the end (dataMenor) to 23:59:59, so both chosen days count in full. For
        // example, a start of the 5th at 14:30 becomes the 5th at 00:00:00, and an end of the 10th
        // becomes the 10th at 23:59:59.
        Calendar c = Calendar.getInstance();
        c.setTime(txtDataInicial.getDate());
        filtro.setDataMaior(c.getTime());
        filtro.getDataMaior().setHours(0);
        filtro.getDataMaior().setMinutes(0);
        filtro.getDataMaior().setSeconds(0);
        c.setTime(txtDataFinal.getDate());
        filtro.setDataMenor(c.getTime());
        filtro.getDataMenor().setHours(23);
        filtro.getDataMenor().setMinutes(59);
        filtro.getDataMenor().setSeconds(59);
        
        // If the query throws, the error is recorded through ErroERPUtil.gravar and list keeps the
        // empty ArrayList created above. The sales form therefore receives an empty list rather
        // than an exception.
        try {
            list = vendaRepository.filtradosViewRegistradas(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        // The sales list form is reached through its own getInstancia. This dialog closes only
        // after the rows have been handed over.
        FormVendasRealizadas.getInstancia().filtrarVendas(list);
        this.fecharFormulario();
    }
    
    /**
     * Fills the state combo from scratch: removeAllItems keeps repeated calls from duplicating
     * entries. The placeholder with a null value goes in first, followed by each EEstadoVendaEnun
     * constant in declaration order, so real states start at index 1.
     */
    private void popularEstados() {
        List<EEstadoVendaEnun> estados = Arrays.asList(EEstadoVendaEnun.values());
        txtEstadoRegistro.removeAllItems();
        txtEstadoRegistro.addItem("Selecione um estado", null);
        estados.stream().forEach((estado) -> {
            txtEstadoRegistro.addItem(estado);
        });
    }

    /**
     * Same scheme as popularEstados, with ETipoVenda constants after a placeholder at index 0.
     */
    private void popularTipos() {
        List<ETipoVenda> tipos = Arrays.asList(ETipoVenda.values());
        txtTipoRegistro.removeAllItems();
        txtTipoRegistro.addItem("Selecione um tipo", null);
        tipos.stream().forEach((tipo) -> {
            txtTipoRegistro.addItem(tipo);
        });
    }
        
    /**
     * Public entry for setting the filter client. It stores the client and shows its
     * getNomeFantasia value, so the argument must not be null.
     */
    public void setarDadosDoCliente(Cliente cliente) {
        clienteFiltro = cliente;
        txtCliente.setText(cliente.getNomeFantasia());
    }
    
    /**
     * Searches by sale code alone. State, type, client, custom fields and dates are all left as a
     * new VendaFiltro holds them. A blank or unparsable code sends a filter with no id, and errors
     * and the result handling follow the same path as filtarVendas.
     */
    private void filtrarSoPorCodigoDaVenda() {
        VendaRepository vendaRepository = new VendaRepository();
        List<ViewVendasRegistradas> list = new ArrayList();
        VendaFiltro filtro = new VendaFiltro();
        
        if (txtCodigoDaVenda.getText().trim().length() > 0) {
            try {
                filtro.setId(Long.parseLong(txtCodigoDaVenda.getText().trim()));
            } catch (Exception e) {
                filtro.setId(null);
            }
        }

        try {
            list = vendaRepository.filtradosViewRegistradas(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        FormVendasRealizadas.getInstancia().filtrarVendas(list);
        this.fecharFormulario();
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel panelDetalhes;
    /**
     * These text fields are public static, so there is one slot per class rather than per
     * instance. Each new dialog's initComponents replaces them with its own components.
     */
    public static javax.swing.JTextField txtCampo1;
    public static javax.swing.JTextField txtCampo2;
    public static javax.swing.JTextField txtCampo3;
    public static javax.swing.JTextField txtCampo4;
    public static javax.swing.JTextField txtCampo5;
    public static javax.swing.JTextField txtCliente;
    public static javax.swing.JTextField txtCodigoDaVenda;
    /**
     * The two calendars supply the day range. txtDataInicial becomes the filter's dataMaior and
     * txtDataFinal its dataMenor.
     */
    private com.toedter.calendar.JCalendar txtDataFinal;
    private com.toedter.calendar.JCalendar txtDataInicial;
    /**
     * State combo whose index 0 is the null-valued placeholder added by popularEstados.
     */
    private componentes.UJComboBox txtEstadoRegistro;
    private javax.swing.JLabel txtNomeCampo1;
    private javax.swing.JLabel txtNomeCampo2;
    private javax.swing.JLabel txtNomeCampo3;
    private javax.swing.JLabel txtNomeCampo4;
    private javax.swing.JLabel txtNomeCampo5;
    /**
     * Type combo whose index 0 is the null-valued placeholder added by popularTipos.
     */
    private componentes.UJComboBox txtTipoRegistro;
    // End of variables declaration                   
}
