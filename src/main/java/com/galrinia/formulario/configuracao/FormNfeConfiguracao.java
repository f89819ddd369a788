/*
 * Edits and saves the single NF-e / NFC-e configuration record with id 1 through a lazily built
 * static dialog. The constructor builds the fixed-position form, binds ESC to close it and loads
 * the record into the fields once through setarParametros. Salvar reads the record again, copies
 * every field onto it, loads the A1 certificate file's bytes when asked or missing, saves it and
 * then calls ConfiguracaoNFeEmpresaUtil.atualizaConfig. Choosing an installed certificate goes
 * through FormPesquisarCertificado. That dialog receives this form as its callback and hands the
 * chosen Certificado back through selecionarCertificado. F1 in the path fields opens a file or
 * folder chooser.
 */
package com.galrinia.formulario.configuracao;

import br.com.swconsultoria.certificado.Certificado;
import br.com.swconsultoria.certificado.TipoCertificadoA3;
import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.dom.enuns.EstadosEnum;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.ConfiguracaoNFeEmpresaUtil;
import com.galrinia.interfaces.SelecionaCertificadoDigital;
import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;
import com.galrinia.repositorio.NotaFiscalConfiguracaoCertificadoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.FileToByte;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.VerificaArquivo;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Dialog that edits the NF-e / NFC-e emission settings of record 1 (NotaFiscalConfiguracaoCertificado):
 * state, environment, series, the certificate (A1 file, A3 token or one installed on this
 * machine, chosen in FormPesquisarCertificado), the schemas folder, the NFC-e CSC and the
 * automatic download of incoming NF-e. Saving publishes the record in FormPrincipal.CONFIGURACAO_NFE.
 */
public class FormNfeConfiguracao extends javax.swing.JDialog implements SelecionaCertificadoDigital {

    /**
     * Reset only by the ESC action. The close button disposes the window but keeps this reference,
     * so getInstancia then returns the same dialog with its fields as they were left, without
     * reloading them.
     */
    private static FormNfeConfiguracao formNfeConfiguracao;
    /**
     * Holds the certificate picker last opened from this form. ESC clears it.
     */
    private JDialog janela;
    private final NotaFiscalConfiguracaoCertificadoRepository repository = new NotaFiscalConfiguracaoCertificadoRepository();

