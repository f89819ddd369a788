/*
 * Shows and edits the single NFS-e emission configuration record, the one stored under id 1,
 * inside a borderless Swing dialog. The constructor builds the widgets, fills the city combo from
 * CidadesNfse, binds Escape to close the dialog, then copies the stored record into the fields.
 * The save button copies the fields back into a freshly read record, optionally loads the
 * certificate file's bytes, persists the record and publishes it as
 * FormPrincipal.CONFIGURACAO_NFSE. Certificate names come from a search window that this dialog
 * opens and that reports back through selecionarCertificado. A static reference keeps one dialog
 * instance alive until Escape clears it.
 */
package com.galrinia.formulario.configuracao;

import br.com.swconsultoria.certificado.Certificado;

import com.galrinia.enumerador.CidadesNfse;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.interfaces.SelecionaCertificadoDigital;
import com.galrinia.modelo.NfseConfiguracao;
import com.galrinia.repositorio.NfseConfiguracaoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.FileToByte;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.VerificaArquivo;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Implements SelecionaCertificadoDigital so the certificate search window can hand a chosen
 * Certificado back to this dialog. getInstancia reuses one instance through the static reference;
 * calling the public constructor directly builds a separate dialog that the reference does not
 * track.
 */
public class FormNfseConfiguracao extends javax.swing.JDialog implements SelecionaCertificadoDigital {

    public  static String  NOME_CERTIFICADO;
    /**
     * Instance handed out by getInstancia. The Escape action resets it to null, so the next
     * getInstancia builds a new dialog and rereads the stored configuration.
     */
    private static FormNfseConfiguracao formNfseConfiguracao;
    /**
     * Certificate search dialog last opened by chamarJanelaSelecionarCertificado. The Escape
     * action clears it together with the static instance reference.
     */
    private JDialog janela;
    /**
     * Reads record 1 when the form opens, and reads and saves it again on each save.
     */
    private NfseConfiguracaoRepository repository = new NfseConfiguracaoRepository();

    /**
     * Builds the dialog and loads the stored configuration into it. The order of the steps
     * matters, as the comments below explain.
     */
    public FormNfseConfiguracao() {
        initComponents();
        // Must run before setarParametros. On a non-editable JComboBox, setSelectedItem ignores an
        // object that is not in the model, so the stored city can only be selected after the enum
        // constants have been added.
        buscarCidade();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape with no modifiers, fired on key press rather than on release (the false
        // argument).
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Closing action. It clears both references before disposing, so getInstancia and the
        // certificate search start over with fresh dialogs next time.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formNfseConfiguracao = null;
                dispose();
            }
        };
        // The binding sits on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever
        // field has focus. The input map ties the key to the name ESCAPE, and the action map ties
        // that name to the action.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Runs last because it writes into the widgets created by initComponents and selects among
        // the cities added by buscarCidade.
        setarParametros();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created before any is configured. The calls that follow place each one
        // at fixed pixel coordinates.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        txtSenha = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtCertificadoArquivo = new javax.swing.JCheckBox();
        jLabel4 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        txtPastaXMLEnvio = new javax.swing.JTextField();
        txtCaminhoCertificado = new javax.swing.JTextField();
        txtNomeCertificado = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtAmbiente = new javax.swing.JCheckBox();
        txtPastaXMLRetorno = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        txtPastaXMLErro = new javax.swing.JTextField();
        jLabel28 = new javax.swing.JLabel();
        txtVersaoLote = new javax.swing.JTextField();
        jLabel29 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        txtVersaoRps = new javax.swing.JTextField();
        jLabel31 = new javax.swing.JLabel();
        txtVersaoCab = new javax.swing.JTextField();
        txtCidade = new javax.swing.JComboBox<>();
        jLabel9 = new javax.swing.JLabel();
        txtAtualizarCertificado = new javax.swing.JCheckBox();
        jLabel32 = new javax.swing.JLabel();
        txtCpfCnpj = new javax.swing.JTextField();
        jLabel33 = new javax.swing.JLabel();
        txtInscricaoMunicipal = new javax.swing.JTextField();
        txtRegimeEspecial = new javax.swing.JTextField();
        jLabel34 = new javax.swing.JLabel();
        jLabel35 = new javax.swing.JLabel();
        txtOptanteSimplesNacional = new javax.swing.JTextField();
        jLabel36 = new javax.swing.JLabel();
        txtIncentivoFiscal = new javax.swing.JTextField();
        txtNomeEstacaoDownloadCte10 = new javax.swing.JTextField();
        jLabel38 = new javax.swing.JLabel();
        txtNomeEstacaoDownloadCte11 = new javax.swing.JTextField();
        jLabel39 = new javax.swing.JLabel();
        jLabel40 = new javax.swing.JLabel();
        txtSerie = new javax.swing.JTextField();
        jLabel41 = new javax.swing.JLabel();
        txtTipo = new javax.swing.JTextField();
        jLabel42 = new javax.swing.JLabel();
        txtCodigoCnae = new javax.swing.JTextField();
        jLabel43 = new javax.swing.JLabel();
        txtItemListaServico = new javax.swing.JTextField();
        txtExigibilidadeISS = new javax.swing.JTextField();
        jLabel44 = new javax.swing.JLabel();
        txtISSRetido = new javax.swing.JTextField();
        jLabel45 = new javax.swing.JLabel();
        txtCodigoTributarioMunicipio = new javax.swing.JTextField();
        jLabel37 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        txtAlicota = new javax.swing.JTextField();
        jLabel46 = new javax.swing.JLabel();
        txtCodigoMunicipio = new javax.swing.JTextField();
        jLabel47 = new javax.swing.JLabel();
        txtTempoAguardarDownload = new javax.swing.JTextField();
        jLabel48 = new javax.swing.JLabel();
        txtExibirNfseInterno = new javax.swing.JCheckBox();
        txtContadorNFSe = new javax.swing.JTextField();
        jLabel49 = new javax.swing.JLabel();
        btSalvar = new javax.swing.JButton();

