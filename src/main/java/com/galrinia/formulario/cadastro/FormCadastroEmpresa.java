/*
 * Edits the single company record held in FormPrincipal.EMPRESA through a fixed-size, undecorated
 * Swing dialog with seven tabs: company data, NF-e tax options, NFC-e settings, signature, logos
 * and highlight images, switches, and counters. Opening reloads EMPRESA from EmpresaRepository by
 * its id, and setarEmpresa copies it into the widgets after limparCampos has cleared them and
 * refilled the three combo boxes. Saving runs validaCampos, then getEmpresa writes the widgets
 * back into that same EMPRESA object, reading and resizing any image file whose path sits in a
 * path label, and EmpresaController.alterar persists it before the form reloads. Removing an image
 * from a popup menu persists at once, apart from Salvar. One live dialog is kept in a static field
 * that getInstancia reuses and fechar clears.
 */
package com.galrinia.formulario.cadastro;

import com.galrinia.controller.EmpresaController;
import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.cadastro.pesquisa.FormRetornaCidade;
import com.galrinia.formulario.configuracao.FormConfiguraCreditoIcms;
import com.galrinia.integracao.cnpj.helper.RetornoCNPJ2Objeto;
import com.galrinia.modelo.Carteira;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Contabilista;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.CarteiraRepository;
import com.galrinia.repositorio.ContabilistaRepository;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.repositorio.filtro.CarteiraFiltro;
import com.galrinia.repositorio.filtro.ContabilistaFiltro;
import com.galrinia.repositorio.filtro.EmpresaFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ImageResizerService;
import com.galrinia.util.ImageUtil;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import org.apache.commons.io.FileUtils;

public class FormCadastroEmpresa extends javax.swing.JDialog {

    /**
     * Bytes of the main logo as last loaded by setarEmpresa. getEmpresa copies them back onto the
     * company only when lbEnderecoImagemLogoMarca holds no pending file path, so an untouched logo
     * survives a save. removerImagemLogoMarca and limparCampos set it to null.
     */
    private byte[] logoMarca;
    /**
     * Cached bytes of the white-background logo, with the same rule as logoMarca: used by
     * getEmpresa only when lbEnderecoImagemLogoMarcaBranca has no path, and set to null by
     * limparCampos and removerImagemLogoMarcaBranca.
     */
    private byte[] logoMarcaBranca;
    /**
     * Cached bytes of the banner logo, loaded by setarEmpresa and set to null by
     * removerImagemLogoMarcaBanner. getEmpresa falls back to them when
     * lbEnderecoImagemLogoMarcaBanner has no path. limparCampos does not reset this one.
     */
    private byte[] logoMarcaBanner;
    /**
     * Cached bytes of the PDV logo, read back by getEmpresa when lbEnderecoImagemLogoMarcaPdv is
     * null. Cleared by limparCampos and removerImagemLogoMarcaPDV.
     */
    private byte[] logoMarcaPDV;
    /**
     * Cached signature or stamp bytes shown in lbImagem. getEmpresa keeps them when
     * lbEnderecoImagem is null, and removerImagem and limparCampos set them to null.
     */
    private byte[] assinatura;
    /**
     * Cached bytes for the five highlight images. setarEmpresa reassigns each one from the
     * company, and each remover method sets its own slot to null. getEmpresa falls back to a slot
     * when its path label is null or empty, a wider test than the logos use.
     */
    private byte[] imagemDestaque1, imagemDestaque2, imagemDestaque3, imagemDestaque4, imagemDestaque5;
    /**
     * City chosen through setarEmpresa or setarDadosCidade. It is the value saved by getEmpresa,
     * and validaCampos refuses to save while it is null. Text typed into txtNomeCidade does not
     * change it.
     */
    public Cidade cidadeSelecionada;
    /**
     * Holds the ICMS credit dialog opened by btCreditoDeIcms. fechar sets it to null along with
     * the static instance.
     */
    private JDialog janela;

    /**
     * Single open instance handed out by getInstancia. fechar sets it back to null, so the next
     * getInstancia call builds a new dialog and reloads the company from the repository.
     */
    private static FormCadastroEmpresa formEmpresa;
    /**
     * Used in the constructor to reload the company by id and by popularRegimeTributario and
     * listar. atualizarDataUltimaConsultaNSU creates its own repository instead.
     */
    EmpresaRepository empresaRepository;
    /**
     * Persists the company through alterar, both from salvar and from each image remover, which
     * save straight away.
     */
    EmpresaController empresaController;

    /**
     * Builds the widgets, wires Escape and window closing to fechar, and fills the form from a
     * freshly loaded copy of the company.
     */
    public FormCadastroEmpresa() {
        // Must run first: every later step in this constructor touches components that
        // initComponents creates.
        initComponents();
        empresaRepository = new EmpresaRepository();
        empresaController = new EmpresaController();

        // The third argument, false, binds the key press rather than its release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Shares fechar with the window listener and the cancel button, so every close path also
        // clears the static instance.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus. The "ESCAPE" key in
        // the input map must match the action map entry below, or the keystroke finds no action.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // With DISPOSE_ON_CLOSE alone, formEmpresa would keep pointing at a disposed dialog.
        // Sending windowClosing through fechar resets it, so getInstancia rebuilds the dialog.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });

        // Empties every field and fills the carteira, contabilista and regime combos from the
        // database, so their items exist before any setSelectedItem call.
        limparCampos();

        // Replaces the shared FormPrincipal.EMPRESA with the persisted row, so the form shows
        // stored values, not unsaved in-memory edits made elsewhere. FormPrincipal.EMPRESA must
        // already be non-null, because getId is called on it.
        FormPrincipal.EMPRESA = empresaRepository.peloId(FormPrincipal.EMPRESA.getId());
        // Copies the reloaded company into the widgets. setarEmpresa runs limparCampos again,
        // which empties and refills the combos a second time.
        setarEmpresa(FormPrincipal.EMPRESA);
    }

    /**
     * Closes without writing field values back: only getEmpresa copies widgets into EMPRESA, and
     * it runs only on save. Image removals, already persisted, and changes made by a CNPJ lookup
     * are not undone.
     */
    private void fechar() {
        // The static field is cleared before dispose, so a getInstancia call made afterwards never
        // returns the disposed dialog.
        janela = null;
        formEmpresa = null;
        dispose();
    }

    /**
     * Lazily creates the dialog on first use and returns the same object until fechar clears it. A
     * call after closing therefore runs the constructor again and reloads the company from the
     * repository.
     */
    public static FormCadastroEmpresa getInstancia() {
        if (formEmpresa == null) {
            formEmpresa = new FormCadastroEmpresa();
        }
        return formEmpresa;
    }