    /**
     * setarParametros runs last because it needs the components that initComponents creates.
     */
    public FormNfeConfiguracao() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // ESC drops both static and picker references before dispose, so the next
                // getInstancia builds a new dialog that reloads record 1.
                janela = null;
                formNfeConfiguracao = null;
                dispose();
            }
        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        setarParametros();
    }

    public static FormNfeConfiguracao getInstancia() {
        if (formNfeConfiguracao == null) {
            formNfeConfiguracao = new FormNfeConfiguracao();
        }
        return formNfeConfiguracao;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel1 = new javax.swing.JLabel();
        txtEstado = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        txtAmbiente = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        txtSerieNFe = new javax.swing.JTextField();
        txtCertificadoArquivo = new javax.swing.JCheckBox();
        jLabel4 = new javax.swing.JLabel();
        txtCaminhoCertificado = new javax.swing.JTextField();
        txtAtualizarCertificado = new javax.swing.JCheckBox();
        txtCertificadoA3 = new javax.swing.JCheckBox();
        txtTipoCertificadoA3 = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        txtNomeCertificado = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtSenha = new javax.swing.JPasswordField();
        jLabel7 = new javax.swing.JLabel();
        txtPastaSchemas = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtIdToken = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtCsc = new javax.swing.JTextField();
        txtMonitorarDownloadNFe = new javax.swing.JCheckBox();
        btSalvar = new javax.swing.JButton();

        // Closing with the title-bar button disposes the window but, unlike ESC, leaves
        // formNfeConfiguracao set.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CONFIGURAÇÃO DE NF-e / NFC-e");
        setResizable(false);

        jInternalFrame1.setTitle("Configuração de emissão de NF-e / NFC-e (F1 nos campos de arquivo e pasta abre a seleção)");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each component at the fixed pixel position and size given in its
        // constraints, for example the UF combo at x 10, y 30 and 120 by 25.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("UF");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        // The combo offers every EstadosEnum constant, and setarParametros selects the stored one.
        // salvar casts the selection back to EstadosEnum.
        txtEstado.setModel(new javax.swing.DefaultComboBoxModel<>(EstadosEnum.values()));
        jInternalFrame1.getContentPane().add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 120, 25));

        jLabel2.setText("Ambiente");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 10, -1, -1));

        txtAmbiente.setModel(new javax.swing.DefaultComboBoxModel<>(AmbienteEnum.values()));
        jInternalFrame1.getContentPane().add(txtAmbiente, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 30, 180, 25));

        jLabel3.setText("Série NF-e");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 10, -1, -1));
        jInternalFrame1.getContentPane().add(txtSerieNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 30, 80, 25));

        txtCertificadoArquivo.setText("Certificado A1 em arquivo");
        jInternalFrame1.getContentPane().add(txtCertificadoArquivo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 65, 220, -1));

        jLabel4.setText("Arquivo do certificado (.pfx)");
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, -1, -1));

        txtCaminhoCertificado.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCaminhoCertificadoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCaminhoCertificado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 400, 25));

        txtAtualizarCertificado.setText("Atualizar certificado a partir do arquivo");
        jInternalFrame1.getContentPane().add(txtAtualizarCertificado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 300, -1));

        txtCertificadoA3.setText("Certificado A3");
        jInternalFrame1.getContentPane().add(txtCertificadoA3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 140, -1));

        txtTipoCertificadoA3.setModel(new javax.swing.DefaultComboBoxModel<>(TipoCertificadoA3.values()));
        jInternalFrame1.getContentPane().add(txtTipoCertificadoA3, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 170, 260, 25));

        jLabel5.setText("Certificado instalado nesta máquina");
        jInternalFrame1.getContentPane().add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, -1, -1));

        txtNomeCertificado.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeCertificadoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtNomeCertificado, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 370, 25));

        jButton1.setText("...");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 220, 30, 25));

        jLabel6.setText("Senha do certificado");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, -1, -1));
        jInternalFrame1.getContentPane().add(txtSenha, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 200, 25));

        jLabel7.setText("Pasta dos schemas");
        jInternalFrame1.getContentPane().add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, -1, -1));

        txtPastaSchemas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPastaSchemasKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtPastaSchemas, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 320, 400, 25));

        jLabel8.setText("ID token NFC-e");
        jInternalFrame1.getContentPane().add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 350, -1, -1));
        jInternalFrame1.getContentPane().add(txtIdToken, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 100, 25));

        jLabel9.setText("CSC NFC-e");
        jInternalFrame1.getContentPane().add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 350, -1, -1));
        jInternalFrame1.getContentPane().add(txtCsc, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 370, 290, 25));

        txtMonitorarDownloadNFe.setText("Baixar automaticamente as NF-e de entrada");
        jInternalFrame1.getContentPane().add(txtMonitorarDownloadNFe, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 405, 330, -1));

        btSalvar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btSalvar, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 440, 120, 35));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        // The window size is fixed and not resizable, matching the absolute positions of the inner
        // frame.
        setSize(new java.awt.Dimension(440, 530));
    }// </editor-fold>//GEN-END:initComponents

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    private void txtCaminhoCertificadoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCaminhoCertificadoKeyPressed
        // Only F1 reacts. An empty path from the chooser leaves the field unchanged; a non-empty
        // one replaces the text.
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            String endereco = new CapturarDiretorio().capturarPathPFX();
            if (endereco.length() > 0) {
                txtCaminhoCertificado.setText(endereco);
            }
        }
    }//GEN-LAST:event_txtCaminhoCertificadoKeyPressed

    private void txtPastaSchemasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPastaSchemasKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // Same rule as the certificate path: an empty result keeps whatever folder was already
            // typed.
            String endereco = CapturarDiretorio.capturarEndereco();
            if (endereco.length() > 0) {
                txtPastaSchemas.setText(endereco);
            }
        }
    }//GEN-LAST:event_txtPastaSchemasKeyPressed

    private void txtNomeCertificadoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNomeCertificadoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            chamarJanelaSelecionarCertificado();
        }
    }//GEN-LAST:event_txtNomeCertificadoKeyPressed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        chamarJanelaSelecionarCertificado();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Both F1 in the certificate name field and the "..." button come here.
     */
    private void chamarJanelaSelecionarCertificado() {
        janela = FormPesquisarCertificado.getInstancia();
        // The callback is registered before the picker is shown, so a selection made in it reaches
        // selecionarCertificado on this form.
        FormPesquisarCertificado.getInstancia().informarJanela(this);
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }

    @Override
    public void selecionarCertificado(Certificado certificado) {
        // Only the certificate name is copied into the field. The password, the A1/A3 options and
        // the file path stay as they are.
        txtNomeCertificado.setText(certificado.getNome());
    }

    /**
     * Without a record 1 yet, a new configuration is created for the company.
     */
    private NotaFiscalConfiguracaoCertificado configuracao() {
        // The configuration always lives under id 1. A missing record yields a new, unsaved
        // object, so the form opens with defaults instead of failing.
        NotaFiscalConfiguracaoCertificado config = repository.peloId(1L);
        if (config == null) {
            config = new NotaFiscalConfiguracaoCertificado();
            // A new record is tied to FormPrincipal.EMPRESA. Every other property keeps the
            // object's default value.
            config.setEmpresa(FormPrincipal.EMPRESA);
        }
        return config;
    }

    private void setarParametros() {
        NotaFiscalConfiguracaoCertificado config = configuracao();
        // The stored enums are selected directly, so the combos show the saved UF, environment and
        // A3 type.
        txtEstado.setSelectedItem(config.getEstado());
        txtAmbiente.setSelectedItem(config.getAmbiente());
        // The series number is converted to text by CampoUtil.integerToString.
        txtSerieNFe.setText(CampoUtil.integerToString(config.getSerieNFe()));
        // Boolean.TRUE.equals makes a null stored flag show as unchecked instead of failing on
        // unboxing.
        txtCertificadoArquivo.setSelected(Boolean.TRUE.equals(config.getCertificadoArquivo()));
        txtCaminhoCertificado.setText(config.getCaminhoCertificado());
        txtCertificadoA3.setSelected(Boolean.TRUE.equals(config.getCertificadoA3()));
        txtTipoCertificadoA3.setSelectedItem(config.getTipoCertificadoA3());
        txtNomeCertificado.setText(config.getNomeCertificado());
        // The stored certificate password is loaded into the masked field, so saving without
        // retyping keeps it.
        txtSenha.setText(config.getSenhaCertificado());
        txtPastaSchemas.setText(config.getPastaSchemas());
        txtIdToken.setText(config.getIdToken());
        txtCsc.setText(config.getCsc());
        txtMonitorarDownloadNFe.setSelected(Boolean.TRUE.equals(config.getMonitorarDownloadNFe()));
    }

    /**
     * The certificate file is read into the record when the A1 option is on and either no
     * certificate is stored yet or its update is asked for.
     */
    private void salvar() {
        // The record is fetched again at save time, so the changes update record 1 rather than a
        // copy taken when the form opened. A first save creates it.
        NotaFiscalConfiguracaoCertificado config = configuracao();
        config.setEstado((EstadosEnum) txtEstado.getSelectedItem());
        config.setAmbiente((AmbienteEnum) txtAmbiente.getSelectedItem());
        // The series text is converted by CampoUtil.converteInt.
        config.setSerieNFe(CampoUtil.converteInt(txtSerieNFe));
        config.setCertificadoArquivo(txtCertificadoArquivo.isSelected());
        // Paths, token and CSC are trimmed. The certificate name and password are stored exactly
        // as typed.
        config.setCaminhoCertificado(txtCaminhoCertificado.getText().trim());
        config.setCertificadoA3(txtCertificadoA3.isSelected());
        config.setTipoCertificadoA3((TipoCertificadoA3) txtTipoCertificadoA3.getSelectedItem());
        config.setNomeCertificado(txtNomeCertificado.getText());
        config.setSenhaCertificado(new String(txtSenha.getPassword()));
        config.setPastaSchemas(txtPastaSchemas.getText().trim());
        config.setIdToken(txtIdToken.getText().trim());
        config.setCsc(txtCsc.getText().trim());
        config.setMonitorarDownloadNFe(txtMonitorarDownloadNFe.isSelected());

        // Worked cases: A1 on, update unchecked and bytes already stored keeps the stored bytes.
        // A1 on and no bytes stored reads the file. A1 on and update checked re-reads it. A file
        // that fails VerificaArquivo is skipped and the previous bytes remain. With A1 off nothing
        // is read.
        if (config.getCertificadoArquivo()
                && (txtAtualizarCertificado.isSelected() || config.getCertifivadoA1() == null)
                && new VerificaArquivo().verificaArquivo(config.getCaminhoCertificado())) {
            config.setCertifivadoA1(FileToByte.loadBytes(config.getCaminhoCertificado()));
        }

        // The refresh and the success message only run after salvar returns. There is no catch
        // here, so a failing save skips both and the exception leaves the button handler.
        repository.salvar(config);
        ConfiguracaoNFeEmpresaUtil.atualizaConfig();
        MensagemUtil.mensagemGrande("Configurações salvas com sucesso");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btSalvar;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JComboBox<AmbienteEnum> txtAmbiente;
    /**
     * setarParametros never sets this box, so it starts unchecked every time the dialog is built.
     */
    private javax.swing.JCheckBox txtAtualizarCertificado;
    private javax.swing.JTextField txtCaminhoCertificado;
    private javax.swing.JCheckBox txtCertificadoA3;
    private javax.swing.JCheckBox txtCertificadoArquivo;
    private javax.swing.JTextField txtCsc;
    private javax.swing.JComboBox<EstadosEnum> txtEstado;
    private javax.swing.JTextField txtIdToken;
    private javax.swing.JCheckBox txtMonitorarDownloadNFe;
    private javax.swing.JTextField txtNomeCertificado;
    private javax.swing.JTextField txtPastaSchemas;
    private javax.swing.JPasswordField txtSenha;
    private javax.swing.JTextField txtSerieNFe;
    private javax.swing.JComboBox<TipoCertificadoA3> txtTipoCertificadoA3;
    // End of variables declaration//GEN-END:variables
}