        // Disposing releases the window. The static instance reference is cleared by the Escape
        // action, not by this close operation.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurações do sistema");
        // The dialog has no native title bar. The visible title comes from the internal frame
        // below, which is never made closable, so the Escape binding is the keyboard way to close
        // the dialog.
        setUndecorated(true);

        jInternalFrame1.setTitle("Configurações do certificado digital e parâmetros para emissão de Nfse");
        jInternalFrame1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each child by AbsoluteConstraints(x, y, width, height) in pixels.
        // A width or height of -1 means the component's preferred size.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The password is read with getText and saved exactly as typed, while most of the other
        // text fields are trimmed on save.
        txtSenha.setBackground(new java.awt.Color(204, 204, 204));
        txtSenha.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtSenha.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtSenha, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 80, 120, 20));

        jLabel7.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel7.setText("Senha certificado");
        jPanel1.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 60, 110, 20));

        // When checked, saving also reads the certificate file named in the path field into the
        // record's byte content, under the rules in salvarParametrosGerais.
        txtCertificadoArquivo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCertificadoArquivo.setText("Certificado em arquivo");
        jPanel1.add(txtCertificadoArquivo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 160, 16));

        jLabel4.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel4.setText("Nome certificado");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 240, -1));

        jLabel8.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel8.setText("Pasta xml envio ");
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 360, 20));

        txtPastaXMLEnvio.setBackground(new java.awt.Color(204, 204, 204));
        txtPastaXMLEnvio.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtPastaXMLEnvio.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // F1 in this field opens a folder picker; see txtPastaXMLEnvioKeyPressed.
        txtPastaXMLEnvio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPastaXMLEnvioKeyPressed(evt);
            }
        });
        jPanel1.add(txtPastaXMLEnvio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 360, 20));

        txtCaminhoCertificado.setBackground(new java.awt.Color(204, 204, 204));
        txtCaminhoCertificado.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtCaminhoCertificado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // F1 here opens a PFX file picker instead of a folder picker.
        txtCaminhoCertificado.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCaminhoCertificadoKeyPressed(evt);
            }
        });
        jPanel1.add(txtCaminhoCertificado, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 80, 310, 20));

        txtNomeCertificado.setBackground(new java.awt.Color(204, 204, 204));
        txtNomeCertificado.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtNomeCertificado.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // F1 here opens the certificate search window, the same window the "..." button opens.
        txtNomeCertificado.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeCertificadoKeyPressed(evt);
            }
        });
        jPanel1.add(txtNomeCertificado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 340, 20));

        jLabel6.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel6.setText("Caminho certificado A1");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 60, 250, 20));

        // Checked means the record is saved with ambienteProducao set to true.
        txtAmbiente.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtAmbiente.setText("Produção");
        jPanel1.add(txtAmbiente, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 0, 80, 16));

        txtPastaXMLRetorno.setBackground(new java.awt.Color(204, 204, 204));
        txtPastaXMLRetorno.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtPastaXMLRetorno.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPastaXMLRetorno.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPastaXMLRetornoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPastaXMLRetorno, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 120, 310, 20));

        jLabel20.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel20.setText("Pasta xml retorno");
        jPanel1.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 100, 310, 20));

        txtPastaXMLErro.setBackground(new java.awt.Color(204, 204, 204));
        txtPastaXMLErro.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtPastaXMLErro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPastaXMLErro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPastaXMLErroKeyPressed(evt);
            }
        });
        jPanel1.add(txtPastaXMLErro, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 270, 20));

        jLabel28.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel28.setText("Pasta xml erro");
        jPanel1.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 250, 20));

        txtVersaoLote.setBackground(new java.awt.Color(204, 204, 204));
        txtVersaoLote.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtVersaoLote.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtVersaoLote, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 160, 80, 20));

        jLabel29.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel29.setText("Versão Lote");
        jPanel1.add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 140, 80, 20));

        jLabel30.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel30.setText("Versão Rps");
        jPanel1.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 140, 80, 20));

        txtVersaoRps.setBackground(new java.awt.Color(204, 204, 204));
        txtVersaoRps.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtVersaoRps.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtVersaoRps, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 160, 80, 20));

        jLabel31.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel31.setText("Versão Cab.");
        jPanel1.add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 140, 80, 20));

        txtVersaoCab.setBackground(new java.awt.Color(204, 204, 204));
        txtVersaoCab.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtVersaoCab.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtVersaoCab, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 160, 80, 20));

        txtCidade.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        // These four strings never reach the user. buscarCidade, called right after
        // initComponents, removes all items and adds the CidadesNfse constants, which
        // salvarParametrosGerais later casts back to CidadesNfse.
        txtCidade.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        txtCidade.setAutoscrolls(true);
        txtCidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 40, 330, 20));

        jLabel9.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel9.setText("Cidade");
        jPanel1.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 20, 120, 20));

        // Read only at save time, to decide whether the certificate bytes are reloaded from the
        // path even when bytes are already stored. setarParametros never sets it, so every new
        // dialog starts with it unchecked.
        txtAtualizarCertificado.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtAtualizarCertificado.setText("Atualizar Certificado");
        jPanel1.add(txtAtualizarCertificado, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 0, 170, 16));

        jLabel32.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel32.setText("Cpf/Cnpj");
        jPanel1.add(jLabel32, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 230, 20));

        txtCpfCnpj.setBackground(new java.awt.Color(204, 204, 204));
        txtCpfCnpj.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtCpfCnpj.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCpfCnpj, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 230, 20));

        jLabel33.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel33.setText("Inscrição Municipal");
        jPanel1.add(jLabel33, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 20, 230, 20));

        txtInscricaoMunicipal.setBackground(new java.awt.Color(204, 204, 204));
        txtInscricaoMunicipal.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtInscricaoMunicipal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtInscricaoMunicipal, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 40, 230, 20));

        txtRegimeEspecial.setBackground(new java.awt.Color(204, 204, 204));
        txtRegimeEspecial.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtRegimeEspecial.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtRegimeEspecial, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 160, 80, 20));

        jLabel34.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel34.setText("Reg. Especial");
        jPanel1.add(jLabel34, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 140, 80, 20));

        jLabel35.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel35.setText("Opt. Simples Nacional");
        jPanel1.add(jLabel35, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 140, 20));

        txtOptanteSimplesNacional.setBackground(new java.awt.Color(204, 204, 204));
        txtOptanteSimplesNacional.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtOptanteSimplesNacional.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtOptanteSimplesNacional, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 140, -1));

        jLabel36.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel36.setText("Incentivo Fiscal");
        jPanel1.add(jLabel36, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 180, 140, 20));

        txtIncentivoFiscal.setBackground(new java.awt.Color(204, 204, 204));
        txtIncentivoFiscal.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtIncentivoFiscal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtIncentivoFiscal, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 200, 140, -1));

        txtNomeEstacaoDownloadCte10.setBackground(new java.awt.Color(204, 204, 204));
        txtNomeEstacaoDownloadCte10.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtNomeEstacaoDownloadCte10.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtNomeEstacaoDownloadCte10, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 160, 80, 20));

        jLabel38.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel38.setText("Versão Lote");
        jPanel1.add(jLabel38, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 140, 80, 20));

        txtNomeEstacaoDownloadCte11.setBackground(new java.awt.Color(204, 204, 204));
        txtNomeEstacaoDownloadCte11.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtNomeEstacaoDownloadCte11.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtNomeEstacaoDownloadCte11, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 160, 80, 20));

        jLabel39.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel39.setText("Versão Rps");
        jPanel1.add(jLabel39, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 140, 80, 20));

        jLabel40.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel40.setText("Série");
        jPanel1.add(jLabel40, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 180, -1, 20));

        txtSerie.setBackground(new java.awt.Color(204, 204, 204));
        txtSerie.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtSerie.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtSerie, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 200, 80, -1));

        jLabel41.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel41.setText("Tipo");
        jPanel1.add(jLabel41, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 180, -1, 20));

        txtTipo.setBackground(new java.awt.Color(204, 204, 204));
        txtTipo.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtTipo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtTipo, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 200, 80, -1));

        jLabel42.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel42.setText("Código Cnae");
        jPanel1.add(jLabel42, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 180, -1, 20));

        txtCodigoCnae.setBackground(new java.awt.Color(204, 204, 204));
        txtCodigoCnae.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtCodigoCnae.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigoCnae, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 200, 80, -1));

        jLabel43.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel43.setText("Item Lista de Serviço");
        jPanel1.add(jLabel43, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 180, -1, 20));

        txtItemListaServico.setBackground(new java.awt.Color(204, 204, 204));
        txtItemListaServico.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtItemListaServico.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtItemListaServico, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 200, 160, -1));

        txtExigibilidadeISS.setBackground(new java.awt.Color(204, 204, 204));
        txtExigibilidadeISS.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtExigibilidadeISS.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtExigibilidadeISS, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 160, 110, 20));

        jLabel44.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel44.setText("Exigibilidade  ISS");
        jPanel1.add(jLabel44, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 140, 110, 20));

        txtISSRetido.setBackground(new java.awt.Color(204, 204, 204));
        txtISSRetido.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtISSRetido.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtISSRetido, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 200, 110, -1));

        jLabel45.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel45.setText("ISS Retido");
        jPanel1.add(jLabel45, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 180, -1, 20));

        txtCodigoTributarioMunicipio.setBackground(new java.awt.Color(204, 204, 204));
        txtCodigoTributarioMunicipio.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtCodigoTributarioMunicipio.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigoTributarioMunicipio, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 160, 90, 20));

        jLabel37.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel37.setText("Cód. tributário");
        jPanel1.add(jLabel37, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 140, 80, 20));

        // The "..." button sits between the certificate name and path fields and opens the
        // certificate search window.
        jButton1.setText("...");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 80, 20, 20));

        txtAlicota.setBackground(new java.awt.Color(204, 204, 204));
        txtAlicota.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtAlicota.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // Its text becomes a BigDecimal on save and turns back into text on load, both through
        // CampoUtil helpers.
        jPanel1.add(txtAlicota, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 120, 120, 20));

        jLabel46.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel46.setText("Alicota %");
        jPanel1.add(jLabel46, new org.netbeans.lib.awtextra.AbsoluteConstraints(680, 100, 120, 20));

        txtCodigoMunicipio.setBackground(new java.awt.Color(204, 204, 204));
        txtCodigoMunicipio.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtCodigoMunicipio.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtCodigoMunicipio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 240, 140, -1));

        jLabel47.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel47.setText("Cód. Municipio");
        jPanel1.add(jLabel47, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 140, 20));

        txtTempoAguardarDownload.setBackground(new java.awt.Color(204, 204, 204));
        // Integer fields such as this one and the NFS-e counter are converted with
        // CampoUtil.converteInt on save and CampoUtil.integerToString on load.
        txtTempoAguardarDownload.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtTempoAguardarDownload.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtTempoAguardarDownload, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 240, 140, -1));

        jLabel48.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel48.setText("Tempo dowload NFSe");
        jPanel1.add(jLabel48, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 220, 140, 20));

        // Maps to the record's exibirPdfNfseInterno flag.
        txtExibirNfseInterno.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtExibirNfseInterno.setText("Exibir NFS-e Janela Interna");
        jPanel1.add(txtExibirNfseInterno, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 240, -1, 20));

        txtContadorNFSe.setBackground(new java.awt.Color(204, 204, 204));
        txtContadorNFSe.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtContadorNFSe.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtContadorNFSe, new org.netbeans.lib.awtextra.AbsoluteConstraints(295, 240, 140, -1));

        jLabel49.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel49.setText("Contador NFS-e");
        jPanel1.add(jLabel49, new org.netbeans.lib.awtextra.AbsoluteConstraints(295, 220, 140, 20));

        // All the fields live on this one tab.
        jTabbedPane1.addTab("Parâmetros", jPanel1);

        // The tabbed pane fills the top 820 by 310 pixels of the internal frame. The save button
        // starts at y 310 with height 40, so the two don't overlap and the content is 350 pixels
        // tall.
        jInternalFrame1.getContentPane().add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 820, 310));

        btSalvar.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/page_go.png"))); // NOI18N
        btSalvar.setText("Salvar parâmetros para emissão de Nfs-e");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.setIconTextGap(6);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btSalvar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 310, 820, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the preferred size that AbsoluteLayout computes from the
        // constraints above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Save button handler. It delegates to salvar, which needs no event.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * F1 replaces the field's text with a folder chosen through
     * CapturarDiretorio.capturarEndereco. An empty result leaves the current text unchanged, and
     * other keys do nothing. The return and error folder fields use the same pattern.
     */
    private void txtPastaXMLEnvioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPastaXMLEnvioKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            String endereco = CapturarDiretorio.capturarEndereco();
            if (endereco.length() > 0) {
                txtPastaXMLEnvio.setText(endereco);
            }
        }
    }//GEN-LAST:event_txtPastaXMLEnvioKeyPressed

    /**
     * Same F1 pattern as the folder fields, but it creates a CapturarDiretorio instance and calls
     * its capturarPathPFX method to pick the certificate file path.
     */
    private void txtCaminhoCertificadoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCaminhoCertificadoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            CapturarDiretorio capturarDiretorio = new CapturarDiretorio();
            
            String endereco = capturarDiretorio.capturarPathPFX();
            if (endereco.length() > 0) {
                txtCaminhoCertificado.setText(endereco);
            }
        }
    }//GEN-LAST:event_txtCaminhoCertificadoKeyPressed

    /**
     * Forwards the key event; chamarSelecionadorDeCertificado reacts only to F1.
     */
    private void txtNomeCertificadoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeCertificadoKeyPressed
        chamarSelecionadorDeCertificado(evt);
    }//GEN-LAST:event_txtNomeCertificadoKeyPressed

    /**
     * Same F1 folder-picker pattern, for the folder saved as pathGravarXmlRetorno.
     */
    private void txtPastaXMLRetornoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPastaXMLRetornoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            String endereco = CapturarDiretorio.capturarEndereco();
            if (endereco.length() > 0) {
                txtPastaXMLRetorno.setText(endereco);
            }
        }
    }//GEN-LAST:event_txtPastaXMLRetornoKeyPressed

    /**
     * Same F1 folder-picker pattern, for the folder saved as pathGravarXmlErro.
     */
    private void txtPastaXMLErroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPastaXMLErroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            String endereco = CapturarDiretorio.capturarEndereco();
            if (endereco.length() > 0) {
                txtPastaXMLErro.setText(endereco);
            }
        }
    }//GEN-LAST:event_txtPastaXMLErroKeyPressed

    /**
     * The "..." button opens the certificate search directly, with no key check.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        chamarJanelaSelecionarCertificado();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Creates the dialog on the first call and returns the same object afterwards, until the
     * Escape action clears the reference. Only the constructor loads the record, so a reused
     * instance shows whatever its fields held when it was last closed, not a fresh read.
     */
    public static FormNfseConfiguracao getInstancia() {
        if (formNfseConfiguracao == null) {
            formNfseConfiguracao = new FormNfseConfiguracao();
        }
        return formNfseConfiguracao;
    }

    /**
     * Single entry point used by the save button.
     */
    private void salvar() {
        salvarParametrosGerais();
    }

    /**
     * Replaces the combo's items with every CidadesNfse constant, in the enum's declaration order.
     * The items are therefore the same enum objects the configuration stores and setarParametros
     * selects.
     */
    private void buscarCidade() {
        txtCidade.removeAllItems();
        List<CidadesNfse> unidades = Arrays.asList(CidadesNfse.values());
        unidades.forEach(cidade -> txtCidade.addItem(cidade));
    }

    /**
     * Reads record 1 again instead of building a new object, so properties the form does not show,
     * such as the stored certificate bytes, keep their saved values. Each shown field then
     * overwrites its own property.
     */
    private void salvarParametrosGerais() {
        NfseConfiguracao config = repository.peloId(1L);
        config.setAmbienteProducao(txtAmbiente.isSelected());
        config.setCertificadoArquivo(txtCertificadoArquivo.isSelected());
        // The empresa value comes from the static FormPrincipal.EMPRESA, not from any field on
        // this form.
        config.setEmpresa(FormPrincipal.EMPRESA);
        
        // The cast holds because buscarCidade filled the combo only with CidadesNfse constants.
        // With nothing selected, getSelectedItem gives null.
        config.setCidade((CidadesNfse) txtCidade.getSelectedItem());
        // The certificate name and password are stored as typed, while the path and the remaining
        // texts are trimmed.
        config.setNomeCerticado(txtNomeCertificado.getText());
        config.setSenhaCertificado(txtSenha.getText());
        config.setPathCertificado(txtCaminhoCertificado.getText().trim());
        config.setPathGravarXmlRetorno(txtPastaXMLRetorno.getText().trim());
        config.setPathGravarXmlEnvio(txtPastaXMLEnvio.getText().trim());
        config.setPathGravarXmlErro(txtPastaXMLErro.getText().trim());
        config.setVersaoRps(txtVersaoRps.getText().trim());
        config.setVersaoLote(txtVersaoLote.getText().trim());
        config.setVersaoCabecalho(txtVersaoCab.getText().trim());
        config.setCpfCnpj(txtCpfCnpj.getText().trim());
        config.setInscricaoMunicipal(txtInscricaoMunicipal.getText().trim());
        config.setRegimeEspecialTributario(txtRegimeEspecial.getText().trim());
        config.setOptanteSimplesNacional(txtOptanteSimplesNacional.getText().trim());
        config.setIncentivoFiscal(txtIncentivoFiscal.getText().trim());
        config.setSerie(txtSerie.getText().trim());
        config.setTipo(txtTipo.getText().trim());
        config.setCodigoCnae(txtCodigoCnae.getText().trim());
        config.setItemListaServico(txtItemListaServico.getText().trim());
        config.setCodigoTributarioMunicipio(txtCodigoTributarioMunicipio.getText().trim());
        config.setExigibilidadeISS(txtExigibilidadeISS.getText().trim());
        config.setIssRetido(txtISSRetido.getText().trim());
        // Converts the text to BigDecimal through CampoUtil. setarParametros uses
        // converteBigDecimal2String for the reverse trip.
        config.setAlicota(CampoUtil.retornaBigDecimalFormatado2Casas(txtAlicota.getText().trim()));
        config.setCodigoMunicipio(txtCodigoMunicipio.getText().trim());
        // converteInt takes the text field itself rather than its text. The same helper fills the
        // NFS-e counter below.
        config.setTempoAguardoDownloadNfe(CampoUtil.converteInt(txtTempoAguardarDownload));
        config.setExibirPdfNfseInterno(txtExibirNfseInterno.isSelected());
        config.setNumeroNFSe(CampoUtil.converteInt(txtContadorNFSe));
        

        // The certificate bytes are touched only when the record is marked as file-based. If bytes
        // are already stored and Atualizar Certificado is unchecked, they stay as they are even if
        // the path changed; checking the box reloads them from the path. If no bytes are stored,
        // they are loaded from the path either way. If the file check fails, nothing is loaded and
        // the save still goes ahead.
        if (config.getCertificadoArquivo()) {
            VerificaArquivo verificadorArquivo = new VerificaArquivo();
            // Forced refresh: any stored bytes are replaced by the file's current content.
            if (txtAtualizarCertificado.isSelected()) {
                if (verificadorArquivo.verificaArquivo(txtCaminhoCertificado.getText())) {
                    config.setCertificadoByte(FileToByte.loadBytes(txtCaminhoCertificado.getText()));
                }
            } else {
                // Without the refresh box, bytes are loaded only the first time, when none are
                // stored yet.
                if (config.getCertificadoByte() == null) {
                    if (verificadorArquivo.verificaArquivo(txtCaminhoCertificado.getText())) {
                        config.setCertificadoByte(FileToByte.loadBytes(txtCaminhoCertificado.getText()));
                    }
                }
            }
        }

        // Persists first, then publishes. If salvar throws, FormPrincipal.CONFIGURACAO_NFSE keeps
        // the previous object and no success message appears.
        repository.salvar(config);
        // Code that reads this static field sees the new settings without another repository read.
        FormPrincipal.CONFIGURACAO_NFSE = config;

        MensagemUtil.mensagemGrande("Configurações salvas com sucesso");
    }

    /**
     * Mirror of salvarParametrosGerais: copies each stored property of record 1 into its widget.
     * The stored certificate bytes are never shown, and the Atualizar Certificado box is not
     * touched.
     */
    private void setarParametros() {
        NfseConfiguracao config = repository.peloId(1L);
        txtCertificadoArquivo.setSelected(config.getCertificadoArquivo());
        txtAmbiente.setSelected(config.getAmbienteProducao());
        txtCpfCnpj.setText(config.getCpfCnpj());
        txtInscricaoMunicipal.setText(config.getInscricaoMunicipal());
        // Selects the stored CidadesNfse among the items added by buscarCidade. If the value is
        // not among them, the selection stays as it was.
        txtCidade.setSelectedItem(config.getCidade());
        txtNomeCertificado.setText(config.getNomeCerticado());
        txtCaminhoCertificado.setText(config.getPathCertificado());
        txtSenha.setText(config.getSenhaCertificado());
        txtPastaXMLEnvio.setText(config.getPathGravarXmlEnvio());
        txtPastaXMLRetorno.setText(config.getPathGravarXmlRetorno());
        txtPastaXMLErro.setText(config.getPathGravarXmlErro());
        txtCodigoTributarioMunicipio.setText(config.getCodigoTributarioMunicipio());
        txtCodigoMunicipio.setText(config.getCodigoMunicipio());
        txtVersaoLote.setText(config.getVersaoLote());
        txtVersaoRps.setText(config.getVersaoRps());
        txtVersaoCab.setText(config.getVersaoCabecalho());
        txtRegimeEspecial.setText(config.getRegimeEspecialTributario());
        txtExigibilidadeISS.setText(config.getExigibilidadeISS());
        txtOptanteSimplesNacional.setText(config.getOptanteSimplesNacional());
        txtIncentivoFiscal.setText(config.getIncentivoFiscal());
        txtSerie.setText(config.getSerie());
        txtTipo.setText(config.getTipo());
        txtCodigoCnae.setText(config.getCodigoCnae());
        txtItemListaServico.setText(config.getItemListaServico());
        txtISSRetido.setText(config.getIssRetido());
        // Numbers become text through CampoUtil helpers, the reverse of the conversions done on
        // save.
        txtAlicota.setText(CampoUtil.converteBigDecimal2String(config.getAlicota()));
        txtTempoAguardarDownload.setText(CampoUtil.integerToString(config.getTempoAguardoDownloadNfe()));
        txtContadorNFSe.setText(CampoUtil.integerToString(config.getNumeroNFSe()));
        txtExibirNfseInterno.setSelected(config.getExibirPdfNfseInterno());
    }

    private JButton btSalvar;
    private ButtonGroup buttonGroup1;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel20;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel38;
    private JLabel jLabel39;
    private JLabel jLabel4;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel42;
    private JLabel jLabel43;
    private JLabel jLabel44;
    private JLabel jLabel45;
    private JLabel jLabel46;
    private JLabel jLabel47;
    private JLabel jLabel48;
    private JLabel jLabel49;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private JTextField txtAlicota;
    private JCheckBox txtAmbiente;
    private JCheckBox txtAtualizarCertificado;
    private JTextField txtCaminhoCertificado;
    private JCheckBox txtCertificadoArquivo;
    private JComboBox txtCidade;
    private JTextField txtCodigoCnae;
    private JTextField txtCodigoMunicipio;
    private JTextField txtCodigoTributarioMunicipio;
    private JTextField txtContadorNFSe;
    private JTextField txtCpfCnpj;
    private JCheckBox txtExibirNfseInterno;
    private JTextField txtExigibilidadeISS;
    private JTextField txtISSRetido;
    private JTextField txtIncentivoFiscal;
    private JTextField txtInscricaoMunicipal;
    private JTextField txtItemListaServico;
    /**
     * Because this field is static, each new dialog's initComponents reassigns it, so it points at
     * the name field of the most recently built instance.
     */
    public static JTextField txtNomeCertificado;
    private JTextField txtNomeEstacaoDownloadCte10;
    private JTextField txtNomeEstacaoDownloadCte11;
    private JTextField txtOptanteSimplesNacional;
    private JTextField txtPastaXMLEnvio;
    private JTextField txtPastaXMLErro;
    private JTextField txtPastaXMLRetorno;
    private JTextField txtRegimeEspecial;
    private JTextField txtSenha;
    private JTextField txtSerie;
    private JTextField txtTempoAguardarDownload;
    private JTextField txtTipo;
    private JTextField txtVersaoCab;
    private JTextField txtVersaoLote;
    private JTextField txtVersaoRps;
    // End of variables declaration//GEN-END:variables

    @Override
    public void selecionarCertificado(Certificado certificado) {
        // Callback from the certificate search window. It copies only the certificate's name into
        // the field and leaves the path and password unchanged.
        txtNomeCertificado.setText(certificado.getNome());
    }

    /**
     * Opens the certificate search only on F1 and ignores every other key typed into the name
     * field.
     */
    private void chamarSelecionadorDeCertificado(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            chamarJanelaSelecionarCertificado();
        }
    }

    /**
     * Keeps the search window in janela, registers this dialog as the SelecionaCertificadoDigital
     * that receives the choice, then shows the window through ChamarDialog.chamar.
     */
    private void chamarJanelaSelecionarCertificado() {
        janela = FormPesquisarCertificado.getInstancia();
        // Registration happens before the window is shown, so the callback target is already set
        // when the user picks a certificate.
        FormPesquisarCertificado.getInstancia().informarJanela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }
}