    /**
     * Creates and lays out the whole component tree. Most handlers set up here only forward to the
     * named methods further down, where the behaviour lives.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        // Ten popup menus, each holding one "Remover imagem" item. Later each menu is attached to
        // one image preview label, so a right-click on a preview offers removing that image.
        menuRemoverAssinatura = new javax.swing.JPopupMenu();
        menuItemRemoverImagem = new javax.swing.JMenuItem();
        menuRemoverLogoEmpresa = new javax.swing.JPopupMenu();
        menuItemRemoverImagem1 = new javax.swing.JMenuItem();
        menuRemoverLogoBranca = new javax.swing.JPopupMenu();
        menuItemRemoverImagem2 = new javax.swing.JMenuItem();
        menuLogoMarcaBanner = new javax.swing.JPopupMenu();
        menuItemRemoverImagem3 = new javax.swing.JMenuItem();
        menuLogoMarcaPDV = new javax.swing.JPopupMenu();
        menuItemRemoverImagem4 = new javax.swing.JMenuItem();
        menuImagemDestaque1 = new javax.swing.JPopupMenu();
        menuItemRemoverImagemDestaque1 = new javax.swing.JMenuItem();
        menuImagemDestaque2 = new javax.swing.JPopupMenu();
        menuItemRemoverImagemDestaque2 = new javax.swing.JMenuItem();
        menuImagemDestaque3 = new javax.swing.JPopupMenu();
        menuItemRemoverImagemDestaque3 = new javax.swing.JMenuItem();
        menuImagemDestaque4 = new javax.swing.JPopupMenu();
        menuItemRemoverImagemDestaque4 = new javax.swing.JMenuItem();
        menuImagemDestaque5 = new javax.swing.JPopupMenu();
        menuItemRemoverImagemDestaque5 = new javax.swing.JMenuItem();
        principal = new javax.swing.JPanel();
        titulo = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        panelAbas = new javax.swing.JTabbedPane();
        panelEmpresa = new javax.swing.JPanel();
        txtRazaoSocial = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtNomeFantasia = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtCnpj = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtIE = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtRuaLogradouro = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtNumero = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtNomeCidade = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        btBuscarCidadeMunicipio = new javax.swing.JButton();
        txtBairro = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtTelefone = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtCep = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtFax = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        txtEmail = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        txtTokenQRCodeNFCe = new javax.swing.JTextField();
        cbRegimeTributario = new javax.swing.JComboBox<>();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        cbCarteira = new javax.swing.JComboBox();
        jLabelContabilista = new javax.swing.JLabel();
        cbContabilista = new javax.swing.JComboBox();
        txtMensagemCupomvenda = new javax.swing.JTextField();
        jLabel29 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        btCreditoDeIcms = new javax.swing.JButton();
        txtCnae = new javax.swing.JTextField();
        jLabel48 = new javax.swing.JLabel();
        txtEmitirNFCe = new javax.swing.JCheckBox();
        txtEmitirNFe = new javax.swing.JCheckBox();
        panelObservacaoNFe = new javax.swing.JPanel();
        panelCodigo300 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel316 = new javax.swing.JLabel();
        txtpCredICMSSN = new com.galrinia.formulario.componente.textfield.ETextField();
        txtReduzirIcmsProprio202 = new javax.swing.JCheckBox();
        txtReduzirFCPSTCSOSN900 = new javax.swing.JCheckBox();
        txtTratarEquipamentoUsado = new javax.swing.JCheckBox();
        txtIncluirIPInaBaseDeIcms = new javax.swing.JCheckBox();
        txtZerarBaseDeIPIPorcentagemZero = new javax.swing.JCheckBox();
        txtIncluirAcrescimosOutrasDespesasBaseICMS = new javax.swing.JCheckBox();
        txtIncluirFreteBaseIcms = new javax.swing.JCheckBox();
        panelCodigo301 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel317 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtObservacaoNFe = new javax.swing.JTextArea();
        panelCodigo302 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel318 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtMensagemCreditoSimplesNascional = new javax.swing.JTextArea();
        panelCodigo303 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel319 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        txtDadosProcon = new javax.swing.JTextArea();
        panelObservacaoNFCe = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        txtObservacaoNFCe = new javax.swing.JTextArea();
        txtValorMaximoNFCeSemCliente = new javax.swing.JFormattedTextField();
        jLabel49 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        panelImagem1 = new javax.swing.JPanel();
        lbImagem = new javax.swing.JLabel();
        lbEnderecoImagem = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();
        jLabel21 = new javax.swing.JLabel();
        panelImagem = new javax.swing.JPanel();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanel6 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        panelImagem2 = new javax.swing.JPanel();
        lbImagemLogoMarca = new javax.swing.JLabel();
        jButton6 = new javax.swing.JButton();
        lbEnderecoImagemLogoMarca = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        panelImagem3 = new javax.swing.JPanel();
        lbImagemLogoMarcaBranca = new javax.swing.JLabel();
        jButton7 = new javax.swing.JButton();
        lbEnderecoImagemLogoMarcaBranca = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        panelImagem4 = new javax.swing.JPanel();
        lbImagemLogoMarcaBanner = new javax.swing.JLabel();
        jButton8 = new javax.swing.JButton();
        lbEnderecoImagemLogoMarcaBranca1 = new javax.swing.JLabel();
        lbEnderecoImagemLogoMarcaBanner = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        panelImagem5 = new javax.swing.JPanel();
        lbImagemLogoMarcaPDV = new javax.swing.JLabel();
        btLogoMarcaPDV = new javax.swing.JButton();
        lbEnderecoImagemLogoMarcaPdv = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        txtExibirImagemDestaquePdvGourmet = new javax.swing.JCheckBox();
        panelDestaque1 = new javax.swing.JPanel();
        lbEnderecoImagemLogoMarca1 = new javax.swing.JLabel();
        panelImagemDestaque1 = new javax.swing.JPanel();
        lbImagemLogoMarca1 = new javax.swing.JLabel();
        botalImgDestaque1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelDestaque2 = new javax.swing.JPanel();
        lbEnderecoImagemLogoMarca2 = new javax.swing.JLabel();
        panelImagemDestaque2 = new javax.swing.JPanel();
        lbImagemLogoMarca2 = new javax.swing.JLabel();
        botalImgDestaque2 = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelDestaque3 = new javax.swing.JPanel();
        lbEnderecoImagemLogoMarca3 = new javax.swing.JLabel();
        panelImagemDestaque3 = new javax.swing.JPanel();
        lbImagemLogoMarca3 = new javax.swing.JLabel();
        botalImgDestaque3 = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelDestaque4 = new javax.swing.JPanel();
        lbEnderecoImagemLogoMarca4 = new javax.swing.JLabel();
        panelImagemDestaque4 = new javax.swing.JPanel();
        lbImagemLogoMarca4 = new javax.swing.JLabel();
        botalImgDestaque4 = new com.galrinia.formulario.componente.botao.BotaoLink();
        panelDestaque5 = new javax.swing.JPanel();
        lbEnderecoImagemLogoMarca5 = new javax.swing.JLabel();
        panelImagemDestaque5 = new javax.swing.JPanel();
        lbImagemLogoMarca5 = new javax.swing.JLabel();
        botalImgDestaque5 = new com.galrinia.formulario.componente.botao.BotaoLink();
        jPanel11 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        panelWhatsApp1 = new javax.swing.JPanel();
        txtTEFSitef = new javax.swing.JCheckBox();
        panelWhatsApp3 = new javax.swing.JPanel();
        txtPrecificacaoImpostoAlterarCusto = new javax.swing.JCheckBox();
        panelAutenticacao = new javax.swing.JPanel();
        txtAutenticarComCartao = new javax.swing.JCheckBox();
        jPanel17 = new javax.swing.JPanel();
        txtVendaImprimirFicha = new javax.swing.JCheckBox();
        jPanel10 = new javax.swing.JPanel();
        txtVendaMobileImprimirPedidoAgrupadoPorCategoria = new javax.swing.JCheckBox();
        jPanel15 = new javax.swing.JPanel();
        txtNumeroUltimoPedidoBar = new javax.swing.JTextField();
        txtNumeroNSU = new javax.swing.JTextField();
        jLabel27 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jLabel34 = new javax.swing.JLabel();
        txtNumeroUltimoDelivery = new javax.swing.JTextField();
        txtNumeroUltimoDeliveryCozinha = new javax.swing.JTextField();
        txtNumeroUltimoPedidoCozinha = new javax.swing.JTextField();
        jLabel33 = new javax.swing.JLabel();
        txtUltimoNSUNfeConsultado = new javax.swing.JTextField();
        jLabel39 = new javax.swing.JLabel();
        jLabel43 = new javax.swing.JLabel();
        btAtualizaData = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        txtDataUltimaConsultaNFe = new com.github.lgooddatepicker.components.DateTimePicker();
        rodape = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        // Each remove item gets an 18-point font, a 24x24 icon loaded from the classpath and a
        // listener that calls its own remover method. getResource returning null for a missing
        // icon would make the ImageIcon constructor throw.
        menuItemRemoverImagem.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        menuItemRemoverImagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemoverImagem.setText("Remover imagem");
        menuItemRemoverImagem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverImagemActionPerformed(evt);
            }
        });
        // Menu and item pairs: menuRemoverAssinatura for the signature, menuRemoverLogoEmpresa for
        // the main logo, menuRemoverLogoBranca for the white logo, menuLogoMarcaBanner,
        // menuLogoMarcaPDV, and menuImagemDestaque1 to 5 for the highlights.
        menuRemoverAssinatura.add(menuItemRemoverImagem);

        menuItemRemoverImagem1.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        menuItemRemoverImagem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemoverImagem1.setText("Remover imagem");
        menuItemRemoverImagem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverImagem1ActionPerformed(evt);
            }
        });
        menuRemoverLogoEmpresa.add(menuItemRemoverImagem1);

        menuItemRemoverImagem2.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        menuItemRemoverImagem2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemoverImagem2.setText("Remover imagem");
        menuItemRemoverImagem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverImagem2ActionPerformed(evt);
            }
        });
        menuRemoverLogoBranca.add(menuItemRemoverImagem2);

        menuItemRemoverImagem3.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        menuItemRemoverImagem3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemoverImagem3.setText("Remover imagem");
        menuItemRemoverImagem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverImagem3ActionPerformed(evt);
            }
        });
        menuLogoMarcaBanner.add(menuItemRemoverImagem3);

        menuItemRemoverImagem4.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        menuItemRemoverImagem4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemoverImagem4.setText("Remover imagem");
        menuItemRemoverImagem4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverImagem4ActionPerformed(evt);
            }
        });
        menuLogoMarcaPDV.add(menuItemRemoverImagem4);

        menuItemRemoverImagemDestaque1.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        menuItemRemoverImagemDestaque1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemoverImagemDestaque1.setText("Remover imagem");
        menuItemRemoverImagemDestaque1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverImagemDestaque1ActionPerformed(evt);
            }
        });
        menuImagemDestaque1.add(menuItemRemoverImagemDestaque1);

        menuItemRemoverImagemDestaque2.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        menuItemRemoverImagemDestaque2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemoverImagemDestaque2.setText("Remover imagem");
        menuItemRemoverImagemDestaque2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverImagemDestaque2ActionPerformed(evt);
            }
        });
        menuImagemDestaque2.add(menuItemRemoverImagemDestaque2);

        menuItemRemoverImagemDestaque3.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        menuItemRemoverImagemDestaque3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemoverImagemDestaque3.setText("Remover imagem");
        menuItemRemoverImagemDestaque3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverImagemDestaque3ActionPerformed(evt);
            }
        });
        menuImagemDestaque3.add(menuItemRemoverImagemDestaque3);

        menuItemRemoverImagemDestaque4.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        menuItemRemoverImagemDestaque4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemoverImagemDestaque4.setText("Remover imagem");
        menuItemRemoverImagemDestaque4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverImagemDestaque4ActionPerformed(evt);
            }
        });
        menuImagemDestaque4.add(menuItemRemoverImagemDestaque4);

        menuItemRemoverImagemDestaque5.setFont(new java.awt.Font("Segoe UI", 0, 18)); // NOI18N
        menuItemRemoverImagemDestaque5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuItemRemoverImagemDestaque5.setText("Remover imagem");
        menuItemRemoverImagemDestaque5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemRemoverImagemDestaque5ActionPerformed(evt);
            }
        });
        menuImagemDestaque5.add(menuItemRemoverImagemDestaque5);

        // DISPOSE_ON_CLOSE releases the window. The window listener in the constructor also routes
        // the close through fechar so the singleton is reset.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The dialog is undecorated (below), so this title is not shown in a title bar; the yellow
        // titulo panel carries the visible heading instead.
        setTitle("CADASTRO E MANUTENÇÃO DA EMPRESA");
        // Equal maximum, minimum and preferred sizes of 1110 by 594 pin the dialog to one size,
        // and pack at the end of this method uses the preferred value.
        setMaximumSize(new java.awt.Dimension(1110, 594));
        setMinimumSize(new java.awt.Dimension(1110, 594));
        // An undecorated dialog has no frame buttons, so Escape and the CANCELAR button are the
        // keyboard and mouse ways to close it.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(1110, 594));

        // Compound border: the outer white line sits outside an inner blue line (51, 153, 255)
        // drawn around the whole content panel.
        principal.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255))));
        principal.setLayout(new java.awt.BorderLayout());

        // Yellow heading strip, 50 pixels high, placed in the NORTH slot of principal with its
        // label centered.
        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("CADASTRO DA EMPRESA");
        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        titulo.add(jLabel1, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        // White center area with a 10-pixel empty margin that holds the tabbed pane panelAbas.
        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        centro.setLayout(new java.awt.BorderLayout());

        panelAbas.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));

        panelEmpresa.setBackground(new java.awt.Color(255, 255, 255));
        panelEmpresa.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        // AbsoluteLayout places each child with AbsoluteConstraints(x, y, width, height), where -1
        // means the component's preferred size. Moving a field means editing these numbers, since
        // nothing reflows.
        panelEmpresa.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Designer placeholder text; the constructor's limparCampos and setarEmpresa overwrite it
        // before the dialog is shown.
        txtRazaoSocial.setBackground(new java.awt.Color(255, 255, 204));
        txtRazaoSocial.setFont(new java.awt.Font("Segoe UI", 1, 18)); // NOI18N
        txtRazaoSocial.setText("Empresa Exemplo");
        txtRazaoSocial.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Enter here moves focus to nome fantasia, the first step of the Enter-to-next-field
        // chain.
        txtRazaoSocial.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRazaoSocialKeyPressed(evt);
            }
        });
        // Full-width field: x 10, y 16, 910 wide, 25 high, directly under its label at y 0.
        panelEmpresa.add(txtRazaoSocial, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 16, 910, 25));

        jLabel2.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jLabel2.setText("Razão social");
        panelEmpresa.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(11, 0, 140, -1));

        txtNomeFantasia.setBackground(new java.awt.Color(255, 255, 204));
        txtNomeFantasia.setFont(new java.awt.Font("Segoe UI", 1, 18)); // NOI18N
        txtNomeFantasia.setText("Empresa Exemplo");
        txtNomeFantasia.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtNomeFantasia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeFantasiaKeyPressed(evt);
            }
        });
        panelEmpresa.add(txtNomeFantasia, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 57, 910, 25));

        jLabel3.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jLabel3.setText("Nome Fantasia");
        panelEmpresa.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, -1));

        // TextFieldLimit with 14 as its first argument; 14 is the number of digits in a CNPJ
        // written without punctuation.
        txtCnpj.setDocument(new TextFieldLimit(14, true));
        txtCnpj.setBackground(new java.awt.Color(255, 255, 204));
        txtCnpj.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtCnpj.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelEmpresa.add(txtCnpj, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 161, 25));

        jLabel5.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jLabel5.setText("Cnpj");
        panelEmpresa.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 83, -1, -1));

        // Inscrição estadual field, also given a TextFieldLimit of 14. Enter here jumps to the
        // logradouro field.
        txtIE.setDocument(new TextFieldLimit(14, true));
        txtIE.setBackground(new java.awt.Color(255, 255, 204));
        txtIE.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtIE.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtIE.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIEKeyPressed(evt);
            }
        });
        panelEmpresa.add(txtIE, new org.netbeans.lib.awtextra.AbsoluteConstraints(221, 100, 110, 25));

        jLabel6.setText("Ie");
        jLabel6.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        panelEmpresa.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 83, 70, -1));

        txtRuaLogradouro.setBackground(new java.awt.Color(255, 255, 204));
        txtRuaLogradouro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtRuaLogradouro.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        // The action listener calls an empty handler; the key listener below moves focus on Enter.
        txtRuaLogradouro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtRuaLogradouroActionPerformed(evt);
            }
        });
        txtRuaLogradouro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRuaLogradouroKeyPressed(evt);
            }
        });
        panelEmpresa.add(txtRuaLogradouro, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 100, 320, 25));

        jLabel7.setText("Logradouro");
        jLabel7.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        panelEmpresa.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 83, 130, -1));

        // House number limited through TextFieldLimit with a first argument of 10. Stored by
        // getEmpresa as text.
        txtNumero.setDocument(new TextFieldLimit(10, true));
        txtNumero.setBackground(new java.awt.Color(255, 255, 204));
        txtNumero.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelEmpresa.add(txtNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 142, 71, 25));

        jLabel8.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jLabel8.setText("Número");
        panelEmpresa.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 125, -1, -1));

        // Shows the chosen city's name only. getEmpresa saves cidadeSelecionada, so editing this
        // text by hand changes nothing that is persisted.
        txtNomeCidade.setBackground(new java.awt.Color(255, 255, 204));
        txtNomeCidade.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtNomeCidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelEmpresa.add(txtNomeCidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 142, 270, 25));

        jLabel9.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jLabel9.setText("Cidade de localização da empresa");
        panelEmpresa.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 125, -1, -1));

        // Opens the city search dialog; a returned city fills txtNomeCidade and cidadeSelecionada
        // through setarDadosCidade.
        btBuscarCidadeMunicipio.setText("Buscar cidade");
        btBuscarCidadeMunicipio.setBackground(new java.awt.Color(255, 102, 102));
        btBuscarCidadeMunicipio.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btBuscarCidadeMunicipio.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        btBuscarCidadeMunicipio.setForeground(new java.awt.Color(255, 255, 255));
        btBuscarCidadeMunicipio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarCidadeMunicipioActionPerformed(evt);
            }
        });
        panelEmpresa.add(btBuscarCidadeMunicipio, new org.netbeans.lib.awtextra.AbsoluteConstraints(619, 142, 120, 25));

        txtBairro.setBackground(new java.awt.Color(255, 255, 204));
        txtBairro.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtBairro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // This field listens on keyReleased, unlike its neighbours, so the focus jump to the city
        // button happens when Enter is let go.
        txtBairro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtBairroKeyReleased(evt);
            }
        });
        panelEmpresa.add(txtBairro, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 142, 271, 25));

        jLabel10.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jLabel10.setText("Bairro");
        panelEmpresa.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 125, -1, -1));

        // Telephone field, limited with 15 as the first argument. The fax field below uses the
        // same limit.
        txtTelefone.setDocument(new TextFieldLimit(15, true));
        txtTelefone.setBackground(new java.awt.Color(255, 255, 204));
        txtTelefone.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtTelefone.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTelefone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTelefoneActionPerformed(evt);
            }
        });
        txtTelefone.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTelefoneKeyPressed(evt);
            }
        });
        panelEmpresa.add(txtTelefone, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 184, 181, 25));

        jLabel11.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jLabel11.setText("Telefone");
        panelEmpresa.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 166, -1, -1));

        // CEP with a limit argument of 8, the digit count of a Brazilian postal code without the
        // hyphen. Enter jumps to telephone.
        txtCep.setDocument(new TextFieldLimit(8, true));
        txtCep.setBackground(new java.awt.Color(255, 255, 204));
        txtCep.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtCep.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCep.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCepKeyPressed(evt);
            }
        });
        panelEmpresa.add(txtCep, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 184, 161, 25));

        jLabel12.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jLabel12.setText("Cep");
        panelEmpresa.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 166, -1, -1));

        txtFax.setDocument(new TextFieldLimit(15, true));
        txtFax.setBackground(new java.awt.Color(255, 255, 204));
        txtFax.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtFax.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtFaxActionPerformed(evt);
            }
        });
        txtFax.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFaxKeyPressed(evt);
            }
        });
        panelEmpresa.add(txtFax, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 184, 140, 25));

        jLabel13.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jLabel13.setText("Código de regime tributário");
        // Label for the regime combo placed at (490, 184).
        panelEmpresa.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 166, 250, -1));

        jLabel14.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jLabel14.setText("E-mail corporativo da empresa");
        panelEmpresa.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 208, -1, -1));

        txtEmail.setBackground(new java.awt.Color(255, 255, 204));
        txtEmail.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtEmail.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtEmailActionPerformed(evt);
            }
        });
        txtEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEmailKeyPressed(evt);
            }
        });
        // Enter in the e-mail field moves on to the NFC-e token field.
        panelEmpresa.add(txtEmail, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 224, 430, 25));

        jLabel15.setText("Token Csc para emissão de NFC-e");
        jLabel15.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        panelEmpresa.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 208, -1, -1));

        // Token value saved trimmed by getEmpresa; Enter here moves to the NF-e observation area.
        txtTokenQRCodeNFCe.setBackground(new java.awt.Color(255, 255, 204));
        txtTokenQRCodeNFCe.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTokenQRCodeNFCe.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtTokenQRCodeNFCe.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTokenQRCodeNFCeKeyPressed(evt);
            }
        });
        panelEmpresa.add(txtTokenQRCodeNFCe, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 224, 260, 25));

        // Typed to ERegimeTributario and filled by popularRegimeTributario. getEmpresa casts the
        // selection back to that enum.
        cbRegimeTributario.setBackground(new java.awt.Color(255, 255, 204));
        cbRegimeTributario.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        cbRegimeTributario.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        panelEmpresa.add(cbRegimeTributario, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 184, 250, 25));

        jLabel17.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jLabel17.setText("Fax");
        panelEmpresa.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 166, 110, -1));

        jLabel18.setText("Carteira padrão da empresa");
        jLabel18.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        panelEmpresa.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 208, 220, -1));

        // Raw JComboBox holding Carteira objects from CarteiraRepository. getEmpresa casts the
        // selected item to Carteira, and setarEmpresa relies on equals to reselect the stored one.
        cbCarteira.setBackground(new java.awt.Color(255, 255, 204));
        cbCarteira.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        cbCarteira.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        panelEmpresa.add(cbCarteira, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 224, 220, 25));

        jLabelContabilista.setText("Contabilista");
        jLabelContabilista.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        panelEmpresa.add(jLabelContabilista, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 250, 220, -1));

        // Raw JComboBox of Contabilista objects, handled the same way as cbCarteira.
        cbContabilista.setBackground(new java.awt.Color(255, 255, 204));
        cbContabilista.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        cbContabilista.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        panelEmpresa.add(cbContabilista, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 266, 220, 25));

        // Designer placeholder, cleared by limparCampos and then replaced with the stored coupon
        // message.
        txtMensagemCupomvenda.setText("Empresa Exemplo, Nosso trabalho é simplificar o seu!");
        txtMensagemCupomvenda.setBackground(new java.awt.Color(255, 255, 204));
        txtMensagemCupomvenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtMensagemCupomvenda.setFont(new java.awt.Font("Segoe UI", 1, 18)); // NOI18N
        txtMensagemCupomvenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMensagemCupomvendaKeyPressed(evt);
            }
        });
        panelEmpresa.add(txtMensagemCupomvenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 390, 910, 25));

        jLabel29.setText("Mensagem Cupom Venda");
        jLabel29.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        panelEmpresa.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, -1, -1));

        // Icon-only CNPJ lookup button placed between the CNPJ and IE fields, with the tooltip
        // "Consultar".
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_search_more_16px.png"))); // NOI18N
        jButton1.setBackground(new java.awt.Color(51, 153, 255));
        jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jButton1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jButton1.setToolTipText("Consultar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelEmpresa.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 100, 52, 25));

        // Opens the ICMS credit configuration dialog in the top right corner of the company tab.
        btCreditoDeIcms.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_search_more_16px.png"))); // NOI18N
        btCreditoDeIcms.setText("Crédito de  ICMS");
        btCreditoDeIcms.setBackground(new java.awt.Color(255, 102, 102));
        btCreditoDeIcms.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
        btCreditoDeIcms.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btCreditoDeIcms.setForeground(new java.awt.Color(255, 255, 255));
        btCreditoDeIcms.setToolTipText("Informar dados da revenda");
        btCreditoDeIcms.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCreditoDeIcmsActionPerformed(evt);
            }
        });
        panelEmpresa.add(btCreditoDeIcms, new org.netbeans.lib.awtextra.AbsoluteConstraints(932, 11, 130, 30));

        txtIE.setDocument(new TextFieldLimit(14,true));

        txtCnae.setBackground(new java.awt.Color(255, 255, 204));
        txtCnae.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtCnae.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtCnae.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCnaeKeyPressed(evt);
            }
        });
        panelEmpresa.add(txtCnae, new org.netbeans.lib.awtextra.AbsoluteConstraints(331, 100, 90, 25));

        jLabel48.setText("Cnae");
        jLabel48.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        panelEmpresa.add(jLabel48, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 83, 50, -1));

        // Loaded from isEmiteNFCe. On save a demo licence forces false whatever this box shows.
        txtEmitirNFCe.setText("Emitir NFCe");
        txtEmitirNFCe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtEmitirNFCe.setOpaque(false);
        panelEmpresa.add(txtEmitirNFCe, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 100, 20));

        // Same as the NFC-e box: getEmpresa stores false under a demo licence.
        txtEmitirNFe.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtEmitirNFe.setText("Emitir NFe");
        txtEmitirNFe.setOpaque(false);
        panelEmpresa.add(txtEmitirNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 290, 100, 20));

        // First tab of seven; the others are Nota Fiscal, Cupom Fiscal, the signature tab,
        // Logomarca, Configurações and Contadores.
        panelAbas.addTab("Dados da empresa", panelEmpresa);

        panelObservacaoNFe.setBackground(new java.awt.Color(255, 255, 255));
        panelObservacaoNFe.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Shadowed panel holding the Simples Nacional credit percentage, with its caption in NORTH
        // and the field in CENTER.
        panelCodigo300.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo300.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        panelCodigo300.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo300.setLayout(new java.awt.BorderLayout());

        jLabel316.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel316.setForeground(new java.awt.Color(102, 102, 102));
        jLabel316.setText("% Créd. SN");
        panelCodigo300.add(jLabel316, java.awt.BorderLayout.NORTH);

        // Matte border of 0,0,1,0 draws only a one-pixel gray bottom line, so the field looks
        // underlined.
        txtpCredICMSSN.setBorder(BorderFactory.createMatteBorder(0,0,1,0,new Color(153,153,153)));
        txtpCredICMSSN.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtpCredICMSSN.setOpaque(false);
        panelCodigo300.add(txtpCredICMSSN, java.awt.BorderLayout.CENTER);

        panelObservacaoNFe.add(panelCodigo300, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 110, 60));

        // Each tax checkbox in this tab mirrors one boolean on Empresa: setarEmpresa sets it with
        // setSelected and getEmpresa reads it back with isSelected.
        txtReduzirIcmsProprio202.setText("Reduzir ICMS Próprio CSOSN 202");
        txtReduzirIcmsProprio202.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtReduzirIcmsProprio202.setOpaque(false);
        panelObservacaoNFe.add(txtReduzirIcmsProprio202, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 270, 20));

        txtReduzirFCPSTCSOSN900.setText("Reduzir FCP ST CSOSN 900");
        txtReduzirFCPSTCSOSN900.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtReduzirFCPSTCSOSN900.setOpaque(false);
        panelObservacaoNFe.add(txtReduzirFCPSTCSOSN900, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 290, 270, 20));

        txtTratarEquipamentoUsado.setText("Tratar equipamento usado");
        txtTratarEquipamentoUsado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtTratarEquipamentoUsado.setOpaque(false);
        panelObservacaoNFe.add(txtTratarEquipamentoUsado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 270, 20));

        txtIncluirIPInaBaseDeIcms.setText("Incluir IPI na base de icms");
        txtIncluirIPInaBaseDeIcms.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtIncluirIPInaBaseDeIcms.setOpaque(false);
        panelObservacaoNFe.add(txtIncluirIPInaBaseDeIcms, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 330, 270, 20));

        txtZerarBaseDeIPIPorcentagemZero.setText("Zerar base de IPI % zero");
        txtZerarBaseDeIPIPorcentagemZero.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtZerarBaseDeIPIPorcentagemZero.setOpaque(false);
        panelObservacaoNFe.add(txtZerarBaseDeIPIPorcentagemZero, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 350, 270, -1));

        txtIncluirAcrescimosOutrasDespesasBaseICMS.setText("Incluir acréscimos/outras despesas na base de icms");
        txtIncluirAcrescimosOutrasDespesasBaseICMS.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtIncluirAcrescimosOutrasDespesasBaseICMS.setOpaque(false);
        panelObservacaoNFe.add(txtIncluirAcrescimosOutrasDespesasBaseICMS, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 310, 20));

        txtIncluirFreteBaseIcms.setText("Incluir frete na base de icms");
        txtIncluirFreteBaseIcms.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtIncluirFreteBaseIcms.setOpaque(false);
        panelObservacaoNFe.add(txtIncluirFreteBaseIcms, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 390, 310, 20));

        // Panel for the NF-e observation text, placed right of the Simples Nacional message panel
        // at (530, 10).
        panelCodigo301.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo301.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        panelCodigo301.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo301.setLayout(new java.awt.BorderLayout());

        jLabel317.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel317.setForeground(new java.awt.Color(102, 102, 102));
        jLabel317.setText("Observação da Nota Fiscal");
        panelCodigo301.add(jLabel317, java.awt.BorderLayout.NORTH);

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));

        // Wraps at word boundaries inside its scroll pane. limparCampos clears it; setarEmpresa
        // and getEmpresa do not read or write it.
        txtObservacaoNFe.setBackground(new java.awt.Color(255, 255, 204));
        txtObservacaoNFe.setColumns(20);
        txtObservacaoNFe.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtObservacaoNFe.setLineWrap(true);
        txtObservacaoNFe.setRows(5);
        txtObservacaoNFe.setWrapStyleWord(true);
        txtObservacaoNFe.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        jScrollPane1.setViewportView(txtObservacaoNFe);

        panelCodigo301.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        panelObservacaoNFe.add(panelCodigo301, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 10, 540, 200));

        // Left-hand panel for the Simples Nacional credit message, saved trimmed by getEmpresa.
        panelCodigo302.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo302.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        panelCodigo302.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo302.setLayout(new java.awt.BorderLayout());

        jLabel318.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel318.setForeground(new java.awt.Color(102, 102, 102));
        jLabel318.setText("Mensagem Observação Crédito Simples Nascional");
        panelCodigo302.add(jLabel318, java.awt.BorderLayout.NORTH);

        jScrollPane2.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));

        txtMensagemCreditoSimplesNascional.setBackground(new java.awt.Color(255, 255, 204));
        txtMensagemCreditoSimplesNascional.setColumns(20);
        txtMensagemCreditoSimplesNascional.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtMensagemCreditoSimplesNascional.setLineWrap(true);
        txtMensagemCreditoSimplesNascional.setRows(5);
        txtMensagemCreditoSimplesNascional.setWrapStyleWord(true);
        txtMensagemCreditoSimplesNascional.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        jScrollPane2.setViewportView(txtMensagemCreditoSimplesNascional);

        panelCodigo302.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        panelObservacaoNFe.add(panelCodigo302, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 520, 200));

        // Procon data panel under the observation panel; getEmpresa saves its text trimmed.
        panelCodigo303.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo303.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        panelCodigo303.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo303.setLayout(new java.awt.BorderLayout());

        jLabel319.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel319.setForeground(new java.awt.Color(102, 102, 102));
        jLabel319.setText("Dados do procon");
        panelCodigo303.add(jLabel319, java.awt.BorderLayout.NORTH);

        jScrollPane4.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));

        txtDadosProcon.setColumns(20);
        txtDadosProcon.setLineWrap(true);
        txtDadosProcon.setRows(5);
        txtDadosProcon.setWrapStyleWord(true);
        txtDadosProcon.setBackground(new java.awt.Color(255, 255, 204));
        txtDadosProcon.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        txtDadosProcon.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jScrollPane4.setViewportView(txtDadosProcon);

        panelCodigo303.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        panelObservacaoNFe.add(panelCodigo303, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 210, 540, 210));

        panelAbas.addTab("Nota Fiscal", panelObservacaoNFe);

        // Cupom Fiscal tab: a large NFC-e observation area and the maximum NFC-e value allowed
        // without a customer.
        panelObservacaoNFCe.setBackground(new java.awt.Color(255, 255, 255));
        panelObservacaoNFCe.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel19.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jLabel19.setText("Observações em destaque da NFC-e");
        panelObservacaoNFCe.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 380, -1));

        jScrollPane3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        // NFC-e observation text with line wrap on and no word wrap, so long words can break
        // mid-word.
        txtObservacaoNFCe.setColumns(20);
        txtObservacaoNFCe.setLineWrap(true);
        txtObservacaoNFCe.setRows(5);
        txtObservacaoNFCe.setBackground(new java.awt.Color(255, 255, 204));
        txtObservacaoNFCe.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jScrollPane3.setViewportView(txtObservacaoNFCe);

        panelObservacaoNFCe.add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 690, 360));

        txtValorMaximoNFCeSemCliente.setBackground(new java.awt.Color(255, 255, 204));
        txtValorMaximoNFCeSemCliente.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Formats with DecimalFormat "#0.00": always two decimals and no grouping. In a locale
        // with a comma decimal separator, 1234.5 shows as "1234,50", which matches the "0,00" that
        // limparCampos writes.
        txtValorMaximoNFCeSemCliente.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#0.00"))));
        txtValorMaximoNFCeSemCliente.setToolTipText("");
        txtValorMaximoNFCeSemCliente.setFont(new java.awt.Font("Segoe UI", 1, 18)); // NOI18N
        panelObservacaoNFCe.add(txtValorMaximoNFCeSemCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(700, 30, 250, 30));

        jLabel49.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        jLabel49.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel49.setText("Valor Máximo NFC-e sem cliente ");
        panelObservacaoNFCe.add(jLabel49, new org.netbeans.lib.awtextra.AbsoluteConstraints(700, 10, 250, 19));

        panelAbas.addTab("Cupom Fiscal", panelObservacaoNFCe);

        // Signature tab: the preview, the hidden path label across the top and the button that
        // picks a file.
        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelImagem1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelImagem1.setLayout(new java.awt.BorderLayout());

        lbImagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Right-clicking the signature preview shows menuRemoverAssinatura, which runs
        // removerImagem.
        lbImagem.setComponentPopupMenu(menuRemoverAssinatura);
        panelImagem1.add(lbImagem, java.awt.BorderLayout.CENTER);

        jPanel2.add(panelImagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 20, 340, 120));
        // Path label for a picked signature file. getEmpresa treats non-null text here as a new
        // image to read and resize.
        jPanel2.add(lbEnderecoImagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 20));

        jButton3.setText("Buscar assinatura/carimbo da empresa");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 140, 570, 30));

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel21.setText("Essa assinatura/carimbo é de responsabilidade da empresa, será exibida em relatórios gerados");
        jPanel2.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 170, 570, -1));

        panelAbas.addTab("Assinatura e Carimbo da empresa", jPanel2);

        // Logomarca tab: a nested tab pane with main and white logos, banner, PDV logo and
        // highlights.
        panelImagem.setLayout(new java.awt.BorderLayout());

        // jPanel6 keeps the JPanel default FlowLayout, so the main logo box and the white logo box
        // sit side by side, followed by the separator.
        jPanel6.setBackground(new java.awt.Color(255, 255, 255));

        jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelImagem2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelImagem2.setLayout(new java.awt.BorderLayout());

        lbImagemLogoMarca.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Right-clicking the main logo preview shows menuRemoverLogoEmpresa.
        lbImagemLogoMarca.setComponentPopupMenu(menuRemoverLogoEmpresa);
        panelImagem2.add(lbImagemLogoMarca, java.awt.BorderLayout.CENTER);

        jPanel4.add(panelImagem2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 360, 170));

        jButton6.setText("Buscar logo");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 170, 360, 30));
        // Path label under the main logo button, read by getEmpresa.
        jPanel4.add(lbEnderecoImagemLogoMarca, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 360, 20));

        jPanel6.add(jPanel4);

        jPanel5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelImagem3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelImagem3.setLayout(new java.awt.BorderLayout());

        lbImagemLogoMarcaBranca.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbImagemLogoMarcaBranca.setComponentPopupMenu(menuRemoverLogoBranca);
        panelImagem3.add(lbImagemLogoMarcaBranca, java.awt.BorderLayout.CENTER);

        jPanel5.add(panelImagem3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 360, 170));

        jButton7.setText("Buscar logo fundo branco");
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 170, 360, 30));
        // Path label for the white logo, read by getEmpresa.
        jPanel5.add(lbEnderecoImagemLogoMarcaBranca, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 360, 20));

        jPanel6.add(jPanel5);

        // Vertical separator with a 2-pixel black line border, added after the two logo boxes.
        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        jPanel6.add(jSeparator1);

        jTabbedPane2.addTab("Logomarca empresa", jPanel6);

        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel8.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelImagem4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelImagem4.setLayout(new java.awt.BorderLayout());

        lbImagemLogoMarcaBanner.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbImagemLogoMarcaBanner.setComponentPopupMenu(menuLogoMarcaBanner);
        panelImagem4.add(lbImagemLogoMarcaBanner, java.awt.BorderLayout.CENTER);

        jPanel8.add(panelImagem4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 360, 170));

        jButton8.setText("Buscar");
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jPanel8.add(jButton8, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 170, 360, 30));
        // This label sits inside the banner box but none of the shown methods read it; the path
        // the banner logic uses is lbEnderecoImagemLogoMarcaBanner.
        jPanel8.add(lbEnderecoImagemLogoMarcaBranca1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 360, 20));

        jPanel7.add(jPanel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 50, 360, 200));
        // Banner path label placed directly on jPanel7 at (0, 200); getEmpresa reads it to decide
        // whether to load a new banner file.
        jPanel7.add(lbEnderecoImagemLogoMarcaBanner, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 360, 20));

        jTabbedPane2.addTab("Logomarca banner", jPanel7);

        jPanel9.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelImagem5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelImagem5.setLayout(new java.awt.BorderLayout());

        lbImagemLogoMarcaPDV.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbImagemLogoMarcaPDV.setComponentPopupMenu(menuLogoMarcaPDV);
        panelImagem5.add(lbImagemLogoMarcaPDV, java.awt.BorderLayout.CENTER);

        // PDV preview box at (300, 70), with its path label above at y 50 and the button below at
        // y 240.
        jPanel9.add(panelImagem5, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 70, 360, 170));

        btLogoMarcaPDV.setText("Buscar");
        btLogoMarcaPDV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLogoMarcaPDVActionPerformed(evt);
            }
        });
        jPanel9.add(btLogoMarcaPDV, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 240, 360, 30));
        jPanel9.add(lbEnderecoImagemLogoMarcaPdv, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 50, 360, 20));

        jTabbedPane2.addTab("Logomarca PDV", jPanel9);

        jPanel13.setBackground(new java.awt.Color(255, 255, 255));
        jPanel13.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        // GridLayout(2, 0, 5, 5) fixes two rows and derives the column count: with the checkbox
        // plus five highlight panels, 6 children give 3 columns, with 5-pixel gaps.
        jPanel13.setLayout(new java.awt.GridLayout(2, 0, 5, 5));

        // HTML text lets the long caption wrap inside its grid cell.
        txtExibirImagemDestaquePdvGourmet.setText("<html>Ativar exibir imagens em destaque no PDV Gourmet</html>");
        txtExibirImagemDestaquePdvGourmet.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jPanel13.add(txtExibirImagemDestaquePdvGourmet);

        panelDestaque1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDestaque1.setPreferredSize(new java.awt.Dimension(361, 120));
        panelDestaque1.setLayout(new java.awt.BorderLayout());

        // Path label in the NORTH slot: BorderLayout uses its preferred height of 15 and stretches
        // it to the panel width.
        lbEnderecoImagemLogoMarca1.setPreferredSize(new java.awt.Dimension(15, 15));
        panelDestaque1.add(lbEnderecoImagemLogoMarca1, java.awt.BorderLayout.NORTH);

        panelImagemDestaque1.setLayout(new java.awt.BorderLayout());

        lbImagemLogoMarca1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Each highlight preview gets its own popup menu, so removal targets the matching slot 1
        // to 5.
        lbImagemLogoMarca1.setComponentPopupMenu(menuImagemDestaque1);
        panelImagemDestaque1.add(lbImagemLogoMarca1, java.awt.BorderLayout.CENTER);

        panelDestaque1.add(panelImagemDestaque1, java.awt.BorderLayout.CENTER);

        // Link-style button; its click reaches buscarEnderecoImagemDestaque1 through
        // botalImgDestaque1ActionPerformed. Buttons 2 to 5 follow the same pattern.
        botalImgDestaque1.setText("Buscar imagem destaque 01");
        botalImgDestaque1.setBackground(new java.awt.Color(204, 204, 204));
        botalImgDestaque1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        botalImgDestaque1.setForeground(new java.awt.Color(131, 149, 167));
        botalImgDestaque1.setPreferredSize(new java.awt.Dimension(20, 20));
        botalImgDestaque1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botalImgDestaque1ActionPerformed(evt);
            }
        });
        panelDestaque1.add(botalImgDestaque1, java.awt.BorderLayout.SOUTH);

        jPanel13.add(panelDestaque1);

        panelDestaque2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDestaque2.setPreferredSize(new java.awt.Dimension(361, 120));
        panelDestaque2.setLayout(new java.awt.BorderLayout());

        lbEnderecoImagemLogoMarca2.setPreferredSize(new java.awt.Dimension(15, 15));
        panelDestaque2.add(lbEnderecoImagemLogoMarca2, java.awt.BorderLayout.NORTH);

        panelImagemDestaque2.setLayout(new java.awt.BorderLayout());

        lbImagemLogoMarca2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbImagemLogoMarca2.setComponentPopupMenu(menuImagemDestaque2);
        panelImagemDestaque2.add(lbImagemLogoMarca2, java.awt.BorderLayout.CENTER);

        panelDestaque2.add(panelImagemDestaque2, java.awt.BorderLayout.CENTER);

        botalImgDestaque2.setText("Buscar imagem destaque 02");
        botalImgDestaque2.setBackground(new java.awt.Color(204, 204, 204));
        botalImgDestaque2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        botalImgDestaque2.setForeground(new java.awt.Color(131, 149, 167));
        botalImgDestaque2.setPreferredSize(new java.awt.Dimension(20, 20));
        botalImgDestaque2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botalImgDestaque2ActionPerformed(evt);
            }
        });
        panelDestaque2.add(botalImgDestaque2, java.awt.BorderLayout.SOUTH);

        jPanel13.add(panelDestaque2);

        panelDestaque3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDestaque3.setPreferredSize(new java.awt.Dimension(361, 120));
        panelDestaque3.setLayout(new java.awt.BorderLayout());

        lbEnderecoImagemLogoMarca3.setPreferredSize(new java.awt.Dimension(15, 15));
        panelDestaque3.add(lbEnderecoImagemLogoMarca3, java.awt.BorderLayout.NORTH);

        panelImagemDestaque3.setLayout(new java.awt.BorderLayout());

        lbImagemLogoMarca3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbImagemLogoMarca3.setComponentPopupMenu(menuImagemDestaque3);
        panelImagemDestaque3.add(lbImagemLogoMarca3, java.awt.BorderLayout.CENTER);

        panelDestaque3.add(panelImagemDestaque3, java.awt.BorderLayout.CENTER);

        botalImgDestaque3.setText("Buscar imagem destaque 03");
        botalImgDestaque3.setBackground(new java.awt.Color(204, 204, 204));
        botalImgDestaque3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        botalImgDestaque3.setForeground(new java.awt.Color(131, 149, 167));
        botalImgDestaque3.setPreferredSize(new java.awt.Dimension(20, 20));
        botalImgDestaque3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botalImgDestaque3ActionPerformed(evt);
            }
        });
        panelDestaque3.add(botalImgDestaque3, java.awt.BorderLayout.SOUTH);

        jPanel13.add(panelDestaque3);

        panelDestaque4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDestaque4.setPreferredSize(new java.awt.Dimension(361, 120));
        panelDestaque4.setLayout(new java.awt.BorderLayout());

        lbEnderecoImagemLogoMarca4.setPreferredSize(new java.awt.Dimension(15, 15));
        panelDestaque4.add(lbEnderecoImagemLogoMarca4, java.awt.BorderLayout.NORTH);

        panelImagemDestaque4.setLayout(new java.awt.BorderLayout());

        lbImagemLogoMarca4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbImagemLogoMarca4.setComponentPopupMenu(menuImagemDestaque4);
        panelImagemDestaque4.add(lbImagemLogoMarca4, java.awt.BorderLayout.CENTER);

        panelDestaque4.add(panelImagemDestaque4, java.awt.BorderLayout.CENTER);

        botalImgDestaque4.setText("Buscar imagem destaque 04");
        botalImgDestaque4.setBackground(new java.awt.Color(204, 204, 204));
        botalImgDestaque4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        botalImgDestaque4.setForeground(new java.awt.Color(131, 149, 167));
        botalImgDestaque4.setPreferredSize(new java.awt.Dimension(20, 20));
        botalImgDestaque4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botalImgDestaque4ActionPerformed(evt);
            }
        });
        panelDestaque4.add(botalImgDestaque4, java.awt.BorderLayout.SOUTH);

        jPanel13.add(panelDestaque4);

        panelDestaque5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelDestaque5.setPreferredSize(new java.awt.Dimension(361, 120));
        panelDestaque5.setLayout(new java.awt.BorderLayout());

        lbEnderecoImagemLogoMarca5.setPreferredSize(new java.awt.Dimension(15, 15));
        panelDestaque5.add(lbEnderecoImagemLogoMarca5, java.awt.BorderLayout.NORTH);

        panelImagemDestaque5.setLayout(new java.awt.BorderLayout());

        lbImagemLogoMarca5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbImagemLogoMarca5.setComponentPopupMenu(menuImagemDestaque5);
        panelImagemDestaque5.add(lbImagemLogoMarca5, java.awt.BorderLayout.CENTER);

        panelDestaque5.add(panelImagemDestaque5, java.awt.BorderLayout.CENTER);

        botalImgDestaque5.setText("Buscar imagem destaque 05");
        botalImgDestaque5.setBackground(new java.awt.Color(204, 204, 204));
        botalImgDestaque5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        botalImgDestaque5.setForeground(new java.awt.Color(131, 149, 167));
        botalImgDestaque5.setPreferredSize(new java.awt.Dimension(20, 20));
        botalImgDestaque5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botalImgDestaque5ActionPerformed(evt);
            }
        });
        panelDestaque5.add(botalImgDestaque5, java.awt.BorderLayout.SOUTH);

        jPanel13.add(panelDestaque5);

        jTabbedPane2.addTab("Destaques", jPanel13);

        panelImagem.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane2.getAccessibleContext().setAccessibleName("Logo empresa");

        panelAbas.addTab("Logomarca", panelImagem);

        // Configurações tab: a nested tab pane with its tabs on the left, holding TEF, pricing,
        // authentication, sales and order options.
        jPanel11.setLayout(new java.awt.BorderLayout());

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.LEFT);

        panelWhatsApp1.setBackground(new java.awt.Color(255, 255, 255));
        panelWhatsApp1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtTEFSitef.setText("SiTEF");
        txtTEFSitef.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtTEFSitef.setOpaque(false);
        // The SiTEF box maps to Empresa's tef_padrao_sitef flag in setarEmpresa and getEmpresa.
        panelWhatsApp1.add(txtTEFSitef, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, 15));

        jTabbedPane1.addTab("TEF", panelWhatsApp1);

        panelWhatsApp3.setBackground(new java.awt.Color(255, 255, 255));
        panelWhatsApp3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Reset to false by limparCampos; setarEmpresa and getEmpresa do not touch it.
        txtPrecificacaoImpostoAlterarCusto.setText("Imposto alterar custo");
        txtPrecificacaoImpostoAlterarCusto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtPrecificacaoImpostoAlterarCusto.setOpaque(false);
        panelWhatsApp3.add(txtPrecificacaoImpostoAlterarCusto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, 15));

        jTabbedPane1.addTab("Precificação", panelWhatsApp3);

        panelAutenticacao.setBackground(new java.awt.Color(255, 255, 255));
        panelAutenticacao.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Loaded from and saved to the company's ativar_autenticacao_via_cartao flag.
        txtAutenticarComCartao.setText("Autenticar com cartão de autenticação");
        txtAutenticarComCartao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtAutenticarComCartao.setOpaque(false);
        panelAutenticacao.add(txtAutenticarComCartao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, 15));

        jTabbedPane1.addTab("Autenticação", panelAutenticacao);

        jPanel17.setBackground(new java.awt.Color(255, 255, 255));
        jPanel17.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Maps to venda_imprimir_ficha_pdv on the company.
        txtVendaImprimirFicha.setText("Imprimir ficha pedido");
        txtVendaImprimirFicha.setFont(new java.awt.Font("Segoe UI", 1, 18)); // NOI18N
        txtVendaImprimirFicha.setOpaque(false);
        jPanel17.add(txtVendaImprimirFicha, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 20));

        jTabbedPane1.addTab("Vendas", jPanel17);

        jPanel10.setBackground(new java.awt.Color(255, 255, 255));
        jPanel10.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Maps to vendaMobilePedidoImprimirAgrupadoPorCategoria on the company.
        txtVendaMobileImprimirPedidoAgrupadoPorCategoria.setText("Imprimir pedido agrupado por categoria");
        txtVendaMobileImprimirPedidoAgrupadoPorCategoria.setFont(new java.awt.Font("Segoe UI", 1, 18)); // NOI18N
        txtVendaMobileImprimirPedidoAgrupadoPorCategoria.setOpaque(false);
        jPanel10.add(txtVendaMobileImprimirPedidoAgrupadoPorCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 30));

        jTabbedPane1.addTab("Comanda", jPanel10);

        jPanel11.add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // Sets only the accessible name used by assistive technology; the visible tabs are
        // unchanged.
        jTabbedPane1.getAccessibleContext().setAccessibleName("Loja Integrada");

        panelAbas.addTab("Configurações", jPanel11);

        // Contadores tab: NSU values, delivery, bar and kitchen counters, and the date of the last
        // NSU query.
        jPanel15.setBackground(new java.awt.Color(255, 255, 255));
        jPanel15.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Counter fields use TextFieldLimit with a first argument of 10. getEmpresa converts each
        // through CampoUtil.converteInt, and limparCampos starts each at "0".
        txtNumeroUltimoPedidoBar.setDocument(new TextFieldLimit(10,true));
        txtNumeroUltimoPedidoBar.setBackground(new java.awt.Color(255, 255, 204));
        txtNumeroUltimoPedidoBar.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtNumeroUltimoPedidoBar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel15.add(txtNumeroUltimoPedidoBar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 150, 25));

        // NSU request field: limparCampos sets it to "0", but setarEmpresa and getEmpresa do not
        // use it.
        txtNumeroNSU.setDocument(new TextFieldLimit(10,true));
        txtNumeroNSU.setBackground(new java.awt.Color(255, 255, 204));
        txtNumeroNSU.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtNumeroNSU.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel15.add(txtNumeroNSU, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 150, 25));

        jLabel27.setText("Cont. Delivery");
        jLabel27.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jPanel15.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, -1));

        jLabel28.setText("Cont. Bar");
        jLabel28.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jPanel15.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 120, -1));

        jLabel26.setText("NSU Solicitação");
        jLabel26.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jPanel15.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, -1, -1));

        jLabel34.setText("Cont. Del. Cozi.");
        jLabel34.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jPanel15.add(jLabel34, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, -1, -1));

        txtNumeroUltimoDelivery.setDocument(new TextFieldLimit(10,true));
        txtNumeroUltimoDelivery.setBackground(new java.awt.Color(255, 255, 204));
        txtNumeroUltimoDelivery.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtNumeroUltimoDelivery.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel15.add(txtNumeroUltimoDelivery, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 150, 25));

        txtNumeroUltimoDeliveryCozinha.setDocument(new TextFieldLimit(10,true));
        txtNumeroUltimoDeliveryCozinha.setBackground(new java.awt.Color(255, 255, 204));
        txtNumeroUltimoDeliveryCozinha.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtNumeroUltimoDeliveryCozinha.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel15.add(txtNumeroUltimoDeliveryCozinha, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 150, 25));

        txtNumeroUltimoPedidoCozinha.setDocument(new TextFieldLimit(10,true));
        txtNumeroUltimoPedidoCozinha.setBackground(new java.awt.Color(255, 255, 204));
        txtNumeroUltimoPedidoCozinha.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtNumeroUltimoPedidoCozinha.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel15.add(txtNumeroUltimoPedidoCozinha, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 150, 25));

        jLabel33.setText("Cont. Cozinha");
        jLabel33.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jPanel15.add(jLabel33, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 100, -1));

        txtNumero.setDocument(new TextFieldLimit(10,true));
        // Last NSU checked: loaded with CampoUtil.converterParaString and saved with
        // CampoUtil.converteLong, so it goes through a long rather than an int.
        txtUltimoNSUNfeConsultado.setBackground(new java.awt.Color(255, 255, 204));
        txtUltimoNSUNfeConsultado.setFont(new java.awt.Font("Segoe UI", 1, 14)); // NOI18N
        txtUltimoNSUNfeConsultado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel15.add(txtUltimoNSUNfeConsultado, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 20, 150, 25));

        jLabel39.setText("NSU verificado");
        jLabel39.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jPanel15.add(jLabel39, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 0, -1, -1));

        jLabel43.setFont(new java.awt.Font("Segoe UI", 0, 13)); // NOI18N
        jLabel43.setText("Data da última consulta de NSU");
        jPanel15.add(jLabel43, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 0, 190, -1));

        // Saves the picker's date through atualizarDataUltimaConsultaNSU straight away, apart from
        // the SALVAR button.
        btAtualizaData.setText("Atualizar data");
        btAtualizaData.setBackground(new java.awt.Color(39, 174, 96));
        btAtualizaData.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btAtualizaData.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btAtualizaData.setForeground(new java.awt.Color(255, 255, 255));
        btAtualizaData.setPreferredSize(new java.awt.Dimension(75, 75));
        btAtualizaData.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAtualizaDataActionPerformed(evt);
            }
        });
        jPanel15.add(btAtualizaData, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 20, 130, 30));

        // DateTimePicker from the LGoodDatePicker library. limparCampos clears it and setarEmpresa
        // does not fill it, so it starts empty each time the form loads.
        txtDataUltimaConsultaNFe.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel15.add(txtDataUltimaConsultaNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 20, -1, -1));

        panelAbas.addTab("Contadores", jPanel15);

        centro.add(panelAbas, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));

        // Main action: runs salvar, which validates, writes the fields into EMPRESA and persists
        // it.
        btSalvar.setText("SALVAR");
        btSalvar.setBackground(new java.awt.Color(255, 204, 0));
        btSalvar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        btSalvar.setPreferredSize(new java.awt.Dimension(450, 50));
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        rodape.add(btSalvar);

        // Asks for confirmation and then closes through fechar, leaving unsaved field edits out of
        // EMPRESA.
        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        jButton4.setText("CANCELAR");
        jButton4.setBackground(new java.awt.Color(255, 102, 102));
        jButton4.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jButton4.setForeground(new java.awt.Color(255, 255, 255));
        jButton4.setPreferredSize(new java.awt.Dimension(450, 50));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        rodape.add(jButton4);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to its preferred size, which the size settings above fix at 1110
        // by 594.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty handler for Enter on the logradouro field; the key listener on the same field does the
     * focus move.
     */
    private void txtRuaLogradouroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtRuaLogradouroActionPerformed
    }//GEN-LAST:event_txtRuaLogradouroActionPerformed

    private void txtTelefoneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtTelefoneActionPerformed
    }//GEN-LAST:event_txtTelefoneActionPerformed

    private void txtFaxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtFaxActionPerformed
    }//GEN-LAST:event_txtFaxActionPerformed

    private void txtEmailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtEmailActionPerformed
    }//GEN-LAST:event_txtEmailActionPerformed

    /**
     * FormRetornaCidade.getInstancia returns an Optional; an empty result, such as a cancelled
     * search, leaves the current city as it is.
     */
    private void btBuscarCidadeMunicipioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarCidadeMunicipioActionPerformed
        Optional<Cidade> cidade = FormRetornaCidade.getInstancia(this);
        cidade.ifPresent(this::setarDadosCidade);
    }//GEN-LAST:event_btBuscarCidadeMunicipioActionPerformed

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Declining the confirmation keeps the dialog open with every edit in place.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        if (MensagemUtil.confirmacao("Confirma cancelar alterações ?")) {
            fechar();
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Enter chain: razão social to nome fantasia to CNPJ; IE to logradouro to número; bairro to
     * the city button; CEP to telefone to fax to e-mail to token to the NF-e observation area.
     */
    private void txtRazaoSocialKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRazaoSocialKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNomeFantasia.grabFocus();
        }
    }//GEN-LAST:event_txtRazaoSocialKeyPressed

    private void txtNomeFantasiaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeFantasiaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtCnpj.grabFocus();
        }
    }//GEN-LAST:event_txtNomeFantasiaKeyPressed

    private void txtIEKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIEKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtRuaLogradouro.grabFocus();
        }
    }//GEN-LAST:event_txtIEKeyPressed

    private void txtRuaLogradouroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRuaLogradouroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNumero.grabFocus();
        }
    }//GEN-LAST:event_txtRuaLogradouroKeyPressed

    /**
     * Fires on key release, so holding Enter does not repeat the jump the way the keyPressed
     * handlers can with auto-repeat.
     */
    private void txtBairroKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtBairroKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btBuscarCidadeMunicipio.grabFocus();
        }
    }//GEN-LAST:event_txtBairroKeyReleased

    private void txtCepKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCepKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTelefone.grabFocus();
        }
    }//GEN-LAST:event_txtCepKeyPressed

    private void txtTelefoneKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTelefoneKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtFax.grabFocus();
        }
    }//GEN-LAST:event_txtTelefoneKeyPressed

    private void txtFaxKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFaxKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtEmail.grabFocus();
        }
    }//GEN-LAST:event_txtFaxKeyPressed

    private void txtEmailKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtEmailKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtTokenQRCodeNFCe.grabFocus();
        }
    }//GEN-LAST:event_txtEmailKeyPressed

    /**
     * The target text area sits on the Nota Fiscal tab, not on the tab holding this field.
     */
    private void txtTokenQRCodeNFCeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTokenQRCodeNFCeKeyPressed
       if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtObservacaoNFe.grabFocus();
        }
    }//GEN-LAST:event_txtTokenQRCodeNFCeKeyPressed

    /**
     * Each button handler here only forwards to its buscar method, and each remove menu handler to
     * its remover method; the pairing follows the labels the popup menus are attached to.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        buscarEnderecoImagem();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void menuItemRemoverImagemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverImagemActionPerformed
        removerImagem();
    }//GEN-LAST:event_menuItemRemoverImagemActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        buscarEnderecoImagemLogoMarca();
    }//GEN-LAST:event_jButton6ActionPerformed

    private void menuItemRemoverImagem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverImagem1ActionPerformed
        removerImagemLogoMarca();
    }//GEN-LAST:event_menuItemRemoverImagem1ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        buscarEnderecoImagemLogoMarcaBranca();
    }//GEN-LAST:event_jButton7ActionPerformed

    private void menuItemRemoverImagem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverImagem2ActionPerformed
        removerImagemLogoMarcaBranca();
    }//GEN-LAST:event_menuItemRemoverImagem2ActionPerformed

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        buscarEnderecoImagemLogoMarcaBanner();
    }//GEN-LAST:event_jButton8ActionPerformed

    private void menuItemRemoverImagem3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverImagem3ActionPerformed
        removerImagemLogoMarcaBanner();
    }//GEN-LAST:event_menuItemRemoverImagem3ActionPerformed

    private void btLogoMarcaPDVActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLogoMarcaPDVActionPerformed
        buscarEnderecoImagemLogoMarcaPDV();
    }//GEN-LAST:event_btLogoMarcaPDVActionPerformed

    private void menuItemRemoverImagem4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverImagem4ActionPerformed
        removerImagemLogoMarcaPDV();
    }//GEN-LAST:event_menuItemRemoverImagem4ActionPerformed

    /**
     * Empty key handler left attached to the coupon message field.
     */
    private void txtMensagemCupomvendaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtMensagemCupomvendaKeyPressed
        
    }//GEN-LAST:event_txtMensagemCupomvendaKeyPressed

    /**
     * Looks up the typed CNPJ and then reloads every field from FormPrincipal.EMPRESA. Because
     * setarEmpresa starts with limparCampos, unsaved edits in other fields are replaced by the
     * object's current values.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if(MensagemUtil.confirmacao("Consultar CNPJ ?")) {            
            try{
                // Passes the shared company object to the lookup; the reload on the next line
                // shows whatever that object holds once the call returns.
                RetornoCNPJ2Objeto.consultar(txtCnpj.getText(), FormPrincipal.EMPRESA);
                setarEmpresa(FormPrincipal.EMPRESA);
            }catch(Exception e) {
                // Failures are recorded through ErroERPUtil and then shown as a warning
                // notification carrying the exception message.
                ErroERPUtil erro = new ErroERPUtil();
                erro.gravar(e);
                
                NotifyManager.aviso(FormCadastroEmpresa.getInstancia(),"Erro ao consultar CNPJ\n"+e.getMessage());
            }
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void botalImgDestaque1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botalImgDestaque1ActionPerformed
        buscarEnderecoImagemDestaque1();
    }//GEN-LAST:event_botalImgDestaque1ActionPerformed

    private void botalImgDestaque2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botalImgDestaque2ActionPerformed
        buscarEnderecoImagemDestaque2();
    }//GEN-LAST:event_botalImgDestaque2ActionPerformed

    private void botalImgDestaque3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botalImgDestaque3ActionPerformed
        buscarEnderecoImagemDestaque3();
    }//GEN-LAST:event_botalImgDestaque3ActionPerformed

    private void botalImgDestaque4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botalImgDestaque4ActionPerformed
        buscarEnderecoImagemDestaque4();
    }//GEN-LAST:event_botalImgDestaque4ActionPerformed

    private void botalImgDestaque5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botalImgDestaque5ActionPerformed
        buscarEnderecoImagemDestaque5();
    }//GEN-LAST:event_botalImgDestaque5ActionPerformed

    private void menuItemRemoverImagemDestaque1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverImagemDestaque1ActionPerformed
        removerImagemDestaque1();
    }//GEN-LAST:event_menuItemRemoverImagemDestaque1ActionPerformed

    private void menuItemRemoverImagemDestaque2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverImagemDestaque2ActionPerformed
       removerImagemDestaque2();
    }//GEN-LAST:event_menuItemRemoverImagemDestaque2ActionPerformed

    private void menuItemRemoverImagemDestaque3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverImagemDestaque3ActionPerformed
        removerImagemDestaque3();
    }//GEN-LAST:event_menuItemRemoverImagemDestaque3ActionPerformed

    private void menuItemRemoverImagemDestaque4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverImagemDestaque4ActionPerformed
        removerImagemDestaque4();
    }//GEN-LAST:event_menuItemRemoverImagemDestaque4ActionPerformed

    private void menuItemRemoverImagemDestaque5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemRemoverImagemDestaque5ActionPerformed
        removerImagemDestaque5();
    }//GEN-LAST:event_menuItemRemoverImagemDestaque5ActionPerformed

    private void btCreditoDeIcmsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCreditoDeIcmsActionPerformed
        // Keeps the dialog in janela so fechar can release it. The true argument to
        // ChamarDialog.chamar is passed as given.
        janela = FormConfiguraCreditoIcms.getInstancia();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_btCreditoDeIcmsActionPerformed

    private void btAtualizaDataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAtualizaDataActionPerformed
        atualizarDataUltimaConsultaNSU();
        
    }//GEN-LAST:event_btAtualizaDataActionPerformed

    private void txtCnaeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCnaeKeyPressed
    }//GEN-LAST:event_txtCnaeKeyPressed

    /**
     * setLocationRelativeTo(null) centers the dialog on screen. Modality is set before setVisible,
     * so setVisible(true) blocks until the dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Appends every carteira the repository returns for an empty filter. It is only called from
     * limparCampos right after removeAllItems, which keeps reloads from duplicating entries.
     */
    private void buscarCarteiras() {
        new CarteiraRepository().filtrados(new CarteiraFiltro()).forEach(carteira -> cbCarteira.addItem(carteira));
    }

    /**
     * Same as buscarCarteiras for contabilistas, filling cbContabilista after limparCampos emptied
     * it.
     */
    private void buscarContabilistas() {
        new ContabilistaRepository().filtrados(new ContabilistaFiltro()).forEach(contabilista -> cbContabilista.addItem(contabilista));
    }

    /**
     * Skips null entries from retornaRegimesTributarios so the combo never shows a blank choice.
     * Calling it without first clearing the combo would append a second set.
     */
    public void popularRegimeTributario() {

        empresaRepository.retornaRegimesTributarios().stream().filter(regime -> regime != null).forEach(regime -> {
            cbRegimeTributario.addItem(regime);
        });

    }

    /**
     * Starts from an empty list, so a repository failure is logged through ErroERPUtil and yields
     * an empty list instead of an exception.
     */
    public List<Empresa> listar() {
        List<Empresa> list = new ArrayList<>();
        try {
            list = empresaRepository.filtrados(new EmpresaFiltro());
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    /**
     * Clears the form, refills the combos and then copies each Empresa value into its widget. The
     * company's city must be non-null, since its name is read directly.
     */
    public void setarEmpresa(Empresa empresa) {
        limparCampos();

        txtBairro.setText(empresa.getBairro());
        txtTelefone.setText(empresa.getTelefone());
        // Objects.toString turns a null CEP into "" rather than the text "null"; número is handled
        // the same way.
        txtCep.setText(Objects.toString(empresa.getCep(), ""));
        txtNomeCidade.setText(empresa.getCidade().getNome());
        txtCnpj.setText(empresa.getCnpj());
        txtEmail.setText(empresa.getEmail());
        txtNomeFantasia.setText(empresa.getNomeFantasia());
        txtNumero.setText(Objects.toString(empresa.getNumero(), ""));

        txtRazaoSocial.setText(empresa.getRazaoSocial());
        txtIE.setText(empresa.getIe());
        txtCnae.setText(empresa.getCnae());
        txtRuaLogradouro.setText(empresa.getLogradouro());
        txtTelefone.setText(empresa.getTelefone());
        txtFax.setText(empresa.getFax());
        cidadeSelecionada = empresa.getCidade();
        this.txtTokenQRCodeNFCe.setText(empresa.getTokenQRCode());
        // For a non-editable JComboBox, setSelectedItem selects only an item equal to the given
        // value. A stored regime, carteira or contabilista missing from the list leaves the
        // previous selection.
        cbRegimeTributario.setSelectedItem(empresa.getCRT());
        cbCarteira.setSelectedItem(empresa.getCarteira());
        cbContabilista.setSelectedItem(empresa.getContabilista());
        txtVendaMobileImprimirPedidoAgrupadoPorCategoria.setSelected(empresa.getVendaMobilePedidoImprimirAgrupadoPorCategoria());
        
       
        // Each image follows one pattern: if bytes exist, draw them in the preview and cache them
        // for getEmpresa; otherwise clear the icon, show placeholder text and set the cache to
        // null.
        if (empresa.getAssinatura() != null) {
            InserirImagemJLabel.setarImagem(empresa.getAssinatura(), lbImagem);
            assinatura = empresa.getAssinatura();
        } else {
            lbImagem.setIcon(null);
            lbImagem.setText("Sem assinatura/carimbo");
            assinatura = null;
        }

        if (empresa.getLogoMarca() != null) {
            InserirImagemJLabel.setarImagem(empresa.getLogoMarca(), lbImagemLogoMarca);
            logoMarca = empresa.getLogoMarca();
        } else {
            lbImagemLogoMarca.setIcon(null);
            lbImagemLogoMarca.setText("Sem logomarca informada");
            logoMarca = null;
        }

        if (empresa.getLogoMarcaBranca() != null) {
            InserirImagemJLabel.setarImagem(empresa.getLogoMarcaBranca(), lbImagemLogoMarcaBranca);
            logoMarcaBranca = empresa.getLogoMarcaBranca();
        } else {
            lbImagemLogoMarcaBranca.setIcon(null);
            lbImagemLogoMarcaBranca.setText("Sem logomarca informada");
            logoMarcaBranca = null;
        }

        if (empresa.getLogoMarcaBanner() != null) {
            InserirImagemJLabel.setarImagem(empresa.getLogoMarcaBanner(), lbImagemLogoMarcaBanner);
            logoMarcaBanner = empresa.getLogoMarcaBanner();
        } else {
            lbImagemLogoMarcaBanner.setIcon(null);
            lbImagemLogoMarcaBanner.setText("Sem logomarca informada");
            logoMarcaBanner = null;
        }

        if (empresa.getLogoMarcaPDV() != null) {
            InserirImagemJLabel.setarImagem(empresa.getLogoMarcaPDV(), lbImagemLogoMarcaPDV);
            logoMarcaPDV = empresa.getLogoMarcaPDV();
        } else {
            lbImagemLogoMarcaPDV.setIcon(null);
            lbImagemLogoMarcaPDV.setText("Sem logomarca informada");
            logoMarcaPDV = null;
        }
        // Loaded through CampoUtil.converteBigDecimal3String and saved through
        // retornaBigDecimalFormatado3Casas.
        txtValorMaximoNFCeSemCliente.setText(CampoUtil.converteBigDecimal3String(empresa.getValorMaximoNFCeSemCliente()));
       
        txtUltimoNSUNfeConsultado.setText(CampoUtil.converterParaString(empresa.getUltimoNSUNfeConsultado()));
        // The credit percentage is formatted by CampoUtil.D2 for display and parsed back by
        // CampoUtil.DF2 in getEmpresa.
        txtpCredICMSSN.setText(CampoUtil.D2(empresa.getPorcentagemCreditoSimplesNacional()));
        txtReduzirIcmsProprio202.setSelected(empresa.isReduzirIcmsProprioIcms202());
        txtReduzirFCPSTCSOSN900.setSelected(empresa.isReduzirFCPSTCSOSN900());
        txtMensagemCreditoSimplesNascional.setText(empresa.getMensagemCreditoSimplesNacional());
        txtDadosProcon.setText(empresa.getDadosDoProcon());
        
        txtTratarEquipamentoUsado.setSelected(empresa.isTratarEquipamentoUsado());
        txtIncluirIPInaBaseDeIcms.setSelected(empresa.isIncluirIpiBaseIcms());
        txtZerarBaseDeIPIPorcentagemZero.setSelected(empresa.isZerarBaseIpiPorcentagemZero());
        txtIncluirAcrescimosOutrasDespesasBaseICMS.setSelected(empresa.isIncluirAcrescimosOutrasDespesasBaseIcms());
        txtIncluirFreteBaseIcms.setSelected(empresa.isIncluirFreteBaseIcms());
        
        this.txtEmitirNFCe.setSelected(empresa.isEmiteNFCe());
        txtEmitirNFe.setSelected(empresa.isEmiteNFe());
        
        // Counters are turned into text with CampoUtil.converterParaString and parsed back with
        // converteInt when saving.
        txtNumeroUltimoDelivery.setText(CampoUtil.converterParaString(empresa.getContadorDelivery()));
        txtNumeroUltimoDeliveryCozinha.setText(CampoUtil.converterParaString(empresa.getContadorDeliveryCozinha()));
        txtNumeroUltimoPedidoBar.setText(CampoUtil.converterParaString(empresa.getContadorPedido()));
        txtNumeroUltimoPedidoCozinha.setText(CampoUtil.converterParaString(empresa.getContadorPedidoCozinha()));
        
        txtMensagemCupomvenda.setText(empresa.getMensagemCupom());
        
        txtExibirImagemDestaquePdvGourmet.setSelected(empresa.getExibirDestaquesPdvGourmet());
        
         // Highlight slots 1 to 5 use the same load-or-placeholder pattern as the logos, each with
         // its own preview label and cache field.
         if (empresa.getFotoDestaque1()!= null) {
            InserirImagemJLabel.setarImagem(empresa.getFotoDestaque1(), lbImagemLogoMarca1);
            imagemDestaque1 = empresa.getFotoDestaque1();
        } else {
            lbImagemLogoMarca1.setIcon(null);
            lbImagemLogoMarca1.setText("Sem logomarca informada");
            imagemDestaque1 = null;
        }
         
         if (empresa.getFotoDestaque2() != null) {
            InserirImagemJLabel.setarImagem(empresa.getFotoDestaque2(), lbImagemLogoMarca2);
            imagemDestaque2 = empresa.getFotoDestaque2();
        } else {
            lbImagemLogoMarca2.setIcon(null);
            lbImagemLogoMarca2.setText("Sem logomarca informada");
            imagemDestaque2 = null;
        }
         
         if (empresa.getFotoDestaque3() != null) {
            InserirImagemJLabel.setarImagem(empresa.getFotoDestaque3(), lbImagemLogoMarca3);
            imagemDestaque3 = empresa.getFotoDestaque3();
        } else {
            lbImagemLogoMarca3.setIcon(null);
            lbImagemLogoMarca3.setText("Sem logomarca informada");
            imagemDestaque3 = null;
        }
         
         if (empresa.getFotoDestaque4()!= null) {
            InserirImagemJLabel.setarImagem(empresa.getFotoDestaque4(), lbImagemLogoMarca4);
            imagemDestaque4 = empresa.getFotoDestaque4();
        } else {
            lbImagemLogoMarca4.setIcon(null);
            lbImagemLogoMarca4.setText("Sem logomarca informada");
            imagemDestaque4 = null;
        }
         
         if (empresa.getFotoDestaque5() != null) {
            InserirImagemJLabel.setarImagem(empresa.getFotoDestaque5(), lbImagemLogoMarca5);
            imagemDestaque5 = empresa.getFotoDestaque5();
        } else {
            lbImagemLogoMarca5.setIcon(null);
            lbImagemLogoMarca5.setText("Sem logomarca informada");
            imagemDestaque5 = null;
        }
         
         
         txtTEFSitef.setSelected(empresa.isTef_padrao_sitef());
         txtVendaImprimirFicha.setSelected(empresa.isVenda_imprimir_ficha_pdv());
         txtAutenticarComCartao.setSelected(empresa.isAtivar_autenticacao_via_cartao());
        
        // Leaves focus in razão social with its text selected, so typing replaces it at once.
        txtRazaoSocial.grabFocus();
        txtRazaoSocial.selectAll();
    }

    /**
     * Returns false when nome fantasia, razão social, CNPJ or IE is empty, or when no city is
     * selected. Example: every field filled but IE blank gives false, and salvar shows the
     * missing-fields message without saving.
     */
    public boolean validaCampos() {
        Boolean retorno = true;
        if (txtNomeFantasia.getText() == null || txtNomeFantasia.getText().length() < 1) {
            retorno = false;
        }

        if (txtRazaoSocial.getText() == null || txtRazaoSocial.getText().length() < 1) {
            retorno = false;
        }
        if (txtCnpj.getText() == null || txtCnpj.getText().length() < 1) {
            retorno = false;
        }
        if (cidadeSelecionada == null) {
            retorno = false;
        }

        if (txtIE.getText() == null || txtIE.getText().length() < 1) {
            retorno = false;
        }

        return retorno;
    }

    /**
     * Writes into FormPrincipal.EMPRESA itself, not a copy, so the shared object changes even if
     * the later save fails. Text fields that feed names and addresses are uppercased.
     */
    public Empresa getEmpresa() {
        Empresa empresa = FormPrincipal.EMPRESA;
        empresa.setTokenQRCode(this.txtTokenQRCodeNFCe.getText().trim());
        empresa.setTelefone(txtTelefone.getText());
        empresa.setCnpj(txtCnpj.getText());
        empresa.setEmail(txtEmail.getText());
        // Example: "Loja Centro" is stored as "LOJA CENTRO". Razão social and logradouro are
        // uppercased without trimming; bairro and fax are trimmed first.
        empresa.setNomeFantasia(txtNomeFantasia.getText().toUpperCase());
        empresa.setRazaoSocial(txtRazaoSocial.getText().toUpperCase());
        empresa.setIe(txtIE.getText());
        empresa.setCnae(txtCnae.getText());
        empresa.setLogradouro(txtRuaLogradouro.getText().toUpperCase());
        empresa.setCep(txtCep.getText());
        empresa.setCidade(cidadeSelecionada);
        empresa.setNumero(txtNumero.getText());
        empresa.setBairro(txtBairro.getText().trim().toUpperCase());
        empresa.setFax(txtFax.getText().trim().toUpperCase());
        // The casts match the item types put in the combos; with nothing selected, getSelectedItem
        // returns null and null is stored.
        empresa.setCRT((ERegimeTributario) cbRegimeTributario.getSelectedItem());
        empresa.setCarteira((Carteira) cbCarteira.getSelectedItem());
        empresa.setContabilista((Contabilista) cbContabilista.getSelectedItem());
        
        empresa.setVendaMobilePedidoImprimirAgrupadoPorCategoria(txtVendaMobileImprimirPedidoAgrupadoPorCategoria.isSelected());
        
        ///configuração de imposto do simples nacional
        empresa.setPorcentagemCreditoSimplesNacional(CampoUtil.DF2(txtpCredICMSSN));
        empresa.setReduzirIcmsProprioIcms202(txtReduzirIcmsProprio202.isSelected());
        empresa.setReduzirFCPSTCSOSN900(txtReduzirFCPSTCSOSN900.isSelected());
        empresa.setMensagemCreditoSimplesNacional(txtMensagemCreditoSimplesNascional.getText().trim());
        empresa.setDadosDoProcon(txtDadosProcon.getText().trim());
        //configurações de imposto geral
        empresa.setTratarEquipamentoUsado(txtTratarEquipamentoUsado.isSelected());
        empresa.setIncluirIpiBaseIcms(txtIncluirIPInaBaseDeIcms.isSelected());
        empresa.setZerarBaseIpiPorcentagemZero(txtZerarBaseDeIPIPorcentagemZero.isSelected());
        empresa.setIncluirAcrescimosOutrasDespesasBaseIcms(txtIncluirAcrescimosOutrasDespesasBaseICMS.isSelected());
        empresa.setIncluirFreteBaseIcms(txtIncluirFreteBaseIcms.isSelected());
        
        //Configurações de vendas...
        empresa.setVenda_imprimir_ficha_pdv(txtVendaImprimirFicha.isSelected());
        
        // A demo licence forces both emission flags to false, whatever the checkboxes show.
        empresa.setEmiteNFCe(FormPrincipal.LICENCA_DEMO ? false : txtEmitirNFCe.isSelected());
        empresa.setEmiteNFe(FormPrincipal.LICENCA_DEMO ? false : txtEmitirNFe.isSelected());
        
        
        
        // A non-null path means a new file was picked: read and resize it from disk. Otherwise the
        // cached bytes are written back, and when they are also null the company keeps whatever it
        // held.
        if (lbEnderecoImagem.getText() != null) {
            ImageResizerService redimecionador = new ImageResizerService();
            try {
                // Passes 230 and 71 as the size arguments for the signature. An IOException is
                // shown in a dialog and logged, and the save goes on with the signature unchanged.
                empresa.setAssinatura(redimecionador.read(lbEnderecoImagem.getText(),230d,71d));
            } catch (IOException ex) {
                DialogExcecao.show(ex);
                Logger.getLogger(FormCadastroEmpresa.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            if (assinatura != null) {
                empresa.setAssinatura(assinatura);
            }
        }

        if (lbEnderecoImagemLogoMarca.getText() != null) {
            ImageResizerService redimecionador = new ImageResizerService();
            try {
                // Main logo is read with size arguments 360 and 170, the same as the preview box.
                // The white and banner logos below use the same pair.
                empresa.setLogoMarca(redimecionador.read( lbEnderecoImagemLogoMarca.getText(),360d,170d));
            } catch (IOException ex) {
                DialogExcecao.show(ex);
                Logger.getLogger(FormCadastroEmpresa.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            if (logoMarca != null) {
                empresa.setLogoMarca(logoMarca);
            }
        }

        if (lbEnderecoImagemLogoMarcaBranca.getText() != null) {
            ImageResizerService redimecionador = new ImageResizerService();
            try {
                empresa.setLogoMarcaBranca(redimecionador.read(lbEnderecoImagemLogoMarcaBranca.getText(),360d,170d));
            } catch (IOException ex) {
                DialogExcecao.show(ex);
                Logger.getLogger(FormCadastroEmpresa.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            if (logoMarcaBranca != null) {
                empresa.setLogoMarcaBranca(logoMarcaBranca);
            }
        }

        if (lbEnderecoImagemLogoMarcaBanner.getText() != null) {
            ImageResizerService redimecionador = new ImageResizerService();
            try {
                empresa.setLogoMarcaBanner(redimecionador.read(lbEnderecoImagemLogoMarcaBanner.getText(),360d,170d));
            } catch (IOException ex) {
                DialogExcecao.show(ex);
                Logger.getLogger(FormCadastroEmpresa.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            if (logoMarcaBanner != null) {
                empresa.setLogoMarcaBanner(logoMarcaBanner);
            }
        }

        // The PDV logo uses larger size arguments, 800 and 600, than the other logos.
        if (lbEnderecoImagemLogoMarcaPdv.getText() != null) {
            ImageResizerService redimecionador = new ImageResizerService();
            try {
                empresa.setLogoMarcaPDV(redimecionador.read(lbEnderecoImagemLogoMarcaPdv.getText(),800d,600d));
            } catch (IOException ex) {
                DialogExcecao.show(ex);
                Logger.getLogger(FormCadastroEmpresa.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            if (logoMarcaPDV != null) {
                empresa.setLogoMarcaPDV(logoMarcaPDV);
            }
        }
        // Counters parsed from their fields; the last NSU checked goes through converteLong, the
        // other four through converteInt.
        empresa.setUltimoNSUNfeConsultado(CampoUtil.converteLong(txtUltimoNSUNfeConsultado));
        empresa.setContadorDelivery(CampoUtil.converteInt(txtNumeroUltimoDelivery));
        empresa.setContadorDeliveryCozinha(CampoUtil.converteInt(txtNumeroUltimoDeliveryCozinha));
        empresa.setContadorPedido(CampoUtil.converteInt(txtNumeroUltimoPedidoBar));
        empresa.setContadorPedidoCozinha(CampoUtil.converteInt(txtNumeroUltimoPedidoCozinha));
        empresa.setMensagemCupom(txtMensagemCupomvenda.getText().trim());
        empresa.setExibirDestaquesPdvGourmet(txtExibirImagemDestaquePdvGourmet.isSelected());
        
       
        // Highlight images also require non-empty path text. The file is loaded with ImageUtil,
        // reduced with comprimirTamanho to fit 600 by 600, and stored as bytes. Any exception is
        // shown and logged, and that slot is left unchanged.
        if (lbEnderecoImagemLogoMarca1.getText() != null && lbEnderecoImagemLogoMarca1.getText().length() > 0) {
            
            try {
                ImageUtil image = ImageUtil.init(new File(lbEnderecoImagemLogoMarca1.getText()));
                image.comprimirTamanho(new Dimension(600, 600));
                empresa.setFotoDestaque1(image.getImageBytes());
            } catch (Exception ex) {
                DialogExcecao.show(ex);
                Logger.getLogger(FormCadastroEmpresa.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            if (imagemDestaque1 != null) {
                empresa.setFotoDestaque1(imagemDestaque1);
            }
        }
        
         if (lbEnderecoImagemLogoMarca2.getText() != null && (lbEnderecoImagemLogoMarca2.getText().length() > 0)) {
            
            try {
                ImageUtil image = ImageUtil.init(new File(lbEnderecoImagemLogoMarca2.getText()));
                image.comprimirTamanho(new Dimension(600, 600));
                empresa.setFotoDestaque2(image.getImageBytes());
            } catch (Exception ex) {
                DialogExcecao.show(ex);
                Logger.getLogger(FormCadastroEmpresa.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            if (imagemDestaque2 != null) {
                empresa.setFotoDestaque2(imagemDestaque2);
            }
        }
        
        if (lbEnderecoImagemLogoMarca3.getText() != null && (lbEnderecoImagemLogoMarca3.getText().length() > 0)) {
           
            try {
                ImageUtil image = ImageUtil.init(new File(lbEnderecoImagemLogoMarca3.getText()));
                image.comprimirTamanho(new Dimension(600, 600));
                empresa.setFotoDestaque3(image.getImageBytes());
            } catch (Exception ex) {
                DialogExcecao.show(ex);
                Logger.getLogger(FormCadastroEmpresa.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            if (imagemDestaque3 != null) {
                empresa.setFotoDestaque3(imagemDestaque3);
            }
        }
        
         if (lbEnderecoImagemLogoMarca4.getText() != null  && (lbEnderecoImagemLogoMarca4.getText().length() > 0)) {
            
            try {
                ImageUtil image = ImageUtil.init(new File(lbEnderecoImagemLogoMarca4.getText()));
                image.comprimirTamanho(new Dimension(600, 600));
                empresa.setFotoDestaque4(image.getImageBytes());
            } catch (Exception ex) {
                DialogExcecao.show(ex);
                Logger.getLogger(FormCadastroEmpresa.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            if (imagemDestaque4 != null) {
                empresa.setFotoDestaque4(imagemDestaque4);
            }
        }
         
          if (lbEnderecoImagemLogoMarca5.getText() != null  && (lbEnderecoImagemLogoMarca5.getText().length() > 0)) {
           
            try {
                ImageUtil image = ImageUtil.init(new File(lbEnderecoImagemLogoMarca5.getText()));
                image.comprimirTamanho(new Dimension(600, 600));
                empresa.setFotoDestaque5(image.getImageBytes());
            } catch (Exception ex) {
                DialogExcecao.show(ex);
                Logger.getLogger(FormCadastroEmpresa.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            if (imagemDestaque5 != null) {
                empresa.setFotoDestaque5(imagemDestaque5);
            }
        }
         
        
        
        // Value parsed from the formatted field by CampoUtil.retornaBigDecimalFormatado3Casas.
        empresa.setValorMaximoNFCeSemCliente(CampoUtil.retornaBigDecimalFormatado3Casas(txtValorMaximoNFCeSemCliente));
        
        empresa.setTef_padrao_sitef(txtTEFSitef.isSelected());
        empresa.setAtivar_autenticacao_via_cartao(txtAutenticarComCartao.isSelected());
        
        return empresa;
    }

    /**
     * Resets text, checkboxes, previews and path labels, then rebuilds the three combos from the
     * database. Null path labels are what getEmpresa reads as no new image.
     */
    private void limparCampos() {
        // setDateTimePermissive(null) empties the picker.
        txtDataUltimaConsultaNFe.setDateTimePermissive(null);
        txtMensagemCupomvenda.setText(null);
        txtBairro.setText(null);
        txtTelefone.setText(null);
        txtCep.setText(null);
        txtNomeCidade.setText(null);
        txtCnpj.setText(null);
        txtNumeroNSU.setText(null);
        txtEmail.setText(null);
        this.txtTokenQRCodeNFCe.setText(null);
        txtNomeFantasia.setText(null);
        txtNumero.setText(null);
        txtRazaoSocial.setText(null);
        txtIE.setText(null);
        txtCnae.setText(null);
        txtRuaLogradouro.setText(null);
        txtTelefone.setText(null);
        txtObservacaoNFe.setText(null);
        txtPrecificacaoImpostoAlterarCusto.setSelected(Boolean.FALSE);
        txtAutenticarComCartao.setSelected(Boolean.FALSE);
        // Emptying the combos here pairs with the refills further down, so each call yields
        // exactly one copy of each item.
        cbCarteira.removeAllItems();
        cbContabilista.removeAllItems();
        cbRegimeTributario.removeAllItems();
        lbImagem.setIcon(null);
        lbEnderecoImagem.setText(null);
        lbImagem.setText("Sem imagem");
        lbImagemLogoMarca.setIcon(null);
        lbEnderecoImagemLogoMarca.setText(null);
        lbImagemLogoMarca.setText("Sem imagem");
        lbImagemLogoMarcaBranca.setIcon(null);
        lbEnderecoImagemLogoMarcaBranca.setText(null);
        lbImagemLogoMarcaBranca.setText("Sem imagem");
        
        lbImagemLogoMarcaBanner.setIcon(null);
        lbEnderecoImagemLogoMarcaBanner.setText(null);
        lbImagemLogoMarcaBanner.setText("Sem imagem");

        lbEnderecoImagemLogoMarcaPdv.setText(null);
        lbImagemLogoMarcaPDV.setText("Sem imagem");
        lbImagemLogoMarcaPDV.setIcon(null);

        // "0,00" uses a comma decimal separator, matching the formatter under a comma-decimal
        // locale.
        txtValorMaximoNFCeSemCliente.setText("0,00");
        txtNumeroNSU.setText("0");
        txtNumeroUltimoDelivery.setText("0");
         txtNumeroUltimoPedidoCozinha.setText("0");
        txtNumeroUltimoPedidoBar.setText("0");
        txtNumeroUltimoDeliveryCozinha.setText("0");
        txtUltimoNSUNfeConsultado.setText("0");
        // The refill runs after the removeAllItems calls above, so setarEmpresa can reselect
        // stored values right after this method returns.
        buscarCarteiras();
        buscarContabilistas();
        this.popularRegimeTributario();
        // Only these four caches are reset here; the banner and highlight caches keep their values
        // until setarEmpresa or a remover changes them.
        assinatura = null;
        logoMarca = null;
        logoMarcaBranca = null;
        logoMarcaPDV = null;
        
    }

    /**
     * Order matters: validate, copy fields into EMPRESA, persist, then clear and reload the form
     * from the saved object. On failed validation nothing is written, EMPRESA included.
     */
    public void salvar() {
        try {
            if (validaCampos()) {
                System.out.println("Atualizando dados da empresa...");
                // getEmpresa returns the same object already held in FormPrincipal.EMPRESA, so
                // this assignment keeps the reference unchanged.
                FormPrincipal.EMPRESA = getEmpresa();
                empresaController.alterar(FormPrincipal.EMPRESA);
                // Its returned list is not used here.
                listar();
                MensagemUtil.mensagemGrande("Empresa atualizada com sucesso..");
                limparCampos();
                setarEmpresa(FormPrincipal.EMPRESA);
            } else {
                MensagemUtil.mensagemGrande("<html><h2>Existem campos não preenchidos</h2></html>");
            }
        } catch (Exception ex) {            
            // Any failure from getEmpresa, alterar or the reload is shown using only its message
            // text.
            MensagemUtil.mensagemGrande(ex.getMessage());

        }
    }

    /**
     * Validates and then calls salvar, which validates again and catches its own exceptions.
     */
    public void confirmacao() {
        if (validaCampos()) {
            try {
                salvar();
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        }
    }

    /**
     * CapturarDiretorio returns a path or null; a path is stored in lbEnderecoImagem and previewed
     * from the file bytes. A cancelled pick sets the label to null, so saving keeps the cached
     * signature.
     */
    private void buscarEnderecoImagem() {
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            lbEnderecoImagem.setText(enderecoImg.get());
            try {
                // A failed read is only logged; the path label keeps the chosen path, so
                // getEmpresa still tries to read that file on save.
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagem.getText())), lbImagem);
            } catch (IOException ex) {
                Logger.getLogger(FormCadastroProdutoCategoria.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            lbEnderecoImagem.setText(null);
        }
    }

    /**
     * Same flow as buscarEnderecoImagem for the main logo: pick, store the path, preview; on
     * cancel the path becomes null.
     */
    private void buscarEnderecoImagemLogoMarca() {
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            lbEnderecoImagemLogoMarca.setText(enderecoImg.get());
            try {
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagemLogoMarca.getText())), lbImagemLogoMarca);
            } catch (IOException ex) {
                Logger.getLogger(FormCadastroProdutoCategoria.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            lbEnderecoImagemLogoMarca.setText(null);
        }
    }

    /**
     * If the company already has a signature and the user confirms, it is set to null on the
     * shared object and persisted at once. Errors are shown with their message.
     */
    private void removerImagem() {
        if (FormPrincipal.EMPRESA.getAssinatura() != null) {
            if (MensagemUtil.confirmacao("Remover assinatura gravada na empresa ?")) {
                FormPrincipal.EMPRESA.setAssinatura(null);
                try {
                    empresaController.alterar(FormPrincipal.EMPRESA);
                    MensagemUtil.mensagemGrande("Assinatura removida com sucesso...");
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande("Houve um problema ao remover assinatura da empresa<br/>" + ex.getMessage());
                }
            }
        }

        // Runs whether or not removal was confirmed. Example: declining still blanks the preview
        // and cache, and a later save finds no path and no cache, so the stored signature stays.
        lbEnderecoImagem.setText(null);
        lbImagem.setIcon(null);
        lbImagem.setText("Sem imagem");
        assinatura = null;

    }

    private void removerImagemLogoMarca() {
        if (FormPrincipal.EMPRESA.getLogoMarca() != null) {
            if (MensagemUtil.confirmacao("Remover logo marca gravada na empresa ?")) {
                FormPrincipal.EMPRESA.setLogoMarca(null);
                try {
                    empresaController.alterar(FormPrincipal.EMPRESA);
                    MensagemUtil.mensagemGrande("Logo marca removida com sucesso...");
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande("Houve um problema ao remover logo da empresa<br/>" + ex.getMessage());
                }
            }
        }

        lbEnderecoImagemLogoMarca.setText(null);
        lbImagemLogoMarca.setIcon(null);
        lbImagemLogoMarca.setText("Sem imagem");
        logoMarca = null;
    }

    /**
     * Picks and previews a white-background logo file, or sets the path to null on cancel.
     */
    private void buscarEnderecoImagemLogoMarcaBranca() {
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            lbEnderecoImagemLogoMarcaBranca.setText(enderecoImg.get());
            try {
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagemLogoMarcaBranca.getText())), lbImagemLogoMarcaBranca);
            } catch (IOException ex) {
                Logger.getLogger(FormCadastroProdutoCategoria.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            lbEnderecoImagemLogoMarcaBranca.setText(null);
        }
    }

    /**
     * Confirmed removal persists the white logo as null straight away; the preview, path and cache
     * are cleared in either case.
     */
    private void removerImagemLogoMarcaBranca() {
        if (FormPrincipal.EMPRESA.getLogoMarcaBranca() != null) {
            if (MensagemUtil.confirmacao("Remover logo marca branca gravada na empresa ?")) {
                FormPrincipal.EMPRESA.setLogoMarcaBranca(null);
                try {
                    empresaController.alterar(FormPrincipal.EMPRESA);
                    MensagemUtil.mensagemGrande("Logo marca removida com sucesso...");
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande("Houve um problema ao remover logo da empresa<br/>" + ex.getMessage());
                }
            }
        }

        lbEnderecoImagemLogoMarcaBranca.setText(null);
        lbImagemLogoMarcaBranca.setIcon(null);
        lbImagemLogoMarcaBranca.setText("Sem imagem");
        logoMarcaBranca = null;
    }

    /**
     * Picks and previews the banner logo, storing the path that getEmpresa reads.
     */
    private void buscarEnderecoImagemLogoMarcaBanner() {
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            lbEnderecoImagemLogoMarcaBanner.setText(enderecoImg.get());
            try {
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagemLogoMarcaBanner.getText())), lbImagemLogoMarcaBanner);
            } catch (IOException ex) {
                Logger.getLogger(FormCadastroProdutoCategoria.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            lbEnderecoImagemLogoMarcaBanner.setText(null);
        }
    }

    /**
     * Same immediate-persist removal as the other logos, for the banner.
     */
    private void removerImagemLogoMarcaBanner() {
        if (FormPrincipal.EMPRESA.getLogoMarcaBanner() != null) {
            if (MensagemUtil.confirmacao("Remover logo marca banner gravada na empresa ?")) {
                FormPrincipal.EMPRESA.setLogoMarcaBanner(null);
                try {
                    empresaController.alterar(FormPrincipal.EMPRESA);;
                    MensagemUtil.mensagemGrande("Logo marca removida com sucesso...");
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande("Houve um problema ao remover logo da empresa<br/>" + ex.getMessage());
                }
            }
        }

        lbEnderecoImagemLogoMarcaBanner.setText(null);
        lbImagemLogoMarcaBanner.setIcon(null);
        lbImagemLogoMarcaBanner.setText("Sem imagem");
        logoMarcaBanner = null;
    }

    /**
     * Picks and previews the PDV logo; getEmpresa later reads it with size arguments 800 and 600.
     */
    private void buscarEnderecoImagemLogoMarcaPDV() {
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            lbEnderecoImagemLogoMarcaPdv.setText(enderecoImg.get());
            try {
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagemLogoMarcaPdv.getText())), lbImagemLogoMarcaPDV);
            } catch (IOException ex) {
                Logger.getLogger(FormCadastroProdutoCategoria.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            lbEnderecoImagemLogoMarcaPdv.setText(null);
        }
    }

    /**
     * Removes the PDV logo from the stored company once confirmed, then clears its preview, path
     * and cache.
     */
    private void removerImagemLogoMarcaPDV() {
        if (FormPrincipal.EMPRESA.getLogoMarcaPDV() != null) {
            if (MensagemUtil.confirmacao("Remover logo marca PDV gravada na empresa ?")) {
                FormPrincipal.EMPRESA.setLogoMarcaPDV(null);
                try {
                    empresaController.alterar(FormPrincipal.EMPRESA);;
                    MensagemUtil.mensagemGrande("Logo marca removida com sucesso...");
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande("Houve um problema ao remover logo da empresa<br/>" + ex.getMessage());
                }
            }
        }

        lbEnderecoImagemLogoMarcaPdv.setText(null);
        lbImagemLogoMarcaPDV.setIcon(null);
        lbImagemLogoMarcaPDV.setText("Sem imagem");
        logoMarcaPDV = null;
    }

    /**
     * Persists a null first highlight image after confirmation; an empty preview alone does not
     * change the stored bytes.
     */
    private void removerImagemDestaque1() {
        if (FormPrincipal.EMPRESA.getFotoDestaque1()!= null) {
            if (MensagemUtil.confirmacao("Remover imagem de destaque 01 ?")) {
                FormPrincipal.EMPRESA.setFotoDestaque1(null);
                try {
                    empresaController.alterar(FormPrincipal.EMPRESA);;
                    MensagemUtil.mensagemGrande("Imagem de destaque 01 removida com sucesso...");
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande("Houve um problema ao remover a imagem de destaque 01<br/>" + ex.getMessage());
                }
            }
        }

        lbEnderecoImagemLogoMarca1.setText(null);
        lbImagemLogoMarca1.setIcon(null);
        lbImagemLogoMarca1.setText("Sem imagem");
        imagemDestaque1 = null;
    }
    
    /**
     * Stores the picked file's path for highlight 1. getEmpresa compresses it to fit 600 by 600 on
     * save.
     */
    private void buscarEnderecoImagemDestaque1() {
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            lbEnderecoImagemLogoMarca1.setText(enderecoImg.get());
            try {
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagemLogoMarca1.getText())), lbImagemLogoMarca1);
            } catch (IOException ex) {
                Logger.getLogger(FormCadastroProdutoCategoria.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            lbEnderecoImagemLogoMarca1.setText(null);
        }
    }

    /**
     * Removal for highlight slot 2, with the same confirm-then-persist flow.
     */
    private void removerImagemDestaque2() {
        if (FormPrincipal.EMPRESA.getFotoDestaque2()!= null) {
            if (MensagemUtil.confirmacao("Remover imagem de destaque 02 ?")) {
                FormPrincipal.EMPRESA.setFotoDestaque2(null);
                try {
                    empresaController.alterar(FormPrincipal.EMPRESA);;
                    MensagemUtil.mensagemGrande("Imagem de destaque 02 removida com sucesso...");
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande("Houve um problema ao remover a imagem de destaque 02<br/>" + ex.getMessage());
                }
            }
        }

        lbEnderecoImagemLogoMarca2.setText(null);
        lbImagemLogoMarca2.setIcon(null);
        lbImagemLogoMarca2.setText("Sem imagem");
        imagemDestaque2 = null;
    }
    
    /**
     * File pick and preview for highlight slot 2.
     */
    private void buscarEnderecoImagemDestaque2() {
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            lbEnderecoImagemLogoMarca2.setText(enderecoImg.get());
            try {
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagemLogoMarca2.getText())), lbImagemLogoMarca2);
            } catch (IOException ex) {
                Logger.getLogger(FormCadastroProdutoCategoria.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            lbEnderecoImagemLogoMarca2.setText(null);
        }
    }

    /**
     * Removal for highlight slot 3.
     */
    private void removerImagemDestaque3() {
       if (FormPrincipal.EMPRESA.getFotoDestaque3()!= null) {
            if (MensagemUtil.confirmacao("Remover imagem de destaque 03 ?")) {
                FormPrincipal.EMPRESA.setFotoDestaque3(null);
                try {
                    empresaController.alterar(FormPrincipal.EMPRESA);;
                    MensagemUtil.mensagemGrande("Imagem de destaque 03 removida com sucesso...");
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande("Houve um problema ao remover a imagem de destaque 03<br/>" + ex.getMessage());
                }
            }
        }

        lbEnderecoImagemLogoMarca3.setText(null);
        lbImagemLogoMarca3.setIcon(null);
        lbImagemLogoMarca3.setText("Sem imagem");
        imagemDestaque3 = null;
    }
    
    /**
     * File pick and preview for highlight slot 3.
     */
    private void buscarEnderecoImagemDestaque3() {
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            lbEnderecoImagemLogoMarca3.setText(enderecoImg.get());
            try {
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagemLogoMarca3.getText())), lbImagemLogoMarca3);
            } catch (IOException ex) {
                Logger.getLogger(FormCadastroProdutoCategoria.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            lbEnderecoImagemLogoMarca3.setText(null);
        }
    }

    /**
     * Removal for highlight slot 4.
     */
    private void removerImagemDestaque4() {
       if (FormPrincipal.EMPRESA.getFotoDestaque4()!= null) {
            if (MensagemUtil.confirmacao("Remover imagem de destaque 04 ?")) {
                FormPrincipal.EMPRESA.setFotoDestaque4(null);
                try {
                    empresaController.alterar(FormPrincipal.EMPRESA);;
                    MensagemUtil.mensagemGrande("Imagem de destaque 04 removida com sucesso...");
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande("Houve um problema ao remover a imagem de destaque 04<br/>" + ex.getMessage());
                }
            }
        }

        lbEnderecoImagemLogoMarca4.setText(null);
        lbImagemLogoMarca4.setIcon(null);
        lbImagemLogoMarca4.setText("Sem imagem");
        imagemDestaque4 = null;
    }
    
    /**
     * File pick and preview for highlight slot 4.
     */
    private void buscarEnderecoImagemDestaque4() {
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            lbEnderecoImagemLogoMarca4.setText(enderecoImg.get());
            try {
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagemLogoMarca4.getText())), lbImagemLogoMarca4);
            } catch (IOException ex) {
                Logger.getLogger(FormCadastroProdutoCategoria.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            lbEnderecoImagemLogoMarca4.setText(null);
        }
    }

    /**
     * Removal for highlight slot 5.
     */
    private void removerImagemDestaque5() {
       if (FormPrincipal.EMPRESA.getFotoDestaque5()!= null) {
            if (MensagemUtil.confirmacao("Remover imagem de destaque 05 ?")) {
                FormPrincipal.EMPRESA.setFotoDestaque5(null);
                try {
                    empresaController.alterar(FormPrincipal.EMPRESA);;
                    MensagemUtil.mensagemGrande("Imagem de destaque 05 removida com sucesso...");
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande("Houve um problema ao remover a imagem de destaque 05<br/>" + ex.getMessage());
                }
            }
        }

        lbEnderecoImagemLogoMarca5.setText(null);
        lbImagemLogoMarca5.setIcon(null);
        lbImagemLogoMarca5.setText("Sem imagem");
        imagemDestaque5 = null;
    }
    
    /**
     * File pick and preview for highlight slot 5.
     */
    private void buscarEnderecoImagemDestaque5() {
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            lbEnderecoImagemLogoMarca5.setText(enderecoImg.get());
            try {
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(lbEnderecoImagemLogoMarca5.getText())), lbImagemLogoMarca5);
            } catch (IOException ex) {
                Logger.getLogger(FormCadastroProdutoCategoria.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else {
            lbEnderecoImagemLogoMarca5.setText(null);
        }
    }
    
    /**
     * Sends the picker's value straight to the repository, apart from salvar;
     * getDateTimePermissive returns null when the picker is empty. An exception from the
     * repository skips the success notice.
     */
    private void atualizarDataUltimaConsultaNSU() {
        EmpresaRepository repository = new EmpresaRepository();
        repository.atualizarDataUltimaConsultaNSU(txtDataUltimaConsultaNFe.getDateTimePermissive());
        
        NotifyManager.sucesso("Data atualizada...");
    }
    
    
    // <editor-fold defaultstate="collapsed" desc="VARIAVEIS GERADAS">
    private com.galrinia.formulario.componente.textfield.ETextField txtpCredICMSSN;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo300;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo301;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo302;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo303;
    private javax.swing.JCheckBox txtReduzirIcmsProprio202;
    private javax.swing.JCheckBox txtReduzirFCPSTCSOSN900;
    private javax.swing.JCheckBox txtTratarEquipamentoUsado;
    private javax.swing.JCheckBox txtIncluirIPInaBaseDeIcms;
    private javax.swing.JCheckBox txtZerarBaseDeIPIPorcentagemZero;
    private javax.swing.JCheckBox txtIncluirAcrescimosOutrasDespesasBaseICMS;
    private javax.swing.JCheckBox txtIncluirFreteBaseIcms;
    private javax.swing.JCheckBox txtAutenticarComCartao;
    private javax.swing.JCheckBox txtEmitirNFCe;
    private javax.swing.JCheckBox txtEmitirNFe;
    private com.galrinia.formulario.componente.botao.BotaoLink botalImgDestaque1;
    private com.galrinia.formulario.componente.botao.BotaoLink botalImgDestaque2;
    private com.galrinia.formulario.componente.botao.BotaoLink botalImgDestaque3;
    private com.galrinia.formulario.componente.botao.BotaoLink botalImgDestaque4;
    private com.galrinia.formulario.componente.botao.BotaoLink botalImgDestaque5;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btAtualizaData;
    private javax.swing.JButton btBuscarCidadeMunicipio;
    private javax.swing.JButton btCreditoDeIcms;
    private javax.swing.JButton btLogoMarcaPDV;
    private javax.swing.JButton btSalvar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox cbCarteira;
    private javax.swing.JComboBox cbContabilista;
    private javax.swing.JComboBox<ERegimeTributario> cbRegimeTributario;
    private javax.swing.JPanel centro;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabelContabilista;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel316;
    private javax.swing.JLabel jLabel317;
    private javax.swing.JLabel jLabel318;
    private javax.swing.JLabel jLabel319;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel39;
    private javax.swing.JLabel jLabel43;
    private javax.swing.JLabel jLabel48;
    private javax.swing.JLabel jLabel49;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    private javax.swing.JLabel lbEnderecoImagem;
    private javax.swing.JLabel lbEnderecoImagemLogoMarca;
    private javax.swing.JLabel lbEnderecoImagemLogoMarca1;
    private javax.swing.JLabel lbEnderecoImagemLogoMarca2;
    private javax.swing.JLabel lbEnderecoImagemLogoMarca3;
    private javax.swing.JLabel lbEnderecoImagemLogoMarca4;
    private javax.swing.JLabel lbEnderecoImagemLogoMarca5;
    private javax.swing.JLabel lbEnderecoImagemLogoMarcaBanner;
    private javax.swing.JLabel lbEnderecoImagemLogoMarcaBranca;
    private javax.swing.JLabel lbEnderecoImagemLogoMarcaBranca1;
    private javax.swing.JLabel lbEnderecoImagemLogoMarcaPdv;
    private javax.swing.JLabel lbImagem;
    private javax.swing.JLabel lbImagemLogoMarca;
    private javax.swing.JLabel lbImagemLogoMarca1;
    private javax.swing.JLabel lbImagemLogoMarca2;
    private javax.swing.JLabel lbImagemLogoMarca3;
    private javax.swing.JLabel lbImagemLogoMarca4;
    private javax.swing.JLabel lbImagemLogoMarca5;
    private javax.swing.JLabel lbImagemLogoMarcaBanner;
    private javax.swing.JLabel lbImagemLogoMarcaBranca;
    private javax.swing.JLabel lbImagemLogoMarcaPDV;
    private javax.swing.JPopupMenu menuImagemDestaque1;
    private javax.swing.JPopupMenu menuImagemDestaque2;
    private javax.swing.JPopupMenu menuImagemDestaque3;
    private javax.swing.JPopupMenu menuImagemDestaque4;
    private javax.swing.JPopupMenu menuImagemDestaque5;
    private javax.swing.JMenuItem menuItemRemoverImagem;
    private javax.swing.JMenuItem menuItemRemoverImagem1;
    private javax.swing.JMenuItem menuItemRemoverImagem2;
    private javax.swing.JMenuItem menuItemRemoverImagem3;
    private javax.swing.JMenuItem menuItemRemoverImagem4;
    private javax.swing.JMenuItem menuItemRemoverImagemDestaque1;
    private javax.swing.JMenuItem menuItemRemoverImagemDestaque2;
    private javax.swing.JMenuItem menuItemRemoverImagemDestaque3;
    private javax.swing.JMenuItem menuItemRemoverImagemDestaque4;
    private javax.swing.JMenuItem menuItemRemoverImagemDestaque5;
    private javax.swing.JPopupMenu menuLogoMarcaBanner;
    private javax.swing.JPopupMenu menuLogoMarcaPDV;
    private javax.swing.JPopupMenu menuRemoverAssinatura;
    private javax.swing.JPopupMenu menuRemoverLogoBranca;
    private javax.swing.JPopupMenu menuRemoverLogoEmpresa;
    private javax.swing.JTabbedPane panelAbas;
    private javax.swing.JPanel panelAutenticacao;
    private javax.swing.JPanel panelDestaque1;
    private javax.swing.JPanel panelDestaque2;
    private javax.swing.JPanel panelDestaque3;
    private javax.swing.JPanel panelDestaque4;
    private javax.swing.JPanel panelDestaque5;
    private javax.swing.JPanel panelEmpresa;
    private javax.swing.JPanel panelImagem;
    private javax.swing.JPanel panelImagem1;
    private javax.swing.JPanel panelImagem2;
    private javax.swing.JPanel panelImagem3;
    private javax.swing.JPanel panelImagem4;
    private javax.swing.JPanel panelImagem5;
    private javax.swing.JPanel panelImagemDestaque1;
    private javax.swing.JPanel panelImagemDestaque2;
    private javax.swing.JPanel panelImagemDestaque3;
    private javax.swing.JPanel panelImagemDestaque4;
    private javax.swing.JPanel panelImagemDestaque5;
    private javax.swing.JPanel panelObservacaoNFCe;
    private javax.swing.JPanel panelObservacaoNFe;
    private javax.swing.JPanel panelWhatsApp1;
    private javax.swing.JPanel panelWhatsApp3;
    private javax.swing.JPanel principal;
    private javax.swing.JPanel rodape;
    private javax.swing.JPanel titulo;
    private javax.swing.JTextField txtBairro;
    private javax.swing.JTextField txtCep;
    private javax.swing.JTextField txtCnae;
    private javax.swing.JTextField txtCnpj;
    private javax.swing.JTextArea txtDadosProcon;
    private com.github.lgooddatepicker.components.DateTimePicker txtDataUltimaConsultaNFe;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JCheckBox txtExibirImagemDestaquePdvGourmet;
    private javax.swing.JTextField txtFax;
    private javax.swing.JTextField txtIE;
    private javax.swing.JTextArea txtMensagemCreditoSimplesNascional;
    private javax.swing.JTextField txtMensagemCupomvenda;
    /**
     * Static, so a single field is shared by every instance of this class; each construction
     * reassigns it in initComponents.
     */
    public static javax.swing.JTextField txtNomeCidade;
    private javax.swing.JTextField txtNomeFantasia;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtNumeroNSU;
    private javax.swing.JTextField txtNumeroUltimoDelivery;
    private javax.swing.JTextField txtNumeroUltimoDeliveryCozinha;
    private javax.swing.JTextField txtNumeroUltimoPedidoBar;
    private javax.swing.JTextField txtNumeroUltimoPedidoCozinha;
    private javax.swing.JTextArea txtObservacaoNFCe;
    private javax.swing.JTextArea txtObservacaoNFe;
    private javax.swing.JCheckBox txtPrecificacaoImpostoAlterarCusto;
    private javax.swing.JTextField txtRazaoSocial;
    private javax.swing.JCheckBox txtTEFSitef;
    private javax.swing.JTextField txtRuaLogradouro;
    private javax.swing.JTextField txtTelefone;
    private javax.swing.JTextField txtTokenQRCodeNFCe;
    private javax.swing.JTextField txtUltimoNSUNfeConsultado;
    private javax.swing.JFormattedTextField txtValorMaximoNFCeSemCliente;
    private javax.swing.JCheckBox txtVendaImprimirFicha;
    private javax.swing.JCheckBox txtVendaMobileImprimirPedidoAgrupadoPorCategoria;
    // </editor-fold>           
    
    
    public void setarDadosCidade(Cidade objeto) {
        // Updates the shown name and the city that validaCampos checks and getEmpresa saves;
        // objeto must be non-null because its name is read first.
        txtNomeCidade.setText(objeto.getNome());
        cidadeSelecionada = objeto;

    }
}
